/*
 * Shows one community topic: a collapsing header filled from the topic's details, and a paged list
 * of its posts fetched ten per page by topic name. initData sets up the list, the adapter
 * callbacks and the refresh layout, then loads page 1. getData handles every later reload,
 * pull-refresh and load-more; on success it fills the header through showView and switches between
 * the list and the empty view. Row actions change the tapped post on screen at once, then send the
 * change to the server and undo it on failure. EventBus events and results from the detail and
 * login screens either patch single rows or reload from page 1.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.adapter.CommunityListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityTopicTopBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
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
 * Implements the refresh layout's combined listener, so the pull-down and pull-up gestures reach
 * onRefresh and onLoadMore below.
 */
public class CommunityTopicInfoActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_topic_info_new_nested)
    NestedScrollView nestedScrollView;
    @BindView(R.id.community_topic_info_new_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_topic_info_new_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_topic_info_new_empty)
    TextView tvEmpty;
    @BindView(R.id.community_topic_info_new_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.community_topic_info_new_collapsing)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.community_topic_info_new_bg)
    ImageView ivTopBg;
    @BindView(R.id.community_topic_info_new_iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.community_topic_info_new_iv_join)
    ImageView ivJoin;
    @BindView(R.id.community_topic_info_new_tv_topic_num)
    TextView tvNum;
    @BindView(R.id.community_topic_info_new_tv_topic_name)
    TextView tvName;
    @BindView(R.id.community_topic_info_new_tv_topic_num_pic1)
    ImageView ivNumPic1;
    @BindView(R.id.community_topic_info_new_tv_topic_num_pic2)
    ImageView ivNumPic2;
    @BindView(R.id.community_topic_info_new_tv_topic_name_pic1)
    ImageView ivNamePic1;
    @BindView(R.id.community_topic_info_new_tv_topic_name_pic2)
    ImageView ivNamePic2;
    @BindView(R.id.community_topic_info_new_iv_back)
    ImageView ivBack;
    @BindView(R.id.community_topic_info_new_tv_topic_remark)
    TextView tvRemark;
    @BindView(R.id.community_topic_info_new_tv_title)
    TextView tvTitle;
    @BindView(R.id.community_topic_info_new_tv_top_line)
    TextView tvTopLine;

    /**
     * False while a getData request is in flight. onRefresh and onLoadMore do nothing until a
     * response, an error or the offline branch sets it back to true, so gestures cannot start
     * overlapping page requests.
     */
    private boolean canLoadData = false;
    /**
     * onLoadMore raises this before fetching, and loadFail or an empty load-more result lowers it
     * again. After a failed or empty load-more it therefore names the last page that did load.
     */
    private int current_page = 1;//当前页
    /**
     * Only a flag 0 or 2 load that returns rows updates this; load-more responses leave it as it
     * is.
     */
    private int last_page = 1;//总页数
    private Context mContext;
    private String topicName = "";//话题名称
    private List<CommunityListBean> dataList = new ArrayList<>();
    private CommunityListAdapter listAdapter;
    /**
     * Request codes for startActivityForResult. onActivityResult reloads the whole list for
     * RESULT_LOGIN, and patches one row or reloads for RESULT_LOAD_INFO.
     */
    private final int RESULT_LOGIN = 101;           //去登录
    private final int RESULT_LOAD_INFO = 1010;      //跳转到详情页面
    //点击事件所需要的对象
    private CommunityListBean clickBean;            //点击的对象
    /**
     * clickBean and clickPos hold the row from the most recent adapter callback. The network
     * callbacks and onActivityResult read them later, when the response arrives or the other
     * screen returns.
     */
    private int clickPos;                           //列表中的哪一个item被点击
    /**
     * Header data from the latest successful response. It is null when the response had no topic
     * object, and then showView is not called.
     */
    private CommunityTopicTopBean topicTopBean;

    /**
     * Reloads page 1 behind the loading dialog when a user event of type 1 or 2 arrives. focusData
     * below posts type 1 itself, so a successful follow on this screen also ends in a full reload
     * once this subscriber receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean eventBean) {
        if (eventBean.getRefreshType() == 1 || eventBean.getRefreshType() == 2) {
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean eventModel) {
        // There is nothing to patch or reload before the first rows have arrived.
        if (dataList.size() == 0) {
            return;
        }
        //需要判断是要刷新整个列表还是只刷新某一条
        if (eventModel.refreshType == 4) {
            // Type 4 asks for a full reload from page 1 instead of a row patch.
            current_page = 1;
            getData(1, 0);
        } else {
            // Finds the row with the same post id and copies only the fields the event type
            // covers: 0 copies favorite state and count, 1 praise state and count, 2 the author's
            // follow flag, 3 comment count and comment list. Any other type only redraws the row.
            for (int i = 0; i < dataList.size(); i++) {
                if (eventModel.id.equals(dataList.get(i).id)) {
                    switch (eventModel.refreshType) {
                        case 0:
                            dataList.get(i).favorite = eventModel.favorite;
                            dataList.get(i).favorite_num = eventModel.favorite_num;
                            break;
                        case 1:
                            dataList.get(i).praise = eventModel.praise;
                            dataList.get(i).praise_num = eventModel.praise_num;
                            break;
                        case 2:
                            dataList.get(i).user.follow = eventModel.user.follow;
                            break;
                        case 3:
                            dataList.get(i).comment_num = eventModel.comment_num;
                            dataList.get(i).comment_list = eventModel.comment_list;
                            break;
                    }
                    listAdapter.notifyItemChanged(i);
                    // Stops at the first match, so later rows with the same id keep their old
                    // values.
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_topic_info_new;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the context again each time the screen returns to the foreground; initData sets the
        // same instance.
        mContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so the bus stops delivering events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
        // Fades the toolbar title and its line in as the header collapses. The alpha is the
        // scrolled share of the total range: an offset of -150 in a 300 range gives 0.5, and fully
        // collapsed gives 1.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int absData = Math.abs(verticalOffset);
            int allData = appBarLayout.getTotalScrollRange();
            float scope = (float) absData / allData;
            tvTitle.setAlpha(scope);
            tvTopLine.setAlpha(scope);
        });
        ivJoin.setOnClickListener(new ClickProxy(view -> {
            // Opens the new-post screen with flag 1 and the current topic name only when the
            // upload service reports that no upload is running; otherwise a toast asks the user to
            // wait.
            if (!VideoUploadService.mIsRunning) {
                Intent intent = new Intent(mContext, CommunityAddPostActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("topicName", topicName);
                mContext.startActivity(intent);
            } else {
                ToastUtil.showToast("帖子正在上传中，请稍后");
            }
        }));
    }

    @Override
    protected void initData() {
        mContext = this;
        // Both subscriber methods above depend on this registration, which onDestroy removes.
        EventBus.getDefault().register(this);
        Util.setRecyclerViewSplash(recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_comment_bg_color));
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until getData receives a non-empty page, so a topic with no posts
        // cannot start pull-up paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        listAdapter = new CommunityListAdapter(mContext, 7);
        // Each callback except goVoteShare first stores the bean and position in clickBean and
        // clickPos. The asynchronous follow, praise and favorite handlers and onActivityResult act
        // on that row later.
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void focus(CommunityListBean bean, int parentPos) {
                clickBean = bean;
                clickPos = parentPos;
                focusData(bean.user.id);
            }

            @Override
            public void operate(CommunityListBean bean, int parentPos, int tag) {
                clickBean = bean;
                clickPos = parentPos;
                // Praise and favorite update the screen first: the flag and count change and the
                // row redraws before the request, and assitData or saveData undo the change if the
                // request fails. Example: with praise 0 and praise_num 5, the row shows 6 at once
                // and goes back to 5 on failure.
                if (tag == 0) {//点赞、取消点赞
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
                } else if (tag == 1) {//收藏、取消收藏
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
                } else if (tag == 2) {//查看该帖子详情
                    // Video posts open the video screen without waiting for a result. Other posts
                    // open the detail screen for RESULT_LOAD_INFO, so an edited bean or a delete
                    // can come back.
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
            public void share(CommunityListBean bean, int parentPos) {
                clickBean = bean;
                clickPos = parentPos;
                Util.showShareDialog(bean, mContext, getSupportFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void lookInfo(CommunityListBean bean, int parentPos) {
                clickBean = bean;
                clickPos = parentPos;
                // Uses the same routing as operate with tag 2, but sends no flag or type extras.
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
            public void lookUserInfo(CommunityListBean bean, int parentPos) {
                clickBean = bean;
                clickPos = parentPos;
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            //分享
            @Override
            public void goVoteShare(CommunityListBean poll, int position) {
                // Vote sharing leaves clickBean and clickPos as they are.
                Util.showVoteShareDialog(poll, mContext, getSupportFragmentManager(), Util.getPlatActionListener());
            }
        });
        // The first page is requested with flag 0, which replaces the list and reads the page
        // count.
        loadingDialog.show();
        getData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        // topicName must be set here before any getData call. The request sends it trimmed as the
        // name parameter, and the new-post screen receives it.
        topicName = getIntent().getStringExtra("topicName");
        tvTitle.setText(topicName);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: on page 2 of 3 this requests page 3. Once current_page reaches last_page, it
        // only shows the end toast and stops the footer animation.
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
            // Pull-down restarts from page 1 with flag 2, which replaces the rows and updates
            // last_page.
            current_page = 1;
            getData(1, 2);
        }
    }

    /**
     * Fills the collapsing header from topicTopBean and runs only when the response contained a
     * topic. Each image falls back to a bundled drawable when its URL is empty.
     */
    private void showView() {
        tvNum.setText(topicTopBean.post_num + "人参与");
        tvName.setText(topicTopBean.name);
        if (!TextUtils.isEmpty(topicTopBean.description)) {
            tvRemark.setVisibility(View.VISIBLE);
            // Descriptions longer than 80 characters get the look-more text, whose callback swaps
            // in the full description. The movement method set below lets link spans in the text
            // respond to taps.
            if (topicTopBean.description.length() > 80) {
                tvRemark.setText(TopicTextUtils.topicDesLookMore(mContext, topicTopBean.description, () -> {
                    tvRemark.setText(topicTopBean.description);
                }));
            } else {
                tvRemark.setText(topicTopBean.description);
            }
            tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topicTopBean.ext.image_bg)) {
            GlideUtils.loadImageNoCache(mContext, topicTopBean.ext.image_bg, ivTopBg);
        } else {
            ivTopBg.setImageResource(R.mipmap.icon_community_topic_bg);
        }
        // Missing colors default to #333333 for the title and #999999 for the count. The defaults
        // are written back into ext, so parseColor always gets a non-empty value.
        if (TextUtils.isEmpty(topicTopBean.ext.title_color)) topicTopBean.ext.title_color = "#333333";
        tvName.setTextColor(Color.parseColor(topicTopBean.ext.title_color));
        if (!TextUtils.isEmpty(topicTopBean.ext.image_small)) {
            GlideUtils.loadImageNoCache(mContext, topicTopBean.ext.image_small, ivHeaderBg);
        } else {
            ivHeaderBg.setImageResource(R.mipmap.icon_community_topic_header);
        }
        if (TextUtils.isEmpty(topicTopBean.ext.post_num_color)) topicTopBean.ext.post_num_color = "#999999";
        if (!TextUtils.isEmpty(topicTopBean.ext.title_icon)) {
            GlideUtils.loadImageNoCache(mContext, topicTopBean.ext.title_icon, ivNamePic1);
            GlideUtils.loadImageNoCache(mContext, topicTopBean.ext.title_icon, ivNamePic2);
        } else {
            ivNamePic1.setImageResource(R.mipmap.icon_community_topic_jing);
            ivNamePic2.setImageResource(R.mipmap.icon_community_topic_jing);
        }
        tvNum.setTextColor(Color.parseColor(topicTopBean.ext.post_num_color));
        ivNumPic1.setImageResource(R.mipmap.icon_community_topic_j);
        ivNumPic2.setImageResource(R.mipmap.icon_community_topic_j);
        // Topics with is_system 2 hide the join button, so no new post can be started from here;
        // any other value shows it.
        if (topicTopBean.is_system == 2) {
            ivJoin.setVisibility(View.GONE);
        } else {
            ivJoin.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(topicTopBean.ext.button_icon)) {
            GlideUtils.loadImageNoCache(mContext, topicTopBean.ext.button_icon, ivJoin);
        } else {
            ivJoin.setImageResource(R.mipmap.icon_community_topic_join);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent decide what happens. A null Intent leaves
        // the list unchanged.
        if (requestCode == RESULT_LOGIN && data != null) {//如果是登录之后跳回来的
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        } else if (requestCode == RESULT_LOAD_INFO && data != null) {//如果是从某一个条目详情页面返回的，则只要刷新某个条目即可
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {//如果需要刷新整个页面
                loadingDialog.show();
                current_page = 1;
                getData(1, 0);
            } else {
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                // The returned bean's comment list is cut to its first two entries before the bean
                // replaces the row; for example, five comments keep indices 0 and 1.
                if (clickBean.comment_list.size() > 2) {
                    List<CommunityCommentListBean> listData = new ArrayList<>();
                    listData.add(clickBean.comment_list.get(0));
                    listData.add(clickBean.comment_list.get(1));
                    clickBean.comment_list = listData;
                }
                // Guards dataList.set against a list that was cleared or reloaded while the
                // detail page was open.
                if (clickPos < dataList.size() && dataList.get(clickPos).id.equals(clickBean.id)) {
                    dataList.set(clickPos, clickBean);
                    listAdapter.notifyItemChanged(clickPos);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //添加关注
    private void focusData(String userId) {
        // The loading dialog covers the follow request, and both callbacks dismiss it.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            YJZXHttpUtils.postData(this, "https://community.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(code)) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        //需要找到这个人所有的对象对他的关注数据都修改一下，同时再通知上一个页面的numFollow数据也刷新一下
                        clickBean.user.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);
                        // Every row by the same author gets follow set to 2 and is redrawn,
                        // because one user can own several posts in the list. The event posted
                        // below also reaches this screen's own subscriber, which then reloads page
                        // 1.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).user.id.equals(userId)) {
                                dataList.get(i).user.follow = 2;
                                listAdapter.notifyItemChanged(i);
                            }
                        }
                        CommunityUserEventBean eventBean = new CommunityUserEventBean(1);
                        EventBus.getDefault().post(eventBean);
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    // Error code 999 opens the login screen for RESULT_LOGIN, and its return
                    // reloads the list. Other errors appear as a toast. The other request methods
                    // handle errors the same way.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    //点赞
    private void assitData(String id, int flag) {
        // flag is the new state, sent as type: 1 adds the praise and 0 removes it.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(flag));
            YJZXHttpUtils.postData(this, "https://community.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String code = JsonUtils.getReturnResultCode(s);
                    if (!"200".equals(code)) {
                        // A non-200 code passes the post id, true for praise, and the flag to the
                        // adapter to undo the change made on tap.
                        revertOperate(id, true, flag);
                    }
                }

                @Override
                public void onError(String error, int code) {
                    revertOperate(id, true, flag);
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Offline, the change is undone here on clickBean. Flag 1 becomes praise 0 with the
            // count lowered by one; flag 0 becomes praise 1 with the count raised by one.
            clickBean.praise = 1 - flag;
            clickBean.praise_num += flag == 1 ? -1 : 1;
            listAdapter.notifyItemChanged(clickPos);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    //收藏
    private void saveData(String id, int flag) {
        // Works like assitData for favorites. revertOperate receives false, so the favorite change
        // is the one undone.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(flag));
            YJZXHttpUtils.postData(this, "https://community.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(s);
                    if (!"200".equals(code)) {
                        revertOperate(id, false, flag);
                    }
                }

                @Override
                public void onError(String error, int code) {
                    revertOperate(id, false, flag);
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Offline, the favorite flag and count return to their state before the tap, as in
            // assitData.
            clickBean.favorite = 1 - flag;
            clickBean.favorite_num += flag == 1 ? -1 : 1;
            listAdapter.notifyItemChanged(clickPos);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * The single place through which both request methods undo a failed praise or favorite change.
     */
    private void revertOperate(String id, boolean isPraise, int type) {
        listAdapter.revertOperate(id, isPraise, type);
    }

    /**
     * 获取话题帖子列表
     *
     * @param pageNum  第几页
     * @param flag     0为加载/刷新，1为加载更多，2为下拉刷新
     */
    private void getData(final int pageNum, final int flag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks refresh and load-more gestures until one of the completion paths below sets
            // it back to true.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(pageNum));
            map.put("limit", "10");
            // The trimmed topic name goes through UTFUtils before it is sent as the name
            // parameter.
            map.put("name", UTFUtils.INSTANCE.stringToUtf8(topicName.trim()));
            YJZXHttpUtils.getData(this, "https://community.example/api/topic/post", map, new NetCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Both refresh indicators stop before the body is checked, whatever the
                    // result.
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(responseBody);
                    if ("200".equals(code)) {
                        List<CommunityListBean> listData = JsonUtils.stringToNormalListWithData(responseBody, "list", CommunityListBean.class);
                        topicTopBean = JsonUtils.stringToBeanWithData(responseBody, "topic", CommunityTopicTopBean.class);
                        if(topicTopBean != null){
                            showView();
                        }else{
                            // Without a topic object only the name is shown, taken from the stored
                            // topic name with every '#' removed.
                            String topic = topicName.replaceAll("#","");
                            tvName.setText(topic);
                        }
                        if (listData.size() != 0) {
                            nestedScrollView.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more (flag 1) appends to the current rows. Flags 0 and 2 read
                            // the page count, replace the list and attach the adapter again.
                            if (flag == 1) {//需要加在下面
                                dataList.addAll(listData);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(responseBody);
                                dataList.clear();
                                dataList = listData;
                                listAdapter.setData(dataList);
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page undoes the page increment: asking for page 4
                            // and getting nothing leaves current_page at 3. An empty page-1 load
                            // clears the rows and shows the empty view.
                            if (flag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // A non-200 code takes the same failure path as a network error.
                        loadFail(flag);
                        canLoadData = true;
                        onLoad();
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    loadFail(flag);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Offline, no request is made, but the dialog, page counter, gesture lock and
            // indicators are reset just as on failure.
            loadingDialog.dismiss();
            loadFail(flag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void loadFail(int flag) {
        // Undoes the increment onLoadMore made before the failed load-more, then shows the empty
        // view if no rows exist.
        if (flag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Rows that are already present stay on screen after a failure; only an empty list
        // switches to the empty view.
        if (dataList.size() == 0) {
            nestedScrollView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the header and footer animations, because callers do not track which gesture
     * started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
