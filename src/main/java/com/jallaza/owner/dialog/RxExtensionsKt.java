/*
 * Runs an Observable through the shared async transformer and subscribes it for a
 * CoroutinePresenter, tying the presenter's loading indicator, error display and subscription list
 * to the stream. subscribeWithLoading is the entry point. It builds an ErrorResultObserver through
 * createObserver$default, adds a doOnSubscribe hook that shows loading and runs onStart, and then
 * subscribes. The observer hands its Disposable to the presenter and dismisses loading on values
 * or errors when dismissOnFinish is set. It also reports errors to onError and then to showError.
 * The $default methods fill in omitted arguments according to bit masks.
 */
package com.jallaza.owner.dialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BaseView;
import com.jallaza.core.CoroutinePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.model.ErrorResultObserver;

public final class RxExtensionsKt {

    /**
     * Returns the stream passed through RxSchedulers.observableTransformer(); that transformer
     * alone decides the scheduling.
     */
    public static final <T> Observable<T> composeAsync(Observable<T> $this$composeAsync) {
        Intrinsics.checkParameterIsNotNull($this$composeAsync, "receiver$0");
        Observable observable = $this$composeAsync.compose(RxSchedulers.observableTransformer());
        Intrinsics.checkExpressionValueIsNotNull(observable, "this.compose(RxUtil.rxAsyncScheduler())");
        return observable;
    }
    /**
     * The observer captures the presenter and callbacks; each callback is null-checked before use,
     * so onSuccess, onError and onStart may each be null.
     */
    private static final <T extends BaseView, R> ErrorResultObserver<R> createObserver(final CoroutinePresenter<T> $this$createObserver, final Function1<? super R, Unit> onSuccess, final Function1<? super ErrorResult, Unit> onError, final Function0<Unit> onStart, final boolean dismissOnFinish) {
        return (ErrorResultObserver<R>) new ErrorResultObserver<R>() {
            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Handing the disposable to the presenter through addSubscription gives the
                // presenter a handle on this subscription.
                $this$createObserver.addSubscription(d);
            }

            @Override
            public void handleError(ErrorResult e) {
                Function0 function0 = onStart;
                if (function0 != null) {
                    function0.invoke();
                }
                if (dismissOnFinish) {
                    $this$createObserver.dismissLoading();
                }
                Function1 function1 = onError;
                if (function1 != null) {
                    function1.invoke(e);
                }
                // showError runs after the caller's onError, so the presenter shows the error
                // whatever onError does, unless onError throws.
                $this$createObserver.showError(e);
            }

            @Override
            public void onNext(R t) {
                // dismissLoading runs before onSuccess on every emitted value, not only the last
                // one.
                if (dismissOnFinish) {
                    $this$createObserver.dismissLoading();
                }
                Function1 function1 = onSuccess;
                if (function1 != null) {
                    function1.invoke(t);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                Function0 function0 = onStart;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        };
    }

    /**
     * Bit 2 drops onError, bit 4 drops onStart and bit 8 forces dismissOnFinish to true; onSuccess
     * always passes through. With mask 4, only onStart becomes null.
     */
    static ErrorResultObserver createObserver$default(CoroutinePresenter presenter, Function1 onSuccess, Function1 onError, Function0 onStart, boolean dismissOnFinish, int mask, Object marker) {
        return createObserver(presenter, onSuccess, (mask & 2) != 0 ? (Function1) null : onError,
                (mask & 4) != 0 ? (Function0) null : onStart, (mask & 8) != 0 ? true : dismissOnFinish);
    }

    public static final <T extends BaseView, R> void subscribeWithLoading(final CoroutinePresenter<T> $this$subscribeWithLoading, Observable<R> observable, boolean dismissOnFinish, boolean showLoading, Function0<Unit> onStart, Function1<? super ErrorResult, Unit> onError, Function1<? super R, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull($this$subscribeWithLoading, "receiver$0");
        Intrinsics.checkParameterIsNotNull(observable, "observable");
        // Mask 4 makes the observer's onStart null, so the caller's onStart runs only from the
        // doOnSubscribe hook below.
        Observer observer = (Observer)RxExtensionsKt.createObserver$default($this$subscribeWithLoading, onSuccess, onError, null, dismissOnFinish, 4, null);

        // doOnSubscribe fires when subscribe is called, so loading is shown before any value or
        // error arrives.
        composeAsync(observable).doOnSubscribe((Consumer)(new Consumer() {
            public final void onSubscribe(Disposable it) {
                if (showLoading) {
                    $this$subscribeWithLoading.showLoading();
                }
                Function0 function0 = onStart;
                if (function0 != null) {
                    function0.invoke();
                }
            }
            @Override
            public void accept(Object o) {
                onSubscribe((Disposable) o);
            }
        })).subscribe((Observer)observer);
    }

    /**
     * Bit 2 sets dismissOnFinish, bit 4 sets showLoading, bit 8 clears onStart and bit 16 clears
     * onError; observable and onSuccess have no default. Example: mask 24 nulls onStart and
     * onError while both flags pass unchanged.
     */
    public static void subscribeWithLoading$default(CoroutinePresenter presenter, Observable observable, boolean dismissOnFinish, boolean showLoading, Function0 onStart, Function1 onError, Function1 onSuccess, int mask, Object marker) {
        if ((mask & 2) != 0) {
            dismissOnFinish = true;
        }

        if ((mask & 4) != 0) {
            showLoading = true;
        }

        if ((mask & 8) != 0) {
            onStart = (Function0)null;
        }

        if ((mask & 16) != 0) {
            onError = (Function1)null;
        }

        subscribeWithLoading(presenter, observable, dismissOnFinish, showLoading, onStart, onError, onSuccess);
    }
}
