/*
 * Runs app-level authentication by fingerprint or PIN through one shared instance, with every
 * entry point first passing through an attempt limiter whose locked branch reports failure. The
 * fingerprint path shows a dialog and starts a FingerprintAuthenticator; the PIN path shows a PIN
 * dialog whose input goes to a PinCodeVerifier, and either dialog can hand over to the other.
 * Failures are raised as numeric codes via the limiter's notifyError, and onError maps those codes
 * to toasts, setup dialogs or a switch to PIN. Activity, dialogs and callbacks live in fields of
 * the singleton, so a new request replaces the previous one's state. init should run before any
 * authentication so the limiter gets the real key first.
 */
package com.jallaza.core.model.security

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jallaza.core.widget.ActionListener
import com.jallaza.core.widget.ActivityLifecycleAdapter
import com.jallaza.core.widget.dialog.CheckPinDialog
import com.jallaza.core.widget.dialog.FingerprintDialog

/**
 * 处理指纹与PIN码验证
 * */
class FingerprintAuth : AuthCallback {

    /**
     * The literal key, five attempts and 30 * 60 * 1000 = 1,800,000 ms are only used until init
     * overwrites them via setKey, setTryCount and setLockDuration; this instance is handed in as
     * the limiter's callback.
     */
    private val safeLock: AuthAttemptLimiter by lazy { AuthAttemptLimiter("user_key", 5, 30 * 60 * 1000L, this) }
    /**
     * Shares the same limiter instance as the fingerprint path.
     */
    private val pinCodeAuth: PinCodeVerifier by lazy { PinCodeVerifier(safeLock) }
    /**
     * Reads safeLock.getKey() once, on first use, so any call to hasAuthData, enableAuthData or
     * disableAuthData before init binds the store to the default key for the rest of the process.
     */
    private val authDataHelper: PinStore by lazy { PinStore(safeLock.getKey()) }

    /**
     * Invoked from dialog buttons: unlock from the lock dialog, setup from the no-PIN dialog,
     * enable from the fingerprint-not-enabled dialog, retry from the PIN dialog's forget link.
     */
    private var unlockCallback: (() -> Unit)? = null
    private var enableCallback: (() -> Unit)? = null
    private var setupCallback: (() -> Unit)? = null
    private var retryCallback: (() -> Unit)? = null

    /**
     * Single slots, overwritten by each new request; cancelFingerprint, dismissPinDialog and the
     * dialog builders act only on the latest value.
     */
    private var authHandler: FingerprintAuthenticator? = null
    private var fingerprintDialog: FingerprintDialog? = null
    private var pinDialog: CheckPinDialog? = null
    private var activity: Activity? = null
    private var authName = ""
    /**
     * Read by onError for codes 7 and 9 to decide whether to fall back to PIN; set by
     * authenticateAndCheck and put back to true by every cancelFingerprint.
     */
    private var retryEnabled = true
    /**
     * Guards registerLifecycleCallbacks so the application receives only one listener for the
     * whole process.
     */
    private var lifecycleRegistered = false

    /**
     * Used both as the default doError for fingerprint requests and on every activity pause.
     */
    private val pauseCallback: () -> Unit = { cancelFingerprint() }
    /**
     * Default result receiver for calls that omit doResult; only authenticate replaces it, so
     * before that it discards results.
     */
    private var resultCallback: (success: Boolean, isCancel: Boolean) -> Unit = { _, _ -> }

