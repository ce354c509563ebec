/*
 * Shows a three-column grid of nine service shortcuts and routes each tap, by its position, to an
 * activity, a share dialog or a phone call. initData sets up the grid and its spacing, attaches
 * the adapter and then gives the adapter the menu list. The click lambda maps indices 0 to 8 to
 * actions, so its order must match the menu list. A lazily created ServerViewModel is bound to the
 * fragment once the view exists, and its scope is cancelled in onDestroy.
 */
package com.jallaza.owner.ui.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.core.demo.TaskActivity
import com.jallaza.core.util.ActivityExtKt.startActivity2
import com.jallaza.core.util2.ScreenUtil
import com.jallaza.owner.R
import com.jallaza.owner.ResourceIds
import com.jallaza.owner.animation.OwnerBaseView
import com.jallaza.owner.map.AppSettingsHelper
import com.jallaza.owner.model.ServerModel
import com.jallaza.owner.model.entity.param.SendToFriendResponse
import com.jallaza.owner.ui.activity.FenceListActivity
import com.jallaza.owner.ui.activity.HotStationListActivity
import com.jallaza.owner.ui.activity.MainActivity
import com.jallaza.owner.ui.activity.MyTrafficActivity
import com.jallaza.owner.ui.activity.SendToCarActivity
import com.jallaza.owner.ui.activity.TrackActivity
import com.jallaza.owner.ui.viewbinder.ServerBinder
import com.jallaza.owner.viewmodel.ServerViewModel
import com.jallaza.owner.ui.adapter.GridSpacingItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import permissions.dispatcher.PermissionRequest

class ServiceFragment : BaseRootLayoutFragment(), OwnerBaseView, CoroutineScope by MainScope() {

    companion object

    /**
     * ModelFactory is the lazy initializer, so each fragment instance builds its own
     * ServerViewModel on first access.
     */
    private val model by lazy(ModelFactory)
    /**
     * Each entry's list position is the index that itemClickListener switches on, so reordering
     * entries changes which action a tile starts; for example, the ninth entry, at index 8, opens
     * TaskActivity.
     */
    private val menues by lazy {
        listOf(
            createMenuItem(R.mipmap.ic_buy_traffic, "流量购买"),
            createMenuItem(R.mipmap.ic_fence, "电子围栏"),
            createMenuItem(R.mipmap.ic_send_vehicle, "发送到车"),
            createMenuItem(R.mipmap.ic_friend_online, "好友在途"),
            createMenuItem(R.mipmap.ic_find_agency, "查找经销商"),
            createMenuItem(R.mipmap.ic_find_server_station, "查找服务站"),
            createMenuItem(R.mipmap.ic_track_vehicle, "车辆追踪"),
            createMenuItem(R.mipmap.ic_b_call, "B-Call"),
            createMenuItem(R.mipmap.ic_freight_transport, "货运任务")
        )
    }

    /**
     * Pairs an icon resource with a label to make the ServerModel that one grid tile binds.
     */
    private fun createMenuItem(icon: Int, des: String): ServerModel {
        val model = ServerModel(icon, des)
        return model
    }

    /**
     * This stays lazy so it is first built in initData, after itemClickListener is set
     * and while a context is attached. Otherwise context!! throws.
     */
    private val adapter by lazy { ServerBinder(context!!, itemClickListener) }
    /**
     * Receives the tapped position from ServerBinder; a position outside 0 to 8 matches no branch
     * and does nothing.
     */
    private val itemClickListener: (Int) -> Unit = {
        when (it) {
            0 -> {
                startActivity2(this, MyTrafficActivity::class.java)
            }
            1 -> {
                startActivity2(this, FenceListActivity::class.java)
            }
            2 -> {
                startActivity2(this, SendToCarActivity::class.java)
            }
            3 -> {
                // Index 3 opens no screen and has the view model show a share dialog over the
                // hosting MainActivity.
                model.showShareDialog(activity as MainActivity)
            }
            4 -> {
                // Indices 4 and 5 open the same list screen and differ only by the type argument,
                // 0 here and 1 below.
                HotStationListActivity.Companion.startWithType(activity as MainActivity, 0)
            }
            5 -> {
                HotStationListActivity.Companion.startWithType(activity as MainActivity, 1)
            }
            6 -> {
                startActivity2(this, TrackActivity::class.java)
            }
            7 -> {
                // Dials the hotline once the call permission is granted
                CallPhonePermissionKt.callPhone(this, "4000000000")
            }
            //货运任务
            8 -> {
                startActivity2(this, TaskActivity::class.java)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service
    }

    override fun loadData() {

    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Three spans place three tiles in each row, so the nine entries form a 3 by 3 grid.
        val gridLayoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).layoutManager =
            gridLayoutManager
        // The 6 dp and 10 dp spacings are converted to pixels for the current screen density
        // before the decoration is added.
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView)
            .addItemDecoration(
                GridSpacingItemDecoration(
                    ScreenUtil.dpToPx(context!!, 6f),
                    ScreenUtil.dpToPx(context!!, 10f)
                )
            )
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).adapter =
            adapter
        adapter.setItems(menues)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model's scope is cancelled here rather than in onDestroyView, so its work outlives a
        // rebuild of the view.
        model.cancelScope()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun proceedWithRequest(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call
     * itself.
     */
    fun dialPhone(telPhone: String) {
        val dial = "tel:$telPhone"
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
    }

    fun onHotlineClick() {
        showCallDialog()
    }

    fun onPhoneButtonClick() {
        showCallDialog()
    }

    // Explains the missing call permission and offers to open the app settings
    private fun showCallDialog() {
        AlertDialog.Builder(activity)
            .setMessage(getString(R.string.permission_call_phone))
            .setPositiveButton("OK") { _, _ ->
                AppSettingsHelper.openAppSettings(activity!!)
            }
            .setNegativeButton("Cancel", DismissClickListener)
            .show()
    }


    /**
     * The base handling runs first, then the request code and grant results go to
     * CallPhonePermissionKt for the call permission outcome.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CallPhonePermissionKt.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds this fragment as the model's view and registers for SendToFriendResponse data each
        // time the view is created.
        model.setView(this)
        model.registerLiveData(listOf(SendToFriendResponse::class.java))
    }

    private object ModelFactory : () -> ServerViewModel {
        override fun invoke(): ServerViewModel {
            return ServerViewModel()
        }
    }

    /**
     * A stateless listener that the negative button of each call dialog reuses to close it.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }
}
