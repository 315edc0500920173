/*
 * Supplies grid cells for menu items, three per screen-width row, each cast to SunMenu when drawn.
 * Default menus and types 1 and 2 are shown as enabled, and all other menus as disabled. The list
 * is stored by reference, so the add and remove methods change the caller's list directly. To
 * delete an item, call setRemove first, which blanks that cell's label, then remove, which deletes
 * it by index.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.common.SunMenu;

import java.util.List;

public class OtherAdapter extends BaseAdapter {

	private Context context;
	private int viewWidth = 0, viewHeight = 0;

	public OtherAdapter(Context context, List<Object> channelList) {
		this.context = context;
		this.menuList = channelList;
		initScreenParamter(context); //每行3菜单
	}

	//获取手机屏幕参数，调整菜单fragment level1 宽高适应屏幕
	private void initScreenParamter(Context context)
	{
		// The cell size comes from the default display size, which is read once here.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		viewWidth = size.x / 3;
		// The height is two thirds of the width, with integer division at each step. For example,
		// a 1080-pixel-wide screen gives a width of 360 and a height of 360 - 120 = 240.
		viewHeight = (size.x / 3) - (size.x / 3) / 3;
	}

	/** 是否可见 */
	boolean isVisible = true;
	/** 要删除的position */
	public int remove_position = -1;
	public List<Object> menuList = null;

	private LinearLayout ll_edit_item = null;
	private FrameLayout fl_editmenu_item = null;
	private TextView tv_edit_content = null;
	private ImageView iv_edit_content = null;
	private TextView tv_edit_cunread_lab = null;


	@Override
	public int getCount() {

		return menuList==null ? 0 : menuList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise List.get rules apply to out-of-range
		// positions.
		if (menuList != null && menuList.size()!=0 ) {
			return menuList.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so convertView is never reused. The view fields below
		// always refer to the row built most recently.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.activity_smenu_item_other, null);
		ll_edit_item = convertView.findViewById(R.id.ll_edit_item);
		ll_edit_item.setLayoutParams(new AbsListView.LayoutParams(viewWidth, viewHeight));
		fl_editmenu_item = convertView.findViewById(R.id.fl_editmenu_item);
		tv_edit_content = convertView.findViewById(R.id.tv_edit_content);
		iv_edit_content = convertView.findViewById(R.id.iv_edit_content);
		tv_edit_cunread_lab = convertView.findViewById(R.id.tv_edit_cunread_lab);
		tv_edit_cunread_lab.setVisibility(View.VISIBLE);
		tv_edit_cunread_lab.setBackgroundResource(R.mipmap.menu_selectadd);

		// The cast needs every list element to be a SunMenu.
		SunMenu menu = (SunMenu) getItem(position);
		//默认菜单及类型1、2的菜单可选，其余不可选
		if(menu.getIsDefault()
				|| menu.getMenu_Type() == 2
				|| menu.getMenu_Type() == 1)
		{
			fl_editmenu_item.setBackgroundResource(R.color.msgcenter_item_date);
			convertView.setEnabled(true);
		}
		else
		{
			fl_editmenu_item.setBackgroundResource(R.color.msg_erp_submit);
			tv_edit_cunread_lab.setVisibility(View.INVISIBLE);
			convertView.setEnabled(false);
		}

		tv_edit_content.setText(menu.getLabel());
		String picSrc = menu.getPicSrc();
		if(menu.getMenu_Type() == 2) //类型2的菜单使用分组图片
		{
			// Type 2 menus ignore their own picture path and use a fixed group image path.
			picSrc = "mipmap/menu_group";
		}
		Bitmap mBitmap =  Common.change2Bitmap(context, picSrc);
		iv_edit_content.setImageBitmap(mBitmap);
		// When isVisible is false, the last cell's label is blanked. With 5 items, that is
		// position 4.
		if (!isVisible && (position == -1 + menuList.size())) 
		{
			tv_edit_content.setText("");
		}
		
		// The cell marked by setRemove shows an empty label until remove() deletes it.
		if (remove_position == position) 
		{
			tv_edit_content.setText("");
		}
		
	return convertView;
	}

	/** 获取频道列表 */
	public List<Object> getMenuList() {
		return menuList;
	}

	/** 添加频道列表 */
	public void addItem(Object menu) {
		menuList.add(menu);
		notifyDataSetChanged();
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 */
	public void remove() {
		// Because remove_position is an int, this removes by index. A valid setRemove call must
		// come first, since an index of -1 breaks the List.remove(int) contract.
		menuList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/** 设置频道列表 */
	public void setListData(List<Object> list) {
		// Does not call notifyDataSetChanged, so the caller must refresh the grid afterward.
		menuList = list;
	}

	/** 获取可见性 */
	public boolean isVisible() {
		return isVisible;
	}

	/** 设置可见性 */
	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}


	/**
	 * Refreshes only when the list is non-empty, even if the menu was not found.
	 */
	public void removeObj(SunMenu sMenuSel) {
		if(menuList != null && menuList.size() > 0)
		{
			if(menuList.contains(sMenuSel))
				menuList.remove(sMenuSel);
			notifyDataSetChanged();
		}
	}


	/**
	 * The loop keeps the last menu whose key matches objStr, and List.remove(Object) drops at most
	 * one entry. Other menus with the same key stay in the list.
	 */
	public void removeItemExt(String objStr)
	{
		SunMenu removeMenu = null;
		for (Object obj : menuList) {
			SunMenu menu = (SunMenu) obj;
			if(menu.getKey().equals(objStr))
			{
				removeMenu = menu;
			}
		}

		if(removeMenu != null)
		{
			menuList.remove(removeMenu);
		}
		notifyDataSetChanged();
	}

	/**
	 * Inserts at index i and moves the later items one place along.
	 */
	public void addItem(int i, SunMenu sMenuSel) {
		menuList.add(i, sMenuSel);
		notifyDataSetChanged();
	}

}
