/*
 * Shows the user's auction records page by page, asking the auction list endpoint for auction_type
 * 3 and a page number. A first load, a pull-down refresh and a load-more all go through getData,
 * whose type argument picks the result: 0 and 2 replace the list and re-read the page count, while
 * 1 appends the next page. The canLoadData flag is false while a request is running, so pull and
 * load gestures made during that time do nothing. The first load runs in initData only when the
 * isLoad argument was true; otherwise a caller must invoke refreshData once the fragment is
 * attached.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.myauction.adapter.MyAuctionIngAllAdapter;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionIngAllBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAuctionNotGetFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Tapping this row opens the search screen; a response holding at least one row sets it
     * visible.
     */
    @BindView(R.id.my_auction_done_ll_choice)
    LinearLayout llTopChoice;//搜索

    @BindView(R.id.my_auction_ing_all_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.my_auction_ing_all_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.my_auction_ing_all_ll_empty)
    LinearLayout llEmpty;


    private MyAuctionIngAllAdapter listAdapter;
    /**
     * Starts false, is set false when a request is sent, and is set true when the request ends or
     * the network check fails, so onRefresh and onLoadMore do nothing before the first request
     * completes.
     */
    private boolean canLoadData = false;
    /**
     * The last page requested; it is moved back when a load-more page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Set from the response only on replacing loads, so it stays 1 until then and load-more just
     * reports the end.
     */
    private int last_page = 1;
    private List<MyAuctionIngAllBean> dataList = new ArrayList<>();
    /**
     * Read from the arguments in onCreate and set true by refreshData; when true, initData starts
     * the first load itself.
     */
    public boolean isLoad = false;

    /**
     * The flag goes into the arguments bundle, so it is still there when the system recreates the
     * fragment; onCreate reads it back.
     */
    public static MyAuctionNotGetFragment getInstance(boolean isLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        MyAuctionNotGetFragment fragment = new MyAuctionNotGetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction_ing;
    }


    @Override
    protected void initListener() {
        llTopChoice.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, MyAuctionSearchActivity.class);
            // The search screen sends this value as auction_type, so it searches the same kind of
            // records this list shows.
            intent.putExtra("flag", 3);
            mContext.startActivity(intent);
        }));

    }

    @Override
    public void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response with at least one row turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached to the RecyclerView only after the first replacing load that
        // returns rows.
        listAdapter = new MyAuctionIngAllAdapter(mContext, 1);
        listAdapter.setOnItemClickListener((position, bean) -> {
            // A row without a trade_record_id opens nothing.
            if (!TextUtils.isEmpty(bean.trade_record_id)) {
                HistoryDealInfoActivity.actionStart(mContext, bean.trade_record_id);
            }
        });
        if (isLoad) {
            refreshData();
        }
    }

    public void refreshData() {
        // Does nothing unless the fragment is attached, and then isLoad keeps its old value.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with last_page 3 and current_page 2 a load-more requests page 3; with
            // current_page 3 it only shows the end-of-list toast and closes the footer.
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
        }
    }


    /**
     * type 0 is an explicit refresh shown with the loading dialog, 1 appends the next page, and 2
     * is a pull-down refresh; both 0 and 2 reset the list.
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
            map.put("auction_type", "3");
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
                            llTopChoice.setVisibility(View.VISIBLE);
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
                                // the adapter, so later load-more pages append to the list the
                                // adapter shows.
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
                                // A replacing load with no rows empties the list, so
                                // setEmptyAdapter shows the empty view.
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