    companion object {

        /**
         * Configures the shared instance; the limiter values replace the lazy defaults, provided
         * the limiter accepts changes after construction.
         */
        fun init(
            userKey: String,
            tryCount: Int = 5,
            lockDuration: Long = 30 * 60 * 1000L,
            unlockCallback: (() -> Unit)? = null,
            setupCallback: (() -> Unit)? = null,
            enableCallback: (() -> Unit)? = null,
            retryCallback: (() -> Unit)? = null
        ) {
            getInstance().apply {
                this.unlockCallback = unlockCallback
                this.setupCallback = setupCallback
                this.enableCallback = enableCallback
                this.retryCallback = retryCallback
                safeLock.setKey(userKey)
                safeLock.setTryCount(tryCount)
                safeLock.setLockDuration(lockDuration)
            }
        }

        /**
         * InstanceHolder's companion value is created on first access, giving one FingerprintAuth
         * per process.
         */
        fun getInstance() = InstanceHolder.instance

        /**
         * apply logs and returns the Boolean unchanged; the two checks below follow the same
         * pattern.
         */
        fun isHardwareDetected( mContext: Context) =
            FingerprintManagerCompat.from(mContext).isHardwareDetected.apply {
                LogUtils.d("Finger   isHardwareDetected", this)
            }

        fun hasEnrolledFingerprints( mContext: Context) =
            FingerprintManagerCompat.from(mContext).hasEnrolledFingerprints().apply {
                LogUtils.d("Finger  hasEnrolledFingerprints", this)
            }

        fun isKeyguardSecure( mContext: Context) =
            (mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).run {
                this.isKeyguardSecure.apply { LogUtils.d("Finger   isKeyguardSecure", this) }
            }

        /**
         * M is API 23.
         */
        fun isMarshmallowOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * Checks hardware and OS level only, not enrolled fingerprints or a secure lock screen.
         */
        fun isFingerprintAvailable( context: Context) = isHardwareDetected(context) && isMarshmallowOrLater()
    }

    class InstanceHolder {
        companion object {
            val instance = FingerprintAuth()
        }
    }

    override fun onReset() {
        resetAll()
    }

    /**
     * Codes 111, 112 and 113 match those passed to safeLock.notifyError in the fingerprint entry
     * points below.
     */
    override fun onError(code: Int, errMsg: String) {
        when (code) {
            // 错误码5不做处理
            5 -> {}
            111 -> showUnsupportedDialog()
            112 -> showEnrollDialog()
            113 -> showFingerprintNotEnabledDialog()
            // Closes any open fingerprint or PIN dialog before showing the limiter's message with
            // a button that runs unlockCallback.
            110 -> {
                resetAll()
                showUnlockDialog(errMsg)
            }
            // The PIN fallback is opened before cancelFingerprint runs, and cancelFingerprint then
            // resets retryEnabled to true; the fallback uses the stored resultCallback, not the
            // doResult of the fingerprint request.
            7, 9->{
                ToastUtils.showShort("指纹尝试失败次数过多，请稍后使用")
                if (retryEnabled) activity?.let { authenticateIfEnrolled(it) }
                cancelFingerprint()
            }
            else -> {
                LogUtils.e(FingerprintAuth::class.java.simpleName, "errCode = $code   errMsg = $errMsg")
                ToastUtils.showShort(errMsg)
            }
        }
    }

    /**
     * A failed fingerprint makes the dialog listen again; a failed PIN makes the PIN dialog
     * re-check, so neither ends the request here.
     */
    override fun onAuthFail(authType: AuthType, code: Int, msg: String) {
        LogUtils.d("authFail  $code")
        when (authType) {
            AuthType.FINGERPRINT -> fingerprintDialog?.startFingerprint()
            AuthType.PINCODE -> pinDialog?.verifyPin()
            else -> {}
        }
    }

    /**
     * 逐次开启认证
     *
     * @param activity   调用方activity
     * @param authName   认证名称
     * @param doResult   认证结果回调
     */
    fun authenticate(
        activity: Activity,
        authName: String,
        doResult: (success: Boolean, isCancel: Boolean) -> Unit
    ) {
        // The name and callback stored here become the defaults for later PIN requests, including
        // the fallbacks from dialogs and onError.
        this.activity = activity
        this.authName = authName
        this.resultCallback = doResult
        registerLifecycleCallbacks(activity)
        // Fingerprint is tried without error dialogs when the device is usable and the app flag is
        // on; otherwise it goes straight to PIN with the fingerprint button shown.
        startAuth(lockAction = {
            doResult(false, false)
        }, allowedAction = {
            if (isFingerprintUsable() && hasAuthData()) {
                authenticateOrError(activity, authName, false, doResult = doResult)
            } else {
                authenticateIfEnrolled(activity, authName, true, doResult)
            }
        })
    }

