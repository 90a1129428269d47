/*
 * Shows a paged, pull-to-refresh list of goods fetched with status "2", and lets the user view,
 * edit, delete or list a tapped item. Pages flow from getData into dataList and the
 * WineSellAdapter. The fields current_page, last_page and canLoadData are shared between the
 * refresh gestures and the response handlers, so a gesture starts a request only after the
 * previous one has finished. Tapping an item stores it in clickBean and opens an options sheet;
 * deleting or listing then asks for confirmation before a POST is sent. A successful listing posts
 * a WineRefreshStatusBean on EventBus, which messageEventBus also receives in order to reload page
 * one, while a successful delete reloads directly.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.wine.adapter.WineSellAdapter;
import com.allerex.yjzx2017.controller.wine.bean.WineInfoBean;
import com.allerex.yjzx2017.controller.wine.bean.WineRefreshStatusBean;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WineDownFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    /**
     * Gates onRefresh and onLoadMore. It is false while a list request is in flight and before the
     * first one finishes, so gestures made then are ignored.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested. last_page comes from the response to a page-one
     * load (flag 0 or 2) and bounds onLoadMore.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * A fresh load replaces this list with the parsed page, and a load-more appends to it. The
     * adapter is handed the new list each time it is replaced.
     */
    private List<WineInfoBean> dataList = new ArrayList<>();
    private WineSellAdapter listAdapter;
    private Dialog operateDialog;
    private Dialog noticeDialog;
    /**
     * The item last tapped in the list. The option and confirm handlers read its id, so it must be
     * set before showOperateDialog runs.
     */
    private WineInfoBean clickBean;
    /**
     * Starts from the "isLoad" argument and turns true in refreshData. It must be true for
     * EventBus refreshes to reload the list.
     */
    public boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    /**
     * Passes isLoad through the arguments Bundle so that it survives the fragment being recreated;
     * onCreate reads it back with a default of false.
     */
    public static WineDownFragment getInstance(boolean isLoad) {
        WineDownFragment fragment = new WineDownFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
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


    /**
     * Runs on the main thread because it drives the list views. Event types 2, 3 and 5 reload page
     * one without showing the loading dialog, but only once isLoad is true; all other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(WineRefreshStatusBean refreshStatusBean) {
        if (refreshStatusBean.type == 2||refreshStatusBean.type == 3||refreshStatusBean.type == 5) {
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    @Override

    public void initData() {
        super.initData();
        //注册
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more starts disabled and is turned on only after a non-empty page arrives, so the
        // footer cannot be pulled until the list holds data.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is created here but is attached to the RecyclerView only when getData
        // replaces the list.
        listAdapter = new WineSellAdapter(mContext, 1);
        listAdapter.setOnItemClickListener((item, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        // Only a fragment created with isLoad true loads at start; the others wait until
        // refreshData is called.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Public entry point for reloading page one with the loading dialog. It also marks the
     * fragment as loaded so that later EventBus refreshes apply, and it does nothing while the
     * fragment is not added.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the subscriber registered in initData, so EventBus no longer delivers events to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initListener() {
    }

    /**
     * 弹出更多操作框
     */
    private void showOperateDialog() {
        // A new dialog is built on every tap. operateDialog always points at the latest one, which
        // is the dialog the click handlers below cancel.
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Window window = operateDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView dialog_big_sell_up_manager_cancel;
        dialog_big_sell_up_manager_cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView dialog_big_sell_up_manager_bg;
        dialog_big_sell_up_manager_bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);

        RecyclerView recyclerView;
        recyclerView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        BigSellUpOperateAdapter listAdapter;
        listAdapter = new BigSellUpOperateAdapter(mContext);

        // The switch below acts on the type codes, not on the labels or their order. Adding an
        // option needs a matching case there; otherwise the default branch just closes the sheet.
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "编辑"));
        list.add(new BigSellManagerOperateBean(6, "删除"));
        list.add(new BigSellManagerOperateBean(7, "上架"));
        listAdapter.setDataList(list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();


        listAdapter.setOnItemClickListener(type -> {
            // The sheet is closed before acting, so it is not left open behind the started
            // activity or the confirmation dialog.
            operateDialog.cancel();
            switch (type) {
                case 1:
                    Intent intent = new Intent(mContext, WineInfoActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(mContext, WineAddActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("goodsId", clickBean.id);
                    mContext.startActivity(intent);
                    break;
                case 6:
                    showNoticeDialog(2, "确定将此商品删除吗？");
                    break;
                case 7:
                    showNoticeDialog(1, "确定将此商品上架吗？");
                    break;
                default:
                    break;
            }
        });

        dialog_big_sell_up_manager_bg.setOnClickListener(new ClickProxy((v) -> operateDialog.cancel()));
        dialog_big_sell_up_manager_cancel.setOnClickListener(new ClickProxy((v) -> operateDialog.cancel()));

        operateDialog.show();
    }

    /**
     * 显示提示框
     */
    private void showNoticeDialog(int type, String content) {
        // Confirmation dialog for a chosen action. A type of 1 or 2 selects which request the
        // confirm button sends, and any other value only closes the dialog.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button dialog_notice_cancle;
        dialog_notice_cancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button dialog_notice_confirm;
        dialog_notice_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView dialog_notice_content;
        dialog_notice_content = noticeDialog.findViewById(R.id.dialog_notice_content);
        dialog_notice_content.setText(content);
        dialog_notice_confirm.setOnClickListener(new ClickProxy((v) -> {
            noticeDialog.cancel();
            // Type 1 lists the item and type 2 deletes it. upData and deleteData each show the
            // loading dialog once a request goes out.
            if (type == 1) {
                upData(clickBean.id);
            }
            if (type == 2) {
                deleteData(clickBean.id);
            }
        }));
        dialog_notice_cancle.setOnClickListener(new ClickProxy((v) -> noticeDialog.cancel()));

        noticeDialog.show();
    }


    /**
     * Example: with current_page 2 and last_page 3, page 3 is requested. With current_page 3, the
     * toast appears and the footer stops at once without sending a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Reloads page one with flag 2, which replaces the list the same way the initial load does.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    /**
     * Sends the listing request for one item and returns silently when there is no network. The
     * server message is toasted whatever the code. On "200" the list is refreshed through a type 5
     * event rather than a direct reload, so other subscribers are told as well.
     */
    private void upData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            YJZXHttpUtils.postData(this, "https://api.winemall.example/api2020/batch_mall/manage/mall/on", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if("200".equals(JsonUtils.getReturnResultCode(json))){
                        EventBus.getDefault().post(new WineRefreshStatusBean(5));
                    }
                }

                @Override
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(json);
                }
            });
        }
    }

    /**
     * Sends the delete request. On "200", refreshData reloads page one with the loading dialog;
     * any other code shows the server message.
     */
    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            YJZXHttpUtils.postData(this, "https://api.winemall.example/api2020/batch_mall/manage/mall/del", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if("200".equals(JsonUtils.getReturnResultCode(json))){
                        refreshData();
                    }else{
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    }
                }

                @Override
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(json);
                }
            });
        }
    }

    /**
     * @param goPage       请求的列表的页数
     * @param listViewFlag 0：初始化   1、上拉加载   2、下拉刷新
     */
    private void getData(final int goPage, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // canLoadData is set again in both callbacks and in the no-network branch, so every
            // path reopens the gestures and stops the header and footer animations.
            canLoadData = false;
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(goPage));
            paramsMap.put("status", "2");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.winemall.example/api2020/batch_mall/manage/index", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    // The loading dialog is dismissed on every response, including event-triggered
                    // loads that never showed it.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(json);
                    // Any code other than "200" leaves the list unchanged; a load-more gives its
                    // page back.
                    if ("200".equals(code)) {
                        List<WineInfoBean> tempList = JsonUtils.stringToNormalListWithData(json, "list", WineInfoBean.class);
                        if (tempList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(tempList);
                            } else {
                                // last_page is updated only on page-one loads, so a load-more
                                // keeps the bound taken from the first page.
                                last_page = JsonUtils.parseListPageAmount(json);
                                // The old list is cleared before dataList is pointed at the new
                                // one. The adapter then receives the new list and is attached to
                                // the RecyclerView again.
                                dataList.clear();
                                dataList = tempList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more page rolls current_page back, for example from 3
                            // to 2, so the next pull asks for page 3 again. An empty fresh load
                            // empties the list and shows the empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page--;
                    }

                }

                @Override
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity instead of showing the message as a
                    // toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(json);
                    }
                }
            });
        } else {
            // Without a network the callbacks never run, so this branch does their cleanup itself.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 网络请求失败
     *
     * @param listViewFlag 加载类型
     */
    private void loadFail(int listViewFlag) {
        // A failed load-more gives its page back. The empty view appears only if no items are
        // held, so a failed refresh keeps the old list on screen.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty layout and hides the list only when dataList is empty. It never reverses
     * that change; getData does so when a non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the refresh header and the load-more footer, because the finished request may
     * have been started by either gesture.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}
