/*
 * Implements a title bar that shows a title text, a loading spinner, a refresh icon and an
 * optional dropdown arrow that opens a popup list. Clicking the bar while the refresh icon shows
 * starts a reconnect chain: connect, log in to the first server, parse its reply into the shared
 * company info, optionally fetch rights, then log in to the second server. Each step's callback
 * starts the next step, and any error ends in the failure state. The application object holds the
 * throttle and login timestamps shared by all instances. The start, success and failure states are
 * copied onto the title views of other activities that the application tracks.
 */
package com.eldedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.DropdownMenuAdapter;
import com.eldedex.app.SunApplication;
import com.eldedex.app.SunHandler;
import com.eldedex.common.VersionType;
import com.eldedex.sungate.NetData_New;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

public class TitleTextView extends LinearLayout {
    private Context context;
    private String titletext;
    private ImageView nw_btn;
    private TextView nw_detail;
    private ProgressBar nw_prog;
    /**
     * Notified only after a successful second login whose result is 1 or 2.
     */
    private TitleTextViewCallBack mCallback = null;

    /**
     * Defaults to true. When false, ShowReConnectBar returns at once, and other instances skip
     * this view when they copy their reconnect state.
     */
    private boolean isShowReConnectBar = true;
    /**
     * Stays null in edit mode, which turns ShowReConnectBar and both state-copying methods into
     * no-ops.
     */
    private SunApplication SunCompData;

    // dropdownMenu下拉部分
    private boolean isShowDropdownMenu = false;
    /**
     * Full-screen popup holding the inflated dropdown layout: a list plus a mask behind it that
     * dismisses the popup when tapped.
     */
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private DropdownMenuAdapter mDropdownAdapter;
    /**
     * Caller's item listener; the list's own listener calls it first and then dismisses the popup.
     */
    private AdapterView.OnItemClickListener mDropdownClickListener;
    private ImageView mIconView;

    public TitleTextView(Context context) {
        super(context, null, 0);
        createCtrls(context, null);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        createCtrls(context, attrs);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createCtrls(context, attrs);
    }

