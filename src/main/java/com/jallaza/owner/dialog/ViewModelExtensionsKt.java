/*
 * Provides two helpers for MVVM screens: a lazy, activity-scoped ViewModel lookup and a central
 * Throwable handler. activityViewModels wires the activity's ViewModel class, its ViewModelStore
 * and a factory producer into an androidx ViewModelLazy, so nothing is resolved until the value is
 * first read. handleError maps a Throwable to an ErrorResult and shows a toast. For one error code
 * it also clears the stored token and opens the login screen.
 */
package com.jallaza.owner.dialog;

import android.app.Application;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.core.model.ErrorResultMapper;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.dialog2.LoginRedirect;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.ui.activity.BaseMvvmActivity;
import com.jallaza.owner.viewmodel.BaseViewModel;

public final class ViewModelExtensionsKt {
    public static final <VM extends BaseViewModel> Lazy<VM> activityViewModels(final BaseMvvmActivity<VM> $this$activityViewModels, Function0<? extends ViewModelProvider.Factory> factoryProducer) {

        Intrinsics.checkParameterIsNotNull($this$activityViewModels, "receiver$0");
        Function0 factoryPromise;
        // With no factory given, an AndroidViewModelFactory is built from the activity's
        // Application on first access; if the activity has no Application, that access throws
        // IllegalArgumentException.
        if (factoryProducer == null) {
            class DefaultFactoryProducer extends Lambda implements Function0 {
                public final ViewModelProvider.AndroidViewModelFactory compute() {
                    Application application = $this$activityViewModels.getApplication();

                    if (application == null) {
                        throw new IllegalArgumentException("ViewModel can be accessed only when Activity is attached");
                    } else {
                        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
                        Intrinsics.checkExpressionValueIsNotNull(factory, "ViewModelProvider.Androi\u2026.getInstance(application)");
                        return factory;
                    }
                }

                @Override
                public Object invoke() {
                    return this.compute();
                }

                DefaultFactoryProducer() {
                    super(0);
                }
            }

            factoryPromise = (Function0)(new DefaultFactoryProducer());
        } else {
            factoryPromise = factoryProducer;
        }

        // The store is read from the activity when ViewModelLazy first needs it, so the ViewModel
        // lives in the activity's ViewModelStore.
        class ViewModelStoreProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return this.store();
            }
            public final ViewModelStore store() {
                ViewModelStore viewModelStore = $this$activityViewModels.getViewModelStore();
                Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "viewModelStore");
                return viewModelStore;
            }

            ViewModelStoreProducer() {
                super(0);
            }
        }
        return (Lazy<VM>)(new ViewModelLazy(JvmClassMappingKt.getKotlinClass($this$activityViewModels.getViewModelClass()), (Function0)(new ViewModelStoreProducer()), (Function0) factoryPromise));
    }

    /**
     * Bit 1 replaces factoryProducer with null, which selects the Application-based default above.
     */
    public static Lazy activityViewModels$default(BaseMvvmActivity activity, Function0 factoryProducer, int mask, Object marker) {
        return activityViewModels(activity, (mask & 1) != 0 ? (Function0) null : factoryProducer);
    }

    public static final ErrorResult handleError(Throwable $this$handleError) {
        Intrinsics.checkParameterIsNotNull($this$handleError, "receiver$0");
        ErrorResult result = ErrorResultMapper.map($this$handleError);
        String errorCode = result.errorCode;
        // The comparison ignores case, and a null errorCode never matches, so it falls through to
        // the generic toast.
        if (StringsKt.equals("90002", errorCode, true)) {
            ToastUtils.showShort("用户登陆信息已失效，请重新登陆", new Object[0]);
            // The token is cleared before navigating, so it is already gone when the login
            // Activity opens; navigateToLogin throws if there is no top Activity.
            UserSession.setToken((String) null);
            LoginRedirect.navigateToLogin();
        } else {
            ToastUtils.showShort(result.errorMsg, new Object[0]);
        }

        Intrinsics.checkExpressionValueIsNotNull(result, "result");
        return result;
    }
}
