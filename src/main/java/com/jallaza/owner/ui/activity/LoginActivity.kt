/*
 * Login screen with two phone-based modes, password or SMS code, plus WeChat authorization, all
 * sent to LoginPresenter. currentLoginModel follows the loginTypeChb checkbox and decides three
 * things: which panel is visible, which fields gate the login button, and which parameter type
 * loginBtn sends. Text listeners on all four inputs re-evaluate the button after every edit.
 * Results arrive through LoginView callbacks. onUserUpdated either stores the user in UserSession
 * and opens MainActivity, or, when the user has neither token nor driver, opens BindPhoneActivity
 * with the state string created during WeChat authorization.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.LogUtils
import com.jallaza.core.MvpActivity
import com.jallaza.core.util.ViewExtKt.addTextChangeListener
import com.jallaza.core.util.ViewExtKt.disableView
import com.jallaza.core.util.ViewExtKt.enableView
import com.jallaza.core.util.ViewExtKt.getTextString
import com.jallaza.core.util.ViewExtKt.hide
import com.jallaza.core.util.ViewExtKt.setClickListener
import com.jallaza.core.util.ViewExtKt.show
import com.jallaza.core.util.ActivityExtKt.showToast
import com.jallaza.core.util.ActivityExtKt.startActivity2
import com.jallaza.core.util2.ScreenUtil
import com.jallaza.owner.R
import com.jallaza.owner.contract.LoginContract
import com.jallaza.owner.presenter.LoginPresenter
import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.model.entity.User
import com.jallaza.owner.model.entity.param.LoginByPwdParam
import com.jallaza.owner.model.entity.param.LoginBySmsParam
import com.jallaza.owner.model.entity.param.LoginByWechatParam
import com.jallaza.owner.model.entity.param.VerifyCodeParam
import com.jallaza.owner.model.session.UserSession
import com.jallaza.social.AuthResult
import com.jallaza.social.SocialManager
import com.jallaza.social.WechatAuthCallback
import com.jallaza.social.wechat.WechatAuthorizeData
import kotlinx.android.synthetic.main.activity_login.*
import java.util.UUID

class LoginActivity : MvpActivity<LoginContract.LoginPresenter>(), View.OnClickListener,
        LoginContract.LoginView {

    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * Defaults to false, which is the SMS-code panel; the checkbox listener keeps it equal to
     * isChecked.
     */
    private var currentLoginModel = false// true is password,false is verifyCode
    override fun initData(savedInstanceState: Bundle?) {
        // The button starts disabled, and bindListeners ends by applying the real state.
        disableView(loginBtn, R.color.gray_hint, R.color.white_press)
        bindListeners()
    }

    /**
     * Read lazily from DriverInfoHelper.getUserUuid; restoreViews copies it into both phone
     * fields.
     */
    private val userAccount: String by lazy { DriverInfoHelper.INSTANCE.getUserUuid() }
    override fun setupViews() {
        presenter = LoginPresenter()
    }

    private fun bindListeners() {
        loginTypeChb.setOnCheckedChangeListener { _, isChecked ->
            currentLoginModel = isChecked
            switchLoginPanels()
        }
        addTextChangeListener(pwdEt) { textCount ->
            updateLoginButtonState()
        }
        addTextChangeListener(pwdPhoneEt) { textCount ->
            updateLoginButtonState()
        }
        addTextChangeListener(codePhoneEt) { textCount ->
            updateLoginButtonState()
        }
        addTextChangeListener(codeEt) { textCount ->
            updateLoginButtonState()
        }
        setClickListener(eyeIv, this)
        setClickListener(getCodeTv, this)
        setClickListener(forgetPwdBtn, this)
        setClickListener(loginBtn, this)
        setClickListener(wechatLoginBtn, this)
        updateLoginButtonState()
        // Only logs the screen size in px and dp; the UI is not changed.
        logDisplayMetrics()
    }

    private fun logDisplayMetrics() {
        val rawWidth: Int = ScreenUtil.screenWidthProvider(this)// width[px]
        val rawHeight: Int = ScreenUtil.screenHeightProvider(this)// height[px]
        LogUtils.d("mysize", "widthPX = $rawWidth" +
                "  heightPX = $rawHeight" +
                "  widthDP = ${ScreenUtil.pxToDp(this, rawWidth.toFloat())}" +
                "  heightDP = ${ScreenUtil.pxToDp(this, rawHeight.toFloat())}")
    }

    private var passwordVisible = false
    /**
     * Prefills both phone fields with the stored value, then applies the current mode's panel
     * layout.
     */
    override fun restoreViews(savedInstanceState: Bundle?) {
        super.restoreViews(savedInstanceState)
        codePhoneEt.setText(userAccount)
        pwdPhoneEt.setText(userAccount)
        switchLoginPanels()
    }

    /**
     * Shows the panel for the current mode and copies the number from the now-hidden panel's phone
     * field into the visible one, so a number typed before switching modes is kept.
     */
    private fun switchLoginPanels() {
        val phoneE: EditText
        val accountE: EditText
        if (currentLoginModel) {
            hide(codeLoginPanel)
            show(pwdLoginPanel)
            show(forgetPwdBtn)
            loginTypeChb.text = getString(R.string.login_by_sms)
            phoneE = pwdPhoneEt
            accountE = codePhoneEt
        } else {
            hide(pwdLoginPanel)
            hide(forgetPwdBtn)
            show(codeLoginPanel)
            loginTypeChb.text = getString(R.string.login_by_pass)
            phoneE = codePhoneEt
            accountE = pwdPhoneEt
        }
        phoneE.text = accountE.text
    }

    /**
     * Login is enabled only when the active mode has a non-empty password or code and an
     * 11-character phone. For example, a 10-digit phone with any password keeps the button
     * disabled.
     */
    private fun updateLoginButtonState() {
        val phoneLength = if (currentLoginModel) {
            pwdEt.length() >= 1 && pwdPhoneEt.length() == 11
        } else {
            codeEt.length() >= 1 && codePhoneEt.length() == 11
        }
        if (phoneLength) {
            enableView(loginBtn, R.drawable.btn_common_style, R.color.white)
        } else {
            disableView(loginBtn, R.drawable.btn_common_press, R.color.white_press)
        }
    }

    private fun loginByPassword(param: LoginByPwdParam) {
        presenter.loginByPwd(param)
    }

    private fun loginBySms(param: LoginBySmsParam) {
        presenter.loginBySms(param)
    }

    private fun requestVerifyCode(param: VerifyCodeParam) {
        presenter.loginByVerifyCode(param)
    }

    /**
     * The error text is written into the get-code label.
     */
    override fun onLoginError(errorMsg: String) {
        getCodeTv.setText(errorMsg)
    }

    /**
     * Finishes after opening MainActivity, so Back does not return to the login screen.
     */
    override fun onLoginStart() {
        startActivity2(this, MainActivity::class.java)
        finish()
    }

    override fun onLoginSuccess(user: User?) {
        LogUtils.d("login", "$user")
        user?.let {
            // Saves the account with the phone from whichever panel is active.
            DriverInfoHelper.INSTANCE.saveAccount(it, getTextString(if (currentLoginModel) pwdPhoneEt else codePhoneEt))
        }
    }

    /**
     * Only the get-code label is toggled here; loginBtn is controlled by updateLoginButtonState.
     */
    override fun setLoginEnabled(enabled: Boolean) {
        getCodeTv.isEnabled = enabled
    }

    /**
     * 微信登录时使用的随机数
     */
    private var stateType = ""
    /**
     * Dispatches by view identity; the five cases match the views registered in bindListeners.
     */
    override fun onClick(v: View) {
        when (v) {
            eyeIv -> {
                passwordVisible = !passwordVisible
                if (passwordVisible) {
                    eyeIv.setImageResource(R.mipmap.icon_pass_visible)
                    pwdEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    eyeIv.setImageResource(R.mipmap.icon_pass_invisible)
                    pwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Puts the caret at the end of the password after the transformation method
                // changes.
                pwdEt.setSelection(pwdEt.length())
            }
            getCodeTv -> {
                // A code is requested only for an 11-character phone; any other length shows the
                // length-error toast.
                if (codePhoneEt.length() == 11) {
                    requestVerifyCode(VerifyCodeParam(codePhoneEt.text.toString(), "USERLOGIN"))
                } else {
                    showToast(getString(R.string.tel_length_error))
                }

            }
            forgetPwdBtn -> {
                startActivity2(this, FindPwdActivity::class.java)
            }
            wechatLoginBtn -> {
                // onStart and onError do nothing; the login flow continues only through onSuccess.
                SocialManager.getInstance().authorize(this, 1, object : WechatAuthCallback<AuthResult> {
                    override fun onStart(type: Int) {
                    }

                    override fun onError(type: Int, errorType: Int, errorCode: Int, msg: String) {

                    }

                    override fun onSuccess(type: Int, result: AuthResult?) {
                        (result as WechatAuthorizeData).run {
                            stateType = UUID.randomUUID().toString()
                            presenter.loginByWechat(LoginByWechatParam(this.code, stateType))
                        }
                    }
                })
            }
            loginBtn -> {
                if (currentLoginModel) {
                    // The mode flag picks the parameter type, pairing each phone field with its
                    // own secret field.
                    loginByPassword(LoginByPwdParam(getTextString(pwdPhoneEt), getTextString(pwdEt)))
                } else {
                    loginBySms(LoginBySmsParam(getTextString(codePhoneEt), getTextString(codeEt)))
                }
            }
        }
    }

    override fun onUserUpdated(user: User?) {
        if (user != null) {
            // A user with both token and driver null is sent to BindPhoneActivity instead of being
            // saved.
            if (user.token == null && user.driver == null) {
                BindPhoneActivity.LAUNCHER.launch(this, stateType)
            } else {
                // Saves the account with the password panel's phone field, whichever mode is
                // active.
                DriverInfoHelper.INSTANCE.saveAccount(user, getTextString(pwdPhoneEt))
                UserSession.setUser(user)
                onLoginStart()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also forwarded to SocialManager after the default handling.
        SocialManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }
}
