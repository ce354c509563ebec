/*
 * Keeps one process-wide LiveData of the current Vehicle, reached through Companion.getInstance,
 * which returns the instance that Holder holds. updateVehicle first stores the vehicle in
 * CurrentVehicleHolder, then posts it to that shared instance whichever instance it is called on.
 * Because it uses postValue, it may be called from any thread, and observers receive the value on
 * the main thread.
 */
package com.jallaza.owner.viewmodel;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.param.Vehicle;

/**
 * <p>
 * 车辆实时状态
 */
public final class VehicleLiveData extends LiveData<Vehicle> {

  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
  private VehicleLiveData() {}

  public VehicleLiveData(DefaultConstructorMarker marker) {
    this();
  }
  public final void updateVehicle(Vehicle vehicle) {
    Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
    // The holder is updated at once, while the LiveData value changes only when the posted task
    // runs, so the holder can see the new vehicle first.
    CurrentVehicleHolder.INSTANCE.setVehicle(vehicle);
    Companion.getInstance().postValue(vehicle);
  }

  public static final class Holder  {
    /**
     * Built when Holder is first loaded, which happens on the first getInstance call.
     */
    private static final VehicleLiveData instance = new VehicleLiveData((DefaultConstructorMarker)null);
    public  static final VehicleLiveData.Holder INSTANCE = new VehicleLiveData.Holder();

    private Holder() {

    }

    public final VehicleLiveData getInstance() {
      return instance;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final VehicleLiveData getInstance() {
      return VehicleLiveData.Holder.INSTANCE.getInstance();
    }
  }
}
