/*
 * Base fragment that shows toasts itself and passes loading indicators on to the host when the
 * host implements BaseView. It loads lazily: loadData and onFirstVisible run once, and only after
 * the view exists and userVisibleHint is true, whichever of the two comes last. Destroying the
 * view clears both flags, so the next view can load again.
 */
package com.jallaza.owner.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.jallaza.core.BaseView

abstract class BaseFragment : Fragment(), BaseView {

    override fun showLoading() {
        // Does nothing when the fragment is detached or its host is not a BaseView.
        if (context is BaseView) (context as BaseView).showLoading()
    }

    override fun dismissLoading() {
        if (context is BaseView) (context as BaseView).dismissLoading()
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    protected abstract fun getLayoutId(): Int
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun loadData()

    open fun onFirstVisible() {

    }

    /**
     * View lookup in the fragment's view; subclasses that keep a per-view cache override both.
     */
    open fun getCachedView(viewId: Int): View? = view?.findViewById(viewId)

    open fun clearViewCache() {
    }

    private var viewCreated = false

    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
        viewCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        // initData runs before the load check, so loadData can rely on what it sets up.
        initData(savedInstanceState)
        loadDataIfReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadDataIfReady()
        }
    }

    private fun loadDataIfReady() {
        // For example, setUserVisibleHint(true) before the view exists loads nothing;
        // onViewCreated then finds both conditions true and loads.
        if (userVisibleHint && !loaded && viewCreated) {
            // The flag is set before loadData, so a nested call during loading cannot start a
            // second load.
            loaded = true
            loadData()
            onFirstVisible()
        }
    }
}
