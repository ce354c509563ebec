/*
 * Shows a list of AMapRegion entries as text rows in a RecyclerView and reports which one the user
 * tapped. setRegions replaces the whole backing list and redraws every row. RecyclerView then
 * calls onCreateViewHolder and onBindViewHolder, which hand off to createItemViewHolder and
 * bindItem. Each RegionViewHolder keeps the region it last bound, so its click listener, attached
 * once when the holder is built, passes the region that row shows now to the RegionClickListener.
 */
package com.jallaza.owner.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.AMapRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德行政区划地址列表
 */
public class AMapRegionAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setRegions copies the caller's elements in, so later changes to the
     * caller's list do not appear until setRegions is called again.
     */
    private final List<AMapRegion> regions = new ArrayList<>();

    /**
     * May be null, in which case taps on a row are ignored.
     */
    private final RegionClickListener listener;

    public interface RegionClickListener {
        void onRegionClick(AMapRegion region);
    }

    public AMapRegionAdapter(RegionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder gets every holder from createItemViewHolder,
        // which returns a RegionViewHolder.
        bindItem((RegionViewHolder) holder,position);
    }

    public void bindItem(RegionViewHolder holder, int position) {
        holder.bind(regions.get(position));
    }

    public void setRegions(List<AMapRegion> regions) {
        this.regions.clear();
        // The list is cleared before copying, so a null argument leaves the adapter empty and
        // throws.
        this.regions.addAll(regions);
        this.notifyDataSetChanged();
    }

    public RegionViewHolder createItemViewHolder(ViewGroup parent, int vt) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_layout, parent, false);
        return new RegionViewHolder(view);
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {
        AMapRegion region;

        TextView regionView;

        public RegionViewHolder(View view) {
            super(view);

            regionView = view.findViewById(R.id.region);



            // Attached once per holder and reads the region field when the tap happens, so a
            // recycled holder reports whatever bind stored last.
            regionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRegionClick(region);
                    }
                }
            });
        }

        public void bind(AMapRegion item) {
            this.region = item;
            regionView.setText(item.getName());
        }
    }
}
