/*
 * Bottom dialog listing fixed durations of 15, 30, 60 and 120 minutes in a RecyclerView, with a
 * marker on the selected row. initViews builds the item list with the first entry selected and
 * registers ItemAdapter with MultiTypeAdapter for DurationItem. Tapping a row passes its item to
 * the optional listener and dismisses the dialog; the tap itself does not change the selection.
 * selectDuration marks the item whose minutes match and redraws the list.
 */
package com.jallaza.core.widget.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.adapter.multi.MultiTypeAdapter;
import com.jallaza.base.adapter.multi.type.ItemViewBinder;
import com.jallaza.base.widget.BottomDialog;
import com.jallaza.core.R;

import java.util.Arrays;
import java.util.List;

public class DurationPickerDialog extends BottomDialog {
    private RecyclerView list;
    private OnItemClickListener itemClickListener;

    private List<DurationItem> durations;
    private MultiTypeAdapter adapter;

    private static class ItemHolder extends RecyclerView.ViewHolder {
        View selectedView;
        TextView nameView;

        public ItemHolder(View itemView) {
            super(itemView);
            selectedView = itemView.findViewById(R.id.selected_view);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(DurationItem item);
    }

    public DurationPickerDialog(Context context) {
        super(context, R.layout.dialog_bottom_time_list);
        initViews();
    }

    private void initViews() {
        list = (RecyclerView) findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Arrays.asList gives a fixed-size list, so items cannot be added or removed, but each
        // item's selected flag can still change.
        durations = Arrays.asList(new DurationItem(15, "15分钟", true),
                new DurationItem(30, "30分钟"),
                new DurationItem(60, "1小时"),
                new DurationItem(2 * 60, "2小时")
        );

        adapter = new MultiTypeAdapter(durations);
        adapter.register(DurationItem.class, new ItemAdapter());
        list.setAdapter(adapter);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DurationPickerDialog setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Matches minutes exactly. A value not in the list, such as 45, clears every selection.
     */
    public void selectDuration(int minute) {
        for (DurationItem it : durations) {
            it.selected = it.minutes == minute;
        }
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends ItemViewBinder {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return createItemHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, Object durationItem) {
            bindItem((ItemHolder) itemHolder, (DurationItem) durationItem);
        }

        public void bindItem(ItemHolder itemHolder, final DurationItem timeItem) {
            // Visibility and text are set on every bind because holders are reused for other rows.
            itemHolder.selectedView.setVisibility(timeItem.selected ? View.VISIBLE : View.GONE);
            itemHolder.nameView.setText(timeItem.label);

            // A new listener is attached on each bind so that it captures this row's item.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(timeItem);
                    }
                    // The dialog closes after any tap, whether or not a listener is set.
                    dismiss();
                }
            });
        }

        public ItemHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View itemView = inflater.inflate(R.layout.item_time_list, parent, false);
            return new ItemHolder(itemView);
        }
    }

    /**
     * One row's data: the duration in minutes, its display label and a mutable selection flag.
     */
    public static class DurationItem {
        public final int minutes;
        public final String label;
        public boolean selected;

        DurationItem(int minutes, String label) {
            this(minutes, label, false);
        }

        DurationItem(int minutes, String label, boolean selected) {
            this.minutes = minutes;
            this.label = label;
            this.selected = selected;
        }
    }
}