    /**
     * Children are added in the order spinner, title text, dropdown arrow (added inside
     * initDropDownMenuView), refresh icon. A LinearLayout defaults to horizontal, so they appear
     * left to right in that order. Resource lookups are skipped in edit mode so the layout preview
     * can still render.
     */
    private void createCtrls(Context context, AttributeSet attrs) {
        // 菊花
        LinearLayout.LayoutParams nw_protLp = new LinearLayout.LayoutParams(30, 30);
        nw_protLp.gravity = Gravity.CENTER;
        nw_prog = new ProgressBar(context);
        nw_prog.setLayoutParams(nw_protLp);

        // 判断是否在设计器中显示
        if (!isInEditMode()) {
            nw_prog.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.shake_viewer_progressbar));// drawable.shake_viewer_progressbar
        }

        nw_prog.setVisibility(GONE);
        addView(nw_prog);

        // 文字
        LinearLayout.LayoutParams nw_detailLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nw_detailLp.gravity = Gravity.CENTER;
        nw_detail = new TextView(context);
        nw_detail.setLayoutParams(nw_detailLp);
        nw_detail.setPadding(10, 0, 10, 0);
        nw_detail.setClickable(false);
        nw_detail.setFocusable(false);
        nw_detail.setFocusableInTouchMode(false);

        // 判断是否在设计器中显示
        if (!isInEditMode()) {
            // getDimensionPixelSize already returns pixels, so the size is set with
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            nw_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.TitleTextSize));
            nw_detail.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        addView(nw_detail);

        initDropDownMenuView(context);

        // 图标
        LinearLayout.LayoutParams nw_btnLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nw_btnLp.gravity = Gravity.CENTER;
        nw_btn = new ImageView(context);
        nw_btn.setLayoutParams(nw_btnLp);
        nw_btn.setVisibility(GONE);

        // 判断是否在设计器中显示
        if (!isInEditMode()) {
            nw_btn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_refresh));
        }

        addView(nw_btn);

        // 读取自定义属性
        if (attrs != null) {
            // Attributes are read only after every child exists, because the setters called here
            // write to the text view, the spinner and the dropdown arrow.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleTextView);
            // 标题文字
            if (ta.hasValue(2)) {
                // An empty or missing title is ignored, so titletext stays null and the failure
                // text is shown without a title prefix.
                CharSequence chars = ta.getText(2);
                if (chars != null)
                    if (chars.length() > 0)
                        setTitleText(chars.toString());
            }
            // 菊花显示状态
            if (ta.hasValue(0)) {
                // "visible", "invisible", "gone"
                int enumValue = ta.getInt(0, 0);
                // Values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE. Any other value leaves the
                // spinner GONE, as set earlier.
                switch (enumValue) {
                    case 0:
                        setTitle_ProgressBarVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setTitle_ProgressBarVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setTitle_ProgressBarVisibility(View.GONE);
                        break;
                }
            }
            // 是否显示下拉菜单
            if (ta.hasValue(1)) {
                boolean isShow = ta.getBoolean(1, false);
                setIsShowDropdownMen(isShow);
            }
            ta.recycle();
        }
        this.context = context;

        if (!this.isInEditMode()) {
            SunCompData = (SunApplication) context.getApplicationContext();
            // If the refresh icon shows, the last reconnect failed, so a click retries with
            // IsCheckConnect false. That skips the is-connected check but keeps the 3 second
            // throttle. Otherwise the click toggles the dropdown only when the arrow is visible.
            // During a reconnect the bar is made unclickable, so clicks are ignored.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nw_btn.getVisibility() == VISIBLE)
                        ShowReConnectBar(false);
                    else if (mIconView.getVisibility() == VISIBLE) {
                        setDropdownOnClickListener();
                    }
                }
            });
        }
    }

    /**
     * 初始化下拉菜单和按钮
     *
     */
    private void initDropDownMenuView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the inflated view belongs only to the popup and is not added
        // to this layout.
        View popupWindow = layoutInflater.inflate(R.layout.dropdown_layout, (ViewGroup) this.getParent(), false);
        mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);

        // Placeholder adapter with a single "Empty" entry, used until setDropdownAdapter replaces
        // it.
        mDropdownAdapter = new DropdownMenuAdapter(context, Collections.singletonList("Empty"), "");
        mListView = popupWindow.findViewById(R.id.dropdown_lv);
        // The list starts GONE. showMenu makes it visible when its animation ends, and dismissing
        // the popup hides it again.
        mListView.setVisibility(GONE);
        mListView.setAdapter(mDropdownAdapter);
        RelativeLayout mShadowLayout = popupWindow.findViewById(R.id.dropdown_mask);
        mShadowLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // popupwindow里的listview的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDropdownClickListener != null)
                    mDropdownClickListener.onItemClick(parent, view, position, id);

                mPopupWindow.dismiss();
            }
        });

        mIconView = new ImageView(context);
        LinearLayout.LayoutParams iconViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconViewLp.gravity = Gravity.CENTER;
        mIconView.setLayoutParams(iconViewLp);
        mIconView.setPadding(0, 12, 0, 12);
        mIconView.setVisibility(GONE);
        mIconView.setImageResource(R.mipmap.icon_dropdown_down);
        addView(mIconView);

        // Runs on every dismissal, whether from the mask, an item tap or an outside touch. It
        // resets the arrow icon and hides the list so the next open starts from the same state.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIconView.setImageResource(R.mipmap.icon_dropdown_down);
                mListView.setVisibility(GONE);
            }
        });
    }

    /**
     * 切换下拉菜单的显示与隐藏
     *
     */
    private void setDropdownOnClickListener() {
        // Toggles the popup. Opening anchors it below this bar, starts the slide-in and flips the
        // arrow icon to point up.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mIconView.setImageResource(R.mipmap.icon_dropdown_down);
            mListView.setVisibility(GONE);
        } else {
            mPopupWindow.showAsDropDown(this);
            mPopupWindow.setOutsideTouchable(true);
            showMenu();
            mIconView.setImageResource(R.mipmap.icon_dropdown_up);
        }
    }

    /**
     * 显示弹出菜单
     */
    private void showMenu() {
        // Moves the list's translationY from -100 px to 0 over 350 ms. The list becomes visible
        // when the animator set reports its end.
        final float distance = -100;
        ObjectAnimator listviewY = ObjectAnimator.ofFloat(mListView, "translationY", distance, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(listviewY);
        animatorSet.setDuration(350);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces the adapter on the popup's list, so new items appear the next time the menu opens.
     */
    public void setDropdownAdapter(DropdownMenuAdapter adapter) {
        ListView mListView = this.mListView;
        this.mDropdownAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setOnDropdownClickListener(final AdapterView.OnItemClickListener listener) {
        mDropdownClickListener = listener;
    }

    public boolean getIsShowDropdownMenu() {
        return this.isShowDropdownMenu;
    }

    /**
     * Also shows or hides the arrow. The click handler tests the arrow's visibility, not this
     * flag, to decide whether to toggle the menu.
     */
    public void setIsShowDropdownMen(boolean isShowDropdownMenu) {
        this.isShowDropdownMenu = isShowDropdownMenu;
        mIconView.setVisibility(isShowDropdownMenu ? VISIBLE : GONE);
    }

    public String getTitleText() {
        return titletext;
    }

    public void setTitleText(String s) {
        titletext = s;
        nw_detail.setText(s);
    }

    /**
     * vb is one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTitle_ProgressBarVisibility(int vb) {
        nw_prog.setVisibility(vb);
    }

    public boolean getIsShowReConnectBar() {
        return this.isShowReConnectBar;
    }

    public void setIsShowReConnectBar(boolean isShowReConnectBar) {
        this.isShowReConnectBar = isShowReConnectBar;
    }

    public void setTitleTextViewCallBack(TitleTextViewCallBack CallBack) {
        this.mCallback = CallBack;
    }

    // 显示重连工具条---底层判断如果网络是正常，则不会显示，反之如有错误消息，则会显示--注意此方法在连接消息错误会回调网通相关函数
    public void ShowReConnectBar(boolean IsCheckConnect) {
        if (SunCompData == null || isShowReConnectBar != true)
            return;

        if (SunCompData.mainTopView == null)
            return;

        Date nowDate = new Date(System.currentTimeMillis());
        if (nowDate.getTime() - SunCompData.getLastTitleViewChkConnectTime() <= 3000)
            return;// 连续不可以超过3秒

        // Returns without updating the timestamp, so an already connected state does not start the
        // 3 second wait.
        if (IsCheckConnect == true && SunCompData.Pub_SunGate.IsConnected() == true)
            return;

        SunCompData.setLastTitleViewChkConnectTime();
        DoConnectServer();
    }

    /**
     * Shows the spinner and copies that state to the top activity, then connects. On success it
     * moves to the first login; on error it goes to DoConnectError.
     */
    private void DoConnectServer() {
        ShowConnectBefore(true);// 连接前期---有菊花

        // Connect
        SunHandler.ConnectToServer(SunCompData, new SunHandler.ServerCallBack_Connect() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                DoConnectError();
            }

            @Override
            public void onExec_ConnectComplete() {
                // 此时只是 服务器连接上,不代表接下来的语句可以执行--连接后根据接口处理接下来的语句
                DoLoginAttnServer();
            }
        });
    }

    /**
     * Logs in with the company number, department and user id stored in the shared company info.
     * Success means the server was reached and its reply carries the status string.
     */
    private void DoLoginAttnServer() {
        SunHandler.LoginAttnServer(SunCompData, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getDep(), SunCompData.Pub_CompInfo.getSysUserId(), false, false,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoConnectError();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

                        // 取得主机---此时已经是到达服务器
                        String ResultExpired = AData.ToSendHost.trim();// Expire_Tag_ServerVersion_MemberNo_ErpType
                        if (!TextUtils.isEmpty(ResultExpired)) {
                            String[] listStr = ResultExpired.split("#;");

                            // 过期资讯依序为TAG,日期,云版本,会员编号,ERP类型,公司编号,是否开通云服务,使用者账号
                            int _ExpiredTag = 0;

                            if (listStr.length > 0 && !TextUtils.isEmpty(listStr[0])) {
                                try {
                                    _ExpiredTag = Integer.valueOf(listStr[0]);// Tag
                                } catch (Exception ex) {
                                    _ExpiredTag = 0;
                                }

                                SunCompData.Pub_CompInfo.setExpiredTag(_ExpiredTag);
                            }
                            if (listStr.length > 1 && !TextUtils.isEmpty(listStr[1])) {
                                SunCompData.Pub_CompInfo.setExpired_Date(listStr[1]);// 过期日期
                            }
                            if (listStr.length > 2 && !TextUtils.isEmpty(listStr[2])) {
                                try {
                                    VersionType.ServerVersion = Integer.valueOf(listStr[2]);// 服务器的版本号
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (listStr.length > 3 && !TextUtils.isEmpty(listStr[3])) {// 会员编号
                                SunCompData.Pub_CompInfo.setMemberNo(listStr[3]);
                                // The user-defined member number is filled from the server value
                                // only while it is still empty, so a value already set is kept.
                                if (TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo_UsrDef()))
                                    SunCompData.Pub_CompInfo.setMemberNo_UsrDef(listStr[3]);
                            }
                            if (listStr.length > 4 && !TextUtils.isEmpty(listStr[4])) {
                                try {
                                    SunCompData.Pub_CompInfo.setErpType(Integer.valueOf(listStr[4]));// ERP类型
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (listStr.length > 5 && !TextUtils.isEmpty(listStr[5])) {
                                SunCompData.Pub_CompInfo.setCompNo(listStr[5]);
                            }
                            if (listStr.length > 6 && !TextUtils.isEmpty(listStr[6])) {
                                // 是否开通云服务
                                SunCompData.Pub_CompInfo.setEnableCloudERP(listStr[6].equals("T"));
                            }
                            if (listStr.length > 7 && !TextUtils.isEmpty(listStr[7])) {// 使用者账号
                                SunCompData.Pub_CompInfo.setSysUserId(listStr[7]);
                            }
                        }

                        // 判断是否需要获取功能权限
                        Date nowDate = new Date(System.currentTimeMillis());
                        // 2小时
                        long intervalTime = 2 * 3600 * 1000;
                        if (nowDate.getTime() - SunCompData.getChkReConnectDoLogin_DD() > intervalTime)
                            DoAttn_getPswd_ModInfo();
                        else
                            DoLoginErpServer();
                    }
                });
    }

    private void DoAttn_getPswd_ModInfo() {
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getPswd_ModInfo", null, new SunHandler.ServerCallBack_RecvData() {
            // Field of this anonymous callback, reset on every success so a previous result cannot
            // carry over.
            boolean CallOK = false;

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                DoConnectError();
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                // A null JSON object, or a rights setter that returns false, is treated like a
                // network error.
                CallOK = false;
                if (JsonObj != null) { // 正常接收
                    CallOK = SunCompData.setSunRightInfoByJosn(ProcName, JsonObj);
                }

                if (CallOK == true)
                    DoLoginErpServer();
                else
                    DoConnectError();
            }
        });
    }

    private void DoLoginErpServer() {
        SunHandler.LoginErpServer(SunCompData, SunCompData.Pub_CompInfo.getUserPassWord(), SunCompData.Pub_CompInfo.getPhone(), true, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    int tmpSetResult = 0;
                    boolean CallOK = false;

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoConnectError();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        // The login id is read from the reply's file name field and passed to the
                        // company-info setter.
                        String LoginId = AData.SendFileName.trim();
                        tmpSetResult = 0;
                        CallOK = false;
                        if (JsonObj != null) { // 正常接收
                            tmpSetResult = SunCompData.setSunCompInfoByJosn(LoginId, ProcName, JsonObj);
                            // Any non-zero result from the setter counts as success.
                            CallOK = (tmpSetResult == 0 ? false : true);
                        }

                        if (CallOK == true) {
                            // 重新设置后台省电状态---调用Attn
                            SunHandler.AttnChangeBackgroundState(SunCompData, SunCompData.getChkBackGroundState(), SunCompData.getPushClientId(), new SunHandler.ServerCallBack_RecvData() {

                                @Override
                                public void onExec_Error(int ErrorCode, String ErrorStr) {
                                }

                                @Override
                                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                                }
                            });

                            ShowConnectAfter_IsSuccess(true);
                            // Only results 1 and 2 update the login timestamp, save the company
                            // info and notify the callback. Other non-zero results just show
                            // success.
                            if (tmpSetResult == 1 || tmpSetResult == 2) {
                                SunCompData.setChkReConnectDoLogin_DD();
                                SunCompData.SaveCompInfo(0);// 保存有效的Tag

                                if (mCallback != null)
                                    mCallback.TitleTextViewConnectSuccessAfter();
                            }
                        } else
                            DoConnectError();
                    }
                });
    }

    /**
     * Disconnects the gateway first, then shows the failure state and copies it to the other
     * tracked title views.
     */
    private void DoConnectError() {
        SunCompData.Pub_SunGate.Disconnect();
        ShowConnectAfter_IsFailed(true);
    }

    // 重连省电------开始---为菊花状态
    void ShowConnectBefore(boolean IsSlefCall) {
        nw_detail.setText(context.getString(R.string.app_reconnect_network));
        nw_prog.setVisibility(View.VISIBLE);
        nw_btn.setVisibility(View.GONE);
        this.setClickable(false);
        this.invalidate();

        if (IsSlefCall == true)
            showReConnectInfoTitleView();
    }

    // 重连失败
    public void ShowConnectAfter_IsFailed(boolean IsSlefCall) {
        nw_prog.setVisibility(View.GONE);
        nw_btn.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(titletext))
            nw_detail.setText(context.getString(R.string.app_error_no_network));
        else
            nw_detail.setText(String.format("%1$s %2$s", titletext, context.getString(R.string.app_error_no_network)));
        this.setClickable(true);
        this.invalidate();

        if (IsSlefCall == true)
            hideReConnectInfoTitleView(true);
    }

    // 重连成功
    public void ShowConnectAfter_IsSuccess(boolean IsSlefCall) {
        nw_prog.setVisibility(View.GONE);
        nw_btn.setVisibility(View.GONE);
        nw_detail.setText(titletext);
        this.setClickable(true);
        this.invalidate();

        if (IsSlefCall == true)
            hideReConnectInfoTitleView(false);
    }

    // 传出去给下层用
    public interface TitleTextViewCallBack {
        void TitleTextViewConnectSuccessAfter();
    }

    // #region 集中抽象处理

    // 顯示线程的最后一个页面
    private void showReConnectInfoTitleView() {
        if (SunCompData == null)
            return;

        int iCount = SunCompData.Pub_Handler.getHandlerActivityList().size();
        if (iCount > 0) {
            Activity act = SunCompData.Pub_Handler.getHandlerActivityList().get(iCount - 1);

            if (act != null) {
                TitleTextView titleTextView = act.findViewById(R.id.title_textView);

                if (titleTextView != null) {
                    if (titleTextView.getIsShowReConnectBar() == true && titleTextView != this) {
                        titleTextView.ShowConnectBefore(false);// 更新成重连网络
                    }
                }
            }
        }
    }

    // 通知其它所有页面，采用Title
    public void hideReConnectInfoTitleView(boolean IsHideConnectFaile) {
        if (SunCompData == null)
            return;

        Activity act;
        TitleTextView titleTextView;

        int iCount = SunCompData.Pub_Handler.getHandlerActivityList().size();
        if (iCount <= 0)
            return;

        for (int i = iCount - 1; i >= 0; i--) {
            act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);

            if (act != null) {
                titleTextView = act.findViewById(R.id.title_textView);

                if (titleTextView != null) {
                    if (titleTextView.getIsShowReConnectBar() == true && titleTextView != this) {
                        if (IsHideConnectFaile) // 连线失败
                            titleTextView.ShowConnectAfter_IsFailed(false);
                        else
                            // 连线正常
                            titleTextView.ShowConnectAfter_IsSuccess(false);
                    }
                }
            }
        }
    }

    // #endregion
}
