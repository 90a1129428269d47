/*
 * Shows the user's relation-reminder records as a paged list that can be pulled to refresh or
 * pushed to load more, and lets a row be cancelled or deleted after a confirmation dialog.
 * initData sets up the refresh layout and adapter, then fetches page 1; every fetch goes through
 * getListData, whose flag decides whether the page replaces the list (0 initial, 2 refresh) or is
 * appended (1 load more). current_page, last_page, dataList and canLoadData are shared between the
 * pull callbacks and the network callbacks. A row action stores its row in clickBean before the
 * dialog opens, and a confirmed cancel or delete posts a request and reloads page 1 when the
 * result code is "200". A backend code of 999 opens LoginActivity.
 */
package com.allerex.yjzx2017.controller.relation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.controller.relation.adapter.RelationListAdapter;
import com.allerex.yjzx2017.controller.relation.bean.RelationListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的关联提醒
 *
 */
public class MyRelationActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * These view fields are assigned by MyRelationActivity_ViewBinding from the ids in these
     * annotations, so each id must exist in activity_my_relation.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relation_recycler)
    RecyclerView focusOnRecycler;
    @BindView(R.id.relation_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.my_relation_tv_num)
    MediumTextView tvNum;
    @BindView(R.id.relation_tv_no_data)
    TextView tvNoMore;

    private RelationListAdapter listAdapter;
    /**
     * Set to true on every completion path of getListData (success, error, no network) and never
     * set back to false, so it only blocks pulls made before the first load finishes.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested. onLoadMore raises it before fetching, and it is lowered again when that
     * load-more page comes back empty or fails.
     */
    private int current_page = 1;
    /**
     * Updated from the response only on initial or refresh loads (flags 0 and 2), not on
     * load-more, so it holds the page count seen at the last full reload.
     */
    private int last_page = 1;
    /**
     * Replaced by the returned list on flags 0 and 2 and handed to the adapter; appended to on
     * flag 1.
     */
    private List<RelationListBean> dataList = new ArrayList<>();
    /**
     * Row chosen by the last cancel or delete tap; cancelRelate and deleteRelate read it after the
     * user confirms, so it must be set before either dialog opens.
     */
    private RelationListBean clickBean;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Override
    protected void initData() {
        mContext = this;
        // Refresh starts on; pulls before the first response do nothing. Load-more starts off and
        // is turned on once a non-empty page arrives.
        swipeRefreshLayout.setEnableRefresh(true);
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);
        focusOnRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new RelationListAdapter(mContext);
        // Both callbacks ignore pos and keep the row itself, so the later request uses the row's
        // own ids, not its list position.
        listAdapter.setOnItemClickListener(new RelationListAdapter.OnItemClickListener() {
            @Override
            public void onCancelItem(int pos,RelationListBean item) {
                clickBean = item;
                showCancelDialog();
            }

            @Override
            public void onDeleteItem(int pos, RelationListBean item) {
                clickBean = item;
                showDeleteDialog();
            }
        });
        // The loading dialog shown here is dismissed on every path of getListData, including the
        // no-network branch.
        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("关联提醒");
    }

    /**
     * 取消关联
     */
    private void showCancelDialog() {
        // Reuses the dialog_update_password layout as a full-width bottom dialog and overwrites
        // its icon and texts for the cancel case.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_update_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivIcon = dialog.findViewById(R.id.dialog_iv_icon);
        MediumTextView dialogTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView dialogTv = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ivIcon.setImageResource(R.mipmap.icon_relation_not);
        dialogTitle.setText("取消关联提醒");
        dialogTv.setText("确定取消关联提醒吗？");
        tvCancel.setText("再想想");
        tvConfirm.setText("确定取消");
        // The dialog is closed before the request so that only the loading dialog stays on screen
        // while cancelRelate runs.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
                dialog.cancel();
                cancelRelate();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 删除
     */
    private void showDeleteDialog() {
        // Same dialog layout as showCancelDialog, filled with delete texts and icon, and its
        // confirm button runs deleteRelate.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_update_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivIcon = dialog.findViewById(R.id.dialog_iv_icon);
        MediumTextView dialogTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView dialogTv = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ivIcon.setImageResource(R.mipmap.icon_relation_delete);
        dialogTitle.setText("删除提示");
        dialogTv.setText("确定删除关联记录吗？");
        tvCancel.setText("再想想");
        tvConfirm.setText("确定删除");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            deleteRelate();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 上拉加载下一页，已到最后一页则提示
        if (canLoadData){
            // Example: with current_page 2 and last_page 3, page 3 is requested. At 3 of 3, no
            // request is sent; a toast is shown and the footer animation is ended directly.
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 1.下拉刷新，总是默认加载第一页的数据
        if (canLoadData){
            // Refresh always restarts at page 1 with flag 2, so the returned page replaces the
            // list and last_page is re-read.
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    /**
     * 取消关联提醒
     */
    private void cancelRelate() {
        //先判网络
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            // Cancel sends the product goods id nested in the row, while delete sends the row's
            // own id.
            params.put("product_id", clickBean.product_goods.product_goods_id);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/correlation_relation/cancel", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    //取消loading
                    loadingDialog.dismiss();
                    // The server message is toasted whether or not the code is "200".
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    // On success the list is reloaded from page 1 with flag 0, so the cancelled
                    // row's new state and the total come from the server.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        current_page = 1;
                        getListData(current_page,0);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    // 取消弹窗
                    loadingDialog.dismiss();
                    //后台返回token失效，需要重新登录
                    if (code == 999) {
                        //需要重新去登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * 删除关联消息
     */
    private void deleteRelate() {
        //先判网络
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("correlation_id", clickBean.id);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/correlation_relation/delete", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    //取消loading
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    // A successful delete reloads page 1 as an initial load; if the last row is
                    // gone, the empty-list branch shows the empty view.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        current_page = 1;
                        getListData(current_page,0);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    // 取消弹窗
                    loadingDialog.dismiss();
                    //后台返回token失效，需要重新登录
                    if (code == 999) {
                        //需要重新去登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        }
    }

    /**
     *
     * @param page 页码
     * @param listViewFlag 0：初始化，1：加载更多，2：刷新
     */
    private void getListData(final int page, final int listViewFlag) {
        //先判网络
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            // The page number is sent as a string query value because the params map only holds
            // strings.
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/correlation_relation/index", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    //取消loading
                    loadingDialog.dismiss();
                    //结束下拉刷新进度条
                    //是否可以加载更多数据
                    canLoadData = true;
                    // Both refresh and load-more animations are ended before parsing, whichever
                    // one started this request.
                    onLoad();
                    // Any code other than "200" leaves the list and the counter unchanged, with no
                    // toast.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        int pageListAmount;
                        // Rows are read from the "list" array inside the response data.
                        List<RelationListBean> list = JsonUtils.stringToNormalListWithData(message, "list", RelationListBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            focusOnRecycler.setVisibility(View.VISIBLE);
                            // Load-more is only turned on after a page with rows arrives; an empty
                            // first page keeps it off.
                            swipeRefreshLayout.setEnableLoadMore(true);
                            // A load-more page is appended to the existing rows and last_page is
                            // kept.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                            }else{
                                // For initial and refresh loads, the page count is re-read from
                                // the response. The old list is then emptied and replaced by the
                                // new one, and the adapter is given the new list and re-attached
                                // to the RecyclerView.
                                pageListAmount = JsonUtils.parseListPageAmount(message);
                                last_page = pageListAmount;

                                dataList.clear();
                                dataList = list;
                                listAdapter.setData(dataList);
                                focusOnRecycler.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            //没有更多数据了得重置为上一页，否则翻到下一页再网上翻无数据，因为翻到下一页加载更多已经+1了
                            if (listViewFlag == 1) {
                                // Example: on page 3, a load-more that returns no rows puts
                                // current_page back to 2, so the next push asks for page 3 again.
                                current_page--;
                            } else {
                                // An empty initial or refresh page clears the rows and switches to
                                // the empty view.
                                dataList.clear();
                                setEmptyAdapter();
                            }

                        }
                        // The header count comes from the response's "total" field and is updated
                        // even when the page has no rows.
                        int listSize = JsonUtils.parseIntFromData(message, "total");
                        tvNum.setText("关联记录(" + listSize + ")");
                    }
                }

                @Override
                public void onError(String message, int code) {
                    // 取消弹窗
                    loadingDialog.dismiss();
                    //失败的话就要恢复页号
                    loadFail(listViewFlag);
                    //结束下拉刷新进度条
                    //是否可以加载更多数据
                    canLoadData = true;
                    onLoad();
                    //后台返回token失效，需要重新登录
                    if (code == 999) {
                        //需要重新去登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // Opens login expecting a result under Constant.REQUESTCODE_LOGIN; the
                        // list is not reloaded here.
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // 取消弹窗
            loadingDialog.dismiss();
            //失败的话就要恢复页号
            loadFail(listViewFlag);
            //结束下拉刷新进度条
            //是否可以加载更多数据
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 加载失败的时候，恢复页号并处理空数据
     *
     * @param listViewFlag listViewFlag
     */
    private void loadFail(int listViewFlag) {
        // 1.加载更多
        if (listViewFlag == 1) {
            // 加载更多失败时恢复页号
            current_page--;
        }
        // 数据为空时显示空视图
        setEmptyAdapter();
    }

    /**
     * 空数据的时候设置
     */
    private void setEmptyAdapter() {
        // With rows already loaded, a failed load leaves them visible and changes nothing here.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            focusOnRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 结束加载动画
     */
    private void onLoad() {
        // Both calls are made because the caller may have been a refresh or a load-more.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound through the @BindView fields above.
        return R.layout.activity_my_relation;
    }

    /**
     * Static entry point that starts this screen from any Context with a plain Intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyRelationActivity.class);
        context.startActivity(intent);
    }




}
