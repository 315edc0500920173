package com.eldedex.wheel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldedex.R;

/**
 * 滚轮的文字项, 每项用 wheel_disp_layout 显示
 */
public class WheelDispAdapter {

    private final Context context;
    private final String[] items;

    public WheelDispAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        if (items == null || index < 0 || index >= items.length) {
            return "";
        }
        return items[index];
    }

    /**
     * 取得第index项的视图, convertView不为空时重用
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wheel_disp_layout, parent, false);
            // 文字在项内居中
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
        }
        TextView disp_name = view.findViewById(R.id.disp_name);
        disp_name.setText(getItemText(index));
        return view;
    }
}
