package com.jallaza.owner.contract;

import com.jallaza.core.CoreBaseView;

public interface MessageView extends CoreBaseView {

}
