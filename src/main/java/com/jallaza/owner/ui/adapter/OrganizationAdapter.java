/*
 * Fills each row of the organization list with the name, legal representative, address and contact
 * taken from an OrganizationBean. The click function is passed to BaseItemAdapter unchanged.
 */
package com.jallaza.owner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.param.OrganizationBean;

/**
 * 我的组织信息列表
 */
public final class OrganizationAdapter extends BaseItemAdapter<OrganizationBean> {
    public OrganizationAdapter(@NotNull Context context, @NotNull Function1<? super OrganizationBean, Unit> click) {
        super(context, click);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_company;
    }

    @Override
    public void onBindItem(@NotNull OrganizationBean bean, int position, @NotNull View item) {
        CustomFontTextView stationNameTv = item.findViewById(ResourceIds.ViewIds.stationNameTv);
        stationNameTv.setText(bean.getName());
        // 法定代表人
        TextView legalPersonTv = item.findViewById(ResourceIds.ViewIds.legalPersonTv);
        // String.valueOf shows a null field as the text "null" instead of leaving the view empty;
        // the same holds for the address and contact below.
        legalPersonTv.setText(String.valueOf(bean.getLegalRepresentative()));
        // 地址
        TextView companyAddressTv = item.findViewById(ResourceIds.ViewIds.companyAddressTv);
        companyAddressTv.setText(String.valueOf(bean.getAddress()));
        // 联系方式
        TextView companyContactTv = item.findViewById(ResourceIds.ViewIds.companyContactTv);
        companyContactTv.setText(String.valueOf(bean.getOrganizationContact()));

    }
}
