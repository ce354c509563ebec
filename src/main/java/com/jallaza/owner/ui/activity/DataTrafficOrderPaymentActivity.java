/*
 * Shows the price, name, package size and ICCID of one commodity, lets the user pick a payment
 * way, and passes the order to an OnlineStorePayPresenter. start packs the commodity, vin and
 * iccid into the intent. initData reads them back, fills the item rows, and wires up the radio
 * group and the pay button. pay sends those values and payWay to the presenter, which answers
 * through showPayResult. A later result for request code 257 closes this screen with RESULT_OK.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jallaza.core.MvpActivity;
import com.jallaza.core.ui.WebActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.CommodityEntity;
import com.jallaza.owner.model.entity.param.OnlineStorePayRequest;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.presenter.OnlineStorePayPresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据流量支付页
 */
public class DataTrafficOrderPaymentActivity extends MvpActivity<OrderContract.OnlinePayPresenter>
        implements OrderContract.OnlinePayView {
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;
    @BindView(R.id.rg_pay_way)
    RadioGroup rgPayWay;

    // 支付方式
    private int payWay = 0;
    private String vin;
    private String iccid;
    private CommodityEntity commodity;

    /**
     * The caller gets this screen's result under request code 337; RESULT_OK is set only after a
     * result with request code 257 comes back here.
     */
    public static void start(Activity activity, String vin, String iccid,
                             CommodityEntity commodity) {
        Intent intent = new Intent(activity, DataTrafficOrderPaymentActivity.class);
        intent.putExtra("extra_commodity_entity", commodity);
        intent.putExtra("extra_vin", vin);
        intent.putExtra("extra_iccid", iccid);
        activity.startActivityForResult(intent, 337);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_traffic_order_payment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Commodity and vin are required but iccid is not, so a missing iccid reaches the ICCID
        // row and the presenter as null; missing required extras close the screen before any view
        // is filled.
        if (getIntent() == null || !getIntent().hasExtra("extra_commodity_entity") ||
                !getIntent().hasExtra("extra_vin")) {
            showToast("参数错误");
            finish();
            return;
        }
        commodity = getIntent().getParcelableExtra("extra_commodity_entity");
        vin = getIntent().getStringExtra("extra_vin");
        iccid = getIntent().getStringExtra("extra_iccid");
        tvPaymentPrice.setText(getString(R.string.traffic_order_money_value, String.valueOf(commodity.marketPrice)));
        setItemText(R.id.item_commodity, "商品名称", commodity.commoName);
        // Traffic is shown with at most one decimal before the unit is appended, e.g. 2.0 becomes
        // "2" and 1.25 becomes "1.3".
        setItemText(R.id.item_package, "套餐内容", formatNumber(commodity.traffic, 1) + commodity.unit);
        setItemText(R.id.item_iccid, "ICCID", iccid);
        // Listeners are attached only on the valid path, after commodity, vin and iccid have been
        // set.
        rgPayWay.setOnCheckedChangeListener(this::onPayWayChanged);
        btnToPay.setOnClickListener(this::pay);
    }

    /**
     * Each row id names a container holding a title and a content TextView; both are searched
     * inside that row, so the same child ids can repeat across rows.
     */
    private void setItemText(int resId, String title, String content) {
        TextView tvItemTitle = findViewById(resId).findViewById(R.id.tv_payment_item_title);
        TextView tvItemContent = findViewById(resId).findViewById(R.id.tv_payment_item_content);
        tvItemTitle.setText(title);
        tvItemContent.setText(content);
    }

    /**
     * Whole numbers print as an int, others round HALF_UP to precision places: 3.0 gives 3 % 3 = 0
     * and so "3"; 2.5 gives 2.5 % 2 = 0.5 and so "2.5"; 0.5 gives 0.5 % 0 = NaN, which is not 0,
     * so it rounds to "0.5"; 0 itself fails number != 0 and prints "0".
     */
    private String formatNumber(double number, int precision) {
        if (number % Math.floor(number) != 0 && number != 0) {
            // Building from Double.toString keeps the decimal as printed, so 1.25 rounds HALF_UP
            // to 1.3.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(number));
            bigDecimal = bigDecimal.setScale(precision, RoundingMode.HALF_UP);
            return bigDecimal.toEngineeringString();
        } else return String.valueOf((int) number);
    }

    private void pay(View v) {
        List<OnlineStorePayRequest> list = new ArrayList<>();
        // One request entry carries the commodity number with 1 as its second argument; a null
        // commodity sends an empty commodity number.
        list.add(new OnlineStorePayRequest(commodity != null ? commodity.commoNo : "", 1));
        // payWay stays 0 until the radio group reports a change, so a screen left untouched pays
        // with way 0.
        presenter.payOnline(vin, iccid, payWay, list);
    }

    /**
     * Only payment_way_wei_xin maps to 5; every other checked id, including -1 when the selection
     * is cleared, maps back to 0.
     */
    private void onPayWayChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.payment_way_wei_xin:
                payWay = 5;
                break;
            default:
                payWay = 0;
                break;
        }
    }

    @Override
    protected void setupViews() {
        // This is the presenter instance that pay calls.
        presenter = new OnlineStorePayPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 257 is handled; its result code and data are ignored, and this screen
        // reports RESULT_OK to its own caller and closes.
        switch (requestCode) {
            case 257:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    public void showPayResult(String imgUrl) {
        WebActivity.start(this, imgUrl);
    }
}
