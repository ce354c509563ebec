/*
 * Models a remote-control request: a sender string plus a command made of a control name and
 * parameters that Gson writes as JSON. Each parameter class implements the empty Param marker.
 * Every one except ControlWindowParam either is OnOffParam or extends it, so each carries an onOff
 * flag along with its own defaults. Builder collects the sender, the control name and an optional
 * Param, and build() serializes the Param into the command's param string. When no Param was
 * given, that string stays null.
 */
package com.jallaza.core.model.entity;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

public class RemoteControlReq {
    @SerializedName("from")
    public String from;

    @SerializedName("command")
    public RemoteControlCmd command;

    /**
     * Marker with no methods, used as the type that Builder.params accepts.
     */
    public interface Param {}

    public static class OnOffParam implements Param {
        /**
         * The Java name turnOn is written under the JSON key onOff, and it is final, so it is
         * fixed when the param is constructed.
         */
        @SerializedName("onOff")
        public final boolean turnOn;

        public OnOffParam(boolean turnOn) {
            this.turnOn = turnOn;
        }
    }

    public static class ControlWindowParam implements Param {
        @SerializedName("value")
        public String value;

        public ControlWindowParam(String value) {
            this.value = value;
        }
    }

    /**
     * Gson also writes the inherited field, so new AirConditionParam(true) gives onOff true,
     * durationValue 0, levelValue 1 and temperatureValue 0.
     */
    public static class AirConditionParam extends OnOffParam {
        @SerializedName("durationValue")
        public long durationValueInSec;

        @SerializedName("levelValue")
        public int levelValue = 1;

        @SerializedName("temperatureValue")
        public int temperatureValue;

        public AirConditionParam(boolean turnOn) {
            super(turnOn);
        }
    }

    public static class PM25Param extends OnOffParam {
        /**
         * The defaults 100 and 122 are sent unless the caller reassigns these public fields before
         * build() runs.
         */
        @SerializedName("durationValue")
        public int durationValueInSec = 100;
        @SerializedName("targetValue")
        public int targetValue = 122;

        public PM25Param(boolean turnOn) {
            super(turnOn);
        }
    }

    public static class SeatHeatParam extends OnOffParam {
        @SerializedName("durationValue")
        public int durationValueInSec = 100;

        @SerializedName("levelValue")
        public int levelValue = 3;

        public SeatHeatParam(boolean turnOn) {
            super(turnOn);
        }
    }

    public static class LimitSpeedParam extends OnOffParam {
        @SerializedName("durationValue")
        public int durationValueInSec = 100;

        /**
         * The Java name carries the km-per-hour unit, while the JSON key stays targetValue.
         */
        @SerializedName("targetValue")
        public int targetValueInKmPerHour = 122;
        public LimitSpeedParam(boolean turnOn) {
            super(turnOn);
        }
    }

    /**
     * Both timestamps are primitives, so an off param built by newOffParam still carries 0 for
     * scheduledTime and endTime.
     */
    public static class ScheduleChargeParam extends OnOffParam {

        @SerializedName("scheduledTime")
        public long startTimeStamp;

        @SerializedName("endTime")
        public long endTimeStamp;

        public ScheduleChargeParam(boolean turnOn) {
            super(turnOn);
        }

        /**
         * Builds an on param that carries both timestamps exactly as given.
         */
        public static ScheduleChargeParam newOnParam(long startTimeStamp, long endTimeStamp) {
            ScheduleChargeParam param = new ScheduleChargeParam(true);
            param.startTimeStamp = startTimeStamp;
            param.endTimeStamp = endTimeStamp;
            return param;
        }

        public static ScheduleChargeParam newOffParam() {
            return new ScheduleChargeParam(false);
        }
    }

    public static class Builder {
        private String from;
        private String cmd;
        private Param param;

        /**
         * cmd becomes RemoteControlCmd.control and from becomes RemoteControlReq.from in every
         * request this builder produces.
         */
        public Builder(String from, String cmd) {
            this.from = from;
            this.cmd = cmd;
        }

        public Builder params(Param param) {
            this.param = param;
            return this;
        }

        /**
         * Each call makes a new request and command. The Param is serialized at this moment, so
         * changes made to it before build() are included, and changes made afterwards do not reach
         * the returned request.
         */
        public RemoteControlReq build() {
            RemoteControlReq req = new RemoteControlReq();
            req.from = from;
            RemoteControlCmd cmd = new RemoteControlCmd();
            cmd.control = this.cmd;
            if (param != null) {
                // The parameters are stored as JSON text inside a String field rather than as a
                // nested object.
                cmd.param = GsonUtils.toJson(param);
            }
            req.command = cmd;
            return req;
        }
    }
}
