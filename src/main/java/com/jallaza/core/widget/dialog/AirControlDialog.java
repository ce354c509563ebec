/*
 * Bottom sheet for air conditioning: shows power state and temperature, steps the temperature by
 * one between 10 and 35, and offers a duration picker for a timer. Each user action only reports
 * to the Listener; power state and labels change only through setPowerOn, which no click calls.
 */
package com.jallaza.core.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.util.StringUtils;
import com.jallaza.base.widget.BottomDialog;
import com.jallaza.core.R;
import com.jallaza.core.widget.SimpleLoadingButton;
import com.jallaza.core.widget.timepicker.DurationPickerDialog;

public class AirControlDialog extends BottomDialog {

  private TextView statusText;
  private TextView tempText;
  private SimpleLoadingButton controlButton;
  private View addTempButton;
  private View reduceTempButton;
  private Listener listener;

  private DurationPickerDialog timePicker;

  private boolean powerOn;
  private int temperature;
  private int timerMinutes;

  /**
   * Starts with a 15 minute timer and 26°, without notifying anyone since no listener can be set
   * yet.
   */
  public AirControlDialog(Context context) {
    super(context, R.layout.dialog_air_control);
    statusText = findViewById(R.id.status_tv);
    tempText = findViewById(R.id.temp_tv);
    controlButton = findViewById(R.id.control_btn);
    addTempButton = findViewById(R.id.add_temp_btn);
    reduceTempButton = findViewById(R.id.reduce_temp_btn);
    timePicker = new DurationPickerDialog(context);
    //初始化时间
    timerMinutes = 15;
    timePicker.setOnItemClickListener(this::onTimePicked);
    findViewById(R.id.close_btn).setOnClickListener(this::onCloseClicked);
    findViewById(R.id.add_temp_btn).setOnClickListener(this::onAddClicked);
    findViewById(R.id.reduce_temp_btn).setOnClickListener(this::onReduceClicked);
    findViewById(R.id.timeTv).setOnClickListener(view -> timePicker.show());
    controlButton.setOnClickListener(this::onControlClicked);
    setTemperature(26);
  }

  /**
   * Does not change powerOn or the labels; they change only when setPowerOn is called.
   */
  private void onControlClicked(View view) {
    if (listener != null) {
      listener.onPowerToggled();
    }
  }

  private void onTimePicked(DurationPickerDialog.DurationItem item) {
    timePicker.selectDuration(item.minutes);
    timerMinutes = item.minutes;
    if (listener != null) {
      listener.onTimerChanged(item.minutes);
    }
  }

  private void onReduceClicked(View view) {
    // Bounded at 10 only here; setTemperature itself accepts any value. The prefix decrement
    // updates the field before setTemperature writes it again, e.g. 26 becomes 25 and the listener
    // receives 25.
    if (temperature - 1 >= 10) {
      setTemperature(--temperature);
      if (listener != null) {
        listener.onTemperatureChanged(temperature);
      }
    }

  }

  private void onAddClicked(View view) {
    // Same check at the upper bound: at 35 the click is ignored, 34 becomes 35.
    if (temperature + 1 <= 35) {
      setTemperature(++temperature);
      if (listener != null) {
        listener.onTemperatureChanged(temperature);
      }
    }

  }

  private void onCloseClicked(View view) {
    dismiss();
  }

  public AirControlDialog setTemperature(int temperature) {
    this.temperature = temperature;
    tempText.setText(StringUtils.format("%d°", temperature));
    return this;
  }

  public AirControlDialog setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * setPowerOn and setLoading both set the enabled state of the temperature buttons, so whichever
   * runs last decides it.
   */
  public AirControlDialog setPowerOn(boolean on) {
    controlButton.setText(on ? "关闭空调" : "打开空调");
    statusText.setText(on ? "空调：已开" : "空调：已关");
    addTempButton.setEnabled(on);
    reduceTempButton.setEnabled(on);
    powerOn = on;
    return this;

  }

  public AirControlDialog setLoading(boolean loading) {
    addTempButton.setEnabled(!loading);
    reduceTempButton.setEnabled(!loading);
    controlButton.setLoading(loading);
    return this;
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (timePicker != null && timePicker.isShowing()) {
      timePicker.dismiss();
    }
  }

  public interface Listener {
    void onPowerToggled();

    void onTemperatureChanged(int temperature);

    void onTimerChanged(int minutes);
  }

  public boolean isPowerOn() {
    return powerOn;
  }

  public int getTemperature() {
    return temperature;
  }

  public int getTimerMinutes() {
    return timerMinutes;
  }
}
