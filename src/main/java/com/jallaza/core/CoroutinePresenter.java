package com.jallaza.core;

import c.e.b.p;
import c.e.b.r;

import com.jallaza.core.model.entity.ErrorResult;

import kotlinx.coroutines.ab;
import kotlinx.coroutines.ac;
import kotlinx.coroutines.be;

public class CoroutinePresenter<T extends BaseView> extends BasePresenter<T> implements ab {

	/**
	 * Property names and getter signatures for the two lazy API fields below.
	 */
	static final c.h.e_2[] delegatedProperties = {
			(c.h.e_2) r.a(new p(r.a(CoroutinePresenter.class), "commonApi",
					"getCommonApi()Lcom/jallaza/core/model/api/CommonApi;")),
			(c.h.e_2) r.a(new p(r.a(CoroutinePresenter.class), "enterpriseApi",
					"getEnterpriseApi()Lcom/jallaza/core/model/api/EnterpriseApi;"))};

	private final ab scope = ac.a();

	// api services are created lazily on first access
	private final c.e_2 commonApi = c.f_2.a((c.e.a.a_2) CommonApiFactory.instance);

	private final c.e_2 enterpriseApi = c.f_2.a((c.e.a.a_2) EnterpriseApiFactory.instance);

	/**
	 * Delegates to the scope created at construction, so all coroutines of this presenter share
	 * its context.
	 */
	@Override
	public c.c.f_2 a() {
		return scope.a();
	}

	public final void addSubscription(b.a.b.b_2 subscription) {
		addDisposable(subscription);
	}

	/**
	 * A null error still shows a toast, with a null message.
	 */
	public final void showError(ErrorResult error) {
		if(view != null) {
			view.showToast(error == null ? null : error.errorMsg);
		}
	}

	@Override
	public void detachView() {
		// The view and disposables are handled by super first, then the job is cancelled. A
		// context without a job throws IllegalStateException.
		super.detachView();
		// cancel the job of this presenter's coroutine scope
		be job = (be) a().get((c.c.f_2.c_2) be.b);
		if (job == null) {
			throw new IllegalStateException(
					"Scope cannot be cancelled because it does not have a job: " + this);
		}
		job.o();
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
