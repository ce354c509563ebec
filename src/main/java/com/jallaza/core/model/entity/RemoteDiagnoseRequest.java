/*
 * Diagnose request that carries only a sender tag, written as from. The three factories each fix
 * the tag to a preset string, and the public constructor accepts any value.
 */
package com.jallaza.core.model.entity;

import com.google.gson.annotations.SerializedName;

public class RemoteDiagnoseRequest {
    @SerializedName("from")
    public final String from;

    public RemoteDiagnoseRequest(String from) {
        this.from = from;
    }

    public static RemoteDiagnoseRequest fromOwnerApp() {
        return new RemoteDiagnoseRequest("USER_APP");
    }

    public static RemoteDiagnoseRequest fromManageApp() {
        return new RemoteDiagnoseRequest("ADMIN_APP");
    }

    public static RemoteDiagnoseRequest fromOperatorApp() {
        return new RemoteDiagnoseRequest("OPR_APP");
    }
}
