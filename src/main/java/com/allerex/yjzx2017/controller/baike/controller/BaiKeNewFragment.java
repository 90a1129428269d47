/*
 * Drives a screen with three sections: a market-point list, an advert banner and a paged comment
 * feed, each filled by its own request through YJZXHttpUtils. The first load runs from initData
 * when isLoad is already true, or from refreshData, which sets isLoad and asks for all three from
 * comment page 1. Pull-to-refresh reloads the point list and comment page 1. Load-more fetches the
 * next comment page while current_page is below last_page. canLoadData is false while a comment
 * request is running, so refresh skips the comment reload and load-more does nothing until that
 * request ends, while scrolling fades in the title bar and switches the MainActivity status bar
 * style.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeMainCommentAdapter;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKePointAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCommentBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKePointBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.focus.activity.MyFocusActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 百科 首页
 */
public class BaiKeNewFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.baiKe_kchart_scroller)
    NestedScrollView nestedScrollView;
    @BindView(R.id.baiKe_kchart_banner)
    Banner banner;
    @BindView(R.id.baiKe_kchart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.baike_kchart_rel_search)
    RelativeLayout relSearch;

    @BindView(R.id.baiKe_kchart_tv_search)
    TextView tvSearch;
    @BindView(R.id.no_data_flex)
    TextView tvNoData;
    @BindView(R.id.baike_kchart_title)
    LinearLayout llTitle;
    @BindView(R.id.baike_kchart_ll_go_list)
    LinearLayout llGoList;
    @BindView(R.id.baike_kchart_ll_focus)
    LinearLayout llFocus;

    @BindView(R.id.baike_kchart_point_time)
    TextView tvPointTime;
    @BindView(R.id.baike_kchart_point_recycler)
    RecyclerView pointRecycler;
    @BindView(R.id.baike_kchart_comment_recycler)
    RecyclerView commentRecycler;

    /**
     * Rows shown by pointAdapter. Each successful point request replaces the whole list, and the
     * click handler reads this field, so it always works on the latest list.
     */
    private List<BaiKePointBean> pointBeanList = new ArrayList<>();
    private BaiKePointAdapter pointAdapter;

    private BaiKeMainCommentAdapter commentAdapter;
    /**
     * False before the first comment request ends and again while one is running. onRefresh skips
     * the comment reload and onLoadMore returns early while it is false.
     */
    private boolean canLoadData = false;
    /**
     * Read in initData: when it is already true, the first load starts as soon as the views and
     * adapters exist.
     */
    public boolean isLoad = false;
    /**
     * 1-based page sent to the comment endpoint. Load-more raises it before sending the request,
     * then lowers it again if the page comes back empty, with a non-200 code, or fails.
     */
    private int current_page = 1;
    /**
     * Page count read from the page-1 response. Load-more stops once current_page reaches it.
     */
    private int last_page = 1;

    /**
     * Rows bound to commentAdapter. A page-1 load replaces the list and load-more appends to it.
     */
    private List<BaiKeCommentBean> commentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baike_kchart;
    }

    @Override
    protected void initListener() {
        // Both the search text and its container open the same search screen.
        tvSearch.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, SearchMainActivity.class);
            mContext.startActivity(intent);
        }));

        relSearch.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, SearchMainActivity.class);
            mContext.startActivity(intent);
        }));

        llGoList.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BaiKeMainActivity.class);
            mContext.startActivity(intent);
        }));

        llFocus.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, MyFocusActivity.class);
            intent.putExtra("index", 2);
            mContext.startActivity(intent);
        }));

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // alpha and status bar never follow the scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //滑动 242dp 内，title 背景 alpha 由 0 到 1
                    float offset = (float) Math.abs(scrollY) / (float) ScreenUtils.dp2px(mContext, 242);

                    // Scroll distance is divided by 242dp. For example, if 242dp is 726px, scrollY
                    // 363 gives alpha 0.5, and the status bar switches style once offset reaches
                    // 1.
                    llTitle.setAlpha(offset);
                    // getLifecycleActivity can be null when the fragment is detached. The cast
                    // assumes the host is MainActivity.
                    if (getLifecycleActivity() != null) {
                        if (offset >= 1.0f) {
                            ((MainActivity) getLifecycleActivity()).setStatusBarLight();
                        } else {
                            ((MainActivity) getLifecycleActivity()).setStatusBarLight1();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a comment page with rows arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        pointRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        pointAdapter = new BaiKePointAdapter(mContext);
        pointAdapter.setOnItemClickListener(new BaiKePointAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int position, BaiKePointBean bean) {
                // Rows without market_stat entries, and the row that is already open, ignore
                // clicks. Otherwise every other row collapses, so at most one row stays open, and
                // the header shows the clicked row's stat time.
                if (bean.market_stat.size() == 0) {
                    return;
                }
                if (bean.isExpand) {
                    return;
                }

                for (int i = 0; i < pointBeanList.size(); i++) {
                    if (i != position) {
                        pointBeanList.get(i).isExpand = false;
                    }
                }

                bean.isExpand = true;

                tvPointTime.setText(bean.stat_time_str);
                // A full refresh is needed because the row that closes can be anywhere in the
                // list.
                pointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onclickLabel(int position, BaiKePointBean bean, int current) {
                // The row is redrawn only when a different label is picked.
                if (bean.current != current) {
                    bean.current = current;
                    pointAdapter.notifyItemChanged(position);
                }
            }
        });
        // Created here but attached to commentRecycler only when a page-1 response has rows.
        commentAdapter = new BaiKeMainCommentAdapter(mContext);

        if (isLoad) {
            getPointList();
            getBannerList();
            getData(current_page, 0);
        }
    }


    /**
     * Resets to page 1 for the comment request. The other two requests start first, and all three
     * finish asynchronously in any order.
     */
    public void refreshData() {
        isLoad = true;
        getPointList();
        getBannerList();
        current_page = 1;
        getData(current_page, 0);
    }



    /**
     * 币圈列表
     */
    private void getPointList() {
        // Without a network connection this returns without showing the dialog or finishing the
        // refresh animation.
        if (!NetWork.isNetworkAvailable(mContext))
            return;
        // The dialog is shown only here. It is dismissed by this request's callbacks, or by
        // getData when that fails.
        loadingDialog.show();
        String url = "https://api.example/api2020/coinbank/list_market";

        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // onRefresh always calls this method, so the refresh animation ends here even when
                // the comment reload is skipped.
                refreshLayout.finishRefresh();
                String code = JsonUtils.getReturnResultCode(result);

                if ("200".equals(code)) {
                    pointBeanList = JsonUtils.stringToNormalListWithData(result, "list", BaiKePointBean.class);

                    if (pointBeanList.size() != 0) {
                        // The first row opens by default, and the header time follows it.
                        pointBeanList.get(0).isExpand = true;
                        tvPointTime.setText(pointBeanList.get(0).stat_time_str);
                    }
                    pointAdapter.setData(pointBeanList);
                    pointRecycler.setAdapter(pointAdapter);
                    pointAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMessage, int code) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();

            }
        });

    }

    private void getBannerList() {
        // Without a network connection the banner keeps whatever state it had.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }

        String url = "https://api.example/api2020/advert/list";

        HashMap<String, String> params = new HashMap<>();
        params.put("advert_type", "5");
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {

                String code = JsonUtils.getReturnResultCode(result);

                if ("200".equals(code)) {

                    final List<HomeNewDataBean.BannerList> mList = JsonUtils.stringToNormalList(result, "data", HomeNewDataBean.BannerList.class);
                    // An empty list hides the banner. A non-200 code leaves the banner as it was.
                    if (mList.size() != 0) {

                        // The outline clips the banner to rounded corners with a radius of 16px.
                        // It takes effect only with setClipToOutline(true) below.
                        banner.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
                            }
                        });

                        String openUrl = mList.get(0).pic_url;
                        //根据首张图片设置 banner 高度
                        GlideUtils.setBannerHeight(mContext, openUrl, banner, 32);

                        banner.setClipToOutline(true);
                        banner.setVisibility(View.VISIBLE);
                        //设置图片加载器
                        banner.setImageLoader(new HomeNewFragment.GlideImageLoaderHome());
                        //设置图片集合
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            images.add(mList.get(i).pic_url);
                        }

                        banner.setImages(images);
                        //设置banner样式
                        banner.setBannerStyle(1);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner.setIndicatorGravity(6);
                        banner.setBannerAnimation(Transformer.Default);
                        //设置是否自动轮播（不设置则默认自动）
                        banner.isAutoPlay(true);
                        //设置轮播时间
                        banner.setDelayTime(3000);
                        //banner设置方法全部调用完毕时最后调用
                        banner.start();

                        // The click passes the position and the full parsed list, so
                        // Util.BannerClick can find the tapped advert.
                        banner.setOnBannerListener(position -> Util.BannerClick(mContext, position, mList));

                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errorMessage, int code) {
                ToastUtil.showToast(errorMessage);
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Ignored while a comment request is running or before the first one has ended.
        if (!canLoadData) {
            return;
        }
        // For example, on page 2 of 3 this requests page 3. On page 3 of 3 it shows a toast and
        // stops the animation.
        if (current_page < last_page) {
            current_page++;
            getData(current_page, 1);

        } else {
            ToastUtil.showToast("已经到底啦~");
            refreshlayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The point list reloads even when the comment reload is skipped.
        getPointList();
        if (!canLoadData) {
            return;
        }
        current_page = 1;
        getData(current_page, 2);
    }


    /**
     * 获取列表数据  type 0：第一次加载  1:上拉加载 2：下拉刷新
     */
    private void getData(final int current, final int type) {
        // Without a network connection: undo a load-more page step, hide an empty list, allow
        // gestures again and stop both animations.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(type);

            canLoadData = true;
            onLoad();
            return;
        }
        // Blocks refresh and load-more until this request ends.
        canLoadData = false;

        String url = "https://community.example/api/coinbank/index_comment";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(current));

        YJZXHttpUtils.getData(getLifecycleActivity(), url, params, new NetCallback() {

            @Override
            public void onSuccess(String result) {
                // Gestures are allowed again and the animations stop before parsing, so any
                // response ends the blocked state.
                canLoadData = true;
                onLoad();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    List<BaiKeCommentBean> mList = JsonUtils.stringToNormalListWithData(result, "list", BaiKeCommentBean.class);
                    if (mList.size() != 0) {
                        commentRecycler.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(true);

                        // Type 1 appends the page. Types 0 and 2 read the page count and replace
                        // the list.
                        if (type == 1) {
                            commentList.addAll(mList);
                        } else {
                            last_page = JsonUtils.parseListPageAmount(result);
                            // For types 0 and 2, current_page is 1, so a last_page of 1 shows
                            // tvNoData and turns load-more off again.
                            if (last_page == current_page) {
                                tvNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                            }
                            // Clearing empties the old list the adapter held. commentList then
                            // points at the new page, which is handed to the adapter.
                            commentList.clear();
                            commentList = mList;
                            commentAdapter.setData(commentList);
                            commentRecycler.setAdapter(commentAdapter);
                        }
                        commentAdapter.notifyDataSetChanged();

                    } else if (type == 1) {
                        // An empty load-more page lowers the page again, so the next pull retries
                        // that same page.
                        current_page--;
                    } else {
                        // An empty first or refreshed page clears the list and hides the comment
                        // list.
                        commentList.clear();
                        setEmptyAdapter();
                    }
                } else if (type == 1) {
                    // A non-200 code on load-more undoes the page step. For other types the shown
                    // list stays as it was.
                    current_page--;
                }
            }

            @Override
            public void onError(String errorMessage, int code) {
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();
                // Code 999 opens LoginActivity instead of showing the error text.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            }
        });
    }

    /**
     * listViewFlag uses getData's type values. Only type 1 moved the page forward before the
     * request, so only that type moves it back.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }


    /**
     * The comment list is hidden only when it has no rows, so a failure keeps rows that are
     * already shown.
     */
    private void setEmptyAdapter() {
        if (commentList.size() == 0) {
            commentRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls are made because the caller may be running either animation.
     */
    private void onLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }



}
