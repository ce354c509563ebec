/*
 * Holds an error code and message that Gson maps from the JSON keys errorCode and errorMsg, and
 * prints both through toString.
 */
package com.jallaza.core.model.entity;

import com.google.gson.annotations.SerializedName;

public class ErrorResult {
    public static final String ERROR_TOKEN = "90002";
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a missing code prints as
        // errorCode='null'.
        return "ErrorResult{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
