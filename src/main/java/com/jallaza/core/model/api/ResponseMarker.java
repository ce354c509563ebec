/*
 * Empty marker interface that declares no members.
 */
package com.jallaza.core.model.api;

public interface ResponseMarker {
}
