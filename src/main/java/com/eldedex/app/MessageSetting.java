/*
 * Shows a settings list for message notifications. The user can flip the sound and vibrate flags,
 * clear stored message history and clear Glide's image cache, and on one push device type can open
 * the system notification listener settings. onCreate builds the DAOs and the row labels,
 * MsgSettingAdapter turns each label into a row whose check state is read from saved preferences
 * or from the system, and onItemClick maps the tapped position to an action. Clearing runs on a
 * shared thread pool and reports back through mHandler, which shows a toast on the UI thread. Row
 * positions come from listData's order, so the position checks in getView and onItemClick depend
 * on it.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.zalmerex.pushmessage.PushCommon;
import com.bumptech.glide.Glide;
import com.eldedex.R;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.sqldata.MessageAuditDao;
import com.eldedex.sqldata.MessageDao;
import com.eldedex.sqldata.MessageDetailsDao;
import com.eldedex.sqldata.MessageMainDao;
import com.eldedex.sqldata.SysMsgDao;
import com.eldedex.sqldata.UserHeadIconDao;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own listener for both the back button and row taps, so both click paths are handled
 * in this activity.
 */
public class MessageSetting extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Context mContext=null;
	private SunImageButton btn_back=null;//返回按钮
	private TitleTextView title_textView=null;//标题
	
	private ListView lv_msg_setting=null;
	private MsgSettingAdapter listAdapter=null;
	
	/**
	 * clearUpHistory wipes the five message stores from groupDao through msgDetailDao.
	 */
	MessageMainDao	groupDao=null;
	MessageAuditDao auditDao=null;
	SysMsgDao		sysDao=null;
	MessageDao		msgDao=null;
	MessageDetailsDao msgDetailDao=null;
	UserHeadIconDao headIconDao=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		mContext=this;

		groupDao=new MessageMainDao(this);//单据消息历史记录
		auditDao=new MessageAuditDao(mContext);//审批消息历史记录
		sysDao=new SysMsgDao(mContext);//系统消息历史记录
		msgDao=new MessageDao(mContext);//历史记录
		msgDetailDao=new MessageDetailsDao(mContext);//单据消息详情
		headIconDao=new UserHeadIconDao(mContext);



		//返回按钮
		btn_back = findViewById(R.id.title_backbtn);
		btn_back.setText(getString(R.string.app_back));
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		//标题文本
		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.message_notifysetting));

		
		lv_msg_setting=findViewById(R.id.lv_msg_setting);
		lv_msg_setting.setOnItemClickListener(this);	
		
		// The adapter keeps the label list as given, and its size decides how many rows exist:
		// four or five.
		listAdapter=new MsgSettingAdapter(listData());
		lv_msg_setting.setAdapter(listAdapter);
		
	}
	
	/**
	 * Builds row labels in the fixed order sound, vibrate, clear history, clear image cache. The
	 * fifth row is added only when PushCommon reports device type 3, so position 4 exists only
	 * then.
	 */
	private List<Object> listData(){
		List<Object> list=new ArrayList<Object>();
		list.add(0,getString(R.string.message_soundnotify));
		list.add(1, getString(R.string.message_vibratenotify));
		list.add(2, getString(R.string.message_clear));
		list.add(3, getString(R.string.clear_img_cache));
		if(PushCommon.getPushDeviceType(this)==3) {
			list.add(4, getString(R.string.message_setting_grant_read_ntf));
		}
		return list;
	}
	
	@Override
	public void onClick(View v) {
		// Only the title back button is handled, and it closes the activity.
		switch(v.getId()){
		case R.id.title_backbtn:
			finish();
		}
	}
	
	/**
	 * Returns true when this app's package is in the set of packages granted notification listener
	 * access; for example, an empty set gives false.
	 */
	public boolean isNotificationListenerEnabled(Context context) {
		Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
		if (packageNames.contains(context.getPackageName())) {
			return true;
		}
		return false;
	}

	public void openNotificationListenSettings() {
		// Any failure to start the settings screen, such as no activity answering the action, is
		// caught and only printed, so the tap then does nothing visible.
		try {
			Intent intent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

				intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

			} else {
				intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			}
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter caches one row View per position, so the tapped row is found by its position
		// key; the loop body only acts when i reaches position.
		int listSize = listAdapter.sparseArray.size();
		for (int i = 0; i < listSize; i++) {
			if (i==position) {
				View viewShow = listAdapter.sparseArray.get(i);
				ViewHolder holder=(ViewHolder) viewShow.getTag();
				holder.cb_msg_setting.setFocusable(true);
				holder.cb_msg_setting.setFocusableInTouchMode(true);
				holder.cb_msg_setting.requestFocus();
				holder.cb_msg_setting.requestFocusFromTouch();
				
				// Each tap flips the checkbox first and then acts on the position. For rows 0 and
				// 1 the new state is saved, e.g. a checked sound row becomes unchecked and
				// saveSoundState stores false.
				if(holder.cb_msg_setting.isChecked()){
					holder.cb_msg_setting.setChecked(false);
					if(position==0){
						SharedPreferenceUtils.saveSoundState(getBaseContext(),false);
					}else if(position==1){
						SharedPreferenceUtils.saveVibrateState(getBaseContext(),false);
					}else if(position==2) {		//清除历史记录
						AlertDialogPop();
					}else if(position==3){
						AlertDialogPicDel();
					}else if(position==4){
						// Listener access can only be changed in system settings; onResume
						// refreshes the list so row 4 shows the real state after the user returns.
						openNotificationListenSettings();
					}
				}else{
					// Rows 2, 3 and 4 run the same action in both branches, because their checkbox
					// is hidden or mirrors system state, and getView resets it on the next
					// refresh.
					holder.cb_msg_setting.setChecked(true);
					if(position==0){
						SharedPreferenceUtils.saveSoundState(getBaseContext(),true);
					}else if(position==1){
						SharedPreferenceUtils.saveVibrateState(getBaseContext(),true);
					}else if(position==2){
						AlertDialogPop();
					}else if(position==3){
						AlertDialogPicDel();
					}else if(position==4){
						openNotificationListenSettings();
					}
				}
				viewShow.setTag(holder);
				// Putting the view back under its position keeps the cache entry, and
				// notifyDataSetChanged makes getView reapply each row's state.
				listAdapter.sparseArray.put(position,viewShow);
				//通知显示变化
				listAdapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * Del: 清除所有图片缓存
	 *
	 */
	private void AlertDialogPicDel() {
		// Confirming submits clearImageHistory to the shared thread pool; cancelling only
		// dismisses the dialog.
		SunAlert.showAlert(mContext, getString(R.string.sure_to_clear_img_cache),
				getString(R.string.msg_setting_alert),
				getString(R.string.app_ok), getString(R.string.app_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int ok) {

						//直接清除所有缓存图片
						ThreadPoolUtil.getInstance().submit(clearImageHistory);
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int cancle) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Add: 工作流系列资料清除，包括历史记录，审批记录，系统消息，单据消息详情等
	 *
	 */
	private void AlertDialogPop() {
		// Confirming submits clearUpHistory to the shared thread pool so the database deletes stay
		// off the UI thread.
		SunAlert.showAlert(mContext, getString(R.string.msg_setting_alertContent),
				getString(R.string.msg_setting_alert),
				getString(R.string.app_ok), getString(R.string.app_cancel),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int ok) {

				//进入清除动作

				ThreadPoolUtil.getInstance().submit(clearUpHistory);

			}
		},
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int cancle) {
				dialog.dismiss();//取消
			}
		});
	}

	/**
	 * Add: 工作流相关资料清除
	 *
	 * */

	private Runnable clearUpHistory=new Runnable() {
		@Override
		public void run() {

			// Each store is cleared one after another on the pool thread, only for the user id and
			// company number read from SunCompData.Pub_CompInfo.
			if(groupDao!=null)
				groupDao.clearUpAllHistory(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo());
			if(auditDao!=null)
				auditDao.clearUpAllHistory(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo());
			if(sysDao!=null)
				sysDao.clearUpAllHistory(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo());
			if(msgDao!=null)
				msgDao.clearUpAllHistory(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo());
			if(msgDetailDao!=null)
				msgDetailDao.clearUpAllHistory(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo());

			// Sends the same message code as the image clear, so both actions end with the same
			// toast.
			Message msg=new Message();
			msg.what=4129;
			mHandler.sendMessage(msg);//发送清除完成

		}
	};

	/**
	 * Add: 图片缓存相关清除
	 *
	 * */

	private Runnable clearImageHistory=new Runnable() {
		@Override
		public void run() {

			mCacheClearAsyncTask = new CacheClearAsyncTask();
			try {
				// get() blocks this pool thread, not the UI thread, while the task runs. Errors or
				// interruption are only printed, and the toast is still sent.
				mCacheClearAsyncTask.execute().get();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This message is sent after the task's background work has finished, so the toast
			// appears once the disk cache is cleared.
			Message msg1=new Message();
			msg1.what=4129;
			mHandler.sendMessage(msg1);//发送清除完成
		}
	};

	private CacheClearAsyncTask mCacheClearAsyncTask;
	/**
	 * Built with the no-argument Handler constructor while the activity is created, so it is tied
	 * to the UI thread's looper and handleMessage may show a toast.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Only code 4129 is handled; other codes are ignored.
			case 4129:
				SunToast.makeText(MessageSetting.this, getString(R.string.msg_setting_clearfinish), Toast.LENGTH_LONG).show();
				break;
			}

		}
	};

	/**
	 * 图片缓存相关AsynTask
	 */
	private static class CacheClearAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Reaches Glide through the application instance, so this static task keeps no reference
		 * to the activity.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			Glide.get(SunApplication.getInstance()).clearDiskCache();// 清除磁盘缓存需要在子线程中执行

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs after doInBackground returns, so memory is cleared after the disk cache.
			Glide.get(SunApplication.getInstance()).clearMemory();// 清除内存缓存必须在UI线程中执行

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on return so checkbox states are read again from preferences and from
		// the system listener list; for example, after access is granted in system settings, row 4
		// shows checked.
		listAdapter.notifyDataSetChanged();
	}

	class MsgSettingAdapter extends BaseAdapter{
		List<Object> list=null;
		/**
		 * Holds one inflated row per position. getView reuses these instead of convertView, and
		 * onItemClick reads them to reach a row's ViewHolder.
		 */
		SparseArray<View> sparseArray= new SparseArray<View>();
		
		public MsgSettingAdapter(List<Object> list) {
			this.list=list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null ;
			View view=null;
			// The first request for a position inflates and caches a row with its holder as the
			// tag; later requests return that same View.
			if(sparseArray.get(position)==null){
				holder = new ViewHolder();
				view=View.inflate(mContext, R.layout.message_setting_item, null);
				holder.tv_settingdesc = view.findViewById(R.id.tv_settingdesc);
				holder.cb_msg_setting = view.findViewById(R.id.cb_msg_setting);
				holder.msg_setting_cacheclear=view.findViewById(R.id.msg_setting_cacheclear);
				sparseArray.put(position, view);
				view.setTag(holder);
			}else{
				view=sparseArray.get(position);
				holder=(ViewHolder) view.getTag();
			}
			
			// Reads the label through the outer listAdapter field, which refers to this same
			// adapter once onCreate has set it.
			holder.tv_settingdesc.setText(listAdapter.getItem(position).toString());
			// A focusable or clickable checkbox would take the touch and stop the ListView from
			// delivering onItemClick for the row.
			holder.cb_msg_setting.setFocusable(false);
			holder.cb_msg_setting.setClickable(false);
			// Rows 0 and 1 show a checkbox that matches the saved sound or vibrate preference.
			if (position==0) {
				if (SharedPreferenceUtils.getSoundSetting(getBaseContext())) {
					holder.cb_msg_setting.setChecked(true);
				}else{
					holder.cb_msg_setting.setChecked(false);
				}
				holder.cb_msg_setting.setVisibility(View.VISIBLE);
			}
			if (position==1) {
				if (SharedPreferenceUtils.getVibrateSetting(getBaseContext())) {
					holder.cb_msg_setting.setChecked(true);
				}else{
					holder.cb_msg_setting.setChecked(false);
				}
				holder.cb_msg_setting.setVisibility(View.VISIBLE);
			}
			// Rows 2 and 3 are actions, not toggles, so the checkbox is hidden and forced
			// unchecked and the clear icon is shown.
			if(position==2){
				holder.cb_msg_setting.setChecked(false);
				holder.cb_msg_setting.setVisibility(View.GONE);
				holder.msg_setting_cacheclear.setVisibility(View.VISIBLE);
			}
			if(position==3){
				holder.cb_msg_setting.setChecked(false);
				holder.cb_msg_setting.setVisibility(View.GONE);
				holder.msg_setting_cacheclear.setVisibility(View.VISIBLE);
			}
			if(position==4){
				// Row 4 mirrors whether the system lists this app as a notification listener, not
				// a stored preference.
				if (isNotificationListenerEnabled(MessageSetting.this)) {
					holder.cb_msg_setting.setChecked(true);
				}else{
					holder.cb_msg_setting.setChecked(false);
				}
				holder.cb_msg_setting.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}

	/**
	 * Holds a row's three views and is stored as the row View's tag.
	 */
	class ViewHolder{
		TextView tv_settingdesc;
		CheckBox cb_msg_setting;
		ImageView msg_setting_cacheclear;
	}
	
}
