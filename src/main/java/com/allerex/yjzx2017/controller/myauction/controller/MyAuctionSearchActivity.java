/*
 * Searches the user's auction records by keyword and lists the matches page by page from the same
 * auction list endpoint. The auction_type sent comes from the starting intent's "flag" extra,
 * which defaults to 2, and search_name is the trimmed text of the search field, read on each
 * request. A search starts from the search button or the Enter key, and only when the trimmed
 * keyword is not empty; pull-down refresh and load-more reuse the same request with another type
 * value. Opening the screen sends no request, so the list stays blank until the first search.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.myauction.adapter.MyAuctionIngAllAdapter;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionIngAllBean;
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
 * @classname :  【我的拍卖】搜索
 */
public class MyAuctionSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_auction_search_back)
    ImageView ivBack;

    @BindView(R.id.my_auction_search_iv_clear)
    ImageView ivClear;

    @BindView(R.id.my_auction_search_et_search)
    EditText etSearch;

    @BindView(R.id.my_auction_search_tv_search)
    TextView tvSearch;

    @BindView(R.id.my_auction_search_list_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.my_auction_search_list_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.my_auction_search_list_ll_empty)
    LinearLayout llEmpty;


    private MyAuctionIngAllAdapter listAdapter;
    /**
     * False until the first search finishes and again while any request runs; during that time
     * load-more is ignored and a pull-down is closed at once.
     */
    private boolean canLoadData = false;
    /**
     * The last page requested; it is moved back when a load-more page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Read from the response only on replacing loads, so before the first search with results
     * load-more only reports the end.
     */
    private int last_page = 1;
    private List<MyAuctionIngAllBean> dataList = new ArrayList<>();
    /**
     * Sent as auction_type on every request; set once in initData.
     */
    private int flag;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_auction_search;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvSearch.setOnClickListener(new ClickProxy(view -> {
            // Input of only whitespace counts as empty and shows a prompt toast instead of sending
            // a request.
            if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                loadingDialog.show();
                current_page = 1;
                getData(current_page, 0);
            } else {
                ToastUtil.showToast("请输入要查询的关键词");
            }
        }));

        ivClear.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires the watcher below, which hides this clear icon again.
                etSearch.setText("");
            }
        }));
        etSearch.requestFocus();
        // Only the key-down of Enter is handled, so one press sends one request; for example,
        // "abc" plus Enter asks for page 1 with search_name "abc".
        etSearch.setOnKeyListener((view, i, keyEvent) -> {
            if ((i == KeyEvent.KEYCODE_ENTER)
                    && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    loadingDialog.show();
                    current_page = 1;
                    getData(current_page, 0);
                } else {
                    ToastUtil.showToast("请输入要查询的关键词");
                }
                // The keyboard is hidden after every Enter press, even when the keyword was empty
                // and nothing was sent.
                SoftInputUtil.hideSoftInput(this, view);
            }
            // Returning false leaves the key event unconsumed, so the field still handles it
            // itself.
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本已改变时
                if (!TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no "flag" extra, auction_type 2 is used.
        flag = getIntent().getIntExtra("flag", 2);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a search returns at least one row.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached to the RecyclerView only after the first search that returns
        // rows.
        listAdapter = new MyAuctionIngAllAdapter(mContext, 1);
        listAdapter.setOnItemClickListener((position, bean) -> {
            // A row without a trade_record_id opens nothing.
            if (!TextUtils.isEmpty(bean.trade_record_id)) {
                HistoryDealInfoActivity.actionStart(mContext, bean.trade_record_id);
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with last_page 3 and current_page 2 a load-more requests page 3; with
            // current_page 3 it shows the end-of-list toast and closes the footer.
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        } else {
            // While a request is still running, the pull is closed at once so the header animation
            // does not stay open.
            smartRefreshLayout.finishRefresh();
        }
    }


    /**
     * type 0 is a new search shown with the loading dialog, 1 appends the next page, and 2 is a
     * pull-down refresh; both 0 and 2 replace the list and re-read the page count.
     */
    private void getData(final int page, final int type) {
        // With no network the request is skipped and handled like an error: a failed load-more
        // rolls current_page back and the gesture animations are closed.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        } else {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            // The keyword is read from the field when the request is sent, so each page uses
            // whatever text the field holds at that moment.
            map.put("search_name", etSearch.getText().toString().trim());
            map.put("auction_type", String.valueOf(flag));
            YJZXHttpUtils.getData(this, "https://api.auction.example/api2020/user_auction/index", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // A result code other than "200" leaves the list untouched; only a load-more
                    // rolls its page number back.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<MyAuctionIngAllBean> tempList =
                                JsonUtils.stringToNormalListWithData(message, "list", MyAuctionIngAllBean.class);
                        if (tempList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(tempList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // The field now points at the new list, which is also handed to
                                // the adapter, so later load-more pages append to the list being
                                // shown.
                                dataList = tempList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (type == 1) {
                                // An empty later page means no more data; moving the counter back
                                // makes the next load-more ask for the same page again.
                                current_page--;
                            } else {
                                // A new search with no matches empties the list, so
                                // setEmptyAdapter shows the empty view in place of the old
                                // results.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen instead of showing the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        }
    }

    private void loadFail(int listViewFlag) {
        // Only a load-more advanced current_page before its request, so only that case is undone
        // here.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view replaces the list only when no rows are held, so a failed load-more keeps
        // the rows already shown.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the header and footer animations, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
