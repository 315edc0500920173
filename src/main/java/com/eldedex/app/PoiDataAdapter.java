/*
 * Binds a list of PoiData to RecyclerView rows showing distance, name and address, and forwards
 * row taps to a ShowDetailUIListener. The adapter keeps the caller's list reference; clear empties
 * that same list and setItem swaps in another, and both trigger a full refresh.
 */
package com.eldedex.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.R;
import com.eldedex.data.PoiData;

import java.util.List;

public class PoiDataAdapter extends RecyclerView.Adapter<PoiDataAdapter.ViewHolder> {
    /**
     * The caller's list itself, stored without copying; getItemCount treats null as empty, but
     * clear requires a non-null list.
     */
    private List<PoiData> mData;
    private Context context;
    private ShowDetailUIListener listener;

    PoiDataAdapter(List<PoiData> data, final Context context, final ShowDetailUIListener listener) {
        this.mData = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_sign_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the item at the holder's current adapter position rather than the bound position
        // argument.
        final PoiData poiData = getItem().get(holder.getAdapterPosition());
        // 赋值
        if (poiData != null) {
            // The distance is shown only when non-empty, with the unit string appended (for
            // example "120" plus the unit). Otherwise it is hidden, so a recycled row cannot keep
            // an earlier distance.
            if (poiData.getDistance() != null && !TextUtils.isEmpty(poiData.getDistance())) {
                String unit = context.getString(R.string.poi_distance_unit);
                String distance = poiData.getDistance() + unit;
                holder.distance_tv.setText(distance);
                holder.distance_tv.setVisibility(View.VISIBLE);
            } else {
                holder.distance_tv.setVisibility(View.GONE);
            }
            holder.name_tv.setText(poiData.getName());
            holder.address_tv.setText(poiData.getAddress());
        }
        // The listener is reattached on every bind so it captures this row's item, which can be
        // null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showDetail(poiData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView distance_tv;
        TextView name_tv;
        TextView address_tv;

        ViewHolder(View itemView) {
            super(itemView);
            distance_tv = itemView.findViewById(R.id.distance_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            address_tv = itemView.findViewById(R.id.address_tv);
        }
    }

    public List<PoiData> getItem() {
        return mData;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setItem(List<PoiData> Data) {
        this.mData = Data;
        notifyDataSetChanged();
    }

    public interface ShowDetailUIListener {
        public void showDetail(PoiData poiData);
    }
}
