/*
 * Lets the signed-in user request a reset-PIN verification code, submit it, and then continue to
 * SetPinCodeActivity. Both buttons call VerifyCodePresenter with the "RESETPIN" type and an empty
 * phone argument. The presenter then drives the screen through the ControlView callbacks, which
 * switch the get-code button between a disabled countdown and a re-enabled retry state. The
 * presenter is created in setupViews, so it must exist before either click listener fires.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jallaza.base.util.StatusBarUtils
import com.jallaza.core.CachedViewActivity
import com.jallaza.core.util.ViewExtKt.disableView
import com.jallaza.core.util.ViewExtKt.enableView
import com.jallaza.core.util.ViewExtKt.getTextString
import com.jallaza.core.util.ActivityExtKt.showToast
import com.jallaza.owner.R
import com.jallaza.owner.ResourceIds.ViewIds
import com.jallaza.owner.contract.ControlContract
import com.jallaza.owner.presenter.VerifyCodePresenter
import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.model.entity.param.CodeVerifyCodeParam
import com.jallaza.owner.model.entity.param.VerifyCodeParam
import com.jallaza.owner.model.session.UserSession
import kotlinx.android.synthetic.main.activity_find_pin_code.*

class FindPinCodeActivity : CachedViewActivity<ControlContract.ControlView, VerifyCodePresenter>(), ControlContract.ControlView {
    override fun getLayoutId() = R.layout.activity_find_pin_code
    // Computed once on first access from the current session user; initData uses only its last
    // four characters.
    private val userPhone: String by lazy { DriverInfoHelper.INSTANCE.getMobile(UserSession.getUser()) }

    override fun initViews() {
        findViewById<TextView>(ViewIds.getCodeTv).setOnClickListener {
            // The phone argument is empty, so only the RESETPIN type is set on this request.
            presenter.getVerifyCode(VerifyCodeParam("", "RESETPIN"))
        }
        findViewById<TextView>(ViewIds.nextBtn).setOnClickListener {
            CodeVerifyCodeParam("", "RESETPIN", getTextString(inputCodeEt)).run {
                presenter.checkVerifyCode(this)
            }
        }
    }

    override fun setupViews() {
        presenter = VerifyCodePresenter()
    }
    override fun onControlStart() {
        // Finishes this screen after opening the PIN setup screen, so Back does not return to the
        // code step.
        startActivity(Intent(this, SetPinCodeActivity::class.java))
        finish()
    }

    override fun onControlEnd() {
        showToast(getString(R.string.success_send_verifycode))
    }

    override fun onControlError() {
        // Undoes the countdown state by re-enabling the button in the main colour with the retry
        // text.
        enableView(findViewById<TextView>(ViewIds.getCodeTv), -1, R.color.purple_main)
        findViewById<TextView>(ViewIds.getCodeTv).text = getString(R.string.getcode_again)

    }

    override fun showControlState(mSencond: Int) {
        // Keeps the button disabled and shows the remaining seconds, e.g. 42 is shown as "42s".
        disableView(findViewById<TextView>(ViewIds.getCodeTv), -1, R.color.gray_hint)
        findViewById<TextView>(ViewIds.getCodeTv).text = "${mSencond}s"
    }

    override fun initData(savedInstanceState: Bundle?) {
        mTitle.let {
            StatusBarUtils.applyStatusBarPadding(it)
        }
        // Fills the tip with the last four characters of the mobile, e.g. a number ending in 5678
        // shows "5678".
        tipTv.text = String.format(getString(R.string.tip_modify_pass), userPhone.substring(userPhone.length - 4))

    }
}
