/*
 * Shows a paged community timeline in a pull-to-refresh list and keeps its rows in step with like,
 * favorite, follow and comment changes, whether made here or sent over EventBus. Nothing loads
 * until firstRefresh sets isLoad. After that, refreshData shows a skeleton placeholder and asks
 * getData for page 1. getData fetches 20 posts per page, then replaces or appends to dataList and
 * switches between the list, the empty panel and the login panel. Like and favorite taps change
 * the bean at once and post to the server, and revertOperate undoes the change through the adapter
 * if the request fails.
 */
package com.allerex.yjzx2017.community.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.allerex.yjzx2017.utils.ClickProxy;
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
import org.salient.artplayer.MediaPlayerManager;

/**
 * Registers itself in initData as the refresh and load-more listener of smartRefreshLayout, so
 * pull gestures drive onRefresh and onLoadMore below.
 */
public class CommunityFocusFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * These view fields are filled by CommunityFocusFragment_ViewBinding, so they are only usable
     * between bind and unbind.
     */
    @BindView(R.id.community_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * getData and setEmptyAdapter switch these two panels against recyclerView so that one of the
     * three is shown at a time.
     */
    @BindView(R.id.community_focus_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.community_focus_ll_login)
    LinearLayout llLogin;
    @BindView(R.id.community_focus_tv_login)
    TextView tvLogin;

    /**
     * Set by the adapter callbacks that open or share an item; onActivityResult later uses
     * clickPos as the index into dataList for the bean returned by the detail screen.
     */
    private CommunityListBean clickBean;
    private int clickPos;
    private CommunityListAdapter listAdapter;
    /**
     * False while a timeline request is in flight and before the first one finishes; onRefresh and
     * onLoadMore do nothing until a callback or the no-network path sets it back to true, so pulls
     * cannot start overlapping requests.
     */
    private boolean canLoadData = false;
    /**
     * onLoadMore raises this before requesting the next page; loadFail and an empty appended page
     * lower it again.
     */
    private int current_page = 1;//top页应进行刷新的页数
    /**
     * Only updated from the response of a non-append load (flag 0 or 2), and compared against
     * current_page in onLoadMore.
     */
    private int last_page = 1;//底部总页数
    /**
     * A refresh replaces this reference with the parsed list and hands the same list to the
     * adapter through setData, so both see the same rows.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    private final int RESULT_LOGIN = 102;
    private final int RESULT_LOAD_INFO = 1020;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Gate set by firstRefresh: refreshData does nothing, and CommunityListBean events are
     * ignored, until it is true.
     */
    public boolean isLoad = false;

    public static CommunityFocusFragment getInstance() {
        return new CommunityFocusFragment();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean m){
        if(m.getIsLogin() == 2 || m.getIsLogin() == 1){//登录或取消登录
            refreshData();
        }else if(m.getRefreshType() == 1 || m.getRefreshType() == 2) {
            refreshData();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean m){
        // Skips events before the first load and when there are no rows to patch.
        if(!isLoad || dataList.size() == 0) {
            return;
        }
        if(m.refreshType == 4){//删除动态
            refreshData();
        }else{
            for (int i = 0; i < dataList.size(); i++) {
                if (m.id.equals(dataList.get(i).id)) {
                    switch (m.refreshType) {
                        case 0:// 更新收藏数据
                            dataList.get(i).favorite = m.favorite;
                            dataList.get(i).favorite_num = m.favorite_num;
                            break;
                        case 1://更新点赞数据
                            dataList.get(i).praise = m.praise;
                            dataList.get(i).praise_num = m.praise_num;
                            break;
                        case 2://更新关注数据
                            dataList.get(i).user.follow = m.user.follow;
                            break;
                        case 3://更新评论
                            dataList.get(i).comment_num = m.comment_num;
                            dataList.get(i).comment_list = m.comment_list;
                            break;
                    }
                    // Runs for every matched row, even when refreshType matched no case and
                    // nothing was copied; the break then stops at the first id match.
                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void initListener() {
        //登录
        tvLogin.setOnClickListener(new ClickProxy(v -> startActivityForResult(new Intent(mContext, LoginActivity.class), RESULT_LOGIN)));
    }

    @Override
    public void onPause() {
        // Pausing and releasing the shared player here stops video from playing on after the
        // fragment leaves the screen.
        super.onPause();
        //暂停播放
        MediaPlayerManager.instance().pause();
        //释放播放器
        MediaPlayerManager.instance().releaseMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放所有
        MediaPlayerManager.instance().releasePlayerAndView(mContext);
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        //注册EventBus
        EventBus.getDefault().register(this);

        // Hooks pull-down and pull-up gestures to onRefresh and onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //添加刷新header样式
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        //添加刷新footer样式
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page and enables it.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(120f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 设置分割线
        Util.setRecyclerViewSplash(recyclerView);

        // Pauses Glide requests while the list is dragged or settling and resumes them when it
        // goes idle; sIsScrolling makes sure resume only follows an actual pause.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滚动 -- 恢复加载图片
                        if (sIsScrolling) {
                            Glide.with(mContext).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖拽滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //正在滚动 -- 禁止加载图片
                        sIsScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        break;
                }
            }
        });

        listAdapter = new CommunityListAdapter(mContext, 1);

        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void operate(CommunityListBean bean, int pos, int type) {
                clickBean = bean;
                clickPos = pos;
                if (type == 0) {//赞
                    if (clickBean.praise == 0) {//赞
                        clickBean.praise = 1;
                        clickBean.praise_num += 1;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 1);
                    } else {//取消赞
                        clickBean.praise = 0;
                        clickBean.praise_num -= 1;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 0);
                    }
                } else if (type == 1) {//收藏
                    if (bean.favorite == 0) {//收藏
                        clickBean.favorite = 1;
                        clickBean.favorite_num += 1;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 1);
                    } else {
                        clickBean.favorite = 0;
                        clickBean.favorite_num -= 1;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 0);
                    }
                } else if (type == 2) {//评论
                    // Videos open through the context's startActivity, so no result returns here.
                    // Other posts open CommunityInfoActivity for RESULT_LOAD_INFO, so
                    // onActivityResult can write the edited bean back into the row.
                    if (bean.resource_type == 2) {//视频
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
            public void share(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                // Records the tapped item before showing the share dialog, like the other
                // callbacks.
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void lookInfo(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                if (bean.resource_type == 2) {//视频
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
            public void lookUserInfo(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void focus(CommunityListBean bean, int pos) {

            }

            @Override
            public void goVoteShare(CommunityListBean bean, int pos) {
                Util.showVoteShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }
        });

        // Runs as the last step of setup, but only loads if firstRefresh has already set isLoad.
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Fetches the next page only while pages remain. For example, with last_page 3 and
        // current_page 3 it shows the end-of-list toast and closes the footer. If canLoadData is
        // false, the footer is closed later by the in-flight request's onLoad.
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
            // Unlike refreshData, a pull refresh restarts at page 1 with flag 2 and shows no
            // skeleton.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a result without data is ignored for both request codes.
        if (requestCode == RESULT_LOGIN && data != null) {//登录 -- 刷新
            refreshData();
        } else if (requestCode == RESULT_LOAD_INFO && data != null) {//数据列表
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {//删除
                refreshData();
            } else {
                // The detail screen returns the updated bean. Its comments are cut to the first
                // two to match the comment_num of 2 that getData requests, and the bean then
                // replaces the row at clickPos.
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");

                if (clickBean.comment_list.size() > 2) {
                    List<CommunityCommentListBean> list = new ArrayList<>();
                    list.add(clickBean.comment_list.get(0));
                    list.add(clickBean.comment_list.get(1));
                    clickBean.comment_list = list;
                }

                dataList.set(clickPos, clickBean);
                listAdapter.notifyItemChanged(clickPos);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_focus;
    }

    //刷新
    public void refreshData() {
        // The skeleton covers recyclerView with placeholder rows until getData hides it in its
        // success, error or no-network path.
        if (isLoad) {
            //2.显示框架
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(listAdapter)
                    .shimmer(false)
                    .angle(20)
                    .color(R.color.community_line_color)
                    .load(R.layout.activity_community_sketch_layout)
                    .show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    //第一次刷新
    public void firstRefresh() {
        // Only acts while the fragment is attached, since refreshData touches views and the
        // context.
        if (isAdded()) {
            isLoad = true;
            refreshData();
        }
    }

    //赞取消赞  type 1赞 0取消赞
    private void assitData(String post_id, int type) {
        // With no network, nothing is sent and the local change is put back.
        if (NetWork.isNetworkAvailable(mContext)) {
            // Posts post_id and type. A non-"200" result code, a request error or no network rolls
            // the change back through revertOperate with isPraise true. Error code 999 also opens
            // LoginActivity for RESULT_LOGIN; other errors show their message.
            HashMap<String, String> postParameter = new HashMap<>();
            postParameter.put("post_id", post_id);
            postParameter.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.sample.example/api/praise", postParameter, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    if (!"200".equals(JsonUtils.getReturnResultCode(json))) {
                        revertOperate(post_id, true, type);
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    revertOperate(post_id, true, type);
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            revertOperate(post_id, true, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    //收藏取消收藏  type 1收藏 0取消收藏
    private void saveData(String post_id, int type) {
        // Same flow as assitData, but for favorites, so revertOperate gets isPraise false.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> postParameter = new HashMap<>();
            postParameter.put("post_id", post_id);
            postParameter.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.sample.example/api/favorite", postParameter, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    if (!"200".equals(JsonUtils.getReturnResultCode(json))) {
                        revertOperate(post_id, false, type);
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    revertOperate(post_id, false, type);
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            revertOperate(post_id, false, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void revertOperate(String id, boolean isPraise, int type) {
        // The adapter finds the row by post id rather than by position, and isPraise chooses
        // between the like and favorite fields.
        listAdapter.revertOperate(id, isPraise, type);
    }

    //获取文章数据
    @SuppressLint("NotifyDataSetChanged")
    private void getData(int page, int flag) {
        //flag 0 刷新  1加载更多 2多次刷新

        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request so further pulls are ignored until a callback sets it
            // back to true.
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // Pages are 20 posts, each with at most 2 comments included.
            params.put("limit", "20");
            params.put("comment_num", "2");
            // On append, the id of the last loaded post is sent as timeline_id alongside the page
            // number.
            if (flag == 1 && dataList.size() != 0) {
                params.put("timeline_id", dataList.get(dataList.size() - 1).id);
            }

            //2.请求社区文章数据
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.sample.example/api/timeline", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    // Ends the dialog and the header and footer animations before parsing, so even
                    // an unexpected result code stops the refresh UI.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();

                    // Both "200" and "201" count as success; any other code goes to loadFail and
                    // hides the skeleton.
                    if ("200".equals(JsonUtils.getReturnResultCode(json)) || "201".equals(JsonUtils.getReturnResultCode(json))) {
                        List<CommunityListBean> beanList = JsonUtils.stringToNormalListWithData(json, "list", CommunityListBean.class);
                        if (beanList.size() != 0) {

                            llEmpty.setVisibility(View.GONE);
                            llLogin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            //隐藏骨架图
                            if (skeletonScreen != null) {
                                skeletonScreen.hide();
                            }

                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appends and scrolls to the first new row. For example, 20 shown rows
                            // plus 20 fetched gives 40 rows and a scroll to position 20.
                            if (flag == 1) {
                                dataList.addAll(beanList);
                                listAdapter.notifyDataSetChanged();

                                //滚动到上次位置
                                recyclerView.scrollToPosition(dataList.size() - beanList.size());
                            } else {
                                // A refresh reads the page count, replaces the list, and sets the
                                // adapter on the RecyclerView again.
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                dataList = beanList;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty appended page undoes the page increment, so the next pull
                            // asks for the same page again. An empty refresh clears the rows and
                            // shows the empty panel.
                            if (flag == 1) {
                                current_page -= 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }

                        }
                    } else {
                        loadFail(flag);
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                        }
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    loadingDialog.dismiss();
                    loadFail(flag);
                    canLoadData = true;
                    onLoad();

                    //隐藏骨架图
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }

                    // Error code 999 shows the login panel instead of the list; other errors are
                    // shown as a toast.
                    if (code == 999) {
                        llEmpty.setVisibility(View.GONE);
                        llLogin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // Without network, the UI ends in the same state as after a request error, but no
            // message is shown.
            loadingDialog.dismiss();
            loadFail(flag);
            canLoadData = true;
            onLoad();

            //隐藏骨架图
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        }
    }

    //加载失败
    private void loadFail(int flag) {
        // Undoes the increment made in onLoadMore; for example, a failed fetch of page 3 sets
        // current_page back to 2. setEmptyAdapter shows the empty panel only when there are no
        // rows, so a failed append keeps the existing list on screen.
        if (flag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the footer and the header, whichever one started the load.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Set only by the scroll listener and read there to pair pauseRequests with resumeRequests.
     */
    private boolean sIsScrolling = false;
}
