/*
 * Bottom sheet for scheduled charging that switches between two panels: while charging it shows a
 * progress ring, charged and remaining time with stop and postpone buttons; otherwise the user
 * picks a start and end time and saves or cancels the reservation. Chained setters update shared
 * fields and call refreshViews, which redraws the title, the visible panel, button loading states
 * and time labels. Picked times are checked in the picker OK callbacks and kept in startTime and
 * endTime for callers to read after the save click. Postponing only reports the picked time to
 * OnReserveTimeListener.
 */
package com.jallaza.core.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.base.widget.BottomDialog;
import com.jallaza.core.R;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.widget.SimpleLoadingButton;
import com.jallaza.core.widget.chart.RingChart;
import com.jallaza.core.widget.timepicker.TimePickerDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;

/**
 * 定时充电弹窗
 */
public class ReservationChargeDialog extends BottomDialog {
    /**
     * Holds the charging-panel views; reserveViews holds the views of the other panel.
     */
    private ChargingViews chargingViews;
    private ReserveViews reserveViews;
    private View chargingPanel;
    private View unchargePanel;
    private TextView titleTv;

    private View.OnClickListener stopChargeListener;
    private View.OnClickListener cancelReserveListener;
    private View.OnClickListener saveReserveListener;

    private OnReserveTimeListener delayStopListener;

    /**
     * Chooses which panel refreshViews shows and which loading precedence applies.
     */
    private boolean charging;
    /**
     * Null means no start time is chosen yet; set by setSchedule or the start picker and read back
     * through getStartTime.
     */
    private Calendar startTime;
    private Calendar endTime; //预约结束
    /**
     * Drives the title text, the cancel button's visibility and the save button's label in
     * refreshViews.
     */
    private boolean scheduled; //是否定时状态
    /**
     * Stored in seconds by setRemainTime.
     */
    private long remainSeconds; //剩余充电时长
    private float chargeRatio; //充电百分比
    /**
     * One loading flag shared by stop-charge in the charging panel and cancel-reserve in the
     * reserve panel.
     */
    private boolean stopLoading;
    /**
     * One loading flag shared by postpone in the charging panel and save-reserve in the reserve
     * panel.
     */
    private boolean delayStopLoading;

