/*
 * Holds one task record: its duration, mileage, vehicle plate, number, push time, start and target
 * addresses, status and a model value. The fields are read through getters, and only the push time
 * has a setter. TaskAdapter reads these values to fill one list row, and the status decides which
 * filtered list a task lands in. Equality, hashing and the string form all cover every one of the
 * nine fields.
 */
package com.jallaza.core.demo;

/**
 * 任务项
 */
public final class Task {

    /**
     * TaskAdapter treats this as milliseconds: it integer-divides by 1000 and then by 60 to get
     * whole minutes.
     */
    private long duration;
    /**
     * TaskAdapter treats this as meters: values under 1000 are shown with an "m" unit, and larger
     * ones are divided by 1000 and shown in "km".
     */
    private double mileage;
    /**
     * This has no getter, so it is only read by equals, hashCode and toString.
     */
    private String model;
    private String num;
    private String plate;
    /**
     * This is passed straight to new Date(long), so it is read as epoch milliseconds.
     */
    private long pushTime;
    private String startAddress;
    /**
     * TaskAdapter matches this exactly against "GOING" and "COMPLETE". Any other value, null
     * included, gets the complete icon but falls into neither filtered list.
     */
    private String status;
    private String targetAddress;

    public final long getDuration() {
        return duration;
    }

    public final void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public final double getMileage() {
        return mileage;
    }

    public final String getNum() {
        return num;
    }

    public final String getPlate() {
        return plate;
    }

    public final long getPushTime() {
        return pushTime;
    }

    public final String getStartAddress() {
        return startAddress;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTargetAddress() {
        return targetAddress;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Task task = (Task) o;

        if (duration != task.duration) return false;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0.
        // This matches the doubleToLongBits hashing below, so equal tasks always hash alike.
        if (Double.compare(task.mileage, mileage) != 0) return false;
        if (model != null ? !model.equals(task.model) : task.model != null) return false;
        if (num != null ? !num.equals(task.num) : task.num != null) return false;
        if (plate != null ? !plate.equals(task.plate) : task.plate != null) return false;
        if (pushTime != task.pushTime) return false;
        if (startAddress != null ? !startAddress.equals(task.startAddress)
            : task.startAddress != null) {
            return false;
        }
        if (status != null ? !status.equals(task.status) : task.status != null) return false;
        return targetAddress != null ? targetAddress.equals(task.targetAddress)
            : task.targetAddress == null;
    }

    @Override public int hashCode() {
        int result;
        long temp;
        // XOR with the unsigned shift folds the high 32 bits of the long into the low ones, so
        // both halves affect the hash. Each later field multiplies the running result by 31 and
        // adds its own hash, with a null counting as 0. The same fields are covered as in equals.
        result = (int) (duration ^ (duration >>> 32));
        temp = Double.doubleToLongBits(mileage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (num != null ? num.hashCode() : 0);
        result = 31 * result + (plate != null ? plate.hashCode() : 0);
        result = 31 * result + (int) (pushTime ^ (pushTime >>> 32));
        result = 31 * result + (startAddress != null ? startAddress.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (targetAddress != null ? targetAddress.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "Task("
            + "duration="
            + duration
            + ", mileage="
            + mileage
            + ", model="
            + model
            + ", num="
            + num
            + ", plate="
            + plate
            + ", pushTime="
            + pushTime
            + ", startAddress="
            + startAddress
            + ", status="
            + status
            + ", targetAddress="
            + targetAddress
            + ")";
    }
}
