/*
 * Shows a paged, pull-to-refresh list of community posts, with a skeleton placeholder during a
 * full reload and an empty view when no rows remain. initData wires the refresh layout, a scroll
 * listener and the adapter's click callbacks, then loads page 1 only if the isLoad argument was
 * true. refreshData, onRefresh and onLoadMore all go through getData, which tags each request 0, 2
 * or 1 so its response either replaces dataList or appends to it. Praise and favorite taps change
 * the row at once, and undoToggle reverts the change if the request fails. Rows are also patched
 * from EventBus messages and from results sent back by the detail and user screens, using the
 * clickBean and clickPos recorded at tap time.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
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
 * 社区推荐页面
 */
public class CommunityRecommendFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.community_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_focus_ll_empty)
    LinearLayout llEmpty;
    private CommunityListAdapter listAdapter;
    /**
     * False until a request finishes and set back to false while getData waits, so refresh and
     * load-more gestures are ignored during the first load and while a request is in flight.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested and last_page the count from the latest reload; with
     * current_page 3 and last_page 3, load more shows the end toast instead of requesting.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<CommunityListBean> dataList;
    /**
     * Row touched by the latest click and its position; several callbacks and onActivityResult
     * read them later, so a newer click overwrites what an earlier one stored.
     */
    private CommunityListBean clickBean;
    private int clickPos;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the detail
     * screen's reply from the user screen's.
     */
    private final int RESULT_LOGIN = 101;
    private final int RESULT_LOAD_INFO = 1010;
    private final int RESULT_LOAD_USER = 1011;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Lazy-load flag: read from the arguments and turned on by refreshData. Both EventBus handlers
     * check it, so a fragment that never loaded ignores events.
     */
    public boolean isLoad = false;
    /**
     * True while the list is dragged or settling; the idle branch resumes Glide only when a pause
     * actually happened.
     */
    private boolean sIsScrolling = false;

    public CommunityRecommendFragment() {
        dataList = new ArrayList<>();
    }

    /**
     * isLoad goes into the arguments Bundle rather than a field, so it is kept when the fragment
     * is recreated; onCreate reads it back with false as the default.
     */
    public static CommunityRecommendFragment getInstance(boolean isLoad) {
        CommunityRecommendFragment fragment = new CommunityRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean bean) {
        // Login values 1 and 2 both reload, but only after this list has loaded. focusData posts
        // value 1 itself, and this fragment is subscribed, so a successful follow also reloads
        // this list when isLoad is true.
        if ((bean.getIsLogin() == 2 || bean.getIsLogin() == 1) && isLoad) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean bean) {
        // refreshType 4 reloads everything; 0 copies favorite state, 1 praise state, 2 the
        // author's follow flag and 3 the comment count and list. Any other value changes no field
        // but still notifies the row.
        if (isLoad && dataList.size() != 0) {
            if (bean.refreshType == 4) {
                refreshData();
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    // Matches by post id and stops at the first match, so only one row is updated.
                    if (bean.id.equals(dataList.get(i).id)) {
                        switch (bean.refreshType) {
                            case 0:
                                dataList.get(i).favorite = bean.favorite;
                                dataList.get(i).favorite_num = bean.favorite_num;
                                break;
                            case 1:
                                dataList.get(i).praise = bean.praise;
                                dataList.get(i).praise_num = bean.praise_num;
                                break;
                            case 2:
                                dataList.get(i).user.follow = bean.user.follow;
                                break;
                            case 3:
                                dataList.get(i).comment_num = bean.comment_num;
                                dataList.get(i).comment_list = bean.comment_list;
                                break;
                        }
                        // Adapter positions are one higher when a header row is shown; for
                        // example, dataList index 3 is adapter item 4.
                        if (listAdapter.isHasHeader()) {
                            listAdapter.notifyItemChanged(i + 1);
                        } else {
                            listAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_focus;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load more stays off until getData receives a non-empty page, so an empty or failed first
        // load cannot be pulled for more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(120);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Util.setRecyclerViewSplash(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause during drag and fling and resume once scrolling stops, so only
                // rows that settle on screen fetch their images.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (sIsScrolling) {
                            Glide.with(mContext).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        break;
                }
            }
        });

        listAdapter = new CommunityListAdapter(mContext, 0);
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void focus(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                focusData(bean.user.id);
            }

            @Override
            public void operate(CommunityListBean bean, int pos, int type) {
                clickBean = bean;
                clickPos = pos;
                // type 0 toggles praise and type 1 favorite before the request is sent: praise_num
                // 5 becomes 6 on a first tap, and undoToggle puts it back to 5 if the request
                // fails.
                if (type == 0) {
                    if (bean.praise == 0) {
                        clickBean.praise = 1;
                        clickBean.praise_num++;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 1);
                    } else {
                        clickBean.praise = 0;
                        clickBean.praise_num--;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 0);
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
                    // type 2 opens the post; the header offset is removed because onActivityResult
                    // writes the returned bean back with dataList.set(clickPos).
                    if (listAdapter.isHasHeader()) {
                        clickPos--;
                    }
                    // resource_type 2 opens the video screen with plain startActivity, so no
                    // result comes back for video posts; other posts open the detail screen for a
                    // result.
                    if (bean.resource_type == 2) {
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
            public void share(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void lookInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                // Same header adjustment as type 2: adapter position 5 with a header becomes
                // dataList index 4.
                if (listAdapter.isHasHeader()) {
                    clickPos = position - 1;
                } else {
                    clickPos = position;
                }
                if (bean.resource_type == 2) {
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
                // Opened for a result so the follow state chosen on the profile can be copied back
                // to every post by that author.
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, RESULT_LOAD_USER);
            }

            @Override
            public void goVoteShare(CommunityListBean bean, int position) {
                Util.showVoteShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }
        });
        if (isLoad) {
            refreshData();
        }
    }

    public void refreshData() {
        // The isAdded check stops a reload when it is called while the fragment is not attached.
        if (isAdded()) {
            isLoad = true;
            current_page = 1;
            // The skeleton covers the list until getData hides it on a non-empty page or a
            // failure.
            skeletonScreen = Skeleton.bind(recyclerView).adapter(listAdapter).shimmer(false).angle(20)
                    .color(R.color.community_line_color).load(R.layout.activity_community_sketch_layout).show();
            // The list is emptied and the header dropped before the request, so a failed reload
            // shows the empty view; setEmptyAdapter reacts only to an empty dataList.
            dataList.clear();
            listAdapter.setHasHeader(false);
            getData(current_page, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page counter moves before the request and is rolled back on failure or an empty
        // page: page 2 moves to 3, back to 2 if page 3 fails, and the next swipe retries page 3.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                // finishLoadMore is still needed here so the footer animation stops when no
                // request is sent.
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts at page 1 without the skeleton; in getData, type 2 takes the
        // same replace path as type 0.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A deletion reported by the detail screen triggers a full reload; otherwise its returned
        // bean replaces the tapped row.
        if (requestCode == RESULT_LOAD_INFO && data != null) {
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                refreshData();
            } else {
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                if (clickBean != null && clickPos < dataList.size()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // Every post by the same author takes the returned user object, so a
                        // follow changed in the detail screen shows on all of that author's rows.
                        if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                            dataList.get(i).user = clickBean.user;
                        }
                    }
                    // A row shows at most two comments, matching the comment_num 2 that getData
                    // sends; a returned list of 5 keeps only items 0 and 1.
                    if (clickBean.comment_list.size() > 2) {
                        List<CommunityCommentListBean> list = new ArrayList<>();
                        list.add(clickBean.comment_list.get(0));
                        list.add(clickBean.comment_list.get(1));
                        clickBean.comment_list = list;
                    }
                    try {
                        dataList.set(clickPos, clickBean);
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == RESULT_LOAD_USER && data != null) {
            // The profile screen reports its follow value under "focus", with 0 used when the
            // extra is absent; the value is applied to every row by clickBean's author.
            int isAttention = data.getIntExtra("focus", 0);
            clickBean.user.follow = isAttention;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                    dataList.get(i).user = clickBean.user;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void focusData(final String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The result code is compared as the string "200"; any other code leaves the
                    // rows unchanged and shows no message.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        // Follow value 2 is written to the tapped bean and to every row whose
                        // author id matches; a login-state event with value 1 is then posted.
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
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    //点赞操作
    private void assitData(String id, int flag) {
        // flag 1 adds a praise and 0 removes it, matching the local toggle in operate. Without a
        // network nothing is sent and the local change is undone.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(flag));
            // The bean and flag are captured now because another tap can replace clickBean before
            // this response arrives; the revert must reach the row that was actually toggled.
            final CommunityListBean sentBean = clickBean;
            final int sentFlag = flag;
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                        undoToggle(sentBean, true, sentFlag);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    undoToggle(sentBean, true, sentFlag);
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            undoToggle(clickBean, true, flag);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    //收藏操作
    private void saveData(String id, int flag) {
        // flag 1 adds a favorite and 0 removes it. Without a network nothing is sent and the
        // local change is undone.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(flag));
            final CommunityListBean sentBean = clickBean;
            final int sentFlag = flag;
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                        undoToggle(sentBean, false, sentFlag);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    undoToggle(sentBean, false, sentFlag);
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            undoToggle(clickBean, false, flag);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Reverses one early toggle. Flag 1 had added, so the state returns to 0 and the count drops
     * by one; flag 0 had removed, so the state returns to 1 and the count rises by one. The row is
     * redrawn, with the header offset, only if the bean is still in dataList; after a reload has
     * replaced the list, the bean's fields change but no row is notified.
     */
    private void undoToggle(CommunityListBean bean, boolean isPraise, int flag) {
        int step = flag == 1 ? -1 : 1;
        if (isPraise) {
            bean.praise = flag == 1 ? 0 : 1;
            bean.praise_num += step;
        } else {
            bean.favorite = flag == 1 ? 0 : 1;
            bean.favorite_num += step;
        }
        int i = dataList.indexOf(bean);
        if (i >= 0) {
            listAdapter.notifyItemChanged(listAdapter.isHasHeader() ? i + 1 : i);
        }
    }

    /**
     * Lets the host start the first load of a fragment created with isLoad false; isAdded keeps it
     * from running before the fragment is attached.
     */
    public void firstRefresh() {
        if (isAdded()) {
            isLoad = true;
            refreshData();
        }
    }

    /**
     * type 0 is a full reload, 1 the next page and 2 a pull-to-refresh; the response handling
     * branches on this value.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("comment_num", "2");
            map.put("sort_type", "4");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.example/api/post/list", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityListBean.class);
                        // An empty page is not treated as an error: for load more it only rolls
                        // back current_page, and for a reload it clears the list and shows the
                        // empty view.
                        if (list.size() != 0) {
                            if (skeletonScreen != null) {
                                skeletonScreen.hide();
                            }
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                                // Scrolls to the first newly added row; with 20 existing rows and
                                // 10 new ones, it scrolls to position 20.
                                recyclerView.scrollToPosition(dataList.size() - list.size());
                            } else {
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // dataList is replaced by the parsed list, and that same list
                                // object is passed to setData before the adapter is set on the
                                // recycler again.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                        }
                        loadFail(type);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                }
            });
        } else {
            // With no network canLoadData is set, so later gestures still try again.
            canLoadData = true;
            loadFail(type);
            onLoad();
        }
    }

    /**
     * Only load more (flag 1) advanced current_page, so only it is rolled back. The empty view
     * appears only if no rows remain, so a failed next page keeps the rows already shown.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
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

    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
