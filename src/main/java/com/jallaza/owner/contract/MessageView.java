/*
 * View for the message screen; it adds nothing beyond the core BaseView.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;

public interface MessageView extends BaseView {

}
