/*
 * Shows a list of MapData entries, passed in as the serializable "listData" argument, in a custom
 * list view. Each row has an icon decoded from the entry's bytes, the address and the address
 * details. The first row is styled differently: its address goes through highlight, which colours
 * the text up to and including the first "]" in textColor and the rest in endColor. Tapping a row
 * hands that entry's address details to the static AddressListener. That listener is shared by
 * every instance of the class and must be set through setAddressListener beforehand, or taps are
 * ignored.
 */
package com.eldedex.app;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.MapData;
import com.eldedex.ui.CusListView;

import java.util.ArrayList;

public class BmapTab1Frament extends Fragment {

    /**
     * Opaque ARGB colour used for the text after the bracket in highlight and for the first row's
     * detail text.
     */
    public static final int endColor = 0xFF373737;// 深灰色字体
    /**
     * Colour of the prefix from index 0 through the first "]" in highlight.
     */
    public static final int textColor = 0xFF158EE3;// 蓝色字体


    /**
     * Callback for row taps; this class passes it the address details of the tapped entry.
     */
    public interface AddressListener{
        /**
         *  在BmapTab1Frament.java中定义变量AddressListener，带有函数notifyAddr（）
         * @param addr 选中的地址
         */
        void notifyAddr(String addr);
    }

    private ArrayList<Object> listData = null;
    private CusListView lv_location_nearby = null;

    /**
     * Static, so one listener serves all instances and the last call to setAddressListener wins.
     */
    private static AddressListener mAddressListener;
    private SunListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            listData = (ArrayList<Object>) getArguments().getSerializable("listData");
        }
        View view = inflater.inflate(R.layout.activity_map_tab1, container, false);
        lv_location_nearby = view.findViewById(R.id.lv_location_nearby);
        lv_location_nearby.setOnItemClickListener(mOnItemClickListener);
        // The adapter is built only once per fragment instance, so a recreated view reuses it
        // together with the list it was given the first time.
        if (mAdapter == null) {
            mAdapter = new SunListAdapter(listData) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHold viewHold = null;
                    if (convertView == null) {
                        viewHold = new ViewHold();
                        convertView = View.inflate(getActivity(), R.layout.activity_bmap_item, null);
                        viewHold.mImage = convertView.findViewById(R.id.bmap_icon);
                        viewHold.addr = convertView.findViewById(R.id.bmap_addr);
                        viewHold.addrDetails = convertView.findViewById(R.id.bmap_addrdetails);
                        // Keeps the layout's original detail colours so rows other than the first
                        // can restore them after the view is reused.
                        viewHold.detailColors = viewHold.addrDetails.getTextColors();
                        convertView.setTag(viewHold);
                    } else {
                        viewHold = (ViewHold) convertView.getTag();
                    }
                    MapData mapData = (MapData) mAdapter.getItem().get(position);
                    Bitmap bitmap = Common.Bytes2Bitmap(mapData.getBmap());
                    viewHold.mImage.setImageBitmap(bitmap);
                    viewHold.addrDetails.setText(mapData.getAddrDetails());
                    // Recycled views may have been row 0 before, so both branches set the detail
                    // colour explicitly; without the else branch a reused row would keep endColor.
                    if (position == 0) {
                        viewHold.addr.setText(highlight(mapData.getAddr()));
                        viewHold.addrDetails.setTextColor(endColor);
                    } else {
                        viewHold.addr.setText(mapData.getAddr());
                        viewHold.addrDetails.setTextColor(viewHold.detailColors);
                    }
                    return convertView;
                }
            };
        }
        lv_location_nearby.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return view;
    }

    class ViewHold {
        ImageView mImage;
        TextView addr, addrDetails;
        ColorStateList detailColors;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Looks up the tapped entry by list position and passes its address details, not its
            // address.
            MapData mapData = (MapData) mAdapter.getItem(i);
            if (mapData != null && mAddressListener != null) {
                mAddressListener.notifyAddr(mapData.getAddrDetails());
            }
        }
    };

    public SpannableString highlight(String text) {
        SpannableString s = new SpannableString(text);
        // Empty input returns the SpannableString with no spans.
        if (text != null && !text.isEmpty()) {
            int idx = text.indexOf("]");
            // With no "]" in the text, the bmapCurr string is put in front and the search
            // repeated; if the combined text still has none, no spans are set.
            if (idx == -1) {
                text = getString(R.string.bmapCurr) + text;
                idx = text.indexOf("]");
                s = new SpannableString(text);
            }
            if (idx != -1) {
                ForegroundColorSpan foreground_blue = new ForegroundColorSpan(textColor);
                // Example: for "[A]bc", idx is 2, so characters 0 up to 3, "[A]", get textColor
                // and 3 up to 5, "bc", get endColor.
                s.setSpan(foreground_blue, 0, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreground_write = new ForegroundColorSpan(endColor);
                s.setSpan(foreground_write, idx + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    public static void setAddressListener(AddressListener address) {
        mAddressListener = address;
    }

}
