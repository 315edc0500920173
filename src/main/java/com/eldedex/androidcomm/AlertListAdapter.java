/*
 * Adapts a list of AlertDataInfo rows to a ListView, showing a selection image, a name and a
 * remark for each row. getView inflates a row only when no recycled view is passed in. It stores
 * the row's three child views in a ListViewHolder kept as the view's tag, so recycled rows skip
 * the findViewById lookups. The list is held by reference, so edits to it appear after the owner
 * calls notifyDataSetChanged.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.AlertDataInfo;

import java.util.List;

    //新版的列表适配器,
class AlertListAdapter extends BaseAdapter {
    private Context context;

    private List<AlertDataInfo> mData;

    /**
     * The list is kept as given, not copied, and a null list makes getCount throw.
     */
    public AlertListAdapter(Context context, List<AlertDataInfo> Data) {
        this.context =context;
        mData =Data;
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
        // Item ids are just positions, so an id does not follow its item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = null;
        if (convertView ==null){
            holder =new ListViewHolder();
            convertView = View.inflate(context, R.layout.alert_dialog_listview_item,null);
            holder.contactitem_select=convertView.findViewById(R.id.contactitem_select);
            holder.contactitem_name_lab=convertView.findViewById(R.id.contactitem_name_lab);
            holder.contactitem_rem_lab=convertView.findViewById(R.id.contactitem_rem_lab);
            convertView.setTag(holder);
        }else {
            holder = (ListViewHolder) convertView.getTag();
        }

        AlertDataInfo _info=mData.get(position);
        // All three views are set on every call, because a recycled holder still shows the values
        // of the row it showed before.
        holder.contactitem_select.setSelected(_info.getIsSelect());
        holder.contactitem_name_lab.setText(_info.getName());
        holder.contactitem_rem_lab.setText(_info.getRem());
        return convertView;
    }
    /**
     * This overload, which takes no position, returns the whole backing list, the same instance
     * the adapter reads from.
     */
    public List<AlertDataInfo>   getItem() {
        return mData;
    }

    static class ListViewHolder {
        ImageView contactitem_select;
        TextView  contactitem_name_lab;
        TextView  contactitem_rem_lab;
    }
}
