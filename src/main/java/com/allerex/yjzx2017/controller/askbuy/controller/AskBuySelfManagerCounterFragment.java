/*
 * Shows the user's own ask-buy entries of type 3 as a paged, pull-to-refresh list, and offers
 * actions on each entry through bottom dialogs. initData registers with EventBus, wires the
 * refresh layout and the adapter, and starts the first load. getData fetches one page, fills or
 * appends to dataList, and reports a count to the host AskBuySelfManagerActivity. Item taps and
 * the adapter's refuse and agree callbacks store the row in clickBean, which the dialogs and
 * requests read later. Successful actions reload page one, and incoming status events 5, 7 or 8
 * also reload.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuySelfIngAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionOperateAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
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
 *功能:求购管理——还价中的求购列表
 */
public class AskBuySelfManagerCounterFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;//列表

    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;//空布局

    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    @BindView(R.id.ask_buy_manager_add)
    TextView tvAdd;
    /**
     * The dialog is rebuilt on every item tap. The field lets the grid's click handler close the
     * dialog it belongs to.
     */
    private Dialog operateDialog;//操作对话框
    private Dialog noticeDialog;
    /**
     * Holds the row that was tapped most recently. It is set before any dialog opens and read only
     * when the user confirms, so a confirm always acts on the last row picked.
     */
    private AskBuyListBean clickBean;
    private AskBuySelfIngAdapter listAdapter;
    //页码
    private boolean canLoadData = false;//防止过度上拉加载更多，数据还未加载出来，就再次拉取更多数据
    /**
     * Page of the last request, counted from 1. It is incremented before a load-more and rolled
     * back when that load fails, returns nothing or gets a code other than "200".
     */
    private int current_page = 1;
    /**
     * Taken from the latest non-append response. With last_page 3, two pulls request pages 2 and
     * 3, and a third pull only shows the end toast.
     */
    private int last_page = 1;
    /**
     * Rows shown by listAdapter. A non-append load replaces this list with the parsed one, and a
     * load-more appends to it.
     */
    private List<AskBuyListBean> dataList = new ArrayList<>();

    /**
     * Takes no arguments; all state is set up in initData.
     */
    public static AskBuySelfManagerCounterFragment getInstance() {

        return new AskBuySelfManagerCounterFragment();
    }

    /**
     * Reloads page one when another screen posts status 5, 7 or 8. isLoad stays false until
     * refreshData has run, so any event that arrives earlier is ignored. Status 3, which this
     * fragment posts itself, does not trigger a reload here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean askBuyStatusBean) {
        if (askBuyStatusBean.getIsSend() == 5 || askBuyStatusBean.getIsSend() == 7 || askBuyStatusBean.getIsSend() == 8) {
            if (isLoad) {
                current_page = 1;
                getData(current_page, 0);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    protected void initListener() {
        tvAdd.setOnClickListener(new ClickProxy(view -> {//添加
            Intent intent = new Intent(mContext, AskBuyAddActivity.class);
            mContext.startActivity(intent);
        }));

    }
    /**
     * Set by refreshData and checked by messageEventBus.
     */
    public boolean isLoad=false;//是否已开始加载数据
    @Override
    public void initData() {
        super.initData();
        // Events are received between this call and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // This list has no select-all row; the add button is shown in its place.
        llCheckAll.setVisibility(View.GONE);
        tvAdd.setVisibility(View.VISIBLE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response with rows turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One adapter serves the whole fragment. Later loads hand it new data or notify it,
        // instead of creating another adapter.
        listAdapter=new AskBuySelfIngAdapter(mContext);
        // The tapped row is stored in the shared field before showOperateDialog reads it.
        listAdapter.setOnItemClickListener((position, clickBean) -> {//点击查看状态
            this.clickBean=clickBean;
            showOperateDialog();

        });
        // Both callbacks store the row first, because the confirm dialogs and the requests they
        // trigger read clickBean rather than their own argument.
        listAdapter.setOnCounterClickListener(new AskBuySelfIngAdapter.OnCounterClickListener() {
            @Override
            public void refuse(int position, AskBuyListBean clickBean) {
                AskBuySelfManagerCounterFragment.this.clickBean=clickBean;
                showCancelDialog();
            }

            @Override
            public void agree(int position, AskBuyListBean clickBean) {
                AskBuySelfManagerCounterFragment.this.clickBean=clickBean;
                 showAgreeDialog();
            }
        });




        // First load, sent as type 0 (normal load).
        refreshData();

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Resets to page one and loads with type 0. It returns early when the fragment is not
     * attached, because getData uses the context and the host activity. It also runs after each
     * successful action.
     */
    public void refreshData() {//刷新数据
        if (!isAdded()) return;
        isLoad=true;
        current_page = 1;
        getData(current_page, 0);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A pull made while a request is pending does nothing here. The footer is finished later,
        // by that request's onLoad.
        if (canLoadData) {
            // With current_page 2 and last_page 2 this takes the else branch, shows the end toast
            // and stops the footer.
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
        // Type 2 takes the same non-append path in getData as type 0.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Builds a full-screen bottom sheet that shows a 4-column grid of actions for clickBean. The
     * switch below matches on 1, 2, 3 and 9, the same codes given to the beans, so the two must
     * stay in step.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        operateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        SelfAuctionOperateAdapter adapter = new SelfAuctionOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "改价"));
        // The bargain-management entry appears only when the row's is_bargain is 1, so the grid
        // holds three or four entries.
        if(clickBean.is_bargain==1){
            list.add(new BigSellManagerOperateBean(3, "还价管理"));
        }
        list.add(new BigSellManagerOperateBean(9, "取消求购"));
        adapter.setDataList(list);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(position -> {
            // Closes the sheet before acting, so the next dialog or screen does not stack on top
            // of it.
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent=new Intent(mContext, AskBuyInfoActivity.class);
                    intent.putExtra("id",clickBean.id);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    Intent intentPrice = new Intent(mContext,AskBuySelfChangePriceActivity.class);
                    // The whole row is sent as the "bean" extra, so AskBuyListBean must be
                    // Serializable or Parcelable.
                    intentPrice.putExtra("bean",clickBean);
                    mContext.startActivity(intentPrice);
                    break;
                case 3:
                    Intent intent3=new Intent(mContext,AskBuyCounterHandleActivity.class);
                    mContext.startActivity(intent3);
                    break;
                case 9:
                    // Cancelling the entry needs a second confirmation, which showNoticeDialog
                    // provides.
                    showNoticeDialog("确定取消求购此商品吗？");

                    break;
                default:
                    break;
            }
        });
        // The background view and the cancel button both only close the sheet.
        tvBg.setOnClickListener(new ClickProxy(v -> {
            operateDialog.cancel();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            operateDialog.cancel();
        }));
        operateDialog.show();

    }



    /**
     * Asks the user to confirm refusing the counter-offer on clickBean. Only the confirm button
     * calls cancelItem; the cancel button and outside taps just close the dialog.
     */
    private void showCancelDialog() {
        Dialog dialog=new Dialog(mContext,R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认");
        tvContent.setText("确认拒绝该还价吗？");

        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                cancelItem();
            }
        }));
        dialog.show();
    }
    /**
     * Shows clickBean's counter price, formatted by TopicTextUtils. On confirm it asks for the
     * payment password through Util.showNormalPassDialog, and agreeItem runs only from that
     * dialog's success callback.
     */
    private void showAgreeDialog() {
        Dialog dialog=new Dialog(mContext,R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认购买");
        tvContent.setText(TopicTextUtils.formatAskBuyCounter(mContext,clickBean.new_ask_buy_price));

        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                    @Override
                    public void success(String pass) {
                        agreeItem(pass);
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        }));
        dialog.show();
    }
    /**
     * 拒绝还价
     */
    private void cancelItem() {
        // When there is no network it returns without showing the loading dialog or a toast.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The refusal is keyed by the row's bargain id, not by its ask-buy id.
        map.put("bargain_id", clickBean.new_ask_buy_price_bargain_id);
        YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/refuse_bargain", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                // The server message is shown for every code, but only "200" reloads the list.
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                String code = JsonUtils.getReturnResultCode(message);
                if("200".equals(code)){
                    refreshData();
                }
            }

            @Override
            public void onError(String from, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(from);
            }
        });

    }
    //支付提示Dialog
    private void showPayDialog() {
        // Shown after an agree succeeds. Its button opens OrderManagerActivity and then finishes
        // the host activity if one is still attached.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("求购还价交易成功，请尽快支付货款！");
        tvConfirm.setText("立即支付");
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderManagerActivity.actionStart(mContext, 0, 0, 0);
                if (getLifecycleActivity() != null) {
                    getLifecycleActivity().finish();
                }
            }
        }));
        dialog.show();
    }
    /**
     * 同意还价
     */
    final void agreeItem(String pass) {
        // When there is no network it returns silently, just as cancelItem does.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("bargain_id", clickBean.new_ask_buy_price_bargain_id);
        // The password key from the password dialog is sent along with the bargain id.
        map.put("pay_password_key",pass);
        YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/agree_bargain", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                String code = JsonUtils.getReturnResultCode(message);
                if("200".equals(code)){
                    // On "200" the pay prompt opens, other screens are told with status 3, and
                    // this list reloads.
                    showPayDialog();
                    //通知其他页面刷新
                    AskBuyStatusBean askBuyStatusBean=new AskBuyStatusBean();
                    askBuyStatusBean.setIsSend(3);
                    EventBus.getDefault().post(askBuyStatusBean);
                    //刷新自己
                    refreshData();
                }
            }

            @Override
            public void onError(String from, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(from);
            }
        });

    }
    /**
     * A confirm dialog that reuses the counter layout with any title. Confirming cancels the whole
     * entry identified by clickBean.id.
     */
    private void showNoticeDialog(String title) {
        Dialog dialog=new Dialog(mContext,R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认");
        tvContent.setText(title);
        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                cancelData(clickBean.id );
            }
        }));
        dialog.show();
    }
    /**
     * 取消求购
     */
    private void cancelData(String id ) {
        // When there is no network it returns silently.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("ask_buy_id", id);

        YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/editBuyersAskBuyCancel", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                String code = JsonUtils.getReturnResultCode(message);
                if("200".equals(code)){
                    refreshData();
                    // Posts status 3 after the reload starts. messageEventBus ignores 3, so this
                    // fragment does not reload twice.
                    EventBus.getDefault().post(new AskBuyStatusBean(3));
                }
            }

            @Override
            public void onError(String from, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(from);
            }
        });
    }
    /**
     * 获取还价中的求购数据
     *
     * @param page
     * @param loadType           0正常加载,1更多，2下拉刷新
     */
    private void getData(int page, int loadType) {
        // The offline path acts like a failed request. It rolls back a load-more, shows the empty
        // view if no rows are listed, re-enables gestures and stops the spinners.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(loadType);
            canLoadData = true;
            onLoad();
            return;
        }
        // Blocks further refresh and load-more gestures until this request answers.
        canLoadData = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Page one is sent as "1". ask_buy_type "3" is fixed for this list.
        map.put("ask_buy_type","3");

        YJZXHttpUtils.getData(getLifecycleActivity(),"https://appapi.market.example/api2020/ask_buy/getMyselfAskBuyInfo", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                // Gestures are re-enabled and spinners stopped before the code is checked, so both
                // recover even when the answer is not "200".
                canLoadData = true;
                onLoad();
                String code = JsonUtils.getReturnResultCode(message);
                if ("200".equals(code)) {
                    List<AskBuyListBean> tempList = JsonUtils.stringToNormalListWithData(message, "list", AskBuyListBean.class);
                    // The count from the response is passed to the host. The cast means only
                    // AskBuySelfManagerActivity can host this fragment.
                    int ask_buy_buyers_confirm_numbers = JsonUtils.parseIntFromData(message, "ask_buy_buyers_confirm_numbers");
                    if (getLifecycleActivity() != null) {
                        ((AskBuySelfManagerActivity) getLifecycleActivity()).refreshNum(ask_buy_buyers_confirm_numbers);
                    }
                    if (tempList.size() != 0) {//有数据
                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Load-more is enabled only once a page comes back with rows.
                        smartRefreshLayout.setEnableLoadMore(true);//开启加载更多功能
                        if (loadType == 1) {//加载更多
                            dataList.addAll(tempList);
                            listAdapter.notifyDataSetChanged();//刷新列表
                        } else {//非加载更多
                            // The page count is read only on non-append loads; a load-more keeps
                            // the earlier value.
                            last_page = JsonUtils.parseListPageAmount(message);
                            dataList.clear();
                            // dataList now refers to the parsed list. It is handed to the adapter,
                            // and the adapter is set on the RecyclerView again.
                            dataList = tempList;
                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);//重新设置适配器
                            listAdapter.notifyDataSetChanged();//刷新列表
                        }
                    } else {//无数据
                        if (loadType == 1) {//加载更多
                            // An empty load-more page undoes the increment. For example, page 3
                            // coming back empty sets current_page back to 2, so the next pull asks
                            // for page 3 again.
                            current_page--;
                        } else {//加载更新
                            dataList.clear();
                            // An empty non-append page clears the rows and shows the empty view.
                            setEmptyAdapter();
                        }
                    }

                } else if (loadType == 1) {
                    // Any other code only undoes a load-more increment; the rows already shown
                    // stay.
                    current_page--;
                }
            }

            @Override
            public void onError(String from, int code) {
                loadingDialog.dismiss();
                loadFail(loadType);
                canLoadData = true;
                onLoad();
                // Code 999 opens the login screen instead of showing the error text.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(from);
                }
            }
        });

    }

    /**
     * 加载失败
     */
    private void loadFail(int listViewFlag) {
        // Only load-more rolls the page back. Because setEmptyAdapter checks dataList, a failed
        // refresh keeps the old rows visible.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 无数据时操作
     */
    private void setEmptyAdapter() {
        // Shows the empty view only when no rows are held. It never hides that view again; only a
        // load that returns rows does.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成操作
     */
    private void onLoad() {
        // Stops both spinners, whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

}
