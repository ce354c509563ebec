/*
 * Lets the signed-in user set a new password by requesting a verification code for their phone
 * number and then submitting that code with the new password. A FindPassPresenter, assigned in
 * setupViews, sends both requests. It calls back into the VerifyView methods below, which change
 * how the code button looks and decide where the screen goes next. Text listeners on both input
 * fields keep the submit button enabled only while both fields hold text, and the eye icon
 * switches the new password between masked and plain text.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.jallaza.base.util.StatusBarUtils
import com.jallaza.core.CachedViewActivity
import com.jallaza.core.util.PasswordValidator
import com.jallaza.core.util.ViewExtKt.addTextChangeListener
import com.jallaza.core.util.ViewExtKt.disableView
import com.jallaza.core.util.ViewExtKt.enableView
import com.jallaza.core.util.ViewExtKt.getTextString
import com.jallaza.core.util.ViewExtKt.setClickAction
import com.jallaza.core.util.ActivityExtKt.showToast
import com.jallaza.owner.R
import com.jallaza.owner.contract.VerifyContract
import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.model.entity.param.ResetPwdParam
import com.jallaza.owner.model.session.UserSession
import com.jallaza.owner.presenter.FindPassPresenter
import kotlinx.android.synthetic.main.activity_modify_password.*

open class ModifyPasswordActivity : CachedViewActivity<VerifyContract.VerifyView, VerifyContract.VerifyPresenter>(), VerifyContract.VerifyView {
    // Flipped on each eye tap; true means the new password field shows plain text.
    private var passwordVisible = false
    // The current user's phone number, read once on first use and open so a subclass can supply
    // another. It is used in the tip text and as the account in the reset request.
    protected open val userPhone: String by lazy { DriverInfoHelper.INSTANCE.getMobile(UserSession.getUser()) }

    override fun getLayoutId() = R.layout.activity_modify_password

    override fun initViews() {
        setClickAction(getCodeTv) {
            // While the code request waits, the button's look is driven by showCountdown and
            // onCodeExpired.
            presenter.getVerifyCode(null)
        }

        setClickAction(eyeIv) {
            passwordVisible = !passwordVisible
            val editext = newPasswordEt
            if (passwordVisible){
                eyeIv.setImageResource(R.mipmap.icon_pass_visible)
                editext.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else{
                eyeIv.setImageResource(R.mipmap.icon_pass_invisible)
                editext.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            editext.setSelection(editext.length())
        }

        setClickAction(modifyBtn) {
            // Only a password that PasswordValidator accepts is sent; otherwise a toast is shown
            // and no request is made. The code is checked here only for being non-empty, through
            // the button state.
            if (PasswordValidator.isValid(getTextString(newPasswordEt))){
                presenter.resetPwd(ResetPwdParam(userPhone, getTextString(newPasswordEt), getTextString(inputCodeEt)))
            } else {
                showToast(getString(R.string.illegal_your_pass))
            }
        }

        addTextChangeListener(inputCodeEt) {
            updateModifyButtonState()
        }

        addTextChangeListener(newPasswordEt) {
            updateModifyButtonState()
        }
        // Run once at setup so the button starts in the right state, for example disabled when
        // both fields are empty.
        updateModifyButtonState()
    }

    override fun initData(intent: Bundle?) {
        StatusBarUtils.applyStatusBarPadding(mTitle)
        // Shows only the last four characters of the number; for 0123456789 the tip gets 6789.
        tipTv.text = String.format(getString(R.string.tip_modify_pass), userPhone.substring(userPhone.length - 4))
    }

    override fun setupViews() {
        presenter = FindPassPresenter()
    }

    override fun showCountdown(time: Int) {
        // Makes the code button unclickable while the countdown runs; with time 45 its text reads
        // 45s.
        disableView(getCodeTv, -1, R.color.white_press)
        getCodeTv.setTextColor(resources.getColor(R.color.gray_hint))
        getCodeTv.text = "${time}s"
    }

    override fun onCodeSent() {
        showToast(getString(R.string.get_verifyCode_success))
        presenter.resendCode()
    }

    override fun onCodeFailed() {
        // Stops the verification flow, then opens LoginActivity; NEW_TASK together with CLEAR_TASK
        // drops this screen and every screen below it from the back stack.
        presenter.cancelVerify()
        showToast(getString(R.string.resetpass_success_login_please))
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onCodeExpired() {
        // Undoes showCountdown: the button becomes clickable again, its text turns purple and it
        // offers to get a new code.
        enableView(getCodeTv, -1, R.color.white)
        getCodeTv.setTextColor(resources.getColor(R.color.purple_main))
        getCodeTv.text = getString(R.string.getcode_again)
    }

    private fun updateModifyButtonState() {
        // Both fields need at least one character; a code of 1 with an empty password keeps the
        // button disabled.
        if (inputCodeEt.length() >= 1 && newPasswordEt.length() >= 1) {
            enableView(modifyBtn, R.drawable.btn_common_style, R.color.white)
        }else{
            disableView(modifyBtn, R.drawable.btn_common_press, R.color.white_press)
        }
    }
}
