/*
 * Handles password, SMS and WeChat login, plus sending an SMS code, and drives the login view.
 * Password and SMS login share loginCallback, which stores the user and token in UserSession only
 * when the response carries a non-empty token. Sending a code starts a 60-second CountDownTimer
 * that disables login and shows the remaining seconds. cancelCountDown stops the timer and
 * restores the button, and it runs both before a new countdown starts and in detachView.
 */
package com.jallaza.owner.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.LoginContract;
import com.jallaza.owner.model.ErrorResultObserver;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.LoginByPwdParam;
import com.jallaza.owner.model.entity.param.LoginBySmsParam;
import com.jallaza.owner.model.entity.param.LoginByWechatParam;
import com.jallaza.owner.model.entity.param.VerifyCodeParam;
import com.jallaza.owner.model.session.UserSession;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {
    private CountDownTimer countDownTimer;
    /**
     * Shared by loginByPwd and loginBySms. subscribe(Observer) returns nothing, so onSubscribe is
     * where each subscription is handed to addDisposable.
     */
    private ErrorResultObserver<User> loginCallback = new ErrorResultObserver<User>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            addDisposable(disposable);
        }

        @Override
        public void handleError(ErrorResult errorResult) {
            view.dismissLoading();
            view.showToast(errorResult.errorMsg);
        }

        @Override
        public void onNext(User user) {
            view.dismissLoading();
            // saveLogin returns false for a null or empty token. In that case onLoginStart and
            // onLoginSuccess are skipped and a fixed toast is shown instead.
            if (saveLogin(user)) {
                view.onLoginStart();
                view.onLoginSuccess(user);
            }
            else
                view.showToast("登陆失败，没有获取到token，请联系后台调试");
        }
    };

    /**
     * Acts only when a timer exists: it cancels and clears the timer, then posts to the main
     * thread to re-enable login and show the retry label.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes a repeated call do nothing until startCountDown creates a
            // new timer.
            countDownTimer = null;
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setLoginEnabled(true);
                    view.onLoginError("重新获取");
                }
            });
        }
    }

    private void showLoading(Disposable disposable) {
        view.showLoading();
    }

    @Override
    public void loginByPwd(LoginByPwdParam param) {
        // Uses Observable with ErrorResultObserver, and the view shows loading as soon as the call
        // is subscribed.
        ApiClient.api().loginByPassword(param)
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe((Disposable disposable) -> showPwdLoading(disposable))
                .subscribe(loginCallback);
    }

    @Override
    public void loginBySms(LoginBySmsParam param) {
        ApiClient.api().loginBySms(param)
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe((Disposable disposable) -> showSmsLoading(disposable))
                .subscribe(loginCallback);
    }

    @Override
    public void loginByWechat(LoginByWechatParam param) {
        // Success here calls saveLogin but carries on whatever it returns, and reports through
        // onUserUpdated rather than onLoginSuccess.
        ApiClient.api().loginByWechat(param)
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showLoading();
                    }
                })
                .subscribe(new ErrorResultObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(User user) {
                        saveLogin(user);
                        view.dismissLoading();
                        view.onUserUpdated(user);
                    }
                });
    }

    @Override
    public void loginByVerifyCode(VerifyCodeParam param) {
        // Requests an SMS code. On success a fixed short toast is shown and the resend countdown
        // begins.
        ApiClient.api().sendSmsCode(param)
                .compose(RxSchedulers.observableTransformer())
                .doOnSubscribe((Disposable disposable) -> showLoading(disposable))
                .subscribe(new ErrorResultObserver<Dummy>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Dummy dummy) {
                        view.dismissLoading();
                        com.blankj.utilcode.util.ToastUtils.showShort("成功发送验证码");
                        // Each successful send restarts the countdown, because startCountDown
                        // cancels any running timer first.
                        startCountDown();
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancels the timer before the base class detaches, so no further ticks or finish
        // callbacks are delivered.
        cancelCountDown();
        super.detachView();
    }

    private void showPwdLoading(Disposable disposable) {
        view.showLoading();
    }

    private void showSmsLoading(Disposable disposable) {
        view.showLoading();
    }

    private void startCountDown() {
        // Cancelling any earlier timer keeps two countdowns from updating the view at the same
        // time.
        cancelCountDown();
        // The timer runs 60 000 ms in total with a 1 000 ms interval, so onTick receives values
        // stepping down from about 60 000 toward zero.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Integer division floors the value: 59 400 ms becomes 59 and is shown as "59s".
                final int seconds = (int) (millisUntilFinished / 1000);
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setLoginEnabled(false);
                        view.onLoginError(seconds + "s");
                    }
                });
            }

            @Override
            public void onFinish() {
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setLoginEnabled(true);
                        view.onLoginError("重新获取");
                    }
                });
            }
        };
        countDownTimer.start();
    }

    /**
     * Returns true only for a non-empty token. TextUtils.isEmpty treats null and "" the same, and
     * in either case nothing is written to UserSession.
     */
    private Boolean saveLogin(User user) {
        String token = user.getToken();
        if (!TextUtils.isEmpty(token)) {
            UserSession.setUser(user);
            UserSession.setToken(token);
            com.blankj.utilcode.util.LogUtils.d("token saved");
            return true;
        }
        return false;
    }
}
