/*
 * Lets the user choose which menu functions are selected, shown in two grids: selected items
 * (checkedAdapter) and unselected ones (unCheckedAdapter). loadData reads every menu from the
 * local database and sorts each into one grid. Taps move items between the grids. A long press on
 * an unselected item can delete a user-built (type 1) or group (type 2) entry: a server procedure
 * runs first, and its callback then removes the entry locally through the shared delMenu field.
 * Sub-activities started from the add button return new entries that are appended to the selected
 * grid. finish() asks whether to save, writes the lists back and returns a "SYNC" flag. The static
 * modCount is shared by every add path and reset on exit.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.DragAdapter;
import com.eldedex.androidcomm.OtherAdapter;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunAlert.NotifityDialog;
import com.eldedex.androidcomm.SunAlert.OnAlertSelectId;
import com.eldedex.common.SunMenu;
import com.eldedex.sqldata.SunMenuManager;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.DragGrid;
import com.eldedex.ui.OtherGridView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主功能维护
 *
 */
public class Menu_Edit extends BaseActivity implements OnItemClickListener{

	/**
	 * Count of distinct Mod values, computed lazily on the first add; 0 means "not yet computed".
	 * It is not incremented after use, so every item added in one session gets Mod "SUN"+(n+1) and
	 * Menu_Mod n. For example, existing mods SUN1..SUN3 give n=3, so each new item is SUN4 with
	 * Menu_Mod 3. Being static, it outlives this instance until updateModeList, finish or
	 * onDestroy sets it back to 0.
	 */
	private static int modCount = 0;
	//用于修改自选功能清单
	public static final String kUserDefMod = "USER_DEF";

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the two sub-activities apart.
	 */
	private static final int Activity_Menu_UserDef = 1;
	private static final int Activity_Menu_Group = 2;


	private SunImageButton BackBtn;
	private SunImageButton SetupBtn;
	private TitleTextView title_textView;
	private ImageView iv_showMenu;//箭头
	private ScrollView sv_scrol2;


	/**
	 * Loaded lazily from initData on the first user-defined add, and each new entry is appended to
	 * it. It is counted for modCount only when the database query for "T" returns nothing.
	 */
	private List<Object> menuXmlList;//给menuXmlList赋值,用于按键执行添加自选清单
	/**
	 * Keys of entries added through the sub-activities in this session. When the user discards,
	 * updateModeList unselects the matching selected items and then clears this list.
	 */
	private  List<String> grpList = new ArrayList<>();//群组编号 groupNumberList

	private DragGrid userGridView;
	private OtherGridView otherGridView;
	OtherAdapter unCheckedAdapter;
	DragAdapter checkedAdapter;
	/**
	 * Both lists are replaced in initView by fresh lists, and those are handed to the adapters.
	 */
	ArrayList<Object> unCheckedList = new ArrayList<>();
	ArrayList<Object> checkedList=new ArrayList<>();

	private int viewWidth = 0, viewHeight = 0;
	private int screenHeight = 0;
	/**
	 * onItemClick moves items only while this is false, and it is set back to false after each
	 * move.
	 */
	boolean isMove = false;	//是否可以拖动
	//判断menuList是否有变化
	public boolean isDataSetChanged = false;

	/**
	 * Set just before a delete request is sent and read by that request's success callback. Only
	 * one pending delete is tracked, so a second delete started before the first reply overwrites
	 * it. The error callbacks leave it set.
	 */
	private SunMenu delMenu = null;//删除时临时保存当前功能的对象

