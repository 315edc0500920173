/*
 * A top message bar with one text area and one button that collects notices about the account's
 * expiry state and an outdated client. initMainTopView must be used to create it, because it sets
 * context and SunCompData, which ShowMsgBar and getSavedServerVersion read. ShowMsgBar takes a tag
 * id: tag_clear resets the bar, while tag_first and tag_second each add their notice at most once,
 * tracked by "T"/"F" tags stored on msg_detail. The button calls back for recharge when the expiry
 * notice is showing, then clears the bar, and the host receives recharge and logout requests
 * through MainTopViewCallBack.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.VersionType;

public class MainTopView extends LinearLayout{

	private SunApplication SunCompData;
	private Context context;
	private LinearLayout msgview;
	private TextView msg_detail;
	private TextView msg_btn;
	
	private MainTopViewCallBack mCallback = null;
	
	public MainTopView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	public static MainTopView initMainTopView(Context context){
		// The cast requires the root of main_top_view to be a MainTopView.
		MainTopView _topview = (MainTopView) View.inflate(context, R.layout.main_top_view, null);
		_topview.context = context;
		_topview.SunCompData = (SunApplication)context.getApplicationContext();
		_topview.createCtrls();
		
		return _topview;
	}
	
	
	public void setMainTopViewCallBack(MainTopViewCallBack mCallback){
		this.mCallback = mCallback;
	}

	private void createCtrls(){
		
		msgview = findViewById(R.id.msgview);
		msg_detail = findViewById(R.id.msg_detail);
		msg_btn = findViewById(R.id.msg_btn);
		
		msg_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recharge is only requested when the expiry notice (tag_first) is marked shown.
				Object _obj = msg_detail.getTag(R.id.tag_first);
				if (_obj != null && String.valueOf(_obj).equals("T")) {
					if(mCallback != null)
						mCallback.MainTopViewOnCallRecharge();
				}
				// Any tap clears both notices and hides the bar, so each notice can be shown again
				// afterwards.
				ShowMsgBar(R.id.tag_clear);
			}
		});
		
		msgview.setVisibility(View.GONE);
	}
	
	
	public void ShowMsgBar(int OnShowFun) {
		
		// Resetting both tags to "F" is what allows later calls to add the notices again.
		if (OnShowFun == R.id.tag_clear) {
			msg_detail.setTag(R.id.tag_first, "F");
			msg_detail.setTag(R.id.tag_second, "F");
			
			msg_detail.setText("");
			msg_btn.setText(R.string.app_ok);
			msgview.setVisibility(View.GONE);
			
			return;
		}

		// With no company number or system user id nothing is added to the bar.
		if (TextUtils.isEmpty(SunCompData.Pub_CompInfo.getCompNo())
				|| TextUtils.isEmpty(SunCompData.Pub_CompInfo.getSysUserId())) {
			return;
		}

		// 已显示过的提示不重复显示
		Object _obj = msg_detail.getTag(OnShowFun);
		if (_obj != null && String.valueOf(_obj).equals("T")) {
			return;
		}
		
		// Existing text is kept, and a new notice is appended after a blank line.
		String MsgStr = msg_detail.getText().toString();

		if (OnShowFun == R.id.tag_first)// 购买信息
		{
			// Any positive expiry tag shows the message from GetConnectErrorMsg and switches the
			// button to recharge.
			if (SunCompData.Pub_CompInfo.getExpiredTag() > 0) {
				String _ErrorStr = SunHandler.GetConnectErrorMsg(context, SunCompData.Pub_CompInfo.getExpiredTag(),SunCompData.Pub_CompInfo.getExpired_Date());

				if (TextUtils.isEmpty(MsgStr)) {
					MsgStr = _ErrorStr;
				} else {
					MsgStr += "\n\n" + _ErrorStr;
				}

				msg_detail.setText(MsgStr);
				msg_detail.setTag(OnShowFun, "T");
				msg_btn.setText(R.string.recharge);
				msgview.setVisibility(View.VISIBLE);
				
				// Tag 6 only shows the bar; every other positive value also pops an alert whose OK
				// button requests logout.
				if (SunCompData.Pub_CompInfo.getExpiredTag() != 6) {
					
					SunAlert.showAlert(context, null, _ErrorStr,new DialogInterface.OnClickListener() {
				    	   @Override
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();

				                if(mCallback != null)
									mCallback.MainTopViewOnCallUserLogout();
				           }	
				    });
				}
				
			}

		} else if (OnShowFun == R.id.tag_second)// 版本信息
		{//客户端过低
			// A saved server version below 3 shows the client-too-old notice; the button text is
			// left unchanged.
			if (getSavedServerVersion() < 3) {
				if (TextUtils.isEmpty(MsgStr)) {
					MsgStr = context.getString(R.string.app_version_error);
				} else {
					MsgStr += "\n\n"+ context.getString(R.string.app_version_error);
				}

				msg_detail.setText(MsgStr);
				msg_detail.setTag(OnShowFun, "T");
				msgview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Falls back to VersionType.ServerVersion when no version has been saved under
	 * "ServerVersion".
	 */
	private int getSavedServerVersion() {
		SharedPreferences share = context.getSharedPreferences("ELDEDEX_LOGIN", Context.MODE_PRIVATE);//app相关信息
		int _ver = share.getInt("ServerVersion", VersionType.ServerVersion);
		
		return _ver;
	}
	
	public interface MainTopViewCallBack{
		public void MainTopViewOnCallRecharge();
		public void MainTopViewOnCallUserLogout();
	}
}
