/*
 * Adds a main-thread coroutine scope and two lazily built API services to BasePresenter. It also
 * forwards loading and error calls to the view with null checks. detachView cancels coroutines
 * launched here along with the Rx subscriptions. Calls made while no view is attached are ignored.
 */
package com.jallaza.core;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.jallaza.core.model.entity.ErrorResult;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

public class CoroutinePresenter<T extends BaseView> extends BasePresenter<T> implements CoroutineScope {

	/**
	 * Kotlin reflection handles for the two lazily delegated properties, commonApi and
	 * enterpriseApi.
	 */
	static final kotlin.reflect.KProperty[] delegatedProperties = {
			(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoroutinePresenter.class), "commonApi",
					"getCommonApi()Lcom/jallaza/core/model/api/CommonApi;")),
			(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CoroutinePresenter.class), "enterpriseApi",
					"getEnterpriseApi()Lcom/jallaza/core/model/api/EnterpriseApi;"))};

	/**
	 * MainScope pairs a SupervisorJob with Dispatchers.Main, so coroutines start on the main
	 * thread and one child's failure does not cancel its siblings.
	 */
	private final CoroutineScope scope = CoroutineScopeKt.MainScope();

	// api services are created lazily on first access
	private final kotlin.Lazy commonApi = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) CommonApiFactory.instance);

	private final kotlin.Lazy enterpriseApi = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) EnterpriseApiFactory.instance);

	@Override
	public kotlin.coroutines.CoroutineContext getCoroutineContext() {
		return scope.getCoroutineContext();
	}

	public final void addSubscription(io.reactivex.disposables.Disposable subscription) {
		addDisposable(subscription);
	}

	public final void showError(ErrorResult error) {
		if(view != null) {
			// A null error still reaches showToast, with a null message.
			view.showToast(error == null ? null : error.errorMsg);
		}
	}

	@Override
	public void detachView() {
		// The view and disposables are handled by super first, then the job's children are
		// cancelled. A context without a job throws IllegalStateException.
		super.detachView();
		// cancel the children of this presenter's coroutine scope job, keeping the scope usable
		Job job = (Job) getCoroutineContext().get((kotlin.coroutines.CoroutineContext.Key) Job.Key);
		if (job == null) {
			throw new IllegalStateException(
					"Scope cannot be cancelled because it does not have a job: " + this);
		}
		// For example, after detaching and then calling attachView again, a new launch still runs,
		// because the scope's own job stays active.
		kotlinx.coroutines.JobKt.cancelChildren(job, (java.util.concurrent.CancellationException) null);
	}

	public final void dismissLoading() {
		if(view != null) {
			view.dismissLoading();
		}
	}

	public final void showLoading() {
		if(view != null) {
			view.showLoading();
		}
	}
}
