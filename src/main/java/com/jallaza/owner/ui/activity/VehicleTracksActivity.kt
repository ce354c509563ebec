/*
 * Shows a paged list of trip statistics for one vehicle within a time window passed in the
 * launching intent, with pull-to-refresh and load-more. The view model is built from the logged-in
 * driver's user UUID, the vehicle UUID and that time pair. Its refresh state drives the refresh
 * layout's finish calls, and its load state shows or hides a loading indicator. Each emitted batch
 * of trips either replaces or extends the adapter's list. Tapping a trip opens a detail screen
 * that carries the trip and the vehicle bean.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.base.util.StatusBarUtils
import com.jallaza.base.widget.SpaceItemDecoration
import com.jallaza.owner.R
import com.jallaza.owner.model.entity.param.DriverVehicleTrackBean
import com.jallaza.owner.model.session.UserSession
import com.jallaza.owner.viewmodel.BaseActivity
import com.jallaza.owner.viewmodel.PageState
import com.jallaza.owner.viewmodel.RefreshState
import com.jallaza.owner.ui.viewbinder.VehicleTrackBinder as VehicleTrackAdapter
import kotlinx.android.synthetic.main.activity_vehicle_tracks.*
import java.text.SimpleDateFormat
import java.util.Date

class VehicleTracksActivity : BaseActivity() {
    /**
     * 车辆信息
     */
    private val driverVehicleTrackBean by lazy {
        // A missing extra makes this non-null cast throw on first access, which the view model
        // factory and initData both trigger.
        intent.getSerializableExtra("KEY_VEHICLE_TRACK") as DriverVehicleTrackBean
    }

    /**
     * 时间段 1 起始时间 2 结束时间
     */
    private val timeRange by lazy {
        // The first value is the start time and the second the end time, both epoch milliseconds
        // as fed to Date and the paging calls; the generic cast is unchecked.
        intent.getSerializableExtra("timeRange") as Pair<Long, Long>
    }

    /**
     * A missing logged-in user or a null vehicle UUID falls back to an empty string rather than
     * failing here.
     */
    private val viewModel by viewModels<VehicleTracksViewModel> {
        VehicleTracksViewModel.Factory(
            UserSession.getUser()?.driver?.userUUID ?: "",
            driverVehicleTrackBean.vehicleUUID ?: "",
            timeRange
        )
    }
    private val mAdapter by lazy {
        VehicleTrackAdapter()
    }

    override fun initView() {
        // Each finished state maps to the matching refresh-layout call, where false marks the
        // refresh or load as failed; any other state is ignored.
        viewModel.refreshStatus.observe(this, Observer {
            when (it) {
                RefreshState.FINISH_REFRESH -> {
                    refresh_layout.finishRefresh()
                }
                RefreshState.FINISH_REFRESH_NOMORE -> {
                    refresh_layout.finishRefreshWithNoMoreData()
                }
                RefreshState.ERROR_REFRESH -> {
                    refresh_layout.finishRefresh(false)
                }
                RefreshState.FINISH_LOAD -> {
                    refresh_layout.finishLoadMore()
                }
                RefreshState.FINISH_LOAD_NOMORE -> {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
                RefreshState.ERROR_LOAD -> {
                    refresh_layout.finishLoadMore(false)
                }
                else -> {

                }
            }
        })
        viewModel.loadStatus.observe(this, Observer {
            when (it) {
                PageState.LOADING -> showLoading()
                else -> dismissLoading()
            }
        })
        viewModel.trackStatistics.observe(this, Observer {
            // A batch replaces the list only while the refresh status still reads LOADING when it
            // arrives; in any other state it is appended.
            if (viewModel.refreshStatus.value == RefreshState.LOADING) {
                mAdapter.replaceData(it)
            } else {
                mAdapter.addData(it)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.applyStatusBarPadding(topbar_panel)
        modelTv.text = "${driverVehicleTrackBean.model ?: ""} ${driverVehicleTrackBean.plate ?: ""}"
        // Formats the start time as month.day without padding, so a start on March 5 gives "3.5".
        topbar_panel.setTitleText("${SimpleDateFormat("M.d").format(Date(timeRange.first))}车辆行程")
        val recyclerView = recycler_view
        with(recyclerView) {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@VehicleTracksActivity)

            // Item spacing is given in dp and converted to pixels: 12 and 2, with an extra 12 at
            // the top.
            addItemDecoration(
                SpaceItemDecoration(
                    com.blankj.utilcode.util.SizeUtils.dp2px(12f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(2f)
                ).setTop(
                    com.blankj.utilcode.util.SizeUtils.dp2px(12f)
                )
            )
        }
        // Load-more and refresh both pass the same fixed time range on every call.
        refresh_layout.setOnLoadMoreListener {
            viewModel.loadMore(timeRange.first, timeRange.second)
        }
        refresh_layout.setOnRefreshListener {
            viewModel.refresh(timeRange.first, timeRange.second)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val trackStatistics = mAdapter.data[position]
            startActivity(Intent(this, VehicleTrackDetailActivity::class.java).apply {
                putExtra(
                    "KEY_VEHICLE_TRACK_DETAIL",
                    trackStatistics
                )
                // The vehicle bean goes along under the same key this screen reads it from.
                putExtra("KEY_VEHICLE_TRACK", driverVehicleTrackBean)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vehicle_tracks
    }
}
