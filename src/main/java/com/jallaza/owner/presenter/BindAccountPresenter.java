/*
 * Drives a phone-binding screen with three jobs: requesting an SMS code tagged USER_BIND, binding
 * a WeChat account through bindMobileExist, and running a countdown. Both requests go through
 * RxExtensionsKt.subscribeWithLoading, with the success handler as the last argument. After a
 * successful bind, the user's token and profile go into UserSession when a token is present, and
 * the user is always shown. The countdown helper is built lazily on the first startCountdown or
 * stopCountdown call. It forwards each tick to view.showStatus and its completion to
 * view.onLoginStart.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.helper.DownTimeHelper;
import com.jallaza.core.model.entity.Dummy;
import com.jallaza.owner.contract.UserContract;
import com.jallaza.owner.dialog.RxExtensionsKt;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.BindWechatParam;
import com.jallaza.owner.model.entity.param.VerifyCodeParam;
import com.jallaza.owner.model.session.UserSession;

import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BindAccountPresenter extends ApiBaseModel<UserContract.UserView>
        implements UserContract.UserPresenter {
    /**
     * The first call builds the helper through the Lazy delegate; later calls return that same
     * instance.
     */
    private DownTimeHelper getDownTimeHelper() {
        return (DownTimeHelper) downTimeHelper$delegate.getValue();
    }

    // Countdown helper, created on first use
    private final Lazy downTimeHelper$delegate =
            LazyKt.lazy((new Function0() {
                // Builds the helper with two callbacks: a per-tick one that passes the tick value
                // to view.showStatus, and a completion one that calls view.onLoginStart.
                public final DownTimeHelper createDownTimeHelper() {
                    return new DownTimeHelper((new Function1() {
                        // Function1 bridge: casts the boxed Integer tick for onTick and returns
                        // Unit, as Kotlin function types require.
                        public Object invoke(Object second) {
                            this.onTick((Integer) second);
                            return Unit.INSTANCE;
                        }

                        public final void onTick(int it) {
                            view.showStatus(it);
                        }
                    }), (new Function0() {
                        public Object invoke() {
                            this.onFinish();
                            return Unit.INSTANCE;
                        }

                        public final void onFinish() {
                            view.onLoginStart();
                        }
                    }));
                }

                public Object invoke() {
                    return this.createDownTimeHelper();
                }
            }));
    @Override
    public void startCountdown() {
        // This call and stopCountdown both go through the lazy getter, so stopping before any
        // start still creates the helper first.
        getDownTimeHelper().start();
    }

    @Override
    public void stopCountdown() {
        getDownTimeHelper().stop();
    }

    @Override
    public void bindWechat(final BindWechatParam param) {
        // The whole bind parameter is sent as is; the view is updated only through the success
        // handler below.
        Observable<User> observable = ApiClient.api().bindMobileExist(param);
        RxExtensionsKt.subscribeWithLoading(this, observable,
                false , false , null, (Function1)null,
                (new Function1() {
                    public Object invoke(Object user) {
                        this.onBound((User) user);
                        return Unit.INSTANCE;
                    }

                    public final void onBound(User userBean){
                        String token = userBean.getToken();
                        // A response without a token leaves the session untouched, but showUser
                        // still runs with that user.
                        if (token != null){
                            UserSession.setToken(token);
                            UserSession.setUser(userBean);
                        }
                        view.showUser(userBean);
                    }


                }));
    }

    @Override
    public void getVerifyCode(String teleNum) {
        // The number is wrapped with the USER_BIND purpose; the Dummy reply carries nothing the
        // presenter uses.
        Observable<Dummy> observable = ApiClient.api().sendSmsCode(new VerifyCodeParam(teleNum, "USER_BIND"));
        RxExtensionsKt.subscribeWithLoading(this, observable,
                false , false,  null, (Function1)null,
                (new Function1() {
                    public Object invoke(Object dummy) {
                        this.onCodeSent((Dummy) dummy);
                        return Unit.INSTANCE;
                    }

                    // The payload is ignored; success only reaches the view as onLoginEnd.
                    public final void onCodeSent(Dummy it) {
                        view.onLoginEnd();
                    }


                }));
    }



    // Property references for the delegated downTimeHelper property
    static final KProperty[] delegates = new KProperty[]{(KProperty)
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BindAccountPresenter.class), "downTimeHelper",
            "getDownTimeHelper()Lcom/jallaza/core/helper/DownTimeHelper;"))};
}
