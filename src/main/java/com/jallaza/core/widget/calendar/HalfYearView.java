/*
 * Shows the six months before the current one as clickable items, oldest first, and keeps one of
 * them selected. Construction inflates the layout, builds the month list, pairs each LinearLayout
 * child with a month by position, fills in the labels and selects the month just before the
 * current one. Both clicks and that first selection go through setSelected, which highlights the
 * matching month text and then notifies the listener if one is set.
 */
package com.jallaza.core.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.base.util.StringUtils;
import com.jallaza.core.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HalfYearView extends LinearLayout {
    private List<MonthItemHolder> holders;
    private List<View> dividers;
    private List<YearMonth> months;
    private YearMonth currentMonth;
    private YearMonth selectedMonth;

    private ValueCallback<YearMonth> monthClickListener;

    public HalfYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Steps back by the given number of months. Whole years come off the year first; then, if the
     * remaining count would reach month 0 or below, the month wraps by 12. From month 2 of year N,
     * 14 gives year N-1 with a remainder of 2; since 2 - 2 is 0, the result is month 14 - 2 = 12
     * of year N-2.
     */
    private static YearMonth shiftMonth(YearMonth fromMonth, int months) {
        if (months == 0) return fromMonth;
        int aMonth = fromMonth.month;
        int aYear = fromMonth.year;
        int deltaYear = months / 12;
        months = months % 12;
        aYear -= deltaYear;
        if (aMonth - months <= 0) {
            aMonth += 12;
            aYear--;
        }
        aMonth -= months;
        return new YearMonth(aYear, aMonth);
    }

    private void bindItemViews() {
        holders.clear();
        dividers.clear();

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            // Every LinearLayout child becomes a month item and any other child a divider, both
            // kept in child order; item i is bound to months[i].
            if (child instanceof LinearLayout) {
                holders.add(new MonthItemHolder(child));
            } else {
                dividers.add(child);
            }
        }

        for (int i = 0; i < holders.size(); ++i) {
          final int position = i;
          holders.get(i).itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as a position past the end of months, is caught and dropped,
                // so that click does nothing.
                try{
                    YearMonth dayItem = months.get(position);
                    setSelected(dayItem);
                }catch (Exception e){
                    ;
                }
            }
          });
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_half_year, this, true);
        holders = new ArrayList<>();
        dividers = new ArrayList<>();
        buildMonthList();
        bindItemViews();
        bindMonths(months);
        // This runs before a listener can be set, so a listener added later never hears about this
        // first selection.
        setSelected(months.get(5));
    }

    private void bindMonths(List<YearMonth> months) {
        if (holders == null || holders.size() != 6 || months == null || months.size() != 6) {
            return;
        }

        YearMonth first = months.get(0);
        for (int i = 0; i < 6; ++i) {
            YearMonth item = months.get(i);
            MonthItemHolder holder = holders.get(i);
            holder.monthText.setText(StringUtils.format("%d月", item.month));
            if (i == 0) {
                holder.yearText.setText(StringUtils.format("%d", item.year));
            } else {
                // After the first item, the year shows only on a January whose year differs from
                // the first month's. The divider before that item, dividers[i-1], shows with it,
                // so the layout needs at least five dividers.
                boolean yearLabelVisible = item.year != first.year && item.month == 1;
                holder.yearText.setText(yearLabelVisible ? StringUtils.format("%d", item.year) : "");
                dividers.get(i - 1).setVisibility(yearLabelVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void buildMonthList() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        currentMonth = new YearMonth(year, month);

        months = new ArrayList<>();
        for (int i = 0; i < 6; ++i) {
            // Shifts of 6 down to 1 give the six preceding months, oldest first. From month 3 of
            // year N, the list runs from month 9 of year N-1 to month 2 of year N.
            months.add(shiftMonth(currentMonth, 6 - i));
        }
    }

    private void setSelected(YearMonth selected) {
        // This is a reference comparison. Clicking the already selected item returns here, since
        // months holds the same objects, but an equal copy passes. Null is stored as the selection
        // without notifying the listener.
        if (this.selectedMonth == selected) return;

        this.selectedMonth = selected;

        if (selected == null) return;

        int selectedIndex = months.indexOf(selected);
        if (selectedIndex >= 0) {
            for (int i = 0; i < holders.size(); ++i) {
                MonthItemHolder holder = holders.get(i);
                holder.monthText.setSelected(i == selectedIndex);
            }
        }

        if (monthClickListener != null) {
            monthClickListener.onSelected(selected);
        }
    }

    public YearMonth getSelectedMonthItem() {
        return selectedMonth;
    }

    public void setOnMonthClickListener(ValueCallback<YearMonth> listener) {
        this.monthClickListener = listener;
    }

    private static class MonthItemHolder {
        View itemView;
        TextView yearText;
        TextView monthText;

        MonthItemHolder(View itemView) {
            this.itemView = itemView;
            yearText = itemView.findViewById(R.id.year_tv);
            monthText = itemView.findViewById(R.id.month_tv);
        }
    }

    public static class YearMonth {
        public int year;
        public int month;

        YearMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof YearMonth)) return false;
            YearMonth other = (YearMonth) obj;
            return other.year == year && other.month == month;
        }
    }
}
