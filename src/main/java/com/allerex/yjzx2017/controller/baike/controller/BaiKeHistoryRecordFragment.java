/*
 * Shows a paged four-column grid of trade history records for one coinbank item, with one instance
 * for each showType value (1, 2 or 3). Pages come from a remote list endpoint through
 * getRecordData, which either replaces dataList with a first page or appends a further page. Each
 * page received is also stored on the parent BaiKePriceInfoFragment's coinbank_level entry, so
 * refreshData can restore rows and page counters from there instead of fetching again, unless
 * isChange is set. After each change the height of the enclosing ConsecutiveViewPager is
 * recomputed from the row count, either directly through setHeight or through the parent's
 * setViewPagerHeight when this tab is the visible one. The parent must be a
 * BaiKePriceInfoFragment, and initData must have run before refreshData or a response uses the
 * adapter.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeInfoHistoryAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinHistoryBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every access to parent state casts getParentFragment() to BaiKePriceInfoFragment, and most of
 * those calls sit inside try blocks that print and swallow any exception.
 */
public class BaiKeHistoryRecordFragment extends BaseFragment {

    @BindView(R.id.baiKe_history_record_recycler)
    RecyclerView recyclerView;
    /**
     * Tapping this row requests the next page; it is hidden whenever current_page equals
     * last_page.
     */
    @BindView(R.id.baiKe_history_record_load_more)
    LinearLayout llLoadMore;
    /**
     * Shown in place of the grid when dataList is empty, and hidden again when a non-empty page
     * arrives.
     */
    @BindView(R.id.baiKe_history_record_no_data)
    ImageView tvNoData;
    @BindView(R.id.baiKe_history_record_tv_load_more)
    TextView tvLoadMore;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    /**
     * pId is sent as coinbank_id; version_id and characteristic_id are sent only when they are
     * non-empty.
     */
    private String pId, version_id, characteristic_id;
    /**
     * Values 1, 2 and 3 select the history70, history69 and history68 cache fields on the parent,
     * and this tab counts as visible when the parent's currIndex equals showType - 1.
     */
    private int showType;// 当前传递的showType值
    /**
     * current_page is the last page fetched and last_page is the total reported by the first-page
     * response. Their difference is shown as the pages left; for example, last_page 5 and
     * current_page 2 give 3. Both start at 1, so the load-more row starts hidden.
     */
    private int current_page = 1, last_page = 1;
    /**
     * Sent as is_myself on every request; 0 unless setVersion or setSelf changes it.
     */
    private int mySelf = 0;
    /**
     * Created in initData, so it is null before initData has run.
     */
    private BaiKeInfoHistoryAdapter adapter;
    /**
     * Rows bound to the adapter; a successful first-page load replaces this reference with the
     * parsed response list.
     */
    private List<BaiKeCoinHistoryBean> dataList = new ArrayList<>();
    public  boolean isLoad = false;// 是否在viewPager中加载过数据
    public  boolean isChange = false;// 是否切换过版本，如果切换了，viewPager中加载的数据就不用了，就要重新加载
    /**
     * Assigned only on the fetch path of refreshData, so getRecordData can resize the pager once
     * the first page arrives.
     */
    private ConsecutiveViewPager viewPager;

    /**
     * Packs the arguments that onCreate reads back; coinbank_id is stored under the key pId.
     */
    public static BaiKeHistoryRecordFragment getInstance(int type, String coinbank_id, String version_id, String characteristic_id) {
        BaiKeHistoryRecordFragment historyRecordFragment = new BaiKeHistoryRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pId", coinbank_id);
        bundle.putString("version_id", version_id);
        bundle.putString("characteristic_id", characteristic_id);
        bundle.putInt("type", type);
        historyRecordFragment.setArguments(bundle);
        return historyRecordFragment;
    }

    // 当前碎片切换年份和品质，传递下来的值
    public void setVersion(String version_id, String characteristic_id, int mySelf){
        // Only stores the filters used by later getRecordData requests; it neither clears dataList
        // nor starts a load.
        this.version_id = version_id;
        this.characteristic_id = characteristic_id;
        this.mySelf = mySelf;
    }

    // 只改变是否是自己的，不改变tid或年份
    public void setSelf(int mySelf){
        // Setting isChange makes later refreshData calls skip the parent cache. The list is
        // cleared, last_page goes back to 1 while current_page keeps its value, and
        // setEmptyAdapter shows the empty image. refreshData fetches again only if isLoad is
        // false.
        this.mySelf = mySelf;
        isChange = true;
        dataList.clear();
        last_page = 1;
        setEmptyAdapter();
    }

