/*
 * Shows the user's followed bulk-trade items in a paged, pull-to-refresh list filtered by one of
 * four top tabs, and lets the user unfollow one, several or all of them. Tab clicks and
 * refreshData reset to page 1 and call getData, whose callback replaces or appends to dataList
 * depending on its type code and then reports the follow counts to the hosting MyFocusActivity. In
 * manage mode, switched from outside through checkManage, item taps toggle isCheck and fill
 * selectIds, and checkAll keeps the select-all icon and the unfollow button in step with that set.
 * Each unfollow action passes through a confirmation dialog to deleteData, which reloads the list
 * on success.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.focus.adapter.MyFocusBigSellAdapter;
import com.allerex.yjzx2017.controller.focus.bean.MyFocusAuctionBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionPriceBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大宗交易中关注的商品内容
 */

public class MyFocusBigSellFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_focus_big_sell_choice)
    LinearLayout llTopChoice;       //顶部切换tab
    @BindView(R.id.my_focus_big_sell_tv_all)
    TextView tvAll;                 //全部
    @BindView(R.id.my_focus_big_sell_tv_ing)
    TextView tvIng;                 //交易中
    @BindView(R.id.my_focus_big_sell_tv_end)
    TextView tvEnd;                 //交易完成
    @BindView(R.id.my_focus_big_sell_tv_my)
    TextView tvMy;                  //我的交易
    @BindView(R.id.my_focus_auction_tv_cancel_all)
    MediumTextView tvCancelAll;             //取消全部关注

    @BindView(R.id.my_focus_ll_empty)
    LinearLayout llEmpty;               //空视图
    @BindView(R.id.my_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.my_focus_auction_ll_check)
    LinearLayout llCheck;               //管理时显示
    @BindView(R.id.my_focus_auction_iv_check)
    ImageView ivCheck;                  //右侧全选按钮
    @BindView(R.id.my_focus_auction_tv_check)
    MediumTextView tvCheck;            //全选文字
    @BindView(R.id.my_focus_auction_tv_cancel)
    MediumTextView tvCancel;           //右侧取消关注

    private MyFocusBigSellAdapter listAdapter;
    /**
     * False while a list request is in flight and before the first one returns; onRefresh and
     * onLoadMore ignore their gesture until a response or failure sets it back to true, so those
     * gestures do not start a second request meanwhile.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the page last requested; last_page is read only from replacing loads (types
     * 0 and 2) and bounds onLoadMore.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<MyFocusAuctionBean> dataList = new ArrayList<>();
    /**
     * Sent to the server as sell_type and also decides which tab changeTab highlights.
     */
    private int currIndex = 1;      //0：全部 1：交易中 2：交易完成 3我的交易

    /**
     * When the argument is true, initData fetches at once; otherwise the first fetch waits for an
     * outside call to refreshData, which then sets it to true.
     */
    public boolean isLoad = false;
    /**
     * Changed only by checkManage; decides whether an item tap toggles selection or opens the
     * item.
     */
    public boolean isManage = false;

    private Dialog hintDialog;
    /**
     * Position and id of the last item tapped or deleted; deleteData type 0 reads clickId, so
     * every single-item dialog depends on these being set before it opens.
     */
    private int clickPos;
    private String clickId;          //点击的id
    /**
     * Joined with commas by deleteData type 1, and used by getData to check again the items that
     * reappear after a reload.
     */
    private List<String> selectIds = new ArrayList<>();        //选择的id

    //是否全选
    private boolean checkAll = false;

    /**
     * Packs the load flag and the starting tab into the argument bundle that onCreate reads back.
     */
    public static MyFocusBigSellFragment getInstance(boolean isLoad, int index) {
        MyFocusBigSellFragment fragment = new MyFocusBigSellFragment();
        Bundle args = new Bundle();
        args.putBoolean("isLoad", isLoad);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_focus_auction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the fragment keeps isLoad false and starts on tab
        // 1.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            currIndex = getArguments().getInt("index", 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MyAuctionPriceBean bean) {
    }

    @Override
    protected void initListener() {
        //全部
        tvAll.setOnClickListener(new ClickProxy(view -> {
            // Tapping the current tab does nothing; switching highlights the new tab, clears the
            // selection and reloads page 1 with the new sell_type.
            if (currIndex != 0) {
                currIndex = 0;
                changeTab();
                refreshData();
            }
        }));

        //交易中
        tvIng.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                changeTab();
                refreshData();
            }
        }));

        //交易完成
        tvEnd.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2) {
                currIndex = 2;
                changeTab();
                refreshData();
            }
        }));

        //我的交易
        tvMy.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 3) {
                currIndex = 3;
                changeTab();
                refreshData();
            }
        }));

        //全选监听
        ivCheck.setOnClickListener(new ClickProxy(view -> {
            // Toggle: when everything is already checked it unchecks every item and empties
            // selectIds; otherwise it checks every loaded item and adds each id not yet in the
            // set. checkAll then recomputes the icon and the button label from the result.
            if (checkAll) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = false;
                    selectIds.clear();
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = true;
                    if (!selectIds.contains(dataList.get(i).product_goods_id)) {
                        selectIds.add(dataList.get(i).product_goods_id);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            checkAll();
        }));

        //开启管理后点击全选
        tvCheck.setOnClickListener(new ClickProxy(view -> {
            // Same toggle as the icon above, bound to the label beside it.
            if (checkAll) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = false;
                    selectIds.clear();
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = true;
                    if (!selectIds.contains(dataList.get(i).product_goods_id)) {
                        selectIds.add(dataList.get(i).product_goods_id);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            checkAll();
        }));

        //开启管理后点击取消关注
        tvCancel.setOnClickListener(new ClickProxy(view -> {
            // With nothing selected only a toast appears; otherwise the dialog text includes the
            // count, e.g. 3 for three selected ids, and confirming calls deleteData with type 1.
            if (selectIds.size() == 0) {
                ToastUtil.showToast("请选择要取消关注的商品");
            } else {
                showHintDialog("确认要取消关注这" + selectIds.size() + "件商品吗？", 1);
            }
        }));

        //取消全部关注
        tvCancelAll.setOnClickListener(new ClickProxy(v -> {
            // Checks only the loaded list: an empty dataList shows a toast instead of the type 2
            // dialog, which asks the server to drop every follow.
            if(dataList.size() != 0) {
                showHintDialog("确定取消关注所有商品吗？",2);
            } else {
                ToastUtil.showToast("您还没有关注的商品哦~");
            }
        }));
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        llTopChoice.setVisibility(View.VISIBLE);        //切换顶部状态显示

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load more stays off until getData receives a non-empty page, so an empty list cannot
        // trigger paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MyFocusBigSellAdapter(mContext);
        listAdapter.setOnItemClickListener(new MyFocusBigSellAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int pos, MyFocusAuctionBean bean) {
                // In manage mode a tap flips the item's check and adds or removes its id, then
                // refreshes only that row and the select-all state.
                if (isManage) {     //管理状态下
                    if (bean.isCheck) {
                        bean.isCheck = false;
                        selectIds.remove(bean.product_goods_id);
                    } else {
                        bean.isCheck = true;
                        selectIds.add(bean.product_goods_id);
                    }
                    listAdapter.notifyItemChanged(pos);
                    checkAll();
                } else {        //正常状态
                    // Outside manage mode the tap stores position and id so the off-shelf dialog
                    // can unfollow this item, then routes by sell_status: 1 opens the detail page,
                    // 2 opens the trade record by trade_record_id, any other value shows the
                    // off-shelf dialog.
                    clickPos = pos;
                    clickId = bean.product_goods_id;
                    //1：交易中；2：交易完成；其他：已下架
                    if (bean.sell_status == 1) {
                        Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                        intent.putExtra("id", bean.product_goods_id);
                        mContext.startActivity(intent);
                    } else if(bean.sell_status == 2) {
                        //去交易记录详情
                        HistoryDealInfoActivity.actionStart(mContext,bean.trade_record_id);
                    }else {
                        //去下架弹窗
                        showDownDialog();
                    }
                }
            }

            @Override
            public void deleteItem(int pos, MyFocusAuctionBean bean) {
                // Stores the item the same way a normal tap does, so deleteData type 0 sends this
                // id.
                clickPos = pos;
                clickId = bean.product_goods_id;
                showHintDialog("确认要取消关注此商品吗？",0);
            }
        });

        // Highlights the starting tab even when no fetch happens yet.
        changeTab();
        if (isLoad) {
            refreshData();
        }
    }

    //刷新数据
    public void refreshData() {
        // Does nothing unless the fragment is attached; otherwise it marks the fragment as loaded,
        // shows the loading dialog that getData's callbacks dismiss, and requests page 1 with type
        // 0 so the result replaces the list.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);       //刷新
        }
    }

    /**
     * Select-all is false whenever selectIds is empty; otherwise it is true only if every loaded
     * item is checked. E.g. five items with two checked gives false, and the button reads 取消关注（2）
     * on the active background.
     */
    private void checkAll() {
        boolean isAll = true;
        if (selectIds.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).isCheck) {
                    isAll = false;
                    break;
                }
            }
            tvCancel.setText("取消关注（" + selectIds.size() + "）");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_balance_withdraw));
        } else {
            isAll = false;
            tvCancel.setText("取消关注");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_cancel));
        }

        if (isAll) {
            checkAll = true;
            ivCheck.setImageResource(R.mipmap.icon_user_check);
        } else {
            checkAll = false;
            ivCheck.setImageResource(R.mipmap.pay_iv_check_normal);
        }
    }

    //开启管理按钮监听
    public void checkManage(boolean isManage) {
        // Turning manage off also clears every check, the selection and the button label, so the
        // next manage session starts empty.
        this.isManage = isManage;
        listAdapter.setCheck(isManage);
        if (isManage) {
            llCheck.setVisibility(View.VISIBLE);
        } else {
            llCheck.setVisibility(View.GONE);
            ivCheck.setImageResource(R.mipmap.icon_pay_check_normal);
            checkAll = false;
            selectIds.clear();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isCheck = false;
            }
            tvCancel.setText("取消关注");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_cancel));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //显示取消关注弹窗
    private void showHintDialog(String title, int type) {
        // A new dialog is built on every call and stored in hintDialog so the button lambdas can
        // cancel it.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_new_notice);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = hintDialog.findViewById(R.id.tv_content);
        MediumTextView tvHint = hintDialog.findViewById(R.id.tv_title);
        MediumTextView tvCancel = hintDialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = hintDialog.findViewById(R.id.tv_confirm);

        tvHint.setText("提示");
        tvContent.setText(title);
        tvConfirm.setText("取消关注");
        tvCancel.setText("暂不取消");
        // type is passed straight through: 0 unfollows the item in clickId, 1 the selected ids, 2
        // everything.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
            deleteData(type);
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
        }));
        hintDialog.show();
    }

    //显示下架弹窗
    private void showDownDialog() {
        // Shown for items whose sell_status is neither 1 nor 2; confirming unfollows the tapped
        // item through deleteData type 0, using the clickId set in clickItem.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_new_notice);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = hintDialog.findViewById(R.id.tv_content);
        MediumTextView tvHint = hintDialog.findViewById(R.id.tv_title);
        MediumTextView tvCancel = hintDialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = hintDialog.findViewById(R.id.tv_confirm);

        tvHint.setText("委托方已下架");
        tvContent.setText("此商品委托方已下架，不可查看详情信息，是否取消关注");
        tvConfirm.setText("取消关注");
        tvCancel.setText("暂不取消");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
            //下架，启动关注取消
            deleteData(0);
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
        }));
        hintDialog.show();
    }

    /**
     * Colors the active tab with the highlight color and the other three with the normal text
     * color; a currIndex outside 0 to 3 leaves the colors unchanged. Clearing selectIds here drops
     * any batch selection when the tab changes.
     */
    private void changeTab() {
        switch (currIndex) {
            case 0:
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 1:
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 2:
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 3:
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                break;
        }
        selectIds.clear();
    }

