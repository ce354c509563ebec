/*
 * Screen for the vehicle's data-traffic state, with six TextViews bound for remaining, total and
 * used flow and their units. It uses PlaceholderPresenter, and initData and onOrderRefresh have
 * empty bodies, so the fragment inflates its layout and binds those views without filling them.
 */
package com.jallaza.owner.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jallaza.core.MvpFragment;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.presenter.PlaceholderPresenter;

public class QueryMyDataTrafficStateFragment extends MvpFragment<OrderContract.OrderPresenterBase> implements OrderContract.OrderDetailView {


    @BindView(R.id.tv_last_flow)
    TextView mTvLastFlow;
    @BindView(R.id.tv_last_flow_unit)
    TextView mTvLastFlowUnit;
    @BindView(R.id.tv_total_flow)
    TextView mTvTotalFlow;
    @BindView(R.id.tv_total_flow_unit)
    TextView mTvTotalFlowUnit;
    @BindView(R.id.tv_used_flow)
    TextView mTvUsedFlow;
    @BindView(R.id.tv_used_flow_unit)
    TextView mTvUsedFlowUnit;

    public static QueryMyDataTrafficStateFragment newInstance() {
        return new QueryMyDataTrafficStateFragment();
    }

    @Override
    public void onOrderRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query_my_data_traffic_state;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        presenter = new PlaceholderPresenter();
    }

}
