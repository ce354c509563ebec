/*
 * Shows tasks in a list, with a choice of all tasks, only running ones or only finished ones.
 * setItems stores the full list and builds the going and complete lists from it once. showAll,
 * showGoing and showComplete then point displayTasks at one of these lists and refresh.
 * getItemCount and onBindViewHolder read only displayTasks, so a show method must be called after
 * setItems before the new data appears. onBindItem fills one row, scaling mileage to m or km and
 * duration to min or h.
 */
package com.jallaza.core.demo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.base.adapter.BaseItemViewHolder;
import com.jallaza.core.R;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.widget.CustomFontTextView;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 任务适配器
 */
public final class TaskAdapter extends BaseItemAdapter<Task> {

    private final Context context;
    /**
     * All three lists start empty, so getItemCount returns 0 before any data is set.
     */
    private List<Task> goingTasks = CollectionsKt.emptyList();
    private List<Task> completeTasks = CollectionsKt.emptyList();
    /**
     * This may refer to the base item list or to one of the filtered lists; it is reassigned only
     * by the show methods.
     */
    private List<Task> displayTasks = CollectionsKt.emptyList();

    public TaskAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override public int getItemCount() {
        return displayTasks.size();
    }

    @Override public int getLayoutId() {
        return R.layout.item_task;
    }

    @Override public void onBindViewHolder(BaseItemViewHolder<Task> holder, int position) {
        // The position indexes displayTasks, not the base items, so it matches what getItemCount
        // reports.
        holder.bind(displayTasks.get(position), position);
    }

    /**
     * Intrinsics.areEqual is null-safe, so a task with a null status gets the complete icon
     * instead of throwing.
     */
    @Override public void onBindItem(Task bean, int position, View item) {

        ((ImageView) item.findViewById(R.id.statusIv)).setImageResource(
            Intrinsics.areEqual(bean.getStatus(), "GOING") ? R.drawable.icon_going
                : R.drawable.icon_complete);

        TextView numTv = item.findViewById(R.id.numTv);
        String format = item.getContext().getString(R.string.num_);
        numTv.setText(String.format(format, bean.getNum()));

        TextView pushTimeTv = item.findViewById(R.id.pushTimeTv);
        String pushTimeFormat = item.getContext().getString(R.string.pushtime_);
        pushTimeTv.setText(String.format(pushTimeFormat, DateUtil.formatMonthDayHourMinuteDash(
            new Date(bean.getPushTime()))));

        TextView plateTv = item.findViewById(R.id.plateTv);
        plateTv.setText(bean.getPlate());

        CustomFontTextView startAddressTv = item.findViewById(R.id.startAddressTv);
        startAddressTv.setText(bean.getStartAddress());

        CustomFontTextView endAddressTv = item.findViewById(R.id.endAddressTv);
        endAddressTv.setText(bean.getTargetAddress());

        // Below 1000 the raw double is shown in meters, so 850.0 displays as "850.0".
        if (bean.getMileage() < 1e3) {
            CustomFontTextView mileTv = item.findViewById(R.id.mileTv);
            mileTv.setText(String.valueOf(bean.getMileage()));
            CustomFontTextView milePunTv = item.findViewById(R.id.milePunTv);
            milePunTv.setText("m");
        } else {
            CustomFontTextView mileTv = item.findViewById(R.id.mileTv);
            double mile = bean.getMileage() / 1e3;
            boolean isIntegerMile;
            // mile is at least 1 here, so the remainder by its floor is its fractional part. For
            // example, 12000 gives 12.0, the remainder is 0 and "12" is shown; 12500 gives 12.5,
            // the remainder is 0.5, so it is formatted to one decimal.
            isIntegerMile = mile % Math.floor(mile) == 0d;
            if (isIntegerMile || mile == 0d) {
                mileTv.setText(String.valueOf((int) mile));
            } else {
                mileTv.setText(NumberUtil.formatDecimal(mile, 1));
            }
            CustomFontTextView milePunTv = item.findViewById(R.id.milePunTv);
            milePunTv.setText("km");
        }

        // whole minutes, truncated
        if (bean.getDuration() / 1000 / 60 < 60) {
            CustomFontTextView durationTv = item.findViewById(R.id.durationTv);
            durationTv.setText(String.valueOf(bean.getDuration() / 1000 / 60));
            CustomFontTextView durationPunTv = item.findViewById(R.id.durationPunTv);
            durationPunTv.setText("min");
        } else {
            CustomFontTextView durationTv = item.findViewById(R.id.durationTv);
            // The duration is first truncated to whole minutes by long division and then divided
            // by 60.0f. So 5,400,000 ms gives 90 minutes and 1.5 h, shown with one decimal, and
            // 7,200,000 ms gives 2.0, shown as "2".
            float dur = bean.getDuration() / 1000 / 60 / 60.0f;
            boolean isIntegerDur;
            isIntegerDur = (dur % Math.floor(dur) == 0f);
            if (isIntegerDur || dur == 0f) {
                durationTv.setText(String.valueOf((int) dur));
            } else {
                durationTv.setText(NumberUtil.formatDecimal(dur, 1));
            }
            CustomFontTextView durationPunTv = item.findViewById(R.id.durationPunTv);
            durationPunTv.setText("h");
        }
    }

    @Override public Context getContext() {
        return context;
    }

    /**
     * Two separate passes over data collect the exact "GOING" and "COMPLETE" tasks. Tasks with
     * other statuses appear only through showAll. displayTasks is not reassigned here.
     */
    @Override public void setItems(List<Task> data) {
        super.setItems(data);
        Stream<Task> stream = data.stream();
        goingTasks = stream.filter(task -> Intrinsics.areEqual(task.getStatus(), "GOING"))
            .collect(Collectors.toList());

        Stream<Task> stream1 = data.stream();
        completeTasks = stream1.filter(task -> Intrinsics.areEqual(task.getStatus(), "COMPLETE"))
            .collect(Collectors.toList());
    }

    /**
     * 显示全部
     */
    public final void showAll() {
        // This displays the base item list, whatever the statuses of its tasks.
        displayTasks = getItems();
        notifyDataSetChanged();
    }

    /**
     * 显示进行中
     */
    public final void showGoing() {
        displayTasks = goingTasks;
        notifyDataSetChanged();
    }

    /**
     * 显示完成
     */
    public final void showComplete() {
        displayTasks = completeTasks;
        notifyDataSetChanged();
    }
}
