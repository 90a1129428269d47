/*
 * Shows a paged list of community posts that match a search key, fetched 20 at a time, and keeps
 * each row in step with changes made elsewhere. getData is the only loader. The first setup,
 * setKey, pull-refresh, load-more, login returns and event-bus reload requests all call it with a
 * flag that decides whether the page replaces dataList or extends it. Row buttons record clickBean
 * and clickPos before they act, and network callbacks and onActivityResult later write back to
 * that row. keyVersion drops replies for a replaced key, and canLoadData blocks refresh and
 * load-more gestures that would overlap a running request.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.CommunityListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.UTFUtils;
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
 * Implements the refresh layout's listener, so pull and load-more gestures call onRefresh and
 * onLoadMore on this fragment directly.
 */
public class CommunitySearchFocusFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.community_search_post_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_search_post_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.community_search_post_empty)
    TextView tvEmpty;
    @BindView(R.id.community_search_post_nested)
    NestedScrollView nestedScrollView;

    /**
     * Starts false, so gestures made before the first response arrives are ignored.
     */
    private boolean canLoadData = false;  //是否能刷新或加载
    /**
     * setKey increments this value. getData copies it into each request, and the callbacks drop
     * any reply whose copy no longer matches, so a slow reply for an old key cannot overwrite the
     * results for the new one.
     */
    private int keyVersion = 0;
    //当前页数
    private int current_page = 1;
    //总页数
    private int last_page = 1;
    /**
     * Search text comes from the "key" argument in onCreate or from setKey. It is sent as the
     * "name" parameter after UTF-8 conversion.
     */
    private String key;
    private CommunityListAdapter listAdapter;
    /**
     * Holds the rows currently shown. Loads with flag 0 or 2 replace it with the parsed list, and
     * load-more appends to it.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();

    private final int RESULT_LOGIN = 104; //登录页面
    private final int RESULT_LOAD_INFO = 1040; //详情页面

    /**
     * Holds the row and position of the last tapped control. focusData callbacks and
     * onActivityResult write back to this position, so it must be set before those actions run.
     */
    private CommunityListBean clickBean;
    private int clickPos;
    /**
     * True from the start of a drag or fling until the list goes idle, so image loading is resumed
     * only after it was paused.
     */
    private boolean sIsScrolling = false;

    /**
     * The key is stored under "key", which onCreate reads back, so the key is restored when the
     * system recreates the fragment.
     */
    public static CommunitySearchFocusFragment getInstance(String key) {
        CommunitySearchFocusFragment fragment = new CommunitySearchFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
    }

    /**
     * 用户关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean bean) {
        // Refresh types 1 and 2 reload page 1 with the dialog shown. focusData posts type 1 after
        // a successful follow, so this fragment also reloads itself after a follow.
        if (bean.getRefreshType() == 1 || bean.getRefreshType() == 2) {
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    /**
     * 帖子状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean bean) {
        // When the list is empty there is nothing to update, so even a type 4 reload request is
        // ignored until rows exist.
        if (dataList.size() == 0) {
            return;
        }
        if (bean.refreshType == 4) {
            //重新请求第一页数据
            current_page = 1;
            getData(1, 0);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                // Matches rows on post id and stops at the first match. Only the fields named by
                // refreshType are copied: for example, a type 1 event updates praise and
                // praise_num and leaves favorite alone.
                if (bean.id.equals(dataList.get(i).id)) {
                    switch (bean.refreshType) {
                        //收藏
                        case 0:
                            dataList.get(i).favorite = bean.favorite;
                            dataList.get(i).favorite_num = bean.favorite_num;
                            break;
                        //点赞
                        case 1:
                            dataList.get(i).praise = bean.praise;
                            dataList.get(i).praise_num = bean.praise_num;
                            break;
                        //关注
                        case 2:
                            // Copies follow only for this post's row. Other rows by the same user
                            // are not changed here.
                            dataList.get(i).user.follow = bean.user.follow;
                            break;
                        //评论
                        case 3:
                            dataList.get(i).comment_num = bean.comment_num;
                            dataList.get(i).comment_list = bean.comment_list;
                            break;
                    }
                    //更新单条数据
                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListener, so the bus no longer delivers events to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_search_post;
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
        //刷新与加载设置
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until getData receives a non-empty page, so an empty result never
        // shows the footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Util.setRecyclerViewSplash(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getLifecycleActivity() != null) {
                    // Image requests pause while the list is dragged or settling and resume once
                    // it goes idle. When the fragment has no activity, nothing happens.
                    switch (newState) {
                        //开始滑动
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            sIsScrolling = true;
                            Glide.with(mContext).pauseRequests();
                            break;
                        //停止滚动
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (sIsScrolling) {
                                Glide.with(mContext).resumeRequests();
                            }
                            sIsScrolling = false;
                            break;
                    }
                }
            }
        });
        listAdapter = new CommunityListAdapter(mContext, 6);
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void lookInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                // Videos open the player with a plain start, so no result comes back. Other posts
                // open the detail screen for a result, which onActivityResult handles under
                // RESULT_LOAD_INFO.
                if (clickBean.resource_type == 2) {
                    //视频
                    Intent intent = new Intent(mContext, VideoScanActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                    intent.putExtra("bean", clickBean);
                    startActivityForResult(intent, RESULT_LOAD_INFO);
                }
            }

            @Override
            public void lookUserInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void focus(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                // Only the follow request runs here. The rows change only after the server returns
                // code 200.
                focusData(bean.user.id);
            }

            @Override
            public void share(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void operate(CommunityListBean bean, int position, int type) {
                clickBean = bean;
                clickPos = position;
                // Type 0 toggles praise, type 1 toggles favorite, and type 2 opens the detail
                // screen with "type" 1. The count and the icon change before the request is sent.
                // A rejected or failed request, or no network, rolls them back.
                if (type == 0) {
                    // bean is the same object as clickBean, so this test reads the state before
                    // the flip. For example, praise 0 with praise_num 7 becomes praise 1 with 8,
                    // and the request sends type 1.
                    if (bean.praise == 0) {
                        clickBean.praise = 1;
                        clickBean.praise_num++;
                        listAdapter.notifyItemChanged(clickPos);
                        assistData(bean.id, 1);
                    } else {
                        clickBean.praise = 0;
                        clickBean.praise_num--;
                        listAdapter.notifyItemChanged(clickPos);
                        assistData(bean.id, 0);
                    }
                } else if (type == 1) {
                    if (bean.favorite == 0) {
                        clickBean.favorite = 1;
                        clickBean.favorite_num++;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 1);
                    } else {
                        clickBean.favorite = 0;
                        clickBean.favorite_num--;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 0);
                    }
                } else if (type == 2) {
                    if (bean.resource_type == 2) {
                        //视频
                        Intent intent = new Intent(mContext, VideoScanActivity.class);
                        intent.putExtra("id", clickBean.id);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                        intent.putExtra("bean", clickBean);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, RESULT_LOAD_INFO);
                    }
                }
            }

            @Override
            public void goVoteShare(CommunityListBean bean, int parentPos) {
                // Unlike the other actions, this one does not record clickBean or clickPos.
                Util.showVoteShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }
        });
        loadingDialog.show();
        // The first load uses flag 0, which replaces the list and reads last_page.
        getData(current_page, 0);
    }

    public void setKey(String key) {
        // Bumping keyVersion before the load drops replies still pending for the previous key. No
        // loading dialog is shown for this reload.
        this.key = key;
        keyVersion++;
        current_page = 1;
        getData(1, 0);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignored while a request is in flight. Flag 2 replaces the list like flag 0 but without
        // the loading dialog.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            // current_page advances before the request and steps back if the page comes back empty
            // or fails. For example, with current_page 3 and last_page 3, the toast shows and no
            // request is sent.
            if (current_page < last_page) {
                current_page = current_page + 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results that carry an Intent. A login return reloads page 1.
        if (requestCode == RESULT_LOGIN && data != null) {
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        } else if (requestCode == RESULT_LOAD_INFO && data != null) {
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            // A deleted post is removed by reloading page 1, not by editing the row.
            if (isDelete) {
                loadingDialog.show();
                current_page = 1;
                getData(1, 0);
            } else {
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                // The detail screen returns the full post, but the row keeps at most two comments:
                // for example, five comments are cut to those at indexes 0 and 1. The trimmed bean
                // then replaces the row at clickPos.
                int commentSize = clickBean.comment_list.size();
                if (commentSize > 2) {
                    //只显示前两条数据
                    List<CommunityCommentListBean> commentList = new ArrayList<>();
                    commentList.add(clickBean.comment_list.get(0));
                    commentList.add(clickBean.comment_list.get(1));
                    clickBean.comment_list = commentList;
                }
                dataList.set(clickPos, clickBean);
                listAdapter.notifyItemChanged(clickPos);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关注用户
     */
    private void focusData(final String id) {
        // The dialog stays up for the whole request. On code 200, every row by the followed user
        // gets follow 2, not just the tapped row. Then a CommunityUserEventBean(1) is posted,
        // which this fragment also receives, so it reloads page 1.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.app.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        clickBean.user.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).user.id.equals(id)) {
                                dataList.get(i).user.follow = 2;
                                listAdapter.notifyItemChanged(i);
                            }
                        }
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    // Error code 999 opens login for a result, which onActivityResult handles
                    // under RESULT_LOGIN.
                    if (errorCode == 999) {
                        //去登陆
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 点赞
     */
    private void assistData(String id, int type) {
        // No dialog is shown, because the row has already changed. The type sent is the new praise
        // state: 1 to praise, 0 to remove the praise.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.app.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // A non-200 code is treated like an error, but without a toast.
                    if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                        revertOperate(id, true, type);
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    revertOperate(id, true, type);
                    if (errorCode == 999) {
                        //去登陆
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            revertOperate(id, true, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 收藏
     */
    private void saveData(String id, int type) {
        // Follows the same flow as assistData, except for the endpoint and passing false for
        // isPraise to revertOperate.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.app.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                        revertOperate(id, false, type);
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    revertOperate(id, false, type);
                    if (errorCode == 999) {
                        //去登陆
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            revertOperate(id, false, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void revertOperate(String id, boolean isPraise, int type) {
        listAdapter.revertOperate(id, isPraise, type);
    }

    /**
     * 获取数据
     */
    private void getData(final int page, final int listViewFlag) {
        // listViewFlag 1 appends the page and keeps last_page, while flags 0 and 2 replace the
        // list and read last_page from the reply. The request uses a fixed limit of 20 and type
        // "4".
        if (NetWork.isNetworkAvailable(mContext)) {
            final int requestVersion = keyVersion;
            // Cleared at the start of every request and set again in both callbacks. Pull-refresh
            // and load-more are ignored while a request is in flight. The no-network branch sets
            // it, so later gestures try again.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("limit", "20");
            map.put("type", "4");
            map.put("name", UTFUtils.INSTANCE.stringToUtf8(key));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.app.example/api/search", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // A stale reply returns before touching the dialog, canLoadData or the refresh
                    // animations. The newer request started by setKey resets them when it
                    // completes.
                    if (requestVersion != keyVersion) {
                        return;
                    }
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String returnResultCode = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(returnResultCode)) {
                        List list = JsonUtils.stringToNormalListWithData(result, "list", CommunityListBean.class);
                        // On load-more, an empty page only steps current_page back and leaves the
                        // rows and last_page unchanged. An empty page on a replacing load clears
                        // the rows and shows the empty view.
                        if (list.size() != 0) {
                            nestedScrollView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only on replacing loads, so load-more relies
                                // on the value from the latest page-1 reply.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // The field now refers to the parsed list, which is handed to the
                                // adapter and attached to the RecyclerView again.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else if (listViewFlag == 1) {
                            //加载更多无数据时回退页码
                            current_page = current_page - 1;
                        } else {
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    } else if (listViewFlag == 1) {
                        current_page = current_page - 1;
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    if (requestVersion != keyVersion) {
                        return;
                    }
                    loadingDialog.dismiss();
                    // A failed load-more steps the page back, so the next attempt asks for the
                    // same page. For example, a failed request for page 4 leaves current_page at
                    // 3.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            loadingDialog.dismiss();
            canLoadData = true;
            loadFail(listViewFlag);
            onLoad();
        }
    }

    private void loadFail(int listViewFlag) {
        // Rows already shown stay visible after a failure. The empty view appears only when there
        // are none.
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置刷新状态
     */
    private void onLoad() {
        // Ends both animations after every completion, so the call works whichever gesture started
        // the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
