/*
 * Feeds a grid of SunMenu tiles, each one third of the screen wide, and supports reordering,
 * adding and removing them. exchange moves a dragged tile to the drop slot, copies the target's
 * index and mode values onto it, and sets a changed flag that the owner reads through
 * isMenuChanged. getView reads several state flags: add-more mode, which tints tiles by the list's
 * menu mode and greys the last tile; a hidden last tile; a tile pending removal; and a one-time
 * blank tile at the drop slot. setIsAddMore, setMenuMode, setVisible, setShowDropItem and
 * setMenuChanged do not redraw the grid themselves.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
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
import com.eldedex.app.Main_Menu;
import com.eldedex.common.SunMenu;

import java.util.List;

/**
 * GridView的适配器
 */
public class DragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    private boolean isItemShow = false;
    private Context context;
    /**
     * Public and shared by reference with the caller. Every item must be a SunMenu, because
     * getView, exchange and removeItemExt cast items without checking.
     */
    public List<Object> menuList;                                           //菜单列表
    /**
     * These view fields hold only the row most recently built by getView; each call overwrites
     * them, so they are not tied to any position.
     */
    private LinearLayout ll_edit_item;
    private FrameLayout fl_editmenu_item;
    private TextView tv_edit_content;
    private ImageView iv_edit_content;
    private TextView tv_edit_cunread_lab;
    private boolean isChanged = false;

    private boolean isDataSetChanged = false;

    /**
     * The drop slot from the last exchange. getView blanks that tile once and then clears
     * isChanged.
     */
    private int holdPosition;

    boolean isVisible = true;
    /**
     * -1 means no tile is pending removal. setRemove hides a tile, and remove() then deletes it
     * from the list.
     */
    public int remove_position = -1;

    private int viewWidth = 0;
    private int viewHeight = 0;

    private boolean isAddMore = false;

    private int menuMode = 0;

    public DragAdapter(Context context, List<Object> channelList) {
        this.context = context;
        this.menuList = channelList;
        initScreenParamter(context);
    }

    /**
     * For example, a display 1080 pixels wide gives tiles 360 wide and 360 - 120 = 240 high, a 3:2
     * shape.
     */
    private void initScreenParamter(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point params = new Point();
        display.getSize(params);
        viewWidth = params.x / 3;
        viewHeight = viewWidth - viewWidth / 3;

    }

    public int getCount() {
        return (menuList == null) ? 0 : menuList.size();
    }

    /**
     * Returns null for a null or empty list; any other out-of-range position throws from List.get.
     */
    public Object getItem(int position) {
        if (menuList == null || menuList.size() == 0) {
            return null;
        }
        return menuList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setIsAddMore(boolean isAddMore)
    {
        this.isAddMore=isAddMore;
    }

    /**
     * 设置当前列表的模式，工作、社交、其它
     * @param menumode
     */
    public void setMenuMode(int menumode)
    {
        menuMode=menumode;
    }

    /**
     * 获取视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so every view
        // state set below is rebuilt each time.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_smenu_item, null);
        ll_edit_item = convertView.findViewById(R.id.ll_edit_item);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(viewWidth, viewHeight);
        ll_edit_item.setLayoutParams(params);

        fl_editmenu_item = convertView.findViewById(R.id.fl_editmenu_item);
        tv_edit_content = convertView.findViewById(R.id.tv_edit_content);
        iv_edit_content = convertView.findViewById(R.id.iv_edit_content);
        tv_edit_cunread_lab = convertView.findViewById(R.id.tv_edit_cunread_lab);
        tv_edit_cunread_lab.setBackgroundResource(R.mipmap.menu_selectdelet);

        SunMenu cmenu = (SunMenu) getItem(position);
        int _modeintX = cmenu.getMenu_Mod();
        if (_modeintX < 0) _modeintX = 0;
        // A negative Menu_Mod is clamped to 0, then reduced modulo the palette size. For example,
        // with a five-colour palette, mode 7 uses colour 2.
        int backcolor_id =(_modeintX >= 0) ? Main_Menu.menuBgColor[_modeintX % Main_Menu.menuBgColor.length] : 0;

        // In add-more mode every tile uses the colour for menuMode instead of its own, and the
        // delete badge is hidden. The last tile gets the disabled stroke colour and loses its
        // label.
        if(isAddMore)
        {
            if (menuMode < 0) menuMode = 0;
             backcolor_id =Main_Menu.menuBgColor[menuMode % Main_Menu.menuBgColor.length];
            if ( getCount()-1== position) {
                fl_editmenu_item.setBackgroundResource(R.color.subscribe_item_disabled_stroke);
                tv_edit_content.setVisibility(View.GONE);
            }
            else
            {
                fl_editmenu_item.setBackgroundResource(backcolor_id);
            }
            tv_edit_cunread_lab.setVisibility(View.GONE);
        }
        else
        {
            fl_editmenu_item.setBackgroundResource(backcolor_id);
            tv_edit_cunread_lab.setVisibility(View.VISIBLE);
        }
        String txt=cmenu.getLabel();
        if(TextUtils.isEmpty(txt)) txt="";
        tv_edit_content.setText(txt);
        String picPath=cmenu.getPicSrc();
        //判断如果属于添加新功能，并且是功能分组，就用分组的图标显示
        if(isAddMore && cmenu.getMenu_Type()==2)
        {
            picPath="mipmap/menu_group";
        }
        Bitmap menuBitmap = Common.change2Bitmap(context,picPath);
        iv_edit_content.setImageBitmap(menuBitmap);
        // The first two labels are disabled here, but any of the three blanking blocks below
        // enables the label again.
        if (position == 0 || position == 1) {
            //前两项的文字设为不可用
            tv_edit_content.setEnabled(false);
        }
        // The drop-slot blanking happens once, because isChanged is reset here. It is skipped
        // entirely while isItemShow is true.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            tv_edit_content.setText("");
            iv_edit_content.setVisibility(View.INVISIBLE);
            tv_edit_cunread_lab.setVisibility(View.INVISIBLE);
            fl_editmenu_item.setVisibility(View.INVISIBLE);
            tv_edit_content.setSelected(true);
            tv_edit_content.setEnabled(true);
            isChanged = false;
        }
        // While isVisible is false, the last tile is drawn blank on every redraw until
        // setVisible(true) is called.
        if (!isVisible && (position == -1 + menuList.size())) {
            tv_edit_content.setText("");
            iv_edit_content.setVisibility(View.INVISIBLE);
            tv_edit_cunread_lab.setVisibility(View.INVISIBLE);
            fl_editmenu_item.setVisibility(View.INVISIBLE);
            tv_edit_content.setSelected(true);
            tv_edit_content.setEnabled(true);
        }
        // Keeps the tile marked by setRemove hidden until remove() takes it out of the list.
        if (remove_position == position) {
            tv_edit_content.setText("");
            iv_edit_content.setVisibility(View.INVISIBLE);
            tv_edit_cunread_lab.setVisibility(View.INVISIBLE);
            fl_editmenu_item.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 添加一项
     */
    public void addItem(Object objRow) {
        menuList.add(objRow);
        notifyDataSetChanged();
    }

    public boolean isMenuChanged()
    {
        if(isDataSetChanged)
            return true;
        else
            return false;
    }

    public void setMenuChanged(boolean _value)
    {
        isDataSetChanged=_value;
    }


    /**
     * 拖动变更菜单排序
     */
    public void exchange(int dragPostion, int dropEndPostion) {
        // Example: dragging position 1 to 4 inserts the item at 5, and removing index 1 then
        // shifts it back to 4. Dragging 4 to 1 inserts it at 1, which pushes the original to 5,
        // and that copy is then removed.
        holdPosition = dropEndPostion;
        SunMenu dragItem = (SunMenu) getItem(dragPostion);
        SunMenu dragEndItem = (SunMenu) getItem(dropEndPostion);
        isDataSetChanged = true;
        // The moved item takes the target's index and mode values, while the target item keeps its
        // own, so both now carry the same values.
        dragItem.setMenu_Index(dragEndItem.getMenu_Index());
        dragItem.setMod(dragEndItem.getMod());
        dragItem.setMenu_Mod(dragEndItem.getMenu_Mod());

        if (dragPostion < dropEndPostion) {
            menuList.add(dropEndPostion + 1, dragItem);
            menuList.remove(dragPostion);
        }
        else {
            menuList.add(dropEndPostion, dragItem);
            menuList.remove(dragPostion + 1);
        }


        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 获取菜单列表
     */

    public List<Object> getMenuList() {
        return menuList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * Must follow setRemove with a valid position; while remove_position is -1, List.remove
     * throws.
     */
    public void remove() {
        menuList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * Relies on List.remove(Object), so only the first entry equal to Obj is removed.
     */
    public void removeItem(Object Obj) {
        menuList.remove(Obj);
        notifyDataSetChanged();
    }

    /**
     * Compares each SunMenu key with objStr. When several match, the last match found is removed,
     * and the grid is refreshed even when nothing matched.
     */
    public void removeItemExt(String objStr) {
        Object removeItem = null;
        for (Object tmp : menuList) {
            SunMenu tmpstr = (SunMenu) tmp;
            if (tmpstr.getKey().equals(objStr)) {
                removeItem = tmp;
            }
        }
        if (removeItem != null) {
            menuList.remove(removeItem);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置菜单列表
     */
    public void setListData(List<Object> list) {
        // Only the reference is replaced, so later edits the caller makes to its list show in the
        // grid on the next redraw.
        this.menuList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取最后一项是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置最后一项是否可见
     */
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    /**
     * 显示放下的ITEM
     */
    public void setShowDropItem(boolean show) {
        this.isItemShow = show;
    }

    class ViewHolder {
        TextView item_text;
    }

}
