/*
 * Shows one tab of community notifications and lets the user act on them: flag 0 requests praise
 * and favorite notices, 1 comment and at notices, and 2 follow notices. getData fetches pages into
 * the shared dataList and hands it to one of two adapters: the comment adapter for flag 1, the
 * type-list adapter for every other flag. current_page, last_page and canLoadData steer
 * pull-to-refresh and load-more. On the comment tab, a reply goes through a bottom-sheet dialog:
 * an optional picked image is uploaded by postImage, and its returned key is passed to
 * addReplyFromNet. On other tabs, focusUserData follows a user and updates that row.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityMessageCommentAdapter;
import com.allerex.yjzx2017.community.adapter.CommunityMessageTypeListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityMessageItemBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplaySaveFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Shown instead of the list when no rows have loaded; getData hides it again once a non-empty
     * page arrives.
     */
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recycler;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Always hidden by initData, since this list has no select-all mode.
     */
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    /**
     * Created only when flag is not 1, so it stays null on the comment tab.
     */
    private CommunityMessageTypeListAdapter typeListAdapter;
    /**
     * Created only when flag is 1, so it stays null on every other tab.
     */
    private CommunityMessageCommentAdapter commentAdapter;
    /**
     * flag chooses the notice types, the adapter and which host marker is cleared; clickPos is the
     * adapter position of the row last acted on, used to redraw it after a follow succeeds.
     */
    private int flag, clickPos;
    /**
     * A new bottom sheet is built on each showCommentDialog call; this holds the most recent one
     * so the cancel and confirm handlers can dismiss it.
     */
    private BottomSheetDialog dialog;
    /**
     * The notice a reply or follow applies to; addReplyFromNet reads its relation_type and ids, so
     * it must be set before the reply dialog opens.
     */
    private CommunityMessageItemBean clickBean;
    /**
     * When true, initData loads page 1 at once; otherwise the first load waits for refreshData or
     * an EventBus event.
     */
    public boolean isLoad = false;
    /**
     * Views of the current reply dialog, reassigned each time the dialog is built.
     */
    ImageView mCommentAddPicIv, ivCommentDelete;
    /**
     * False until the first getData callback or network check finishes, so pull-to-refresh and
     * load-more are ignored before an initial load.
     */
    private boolean canLoadData = false;
    /**
     * Compressed path of the picked image; an empty value means the reply has no image. It is
     * reset whenever the dialog opens.
     */
    String imagePath;
    /**
     * Pages are 1-based; last_page is updated only on replacing loads, from the page count in the
     * response.
     */
    private int current_page = 1, last_page = 1;
    /**
     * Rows shown by the active adapter; replacing loads swap in the new list, and appending loads
     * add to it.
     */
    private List<CommunityMessageItemBean> dataList = new ArrayList<>();

    /**
     * The flag and isLoad are stored in the arguments Bundle, so they survive fragment recreation
     * and are read back in onCreate.
     */
    public static ReplaySaveFragment getInstance(int flag, boolean isLoad) {
        ReplaySaveFragment replaySaveFragment = new ReplaySaveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putBoolean("isLoad", isLoad);
        replaySaveFragment.setArguments(bundle);
        return replaySaveFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, flag keeps 0 (the praise and favorite tab) and isLoad stays false.
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Runs on the main thread. A login event, or refresh type 1 or 2, reloads page 1 in replace
     * mode; any other event is ignored. Every path through getData dismisses the loading dialog
     * shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event) {
        if (event.getIsLogin() == 1) {
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        } else {
            if (event.getRefreshType() == 1 || event.getRefreshType() == 2) {
                loadingDialog.show();
                current_page = 1;
                getData(current_page, 0);
            }
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Registration is paired with the unregister in onDestroy; a second register on the same
        // instance would throw.
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until getData receives a non-empty page, so an empty tab cannot
        // trigger a page-2 request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        // The adapter is only created here; it is attached to the recycler later, on the first
        // non-empty replacing load in getData.
        if (flag == 1) {
            commentAdapter = new CommunityMessageCommentAdapter(mContext);
            commentAdapter.setOnItemClickListener(new CommunityMessageCommentAdapter.OnItemClickListener() {
                @Override
                public void clickPhoto(int pos, CommunityMessageItemBean bean) {
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("userId", bean.user.id);
                    intent.putExtra("flag", 1);
                    mContext.startActivity(intent);
                }

                @Override
                public void clickMessage(int pos, CommunityMessageItemBean bean) {
                    // 跳转内容页
                    if (bean.content.post.resource_type == 2) {
                        // 视频跳转
                        Intent intent = new Intent(mContext, VideoScanActivity.class);
                        intent.putExtra("id", bean.content.post.id);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                        intent.putExtra("bean", bean.content.post);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void clickReply(int pos, CommunityMessageItemBean bean) {
                    // The bean is kept in clickBean before the dialog opens, because the confirm
                    // button later builds the reply request from it.
                    if (bean == null) {
                        return;
                    }
                    clickBean = bean;
                    showCommentDialog();
                }

                @Override
                public void lookUserInfo(int pos, CommunityMessageItemBean bean) {
                    clickBean = bean;
                    clickPos = pos;
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("userId", bean.user.id);
                    intent.putExtra("flag", 1);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The adapter also receives the tab flag.
            typeListAdapter = new CommunityMessageTypeListAdapter(mContext, flag);
            typeListAdapter.setOnItemClickListener(new CommunityMessageTypeListAdapter.OnItemClickListener() {
                @Override
                public void clickPhoto(int pos, CommunityMessageItemBean bean) {
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("userId", bean.user.id);
                    intent.putExtra("flag", 1);
                    mContext.startActivity(intent);
                }

                @Override
                public void clickMessage(int pos, CommunityMessageItemBean bean) {
                    // 跳转内容页
                    if (bean.content.post.resource_type == 2) {
                        // 视频跳转
                        Intent intent = new Intent(mContext, VideoScanActivity.class);
                        intent.putExtra("id", bean.content.post.id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                        intent.putExtra("bean", bean.content.post);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void focusOn(int pos, CommunityMessageItemBean bean) {
                    // The bean and position are saved so the follow callback can mark this user as
                    // followed and redraw only this row.
                    clickBean = bean;
                    clickPos = pos;
                    // 关注
                    focusUserData(bean.user.id);
                }

                @Override
                public void lookUserInfo(int pos, CommunityMessageItemBean bean) {
                    clickBean = bean;
                    clickPos = pos;
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("userId", bean.user.id);
                    intent.putExtra("flag", 1);
                    mContext.startActivity(intent);
                }
            });
        }

        // Without isLoad the tab shows nothing until refreshData or an EventBus event starts a
        // load.
        if (isLoad) {
            loadingDialog.show();
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public entry for the host to reload this tab. It does nothing while the fragment is not
     * added. It also sets isLoad, so a later initData call will load too.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Before the first response nothing happens. Example: current_page 2 and last_page 3
        // request page 3 in append mode; at current_page 3 the toast shows and the footer stops.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Mode 2 behaves like mode 0 in getData: only mode 1 appends, so a pull-down always
        // replaces the list with page 1.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    private void showCommentDialog() {
        // Clearing the path stops an image picked in an earlier dialog from being sent with this
        // reply.
        imagePath = "";
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.community_comment_add_dialog, null);
        EditText commentEt = dialogView.findViewById(R.id.dialog_comment_et);
        TextView commentConfirm = dialogView.findViewById(R.id.dialog_comment_confirm);
        ImageView commentCancel = dialogView.findViewById(R.id.dialog_comment_cancel);
        mCommentAddPicIv = dialogView.findViewById(R.id.mCommentAddPicIv);
        ivCommentDelete = dialogView.findViewById(R.id.dialog_comment_delete_pic);
        String hintUser = "请输入回复内容";
        commentEt.setHint(hintUser);
        dialog.setContentView(dialogView);
        commentEt.requestFocus();
        //弹出高度设为内容的测量高度
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        dialogView.measure(0, 0);
        behavior.setPeekHeight(dialogView.getMeasuredHeight());
        commentCancel.setOnClickListener(new ClickProxy(v -> dialog.dismiss()));
        // Removing the image only clears the path and restores the placeholder; the picked file is
        // left where it is.
        ivCommentDelete.setOnClickListener(new ClickProxy(v -> {
            imagePath = "";
            mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
            ivCommentDelete.setVisibility(View.GONE);
        }));
        // The gallery opens only after photo permission is granted. It allows one image, offers
        // the camera, and compresses the result with the LuBan engine.
        mCommentAddPicIv.setOnClickListener(new ClickProxy(v -> PermissionUtils.requestPhotoPer(getLifecycleActivity(), "用于拍照、访问相册、以及将拍摄图片存储到相册中，社区内容回复", new PermissionUtils.PermissionListener() {
            @SuppressLint("CheckResult")
            @Override
            public void permissionAllow() {
                PictureSelector.create(ReplaySaveFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .isDisplayCamera(true)
                        .setMinSelectNum(1)
                        // 图片压缩
                        .setCompressEngine(LuBanEngine.createLuBanEngine())
                        // 是否显示 gif
                        .isGif(true)
                        .isPreviewImage(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty result is treated like removing the image.
                                if (result.size() == 0) {
                                    imagePath = "";
                                    mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
                                    ivCommentDelete.setVisibility(View.GONE);
                                } else {
                                    ivCommentDelete.setVisibility(View.VISIBLE);
                                    // Single-select mode gives at most one item; its compressed
                                    // path is kept, and that file is what postImage uploads.
                                    imagePath = result.get(0).getCompressPath();
                                    GlideUtils.loadImage(mContext, imagePath, mCommentAddPicIv);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        })));
        commentConfirm.setOnClickListener(new ClickProxy(v -> {
            // Trimmed text is required, so a reply with only an image is refused. With an image,
            // the upload runs first and chains into the reply; without one, the reply is sent with
            // an empty key.
            if (!TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(imagePath)) {
                    // 调用图片上传
                    postImage(commentEt.getText().toString().trim());
                } else {
                    addReplyFromNet(commentEt.getText().toString().trim(), "");
                }
            } else {
                ToastUtil.showToast("回复内容不能为空");
            }
        }));
        dialog.show();

    }

    /**
     * Uploads the picked image with no extra parameters. On code 200 the "key" from the response
     * data is passed to addReplyFromNet, and the loading dialog stays up until that request ends.
     * If the file no longer exists, a toast asks the user to pick again. Error code 999 opens the
     * login screen with the login request code.
     */
    private void postImage(String comment) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parameters = new HashMap<>();
            File file = new File(imagePath);
            if (file.exists()) {
                YJZXHttpUtils.postFileData(getLifecycleActivity(), "https://community.host.example/api/upload/comment/image", parameters, file, new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            String key = JsonUtils.parseStringFromData(json, "key");
                            addReplyFromNet(comment, key);
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                        }
                    }

                    @Override
                    public void onError(String json, int code) {
                        loadingDialog.dismiss();
                        if (code == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(json);
                        }
                    }
                });
            } else {
                loadingDialog.dismiss();
                ToastUtil.showToast("图片已被删除，请重新选择图片上传");
            }
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Builds the reply parameters from clickBean's relation_type. Type "3" sends comment_id and
     * content; types "7" and "9" also send reply_id, and only when both comment and reply are
     * present. Code 999 opens the login screen; other errors toast the message text.
     */
    private void addReplyFromNet(String comment, String key) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            switch (clickBean.relation_type) {
                case "3":
                    if (clickBean.content.comment != null) {
                        map.put("comment_id", clickBean.content.comment.id);
                        map.put("content", comment);
                    }
                    break;
                case "7":
                    if (clickBean.content.comment != null && clickBean.content.reply != null) {
                        map.put("comment_id", clickBean.content.comment.id);
                        map.put("content", comment);
                        map.put("reply_id", clickBean.content.reply.id);
                    }
                    break;
                case "9":
                    if (clickBean.content.comment != null && clickBean.content.reply != null) {
                        map.put("comment_id", clickBean.content.comment.id);
                        map.put("content", comment);
                        map.put("reply_id", clickBean.content.reply.id);
                    }
                    break;
            }
            // A non-empty upload key marks the reply as carrying an image, with resources as a
            // one-element JSON array string: a key k is sent as ["k"].
            if (!TextUtils.isEmpty(key)) {
                map.put("resource_type", "1");
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(key);
                map.put("resources", jsonArray.toString());
            }
            YJZXHttpUtils.postData(ReplaySaveFragment.this, "https://community.host.example/api/reply/create", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // Any non-200 result shows the same no-network string rather than the server
                    // message.
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        ToastUtil.showToast("回复成功");
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(json);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Sends user_id to the follow endpoint. On code 200 it sets the saved row's user.follow to 2,
     * redraws position clickPos in the type-list adapter, and posts a CommunityUserEventBean(1) on
     * EventBus. Other codes only dismiss the loading dialog. This is reached only from the
     * type-list adapter's focusOn, so that adapter exists here.
     */
    private void focusUserData(String userId) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            YJZXHttpUtils.postData(ReplaySaveFragment.this, "https://community.host.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        clickBean.user.follow = 2;
                        typeListAdapter.notifyItemChanged(clickPos);
                        // 通知用户状态刷新
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(json);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * listViewFlag 1 appends the page to the current rows; any other value (0 for initial and
     * event loads, 2 for pull-down) replaces them. The type parameter follows flag, and a flag
     * outside 0 to 2 sends no type. Each page asks for 20 rows.
     */
    private void getData(int page, int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            String loadUrl = "https://community.host.example/api/notice/list";
            if (flag == 0) {
                map.put("type", "praise,favorite");
            } else if (flag == 1) {
                map.put("type", "comment,at");
            } else if (flag == 2) {
                map.put("type", "follow");
            }
            map.put("limit", "20");
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, loadUrl, map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // Any response enables the refresh gestures. onLoad finishes both the header
                    // and the footer, whichever one started this load.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<CommunityMessageItemBean> list = JsonUtils.stringToNormalListWithData(json, "list", CommunityMessageItemBean.class);
                        if (list.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            // Load-more turns on at the first non-empty page and is never turned
                            // off here.
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                // Appending adds the rows to dataList and tells the active adapter
                                // to redraw. last_page is not reread on appends.
                                dataList.addAll(list);
                                if (flag == 1) {
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    typeListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Only replacing loads read the page count. The new list then
                                // replaces dataList, and the adapter gets it again and is
                                // reattached to the recycler.
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                dataList = list;
                                if (flag == 1) {
                                    commentAdapter.setData(dataList);
                                    recycler.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    typeListAdapter.setData(dataList);
                                    recycler.setAdapter(typeListAdapter);
                                    typeListAdapter.notifyDataSetChanged();
                                }

                                // A successful first-page load clears the host's unread marker for
                                // this tab. The cast requires the host activity to be a
                                // NoticeReplyActivity.
                                if (getLifecycleActivity() != null) {
                                    if (flag == 0) {
                                        ((NoticeReplyActivity) getLifecycleActivity()).clearSaveRed();
                                    } else if (flag == 1) {
                                        ((NoticeReplyActivity) getLifecycleActivity()).clearCommentRed();
                                    } else if (flag == 2) {
                                        ((NoticeReplyActivity) getLifecycleActivity()).clearFocusRed();
                                    }
                                }
                            }
                        } else {
                            if (listViewFlag == 1) {
                                // An empty appended page rolls the counter back so load-more
                                // retries the same page: page 3 requested and empty leaves
                                // current_page at 2.
                                current_page--;
                            } else {
                                // An empty replacing load drops the old rows and shows the empty
                                // view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // A non-200 result rolls back an append and shows the empty view if
                        // nothing has loaded.
                        loadFail(listViewFlag);
                        onLoad();
                    }
                }

                @Override
                public void onError(String json, int code) {
                    // A failure keeps rows that are already shown. Code 999 opens the login
                    // screen; other codes toast the error text.
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(json);
                    }
                }
            });
        } else {
            // Without network, the same cleanup runs as for a failed request, so the loading
            // dialog and the refresh animations still stop.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Only appends move the page back: if page 3 of an append fails, current_page returns to 2.
     * The empty view appears only when no rows are loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only shows the empty state; it never hides it. getData's success path switches the list back
     * on.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both are finished because this is shared by the refresh, load-more and first-load paths.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutId() {
        // The bound views above are looked up in this layout.
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    /**
     * All listeners are attached in initData and showCommentDialog instead of here.
     */
    @Override
    protected void initListener() {

    }
}
