/*
 * Shows the trade listings for one coinbank entry. A single request keyed by coinId returns
 * auction, mall and ask-buy lists. Each non-empty list appears under its heading in its own
 * two-column grid, and empty ones are hidden. Loading starts from initData when the isLoad
 * argument is true, from refreshData, from pull-to-refresh, or from an EventBus AskBuyStatusBean
 * whose status is 5. canLoadData gates the refresh callbacks while a request is in flight. The two
 * image buttons open the sell and ask-buy screens, pre-filled from the CoinBankDetail handed in
 * through setInfoData.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyAddActivity;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeTradeAskBuyAdapter;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeTradeAuctionAdapter;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeTradeBigSellAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeTradeBigSellBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSelectSellTypeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaiKeTradeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.baike_trade_ask_buy_recycler)
    RecyclerView askBuyRecyclerView;

    @BindView(R.id.baike_trade_big_sell_recycler)
    RecyclerView bigSellRecyclerView;

    @BindView(R.id.baike_trade_auction_recycler)
    RecyclerView auctionRecyclerView;

    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.baike_trade_tv_auction)
    TextView llAuction;

    @BindView(R.id.baike_trade_tv_big_sell)
    TextView llBigSell;

    @BindView(R.id.baike_trade_tv_ask_buy)
    TextView llAskBuy;

    @BindView(R.id.baike_trade_iv_sell)
    ImageView ivSell;

    @BindView(R.id.baike_trade_iv_ask_buy)
    ImageView ivAskBuy;

    /**
     * Read from the "coinId" argument in onCreate and sent as the coinbank_id request parameter.
     * It stays null when no arguments were set.
     */
    private String coinId;
    /**
     * The click handlers in initListener read its fields directly, so setInfoData must have been
     * called before either image button is tapped.
     */
    private CoinBankDetail detailBean;

    /**
     * False until the first request finishes or fails. onRefresh and onLoadMore do nothing while
     * it is false, and getData sets it back to false for as long as a request is pending.
     */
    private boolean canLoadData = false;
    /**
     * Page cursor for load-more. Reset to 1 on every fresh load, raised by onLoadMore, and stepped
     * back by loadFail when a load-more request fails.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * The three lists are replaced wholesale by each successful response rather than appended to.
     */
    private List<BaiKeTradeBigSellBean> auctionList = new ArrayList<>();
    private List<BigSellMainNewBean> bigSellList = new ArrayList<>();
    private List<AskBuyMainBean> askList = new ArrayList<>();

    /**
     * Set from the "isLoad" argument, and set to true by refreshData. initData loads immediately
     * only when it is true.
     */
    public boolean isLoad=false;

    /**
     * Stores both values in the arguments Bundle so they are read back in onCreate, including when
     * the system recreates the fragment.
     */
    public static BaiKeTradeFragment getInstance(boolean isLoad,String id){
        BaiKeTradeFragment fragment=new BaiKeTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad",isLoad);
        bundle.putString("coinId",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread, so the loading dialog and views can be touched here. Only
     * status 5 triggers a full reload from page 1 with flag 0, and every other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean event) {
        switch (event.getIsSend()) {
            case 5:
                loadingDialog.show();
                current_page = 1;
                getData(1, 0);

                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isLoad keeps its current value and coinId stays null.
        if (getArguments() != null) {
            isLoad=getArguments().getBoolean("isLoad",false);
            coinId=getArguments().getString("coinId");
        }
    }
    @Override
    protected void initListener() {

        // ClickProxy wraps the handler. The sell screen gets flag 1, a BigSellAddGoodsBean copied
        // from detailBean including back_pattern, the sell_classify_id as showType, and the rating
        // list. The rating list is cast to Serializable, so the runtime list type must implement
        // it or the cast throws.
        ivSell.setOnClickListener(new ClickProxy(view -> {

            Intent intent = new Intent(mContext, BigSellSelectSellTypeActivity.class);
            BigSellAddGoodsBean goodsBean=new BigSellAddGoodsBean();
            goodsBean.coinbank_level_group=detailBean.coinbank_level_group;
            goodsBean.id=detailBean.id;
            goodsBean.product_name=detailBean.product_name;
            goodsBean.category_id=detailBean.category_id;
            goodsBean.category_name=detailBean.category_name;
            goodsBean.back_pattern=detailBean.back_pattern;

            intent.putExtra("flag", 1);
            intent.putExtra("bean", goodsBean);
            intent.putExtra("showType", detailBean.sell_classify_id);
            intent.putExtra("rating", (Serializable) detailBean.rating_list);
            mContext.startActivity(intent);


        }));

        // The ask-buy screen gets flag 3 and a bean that also carries metal and createyear but not
        // back_pattern. No showType or rating extras are passed.
        ivAskBuy.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, AskBuyAddActivity.class);
            BigSellAddGoodsBean bigSellAddGoodsBean=new BigSellAddGoodsBean();
            bigSellAddGoodsBean.coinbank_level_group=detailBean.coinbank_level_group;
            bigSellAddGoodsBean.id=detailBean.id;
            bigSellAddGoodsBean.product_name=detailBean.product_name;
            bigSellAddGoodsBean.category_id=detailBean.category_id;
            bigSellAddGoodsBean.metal=detailBean.metal;
            bigSellAddGoodsBean.createyear=detailBean.createyear;
            bigSellAddGoodsBean.category_name=detailBean.category_name;
            intent.putExtra("flag", 3);
            intent.putExtra("bean", bigSellAddGoodsBean);
            mContext.startActivity(intent);

        }));

    }

    public void setInfoData(CoinBankDetail detailBean){
        this.detailBean=detailBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baike_trade;
    }

    @Override
    public void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData from crashing. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // With load-more disabled, the layout fires onRefresh on pull-down but never fires
        // onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        auctionRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The decoration is added only when none exists, so a repeated initData does not stack
        // extra spacing. The 10dp gap is converted to pixels for the 2-column grid.
        if (auctionRecyclerView.getItemDecorationCount() == 0) {
            auctionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,ScreenUtils.dipConvertPx(mContext,10), false));
        }

        bigSellRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (bigSellRecyclerView.getItemDecorationCount() == 0) {
            bigSellRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,ScreenUtils.dipConvertPx(mContext,10), false));
        }

        askBuyRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (askBuyRecyclerView.getItemDecorationCount() == 0) {
            askBuyRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,ScreenUtils.dipConvertPx(mContext,10), false));
        }

        // isAdded() keeps the request from starting when the fragment is not attached to an
        // activity.
        if (isLoad&&isAdded()) refreshData();

    }

    public void refreshData(){
        // Does nothing when the fragment is detached. Otherwise it marks isLoad and reloads from
        // page 1 with flag 0, the same path the status-5 event takes.
        if (isAdded()){
            isLoad=true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    /**
     * Eventbus解绑
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上拉加载
     * @param refreshLayout 刷新
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Example: with current_page 1 and last_page at 1, the else branch runs, so the
        // bottom-reached toast shows and the footer animation is closed.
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
     * 下拉刷新
     * @param refreshLayout 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Flag 2 marks a pull-down refresh. loadFail rolls the page back only for flag 1, so a
        // failed refresh leaves current_page at 1.
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    /**
     * 从服务端获取数据
     */
    private void getData(int page, final int listViewFlag) {

        // listViewFlag is 0 for initial or event loads, 1 for load-more and 2 for pull-down.
        // Offline, the method behaves like a failed request: it dismisses the dialog, rolls back
        // the page, re-enables the callbacks and stops both animations, all without calling the
        // server.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }

        // Blocks further refresh and load-more calls until onSuccess or onError resets the flag.
        canLoadData = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("coinbank_id", coinId);
        YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/coinbank/current_sell", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {

                // The dialog and animations are closed before the result code is checked, so they
                // also stop when the server answers with a code other than "200".
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                // Any other code leaves the lists, adapters and visibility exactly as they were
                // before the request.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {


                    // The three arrays are read from the response's "auction", "mall" and
                    // "ask_buy" entries.
                    auctionList =JsonUtils.stringToNormalListWithData(result,"auction",BaiKeTradeBigSellBean.class);
                    bigSellList =JsonUtils.stringToNormalListWithData(result,"mall",BigSellMainNewBean.class);
                    askList =JsonUtils.stringToNormalListWithData(result,"ask_buy",AskBuyMainBean.class);

                    // A fresh adapter is created and set on every successful load, so old items
                    // never linger after a refresh.
                    if (auctionList.size() != 0) {
                        llAuction.setVisibility(View.VISIBLE);
                        auctionRecyclerView.setVisibility(View.VISIBLE);
                        BaiKeTradeAuctionAdapter adapter=new BaiKeTradeAuctionAdapter(mContext);
                        adapter.setData(auctionList);
                        auctionRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        llAuction.setVisibility(View.GONE);
                        auctionRecyclerView.setVisibility(View.GONE);
                    }

                    if (bigSellList.size() != 0) {
                        llBigSell.setVisibility(View.VISIBLE);
                        bigSellRecyclerView.setVisibility(View.VISIBLE);
                        BaiKeTradeBigSellAdapter adapter=new BaiKeTradeBigSellAdapter(mContext);
                        adapter.setData(bigSellList);
                        bigSellRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        llBigSell.setVisibility(View.GONE);
                        bigSellRecyclerView.setVisibility(View.GONE);
                    }

                    if (askList.size() != 0) {
                        llAskBuy.setVisibility(View.VISIBLE);
                        askBuyRecyclerView.setVisibility(View.VISIBLE);
                        BaiKeTradeAskBuyAdapter adapter=new BaiKeTradeAskBuyAdapter(mContext);
                        adapter.setData(askList);
                        askBuyRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        llAskBuy.setVisibility(View.GONE);
                        askBuyRecyclerView.setVisibility(View.GONE);
                    }

                    // Example: 2 auctions, 0 mall items and 3 ask-buys give 5. The cast requires
                    // the hosting activity to be a BaiKeNewInfoActivity.
                    int i=auctionList.size()+bigSellList.size()+askList.size();
                    ((BaiKeNewInfoActivity)getLifecycleActivity()).refreshNum(i);
                    // The empty view shows only when all three lists are empty. In that case every
                    // heading and grid was already hidden above.
                    if (auctionList.size()==0&&bigSellList.size()==0&&askList.size()==0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String msg, int flag) {
                loadingDialog.dismiss();
                loadFail(listViewFlag);
                canLoadData = true;
                onLoad();

                // Error flag 999 sends the user to the login screen instead of showing the
                // message.
                if (flag == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else{
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * 获取数据失败，回退页面
     *
     * @param listViewFlag;//当前上拉还是下拉时间
     */
    private void loadFail(int listViewFlag) {
        // Example: if load-more moved current_page from 2 to 3 and the request failed, it drops
        // back to 2, so the next load-more asks for 3 again.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 刷新完成
     */
    private void onLoad() {
        // Both are finished because the caller may have come from either the refresh or the
        // load-more gesture.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 没有数据时空adapter
     */
    private void setEmptyAdapter() {

    }

}
