/*
 * Lets the user tick or untick menu entries grouped by module, then hands the edited list back to
 * the caller. onCreate reads a list of string maps from the intent extras. bindMenuAdapter turns
 * it into SunMenu rows, ordered by the first appearance of each MOD value, and the list shows a
 * group header above the first row of each module. Taps on a row or its checkbox go through
 * setSelectChk, which leaves disabled rows alone. finish turns the rows back into maps with
 * "T"/"F" flags and returns them with RESULT_OK.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.common.SunMenu;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Menu_Setting extends BaseActivity {
	/**
	 * Stays an empty list when no "MenuInfoList" extra is given; bindMenuAdapter also tolerates
	 * null here.
	 */
	private ArrayList<HashMap<String, String>> MenuInfoList;//总的填写的hash表，自定义传进来+菜单传进
	/**
	 * Only echoed back to the caller in finish; nothing in this screen reads it otherwise.
	 */
	private boolean isFromMoveList = false;// 是否从移动列表进入
	private ListView listView2;// 列表二
	private SunListAdapter editAdapter;// 编辑型Adapter
	private TitleTextView title_textView;
	private SunImageButton BackBtn;// 右上角返回按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_setting);
		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.main_menu_setting));
		BackBtn = findViewById(R.id.title_backbtn);
		
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Menu_Setting.this.finish();
			}
		});
		MenuInfoList = new ArrayList<HashMap<String, String>>();
		Bundle bundle = Menu_Setting.this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("isFromMoveList")) {
				this.isFromMoveList = bundle.getBoolean("isFromMoveList");
			}
			if (bundle.containsKey("MenuInfoList")) {
				MenuInfoList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("MenuInfoList");
			}
		}		
		initListView2();
	}
	
	@Override
	public void finish() {
		// Every close through finish, including the title back button, returns the result, so it
		// depends on editAdapter having been built in onCreate.
		Intent i = new Intent();
		i.putExtra("isFromMoveList", isFromMoveList);
		
		// This local list shadows the field and is rebuilt from the adapter rows, so it carries
		// the current check states, with disabled rows reported as "F".
		ArrayList<HashMap<String, String>> MenuInfoList = new ArrayList<HashMap<String, String>>();

		List<Object> data = editAdapter.getItem();
		
		for (int j = 0; j < data.size(); j++) {
			SunMenu info = (SunMenu) data.get(j);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("KEY", info.getKey());
			map.put("MOD", info.getMod());
			map.put("MODDISP", info.getModdisp());
			map.put("LABEL", info.getLabel());
			map.put("ISSELECT", (info.getIsSelect() ? "T" : "F"));
			MenuInfoList.add(map);
		}
		i.putExtra("MenuInfoList", MenuInfoList);
		Menu_Setting.this.setResult(RESULT_OK, i);// 数据也可以back过去
		super.finish();
	}
	
	/**
	 * Returns the index of the first row whose MOD equals section, or -1. For rows with MOD A, A,
	 * B it gives 0 for A and 2 for B, which only works because bindMenuAdapter keeps each module's
	 * rows together.
	 */
	private int getPositionForSection(String section) {		
		String firstChar;		
		for (int i = 0; i < editAdapter.getCount(); i++) {
			SunMenu _info = (SunMenu) editAdapter.getItem().get(i);
			firstChar = _info.getMod();
			if (firstChar.equals(section)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 设置指定位置菜单项的选中状态（停用项不变）
	 */
	private void setSelectChk(boolean ischk,int pos){
		SunMenu _info;
		List<Object> _Data = editAdapter.getItem();
		boolean hasChange = false;
		
		// The scan only locates pos; an out-of-range pos changes nothing.
		for (int i = 0; i < _Data.size(); i++) {	
			_info = (SunMenu) _Data.get(i);
			
			if( i == pos){
				if(!_info.getIsDisable()){
					_info.setIsSelect( ischk );
					hasChange = true;
				}	
				break;
			}	
		}
		// The list is refreshed only when a row actually changed, so tapping a disabled row leaves
		// it unselected.
		if(hasChange){
			editAdapter.notifyDataSetChanged();
		}
	}
	
	private void initListView2() {
		listView2 = findViewById(R.id.listView2);
		
		List<Object> items = new ArrayList<Object>();
		editAdapter = new SunListAdapter(items) {		
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				editViewHolder holder;
				if (convertView == null) {
					holder = new editViewHolder();
					convertView = View.inflate(Menu_Setting.this, R.layout.panel_setting_item,null);
					holder.item_group = convertView.findViewById(R.id.item_group);
					holder.item_tv = convertView.findViewById(R.id.item_tv);
					holder.item_cb = convertView.findViewById(R.id.item_cb);
					convertView.setTag(holder);
				} else {
					holder = (editViewHolder) convertView.getTag();
				}
				
				SunMenu _info = (SunMenu) editAdapter.getItem().get(position);
				
				// Shows the module header only on the first row of its module; the other rows hide
				// it, since recycled views may still show one.
				if (position == getPositionForSection(_info.getMod())) {
					holder.item_group.setVisibility(View.VISIBLE);
					holder.item_group.setText(_info.getModdisp());
				} else {
					holder.item_group.setVisibility(View.GONE);
				}
				
				holder.item_tv.setText(_info.getLabel());				
		
				//本地是否已经点中，是则打V，否则不打
				holder.item_cb.setChecked(_info.getIsSelect());
				if(_info.getIsDisable()){
					//选择项
					holder.item_cb.setEnabled( false );
					holder.item_tv.setTextColor(Common.getColor(Menu_Setting.this, R.color.sun_list_textcolor_two));
				}else{
					//选择项
					holder.item_cb.setEnabled( true );
					holder.item_tv.setTextColor(Common.getColor(Menu_Setting.this, R.color.sun_list_textcolor_four));
				}
				// Copies for the listener, which is replaced on every bind because row views are
				// recycled.
				final int _posi = position;
				final CheckBox _chkbox = holder.item_cb; 
				holder.item_cb.setOnClickListener(new View.OnClickListener(){
					
					public void onClick(View v) {
						// The checkbox has already toggled itself, so its new state is stored.
						setSelectChk( _chkbox.isChecked() , _posi );
					}
					
				});	
				
				return super.getView(position, convertView, parent);
			}				
		};
		// Rows are filled before the adapter is attached to the list.
		bindMenuAdapter();
		listView2.setAdapter(editAdapter);
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SunMenu _info = (SunMenu) editAdapter.getItem().get(position);
				// A tap anywhere on the row flips the stored state, the same as tapping the
				// checkbox.
				setSelectChk(!_info.getIsSelect(),position);						
			}			
		});
	}
	
	/***
	 * 初始化
	 */
	private void bindMenuAdapter( ) {
		// Clearing first keeps repeated calls from duplicating rows.
		editAdapter.getItem().clear();
		if (MenuInfoList == null) return ;
		
		// Collects the distinct MOD values in first-seen order. Input A, B, A gives mods [A, B]
		// and rows A, A, B.
		List<String> mods = new ArrayList<String>();
		for(HashMap<String,String> menu : MenuInfoList){
			String mid  = menu.get("MOD");
			if(mods.indexOf(mid) == -1){ mods.add(mid);}
		}
		
		
		for(String set : mods){
			for(HashMap<String,String> menu : MenuInfoList){
				if(set.equals(menu.get("MOD"))){
					SunMenu _info = new SunMenu();
					_info.setKey(menu.get("KEY"));
					_info.setMod(menu.get("MOD"));
					_info.setModdisp(menu.get("MODDISP"));
					_info.setLabel(menu.get("LABEL"));					
					// Any value other than "T" counts as unselected.
					_info.setIsSelect( menu.get("ISSELECT").equals("T") ? true : false);
					// USER_DEF entries are always enabled; others only when Common.canRunMod_No
					// accepts the key, and otherwise they are forced unselected and disabled.
					if("USER_DEF".equals(_info.getMod()) || Common.canRunMod_No(this, _info.getKey())){
						_info.setIsDisable(false);
					}else{
						_info.setIsSelect(false);
						_info.setIsDisable(true);
					}
					
					editAdapter.getItem().add(_info);
				}
			}
		}		
	}

	/**
	 * Caches a row's child views in the view tag so recycled rows skip findViewById.
	 */
	private class editViewHolder {
		public TextView item_group;
		public TextView item_tv;
		public CheckBox item_cb;
	}
}
