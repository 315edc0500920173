package com.eldedex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class About extends BaseActivity {
    //连续点击：5次点击在1000毫秒内完成，便达到触发条件。
    final static int COUNTS = 5;
    /**
     * Measured in milliseconds and compared against SystemClock.uptimeMillis(), so sleep time is
     * not counted.
     */
    final static long DURATION = 1000L;
    /**
     * Sliding window of the last COUNTS tap times; the oldest tap is at index 0 and the newest at
     * the end.
     */
    long[] mHits = new long[COUNTS];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);//该活动绑定相对应的XML
        //設置主題
        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(this.getString(R.string.app_about));//关于

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(this.getString(R.string.app_back));//返回
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        SunImageButton SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setImageDrawable(Common.getDrawable(About.this, R.drawable.sun_title_btn_share));
        SetupBtn.setText("");
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareImage();
            }
        });

        TextView user_agreement = findViewById(R.id.tv_user_agreement);
        TextView privacy_policy = findViewById(R.id.tv_privacy_policy);
        // Both link handlers send the same two extras, TITLE and URL, to PrivacyCommon and differ
        // only in their values.
        user_agreement.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("TITLE", this.getString(R.string.app_user_agreement));
            intent.putExtra("URL", "https://www.vendor-site.example/phoneWeb/public/user-agreement.html");
            intent.setClass(About.this, PrivacyCommon.class);
            startActivity(intent);
        });

        privacy_policy.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("TITLE", this.getString(R.string.app_privacy_policy));
            intent.putExtra("URL", "https://www.vendor-site.example/phoneWeb/public/privacy-policy.html");
            intent.setClass(About.this, PrivacyCommon.class);
            startActivity(intent);
        });

        TextView copyright_tv = findViewById(R.id.copyright_tv);
        copyright_tv.setText(this.getString(R.string.app_copyright));

        TextView version_tv = findViewById(R.id.version_tv);
        // When the lookup fails or versionName is null or empty, the text is never set, so the
        // view keeps whatever its layout gives it.
        String _VerStr = "";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            _VerStr = pi.versionName;
            if (!TextUtils.isEmpty(_VerStr)) {
                // For versionName "2.3.1" the label becomes the app_version string followed by ":
                // V2.3.1".
                _VerStr = this.getString(R.string.app_version) + ": V" + _VerStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(_VerStr)) {
            version_tv.setText(_VerStr);
        }

        ImageView image_intro = findViewById(R.id.image_intro);
        image_intro.setOnClickListener(view -> showErrorLogDialog());
        try {
            InputStream stream;
            // A language ID of 1 selects the "tw" asset; every other value selects the "zh" asset.
            if (Common.getLanguageID() == 1) {
                stream = this.getAssets().open("intro_tw.jpg");
            } else {
                stream = this.getAssets().open("intro_zh.jpg");
            }
            Bitmap localBitmap = Common.decodeStream(stream);
            image_intro.setImageBitmap(localBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getAppDir(Context context) {
        return context.getFilesDir() + "/T-BOSS";
    }

    /**
     * The returned path ends in a slash, so callers append a bare file name such as "log.txt".
     */
    public String getLogDir(Context context) {
        String dir = getAppDir(context) + "/Log/";
        return mkdirs(dir);
    }

    /**
     * Returns the path it was given whether or not the folder could be made; a failure is only
     * logged.
     */
    private String mkdirs(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            boolean success = file.mkdirs();
            if (!success) {
                Log.w(About.class.getSimpleName(), "Unable to create directory");
            }
        }
        return dir;
    }

    /**
     * Each tap shifts the window left and stores the current time last, and the trigger fires when
     * the oldest of the last five taps is within DURATION of now. Taps at t, t+200, t+400, t+600
     * and t+800 leave mHits[0] = t, and t >= (t+800)-1000 holds, so the log is shown.
     */
    private void showErrorLogDialog() {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing the window means a sixth quick tap cannot fire again at once; five new taps
            // are needed.
            mHits = new long[COUNTS];
            String filePath = getLogDir(this) + "log.txt";
            File file = new File(filePath);
            // If the log file does not exist, the five taps do nothing.
            if (file.exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(filePath));
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = br.readLine();
                        while (line != null) {
                            sb.append(line);
                            // readLine strips the line ends, so they are added back to keep the
                            // log's original line breaks.
                            sb.append(System.getProperty("line.separator"));
                            line = br.readLine();
                        }
                        String error_text = sb.toString();

                        showErrorDialogEvent(About.this, error_text);
                    } finally {
                        //执行完成关闭流
                        br.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog is shown only while the activity is not finishing, and its size is set after
     * show() so that it applies to the visible window.
     */
    private void showErrorDialogEvent(Activity activity, String text) {
        final Dialog customerDlg = new Dialog(activity, R.style.SUNdialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.show_error_log_ly, null);
        customerDlg.setContentView(layout);
        if (customerDlg.getWindow() != null) {
            customerDlg.getWindow().setGravity(Gravity.CENTER);// 设置窗口居中显示
            customerDlg.getWindow().setWindowAnimations(R.style.DialogAnimation);// 添加动画
        }
        //错误日志
        TextView error_text = layout.findViewById(R.id.error_text);
        error_text.setText(text);
        customerDlg.setCanceledOnTouchOutside(true);
        customerDlg.setOnShowListener(dialog -> {
            //dialog监听事件
        });
        if (!activity.isFinishing()) {
            customerDlg.show();
        }

        //按屏幕宽高的比例设置dialog的宽高
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85); //设置宽度
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8); //设置高度
        customerDlg.getWindow().setLayout(width, height);
    }

    private void shareImage() {
        // Decoding and the media store insert run on a pool thread; url stays null if the asset
        // cannot be read or insertImage returns null.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    InputStream stream;
                    if (Common.getLanguageID() == 1) {
                        stream = About.this.getAssets().open("share_tw.jpg");
                    } else {
                        stream = About.this.getAssets().open("share_zh.jpg");
                    }
                    Bitmap bitMap = Common.decodeStream(stream);
                    url = MediaStore.Images.Media.insertImage(About.this.getContentResolver(), bitMap, "tboss", "");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (url != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, About.this.getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
                    intent.setType("image/*");
                    try {
                        About.this.startActivity(Intent.createChooser(intent, About.this.getString(R.string.common_select_tools)));
                    } catch (android.content.ActivityNotFoundException e) {
                        // Shows a toast when no app can take the send intent.
                        SunToast.makeText(About.this, About.this.getString(R.string.common_nofound_tools), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown when the picture could not be read or stored.
                    SunToast.makeText(About.this, About.this.getString(R.string.common_img_read_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
