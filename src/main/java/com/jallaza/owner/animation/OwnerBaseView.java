/*
 * Extends BaseView without adding members, so implementers carry exactly BaseView's contract.
 */
package com.jallaza.owner.animation;

import com.jallaza.core.BaseView;

public interface OwnerBaseView extends BaseView {
}
