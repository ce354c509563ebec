package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.m;
import com.blankj.utilcode.util.p;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.LoadingActivity;
import com.jallaza.owner.R;

import java.util.Collection;
import java.util.List;

/**
 * Lets the user search addresses by keyword, page through the results, and return the tapped entry
 * to the caller.
 */
public class SearchCenterPointAddressActivity extends LoadingActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;
    @BindView(R.id.list_view)
    RecyclerView listView;
    private com.amap.api.c.j.e_2 poiSearch; // 搜索
    private com.amap.api.c.j.e_2.b_2 query;
    /**
     * Zero marks the response as the first page of a new search. The result callback reads this
     * value to decide whether to replace or append.
     */
    private int pageNum = 0;
    private String keyword = "";
    private com.a.a.a.a.a_2<com.amap.api.c.d.c_2, com.a.a.a.a.b_2> adapter = new com.a.a.a.a.a_2<com.amap.api.c.d.c_2, com.a.a.a.a.b_2>(R.layout.item_select_address_layout) {
        @Override
        protected void a(com.a.a.a.a.b_2 helper, com.amap.api.c.d.c_2 item) {
            helper.a(R.id.title, item.b());
            helper.a(R.id.sub_title, item.c());
        }
    };

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_center_point_address;
    }

    /**
     * Only entries of the expected item type close the screen. The chosen item goes back under the
     * "data" extra with RESULT_OK.
     */
    private void onItemClick(com.a.a.a.a.a_2 adapter, View view, int position) {
        List<?> list = adapter.j();
        if (list.get(position) instanceof com.amap.api.c.d.c_2) {
            com.amap.api.c.d.c_2 item = (com.amap.api.c.d.c_2) list.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void onSearchClick(View v) {
        // The keyword is trimmed, so a keyword of only spaces counts as empty and starts no
        // search.
        keyword = searchEt.getText().toString().trim();
        if ("".equals(keyword)) {
            p.a(R.string.op_search_center_point_address);
        } else {
            startSearch();
        }
    }

    private void initList() {
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(m.a(16.0F), m.a(12.0F)).setTop(m.a(16.0F));
        listView.a(itemDecoration);
        adapter.b(true);
        adapter.a(this::loadNextPage);
        adapter.a((com.a.a.a.a.a_2.b_2) this::onItemClick);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化高德地图搜索
     */
    private void initSearch() {
        // The query is still null here. startSearch attaches a real query before any request is
        // sent.
        poiSearch = new com.amap.api.c.j.e_2(this, query);
        poiSearch.a(new com.amap.api.c.j.e_2.a_2() {
            @Override
            public void a(com.amap.api.c.d.c_2 item, int code) {

            }

            @Override
            public void a(com.amap.api.c.j.d_2 result, int resultCode) {
                hideLoading();
                // Any other code, or a null result, only shows a message and leaves the list
                // unchanged.
                if (resultCode == 1000 && result != null) {// 返回结果成功
                    if (pageNum == 0) {
                        mEmptyTv.setText(result.a().size() == 0 ? getString(R.string.op_search_center_point_no_result) : "");
                        mEmptyTv.setVisibility(result.a().size() == 0 ? View.VISIBLE : View.GONE);
                        // 搜索结果
                        adapter.a(result.a());
                    } else {
                        adapter.a((Collection<? extends com.amap.api.c.d.c_2>) result.a());
                        if (result.a().size() == 0) {
                            adapter.a(true);
                        } else {
                            adapter.i();
                        }
                    }
                } else {
                    p.a(R.string.op_search_center_point_no_result);
                }
            }
        });
    }

    /**
     * This relies on startSearch having built the query already. It reuses that keyword and only
     * advances the page, so pageNum counts up from 0 with each load.
     */
    private void loadNextPage() {
        query.a(++pageNum);
        poiSearch.a(query);
        poiSearch.a();
    }

    /**
     * 开始搜索
     */
    protected void startSearch() {
        showLoading();
        // This must be reset before the request is sent. Otherwise the callback would append the
        // new keyword's results to the old list.
        pageNum = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示所在城市或者地区
        query = new com.amap.api.c.j.e_2.b_2(keyword, "", "");
        query.b(20);//设置每页最多返回多少条poiitem
        query.a(pageNum);//设置查第一页
        poiSearch.a(query);
        poiSearch.a();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        searchBtn.setOnClickListener(this::onSearchClick);
        mBackBtn.setOnClickListener(this::onBackClick);
        initList();
        initSearch();
    }
}
