/*
 * Loads a paged list of coin association entries from the server and shows it through
 * CoinAssociationAdapter. The user can also add an entry by name or cancel one. Each request shows
 * the shared loading dialog, posts form parameters and parses the reply with Gson. State codes
 * 1001 to 1005 show a dialog that offers the login screen, 50001 means success, and any other code
 * shows the server's message. current_page, last_page and isLoadMore carry paging state between
 * onRefresh, onLoadMore and the list reply handler. The dialog is created when the fragment
 * becomes visible, so no request can run before that.
 */
package com.allerex.yjzx2017.controller.assistant.fragment;

import android.app.Dialog;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.assistant.adapter.CoinAssociationAdapter;
import com.allerex.yjzx2017.controller.assistant.bean.AddRelationBean;
import com.allerex.yjzx2017.controller.assistant.bean.CancelRelationBean;
import com.allerex.yjzx2017.controller.assistant.bean.CoinAssociationBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.load.LoadingDialog;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.List;

public class CoinAssociationFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreFooterView swipeLoadMoreFooter;
    /**
     * The page to request; starts at 1 and is reset to 1 on refresh and whenever the fragment
     * becomes visible.
     */
    private int current_page = 1;
    /**
     * The last page number from the most recent successful list reply. It is 0 until one arrives,
     * so onLoadMore before then only shows the end toast.
     */
    private int last_page;
    /**
     * True while the pending list request is a load-more. This makes the reply append instead of
     * replace, and makes stopLoading step the page back.
     */
    private boolean isLoadMore;
    private CoinAssociationAdapter adapter;
    /**
     * The same list object the adapter holds, so appends made here and removals made through the
     * adapter are seen by both.
     */
    private List<CoinAssociationBean.DataBean> coinAssociationBeanData;
    @BindView(R.id.rv_coin_list)
    RecyclerView rvCoinList;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Every request method calls show on this, so it must have been created by
     * onFragmentVisibleChange first.
     */
    private Dialog dialog;

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_association;
    }

    @Override
    public void initData() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);

    }

    /***
     * 是否可见
     * @param isVisibleToUser
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // A new loading dialog is made on every change to visible, and the list is
            // reloaded from page 1.
            dialog = LoadingDialog.createLoadingDialog(getLifecycleActivity());
            current_page = 1;
            isLoadMore = false;
            getCoinAssociationData();
            isFirst = true;
        }
    }

    /**
     * 网络访问
     */
    private void getCoinAssociationData() {
        dialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        // The form map holds only strings, so the page number is sent as text.
        params.put("page", current_page + "");
        YJZXHttpUtils.postData(this, "https://api.example/api/user/helper/auctionrelationlist", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    processCoinAssociationData(result);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                // stopLoading also steps current_page back after a failed load-more, so the same
                // page is requested again next time.
                dialog.dismiss();
                stopLoading();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 处理数据
     *
     * @param coinAssociationData
     */
    private void processCoinAssociationData(String coinAssociationData) {
        CoinAssociationBean coinAssociationBean = new Gson().fromJson(coinAssociationData, CoinAssociationBean.class);
        int state_code = coinAssociationBean.getState_code();
        // Codes 1001 to 1005 share the login prompt: confirming opens LoginActivity, and
        // cancelling only closes the dialog.
        switch (state_code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content(coinAssociationBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(mContext);
                            }
                        })
                        .negativeText("取消")
                        .show();
                // No data was added, so the page step is undone and both pull indicators are
                // stopped.
                stopLoading();
                break;
            case 50001:
                // Stored on every successful reply so onLoadMore can tell when the end is reached.
                last_page = coinAssociationBean.getLast_page();
                if (isLoadMore) {
                    List<CoinAssociationBean.DataBean> moreData = coinAssociationBean.getData();
                    coinAssociationBeanData.addAll(moreData);
                    // The start row is the first new data index plus one for the header. With 10
                    // old and 10 new entries the list holds 20, so 10 rows are inserted from row
                    // 11 through row 20.
                    adapter.notifyItemRangeInserted(coinAssociationBeanData.size() - moreData.size() + 1, moreData.size());
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    // A refresh takes the reply's list as the new data and builds a fresh adapter
                    // around it, instead of changing the old one.
                    coinAssociationBeanData = coinAssociationBean.getData();
                    setAdapter();
                    swipeToLoadLayout.setRefreshing(false);
                }
                break;
            default:
                // Codes outside both sets only show the server's message; stopLoading rolls back a
                // load-more page and ends the indicators.
                ToastUtil.showToast(coinAssociationBean.getMessage());
                stopLoading();
                break;
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // A fresh adapter gets its listener here each time, so cancel and add clicks from every
        // rebuilt list reach this fragment.
        adapter = new CoinAssociationAdapter(mContext, coinAssociationBeanData);
        rvCoinList.setAdapter(adapter);
        rvCoinList.setItemAnimator(new DefaultItemAnimator());
        rvCoinList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnCoinAssociation(new CoinAssociationAdapter.OnCoinAssociation() {
            @Override
            public void onCancelClick(int position) {
                cancelAuctionRelationFromNet(position);
            }

            @Override
            public void onAddClick(String multiCoinName) {
                addAuctionRelationFromNet(multiCoinName);
            }
        });
    }

    /**
     * 取消关联
     */
    private void cancelAuctionRelationFromNet(final int position) {
        dialog.show();
        // position is a data index into coinAssociationBeanData, as the adapter passes it, not an
        // adapter row.
        CoinAssociationBean.DataBean dataBean = coinAssociationBeanData.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        // Both the entry's pid and its id are sent, each as text.
        params.put("pid", dataBean.getPid() + "");
        params.put("id", dataBean.getId() + "");
        YJZXHttpUtils.postData(this, "https://api.example/api/user/helper/cancleauctionrelation", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    processCancelRelationData(result, position);
                }
                // The dialog is dismissed on both paths; a null result only skips the parsing.
                dialog.dismiss();
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                dialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 处理数据
     *
     * @param cancelRelationData
     * @param position
     */
    private void processCancelRelationData(String cancelRelationData, int position) {
        CancelRelationBean cancelRelationBean = new Gson().fromJson(cancelRelationData, CancelRelationBean.class);
        int state_code = cancelRelationBean.getState_code();
        switch (state_code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content(cancelRelationBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(mContext);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            case 50001:
                ToastUtil.showToast(cancelRelationBean.getMessage());
                // Removes the entry from the shared list and animates its row, at position + 1,
                // out of the list.
                adapter.removeItem(position);
                break;
            default:
                ToastUtil.showToast(cancelRelationBean.getMessage());
                break;
        }
    }

    /**
     * 添加数据关联
     *
     * @param multiCoinName
     */
    private void addAuctionRelationFromNet(String multiCoinName) {
        dialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        // The trimmed, non-empty name that the header row passed through onAddClick.
        params.put("keyword", multiCoinName);
        YJZXHttpUtils.postData(this, "https://api.example/api/user/helper/addaucrelationbyname", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    processAddRelationData(result);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                dialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 处理数据
     *
     * @param addRelationData
     */
    private void processAddRelationData(String addRelationData) {
        AddRelationBean addRelationBean = new Gson().fromJson(addRelationData, AddRelationBean.class);
        int state_code = addRelationBean.getState_code();
        switch (state_code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content(addRelationBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(mContext);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            case 50001:
                ToastUtil.showToast(addRelationBean.getMessage());
                // A successful add reloads from page 1 instead of inserting locally, so the list
                // shows the server's updated contents.
                onRefresh();
                break;
            default:
                ToastUtil.showToast(addRelationBean.getMessage());
                break;
        }
    }

    /**
     * 向上加载的回调
     */
    @Override
    public void onLoadMore() {
        // Set before the page check, so the next list reply appends and a failure rolls the page
        // back.
        isLoadMore = true;
        // With last_page 3, a load-more while on page 3 requests nothing and only shows the end
        // toast.
        if (current_page < last_page) {
            current_page++;
            getCoinAssociationData();
        } else {
            ToastUtil.showToast("已经到底啦~");
            // With no request sent, the footer indicator has to be stopped here.
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 向下刷新的回调
     */
    @Override
    public void onRefresh() {
        // Back to page 1, so the reply rebuilds the whole list instead of appending.
        current_page = 1;
        getCoinAssociationData();
        // The list reply handler reads isLoadMore, and a refresh reply must take the replace
        // branch.
        isLoadMore = false;
    }

    private void stopLoading() {
        // Only a load-more had advanced current_page, so only then is it stepped back: a failed
        // request for page 4 leaves current_page at 3.
        if (isLoadMore) {
            current_page--;
        }
        // Both indicators are stopped, because the failed request may have come from either
        // gesture.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

}