    /**
     * 仅生物识别
     *
     * @param activity   调用方activity
     * @param authName   认证名称
     * @param doError    非正常场景回调
     * @param doResult   认证结果回调
     * @param showError  是否显示非正常信息
     */
    fun authenticateOrError(
        activity: Activity,
        authName: String = "指纹验证",
        showError: Boolean = true,
        doError: () -> Unit = pauseCallback,
        doResult: (success: Boolean, isCancel: Boolean) -> Unit = resultCallback
    ) {
        // Unlike authenticate, this keeps the stored authName and resultCallback unchanged.
        this.activity = activity
        registerLifecycleCallbacks(activity)
        startAuth(lockAction = {
            doResult(false, false)
        }, allowedAction = {
            if (isMarshmallowOrLater() && isFingerprintSupported() && isFingerprintUsable() && hasAuthData()) {
                showFingerprintDialog(authName, true, doResult)
                // A new CancellationSignal per request, since a cancelled signal stays cancelled
                // and cannot start another scan.
                authHandler = FingerprintAuthenticator(activity, safeLock, CancellationSignal())
                authHandler?.authenticate({ success -> doResult(success, false) }, doError)
            } else if (showError) {
                // Failure is reported before the reason code is raised. Example: hardware present,
                // no fingerprints but a secure lock screen counts as usable, so with the app flag
                // off the result is 113.
                doResult(false, false)
                when {
                    isFingerprintSupported() && isMarshmallowOrLater() -> {
                        if (!isFingerprintUsable()) {
                            safeLock.notifyError(112, "您的设备未开启验证")
                        } else {
                            if (!hasAuthData()) safeLock.notifyError(113, "未开启指纹验证")
                        }
                    }
                    else -> safeLock.notifyError(111, "您的设备不支持指纹验证")
                }
            }
        })
    }

    /**
     * 输入PIN码验证，未设置PIN码时提示前往设置
     *
     * @param activity   调用方activity
     * @param authName   认证名称
     * @param retry      是否允许切换到指纹验证
     * @param doResult   认证结果回调
     */
    fun authenticateIfEnrolled(
        activity: Activity,
        authName: String = this.authName,
        retry: Boolean = true,
        doResult: (success: Boolean, isCancel: Boolean) -> Unit = resultCallback
    ) {
        // Does not register lifecycle callbacks or update authName; a missing PIN is reported as a
        // cancel (false, true) before the setup prompt.
        this.activity = activity
        startAuth(lockAction = {
            doResult(false, false)
        }, allowedAction = {
            if (isPinCodeEnabled()) {
                showPinDialog(authName, retry, doResult)
            } else {
                doResult(false, true)
                showPinNotSetDialog()
            }
        })
    }

    /**
     * 触发一次生物识别
     *
     * @param activity   调用方activity
     * @param retry      指纹失败次数过多时是否转为PIN码验证
     * @param authName   认证名称
     * @param doError    非正常场景回调
     * @param doResult   认证结果回调
     */
    fun authenticateAndCheck(
        activity: Activity,
        retry: Boolean,
        authName: String = "指纹验证",
        doError: () -> Unit = pauseCallback,
        doResult: (success: Boolean, isCancel: Boolean) -> Unit = resultCallback
    ) {
        this.activity = activity
        // Here retry is stored for onError's lockout branch, while the dialog is built with its
        // use-PIN button hidden.
        this.retryEnabled = retry
        registerLifecycleCallbacks(activity)
        startAuth(lockAction = {
            doResult(false, false)
        }, allowedAction = {
            if (isMarshmallowOrLater() && isFingerprintSupported() && isFingerprintUsable()) {
                showFingerprintDialog(authName, false, doResult)
                authHandler = FingerprintAuthenticator(activity, safeLock, CancellationSignal())
                authHandler?.authenticate({ success -> doResult(success, false) }, doError)
            } else {
                doResult(false, false)
                when {
                    isFingerprintSupported() && isMarshmallowOrLater() -> {
                        if (!isFingerprintUsable()) {
                            safeLock.notifyError(112, "您的设备未开启验证")
                        } else {
                            if (!hasAuthData()) safeLock.notifyError(113, "未开启指纹验证")
                        }
                    }
                    else -> safeLock.notifyError(111, "您的设备不支持指纹验证")
                }
            }
        })
    }

