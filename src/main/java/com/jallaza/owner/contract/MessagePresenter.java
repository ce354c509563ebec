/*
 * Presenter bound to MessageView; it declares no methods of its own.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.Presenter;

public interface MessagePresenter extends Presenter<MessageView> {

}
