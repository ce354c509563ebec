package com.jallaza.owner.ui.activity

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jallaza.base.util.StatusBarUtils
import com.jallaza.core.CachedViewActivity
import com.jallaza.core.util.ActivityExtKt.showToast
import com.jallaza.core.util.PasswordValidator
import com.jallaza.core.util.ViewExtKt.addTextChangeListener
import com.jallaza.core.util.ViewExtKt.disableView
import com.jallaza.core.util.ViewExtKt.enableView
import com.jallaza.core.util.ViewExtKt.getTextString
import com.jallaza.core.util.ViewExtKt.setClickAction
import com.jallaza.owner.R
import com.jallaza.owner.contract.VerifyContract
import com.jallaza.owner.model.entity.param.ResetPwdParam
import com.jallaza.owner.presenter.FindPassPresenter

/**
 * Forgotten password, before login: the typed phone gets a RESETPASSWORD code, then the code and a new
 * password reset it (FindPassPresenter, as ModifyPasswordActivity does for the logged-in driver). Back to
 * the login screen below it on success.
 */
class FindPwdActivity : CachedViewActivity<VerifyContract.VerifyView, VerifyContract.VerifyPresenter>(), VerifyContract.VerifyView {
    private var passwordVisible = false
    private val phoneEt get() = findCachedView(R.id.phoneEt) as EditText
    private val inputCodeEt get() = findCachedView(R.id.inputCodeEt) as EditText
    private val newPasswordEt get() = findCachedView(R.id.newPasswordEt) as EditText
    private val getCodeTv get() = findCachedView(R.id.getCodeTv) as TextView
    private val eyeIv get() = findCachedView(R.id.eyeIv) as ImageView
    private val modifyBtn get() = findCachedView(R.id.modifyBtn) as TextView

    override fun getLayoutId() = R.layout.activity_find_pwd

    override fun initViews() {
        setClickAction(getCodeTv) {
            if (phoneEt.length() == 11) {
                presenter.getVerifyCode(getTextString(phoneEt))
            } else {
                showToast(getString(R.string.tel_length_error))
            }
        }
        setClickAction(eyeIv) {
            passwordVisible = !passwordVisible
            eyeIv.setImageResource(if (passwordVisible) R.mipmap.icon_pass_visible else R.mipmap.icon_pass_invisible)
            newPasswordEt.transformationMethod = if (passwordVisible) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            newPasswordEt.setSelection(newPasswordEt.length())
        }
        setClickAction(modifyBtn) {
            if (PasswordValidator.isValid(getTextString(newPasswordEt))) {
                presenter.resetPwd2(ResetPwdParam(getTextString(phoneEt), getTextString(newPasswordEt), getTextString(inputCodeEt)))
            } else {
                showToast(getString(R.string.illegal_your_pass))
            }
        }
        for (field in arrayOf(phoneEt, inputCodeEt, newPasswordEt)) {
            addTextChangeListener(field) { updateModifyButtonState() }
        }
        updateModifyButtonState()
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.applyStatusBarPadding(findCachedView(R.id.mTitle))
    }

    override fun setupViews() {
        presenter = FindPassPresenter()
    }

    override fun showCountdown(time: Int) {
        disableView(getCodeTv, -1, R.color.white_press)
        getCodeTv.setTextColor(resources.getColor(R.color.gray_hint))
        getCodeTv.text = "${time}s"
    }

    override fun onCodeSent() {
        showToast(getString(R.string.get_verifyCode_success))
        presenter.resendCode()
    }

    /** FindPassPresenter calls this when the reset succeeded. */
    override fun onCodeFailed() {
        presenter.cancelVerify()
        showToast(getString(R.string.resetpass_success_login_please))
        finish()
    }

    override fun onCodeExpired() {
        enableView(getCodeTv, -1, R.color.white)
        getCodeTv.setTextColor(resources.getColor(R.color.purple_main))
        getCodeTv.text = getString(R.string.getcode_again)
    }

    private fun updateModifyButtonState() {
        if (phoneEt.length() == 11 && inputCodeEt.length() >= 1 && newPasswordEt.length() >= 1) {
            enableView(modifyBtn, R.drawable.btn_common_style, R.color.white)
        } else {
            disableView(modifyBtn, R.drawable.btn_common_press, R.color.white_press)
        }
    }
}
