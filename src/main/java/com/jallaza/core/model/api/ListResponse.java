/*
 * Generic holder for a list of items and an integer total.
 */
package com.jallaza.core.model.api;

import java.util.List;

public class ListResponse<T> {
    public List<T> items;
    public int total;
}
