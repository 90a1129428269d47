/*
 * Shows a paged list of entrust records for one status, filterable by special, with
 * pull-to-refresh and load-more. refreshData fetches the special list and the current page.
 * getListData is the single request path, and its loadFlag (0 for initial or filter, 1 for load
 * more, 2 for refresh) decides whether results replace or append to dataList. canLoadData stays
 * false until the first response or failure, so refresh and load-more gestures do nothing before
 * then. current_page advances before a load-more request and is rolled back when that request
 * fails or returns nothing; last_page is updated only by replacing loads.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.adapter.AccountWithdrawListAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawItemBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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

/**
 * 委托退货已处理
 */

public class AccountEntrustBackDoneFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Bound views are the special picker label, the refresh container, the list, and the
     * empty-state layout shown when no rows are held.
     */
    @BindView(R.id.account_entrust_back_list_fragment_tv_choice)
    TextView tvChoice;
    @BindView(R.id.account_entrust_back_list_fragment_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.account_entrust_back_list_fragment_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_entrust_back_list_fragment_ll_empty)
    LinearLayout llEmpty;

    /**
     * Entrust status taken from the "type" argument and sent unchanged as the status request
     * parameter.
     */
    private int status;
    /**
     * Set true in every completion path of getListData and never set back to false.
     */
    private boolean canLoadData = false;
    /**
     * One-based page cursor; last_page comes from the latest replacing load and caps onLoadMore.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<AccountWithdrawItemBean> dataList = new ArrayList<>();
    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();
    private SelectPopWindow popWindow;
    private String specialName;
    /**
     * Stays empty until a special is picked in the bottom sheet, and is sent as special_id on
     * every list request.
     */
    private String specialId = "";
    private AccountWithdrawListAdapter listAdapter;
    private AccountEntrustBackTypeAdapter specialAdapter;

    public boolean isLoad = false;//是否已经加载过一次数据

    //返回一个实例对象，便于数据传递
    public static AccountEntrustBackDoneFragment getInstance(int type, boolean isLoad) {
        // Arguments go through a Bundle so that they survive fragment recreation; onCreate reads
        // them back.
        AccountEntrustBackDoneFragment fragment = new AccountEntrustBackDoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status stays 0 and isLoad stays false.
        if (getArguments() != null) {
            status = getArguments().getInt("type");
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_entrust_back_list_fragment;
    }

    @Override
    protected void initListener() {
        // The sheet opens only after getSpecialData has filled specialList, so taps before that do
        // nothing.
        tvChoice.setOnClickListener(new ClickProxy(v -> {
            if (specialList != null && specialList.size() > 0) {
                showBottomSelectedSpecial();
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        swipeRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a non-empty page arrives in getListData, which turns it on.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AccountWithdrawListAdapter(mContext, 3);
        // Tapping a row opens the order info screen, keyed by that row's entrust_record_id.
        listAdapter.setOnItemClickListener((position, text) -> {
            Intent intent = new Intent(mContext, AccountEntrustOrderInfoActivity.class);
            intent.putExtra("id", text.entrust_record_id);
            mContext.startActivity(intent);
        });
        initPopupWindow();
        // Loads immediately only when created with isLoad true; otherwise loading waits for a
        // refreshData call.
        if (isLoad) {
            refreshData();
        }
    }

    /**
     * 加载是需进行是否初始化判断，避免初始化时重复请求数据
     */
    public void refreshData() {
        // isAdded skips the call while the fragment is detached. The list request uses
        // current_page as it stands, which is 1 unless earlier loads have moved it.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            getSpecialData();
            getListData(current_page, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored before the first load completes. For example, with last_page 3, current_page 2
        // becomes 3 and is requested; at 3, no request goes out, the toast shows and the footer
        // closes.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page += 1;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Resets to page 1 and uses flag 2, which replaces the list like flag 0 but without
            // showing the loading dialog.
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    /**
     * 初始化专题选择框
     */
    private void initPopupWindow() {
        // Sizes the popup to half the screen height; for example, 1920 px gives 960.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        popWindow = new SelectPopWindow(mContext);
        popWindow.setHeight(height / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * 显示底部专题选择
     */
    private void showBottomSelectedSpecial() {
        // Builds a new sheet and adapter on each call over the current specialList.
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView lvArea = view.findViewById(R.id.lv_area);
        dialog.setContentView(view);
        lvArea.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        lvArea.setAdapter(specialAdapter);
        // The behavior is found on the content view's parent, which exists only after
        // setContentView, so that call must come first.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Measuring with unspecified specs gives the content's natural height, so the sheet first
        // opens showing the whole list.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        specialAdapter.setOnItemClickListener((position, text) -> {
            // Stores the chosen special, closes the sheet and reloads page 1 with flag 0, so the
            // filtered results replace the list.
            specialId = specialList.get(position).special_id;
            specialName = specialList.get(position).special_name;
            dialog.dismiss();
            tvChoice.setText(specialName);
            loadingDialog.show();
            current_page = 1;
            getListData(current_page, 0);
        });
        dialog.show();
    }

    /**
     * 专题选择数据获取
     */
    private void getSpecialData() {
        // Sends no parameters; a "200" result replaces specialList wholesale.
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/entrust/special", map, new NetCallback() {
            @Override
            public void onSuccess(String content) {
                String isSuccess = JsonUtils.getReturnResultCode(content);
                if ("200".equals(isSuccess)) {
                    specialList = JsonUtils
                            .stringToNormalList(content, AccountEntrustTypeBean.class);
                }
            }

            // Failures leave specialList as it was; if it is still empty, the picker stays closed.
            @Override
            public void onError(String responseText, int status) {
            }
        });
    }

    /**
     * Any loadFlag other than 1 replaces the rows; 1 appends them.
     */
    private void getListData(final int currentPage, final int loadFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Every value is sent as a string, so page 2 of status 1 goes out as "2" and "1".
            HashMap<String, String> map = new HashMap<>();
            map.put("special_id", String.valueOf(specialId));
            map.put("page", String.valueOf(currentPage));
            map.put("status", String.valueOf(status));
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/entrust/list", map, new NetCallback() {
                @Override
                public void onSuccess(String content) {
                    // Every completion path dismisses the dialog, sets canLoadData and closes both
                    // refresh and load-more indicators through onLoad, so neither stays spinning.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String isSuccess = JsonUtils.getReturnResultCode(content);
                    if ("200".equals(isSuccess)) {
                        List<AccountWithdrawItemBean> tempList = JsonUtils.stringToNormalListWithData(content, "list", AccountWithdrawItemBean.class);
                        if (tempList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            if (loadFlag == 1) {
                                dataList.addAll(tempList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Appended pages keep the last_page read by the most recent
                                // replacing load.
                                last_page = JsonUtils.parseListPageAmount(content);
                                dataList.clear();
                                // The clear empties the old list object, then dataList is pointed
                                // at tempList and handed to the adapter again.
                                dataList = tempList;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty appended page undoes the earlier increment, so the next
                            // load-more asks for the same page again. An empty replacing load
                            // clears the rows and shows the empty view.
                            if (loadFlag == 1) {
                                current_page -= 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (loadFlag == 1) {
                        // A non-200 result rolls back only appends; a replacing load keeps the
                        // rows already shown.
                        current_page -= 1;
                    }
                }

                @Override
                public void onError(String responseText, int status) {
                    loadingDialog.dismiss();
                    // loadFail runs first. Status 999 opens LoginActivity for a result, and any
                    // other status shows the response text.
                    loadFail(loadFlag);
                    canLoadData = true;
                    onLoad();
                    if (status == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(responseText);//错误信息提示
                    }
                }
            });
        } else {
            // Same cleanup as onError, but no request is sent and a no-network toast is shown.
            loadingDialog.dismiss();
            loadFail(loadFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Rolls back the page that onLoadMore advanced, so 3 returns to 2. The empty view is then
     * shown only if no rows are held, so a failed refresh leaves the old rows visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Never hides the empty view; only the non-empty success path in getListData does that.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }
}
