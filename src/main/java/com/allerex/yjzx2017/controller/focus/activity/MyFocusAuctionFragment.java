/*
 * Shows a paged list of followed auction items, filtered by one of five tabs, with
 * pull-to-refresh, load-more and a manage mode for selecting and unfollowing items. A tab click
 * sets currIndex, recolours the tabs through changeTab and calls refreshData, which resets to page
 * 1 and calls getData; getData's callback either replaces or extends dataList, depending on a
 * flag, and pushes the three follow counts to the parent activity. Selection is held in two places
 * that move together: each bean's isCheck flag and the selectIds list of product_goods_id, with
 * checkAll() recomputing the select-all icon and cancel button from them. Every unfollow goes
 * through showHintDialog, whose confirm button calls deleteData with a type choosing single,
 * selected or all, and a successful reply reloads page 1.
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
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.focus.adapter.MyFocusAuctionAdapter;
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
 * Also acts as the refresh/load-more listener of its own SmartRefreshLayout, set in initData.
 */
public class MyFocusAuctionFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.my_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_focus_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.my_focus_auction_tv_all)
    TextView tvAll;
    @BindView(R.id.my_focus_auction_tv_ing)
    TextView tvIng;
    @BindView(R.id.my_focus_auction_tv_pre)
    TextView tvPre;
    @BindView(R.id.my_focus_auction_tv_end)
    TextView tvEnd;
    @BindView(R.id.my_focus_auction_tv_my)
    TextView tvMy;
    @BindView(R.id.my_focus_auction_choice)
    LinearLayout llTopChoice;
    @BindView(R.id.my_focus_auction_ll_check)
    LinearLayout llCheck;
    @BindView(R.id.my_focus_auction_iv_check)
    ImageView ivCheck;
    @BindView(R.id.my_focus_auction_tv_check)
    MediumTextView tvCheck;
    @BindView(R.id.my_focus_auction_tv_cancel)
    MediumTextView tvCancel;
    @BindView(R.id.my_focus_auction_tv_cancel_all)
    MediumTextView tvCancelAll;

    private MyFocusAuctionAdapter listAdapter;
    /**
     * Blocks pull-refresh and load-more while a list request is in flight; getData sets it false
     * before sending and every completion path sets it back to true.
     */
    private boolean canLoadData=false;
    /**
     * Page last requested; load-more increments it before sending and the failure paths decrement
     * it back so a retry asks for the same page.
     */
    private int current_page = 1;
    /**
     * Page count taken only from refresh responses; load-more stops once current_page reaches it.
     */
    private int last_page = 1;
    /**
     * On refresh this reference is replaced by the parsed response list, which is why the adapter
     * is handed the new list again through setDataList.
     */
    private List<MyFocusAuctionBean> dataList = new ArrayList<>();

    /**
     * Selected tab, 0 to 4 in the order all, ongoing, preview, ended, mine; sent as auction_type.
     */
    private int currIndex=0; //全部
    /**
     * Read from the arguments; when true initData loads at once, otherwise the fragment waits for
     * an outside call to refreshData.
     */
    public boolean isLoad=false;
    /**
     * Changed only through checkManage; decides whether a row click toggles selection or opens the
     * item.
     */
    public boolean isManage = false;
    /**
     * Ids of checked rows; kept across paging so newly loaded rows are re-marked, and cleared on
     * tab change, on leaving manage mode and after a successful unfollow.
     */
    private List<String> selectIds = new ArrayList<>();
    /**
     * True only when at least one id is selected and every loaded row is checked.
     */
    private boolean checkAll=false;
    /**
     * Row last clicked or swiped for deletion; deleteData type 0 and getInfoData read these two
     * fields.
     */
    private String clickId;
    private int clickPos;

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation and are read back in
     * onCreate.
     */
    public static MyFocusAuctionFragment getInstance(boolean isLoad, int index) {
        MyFocusAuctionFragment fragment = new MyFocusAuctionFragment();
        Bundle args = new Bundle();
        args.putBoolean("isLoad", isLoad);
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: no immediate load and tab 0.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            currIndex=getArguments().getInt("index",0);
        }
    }

    @Override
    protected void initListener() {
        // Each tab handler ignores a click on the tab already shown, so no reload happens;
        // changeTab runs first so selectIds is emptied before the new list arrives.
        tvAll.setOnClickListener(new ClickProxy(view -> {
            if(currIndex!=0){
                currIndex = 0;
                changeTab();
                refreshData();
            }

        }));
        tvIng.setOnClickListener(new ClickProxy(view -> {
            if(currIndex!=1){
                currIndex = 1;
                changeTab();
                refreshData();
            }
        }));
        tvPre.setOnClickListener(new ClickProxy(view -> {
            if(currIndex!=2){
                currIndex = 2;
                changeTab();
                refreshData();
            }
        }));

        tvEnd.setOnClickListener(new ClickProxy(view -> {
            if(currIndex!=3){
                currIndex = 3;
                changeTab();
                refreshData();
            }
        }));
        tvMy.setOnClickListener(new ClickProxy(view -> {
            if(currIndex!=4){
                currIndex = 4;
                changeTab();
                refreshData();
            }
        }));
        // Select-all toggle: when everything is checked it unchecks every row and empties
        // selectIds; otherwise it checks every loaded row and adds only ids not yet present, so no
        // duplicates appear. Rows on pages not yet loaded are not affected.
        ivCheck.setOnClickListener(new ClickProxy(view -> {
            if(checkAll){ //全选状态
                for(int k=0;k<dataList.size();k++){
                    dataList.get(k).isCheck=false;
                    selectIds.clear();
                }
            }else{
                for(int k=0;k<dataList.size();k++){
                    dataList.get(k).isCheck=true;
                    if(!selectIds.contains(dataList.get(k).product_goods_id)){
                        selectIds.add(dataList.get(k).product_goods_id);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            checkAll();
        }));
        // The label beside the icon runs the same toggle as the icon.
        tvCheck.setOnClickListener(new ClickProxy(view -> {
            if(checkAll){ //全选状态
                for(int k=0;k<dataList.size();k++){
                    dataList.get(k).isCheck=false;
                    selectIds.clear();
                }
            }else{
                for(int k=0;k<dataList.size();k++){
                    dataList.get(k).isCheck=true;
                    if(!selectIds.contains(dataList.get(k).product_goods_id)){
                        selectIds.add(dataList.get(k).product_goods_id);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            checkAll();
        }));
        // Type 1 unfollows the selected rows; with nothing selected only a toast is shown,
        // otherwise the dialog text includes the count.
        tvCancel.setOnClickListener(new ClickProxy(view -> {
            if(selectIds.size()==0){
                ToastUtil.showToast("请选择要取消关注的商品");
            }else{
                showHintDialog("确认要取消关注这"+selectIds.size()+"件商品吗？",1);
            }
        }));
        // Type 2 unfollows everything; the guard looks at the loaded rows, not at a server total.
        tvCancelAll.setOnClickListener(new ClickProxy(view -> {
            if(dataList.size()!=0){
                showHintDialog("确定取消关注所有商品吗？",2);
            }else{
                ToastUtil.showToast("您还没有关注的商品哦~");
            }
        }));
    }

    @Override
    public void initData() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        llTopChoice.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter=new MyFocusAuctionAdapter(mContext);
        listAdapter.setOnItemClickListener(new MyFocusAuctionAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, MyFocusAuctionBean bean) {
                // In manage mode a click flips the row's isCheck and adds or removes its id, then
                // redraws only that row.
                if(isManage){
                    if(bean.isCheck){ //选中状态 取消选中状态
                        bean.isCheck=false;
                        selectIds.remove(bean.product_goods_id);
                    }else{
                        bean.isCheck=true;
                        selectIds.add(bean.product_goods_id);
                    }
                    listAdapter.notifyItemChanged(position);
                    checkAll();
                }else{
                    clickPos=position;
                    clickId=bean.product_goods_id;
                    // A bid_status of 6 opens the deal history screen with trade_record_id; any
                    // other value opens auction details, where Integer.parseInt throws
                    // NumberFormatException for a non-numeric product_goods_id.
                    if (bean.bid_status == 6) {
                        HistoryDealInfoActivity.actionStart(mContext,bean.trade_record_id);
                    } else {
                        AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(bean.product_goods_id));
                    }
                }

            }

            @Override
            public void deleteItem(int position,MyFocusAuctionBean bean) {
                // Type 0 unfollows this single row, whose id deleteData reads from clickId.
                clickPos=position;
                clickId=bean.product_goods_id;
                showHintDialog("确认要取消关注此商品吗？",0);
            }
        });
        // Colours the tab given by the "index" argument before any data arrives.
        changeTab();

        if(isLoad){
            refreshData();
        }
    }

    /**
     * The isAdded check keeps a request from starting before the fragment is attached. Flag 0
     * marks this explicit refresh, which shows the loading dialog, unlike a pull refresh (flag 2)
     * that relies on the header animation.
     */
    public void refreshData() {
        if(isAdded()){
            isLoad = true;
            loadingDialog.show();
            current_page=1;
            getData(current_page,0);
        }
    }

    /**
     * Example: with three loaded rows and two ids selected, the loop finds an unchecked row, so
     * the icon shows unchecked and the button reads with a count of 2 on the active background;
     * with all three checked it shows checked. An empty selection forces false, which also covers
     * an empty list where the loop would leave b true.
     */
    private void checkAll(){
        boolean b=true;
        if(selectIds.size()!=0){
            for(int k=0;k<dataList.size();k++){
                if(!dataList.get(k).isCheck){
                    b=false;
                    break;
                }
            }
            tvCancel.setText("取消关注（"+selectIds.size()+"）");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_balance_withdraw));
        }else{
            b=false;
            tvCancel.setText("取消关注");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_focus_cancel));
        }

        if(b){ //全选状态
            checkAll=true;
            ivCheck.setImageResource(R.mipmap.icon_user_check);
        }else{
            checkAll=false;
            ivCheck.setImageResource(R.mipmap.pay_iv_check_normal);
        }
    }

    /**
     * Leaving manage mode wipes every selection and resets the button; entering it only shows the
     * bottom bar and keeps any existing checks.
     */
    public void checkManage(boolean isManage){
        this.isManage=isManage;
        listAdapter.setCheck(isManage);
        if(isManage){ //编辑状态
            llCheck.setVisibility(View.VISIBLE);
        }else{ //非编辑状态
            llCheck.setVisibility(View.GONE);
            ivCheck.setImageResource(R.mipmap.icon_pay_check_normal);
            checkAll=false;
            selectIds.clear();
            for(int k=0;k<dataList.size();k++){
                dataList.get(k).isCheck=false;
            }
            tvCancel.setText("取消关注");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_focus_cancel));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MyAuctionPriceBean event) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new dialog is built on every call; type is carried into deleteData when the user confirms.
     */
    private Dialog hintDialog;
    private void showHintDialog(String s,int type) {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_new_notice);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tv_content=hintDialog.findViewById(R.id.tv_content);
        MediumTextView tv_title=hintDialog.findViewById(R.id.tv_title);
        MediumTextView tv_cancel=hintDialog.findViewById(R.id.tv_cancel);
        MediumTextView tv_confirm=hintDialog.findViewById(R.id.tv_confirm);

        tv_title.setText("提示");
        tv_content.setText(s);
        tv_confirm.setText("取消关注");
        tv_cancel.setText("暂不取消");
        tv_confirm.setOnClickListener(new ClickProxy(v->{
            // The hint dialog is closed before deleteData shows the loading dialog.
            hintDialog.cancel();
            deleteData(type);
        }));
        tv_cancel.setOnClickListener(new ClickProxy(v->hintDialog.cancel()));

        hintDialog.show();
    }

    /**
     * Highlights the tab matching currIndex and greys the other four; clearing selectIds keeps ids
     * from the previous tab from being re-marked when getData loads the new list.
     */
    private void changeTab() {
        switch (currIndex) {
            case 0://  全部
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvPre.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 1://  进行中
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvPre.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 2://  预展
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvPre.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 3://  结束
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvPre.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                break;
            case 4://  我的
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvPre.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvMy.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                break;
        }
        selectIds.clear();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_focus_auction;
    }


    /**
     * Example: with current_page 2 and last_page 3 this requests page 3; at page 3 it only shows a
     * toast and stops the footer. While a request is running the call is ignored and that
     * request's onLoad stops the footer.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Pull refresh reloads page 1 with flag 2, so last_page is re-read and the list replaced.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page=1;
            getData(current_page,2);
        }
    }

    /**
     * Fetches one item by clickId and replaces the row at clickPos with it, so clickPos must still
     * point at that item in dataList.
     */
    private void getInfoData(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("product_goods_id",String.valueOf(clickId));

            YJZXHttpUtils.getData(this, "https://api.auction-app.example/api2020/user_auction/unitary", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        MyFocusAuctionBean bean=JsonUtils.stringToBeanWithData(response,"info",MyFocusAuctionBean.class);
                        if(bean!=null){
                            dataList.set(clickPos,bean);
                            listAdapter.notifyItemChanged(clickPos);
                        }
                    }
                }

                @Override
                public void onError(String error, int erroCode) {
                    loadingDialog.dismiss();

                }
            });
        }
    }


    /**
     * For type 1 the ids are joined with commas, for example selected ids 12, 15, 20 become
     * "12,15,20"; type 2 sends is_all instead of ids. follow_type is added for every type.
     */
    private void deleteData(int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            if(type==0){
                map.put("cancel_ids",clickId);
            }else if(type==1){
                StringBuilder sb=new StringBuilder();
                for(int i=0;i<selectIds.size();i++){
                    if(i==0){
                        sb.append(selectIds.get(i));
                    }else {
                        sb.append(",");
                        sb.append(selectIds.get(i));
                    }
                }
                map.put("cancel_ids",sb.toString());
            }else {
                map.put("is_all","1");
            }
            map.put("follow_type","1"); //拍卖
            YJZXHttpUtils.postData(this, "https://api.auction-app.example/api2020/user_follow/cancel", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    // Only a success code clears the selection and reloads; on failure the
                    // selection stays so the user can retry.
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        selectIds.clear();
                        refreshData();
                    }
                }

                @Override
                public void onError(String error, int erroCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * listViewFlag is 0 for refreshData, 1 for load-more and 2 for pull refresh; anything but 1
     * replaces the list and re-reads last_page.
     */
    private void getData(final int current_page, int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(current_page));
            map.put("auction_type", String.valueOf(currIndex));

            YJZXHttpUtils.getData(this, "https://api.auction-app.example/api2020/user_follow/auction", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    // The dialog, the canLoadData gate and both refresh animations are reset
                    // before the response is parsed, so they clear even when the code is not 200.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        List<MyFocusAuctionBean> list = JsonUtils.stringToNormalListWithData(response, "list", MyFocusAuctionBean.class);

                        int auction=JsonUtils.parseIntFromData(response,"auction_attention_numbers");
                        int sell=JsonUtils.parseIntFromData(response,"sell_attention_numbers");
                        int coinbank=JsonUtils.parseIntFromData(response,"coinbank_attention_numbers");

                        // The parent activity is cast to MyFocusActivity to update its three
                        // counters; the null check skips this when the fragment has lost its
                        // activity.
                        if(getLifecycleActivity()!=null){
                            ((MyFocusActivity)getLifecycleActivity()).refreshNum(auction,sell,coinbank);
                        }

                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the list the adapter already holds.
                            if (listViewFlag == 1) { //加载更多
                                dataList.addAll(list);
                            }else {
                                // Refresh replaces the list and re-attaches the adapter, then
                                // scrolls to the top.
                                last_page = JsonUtils.parseListPageAmount(response);
                                //刷新
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);

                                recyclerView.setAdapter(listAdapter);
                                recyclerView.scrollToPosition(0);
                            }

                            // Re-marks rows whose ids are still selected, so checks survive a
                            // reload or a newly appended page.
                            if(selectIds.size()!=0){
                                for(int i=0;i<dataList.size();i++){
                                    if(selectIds.contains(dataList.get(i).product_goods_id)){
                                        dataList.get(i).isCheck=true;
                                    }
                                }
                            }
                            checkAll();
                            listAdapter.notifyDataSetChanged();

                        } else { //结束，回退index
                            // An empty load-more page steps the counter back; an empty refresh
                            // clears the rows and shows the empty view.
                            if (listViewFlag == 1) {
                                MyFocusAuctionFragment.this.current_page--;
                            }else {
                                dataList.clear();
                                setEmptyAdapter();
                                checkAll();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        MyFocusAuctionFragment.this.current_page--;
                    }
                }

                @Override
                public void onError(String error, int erroCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();

                    // Error code 999 opens LoginActivity; any other error shows its message.
                    if (erroCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Without a network no request is sent, but the same cleanup runs as on an error, so
            // the gate reopens and the animations stop.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment of a failed load-more and shows the empty view if no rows are
     * loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only shows the empty view; hiding it again is done by getData when a non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both animations, since the caller may be either a refresh or a load-more.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