    /**
     * @param code  PIN码
     */
    fun verifyPin(code: String) {
        pinCodeAuth.setPinCode(code)
    }

    /**
     * 退后台时取消指纹识别
     */
    fun cancelFingerprint() {
        // Resetting retryEnabled here means a retry=false setting lasts only until the next
        // cancel, pause or reset.
        retryEnabled = true
        fingerprintDialog?.let { if (it.isShowing) it.dismiss() }
        // authHandler keeps its cancelled instance; the next fingerprint request replaces it.
        if (isMarshmallowOrLater()) authHandler?.cancel()
    }

    /**
     * 关闭PIN码验证弹窗
     */
    fun dismissPinDialog() {
        pinDialog?.let {
            // The typed PIN is cleared even when the dialog is already hidden.
            it.clearPin()
            if (it.isShowing) {
                LogUtils.d("dissmiss")
                it.dismiss()
            }
        }
    }

    fun enableAuthData() = authDataHelper.enableFingerprint()

    fun disableAuthData() = authDataHelper.disableFingerprint()

    /**
     * Exposed to Java as getFingerPrintIsOn.
     */
    @JvmName("getFingerPrintIsOn") fun hasAuthData() = authDataHelper.isFingerprintEnabled()

    /**
     * 弹出指纹验证弹窗
     */
    private fun showFingerprintDialog(authName: String, retry: Boolean, doResult: (success: Boolean, isCancel: Boolean) -> Unit) {
        // With no current activity nothing is shown and doResult is not called from here.
        activity?.let { currentActivity ->
            fingerprintDialog = FingerprintDialog(currentActivity).apply {
                setCancelable(false)
                setControlName(authName)
                setUsePinVisible(retry)
                // Cancels the scan first, then opens PIN with retry defaulting to true, so the PIN
                // dialog offers the way back to fingerprint.
                setOnUsePinListener(View.OnClickListener {
                    cancelFingerprint()
                    authenticateIfEnrolled(currentActivity, authName = authName, doResult = doResult)
                })
                setCancelListener(ActionListener {
                    cancelFingerprint()
                    doResult(false, true)
                })
            }.also { it.show() }
        }
    }

    /**
     * 弹出PIN码验证弹窗
     */
    private fun showPinDialog(authName: String, fingerPrint: Boolean, doResult: (success: Boolean, isCancel: Boolean) -> Unit) {
        // fingerPrint controls the button that hands over to fingerprint through
        // authenticateOrError with its default error reporting.
        activity?.let { currentActivity ->
            pinDialog = CheckPinDialog(currentActivity).apply {
                setCancelable(false)
                setControlName(authName)
                setFingerprintVisible(fingerPrint)
                setFingerprintClickListener(View.OnClickListener {
                    dismissPinDialog()
                    authenticateOrError(currentActivity, authName = authName, doResult = doResult)
                })
                setPinEnteredListener(PinEntryEditText.OnPinEnteredListener { str ->
                    pinCodeAuth.verifyPinCode(str.toString()) { success->
                        setPinError(success)
                        // doResult runs on every entry, so a caller sees one false per wrong PIN
                        // before a final true. Example: with getFailCount() at 3 and getTryCount()
                        // at 5, the count dialog shows 3; once the count reaches 5 it is not
                        // shown.
                        doResult(success, false)
                        if (success){
                            dismiss()
                            dismissPinDialog()
                        }else if (safeLock.getFailCount()<safeLock.getTryCount()) showPinError(safeLock.getFailCount())
                    }
                })
                setForgetPinListener(View.OnClickListener { retryCallback?.invoke() })
                setDismissListener(ActionListener { doResult(false, true) })
            }.also { it.show() }
        }
    }

