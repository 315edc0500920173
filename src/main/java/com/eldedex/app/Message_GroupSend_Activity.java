/*
 * Composes a message with a title and content, lets the user pick recipients on another screen,
 * and submits the message to the server. The picker returns three maps (colleagues, departments,
 * groups) through onActivityResult; these replace the fields, and showScoreTip renders them into
 * the recipient label. The send button runs WriteGroupMsgInfo, which needs the label, title and
 * content to be non-empty. It joins each map's BIL_NO values into a comma-terminated list and
 * posts them as JSON with the sender's ids. A progress dialog covers the call and closes on error
 * or after a 10-second fallback on mHandler; on success a second dialog shows, and one second
 * later Message_Notify_Activity opens.
 */
package com.eldedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.ConstantUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SerializableMap;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.data.UserInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Message_GroupSend_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the contact picker. Only results carrying this code are read as recipient
     * maps.
     */
    private static final int RESULT_CODE = 51002;
    private LoadingViewUtils viewUtils;

    private SunImageButton BackBtn = null;
    private SunImageButton submitMsg = null;

    private TitleTextView title_textView = null;
    private ClickableEditText et_groupmsg_title = null;
    private ClickableEditText et_groupmsg_content = null;

    private LinearLayout ll_take_photograph = null;
    private LinearLayout ll_record_voice = null;
    private LinearLayout ll_add_attachment = null;

	private LinearLayout getman_linear =null;
	private TextView getman_list_lab = null;

    /**
     * Selected recipients as returned by the picker, and every reader casts the values to
     * UserInfo. Each picker result replaces the maps whole rather than merging into them.
     */
    private Map<String, Object> colleaguesMap = new HashMap<>();
    private Map<String, Object> departmentMap = new HashMap<>();
    private Map<String, Object> groupMap = new HashMap<>();

    /**
     * Created in onCreate on the main thread. It runs the dialog timeout and the delayed
     * navigation, and onDestroy clears it.
     */
    private Handler mHandler = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_groupsend);
        viewUtils = new LoadingViewUtils(this);
        mHandler = new Handler();
		initView();
	}

	private void initView() {
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.message_add_new_message));

		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(this.getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(this);

        submitMsg = findViewById(R.id.title_setupbtn);
        submitMsg.setText(this.getString(R.string.ework_send));
        submitMsg.setVisibility(View.VISIBLE);
        submitMsg.setOnClickListener(this);

		getman_linear = findViewById(R.id.getman_linear);
		getman_linear.setOnClickListener(this);
		getman_list_lab = findViewById(R.id.getman_list_lab);

        ll_take_photograph = findViewById(R.id.ll_take_photograph);
        ll_record_voice = findViewById(R.id.ll_record_voice);
        ll_add_attachment = findViewById(R.id.ll_add_attachment);

        ll_take_photograph.setOnClickListener(this);
        ll_record_voice.setOnClickListener(this);
        ll_add_attachment.setOnClickListener(this);

        et_groupmsg_title = findViewById(R.id.et_groupmsg_title);
        et_groupmsg_content = findViewById(R.id.et_groupmsg_content);
        et_groupmsg_title.setDrawableLeftListener(mDrawableLeftListener);
        et_groupmsg_content.setDrawableLeftListener(mDrawableLeftListener);
	}

    /**
     * Tapping the left drawable of either field opens voice input. The request code passed along
     * tells onActivityResult which field receives the recognised text.
     */
    private ClickableEditText.DrawableLeftListener mDrawableLeftListener = new ClickableEditText.DrawableLeftListener() {
        @Override
        public void onDrawableLeftClick(View view) {
            if (view.getId() == R.id.et_groupmsg_title) {
                callVoiceParse(et_groupmsg_title,ConstantUtils.SPEECHRETURN);
            } else if (view.getId() == R.id.et_groupmsg_content) {
                callVoiceParse(et_groupmsg_content,ConstantUtils.SPEECHRETURN_CONTENT);
            }
        }

        // The field's current text goes to VoiceActivity as SPEECH_TEXT only when it is non-empty,
        // so a blank field sends no extra.
        private void callVoiceParse(ClickableEditText et_groupmsg_title, int TYPE) {
            Intent speechIntent = new Intent(Message_GroupSend_Activity.this, VoiceActivity.class);
            if (et_groupmsg_title.getText().length() > 0) {
                speechIntent.putExtra("SPEECH_TEXT", et_groupmsg_title.getText().toString());
            }
            startActivityForResult(speechIntent, TYPE);
        }
    };

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, so the recipients and the text
        // keep their previous values.
        if(resultCode!= RESULT_OK){  //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }
        if(requestCode == RESULT_CODE){
            Bundle bundle= data.getExtras();

            SerializableMap serMap = (SerializableMap)bundle.get("colleaguesMap");
            SerializableMap serMap2 = (SerializableMap)bundle.get("departmentMap");
            SerializableMap serMap3 = (SerializableMap)bundle.get("groupMap");

            // The label is rebuilt right after the maps are replaced, so it always reflects the
            // latest selection.
            colleaguesMap =  serMap.getMap();
            departmentMap =  serMap2.getMap();
            groupMap =  serMap3.getMap();

            showScoreTip();
        } else if (requestCode == ConstantUtils.SPEECHRETURN) { // 标题语音识别结果
            Bundle bundleWord = data.getExtras();
            if (bundleWord != null) {
                // The recognised text replaces the whole title instead of being appended to it.
                et_groupmsg_title.setText(bundleWord.getString("speech_result"));
            }
        } else if (requestCode == ConstantUtils.SPEECHRETURN_CONTENT) {
            Bundle bundleWord = data.getExtras();
            if (bundleWord != null) {
                et_groupmsg_content.setText(bundleWord.getString("speech_result"));
            }
        }
    }

	/**
	 * Validates the form, builds the recipient lists and the JSON payload, then submits it through
	 * SunHandler. When something is missing, it only marks the empty inputs and sends nothing.
	 */
	private void WriteGroupMsgInfo(){
		String userInfo = getman_list_lab.getText().toString();
        String msgTitle = et_groupmsg_title.getText().toString();
        String msgContent = et_groupmsg_content.getText().toString();
        // The recipient check reads the label text, not the maps. The label gets text only from
        // showScoreTip, so an empty selection leaves it blank and blocks sending.
        if(userInfo.length() > 0 && msgTitle.length() > 0 && msgContent.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(msgTitle);
            sb.append("|");
            sb.append(msgContent);

            // Each selected BIL_NO is followed by a comma, and the trailing comma is kept. For
            // example, colleagues A1 and B2 give "A1,B2,", while an empty map gives "". If an
            // exception occurs mid-loop, the entries appended before it are kept.
            String send_usr = "";
            if (this.colleaguesMap != null && this.colleaguesMap.size() > 0) {
                try {
                    for (Map.Entry<String, Object> entry : colleaguesMap.entrySet()) {
                        UserInfo uUserNew = (UserInfo) entry.getValue();
                        send_usr += uUserNew.getBIL_NO() + ",";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String send_dept = "";
            if (this.departmentMap != null && this.departmentMap.size() > 0) {
                try {
                    for (Map.Entry<String, Object> entry : this.departmentMap.entrySet()) {
                        UserInfo uUserNew = (UserInfo) entry.getValue();
                        send_dept += uUserNew.getBIL_NO() + ",";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String send_ro = "";
            if (this.groupMap != null && this.groupMap.size() > 0) {
                try {
                    for (Map.Entry<String, Object> entry : this.groupMap.entrySet()) {
                        UserInfo uUserNew = (UserInfo) entry.getValue();
                        send_ro += uUserNew.getBIL_NO() + ",";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
             // Key mapping: groups go to TO_RO, departments to TO_DEP and colleagues to TO_USR.
             // MSG_TYPE is always MESSAGE.
             JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("TO_RO", send_ro);
                jsonObject.put("TO_DEP", send_dept);
                jsonObject.put("TO_USR", send_usr);
                jsonObject.put("FROM_USR", SunCompData.Pub_CompInfo.getSysUserId());
                jsonObject.put("FROM_COMPNO",SunCompData.Pub_CompInfo.getCompNo());
                jsonObject.put("TITLE",msgTitle);
                jsonObject.put("REM",msgContent);
                jsonObject.put("MSG_TYPE", "MESSAGE");
            } catch (Exception e) {
                SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                return;
            }
            // Any pending timeout is removed before a new one is posted, so only one 10-second
            // close is ever queued.
            viewUtils.showProgressDialog(getString(R.string.msg_group_send_sending), false);
            mHandler.removeCallbacks(closeDalogRunnable);
            // Fallback that closes the dialog after 10000 ms if neither callback has closed it.
            mHandler.postDelayed(closeDalogRunnable, 10000);
            //提交数据
            SunHandler.ExecSunServerProc(this.SunCompData, "InSert_GroupNotity_MainInfo", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    // An error only closes the dialog and shows no message. The entered text and
                    // the recipients stay, so the user can press send again.
                    invisibleDialog();
                }
                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    InSert_GroupNotity_MainInfo();
                }
            });
        } else {
            // Each empty input gets a red hint, and the shown code never resets these colours.
            if (userInfo.length() <= 0) {
                getman_list_lab.setHintTextColor(Color.RED);
            }
            if (msgTitle.length() <= 0) {
                et_groupmsg_title.setHintTextColor(Color.RED);
            }
            if (msgContent.length() <= 0) {
                et_groupmsg_content.setHintTextColor(Color.RED);
            }
        }
	}

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.title_backbtn){

            checkBack();

        } else if(v.getId()==R.id.title_setupbtn){

            // Sends first, then hides the keyboard through the view that was clicked.
            WriteGroupMsgInfo();
            hiddenKeyPanel(v);

        } else if (v.getId() == R.id.getman_linear) {
			// The picker's result returns under RESULT_CODE and is handled in onActivityResult.
			Intent intent = new Intent(getBaseContext(), Msg_ContactsTab.class);
			startActivityForResult(intent, RESULT_CODE);
		}
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }

    /**
     * The back button and the system back both route here. If the label, title and content are all
     * empty, the screen closes at once. Otherwise a confirmation appears, where the first listener
     * finishes and the second only dismisses. If any of the three views is null, back does
     * nothing.
     */
    private void checkBack() {
        if (getman_list_lab != null && et_groupmsg_title != null && et_groupmsg_content != null) {
            String userInfo = getman_list_lab.getText().toString();
            String msgTitle = et_groupmsg_title.getText().toString();
            String msgContent = et_groupmsg_content.getText().toString();
            if (TextUtils.isEmpty(userInfo) && TextUtils.isEmpty(msgTitle) && TextUtils.isEmpty(msgContent)) {
                finish();
            } else {
                SunAlert.showAlert(this, getString(R.string.msg_groupsend_tiptitle), getString(R.string.msg_sys_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Builds the label from each entry's BIL_NAME, or its BIL_NO when the name is empty, adding
     * "、" after every entry. Order is colleagues, then departments, then groups. For example, a
     * colleague named N1 and a department with an empty name and BIL_NO D01 give "N1、D01、".
     */
    private void showScoreTip() {
        StringBuilder sBuffer = (new StringBuilder());
        if (this.colleaguesMap != null && this.colleaguesMap.size() > 0) {
            // The entry count is only an initial capacity hint; the builder grows as names are
            // appended.
            StringBuilder sbuff = new StringBuilder(this.colleaguesMap.size());
            for (Map.Entry<String, Object> entry : colleaguesMap.entrySet()) {
                UserInfo uUserNew = (UserInfo) entry.getValue();
                sbuff.append(uUserNew.getBIL_NAME().length() > 0 ? uUserNew.getBIL_NAME() : uUserNew.getBIL_NO()).append("、");
            }
            sBuffer.append(sbuff.toString());
        }
        if (this.departmentMap != null && this.departmentMap.size() > 0) {
            StringBuilder deptBuff = new StringBuilder(this.departmentMap.size());
            for (Map.Entry<String, Object> entry : this.departmentMap.entrySet()) {
                UserInfo uUserNew = (UserInfo) entry.getValue();
                deptBuff.append(uUserNew.getBIL_NAME().length() > 0 ? uUserNew.getBIL_NAME() : uUserNew.getBIL_NO()).append("、");
            }
            sBuffer.append(deptBuff.toString());
        }
        if (this.groupMap != null && this.groupMap.size() > 0) {
            StringBuilder groupBuff = new StringBuilder(this.groupMap.size());
            for (Map.Entry<String, Object> entry : this.groupMap.entrySet()) {
                UserInfo uUserNew = (UserInfo) entry.getValue();
                groupBuff.append(uUserNew.getBIL_NAME().length() > 0 ? uUserNew.getBIL_NAME() : uUserNew.getBIL_NO()).append("、");
            }
            sBuffer.append(groupBuff.toString());
        }
        if (this.getman_list_lab != null) {
            this.getman_list_lab.setText(sBuffer.toString());
        }
    }

    /**
     * Success handler. It swaps the dialog text to the success message, then after 1000 ms cancels
     * the pending timeout and closes the dialog. It then opens Message_Notify_Activity with
     * CLEAR_TOP, which removes the activities above an existing instance in the task.
     */
    private void InSert_GroupNotity_MainInfo() {
        viewUtils.showProgressDialog(getString(R.string.msg_group_send_success), false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(closeDalogRunnable);
                invisibleDialog();
                Intent intent = new Intent(Message_GroupSend_Activity.this, Message_Notify_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 1000);
    }

    /**
     * Posted with a 10-second delay at send time. It is removed on success and again before each
     * new send.
     */
    private Runnable closeDalogRunnable = new Runnable() {
        @Override
        public void run() { invisibleDialog();}
    };

    private void invisibleDialog() {
        viewUtils.dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog and drops all pending runnables, so neither the timeout nor the
        // delayed navigation runs after the screen is gone.
        invisibleDialog();
        mHandler.removeCallbacksAndMessages(null);
    }
}
