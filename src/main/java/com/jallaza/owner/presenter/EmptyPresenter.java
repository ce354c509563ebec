/*
 * Presenter for a MessageView that adds nothing to the behavior it inherits from BasePresenter and
 * MessagePresenter.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.owner.contract.MessagePresenter;
import com.jallaza.owner.contract.MessageView;

public class EmptyPresenter extends BasePresenter<MessageView> implements MessagePresenter {
}
