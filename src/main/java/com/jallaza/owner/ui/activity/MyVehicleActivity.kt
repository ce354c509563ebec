/*
 * Lists the driver's vehicles. initViews attaches the adapter and requests bind info. The
 * DriverBindResp observer in setupViews loads the response's vehicles into the adapter. Any
 * Vehicle emitted by the shared VehicleLiveData makes the list redraw.
 */
package com.jallaza.owner.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.owner.R
import com.jallaza.owner.model.entity.param.DriverBindResp
import com.jallaza.owner.model.entity.param.Vehicle
import com.jallaza.owner.ui.adapter.VehicleAdapter as MyVehicleAdapter
import com.jallaza.owner.viewmodel.DriverBindViewModel
import com.jallaza.owner.viewmodel.VehicleLiveData
import kotlinx.android.synthetic.main.activity_my_vehicle.*

class MyVehicleActivity : BaseMvvmActivity<DriverBindViewModel>() {
    private val adapter: MyVehicleAdapter by lazy {
        MyVehicleAdapter(this) {

        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        vehiclesItems.adapter = adapter
        vehiclesItems.layoutManager = LinearLayoutManager(this)
        viewModel.getDriverBindInfo()
    }

    override fun getLayoutId() = R.layout.activity_my_vehicle

    override fun getEventClasses() = listOf(DriverBindResp::class.java)

    override fun getViewModelClass() = DriverBindViewModel::class.java

    override fun setupViews() {
        observeViewModel(DriverBindResp::class.java) {
            // A null response or a null vehicle list leaves the items already shown unchanged.
            it?.vehicles?.let {
                adapter.setItems(it as MutableList<Vehicle>)
            }
        }
        // Observed with this activity as the lifecycle owner, so updates arrive only while it is
        // active. The emitted Vehicle is not read; the adapter only redraws its current items, so
        // a change shows up only if those item objects already hold it.
        VehicleLiveData.Holder.INSTANCE.getInstance().observe(this, Observer<Vehicle> {
            adapter.notifyDataSetChanged()
        })
    }
}
