/*
 * Mutable holder of a content string and a success flag. The constructor sets both together, and
 * the setters can change either one later.
 */
package com.jallaza.core.model.entity;

public class RemoteControlBaseBean {

    private String content;
    private boolean isSuccessful;

    public RemoteControlBaseBean(String content, boolean successful) {
        this.content = content;
        // No this prefix is needed here because the parameter is named successful, not
        // isSuccessful.
        isSuccessful = successful;
    }

    public String getContent() {
        return content;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }
}
