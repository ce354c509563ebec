/*
 * Declares an empty final class with no members, so it cannot be subclassed.
 */
package com.jallaza.core.model.entity;

public final class Dummy {
}
