package com.jallaza.owner.ui.activity

import android.os.Bundle
import android.widget.EditText
import com.jallaza.base.util.StatusBarUtils
import com.jallaza.core.util.ViewExtKt.getTextString
import com.jallaza.core.util.ViewExtKt.setClickAction
import com.jallaza.owner.R
import kotlinx.android.synthetic.main.activity_modify_password.*

/**
 * Forgotten password, before login: ModifyPasswordActivity with the phone typed in (activity_find_pwd) in place
 * of the logged-in driver's; the code goes to that phone (FindPassPresenter with a mobile).
 */
class FindPwdActivity : ModifyPasswordActivity() {
    override val userPhone: String get() = getTextString(findViewById<EditText>(R.id.phoneEt))

    override fun getLayoutId() = R.layout.activity_find_pwd

    override fun initViews() {
        super.initViews()
        setClickAction(getCodeTv) {
            presenter.getVerifyCode(userPhone)
        }
    }

    override fun initData(intent: Bundle?) {
        StatusBarUtils.applyStatusBarPadding(mTitle)
    }
}
