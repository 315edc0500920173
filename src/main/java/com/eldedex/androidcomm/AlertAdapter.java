/*
 * Builds the rows of a bottom choice list once, in the constructor, in this order: an optional
 * title, the items, an optional exit row and an optional cancel row. Two parallel lists hold each
 * row's text and kind. getItemViewType and isEnabled read the kind, and getView picks one of four
 * layouts from it, so a recycled view always matches its row.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldedex.R;

import java.util.ArrayList;
import java.util.List;

    //底部选单的列表适配器：标题(可无)、各选项、特殊选项(exit)、取消
class AlertAdapter extends BaseAdapter {
    /**
     * Row kinds double as view type ids, so they must stay within 0..3 to fit getViewTypeCount.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_SPECIAL = 2;
    private static final int TYPE_CANCEL = 3;

    private Context context;
    /**
     * addRow fills mItems and mTypes together, so index i in both lists describes the same row.
     */
    private List<String> mItems = new ArrayList<String>();
    private List<Integer> mTypes = new ArrayList<Integer>();

    /**
     * A non-empty title takes row 0, so SunAlert subtracts one from the clicked position. With
     * isExitItems every item uses the special (warning) layout, as exit does.
     */
    public AlertAdapter(Context context, String title, String[] items, String exit, String cancel, boolean isExitItems) {
        this.context = context;
        // An empty or null title, exit or cancel adds no row, and a null items array adds none.
        // For example, title "Pick", items {"A","B"}, exit "" and cancel "Cancel" give four rows
        // of kinds 0, 1, 1, 3.
        if (!TextUtils.isEmpty(title))
            addRow(title, TYPE_TITLE);
        if (items != null) {
            for (String item : items)
                addRow(item, isExitItems ? TYPE_SPECIAL : TYPE_NORMAL);
        }
        if (!TextUtils.isEmpty(exit))
            addRow(exit, TYPE_SPECIAL);
        if (!TextUtils.isEmpty(cancel))
            addRow(cancel, TYPE_CANCEL);
    }

    private void addRow(String text, int type) {
        mItems.add(text);
        mTypes.add(type);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of row kinds. ListView keeps one recycle pool per type, which is
        // why getView can reuse convertView without checking its layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.get(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, which keeps the title row
        // from being clicked.
        return false;
    }

    //标题行不可点击
    @Override
    public boolean isEnabled(int position) {
        return mTypes.get(position) != TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view comes from the pool of the same view type, so its holder already points
        // at the text view of the right layout.
        if (convertView == null) {
            int layoutId;
            switch (mTypes.get(position)) {
                case TYPE_TITLE:
                    layoutId = R.layout.alert_dialog_menu_list_layout_title;
                    break;
                case TYPE_SPECIAL:
                    layoutId = R.layout.alert_dialog_menu_list_layout_special;
                    break;
                case TYPE_CANCEL:
                    layoutId = R.layout.alert_dialog_menu_list_layout_cancel;
                    break;
                default:
                    layoutId = R.layout.alert_dialog_menu_list_layout;
                    break;
            }
            // Each of the four layouts must contain popup_text, because the holder looks it up
            // regardless of type.
            convertView = View.inflate(context, layoutId, null);
            holder = new ViewHolder();
            holder.popup_text = convertView.findViewById(R.id.popup_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.popup_text.setText(mItems.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView popup_text;
    }
}