    public ReservationChargeDialog(Context context) {
        super(context, R.layout.dialog_reservation_charge);
        // initViews runs after the base constructor has been given the layout, so the panels can
        // be looked up.
        initViews();
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public ReservationChargeDialog setCharging(boolean charging) {
        this.charging = charging;
        // Redraws at once, so the panel shown always follows the latest call.
        refreshViews();
        return this;
    }

    /**
     * 设置停止充电的点击事件
     *
     * @param stopChargeListener
     * @return
     */
    public ReservationChargeDialog setStopChargeListener(View.OnClickListener stopChargeListener) {
        this.stopChargeListener = stopChargeListener;
        return this;
    }

    /**
     * 设置取消预约的点击事件
     *
     * @param cancelReserveListener
     * @return
     */
    public ReservationChargeDialog setCancelReserveListener(View.OnClickListener cancelReserveListener) {
        this.cancelReserveListener = cancelReserveListener;
        return this;
    }

    /**
     * 是否显示停止充电/取消预约的loading
     *
     * @param loading
     * @return
     */
    public ReservationChargeDialog setStopLoading(boolean loading) {
        stopLoading = loading;
        refreshViews();
        return this;
    }

    /**
     * 设置预约开始停止时间
     *
     * @param scheduled
     */
    public ReservationChargeDialog setSchedule(boolean scheduled, long startTime, long endTime) {
        this.scheduled = scheduled;
        /**
         * 已定时
         * {@link #scheduled}为false表示未预约状态
         */
        if (this.scheduled) {
            // Only positive timestamps replace a field; zero or negative keeps whatever value was
            // there, such as an earlier picker choice.
            if (startTime > 0) {
                this.startTime = Calendar.getInstance();
                this.startTime.setTimeInMillis(startTime);
            }
            if (endTime > 0) {
                this.endTime = Calendar.getInstance();
                this.endTime.setTimeInMillis(endTime);
            }
            // Saving is possible only once both ends are known; btn_normal is used when clickable
            // and btn_normal_press when not.
            reserveViews.saveReserveBtn.setClickable(Objects.nonNull(this.startTime) && Objects.nonNull(this.endTime));
            reserveViews.saveReserveBtn
                    .setBackgroundResource(Objects.nonNull(this.startTime) && Objects.nonNull(this.endTime) ? R.drawable.btn_normal : R.drawable.btn_normal_press);
        } else {
            // The unscheduled state clears both times so the labels fall back to their prompt
            // texts on refresh.
            this.startTime = null;
            this.endTime = null;
            reserveViews.saveReserveBtn.setClickable(false);
            reserveViews.saveReserveBtn.setBackgroundResource(R.drawable.btn_normal_press);
        }
        // Besides switching panels, this redraws the time labels from the fields just set.
        refreshViews();
        return this;
    }

    /**
     * 设置已充电时长
     *
     * @param chargedTime
     * @return
     */
    public ReservationChargeDialog setChargedDuration(long chargedTime) {
        String text;
        // The value is treated as seconds; zero or negative shows a dash placeholder.
        if (chargedTime <= 0) {
            text = "--";
        } else {
            int hour = (int) (chargedTime / 3600);
            // Leftover seconds are rounded up to whole minutes, e.g. 3725 s gives 1 hour and 125
            // s, which rounds up to 3, shown as 1小时3分; 3599 s gives 0 hours and 60 minutes.
            int min = new BigDecimal(chargedTime - hour * 3600).divide(new BigDecimal(60), 0, BigDecimal.ROUND_UP).intValue();
            StringBuilder sb = new StringBuilder();
            // Hours are left out when zero, so 90 s shows only 2分.
            if (hour > 0) {
                sb.append(hour).append("小时");
            }
            sb.append(min).append("分");
            text = sb.toString();
        }

        chargingViews.chargedDurTv.setText(text);
        return this;
    }

    /**
     * 设置保存预约的点击事件
     *
     * @param saveReserveListener
     * @return
     */
    public ReservationChargeDialog setSaveReserveListener(View.OnClickListener saveReserveListener) {
        this.saveReserveListener = saveReserveListener;
        return this;
    }

    /**
     * 是否显示推迟结束/保存预约的loading
     *
     * @param loading
     * @return
     */
    public ReservationChargeDialog setDelayStopLoading(boolean loading) {
        delayStopLoading = loading;
        refreshViews();
        return this;
    }

    public ReservationChargeDialog setDelayStopListener(OnReserveTimeListener delayStopListener) {
        this.delayStopListener = delayStopListener;
        return this;
    }

    /**
     * 设置剩余充电时长
     *
     * @param remainTime 充电结束时间，毫秒
     * @return
     */
    public ReservationChargeDialog setRemainTime(long remainTime) {
        // remainTime is an absolute end timestamp in ms; subtracting now and dividing by 1000
        // gives seconds left, e.g. an end 5430 s away gives 1 hour plus 2430 s, rounded up to 41
        // minutes.
        remainSeconds = (remainTime - Calendar.getInstance().getTimeInMillis()) / 1000;
        String text;
        // An end time already reached or passed shows the dash placeholder.
        if (remainSeconds <= 0) {
            text = "--";
        } else {
            int hour = (int) (remainSeconds / 3600);
            int min = new BigDecimal(remainSeconds - hour * 3600).divide(new BigDecimal(60), 0, BigDecimal.ROUND_UP).intValue();
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(hour).append("小时");
            }
            sb.append(min).append("分");
            text = sb.toString();
        }
        chargingViews.remainDurTv.setText(text);
        return this;
    }

