/*
 * Base Observer that funnels stream errors into one place. Each error is logged and mapped to an
 * ErrorResult. When that error, or any inner error of a CompositeException, carries code 90002, a
 * toast asks the user to log in again, the stored token is cleared and the login screen opens. All
 * other errors go to handleError, and subclasses still supply onSubscribe and onNext.
 */
package com.jallaza.owner.model;

import io.reactivex.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.core.model.ErrorResultMapper;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.dialog2.LoginRedirect;
import com.jallaza.owner.model.session.UserSession;

import java.util.List;

/**
 * 错误统一处理
 */
public abstract class ErrorResultObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.e("onError", t);
        ErrorResult result = ErrorResultMapper.map(t);

        // Inner errors are remapped in order and the loop stops at the first 90002, so when none
        // matches, result holds the last inner mapping; an empty list keeps the composite's own
        // mapping.
        if (t instanceof io.reactivex.exceptions.CompositeException) {
            List<Throwable> exceptions = ((io.reactivex.exceptions.CompositeException) t).getExceptions();
            for (Throwable throwable : exceptions) {
                result = ErrorResultMapper.map(throwable);
                if ("90002".equalsIgnoreCase(result.errorCode)) {
                    break;
                }
            }
        }

        if ("90002".equalsIgnoreCase(result.errorCode)) {
            ToastUtils.showShort("用户登陆信息已失效，请重新登陆");
            UserSession.setToken(null);

            // 跳转到登录界面
            LoginRedirect.navigateToLogin();
            // Without this return, handleError would also run for code 90002.
            return;
        }
        handleError(result);
    }

    public abstract void handleError(ErrorResult result);
}
