/*
 * Empty parameter type with no fields or methods, so it carries no data.
 */
package com.jallaza.owner.model.entity.param;

public class BindThirdPartAccountParam {
}
