/*
 * ViewModel that is also a coroutine scope on the main dispatcher and runs jobs that drive a view
 * given through setView. Results are handed out through one LiveData per class. registerLiveData
 * must create the entry for a class first, otherwise postData for that class is dropped. setView
 * must come before any job touches vmView, or the lateinit access throws. cancelScope stops all
 * running jobs.
 */
package com.jallaza.owner.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallaza.owner.animation.OwnerBaseView
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.model.api.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel(), CoroutineScope {

    protected lateinit var vmView: OwnerBaseView

    private val scope: CoroutineScope = MainScope()

    private val commonApi by lazy {
        ApiClient.getCommonApi()
    }

    protected val ownerCommonApi by lazy {
        ApiClient.vehicleManageApi()
    }

    protected val vehicleApi by lazy {
        ApiClient.vehicleRemoteApi()
    }

    protected val api by lazy {
        ApiClient.api()
    }

    // 按数据类型保存的LiveData
    private val liveDataMap = mutableMapOf<Class<*>, MutableLiveData<Any>>()

    /**
     * Returns null for a class that was never registered.
     */
    open fun getLiveData(cls: Class<*>): MutableLiveData<*>? = liveDataMap[cls]

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    open fun setView(ownerActivity: OwnerBaseView) {
        vmView = ownerActivity
    }

    protected fun postData(data: Any) {
        // Looks up the exact runtime class, so a subclass instance does not reach a LiveData
        // registered for its parent class.
        liveDataMap[data.javaClass]?.apply {
            this.postValue(data)
        }
    }

    /**
     * 注册所有的LiveData
     */
    open fun registerLiveData(types: List<Class<*>>) {
        types.forEach {
            // Registering a class again replaces its LiveData, so observers of the old one receive
            // nothing more.
            liveDataMap[it] = MutableLiveData()
        }
    }

    ////////////////////////
    // 以下为基础功能方法
    ////////////////////////
    /**
     * 开始简单的任务
     * @param showLoading 是否显示加载框
     * @param job 任务
     */
    fun startSimpleJob(showLoading: Boolean = true,  job: suspend () -> Unit) {
        // Runs on the main dispatcher. dismissLoading is called even when showLoading is false.
        // Any error but a cancellation becomes a toast.
        this.launch {
            try {
                if (showLoading) {
                    vmView.showLoading()
                }
                // 具体的任务
                job()

                vmView.dismissLoading()

            } catch (it: Throwable) {
                if (it !is CancellationException) {
                    vmView.showToast(handleError(it).errorMsg)
                }
                // Also reached on cancellation, so the loading indicator is closed even though no
                // toast is shown.
                vmView.dismissLoading()
            }
        }
    }

    /**
     * 开始简单的任务
     * @param showLoading 是否显示加载框
     * @param job 任务
     */
    fun startSimpleJobCareError(showLoading: Boolean = true,  job: suspend () -> Unit, doError: (Throwable) -> Unit) {
        this.launch {
            try {
                if (showLoading) {
                    vmView.showLoading()
                }
                // 具体的任务
                job()

                vmView.dismissLoading()

            } catch (it: Throwable) {
                // Unlike startSimpleJob, every throwable goes to doError, cancellation included,
                // and no toast is shown.
                doError(it)
                vmView.dismissLoading()
            }
        }
    }

    /**
     * 取消协程作用域
     */
    open fun cancelScope() {
        // The job comes from MainScope's context. Once it is cancelled, coroutines launched later
        // are cancelled at once, so the start methods no longer run their jobs.
        val job = coroutineContext[Job]
            ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
        job.cancel()
    }
}
