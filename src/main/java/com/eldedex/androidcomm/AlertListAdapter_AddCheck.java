/*
 * Shows a list of AlertDataInfo records, one row each with the name, an optional remark and a
 * forward arrow. Rows are read straight from the caller's list, so changes made to that list
 * appear after notifyDataSetChanged is called.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.AlertDataInfo;

import java.util.List;

    //可新增/修改项目的列表适配器，点击项目进入修改，所以每行显示进入箭头
class AlertListAdapter_AddCheck extends BaseAdapter {
    private Context context;

    /**
     * Shared with the caller; each position is the index into this list.
     */
    private List<AlertDataInfo> mData;

    /**
     * The list is kept, not copied: items added or replaced through the dialog land in the
     * caller's list.
     */
    public AlertListAdapter_AddCheck(Context context, List<AlertDataInfo> Data) {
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
        // A new row gets a holder caching its three child views, and a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = View.inflate(context, R.layout.alert_dialog_listview_item_addcheck, null);
            holder.contactitem_gotoimg = convertView.findViewById(R.id.contactitem_gotoimg);
            holder.contactitem_name_lab = convertView.findViewById(R.id.contactitem_name_lab);
            holder.contactitem_rem_lab = convertView.findViewById(R.id.contactitem_rem_lab);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        AlertDataInfo _info = mData.get(position);
        holder.contactitem_name_lab.setText(_info.getName());
        holder.contactitem_rem_lab.setText(_info.getRem());
        // Hidden when the remark is empty and shown otherwise. Both states are set because a
        // recycled row may still carry the other one.
        holder.contactitem_rem_lab.setVisibility(TextUtils.isEmpty(_info.getRem()) ? View.GONE : View.VISIBLE);
        // Set on every bind, so each row, new or recycled, shows the arrow.
        holder.contactitem_gotoimg.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Returns the backing list itself; after changing it, call notifyDataSetChanged.
     */
    public List<AlertDataInfo> getItem() {
        return mData;
    }

    static class ListViewHolder {
        ImageView contactitem_gotoimg;
        TextView contactitem_name_lab;
        TextView contactitem_rem_lab;
    }
}
