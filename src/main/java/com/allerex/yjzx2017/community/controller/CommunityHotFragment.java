/*
 * Shows a paged list of community posts with pull-to-refresh, load-more, and praise and favorite
 * toggles that update the screen before the server answers. initData registers the fragment on
 * EventBus and wires the refresh layout, the scroll listener and the adapter callbacks. It loads
 * page 1 only when isLoad is set. refreshData, onRefresh and onLoadMore all go through getData,
 * whose listViewFlag (0 first load, 1 load more, 2 pull refresh) decides whether results are
 * appended to dataList or replace it. clickBean and clickPos record the item last touched, so that
 * network callbacks and onActivityResult can patch that row, and EventBus messages from other
 * screens patch matching posts or reload the list.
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

public class CommunityHotFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.community_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_focus_ll_empty)
    LinearLayout llEmpty;

    /**
     * Cleared while a list request is in flight and set again on its success or error, so
     * onRefresh and onLoadMore ignore gestures until it finishes; the no-network path never clears
     * it.
     */
    private boolean canLoadData = true;
    /**
     * The last page requested, starting at 1; last_page is read from the response on non-append
     * loads and caps onLoadMore.
     */
    private int current_page = 1;
    private int last_page = 1;
    private CommunityListAdapter listAdapter;
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final int RESULT_LOGIN = 101;
    private final int RESULT_LOAD_INFO = 1010;
    private final int RESULT_LOAD_USER = 1011;
    /**
     * While false, initData skips the first load and both EventBus handlers ignore events;
     * refreshData and firstRefresh set it to true.
     */
    public boolean isLoad = false;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * True while the list drags or settles, so Glide requests are resumed only after a scroll that
     * paused them.
     */
    private boolean sIsScrolling = false;

    /**
     * Stores isLoad in the arguments Bundle so that it survives fragment recreation; onCreate
     * reads it back, defaulting to false.
     */
    public static CommunityHotFragment getInstance(boolean isLoad) {
        CommunityHotFragment fragment = new CommunityHotFragment();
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

    /**
     * Login-state events with value 1 or 2 reload the list, but only once isLoad has activated the
     * fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event) {
        if (event.getIsLogin() == 2 || event.getIsLogin() == 1) {
            if (isLoad) {
                refreshData();
            }
        }
    }

    /**
     * Applies a change made to a post on another screen: refreshType 0 copies favorite, 1 praise,
     * 2 the author's follow state, 3 the comments, each to the first post with the same id; 4
     * reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean event) {
        if (!isLoad) {
            return;
        }
        // With no rows there is nothing to patch; this return also skips the reload for
        // refreshType 4.
        if (dataList.size() == 0) {
            return;
        }
        if (event.refreshType != 4) {
            for (int i = 0; i < dataList.size(); i++) {
                if (event.id.equals(dataList.get(i).id)) {
                    switch (event.refreshType) {
                        case 0:
                            dataList.get(i).favorite = event.favorite;
                            dataList.get(i).favorite_num = event.favorite_num;
                            break;
                        case 1:
                            dataList.get(i).praise = event.praise;
                            dataList.get(i).praise_num = event.praise_num;
                            break;
                        case 2:
                            dataList.get(i).user.follow = event.user.follow;
                            break;
                        case 3:
                            dataList.get(i).comment_num = event.comment_num;
                            dataList.get(i).comment_list = event.comment_list;
                            break;
                    }
                    // Adapter positions are shifted by one when a header row is present, so
                    // dataList index 3 is adapter item 4.
                    if (listAdapter.isHasHeader()) {
                        listAdapter.notifyItemChanged(i + 1);
                    } else {
                        listAdapter.notifyItemChanged(i);
                    }
                    // Stops at the first match, so only one row is updated.
                    return;
                }
            }
        } else {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_focus;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initData() {
        // Registration happens here rather than in onCreate, so events posted before initData runs
        // are not received.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a load returns at least one post; getData turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(120f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Util.setRecyclerViewSplash(recyclerView);
        // Pauses Glide image loading while the list moves and resumes it once it comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
                // The post and position are kept so focusData's success callback can mark this row
                // as followed.
                clickBean = bean;
                clickPos = position;

                focusData(bean.user.id);
            }

            @Override
            public void operate(CommunityListBean bean, int position, int type) {
                clickBean = bean;
                clickPos = position;

                // type 0 toggles praise, 1 toggles favorite, 2 opens the post. The toggle changes
                // the bean first: praise 0 with praise_num 5 becomes 1 and 6, the row redraws,
                // then the request is sent, and a failure reverts the change through the adapter.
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
                    // Turns the adapter position into a dataList index, because onActivityResult
                    // writes the returned bean back with dataList.set(clickPos).
                    if (listAdapter.isHasHeader()) {
                        clickPos = clickPos - 1;
                    }
                    // Posts with resource_type 2 open the video screen with startActivity, so no
                    // result comes back for them; other posts open the detail screen for a result.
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

                // Share does not change the list; clickBean and clickPos are only recorded.
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void lookInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                // Same conversion to a dataList index as in operate, for the write-back in
                // onActivityResult.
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

                // The profile screen is started for a result; onActivityResult reads its "focus"
                // extra and applies it to every post by this user.
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, RESULT_LOAD_USER);
            }

            @Override
            public void goVoteShare(CommunityListBean bean, int position) {
                // Unlike the other callbacks, this one leaves clickBean and clickPos unchanged.
                Util.showVoteShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }
        });

        // Fragments created with isLoad false stay empty until refreshData, firstRefresh or an
        // EventBus event with isLoad already set.
        if (isLoad)
            refreshData();
    }

    /**
     * Does nothing while the fragment is not attached to an activity. Otherwise it resets to page
     * 1, shows a placeholder, clears the rows and header, and requests with flag 0.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        isLoad = true;
        current_page = 1;

        // The skeleton is shown in place of the list while the request runs; getData hides it when
        // a non-empty page arrives, the server reports an error, or the request fails.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(listAdapter)
                .shimmer(false)
                .angle(20)
                .color(R.color.community_line_color)
                .load(R.layout.activity_community_sketch_layout)
                .show();

        dataList.clear();
        // With no header, adapter positions match dataList indexes.
        listAdapter.setHasHeader(false);

        getData(current_page, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored while a request is in flight. With current_page 2 and last_page 3 it asks for
        // page 3 with flag 1; at page 3 of 3 it shows an end-of-list toast and closes the footer.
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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Pull refresh asks for page 1 with flag 2 but, unlike refreshData, neither clears the
            // rows nor shows the skeleton, so the old posts stay visible until the new page
            // replaces them.
            current_page = 1;

            getData(current_page, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_LOGIN:
                break;
            case RESULT_LOAD_INFO:
                // The detail screen returns either isDelete, which reloads the list, or an edited
                // bean that replaces the row at clickPos.
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    if (!isDelete) {
                        clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                        if (clickBean == null) {
                            break;
                        }
                        // Guards dataList.set against an index beyond the current rows, for
                        // example after a reload shortened the list.
                        if (clickPos >= dataList.size()) {
                            break;
                        }
                        // Author changes such as follow state are copied to every post by the same
                        // user, not just the edited one.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                                dataList.get(i).user = clickBean.user;
                            }
                        }
                        // Keeps only the first two comments, the same number getData asks for
                        // through comment_num "2".
                        if (clickBean.comment_list.size() > 2) {
                            List<CommunityCommentListBean> tempList = new ArrayList<>();
                            tempList.add(clickBean.comment_list.get(0));
                            tempList.add(clickBean.comment_list.get(1));
                            clickBean.comment_list = tempList;
                        }
                        // An exception from replacing the row or from the redraw is printed and
                        // otherwise ignored.
                        try {
                            dataList.set(clickPos, clickBean);
                            listAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        refreshData();
                    }
                }
                break;
            case RESULT_LOAD_USER:
                // The profile screen returns the follow state in "focus", 0 when absent. It goes
                // onto clickBean, which lookUserInfo set before the launch, and then onto every
                // post by that user.
                if (data != null) {
                    int isFocus = data.getIntExtra("focus", 0);
                    clickBean.user.follow = isFocus;

                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                            dataList.get(i).user = clickBean.user;
                        }
                    }

                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
        // The request code is also passed on to the base class after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does the same as refreshData, which also checks isAdded and sets isLoad.
     */
    public void firstRefresh() {
        if(!isAdded())
            return;
        isLoad = true;
        refreshData();
    }

    /**
     * Written by each adapter callback before a request or screen launch and read later by
     * callbacks and results. Depending on the callback, clickPos holds either an adapter position
     * or a dataList index.
     */
    private int clickPos;
    private CommunityListBean clickBean;

    /**
     * Follows the user with this id behind a loading dialog. On code "200" it sets follow to 2 on
     * the clicked post and on every post by that user, then posts CommunityUserEventBean(1). This
     * fragment's own handler receives that event and reloads the list when isLoad is set.
     */
    private void focusData(final String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();

            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);

            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String isRight = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(isRight)) {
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
                public void onError(String s, int i) {
                    loadingDialog.dismiss();
                    // Error code 999 opens the login screen; its RESULT_LOGIN result is ignored
                    // when it returns.
                    if (i == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * type 1 praises and 0 withdraws. A successful response does not change the list, since the UI
     * was already updated; a failure reverts the local change.
     */
    private void assitData(final String id, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));

            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String isRight = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(isRight)) {

                    } else {
                        revertOperate(id, type, true);
                    }
                }

                @Override
                public void onError(String s, int i) {
                    // The local toggle is undone before the error is reported or login is opened.
                    revertOperate(id, type, true);
                    if (i == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            revertOperate(id, type, true);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Favorite counterpart of assitData: type 1 adds, 0 removes, and a successful response is not
     * applied to the list; a failure reverts the local change.
     */
    private void saveData(final String id, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));

            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String isRight = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(isRight)) {

                    } else {
                        revertOperate(id, type, false);
                    }
                }

                @Override
                public void onError(String s, int i) {
                    revertOperate(id, type, false);
                    if (i == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            revertOperate(id, type, false);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoes a local praise (isPraise) or favorite change of the given type on the post with this id.
     */
    private void revertOperate(String id, int type, boolean isPraise) {
        // The adapter finds the post by id and undoes the change; note the argument order differs,
        // with isPraise before type.
        listAdapter.revertOperate(id, isPraise, type);
    }

    /**
     * 获取社区列表数据
     */
    private void getData(final int loadPage, final int listViewFlag) {
        // Requests one page and handles the response according to listViewFlag. Without a network
        // it reports the failure at once and leaves canLoadData unchanged.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;

            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(loadPage));
            // Each post comes with up to two comments.
            map.put("comment_num", "2");
            map.put("sort_type", "5");

            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.example/api/post/list", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    canLoadData = true;
                    // The refresh header and load-more footer are closed before the response is
                    // parsed, whatever the result.
                    onLoad();

                    String isRight = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(isRight)) {
                        List<CommunityListBean> temp = JsonUtils.stringToNormalListWithData(
                                s, "list", CommunityListBean.class);
                        // Load-more is enabled only after a page with at least one post has
                        // arrived.
                        if (temp.size() != 0) {
                            if(skeletonScreen != null){
                                skeletonScreen.hide();
                            }
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // Appending 10 posts to 10 existing rows scrolls to position 10, the
                            // first new post.
                            if (listViewFlag == 1) {
                                dataList.addAll(temp);
                                listAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(dataList.size() - temp.size());

                            } else {
                                // last_page is taken only from first and refresh loads. dataList
                                // now refers to the parsed list, which is handed to the adapter,
                                // and setAdapter reattaches listAdapter to the recycler.
                                last_page = JsonUtils.parseListPageAmount(s);
                                dataList.clear();
                                dataList = temp;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty appended page undoes the page increment so the next
                            // load-more asks for the same page again; an empty first or refresh
                            // page clears the rows and shows the empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // Non-200 responses take the same path as failures.
                        loadFail(listViewFlag);
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                        }
                    }
                }

                @Override
                public void onError(String s, int i) {
                    // Dismisses the loading dialog, which this request never shows.
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if(skeletonScreen != null){
                        skeletonScreen.hide();
                    }
                }
            });
        } else {
            // canLoadData was never cleared on this path, so it needs no reset.
            loadFail(listViewFlag);
            onLoad();
        }
    }

    /**
     * A failed load-more steps current_page back so it can be retried. The empty view appears only
     * when no rows are held, so a failed load-more leaves the existing posts on screen.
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

    /**
     * Closes both indicators, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}
