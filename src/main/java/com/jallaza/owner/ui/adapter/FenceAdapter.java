/*
 * Shows a list of Efence items, styling each row by its fence type (circle, region or
 * multipolygon) with an icon and type-specific text, and opening the matching detail activity on a
 * row tap. The adapter owns its list, which is replaced by setEfences, extended by addEfences and
 * shrunk by removeEfence. bindFence stores the fence and position in each FenceViewHolder, and the
 * holder's container and delete taps report them to FenceActionListener.
 */
package com.jallaza.owner.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.Region;
import com.jallaza.owner.ui.activity.CircleEfenceDetailActivity;
import com.jallaza.owner.ui.activity.PolygonEfenceDetailActivity;
import com.jallaza.owner.ui.activity.RegionEfenceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FenceAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final FenceActionListener listener;
    /**
     * Owned by the adapter: setEfences and addEfences copy the caller's elements in, so the
     * caller's list object is never kept.
     */
    private ArrayList<Efence> efences = new ArrayList<>();
    public FenceAdapter(Context context, FenceActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFenceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFence(((FenceViewHolder) holder), position);
    }

    public void setEfences(List<Efence> efences) {
        this.efences.clear();
        this.efences.addAll(efences);
        // A full refresh, because the whole content may have changed.
        notifyDataSetChanged();
    }

    public void addEfences(List<Efence> efences) {
        this.efences.addAll(efences);
        // Rebinds every row even though items were only appended, which also refreshes the
        // positions stored in each holder.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return efences.size();
    }

    /**
     * Inflates with the parent for layout params but does not attach, because RecyclerView
     * attaches rows itself. viewType is ignored, since there is one row layout.
     */
    public FenceViewHolder createFenceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_efence, parent, false);
        return new FenceViewHolder(view);
    }

    public void removeEfence(Efence efence) {
        // indexOf matches by Efence.equals and finds the first equal element. A fence not in the
        // list is ignored.
        int position = efences.indexOf(efence);
        if (position >= 0) {
            efences.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * holder.bind runs before the type check, so taps report this fence even when the type is
     * empty and the rest is skipped.
     */
    public void bindFence(FenceViewHolder holder, int position) {
        Efence efence = efences.get(position);
        holder.bind(position, efence);
        String type = efence.getFenceType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        holder.name.setText(efence.getName());
        if ("CIRCLE".equalsIgnoreCase(type)) {   // 圆形
            Drawable drawable = context.getResources().getDrawable(R.drawable.op_efence_efence_list_type_cycle);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
            // Falls back to the unknown-address string when either the circle center or its
            // address is null.
            String address = efence.getCircleCenter() != null && efence.getCircleCenter().getAddress() != null ? efence.getCircleCenter().getAddress() : context.getString(R.string.op_efence_detal_unknown_address);
            holder.address.setText(address);
            // The radius value fills the op_efence_detail_radius format string.
            holder.radius.setText(context.getString(R.string.op_efence_detail_radius, efence.getCircleRadius()));
            // The listener captures this bind's fence, so a recycled row opens the fence it
            // currently shows.
            holder.itemView.setOnClickListener((v) -> {
                openCircleDetail(efence, v);
            });
        } else if ("REGION".equalsIgnoreCase(type)) {  // 行政区域
            Drawable drawable = context.getResources().getDrawable(R.drawable.op_efence_efence_list_type_region);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
            holder.itemView.setOnClickListener((v) -> { openRegionDetail(efence, v); });
            Region districtBean = efence.getDistrictBean();
            // Stays empty when the fence has no district bean.
            String regionText = "";
            if (districtBean != null) {
                String level = efence.getDistrictBean().getLevel();
                // The level decides how many parts are joined, with no separator: AREA gives
                // province, city and area, CITY gives province and city, and any other level, null
                // included, gives the province only.
                if ("AREA".equalsIgnoreCase(level)) {
                    regionText = districtBean.getProvinceName() + "" + districtBean.getCityName() + districtBean.getAreaName();
                } else if ("CITY".equalsIgnoreCase(level)) {
                    regionText = districtBean.getProvinceName() + "" + districtBean.getCityName();
                } else {
                    regionText = districtBean.getProvinceName();
                }
            }
            // Region rows have no radius. This clears text a recycled circle row may have left.
            holder.radius.setText("");
            holder.address.setText(regionText);
        } else if ("MULTIPOLYGON".equalsIgnoreCase(type)) { // 多边形
            Drawable drawable = context.getResources().getDrawable(R.drawable.op_efence_efence_list_type_polygon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
            holder.itemView.setOnClickListener((v) -> {
                openPolygonDetail(efence, v);
            });
            holder.radius.setText("");
            // INVISIBLE hides the address but keeps its space. The return skips the VISIBLE reset
            // at the end.
            holder.address.setVisibility(View.INVISIBLE);
            return;
        } else {
            // For unknown types only the name has been set.
            return;
        }
        // Reached only for circle and region rows. It restores the address that a recycled polygon
        // row may have hidden.
        holder.address.setVisibility(View.VISIBLE);
    }


    private void openPolygonDetail(Efence efence, View v) {
        Intent intent = new Intent(context, PolygonEfenceDetailActivity.class);
        // All three detail openers pass the fence under the same "KEY_EFENCE" key.
        intent.putExtra("KEY_EFENCE", efence);
        context.startActivity(intent);
    }

    private void openRegionDetail(Efence efence, View v) {
        Intent intent = new Intent(context, RegionEfenceDetailActivity.class);
        intent.putExtra("KEY_EFENCE", efence);
        context.startActivity(intent);
    }

    private void openCircleDetail(Efence efence, View v) {
        Intent intent = new Intent(context, CircleEfenceDetailActivity.class);
        intent.putExtra("KEY_EFENCE", efence);
        context.startActivity(intent);
    }

    /**
     * Both callbacks receive the position and fence stored by the holder's last bind.
     */
    public interface FenceActionListener {
        void onItemClick(int position, Efence efence);
        void onItemDelete(int position, Efence efence);
    }



    /**
     * Non-static so its click handlers can reach the adapter's listener.
     */
    public class FenceViewHolder extends RecyclerView.ViewHolder {
        Efence efence;
        int position;

        @BindView(R.id.del_btn)
        ImageView delBtn;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.radius)
        TextView radius;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.container)
        View container;

        /**
         * Click listeners are set once per holder. They read efence and position when tapped, so
         * rebinding alone keeps them current.
         */
        public FenceViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            container.setOnClickListener((target) -> {
                onItemClicked(target);
            });
            delBtn.setOnClickListener((target) -> {
                onDeleteClicked(target);
            });
        }
        private void onDeleteClicked(View v) {
            // With a null listener, taps are ignored.
            if (listener != null) {
                listener.onItemDelete(position, efence);
            }
        }
        private void onItemClicked(View v) {
            if (listener != null) {
                listener.onItemClick(position, efence);
            }
        }

        public void bind(int position, Efence efence) {
            this.position = position;
            this.efence = efence;
        }
    }
}
