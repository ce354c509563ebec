/*
 * Shows the companies bound to the driver as a vertical list. onCreate attaches the adapter to the
 * list and asks DriverBindViewModel for bind info. The DriverBindResp observed in setupViews fills
 * the adapter with its organizationBeans. Tapping a company opens XCallListActivity for that
 * company's orgUUID.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.owner.R
import com.jallaza.owner.model.entity.param.DriverBindResp
import com.jallaza.owner.model.entity.param.OrganizationBean
import com.jallaza.owner.ui.adapter.OrganizationAdapter as MyCompanyAdapter
import com.jallaza.owner.viewmodel.DriverBindViewModel
import kotlinx.android.synthetic.main.activity_my_company.*

class MyCompanyActivity : BaseMvvmActivity<DriverBindViewModel>() {
    private val adapter: MyCompanyAdapter by lazy {
        // The lambda receives the tapped item, and its orgUUID is passed under the KEY_ORG_UUID
        // extra.
        MyCompanyAdapter(this) {
            // a company's B-Call records
            startActivity(Intent(this, XCallListActivity::class.java).putExtra("KEY_ORG_UUID", it.orgUUID))
        }
    }

    override fun getLayoutId() = R.layout.activity_my_company

    override fun getEventClasses() = listOf(DriverBindResp::class.java)

    override fun getViewModelClass() = DriverBindViewModel::class.java

    override fun setupViews() {
        observeViewModel(DriverBindResp::class.java) {
            // A null response or a null company list leaves the items already shown unchanged.
            it?.organizationBeans?.let {
                adapter.setItems(it as MutableList<OrganizationBean>)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_company)
        companyItems.adapter = adapter
        companyItems.layoutManager = LinearLayoutManager(this)
        viewModel.getDriverBindInfo()
    }
}
