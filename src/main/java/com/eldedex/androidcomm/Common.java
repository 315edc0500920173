/*
 * Static helpers shared across the app: permission checks against the application's right info,
 * locale detection, resource lookups, bitmap decoding, scaling and saving, date parsing and
 * formatting, menu row counts, device and preference utilities, input validation, geocoding, and
 * Intents that open the dialer, mail, map, customer, salesman, product and bill screens. The
 * private constructor prevents instances, and no state is held in fields. The date helpers share
 * the English-locale patterns declared at the top and build a new SimpleDateFormat on every call.
 */
package com.eldedex.androidcomm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.eldedex.R;
import com.eldedex.app.Baidumap_Activity;
import com.eldedex.app.BillHead_Details;
import com.eldedex.app.Cust_Activity;
import com.eldedex.app.Gmap_Activity;
import com.eldedex.app.Prdt1_Activity;
import com.eldedex.app.Salm_Activity;
import com.eldedex.app.SunApplication;
import com.eldedex.common.RightInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 公用工具：权限检查、语言、颜色/图片、日期、装置代码、地图与拨号等跳转。
 */
public class Common {

    //日期格式
    public enum DatePattern {
        /**
         * The day-only pattern used by stringToLong and compareDate.
         */
        ONLY_DAY("yyyy-MM-dd");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    //解析日期字符串时依次尝试的格式，长的在前
    private static final String[] PARSE_PATTERNS = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    //不指定大小时照片压缩后的最长边
    private static final int DEF_IMAGE_SIZE = 1024;

    private Common() {
    }

    //region 权限
    /**
     * 是否可执行此模组：IsCanRunAll 时全部可执行，否则模组代号须在 PswdMod_List 内。
     */
    public static boolean canRunMod_No(Context context, String mod_no) {
        // The context's application must be SunApplication, otherwise this cast throws
        // ClassCastException.
        RightInfo right = ((SunApplication) context.getApplicationContext()).Pub_RightInfo;
        if (right.getIsCanRunAll())
            return true;
        // A null module number is refused unless every module is allowed.
        return mod_no != null && right.getPswdMod_List().contains(mod_no);
    }

    /**
     * 无权限提示。title 为被拒绝的功能名称。
     */
    public static void ShowRightAlert(Context context, String title) {
        SunAlert.showAlert(context, context.getString(R.string.app_no_right), title);
    }
    //endregion

