/*
 * Shows the user's in-progress auction bids as a paged list, filtered by one of three status tabs
 * and by an optional special session fetched from the server. Tab clicks and a session pick set
 * currIndex or specialId and call refreshData, which resets to page 1 and calls getData.
 * Pull-to-refresh and load-more reach getData through the SmartRefreshLayout listener, and
 * canLoadData ignores those gestures while a request is pending. Tapping a row records its
 * position and goods id and opens the detail screen. A later MyAuctionPriceBean event with status
 * 1 reloads just that row through getInfoData.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.myauction.adapter.MyAuctionIngAllAdapter;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionIngAllBean;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionPriceBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.ToastUtil;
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
 * <p>
 * 描述：个人中心-我的竞拍进行中-全部
 */

public class MyAuctionIngFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.my_auction_ing_ll_choice)
    LinearLayout llTopChoice;
    @BindView(R.id.my_auction_ing_tv_all)
    TextView tvAll;
    @BindView(R.id.my_auction_ing_tv_out)
    TextView tvOut;
    @BindView(R.id.my_auction_ing_tv_lead)
    TextView tvLead;
    @BindView(R.id.my_auction_ing_ll_choice_group)
    LinearLayout llChoice;
    @BindView(R.id.my_auction_ing_tv_choice_group)
    TextView tvChoice;
    @BindView(R.id.my_auction_ing_all_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_auction_ing_all_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_auction_ing_all_ll_empty)
    LinearLayout llEmpty;

    /**
     * Stays false until the first getData call finishes, whether it succeeds, fails or finds no
     * network. While it is false, onRefresh and onLoadMore do nothing, so gestures before the
     * first load or during a request are dropped.
     */
    private boolean canLoadData = false;

    private int current_page = 1;         //当前页
    /**
     * Read from the response only on a replacing load, type 0 or 2. For example, with last_page 3,
     * load-more asks for pages 2 and 3 and then only shows the end toast.
     */
    private int last_page = 1;            //最后一页

    private SelectPopWindow popWindow; //弹出框

    /**
     * Set together with clickId when a row is tapped. getInfoData uses both to find and replace
     * that row after a successful raise.
     */
    private int clickPos;

    /**
     * Sent to the server as auction_status. changeTab styles only the values 1 to 3.
     */
    private int currIndex = 1; //1.全部 2.过期竞拍 3.领先竞拍

    private List<MyAuctionIngAllBean> dataList = new ArrayList<>();
    private MyAuctionIngAllAdapter listAdapter;

    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();
    private AccountEntrustBackTypeAdapter specialAdapter;
    /**
     * Null until a session is picked in the bottom sheet. While it is empty, getData sends no
     * special_id, so results are not filtered by session.
     */
    private String specialId,specialName;
    private int clickId;

    /**
     * Set from the arguments in onCreate and set to true by every refreshData call. initData loads
     * at once only when it is true.
     */
    public boolean isLoad = false; //是否是第一次加载数据,或者是否需要更新数据

    /**
     *
     * @param isLoad 是否需要加载数据
     * @param index 选择类型
     */
    public static MyAuctionIngFragment getInstance(boolean isLoad,int index) {
        // The two values are stored as arguments so that onCreate can read them back, falling back
        // to false and 1 when absent.
        MyAuctionIngFragment fragment = new MyAuctionIngFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MyAuctionPriceBean event) {
        // Reloads the row last tapped, identified by clickId and clickPos, rather than the whole
        // list.
        if (event.status == 1){ //加价成功接口刷新竞拍状态数据
            getInfoData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction_ing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before initData, so isLoad and currIndex decide which tab starts highlighted
        // and whether the first load happens immediately.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            currIndex = getArguments().getInt("index",1);
        }
    }

    @Override
    protected void initListener() {
        //全部
        tvAll.setOnClickListener(new ClickProxy(view -> {
            // Tapping the tab that is already selected neither restyles the tabs nor reloads the
            // list.
            if (currIndex != 1){
                currIndex = 1;
                changeTab();
                refreshData();
            }

        }));
        //过期竞拍
        tvOut.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2){
                currIndex = 2;
                changeTab();
                refreshData();
            }

        }));
        //领先竞拍
        tvLead.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 3){
                currIndex = 3;
                changeTab();
                refreshData();
            }

        }));
        //选择专场
        llChoice.setOnClickListener(new ClickProxy(view -> {
            // specialList is cached after the first successful fetch. While it is empty,
            // getSpecialData fetches the list and opens the sheet itself on success.
            if (specialList.size() != 0){
                showBottomSelectedSpecial();
            }else {
                getSpecialData(); //先获取数据
            }

        }));
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        llTopChoice.setVisibility(View.VISIBLE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);            //设置是否启用上拉加载功能
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is not attached to the RecyclerView here. getData attaches it on the first
        // replacing load that returns rows.
        listAdapter = new MyAuctionIngAllAdapter(mContext, 0);
        listAdapter.setOnItemClickListener(new MyAuctionIngAllAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, MyAuctionIngAllBean bean) {
                clickPos = position;
                clickId = bean.product_goods_id;
                AuctionDetailsActivity.actionStart(mContext, bean.product_goods_id);
            }
        });

        // Runs before any load so that the highlighted tab matches the currIndex taken from the
        // arguments.
        changeTab();
        if (isLoad) {
            refreshData();
        }

        initPopupWindow();

    }

    /**
     * The isAdded check skips the load while the fragment is not attached. Type 0 replaces the
     * list the same way a pull-refresh (type 2) does; only type 1 appends.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Highlights the tab for currIndex with the accent colour and the selected shape, and greys
     * the other two. Any value outside 1 to 3 leaves the styles unchanged.
     */
    private void changeTab(){
        switch (currIndex){
            case 1:
                tvAll.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvOut.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
                tvLead.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
                tvAll.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_select));
                tvOut.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_normal));
                tvLead.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_normal));
                break;
            case 2:
                tvAll.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
                tvOut.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvLead.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
                tvAll.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_normal));
                tvOut.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_select));
                tvLead.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_normal));
                break;
            case 3:
                tvAll.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
                tvOut.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
                tvLead.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvAll.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_normal));
                tvOut.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_normal));
                tvLead.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_auction_tab_select));
                break;
        }
    }

    private void initPopupWindow(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        // 根据layout创建PopupWindow
        popWindow = new SelectPopWindow(mContext);
        // Half the display height; for example, a 1920 px tall screen gives 960 px.
        popWindow.setHeight(heightPixels / 2);
        // 设置刚才定义的动画效果
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    //弹出底部选择专场
    private void showBottomSelectedSpecial() {
        // Each call builds a new dialog and a new adapter over the current specialList.
        Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView specialRecycler = view.findViewById(R.id.lv_area);
        dialog.setContentView(view);

        specialRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext,specialList);
        specialRecycler.setAdapter(specialAdapter);

        BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) view.getParent()));
        // measure(0, 0) uses unspecified specs and so yields the full content height. That height
        // then becomes the peek height, so the sheet opens showing every row instead of a
        // collapsed part.
        view.measure(0, 0);
        //解决底部显示一半问题
        behavior.setPeekHeight(view.getMeasuredHeight());

        //底部点击确定选择专场
        specialAdapter.setOnItemClickListener((position, bean) -> {
            // The id and name are read from specialList by position; the bean passed to the
            // listener is not used.
            specialId = specialList.get(position).special_id;
            specialName = specialList.get(position).special_name;
            dialog.dismiss();

            tvChoice.setText(specialName);
            tvChoice.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
            // Reloads page 1 with the new special_id and keeps the current status tab.
            refreshData();

        });

        dialog.show();
    }

    //获取全部专场数据
    private void getSpecialData(){
        // With no network, nothing is requested and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();

            YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/user_auction/special",map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code)) {
                        // Replaces the cached list. If the result is empty, the toast shows and
                        // the list stays empty, so the next tap fetches again.
                        specialList = JsonUtils.stringToNormalListWithData(message,"list",AccountEntrustTypeBean.class);
                        if (specialList.size() == 0) {
                            ToastUtil.showToast("暂无可选专场");
                        } else {
                            showBottomSelectedSpecial();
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

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                // The page number is raised before the request. getData lowers it again if that
                // page comes back empty, fails or has no network.
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            // Type 2 marks a pull-refresh; getData treats it like type 0 and replaces the list.
            getData(current_page, 2);
        }
    }

    //获取单个商品数据
    private void getInfoData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();

            HashMap<String, String> map = new HashMap<>();
            // Uses the goods id of the row last tapped.
            map.put("product_goods_id",String.valueOf(clickId));
            YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/user_auction/unitary", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code)) {
                        MyAuctionIngAllBean bean = JsonUtils.stringToBeanWithData(message,"info",MyAuctionIngAllBean.class);

                        // Guards against the list having changed since the tap, for example
                        // through a reload or a tab switch. The position must still be in range
                        // and must still hold the same goods id, or the response is dropped. If
                        // row 5 was tapped and the list then reloaded to 3 rows, the update is
                        // ignored.
                        if (bean != null && clickPos < dataList.size() && dataList.get(clickPos).product_goods_id == clickId){
                            dataList.set(clickPos,bean);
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


    //加载数据
    private void getData(int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks refresh and load-more gestures until one of the callbacks below sets it back
            // to true.
            canLoadData = false;

            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("auction_type", "1");
            map.put("auction_status", String.valueOf(currIndex));
            if (!TextUtils.isEmpty(specialId)){
                // special_id is sent only once a session has been picked.
                map.put("special_id",specialId);
            }

            YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/user_auction/index", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    // Re-enabled, and the indicators are stopped, before the result code is
                    // checked, so a non-200 reply does not leave the spinner running.
                    canLoadData = true;
                    onLoad();

                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code)) {
                        List<MyAuctionIngAllBean> dataList2 = JsonUtils.stringToNormalListWithData(message,"list",MyAuctionIngAllBean.class);

                        if (dataList2.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            if (type == 1) {    //加载更多
                                // Appends the new page to the rows already shown.
                                dataList.addAll(dataList2);
                                listAdapter.notifyDataSetChanged();
                            } else {            //下拉刷新
                                // The page count comes only from a replacing load. The old list is
                                // cleared, then the new list becomes dataList, is handed to the
                                // adapter, and the adapter is reattached before the view scrolls
                                // back to the top.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                dataList = dataList2;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);
                            }
                        } else { //数据已经加载完成
                            // An empty page on load-more undoes the page increment. An empty page
                            // on a replacing load empties the list and shows the empty view.
                            // Load-more stays enabled if an earlier page turned it on.
                            if (type == 1) current_page--;
                            else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        // A non-200 reply on load-more also undoes the increment. On a replacing
                        // load it leaves the current rows as they are.
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();

                    // Error code 999 opens the login screen; any other error shows the server
                    // message as a toast.
                    if (code == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        ToastUtil.showToast(message);
                    }
                }
            });

        } else {
            // With no network, the same cleanup as onError runs, but no message is shown.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    //列表加载失败判断
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            // Only an append (type 1) raised the page number, so only an append is rolled back.
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    //设置数据为空 空视图
    private void setEmptyAdapter() {
        // The empty view appears only when no rows remain, so a list that was loaded earlier stays
        // visible after a failed request.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    //刷新结束
    private void onLoad() {
        // Both indicators are finished whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
