package com.jallaza.owner.contract;

import com.jallaza.core.CoreBaseView;

public interface BaseView extends CoreBaseView {

}