    //region 语言
    /**
     * 语言别：0 简体中文，1 繁体中文(台湾/香港/澳门或 Hant)，2 其他语言(英文)。
     */
    public static int getLanguageID() {
        Locale locale = Locale.getDefault();
        // Any locale whose language is not Chinese falls to 2.
        if (!"zh".equals(locale.getLanguage()))
            return 2;
        String script = locale.getScript();
        if ("Hant".equals(script))
            return 1;
        if ("Hans".equals(script))
            return 0;
        // Without a script tag the region decides: zh_TW gives 1, while zh_CN or a bare zh gives
        // 0.
        String country = locale.getCountry();
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country))
            return 1;
        return 0;
    }
    //endregion

    //region 资源
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int dp2px(Context context, int dp) {
        // The float result is truncated toward zero, so 3dp at density 1.5 gives 4 (from 4.5), and
        // 10dp gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 菜单图片，picSrc 形如 "mipmap/menu_group"（资源类型/名称）。找不到资源时返回 null。
     */
    public static Bitmap change2Bitmap(Context context, String picSrc) {
        if (TextUtils.isEmpty(picSrc))
            return null;
        // Without a slash the whole string is the name and the type defaults to drawable. So
        // "menu_group" is looked up in drawable, and "mipmap/menu_group" in mipmap.
        String type = "drawable";
        String name = picSrc;
        int idx = picSrc.indexOf('/');
        if (idx >= 0) {
            type = picSrc.substring(0, idx);
            name = picSrc.substring(idx + 1);
        }
        int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 when no resource has that name and type.
        if (resId == 0)
            return null;
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null)
            return null;
        // A bitmap drawable hands back its own bitmap without copying.
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        // Other drawables, such as vectors and shapes, are drawn into a new bitmap at their
        // intrinsic size. The size is clamped to at least 1 because drawables without an intrinsic
        // size report -1, and createBitmap rejects sizes below 1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
    //endregion

    //region 图片
    public static Bitmap decodeStream(InputStream is) {
        if (is == null)
            return null;
        return BitmapFactory.decodeStream(is);
    }

    public static Bitmap decodeStream(byte[] data) {
        // Null or empty data returns null before any stream is made. Undecodable data also gives
        // null, from BitmapFactory.
        if (data == null || data.length == 0)
            return null;
        return decodeStream(new ByteArrayInputStream(data));
    }

    public static Bitmap Bytes2Bitmap(byte[] b) {
        if (b == null || b.length == 0)
            return null;
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    //PNG 保留透明背景（地图标记图）
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        return Bitmap2Bytes(bm, Bitmap.CompressFormat.PNG);
    }

    public static byte[] Bitmap2Bytes(Bitmap bm, Bitmap.CompressFormat format) {
        if (bm == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 only affects lossy formats; PNG ignores it.
        bm.compress(format, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 读取照片 EXIF 方向，返回需要旋转的角度 0/90/180/270。
     */
    public static int getPhotoOrientation(ContentResolver resolver, Uri uri) {
        int degree = 0;
        InputStream is = null;
        try {
            is = resolver.openInputStream(uri);
            if (is == null)
                return 0;
            ExifInterface exif = new ExifInterface(is);
            // Only the three pure rotation tags map to angles. Flipped or transposed orientations,
            // and a missing tag, give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return degree;
    }

    public static Bitmap compressImage(Bitmap image, int degree) {
        return compressImage(image, DEF_IMAGE_SIZE, degree);
    }

    /**
     * 缩小到最长边不超过 maxSize 像素，并按 degree 旋转为正向。
     */
    public static Bitmap compressImage(Bitmap image, int maxSize, int degree) {
        if (image == null)
            return null;
        int w = image.getWidth();
        int h = image.getHeight();
        float scale = 1f;
        // Scaling keeps the aspect ratio. For example, 4000x3000 with maxSize 1024 gives scale
        // 0.256, which is 1024x768.
        if (Math.max(w, h) > maxSize)
            scale = (float) maxSize / Math.max(w, h);
        // With no scaling and a rotation of a whole number of turns, the input bitmap itself is
        // returned, so the result may be the same object as image.
        if (scale == 1f && degree % 360 == 0)
            return image;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The scale is applied before the rotation, so turning that 1024x768 result by 90 gives
        // 768x1024. The final true enables filtering for smoother downscaling.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
    }

    //圆角图片
    public static Bitmap createRoundConerImage(Bitmap source) {
        if (source == null)
            return null;
        int w = source.getWidth();
        int h = source.getHeight();
        // The corner radius is one eighth of the shorter side, so a 128x200 image gets 16.
        float radius = Math.min(w, h) / 8f;
        Bitmap target = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // The rounded rect is drawn first as a mask. SRC_IN then keeps source pixels only where
        // the mask is opaque, which leaves the corners transparent in the ARGB target.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;
    }

    /**
     * 把（可能未加入画面的）View 画成图片，用于地图标记。
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view with no size or a pending layout is measured without constraints and laid out at
        // its natural size. A view already laid out keeps its current size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0 || view.isLayoutRequested()) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Width and height are clamped to 1 because createBitmap throws for zero sizes, as with an
        // empty view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 图片存成 APP 目录 images 下的 JPG 文件（供分享），失败返回 null。
     */
    public static File getImageFilePath(Context context, Bitmap bitmap, int index) {
        // Creates the images folder on first use, and returns null if it cannot be made.
        File dir = new File(getAppDir(context) + File.separator + "images");
        if (!dir.exists() && !dir.mkdirs())
            return null;
        // The same index overwrites the earlier file, so keeping several images at once needs
        // distinct indexes.
        File file = new File(dir, "share_" + index + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
    //endregion

    //region 日期
    public static String date2Str(Date date) {
        // The English locale keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).format(date);
    }

    public static String getNowDate(DatePattern pattern) {
        // Uses the current time in the device's default time zone.
        return new SimpleDateFormat(pattern.pattern, Locale.ENGLISH).format(new Date());
    }

    //依次用 PARSE_PATTERNS 解析，都失败返回 null
    private static Date parseDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr))
            return null;
        // Longer patterns must come first because parse accepts a matching prefix and ignores the
        // rest. Trying yyyy-MM-dd first would read "2024-05-06 09:30" as midnight and drop the
        // time.
        for (String p : PARSE_PATTERNS) {
            try {
                return new SimpleDateFormat(p, Locale.ENGLISH).parse(dateStr.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * 日期字符串转成新格式，例如 "2024-05-06 9:0" 按 "HH:mm:ss" 得到 "09:00:00"。无法解析返回 ""。
     */
    public static String dateStr2NewPattern(String dateStr, String newPattern) {
        // In the documented example, the first pattern fails for lack of seconds and the second
        // succeeds, since lenient parsing accepts a one-digit hour and minute.
        Date date = parseDate(dateStr);
        if (date == null)
            return "";
        return new SimpleDateFormat(newPattern, Locale.ENGLISH).format(date);
    }

    //按格式转成毫秒，无法解析返回 0
    public static long stringToLong(String dateStr, DatePattern pattern) {
        // Unlike parseDate, this uses a single pattern and does not trim. A date-time string still
        // parses here because only the leading day part is read: "2024-05-06 10:00" gives that
        // day's midnight in the default time zone.
        if (TextUtils.isEmpty(dateStr))
            return 0;
        try {
            return new SimpleDateFormat(pattern.pattern, Locale.ENGLISH).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 开始日期晚于结束日期时返回 true（按天比较，同一天允许）。
     */
    public static boolean compareDate(String startTime, String endTime) {
        // Unparsable or empty dates count as 0. So an empty start is never later, while a valid
        // start with an empty end is always later.
        return stringToLong(startTime, DatePattern.ONLY_DAY) > stringToLong(endTime, DatePattern.ONLY_DAY);
    }

    /**
     * 按 pattern 比较，dateTime 早于 compareTime 时返回 true。
     */
    public static boolean compareDateTime(String dateTime, String compareTime, String pattern) {
        // Unparsable input gives false rather than an exception.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {
            return format.parse(dateTime).before(format.parse(compareTime));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 消息时间显示：今天 时:分，今年 月-日，往年 年-月-日。出错返回 ""。
     */
    public static String processDateTime(Context context, String msgTimeString) {
        String getDateString = "";
        try {
            // Now is formatted and then reparsed, so both sides go through the same resource
            // patterns and are compared as strings.
            String now = date2Str(new Date());
            String currDateTime = dateStr2NewPattern(now, context.getString(R.string.msg_center_yearmonthdate));
            String msgDateTime = dateStr2NewPattern(msgTimeString, context.getString(R.string.msg_center_yearmonthdate));
            // When the message time cannot be parsed, both comparisons see "" against a real
            // value. The last branch then also returns "".
            if (currDateTime.equals(msgDateTime)) {
                getDateString = dateStr2NewPattern(msgTimeString, context.getString(R.string.msg_center_hourmin));
            } else {
                String currYear = dateStr2NewPattern(now, context.getString(R.string.msg_center_year));
                String msgYear = dateStr2NewPattern(msgTimeString, context.getString(R.string.msg_center_year));
                if (currYear.equals(msgYear)) {
                    getDateString = dateStr2NewPattern(msgTimeString, context.getString(R.string.msg_center_mondate));
                } else {
                    getDateString = dateStr2NewPattern(msgTimeString, context.getString(R.string.msg_center_yearmondate_ext));
                }
            }
        } catch (Exception e) {
            // A bad pattern in the string resources lands here and leaves the result as "".
            e.printStackTrace();
        }
        return getDateString;
    }

    //开始时间大于结束时间的提示
    public static void showSelectedTimeErrorTipDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_select_date_error, null);
        TextView shutdown = view.findViewById(R.id.shutdown);
        // The dialog is final so the click listener below can capture it and dismiss it from the
        // shutdown view.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
        shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //endregion

    //region 首页菜单分行
    /**
     * 超过 3 个菜单时的分行：每行 3 个，余数那一行放在数组最后（显示时由后往前取，余数行在最上面）。
     * 例如 7 得到 {3,3,1}。
     */
    public static int[] calculate(int count) {
        // Zero or negative counts return null, not an empty array, so callers must check.
        if (count <= 0)
            return null;
        // Rounds count / 3 up, so 7 gives 3 rows.
        int rows = (count + 2) / 3;
        int[] result = new int[rows];
        for (int i = 0; i < rows; i++)
            result[i] = 3;
        // A remainder replaces the last row's 3: 7 % 3 = 1 gives {3,3,1}, while 6 stays {3,3}.
        if (count % 3 != 0)
            result[rows - 1] = count % 3;
        return result;
    }

    /**
     * 4 个菜单分成每行 2 个，例如 4 得到 {2,2}。
     */
    public static int[] calculate_Num(int count) {
        if (count <= 0)
            return null;
        // Rounds the halves up, so 5 gives 3 rows and, being odd, {2,2,1}.
        int rows = (count + 1) / 2;
        int[] result = new int[rows];
        for (int i = 0; i < rows; i++)
            result[i] = 2;
        if (count % 2 != 0)
            result[rows - 1] = 1;
        return result;
    }

    //未读数显示
    public static String parseUnreadCount(Context context, int count) {
        // 100 and above show "99+"; zero and negative counts are shown as plain numbers.
        if (count > 99)
            return "99+";
        return String.valueOf(count);
    }
    //endregion

    //region 装置
    /**
     * 装置代码：ANDROID_ID，取不到时用第一次生成并保存的 UUID。
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id))
            return id;
        // The fallback id lives in the ELDEDEX_DEVICE preferences. cleanSharedPreference clears
        // that file too, after which a new UUID is generated here.
        SharedPreferences share = context.getSharedPreferences("ELDEDEX_DEVICE", Context.MODE_PRIVATE);
        id = share.getString("DeviceID", "");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            share.edit().putString("DeviceID", id).apply();
        }
        return id;
    }

    public static String getAppDir(Context context) {
        // Builds the path only; getImageFilePath creates the folders beneath it when needed.
        return context.getFilesDir() + "/T-BOSS";
    }

    //装置上有可用的 Google Play 服务才能使用谷歌地图
    public static boolean canRunGooleMap(Context context) {
        // Any result other than SUCCESS, such as missing or outdated services, makes callMap use
        // the Baidu screen.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean isTablet(Context context) {
        // The size values are ordered, so >= LARGE counts both large and xlarge screens as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void hiddenKeyboat(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view attached to the window; a null view does
        // nothing.
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboat(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Focus is requested first because the keyboard attaches to the focused editor.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 清除 APP 所有 SharedPreferences 文件的内容。
     */
    public static void cleanSharedPreference(Context context) {
        // Preference names are found by listing shared_prefs in the app's data directory and
        // removing the .xml suffix.
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(".xml")) {
                // Each file's contents are cleared with a synchronous commit, while the file
                // itself remains.
                context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                        .edit().clear().commit();
            }
        }
    }
    //endregion

    //region 偏好设置 Map
    public static Map<String, String> loadmaptoPreferences(SharedPreferences share) {
        Map<String, String> map = new HashMap<String, String>();
        // Non-string values such as ints, booleans and sets become strings through toString, and
        // null values are skipped.
        for (Map.Entry<String, ?> entry : share.getAll().entrySet()) {
            if (entry.getValue() != null)
                map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

    //整个文件替换成 map 的内容
    public static void savemaptoPreferences(SharedPreferences share, Map<String, String> map) {
        SharedPreferences.Editor editor = share.edit();
        // An editor applies clear before its puts, so keys missing from map are removed and map's
        // keys are written. commit makes this synchronous.
        editor.clear();
        for (Map.Entry<String, String> entry : map.entrySet())
            editor.putString(entry.getKey(), entry.getValue());
        editor.commit();
    }
    //endregion

    //region 格式检查
    //网址须以 http:// 或 https:// 开头
    public static boolean URLValidator(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // The case-insensitive scheme check is separate because WEB_URL also matches addresses
        // without a scheme, so a bare host name fails here.
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        if (!lower.startsWith("http://") && !lower.startsWith("https://"))
            return false;
        return Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean EmailValidator(String email) {
        // The input is trimmed before matching, so surrounding spaces are accepted.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
    //endregion

    //region 地址解析
    /**
     * 地址转坐标，返回 {纬度, 经度}，找不到返回 null。会访问网络，不可在主线程调用。
     */
    public static double[] getLocationInfo(String addr) {
        if (TextUtils.isEmpty(addr))
            return null;
        try {
            // Only the first match is requested. A geocoder I/O failure, such as no network,
            // returns null like an empty result.
            List<Address> list = new Geocoder(SunApplication.getInstance()).getFromLocationName(addr, 1);
            if (list != null && list.size() > 0) {
                Address address = list.get(0);
                return new double[]{address.getLatitude(), address.getLongitude()};
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 坐标转地址，找不到返回 ""。会访问网络，不可在主线程调用。
     */
    public static String getAddress(double longitude, double latitude) {
        try {
            // The method takes longitude first, but Geocoder.getFromLocation takes latitude first,
            // hence the swapped order here.
            List<Address> list = new Geocoder(SunApplication.getInstance()).getFromLocation(latitude, longitude, 1);
            if (list != null && list.size() > 0) {
                Address address = list.get(0);
                StringBuilder sb = new StringBuilder();
                // Address lines are joined with no separator. getMaxAddressLineIndex is -1 when
                // there are no lines, which yields "".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                    sb.append(address.getAddressLine(i));
                return sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    //endregion

    //region 跳转
    public static void callPhone(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone))
            return;
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        activity.startActivity(intent);
    }

    public static void callEmail(Activity activity, String email) {
        if (TextUtils.isEmpty(email))
            return;
        // SENDTO with a mailto: URI targets apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        activity.startActivity(intent);
    }

    //在地图上显示地址：可用谷歌地图时用谷歌，否则用百度
    public static void callMap(Activity activity, String addr) {
        Intent intent = new Intent();
        // The address is passed in the addr extra whichever map screen is chosen.
        intent.putExtra("addr", addr);
        // Checked on every call, so a change in Play services availability takes effect on the
        // next call.
        if (canRunGooleMap(activity))
            intent.setClass(activity, Gmap_Activity.class);
        else
            intent.setClass(activity, Baidumap_Activity.class);
        activity.startActivity(intent);
    }

    public static void callCust(Activity activity, String cus_no) {
        Intent intent = new Intent();
        intent.putExtra("CUS_NO", cus_no);
        intent.setClass(activity, Cust_Activity.class);
        activity.startActivity(intent);
    }

    public static void callSalm(Activity activity, String sal_no) {
        Intent intent = new Intent();
        intent.putExtra("SAL_NO", sal_no);
        intent.setClass(activity, Salm_Activity.class);
        activity.startActivity(intent);
    }

    public static void callPrdt(Activity activity, String prd_no) {
        Intent intent = new Intent();
        intent.putExtra("BIL_NO", prd_no);
        intent.setClass(activity, Prdt1_Activity.class);
        activity.startActivity(intent);
    }

    /**
     * BIL_NO / BIL_NAME 为货品栏位拆出的代号与名称，显示在表头。
     */
    public static void callPrdt(Activity activity, String prd_no, String BIL_NO, String BIL_NAME) {
        // Unlike the other overload, the product number is sent as PRD_NO, with BIL_NO and
        // BIL_NAME alongside.
        Intent intent = new Intent();
        intent.putExtra("PRD_NO", prd_no);
        intent.putExtra("BIL_NO", BIL_NO);
        intent.putExtra("BIL_NAME", BIL_NAME);
        intent.setClass(activity, Prdt1_Activity.class);
        activity.startActivity(intent);
    }

    //打开单据表头明细
    public static void callBill(Activity activity, String BIL_ID, String BIL_NO, String TitleString,
                                boolean isGotoByCust, boolean isGotoByPrdt, boolean isGotoBySalm) {
        Intent intent = new Intent();
        intent.putExtra("TitleString", TitleString);
        intent.putExtra("BIL_ID", BIL_ID);
        intent.putExtra("BIL_NO", BIL_NO);
        intent.putExtra("isGotoByCust", isGotoByCust);
        intent.putExtra("isGotoByPrdt", isGotoByPrdt);
        intent.putExtra("isGotoBySalm", isGotoBySalm);
        intent.setClass(activity, BillHead_Details.class);
        activity.startActivity(intent);
    }
    //endregion
}
