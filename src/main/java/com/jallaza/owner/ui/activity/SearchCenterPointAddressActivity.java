/*
 * Lets the user type a keyword, runs an AMap POI search for it and returns the tapped result to
 * the calling screen. onCreated wires the buttons, the list and one PoiSearch object. startSearch
 * then builds a fresh query for page one, and loadNextPage reuses that query for later pages as
 * the list asks for more. Both requests report to the one listener set in initSearch, which
 * replaces the list for the first page and appends for later ones. The chosen PoiItem goes back as
 * the "data" extra with RESULT_OK.
 */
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

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.LoadingActivity;
import com.jallaza.owner.R;

import java.util.Collection;
import java.util.List;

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
    private com.amap.api.services.poisearch.PoiSearch poiSearch; // 搜索
    private com.amap.api.services.poisearch.PoiSearch.Query query;
    /**
     * Zero-based index of the last page asked for. The AMap query takes this value plus one, so
     * pageNum 0 requests page 1.
     */
    private int pageNum = 0;
    /**
     * Holds the trimmed text of the last submitted search; startSearch builds its query from this
     * field rather than from the edit box.
     */
    private String keyword = "";
    /**
     * Each row shows a result's title and its snippet line.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<com.amap.api.services.core.PoiItem, com.chad.library.adapter.base.BaseViewHolder> adapter = new com.chad.library.adapter.base.BaseQuickAdapter<com.amap.api.services.core.PoiItem, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_select_address_layout) {
        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, com.amap.api.services.core.PoiItem item) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.sub_title, item.getSnippet());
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
     * Only a PoiItem row ends the screen; its item goes back under the "data" extra, where the
     * caller reads it from the result intent.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        List<?> list = adapter.getData();
        if (list.get(position) instanceof com.amap.api.services.core.PoiItem) {
            com.amap.api.services.core.PoiItem item = (com.amap.api.services.core.PoiItem) list.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void onSearchClick(View v) {
        // Trimming means input of only spaces counts as empty and gets the prompt toast instead of
        // a search.
        keyword = searchEt.getText().toString().trim();
        if ("".equals(keyword)) {
            ToastUtils.showShort(R.string.op_search_center_point_address);
        } else {
            startSearch();
        }
    }

    private void initList() {
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(12.0F)).setTop(SizeUtils.dp2px(16.0F));
        listView.addItemDecoration(itemDecoration);
        adapter.setEnableLoadMore(true);
        // Scrolling near the end calls loadNextPage, which relies on query having been built by an
        // earlier startSearch.
        adapter.setOnLoadMoreListener(this::loadNextPage);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) this::onItemClick);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化高德地图搜索
     */
    private void initSearch() {
        // Created once; each search hands over its query through setQuery before calling
        // searchPOIAsyn.
        poiSearch = new com.amap.api.services.poisearch.PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(com.amap.api.services.core.PoiItem item, int code) {

            }

            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int resultCode) {
                dismissLoading();
                // Any other code, or a null result, shows a message and leaves the list unchanged; a
                // failed next page shows so in the last row, which asks for that page again when tapped.
                if (resultCode == 1000 && result != null) {// 返回结果成功
                    // pageNum 0 means this answer belongs to a new search, so it replaces the list
                    // and decides the empty-state text; any other value means a following page.
                    if (pageNum == 0) {
                        mEmptyTv.setText(result.getPois().size() == 0 ? getString(R.string.op_search_center_point_no_result) : "");
                        mEmptyTv.setVisibility(result.getPois().size() == 0 ? View.VISIBLE : View.GONE);
                        // 搜索结果
                        adapter.setNewData(result.getPois());
                    } else {
                        adapter.addData((Collection<? extends com.amap.api.services.core.PoiItem>) result.getPois());
                        // An empty page marks the list as finished, so no further page is
                        // requested; otherwise the load-more footer is reset for the next request.
                        if (result.getPois().size() == 0) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // Stepping pageNum back makes the retry after loadMoreFail ask for the same
                    // page. After a failed page 2 (pageNum 1), pageNum returns to 0, and the next
                    // loadNextPage again sends page 2.
                    if (pageNum > 0) {
                        pageNum--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShort(R.string.op_search_center_point_no_result);
                }
            }
        });
    }

    private void loadNextPage() {
        // Increments first. From pageNum 0 it becomes 1, and the query asks for page 2 with the
        // same keyword and page size of 20.
        query.setPageNum(++pageNum + 1);
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 开始搜索
     */
    protected void startSearch() {
        showLoading();
        // Resetting to zero makes the listener treat the answer as a new list rather than
        // appending it to the old one.
        pageNum = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示所在城市或者地区
        query = new com.amap.api.services.poisearch.PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);//设置每页最多返回多少条poiitem
        query.setPageNum(pageNum + 1);//设置查第一页
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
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