/***********************************网络请求*******************************************/
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with current_page 2 and last_page 3 this asks for page 3 with type 1, which
        // appends; at page 3 it only shows the end toast and closes the footer. If that page fails
        // or comes back empty, current_page steps back to 2.
        if (canLoadData) {
            if (current_page < last_page) {
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 with type 2, which replaces the list like type 0 but
        // without showing the loading dialog.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    //获取单条商品信息并刷新对应条目
    private void getInfoData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("product_goods_id", String.valueOf(clickId));
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/user_auction/unitary", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        MyFocusAuctionBean bean = JsonUtils.stringToBeanWithData(message, "info", MyFocusAuctionBean.class);
                        if (bean != null) {
                            dataList.set(clickPos, bean);
                            listAdapter.notifyItemChanged(clickPos);
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 取消关注
     *
     * @param type 0单个取消，1多选取消，2 清空全部
     */
    private void deleteData(int type) {
        // Without network nothing is sent and no dialog or message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            //单个取消关注
            if (type == 0) {
                // Single item: only the stored clickId is sent.
                params.put("cancel_ids", clickId);
            } else if(type == 1){
                // Joins the ids with commas and no trailing comma, e.g. ids 7 and 9 become "7,9".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectIds.size(); i++) {
                    if (i == 0) {
                        builder.append(selectIds.get(i));
                    } else {
                        builder.append(",").append(selectIds.get(i));
                    }
                }
                params.put("cancel_ids", builder.toString());
            }else {
                // Any type other than 0 or 1 sends is_all=1 instead of ids.
                params.put("is_all", "1");
            }
            // The same follow_type value is sent for every type.
            params.put("follow_type", "2");
            YJZXHttpUtils.postData(this, "https://api.shop.example/api2020/user_follow/cancel", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    // The server message is toasted on every success callback; only code 200
                    // clears the selection and reloads page 1 through refreshData.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        selectIds.clear();      //清除批量所选id
                        refreshData();
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * type 0 is a replacing load from refreshData, 1 an appending load-more, 2 a replacing
     * pull-to-refresh. Both callbacks and the no-network branch dismiss the loading dialog, set
     * canLoadData back to true and close the refresh header and footer.
     */
    private void getData(final int currPage, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(currPage));
            params.put("sell_type", String.valueOf(currIndex));
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/user_follow/sell", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<MyFocusAuctionBean> list = JsonUtils.stringToNormalListWithData(message, "list", MyFocusAuctionBean.class);
                        //竞拍，大宗交易，头溢转转关注个数
                        int auctionNum = JsonUtils.parseIntFromData(message,"auction_attention_numbers");
                        int sellNum = JsonUtils.parseIntFromData(message,"sell_attention_numbers");
                        int coinbankNum = JsonUtils.parseIntFromData(message,"coinbank_attention_numbers");
                        // The counts reach the host only while it is attached; the cast expects
                        // the host to be MyFocusActivity.
                        if(getLifecycleActivity() != null){
                            ((MyFocusActivity)getLifecycleActivity()).refreshNum(auctionNum,sellNum,coinbankNum);
                        }

                        // A non-empty page hides the empty view, shows the list and turns load
                        // more on.
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending keeps the last_page read from the first page; replacing
                            // reads it again, swaps in the new list, reattaches the adapter and
                            // scrolls to the top.
                            if (type == 1) {
                                dataList.addAll(list);
                            } else {
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                recyclerView.scrollToPosition(0);
                            }

                            //有已经选择的数据
                            if (selectIds.size() != 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (selectIds.contains(dataList.get(i).product_goods_id)) {
                                        dataList.get(i).isCheck = true;
                                    }
                                }
                            }
                            // Runs before notifyDataSetChanged so the button label and icon match
                            // the rows that are about to be redrawn.
                            checkAll();     //刷新全选按钮状态
                            listAdapter.notifyDataSetChanged();

                        } else {
                            // An empty load-more page undoes the increment made in onLoadMore,
                            // e.g. 3 back to 2; an empty replacing load clears the list and shows
                            // the empty view.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                                checkAll();
                            }
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen instead of toasting the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // No network: the same cleanup as a failed request, but no toast.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Only load-more rolls back the page counter; the empty view appears only if the list is
     * already empty, so a failed refresh keeps the old rows on screen.
     */
    private void loadFail(int type) {
        if (type == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both indicators whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
