/*
 * Three states of a push: in progress, finished or failed.
 */
package com.jallaza.owner.viewmodel;

public enum PushState {
    PUSHING,
    FINISH,
    ERROR;
}
