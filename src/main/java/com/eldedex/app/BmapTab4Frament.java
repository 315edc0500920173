/*
 * Displays the MapData entries supplied as the serializable "listData" argument in a custom list
 * view, with an icon decoded from each entry's bytes, its address and its details per row. The
 * adapter is constructed once for the fragment instance and set on every newly created view.
 * Tapping a row forwards the entry's address to the static AddressListener that all instances
 * share; it needs to be set through setAddressListener before taps, or they have no effect.
 */
package com.eldedex.app;

import android.graphics.Bitmap;
import android.os.Bundle;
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

public class BmapTab4Frament extends Fragment {

    public interface AddressListener{
        /**
         *  在BmapTab4Frament.java中定义变量AddressListener，带有函数notifyAddrTab4（）
         * @param addr 选中的地址
         */
        void notifyAddrTab4(String addr);
    }

    private ArrayList<Object> listData = null;
    private CusListView lv_location_nearby = null;

    /**
     * One static listener for all instances; whichever was set last receives the taps.
     */
    private static AddressListener mAddressListener;
    private SunListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            listData = (ArrayList<Object>) getArguments().getSerializable("listData");
        }
        View view = inflater.inflate(R.layout.activity_map_tab4, container, false);
        lv_location_nearby = view.findViewById(R.id.lv_location_nearby4);
        lv_location_nearby.setOnItemClickListener(mOnItemClickListener);

        // The adapter survives view recreation within the same fragment instance and keeps the
        // list it was first built with.
        if (mAdapter == null) {
            mAdapter = new SunListAdapter(listData) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHold viewHold = null;
                    // Fresh rows are inflated and their child views cached in a holder; recycled
                    // rows take the holder from the tag.
                    if (convertView == null) {
                        viewHold = new ViewHold();
                        convertView = View.inflate(getActivity(), R.layout.activity_bmap_item, null);
                        viewHold.mImage = convertView.findViewById(R.id.bmap_icon);
                        viewHold.addr = convertView.findViewById(R.id.bmap_addr);
                        viewHold.addrDetails = convertView.findViewById(R.id.bmap_addrdetails);
                        convertView.setTag(viewHold);
                    } else {
                        viewHold = (ViewHold) convertView.getTag();
                    }
                    // Icon, address and details are all rewritten so a recycled row shows only the
                    // current entry.
                    MapData mapData = (MapData) mAdapter.getItem().get(position);
                    Bitmap bitmap = Common.Bytes2Bitmap(mapData.getBmap());
                    viewHold.mImage.setImageBitmap(bitmap);
                    viewHold.addr.setText(mapData.getAddr());
                    viewHold.addrDetails.setText(mapData.getAddrDetails());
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
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped entry is fetched by position; null entries or a missing listener mean no
            // callback.
            MapData mapData = (MapData) mAdapter.getItem(i);
            if (mapData != null && mAddressListener != null) {
                mAddressListener.notifyAddrTab4(mapData.getAddr());
            }
        }
    };

    public static void setAddressListener(AddressListener address) {
        mAddressListener = address;
    }

}