    /**
     * Adds nothing to BaseFragment's view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * First tries to restore rows from the parent cache. Then it either fetches page 1, if nothing
     * has been loaded yet, or redraws from dataList and resizes the given pager.
     */
    public void refreshData(ConsecutiveViewPager viewPager) {

        // Every later step reads parent state, so nothing happens while the fragment is detached
        // from a parent.
        if (getParentFragment() == null) {
            return;
        }

        // Any exception from the casts or the position lookups is printed, and the rest of the
        // refresh is abandoned.
        try {
            // 未切换版本，且已有数据
            if (!isChange && ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().size() != 0) {
                // The three cases are identical except for the field suffix: 70 for type 1, 69 for
                // type 2 and 68 for type 3.
                switch (showType) {
                    case 1:
                        // 当前币版有特征列表
                        if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.size() != 0) {
                            // On a cache hit, dataList takes the cached rows and the page counters
                            // are restored. Setting isLoad to true sends the code below to the
                            // redraw branch instead of a fetch.
                            if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history70Load) {
                                // 找到的有列表
                                isLoad = true;
                                dataList.clear();
                                dataList.addAll(((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history70Data);
                                current_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).current_page70;
                                last_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).last_page70;
                            }
                        } else if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history70Load) {
                            isLoad = true;
                            dataList.clear();
                            dataList.addAll(((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history70Data);
                            current_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).current_page70;
                            last_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).last_page70;
                        }
                        break;
                    case 2:
                        // Same lookup as case 1, reading the history69 fields.
                        if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.size() != 0) {
                            if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history69Load) {
                                // 找到的有列表
                                isLoad = true;
                                dataList.clear();
                                dataList.addAll(((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history69Data);
                                current_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).current_page69;
                                last_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).last_page69;
                            }
                        } else if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history69Load) {
                            isLoad = true;
                            dataList.clear();
                            dataList.addAll(((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history69Data);
                            current_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).current_page69;
                            last_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).last_page69;
                        }
                        break;
                    case 3:
                        // Same lookup as case 1, reading the history68 fields.
                        if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.size() != 0) {
                            if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history68Load) {
                                // 找到的有列表
                                isLoad = true;
                                dataList.clear();
                                dataList.addAll(((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history68Data);
                                current_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).current_page68;
                                last_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).last_page68;
                            }
                        } else if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history68Load) {
                            isLoad = true;
                            dataList.clear();
                            dataList.addAll(((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history68Data);
                            current_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).current_page68;
                            last_page = ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).last_page68;
                        }
                        break;
                }
            }

            // Here nothing was cached and nothing was fetched before. isLoad is set before the
            // request starts, so another refreshData during the request takes the redraw branch
            // instead of sending a second request.
            if (!isLoad) {// 没加载过数据
                isLoad = true;
                // Kept so the first-page success can call setHeight on this pager.
                this.viewPager = viewPager;
                current_page = 1;
                // Page 1 with flag 0 replaces the list rather than appending to it.
                getRecordData(1, 0);
            } else {// 已有数据
                // Skips view updates while the views are unbound, but the pager height is still
                // set below.
                if (recyclerView != null) {
                    if (dataList.size() != 0) {
                        tvNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The adapter is given dataList again because dataList may now be a different
                    // list object, restored from the cache or replaced by a response.
                    adapter.setData(dataList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // For example, last_page 4 and current_page 1 show 3 remaining pages; equal
                    // values hide the row.
                    if (last_page == current_page) {
                        llLoadMore.setVisibility(View.GONE);
                    } else {
                        tvLoadMore.setText("剩余" + (last_page - current_page) + "页，展开查看更多");
                        llLoadMore.setVisibility(View.VISIBLE);
                    }
                }

                // Pager height follows the row count of dataList.
                setHeight(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the ids stay null and showType stays 0, which matches no cache case.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pId = getArguments().getString("pId");
            version_id = getArguments().getString("version_id");
            characteristic_id = getArguments().getString("characteristic_id");
            showType = getArguments().getInt("type");// 当前Fragment的showType
        }
    }

    @Override
    protected void initListener() {
        // current_page is advanced before the request. An empty page or a failed request rolls it
        // back in getRecordData or loadFail.
        llLoadMore.setOnClickListener(new ClickProxy(view -> {
            if (current_page < last_page) {
                current_page += 1;
                loadingDialog.show();
                getRecordData(current_page, 1);
            }else {
                // Reached when every page is already shown.
                ToastUtil.showToast("没有更多数据啦~");
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();

        // Four columns; the row arithmetic in setHeight and the height code elsewhere assume the
        // same count.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Prevents a second decoration, and doubled spacing, if initData runs again on the same
        // RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Four columns with 4dp spacing, converted to pixels.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(4), false));
        }

        // A new adapter is created on each initData run. Item clicks pass the bean's specialId,
        // pid, tid and sell_type to Util.productClick along with the literal 1.
        adapter = new BaiKeInfoHistoryAdapter(mContext);
        adapter.setOnItemClickListener((i,bean) -> {
            Util.productClick(mContext,bean.specialId,bean.pid,1,bean.tid,bean.sell_type);
        });
    }

    /**
     * Sets the pager height: 280dp when empty, otherwise rows × (cell width + 67dp) plus 5dp, or
     * 45dp while the load-more row shows. For example, on a 1080px-wide screen with 3px per dp:
     * the cell is (1080−132)/4 = 237, each row is 237+201 = 438, and 10 items give 3 rows, 1314,
     * plus 135 for 45dp, which is 1449px.
     */
    public void setHeight(ConsecutiveViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        try {
            if (dataList.size() == 0) {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = ScreenUtils.dipConvertPx(mContext, 280);
                viewPager.setLayoutParams(layoutParams);
            } else {
                int row = 0;
                // Ceiling division: 8 items give 2 rows and 9 items give 3.
                if (dataList.size() % 4 == 0) {
                    row = dataList.size() / 4;
                } else {
                    row = (dataList.size() / 4) + 1;
                }
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                // Each cell's image height is taken as its width: the screen width minus 44dp,
                // split across 4 columns.
                int tuWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 44)) / 4;
                int textHeightNum = ScreenUtils.dipConvertPx(mContext, 67);
                // The 40dp difference between the two cases matches the load-more row, which is
                // visible only when the counters differ.
                if (last_page == current_page) {
                    // 全部已经显示
                    layoutParams.height = ((tuWidth + textHeightNum) * row) + ScreenUtils.dipConvertPx(mContext, 5);
                } else {
                    layoutParams.height = ((tuWidth + textHeightNum) * row) + ScreenUtils.dipConvertPx(mContext, 45);
                }
                viewPager.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listViewFlag 1 appends the page for load-more; 0 replaces the list with a first page.
     * Without a network nothing is sent; a load-more then fails as a failed request does.
     */
    private void getRecordData(final int page, final int listViewFlag) {
        // An offline first-page request sends nothing and leaves the view as it is.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("coinbank_id", pId);
            // showType is sent as the list type, so each tab fetches its own list.
            params.put("type", "" + showType);
            params.put("is_myself", "" + mySelf);
            // Null or empty filters are left out of the request.
            if (!TextUtils.isEmpty(version_id)) {
                params.put("version_id", version_id);
            }
            if (!TextUtils.isEmpty(characteristic_id)) {
                params.put("characteristic_id", characteristic_id);
            }

            // The page number comes from the caller: 1 for the first load, or the already advanced
            // current_page for load-more.
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.coinapp.example/api2020/coinbank/get_trade_list_v2", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // The dialog is dismissed on every response, including first-page loads where
                    // the click handler did not show it.
                    loadingDialog.dismiss();
                    // Only code "200" parses the list; any other code skips straight to the
                    // visibility and height section below.
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        // Records are parsed from the response's "list" field.
                        List<BaiKeCoinHistoryBean> listData = JsonUtils.stringToNormalListWithData(result, "list", BaiKeCoinHistoryBean.class);
                        if (listData.size() != 0) {
                            // Views change only while the fragment is attached and has a parent.
                            if (isAdded() && getParentFragment() != null) {
                                tvNoData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Load-more adds the page to dataList and keeps the last_page from
                                // the first page.
                                if (listViewFlag == 1) {
                                    dataList.addAll(listData);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // The first page takes the total page count from the response
                                    // and makes the parsed list the new dataList.
                                    last_page = JsonUtils.parseListPageAmount(result);
                                    dataList.clear();
                                    dataList = listData;

                                    adapter.setData(dataList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    // Non-null only after refreshData took its fetch path.
                                    if (viewPager != null) {
                                        setHeight(viewPager);
                                    }
                                }

                                // Same remaining-pages label as in refreshData.
                                if (last_page == current_page) {
                                    llLoadMore.setVisibility(View.GONE);
                                } else {
                                    int num = last_page - current_page;
                                    tvLoadMore.setText("剩余" + num + "页，展开查看更多");
                                    llLoadMore.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // An empty load-more page undoes the click's increment; an empty first
                            // page empties the list and shows the empty image.
                            if (listViewFlag == 1) {
                                current_page -= 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }

                        // 获取当前Fragment数据，保存起来,listView加载完更多也保存
                        try {
                            // addAll appends, so the parent's cached list grows by each page
                            // received, first or later. The counters are saved with it. An empty
                            // page still marks the entry as loaded.
                            if (getParentFragment() != null && ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().size() != 0) {
                                switch (showType) {
                                    case 1:
                                        if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.size() != 0) {
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history70Load = true;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history70Data.addAll(listData);
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).current_page70 = current_page;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).last_page70 = last_page;
                                        } else {
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history70Load = true;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history70Data.addAll(listData);
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).current_page70 = current_page;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).last_page70 = last_page;
                                        }
                                        break;
                                    case 2:
                                        // Same save as case 1, into the history69 fields.
                                        if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.size() != 0) {
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history69Load = true;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history69Data.addAll(listData);
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).current_page69 = current_page;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).last_page69 = last_page;
                                        } else {
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history69Load = true;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history69Data.addAll(listData);
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).current_page69 = current_page;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).last_page69 = last_page;
                                        }
                                        break;
                                    case 3:
                                        // Same save as case 1, into the history68 fields.
                                        if (((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.size() != 0) {
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history68Load = true;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).history68Data.addAll(listData);
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).current_page68 = current_page;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).characteristic_index.get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentTzPos()).last_page68 = last_page;
                                        } else {
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history68Load = true;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).history68Data.addAll(listData);
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).current_page68 = current_page;
                                            ((BaiKePriceInfoFragment) getParentFragment()).getCoinbank_level().get(((BaiKePriceInfoFragment) getParentFragment()).getCurrentBBPos()).last_page68 = last_page;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 是否是当前显示的Fragment
                    int currIndex;
                    // Defaults to 0 without a parent, but the check below requires a parent
                    // anyway.
                    if (getParentFragment() != null) {
                        currIndex = ((BaiKePriceInfoFragment) getParentFragment()).currIndex;
                    } else {
                        currIndex = 0;
                    }

                    // Only the visible tab resizes the pager, through the parent and with the same
                    // formula as setHeight. This section runs for any response code.
                    if (getParentFragment() != null && currIndex == showType - 1) {
                        if (dataList.size() == 0) {
                            ((BaiKePriceInfoFragment) getParentFragment()).setViewPagerHeight(ScreenUtils.dipConvertPx(mContext, 280));
                        } else {
                            int row = 0;
                            // Ceiling division into rows of 4, as in setHeight.
                            if (dataList.size() % 4 == 0) {
                                row = dataList.size() / 4;
                            } else {
                                row = (dataList.size() / 4) + 1;
                            }
                            int tuWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 44)) / 4;
                            int textHeightNum = ScreenUtils.dipConvertPx(mContext, 67);
                            if (last_page == current_page) {
                                ((BaiKePriceInfoFragment) getParentFragment()).setViewPagerHeight(((tuWidth + textHeightNum) * row) + ScreenUtils.dipConvertPx(mContext, 5));
                            } else {
                                ((BaiKePriceInfoFragment) getParentFragment()).setViewPagerHeight(((tuWidth + textHeightNum) * row) + ScreenUtils.dipConvertPx(mContext, 45));
                            }
                        }
                    }

                }

                @Override
                public void onError(String error, int stateCode) {
                    // Dismisses the dialog, then applies the same rollback as an offline
                    // load-more.
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                }
            });
        } else if (listViewFlag == 1) {
            // Reached only for load-more, whose click handler showed the dialog.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
        }
    }

    /**
     * Undoes the load-more page increment so a later tap asks for the same page again. Then it
     * shows the empty state if there are no rows, and resizes the pager.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    // 无数据时显示空白View，并调整viewPager高度
    private void setEmptyAdapter() {
        // The cast of getParentFragment() throws when there is no parent; the exception is printed
        // and the height is left unchanged.
        try {
            // Rows already shown stay visible after a failed load-more; only an empty list
            // switches to the empty image.
            if (dataList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llLoadMore.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
            // 是否是当前显示的Fragment
            int currIndex = ((BaiKePriceInfoFragment) getParentFragment()).currIndex;
            // Only the tab the parent reports as current sets the pager height.
            if (currIndex == showType - 1) {
                if (dataList.size() == 0) {
                    ((BaiKePriceInfoFragment) getParentFragment()).setViewPagerHeight(ScreenUtils.dipConvertPx(mContext, 280));// 展示图片高度
                } else {
                    int row = 0;
                    if (dataList.size() % 4 == 0) {
                        row = dataList.size() / 4;
                    } else {
                        row = (dataList.size() / 4) + 1;
                    }
                    // Same cell width and text height as setHeight, giving rows × (cell width +
                    // 67dp) plus 5dp or 45dp.
                    int tuWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 44)) / 4;
                    int textHeightNum = ScreenUtils.dipConvertPx(mContext, 67);
                    if (last_page == current_page) {
                        // 全部已经显示
                        ((BaiKePriceInfoFragment) getParentFragment()).setViewPagerHeight(((tuWidth + textHeightNum) * row) + ScreenUtils.dipConvertPx(mContext, 5));
                    } else {
                        ((BaiKePriceInfoFragment) getParentFragment()).setViewPagerHeight(((tuWidth + textHeightNum) * row) + ScreenUtils.dipConvertPx(mContext, 45));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound by the fields above.
        return R.layout.fragment_baike_history_record_new;
    }
}
