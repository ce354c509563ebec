package com.jallaza.owner.ui.activity

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.widget.RadioGroup
import com.jallaza.base.util.RxSchedulers
import com.jallaza.base.util.StatusBarUtils
import com.jallaza.core.model.RemoteControlHelper
import com.jallaza.core.util.ActivityExtKt.startActivity2
import com.jallaza.owner.R
import com.jallaza.owner.dialog2.PinCodeNavigator
import com.jallaza.owner.key.UserKeyStore
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.User
import com.jallaza.owner.model.session.UserSession
import com.jallaza.owner.receiver.ActionReceiver
import com.jallaza.owner.ui.fragment.DriverDataFragment
import com.jallaza.owner.ui.fragment.ServiceFragment
import com.jallaza.owner.ui.fragment.UserCenterFragment
import com.jallaza.owner.ui.fragment.VehicleFragment
import com.jallaza.owner.viewmodel.HomeViewModel

/**
 * The home screen: the vehicle, data, service and user tabs, switched from the bottom bar, and the
 * message centre behind msgIv. HomeViewModel registers the alert topic as soon as it gets this view.
 */
class MainActivity : BaseMvvmActivity<HomeViewModel>() {

    // Each tab button and the fragment it shows; a fragment is made the first time its tab is chosen.
    private val tabs = mapOf(
        R.id.controlTab to VehicleFragment::class.java,
        R.id.dataTab to DriverDataFragment::class.java,
        R.id.serviceTab to ServiceFragment::class.java,
        R.id.userTab to UserCenterFragment::class.java
    )

    // A new or read message recounts the unread messages that rtv_msg_tip shows on msgIv.
    private val actionReceiver = ActionReceiver({ showUnreadCount() }, { showUnreadCount() })

    override fun getLayoutId() = R.layout.activity_main

    override fun getEventClasses() = listOf(User::class.java)

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun setupViews() {
        // The refreshed user replaces the stored one, which the tabs read.
        observeViewModel(User::class.java) {
            UserSession.setUser(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.msgIv))
        findViewById<View>(R.id.msgIv).setOnClickListener {
            startActivity2(this, MessageListActivity::class.java)
        }
        val bottomNav = findViewById<RadioGroup>(R.id.bottomNav)
        bottomNav.setOnCheckedChangeListener { _, checkedId ->
            showTab(checkedId)
        }
        showTab(bottomNav.checkedRadioButtonId)
        // The notification settings are kept per user.
        UserKeyStore.INSTANCE.setUserKey(UserSession.getDriverUuid())
        // So are the PIN and fingerprint checks, with the screens their dialogs lead to (set, reset, settings).
        PinCodeNavigator.Companion.startPinCodeFlow(UserSession.getDriverUuid(), 5)
        viewModel.fetchUserInfo()
        viewModel.reportAppInfo(RemoteControlHelper.collectAppInfo())
        viewModel.requestAdData()
    }

    private fun showTab(tabId: Int) {
        val fragmentClass = tabs[tabId] ?: return
        val transaction = supportFragmentManager.beginTransaction()
        // The tab fragments stay added, so a tab keeps its state while another one is shown.
        for (id in tabs.keys) {
            val shown = supportFragmentManager.findFragmentByTag(id.toString()) ?: continue
            if (id != tabId) {
                transaction.hide(shown)
            }
        }
        val fragment = supportFragmentManager.findFragmentByTag(tabId.toString())
        if (fragment == null) {
            transaction.add(R.id.frameContent, fragmentClass.newInstance(), tabId.toString())
        } else {
            transaction.show(fragment)
        }
        // hide/show gives a tab no visibility hint of its own: the shown tab gets it (UserCenterFragment reloads the user on it)
        transaction.runOnCommit { supportFragmentManager.findFragmentByTag(tabId.toString())?.takeIf { it.view != null }?.userVisibleHint = true }
        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
        showUnreadCount()
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, IntentFilter().apply {
            addAction("com.jallaza.owner.message_receive")
            addAction("com.jallaza.owner.message_readied")
        })
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
    }

    private fun showUnreadCount() {
        ApiClient.countUnread(UserSession.getDriverUuid()).compose(RxSchedulers.flowableTransformer())
            .subscribe { count ->
                val tip = findViewById<TextView>(R.id.rtv_msg_tip)
                tip.text = count.toString()
                tip.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
    }
}
