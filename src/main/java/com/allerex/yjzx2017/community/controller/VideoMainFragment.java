/*
 * Shows a paged feed of community video posts with pull-to-refresh, load-more, a skeleton
 * placeholder, an optional banner header, and a panel that tracks a background video upload. List
 * data flows from getData into dataList and the CommunityListAdapter. Praise and favorite taps
 * change the row at once and send a request, and the adapter rolls the change back on failure.
 * EventBus events and activity results from detail and user screens patch matching items or call
 * refreshData. Upload progress reaches the panel through broadcasts from VideoUploadService, which
 * are registered in onResume and unregistered in onDestroyView. Nothing loads until isLoad is set
 * by firstRefresh or by onResume after a new upload, since refreshData ignores calls before that.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own OnRefreshLoadMoreListener, so onRefresh and onLoadMore from the
 * SmartRefreshLayout set up in initData reach the paging code below.
 */
public class VideoMainFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * llEmpty and recyclerView are toggled against each other by getData and setEmptyAdapter, so
     * only one of them is visible.
     */
    @BindView(R.id.community_focus_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.community_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_focus_nested)
    NestedScrollView nestedScrollView;
    /**
     * Views of the upload panel: llVideoSeek is the container, shown in onResume and hidden on
     * close or after success, and the views below it hold the cover, percent, status text, and the
     * close and retry buttons.
     */
    @BindView(R.id.community_rel_video_seek_progress)
    CardView relSeekProgress;
    @BindView(R.id.community_ll_video_seek)
    LinearLayout llVideoSeek;
    @BindView(R.id.community_ll_video_seek_bar)
    ProgressBar videoSeekBar;
    @BindView(R.id.community_tv_video_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.community_tv_video_seek)
    MediumTextView tvVideoSeek;
    @BindView(R.id.community_iv_video_close)
    ImageView ivVideoClose;
    @BindView(R.id.community_iv_video_refresh)
    ImageView ivVideoRefresh;
    @BindView(R.id.community_iv_video_seek_pic)
    ImageView ivSeekPic;

    /**
     * False while a list request is in flight and before the first one finishes; onRefresh and
     * onLoadMore do nothing while it is false, so two page requests never overlap.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested, and last_page is read only from page-1 responses.
     * Example: with last_page 3 and current_page 2, a load-more asks for page 3, and the next one
     * shows the end-of-list toast.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Replaced by the fetched list on a page-1 load and appended to on load-more; once a banner
     * header is set, index i here is adapter row i+1.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    private CommunityListAdapter listAdapter;
    /**
     * Row and adapter position of the last tap; network callbacks and onActivityResult read them
     * later, so a second tap before a reply arrives overwrites them.
     */
    private CommunityListBean clickBean;
    private int clickPos;
    /**
     * RESULT_LOGIN starts LoginActivity after error code 999, RESULT_LOAD_USER starts
     * CommunityUserInfoActivity, and RESULT_LOAD_INFO is only matched in onActivityResult.
     */
    private final int RESULT_LOGIN = 101;
    private final int RESULT_LOAD_INFO = 1010;
    private final int RESULT_LOAD_USER = 1011;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Set once the first load is triggered; refreshData and the CommunityListBean handler do
     * nothing until then.
     */
    public boolean isLoad = false;
    /**
     * Non-null while the upload receiver is registered, so registReceiver and unRegistReceiver can
     * each be called more than once.
     */
    private VideoUploadReceiver videoUploadReceiver;
    /**
     * Message code for the delayed hiding of the upload panel after the done broadcast.
     */
    private final int UPLOAD_VIDEO_SUCCESS = 10102;

    public static VideoMainFragment getInstance() {
        return new VideoMainFragment();
    }

    /**
     * Re-fetches page 1 when the user event carries 1 or 2; refreshData itself ignores the call
     * before the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean bean) {
        if (bean.getIsLogin() == 2 || bean.getIsLogin() == 1) {
            refreshData();
        }
    }

    /**
     * Syncs a post changed on another screen. refreshType 4 reloads the whole list; 0 to 3 copy
     * the favorite, praise, follow or comment fields into the first post with the same id and
     * redraw only that row. Ignored before the first load or while the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean bean) {
        if (isLoad && dataList.size() != 0) {
            if (bean.refreshType == 4) {
                refreshData();
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    if (bean.id.equals(dataList.get(i).id)) {
                        switch (bean.refreshType) {
                            case 0://更新收藏
                                dataList.get(i).favorite = bean.favorite;
                                dataList.get(i).favorite_num = bean.favorite_num;
                                break;
                            case 1://更新赞
                                dataList.get(i).praise = bean.praise;
                                dataList.get(i).praise_num = bean.praise_num;
                                break;
                            case 2://关注
                                dataList.get(i).user.follow = bean.user.follow;
                                break;
                            case 3://评论
                                dataList.get(i).comment_num = bean.comment_num;
                                dataList.get(i).comment_list = bean.comment_list;
                                break;
                        }
                        // Example: with the banner header at row 0, the post at index 3 is redrawn
                        // at row 4.
                        listAdapter.notifyItemChanged(listAdapter.isHasHeader() ? i + 1 : i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unregistering here pairs with the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_focus;
    }

    /**
     * Draft data of a failed upload, filled by the exception broadcast and sent back to
     * VideoUploadService by the retry button; the close button clears them.
     */
    private String cover_image_key = "";
    private String videoPath = "";
    private String draftsId, coverPath;
    private String content = "";
    private List<String> selectTopicIds = new ArrayList<>();

    /**
     * Load-more starts disabled and is only enabled after a non-empty page 1 arrives in getData.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(120f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Util.setRecyclerViewSplash(recyclerView);
        // Pauses Glide image requests while the list is dragged or settling and resumes them when
        // it comes to rest; sIsScrolling ensures resume is only sent after a pause.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    sIsScrolling = true;
                    Glide.with(mContext).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (sIsScrolling) {
                        Glide.with(mContext).resumeRequests();
                    }
                    sIsScrolling = false;
                }
            }
        });
        listAdapter = new CommunityListAdapter(mContext, 0);
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void focus(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                focusData(bean.user.id);
            }

            @Override
            public void operate(CommunityListBean bean, int pos, int type) {
                clickBean = bean;
                clickPos = pos;
                // The bean is flipped and its count moved by one before the request, so the row
                // changes at once; assitData has the adapter undo it if the request fails.
                // Example: praise 0 and count 5 become praise 1 and count 6, and type 1 is sent.
                if (type == 0) {//赞
                    if (bean.praise == 0) {//未赞
                        clickBean.praise = 1;
                        clickBean.praise_num = clickBean.praise_num + 1;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 1);
                    } else {
                        clickBean.praise = 0;
                        clickBean.praise_num = clickBean.praise_num - 1;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 0);
                    }
                } else if (type == 1) {//收藏
                    // Favorite uses the same change-first pattern as praise, with saveData sending
                    // the request and undoing on failure.
                    if (bean.favorite == 0) {//未收藏
                        clickBean.favorite = 1;
                        clickBean.favorite_num = clickBean.favorite_num + 1;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 1);
                    } else {
                        clickBean.favorite = 0;
                        clickBean.favorite_num = clickBean.favorite_num - 1;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 0);
                    }

                } else if (type == 2) {//评论
                    // Converts clickPos from an adapter position to a dataList index when the
                    // banner header takes row 0.
                    if (listAdapter.isHasHeader()) {
                        clickPos = clickPos - 1;
                    }
                    Intent intent3 = new Intent(mContext, VideoScanActivity.class);
                    intent3.putExtra("id", clickBean.id);
                    intent3.putExtra("flag", 1);
                    mContext.startActivity(intent3);
                }
            }

            @Override
            public void share(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                // Share and vote share hand the bean to Util dialogs with the shared platform
                // listener; the list itself does not change.
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void lookInfo(CommunityListBean bean, int pos) {
                clickBean = bean;
                // Started without a request code, so no result from the detail screen comes back
                // through onActivityResult.
                Intent intent2 = new Intent(mContext, VideoScanActivity.class);
                intent2.putExtra("id", clickBean.id);
                mContext.startActivity(intent2);
            }

            @Override
            public void lookUserInfo(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                Intent intent1 = new Intent(mContext, CommunityUserInfoActivity.class);
                intent1.putExtra("userId", clickBean.user.id);
                intent1.putExtra("flag", 1);
                // The user screen returns a focus value under RESULT_LOAD_USER, which
                // onActivityResult applies to every post by that user.
                startActivityForResult(intent1, RESULT_LOAD_USER);
            }

            @Override
            public void goVoteShare(CommunityListBean bean, int pos) {
                Util.showVoteShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }
        });
        // Discards the failed upload: deletes its draft if one was recorded, hides the panel and
        // resets progress and all retry fields.
        ivVideoClose.setOnClickListener(new ClickProxy(v -> {
            if (!TextUtils.isEmpty(draftsId))
                Util.deleteToDrafts(mContext, draftsId);
            llVideoSeek.setVisibility(View.GONE);
            tvSeekProgress.setText("0%");
            videoSeekBar.setProgress(0);
            coverPath = "";
            videoPath = "";
            cover_image_key = "";
            draftsId = "";
            content = "";
            if (selectTopicIds != null)
                selectTopicIds.clear();
        }));
        // Rebuilds the upload request from the fields saved by the exception broadcast and passes
        // it as the videoValue extra, starting the service only if it is not already running.
        // Topic ids are joined by commas, e.g. ["3","7"] becomes "3,7"; empty content and an empty
        // topic list are left out.
        ivVideoRefresh.setOnClickListener(new ClickProxy(v -> {
            JSONObject object = new JSONObject();
            try {
                if (!TextUtils.isEmpty(content)) {
                    object.put("content", content);
                }
                if (selectTopicIds != null && selectTopicIds.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectTopicIds.size(); i++) {
                        if (i != 0)
                            builder.append(",");
                        builder.append(selectTopicIds.get(i));
                    }
                    object.put("topics", builder.toString());
                }
                object.put("videoPath", videoPath);
                object.put("coverPath", coverPath);
                object.put("draftsId", draftsId);
                object.put("cover_img_key", cover_image_key);
                if (!VideoUploadService.mIsRunning) {
                    // isNewUpload 1 makes the next onResume show the panel, register the receiver
                    // and, if needed, run the first load.
                    PreferenceUtils.putInt(mContext, "isNewUpload", 1);
                    Intent intent = new Intent(mContext, VideoUploadService.class);
                    intent.putExtra("videoValue", object.toString());
                    mContext.startService(intent);
                    tvSeekProgress.setText("0%");
                    ivVideoRefresh.setVisibility(View.GONE);
                    ivVideoClose.setVisibility(View.GONE);
                    videoSeekBar.setProgress(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("上传失败，请重试");
            }
        }));

    }

    /**
     * Entry point for the host to start the first load; does nothing while the fragment is not
     * added to an activity.
     */
    public void firstRefresh() {
        if (isAdded()) {
            isLoad = true;
            refreshData();
        }
    }

    /**
     * True from a drag or settle state until the next idle state.
     */
    private boolean sIsScrolling = false;

    /**
     * Shows the panel and listens for broadcasts while an upload is running. The isNewUpload flag
     * is consumed once by resetting it to 0, and also triggers the first load if none has
     * happened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (VideoUploadService.mIsRunning) {
            llVideoSeek.setVisibility(View.VISIBLE);
            registReceiver();
        }
        if (PreferenceUtils.getInt(mContext, "isNewUpload") == 1) {
            PreferenceUtils.putInt(mContext, "isNewUpload", 0);
            llVideoSeek.setVisibility(View.VISIBLE);
            registReceiver();
            if (!isLoad) {//第一次加载
                isLoad = true;
                refreshData();
            }
        }
    }

    /**
     * The receiver writes into the panel views, so it is removed together with them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegistReceiver();
    }

    /**
     * Page-1 reload with flag 0, which replaces dataList and re-reads last_page; ignored until
     * isLoad is set.
     */
    public void refreshData() {
        if (isLoad) {
            // A skeleton is shown on each refresh; getData hides it on any result, on error or
            // when there is no network.
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(listAdapter)
                    .shimmer(false)
                    .angle(20)
                    .color(R.color.community_line_color)
                    .load(R.layout.activity_community_sketch_layout)
                    .show();
            current_page = 1;
            getData(1, 0);
        }
    }

    /**
     * Asks for the next page only while current_page is below last_page; otherwise shows the end
     * toast and stops the footer animation.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Reloads page 1 with flag 2, handled like flag 0 in getData but without a skeleton.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; on UPLOAD_VIDEO_SUCCESS it
     * hides the panel, resets its texts and shows the publish toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPLOAD_VIDEO_SUCCESS) {
                llVideoSeek.setVisibility(View.GONE);
                ivVideoClose.setVisibility(View.GONE);
                ivVideoRefresh.setVisibility(View.GONE);
                coverPath = "";
                tvSeekProgress.setText("0%");
                tvVideoSeek.setText("作品上传中");
                ToastUtil.show_publish(mContext, "作品发布成功", R.mipmap.icon_publish_success);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Listens for the upload update, exception and done actions; RECEIVER_NOT_EXPORTED keeps other
     * apps from sending them here. The null check means repeated onResume calls register only
     * once.
     */
    private void registReceiver() {
        if (videoUploadReceiver == null) {
            videoUploadReceiver = new VideoUploadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.allerex.com.service.video.upload.exception");
            intentFilter.addAction("com.allerex.com.service.video.upload.done");
            intentFilter.addAction("com.allerex.com.service.video.upload.update");
            mContext.registerReceiver(videoUploadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Clearing the field lets a later onResume register again.
     */
    private void unRegistReceiver() {
        if (videoUploadReceiver != null) {
            mContext.unregisterReceiver(videoUploadReceiver);
            videoUploadReceiver = null;
        }
    }

    /**
     * For RESULT_LOAD_INFO a deleted post triggers a reload; otherwise the returned bean replaces
     * the item at clickPos after its author is copied to every post by that user and its comments
     * are cut to the first two, matching the comment_num of 2 sent with list requests. For
     * RESULT_LOAD_USER the returned focus value, 0 if missing, is set on the tapped post's author
     * and copied to every post by that user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_INFO && data != null) {
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                refreshData();
            } else {
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                if (clickBean != null && clickPos < dataList.size() - 1) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                            dataList.get(i).user = clickBean.user;
                        }
                    }
                    if (clickBean.comment_list.size() > 2) {
                        List<CommunityCommentListBean> list = new ArrayList<>();
                        list.add(clickBean.comment_list.get(0));
                        list.add(clickBean.comment_list.get(1));
                        clickBean.comment_list = list;
                    }
                    dataList.set(clickPos, clickBean);
                    listAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == RESULT_LOAD_USER && data != null) {
            int focus = data.getIntExtra("focus", 0);
            clickBean.user.follow = focus;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                    dataList.get(i).user = clickBean.user;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a follow for user dataid behind the loading dialog. On code 200 every post by that
     * user gets follow 2 and is redrawn, and a CommunityUserEventBean(1) is posted on the default
     * EventBus to all its subscribers. Error 999 opens the login screen; other errors show their
     * message.
     */
    private void focusData(String dataid) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", dataid);
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.service.example/api/follow", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    String result = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(result)) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        clickBean.user.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).user.id.equals(dataid)) {
                                dataList.get(i).user.follow = 2;
                                listAdapter.notifyItemChanged(listAdapter.isHasHeader() ? i + 1 : i);
                            }
                        }
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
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
     * Sends the praise already shown in the row, type 1 to add and 0 to remove. A non-200 code, a
     * network error or no network makes the adapter undo the change for that post id; error 999
     * also opens the login screen.
     */
    private void assitData(String postId, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("post_id", postId);
            params.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.service.example/api/praise", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    String result = JsonUtils.getReturnResultCode(response);
                    if (!"200".equals(result)) {
                        revertOperate(postId, true, type);
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    revertOperate(postId, true, type);
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            revertOperate(postId, true, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Same flow as assitData for favorites; passing false tells the adapter to undo the favorite
     * rather than the praise.
     */
    private void saveData(String postId, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("post_id", postId);
            params.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.service.example/api/favorite", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    String result = JsonUtils.getReturnResultCode(response);
                    if (!"200".equals(result)) {
                        revertOperate(postId, false, type);
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    revertOperate(postId, false, type);
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            revertOperate(postId, false, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoing is left to the adapter, which gets the post id rather than a position.
     */
    private void revertOperate(String id, boolean isPraise, int type) {
        listAdapter.revertOperate(id, isPraise, type);
    }


    /**
     * Fetches page i with two comments per post. listViewFlag 1 is load-more, 0 the skeleton
     * reload and 2 pull-to-refresh. Each reply or missing network sets canLoadData back to true
     * and ends both refresh animations.
     */
    private void getData(final int i, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(i));
            params.put("comment_num", "2");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.service.example/api/post/video/list", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String result = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(result)) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(response, "list", CommunityListBean.class);
                        if (list.size() != 0) {
                            // Banners are re-fetched on every non-empty page-1 result by a
                            // separate request that may finish after the list is shown.
                            if (listViewFlag != 1)
                                getBannerList();
                            if (skeletonScreen != null)
                                skeletonScreen.hide();
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                // Example: 10 items plus a page of 10 notifies 10 inserts from
                                // index 10 and scrolls to index 10, the first new item.
                                listAdapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                                recyclerView.scrollToPosition(dataList.size() - list.size());
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setEnableLoadMore(true);
                                // last_page is only updated here, on page-1 results.
                                last_page = JsonUtils.parseListPageAmount(response);
                                dataList.clear();
                                // dataList now points at the fetched list; the adapter receives it
                                // and is re-attached, so both share the same list.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page rolls current_page back so the same page is
                            // requested next time; an empty page 1 clears the list and shows the
                            // empty view.
                            if (listViewFlag == 1)
                                current_page = current_page - 1;
                            else {
                                dataList.clear();
                                listAdapter.setData(dataList);
                                if (skeletonScreen != null)
                                    skeletonScreen.hide();
                                listAdapter.notifyDataSetChanged();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        loadFail(listViewFlag);
                        if (skeletonScreen != null)
                            skeletonScreen.hide();
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if (skeletonScreen != null)
                        skeletonScreen.hide();
                }
            });
        } else {
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            if (skeletonScreen != null)
                skeletonScreen.hide();
        }
    }

    /**
     * Undoes the page step of a failed load-more and shows the empty view only when no items are
     * loaded, so the current list stays visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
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
     * Ends both the header and footer animations, whichever one started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Loads banners with advert_type 12; when any exist the adapter gets a header in video mode
     * and is re-attached, after which dataList index i shows at row i+1. Errors and an empty
     * banner list leave the adapter as it is.
     */
    private void getBannerList() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("advert_type", "12");
            YJZXHttpUtils.getData(VideoMainFragment.this, "https://api.service.example/api2020/advert/list", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    String result = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(result)) {
                        List<HomeNewDataBean.BannerList> lists = JsonUtils.stringToNormalList(response, "data", HomeNewDataBean.BannerList.class);
                        if (lists.size() != 0) {
                            listAdapter.setHasHeader(true);
                            listAdapter.setVideo(true);
                            listAdapter.setBannerList(lists);
                            listAdapter.setData(dataList);
                            recyclerView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {

                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Turns upload broadcasts into panel state: update shows the percent and hides close and
     * retry, exception stores the draft fields that retry sends back and shows close and retry,
     * and done shows 100% and schedules the panel to hide.
     */
    private class VideoUploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            String action = intent.getAction();

            switch (action) {
                case "com.allerex.com.service.video.upload.update":
                    ivVideoClose.setVisibility(View.GONE);
                    ivVideoRefresh.setVisibility(View.GONE);
                    tvVideoSeek.setText("作品上传中");
                    int progress = intent.getIntExtra("progress", 0);
                    if (TextUtils.isEmpty(coverPath)) {
                        // coverPath is cleared on done, on close and by the handler, so each new
                        // upload loads its own cover once.
                        coverPath = intent.getStringExtra("cover");
                        GlideUtils.loadImage(mContext, coverPath, ivSeekPic);
                    }
                    tvSeekProgress.setText(progress + "%");
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoSeekBar.setProgress(progress);
                    break;
                case "com.allerex.com.service.video.upload.exception":
                    draftsId = intent.getStringExtra("draftsId");
                    videoPath = intent.getStringExtra("videoPath");
                    content = intent.getStringExtra("content");
                    cover_image_key = intent.getStringExtra("cover_image_key");
                    // Replaces selectTopicIds and is null when the extra is absent; close and
                    // retry both check it for null.
                    selectTopicIds = (List<String>) intent.getSerializableExtra("selectTopicIds");
                    tvVideoSeek.setText("作品发布失败");
                    ivVideoClose.setVisibility(View.VISIBLE);
                    ivVideoRefresh.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.GONE);
                    break;
                case "com.allerex.com.service.video.upload.done":
                    coverPath = "";
                    tvSeekProgress.setText("100%");
                    tvVideoSeek.setText("作品发布成功,请等待视频审核");
                    // The success text stays visible for 1000 ms before the handler hides the
                    // panel.
                    handler.sendEmptyMessageDelayed(UPLOAD_VIDEO_SUCCESS, 1000);
                    break;
            }
        }
    }
}
