/*
 * Shows six clickable year labels for the six years before the current one and tracks which one is
 * selected. Construction inflates the children, wraps each in a holder, builds the year list, then
 * binds labels and click handlers, in that order. A click or a call to setSelected marks the
 * matching label as selected and reports the year to the registered callback.
 */
package com.jallaza.core.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.core.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearListView extends LinearLayout {

    private List<YearItemHolder> yearItems;
    private List<Integer> years;
    private ValueCallback<Integer> yearClickListener;
    private int selectedYear;


    public YearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Wraps every child of this view in a holder. Index i of yearItems lines up with index i of
     * years, so the layout must yield exactly six children or construction fails with
     * IllegalArgumentException.
     */
    private void collectItemViews() {
        yearItems = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {
            View item = this.getChildAt(i);
            yearItems.add(new YearItemHolder(item));
        }
        if (yearItems.size() != 6) {
            throw new IllegalArgumentException("year item count not match 6");
        }
    }

    /**
     * Order matters: the layout must be inflated before its children can be collected, and
     * bindItems needs both the holders and the years.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_year_list_view, this);
        collectItemViews();
        initYears();
        bindItems();
    }


    /**
     * Fills years in ascending order, from six years back up to last year. With current year Y the
     * list is Y-6 through Y-1, so the current year itself is not offered.
     */
    private void initYears() {
        years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 6; i++) {
            int year = currentYear - (6 - i);
            years.add(year);
        }
    }

    private void bindItems() {
        for (int i = 0; i < 6; i++) {
            final YearItemHolder holder = yearItems.get(i);
            final int year = years.get(i);
            holder.yearText.setText(String.valueOf(year));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelected(year);
                }
            });
        }
        // Starts with the most recent year selected. This runs inside the constructor, before any
        // listener can be registered, so it notifies nobody.
        setSelected(years.get(5));
    }


    public int getSelectedYear() {
        return selectedYear;
    }

    public void setOnYearClickListener(ValueCallback<Integer> yearClickListener) {
        this.yearClickListener = yearClickListener;
    }

    /**
     * Years not in the list, and the year already selected, are ignored, so repeated clicks on one
     * label fire the callback once. Otherwise every label's selected state is reset so only the
     * matching one stays selected.
     */
    public void setSelected(int year) {
        if (!years.contains(year)) {
            return;
        }

        if (selectedYear == year) {
            return;
        }

        selectedYear = year;

        int pos = years.indexOf(year);
        if (pos >= 0) {
            for (int i = 0; i < yearItems.size(); i++) {
                YearItemHolder holder = yearItems.get(i);
                holder.yearText.setSelected((pos == i));
            }
            if (this.yearClickListener != null) {
                yearClickListener.onSelected(year);
            }
        }
    }


    private static class YearItemHolder {
        View itemView;
        TextView yearText;

        YearItemHolder(View item) {
            this.itemView = item;
            yearText = (TextView) item.findViewById(R.id.year_tv);
        }

    }
}
