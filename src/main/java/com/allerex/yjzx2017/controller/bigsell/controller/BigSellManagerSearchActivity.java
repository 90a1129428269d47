/*
 * Runs a keyword search over listed goods through a paged GET request, shows the results in a list
 * with pull-to-refresh and load-more, and opens a bottom action sheet for the tapped item. Every
 * fetch goes through getSearchData, whose flag argument (0 new search, 1 load more, 2 pull
 * refresh) decides whether results are appended or replace the list, and how a failure rolls back
 * current_page. The input listeners, refresh callbacks and dialogs share searchKey, current_page,
 * last_page, dataList and clickBean. An item tap must set clickBean before any dialog reads it.
 * Taking an item off sale posts to a second endpoint, reloads page 1 and broadcasts a
 * BigSellSendStatusBean, while a received BigSellSendStatusBean with value 11 also reloads page 1.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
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
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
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

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout's pull-down and pull-up gestures
 * call onRefresh and onLoadMore below.
 */
public class BigSellManagerSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * These view fields are filled by BigSellManagerSearchActivity_ViewBinding by resource id, and
     * are nulled again when it unbinds.
     */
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

    //数据

    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    //加载更多相关
    private boolean canLoadData = false;
    /**
     * The page last requested. onLoadMore increments it before the request, and loadFail or an
     * empty load-more page decrements it, so it tracks the last page actually shown.
     */
    private int current_page = 1;
    /**
     * Starts at 1 and is overwritten only by a flag 0 or 2 response that returned items.
     * onLoadMore stops once current_page reaches it.
     */
    private int last_page = 1;            //不知道最后一页

    //适配器
    private BigSellUpManagerListAdapter adapter;

    private Dialog operateDialog;
    /**
     * Shared by showNoticeDialog and showHintDialog; each call builds a new Dialog and overwrites
     * this reference.
     */
    private Dialog noticeDialog;

    private Dialog hintDialog;
    /**
     * Set by the item-click callback before showOperateDialog runs. Every action branch and
     * follow-up dialog reads it, so it always refers to the most recently tapped item.
     */
    private BigSellUpIngBean clickBean;//用于点击记录

    /**
     * Sent as the query parameter on every page request, including refresh and load-more. It is
     * set only from non-empty trimmed input and reset to empty whenever the field is emptied.
     */
    private String searchKey="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy_history_search;
    }

    /**
     * Runs on the main thread. Only an event whose getIsSend() returns 11 reloads page 1; other
     * values, including the 2 that downData posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        //刷新界面
        if(event.getIsSend()==11){
            refreshData();
        }
    }
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));
        // Reacts only to the Enter key's ACTION_DOWN, so a key press runs one search rather than
        // two. Returning false leaves the event unconsumed.
        etContent.setOnKeyListener((view, i, event) -> {
            if ((i == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                //回车键的监控
                String trim = etContent.getText().toString().trim();
                // A non-empty query starts a fresh page-1 search with flag 0. An empty query
                // clears the shown list, unlike the search button, which leaves the list in place.
                if (!TextUtils.isEmpty(trim)) {
                    searchKey = trim;
                    current_page = 1;
                    loadingDialog.show();
                    tvEmpty.setVisibility(View.GONE);
                    getSearchData(current_page, 0);
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    searchKey="";
                    ToastUtil.showToast("请输入商品关键字");
                }
                // The keyboard is hidden after an Enter press whether or not a search was started.
                SoftInputUtil.hideSoftInput(this,view);
            }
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
            public void afterTextChanged(Editable editable) {
                // Emptying the field hides the clear icon and drops searchKey, so a later pull
                // refresh sends an empty query until a new search is submitted.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);
                    searchKey="";
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new ClickProxy(v -> {
            etContent.setText("");
            searchKey="";
        }));
        // Same start-search path as the Enter key, except that an empty query keeps the current
        // results on screen.
        tvSearch.setOnClickListener(new ClickProxy(v -> {
            String trim = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                searchKey = trim;
                current_page = 1;
                loadingDialog.show();
                tvEmpty.setVisibility(View.GONE);
                getSearchData(current_page, 0);
            } else {
                searchKey = "";
                ToastUtil.showToast("请输入商品关键字");
            }
            SoftInputUtil.hideSoftInput(this,v);
        }));
    }

    @Override
    protected void initData() {
        // Load-more stays off until a response returns a non-empty page. Separately, canLoadData
        // blocks both gestures until the first response arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);
        //适配器
        adapter= new BigSellUpManagerListAdapter(mContext, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        //item的点击
        adapter.setOnItemClickListener((position, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        //移除对应项，越界时重新加载
        adapter.setOnRefreshListener(position -> {
            if(position<dataList.size()){
                dataList.remove(position);
                adapter.notifyDataSetChanged();
            }else{
                refreshData();
            }
        });
    }

    @Override
    protected void initTitle() {
        tvEmpty.setText("您搜索的关键词无商品记录");
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
       finish();
    }

    /**
     * Reloads page 1 with flag 0 for the current searchKey, which replaces the list and re-reads
     * last_page. It is called by the event subscriber, by the adapter's out-of-range fallback and
     * after a successful take-down.
     */
    public void refreshData() {
        loadingDialog.show();
        current_page = 1;
        getSearchData(1, 0);
    }

    /**
     * Builds a full-screen bottom sheet with a 4-column grid of actions for clickBean, creating a
     * new Dialog on each call.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Window window = operateDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recyclerView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        // Items with status 1 also get the edit action (code 2). Counter-offer management (code 5)
        // appears only when the current price is non-zero. Example: an item with status 0 and
        // current price 0 gets codes 1, 3, 4 and 9.
        if (clickBean.product_goods_autonomously_status == 1) {
            list.add(new BigSellManagerOperateBean(1, "查看"));
            list.add(new BigSellManagerOperateBean(2, "编辑"));
            list.add(new BigSellManagerOperateBean(3, "分享"));
            list.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                list.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            list.add(new BigSellManagerOperateBean(9, "修改价格"));
        } else {
            list.add(new BigSellManagerOperateBean(1, "查看"));
            list.add(new BigSellManagerOperateBean(3, "分享"));
            list.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                list.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            list.add(new BigSellManagerOperateBean(9, "修改价格"));
        }
        adapter.setDataList(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The switch compares the callback value against the codes given to
        // BigSellManagerOperateBean above. The sheet is closed before any action runs.
        adapter.setOnItemClickListener(position -> {
            operateDialog.cancel();
            switch (position) {                            //1：查看2：编辑3：分享4：下架5：还价管理9：修改价格
                case 1:
                    //查看详情
                    Intent intent1 = new Intent(mContext, BigSellInfoActivity.class);
                    intent1.putExtra("id", clickBean.product_goods_id);
                    mContext.startActivity(intent1);
                    break;
                case 2:
                    //编辑
                    if (clickBean.product_goods_audit_status == 6) {
                        Intent intent2 = new Intent(mContext, BigSellAddGoodsActivity.class);
                        intent2.putExtra("flag", 1);
                        intent2.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(intent2);
                    } else {
                        showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！");
                    }
                    break;
                case 3:
                    //分享
                    ShareBean shareBean = new ShareBean();
                    // The share data carries the start price as text and an empty quality. The
                    // detail link passed alongside it is built from the goods id.
                    shareBean.pic = clickBean.product_goods_picture_list;
                    shareBean.title = "大卖场出售中";
                    shareBean.id = clickBean.product_goods_id;
                    shareBean.price = clickBean.product_goods_start_price + "";
                    shareBean.quality = "";
                    shareBean.remark = Util.getDescription(mContext, clickBean);
                    Util.goWxShareMini(mContext, 1, shareBean, clickBean.product_goods_name, "https://www.shop.example/Mobile/detail/pid/" + clickBean.product_goods_id + ".html", getSupportFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                case 4:
                    //下架
                    showNoticeDialog(1, "确定将此商品下架吗？");
                    break;
                case 5:
                    //还价管理
                    Intent intent5 = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
                    intent5.putExtra("id", clickBean.product_goods_id);
                    // bargain_id is attached only when consignment_price has entries, and it is
                    // taken from the first entry.
                    if (clickBean.consignment_price.size() != 0) {
                        intent5.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
                    }
                    mContext.startActivity(intent5);
                    break;
                case 9:
                    //修改价格
                    if (clickBean.product_goods_current_price != 0) {
                        showHintDialog();
                    } else {
                        Intent intent9 = new Intent(mContext, BigSellUpToSellActivity.class);
                        //跳转页面做修改价格
                        intent9.putExtra("flag", 1);
                        intent9.putExtra("type", clickBean.product_goods_autonomously_status);
                        intent9.putExtra("id", clickBean.product_goods_id);
                        intent9.putExtra("pic", clickBean.product_goods_picture_list);
                        intent9.putExtra("name", clickBean.product_goods_name);
                        intent9.putExtra("price", clickBean.product_goods_start_price);
                        intent9.putExtra("priceType", clickBean.product_goods_bargain_type);
                        intent9.putExtra("desc", Util.getDescription(mContext, clickBean));
                        mContext.startActivity(intent9);
                    }
                    break;
            }
        });
        // Tapping the background or the cancel text closes the sheet without running any action.
        bg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        cancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * Shown after a successful take-down. The message differs for status 1 versus any other
     * status, and the confirm button only closes the dialog.
     */
    private void showDownHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        Window window = hintDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView content = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView confirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        if (clickBean.product_goods_autonomously_status == 1) {
            content.setText("下架成功，您可到已下架中重新上架！");
        } else {
            content.setText("下架成功，您可到待售中重新上架！");
        }
        confirm.setText("我知道了");
        confirm.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
        }));
        hintDialog.show();
    }

    /**
     * A general confirm dialog. Only flag 1 does something on confirm, taking clickBean off sale;
     * any other flag just closes the dialog.
     */
    private void showNoticeDialog(int flag, String title) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView content = noticeDialog.findViewById(R.id.dialog_notice_content);
        content.setText(title);

        confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            switch (flag) {
                case 1:
                    //下架
                    downData(clickBean.product_goods_id);
                    break;
            }
        }));
        cancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Reuses the noticeDialog field and layout. Its confirm button opens the counter-offer screen,
     * using the same bargain_id rule as the action sheet.
     */
    private void showHintDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView content = noticeDialog.findViewById(R.id.dialog_notice_content);
        content.setText("您还有待处理的还价订单，暂不可修改价格");
        confirm.setText("去处理");
        confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            Intent intent = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
            intent.putExtra("id", clickBean.product_goods_id);
            if (clickBean.consignment_price.size() != 0) {
                intent.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
            }
            mContext.startActivity(intent);
        }));
        cancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }


    //加载更多相关配置
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored until a first response sets canLoadData. Example: with last_page 3, a
        // current_page of 2 becomes 3 and page 3 is requested. At 3, it shows an end-of-list toast
        // and stops the footer without sending a request.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
                return;
            }
            //请求更多数据
            getSearchData(current_page, 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads page 1 with flag 2. A successful response is handled exactly like flag 0, and a
        // failure leaves current_page unchanged.
        if (canLoadData) {
            current_page = 1;
            //刷新数据
            getSearchData(1, 2);
        }
    }


    //请求下架
    private void downData(String id) {
        // Runs only when the network is available; without a network nothing is shown. A 200
        // result code shows the success hint, reloads page 1 and posts BigSellSendStatusBean(2)
        // for other subscribers.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsServer = new HashMap<>();
            paramsServer.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/sell/manage/mall/off", paramsServer, new NetCallback() {
                @Override
                public void onSuccess(String res) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(res))) {
                        //下架成功
                        showDownHintDialog();

                        refreshData();
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(res));
                    }
                }

                @Override
                public void onError(String e, int error) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(e);
                }
            });
        }
    }

    //请求商品列表
    private void getSearchData(final int page, int flag) {
        // Requests one page of search results for searchKey. flag tells the callbacks whether to
        // append (1) or replace (0 and 2), and which rollback loadFail applies.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> paramsServer = new HashMap<>();
            paramsServer.put("query", searchKey);
            paramsServer.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/sell/manage/mall/search", paramsServer, new NetCallback() {
                @Override
                public void onSuccess(String res) {
                    // Every response, whether success or error, enables the gestures and stops
                    // both indicators before the result is examined.
                    canLoadData = true;
                    onLoad();
                    loadingDialog.dismiss();
                    //结果处理
                    if ("200".equals(JsonUtils.getReturnResultCode(res))) {
                        // A non-empty page shows the list and enables load-more.
                        List<BigSellUpIngBean> upIngBeanList = JsonUtils.stringToNormalListWithData(res, "list", BigSellUpIngBean.class);
                        if (upIngBeanList.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // Flag 1 appends to the existing list. Flags 0 and 2 reset last_page
                            // from the response and replace the list.
                            if (flag == 1) {
                                //加载更多
                                dataList.addAll(upIngBeanList);
                                adapter.notifyDataSetChanged();
                            } else {
                                //获取数据
                                last_page = JsonUtils.parseListPageAmount(res);
                                // The old list is cleared and then swapped for the parsed list.
                                // The new list is handed to the adapter and the adapter is
                                // reattached, so the view binds to the new instance.
                                dataList.clear();
                                dataList = upIngBeanList;
                                adapter.setDataList(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            //数据为空
                            if (flag == 1) {
                                // An empty load-more page undoes onLoadMore's increment. An empty
                                // first page clears the list and shows the empty text.
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // A non-200 code is handled as a failure for this flag and the server's
                        // message is shown.
                        loadFail(flag);
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(res));
                    }
                }

                @Override
                public void onError(String e, int error) {
                    loadingDialog.dismiss();
                    loadFail(flag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen for a result with
                    // Constant.REQUESTCODE_LOGIN instead of showing a toast.
                    if (error == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(e);
                    }
                }
            });

        } else {
            // With no network, this branch applies the same failure handling as an error response,
            // then shows the no-network message.
            loadingDialog.dismiss();
            loadFail(flag);
            canLoadData = true;
            onLoad();
            //无网络
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * For flag 1, rolls back the page increment so a retry asks for the same page. Example: a
     * failed request for page 3 leaves current_page at 2.
     */
    private void loadFail(int flag) {
        //加载失败
        if (flag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty text and hides the list only when dataList is empty, so rows already shown
     * stay visible after a failed request.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls are made regardless of which gesture started the request, so either indicator
     * that is running stops.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
