/*
 * Plays a one-post-per-screen feed of community video posts and hosts a bottom-sheet comment panel
 * for the video on screen. Posts come from a post-detail feed keyed by id when userFlag is 0, or
 * from a per-user list keyed by userId and id otherwise, and more are appended when a scroll
 * settles on the last item. Likes, favorites, follows, deletions and comment counts change the
 * local bean first, go to the server, and are broadcast on EventBus as CommunityListBean with a
 * refreshType; incoming CommunityRefreBean and CommunityInfoBean events patch dataList the same
 * way. The comment panel, the input sheet and the comment requests share curPlayPos, videoView,
 * commentList and the clicked-comment fields, so those must describe the current post before any
 * comment call runs.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityInfoBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityRefreBean;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.adapter.VideoCommentAdapter;
import com.allerex.yjzx2017.controller.video.adapter.VideoPlayAdapter;
import com.allerex.yjzx2017.necer.camera.util.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ShareCommunityBottomDialog;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the comment panel's load-more listener; onRefresh is empty because refresh is
 * switched off on that panel.
 */
public class VideoFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built in initData and installed on recyclerView only when the first page of posts arrives,
     * from getInfoData or getListData.
     */
    private VideoPlayAdapter adapter;
    /**
     * Posts in feed order; the adapter receives this same list through setData, so adding or
     * removing here and then notifying the adapter keeps positions in step.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * Makes each fling stop on exactly one item, and findSnapView reports which item that is once
     * scrolling goes idle.
     */
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Index into dataList of the post on screen; starts at 0 and changes only when a scroll
     * settles on another item or a delete moves it. Comment, complaint and follow requests all
     * read the post at this index.
     */
    private int curPlayPos = 0;

    /**
     * Paging for the video list: the last page shown, of the post-detail feed (userFlag 0) or of
     * the per-user list. last_video_page is read from the per-user list's first page.
     */
    private int current_video_page = 1;
    private int last_video_page = 1;

    /**
     * Constructor arguments copied in onCreate; flag 1 opens the comment panel one second after
     * the first page loads, and userFlag picks the post source.
     */
    private String id;
    private String userId;
    private int flag;
    private int userFlag;
    /**
     * Stays false until the first comment-list response arrives, success or error, so onLoadMore
     * does nothing before the panel has data.
     */
    private boolean canLoadData = false;

    /**
     * Comment paging: current_page is the last page requested and last_page comes from the page-1
     * response; onLoadMore stops when they meet.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Replaced by reference on every page-1 load, which is why listAdapter is handed the new list
     * each time rather than relying on the old one.
     */
    private List<CommunityCommentListBean> commentList = new ArrayList<>();
    private VideoCommentAdapter listAdapter;
    private RecyclerView commentRecycler;
    private MediumTextView tvCommentNum;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as sort_type; 6, 5 or 7 is chosen from the saved preference 0, 1 or any other value
     * when the panel opens.
     */
    private int sortType = 6;
    private TextView tvNoMore;
    private TextView tvEmpty;

    /**
     * Adapter position of the comment row last tapped; reply, praise and reply-list callbacks
     * redraw this row when they return, so a tap on another row in between changes which row they
     * refresh.
     */
    private int clickCommentPos;

    /**
     * 0 posts a new comment on the current post, 1 replies to clickCommentBean, 2 replies to
     * clickReplyBean inside clickCommentBean and adds reply_id.
     */
    private int inputType = 0;
    ImageView mCommentAddPicIv;
    ImageView ivCommentDelete;
    private CommunityCommentListBean clickCommentBean;
    private CommunityCommentListBean clickReplyBean;
    /**
     * Compressed path of the picture picked in the input sheet; empty means a text-only comment.
     * Reset every time the input sheet opens.
     */
    String imagePath;
    /**
     * videoView's y when the comment panel opened; startAnimator derives the video's upward shift
     * from it while the sheet is dragged.
     */
    private float preY = 0;
    /**
     * Packs the four values into the argument bundle; onCreate reads the ints back with a default
     * of 0 if a key is missing.
     */
    public static VideoFragment getInstance(String id, int flag, int userFlag, String userId) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("userId", userId);
        bundle.putInt("flag", flag);
        bundle.putInt("userFlag", userFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, which means the detail feed (userFlag
        // 0) with a null id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            userId = getArguments().getString("userId");
            flag = getArguments().getInt("flag", 0);
            userFlag = getArguments().getInt("userFlag", 0);
        }
    }

    /**
     * Only refreshType 2 (a follow change) is handled, and only the post on screen is checked, not
     * the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityInfoBean event) {
        if (event.refreshType == 2) {
            // Guards against an empty list or a stale index after deletions before reading the
            // post's user.
            if (curPlayPos < dataList.size() && dataList.get(curPlayPos) != null) {
                if (dataList.get(curPlayPos).user.id.equals(event.userId)) {
                    dataList.get(curPlayPos).user.follow = event.follow;
                    // Payload 1 asks the adapter for a partial rebind of that row instead of a
                    // full one.
                    adapter.notifyItemChanged(curPlayPos, 1);
                    // Re-posts the change as a CommunityListBean carrying this post's id, so
                    // listeners that match by post id can update too.
                    CommunityListBean bean = new CommunityListBean();
                    bean.user.follow = event.follow;
                    bean.refreshType = 2;
                    bean.id = dataList.get(curPlayPos).id;
                    EventBus.getDefault().post(bean);
                }
            }
        }
    }

    /**
     * refreshType codes match the ones this class posts: 0 favorite, 1 praise, 2 follow, 3 comment
     * count, 4 removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityRefreBean event) {
        if (event.refreshType == 4) {
            // Removes the first post with the event's id and redraws everything, since later
            // positions shift; curPlayPos is left as is.
            for (int i = 0; i < dataList.size(); i++) {
                if (event.id.equals(dataList.get(i).id)) {
                    dataList.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            return;
        }
        // Patches only the first post whose id matches; a code outside 0 to 3 still triggers the
        // partial redraw with nothing changed.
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
                        break;
                }
                adapter.notifyItemChanged(i, 1);
                return;
            }
        }
    }

    /**
     * Prefers videoView, the last player this fragment started or handed to another screen, and
     * otherwise asks the adapter for its current player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.playOrPause();
        } else {
            if (adapter.getCurrentVideo() != null) {
                adapter.getCurrentVideo().playOrPause();
            }
        }
    }

    /**
     * Same choice of player as onResume, so pause and resume act on the same video.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        } else {
            if (adapter.getCurrentVideo() != null) {
                adapter.getCurrentVideo().pause();
            }
        }
    }

    /**
     * Set by the scroll settle, the full-screen, comment and group callbacks, and the delayed 1010
     * message. The comment panel's animations move and scale this view, so showCommentDialog needs
     * it non-null.
     */
    private JzvdStdTikTok videoView;

    @Override
    protected void initListener() {

    }

    /**
     * Registers for events before loading so updates posted while the first page loads are not
     * missed; the loading dialog shown here is dismissed by the response handlers.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        loadingDialog.show();
        // The detail feed loads its first page with getInfoData; the per-user list loads page
        // current_video_page (1) in replace mode, loadFlag 0.
        if (userFlag == 0) {
            getInfoData();
        } else {
            getListData(current_video_page, 0);
        }
        // The adapter is created after the first request is issued; the response handlers then
        // call setData and setAdapter on it.
        adapter = new VideoPlayAdapter(mContext);
        adapter.setOnItemClickListener(new VideoPlayAdapter.OnItemClickListener() {
            @Override
            public void onFocusClick(int position, CommunityListBean bean) {
                bean.user.follow = 2;
                adapter.notifyItemChanged(position, 1);
                focusData(bean.user.id);
            }

            @Override
            public void onHeadClick(int position, CommunityListBean bean) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void onLikeClick(int position, CommunityListBean bean) {
                if (bean.praise == 0) {
                    bean.praise = 1;
                    bean.praise_num = bean.praise_num + 1;
                    adapter.notifyItemChanged(position, 1);
                    assistData(bean.id, 1);
                } else {
                    bean.praise = 0;
                    bean.praise_num = bean.praise_num - 1;
                    adapter.notifyItemChanged(position, 1);
                    assistData(bean.id, 0);
                }
                CommunityListBean bean1 = new CommunityListBean();
                bean1.praise = bean.praise;
                bean1.praise_num = bean.praise_num;
                bean1.id = bean.id;
                bean1.refreshType = 1;
                EventBus.getDefault().post(bean1);
            }

            @Override
            public void onVideoFull(int position, CommunityListBean bean, JzvdStdTikTok video) {
                videoView = video;
                Intent intent = new Intent(mContext, VideoFullActivity.class);
                // For example seekProgress 50 and video_times "60000" give 50 * 60000 / 100000 =
                // 30, while allTime is 60000 / 1000 = 60, so seekTo lands at the same fraction of
                // allTime as seekProgress is of 100.
                int seek = (bean.seekProgress * Integer.parseInt(bean.resources.get(0).config.video_times) / 100000);
                intent.putExtra("path", bean.resources.get(0).src);
                intent.putExtra("seekTo", seek);
                intent.putExtra("allTime", Integer.parseInt(bean.resources.get(0).config.video_times) / 1000);
                mContext.startActivity(intent);
            }

            @Override
            public void onCommentClick(int position, CommunityListBean bean, JzvdStdTikTok view) {
                videoView = view;
                showCommentDialog();
            }

            @Override
            public void onShareClick(int position, CommunityListBean bean) {
                boolean isSelf = bean.user.is_me == 1;
                String text = bean.content;
                ShareBean shareBean = new ShareBean();
                String pic = "";
                if (bean.resources.size() != 0) {
                    pic = bean.resources.get(0).config.cover_url;
                    shareBean.resourceType = 2;
                }
                shareBean.id = bean.id;
                shareBean.pic = pic;
                shareBean.title = bean.user.name;
                shareBean.time = bean.created_at_str;
                shareBean.postId = bean.id;
                // flag 1 marks the viewer's own post (is_me 1), which the share dialog receives
                // along with delete, manage and complaint callbacks.
                shareBean.flag = (isSelf ? 1 : 0);
                shareBean.type = 3;
                shareBean.postType = bean.post_type;
                shareBean.resourceSize = bean.resources.size();
                shareBean.avatar = bean.user.head_image;
                shareBean.article = bean.description;
                // The share link is built from the post id alone.
                String shareUrl = "https://community.app.example/post/item?id=" + bean.id;
                Util.goWxShareMini(mContext, 5, shareBean, text, shareUrl, getChildFragmentManager(), Util.getPlatActionListener(), new ShareCommunityBottomDialog.OnItemClickListener() {
                    @Override
                    public void clickDelete() {
                        showDeleteDialog(bean.id);
                    }

                    @Override
                    public void clickManager() {
                        String manageUrl = "https://community.app.example/" + "manage/index?token=" + PreferenceUtils.getString(mContext, "token") + "&type=post&id=" + bean.id;
                        WebViewSearchActivity.actionStart(mContext, manageUrl, "");
                    }

                    @Override
                    public void clickComplaint() {
                        List<String> list = new ArrayList<>();
                        list.add("涉黄信息");
                        list.add("垃圾营销");
                        list.add("人身攻击");
                        list.add("政治敏感");
                        list.add("内容抄袭");
                        list.add("违法信息");
                        list.add("有害信息");
                        list.add("不实信息");
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                            // complaintData reports the post at curPlayPos, not the bean passed to
                            // this callback; the two match while the shared post is the one on
                            // screen.
                            complaintData(options1 + 1);
                        }).setCancelText("取消")
                                .setSubmitText("完成")
                                .setContentTextSize(15)
                                .setTextColorCenter(getResources().getColor(R.color.colorText))
                                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                                .setDividerColor(getResources().getColor(R.color.white))
                                .setSelectOptions(0)
                                .build();
                        pvOptions.setPicker(list);
                        pvOptions.show();
                    }
                });
            }

            @Override
            public void onSaveClick(int position, CommunityListBean bean) {
                if (bean.favorite == 0) {
                    bean.favorite = 1;
                    bean.favorite_num = bean.favorite_num + 1;
                    adapter.notifyItemChanged(position, 1);
                    saveData(bean.id, 1);
                } else {
                    bean.favorite = 0;
                    bean.favorite_num = bean.favorite_num - 1;
                    adapter.notifyItemChanged(position, 1);
                    saveData(bean.id, 0);
                }
                CommunityListBean bean1 = new CommunityListBean();
                bean1.favorite = bean.favorite;
                bean1.favorite_num = bean.favorite_num;
                bean1.id = bean.id;
                bean1.refreshType = 0;
                EventBus.getDefault().post(bean1);
            }

            @Override
            public void onTapSaveClick(int position, CommunityListBean bean) {
                if (bean.praise == 0) {
                    bean.praise = 1;
                    bean.praise_num = bean.praise_num + 1;
                    adapter.notifyItemChanged(position, 1);
                    assistData(bean.id, 1);
                    CommunityListBean bean1 = new CommunityListBean();
                    bean1.praise = bean.praise;
                    bean1.praise_num = bean.praise_num;
                    bean1.id = bean.id;
                    bean1.refreshType = 1;
                    EventBus.getDefault().post(bean1);
                }
            }

            @Override
            public void onGroupClick(int position, CommunityListBean bean, JzvdStdTikTok view) {
                videoView = view;
                Intent intent = new Intent(mContext, VideoGroupScanActivity.class);
                intent.putExtra("seekTo", bean.seekProgress);
                intent.putExtra("id", bean.id);
                intent.putExtra("groupId", bean.column.id);
                intent.putExtra("groupName", bean.column.title);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }
        });
        // Runs after the adapter is built; the adapter itself is attached to recyclerView later,
        // by the first-page response.
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_recommend;
    }

    /**
     * Unregisters from EventBus, drops any pending 1010 message so the comment panel cannot open
     * after destruction, and releases all players.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        Jzvd.releaseAllVideos();
    }

    /**
     * Turns the vertical RecyclerView into a pager: the snap helper stops each fling on one item,
     * and the idle callback starts that item's video and loads more when it is the last one.
     */
    private void initViewPager() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only SCROLL_STATE_IDLE does work; dragging and settling are just logged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: //拖拽
                        Log.d("debuggg", "SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: //滚动
                        Log.d("debuggg", "SCROLL_STATE_SETTLING");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE: //停止
                        // findSnapView returns the child the snap helper centred on, or null when
                        // there are no children.
                        View view = snapHelper.findSnapView(layoutManager);
                        if (view != null) {
                            int curCanPlayPos = recyclerView.getChildAdapterPosition(view);
                            // Settling back on the item already playing is ignored; because
                            // curPlayPos starts at 0, settling on item 0 is never handled here.
                            if (curPlayPos != curCanPlayPos) { // 当前位置可播放
                                // Releases every player before starting the new one so that only
                                // one video plays at a time.
                                Jzvd.releaseAllVideos();          //释放所有视频资源
                                VideoPlayAdapter.VideoViewHolder holder = (VideoPlayAdapter.VideoViewHolder) recyclerView.getChildViewHolder(view);
                                if (holder != null) {
                                    // A video wider than tall plays in videoView1, anything else
                                    // in videoView; the same width-greater-than-height test drives
                                    // the comment panel and startAnimator.
                                    if (dataList.get(curCanPlayPos).resources.get(0).config.width > dataList.get(curCanPlayPos).resources.get(0).config.height) {
                                        holder.videoView1.setFirst();
                                        holder.videoView1.startVideo();
                                        videoView = holder.videoView1;
                                    } else {
                                        holder.videoView.setFirst();
                                        holder.videoView.startVideo();
                                        videoView = holder.videoView;
                                    }
                                    // Payload 2 requests a partial rebind of the newly current
                                    // row.
                                    adapter.notifyItemChanged(curCanPlayPos, 2);
                                }
                                curPlayPos = curCanPlayPos;
                                // Paging starts only when the settled item is the last one loaded
                                // and no load is already in flight.
                                if (userFlag == 0) {
                                    if (haveMore) {
                                        if (curPlayPos == dataList.size() - 1) {
                                            // haveMore is cleared before the request so repeated
                                            // settles on the last item do not send duplicates;
                                            // getMoreData's callbacks set it back.
                                            haveMore = false;
                                            getMoreData();
                                        }
                                    }
                                } else {
                                    if (haveMore) {
                                        if (curPlayPos == dataList.size() - 1) {
                                            haveMore = false;
                                            // With page 2 of 3 shown, page 3 is requested; at page
                                            // 3 of 3 the end-of-list toast appears and haveMore
                                            // stays false, so later settles neither request nor
                                            // toast again.
                                            if (current_video_page < last_video_page) {
                                                ++current_video_page;
                                                getListData(current_video_page, 1);
                                            } else {
                                                ToastUtil.showToast("已经到底啦~");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("debuggg", dy + "....");
            }
        });
    }

    /**
     * Builds the comment panel afresh on each opening and loads page 1 of the current post's
     * comments. It reads dataList at curPlayPos and videoView, so both must be valid; while open
     * it shrinks or lifts the video, follows the sheet as it is dragged, and restores the video
     * when closed.
     */
    private void showCommentDialog() {
        BottomSheetDialog commentDialog = new BottomSheetDialog(mContext, R.style.bottom_sheet_dialog);
        float screenWidth = ScreenUtils.getScreenWidth(mContext);
        float screenHeight = ScreenUtils.getScreenHeight(mContext);
        commentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_comment, null);
        commentDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvCommentNum = view.findViewById(R.id.tv_comment_num);
        tvNoMore = view.findViewById(R.id.tv_no_more);
        TextView tvSortNormal = view.findViewById(R.id.tv_sort_normal);
        LinearLayout llSortNew = view.findViewById(R.id.ll_sort_new);
        TextView tvSortNew = view.findViewById(R.id.tv_sort_new);
        ImageView ivSortNew = view.findViewById(R.id.iv_sort_new);
        refreshLayout = view.findViewById(R.id.comment_refresh);
        commentRecycler = view.findViewById(R.id.comment_recycler);
        tvEmpty = view.findViewById(R.id.tv_empty);
        CardView commentCard = view.findViewById(R.id.comment_card);
        // Refresh is never enabled; load-more is enabled by getCommentListData once a non-empty
        // page arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setFooterHeight(60f);

        // Shows the post's locally known count first; getCommentListData rewrites it after page 1
        // loads.
        tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A new comment adapter per opening; reply and praise callbacks redraw rows through this
        // instance.
        listAdapter = new VideoCommentAdapter(mContext);
        listAdapter.setOnItemClickListener(new VideoCommentAdapter.OnItemClickListener() {
            @Override
            public void clickUser(int position, CommunityCommentListBean bean) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void onClickContent(int position, CommunityCommentListBean bean) {
                inputType = 1;
                clickCommentPos = position;
                clickCommentBean = bean;
                showInputCommentDialog();
            }

            @Override
            public void onClickItemContent(int position, CommunityCommentListBean bean, CommunityCommentListBean itemBean) {
                inputType = 2;
                clickCommentPos = position;
                clickCommentBean = bean;
                clickReplyBean = itemBean;
                showInputCommentDialog();
            }

            @Override
            public void onClickAssist(int position, CommunityCommentListBean bean) {
                clickCommentPos = position;
                if (bean.praise == 0) {
                    bean.praise = 1;
                    bean.praise_num = bean.praise_num + 1;
                    listAdapter.notifyItemChanged(clickCommentPos);
                    assistItemData(bean.id, 1);
                } else {
                    bean.praise = 0;
                    bean.praise_num = bean.praise_num - 1;
                    listAdapter.notifyItemChanged(clickCommentPos);
                    assistItemData(bean.id, 0);
                }
            }

            @Override
            public void onClickItemAssist(int position, CommunityCommentListBean bean, CommunityCommentListBean itemBean) {
                clickCommentPos = position;
                if (itemBean.praise == 0) {
                    itemBean.praise = 1;
                    itemBean.praise_num = itemBean.praise_num + 1;
                    listAdapter.notifyItemChanged(clickCommentPos);
                    assistItemItemData(itemBean.id, 1);
                } else {
                    itemBean.praise = 0;
                    itemBean.praise_num = itemBean.praise_num - 1;
                    listAdapter.notifyItemChanged(clickCommentPos);
                    assistItemItemData(itemBean.id, 0);
                }
            }

            @Override
            public void onLookMore(int position, CommunityCommentListBean bean) {
                clickCommentPos = position;
                if (bean.currentPage == 0) {
                    ++bean.currentPage;
                    getSecondCommentList(bean, 0);
                } else {
                    ++bean.currentPage;
                    getSecondCommentList(bean, 1);
                }
            }

            @Override
            public void onPackUp(int position, CommunityCommentListBean bean) {
                bean.reply_list.clear();
                bean.currentPage = 0;
                listAdapter.notifyItemChanged(position);
            }
        });
        // The comment bar at the bottom always starts a new top-level comment.
        commentCard.setOnClickListener(new ClickProxy(v -> {
            inputType = 0;
            showInputCommentDialog();
        }));
        // Preference 0 selects sortType 6, 1 selects 5 and any other value selects 7; the 5 and 7
        // branches also recolour the two sort labels and set the arrow icon.
        if (PreferenceUtils.getInt(mContext, "community_comment_sort", 0) == 0) {
            sortType = 6;
        } else {
            if (PreferenceUtils.getInt(mContext, "community_comment_sort", 0) == 1) {
                sortType = 5;
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_up);
            } else {
                sortType = 7;
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_down);
            }
        }
        // Ignored while no comments are loaded or when sortType is already 6; otherwise saves
        // preference 0 and reloads page 1.
        tvSortNormal.setOnClickListener(new ClickProxy(v -> {
            if (commentList.size() == 0) {
                return;
            }
            if (sortType != 6) {
                sortType = 6;
                PreferenceUtils.putInt(mContext, "community_comment_sort", 0);
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort);
                current_page = 1;
                getCommentListData(current_page, 0);
            }
        }));
        // Toggles between 5 and 7 (from 6 it goes to 5), saves the matching preference 1 or 2 and
        // reloads page 1; ignored while no comments are loaded.
        llSortNew.setOnClickListener(new ClickProxy(v -> {
            if (commentList.size() == 0) {
                return;
            }
            if (sortType == 5) {
                sortType = 7;
                PreferenceUtils.putInt(mContext, "community_comment_sort", 2);
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_down);
            } else {
                sortType = 5;
                PreferenceUtils.putInt(mContext, "community_comment_sort", 1);
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_up);
            }
            current_page = 1;
            getCommentListData(current_page, 0);
        }));

        commentDialog.setContentView(view);

        // Captured before the opening animation moves the video, so startAnimator works from the
        // resting position.
        preY = videoView.getY();
        // Half the screen width: every scale below pivots on the video's horizontal centre and top
        // edge.
        float w = screenWidth / 2;
        // showComment turns false so late comment responses leave the closed panel alone. If the
        // sheet was dragged out of sight, onSlide has already brought the video back and it is
        // just reset; closing by button or outside touch animates it back over 500 ms.
        commentDialog.setOnDismissListener(dialog -> {
            showComment = false;
            if (clickCloseComment) {
                clickCloseComment = false;
                // Landscape videos were lifted as well as scaled, so only they need their
                // translation cleared.
                if (dataList.get(curPlayPos).resources.get(0).config.width > dataList.get(curPlayPos).resources.get(0).config.height) {
                    videoView.setTranslationY(0);
                }
                videoView.setScaleX(1);
                videoView.setScaleY(1);
                videoView.setPivotX(0);
                videoView.setPivotY(0);
            } else {
                // Reverse of the opening animation for landscape: slides back down while growing
                // from window-height/screen-height to full size.
                if (dataList.get(curPlayPos).resources.get(0).config.width > dataList.get(curPlayPos).resources.get(0).config.height) {
                    videoView.setTranslationY(0);
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator o = ObjectAnimator.ofFloat(videoView, "translationY", -videoView.getY(), 0);
                    o.setDuration(500);
                    ValueAnimator v2 = ValueAnimator.ofFloat((float) getWindowHeight() / screenHeight, 1);
                    v2.setDuration(500);
                    v2.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        videoView.setScaleX(value);
                        videoView.setScaleY(value);
                        videoView.setPivotX(w);
                        videoView.setPivotY(0);
                    });
                    set.play(o).with(v2);
                    set.start();
                } else {
                    // Reverse for portrait: grows from the shrunken scale back to 1 without
                    // moving.
                    ValueAnimator v2 = ValueAnimator.ofFloat((screenHeight - getWindowHeight() - 50) / screenHeight, 1);
                    v2.setDuration(500);
                    v2.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        videoView.setScaleX(value);
                        videoView.setScaleY(value);
                        videoView.setPivotX(w);
                        videoView.setPivotY(0);
                    });
                    v2.start();
                }
            }
        });

        // Sizes the sheet content to the full screen width and getWindowHeight; the layout params
        // are the FrameLayout ones set by setContentView.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = getWindowHeight();
        view.setLayoutParams(layoutParams);

        // The behavior belongs to the sheet's container; a peek height equal to the content height
        // makes the sheet open fully at that size.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        view.measure(0, 0);
        behavior.setPeekHeight(getWindowHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reaching STATE_HIDDEN only happens by dragging, so clickCloseComment tells the
                // dismiss listener the video is already back in place.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    clickCloseComment = true;
                    commentDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // String.valueOf of a NaN float is "NaN", so this skips offsets that are not
                // numbers before they reach the scale maths.
                if (!"NaN".equals(String.valueOf(slideOffset))) {
                    startAnimator(bottomSheet, slideOffset);
                }
            }
        });
        ivClose.setOnClickListener(new ClickProxy(v -> {
            commentDialog.dismiss();
        }));
        showComment = true;
        // Landscape: the video slides up by its own y while shrinking to
        // window-height/screen-height; with a 2400 px screen and an 1800 px window that ends at
        // scale 0.75, pivoting on the top centre.
        if (dataList.get(curPlayPos).resources.get(0).config.width > dataList.get(curPlayPos).resources.get(0).config.height) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator o = ObjectAnimator.ofFloat(videoView, "translationY", 0, -videoView.getY());
            o.setDuration(500);
            ValueAnimator v2 = ValueAnimator.ofFloat(1, (float) getWindowHeight() / screenHeight);
            v2.setDuration(500);
            v2.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                videoView.setScaleX(value);
                videoView.setScaleY(value);
                videoView.setPivotX(w);
                videoView.setPivotY(0);
            });
            set.play(o).with(v2);
            set.start();
        } else {
            // Portrait: the video only shrinks, to (screenHeight - windowHeight - 50) /
            // screenHeight, e.g. (2400 - 1800 - 50) / 2400 ≈ 0.23, so it fits above the sheet.
            ValueAnimator v2 = ValueAnimator.ofFloat(1, (screenHeight - getWindowHeight() - 50) / screenHeight);
            v2.setDuration(500);
            v2.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                videoView.setScaleX(value);
                videoView.setScaleY(value);
                videoView.setPivotX(w);
                videoView.setPivotY(0);
            });
            v2.start();
        }

        // The loading dialog stays up until the page-1 comment response or its failure path
        // dismisses it.
        commentDialog.show();
        loadingDialog.show();
        current_page = 1;
        getCommentListData(current_page, 0);
    }

    /**
     * 回复评论
     */
    private void showInputCommentDialog() {
        // Clears any picture left from a previous input sheet so it is not sent with the new text.
        imagePath = "";
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_comment_add, null);
        EditText text = view.findViewById(R.id.dialog_comment_et);
        TextView btnConfirm = view.findViewById(R.id.dialog_comment_confirm);
        TextView btnCancel = view.findViewById(R.id.dialog_comment_cancel);
        mCommentAddPicIv = view.findViewById(R.id.mCommentAddPicIv);
        ivCommentDelete = view.findViewById(R.id.dialog_comment_delete_pic);
        dialog.setContentView(view);
        text.requestFocus();
        // Both reply modes show clickCommentBean's author in the hint, including a reply to a
        // reply.
        if (inputType != 0) {
            text.setHint("回复" + clickCommentBean.user.name);
        }

        // Same full-width, window-height sizing as the comment panel, so the input sheet covers
        // the panel.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = getWindowHeight();
        view.setLayoutParams(layoutParams);

        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        view.measure(0, 0);
        // measure(0, 0) measures with an unspecified size, and that measured height becomes the
        // peek height.
        behavior.setPeekHeight(view.getMeasuredHeight());
        btnCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
        }));
        // Removing the picture restores the add-picture icon and hides this delete button again.
        ivCommentDelete.setOnClickListener(new ClickProxy(v -> {
            imagePath = "";
            mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
            ivCommentDelete.setVisibility(View.GONE);
        }));
        mCommentAddPicIv.setOnClickListener(new ClickProxy(v -> {
            // The gallery opens only after the photo permission is granted, limited to one image
            // with camera and GIFs allowed, compressed by the Luban engine.
            PermissionUtils.requestPhotoPer(getLifecycleActivity(), "用于拍照、访问相册、以及将拍摄图片存储到相册中，评论内容回复", new PermissionUtils.PermissionListener() {
                @Override
                public void permissionAllow() {
                    PictureSelector.create(VideoFragment.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectionMode(SelectModeConfig.SINGLE)// 多选 or 单选
                              .isDisplayCamera(true)
                            .setMinSelectNum(1)
                            .isGif(true)
                            .setCompressEngine(LuBanEngine.createLuBanEngine())
                            .isPreviewImage(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // An empty result resets the picture state just like the
                                    // delete button.
                                    if (result.size() == 0) {
                                        imagePath = "";
                                        mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
                                        ivCommentDelete.setVisibility(View.GONE);
                                    } else {
                                        ivCommentDelete.setVisibility(View.VISIBLE);
                                        // The compressed file's path is what postImage later
                                        // uploads.
                                        imagePath = result.get(0).getCompressPath();
                                        GlideUtils.loadImage(mContext, imagePath, mCommentAddPicIv);
                                    }
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                }
            });
        }));
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            // Blank or whitespace-only text is refused with a toast. With a picture, the trimmed
            // text goes through postImage; without one, the text goes straight to the comment or
            // reply request untrimmed.
            if (!TextUtils.isEmpty(text.getText().toString().trim())) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(imagePath)) {
                    postImage(text.getText().toString().trim());
                } else {
                    if (inputType == 0) {
                        addCommentFromNet(text.getText().toString(), "");
                    } else {
                        addReplyFromNet(text.getText().toString(), "");
                    }
                }

            } else {
                ToastUtil.showToast("评论内容不能为空");
            }
        }));
        dialog.show();
    }

    /**
     * Three quarters of the display height with integer division, e.g. 2400 px gives 2400 - 600 =
     * 1800 and 2401 px gives 1801.
     */
    private int getWindowHeight() {
        int height = getResources().getDisplayMetrics().heightPixels;
        return height - height / 4;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getCommentListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Guards feed paging: cleared when a load for the next page starts, set back by that load's
     * response handlers.
     */
    private boolean haveMore = true;

    /**
     * 删除操作
     *
     * @param id 帖子id
     */
    private void showDeleteDialog(final String id) {
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("确认删除该内容吗？")
                .positiveText("确认")
                .onPositive((dialog, which) -> deleteData(id))
                .negativeText("取消")
                .show();
    }

    /**
     * 删除帖子请求
     *
     * @param id 帖子id
     */
    private void deleteData(final String id) {
        // After a successful delete, the current item is removed, the adapter is given the same
        // position so the following item (the previous one after the last) becomes current, and
        // refreshType 4 is broadcast.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/post/delete", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        ToastUtil.showToast("删除成功");
                        dataList.remove(curPlayPos);
                        // E.g. with posts A, B, C and C on screen (index 2), C is removed, the
                        // size becomes 2 and curPlayPos moves to 1.
                        if (curPlayPos >= dataList.size() && curPlayPos > 0) {
                            curPlayPos = dataList.size() - 1;
                        }
                        adapter.setCurrentPos(curPlayPos);
                        adapter.notifyDataSetChanged();
                        CommunityListBean bean = new CommunityListBean();
                        bean.refreshType = 4;
                        EventBus.getDefault().post(bean);
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    // Code 999 sends the user to the login screen for a result; other errors just
                    // toast the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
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
     * 上传图片
     *
     * @param comment
     */
    private void postImage(final String comment) {
        // Uploads the picked picture first and, on success, posts the comment or reply with the
        // returned key. The loading dialog stays up between the two requests because the comment
        // request shows and dismisses it again.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            // The picture may have been deleted from storage since it was picked, so the file is
            // checked before uploading.
            final File file = new File(imagePath);
            if (file.exists()) {
                YJZXHttpUtils.postFileData(getLifecycleActivity(), "https://community.app.example/api/upload/comment/image", map, file, new NetCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                            // The server's key for the uploaded picture, not the local path, is
                            // what the comment carries.
                            String pic = JsonUtils.parseStringFromData(s, "key");
                            if (inputType == 0) {
                                addCommentFromNet(comment, pic);
                            } else {
                                addReplyFromNet(comment, pic);
                            }
                        } else {
                            // A non-200 upload ends the flow here with the server's message, and
                            // no comment is sent.
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                        }
                    }

                    @Override
                    public void onError(String s, int code) {
                        loadingDialog.dismiss();
                        if (code == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(s);
                        }
                    }
                });
            } else {
                ToastUtil.showToast("图片已被删除，请重新选择图片上传");
            }
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 发表评论请求
     *
     * @param comment
     * @param pic
     */
    private void addCommentFromNet(final String comment, String pic) {
        // Posts a top-level comment on the post at curPlayPos and, if the panel is still open,
        // inserts the server's copy at the top and raises the post's comment count everywhere.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", dataList.get(curPlayPos).id);
            map.put("content", comment);
            // A picture is sent as resource_type "1" and a one-element JSON array of keys, e.g.
            // ["abc"].
            if (!TextUtils.isEmpty(pic)) {
                map.put("resource_type", "1");
                JsonArray array = new JsonArray();
                array.add(pic);
                map.put("resources", array.toString());
            }
            YJZXHttpUtils.postData(this, "https://community.app.example/api/comment/create", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        ToastUtil.showToast("评论成功");
                        CommunityCommentListBean bean = JsonUtils.stringToBeanWithData(s, "comment", CommunityCommentListBean.class);
                        if (bean != null) {
                            // A response that arrives after the panel closed changes nothing
                            // locally, not even the count.
                            if (showComment) {
                                // With an empty list the empty view is showing and the adapter may
                                // not be attached yet, so the list is attached and shown instead
                                // of inserting a row.
                                if (commentList.size() != 0) {
                                    commentList.add(0, bean);
                                    listAdapter.notifyItemInserted(0);
                                } else {
                                    commentList.add(0, bean);
                                    tvEmpty.setVisibility(View.GONE);
                                    commentRecycler.setVisibility(View.VISIBLE);
                                    listAdapter.setData(commentList);
                                    commentRecycler.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                }
                                // The count on the post is raised by one locally rather than
                                // reloaded, and the video row is rebound with payload 1.
                                dataList.get(curPlayPos).comment_num = dataList.get(curPlayPos).comment_num + 1;
                                tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
                                adapter.notifyItemChanged(curPlayPos, 1);
                                CommunityListBean bean1 = new CommunityListBean();
                                List<CommunityCommentListBean> list = new ArrayList<>();
                                // The broadcast preview holds at most the first two comments; with
                                // two or fewer it is commentList itself, not a copy.
                                if (commentList.size() > 2) {
                                    list.add(commentList.get(0));
                                    list.add(commentList.get(1));
                                } else {
                                    list = commentList;
                                }
                                bean1.comment_list = list;
                                bean1.comment_num = dataList.get(curPlayPos).comment_num;
                                bean1.refreshType = 3;
                                bean1.id = dataList.get(curPlayPos).id;
                                EventBus.getDefault().post(bean1);
                            }
                        }
                    } else {
                        // Any non-200 answer shows the no-network message.
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(s);
                }
            });

        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 回复评论请求
     *
     * @param comment
     * @param pic
     */
    private void addReplyFromNet(final String comment, String pic) {
        // Replies to clickCommentBean and, in inputType 2, to clickReplyBean inside it; on success
        // the reply is shown in that comment's row and counted in the post's comment total.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("comment_id", clickCommentBean.id);
            map.put("content", comment);
            // reply_id is added only when replying to a reply; a reply to a comment sends
            // comment_id alone.
            if (inputType == 2) {
                map.put("reply_id", clickReplyBean.id);
            }
            if (!TextUtils.isEmpty(pic)) {
                map.put("resource_type", "1");
                JsonArray array = new JsonArray();
                array.add(pic);
                map.put("resources", array.toString());
            }
            YJZXHttpUtils.postData(this, "https://community.app.example/api/reply/create", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        ToastUtil.showToast("回复成功");
                        CommunityCommentListBean bean = JsonUtils.stringToBeanWithData(s, "reply", CommunityCommentListBean.class);
                        if (bean != null) {
                            if (showComment) {
                                // The server copy's time text is replaced with a fixed display
                                // string before it is inserted.
                                bean.created_at_str = "刚刚";
                                clickCommentBean.reply_list.add(0, bean);
                                clickCommentBean.reply_num = clickCommentBean.reply_num + 1;
                                // With the replies collapsed, page 1 is fetched in replace mode,
                                // so the server's list and total overwrite the reply just inserted
                                // and the local reply_num; with them expanded the row is only
                                // redrawn.
                                if (clickCommentBean.currentPage == 0) {
                                    ++clickCommentBean.currentPage;
                                    getSecondCommentList(clickCommentBean, 0);
                                } else {
                                    listAdapter.notifyItemChanged(clickCommentPos);
                                }
                                // Replies count toward the post's comment_num too, so the header
                                // and the video row go up by one as for a new comment.
                                dataList.get(curPlayPos).comment_num = dataList.get(curPlayPos).comment_num + 1;
                                tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
                                adapter.notifyItemChanged(curPlayPos, 1);
                                CommunityListBean bean1 = new CommunityListBean();
                                List<CommunityCommentListBean> list = new ArrayList<>();
                                if (commentList.size() > 2) {
                                    list.add(commentList.get(0));
                                    list.add(commentList.get(1));
                                } else {
                                    list = commentList;
                                }
                                bean1.comment_list = list;
                                bean1.comment_num = dataList.get(curPlayPos).comment_num;
                                bean1.refreshType = 3;
                                bean1.id = dataList.get(curPlayPos).id;
                                EventBus.getDefault().post(bean1);
                            }
                        }
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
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
     * 获取一级评论列表
     *
     * @param page
     * @param listViewFlag
     */
    private void getCommentListData(final int page, final int listViewFlag) {
        // Loads one page of top-level comments for the post at curPlayPos in the chosen sort.
        // listViewFlag 0 replaces the list and reads the page count; 1 appends. Every path ends
        // the footer spinner through onLoad.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", dataList.get(curPlayPos).id);
            map.put("reply_num", "0");
            map.put("reply_type", "0");
            map.put("sort_type", String.valueOf(sortType));
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/comment/list", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    // canLoadData turns true on the first answer of any kind, which unlocks
                    // onLoadMore.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // Both 200 and 201 are treated as a page of results.
                    if ("200".equals(JsonUtils.getReturnResultCode(s)) || "201".equals(JsonUtils.getReturnResultCode(s))) {
                        List<CommunityCommentListBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityCommentListBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            commentRecycler.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                            // Append mode adds the page and redraws; it leaves last_page and the
                            // header count alone.
                            if (listViewFlag == 1) {
                                commentList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Only page-1 responses read the page count, so last_page reflects
                                // the total when the sort or post was loaded.
                                last_page = JsonUtils.parseListPageAmount(s);
                                tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
                                commentList.clear();
                                // commentList now refers to the response list, and the adapter is
                                // reset onto it.
                                commentList = list;
                                listAdapter.setData(commentList);
                                commentRecycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                                CommunityListBean bean = new CommunityListBean();
                                List<CommunityCommentListBean> list1 = new ArrayList<>();
                                if (commentList.size() > 2) {
                                    list1.add(commentList.get(0));
                                    list1.add(commentList.get(1));
                                } else {
                                    list1 = commentList;
                                }
                                bean.comment_list = list1;
                                // The broadcast count is the server's total, not the local
                                // comment_num.
                                bean.comment_num = JsonUtils.parseIntFromData(s, "total");
                                bean.refreshType = 3;
                                bean.id = dataList.get(curPlayPos).id;
                                EventBus.getDefault().post(bean);
                            }
                            // E.g. last_page 3: after page 3 loads the no-more label shows and
                            // load-more is switched off; a single-page result does this right
                            // away.
                            if (current_page == last_page) {
                                tvNoMore.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // An empty appended page undoes the increment made by onLoadMore; an
                            // empty first page shows the empty view.
                            if (listViewFlag == 1) {
                                --current_page;
                            } else {
                                commentList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            // This path does not set canLoadData, so the panel's load-more stays inert until a
            // request actually answers.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Rolls back a failed or empty reply-page increment and redraws the clicked row.
     */
    private void loadFail1(CommunityCommentListBean bean, int listViewFlag) {
        // Undoes the page increment made before getSecondCommentList, never dropping below 0, then
        // redraws the clicked row.
        if (bean.currentPage > 0) {
            --bean.currentPage;
        }
        listAdapter.notifyItemChanged(clickCommentPos);
    }

    /**
     * In append mode the page increment made by onLoadMore is undone, so the next load-more asks
     * for the same page again.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty view only when nothing is loaded; with comments on screen a failed load
     * leaves them visible.
     */
    private void setEmptyAdapter() {
        if (commentList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            commentRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * True while the comment panel is open; comment and reply responses update the panel only
     * while it is set.
     */
    private boolean showComment = false;
    /**
     * Set only when the sheet reaches STATE_HIDDEN by dragging, and cleared by the dismiss
     * listener that reads it.
     */
    private boolean clickCloseComment = false;

    /**
     * Stops both spinners whichever one was running.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 点赞评论请求
     *
     * @param id   评论id
     * @param type 0取消点赞  1点赞
     */
    private void assistItemData(String id, int type) {
        // The comment row was already updated by the caller; a success changes nothing more, an
        // error only toasts, and without a network nothing is sent or shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("comment_id", id);
            map.put("post_id", dataList.get(curPlayPos).id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/praise/comment", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {

                    }
                }

                @Override
                public void onError(String s, int code) {
                    ToastUtil.showToast(s);
                }
            });
        }
    }

    /**
     * 点赞回复评论请求
     *
     * @param id   回复id
     * @param type 0取消点赞  1点赞
     */
    private void assistItemItemData(String id, int type) {
        // Like assistItemData but for a reply, keyed by reply_id and the current post.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("reply_id", id);
            map.put("post_id", dataList.get(curPlayPos).id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/praise/reply", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {

                    }
                }

                @Override
                public void onError(String s, int code) {
                    ToastUtil.showToast(s);
                }
            });
        }
    }

    /**
     * 获取二级评论列表
     *
     * @param commentBean
     * @param listViewFlag
     */
    private void getSecondCommentList(final CommunityCommentListBean commentBean, final int listViewFlag) {
        // Fetches one page of replies for commentBean; the caller has already advanced
        // currentPage, which is sent as the page, with pageSize as the limit.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("comment_id", commentBean.id);
            map.put("limit", commentBean.pageSize + "");
            map.put("page", commentBean.currentPage + "");
            YJZXHttpUtils.getData(this, "https://community.app.example/api/reply/list", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s)) || "201".equals(JsonUtils.getReturnResultCode(s))) {
                        List<CommunityCommentListBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityCommentListBean.class);
                        if (list.size() != 0) {
                            // Append mode adds the page to reply_list and refreshes totalPage for
                            // the row.
                            if (listViewFlag == 1) {
                                commentBean.totalPage = JsonUtils.parseListPageAmount(s);
                                commentBean.reply_list.addAll(list);
                                listAdapter.notifyItemChanged(clickCommentPos);
                            } else {
                                // Replace mode takes the server's list, total and page count,
                                // overwriting any locally inserted reply.
                                commentBean.totalPage = JsonUtils.parseListPageAmount(s);
                                commentBean.reply_num = JsonUtils.parseIntFromData(s, "total");
                                commentBean.reply_list.clear();
                                commentBean.reply_list = list;
                                listAdapter.notifyItemChanged(clickCommentPos);
                            }
                        } else {
                            // An empty page rolls back the page increment so the next tap asks for
                            // the same page again.
                            loadFail1(commentBean, listViewFlag);
                        }
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    loadFail1(commentBean, listViewFlag);
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail1(commentBean, listViewFlag);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 底部弹窗向上推挤动画
     *
     * @param parent      底部dialog对应view
     * @param slideOffset 动画百分比 最大1
     */
    private void startAnimator(View parent, float slideOffset) {
        // Follows a drag of the comment sheet so the video grows back as the sheet goes down.
        // slideOffset is 0 at the peek height and moves toward -1 as the sheet is dragged toward
        // hidden, as BottomSheetBehavior reports it.
        float screenWidth = ScreenUtils.getScreenWidth(mContext);
        float screenHeight = ScreenUtils.getScreenHeight(mContext);
        float w = screenWidth / 2;
        if (dataList.get(curPlayPos).resources.get(0).config.width > dataList.get(curPlayPos).resources.get(0).config.height) {
            // Landscape: f is the open-panel scale and f1 how far the sheet top has moved below
            // its open position, as a fraction of its height. Open (top at screenHeight -
            // windowHeight) gives f1 0 and scale f; at screenHeight f1 is 1 and scale 1.
            float f = (float) getWindowHeight() / screenHeight;
            float f1 = (parent.getY() - (screenHeight - getWindowHeight())) / getWindowHeight();
            // The lift goes from -preY at offset 0 to 0 at offset -1, so the video slides back
            // down with the sheet.
            videoView.setTranslationY(-(preY + slideOffset * preY));
            Log.d("debuggg", parent.getY() + ",,,");
            videoView.setScaleX(f + f1 * (1 - f));
            videoView.setScaleY(f + f1 * (1 - f));
        } else {
            // Portrait: the scale is the sheet top's y over the screen height, so it reaches 1
            // when the sheet top reaches the bottom of the screen.
            float f1 = parent.getY() / screenHeight;
            videoView.setScaleX(f1);
            videoView.setScaleY(f1);
        }
        videoView.setPivotX(w);
        videoView.setPivotY(0);
    }

    /**
     * 获取详情数据
     */
    private void getInfoData() {
        // Loads the first page of the detail feed for id; no page parameter is sent, and
        // getMoreData asks for later pages by number.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.getData(this, "https://community.app.example/api/post/item/videos", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityListBean.class);
                        if (list.size() != 0) {
                            dataList.addAll(list);
                            adapter.setData(dataList);
                            recyclerView.setAdapter(adapter);
                            // Notifies the range just added: e.g. 5 posts into an empty list
                            // insert positions 0 to 4.
                            adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                            // flag 1 schedules message 1010, which opens the comment panel one
                            // second later.
                            if (flag == 1) {
                                handler.sendEmptyMessageDelayed(1010, 1000);
                            }
                        }
                    }
                }

                @Override
                public void onError(String s, int code) {
                    ToastUtil.showToast(s);
                }
            });
        }
    }

    /**
     * Next batch for the post-detail feed: the page after the last one shown, for the same post.
     * haveMore is restored on either outcome.
     */
    private void getMoreData() {
        // Asks for page current_video_page + 1 and moves current_video_page there only if posts
        // come back. An empty page re-enables haveMore without advancing, so settling on the last
        // item again repeats the same request.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("page", String.valueOf(current_video_page + 1));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/post/item/videos", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityListBean.class);
                        if (list.size() != 0) {
                            ++current_video_page;
                            dataList.addAll(list);
                            adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                        }
                        haveMore = true;
                    }
                }

                @Override
                public void onError(String s, int code) {
                    haveMore = true;
                }
            });
        }
    }

    /**
     * Message 1010 opens the comment panel on the adapter's current video; if the adapter has no
     * current video yet, nothing happens.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1010) {
                videoView = adapter.getCurrentVideo();
                if (videoView != null) {
                    showCommentDialog();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Follows the user with the given id; on success broadcasts follow 2 under the id of the post
     * at curPlayPos, which is the post whose follow button was tapped while it is on screen.
     */
    private void focusData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        CommunityListBean bean = new CommunityListBean();
                        bean.user.follow = 2;
                        bean.refreshType = 2;
                        bean.id = dataList.get(curPlayPos).id;
                        EventBus.getDefault().post(bean);
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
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
     * 点赞
     *
     * @param id   帖子id
     * @param type 0取消点赞 1点赞
     */
    private void assistData(String id, int type) {
        // The like was already applied locally and broadcast; a success changes nothing more, code
        // 999 opens login and other errors toast. Without a network nothing is sent.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {

                    }
                }

                @Override
                public void onError(String s, int code) {
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        }
    }

    /**
     * 收藏
     *
     * @param id   帖子id
     * @param type 0取消收藏 1收藏
     */
    private void saveData(String id, int type) {
        // Same handling as assistData, for favorites.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {

                    }
                }

                @Override
                public void onError(String s, int code) {
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        }
    }

    /**
     * 投诉
     *
     * @param type
     */
    private void complaintData(int type) {
        // Reports the post at curPlayPos with the 1-based reason number chosen in the picker;
        // success shows a confirmation toast.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", dataList.get(curPlayPos).id);
            map.put("type", type + "");
            YJZXHttpUtils.postData(this, "https://community.app.example/api/complaints/post", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        ToastUtil.showToast("投诉成功，平台将会在24小时之内给出回复");
                    }
                }

                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(s);
                }
            });
        }
    }

    /**
     * Loads one page of the per-user video list. loadFlag 0 is the first page: it reads
     * last_video_page, attaches the adapter and may schedule the comment panel; loadFlag 1 appends
     * after a scroll reached the end.
     */
    private void getListData(final int page, final int loadFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("id", id);
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/post/user/item/videos", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityListBean.class);
                        if (list.size() != 0) {
                            // Appended pages do not touch last_video_page.
                            if (loadFlag == 1) {
                                dataList.addAll(list);
                                adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                            } else {
                                last_video_page = JsonUtils.parseListPageAmount(s);
                                dataList.addAll(list);
                                adapter.setData(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                                if (flag == 1) {
                                    handler.sendEmptyMessageDelayed(1010, 1000);
                                }
                            }
                        } else {
                            // An empty appended page undoes the increment made in the scroll
                            // listener.
                            if (loadFlag == 1) {
                                --current_video_page;
                            }
                        }
                        // haveMore is set back to true only when the response code is 200, with or
                        // without posts.
                        haveMore = true;
                    }
                }

                // The error path shows the no-network message whatever the server returned.
                @Override
                public void onError(String s, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }
}
