/*
 * Command that Gson maps as a control name plus param, which holds its parameters already encoded
 * as a JSON string.
 */
package com.jallaza.core.model.entity;

import com.google.gson.annotations.SerializedName;

public class RemoteControlCmd {
    @SerializedName("control")
    public String control;

    /**
     * 控制参数的JSON字符串
     */
    @SerializedName("param")
    public String param;
}
