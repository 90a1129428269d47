/*
 * Lets the user search goods or encyclopedia entries by name, shows the paged results in a
 * four-column grid, and hands a tapped item back to the screens that opened the search. initData
 * reads the source flag, the starting key and the saved key history from the intent, then runs the
 * first search. The Enter key and the search button start new searches, and pulling up loads
 * further pages. getSearchData sends the query, the page and a type chosen from mFlag. Its
 * callback then updates dataList, the page counters and the empty view, depending on whether the
 * call was a new search, a load-more or a refresh.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsSearchAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品名称搜索选择界面
 */
public class BigSellAddGoodsSelectNameActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.coin_search_result_iv_back)
    ImageView ivBack;       //返回按钮
    @BindView(R.id.coin_search_result_iv_clear)
    ImageView ivClear;      //清除按钮
    @BindView(R.id.coin_search_result_et_content)
    EditText etContent;     //搜索框
    @BindView(R.id.coin_search_result_tv_search)
    TextView tvSearch;      //搜索按钮
    @BindView(R.id.coin_search_result_tv_load)
    TextView tvLoad;
    @BindView(R.id.coin_search_result_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.coin_search_result_tv_empty)
    TextView tvEmpty;

    @BindView(R.id.coin_search_result_refresh)
    SmartRefreshLayout smartRefreshLayout;       //刷新加载控件

    /**
     * initData reads this from the intent and defaults it to 1. It selects the hint text, decides
     * whether classify_ids is read, and sets the request type in getSearchData.
     */
    private int mFlag;       // 1-我要出售新增，2-我要求购新增，3-我要出售新增，4-社区圈子的添加
    private List<BigSellAddGoodsBean> dataList = new ArrayList<>();
    private BigSellAddGoodsSearchAdapter adapter;
    /**
     * This stays false until the first request finishes, whether it succeeds or fails, so pull
     * gestures cannot start paging before page 1 has come back.
     */
    private boolean canLoadData = false;
    private int current_page = 1;    //当前访问的页面
    /**
     * The total page count; only responses to new searches or refreshes update it, never load-more
     * responses.
     */
    private int last_page = 1;    //最大页
    private String searchKey = "";
    private String classify_ids = "";       //分类的id 交易大厅的时候有这个id 大厅的所有商品 百科 和 社区是没有这个参数的

    /**
     * Holds the most recent key first. initData replaces it with the list from the intent, and
     * goBack returns it to the caller.
     */
    private ArrayList<String> searchList = new ArrayList<>();    //搜索内容列表

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> goBack()));
        //软键盘监听
        etContent.setOnKeyListener((v, keyCode, event) -> {
            // Enter runs the same search as the search button, except that an empty key here also
            // clears the shown results. The listener returns false, so the key event continues to
            // normal handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String key = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    // A new key goes to the front of the history, and the whole history is saved
                    // as one comma-joined string; for example, history ["b"] plus key "a" is
                    // stored as "a,b". A repeated key is neither moved nor saved again.
                    if (!searchList.contains(key)) {
                        searchList.add(0, key);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < searchList.size(); i++) {
                            if (i == 0) {
                                builder.append(searchList.get(i));
                            } else {
                                builder.append(",");
                                builder.append(searchList.get(i));
                            }
                        }
                        SharePrefUtil.putString("coinSearchKey", builder.toString());
                    }

                    searchKey = key;
                    // A new search always restarts from page 1 and is sent with listViewFlag 0, so
                    // its response replaces the list and resets last_page.
                    current_page = 1;
                    loadingDialog.show();
                    tvEmpty.setVisibility(View.GONE);
                    getSearchData(current_page, 0);
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    searchKey = "";
                    ToastUtil.showToast("请输入商品名称");
                }
                SoftInputUtil.hideSoftInput(BigSellAddGoodsSelectNameActivity.this, v);
            }
            return false;
        });
        //文本框监听
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field also clears searchKey, so any later page load would query with
                // an empty key.
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                    searchKey = "";
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        //清空搜索内容
        ivClear.setOnClickListener(new ClickProxy(view -> {
            // Clearing the text triggers afterTextChanged, which hides the clear button; the
            // results already shown stay on screen.
            etContent.setText("");
            searchKey = "";
        }));
        //搜索监听
        tvSearch.setOnClickListener(new ClickProxy(view -> {
            String key = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                if (!searchList.contains(key)) {
                    searchList.add(0, key);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < searchList.size(); i++) {
                        if (i == 0) {
                            builder.append(searchList.get(i));
                        } else {
                            builder.append(",");
                            builder.append(searchList.get(i));
                        }
                    }
                    SharePrefUtil.putString("coinSearchKey", builder.toString());
                }

                searchKey = key;
                current_page = 1;
                loadingDialog.show();
                tvEmpty.setVisibility(View.GONE);
                getSearchData(current_page, 0);
            } else {
                // Unlike the Enter path, an empty key here keeps the current results on screen.
                searchKey = "";
                ToastUtil.showToast("请输入商品名称");
            }
            SoftInputUtil.hideSoftInput(BigSellAddGoodsSelectNameActivity.this, view);
        }));
    }

    @Override
    protected void initData() {

        //跳转来源
        mFlag = getIntent().getIntExtra("flag", 1);

        //大厅相关的
        if (mFlag == 1 || mFlag == 5 || mFlag == 6) {
            etContent.setHint("请输入您想出售的商品名称");
            // Only flags 1, 5 and 6 read classify_ids; for other flags it stays empty and
            // getSearchData does not send it.
            classify_ids = getIntent().getStringExtra("classify_ids");
        } else if (mFlag == 2) {
            etContent.setHint("请输入您想求购的商品名称");
        } else if (mFlag == 3) {
            etContent.setHint("请输入您想出售的商品名称");
        } else if (mFlag == 4) {
            etContent.setHint("请输入您想要关联的百科名称");
        }

        //分页加载
        smartRefreshLayout.setEnableRefresh(false);
        // Both gestures start disabled. Load-more is switched on after the first non-empty result,
        // and this class never enables refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);
        //适配器
        adapter = new BigSellAddGoodsSearchAdapter(mContext);
        adapter.setDataList(dataList);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        int spanCount = 4; // 4 columns
        int spacing = (int) CommonUtils.dp2px(4);
        boolean includeEdge = false;
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
        // The spacing decoration is added only when none exists, so the 4 dp gaps are not applied
        // twice if initData runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);

        // A tapped item goes back as "bean" with result code 11 through each of the two other
        // screens whose static instance is set, finishing them; then this screen finishes too.
        adapter.setOnItemClickListener((itemId, bean) -> {
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            if (CoinSearchActivity.instance != null) {
                CoinSearchActivity.instance.setResult(11, intent);
                CoinSearchActivity.instance.finish();
            }
            if (BigSellMatePriceAddSelectGoodActivity.instance != null) {
                BigSellMatePriceAddSelectGoodActivity.instance.setResult(11, intent);
                BigSellMatePriceAddSelectGoodActivity.instance.finish();
            }
            finish();
        });
        // The starting key and history come from the extras "searchKey" and "list", and the first
        // search runs straight away with that key.
        searchKey = getIntent().getStringExtra("searchKey");
        searchList = getIntent().getStringArrayListExtra("list");

        etContent.setText(searchKey);

        //直接访问网络 加载数据
        current_page = 1;
        loadingDialog.show();
        getSearchData(current_page, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_search_result;
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both the back arrow and the system back button return the history, possibly extended by new
     * keys, under "list" with result code 11.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", searchList);
        setResult(11, intent);
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with current_page 2 and last_page 3, the page becomes 3 and is requested with
        // flag 1. At page 3 of 3, only the end-of-list toast appears.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getSearchData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads page 1 with flag 2, which replaces the list as a new search does but
        // without showing the loading dialog.
        if (canLoadData) {
            current_page = 1;
            getSearchData(current_page, 2);
        }
    }

    /**
     * 获取搜索数据
     */
    private void getSearchData(final int page, final int listViewFlag) {
        // listViewFlag is 0 for a new search, 1 for loading the next page and 2 for a refresh.
        // Only flag 1 appends results, and only flag 1 rolls the page back on failure.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("query", searchKey);
            if (mFlag == 1) {  //出售
                params.put("type", "mall");
                params.put("classify_ids", classify_ids);
            } else if (mFlag == 4) {  //圈子百科
                params.put("type", "community");
            } else if (mFlag == 5) {  //拍卖
                params.put("type", "auction");
                params.put("classify_ids", classify_ids);
            } else if (mFlag == 6) {  // 素材
                params.put("type", "material");
                params.put("classify_ids", classify_ids);
            } else {        //求购 参数相同都为"ask_buy"
                // Any flag other than 1, 4, 5 and 6, including 2 and 3, is sent as type ask_buy
                // without classify_ids.
                params.put("type", "ask_buy");
            }
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(BigSellAddGoodsSelectNameActivity.this, "https://appapi.shop.example/api2020/history/linkage", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // Any response, whatever its code, enables paging and stops both pull
                    // animations before the body is checked.
                    canLoadData = true;
                    onLoad();
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<BigSellAddGoodsBean> tempList = JsonUtils.stringToNormalListWithData(result, "list", BigSellAddGoodsBean.class);
                        if (tempList.size() != 0) {

                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {   //加载更多的flag
                                dataList.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Only a page-1 result from a new search or refresh sets last_page
                                // and replaces the list. The new list object is handed to the
                                // adapter, which is then re-attached, so the adapter and the
                                // activity share that list.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = tempList;
                                adapter.setDataList(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page during load-more undoes the page increment, so the
                            // same page is requested next time. An empty first page clears the
                            // list and shows the empty text.
                            if (listViewFlag == 1) {
                                current_page = current_page - 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A non-200 code also undoes a load-more increment; after a new search or
                        // refresh, the old results stay on screen.
                        current_page = current_page - 1;
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen for a result instead of showing the
                    // error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {

            // Without a network no request is sent, but the same failure handling runs, so a
            // pending load-more page is rolled back.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 网络请求失败的处理
     */
    private void loadFail(int listViewFlag) {
        // Example: a load-more that moved current_page from 2 to 3 and then failed sets it back to
        // 2.
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {

        // The empty state appears only when nothing is loaded; a failed page load keeps the items
        // already shown.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvLoad.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Ends both the refresh and the load-more animation, since either gesture may have started
        // the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
