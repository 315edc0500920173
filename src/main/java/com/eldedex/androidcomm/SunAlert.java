/*
 * Static helpers that build and show the app's dialogs. They cover titled alerts with one or two
 * buttons, alerts wrapping a caller's view or a WebView, bottom-anchored menus and selectable
 * lists, a text-input dialog, a parameter editor with a type spinner, a quantity stepper held
 * between a minimum and maximum, and fixed privacy and report prompts. Each dialog method builds
 * or inflates its content, wires buttons to caller listeners or the callback interfaces declared
 * at the end, sets window gravity and size, then shows and returns the dialog (or a callback that
 * edits the list it shows). The showAlert overloads returning AlertDialog return null instead when
 * the context is a finishing Activity. The stepper, privacy and report dialogs share one static
 * Dialog slot, so opening one replaces whichever of them is still showing.
 */
package com.eldedex.androidcomm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.app.FileView_Activity;
import com.eldedex.app.PrivacyCommon;
import com.eldedex.app.SunApplication;
import com.eldedex.common.Utils;
import com.eldedex.data.AlertDataInfo;
import com.eldedex.data.ParamMenu;
import com.eldedex.ui.CanDragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instances and keeps only two static fields; every method is static, and the nested
 * interfaces at the end are the callbacks those methods call back into.
 */
public final class SunAlert {
    /**
     * Public static slot for a NotifityDialog listener. customerDialog and customDialogWithMaxMin
     * each declare a parameter of the same name, which shadows this field inside them, so their OK
     * buttons call the listener passed in, not the one stored here.
     */
    public static NotifityDialog mNotifityDialog;

