/*
 * Binds each custom field entry to a row that shows its name and a visibility checkbox, and
 * reports what the user does to the NotifyDataChanged callback given to the constructor. Tapping
 * the row or the checkbox flips the item's VISIBLE flag in place and redraws the checkbox. It then
 * calls notifyEvent and notifyAtLeastOneChecked, in that order. A long press on the row image
 * calls notifyEnableDrag with that row's holder.
 */
package com.eldedex.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedex.R;
import com.eldedex.data.CustomFieldInfo;

import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<CustomFieldInfo, BaseViewHolder> {
    private NotifyDataChanged listener;
    /**
     * The callback must not be null, since every click and long-click handler calls it without a
     * check.
     */
    public ItemDragAdapter(NotifyDataChanged callbakc, List<CustomFieldInfo> datas) {
        super(R.layout.activity_custom_field_item, datas);
        listener=callbakc;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CustomFieldInfo item) {
        helper.setText(R.id.tv,item.getFIELD_NAME());
        helper.setChecked(R.id.column_checkbox,item.getVISIBLE());
        // The row handler and the checkbox handler do the same thing, so a tap anywhere on the row
        // toggles the flag once. The item is changed directly inside the list passed to the
        // constructor.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setVISIBLE(!item.getVISIBLE());
                helper.setChecked(R.id.column_checkbox,item.getVISIBLE());
                listener.notifyEvent();
                listener.notifyAtLeastOneChecked(helper,item);
            }
        });
        helper.getView(R.id.column_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setVISIBLE(!item.getVISIBLE());
                helper.setChecked(R.id.column_checkbox,item.getVISIBLE());
                listener.notifyEvent();
                listener.notifyAtLeastOneChecked(helper,item);
            }
        });
        helper.getView(R.id.column_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.notifyEnableDrag(helper);
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
    }

    /**
     * The hosting screen implements this. notifyAtLeastOneChecked receives the holder and the item
     * whose flag has just been flipped.
     */
    public interface NotifyDataChanged {
        void notifyEvent();
        void notifyAtLeastOneChecked(BaseViewHolder helper,CustomFieldInfo item);
        void notifyEnableDrag(BaseViewHolder helper);
    }

}
