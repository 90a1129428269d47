/*
 * Shows a paged, swipe-to-load list of relation reminders, where a row can open its auction
 * details or cancel its reminder. Becoming visible, a pull and the retry button load page 1, while
 * load-more advances current_page up to last_page from the latest response. Each fetch posts
 * typeRacket and the page and parses the reply with Gson. It then either replaces pushDataBeanData
 * and rebuilds the adapter or appends to it, as isLoadMore decides. After a failed fetch or a
 * non-success code, stopLoading takes back a load-more's page step. Cancelling posts the row's pid
 * and id and removes the row on code 50001.
 */
package com.allerex.yjzx2017.controller.relation.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.assistant.bean.CancelRelationBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.relation.adapter.PushAdapter;
import com.allerex.yjzx2017.controller.relation.bean.PushDataBean;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.load.LoadingDialog;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.List;

public class PushFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_concern)
    TextView tvEmptyConcern;
    @BindView(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @BindView(R.id.id_btn_retry)
    Button idBtnRetry;
    @BindView(R.id.errorStateRelativeLayout)
    RelativeLayout errorStateRelativeLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.rv_racket)
    RecyclerView rvRacket;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * 1-based page sent with the next fetch; onLoadMore raises it before requesting, and
     * stopLoading lowers it again when that request fails or is rejected.
     */
    private int current_page = 1;
    @BindView(R.id.ll_empty_concern)
    LinearLayout llEmptyConcern;

    /**
     * Image host from the latest success response, handed to the adapter only when setAdapter
     * rebuilds it; a load-more updates this field but not the existing adapter.
     */
    private String pic_host;
    /**
     * Last page number from the latest success response. It starts at 0, so a load-more before any
     * response only shows the end-of-list toast.
     */
    private int last_page;
    /**
     * Replaced by setAdapter on every page-1 load; load-more notifications and row removal go to
     * the current instance.
     */
    private PushAdapter adapter;
    /**
     * Sent as the "type" request field and passed to the adapter. The no-arg constructor leaves it
     * at 1 until initData reads the type kept in the arguments.
     */
    private int typeRacket = 1;
    /**
     * True while the pending result should be appended to the list; set by onLoadMore, cleared by
     * onRefresh and by becoming visible, and read by processPushData and stopLoading.
     */
    private boolean isLoadMore;
    private Dialog dialog;

    public PushFragment() {
    }

    /**
     * Android recreates fragments through the no-arg constructor, so the type is also kept in the
     * arguments, which the system hands back to the recreated fragment.
     */
    public PushFragment(int type) {
        typeRacket = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            typeRacket = getArguments().getInt("type", 1);
        }
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the fragment becomes visible, the list is reloaded from page 1. The loading
        // dialog is built the first time and reused, so a fetch still running dismisses it too.
        if (isVisible) {
            if (dialog == null) {
                dialog = LoadingDialog.createLoadingDialog(getLifecycleActivity());
            }
            current_page = 1;
            isLoadMore = false;
            getPushDataFromNet();
            isFirst = true;
        }
    }

    /**
     * 从网络上获取关联帮提醒的数据
     */
    private void getPushDataFromNet() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Values are sent as strings: type 2 on page 3 posts type="2" and page="3".
        map.put("type", "" + typeRacket);
        map.put("page", "" + current_page);
        YJZXHttpUtils.postData(this, "https://api.shop.example/api/user/getrelationlist", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // A null body skips parsing and leaves the list and the swipe spinners as they
                // are, but the dialog below is still dismissed.
                if (response != null) {
                    processPushData(response);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(String msg, int state) {
                // A failed request hides both the list and the empty view and shows the error
                // layout instead.
                llEmptyConcern.setVisibility(View.GONE);
                errorStateRelativeLayout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setVisibility(View.GONE);
                dialog.dismiss();
                stopLoading();
            }
        });
    }

    /**
     * 处理拍品提醒的获取到的数据
     *
     * @param response 网络获取到的json数据
     */
    private void processPushData(String response) {
        Gson gson = new Gson();
        PushDataBean pushDataBean = gson.fromJson(response, PushDataBean.class);
        // 50001 is the success code; 1001 to 1005 offer the login screen; every other code shows
        // the server's message in a dialog.
        int state = pushDataBean.getState_code();
        switch (state) {
            case 50001:
                pic_host = pushDataBean.getPic_host();      //图片信息
                last_page = pushDataBean.getLast_page();
                // A null or empty list after a load-more only stops its spinner. Otherwise it
                // shows the empty view, hides the list and stops both spinners.
                if (pushDataBean.getData() != null && pushDataBean.getData().size() > 0) {
                    llEmptyConcern.setVisibility(View.GONE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    if (isLoadMore) {
                        List<PushDataBean.DataBean> pushDataBeans = pushDataBean.getData();
                        pushDataBeanData.addAll(pushDataBeans);
                        // The start index is the old size: with 20 rows and 10 appended, the list
                        // has 30 rows and rows 20 to 29 are reported as inserted.
                        adapter.notifyItemRangeInserted(pushDataBeanData.size() - pushDataBeans.size(), pushDataBeans.size());
                        swipeToLoadLayout.setLoadingMore(false);
                    } else {
                        // A page-1 result takes over the list wholesale and gets a fresh adapter
                        // instead of a change notification.
                        pushDataBeanData = pushDataBean.getData();
                        setAdapter();
                        swipeToLoadLayout.setRefreshing(false);
                    }
                } else if (isLoadMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    llEmptyConcern.setVisibility(View.VISIBLE);
                    tvEmptyConcern.setText("您还没有设置提醒的币哦~");
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // Confirming opens the login screen; cancelling only closes the dialog.
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content(pushDataBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                LoginActivity.actionStart(mContext);
                            }
                        })
                        .negativeText("取消")
                        .show();
                // No rows arrived, so the page step of a load-more is taken back and both spinners
                // stop.
                stopLoading();
                break;
            default:
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content(pushDataBean.getMessage())
                        .positiveText("确认")
                        .show();
                stopLoading();
                break;
        }
    }


    /**
     * Rows on screen, replaced by page-1 loads and extended by load-more; the click handlers look
     * rows up in it by the position the adapter passes.
     */
    List<PushDataBean.DataBean> pushDataBeanData;         //网络上获取到的列表数据

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Runs on each page-1 load, giving the RecyclerView a new adapter, animator and layout
        // manager every time.
        adapter = new PushAdapter(mContext, pushDataBeanData, pic_host, typeRacket);
        rvRacket.setAdapter(adapter);
        rvRacket.setItemAnimator(new DefaultItemAnimator());
        rvRacket.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnPushClickListener(new PushAdapter.OnPushClickListener() {
            @Override
            public void onClick(int position) {
                AuctionDetailsActivity.actionStart(mContext, pushDataBeanData.get(position).getPid());
            }

            @Override
            public void onCancelClick(final int position) {
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content("您是否要取消该币的关联币提醒功能")
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The pid and id are read when the user confirms, from whatever
                                // row then sits at the position captured when the dialog opened.
                                cancelPushFromNet(pushDataBeanData.get(position).getPid(), pushDataBeanData.get(position).getId(), position);
                            }
                        })
                        .negativeText("取消")
                        .show();
            }
        });
    }

    /**
     * 从网络上获取取消关联币提醒的信息
     *
     * @param pid   商品ID
     * @param r_id  提醒ID
     * @param index 当前的Item index
     */
    private void cancelPushFromNet(int pid, int r_id, final int index) {
        // Uses loadingDialog rather than the fetch's dialog field, so cancelling has its own
        // spinner.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", "" + pid);
        map.put("id", "" + r_id);
        YJZXHttpUtils.postData(this, "https://api.shop.example/api/user/helper/cancleauctionrelation", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    processCancelRelationData(response, index);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String msg, int state) {
                loadingDialog.dismiss();
                // On a network failure the row stays in the list and only the message is shown.
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 处理取消关联币提醒之后的返回值
     *
     * @param response json数据
     * @param index    当前选项在Adapter中的下标
     */
    private void processCancelRelationData(String response, int index) {
        Gson gson = new Gson();
        CancelRelationBean cancelRelationBean = gson.fromJson(response, CancelRelationBean.class);
        int code = cancelRelationBean.getState_code();
        switch (code) {
            case 50001:
                ToastUtil.showToast(cancelRelationBean.getMessage());
                // On success the row is removed locally at the captured index; the list is not
                // fetched again.
                adapter.removeItem(index);
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // Same login prompt as for the list fetch; there is no stopLoading here because
                // cancelling never starts a swipe spinner.
                new MaterialDialog.Builder(mContext)
                        .title("提示信息")
                        .content(cancelRelationBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                LoginActivity.actionStart(mContext);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            default:
                // Any other code leaves the row in place and only toasts the server's message.
                ToastUtil.showToast(cancelRelationBean.getMessage());
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Set even when no page is left, so the flag stays on until a refresh or a visibility
        // change clears it.
        isLoadMore = true;
        // With last_page 3: from page 2 this fetches page 3; from page 3 it toasts the end and
        // stops the footer spinner.
        if (current_page < last_page) {
            current_page++;
            getPushDataFromNet();
        } else {
            ToastUtil.showToast("已经到底啦~");
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        current_page = 1;
        getPushDataFromNet();
        // Clearing the flag makes the next result replace the list instead of appending to it.
        isLoadMore = false;
    }

    /**
     * Undoes the increment from onLoadMore: a rejected load of page 3 puts current_page back to 2,
     * so the next load-more asks for page 3 again. Both spinners stop either way.
     */
    private void stopLoading() {
        if (isLoadMore) {
            current_page--;
        }
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relation;
    }

    @Override
    protected void initListener() {
        // The error layout hides the list, so its retry button reloads page 1 as a pull would.
        idBtnRetry.setOnClickListener(v -> onRefresh());
    }
}