    /**
     * Positive button clears the PIN field for another entry; negative just closes.
     */
    private fun showPinError(count: Int) {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("PIN码已输入错误${count}次")
                setMessage("连续错误5次将被锁定")
                setPositiveButton("重新输入") { _, _ ->
                    pinDialog?.clearPin()
                }
                setNegativeButton("取消") { _, _ -> }
                create()
            }.show()
        }
    }

    /**
     * 显示解锁弹窗
     */
    private fun showUnlockDialog(message: String) {
        // Offers only the unlock action; the dialog can still be dismissed by the system unless
        // AlertDialog defaults say otherwise.
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("提示")
                setMessage(message)
                setPositiveButton("去解锁") { _, _ ->
                    unlockCallback?.invoke()
                }
                create()
            }.show()
        }
    }

    /**
     * 不支持指纹验证的弹窗
     */
    private fun showUnsupportedDialog() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("提示")
                setMessage("当前设备不支持指纹验证")
                setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                }
                create()
            }.show()
        }
    }

    /**
     * 需录入指纹的弹窗
     */
    private fun showEnrollDialog() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("提示")
                setMessage("检测到您未开启系统指纹，是否开启？")
                // Opens the system settings main screen, not a fingerprint-specific page.
                setPositiveButton("确定") { _, _ ->
                    val intent = Intent()
                    intent.action = "android.settings.SETTINGS"
                    it.startActivity(intent)
                }
                setNegativeButton("取消") { _, _ -> }
                create()
            }.show()
        }
    }

    /**
     * 需录入指纹后在App开启指纹验证的弹窗
     */
    private fun showFingerprintNotEnabledDialog() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("提示")
                setMessage("用户未开启指纹验证")
                setPositiveButton("确定") { _, _ ->
                    enableCallback?.invoke()
                }
                create()
            }.show()
        }
    }

    /**
     * 需设置PIN码的弹窗
     */
    private fun showPinNotSetDialog() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setTitle("提示")
                setMessage("您尚未设置PIN码，请前往设置")
                setPositiveButton("确定") { _, _ ->
                    setupCallback?.invoke()
                }
                setNegativeButton("取消") { _, _ -> }
                create()
            }.show()
        }
    }

    /**
     * Application-level callbacks fire for every activity in the app, so pausing any activity
     * cancels fingerprint and destroying any activity clears the stored one.
     */
    private fun registerLifecycleCallbacks(activity: Activity) {
        if (lifecycleRegistered) return
        lifecycleRegistered = true
        activity.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityPaused(activity: Activity) {
                pauseCallback.invoke()
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                resetAll()
                this@FingerprintAuth.activity = null
            }
        })
    }

    /**
     * Public entry used by onReset, the error branch 110 and activity destruction.
     */
    fun resetAll() {
        cancelFingerprint()
        dismissPinDialog()
    }

    /**
     * Every entry point goes through here, so the limiter decides between the locked and allowed
     * branch before any dialog appears.
     */
    private fun startAuth(lockAction: () -> Unit, allowedAction: () -> Unit) {
        safeLock.verifyOrLock(lockAction, allowedAction)
    }

    fun isPinCodeEnabled() = pinCodeAuth.hasPinCode()

    /**
     * Throws if no activity is stored; each caller sets activity before reaching the limiter.
     */
    private fun isFingerprintSupported() = isHardwareDetected(activity!!) && isMarshmallowOrLater()

    // 已录入指纹或已设置锁屏密码即视为可用
    private fun isFingerprintUsable() =
        isFingerprintSupported() && (hasEnrolledFingerprints(activity!!) || isKeyguardSecure(activity!!))

}
