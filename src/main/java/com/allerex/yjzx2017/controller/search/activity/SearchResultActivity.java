/*
 * Shows search results for a keyword received through the starting intent. Results are grouped by
 * a top row of main categories, a second row of business tabs, and a right-hand drawer of
 * category, px and sort filters. Start-up fetches the menu, selects the first main category and a
 * tab, and calls refreshData. refreshData clears every result list and sends the request to one of
 * four loaders, chosen by tabId; each loader posts the query, filters and page number to its own
 * search endpoint. All loaders share current_page, last_page, canLoadData and requestSeq. A type
 * flag of 0 (fresh load), 1 (load-more) or 2 (pull-to-refresh) decides whether a returned page
 * replaces the list or extends it.
 */
package com.allerex.yjzx2017.controller.search.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyMainAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyCounterBuyActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.search.adapter.SearchCateAdapter;
import com.allerex.yjzx2017.controller.search.adapter.SearchResultAuctionListAdapter;
import com.allerex.yjzx2017.controller.search.adapter.SearchResultListAdapter;
import com.allerex.yjzx2017.controller.search.adapter.SearchResultWineListAdapter;
import com.allerex.yjzx2017.controller.search.adapter.SearchSortAdapter;
import com.allerex.yjzx2017.controller.search.adapter.TabAdapter;
import com.allerex.yjzx2017.controller.search.adapter.TopAdapter;
import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;
import com.allerex.yjzx2017.controller.search.bean.TopItemBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnRefreshLoadMoreListener so that the SmartRefreshLayout's pull-down and pull-up
 * gestures land in onRefresh and onLoadMore. The fields below are shared by the click listeners,
 * the drawer callbacks and the network callbacks.
 */
