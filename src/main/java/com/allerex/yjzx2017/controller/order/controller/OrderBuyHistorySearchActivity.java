/*
 * Searches the user's purchase records by keyword and pages through the results with pull-up load
 * more. Pressing Enter in the input or tapping the search button stores the trimmed text in
 * searchKey, resets to page 1 and calls getSearchData with type 0. onLoadMore uses type 1 with the
 * same searchKey, so every page of one search sends the same name parameter. current_page,
 * last_page, canLoadData and searchKey are shared between the input listeners and the network
 * callbacks. The text watcher and the clear button reset searchKey when the box empties.
 */
package com.allerex.yjzx2017.controller.order.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.adapter.OrderBuyHistoryItemAdapter;
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean;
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

public class OrderBuyHistorySearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private OrderBuyHistoryItemAdapter adapter;
    private List<OrderReadySendBean> dataList = new ArrayList<>();
    /**
     * Set true when the first request finishes; until then onLoadMore and onRefresh ignore
     * gestures.
     */
    private boolean canLoadData = false;
    private int current_page = 1;//默认当前页
    private int last_page = 1;//总页数
    /**
     * Keyword sent as the name parameter; an empty value means no search is active.
     */
    private String searchKey = "";

    @BindView(R.id.buy_history_search_iv_back)
    ImageView ivBack;
    @BindView(R.id.buy_history_search_iv_clear)
    ImageView ivClear;
    @BindView(R.id.buy_history_search_et_content)
    EditText etContent;
    @BindView(R.id.buy_history_search_tv_search)
    TextView tvSearch;
    @BindView(R.id.buy_history_search_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.buy_history_search_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.buy_history_search_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy_history_search;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));
        // The search runs only on ACTION_DOWN, so one key press starts one search rather than one
        // for the down event and one for the up event.
        etContent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    searchKey = content;
                    current_page = 1;
                    loadingDialog.show();
                    tvEmpty.setVisibility(View.GONE);
                    getSearchData(current_page, 0);
                } else {
                    // A blank Enter also empties the current results, while the search button's
                    // blank branch only resets the keyword.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    searchKey = "";
                    ToastUtil.showToast("请输入商品关键字");
                }
                // The keyboard is hidden whether or not a search ran.
                SoftInputUtil.hideSoftInput(this, v);
            }
            // Returning false leaves the key event unconsumed, so the EditText still applies its
            // own handling.
            return false;
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                    // Clearing the box by hand also drops the keyword and turns off load-more
                    // until the next search.
                    searchKey = "";
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new ClickProxy(v -> {
            // Setting empty text fires afterTextChanged, which hides this button, clears searchKey
            // and turns off load more.
            etContent.setText("");
            searchKey = "";
        }));
        tvSearch.setOnClickListener(new ClickProxy(v -> {
            String content = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                searchKey = content;
                current_page = 1;
                loadingDialog.show();
                tvEmpty.setVisibility(View.GONE);
                getSearchData(current_page, 0);
            } else {
                // A blank search-button press keeps any rows already shown.
                searchKey = "";
                ToastUtil.showToast("请输入商品关键字");
            }
            SoftInputUtil.hideSoftInput(this, v);
        }));

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        // With refresh off, a pull does not reach onRefresh. Load more turns on after the first
        // non-empty page.
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);
        adapter = new OrderBuyHistoryItemAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached up front with no rows, so the blank-Enter branch can call
        // notifyDataSetChanged before any search has run.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both the back icon and the system back key end up here, and it only finishes the activity.
     */
    private void goBack() {
        finish();
    }

    /**
     * 上拉加载更多数据
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //判断是否在刷新数据
        if (canLoadData) {
            //判断是否是最后一页
            if (current_page < last_page) {
                // The page is advanced before the request and stepped back on an empty, non-200 or
                // failed result. Example: on page 2 of 4 this asks for page 3; a failure leaves
                // current_page at 2.
                current_page++;
                getSearchData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 下拉刷新数据
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getSearchData(current_page, 2);
        }
    }

    /**
     * 获取服务器数据
     */
    private void getSearchData(final int page, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> paramsMap = new HashMap<>();
            // The current searchKey goes with every page. Because the watcher clears it and turns
            // off load more when the box empties, later pages use the keyword of the search that
            // filled the list.
            paramsMap.put("name", searchKey);
            paramsMap.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://api.store.example/api2020/order/record", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    canLoadData = true;
                    onLoad();
                    loadingDialog.dismiss();
                    //解析json，获取数据
                    String code = JsonUtils.getReturnResultCode(object);
                    if ("200".equals(code)) {
                        List<OrderReadySendBean> list = JsonUtils.stringToNormalListWithData(object,"list",OrderReadySendBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                            if (type == 1) {
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only from page-1 responses (type 0 or 2).
                                last_page = JsonUtils.parseListPageAmount(object);
                                dataList.clear();//清空之前的数据
                                // The parsed list replaces dataList, is set on the adapter and the
                                // adapter is reattached, so the adapter holds the same list that
                                // load more appends to.
                                dataList = list; //添加新数据
                                adapter.setDataList(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (type == 1) {
                                current_page--;
                            } else {
                                // A search with no matches empties the list and shows the empty
                                // text; an empty extra page only undoes the increment.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    // loadFail first rolls back a failed load more, then shows the empty text only
                    // if no rows remain.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // 999: 登录失效，跳转登录
                    if (code == 999) {
                        Intent intent_login = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent_login, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // With no network the same failure steps run, and no request is sent.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 连接服务器失败
     *
     * @param type
     */
    private void loadFail(int type) {
        if (type == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 设置空白数据UI
     */
    private void setEmptyAdapter() {
        // Rows already shown stay visible after a failed or empty extra page.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成
     */
    private void onLoad() {
        // Both finish calls are made because the pending gesture may be either a refresh or a load
        // more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