    /**
     * 设置充电百分比
     *
     * @param ratio
     * @return
     */
    public ReservationChargeDialog setChargeRatio(float ratio) {
        chargeRatio = ratio;
        // The ratio is scaled by 100 for the ring, so 0.42 becomes 42.
        chargingViews.ringView.setContent(chargeRatio * 100);
        return this;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 选择的时间不能早于当前时间（精确到分钟）
     *
     * @param date
     * @return
     */
    private boolean checkNotPast(Calendar date) {
        // Now is cut to the whole minute so a pick in the current minute still passes, e.g. at
        // 10:15:40 a pick of 10:15:00 is accepted and 10:14:00 is rejected with a toast.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        if (now.after(date)) {
            ToastUtils.showShort("选择时间不能早于当前时间");
            return false;
        }
        return true;
    }

    /**
     * 显示开始时间
     *
     * @param date
     */
    private void showStartTime(Calendar date) {
        if (Objects.nonNull(date)) {
            // Null shows a prompt text instead of a formatted month, day, hour and minute.
            reserveViews.startTimeTv.setText(DateUtil.formatMonthDayHourMinute(date.getTime()));
        } else {
            reserveViews.startTimeTv.setText("选择开始时间");
        }
    }

    /**
     * 显示结束时间
     *
     * @param date
     */
    private void showEndTime(Calendar date) {
        if (Objects.nonNull(date)) {
            reserveViews.endTimeTv.setText(DateUtil.formatMonthDayHourMinute(date.getTime()));
        } else {
            reserveViews.endTimeTv.setText("选择结束时间");
        }
    }

