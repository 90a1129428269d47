/*
 * Shows one page-by-page list of goods fetched with the fixed status filter "5,6", with
 * pull-to-refresh, pull-up paging and an action sheet for each row. A load starts from
 * refreshData, from a pull gesture or from a matching EventBus event, and goes into getData.
 * getData's callback swaps or appends rows, toggles the empty view, and posts a count event with
 * isSend 13. The fields current_page, last_page and canLoadData carry paging state between these
 * calls, and clickBean carries the tapped row into the dialogs. getData's callbacks use the
 * adapter and views set up in initData, so initData must run first.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerListAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 已下架 fragment
 */
public class BigSellUpDownFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    /**
     * Filled in by the generated binding class and set back to null by its unbind.
     */
    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;

    private Dialog noticeDialog;

    /**
     * A gate for pull gestures: false while a request is in flight and before the first one
     * finishes, so early or overlapping pulls are ignored.
     */
    private boolean canLoadData = false;
    /**
     * current_page counts from 1. last_page is only updated by loads that are not appends.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * The row last tapped, which both dialogs read when an action runs.
     */
    private BigSellUpIngBean clickBean;

    /**
     * Replaced by the fetched list on a page-1 load and extended on load-more. The adapter is
     * given this same list.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    private BigSellUpManagerListAdapter listAdapter;
    private Dialog operateDialog;
    //是否加载过数据
    public boolean isLoad = false;

    /**
     * The flag goes into the arguments Bundle so that onCreate can read it back, including when
     * the fragment is re-created.
     */
    public static BigSellUpDownFragment getInstance(boolean load) {
        BigSellUpDownFragment fragment = new BigSellUpDownFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", load);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Runs on the main thread. For isSend values 2, 5 and 6 it reloads page 1, but only if this
     * list has loaded before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if ((event.getIsSend() == 2 || event.getIsSend() == 5 || event.getIsSend() == 6) && isLoad) {
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //设置头部刷新头部
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        //设置底部刷新View
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        //是否启用上拉加载功能 (不能太早开启，等第一次加载成功后再开启吧)
        smartRefreshLayout.setEnableLoadMore(false);
        //顶部刷新的高度 （用于设置 Header 的高度）
        smartRefreshLayout.setHeaderHeight(60);
        //底部刷新的高度 （用于设置 Footer 的高度）
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellUpManagerListAdapter(mContext, 5);
        // A tap records the row before opening the sheet, because the sheet's actions read
        // clickBean.
        listAdapter.setOnItemClickListener((id, data) -> {
            clickBean = data;
            showOperateDialog();
        });

        // Skips the load when the fragment is not attached; refreshData makes the same check.
        if (isLoad && isAdded()){
            //已标记加载则直接刷新一下
            refreshData();
        }
    }

    /**
     * 外部调用刷新
     */
    public void refreshData(){
        // Does nothing when not attached. The loading dialog shown here is dismissed by getData's
        // success, error or offline path.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    /**
     * 操作对话框
     */
    private void showOperateDialog() {
        // A new dialog is built on every tap and fills the screen. Tapping the background view or
        // the cancel text closes it.
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        operateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recyclerView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> dataList = new ArrayList<>();
        // These type ids, 1, 2, 6 and 7, are the cases matched by the switch below.
        dataList.add(new BigSellManagerOperateBean(1, "查看"));
        dataList.add(new BigSellManagerOperateBean(2, "编辑"));
        dataList.add(new BigSellManagerOperateBean(6, "删除"));
        dataList.add(new BigSellManagerOperateBean(7, "上架"));

        adapter.setDataList(dataList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(type -> {
            // The sheet closes before any action so it doesn't stay under a new screen or the
            // confirm dialog.
            operateDialog.cancel();
            switch (type) {
                case 1:
                    //查看
                    Intent viewIntent = new Intent(mContext, BigSellInfoActivity.class);
                    viewIntent.putExtra("id", clickBean.product_goods_id);
                    mContext.startActivity(viewIntent);
                    break;
                case 2:
                    //编辑
                    Intent intent = new Intent(mContext, BigSellAddGoodsActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("goodsId", clickBean.product_goods_id);
                    mContext.startActivity(intent);
                    break;
                case 6:
                    //删除
                    showNoticeDialog(1, "确定将此商品删除吗？");
                    break;
                case 7:
                    //上架
                    Intent upSell = new Intent(mContext, BigSellUpToSellActivity.class);
                    // Passes the row's id, pictures, name, start price, bargain type and a text
                    // built by Util.getDescription to the listing screen.
                    upSell.putExtra("type", 1);
                    upSell.putExtra("id",clickBean.product_goods_id);
                    upSell.putExtra("pic",clickBean.product_goods_picture_list);
                    upSell.putExtra("name",clickBean.product_goods_name);
                    upSell.putExtra("price",clickBean.product_goods_start_price);
                    upSell.putExtra("priceType",clickBean.product_goods_bargain_type);
                    upSell.putExtra("desc", Util.getDescription(mContext,clickBean));
                    mContext.startActivity(upSell);
                    break;
                default:
                    break;
            }
        });

        bg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    private void showNoticeDialog(int type, String content) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button btnCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText(content);
        // Confirm always closes the dialog, and deletes clickBean's goods only when type is 1.
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1) {
                deleteData(clickBean.product_goods_id);
            }
        }));
        btnCancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));

        noticeDialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is fetched as an append. At
            // page 3 only a toast is shown and the footer is stopped.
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
            // Goes back to page 1 with loadType 2, which replaces the list and re-reads last_page.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 删除数据
     */
    private void deleteData(String id) {
        // When offline it returns without a message or dialog.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        YJZXHttpUtils.postData(this, "https://api.mall.example/api2020/sell/manage/mall/del", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                String code = JsonUtils.getReturnResultCode(result);
                // On code "200" it reloads page 1 and posts isSend 3 so other subscribers can
                // react. On any other code only the server message toast is shown.
                if ("200".equals(code)) {
                    //刷新列表、发送消息
                    refreshData();
                    EventBus.getDefault().post(new BigSellSendStatusBean(3));
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * The loadType values the callers pass are 0 for a first or external load, 1 for load-more
     * (append) and 2 for pull-to-refresh. Only 1 appends; 0 and 2 both replace the list.
     */
    private void getData(int page, int loadType) {
        // The offline path does what onError does: it rolls back a load-more page, shows the empty
        // view if there are no rows, reopens the gate and stops both spinners.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(loadType);
            canLoadData = true;
            onLoad();
            return;
        }
        // Closed until a callback reopens it, so pulls during the request do nothing.
        canLoadData = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("status", "5,6");

        // The activity is passed as the request's lifecycle owner.
        YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.mall.example/api2020/sell/manage/mall/auto", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();

                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    // Rows are read from the "list" key under the response data.
                    List<BigSellUpIngBean> dataListTemp = JsonUtils.stringToNormalListWithData(result, "list", BigSellUpIngBean.class);
                    if (dataListTemp.size() != 0) {
                        //设置tab角标
                        BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                        // Posts the server "total" with isSend 13 so another subscriber can show a
                        // count.
                        bigSellSendStatusBean.setIsSend(13);
                        bigSellSendStatusBean.setNum(JsonUtils.parseIntFromData(result, "total"));
                        EventBus.getDefault().post(bigSellSendStatusBean);

                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        smartRefreshLayout.setEnableLoadMore(true);//开启上拉加载
                        // An append keeps the current rows and last_page. Any other load replaces
                        // the list, resets the adapter and reads the page count.
                        if (loadType == 1) {
                            dataList.addAll(dataListTemp);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            last_page = JsonUtils.parseListPageAmount(result);
                            dataList.clear();
                            dataList = dataListTemp;

                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();

                        }
                    } else {
                        //设置tab角标
                        if (loadType == 1) {
                            // An empty load-more page undoes the increment. For example, if page 3
                            // comes back empty, current_page returns to 2 so the next pull asks
                            // for 3 again.
                            current_page--;
                        } else {
                            // An empty first page posts a count of 0, clears the rows and shows
                            // the empty view.
                            BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                            bigSellSendStatusBean.setIsSend(13);
                            bigSellSendStatusBean.setNum(0);
                            EventBus.getDefault().post(bigSellSendStatusBean);

                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else if (loadType == 1) {
                    // On a non-200 code, a load-more rolls its page back and the other load types
                    // leave the list as it is, without a message.
                    current_page--;
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                loadFail(loadType);
                canLoadData = true;
                onLoad();
                // Error code 999 opens the login screen instead of showing the message.
                if (errorCode == 999) {
                    //没有登录或者被踢
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * 获取数据失败的处理
     */
    private void loadFail(int listViewFlag) {
        // Only load-more changed current_page before the request, so only it is rolled back.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 空白页提示
     */
    private void setEmptyAdapter() {
        // The empty view appears only when there are no rows, so a failed refresh keeps the rows
        // already shown.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 完成加载
     */
    private void onLoad() {
        // Both are finished because callers don't track which gesture started the load.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}