public class SearchResultActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * The filter panel. llChoice opens it, and the confirm button closes it.
     */
    @BindView(R.id.rightDrawer)
    LinearLayoutCompat rightDrawer;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.search_content_iv_back)
    ImageView ivBack;
    @BindView(R.id.search_content_tv_search)
    TextView tvSearch;
    @BindView(R.id.search_content_tab_recycler)
    RecyclerView tabRecycler;
    @BindView(R.id.search_content_top_recycler)
    RecyclerView topRecycler;
    private TopAdapter topAdapter;
    private TabAdapter tabAdapter;
    @BindView(R.id.llChoice)
    LinearLayout llChoice;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * recyclerView1 shows only ask-buy results. recyclerView shows history, auction,
     * auction_preview, mall and batch_mall results. refreshData hides the one the current tab does
     * not use.
     */
    @BindView(R.id.contentRecycler1)
    RecyclerView recyclerView1;
    /**
     * Shown by the setEmptyAdapter methods when the active list has no items. Hidden again by any
     * loader that receives a non-empty page.
     */
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    @BindView(R.id.search_result_cate_recycler)
    RecyclerView cateRecycler;
    @BindView(R.id.search_result_px_recycler)
    RecyclerView pxRecycler;
    @BindView(R.id.search_result_sort_recycler)
    RecyclerView sortRecycler;
    /**
     * cateAdapter shows expandable groups whose children can be ticked. pxAdapter and sortAdapter
     * are single-choice grids that hold their selection as a current id until confirm reads it.
     */
    private SearchCateAdapter cateAdapter;
    private SearchSortAdapter pxAdapter;
    private SearchSortAdapter sortAdapter;

    @BindView(R.id.search_result_choice_tv_reset)
    TextView tvReset;
    @BindView(R.id.search_result_choice_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.search_result_tv_cate)
    TextView tvCate;
    @BindView(R.id.search_result_tv_px)
    TextView tvPx;
    @BindView(R.id.search_result_tv_px_line)
    TextView tvPxLine;
    @BindView(R.id.search_result_tv_sort)
    TextView tvSort;
    @BindView(R.id.search_result_tv_sort_line)
    TextView tvSortLine;


    /**
     * Taken from the "searchContent" extra and sent as "query" with every search request,
     * including the filter request.
     */
    private String searchKey = "";
    /**
     * When 1, getTopList forces the first tab to "auction" or "batch_mall" instead of the first
     * tab the server returned.
     */
    private int searchStatus = 0;
    /**
     * topList holds the main categories. tabList supplies the tabs when mainType is "1", and
     * tabList1 supplies them for any other type.
     */
    private List<TopItemBean> topList = new ArrayList<>();
    private List<TopItemBean> tabList = new ArrayList<>();
    private List<TopItemBean> tabList1 = new ArrayList<>();

    /**
     * Stays false until some loader finishes by success, error or the offline path. Until then
     * onRefresh and onLoadMore return at once, so gestures made before the first result are
     * ignored.
     */
    private boolean canLoadData = false;
    /**
     * Increased on every fresh load, so responses sent for an earlier tab or category are ignored.
     */
    private int requestSeq = 0;
    /**
     * current_page is the page most recently requested. last_page is read from the response of
     * each page-1 load. Example: with last_page 3, two load-mores request pages 2 and 3; a third
     * shows the end-of-list toast.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * mainId is the id of the selected top item, sent as master_classify_id. tabId is the type of
     * the selected tab, and refreshData, onRefresh and onLoadMore use it to pick a loader.
     */
    private String mainId = "";
    private String tabId = "";
    /**
     * "1" shows the filter entry and uses tabList. Any other value hides the filter entry and uses
     * tabList1.
     */
    private String mainType = "1";
    /**
     * The confirmed filters sent with each request. cateItemId is a comma-joined id list such as
     * "3,7"; an empty string sends no filter value.
     */
    private String cateItemId = "";
    private String pxId = "";
    private String sortId = "";
    /**
     * Filled by getChoiceData for the current mainId. All three are cleared when another top item
     * is picked, which makes the next drawer opening fetch them again.
     */
    private List<BigSellMainTypeBean> cateList = new ArrayList<>();
    private List<BigSellMainTypeBean> pxList = new ArrayList<>();
    private List<BigSellMainTypeBean> sortList = new ArrayList<>();
    /**
     * The working category selection while the drawer is open. setChoiceData rebuilds it from
     * cateItemId on each opening, so ticks made without confirming are dropped.
     */
    private List<String> cateIdList = new ArrayList<>();


    /**
     * Each tab family has its own list and adapter. On page 1 the field is replaced by the newly
     * parsed list, and on load-more that list is extended.
     */
    private List<SearchResultListBean> historyList = new ArrayList<>();
    private SearchResultListAdapter historyAdapter;

    private List<BigSellMainNewBean> wineList = new ArrayList<>();
    private SearchResultWineListAdapter wineAdapter;

    private List<BigSellUpIngBean> auctionList = new ArrayList<>();
    private SearchResultAuctionListAdapter auctionListAdapter;

    private List<AskBuyMainBean> askBuyList = new ArrayList<>();
    private AskBuyMainAdapter askBuyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(SearchResultActivity.this);
    }

    @Override
    protected void initTitle() {
        //重写空方法
    }

    @Override
    protected void initListener() {
        // The back icon and the search text both finish the activity.
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));
        tvSearch.setOnClickListener(new ClickProxy(v -> goBack()));
        // Opening the drawer triggers onDrawerOpened below, which either loads the filter data or
        // shows the cached copy.
        llChoice.setOnClickListener(new ClickProxy(v -> {
            drawerLayout.openDrawer(rightDrawer);
        }));
        // Reset clears only the working selection and the adapters' current ids. cateItemId, pxId
        // and sortId change only when confirm is pressed, so closing the drawer after a reset
        // keeps the old filters in effect.
        tvReset.setOnClickListener(new ClickProxy(v -> {
            cateIdList.clear();
            cateAdapter.notifyDataSetChanged();
            pxAdapter.setCurrentId("");
            pxAdapter.notifyDataSetChanged();
            sortAdapter.setCurrentId("");
            sortAdapter.notifyDataSetChanged();
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Walks cateList in display order and keeps only ids present in cateIdList. Example:
            // groups [a, b] and [c] with ticks {c, a} give "a,c,", and the trailing comma is cut
            // below. Ticked ids missing from cateList are dropped.
            StringBuilder builder = new StringBuilder();
            for (int q = 0; q < cateList.size(); q++) {
                for (int w = 0; w < cateList.get(q).classify_list.size(); w++) {
                    if (cateIdList.contains(cateList.get(q).classify_list.get(w).classify_id)) {
                        builder.append(cateList.get(q).classify_list.get(w).classify_id);
                        builder.append(",");
                    }
                }
            }
            // When nothing is ticked the builder is empty, so cateItemId becomes "" and no
            // category filter is sent.
            if (!TextUtils.isEmpty(builder)) {
                cateItemId = builder.substring(0, builder.length() - 1);
            } else {
                cateItemId = "";
            }
            // Copies the single-choice selections. refreshData then restarts from page 1 with the
            // new filters.
            pxId = pxAdapter.getCurrentId();
            sortId = sortAdapter.getCurrentId();
            drawerLayout.closeDrawer(rightDrawer);
            refreshData();
        }));
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Fetches only while all three lists are empty, which happens on the first opening
                // and after a top-item switch. If the server returns three empty lists, the fetch
                // repeats on every opening.
                if (cateList.size() == 0 && pxList.size() == 0 && sortList.size() == 0) {
                    getChoiceData();
                } else {
                    setChoiceData();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back icon.
        goBack();
    }

    private void goBack() {
        finish();
    }

    @Override
    protected void initData() {
        // Reads the keyword and the status flag passed by the launching screen. The flag defaults
        // to 0 when absent.
        searchKey = getIntent().getStringExtra("searchContent");
        searchStatus = getIntent().getIntExtra("searchStatus", 0);
        tvSearch.setText(searchKey);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more starts off. A loader turns it on when it receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        LinearLayoutManager tabMananger = new LinearLayoutManager(mContext);
        tabMananger.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(tabMananger);
        LinearLayoutManager topMananger = new LinearLayoutManager(mContext);
        topMananger.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecycler.setLayoutManager(topMananger);
        topAdapter = new TopAdapter(mContext);
        // Picking the already selected top item does nothing. Otherwise the confirmed filters, the
        // working selection and the cached choice lists are cleared, because they belong to the
        // previous main category; then the first tab of the matching tab list is selected.
        topAdapter.setOnItemClickListener(bean -> {
            if (!bean.id.equals(mainId)) {
                cateItemId = "";
                pxId = "";
                sortId = "";
                cateIdList.clear();
                cateList.clear();
                pxList.clear();
                sortList.clear();
                topAdapter.setCurrentId(bean.id);
                mainId = bean.id;
                mainType = bean.type;
                topAdapter.notifyDataSetChanged();
                if (mainType.equals("1")) {
                    llChoice.setVisibility(View.VISIBLE);
                    // When the matching tab list is empty, tabId keeps its previous value, and
                    // refreshData routes by that value.
                    if (tabList.size() != 0) {
                        tabId = tabList.get(0).type;
                        tabAdapter.setCurrentId(tabId);
                        tabAdapter.setDataList(tabList);
                        tabRecycler.setAdapter(tabAdapter);
                        tabAdapter.notifyDataSetChanged();
                    }
                } else {
                    llChoice.setVisibility(View.GONE);
                    if (tabList1.size() != 0) {
                        tabId = tabList1.get(0).type;
                        tabAdapter.setCurrentId(tabId);
                        tabAdapter.setDataList(tabList1);
                        tabRecycler.setAdapter(tabAdapter);
                        tabAdapter.notifyDataSetChanged();
                    }
                }
                refreshData();
            }
        });
        tabAdapter = new TabAdapter(mContext);
        tabAdapter.setOnItemClickListener(bean -> {
            // Re-tapping the current tab is ignored. A new tab keeps the current filters and
            // reloads from page 1.
            if (!bean.type.equals(tabId)) {
                tabAdapter.setCurrentId(bean.type);
                tabId = bean.type;
                tabAdapter.notifyDataSetChanged();
                refreshData();
            }
        });

        cateRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        cateAdapter = new SearchCateAdapter(mContext);
        cateAdapter.setOnItemClickListener(new SearchCateAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigSellMainTypeBean bean) {
                // Toggles whether the group's children are expanded. Only that row is redrawn.
                if (bean.isOpen()) {
                    bean.setOpen(false);
                } else {
                    bean.setOpen(true);
                }
                cateAdapter.notifyItemChanged(position);
            }

            @Override
            public void clickChildItem(int parentPos, BigSellMainTypeBean pBean, int childPos, BigSellMainTypeItemBean childBean) {
                // Adds or removes the child id in the working selection. The whole list is redrawn
                // because the tick state is drawn from the selection, not from the row.
                if (cateIdList.contains(childBean.classify_id)) {
                    cateIdList.remove(childBean.classify_id);
                } else {
                    cateIdList.add(childBean.classify_id);
                }
                cateAdapter.notifyDataSetChanged();
            }
        });

        // A 3-column grid with 10dp spacing. The count check keeps the decoration from being added
        // twice if this setup runs again.
        pxRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration decoration1 = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10f), false);
        if (pxRecycler.getItemDecorationCount() == 0) {
            pxRecycler.addItemDecoration(decoration1);
        }
        pxAdapter = new SearchSortAdapter(mContext);
        // A tap only marks the choice inside the adapter. confirm reads it through getCurrentId.
        pxAdapter.setOnItemClickListener(bean -> {
            pxAdapter.setCurrentId(bean.id);
            pxAdapter.notifyDataSetChanged();
        });
        sortRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration decoration2 = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10f), false);
        if (sortRecycler.getItemDecorationCount() == 0) {
            sortRecycler.addItemDecoration(decoration2);
        }
        sortAdapter = new SearchSortAdapter(mContext);
        sortAdapter.setOnItemClickListener(bean -> {
            sortAdapter.setCurrentId(bean.id);
            sortAdapter.notifyDataSetChanged();
        });
        // Created once and reused for the life of the activity. refreshData clears their lists
        // before each fresh load.
        historyAdapter = new SearchResultListAdapter(mContext);
        wineAdapter = new SearchResultWineListAdapter(mContext);
        auctionListAdapter = new SearchResultAuctionListAdapter(mContext);
        askBuyAdapter = new AskBuyMainAdapter(mContext);
        // Tapping the content or the sell action opens the detail screen with the item id. The buy
        // action opens the counter-buy screen and passes the whole bean as an extra.
        askBuyAdapter.setOnItemClickListener(new AskBuyMainAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int pos, AskBuyMainBean bean) {
                Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }

            @Override
            public void sellAction(int pos, AskBuyMainBean bean) {
                Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }

            @Override
            public void buyAction(int pos, AskBuyMainBean bean) {
                Intent intent = new Intent(mContext, AskBuyCounterBuyActivity.class);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        // Runs last because its callback uses topAdapter, tabAdapter and the list adapters created
        // above.
        getTopList();
    }

    /**
     * Rebuilds the working selection from the confirmed cateItemId and shows each filter section
     * only when it has data.
     */
    private void setChoiceData() {
        cateIdList.clear();
        if (!TextUtils.isEmpty(cateItemId)) {
            // Example: "3,7" splits into ["3", "7"]. A single id without a comma is added as it
            // stands.
            if (cateItemId.contains(",")) {
                String[] ids = cateItemId.split(",");
                cateIdList.clear();
                Collections.addAll(cateIdList, ids);
            } else {
                cateIdList.add(cateItemId);
            }
        }
        // An empty list hides that section's title, divider line and grid, so a category with no
        // px or sort options shows only the sections that apply.
        if (cateList.size() == 0) {
            tvCate.setVisibility(View.GONE);
            cateRecycler.setVisibility(View.GONE);
        } else {
            cateRecycler.setVisibility(View.VISIBLE);
            tvCate.setVisibility(View.VISIBLE);
            cateAdapter.setChoiceIdList(cateIdList);
            cateAdapter.setDataList(cateList);
            cateRecycler.setAdapter(cateAdapter);
            cateAdapter.notifyDataSetChanged();
        }
        if (pxList.size() == 0) {
            tvPx.setVisibility(View.GONE);
            tvPxLine.setVisibility(View.GONE);
            pxRecycler.setVisibility(View.GONE);
        } else {
            tvPx.setVisibility(View.VISIBLE);
            tvPxLine.setVisibility(View.VISIBLE);
            pxRecycler.setVisibility(View.VISIBLE);
            pxAdapter.setDataList(pxList);
            pxAdapter.setCurrentId(pxId);
            pxRecycler.setAdapter(pxAdapter);
            pxAdapter.notifyDataSetChanged();
        }
        if (sortList.size() == 0) {
            tvSort.setVisibility(View.GONE);
            tvSortLine.setVisibility(View.GONE);
            sortRecycler.setVisibility(View.GONE);
        } else {
            tvSort.setVisibility(View.VISIBLE);
            tvSortLine.setVisibility(View.VISIBLE);
            sortRecycler.setVisibility(View.VISIBLE);
            sortAdapter.setDataList(sortList);
            sortAdapter.setCurrentId(sortId);
            sortRecycler.setAdapter(sortAdapter);
            sortAdapter.notifyDataSetChanged();
        }
    }

    private void refreshData() {
        // Starts a fresh load for the current tab. The loading dialog is dismissed by whichever
        // loader answers this request.
        loadingDialog.show();
        // Incremented before any loader captures it, so callbacks from requests sent for the
        // previous tab or filters see a different value and stop.
        requestSeq++;
        current_page = 1;
        last_page = 1;
        // Clears all four lists, not just the current tab's, so switching tabs never shows items
        // left over from another tab.
        auctionList.clear();
        auctionListAdapter.notifyDataSetChanged();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        askBuyList.clear();
        askBuyAdapter.notifyDataSetChanged();
        wineList.clear();
        wineAdapter.notifyDataSetChanged();
        // "history", the three auction-style tabs and "batch_mall" use recyclerView in a 2-column
        // grid. Any other tabId, including an empty one, uses recyclerView1 and the ask-buy
        // loader.
        if ("history".equals(tabId)) {
            recyclerView1.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            getHistoryList(current_page, 0);
        } else if ("auction".equals(tabId) || "auction_preview".equals(tabId) || "mall".equals(tabId)) {
            recyclerView1.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Tells the shared auction adapter which of the three tabs it is rendering.
            auctionListAdapter.setType(tabId);
            getAuctionList(current_page, 0);
        } else if ("batch_mall".equals(tabId)) {
            recyclerView1.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            getWineList(current_page, 0);
        } else {
            // The ask-buy grid gets a 9dp spacing decoration only once, even though this branch
            // runs on every refresh.
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 2));
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(9f), false);
            if (recyclerView1.getItemDecorationCount() == 0) {
                recyclerView1.addItemDecoration(decoration);
            }
            getAskBuyList(current_page, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!canLoadData) return;
        // Example: current_page 2 and last_page 3 request page 3. If that page comes back empty or
        // fails, the loader decrements current_page back to 2, so the next pull asks for page 3
        // again.
        if (current_page < last_page) {
            current_page++;
            if ("history".equals(tabId)) {
                getHistoryList(current_page, 1);
            } else if ("auction".equals(tabId) || "auction_preview".equals(tabId) || "mall".equals(tabId)) {
                getAuctionList(current_page, 1);
            } else if ("batch_mall".equals(tabId)) {
                getWineList(current_page, 1);
            } else {
                getAskBuyList(current_page, 1);
            }
        } else {
            // On the last page no request is made; the footer is finished here and a toast is
            // shown.
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!canLoadData) return;
        current_page = 1;
        last_page = 1;
        if ("history".equals(tabId)) {
            getHistoryList(current_page, 2);
        } else if ("auction".equals(tabId) || "auction_preview".equals(tabId) || "mall".equals(tabId)) {
            getAuctionList(current_page, 2);
        } else if ("batch_mall".equals(tabId)) {
            getWineList(current_page, 2);
        } else {
            getAskBuyList(current_page, 2);
        }
    }

    private void getTopList() {
        // Loads the top categories and both tab lists in one response, selects the defaults, then
        // starts the first result load.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(SearchResultActivity.this, "https://appapi.shop.example/api2020/search/menu", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // A non-200 code only dismisses the dialog. No loader runs, so canLoadData stays
                // false and the refresh gestures remain inactive.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    topList = JsonUtils.stringToNormalListWithData(response, "master_classify", TopItemBean.class);
                    if (topList.size() != 0) {
                        // The first main category becomes the selection. If the list is empty,
                        // mainId stays "" and mainType keeps its default "1".
                        mainId = topList.get(0).id;
                        mainType = topList.get(0).type;
                        topAdapter.setCurrentId(mainId);
                        topAdapter.setDataList(topList);
                        topRecycler.setAdapter(topAdapter);
                        topAdapter.notifyDataSetChanged();
                    }
                    tabList = JsonUtils.stringToNormalListWithData(response, "business", TopItemBean.class);
                    tabList1 = JsonUtils.stringToNormalListWithData(response, "business2", TopItemBean.class);
                    // The tab list that matches the selected main category's type supplies the
                    // tabs, as in the top-item click handler.
                    if (mainType.equals("1")) {
                        if (tabList.size() != 0) {
                            // With searchStatus 1 the tab is forced whether or not it appears in
                            // the returned list.
                            if (searchStatus == 1) {
                                tabId = "auction";
                            } else {
                                tabId = tabList.get(0).type;
                            }
                            tabAdapter.setCurrentId(tabId);
                            tabAdapter.setDataList(tabList);
                            tabRecycler.setAdapter(tabAdapter);
                            tabAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (tabList1.size() != 0) {
                            if (searchStatus == 1) {
                                tabId = "batch_mall";
                            } else {
                                tabId = tabList1.get(0).type;
                            }
                            tabAdapter.setCurrentId(tabId);
                            tabAdapter.setDataList(tabList1);
                            tabRecycler.setAdapter(tabAdapter);
                            tabAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs even when both tab lists were empty. In that case tabId is still "" and
                    // refreshData falls into the ask-buy branch.
                    refreshData();
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String message, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Fetches the filter options for the current main category and keyword. No loading dialog is
     * shown, and a non-200 response leaves the lists empty, so the next opening tries again.
     */
    private void getChoiceData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("master_classify_id", mainId);
        map.put("query", searchKey);
        YJZXHttpUtils.getData(SearchResultActivity.this, "https://appapi.shop.example/api2020/search/classify", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    cateList = JsonUtils.stringToNormalListWithData(response, "classify", BigSellMainTypeBean.class);
                    pxList = JsonUtils.stringToNormalListWithData(response, "px", BigSellMainTypeBean.class);
                    sortList = JsonUtils.stringToNormalListWithData(response, "sort", BigSellMainTypeBean.class);
                    // The first category group opens expanded when the drawer first shows.
                    if (cateList.size() != 0) {
                        cateList.get(0).setOpen(true);
                    }
                    setChoiceData();
                }
            }

            @Override
            public void onError(String message, int code) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Loads one page of history results. type is 0 for a fresh load, 1 for load-more and 2 for
     * pull-to-refresh.
     */
    private void getHistoryList(final int page, final int type) {
        // When offline, no request is sent. The failure path still finishes the refresh UI and
        // sets canLoadData, so the gestures become usable and can retry.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail1(type);
            canLoadData = true;
            onLoad();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("query", searchKey);
        map.put("master_classify_id", mainId);
        map.put("classify_ids", cateItemId);
        map.put("sort", sortId);
        map.put("px", pxId);
        map.put("page", String.valueOf(page));
        // Captures the sequence number so a response that arrives after a newer fresh load is
        // discarded.
        final int seq = requestSeq;
        YJZXHttpUtils.getData(SearchResultActivity.this, "https://appapi.shop.example/api2020/search/speed/history", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // A stale response returns before touching the dialog, the lists or the paging
                // state; the newer request handles those.
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                // A non-200 code leaves the current list and empty view unchanged. Only the dialog
                // and the refresh UI were finished above.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<SearchResultListBean> list = JsonUtils.stringToNormalListWithData(response, "list", SearchResultListBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        // Load-more appends to the existing list. last_page is not read again, so
                        // it keeps the value from page 1.
                        if (type == 1) {
                            historyList.addAll(list);
                            historyAdapter.notifyDataSetChanged();
                        } else {
                            // Page 1, from a fresh load or a pull-to-refresh, sets last_page and
                            // replaces the list given to the adapter.
                            last_page = JsonUtils.parseListPageAmount(response);
                            historyList.clear();
                            historyList = list;
                            historyAdapter.setDataList(historyList);
                            recyclerView.setAdapter(historyAdapter);
                            historyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page during load-more only steps current_page back. An empty
                        // page 1 clears the list and shows the empty view.
                        if (type == 1) {
                            current_page--;
                        } else {
                            historyList.clear();
                            setEmptyAdapter1();
                        }
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                loadFail1(type);
                canLoadData = true;
                onLoad();
            }
        });
    }

    /**
     * Shared failure path for the history loader. A failed load-more steps current_page back so
     * the same page is requested next time. The empty view appears only if no history items are
     * left.
     */
    private void loadFail1(final int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter1();
    }

    /**
     * Shows the empty view only when the history list is empty, so a failed refresh over existing
     * results keeps them visible.
     */
    private void setEmptyAdapter1() {
        if (historyList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Loader for the "auction", "auction_preview" and "mall" tabs. It follows the same paging and
     * sequence rules as getHistoryList but fills auctionList.
     */
    private void getAuctionList(final int page, final int type) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            return;
        }
        // Picks the endpoint from tabId. The callers reach this method only for those three tab
        // values.
        String url = "";
        if ("auction".equals(tabId)) {
            url = "https://appapi.shop.example/api2020/search/speed/auction";
        } else if ("auction_preview".equals(tabId)) {
            url = "https://appapi.shop.example/api2020/search/speed/auction_preview";
        } else if ("mall".equals(tabId)) {
            url = "https://appapi.shop.example/api2020/search/speed/mallv2";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("query", searchKey);
        map.put("master_classify_id", mainId);
        map.put("classify_ids", cateItemId);
        map.put("sort", sortId);
        map.put("px", pxId);
        map.put("page", String.valueOf(page));
        final int seq = requestSeq;
        YJZXHttpUtils.getData(SearchResultActivity.this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<BigSellUpIngBean> list = JsonUtils.stringToNormalListWithData(response, "list", BigSellUpIngBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            auctionList.addAll(list);
                            auctionListAdapter.notifyDataSetChanged();
                        } else {
                            last_page = JsonUtils.parseListPageAmount(response);
                            auctionList.clear();
                            auctionList = list;
                            auctionListAdapter.setDataList(auctionList);
                            recyclerView.setAdapter(auctionListAdapter);
                            auctionListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            current_page--;
                        } else {
                            auctionList.clear();
                            setEmptyAdapter();
                        }
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();
            }
        });
    }

    /**
     * Failure path for the auction-style loader. It mirrors loadFail1 but checks auctionList.
     */
    private void loadFail(final int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty view only when auctionList has no items.
     */
    private void setEmptyAdapter() {
        if (auctionList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Loader for the ask-buy tab. It fills recyclerView1 instead of recyclerView and otherwise
     * follows the same paging rules.
     */
    private void getAskBuyList(final int page, final int type) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail2(type);
            canLoadData = true;
            onLoad();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("query", searchKey);
        map.put("master_classify_id", mainId);
        map.put("classify_ids", cateItemId);
        map.put("sort", sortId);
        map.put("px", pxId);
        map.put("page", String.valueOf(page));
        final int seq = requestSeq;
        YJZXHttpUtils.getData(SearchResultActivity.this, "https://appapi.shop.example/api2020/search/speed/ask_buy", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<AskBuyMainBean> list = JsonUtils.stringToNormalListWithData(response, "list", AskBuyMainBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView1.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            askBuyList.addAll(list);
                            askBuyAdapter.notifyDataSetChanged();
                        } else {
                            last_page = JsonUtils.parseListPageAmount(response);
                            askBuyList.clear();
                            askBuyList = list;
                            // The ask-buy adapter takes its list through setData rather than
                            // setDataList.
                            askBuyAdapter.setData(askBuyList);
                            recyclerView1.setAdapter(askBuyAdapter);
                            askBuyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            current_page--;
                        } else {
                            askBuyList.clear();
                            setEmptyAdapter2();
                        }
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                loadFail2(type);
                canLoadData = true;
                onLoad();
            }
        });
    }

    /**
     * Failure path for the ask-buy loader. It steps back a failed load-more page and checks
     * askBuyList for the empty view.
     */
    private void loadFail2(final int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter2();
    }

    /**
     * Hides both result views when there are no ask-buy items, whichever one was showing.
     */
    private void setEmptyAdapter2() {
        if (askBuyList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the header and footer animations. Each loader calls it on every completion path
     * that is not stale, so neither indicator stays spinning.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Loader for the "batch_mall" tab. It sends only the keyword and page, so the main category
     * and the drawer filters have no effect on these results.
     */
    private void getWineList(final int page, final int type) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail3(type);
            canLoadData = true;
            onLoad();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("query", searchKey);
        map.put("page", String.valueOf(page));
        final int seq = requestSeq;
        YJZXHttpUtils.getData(SearchResultActivity.this, "https://appapi.shop.example/api2020/search/speed/batch_mall", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<BigSellMainNewBean> list = JsonUtils.stringToNormalListWithData(response, "list", BigSellMainNewBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            wineList.addAll(list);
                            wineAdapter.notifyDataSetChanged();
                        } else {
                            last_page = JsonUtils.parseListPageAmount(response);
                            wineList.clear();
                            wineList = list;
                            wineAdapter.setDataList(wineList);
                            recyclerView.setAdapter(wineAdapter);
                            wineAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            current_page--;
                        } else {
                            wineList.clear();
                            setEmptyAdapter3();
                        }
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                if (seq != requestSeq) return;
                loadingDialog.dismiss();
                loadFail3(type);
                canLoadData = true;
                onLoad();
            }
        });
    }

    /**
     * Failure path for the batch_mall loader. A failed load-more steps current_page back, and the
     * empty view shows only when wineList is empty.
     */
    private void loadFail3(final int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter3();
    }

    /**
     * Shows the empty view only when wineList has no items.
     */
    private void setEmptyAdapter3() {
        if (wineList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
        }
    }


}
