/*
 * Shows a paged list of topics that match a keyword, for the topic tab of the search screen. The
 * keyword comes from the fragment arguments and can be replaced by setKey. initListener sets up
 * the refresh layout and adapter and loads page 1. getData requests 20 rows of type 2; its
 * callbacks drop replies from an older keyword, replace the list on a fresh load (flag 0 or 2),
 * append on load-more (flag 1), and step current_page back when load-more gets nothing.
 * canLoadData makes pull gestures do nothing while a request is pending.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.CommunitySearchTopicAdapter;
import com.allerex.yjzx2017.community.bean.CommunityTopicListBean;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.UTFUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//话题搜索页
public class CommunitySearchTopicFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.community_search_post_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_search_post_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.community_search_post_empty)
    TextView tvEmpty;

    /**
     * Null when the fragment has no arguments.
     */
    private String key;
    /**
     * False from the start of a request until its callback or the no-network branch ends it; it
     * starts false, so gestures do nothing before the first load finishes.
     */
    private boolean canLoadData = false;
    /**
     * Raised on each setKey; a request keeps the value it started with, and a reply whose value no
     * longer matches is ignored, so an older keyword's results never overwrite newer ones.
     */
    private int keyVersion = 0;
    private int current_page = 1;  //当前页码
    private int last_page = 1;   //总页数
    /**
     * Replaced, not just refilled, by the reply list on each non-empty fresh load.
     */
    private List<CommunityTopicListBean> dataList = new ArrayList<>();
    private CommunitySearchTopicAdapter listAdapter;

    public CommunitySearchTopicFragment() {
    }

    //搜索关键词初始化
    public static CommunitySearchTopicFragment getInstance(String key) {
        // The key goes into the arguments Bundle, so onCreate reads it there, including when the
        // system rebuilds the fragment.
        CommunitySearchTopicFragment fragment = new CommunitySearchTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            key = getArguments().getString("key");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_search_post;
    }

    //列表初始化与数据加载
    @Override
    protected void initListener() {
        // Load-more stays off until a non-empty page arrives in getData.
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(false);//禁用加载
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommunitySearchTopicAdapter(mContext);
        // Tapping a row opens the topic page for that topic's name.
        listAdapter.setOnItemClickListener((position, itemBean) -> {
            Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
            intent.putExtra("topicName", itemBean.name);
            mContext.startActivity(intent);
        });
        // Every handled outcome of getData dismisses this dialog.
        loadingDialog.show();
        getData(current_page, 0);
    }

    //设置搜索的关键词
    public void setKey(String key) {
        // Resets to page 1 and loads with flag 0 so the list is replaced. This does not check
        // canLoadData, so it can run while another request is pending; the version check then
        // discards the older reply.
        this.key = key;
        keyVersion++;
        current_page = 1;
        getData(1, 0);
    }

    //上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                // The page is advanced before the request and stepped back if nothing usable
                // comes; e.g. current_page 2 with last_page 3 requests page 3.
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Only the page is reset here; the old rows stay until the reply replaces them.
            current_page = 1;
            getData(1, 2);
        }
    }

    //数据加载
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Captured before the request so the callbacks can compare it against keyVersion.
            final int requestVersion = keyVersion;
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("limit", "20");
            map.put("type", "2");
            // The keyword is converted by UTFUtils before being sent as "name".
            map.put("name", UTFUtils.INSTANCE.stringToUtf8(key));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.example/api/search", map, new NetCallback() {
                @Override
                public void onSuccess(@NonNull String result) {
                    // A newer setKey has run since this request, so its result is dropped
                    // untouched.
                    if (requestVersion != keyVersion) {
                        return;
                    }
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Stops the refresh and load-more animations for every reply that is not
                    // dropped.
                    onLoad();
                    String resultCode = JsonUtils.getReturnResultCode(result);
                    // Any code other than "200" leaves the shown list unchanged.
                    if ("200".equals(resultCode)) {
                        List<CommunityTopicListBean> postList = JsonUtils.stringToNormalListWithData(result, "list", CommunityTopicListBean.class);
                        if (postList.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the current list and keeps last_page as it was.
                            if (listViewFlag == 1) {//上拉加载
                                dataList.addAll(postList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only on fresh loads, from that reply.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = postList;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more steps the page back, so the next pull asks for
                            // the same page again.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                // An empty fresh load clears the old rows so the empty text
                                // appears.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A failed code on load-more steps the page back; on a fresh load the old
                        // rows stay.
                        current_page--;
                    }
                }

                @Override
                public void onError(@NonNull String error, int code) {
                    if (requestVersion != keyVersion) {
                        return;
                    }
                    loadingDialog.dismiss();
                    // Uses the same page rollback and empty view as the no-network path below.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            // Without a network no request is made, and loading is allowed again.
            loadingDialog.dismiss();
            canLoadData = true;
            loadFail(listViewFlag);
            onLoad();
        }
    }


    //数据加载失败
    private void loadFail(int listViewFlag) {
        // Only load-more advanced the page, so only it is stepped back.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    //设置数据为空
    private void setEmptyAdapter() {
        // The empty text appears only when no rows remain; rows from an earlier load stay visible
        // after a failure.
        if (dataList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    //结束刷新与加载动画
    private void onLoad() {
        // Both are called because this one path ends both kinds of request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
