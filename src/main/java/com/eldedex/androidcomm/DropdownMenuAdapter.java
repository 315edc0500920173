/*
 * Lists dropdown choices as text rows and marks the one equal to the selected text with a visible
 * image and the main blue color; the others use the normal list text color. The list and the
 * selected text are fixed at construction, and getListData returns that same list.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldedex.R;

import java.util.List;

/**
 * 标题下拉菜单的列表适配器。与当前标题相同的项目显示为已选。
 */
public class DropdownMenuAdapter extends BaseAdapter {
    private Context context;
    private List<String> mListData;
    private String mSelectText;

    public DropdownMenuAdapter(Context context, List<String> listData, String selectText) {
        this.context = context;
        this.mListData = listData;
        this.mSelectText = selectText;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem and getView are never asked for a position.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dropdown_item_layout, null);
            holder = new ViewHolder();
            holder.dropdown_item_image = convertView.findViewById(R.id.dropdown_item_image);
            holder.dropdown_item_text = convertView.findViewById(R.id.dropdown_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = mListData.get(position);
        holder.dropdown_item_text.setText(text);
        // The match is exact and case-sensitive. A null row never matches, a null selection
        // matches nothing, and several equal rows would all be marked.
        boolean isSelect = text != null && text.equals(mSelectText);
        // INVISIBLE rather than GONE keeps the image's space, so the texts stay aligned. Both
        // states are set because rows are recycled.
        holder.dropdown_item_image.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        holder.dropdown_item_text.setTextColor(Common.getColor(context,
                isSelect ? R.color.main_blue : R.color.sun_list_textcolor_one));
        return convertView;
    }

    public List<String> getListData() {
        return mListData;
    }

    static class ViewHolder {
        ImageView dropdown_item_image;
        TextView dropdown_item_text;
    }
}