	/**
	 * Set to true when a long press starts and returned as the handled flag. The dialog callbacks
	 * set it back to false later, after the listener has already returned.
	 */
	private boolean isLongClick = false;//判断是否长按鼠标


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initScreenParamter must set screenHeight before initView sizes the grid,
		// and initView must create the adapters before loadData, which skips any adapter that is
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_edit);

		initScreenParamter(this);
		initView();
		loadData();
	}


	@SuppressWarnings("unchecked")
	private void loadData() {
		try{
			ArrayList<Object> chkList=new ArrayList<>();
			ArrayList<Object> unChkList=new ArrayList<>();
			SunMenuManager.getManage(SunCompData.getSQLHelper()).clearNullkeyAllSunMenu();//清除key为空的功能数据
			ArrayList<Object> listData = (ArrayList<Object>) SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu();
			if (listData != null && listData.size() > 0) {
				for(Object obj : listData){
					SunMenu userMenu= (SunMenu)obj;
					//1、先判断该功能是否有执行权限,没有权限且不是已选的自建或群组功能,则放到不能设置按键中
					if(!Common.canRunMod_No(this, userMenu.getKey())){
						if((userMenu.getMenu_Type()==2&&userMenu.getIsSelect())
								||(userMenu.getMenu_Type()==1&&userMenu.getIsSelect())){
							userMenu.setIsDefault(true);//是默认清单
							userMenu.setIsDisable(false);//可以移出自选
							userMenu.setMenu_Index(chkList.size());//设置有序索引
							chkList.add(userMenu);
						}else{
							userMenu.setIsDefault(false);//不是默认清单
							userMenu.setIsDisable(true);//不可设置
							userMenu.setMenu_Index(unChkList.size());//设置有序索引
							unChkList.add(userMenu);
						}
					}else{//有执行权限,可以设置按键
						userMenu.setIsDefault(true);//是默认清单
						userMenu.setIsDisable(false);//可以移出自选
						if(userMenu.getIsSelect()){
							userMenu.setMenu_Index(chkList.size());//设置有序索引
							chkList.add(userMenu);
						}else{
							userMenu.setMenu_Index(unChkList.size());//设置有序索引
							unChkList.add(userMenu);
						}
					}
				}
			}
			// The selected list is sorted ascending by Menu_Mod. An empty list leaves the
			// adapter's current contents untouched instead of clearing them.
			if(checkedAdapter!=null&&chkList.size()>0){//选中的清单
				Collections.sort(chkList,new Comparator() {
					@Override
					public int compare(Object lhs, Object rhs) {
						SunMenu menulhs= (SunMenu) lhs;
						SunMenu menurhs= (SunMenu) rhs;
						int modlhs=menulhs.getMenu_Mod();
						int modrhs=menurhs.getMenu_Mod();
						return modlhs-modrhs;
					}
				});
				checkedAdapter.getMenuList().clear();
				checkedAdapter.setListData(chkList);
				checkedAdapter.notifyDataSetChanged();
			}
			// The unselected list is sorted descending by Menu_Index, which reverses load order:
			// indexes 0, 1, 2 end up as 2, 1, 0.
			if(unCheckedAdapter!=null&&unChkList.size()>0){//未选清单
				Collections.sort(unChkList,new Comparator() {
					@Override
					public int compare(Object lhs, Object rhs) {
						SunMenu menulhs= (SunMenu) lhs;
						SunMenu menurhs= (SunMenu) rhs;
						int modlhs=menulhs.getMenu_Index();
						int modrhs=menurhs.getMenu_Index();
						return modrhs-modlhs;
					}
				});
				unCheckedAdapter.getMenuList().clear();
				unCheckedAdapter.setListData(unChkList);
				unCheckedAdapter.notifyDataSetChanged();
			}

		}catch (Exception ex){
			// Any exception, such as a row that is not a SunMenu, is only printed. The adapters
			// keep whatever had been applied before the failure.
			ex.printStackTrace();
		}
	}


	private void realignmentList(List<Object> showMenuList) {

		String cur_Mod="SUN1";
		int cur_Menu_Mod=0;
		for(int i=0;i<showMenuList.size();i++) {
			SunMenu userMenu= (SunMenu)showMenuList.get(i);
			if(i==0){
				cur_Mod=userMenu.getMod();
				cur_Menu_Mod=i;
			}else{
				if(!userMenu.getMod().equals(cur_Mod)) {
					cur_Mod=userMenu.getMod();
					cur_Menu_Mod++;
				}
			}
			if(userMenu.getMod().equals(cur_Mod)){
				userMenu.setMod("SUN"+(cur_Menu_Mod+1));
				userMenu.setMenu_Mod(cur_Menu_Mod);
			}
			userMenu.setMenu_Index(i);
		}

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		try{
			title_textView = findViewById(R.id.title_textView);
			title_textView.setTitleText(getString(R.string.main_menu_setting));
			SetupBtn = findViewById(R.id.title_setupbtn);
			BackBtn = findViewById(R.id.title_backbtn);

			iv_showMenu= findViewById(R.id.iv_showMenu);
			iv_showMenu.setOnClickListener(addGrpClickListener);
			SetupBtn.setImage(R.mipmap.sun_title_btn_add_normal);
			SetupBtn.setVisibility(View.VISIBLE);
			// The add button offers two choices: index 0 starts the user-defined editor and index
			// 1 starts the group editor. Both return through onActivityResult.
			SetupBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String[] mItems = { getString(R.string.menuPopLink),
							getString(R.string.menuPopGrp)};
					SunAlert.showAlert(Menu_Edit.this, null,
							mItems,
							null, new OnAlertSelectId() {
								@Override
								public void onClick(int whichButton) {
									switch (whichButton) {
										case 0:
											callMenu_UserDef();
											break;
										case 1:
											callMenu_Group();
											break;
										default:
											break;
									}
								}
							});
				}
			});
			BackBtn.setText(getString(R.string.app_back));
			BackBtn.setVisibility(View.VISIBLE);
			// Calls the overridden finish(), so the back button goes through the save prompt too.
			BackBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			sv_scrol2=findViewById(R.id.sv_scrol2);

			userGridView = findViewById(R.id.userGridView);
			checkedList =new ArrayList<>();
			checkedAdapter = new DragAdapter(this, checkedList);
			userGridView.setAdapter(checkedAdapter);
			// Both grids use this activity as their item click listener, and onItemClick tells
			// them apart by the parent view's id.
			userGridView.setOnItemClickListener(this);
			otherGridView = findViewById(R.id.otherGridView);
			unCheckedList =new ArrayList<>();
			unCheckedAdapter = new OtherAdapter(this, unCheckedList );
			otherGridView.setAdapter(unCheckedAdapter);
			otherGridView.setOnItemClickListener(this);
			// Only the unselected grid handles long presses, so deletion is offered only for items
			// that are not selected.
			otherGridView.setOnItemLongClickListener(mOnItemLongClickListener);

			// screenHeight comes from initScreenParamter: half the display height minus 150
			// pixels.
			userGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight));
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 添加群组按键点击事件
	 */
	private OnClickListener addGrpClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};



	/**
	 * 长按删除功能，1-用户自建 2-群组 0-其他(系统)
	 */
	private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			isLongClick = true;
			try {
				// Branches on menu type. Types 1 and 2 show a confirmation whose callback starts
				// the server delete. Other disabled items show one tip, and any remaining item
				// shows another. The last two only reset isLongClick.
				final SunMenu menu=(SunMenu)unCheckedAdapter.getItem(position);
				if(menu.getMenu_Type()== 1){//用户自建
					SunAlert.customerDialogExt(Menu_Edit.this,
							String.format(getString(R.string.menuEdit_del_tip),menu.getLabel()),
							getString(R.string.menuEdit_del_content), false,
							getString(R.string.app_ok),getString(R.string.app_cancel)
							, new NotifityDialog() {
								@Override
								public void patrol_Selection_show(String title) {
									deleteUser_Menu(menu);
									isLongClick=false;
								}
							}, false, false);
				}else if(menu.getMenu_Type()== 2){//群组删除
					SunAlert.customerDialogExt(Menu_Edit.this,
							String.format(getString(R.string.menuEdit_del_tip),menu.getLabel()),
							getString(R.string.menuEdit_del_content), false,
							getString(R.string.app_ok),getString(R.string.app_cancel)
							, new NotifityDialog() {
								@Override
								public void patrol_Selection_show(String title) {
									delGrpData(menu);
									isLongClick=false;
								}
							}, false, false);
				}else if(menu.getIsDisable()){//不可设置的系统功能,提示不能删除
					SunAlert.customerDialogExt(Menu_Edit.this,
							getString(R.string.menu_Eidt_sys_tip),
							"", false,
							getString(R.string.app_ok),getString(R.string.shutdown)
							, new NotifityDialog() {
								@Override
								public void patrol_Selection_show(String title) {
									isLongClick=false;
								}
							}, true, false);
				}else{
					SunAlert.customerDialogExt(Menu_Edit.this,
							getString(R.string.menuEdit_del_sys),
							"", false,
							getString(R.string.app_ok),getString(R.string.shutdown)
							, new NotifityDialog() {
								@Override
								public void patrol_Selection_show(String title) {
									isLongClick=false;
								}
							}, true, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Because the dialog callbacks run later, this still returns the true set at the top,
			// which tells the AdapterView that the long press was handled.
			return isLongClick;
		}

	};



	/**
	 * 删除群组的信息
	 */
	@SuppressWarnings("unchecked")
	private void delGrpData(SunMenu menu) {
		// Builds the group-delete request from company number, user id, group key and label. In
		// org.json, putting a null value removes the key, so "Data" is not sent.
		JSONObject _jo = new JSONObject();
		try{
			_jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
			_jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
			_jo.put("GROUP_ID", menu.getKey());
			_jo.put("GROUP_NAME", menu.getLabel());
			_jo.put("Data", null);
		}catch (Exception e) {
			toastMsg(getString(R.string.app_error_josn));
			return;
		}

		// Stored before the request so that ProcAttn_delMenu_Group can find the entry when the
		// reply arrives.
		delMenu = menu;
		showProgressDialog(getString(R.string.common_msg_del));
		SunHandler.AttnExecuteProc(SunCompData, "Attn_saveMenu_Group", _jo, new SunHandler.ServerCallBack_RecvData() {
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				dismissProgressDialog();
			}

			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
				dismissProgressDialog();
				ProcAttn_delMenu_Group(JsonObj);

			}
		});
	}

	/**
	 * 删除用户自建功能信息
	 */
	@SuppressWarnings("unchecked")
	private void deleteUser_Menu(SunMenu menu) {

		JSONObject _jo = new JSONObject();
		try{
			// Sends the user-built entry with ISDELETE "T" to Attn_ModifyUser_Menu. The picture
			// and right indexes are sent as 0.
			_jo.put("ISDELETE", "T");
			_jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
			_jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
			_jo.put("SYSUSERNAME", SunCompData.Pub_CompInfo.getSysUserName());
			_jo.put("MENU_ID", menu.getKey());
			_jo.put("MENU_NAME", menu.getLabel());
			_jo.put("URL", menu.getUrl());
			_jo.put("PIC_INDEX", 0);
			_jo.put("RIGHT_INDEX", 0);
		}catch (JSONException e) {
			toastMsg(getString(R.string.app_error_josn));
			return;
		}
		delMenu = menu;
		showProgressDialog(getString(R.string.common_msg_del));
		SunHandler.AttnExecuteProc(SunCompData, "Attn_ModifyUser_Menu", _jo, new SunHandler.ServerCallBack_RecvData() {
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				dismissProgressDialog();
			}
			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
				// The MENU_ID echoed by the server decides the local removal; an empty value only
				// closes the progress dialog.
				InvisibleProDialogAndFinishView(JsonObj.optString("MENU_ID"));
			}
		});
	}


	/**
	 * 取消群组
	 */
	@SuppressWarnings("unchecked")
	private void ProcAttn_delMenu_Group(JSONObject obj) {
		// Local cleanup after a group delete. When delMenu is set, its desktop link data is
		// cleared and it leaves the unselected grid. Only if the reply carries a non-empty
		// GROUP_ID are that group's member list and its menu row deleted. So the grid item can
		// disappear even when the database rows stay.
		String grpID=null;
		SunMenu menu =new SunMenu();
		if(obj!=null&&obj.has("GROUP_ID")) {
			grpID=obj.optString("GROUP_ID");
			menu.setKey(grpID);
		}

		if(delMenu!=null){//清空桌面功能信息
			List<Object> userList=new ArrayList<>();
			userList.add(delMenu);
			SunMenuManager.getManage(SunCompData.getSQLHelper()).clearLinkData(userList);//清空桌面信息
			unCheckedAdapter.removeObj(delMenu);
			unCheckedAdapter.notifyDataSetChanged();
		}

		if(!TextUtils.isEmpty(grpID)){//清空群组内的数据
			SunMenuManager.getManage(SunCompData.getSQLHelper()).clearMenuGrpList(grpID);//群组清单
			SunMenuManager.getManage(SunCompData.getSQLHelper()).delSunMenu(grpID);//删除群组
		}
		// Cleared on every path so that a later reply cannot act on this entry again.
		delMenu=null;
	}


	/**
	 * 隐藏进度条并移除已删除的功能
	 */
	private void InvisibleProDialogAndFinishView(String MenuId) {
		dismissProgressDialog();
		// Both a non-empty id and a pending delMenu are required. Otherwise nothing is removed and
		// delMenu stays set.
		if(!TextUtils.isEmpty(MenuId)&&delMenu!=null){
			SunMenuManager.getManage(SunCompData.getSQLHelper()).clearMenuGrpList(MenuId);
			SunMenuManager.getManage(SunCompData.getSQLHelper()).delSunMenu(MenuId);//删除功能
			unCheckedAdapter.removeObj(delMenu);
			unCheckedAdapter.notifyDataSetChanged();
			delMenu=null;
		}
	}


	/**
	 * 获取屏幕的宽度 和高度
	 *
	 * @param context
	 */
	private void initScreenParamter(Context context) {
		// display.getSize returns the app's display size in pixels. For 1080x1920 this gives
		// viewWidth 360, viewHeight 310 and screenHeight 810.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		viewWidth = size.x / 3;
		viewHeight = viewWidth - 50;
		screenHeight = size.y/2-150;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try{
			if(!isMove){
				switch (parent.getId()) {
					// A tap in the unselected grid moves the item to the end of the selected grid,
					// unless it is a type 0 disabled item, which only shows the system tip.
					case R.id.otherGridView: // 未选择的
						if(position>=0){
							SunMenu menu=(SunMenu)unCheckedAdapter.getItem(position);
							if(menu!=null){
								ImageView moveImageView = getView(view);
								if (moveImageView != null) {
									TextView newTextView = view.findViewById(R.id.tv_edit_content);

									final int[] startLocation = new int[2];
									newTextView.getLocationInWindow(startLocation);
									OtherAdapter otherAdapter = (OtherAdapter) parent.getAdapter();
									Object sMenu=otherAdapter.getItem(position);
									if(sMenu!=null){
										SunMenu sMenuSel=menu;
										if(sMenuSel.getMenu_Type()==0&&sMenuSel.getIsDisable()){
											SunAlert.customerDialogExt(Menu_Edit.this,
													getString(R.string.menu_Eidt_sys_tip),
													 "", false,
													getString(R.string.app_ok), getString(R.string.shutdown)
													, new NotifityDialog() {
														@Override
														public void patrol_Selection_show(String title) {
															isLongClick = false;
														}
													}, true, false);
										}else{
											// Computes modCount the first time it is needed. If
											// the "T" query returns nothing it stays 0, and the
											// item gets SUN1 with Menu_Mod 0.
											if(modCount==0){
												//获取到大于此排序后的值
												List<Object> localList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu("T");
												if (localList != null && localList.size() > 0) {
													modCount = CaculateModeSize(localList);
												}
											}
											sMenuSel.setMod("SUN"+(modCount+1));
											sMenuSel.setMenu_Mod(modCount);
											sMenuSel.setIsSelect(true);
											checkedAdapter.addItem(sMenuSel);
											checkedAdapter.notifyDataSetChanged();
											// The adapter removes by position in two steps:
											// setRemove records the index and remove() applies it.
											// The position must therefore be recorded first.
											unCheckedAdapter.setRemove(position);
											unCheckedAdapter.remove();

											isMove = false;
											isDataSetChanged = true;
											// The new item was appended, so scrolling to the last
											// index brings it into view.
											userGridView.smoothScrollToPosition(checkedAdapter.getCount() - 1);
										}
									}

								}
							}
						}
						break;

					// A tap in the selected grid works for any item type. It clears IsSelect and
					// IsDisable, inserts the item at the front of the unselected grid and scrolls
					// there.
					case R.id.userGridView: // 已选择的
						if(position>=0){
							ImageView moveImageView = getView(view);
							if (moveImageView != null) {
								TextView newTextView = view.findViewById(R.id.tv_edit_content);
								final int[] startLocation = new int[2];
								newTextView.getLocationInWindow(startLocation);
								DragAdapter dragAdapter = (DragAdapter) parent.getAdapter();
								Object sMenu=dragAdapter.getItem(position);
								if(sMenu!=null){
									SunMenu sMenuSel=(SunMenu)sMenu;
									sMenuSel.setIsSelect(false);
									sMenuSel.setIsDisable(false);
									unCheckedAdapter.addItem(0,sMenuSel);
									unCheckedAdapter.notifyDataSetChanged();
									checkedAdapter.setRemove(position);
									checkedAdapter.remove();

									isMove = false;
									isDataSetChanged = true;
									otherGridView.smoothScrollToPosition(0);
								}

							}
						}
						break;
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * With isSave true, both lists are written through updateAllMenuList, with the flag true for
	 * selected items and false for unselected ones. With false, only the items added this session
	 * are unselected and written with updateList. That branch runs only when the selected grid is
	 * non-empty; otherwise grpList is left as it is. In both cases the result carries SYNC "T" or
	 * "F", and super.finish() is called directly to skip the prompt.
	 */
	private void updateModeList(boolean isSave) {
		if(checkedAdapter!=null&&checkedAdapter.getCount()>0){
			List<Object> list = checkedAdapter.getMenuList();
			if(isSave){
				SunMenuManager.getManage(SunCompData.getSQLHelper()).updateAllMenuList(list,true);
			}else{
				if(grpList!=null&&grpList.size()>0){
					int grpSize=grpList.size();
					for(int i=0;i<grpSize;i++){
						for(Object obj:list){
							SunMenu menu=(SunMenu)obj;
							// getKey() is called without a null check; loadData has already purged
							// rows whose key is empty.
							if(menu!=null&&menu.getKey().equals(grpList.get(i))){
								menu.setIsSelect(false);
							}

						}
					}
					SunMenuManager.getManage(SunCompData.getSQLHelper()).updateList(list);//修改群组
					if(grpList!=null) grpList.clear();
				}

			}
		}
		if(unCheckedAdapter!=null&&unCheckedAdapter.getCount()>0){
			if(isSave) SunMenuManager.getManage(SunCompData.getSQLHelper()).updateAllMenuList(unCheckedAdapter.getMenuList(),false);
		}
		Intent intent =new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("SYNC", isSave?"T":"F");
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		modCount=0;
		super.finish();
	}


	public void callMenu_UserDef() {
		Intent intent = new Intent();
		intent.setClass(this, Menu_UserDef.class);
		startActivityForResult(intent, Activity_Menu_UserDef);
	}
	public void callMenu_Group() {
		Intent intent = new Intent();
		intent.setClass(this, Menu_Group.class);
		startActivityForResult(intent, Activity_Menu_Group);
	}

	/**
	 * Takes a bitmap snapshot of the tapped cell. The old cache is destroyed and caching enabled
	 * before getDrawingCache, and caching is switched off again afterwards.
	 */
	private ImageView getView(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	@Override
	public void finish() {
		// With changes pending, the prompt's index 0 saves and index 1 discards. Any other index
		// does nothing, so the activity stays open.
		if(isDataSetChanged||checkedAdapter.isMenuChanged()){
			String[] mItems = {getString(R.string.saveTipOk)};
			SunAlert.showAlert(Menu_Edit.this, null, mItems, getString(R.string.unSave),
					getString(R.string.continuEdit), new OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
								case 0:
									updateModeList(true);
									break;
								case 1:
									updateModeList(false);
									break;
								default:
									break;
							}
						};
					}, null,false);

		}else{
			// Nothing changed: the activity returns SYNC "F" without touching the database.
			Intent intent =new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("SYNC", "F");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			modCount=0;
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancel, is ignored.
		if(resultCode!=RESULT_OK) return;
		switch (requestCode) {
			case Activity_Menu_UserDef://用户自定义完成返回
				// Missing extras fall back to empty strings. Here ISDELETE is read as a boolean,
				// so the call below resolves to the boolean overload for user-built entries.
				Bundle bundle = data.getExtras();
				String Menu_Id="";
				String Menu_Name="";
				String Url="";
				String imageName="";
				boolean isDelete=false;
				if (bundle != null) {
					if(bundle.containsKey("MENU_ID")){
						Menu_Id=bundle.getString("MENU_ID");
					}
					if(bundle.containsKey("MENU_NAME")){
						Menu_Name=bundle.getString("MENU_NAME");
					}
					if(bundle.containsKey("URL")){
						Url=bundle.getString("URL");
					}
					if(bundle.containsKey("IMAGENAME")){
						imageName=bundle.getString("IMAGENAME");
					}
					if(bundle.containsKey("ISDELETE")){
						isDelete=bundle.getBoolean("ISDELETE");
					}
				}
				if (!TextUtils.isEmpty(Menu_Id)) {
					// Without a MENU_ID nothing is refreshed.
					refrushDataByMenu_UserDef(Menu_Id, Menu_Name, Url, imageName, isDelete);
				}
				break;

			case Activity_Menu_Group://添加群组后跳转到此界面
				// For groups, ISDELETE is read as a string, which selects the String overload. No
				// URL is passed in this case.
				Bundle bundle1 = data.getExtras();
				String menu_id_grp="";
				String menu_name_grp="";
				String menu_imageName="";
				String menu_isDelete="";
				String Menu_Ddate="";
				if (bundle1 != null) {
					if(bundle1.containsKey("MENU_ID")){
						menu_id_grp=bundle1.getString("MENU_ID");
					}
					if(bundle1.containsKey("MENU_NAME")){
						menu_name_grp=bundle1.getString("MENU_NAME");
					}
					if(bundle1.containsKey("IMAGENAME")){
						menu_imageName=bundle1.getString("IMAGENAME");
					}
					if(bundle1.containsKey("ISDELETE")){
						menu_isDelete=bundle1.getString("ISDELETE");
					}
					if(bundle1.containsKey("SYS_DD")){
						Menu_Ddate=bundle1.getString("SYS_DD");
					}
				}
				if (!TextUtils.isEmpty(menu_id_grp)) {
					refrushDataByMenu_UserDef(menu_id_grp, menu_name_grp, menu_imageName, menu_isDelete, Menu_Ddate);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 创建成功后刷新用户自选功能列表
	 */
	@SuppressWarnings("unchecked")
	public void refrushDataByMenu_UserDef(String Menu_Id,String Menu_Name,String Url,String imageName,boolean isDelete) {
		// Builds a type 1 entry from the returned fields and records its key in grpList. If the
		// "T" query is empty, modCount falls back to counting menuXmlList.
		try{
			if(menuXmlList==null){
				menuXmlList = SunMenuManager.getManage(SunCompData.getSQLHelper()).initData(this);
			}
			SunMenu info=new SunMenu();
			menuXmlList.add(info);
			grpList.add(Menu_Id);//保存ID
			List<Object> menuList=new ArrayList<>();
			info.setLabel(Menu_Name);//menu的标签
			info.setKey(Menu_Id);//menu的关键字key
			info.setPicSrc(imageName);//menu的picSrc
			String str = "" ;
			if(modCount==0){
				List<Object> localList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu("T");
				if (localList != null && localList.size() > 0) {
					modCount=CaculateModeSize(localList);
				}else{
					modCount=CaculateModeSize(menuXmlList);
				}
			}
			str = "SUN"+(modCount+1);
			info.setMod(str);//menu的mod
			info.setModdisp(getString(R.string.main_userDef));//menu的modDisp
			info.setLink_Count(0);//menu的所拥有多少个关联功能
			info.setUrl(Url);//menu的url
			info.setIsSelect(true);
			info.setIsDefault(true);//是否是默认Menu
			info.setIsDisable(false);//是否禁止删除
			info.setMenu_Type(1);//1-用户自建
			info.setMenu_Mod(modCount);
			menuList.add(info);
			// When the key already has link data, the entry is first removed from both grids, so
			// re-adding it replaces the entry instead of duplicating it. With isDelete true, it is
			// only removed.
			boolean isExsits=SunMenuManager.getManage(SunCompData.getSQLHelper()).queryLink(info.getKey());
			if(isExsits){
				checkedAdapter.removeItemExt(info.getKey());
				unCheckedAdapter.removeItemExt(info.getKey());
			}
			if(!isDelete){//未删除则保存
				// The existing link row is cleared before saving, so the saved data replaces it.
				SunMenuManager.getManage(SunCompData.getSQLHelper()).clearLinkData(menuList);
				SunMenuManager.getManage(SunCompData.getSQLHelper()).saveLinkData(menuList,false);
				checkedAdapter.addItem(info);
				checkedAdapter.setMenuChanged(true);
			}
			// Runs on delete too, so a removal alone still refreshes the grid and marks the screen
			// as changed.
			checkedAdapter.notifyDataSetChanged();
			userGridView.smoothScrollToPosition(checkedAdapter.getCount() - 1);
			isDataSetChanged=true;

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 新增群组后刷新用户自选功能列表
	 * @param menu_id_grp
	 * @param menu_name_grp
	 * @param menu_imageName
	 */
	public void refrushDataByMenu_UserDef(String menu_id_grp, String menu_name_grp, String menu_imageName, String menu_isDelete, String Menu_Dd) {
		try{
			// Same lazy modCount computation as in onItemClick, but without a fallback list.
			if(modCount==0){
				//获取到大于此排序后的值
				List<Object> localList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu("T");
				if (localList != null && localList.size() > 0) {
					modCount=CaculateModeSize(localList);
				}
			}
			grpList.add(menu_id_grp);

			List<Object> menuList=new ArrayList<>();
			SunMenu info=new SunMenu();
			info.setKey(menu_id_grp);
			info.setLabel(menu_name_grp);//menu的标签
			info.setPicSrc(menu_imageName);//menu的picSrc
			String str="SUN"+(modCount+1);
			info.setMod(str);//menu的mod
			info.setModdisp(getString(R.string.main_userDef));//menu的modDisp
			info.setIsSelect(true);
			info.setMenu_Mod(modCount);
			info.setIsDefault(true);//是否是默认Menu
			info.setIsDisable(false);//是否禁止删除
			info.setMenu_Type(2);//2-群组
			menuList.add(info);
			// The group entry is saved right away as selected with type 2. Its key goes into
			// grpList, so discarding at exit marks it unselected again.
			SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(menuList,false);
			checkedAdapter.addItem(info);
			checkedAdapter.notifyDataSetChanged();
			userGridView.smoothScrollToPosition(checkedAdapter.getCount() - 1);
			isDataSetChanged = true;
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Returns the number of distinct getMod values, with null counting as one value. For example,
	 * SUN1, SUN1, SUN2: SUN1 is added, the second SUN1 is already present, and SUN2 is added,
	 * giving 2. If an element is not a SunMenu, the count reached so far is returned.
	 */
	private int CaculateModeSize(List<Object> menuXmlList) {
		List<String> list=new ArrayList<>();
		try{
			for(Object obj:menuXmlList){
				SunMenu menu=(SunMenu)obj;
				if(list.size()>0){
					int listSize=list.size();
					for(int i=0;i<listSize;i++){
						if(!list.contains(menu.getMod())){
							list.add(menu.getMod());
						}
					}
				}else{
					list.add(menu.getMod());
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return list.size();
	}

	@Override
	protected void onDestroy() {
		// Resets the static counter so that the next instance computes it again from the database.
		modCount=0;
		super.onDestroy();
	}
}