    /**
     * Private so the class cannot be instantiated; everything is reached through the static
     * methods.
     */
    private SunAlert() {
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final String msg, final String title) {
        // Showing a window on an Activity that is finishing can fail with a bad-token error, so
        // the method returns null without building anything, and callers must be ready for a null
        // result. Contexts that are not Activities skip the check and always get a shown dialog.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog alert;
        // Every builder in the showAlert family uses the CustomAlertDialog theme, so these alerts
        // share one look; icon, title and message are filled in before create().
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(title);
        ab.setMessage(msg);
        ab.setPositiveButton(R.string.app_ok, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(final DialogInterface arg0, final int arg1) {
                // cancel() closes the dialog and, unlike dismiss(), also reports a cancel to any
                // cancel listener; none is set on this builder, so the only effect is closing.
                arg0.cancel();
            }
        });
        alert = ab.create();
        alert.show();
        // The dialog is already on screen when returned, so the caller can keep it to dismiss it
        // later or to attach further listeners.
        return alert;
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final int msgId, final int titleId) {
        // Same finishing-Activity guard as the string overload above; a null return means nothing
        // was shown.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        // Resource-id variant: titleId and msgId are string resource ids that the builder
        // resolves, so passing a number that is not a valid string resource fails at runtime with
        // a resources lookup error.
        ab.setTitle(titleId);
        ab.setMessage(msgId);
        ab.setPositiveButton(R.string.app_ok, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(final DialogInterface arg0, final int arg1) {
                arg0.cancel();
            }
        });
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final int msgId, final int titleId,
                                        final DialogInterface.OnClickListener l) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(titleId);
        ab.setMessage(msgId);
        // The caller's listener runs when OK is tapped, and the platform closes an AlertDialog
        // after any button listener returns, so l does not need to dismiss it. Passing null leaves
        // OK as a plain close button.
        ab.setPositiveButton(R.string.app_ok, l);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    public static AlertDialog showAlert(final Context context, final String msg, final String title,
                                        final DialogInterface.OnClickListener l) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(title);
        ab.setMessage(msg);
        // String counterpart of the overload above: the same single OK button wired to the
        // caller's listener, with literal text instead of resource ids.
        ab.setPositiveButton(R.string.app_ok, l);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    public static AlertDialog showAlert(final Context context, final String msg, final String title,
                                        final DialogInterface.OnDismissListener l) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(title);
        ab.setMessage(msg);
        // A null click listener makes OK only close the dialog; the cast picks the listener type
        // for the null argument. Every close, by OK or by back, then reaches the dismiss listener
        // l.
        ab.setPositiveButton(R.string.app_ok, (DialogInterface.OnClickListener) null);
        _ad = ab.create();
        // Attached to the created dialog rather than through the builder; it fires once on every
        // close, whatever caused it.
        _ad.setOnDismissListener(l);
        _ad.show();
        return _ad;
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final int msgId, final int titleId,
                                        final DialogInterface.OnClickListener lOk, final DialogInterface.OnClickListener lCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(titleId);
        ab.setMessage(msgId);
        ab.setPositiveButton(R.string.app_ok, lOk);
        // Two-button form: OK and Cancel labels come from app_ok and app_cancel, each button wired
        // to its own listener; either listener may be null, in which case that button only closes
        // the dialog.
        ab.setNegativeButton(R.string.app_cancel, lCancel);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final int msg, final int title,
                                        final int yes, final int no,
                                        final DialogInterface.OnClickListener lOk, final DialogInterface.OnClickListener lCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(title);
        ab.setMessage(msg);
        // Here yes and no are string resource ids for the two button labels, unlike the
        // neighbouring overloads that fix the labels to OK and Cancel.
        ab.setPositiveButton(yes, lOk);
        ab.setNegativeButton(no, lCancel);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    //修改显示提示框
    public static AlertDialog showAlert(final Context context, final String msg, final String title,
                                        final DialogInterface.OnClickListener lOk, final DialogInterface.OnClickListener lCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(title);
        ab.setMessage(msg);
        ab.setPositiveButton(R.string.app_ok, lOk);
        ab.setNegativeButton(R.string.app_cancel, lCancel);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    //修改显示提示框
    public static AlertDialog showAlert(final Context context, final String msg, final String title, final String yes, final String no,
                                        final DialogInterface.OnClickListener lOk, final DialogInterface.OnClickListener lCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setIcon(R.mipmap.ic_dialog_alert);
        ab.setTitle(title);
        ab.setMessage(msg);
        // Caller text for both button labels instead of resources; the listeners behave as in the
        // resource form.
        ab.setPositiveButton(yes, lOk);
        ab.setNegativeButton(no, lCancel);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final String title, final View view,
                                        final DialogInterface.OnClickListener lOk) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        // No icon and no message here: the caller's view fills the body and only an OK button is
        // added, the shape that the single-button showWebAlert builds on.
        ab.setTitle(title);
        ab.setView(view);
        ab.setPositiveButton(R.string.app_ok, lOk);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    public static AlertDialog showAlert(final Context context, final String title, final View view,
                                        final String ok, final String cancel,
                                        final DialogInterface.OnClickListener lOk,
                                        final DialogInterface.OnClickListener lCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        // View-body form with caller-chosen labels for both buttons; the two-button showWebAlert
        // passes its labels and listeners straight through to this one.
        ab.setTitle(title);
        ab.setView(view);
        ab.setPositiveButton(ok, lOk);
        ab.setNegativeButton(cancel, lCancel);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    /**
     * Single dialog slot shared by customDialogWithMaxMin, customPrivacyDialog and
     * customReportDialog. Each first dismisses the dialog held here if it is still showing, then
     * stores its own, so only one of the three stays referenced. Being static, the field keeps the
     * last dialog, and with it that dialog's context, after it closes.
     */
    private static Dialog customerDlg = null;

    public static Dialog customerDialog(final Context context, String title, String content, final Boolean isDisable, String onOk, String onCancle, final NotifityDialog mNotifityDialog) {
        // Plain Dialog in the SUNdialog style over the shared alert_customer_dialog layout. Unlike
        // the showAlert overloads there is no finishing-Activity check, so the caller must make
        // sure the context can still show windows.
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.alert_customer_dialog, null);
        // A minimum width far beyond any screen makes the layout take all the width the window
        // allows when its size wraps content.
        layout.setMinimumWidth(10000);
        final ListView popup_list = layout.findViewById(R.id.popup_list);
        // The layout's list is not used as a list here; INVISIBLE hides it while still reserving
        // its space, unlike GONE. Both button handlers only call requestFocus on it after
        // dismissing.
        popup_list.setVisibility(View.INVISIBLE);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);
        popup_title_layout.setVisibility(View.VISIBLE);
        TextView popup_title_tv = layout.findViewById(R.id.popup_title_tv);
        // An empty or null title leaves whatever text the layout itself defines in the title view.
        if (!TextUtils.isEmpty(title)) {
            popup_title_tv.setText(title);
        }
        final EditText popup_add_tv = layout.findViewById(R.id.popup_add_tv);
        // Padding of 15 pixels on the left only; customerDialogExt pads 30 pixels on both sides.
        popup_add_tv.setPadding(15, 0, 0, 0);
        if (!TextUtils.isEmpty(content)) {
            popup_add_tv.setText(content);
        }
        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);
        popup_add_layout.setVisibility(View.VISIBLE);
        // isDisable is a Boolean object and is unboxed here, so passing null throws
        // NullPointerException. true hides the popup_add_layout section; the same flag also
        // changes the OK rule below.
        if (isDisable) {
            popup_add_layout.setVisibility(View.GONE);
        } else {
            popup_add_layout.setVisibility(View.VISIBLE);
        }
        TextView popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        //显示文字
        popup_cancle_btn.setText(onCancle);
        // Cancel only closes the dialog; no callback reaches the caller, and the same is true of
        // an outside touch.
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                popup_list.requestFocus();
            }
        });
        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        //显示文字
        popup_ok_btn.setText(onOk);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addBtnTitle = popup_add_tv.getText().toString();

                // OK forwards the trimmed text when something was typed, or always when isDisable
                // is true, then possibly an empty string. With isDisable false and an empty field
                // the dialog still closes but the listener is not called. Trimming happens after
                // the emptiness test, so input of only spaces passes and arrives as an empty
                // string.
                if (!TextUtils.isEmpty(addBtnTitle) || isDisable) {
                    if (mNotifityDialog != null) {
                        mNotifityDialog.patrol_Selection_show(addBtnTitle.trim());
                    }
                }
                dlg.dismiss();
                popup_list.requestFocus();
            }
        });
        Window w = dlg.getWindow();
        // lp is the window's own attribute object, so editing it in place already changes what the
        // window uses when shown: horizontal offset cleared, vertical offset kept as it was,
        // content centred.
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = lp.y;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        // Touching outside closes this dialog without calling any listener.
        dlg.setCanceledOnTouchOutside(true);
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        // Applied after setContentView so the window wraps the inflated content rather than
        // keeping the size the theme gives it.
        w.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shown before returning; the caller receives the live dialog and can dismiss it itself.
        dlg.show();
        return dlg;
    }


    public static Dialog customerDialogExt(Context context,
                                           String title, String content,
                                           final Boolean isDisable, String onOk, String onCancle,
                                           final NotifityDialog mOkNotify,
                                           boolean isHiddenOk,
                                           boolean isHiddenCancel
    ) {
        // Delegates with no cancel listener, so Cancel only closes the dialog.
        return customerDialogExt(context, title, content, isDisable, onOk, onCancle, mOkNotify, null, isHiddenOk, isHiddenCancel);
    }

    public static Dialog customerDialogExt(Context context,
                                           String title, String content,
                                           final Boolean isDisable, String onOk, String onCancle,
                                           final NotifityDialog mOkNotify,
                                           final NotifityCancelListener mCancleNotify,
                                           boolean isHiddenOk,
                                           boolean isHiddenCancel
    ) {
        // Uses the SUNAlertdialog style instead of SUNdialog and skips the oversized minimum width
        // that customerDialog sets.
        final Dialog dlg = new Dialog(context, R.style.SUNAlertdialog);
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.alert_customer_dialog, null);
        final ListView popup_list = layout.findViewById(R.id.popup_list);
        popup_list.setVisibility(View.INVISIBLE);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);
        popup_title_layout.setVisibility(View.VISIBLE);
        TextView popup_title_tv = layout.findViewById(R.id.popup_title_tv);
        if (!TextUtils.isEmpty(title)) {
            popup_title_tv.setText(title);
            // Title text turns black only when a title is given; otherwise the layout's own title
            // text and colour stay.
            popup_title_tv.setTextColor(Common.getColor(context, R.color.black));
        }
        final EditText popup_add_tv = layout.findViewById(R.id.popup_add_tv);
        popup_add_tv.setPadding(30, 0, 30, 0);
        if (!TextUtils.isEmpty(content)) {
            popup_add_tv.setText(content);
            popup_add_tv.setFocusable(isDisable);//如果不是编辑,直接不进行文本框聚焦,在弹窗显示时仍旧存在EditText聚焦之后的editText
            popup_add_tv.setTextColor(Common.getColor(context, R.color.darkgrey));
        } else {
            // Without content the text field is removed from the layout entirely, so OK reads an
            // empty string; with isDisable false that means the OK listener never fires and the
            // dialog just closes.
            popup_add_tv.setVisibility(View.GONE);
        }
        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);
        popup_add_layout.setVisibility(View.VISIBLE);
        if (isDisable) {
            popup_add_layout.setVisibility(View.GONE);
        } else {
            popup_add_layout.setVisibility(View.VISIBLE);
        }
        TextView popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        //显示文字
        popup_cancle_btn.setText(onCancle);
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener runs before the dialog closes, so it can still read the
                // dialog's state; an outside touch closes the dialog without reaching either
                // listener.
                if (mCancleNotify != null) {
                    mCancleNotify.NotifityCancel();
                }
                dlg.dismiss();
                popup_list.requestFocus();
            }
        });
        // Hiding a button only removes it from view; its click handler stays attached. With both
        // flags true the dialog can only be closed by touching outside or by back.
        if (isHiddenCancel) {
            popup_cancle_btn.setVisibility(View.GONE);
        }
        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        //显示文字
        popup_ok_btn.setText(onOk);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addBtnTitle = popup_add_tv.getText().toString();

                if (!TextUtils.isEmpty(addBtnTitle) || isDisable) {
                    // Same rule as customerDialog: mOkNotify gets the trimmed text when text
                    // exists or isDisable is true; mCancleNotify is reached only through the
                    // cancel button.
                    if (mOkNotify != null) {
                        mOkNotify.patrol_Selection_show(addBtnTitle.trim());
                    }
                }
                dlg.dismiss();
                popup_list.requestFocus();
            }
        });
        if (isHiddenOk) {
            popup_ok_btn.setVisibility(View.GONE);
        }
        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = lp.y;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        layout.setMinimumWidth(lp.width / 2);
        w.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg.show();
        return dlg;
    }


    public static Dialog paramEditDialog(final Context context, String title, final String content, final Boolean isDisable, String onOk, String onCancle, final EditParamDialog editParamDialog) {
        // The dialog is kept in a one-element array; every later use, including the button
        // handlers, goes through index 0.
        final Dialog[] dlg = {new Dialog(context, R.style.SUNdialog)};
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.alert_customer_dialog, null);

        // Turns on the popup_add_paramLayout section; the same view is looked up again below under
        // a second name and made visible again.
        LinearLayout param_layout = layout.findViewById(R.id.popup_add_paramLayout);
        param_layout.setVisibility(View.VISIBLE);


        layout.setMinimumWidth(10000);
        final CanDragListView popup_list = layout.findViewById(R.id.popup_canDragList);
        popup_list.setVisibility(View.INVISIBLE);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);
        popup_title_layout.setVisibility(View.VISIBLE);
        TextView popup_title_tv = layout.findViewById(R.id.popup_title_tv);
        if (!TextUtils.isEmpty(title)) {
            popup_title_tv.setText(title);
        }

        LinearLayout popup_addParamLayout = layout.findViewById(R.id.popup_add_paramLayout);//参数编辑的全一个布局
        popup_addParamLayout.setVisibility(View.VISIBLE);
        final EditText popup_add_tv = layout.findViewById(R.id.popup_add_tv);
        // The single text field that customerDialog uses is hidden; this editor reads its two
        // dedicated fields for number and name instead.
        popup_add_tv.setVisibility(View.GONE);
        final EditText popup_paramNo_tv = layout.findViewById(R.id.popup_add_tv_paramNo);
        popup_paramNo_tv.setPadding(30, 0, 30, 0);
        final EditText popup_paramName_tv = layout.findViewById(R.id.popup_add_tv_paramName);
        popup_paramName_tv.setPadding(30, 0, 30, 0);


        final AppCompatSpinner spinner = layout.findViewById(R.id.sp_paramType);
        // Two string arrays paired by index: entry i of the type names goes with entry i of the
        // descriptions.
        String[] paramTypeArr = context.getResources().getStringArray(R.array.menu_userdef_paramtype);
        String[] paramDesArr = context.getResources().getStringArray(R.array.menu_userdef_param_des);

        final List<Map<String, String>> paramList = new ArrayList<Map<String, String>>();

        // Builds one map per type under the keys paramName and paramDes. The description array
        // must have at least as many entries as the type array, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < paramTypeArr.length; i++) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("paramName", paramTypeArr[i]);
            map.put("paramDes", paramDesArr[i]);
            paramList.add(map);
        }
        // The chosen type as a 1-based index, kept in a one-element array so the listeners can
        // update it. Its start value, the list size, is the nothing-chosen marker that the OK
        // handler tests. Example: with four types it starts at 4, and picking the first drop-down
        // row sets 1.
        final int[] paramTypeId = {paramList.size()};

        // Local adapter over the type maps that hides the last map from the drop-down while still
        // being able to render it as the spinner's current value.
        class SpinerAdapter extends BaseAdapter {
            private List<Map<String, String>> mDatas;
            private Context context;

            public SpinerAdapter(List<Map<String, String>> mDatas, Context context) {
                this.mDatas = mDatas;
                this.context = context;
            }

            @Override
            public int getCount() {
                // Reports one fewer row than the list holds, so the last map never appears as a
                // drop-down row; an empty list reports 0 rather than -1. Example: 5 maps give 4
                // rows, positions 0 to 3.
                int count = mDatas.size();
                return count > 0 ? (count - 1) : count;
            }

            @Override
            public Object getItem(int i) {
                return mDatas.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Rows are inflated without a parent; the holder keeps both text views so
                    // recycled rows skip the lookups.
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_menu_select_param, null);
                    holder.tv_paramName = convertView.findViewById(R.id.menu_userdef_tv_paramName);
                    holder.tv_paramDes = convertView.findViewById(R.id.menu_userdef_tv_paramDes);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.tv_paramName.setText(mDatas.get(position).get("paramName"));
                holder.tv_paramDes.setText(mDatas.get(position).get("paramDes"));
                // The last map is drawn without its description line. Because views are recycled,
                // the else branch must restore the description for every other row.
                if (position == mDatas.size() - 1) {
                    holder.tv_paramDes.setVisibility(View.GONE);
                } else {
                    holder.tv_paramDes.setVisibility(View.VISIBLE);
                }

                return convertView;
            }

            class ViewHolder {
                TextView tv_paramName;
                TextView tv_paramDes;
            }
        }

        spinner.setAdapter(new SpinerAdapter(paramList, context));
        // Preselects the last map, the one left out of the drop-down. If the spinner reports this
        // selection, the listener stores (size - 1) + 1, which is again the list size, so the
        // nothing-chosen marker survives.
        spinner.setSelection(paramList.size() - 1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The offset depends on the value before this selection: 120 pixels once a real
                // type has been chosen, 80 while the marker is still set.
                if (paramTypeId[0] != paramList.size()) {
                    spinner.setDropDownVerticalOffset(120);
                } else {
                    spinner.setDropDownVerticalOffset(80);
                }
                // Stores the row position plus one. Example: the third drop-down row (i = 2)
                // yields type 3, the number later passed to EditParam.
                paramTypeId[0] = i + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets the starting drop-down offset, matching the nothing-chosen case of the listener.
        spinner.setDropDownVerticalOffset(80);

        if (!TextUtils.isEmpty(content)) {
            popup_add_tv.setText(content);
        }
        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);
        popup_add_layout.setVisibility(View.VISIBLE);
        if (isDisable) {
            popup_add_layout.setVisibility(View.GONE);
        } else {
            popup_add_layout.setVisibility(View.VISIBLE);
        }
        TextView popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        //显示文字
        popup_cancle_btn.setText(onCancle);
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg[0].dismiss();
                popup_list.requestFocus();
            }
        });
        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        //显示文字
        popup_ok_btn.setText(onOk);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check below groups by precedence as (number filled && name filled && type
                // chosen) || isDisable, so isDisable true passes even with empty fields. Otherwise
                // the else-if chain reports only the first missing item, in the order name,
                // number, type.
                String paramNo = popup_paramNo_tv.getText().toString();
                String paramName = popup_paramName_tv.getText().toString();
                //满足条件允许保存
                if (!TextUtils.isEmpty(paramNo) && !(TextUtils.isEmpty(paramName)) && !(paramTypeId[0] == paramList.size()) || isDisable) {
                    if (editParamDialog != null) {
                        // Both values are trimmed after the emptiness test, so a field holding
                        // only spaces passes and reaches EditParam as an empty string.
                        editParamDialog.EditParam(paramNo.trim(), paramName.trim(), paramTypeId[0]);
                    } //其他情况，应该都是有空未填
                } else if (TextUtils.isEmpty(paramName)) {
                    //参数名称为空未填
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    // The warnings use a plain AlertDialog.Builder without the CustomAlertDialog
                    // theme and without a finishing-Activity check.
                    alertDialog.setMessage(R.string.main_param_name_null)
                            .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (TextUtils.isEmpty(paramNo)) {
                    //参数值未填
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(R.string.main_param_value_null)
                            .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (paramTypeId[0] == paramList.size()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(R.string.main_param_type_null).setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
                // The editor closes on every OK press, including after a warning is shown, so the
                // user has to open it again to correct the input.
                dlg[0].dismiss();
                popup_list.requestFocus();
            }
        });


        Window w = dlg[0].getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = lp.y;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.CENTER;
        dlg[0].onWindowAttributesChanged(lp);
        // Unlike the other input dialogs, touching outside does not close this one; the buttons,
        // or back, do.
        dlg[0].setCanceledOnTouchOutside(false);
        //设置窗口高度为包含内容的高度
        dlg[0].setContentView(layout);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        w.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg[0].show();
        return dlg[0];
    }

    /***************
     * 自定义Dialog布局，通过设置Add和Reduce控制数量
     * *****************/

    public static Dialog customDialogWithMaxMin(final Context context, String title, final String content, final double qty_max,final double qty_min, String OkLab, String CancleLab, final SunApplication sunApplication, final NotifityDialog mNotifityDialog, DialogInterface.OnDismissListener l) {
        // Closes whatever dialog the shared slot still shows. When the context is a finishing
        // Activity the old dialog is left as it is and only the slot is overwritten.
        if (customerDlg!=null&&customerDlg.isShowing()){
            if (context instanceof Activity){
                if (!((Activity)context).isFinishing()){
                    customerDlg.dismiss();
                }
            }else {
                customerDlg.dismiss();
            }
        }
        // The button, show and focus handlers below read this static field at the moment they run,
        // so they act on whichever dialog the field holds then.
        customerDlg = new Dialog(context,R.style.SUNdialog);
        // Inflating with a null root gives the view no layout params yet; the lint warning about
        // that is suppressed, and setContentView just below attaches the view to the window's
        // content frame, which supplies margin params later read and resized.
        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_custom,null);
        customerDlg.setContentView(layout);
        // getWindow is null-checked before setting centre gravity and the DialogAnimation enter
        // and exit style.
        if (customerDlg.getWindow()!=null){
            customerDlg.getWindow().setGravity(Gravity.CENTER);
            customerDlg.getWindow().setWindowAnimations(R.style.DialogAnimation);


        }



        final ListView popup_list = layout.findViewById(R.id.popup_list);
        popup_list.setVisibility(View.INVISIBLE);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);
        popup_title_layout.setVisibility(View.VISIBLE);
        TextView popup_title_tv = layout.findViewById(R.id.popup_title_tv);
        if (!TextUtils.isEmpty(title)) {
            popup_title_tv.setText(title);
        }
        final EditText popup_add_tv = layout.findViewById(R.id.popup_add_tv);
        if (!TextUtils.isEmpty(content)) {
            popup_add_tv.setText(content);
        }

        /*****可以在这里通过EditText中的值与QTY_max进行比较,根据提示去设置Button是否可以点击****/

        final Button btn_add = layout.findViewById(R.id.btn_add);
        final Button btn_reduce = layout.findViewById(R.id.btn_reduce);
        // The initial content is parsed with Double.valueOf before any typing, so content must
        // hold a number; an empty or non-numeric string throws NumberFormatException here. A
        // starting value at or above qty_max disables the add button.
        if(Double.valueOf(popup_add_tv.getText().toString())>=qty_max){
            btn_add.setEnabled(false);

        }else {
            btn_add.setEnabled(true);
        }
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(popup_add_tv.getText().toString())){
                    double qty = Double.valueOf(popup_add_tv.getText().toString());
                    // Steps up by one while more than one unit remains below qty_max, otherwise
                    // snaps to qty_max and disables add. Example: max 10, qty 8.5 gives 9.5; qty
                    // 9.5 (gap 0.5) or 9 (gap exactly 1) gives 10 and disables add.
                    if(qty_max-qty>1){
                        // Formatted by Utils.formatAmtn with the value from
                        // sunApplication.Pub_CompInfo.getPOI_QTY(); any commas are stripped on the
                        // next line so the text parses back with Double.valueOf on the next click
                        // and in the watcher.
                        String tmp = Utils.formatAmtn(qty + 1,sunApplication.Pub_CompInfo.getPOI_QTY());
                        tmp = tmp.replaceAll(",","");//删除掉分隔符
                        popup_add_tv.setText(tmp);
                        btn_add.setEnabled(true);
                        popup_add_tv.selectAll();
                    }else {
                        String tmp = Utils.formatAmtn(qty_max,sunApplication.Pub_CompInfo.getPOI_QTY());
                        tmp = tmp.replaceAll(",","");//删除掉分隔符
                        popup_add_tv.setText(tmp);
                        // setText runs the TextWatcher below, which enables both buttons for any
                        // in-range value, qty_max included; because this call comes after setText,
                        // add ends up disabled. Swapping the two would leave it enabled.
                        btn_add.setEnabled(false);
                        popup_add_tv.selectAll();
                    }
                }
            }
        });
        // Same up-front parse for the lower bound: a starting value at or below qty_min disables
        // reduce.
        if(Double.valueOf(popup_add_tv.getText().toString())<=qty_min){
            btn_reduce.setEnabled(false);

        }else {
            btn_reduce.setEnabled(true);
        }
        btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(popup_add_tv.getText().toString())){
                    double qty = Double.valueOf(popup_add_tv.getText().toString());
                    // Mirror of the add step: down by one while more than one unit above qty_min,
                    // otherwise snap to qty_min. Example: min 1, qty 3 gives 2; qty 1.6 gives 1
                    // and disables reduce. Unlike add, reduce does not reselect the text.
                    if (qty-qty_min>1){
                        String tmp = Utils.formatAmtn(qty-1,sunApplication.Pub_CompInfo.getPOI_QTY());
                        tmp = tmp.replaceAll(",","");//删除掉分隔符
                        popup_add_tv.setText(tmp);
                        btn_reduce.setEnabled(true);
                    }else {
                        String tmp = Utils.formatAmtn(qty_min,sunApplication.Pub_CompInfo.getPOI_QTY());
                        tmp = tmp.replaceAll(",","");
                        popup_add_tv.setText(tmp);
                        // As with add, disabling follows setText so it overrides the watcher's
                        // re-enable of both buttons.
                        btn_reduce.setEnabled(false);
                    }
                }
            }
        });
        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);
        popup_add_layout.setVisibility(View.VISIBLE);

        Button popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        //显示文字
        popup_cancle_btn.setText(CancleLab);
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard through the tapped view before closing, so it does not
                // stay up over the screen underneath.
                Common.hiddenKeyboat(v.getContext(),v);
                customerDlg.dismiss();
                popup_list.requestFocus();
            }
        });
        final Button popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        //显示文字
        popup_ok_btn.setText(OkLab);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Common.hiddenKeyboat(v.getContext(),v);
                String addBtnTitle;
                // An empty field is sent as "0", so the non-empty test just below always passes
                // and the listener, when present, always receives a value.
                if (TextUtils.isEmpty(popup_add_tv.getText().toString())){
                    addBtnTitle = "0";
                }else {
                    addBtnTitle = popup_add_tv.getText().toString();
                }

                if (!TextUtils.isEmpty(addBtnTitle) ) {
                    if (mNotifityDialog != null) {
                        mNotifityDialog.patrol_Selection_show(addBtnTitle.trim());
                    }
                }
                customerDlg.dismiss();
                popup_list.requestFocus();
            }
        });

        popup_add_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*****EditText限制只能输入数字与小数点****/
                if (!TextUtils.isEmpty(s) && s.toString().contains(".")) {

                    // Once the text holds a decimal point, typing is limited to digits so a second
                    // point cannot be entered; without a point the point is allowed again. The
                    // filter is recomputed on every change.
                    popup_add_tv.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                } else {
                    popup_add_tv.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                }

                /*****不能为空,第一个不能为小数点***/
                if (!TextUtils.isEmpty(s) && !".".equals(s.toString().substring(0, 1))) {
                    // Commas are stripped before parsing. Above qty_max greys OK and disables add;
                    // below qty_min greys OK and disables reduce; in range restores OK's dark blue
                    // and enables both. Example with min 1 and max 10: "12" and "0.5" block OK,
                    // "4" allows it.
                    if (Double.valueOf(s.toString().replaceAll(",", "")) > qty_max) {
                        // setClickable(false) stops OK from firing while the value is out of
                        // range; the grey colour is the visible cue.
                        popup_ok_btn.setClickable(false);
                        popup_ok_btn.setTextColor(ContextCompat.getColor(context, R.color.gray));
                        btn_add.setEnabled(false);
                    }else if(Double.valueOf(s.toString().replaceAll(",", ""))<qty_min){
                        popup_ok_btn.setClickable(false);
                        popup_ok_btn.setTextColor(ContextCompat.getColor(context, R.color.gray));
                        btn_reduce.setEnabled(false);

                    } else {
                        popup_ok_btn.setClickable(true);
                        popup_ok_btn.setTextColor(ContextCompat.getColor(context, R.color.darkblue));
                        btn_add.setEnabled(true);
                        btn_reduce.setEnabled(true);
                    }

                    /*****如果EditText限定的数量大于传递过来的数量，则不允许点击OK按钮****/
                } else {
                    // Empty text or a leading decimal point greys OK and makes it unclickable,
                    // leaving the two step buttons as they were.
                    popup_ok_btn.setClickable(false);
                    popup_ok_btn.setTextColor(ContextCompat.getColor(context, R.color.gray));


                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Non-null only because setContentView already attached the layout to the window's content
        // frame, whose params are margin params; moving this above setContentView would break the
        // cast.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (layout.getLayoutParams());
        // Width is the screen width less 32 dp, with 16 dp margins on every side.
        params.width = context.getResources().getDisplayMetrics().widthPixels-Common.dp2px(context,32);
        params.bottomMargin = Common.dp2px(context,16);
        params.topMargin = Common.dp2px(context,16);
        params.leftMargin = Common.dp2px(context,16);
        params.rightMargin = Common.dp2px(context,16);

        layout.setLayoutParams(params);
        customerDlg.setCanceledOnTouchOutside(false);
        // The caller's listener hears every close of this dialog, whether by OK, Cancel or back.
        customerDlg.setOnDismissListener(l);

        // On show the field gets focus, its text is selected so typing replaces it, and the
        // keyboard is opened.
        customerDlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                popup_add_tv.requestFocus();
                popup_add_tv.selectAll();
                Common.showKeyboat(context,popup_add_tv);
            }
        });
        // Shown only while the Activity is still alive; otherwise the method still returns the
        // unshown dialog, which also stays in the shared slot.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                customerDlg.show();

            }
        } else {
            customerDlg.show();

        }
        // Registered after show; whenever the field regains focus the window is told to keep the
        // soft keyboard visible.
        popup_add_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    customerDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

            }
        });

        // Returns the shared-slot dialog; a later call to any of the three slot methods can
        // dismiss it.
        return customerDlg;
    }



    /********
     * 资安/隐私声明弹窗
     *******/
    public static void customPrivacyDialog(Context context, PrivacySelectedCallback selectedCallback){
        // Same replacement of the shared slot as in the stepper dialog: a still-showing dialog is
        // dismissed unless the context is a finishing Activity.
        if (customerDlg!=null&&customerDlg.isShowing()){
            if (context instanceof Activity){
                if (!((Activity)context).isFinishing()){
                    customerDlg.dismiss();
                }
            }else {
                customerDlg.dismiss();
            }
        }
        customerDlg = new Dialog(context,R.style.SUNdialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_privacy_policy_dialog,null);
        customerDlg.setContentView(layout);
        // Neither back nor an outside touch can close this prompt; only its two buttons do, and
        // each reports the choice before closing.
        customerDlg.setCancelable(false);
        customerDlg.setCanceledOnTouchOutside(false);

        if (customerDlg.getWindow()!=null){
            customerDlg.getWindow().setGravity(Gravity.CENTER);
            customerDlg.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        TextView user_agreement = layout.findViewById(R.id.tv_user_agreement);
        TextView privacy_policy = layout.findViewById(R.id.tv_privacy_policy);
        // Each link opens PrivacyCommon with a TITLE string and a URL extra; the prompt stays open
        // underneath and can be answered on return.
        user_agreement.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.putExtra("TITLE",context.getString(R.string.app_user_agreement));
            intent.putExtra("URL","https://www.policyhost.example/phoneWeb/public/user-agreement.html");
            intent.setClass(context,PrivacyCommon.class);
            context.startActivity(intent);
        });

        privacy_policy.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.putExtra("TITLE",context.getString(R.string.app_privacy_policy));
            intent.putExtra("URL","https://www.policyhost.example/phoneWeb/public/privacy-policy.html");
            intent.setClass(context,PrivacyCommon.class);
            context.startActivity(intent);
        });
        TextView popup_cancel_btn = layout.findViewById(R.id.popup_cancel_btn);
        popup_cancel_btn.setOnClickListener(v->{
            if (selectedCallback!=null){
                // The callback runs before the dismiss, so it sees the dialog still showing.
                selectedCallback.onDisagree();
            }
            customerDlg.dismiss();
        });


        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        popup_ok_btn.setOnClickListener(v->{
            if (selectedCallback!=null){
                selectedCallback.onAgree();
            }
            customerDlg.dismiss();
        });

        // Sized from the screen width less 32 dp; the cast works because setContentView has
        // already given the layout its params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (layout.getLayoutParams());
        params.width = context.getResources().getDisplayMetrics().widthPixels-Common.dp2px(context,32);
        layout.setLayoutParams(params);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                customerDlg.show();

            }
        } else {
            customerDlg.show();

        }


    }

    /**
     * Report prompt built like the privacy prompt: shared slot, not cancelable, width of the
     * screen less 32 dp. Its buttons call onCancel or onReport and then close. Nothing is
     * returned, so the caller can close it only through those buttons or by opening another slot
     * dialog.
     */
    public static void customReportDialog(Context context, CommonReportCallback callback){
        if (customerDlg!=null&&customerDlg.isShowing()){
            if (context instanceof Activity){
                if (!((Activity)context).isFinishing()){
                    customerDlg.dismiss();
                }
            }else {
                customerDlg.dismiss();
            }
        }
        customerDlg = new Dialog(context,R.style.SUNdialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.report_common_dialog,null);
        customerDlg.setContentView(layout);
        customerDlg.setCancelable(false);
        customerDlg.setCanceledOnTouchOutside(false);

        if (customerDlg.getWindow()!=null){
            customerDlg.getWindow().setGravity(Gravity.CENTER);
            customerDlg.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }




        TextView popup_cancel_btn = layout.findViewById(R.id.popup_cancel_btn);
        popup_cancel_btn.setOnClickListener(v->{
            if (callback!=null){
                callback.onCancel();
            }
            customerDlg.dismiss();
        });


        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        popup_ok_btn.setOnClickListener(v->{
            if (callback!=null){
                callback.onReport();
            }
            customerDlg.dismiss();
        });

        // Width set after the content is attached, for the same cast reason as in the privacy
        // prompt.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (layout.getLayoutParams());
        params.width = context.getResources().getDisplayMetrics().widthPixels-Common.dp2px(context,32);
        layout.setLayoutParams(params);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                customerDlg.show();

            }
        } else {
            customerDlg.show();

        }

    }


    /**
     * Like the single-OK view overload, but with caller text for the OK label; note the argument
     * order title, label, view.
     */
    public static AlertDialog showAlert(final Context context, final String title, final String ok, final View view,
                                        final DialogInterface.OnClickListener lOk) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setTitle(title);
        ab.setView(view);
        ab.setPositiveButton(ok, lOk);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    /**
     * 显示提示框
     */
    public static AlertDialog showAlert(final Context context, final String title, final String content, final String ok, final String cancle, final String downUrl) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog _ad;
        AlertDialog.Builder _alertDiaog = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        _alertDiaog.setTitle(title);
        _alertDiaog.setMessage(content);
        // OK starts FileView_Activity with the downUrl extra. FLAG_ACTIVITY_NEW_TASK is required
        // when starting an activity from a non-Activity context, which this method may receive.
        _alertDiaog.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(context, FileView_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("downUrl", downUrl);
                context.startActivity(intent);
            }
        });
        _alertDiaog.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        _ad = _alertDiaog.create();
        _ad.show();
        return _ad;
    }

    /**
     * 显示提示输入框
     */
    public static AlertDialog showAlert(final Context context, final String title, final String msg,
                                        final View view, final DialogInterface.OnClickListener lOk, final DialogInterface.OnDismissListener dismissListener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setTitle(title);
        ab.setMessage(msg);
        // Both a message and a caller view are set; the view is placed below the message in the
        // dialog body.
        ab.setView(view);
        ab.setPositiveButton(R.string.app_ok, lOk);
        ab.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        _ad = ab.create();
        _ad.show();
        // Attached after show; the wrapper lets dismissListener be null, and it runs for any
        // close, including the OK and Cancel buttons.
        _ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });
        return _ad;
    }

    /**
     * 显示提示输入框
     */
    public static AlertDialog showAlert(final Context context, final String title,
                                        final View view, final DialogInterface.OnCancelListener lCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        AlertDialog _ad;
        ab.setTitle(title);
        ab.setView(view);
        // No buttons at all: the dialog closes only through back or an outside touch, and lCancel
        // hears those cancels.
        ab.setOnCancelListener(lCancel);
        _ad = ab.create();
        _ad.show();
        return _ad;
    }

    /**
     * Bottom menu shortcut: no separate cancel label, so the full method falls back to app_cancel,
     * no cancel listener, and isExitItems false.
     */
    public static Dialog showAlert(final Context context, final String title, final String[] items, String exit, final OnAlertSelectId alertDo) {
        return showAlert(context, title, items, exit, null, alertDo, null, false);
    }

    /**
     * Same shortcut for showAlert2, which hands the adapter a null cancel label.
     */
    public static Dialog showAlert2(final Context context, final String title, final String[] items, final OnAlertSelectId alertDo) {
        return showAlert2(context, title, items, null, alertDo, null, false);
    }


    /**
     * Inflates the webalert layout, shows it through the single-OK view overload and only then
     * loads rawUrl into its WebView. When that overload refuses a finishing Activity this returns
     * null and loads nothing. The dismiss wrapper tolerates a null lDismiss.
     */
    public static AlertDialog showWebAlert(final Context context, final String title,
                                           final String rawUrl, final WebViewClient client, final DialogInterface.OnClickListener lOk, final DialogInterface.OnDismissListener lDismiss) {
        View view = View.inflate(context, R.layout.webalert, null);
        AlertDialog alert = showAlert(context, title, view, lOk);
        if (alert == null) {
            return null;
        }
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lDismiss != null) {
                    lDismiss.onDismiss(dialog);
                }
            }
        });
        WebView info = view.findViewById(R.id.info_wv);
        info.loadUrl(rawUrl);
        if (client != null) {
            info.setWebViewClient(client);
        }
        return alert;
    }

    //设置三个按钮提示框
    public static AlertDialog showWebAlert(final Context context, final String title,
                                           final String rawUrl, final WebViewClient client, final String ok, final String cancel,
                                           final DialogInterface.OnClickListener lOk, final DialogInterface.OnClickListener lCancel,
                                           final DialogInterface.OnDismissListener lDismiss) {
        // Same as the single-button form but through the two-label view overload, giving
        // caller-labelled OK and Cancel buttons plus the dismiss listener for any close.
        View view = View.inflate(context, R.layout.webalert, null);
        AlertDialog alert = showAlert(context, title, view, ok, cancel, lOk, lCancel);
        if (alert == null) {
            return null;
        }
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lDismiss != null) {
                    lDismiss.onDismiss(dialog);
                }
            }
        });
        WebView info = view.findViewById(R.id.info_wv);
        info.loadUrl(rawUrl);
        if (client != null) {
            info.setWebViewClient(client);
        }
        return alert;
    }

    /**
     * Single-choice list alert: checkid is the index checked at first (-1 checks none), and
     * lChoiceItems fires on each row tap without closing; only OK and Cancel close it. The
     * caller's view is set as well as the items.
     */
    public static AlertDialog showAlert(final Context context, int checkid, final View view,
                                        final String title, final String[] items, final DialogInterface.OnClickListener lOk, final DialogInterface.OnClickListener lCancel, final DialogInterface.OnClickListener lChoiceItems) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog _ad = new AlertDialog.Builder(context, R.style.CustomAlertDialog).
                setTitle(title).setPositiveButton(R.string.app_ok, lOk).
                setNegativeButton(R.string.app_cancel, lCancel).setView(view)
                .setSingleChoiceItems(items, checkid, lChoiceItems).create();
        _ad.show();
        return _ad;
    }

    /*
     * 显示列表Alert
     */
    public static OnAlertListCallBack showListAlert(Context context, String title, String addBtnTitle, final boolean singleSelect, List<AlertDataInfo> items, final OnAlertListEvent alertDo, final DialogInterface.OnDismissListener lDismiss) {
        // Bottom-anchored list dialog over the caller's AlertDataInfo list, with select, edit and
        // add modes. It returns a callback rather than the dialog so the caller can later add or
        // remove rows in the same list.
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);

        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.alert_dialog_listview, null);
        layout.setMinimumWidth(10000);
        final ListView popup_list = layout.findViewById(R.id.popup_list);

        // Local adapter that keeps the caller's list by reference: selection flags, edit-mode
        // flags and the returned callback's add and remove all change that same list, so the
        // caller sees the changes.
        final class AlertListAdapter_two extends BaseAdapter {
            private Context context;
            private List<AlertDataInfo> mData;

            public AlertListAdapter_two(Context context, List<AlertDataInfo> Data) {
                this.context = context;
                mData = Data;
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public Object getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ListViewHolder holder;
                if (convertView == null) {
                    holder = new ListViewHolder();
                    convertView = View.inflate(this.context, R.layout.alert_dialog_listview_item, null);
                    holder.contactitem_select = convertView.findViewById(R.id.contactitem_select);
                    holder.contactitem_name_lab = convertView.findViewById(R.id.contactitem_name_lab);
                    holder.contactitem_rem_lab = convertView.findViewById(R.id.contactitem_rem_lab);
                    holder.contactitem_delete = convertView.findViewById(R.id.contactitem_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (ListViewHolder) convertView.getTag();
                }
                final AlertDataInfo _info = mData.get(position);
                // Each row mirrors its item: select mark from getIsSelect, name and remark text,
                // and a delete icon whose click hands the item and its row index to
                // alertDo.onRemoveDataInfo. Within this dialog, rows are removed through
                // onRemoveDataInfoCallBack.
                holder.contactitem_select.setSelected(_info.getIsSelect());
                holder.contactitem_name_lab.setText(_info.getName());
                holder.contactitem_rem_lab.setText(_info.getRem());
                // The row index is stored as a boxed Integer tag; the handler reads it back and
                // falls back to -1 for any other tag, which the remove callback treats as
                // remove-by-object.
                holder.contactitem_delete.setTag(Integer.valueOf(position));
                holder.contactitem_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int _pos = -1;
                        if (arg0.getTag() instanceof Integer) {
                            _pos = Integer.parseInt(arg0.getTag().toString());
                        }
                        alertDo.onRemoveDataInfo(_info, _pos);
                    }
                });
                // In edit mode the delete icon replaces the select mark; the else branch restores
                // both because row views are recycled.
                if (_info.getIsChange()) {
                    holder.contactitem_delete.setVisibility(View.VISIBLE);
                    holder.contactitem_select.setVisibility(View.GONE);
                } else {
                    holder.contactitem_delete.setVisibility(View.GONE);
                    holder.contactitem_select.setVisibility(View.VISIBLE);
                }
                return convertView;
            }

            /**
             * No-argument overload returning the live list itself, separate from the BaseAdapter
             * getItem(int) that returns one row.
             */
            public List<AlertDataInfo> getItem() {
                return mData;
            }

            class ListViewHolder {
                ImageView contactitem_select;
                TextView contactitem_name_lab;
                TextView contactitem_rem_lab;
                ImageView contactitem_delete;
            }
        }

        final AlertListAdapter_two adapter = new AlertListAdapter_two(context, items);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);

        // The title bar is shown only with a non-empty title; otherwise the whole bar is removed.
        if (!TextUtils.isEmpty(title)) {
            TextView popup_title_tv = layout.findViewById(R.id.popup_title_tv);
            popup_title_tv.setText(title);
            popup_title_layout.setVisibility(View.VISIBLE);
        } else {
            popup_title_layout.setVisibility(View.GONE);
        }
        final LinearLayout popup_change_layout = layout.findViewById(R.id.popup_change_layout);
        TextView popup_ok_btn_change = layout.findViewById(R.id.popup_ok_btn_change);

        final LinearLayout popup_select_layout = layout.findViewById(R.id.popup_select_layout);

        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);


        // The add row appears only with a non-empty addBtnTitle; tapping it hands the live list to
        // onAddDataInfo, and a new row appears once the caller passes an item to the returned
        // callback's add method.
        if (!TextUtils.isEmpty(addBtnTitle)) {
            TextView popup_add_tv = layout.findViewById(R.id.popup_add_tv);
            popup_add_tv.setText(addBtnTitle);
            popup_add_layout.setVisibility(View.VISIBLE);
            popup_add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDo.onAddDataInfo(adapter.getItem());
                }
            });
        } else {
            popup_add_layout.setVisibility(View.GONE);
        }
        TextView popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                popup_list.requestFocus();
            }
        });
        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK hands the whole list, each item carrying its select flag, to onListSelect;
                // the caller reads the flags to learn the choice.
                alertDo.onListSelect(adapter.getItem());//通过这里从第一次点击后，开启对应的事件

                dlg.dismiss();
                popup_list.requestFocus();
            }
        });

        popup_list.setAdapter(adapter);
        popup_list.setDividerHeight(0);
        popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<AlertDataInfo> _Data = adapter.getItem();

                // Single-select toggles the tapped row and clears every other; multi-select
                // toggles the tapped row and stops. Example with rows 0-2 and row 0 selected:
                // single-select tap on 2 leaves only 2 selected; tapping 2 again leaves none.
                for (int riw = 0; riw < _Data.size(); riw++) {
                    AlertDataInfo _info = _Data.get(riw);
                    if (riw == position) {
                        _info.setIsSelect(!_info.getIsSelect());
                        if (!singleSelect) {
                            break;
                        }
                    } else if (singleSelect) {
                        _info.setIsSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

        // The edit icon swaps the select footer for the change-confirm footer and flags every item
        // as changed, which turns each row's select mark into a delete icon.
        ImageView popup_update_tv = layout.findViewById(R.id.popup_update_tv);
        popup_update_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_select_layout.setVisibility(View.GONE);
                popup_change_layout.setVisibility(View.VISIBLE);

                List<AlertDataInfo> _Data = adapter.getItem();

                for (int i = 0; i < _Data.size(); i++) {
                    _Data.get(i).setIsChange(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The change-confirm button reverses edit mode: select footer back, every item's change
        // flag cleared, rows redrawn with select marks.
        popup_ok_btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                popup_select_layout.setVisibility(View.VISIBLE);
                popup_change_layout.setVisibility(View.GONE);


                List<AlertDataInfo> _Data = adapter.getItem();
                for (int waa = 0; waa < _Data.size(); waa++) {

                    AlertDataInfo _info = _Data.get(waa);
                    _info.setIsChange(false);
                }

                adapter.notifyDataSetChanged();
            }
        });

        // Bottom-anchored with a fixed vertical offset of -1000 and no horizontal offset; this
        // window is not given an explicit size.
        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // The wrapper forwards every close to lDismiss when it is not null.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lDismiss != null) {
                    lDismiss.onDismiss(dialog);
                }

            }
        });

        // Shown before the callback is built; the callback keeps references to this adapter and
        // list and can still change them after the dialog closes.
        dlg.show();


        OnAlertListCallBack callBack = new OnAlertListCallBack() {
            @Override
            public void onAddDataInfoCallBack(AlertDataInfo data) {
                // Appends the item to the shared list and redraws; a null item is ignored.
                if (adapter != null && popup_list != null && data != null) {
                    List<AlertDataInfo> _Data = adapter.getItem();
                    _Data.add(data);

                    adapter.notifyDataSetChanged();
                    popup_list.setSelection(popup_list.getBottom());

                }
            }

            @Override
            public void onUpateDataInfoCallBack(AlertDataInfo olddata, AlertDataInfo newdata) {
            }

            @Override
            public void onRemoveDataInfoCallBack(AlertDataInfo data, int pos) {
                if (adapter != null && popup_list != null && data != null) {
                    List<AlertDataInfo> _Data = adapter.getItem();

                    // A valid row index removes that row; otherwise, pos -1 or an index past the
                    // end, the item is removed by equals(). Example with 3 rows: pos 1 removes the
                    // second row, pos 5 falls back to removing data itself.
                    if (pos != -1 && pos < _Data.size()) {

                        _Data.remove(pos);
                    } else {
                        _Data.remove(data);
                    }
                    adapter.notifyDataSetChanged();
                    popup_list.setSelection(popup_list.getBottom());
                }


            }
        };
        return callBack;

    }

    /**
     * List dialog with a name field whose hint is title. OK requires a non-empty name: it sends
     * the name to onEditTextBack, then the list to onListSelect, and closes. Row taps go to
     * onUpdateDataInfo, and the returned callback can append items or replace one.
     */
    public static OnAlertListCallBack showListAlert_AddCheck(final Context context, final String title, String addBtnTitle, final boolean singleSelect, final List<AlertDataInfo> items, final OnAlertListEvent alertDo, final DialogInterface.OnDismissListener lDismiss) {
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);

        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.alert_dialog_listview_addcheck, null);
        layout.setMinimumWidth(10000);
        final ListView popup_list = layout.findViewById(R.id.popup_list);
        final AlertListAdapter_AddCheck adapter = new AlertListAdapter_AddCheck(context, items);
        final EditText popup_name_edit = layout.findViewById(R.id.popup_name_edit);
        // title serves only as the field's hint; the title bar itself is always visible here.
        popup_name_edit.setHint(title);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);
        popup_title_layout.setVisibility(View.VISIBLE);

        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);


        if (!TextUtils.isEmpty(addBtnTitle)) {
            TextView popup_add_tv = layout.findViewById(R.id.popup_add_tv);
            popup_add_tv.setText(addBtnTitle);
            popup_add_layout.setVisibility(View.VISIBLE);
            popup_add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDo.onAddDataInfo(adapter.getItem());
                }
            });
        } else {
            popup_add_layout.setVisibility(View.GONE);
        }
        TextView popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                popup_list.requestFocus();
            }
        });
        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = popup_name_edit.getText().toString();
                // Order on OK: the typed name first, then the list, then close. With an empty name
                // nothing is sent and the dialog stays open.
                if (!TextUtils.isEmpty(string)) {
                    alertDo.onEditTextBack(string);
                    alertDo.onListSelect(adapter.getItem());//通过这里从第一次点击后，开启对应的事件
                    dlg.dismiss();
                    popup_list.requestFocus();
                }else {
                    // The empty-name warning is a custom-layout toast with the
                    // patrol_check_project_title text, centred vertically and shown for the long
                    // duration.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View layout = inflater.inflate(R.layout.activity_customer_toastbg,
                            (ViewGroup) popup_ok_btn.findViewById(R.id.toast_layout_root));

                    ImageView image = layout.findViewById(R.id.toast_image);
                    image.setImageResource(R.mipmap.game_refuse_msg_normal);
                    TextView text = layout.findViewById(R.id.toast_text);
                    text.setText(context.getString(R.string.patrol_check_project_title));
                    Toast toast = new Toast(context.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        popup_list.setAdapter(adapter);
        popup_list.setDividerHeight(0);
        popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Row taps do not toggle selection in this dialog; the tapped item goes to
                // onUpdateDataInfo, and the caller can replace it through onUpateDataInfoCallBack.
                List<AlertDataInfo> listItem = adapter.getItem();
                AlertDataInfo adi = listItem.get(position);
                if (adi != null) {
                    alertDo.onUpdateDataInfo(adi);//通过这里从第一次点击后，开启对应的事件
                }
            }
        });

        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = lp.y;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Height is capped at 500 pixels when the screen is at least that tall and there are more
        // than five items. Example: 6 items on a 1920-pixel screen give a 500-pixel window; 5
        // items keep wrap-content height.
        if (metrics.heightPixels >= 500 && items.size() > 5) {
            w.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, 500);
        } else {
            w.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lDismiss != null) {
                    lDismiss.onDismiss(dialog);
                }

            }
        });

        dlg.show();


        OnAlertListCallBack callBack = new OnAlertListCallBack() {
            @Override
            public void onAddDataInfoCallBack(AlertDataInfo data) {
                if (adapter != null && popup_list != null && data != null) {
                    List<AlertDataInfo> _Data = adapter.getItem();
                    _Data.add(data);

                    adapter.notifyDataSetChanged();
                    popup_list.setSelection(popup_list.getBottom());
                }
            }

            @Override
            public void onUpateDataInfoCallBack(AlertDataInfo olddata, AlertDataInfo newdata) {
                // Replacement removes the old item by equals() and appends the new one, so an
                // edited row moves to the end of the list.
                if (adapter != null && popup_list != null && olddata != null && newdata != null) {
                    List<AlertDataInfo> _Data = adapter.getItem();
                    _Data.remove(olddata);
                    _Data.add(newdata);
                    adapter.notifyDataSetChanged();
                    popup_list.setSelection(popup_list.getBottom());
                }


            }

            @Override
            public void onRemoveDataInfoCallBack(AlertDataInfo data, int pos) {

            }
        };
        return callBack;

    }

    /**
     * Walks group depth-first and gives each ImageView a handler that reports an index to
     * alertDo.onClick and closes dlg. Images are numbered in child order from position; position
     * is an int passed by value, so a nested group is numbered from the parent's current count and
     * does not advance the parent's counter. A null group is ignored.
     */
    private static void setImageViewClick(ViewGroup group, int position, final Dialog dlg, final OnAlertSelectId alertDo) {
        if (group == null) {
            return;
        }

        int j = group.getChildCount();
        for (int i = 0; i < j; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView _img = (ImageView) child;
                if (_img != null) {
                    // Copied into a final local so each handler keeps the index it was given while
                    // position moves on to the next image.
                    final int _posi = position;
                    _img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDo.onClick(_posi);
                            dlg.dismiss();
                        }
                    });
                    position++;
                }
            } else if (child instanceof ViewGroup) {
                setImageViewClick((ViewGroup) child, position, dlg, alertDo);
            }
        }
    }


    /**
     * Bottom sheet built from any layout resource whose root is a LinearLayout; a different root
     * type throws ClassCastException at the cast. There is no finishing-Activity check.
     */
    public static Dialog showAlert(final Context context, int layoutid, final OnAlertSelectId alertDo) {
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(layoutid, null);
        if (layout == null) {
            return null;
        }
        layout.setMinimumWidth(10000);//调整dialog背景大小
        // Image views inside the layout are numbered from 0 in tree order, and each click reports
        // its number and closes the sheet.
        setImageViewClick(layout, 0, dlg, alertDo);



        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    /**
     * Bottom action menu: title, items, exit label, cancel label and isExitItems go to
     * AlertAdapter, and each row tap reports an index and closes the dialog.
     */
    public static Dialog showAlert(final Context context, final String title, final String[] items, String exit, String cancel, final OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener, boolean isExitItems) {
        // A null or empty cancel label falls back to the app_cancel string, so this menu always
        // passes a cancel label to the adapter.
        if (TextUtils.isEmpty(cancel)) {
            cancel = context.getString(R.string.app_cancel);
        }
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);
        RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.alert_dialog_menu_layout, null);
        layout.setMinimumWidth(10000);//调整dialog背景大小
        final ListView list = layout.findViewById(R.id.content_list);
        final AlertAdapter adapter = new AlertAdapter(context, title, items, exit, cancel, isExitItems);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        // Worked example of the index shift: with a title, tapping row 3 reports 2, and tapping
        // row 0 fails the non-negative test and reports 0. Without a title (null or empty) row n
        // reports n.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //arg2-1是因为在显示的时候为了用空格处理了标题栏，实际数据还是之前的数据
                if (title != null && !title.equals("") && arg2 - 1 >= 0) {
                    alertDo.onClick(arg2 - 1);
                    dlg.dismiss();
                    list.requestFocus();
                } else {
                    alertDo.onClick(arg2);
                    dlg.dismiss();
                    list.requestFocus();
                }
            }
        });

        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        // The cancel listener is set only when given, and hears back presses and outside touches.
        if (null != cancelListener) {
            dlg.setOnCancelListener(cancelListener);
        }
        //初始化结束
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        // Sized after show: full width (FILL_PARENT is the older name of MATCH_PARENT) with height
        // wrapping the content.
        dlg.show();
        if (w != null) {
            w.setLayout(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        return dlg;
    }


    public static Dialog showAlert2(final Context context, final String title, final String[] items, String exit, final OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener, boolean isExitItems) {
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);
        View layout = View.inflate(context, R.layout.alert_dialog_menu_layout, null);
        layout.setMinimumWidth(10000);//调整dialog背景大小
        final ListView list = layout.findViewById(R.id.content_list);
        // Same menu as the full showAlert, but the adapter gets a null cancel label, and no
        // setLayout follows show, so the window keeps the size the style gives it.
        final AlertAdapter adapter = new AlertAdapter(context, title, items, exit, null, isExitItems);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //arg2-1是因为在显示的时候为了用空格处理了标题栏，实际数据还是之前的数据
                if(title!=null&& !title.equals("")&& arg2 -1>=0){
                    alertDo.onClick(arg2 - 1);
                    dlg.dismiss();
                    list.requestFocus();
                }else {
                    alertDo.onClick(arg2);
                    dlg.dismiss();
                    list.requestFocus();
                }
            }
        });

        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        if (null != cancelListener) {
            dlg.setOnCancelListener(cancelListener);
        }
        //初始化结束
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * ParamMenu counterpart of showListAlert, shown in a drag-reorderable CanDragListView while
     * the plain list is hidden. Selection, edit mode and add/remove work as there and write into
     * the caller's items list; dragging reorders that same list. Touching outside does not close
     * it.
     */
    public static OnParamMenutListCallBack showParamListAlert(Context context, String title, String addBtnTitle, final boolean singleSelect, final List<ParamMenu> items, final OnParamMenuListEvent alertDo, final DialogInterface.OnDismissListener lDismiss) {
        final Dialog dlg = new Dialog(context, R.style.SUNdialog);

        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.alert_dialog_listview, null);
        layout.setMinimumWidth(10000);
        ListView popup_list = layout.findViewById(R.id.popup_list);
        popup_list.setVisibility(View.GONE);

        CanDragListView lv_canDrap_param = layout.findViewById(R.id.lv_canDrap_param);

        lv_canDrap_param.setVisibility(View.VISIBLE);

        final class AlertListAdapter_two extends BaseAdapter {
            private Context context;
            private List<ParamMenu> mData;

            public AlertListAdapter_two(Context context, List<ParamMenu> Data) {
                this.context = context;
                mData = Data;
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public Object getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ListViewHolder holder;
                if (convertView == null) {
                    holder = new ListViewHolder();
                    convertView = View.inflate(this.context, R.layout.alert_dialog_listview_item, null);
                    holder.contactitem_select = convertView.findViewById(R.id.contactitem_select);
                    holder.paramItem_tv_paramName = convertView.findViewById(R.id.contactitem_name_lab);
                    holder.paramItem_tv_paramNo = convertView.findViewById(R.id.contactitem_rem_lab);
                    holder.contactitem_delete = convertView.findViewById(R.id.contactitem_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (ListViewHolder) convertView.getTag();
                }
                final ParamMenu _paramInfo = mData.get(position);
                // Each row shows the parameter number in the remark slot and the name in the name
                // slot, with the select and delete marks handled as in showListAlert.
                holder.contactitem_select.setSelected(_paramInfo.isSelected());
                holder.paramItem_tv_paramNo.setText(_paramInfo.getPARAM_NO());
                holder.paramItem_tv_paramName.setText(_paramInfo.getPARAM_NAME());
                holder.contactitem_delete.setTag(Integer.valueOf(position));
                holder.contactitem_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int _pos = -1;
                        if (arg0.getTag() instanceof Integer) {
                            _pos = Integer.parseInt(arg0.getTag().toString());
                        }
                        alertDo.onRemoveDataInfo(_paramInfo, _pos);
                    }
                });
                if (_paramInfo.isChanged()) {
                    holder.contactitem_delete.setVisibility(View.VISIBLE);
                    holder.contactitem_select.setVisibility(View.GONE);
                } else {
                    holder.contactitem_delete.setVisibility(View.GONE);
                    holder.contactitem_select.setVisibility(View.VISIBLE);
                }
                return convertView;
            }

            public List<ParamMenu> getItem() {
                return mData;
            }

            class ListViewHolder {
                ImageView contactitem_select;
                TextView paramItem_tv_paramName;
                TextView paramItem_tv_paramNo;
                ImageView contactitem_delete;
            }
        }

        final AlertListAdapter_two adapter = new AlertListAdapter_two(context, items);
        LinearLayout popup_title_layout = layout.findViewById(R.id.popup_title_layout);

        if (!TextUtils.isEmpty(title)) {
            TextView popup_title_tv = layout.findViewById(R.id.popup_title_tv);
            popup_title_tv.setText(title);
            popup_title_layout.setVisibility(View.VISIBLE);
        } else {
            popup_title_layout.setVisibility(View.GONE);
        }
        final LinearLayout popup_change_layout = layout.findViewById(R.id.popup_change_layout);
        TextView popup_ok_btn_change = layout.findViewById(R.id.popup_ok_btn_change);

        final LinearLayout popup_select_layout = layout.findViewById(R.id.popup_select_layout);

        LinearLayout popup_add_layout = layout.findViewById(R.id.popup_add_layout);


        if (!TextUtils.isEmpty(addBtnTitle)) {
            TextView popup_add_tv = layout.findViewById(R.id.popup_add_tv);
            popup_add_tv.setText(addBtnTitle);
            popup_add_layout.setVisibility(View.VISIBLE);
            popup_add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDo.onAddDataInfo(adapter.getItem());
                }
            });
        } else {
            popup_add_layout.setVisibility(View.GONE);
        }
        TextView popup_cancle_btn = layout.findViewById(R.id.popup_cancle_btn);
        popup_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                lv_canDrap_param.requestFocus();
            }
        });
        TextView popup_ok_btn = layout.findViewById(R.id.popup_ok_btn);
        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDo.onListSelect(adapter.getItem());//通过这里从第一次点击后，开启对应的事件

                dlg.dismiss();
                lv_canDrap_param.requestFocus();
            }
        });

        // The drag-capable list gets the adapter; the plain popup_list stays hidden and takes no
        // part.
        lv_canDrap_param.setAdapter(adapter);
        lv_canDrap_param.setDividerHeight(0);
        lv_canDrap_param.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<ParamMenu> _Data = adapter.getItem();

                for (int riw = 0; riw < _Data.size(); riw++) {
                    ParamMenu _paramInfo = _Data.get(riw);
                    if (riw == position) {
                        _paramInfo.setSelected(!_paramInfo.isSelected());
                        if (!singleSelect) {
                            break;
                        }
                    } else if (singleSelect) {
                        _paramInfo.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        ImageView popup_update_tv = layout.findViewById(R.id.popup_update_tv);
        popup_update_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_select_layout.setVisibility(View.GONE);
                popup_change_layout.setVisibility(View.VISIBLE);

                List<ParamMenu> _Data = adapter.getItem();

                for (int i = 0; i < _Data.size(); i++) {
                    _Data.get(i).setChanged(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        popup_ok_btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                popup_select_layout.setVisibility(View.VISIBLE);
                popup_change_layout.setVisibility(View.GONE);


                List<ParamMenu> _Data = adapter.getItem();
                for (int waa = 0; waa < _Data.size(); waa++) {

                    ParamMenu _info = _Data.get(waa);
                    _info.setChanged(false);
                }

                adapter.notifyDataSetChanged();
            }
        });

        Window w = dlg.getWindow();
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);
        //设置窗口高度为包含内容的高度
        dlg.setContentView(layout);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lDismiss != null) {
                    lDismiss.onDismiss(dialog);
                }

            }
        });

        dlg.show();
        /******
         * 设置拖拽
         *************/
        lv_canDrap_param.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Moves the dragged item from index from to index to by adjacent swaps, shifting
                // the rows in between by one. Example: [A,B,C,D] from 0 to 2 swaps (0,1) then
                // (1,2), giving [B,C,A,D]. The swaps act on items, the list the adapter also
                // holds.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(items, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(items, i, i - 1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


        // Returned so the caller can add or remove parameters in the shown list after the dialog
        // opens; the list-view and adapter references stay valid after it closes.
        OnParamMenutListCallBack callBack = new OnParamMenutListCallBack() {
            @Override
            public void onAddDataInfoCallBack(ParamMenu data) {
                if (adapter != null && lv_canDrap_param != null && data != null) {
                    List<ParamMenu> _Data = adapter.getItem();
                    _Data.add(data);

                    adapter.notifyDataSetChanged();
                    lv_canDrap_param.setSelection(lv_canDrap_param.getBottom());

                }
            }

            @Override
            public void onUpateDataInfoCallBack(ParamMenu olddata, ParamMenu newdata) {
            }

            @Override
            public void onRemoveDataInfoCallBack(ParamMenu data, int pos) {
                if (adapter != null && lv_canDrap_param != null && data != null) {
                    List<ParamMenu> _Data = adapter.getItem();

                    // Same removal rule as showListAlert: a valid index removes by position,
                    // anything else removes by equals().
                    if (pos != -1 && pos < _Data.size()) {

                        _Data.remove(pos);
                    } else {
                        _Data.remove(data);
                    }
                    adapter.notifyDataSetChanged();
                    lv_canDrap_param.setSelection(lv_canDrap_param.getBottom());
                }


            }
        };
        return callBack;

    }

    /**
     * Answers from customPrivacyDialog: onAgree for OK, onDisagree for cancel, each called before
     * the dialog closes.
     */
    public interface PrivacySelectedCallback {
        void onAgree();
        void onDisagree();
    }

    /**
     * Answers from customReportDialog's buttons: onCancel for cancel, onReport for OK.
     */
    public interface CommonReportCallback{
        void onCancel();
        void onReport();
    }


    /**
     * Events from showListAlert and showListAlert_AddCheck: onListSelect gets the whole list on
     * OK, onAddDataInfo gets it when the add row is tapped, onRemoveDataInfo the item and row
     * index (or -1) from a delete icon, onUpdateDataInfo a tapped row in the add-check dialog, and
     * onEditTextBack the typed name there.
     */
    public interface OnAlertListEvent {
        void onListSelect(List<AlertDataInfo> _Data);

        void onAddDataInfo(List<AlertDataInfo> _Data);

        void onRemoveDataInfo(AlertDataInfo data, int pos);

        void onUpdateDataInfo(AlertDataInfo data);

        void onEditTextBack(String editText);
    }

    /**
     * ParamMenu events from showParamListAlert, which calls onListSelect on OK, onAddDataInfo from
     * the add row and onRemoveDataInfo from a delete icon.
     */
    public interface OnParamMenuListEvent {
        void onListSelect(List<ParamMenu> _Data);

        void onAddDataInfo(List<ParamMenu> _Data);

        void onRemoveDataInfo(ParamMenu data, int pos);

        void onUpdateDataInfo(ParamMenu data);

        void onEditTextBack(String editText);
    }

    /**
     * Called by paramEditDialog's OK: paramType is the 1-based spinner choice, and paramNo and
     * paramName arrive trimmed.
     */
    public interface EditParamDialog {
        void EditParam(String paramNo, String paramName, int paramType);
    }


    /**
     * Returned by showListAlert and showListAlert_AddCheck so the caller can push added, replaced
     * or removed items into the list that dialog is showing.
     */
    public interface OnAlertListCallBack {

        void onAddDataInfoCallBack(AlertDataInfo data);

        void onUpateDataInfoCallBack(AlertDataInfo olddata, AlertDataInfo newdata);

        void onRemoveDataInfoCallBack(AlertDataInfo data, int pos);
    }

    /**
     * Declares the same three AlertDataInfo methods as OnAlertListCallBack.
     */
    public interface OnAlertParamMenuListCallBack {

        void onAddDataInfoCallBack(AlertDataInfo data);

        void onUpateDataInfoCallBack(AlertDataInfo olddata, AlertDataInfo newdata);

        void onRemoveDataInfoCallBack(AlertDataInfo data, int pos);
    }


    /**
     * ParamMenu form of the list callback, returned by showParamListAlert.
     */
    public interface OnParamMenutListCallBack {

        void onAddDataInfoCallBack(ParamMenu data);

        void onUpateDataInfoCallBack(ParamMenu olddata, ParamMenu newdata);

        void onRemoveDataInfoCallBack(ParamMenu data, int pos);
    }

    /**
     * Receives the chosen menu row or image index, already shifted for a title row in the menu
     * dialogs.
     */
    public interface OnAlertSelectId {
        void onClick(int arg2);
    }

    /**
     * Receives the text from an input dialog's OK: trimmed input in customerDialog and
     * customerDialogExt, and in the stepper the trimmed quantity, or "0" when the field is empty.
     */
    public interface NotifityDialog {
        void patrol_Selection_show(String addBtnTitle);
    }
    /**
     * Called by customerDialogExt's cancel button just before it closes the dialog.
     */
    public interface NotifityCancelListener {
        void NotifityCancel();
    }


}
