package com.allerex.yjzx2017.controller.video.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.VideoGroupItemAdapter;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityInfoBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityRefreBean;
import com.allerex.yjzx2017.community.bean.CommunityVideoGroupBean;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.adapter.VideoCommentAdapter;
import com.allerex.yjzx2017.controller.video.adapter.VideoPlayAdapter;
import com.allerex.yjzx2017.necer.camera.util.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoGroupFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Created in initData and given dataList by getInfoData. The lifecycle methods and the handler
     * ask it for the page's current player through getCurrentVideo. Rows are redrawn with payload
     * 1 after counter or follow changes, and with payload 2 after the scroll listener starts a
     * player.
     */
    VideoPlayAdapter adapter;
    /**
     * Makes the pager settle on one full page per fling; the scroll listener asks it which view
     * settled to work out the playing position.
     */
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Local path of the picture attached to the next comment or reply. showInputCommentDialog and
     * the delete button reset it to an empty string; a non-empty value makes the confirm button
     * upload the file through postImage before the comment is created.
     */
    String imagePath;
    /**
     * Vertical pager of posts; its positions match dataList indices, including the trailing blank
     * footer entry.
     */
    @BindView(R.id.rv_video)
    RecyclerView recyclerView;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    /**
     * Posts of the column in server order, followed by one empty CommunityListBean used as footer.
     * curPlayPos, clickGroupPos and the adapter positions all index into this list, and deleteData
     * removes from it in place.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * Index in dataList of the page whose player is active. It starts at 0, is set by getInfoData
     * to the post matching id, then follows the snapped page and any row picked in the column
     * sheet; several requests read their post id from dataList.get(curPlayPos).
     */
    int curPlayPos = 0;
    private int current_video_page = 1;
    private int last_video_page = 1;
    private boolean canLoadData = false;//是否可以上拉加载更多

    /**
     * Paging for the top-level comment list. current_page is reset to 1 for a fresh load and
     * raised by onLoadMore before an append; last_page comes from the first page's response and is
     * compared with current_page to show the no-more label.
     */
    private int current_page = 1;
    private int last_page = 1;

    /**
     * Adapter of the comment sheet, rebuilt on each showCommentDialog; the reply and like
     * callbacks redraw one of its rows by clickCommentPos.
     */
    private com.allerex.yjzx2017.controller.video.adapter.VideoCommentAdapter listAdapter;
    /**
     * These view fields point into the most recently inflated comment or column sheet, and the
     * network callbacks write into them, so they change target each time a sheet opens.
     */
    private RecyclerView commentRecycler;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private TextView tvNoMore;
    /**
     * Top-level comments shown in the sheet. A fresh load replaces the reference with the parsed
     * list, later pages and new comments are added to it, and its first two entries go out in
     * refreshType 3 events.
     */
    private List<CommunityCommentListBean> commentList = new ArrayList<>();
    /**
     * Posts of the column as listed in the column sheet. getGroupListData fills it and later
     * openings reuse it, so the column request runs only while it is empty.
     */
    private List<CommunityVideoGroupBean> groupList = new ArrayList<>();
    /**
     * Sent as sort_type when comments are loaded. It takes 6, 5 or 7, chosen from the stored
     * community_comment_sort preference 0, 1 or 2 in showCommentDialog and changed by the two sort
     * buttons.
     */
    private int sortType = 6;
    /**
     * What the input dialog posts: 0 a comment on the current post, 1 a reply to clickCommentBean,
     * 2 a reply to clickReplyBean under clickCommentBean. postImage reads it after its upload
     * finishes, so the value at that moment picks the create request.
     */
    private int inputType = 0;
    private float preY = 0;//点击时videoview的Y轴初始坐标
    /**
     * Post id to start on, taken from the arguments; onGroupClick replaces it with the tapped
     * post's id, and showGroupList hands it to the column adapter as the current item.
     */
    private String id;
    /**
     * When 1, getInfoData opens the column sheet half a second after the list is shown; any other
     * value only shows and plays the pager.
     */
    private int flag;
    /**
     * Start value from the arguments, copied into seekProgress of the matching post and handed to
     * the adapter; onVideoFull later reads seekProgress as a percentage of video_times.
     */
    private int seekTo;
    private TextView tvNum;
    private RecyclerView groupRecycler;
    private MediumTextView tvCommentNum;
    private boolean showComment = false;//评论弹窗是否显示
    private boolean showGroup = false;//栏目弹窗是否显示
    /**
     * Both clickClose flags are set only by the bottom sheet callbacks when a sheet is dragged to
     * hidden, and are cleared by the matching dismiss listener, which then resets the player
     * instead of animating it back.
     */
    private boolean clickCloseComment = false;//是否是点击关闭评论
    private boolean clickCloseGroup = false;//是否是点击关闭栏目
    /**
     * Column id sent as column_id by getInfoData and getGroupListData; groupName is shown in the
     * header, passed to the adapter and used as the column sheet title.
     */
    private String groupId = "";
    private String groupName = "";


    /**
     * Picture thumbnail and its delete button in the most recent input dialog; the delete button
     * restores the placeholder icon and hides itself.
     */
    ImageView mCommentAddPicIv;
    ImageView ivCommentDelete;
    //item--二级评论
    private CommunityCommentListBean clickCommentBean; // 点击的评论Bean
    private CommunityCommentListBean clickReplyBean; // 点击的回复Bean
    private int clickCommentPos; // 点击的评论的index
    private boolean isClickGroup = false;//是否点击了栏目
    /**
     * Row chosen in the column sheet, kept only when it differs from curPlayPos; the dismiss
     * animation's end listener scrolls the pager there and makes it current.
     */
    int clickGroupPos = 0;

    /**
     * Player that the sheet animations move and scale, and that onPause and onResume prefer. It is
     * set by the scroll listener, by the adapter callbacks that pass a player, and by the handler
     * message; both sheets read its Y when they open, so it has to be set before either one opens.
     */
    private JzvdStdTikTok videoView;

    private VideoGroupItemAdapter groupAdapter;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Message 1010 comes from getInfoData when flag is 1; it takes the
     * adapter's current player as videoView and opens the column sheet only if that player exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:
                    videoView = adapter.getCurrentVideo();
                    if (videoView!=null){
                        showGroupList();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Packs the start post, open flag, column and start value into the arguments bundle under the
     * keys onCreate reads back; passing flag 1 opens the column sheet after loading.
     */
    public static VideoGroupFragment getInstance(String videoId,int flag,String groupName,String groupId,int seekTo) {
        VideoGroupFragment fragment = new VideoGroupFragment();
        Bundle args = new Bundle();
        args.putString("id", videoId);
        args.putString("groupName", groupName);
        args.putString("groupId", groupId);
        args.putInt("flag", flag);
        args.putInt("seekTo", seekTo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the bundle written by getInstance; the int values default to 0 when missing, and
     * without any bundle all five fields keep their declared values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            groupName = getArguments().getString("groupName");
            groupId = getArguments().getString("groupId");
            flag = getArguments().getInt("flag", 0);
            seekTo = getArguments().getInt("seekTo", 0);
        }
    }

    /**
     * Receives follow changes (refreshType 2) delivered on the main thread. Only the post on the
     * current page is updated, and only when its author's id equals event.userId; the new follow
     * value is redrawn with payload 1 and passed on as a CommunityListBean carrying this post's
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityInfoBean event) {
        if (event.refreshType == 2) {
            if (dataList.get(curPlayPos) != null && dataList.get(curPlayPos).user.id.equals(event.userId)) {
                dataList.get(curPlayPos).user.follow = event.follow;
                adapter.notifyItemChanged(curPlayPos, 1);
                CommunityListBean refreBean = new CommunityListBean();
                refreBean.user.follow = event.follow;
                refreBean.refreshType = 2;
                refreBean.id = dataList.get(curPlayPos).id;
                EventBus.getDefault().post(refreBean);

            }
        }
    }

    /**
     * Acts through playOrPause on videoView when one is set, otherwise on the adapter's current
     * player; with neither, nothing happens.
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
     * Pauses the same player that onResume would act on: videoView first, else the adapter's
     * current one.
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
     * Registers for EventBus (undone in onDestroy), shows the loading dialog and the column
     * header, starts the column request, then builds the adapter with its click callbacks and the
     * pager. getInfoData dismisses the loading dialog and fills the adapter when the list arrives.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        loadingDialog.show();
        tvGroup.setVisibility(View.VISIBLE);
        tvGroup.setText("栏目·" + groupName);
        getInfoData();
        adapter = new VideoPlayAdapter(mContext);
        adapter.setGroupName(groupName);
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

            // Toggles the like on the local bean before the request: praise 0 with praise_num 10
            // becomes praise 1 and 11 and sends type 1; pressing again gives praise 0 and 10 and
            // sends type 0. The new state is then broadcast twice, as CommunityListBean and as
            // CommunityRefreBean, both with refreshType 1.
            @Override
            public void onLikeClick(int position, CommunityListBean bean) {
                if (bean.praise == 0) {
                    bean.praise = 1;
                    bean.praise_num++;
                    adapter.notifyItemChanged(position, 1);
                    assistData(bean.id, 1);
                } else {
                    bean.praise = 0;
                    bean.praise_num--;
                    adapter.notifyItemChanged(position, 1);
                    assistData(bean.id, 0);
                }
                CommunityListBean refreBean = new CommunityListBean();
                refreBean.praise = bean.praise;
                refreBean.praise_num = bean.praise_num;
                refreBean.id = bean.id;
                refreBean.refreshType = 1;
                EventBus.getDefault().post(refreBean);

                CommunityRefreBean refreBean1 = new CommunityRefreBean();
                refreBean1.praise = bean.praise;
                refreBean1.praise_num = bean.praise_num;
                refreBean1.id = bean.id;
                refreBean1.refreshType = 1;
                EventBus.getDefault().post(refreBean1);
            }

            // Keeps the player so onResume acts on it when the full-screen activity returns.
            // video_times is parsed as an int; seekTo is seekProgress percent of it divided by
            // 1000, and allTime is it divided by 1000, both with integer division: seekProgress 25
            // and video_times "120000" give seekTo 30 and allTime 120.
            @Override
            public void onVideoFull(int position, CommunityListBean bean, JzvdStdTikTok videoView) {
                VideoGroupFragment.this.videoView = videoView;
                Intent intent = new Intent(mContext, VideoFullActivity.class);
                int seekProcess = bean.seekProgress * Integer.parseInt(bean.resources.get(0).config.video_times) / 100000;
                intent.putExtra("path", bean.resources.get(0).src);
                intent.putExtra("seekTo", seekProcess);
                intent.putExtra("allTime", Integer.parseInt(bean.resources.get(0).config.video_times) / 1000);
                mContext.startActivity(intent);
            }

            // Keeps the tapped page's player for the sheet animations before opening the comment
            // sheet, which reads its Y position.
            @Override
            public void onCommentClick(int position, CommunityListBean bean, JzvdStdTikTok videoView) {
                VideoGroupFragment.this.videoView = videoView;
                showCommentDialog();
            }

            // Builds the share payload from the post: flag 1 marks the user's own post (is_me 1),
            // and the cover picture and resourceType 2 are set only when the post has resources,
            // otherwise pic stays empty. Delete acts on this post's id, while the complaint
            // request reads the current page's post.
            @Override
            public void onShareClick(int position, CommunityListBean bean) {
                int flag = 0;
                if (bean.user.is_me == 1) {
                    flag = 1;
                }
                String picUrl = "";
                String content = bean.content;
                ShareBean shareBean = new ShareBean();
                if (bean.resources.size() != 0) {
                    picUrl = bean.resources.get(0).config.cover_url;
                    shareBean.resourceType = 2;
                }

                shareBean.id = bean.id;
                shareBean.pic = picUrl;
                shareBean.title = bean.user.name;
                shareBean.time = bean.created_at_str;
                shareBean.postId = bean.id;
                shareBean.flag = flag;
                shareBean.type = 3;
                shareBean.postType = bean.post_type;
                shareBean.resourceSize = bean.resources.size();
                shareBean.avatar = bean.user.head_image;
                shareBean.article = bean.description;

                Util.goWxShareMini(mContext, 5, shareBean, content, "https://community.example/post/item?id=" + bean.id, getChildFragmentManager(), Util.getPlatActionListener(), new ShareCommunityBottomDialog.OnItemClickListener() {
                    @Override
                    public void clickDelete() {
                        showDeleteDialog(bean.id);
                    }

                    @Override
                    public void clickManager() {
                        // The management page URL carries the stored token preference and the post
                        // id as query parameters.
                        String url = "https://community.example/manage/index?token=" + PreferenceUtils.getString(mContext, "token") + "&type=post&id=" + bean.id;
                        WebViewSearchActivity.actionStart(mContext, url, "");
                    }

                    @Override
                    public void clickComplaint() {
                        List<String> complaintList = new ArrayList<>();
                        complaintList.add("涉黄信息");
                        complaintList.add("垃圾营销");
                        complaintList.add("人身攻击");
                        complaintList.add("政治敏感");
                        complaintList.add("内容抄袭");
                        complaintList.add("违法信息");
                        complaintList.add("有害信息");
                        complaintList.add("不实信息");
                        // The picker reports a zero-based index; adding 1 sends 1 for the first of
                        // the eight reasons and 8 for the last.
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                            int type = options1 + 1;
                            complaintData(type);
                        }).setCancelText("取消").setSubmitText("完成")
                                .setContentTextSize(15)
                                .setTextColorCenter(getResources().getColor(R.color.colorText))
                                .setLineSpacingMultiplier(1.8f)
                                .setDividerColor(getResources().getColor(R.color.white))
                                .setSelectOptions(0)
                                .build();
                        pvOptions.setPicker(complaintList);
                        pvOptions.show();
                    }
                });
            }

            // Same optimistic toggle as the like, on favorite and favorite_num, sent through
            // saveData with type 1 or 0 and broadcast with refreshType 0.
            @Override
            public void onSaveClick(int posiiton, CommunityListBean bean) {
                if (bean.favorite == 0) {
                    bean.favorite = 1;
                    bean.favorite_num++;
                    adapter.notifyItemChanged(posiiton, 1);
                    saveData(bean.id, 1);
                } else {
                    bean.favorite = 0;
                    bean.favorite_num--;
                    adapter.notifyItemChanged(posiiton, 1);
                    saveData(bean.id, 0);
                }

                CommunityListBean refreBean = new CommunityListBean();
                refreBean.favorite = bean.favorite;
                refreBean.favorite_num = bean.favorite_num;
                refreBean.id = bean.id;
                refreBean.refreshType = 0;
                EventBus.getDefault().post(refreBean);

                CommunityRefreBean refreBean1 = new CommunityRefreBean();
                refreBean1.favorite = bean.favorite;
                refreBean1.favorite_num = bean.favorite_num;
                refreBean1.id = bean.id;
                refreBean1.refreshType = 0;
                EventBus.getDefault().post(refreBean1);
            }

            // Double-tap path that only adds a like. An already liked post is left as it is, with
            // no request and no events.
            @Override
            public void onTapSaveClick(int posiiton, CommunityListBean bean) {
                if (bean.praise == 0) {
                    bean.praise = 1;
                    bean.praise_num++;
                    adapter.notifyItemChanged(posiiton, 1);
                    assistData(bean.id, 1);

                    CommunityListBean refreBean = new CommunityListBean();
                    refreBean.praise = bean.praise;
                    refreBean.praise_num = bean.praise_num;
                    refreBean.id = bean.id;
                    refreBean.refreshType = 1;
                    EventBus.getDefault().post(refreBean);

                    CommunityRefreBean refreBean1 = new CommunityRefreBean();
                    refreBean1.praise = bean.praise;
                    refreBean1.praise_num = bean.praise_num;
                    refreBean1.id = bean.id;
                    refreBean1.refreshType = 1;
                    EventBus.getDefault().post(refreBean1);
                }
            }

            // Stores the player and the post id so the column sheet can mark this post as current
            // before it opens.
            @Override
            public void onGroupClick(int posiiton, CommunityListBean bean, JzvdStdTikTok videoView) {
                VideoGroupFragment.this.videoView = videoView;
                id = bean.id;
                showGroupList();
            }
        });
        initViewPager();
    }


    /**
     * Unregisters from EventBus, pairing the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns the RecyclerView into a one-post-per-screen pager; playback changes are decided only
     * when scrolling stops, not while it moves.
     */
    private void initViewPager() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting on SCROLL_STATE_IDLE only means a fling past several pages starts just
                // the page it settles on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view != null) {
                        int pos = recyclerView.getChildAdapterPosition(view);
                        // This runs only when the snapped page differs from the playing one. All
                        // players are released first, so at most one page plays. On a video page
                        // the holder's landscape or portrait player is chosen from the post's
                        // first resource and is started; the blank footer page starts nothing. It
                        // is then kept in videoView for onPause, onResume and the sheet animations.
                        if (curPlayPos != pos) {
                            Jzvd.releaseAllVideos();
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                            if (holder instanceof VideoPlayAdapter.VideoViewHolder) {
                                VideoPlayAdapter.VideoViewHolder viewHolder = (VideoPlayAdapter.VideoViewHolder) holder;
                                // Every video page needs at least one resource with a width and
                                // height. Equal sizes count as portrait.
                                int width = dataList.get(pos).resources.get(0).config.width;
                                int height = dataList.get(pos).resources.get(0).config.height;
                                if (width > height) {
                                    viewHolder.videoView1.setFirst();
                                    viewHolder.videoView1.startVideo();
                                    videoView = viewHolder.videoView1;
                                } else {
                                    viewHolder.videoView.setFirst();
                                    viewHolder.videoView.startVideo();
                                    videoView = viewHolder.videoView;
                                }
                                // Redraws the new page with payload 2 once its player has been
                                // started.
                                adapter.notifyItemChanged(pos, 2);
                            }

                            // curPlayPos follows the snapped page, the footer page included.
                            curPlayPos = pos;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    /**
     * Builds a fresh comment sheet on every call, animates the current player out of its way, then
     * loads page 1 with the stored sort. The view fields, sort buttons and dismiss handling are
     * all wired here, so code writing to tvCommentNum, refreshLayout or commentRecycler targets
     * the latest sheet.
     */
    private void showCommentDialog() {
        BottomSheetDialog commentDialog = new BottomSheetDialog(mContext, R.style.bottom_sheet_dialog);
        float screenWidth = ScreenUtils.getScreenWidth(mContext);
        float screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Translucent status flag on the dialog window, as on the other two sheets.
        commentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        View commentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_comment, null);
        commentDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = commentView.findViewById(R.id.iv_close);
        tvCommentNum = commentView.findViewById(R.id.tv_comment_num);
        tvNoMore = commentView.findViewById(R.id.tv_no_more);
        TextView tvSortNormal = commentView.findViewById(R.id.tv_sort_normal);
        LinearLayout llSortNew = commentView.findViewById(R.id.ll_sort_new);
        TextView tvSortNew = commentView.findViewById(R.id.tv_sort_new);
        ImageView ivSortNew = commentView.findViewById(R.id.iv_sort_new);
        refreshLayout = commentView.findViewById(R.id.comment_refresh);
        commentRecycler = commentView.findViewById(R.id.comment_recycler);
        tvEmpty = commentView.findViewById(R.id.tv_empty);
        CardView commentCard = commentView.findViewById(R.id.comment_card);
        // Pull-to-refresh stays off; load-more is switched on by getCommentListData once a page
        // with items arrives and off again on the last page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setFooterHeight(60);
        // The header count comes from the post bean; addCommentFromNet and addReplyFromNet raise
        // it locally after each successful post.
        tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");

        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new VideoCommentAdapter(mContext);
        listAdapter.setOnItemClickListener(new VideoCommentAdapter.OnItemClickListener() {
            @Override
            public void clickUser(int position, CommunityCommentListBean bean) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            // A tap on a comment's text prepares a reply to that comment (inputType 1).
            @Override
            public void onClickContent(int pos, CommunityCommentListBean bean) {
                inputType = 1;
                clickCommentPos = pos;
                clickCommentBean = bean;
                showInputCommentDialog();
            }

            // A tap on a reply prepares a reply to that reply (inputType 2); the comment and the
            // reply are both kept, because the request needs comment_id and reply_id.
            @Override
            public void onClickItemContent(int pos, CommunityCommentListBean bean, CommunityCommentListBean itemBean) {
                inputType = 2;
                clickCommentPos = pos;
                clickCommentBean = bean;
                clickReplyBean = itemBean;
                showInputCommentDialog();
            }

            // Optimistic like toggle on a comment: praise_num moves by one in either direction
            // before assistItemData sends type 1 or 0, and the row keeps its new state whatever
            // the response.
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

            // Same toggle for a reply; the whole comment row is redrawn because replies are drawn
            // inside it.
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

            // currentPage is raised before the request. From 0 it goes to 1 and page 1 replaces
            // reply_list (flag 0); from 1 it goes to 2 and page 2 is appended (flag 1). A failed
            // or empty load lowers it again through loadFail1.
            @Override
            public void onLookMore(int position, CommunityCommentListBean bean) {
                clickCommentPos = position;
                if (bean.currentPage == 0) {
                    bean.currentPage++;
                    getSecondCommentList(bean, 0);
                } else {
                    bean.currentPage++;
                    getSecondCommentList(bean, 1);
                }
            }

            // Collapses the replies and resets currentPage to 0, so the next tap on more loads
            // page 1 again and replaces the list.
            @Override
            public void onPackUp(int position, CommunityCommentListBean bean) {
                bean.reply_list.clear();
                bean.currentPage = 0;
                listAdapter.notifyItemChanged(position);

            }
        });

        // The input card at the bottom of the sheet starts a new top-level comment.
        commentCard.setOnClickListener(new ClickProxy((android.view.View.OnClickListener) v -> {
            inputType = 0;
            showInputCommentDialog();
        }));

        //0为默认排序，1、2为按最新排序的两种顺序
        switch (PreferenceUtils.getInt(mContext, "community_comment_sort", 0)) {
            // Preference 0 gives sortType 6 and leaves the views as inflated; 1 gives 5 with the
            // upward icon; any other value gives 7 with the downward icon.
            case 0:
                sortType = 6;
                break;
            case 1:
                sortType = 5;
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_up);
                break;
            default:
                sortType = 7;
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_down);
                break;
        }
        // Default sort button: ignored while there are no comments or when the default is already
        // active; otherwise it stores preference 0, restyles the header and reloads from page 1.
        tvSortNormal.setOnClickListener(new ClickProxy(v -> {
            if (commentList.size() == 0) {
                return;
            }

            if (sortType == 6) {
                return;
            }
            sortType = 6;

            PreferenceUtils.putInt(mContext, "community_comment_sort", 0);
            tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort);
            current_page = 1;
            getCommentListData(1, 0);
        }));
        // Newest sort button toggles between the two newest orders: 5 becomes 7 (preference 2),
        // and 7 or the default 6 becomes 5 (preference 1). Each press reloads from page 1 and,
        // like the default button, does nothing while the list is empty.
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
            getCommentListData(1, 0);
        }));
        commentDialog.setContentView(commentView);

        // preY is the player's resting Y, read before the opening animation moves it;
        // startAnimator uses it as the lift distance while the sheet is dragged.
        preY = videoView.getY();
        float halfWidth = screenWidth / 2;
        // Dragging to hidden sets clickCloseComment, and the player is reset at once because
        // onSlide has already scaled it during the drag; the close button and an outside tap reach
        // the else branch and animate back over 500 ms. showComment is cleared first, so later
        // comment or reply creation responses leave this sheet alone.
        commentDialog.setOnDismissListener(dialog -> {
            showComment = false;
            if (clickCloseComment) {
                clickCloseComment = false;
                int width1 = dataList.get(curPlayPos).resources.get(0).config.width;
                int height1 = dataList.get(curPlayPos).resources.get(0).config.height;
                if (width1 > height1) {
                    videoView.setTranslationY(0);
                }
                videoView.setScaleX(1f);
                videoView.setScaleY(1f);
                videoView.setPivotX(0);
                videoView.setPivotY(0);

            } else {
                int width = dataList.get(curPlayPos).resources.get(0).config.width;
                int height = dataList.get(curPlayPos).resources.get(0).config.height;
                // A landscape video (width greater than height) moves back from -Y to 0 while its
                // scale grows from the open ratio to 1; a portrait one only scales back, because
                // the opening animation never moved it.
                if (width > height) {
                    videoView.setTranslationY(0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(videoView, "translationY", -videoView.getY(), 0);
                    translationY.setDuration(500);
                    // With a 2000 px screen and heightPixels also 2000, getWindowHeight is 1500
                    // and the landscape scale starts at 0.75.
                    ValueAnimator anim = ValueAnimator.ofFloat(getWindowHeight() / screenHeight, 1.0f);
                    anim.setDuration(500);
                    anim.addUpdateListener(valueAnimator -> {
                        float fraction = (Float) valueAnimator.getAnimatedValue();
                        videoView.setScaleX(fraction);
                        videoView.setScaleY(fraction);
                        videoView.setPivotX(halfWidth);
                        videoView.setPivotY(0);
                    });
                    animatorSet.play(translationY).with(anim);
                    animatorSet.start();
                } else {
                    // For portrait the open scale is the space above the sheet less 50 px, over
                    // the screen height: (2000 - 1500 - 50) / 2000 = 0.225, with the pivot at the
                    // top centre.
                    ValueAnimator anim = ValueAnimator.ofFloat((screenHeight - getWindowHeight() -50)/ screenHeight, 1.0f);
                    anim.setDuration(500);
                    anim.addUpdateListener(valueAnimator -> {
                        float fraction = (Float) valueAnimator.getAnimatedValue();
                        videoView.setScaleX(fraction);
                        videoView.setScaleY(fraction);
                        videoView.setPivotX(halfWidth);
                        videoView.setPivotY(0);
                    });
                    anim.start();
                }

            }
        });
        // Makes the sheet as wide as the screen and as tall as getWindowHeight. The cast relies on
        // setContentView having placed the view in a FrameLayout parent, which
        // BottomSheetBehavior.from then reads.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) commentView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = getWindowHeight();
        commentView.setLayoutParams(params);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) commentView.getParent());
        commentView.measure(0, 0);
        // Peek height equals the sheet height, so the collapsed state is the fully open position
        // that startAnimator measures from.
        behavior.setPeekHeight(getWindowHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Dragging the sheet to hidden marks the close as a drag before dismissing, so the
                // dismiss listener resets instead of animating.
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    clickCloseComment = true;
                    commentDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float offset) {
                // Skips NaN offsets by comparing the string form; every other offset rescales the
                // player to follow the sheet.
                if (!"NaN".equals(String.valueOf(offset))) {
                    startAnimator(view, offset);
                }
            }
        });
        ivClose.setOnClickListener(new ClickProxy(v -> commentDialog.dismiss()));
        // showComment goes true before the request, so the comment and reply callbacks update this
        // sheet while it is open.
        showComment = true;
        int width = dataList.get(curPlayPos).resources.get(0).config.width;
        int height = dataList.get(curPlayPos).resources.get(0).config.height;
        // Reverse of the dismiss branch: a landscape player moves up by its own Y while scaling
        // from 1 to window over screen height, a portrait one only scales down to the ratio shown
        // in the dismiss listener. Both take 500 ms.
        if (width > height) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator translationY = ObjectAnimator.ofFloat(videoView, "translationY", 0, -videoView.getY());
            translationY.setDuration(500);
            ValueAnimator anim = ValueAnimator.ofFloat(1.0f, getWindowHeight() / screenHeight);
            anim.setDuration(500);
            anim.addUpdateListener(valueAnimator -> {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                videoView.setScaleX(fraction);
                videoView.setScaleY(fraction);
                videoView.setPivotX(halfWidth);
                videoView.setPivotY(0);
            });
            animatorSet.play(translationY).with(anim);
            animatorSet.start();
        } else {
            ValueAnimator anim = ValueAnimator.ofFloat(1.0f, (screenHeight - getWindowHeight() - 50)/ screenHeight);
            anim.setDuration(500);
            anim.addUpdateListener(valueAnimator -> {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                videoView.setScaleX(fraction);
                videoView.setScaleY(fraction);
                videoView.setPivotX(halfWidth);
                videoView.setPivotY(0);
            });
            anim.start();
        }
        // The loading dialog shown here is dismissed by getCommentListData on every outcome of the
        // page 1 request.
        commentDialog.show();
        loadingDialog.show();
        current_page = 1;
        getCommentListData(1, 0);
    }

    /**
     * Builds the column sheet the same way as the comment sheet: sized to getWindowHeight, player
     * shrunk on open and restored on dismiss. A row tap only records the choice; the pager moves
     * after the dismiss animation ends.
     */
    private void showGroupList() {
        BottomSheetDialog groupDialog = new BottomSheetDialog(mContext, R.style.bottom_sheet_dialog);
        float screenWidth = ScreenUtils.getScreenWidth(mContext);
        float screenHeight = ScreenUtils.getScreenHeight(mContext);
        groupDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        View groupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_group, null);
        groupDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = groupView.findViewById(R.id.iv_close);
        TextView tvTitle = groupView.findViewById(R.id.tv_title);

        tvNum = groupView.findViewById(R.id.tv_num);

        groupRecycler = groupView.findViewById(R.id.group_recycler);
        groupRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        groupAdapter = new VideoGroupItemAdapter(mContext);
        groupAdapter.setCurrentId(id);
        groupAdapter.setOnItemClickListener(new VideoGroupItemAdapter.OnItemClickListener() {
            @Override
            public void onClickPostContent(int position, CommunityVideoGroupBean bean) {

                // The tapped row's position is used as a pager position; tapping the playing row
                // just closes the sheet.
                if (curPlayPos != position) {
                    isClickGroup = true;
                    clickGroupPos = position;
                }
                groupDialog.dismiss();
            }
        });

        tvTitle.setText(groupName);
        groupDialog.setContentView(groupView);

        preY = videoView.getY();
        float halfWidth = screenWidth / 2;
        // Adds a third case to the comment sheet's two: a row picked in the sheet restores the
        // player and then scrolls the pager to it.
        groupDialog.setOnDismissListener(dialog -> {
            showGroup = false;
            if (clickCloseGroup) {
                clickCloseGroup = false;
                int width1 = dataList.get(curPlayPos).resources.get(0).config.width;
                int height1 = dataList.get(curPlayPos).resources.get(0).config.height;
                if (width1 > height1) {
                    videoView.setTranslationY(0);
                }
                videoView.setScaleX(1f);
                videoView.setScaleY(1f);
                videoView.setPivotX(0);
                videoView.setPivotY(0);
            } else {
                // isClickGroup is cleared here so the next close without a pick takes the plain
                // animated path.
                if (isClickGroup) {
                    isClickGroup = false;
                    int width = dataList.get(curPlayPos).resources.get(0).config.width;
                    int height = dataList.get(curPlayPos).resources.get(0).config.height;
                    if (width > height) {
                        videoView.setTranslationY(0);
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(videoView, "translationY", -videoView.getY(), 0);
                        // Duration 0 snaps a landscape player back at once before the jump; the
                        // portrait branch below keeps the 500 ms scale.
                        translationY.setDuration(0);
                        ValueAnimator anim = ValueAnimator.ofFloat(getWindowHeight() / screenHeight, 1.0f);
                        anim.setDuration(0);
                        anim.addUpdateListener(valueAnimator -> {
                            float fraction = (Float) valueAnimator.getAnimatedValue();
                            videoView.setScaleX(fraction);
                            videoView.setScaleY(fraction);
                            videoView.setPivotX(halfWidth);
                            videoView.setPivotY(0);
                        });
                        animatorSet.play(translationY).with(anim);
                        animatorSet.start();
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Scrolls the pager to the picked row and makes it current both in
                                // curPlayPos and in the adapter.
                                recyclerView.scrollToPosition(clickGroupPos);
                                curPlayPos = clickGroupPos;
                                adapter.setCurrentPos(curPlayPos);
                                adapter.notifyItemChanged(curPlayPos);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    } else {
                        ValueAnimator anim = ValueAnimator.ofFloat((screenHeight - getWindowHeight() - 50)/ screenHeight, 1.0f);
                        anim.setDuration(500);
                        anim.addUpdateListener(valueAnimator -> {
                            float fraction = (Float) valueAnimator.getAnimatedValue();
                            videoView.setScaleX(fraction);
                            videoView.setScaleY(fraction);
                            videoView.setPivotX(halfWidth);
                            videoView.setPivotY(0);
                        });
                        anim.start();
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                recyclerView.scrollToPosition(clickGroupPos);
                                curPlayPos = clickGroupPos;
                                adapter.setCurrentPos(curPlayPos);
                                adapter.notifyItemChanged(curPlayPos);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                } else {
                    int width = dataList.get(curPlayPos).resources.get(0).config.width;
                    int height = dataList.get(curPlayPos).resources.get(0).config.height;
                    if (width > height) {
                        videoView.setTranslationY(0);
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(videoView, "translationY", -videoView.getY(), 0);
                        translationY.setDuration(500);
                        ValueAnimator anim = ValueAnimator.ofFloat(getWindowHeight() / screenHeight, 1.0f);
                        anim.setDuration(500);
                        anim.addUpdateListener(valueAnimator -> {
                            float fraction = (Float) valueAnimator.getAnimatedValue();
                            videoView.setScaleX(fraction);
                            videoView.setScaleY(fraction);
                            videoView.setPivotX(halfWidth);
                            videoView.setPivotY(0);
                        });
                        animatorSet.play(translationY).with(anim);
                        animatorSet.start();
                    } else {
                        ValueAnimator anim = ValueAnimator.ofFloat((screenHeight - getWindowHeight() - 50)/ screenHeight, 1.0f);
                        anim.setDuration(500);
                        anim.addUpdateListener(valueAnimator -> {
                            float fraction = (Float) valueAnimator.getAnimatedValue();
                            videoView.setScaleX(fraction);
                            videoView.setScaleY(fraction);
                            videoView.setPivotX(halfWidth);
                            videoView.setPivotY(0);
                        });
                        anim.start();
                    }
                }
            }
        });
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) groupView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = getWindowHeight();
        groupView.setLayoutParams(params);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) groupView.getParent());
        groupView.measure(0, 0);
        behavior.setPeekHeight(getWindowHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    clickCloseGroup = true;
                    groupDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float offset) {
                if (!"NaN".equals(String.valueOf(offset))) {
                    startAnimator(view, offset);
                }
            }
        });
        ivClose.setOnClickListener(new ClickProxy(v -> groupDialog.dismiss()));
        showGroup = true;
        int width = dataList.get(curPlayPos).resources.get(0).config.width;
        int height = dataList.get(curPlayPos).resources.get(0).config.height;
        if (width > height) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator translationY = ObjectAnimator.ofFloat(videoView, "translationY", 0, -videoView.getY());
            translationY.setDuration(500);
            ValueAnimator anim = ValueAnimator.ofFloat(1.0f, getWindowHeight() / screenHeight);
            anim.setDuration(500);
            anim.addUpdateListener(valueAnimator -> {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                videoView.setScaleX(fraction);
                videoView.setScaleY(fraction);
                videoView.setPivotX(halfWidth);
                videoView.setPivotY(0);
            });
            animatorSet.play(translationY).with(anim);
            animatorSet.start();
        } else {
            ValueAnimator anim = ValueAnimator.ofFloat(1.0f, (screenHeight - getWindowHeight() - 50)/ screenHeight);
            anim.setDuration(500);
            anim.addUpdateListener(valueAnimator -> {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                videoView.setScaleX(fraction);
                videoView.setScaleY(fraction);
                videoView.setPivotX(halfWidth);
                videoView.setPivotY(0);
            });
            anim.start();
        }
        groupDialog.show();

        // The cached groupList is reused, so the column request runs on the first opening and
        // again only while the cache is empty; either way the list scrolls to curPlayPos.
        if (groupList.size() != 0) {
            tvNum.setText("更新至" + groupList.size() + "集");
            groupAdapter.setData(groupList);
            groupRecycler.setAdapter(groupAdapter);
            groupRecycler.scrollToPosition(curPlayPos);
            groupAdapter.notifyDataSetChanged();
        } else {
            getGroupListData();
        }
    }

    /**
     * Opens the text input as its own bottom sheet. Each call clears imagePath, so a picture is
     * not carried over from an earlier dialog; inputType and the clicked beans must be set before
     * the call, as the reply hint and the confirm path read them.
     */
    private void showInputCommentDialog() {
        imagePath = "";
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 状态栏透明

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_comment_add, null);

        EditText et = view.findViewById(R.id.dialog_comment_et);
        TextView tvConfirm = view.findViewById(R.id.dialog_comment_confirm);
        TextView tvCancel = view.findViewById(R.id.dialog_comment_cancel);
        mCommentAddPicIv = view.findViewById(R.id.mCommentAddPicIv);
        ivCommentDelete = view.findViewById(R.id.dialog_comment_delete_pic);
        dialog.setContentView(view);
        et.requestFocus();
        // Replies of both kinds are hinted with the author of clickCommentBean, the top-level
        // comment.
        if (inputType != 0) {
            et.setHint("回复" + clickCommentBean.user.name);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = getWindowHeight();
        view.setLayoutParams(params);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // measure(0, 0) measures with UNSPECIFIED specs, so the peek height is the content's
        // natural height rather than the full window height set just above.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.dismiss()));
        ivCommentDelete.setOnClickListener(new ClickProxy(v -> {
            imagePath = "";
            mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
            ivCommentDelete.setVisibility(View.GONE);
        }));
        mCommentAddPicIv.setOnClickListener(new ClickProxy(v -> {
            // Picture access goes through the permission helper, with GalleryPermissionListener
            // bound to this fragment receiving the result.
            PermissionUtils.requestPhotoPer(getLifecycleActivity(), "用于拍照、访问相册、以及将拍摄图片存储到相册中，评论内容回复", new GalleryPermissionListener(VideoGroupFragment.this));

        }));
        // Blank or whitespace-only text shows a toast and keeps the dialog open. Otherwise the
        // dialog closes first; a picked picture is uploaded before the comment is created, and
        // without one the create request for inputType runs directly.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                dialog.dismiss();
            } else {
                ToastUtil.showToast("评论内容不能为空");
                return;
            }
            if (!TextUtils.isEmpty(imagePath)) {
                postImage(et.getText().toString().trim());
            } else {
                if (inputType == 0) {
                    addCommentFromNet(et.getText().toString(), "");
                } else {
                    addReplyFromNet(et.getText().toString(), "");
                }
            }
        }));
        dialog.show();
    }

    /**
     * Three quarters of the display height in pixels, with integer division for the quarter: 2340
     * gives 2340 - 585 = 1755. It sets the height of all three sheets and the player's scale
     * ratios.
     */
    private int getWindowHeight() {
        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        return windowHeight - windowHeight / 4;
    }

    /**
     * Left empty because refresh is switched off on the comment sheet's refresh layout.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * Ignored until the first comment response has arrived (canLoadData). With last_page 3, swipes
     * load pages 2 and 3 as appends; at page 3 it only toasts and closes the footer.
     * getCommentListData lowers current_page again if the append fails or is empty.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getCommentListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Asks for confirmation; deleteData runs only from the positive button.
     */
    private void showDeleteDialog(final String id) {
        new MaterialDialog.Builder(mContext).title("提示信息").content("确认删除该内容吗？").positiveText("确认").onPositive((dialog, which) -> {
            deleteData(id);
        }).negativeText("取消").show();
    }

    /**
     * Deletes on the server and, on code 200, removes the post at curPlayPos and redraws the whole
     * pager, so the next post moves into the same position. The CommunityListBean event carries
     * only refreshType 4, the CommunityRefreBean one also the id. Error number 999 opens
     * LoginActivity for a result with Constant.REQUESTCODE_LOGIN; other errors are toasted.
     */
    private void deleteData(String postId) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("post_id", postId);
            YJZXHttpUtils.postData(this, "https://community.example/api/post/delete", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("删除成功");
                        dataList.remove(curPlayPos);
                        adapter.setCurrentPos(curPlayPos);
                        adapter.notifyDataSetChanged();
                        CommunityListBean refreBean = new CommunityListBean();
                        refreBean.refreshType = 4;
                        EventBus.getDefault().post(refreBean);
                        CommunityRefreBean refreBean1 = new CommunityRefreBean();
                        refreBean1.id = postId;
                        refreBean1.refreshType = 4;
                        EventBus.getDefault().post(refreBean1);
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();

                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent2, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }

    /**
     * First step of a comment with a picture: uploads imagePath and, on code 200, passes the
     * returned key to the create request chosen by inputType. The loading dialog stays up through
     * both requests and is dismissed by the create callback; an upload the server rejects
     * dismisses it and shows the server's message.
     */
    private void postImage(String comment) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parmaMap = new HashMap<>();
            File file = new File(imagePath);
            if (file.exists()) {
                YJZXHttpUtils.postFileData(getLifecycleActivity(), "https://community.example/api/upload/comment/image", parmaMap, file, new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                            if (inputType == 0) {
                                String key = JsonUtils.parseStringFromData(result, "key");
                                addCommentFromNet(comment, key);
                            } else {
                                String key = JsonUtils.parseStringFromData(result, "key");
                                addReplyFromNet(comment, key);
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                        }

                    }

                    @Override
                    public void onError(String error, int errorNo) {
                        loadingDialog.dismiss();

                        if (errorNo == 999) {
                            Intent intent2 = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent2, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(error);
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
     * Creates a top-level comment on the current post. A non-empty image key adds resource_type 1
     * and resources as a JSON array string, so key abc is sent as ["abc"].
     */
    private void addCommentFromNet(String contentStr, String mUrl) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("post_id", dataList.get(curPlayPos).id);
            parmaMap.put("content", contentStr);
            if (!TextUtils.isEmpty(mUrl)) {
                parmaMap.put("resource_type", "1");
                JsonArray resourceArray = new JsonArray();
                resourceArray.add(mUrl);
                parmaMap.put("resources", resourceArray.toString());
            }
            YJZXHttpUtils.postData(this, "https://community.example/api/comment/create", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("评论成功");
                        CommunityCommentListBean bean = JsonUtils.stringToBeanWithData(result, "comment", CommunityCommentListBean.class);
                        // The returned comment is shown only while the sheet is open. The first
                        // comment also swaps the empty text for the list and attaches the adapter;
                        // later ones are inserted at the top of the existing list.
                        if (bean != null && showComment) {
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
                            // The counts on the post and in the sheet header go up by one locally,
                            // without rereading the server total.
                            dataList.get(curPlayPos).comment_num++;
                            tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
                            adapter.notifyItemChanged(curPlayPos, 1);
                            CommunityListBean refreBean = new CommunityListBean();
                            List<CommunityCommentListBean> beanList = new ArrayList<>();
                            // Other screens receive at most two comments: with five comments the
                            // first two are copied, with two or fewer the list itself is sent.
                            if (commentList.size() > 2) {
                                beanList.add(commentList.get(0));
                                beanList.add(commentList.get(1));
                            } else {
                                beanList = commentList;
                            }
                            refreBean.comment_list = beanList;
                            refreBean.comment_num = dataList.get(curPlayPos).comment_num;
                            refreBean.refreshType = 3;
                            refreBean.id = dataList.get(curPlayPos).id;
                            EventBus.getDefault().post(refreBean);
                            CommunityRefreBean refreBean1 = new CommunityRefreBean();
                            refreBean1.comment_num = dataList.get(curPlayPos).comment_num;
                            refreBean1.refreshType = 3;
                            refreBean1.id = dataList.get(curPlayPos).id;
                            EventBus.getDefault().post(refreBean1);
                        }
                    } else {
                        // A non-200 response is reported with the no-network message.
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Creates a reply under clickCommentBean; reply_id is added only for inputType 2, and an image
     * key is attached as in addCommentFromNet.
     */
    private void addReplyFromNet(String contentStr, String mUrl) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("comment_id", clickCommentBean.id);
            parmaMap.put("content", contentStr);
            if (inputType == 2) {
                parmaMap.put("reply_id", clickReplyBean.id);
            }

            if (!TextUtils.isEmpty(mUrl)) {
                parmaMap.put("resource_type", "1");
                JsonArray resourceArray = new JsonArray();
                resourceArray.add(mUrl);
                parmaMap.put("resources", resourceArray.toString());
            }

            YJZXHttpUtils.postData(this, "https://community.example/api/reply/create", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("回复成功");
                        CommunityCommentListBean bean = JsonUtils.stringToBeanWithData(result, "reply", CommunityCommentListBean.class);
                        if (bean != null && showComment) {
                            // The reply gets a fixed display time and is put at the head of the
                            // comment's replies, and reply_num goes up by one.
                            bean.created_at_str = "刚刚";
                            clickCommentBean.reply_list.add(0, bean);
                            clickCommentBean.reply_num++;
                            // If the replies were never expanded, currentPage goes to 1 and page 1
                            // is loaded to replace the list, which redraws the row; otherwise the
                            // row is redrawn with the inserted reply.
                            if (clickCommentBean.currentPage == 0) {
                                clickCommentBean.currentPage++;
                                getSecondCommentList(clickCommentBean, 0);
                            } else {
                                listAdapter.notifyItemChanged(clickCommentPos);
                            }
                            // A reply also counts toward the post's comment_num, so the header and
                            // the page counter rise as for a comment.
                            dataList.get(curPlayPos).comment_num++;
                            tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
                            adapter.notifyItemChanged(curPlayPos, 1);

                            CommunityListBean refreBean = new CommunityListBean();
                            List<CommunityCommentListBean> beanList = new ArrayList<>();
                            if (commentList.size() > 2) {
                                beanList.add(commentList.get(0));
                                beanList.add(commentList.get(1));
                            } else {
                                beanList = commentList;
                            }
                            refreBean.comment_list = beanList;
                            refreBean.comment_num = dataList.get(curPlayPos).comment_num;
                            refreBean.refreshType = 3;
                            refreBean.id = dataList.get(curPlayPos).id;
                            EventBus.getDefault().post(refreBean);
                            CommunityRefreBean refreBean1 = new CommunityRefreBean();
                            refreBean1.comment_num = dataList.get(curPlayPos).comment_num;
                            refreBean1.refreshType = 3;
                            refreBean1.id = dataList.get(curPlayPos).id;
                            EventBus.getDefault().post(refreBean1);
                        }
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent2, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Loads one page of top-level comments for the current post with the active sort: flag 0
     * replaces the list (callers pass page 1), flag 1 appends. Codes 200 and 201 are both treated
     * as data; any other code only ends the loading state.
     */
    private void getCommentListData(final int currentPage, final int flag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("post_id", dataList.get(curPlayPos).id);
            parmaMap.put("reply_num", "0");
            parmaMap.put("reply_type", "0");
            parmaMap.put("sort_type", String.valueOf(sortType));
            parmaMap.put("page", String.valueOf(currentPage));
            YJZXHttpUtils.getData(this, "https://community.example/api/comment/list", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // Any response allows onLoadMore to work from now on.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {
                        List<CommunityCommentListBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityCommentListBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            commentRecycler.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                            if (flag == 1) {
                                commentList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // A fresh load takes last_page from the response and swaps
                                // commentList for the parsed list before handing it to the
                                // adapter.
                                last_page = JsonUtils.parseListPageAmount(result);
                                tvCommentNum.setText(dataList.get(curPlayPos).comment_num + "条评论");
                                commentList.clear();
                                commentList = list;
                                listAdapter.setData(commentList);
                                commentRecycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();

                                CommunityListBean refreBean = new CommunityListBean();
                                List<CommunityCommentListBean> beanList = new ArrayList<>();
                                if (commentList.size() > 2) {
                                    beanList.add(commentList.get(0));
                                    beanList.add(commentList.get(1));
                                } else {
                                    beanList = commentList;
                                }
                                refreBean.comment_list = beanList;
                                // The CommunityListBean event takes the server total, the
                                // CommunityRefreBean event the count stored on the post.
                                refreBean.comment_num = JsonUtils.parseIntFromData(result, "total");
                                refreBean.refreshType = 3;
                                refreBean.id = dataList.get(curPlayPos).id;
                                EventBus.getDefault().post(refreBean);
                                CommunityRefreBean refreBean1 = new CommunityRefreBean();
                                refreBean1.comment_num = dataList.get(curPlayPos).comment_num;
                                refreBean1.refreshType = 3;
                                refreBean1.id = dataList.get(curPlayPos).id;
                                EventBus.getDefault().post(refreBean1);
                            }
                            // Compares the field, not the parameter; callers set current_page
                            // before calling. A single-page result shows the no-more label and
                            // disables load-more straight away.
                            if (current_page == last_page) {
                                tvNoMore.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // An empty append rolls current_page back to the last page that had
                            // items; an empty fresh load clears the list and shows the empty text.
                            if (flag == 1) {
                                current_page--;
                            } else {
                                commentList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    loadFail(flag);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            // Without a network an append's page counter is rolled back and the indicators are
            // closed, but canLoadData is left as it was.
            loadingDialog.dismiss();
            loadFail(flag);
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * The same rollback for a reply page. The comment's currentPage was raised before the request,
     * so a failed or empty load lowers it again before the row is redrawn.
     */
    private void loadFail1(CommunityCommentListBean bean, int flag) {
        // Never lowers the counter below 0, so a reply list that was collapsed stays at page 0.
        if (bean.currentPage > 0) {
            bean.currentPage--;
        }
        listAdapter.notifyItemChanged(clickCommentPos);
    }

    /**
     * Undoes onLoadMore's increment for a failed append and shows the empty state if nothing is
     * loaded; a failed fresh load keeps current_page.
     */
    private void loadFail(int flag) {

        if (flag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty text only when no comments are held; otherwise the rows already shown stay.
     */
    private void setEmptyAdapter() {
        if (commentList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            commentRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the refresh and the load-more indicators of the comment sheet.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 获取栏目下的视频列表
     */
    private void getGroupListData() {
        // Requests the column's posts for the sheet. With code 200 or 201 and a non-empty list it
        // writes the list size into tvNum, caches the list and scrolls to curPlayPos; an empty
        // list or an error leaves the sheet and the cache empty, so the next opening asks again.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("column_id", groupId);
            YJZXHttpUtils.getData(this, "https://community.example/api/column", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {
                        List<CommunityVideoGroupBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityVideoGroupBean.class);
                        if (list.size() != 0) {
                            tvNum.setText("更新至" + list.size() + "集");
                            groupList.clear();
                            groupList = list;
                            groupAdapter.setData(groupList);
                            groupRecycler.setAdapter(groupAdapter);
                            groupAdapter.notifyDataSetChanged();
                            groupRecycler.scrollToPosition(curPlayPos);
                        }
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 评论点赞
     */
    private void assistItemData(String id, int type) {
        // Sends a comment like (type 1) or unlike (type 0) with the current post id. The response
        // is checked for its code only and the row is not changed back; errors are toasted, and
        // without a network no request is sent and nothing is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("comment_id", id);
            parmaMap.put("post_id", dataList.get(curPlayPos).id);
            parmaMap.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.example/api/praise/comment", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    }
                }

                @Override
                public void onError(String error, int errorNo) {

                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * 回复点赞
     */
    private void assistItemItemData(String id, int type) {
        // Same request for a reply, keyed by reply_id instead of comment_id.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("reply_id", id);
            parmaMap.put("post_id", dataList.get(curPlayPos).id);
            parmaMap.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.example/api/praise/reply", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    }
                }

                @Override
                public void onError(String error, int errorNo) {

                    ToastUtil.showToast(error);
                }
            });
        }

    }

    /**
     * 查询该评论下的子评论
     */
    private void getSecondCommentList(CommunityCommentListBean bean, final int flag) {
        // Loads the page given by bean.currentPage, with bean.pageSize replies per page. flag 0
        // replaces reply_list and takes reply_num from the response total; flag 1 appends. Both
        // update totalPage and redraw the row at clickCommentPos, so the caller must set that
        // position first. Codes other than 200 and 201 leave the row unchanged.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("comment_id", bean.id);
            parmaMap.put("limit", String.valueOf(bean.pageSize));
            parmaMap.put("page", String.valueOf(bean.currentPage));
            YJZXHttpUtils.getData(this, "https://community.example/api/reply/list", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {
                        List<CommunityCommentListBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityCommentListBean.class);
                        if (list.size() != 0) {
                            if (flag == 1) {
                                bean.totalPage = JsonUtils.parseListPageAmount(result);
                                bean.reply_list.addAll(list);
                                listAdapter.notifyItemChanged(clickCommentPos);
                            } else {
                                bean.totalPage = JsonUtils.parseListPageAmount(result);
                                bean.reply_num = JsonUtils.parseIntFromData(result, "total");
                                bean.reply_list.clear();
                                bean.reply_list = list;
                                listAdapter.notifyItemChanged(clickCommentPos);
                            }
                        } else {
                            loadFail1(bean, flag);
                        }
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    loadFail1(bean, flag);
                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent2, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail1(bean, flag);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Rescales the player while a sheet is dragged, from the sheet's current top
     * (bottomView.getY()). The ratios run between the open and closed ends of the sheet
     * animations, and a landscape player is also lifted.
     */
    private void startAnimator(View bottomView, float offset) {
        float screenWidth = ScreenUtils.getScreenWidth(mContext);
        float screenHeight = ScreenUtils.getScreenHeight(mContext);
        float halfWidth = screenWidth / 2;
        int width = dataList.get(curPlayPos).resources.get(0).config.width;
        int height = dataList.get(curPlayPos).resources.get(0).config.height;
        if (width > height) {
            // Landscape example with a 2000 px screen and a 1500 px window: minZoom is 0.75; a
            // sheet top at 1250 lies 750 px below its open position, so currentSize is 0.5 and the
            // zoom 0.75 + 0.5 × 0.25 = 0.875. At the open position the zoom is 0.75, at the screen
            // bottom 1.
            float minZoom = getWindowHeight() / screenHeight;
            float currentBottom = bottomView.getY();
            float currentVideoY = currentBottom - (screenHeight - getWindowHeight());

            float currentSize = currentVideoY / getWindowHeight();
            // The slide offset runs from -1 when hidden to 0 at the peek height, which here is the
            // open position; the lift -(preY + preY × offset) goes from -preY when open to 0 when
            // hidden.
            videoView.setTranslationY(-(preY + preY * offset));
            float currentZoom = minZoom + currentSize * (1.0f - minZoom);
            videoView.setScaleX(currentZoom);
            videoView.setScaleY(currentZoom);
        } else {
            // A portrait player is scaled by how far down the screen the sheet's top is: top 500
            // on a 2000 px screen gives 0.25, the screen bottom gives 1.
            float currentBottom = bottomView.getY();
            float currentSize = currentBottom / screenHeight;
            videoView.setScaleX(currentSize);
            videoView.setScaleY(currentSize);
        }

        videoView.setPivotX(halfWidth);
        videoView.setPivotY(0);
    }


    /**
     * 获取栏目视频列表
     */
    private void getInfoData() {
        // Loads the column's posts for the pager. The first post whose id equals id gets
        // seekProgress from seekTo and becomes curPlayPos; without a match playback starts at
        // index 0. A blank bean is appended as footer, the adapter is bound and scrolled to
        // curPlayPos, and flag 1 schedules message 1010 so the column sheet opens 500 ms later.
        // Responses other than 200, or an empty list, leave the pager empty.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("column_id", groupId);
            YJZXHttpUtils.getData(this, "https://community.example/api/column/video", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityListBean.class);
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (id.equals(list.get(i).id)) {
                                    list.get(i).seekProgress = seekTo;
                                    curPlayPos = i;
                                    break;
                                }
                            }
                            dataList.addAll(list);
                            dataList.add(new CommunityListBean());
                            adapter.setFooterView(true);
                            adapter.setData(dataList);
                            recyclerView.setAdapter(adapter);
                            adapter.setCurrentPos(curPlayPos);
                            adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                            recyclerView.scrollToPosition(curPlayPos);

                            adapter.setSeekTo(seekTo);
                            adapter.notifyItemChanged(curPlayPos);
                            if (flag == 1) {
                                handler.sendEmptyMessageDelayed(1010, 500);
                            }
                        }
                    }

                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Follows userId. On code 200 both events carry follow 2 and the id of the current page's
     * post; error 999 opens LoginActivity with startActivity, other errors are toasted.
     */
    private void focusData(final String userId) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("user_id", userId);
            YJZXHttpUtils.postData(this, "https://community.example/api/follow", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        CommunityListBean refreBean = new CommunityListBean();
                        refreBean.user.follow = 2;
                        refreBean.refreshType = 2;
                        refreBean.id = dataList.get(curPlayPos).id;
                        EventBus.getDefault().post(refreBean);
                        CommunityRefreBean refreBean1 = new CommunityRefreBean();
                        refreBean1.user.follow = 2;
                        refreBean1.refreshType = 2;
                        refreBean1.id = dataList.get(curPlayPos).id;
                        EventBus.getDefault().post(refreBean1);
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent2);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Sends a post like or unlike; the caller has already changed the local bean, and it stays
     * changed whatever the outcome. Error 999 opens LoginActivity, others are toasted.
     */
    private void assistData(String postId, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("post_id", postId);
            parmaMap.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.example/api/praise", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent2);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        }
    }

    /**
     * Same as assistData, for favourites.
     */
    private void saveData(String postId, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("post_id", postId);
            parmaMap.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.example/api/favorite", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent2);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        }
    }

    /**
     * Reports the current page's post with the reason number 1 to 8 from the picker; only code 200
     * shows the confirmation toast.
     */
    private void complaintData(int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parmaMap = new HashMap<>();
            parmaMap.put("post_id", dataList.get(curPlayPos).id);
            parmaMap.put("type", type + "");
            YJZXHttpUtils.postData(this, "https://community.example/api/complaints/post", parmaMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("投诉成功，平台将会在24小时之内给出回复");
                    }
                }

                @Override
                public void onError(String error, int errorNo) {
                    loadingDialog.dismiss();
                    if (errorNo == 999) {
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent2);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_recommend;
    }

    @Override
    protected void initListener() {
    }

}
