package com.jallaza.owner.model;

import b.a.m;

import com.blankj.utilcode.util.h;
import com.blankj.utilcode.util.p;
import com.jallaza.core.model.ErrorResultMapper;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.dialog2.LoginRedirect;
import com.jallaza.owner.model.session.UserSession;

import java.util.List;

/**
 * 错误统一处理
 */
public abstract class ErrorResultObserver<T> implements m<T> {

    @Override
    public void p_() {
    }

    @Override
    public void a(Throwable t) {
        h.d("onError", t);
        ErrorResult result = ErrorResultMapper.map(t);

        if (t instanceof b.a.c.a_2) {
            List<Throwable> exceptions = ((b.a.c.a_2) t).a();
            for (Throwable throwable : exceptions) {
                result = ErrorResultMapper.map(throwable);
                if ("90002".equalsIgnoreCase(result.errorCode)) {
                    break;
                }
            }
        }

        if ("90002".equalsIgnoreCase(result.errorCode)) {
            p.a("用户登陆信息已失效，请重新登陆");
            UserSession.setToken(null);

            // 跳转到登录界面
            LoginRedirect.navigateToLogin();
            return;
        }
        handleError(result);
    }

    public abstract void handleError(ErrorResult result);
}