    /**
     * 界面上控件的关联
     */
    private void initViews() {
        titleTv = findViewById(R.id.title_tv);
        chargingPanel = findViewById(R.id.charging_panel);
        unchargePanel = findViewById(R.id.uncharge_panel);
        // Each holder looks up its views only inside its own panel.
        chargingViews = new ChargingViews(chargingPanel);
        reserveViews = new ReserveViews(unchargePanel);

        findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        reserveViews.startTimePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理选择开始时间的点击事件
                Calendar selDate = startTime;
                // The picker opens at the current start, or at now when none is set yet.
                if (Objects.isNull(selDate)) {
                    selDate = Calendar.getInstance();
                }
                new TimePickerDialog(getContext())
                        .setTime(selDate)
                        .setOkListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Calendar date = ((TimePickerDialog) dialog).getSelTime();
                                Calendar now = Calendar.getInstance();
                                now.set(Calendar.SECOND, 0);
                                now.set(Calendar.MILLISECOND, 0);

                                String errorMsg = null;

                                // Checks run in order and only the first failure is shown; on
                                // failure the picker stays open so another time can be picked.
                                if (date.before(now)) {
                                    errorMsg = "预约开始时间不能早于当前时间";
                                } else if (Objects.nonNull(endTime) && date.after(endTime)) {
                                    errorMsg = "预约开始时间不能晚于结束时间";
                                } else if (Objects.nonNull(endTime) && DateUtil.addToCalendar(date, Calendar.MINUTE, 30).after(endTime)) {
                                    errorMsg = "预约时长不能小于30分钟";
                                }
                                if (Objects.nonNull(errorMsg)) {
                                    ToastUtils.showShort(errorMsg);
                                } else {
                                    // Only accepted picks are stored, so startTime never holds a
                                    // rejected value.
                                    startTime = date;
                                    dialog.dismiss();
                                    /* 显示开始时间 */
                                    showStartTime(startTime);
                                    // 设置预约按钮的可点击状态
                                    reserveViews.saveReserveBtn.setClickable(Objects.nonNull(startTime) && Objects.nonNull(endTime));
                                    reserveViews.saveReserveBtn
                                            .setBackgroundResource(Objects.nonNull(startTime) && Objects.nonNull(endTime) ? R.drawable.btn_normal : R.drawable.btn_normal_press);
                                }
                            }
                        })
                        .show();
            }
        });
        reserveViews.endTimePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理选择结束时间的点击事件
                Calendar selDate = endTime;
                // With no end yet, the picker opens one hour from now.
                if (Objects.isNull(selDate)) {
                    selDate = Calendar.getInstance();
                    selDate.add(Calendar.HOUR_OF_DAY, 1);
                }
                new TimePickerDialog(getContext())
                        .setTime(selDate)
                        .setOkListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Calendar date = ((TimePickerDialog) dialog).getSelTime();
                                Calendar now = Calendar.getInstance();
                                now.set(Calendar.SECOND, 0);
                                now.set(Calendar.MILLISECOND, 0);

                                //不能晚于当前时间24小时
                                String errorMsg = null;

                                // Same first-failure-wins order as the start picker, plus an upper
                                // bound of 24 hours after the minute-cut now.
                                if (date.before(now)) {
                                    errorMsg = "预约结束时间不能早于当前时间";
                                } else if (Objects.nonNull(startTime) && startTime.after(date)) {
                                    errorMsg = "预约开始时间不能晚于结束时间";
                                } else if (DateUtil.addToCalendar(now, Calendar.HOUR, 24).before(date)) {
                                    errorMsg = "预约结束时间不能大于当前时间24小时";
                                } else if (Objects.nonNull(startTime) && DateUtil.addToCalendar(startTime, Calendar.MINUTE, 30).after(date)) {
                                    errorMsg = "预约时长不能小于30分钟";
                                }
                                if (Objects.nonNull(errorMsg)) {
                                    ToastUtils.showShort(errorMsg);
                                } else {
                                    endTime = date;
                                    dialog.dismiss();
                                    /* 显示结束时间 */
                                    showEndTime(endTime);
                                    // 设置预约按钮的可点击状态
                                    reserveViews.saveReserveBtn.setClickable(Objects.nonNull(startTime) && Objects.nonNull(endTime));
                                    reserveViews.saveReserveBtn
                                            .setBackgroundResource(Objects.nonNull(startTime) && Objects.nonNull(endTime) ? R.drawable.btn_normal : R.drawable.btn_normal_press);
                                }
                            }
                        })
                        .show();
            }
        });
        // Save only forwards the click; callers read the chosen times through getStartTime and
        // getEndTime.
        reserveViews.saveReserveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理保存预约的点击事件
                if (Objects.nonNull(saveReserveListener)) {
                    saveReserveListener.onClick(view);
                }
            }
        });
        // Save starts disabled until both times exist.
        reserveViews.saveReserveBtn.setClickable(false);

        reserveViews.saveReserveBtn
                .setBackgroundResource(R.drawable.btn_normal_press);
        reserveViews.cancelReserveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理取消预约的点击事件
                if (Objects.nonNull(cancelReserveListener)) {
                    cancelReserveListener.onClick(view);
                }
            }
        });
        chargingViews.stopChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理停止充电按钮的点击事件
                if (Objects.nonNull(stopChargeListener)) {
                    stopChargeListener.onClick(view);
                }
            }
        });
        // No initial time is set on this picker and the only check is checkNotPast; the picked
        // time is not stored here, only handed to delayStopListener.
        chargingViews.delayStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理推迟结束充电按钮点击事件
                new TimePickerDialog(ReservationChargeDialog.this.getContext())
                        .setOkListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Calendar date = ((TimePickerDialog) dialog).getSelTime();
                                if (checkNotPast(date)) {
                                    dialog.dismiss();
                                    if (Objects.nonNull(delayStopListener)) {
                                        delayStopListener.onTimeSelected(date);
                                    }
                                }
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // While charging, delayStopLoading is checked before stopLoading, and the button that is
        // not loading is disabled.
        if (charging) {
            titleTv.setText("定时充电：充电中");
            chargingPanel.setVisibility(View.VISIBLE);
            unchargePanel.setVisibility(View.GONE);
            if (delayStopLoading) {
                chargingViews.delayStopBtn.setLoading(true);
                chargingViews.stopChargeBtn.setLoading(false);
                chargingViews.stopChargeBtn.setEnabled(false);
            } else if (stopLoading) {
                chargingViews.stopChargeBtn.setLoading(true);
                chargingViews.delayStopBtn.setLoading(false);
                chargingViews.delayStopBtn.setEnabled(false);
            } else {
                chargingViews.stopChargeBtn.setLoading(false);
                chargingViews.delayStopBtn.setLoading(false);
            }
        } else {
            titleTv.setText(scheduled ? "定时充电：已定时" : "定时充电：未定时");
            unchargePanel.setVisibility(View.VISIBLE);
            chargingPanel.setVisibility(View.GONE);

            reserveViews.cancelReserveBtn.setVisibility(scheduled ? View.VISIBLE : View.GONE);
            reserveViews.saveReserveBtn.setText(scheduled ? "保存修改" : "确定预约");
            // In the reserve panel the order is reversed: stopLoading is checked first.
            if (stopLoading) {
                reserveViews.cancelReserveBtn.setLoading(true);
                reserveViews.saveReserveBtn.setLoading(false);
                reserveViews.saveReserveBtn.setEnabled(false);
            } else if (delayStopLoading) {
                reserveViews.saveReserveBtn.setLoading(true);
                reserveViews.cancelReserveBtn.setLoading(false);
                reserveViews.cancelReserveBtn.setEnabled(false);
            } else {
                reserveViews.cancelReserveBtn.setLoading(false);
                reserveViews.saveReserveBtn.setLoading(false);
            }

        }
        // Runs in both branches so the labels always show the current field values or their
        // prompts.
        showStartTime(startTime);
        showEndTime(endTime);
    }

    /**
     * Holds the charging-panel views, looked up once in initViews.
     */
    static class ChargingViews {
        /**
         * 充电中，显示时间
         */
        RingChart ringView;
        TextView chargedDurTv;
        SimpleLoadingButton stopChargeBtn;
        SimpleLoadingButton delayStopBtn;
        TextView chargedElecTv;
        TextView remainDurTv;

        ChargingViews(View view) {
            ringView = view.findViewById(R.id.charge_ring_view);
            stopChargeBtn = view.findViewById(R.id.stop_charge_btn);
            delayStopBtn = view.findViewById(R.id.delay_stop_charge_btn);
            chargedDurTv = view.findViewById(R.id.charged_dur_tv);
            chargedElecTv = view.findViewById(R.id.charged_elec_tv);
            remainDurTv = view.findViewById(R.id.remain_dur_tv);
        }
    }

    /**
     * Holds the reserve-panel views used while not charging.
     */
    static class ReserveViews {
        /**
         * 充电停止
         */
        View startTimePanel;
        View endTimePanel;
        TextView startTimeTv;
        TextView endTimeTv;
        SimpleLoadingButton cancelReserveBtn;
        SimpleLoadingButton saveReserveBtn;

        ReserveViews(View view) {
            startTimePanel = view.findViewById(R.id.start_time_panel);
            endTimePanel = view.findViewById(R.id.end_time_panel);
            startTimeTv = view.findViewById(R.id.start_time_tv);
            endTimeTv = view.findViewById(R.id.end_time_tv);
            cancelReserveBtn = view.findViewById(R.id.cancel_reserve_btn);
            saveReserveBtn = view.findViewById(R.id.save_reserve_btn);
        }
    }

    /**
     * Receives the time picked for postponing the end of charging.
     */
    public interface OnReserveTimeListener {
        /**
         * 时间选择后触发
         * @param date 选择的时间
         */
        void onTimeSelected(Calendar date);
    }
}
