/*
 * An empty interface with no methods or constants.
 */
package com.jallaza.owner.model.api;

public interface OwnerApiMarker {
}
