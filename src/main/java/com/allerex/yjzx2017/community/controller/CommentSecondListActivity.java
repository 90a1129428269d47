/*
 * Shows one community comment with a paged list of its replies, and lets the user reply, like,
 * re-sort and delete. initData reads the comment, post id and an optional reply to highlight from
 * the launching Intent. It then starts getInfoData, which fills the header through showView, and
 * getCommentListData, which loads page one into CommentSecondListAdapter. The shared fields type
 * and clickBean choose whether a reply targets the comment or a tapped reply, so every entry point
 * sets them before showCommentDialog. current_page, last_page and canLoadData tie the
 * SmartRefreshLayout callbacks to the list request. goBack returns the updated comment and reply
 * total to the caller.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommentSecondListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.ImageTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentSecondListActivity
        extends BaseActivity
        implements OnRefreshLoadMoreListener {


    @BindView(2131367281)
    ImageView ivBack;
    @BindView(2131367293)
    TextView tvTitle;
    @BindView(R.id.rel_common_title)
    RelativeLayout relCommonTitle;
    @BindView(R.id.comment_second_itv_input)
    ImageTextView itvInput;
    @BindView(R.id.comment_second_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.comment_second_tv_name)
    TextView tvName;
    @BindView(R.id.comment_second_iv_author)
    ImageView ivAuthor;

    @BindView(R.id.comment_second_iv_level)
    ImageView ivLevel;
    @BindView(R.id.comment_second_iv_vip)
    ImageView ivVip;


    @BindView(R.id.comment_second_tv_time)
    TextView tvTime;

    @BindView(R.id.comment_second_tv_content)
    TextView tvContent;
    @BindView(R.id.comment_second_card_pic)
    CardView cardPic;
    @BindView(R.id.comment_second_iv_pic)
    ImageView ivPic;

    @BindView(R.id.comment_second_iv_assist)
    ImageView ivAssist;
    @BindView(R.id.comment_second_tv_assist_num)
    TextView tvAssist;
    @BindView(R.id.comment_second_ll_assist)
    LinearLayout llAssist;

    @BindView(R.id.comment_second_tv_num)
    TextView tvNum;
    @BindView(R.id.comment_second_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.comment_second_recycler)
    RecyclerView commentRecycler;

    @BindView(R.id.comment_second_empty)
    TextView tvEmpty;

    @BindView(R.id.comment_second_ll_user)
    LinearLayout llUser;

    @BindView(R.id.comment_ll_sort_new)
    LinearLayout llSort;
    @BindView(R.id.comment_iv_sort)
    ImageView ivSort;

    /**
     * Stays false until the first list request succeeds or fails, so onLoadMore and onRefresh
     * ignore gestures made before any result has arrived.
     */
    private boolean canLoadData = false;
    /**
     * Comment passed in as the "bean" extra. Its id keys the info, list and reply requests. Its
     * praise fields and reply_list are changed in place so that goBack can hand the updated object
     * back.
     */
    private CommunityCommentListBean listBean;
    /**
     * 1-based page last requested. Load-more raises it before the request, and each failure path
     * lowers it again, so after a failure it names the last page that arrived.
     */
    private int current_page = 1;
    /**
     * Page count, parsed only from replace-mode responses. When current_page reaches it, an
     * end-marker row is appended and load-more is switched off.
     */
    private int last_page = 1;
    /**
     * Rows shown by listAdapter. A replace-mode response swaps in the parsed list object, so the
     * adapter is given the new reference through setData each time.
     */
    private List<CommunityCommentListBean> commentList = new ArrayList<>();
    private String post_id;
    /**
     * Reply last tapped, long-pressed or liked. When type is 1 it supplies the dialog hint and the
     * reply_id of the new reply.
     */
    private CommunityCommentListBean clickBean;
    private int clickPos;

    private BottomSheetDialog dialog;
    /**
     * Compressed path of the picture picked in the reply dialog, or empty when none is picked. Its
     * emptiness decides whether an upload runs before the reply is sent.
     */
    private String imagePath;
    private ImageView mCommentAddPicIv;
    private ImageView ivCommentDelete;
    /**
     * 0 means replying to the comment itself, 1 means replying to clickBean. It is written just
     * before showCommentDialog and read again inside addReplyFromNet.
     */
    private int type;
    private Context mContext;
    private CommentSecondListAdapter listAdapter;
    /**
     * Fresh copy of the comment from the item request, rendered by showView. Header likes update
     * it together with listBean.
     */
    private CommunityCommentListBean infoBean;
    /**
     * Reply count from the server, raised by one after each successful reply. It is shown in tvNum
     * and returned by goBack.
     */
    private int total = 0;
    /**
     * Sent as sort_type. The sort toggle flips it between 5 and 7.
     */
    private int sortType = 5;
    /**
     * Launch mode from the Intent. With 2, the Intent also carries itemBean, a reply to highlight
     * and the initial reply target.
     */
    private int flag;
    private CommunityCommentListBean itemBean;
    /**
     * Adapter index of itemBean found in the latest replace-mode page, or -1 while it has not been
     * found.
     */
    private int showHighPos = -1;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }


    @Override
    protected void initData() {
        mContext = this;
        flag = getIntent().getIntExtra("flag", 0);
        post_id = getIntent().getStringExtra("post_id");
        // May be null. The requests below and the input listeners check for this and then do
        // nothing.
        listBean = (CommunityCommentListBean) getIntent().getSerializableExtra("bean");
        if (flag == 2) {
            itemBean = (CommunityCommentListBean) getIntent().getSerializableExtra("itemBean");
        }

        relCommonTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_sell_bg_color));
        // This class never turns refresh back on, and it turns load-more on only once a non-empty
        // page of replies arrives.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setFooterHeight(60);
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new CommentSecondListAdapter(mContext);
        // Row callbacks record the touched reply in clickBean and clickPos, then route to the
        // profile, reply dialog, delete dialog or like request.
        listAdapter.setOnItemClickListener(new CommentSecondListAdapter.OnItemClickListener() {
            @Override
            public void clickUser(int position, CommunityCommentListBean bean) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void onClickContent(int position, CommunityCommentListBean bean) {
                // Tapping a reply's text makes that reply the target, so the dialog hint and the
                // reply_id come from this bean.
                type = 1;
                clickBean = bean;
                clickPos = position;
                showCommentDialog();
            }

            @Override
            public void onLongClickContent(int position, CommunityCommentListBean bean) {

                clickBean = bean;
                clickPos = position;
                // Flag 1 marks a reply, so a successful delete reloads the list instead of closing
                // the screen.
                showManagerDialog(bean.id, 1);
            }

            @Override
            public void onClickAssist(int position, CommunityCommentListBean bean) {
                clickBean = bean;
                clickPos = position;
                // The row flips first and is redrawn, then the request goes out with 1 for like or
                // 0 for unlike. For example, praise 0 with praise_num 3 becomes praise 1 with
                // praise_num 4 before the request is sent.
                if (bean.praise == 0) {
                    clickBean.praise = 1;
                    clickBean.praise_num = clickBean.praise_num + 1;
                    listAdapter.notifyItemChanged(clickPos);
                    assistItemData(bean.id, 1);
                } else {
                    clickBean.praise = 0;
                    clickBean.praise_num = clickBean.praise_num - 1;
                    listAdapter.notifyItemChanged(clickPos);
                    assistItemData(bean.id, 0);
                }
            }
        });

        // Both requests start together. The list call uses flag 0, so the first page replaces the
        // rows.
        if (listBean != null) {
            getInfoData();
            getCommentListData(current_page, 0);
        }

        // Sets the initial reply target for the launch mode. With flag 2 the highlighted reply is
        // the target.
        if (flag == 1) {
            type = 0;
        } else if (flag == 2) {
            type = 1;
            clickBean = itemBean;
        }
    }


    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));

        // The input bar and the header both reply to the comment itself.
        itvInput.setOnClickListener(new ClickProxy(v -> {
            if (listBean != null) {
                type = 0;
                showCommentDialog();
            }
        }));

        llUser.setOnClickListener(new ClickProxy(v -> {
            if (listBean != null) {
                type = 0;
                showCommentDialog();
            }

        }));
        // Long-pressing the header offers to delete the whole comment (flag 0), which closes the
        // screen on success.
        llUser.setOnLongClickListener(v -> {
            showManagerDialog(listBean.id, 0);
            return true;
        });

        ciPhoto.setOnClickListener(new ClickProxy(v -> {
            if (listBean != null) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", listBean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }
        }));

        // Flips the sort order and its icon, then reloads from page 1 in replace mode so the rows
        // come back in the new order.
        llSort.setOnClickListener(new ClickProxy(v -> {
            if (sortType == 5) {
                sortType = 7;
                ivSort.setImageResource(R.mipmap.icon_community_comment_sort_down);
            } else {
                sortType = 5;
                ivSort.setImageResource(R.mipmap.icon_community_comment_sort_up);
            }
            loadingDialog.show();
            current_page = 1;
            getCommentListData(current_page, 0);
        }));

    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.comment_second_list_title);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with last_page 3 and current_page 2, page 3 is requested with flag 1 and
        // appended. At page 3 a bottom-reached toast shows instead. The footer is closed here
        // because no request will call onLoad.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getCommentListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Flag 2 is treated like 0 by the list callback, because only flag 1 appends.
        if (canLoadData) {
            current_page = 1;
            getCommentListData(current_page, 2);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }


    /**
     * Hands back listBean, carrying any like changes and new replies, plus the total under result
     * code 11. The back key also comes through here.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("bean", listBean);
        intent.putExtra("total", total);
        setResult(11, intent);
        finish();
    }

    /**
     * dialog弹出框
     */
    private void showManagerDialog(final String post_id, final int type) {
        // The confirmation appears only when the stored can_dodo value is 1. Otherwise the long
        // press does nothing. The type argument (0 comment, 1 reply) is passed on to deleteData as
        // its flag.
        int canDelete = PreferenceUtils.getInt(mContext, "can_dodo");
        if (canDelete == 1) {
            new MaterialDialog.Builder(mContext)
                    .title("提示信息")
                    .content("确认删除该内容吗？")
                    .positiveText("确认")
                    .onPositive((dialog, which) -> deleteData(post_id, type))
                    .negativeText("取消")
                    .show();
        }
    }


    private void showCommentDialog() {

        // Clears any picture left from an earlier dialog. The sheet and its views are built anew
        // on each call, so the fields point to the current ones.
        imagePath = "";
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.community_comment_add_dialog, null);
        final EditText mAddPostDetailsEt = view.findViewById(R.id.dialog_comment_et);
        TextView mConfirmTv = view.findViewById(R.id.dialog_comment_confirm);
        ImageView mCancelTv = view.findViewById(R.id.dialog_comment_cancel);
        mCommentAddPicIv = view.findViewById(R.id.mCommentAddPicIv);
        ivCommentDelete = view.findViewById(R.id.dialog_comment_delete_pic);
        // The hint names the author of the reply target chosen by type.
        if (type == 1) {
            mAddPostDetailsEt.setHint("回复" + clickBean.user.name + ":");
        } else {
            mAddPostDetailsEt.setHint("回复" + listBean.user.name + ":");
        }
        dialog.setContentView(view);
        mAddPostDetailsEt.requestFocus();
        // The sheet's parent exists only after setContentView. Measuring with a zero spec and
        // using that height as the peek height opens the sheet tall enough for its content.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        mCancelTv.setOnClickListener(new ClickProxy(v -> dialog.dismiss()));
        ivCommentDelete.setOnClickListener(new ClickProxy(v -> {
            imagePath = "";
            mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
            ivCommentDelete.setVisibility(View.GONE);
        }));
        // The gallery opens only after the photo permission request succeeds. The compress engine
        // produces getCompressPath, which becomes imagePath and the preview.
        mCommentAddPicIv.setOnClickListener(new ClickProxy(v -> PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，用于回复内容", () -> {
            // 进入相册，单选图片
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(1)
                    .isDisplayCamera(true)
                    .isGif(true)
                    .setCompressEngine(LuBanEngine.createLuBanEngine())//压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // An empty result resets the picture state the same way the delete
                            // button does.
                            if (result.size() == 0) {
                                imagePath = "";
                                mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
                                ivCommentDelete.setVisibility(View.GONE);
                            } else {
                                ivCommentDelete.setVisibility(View.VISIBLE);
                                imagePath = result.get(0).getCompressPath();
                                GlideUtils.loadImage(mContext, imagePath, mCommentAddPicIv);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        })));

        mConfirmTv.setOnClickListener(new ClickProxy(v -> {

            // Empty or blank text only shows a toast. With a picture, the trimmed text goes
            // through postImage. Without one, the text is sent straight away with an empty key,
            // which adds no resources.
            if (!TextUtils.isEmpty(mAddPostDetailsEt.getText().toString().trim())) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(imagePath)) {
                    postImage(mAddPostDetailsEt.getText().toString().trim());
                } else {
                    addReplyFromNet(mAddPostDetailsEt.getText().toString(), "");
                }
            } else {
                ToastUtil.showToast("评论内容不能为空");
            }
        }));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码：登录
        if (requestCode == Constant.REQUESTCODE_LOGIN) {
            if (null != data) {
                current_page = 1;
                getCommentListData(current_page, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示数据
     */
    private void showView() {
        // Renders the header from infoBean. It is called only after getInfoData parsed a non-null
        // bean.
        GlideUtils.loadImage(mContext, infoBean.user.head_image, ciPhoto);
        tvName.setText(infoBean.user.name);

        tvTime.setText(infoBean.created_at_str);

        // The level icon shows only when level_is_show is 1. The VIP badge shows only when
        // member_vip is 1.
        if (infoBean.user.level_is_show == 1) {
            ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, infoBean.user.level.level_center_icon, ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        if (infoBean.user.vip.member_vip == 1) {
            ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, infoBean.user.vip.member_vip_avatar_gif, ivVip);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        if (infoBean.user.is_auth == 1) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
        }
        if (infoBean.is_author == 1) {
            ivAuthor.setVisibility(View.VISIBLE);
        } else {
            ivAuthor.setVisibility(View.GONE);
        }

        tvContent.setText(infoBean.content);
        // Only the first resource is shown, and tapping it opens that same image in
        // PhotoViewActivity.
        if (infoBean.resources.size() == 0) {
            cardPic.setVisibility(View.GONE);
        } else {
            cardPic.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, infoBean.resources.get(0).src, ivPic);
            ivPic.setOnClickListener(new ClickProxy(v -> PhotoViewActivity.actionStart(mContext, infoBean.resources.get(0).src)));
        }
        if (infoBean.praise == 0) {
            ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_normal);
        } else {
            ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_select);
        }
        tvAssist.setText(Util.getAssistStr(infoBean.praise_num));

        // Both infoBean, which the header shows, and listBean, which goBack returns, are changed,
        // so the caller sees the same count. For example, an unliked count of 4 becomes 5 with the
        // selected icon, and the request is sent with type 1.
        llAssist.setOnClickListener(new ClickProxy(v -> {
            if (infoBean.praise == 0) {
                listBean.praise = 1;
                infoBean.praise = 1;
                listBean.praise_num = listBean.praise_num + 1;
                infoBean.praise_num = infoBean.praise_num + 1;
                ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_select);
                tvAssist.setText(Util.getAssistStr(infoBean.praise_num));
                assistData(infoBean.id, 1);
            } else {
                listBean.praise = 0;
                infoBean.praise = 0;
                listBean.praise_num = listBean.praise_num - 1;
                infoBean.praise_num = infoBean.praise_num - 1;
                ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_normal);
                tvAssist.setText(Util.getAssistStr(infoBean.praise_num));
                assistData(infoBean.id, 0);
            }
        }));


    }


    /**
     * 删除数据
     *
     * @param id
     * @param flag
     */
    private void deleteData(String id, final int flag) {
        // When offline, only a toast is shown and no loading dialog opens.
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        loadingDialog.show();
        final HashMap<String, String> data = new HashMap<>();
        data.put("post_id", id);
        YJZXHttpUtils.postData(this, "https://community.app.example/api/post/delete", data, new NetCallback() {


            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(response);
                // Only code "200" counts as success. Any other code just closes the loading
                // dialog.
                if ("200".equals(code)) {
                    ToastUtil.showToast("删除成功");
                    // Flag 0 means the comment itself was deleted, so isDelete is returned under
                    // result code 11 and the screen closes. Flag 1 means a reply was deleted, so
                    // page 1 is reloaded in replace mode.
                    if (flag == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        setResult(11, intent);
                        finish();
                    } else {
                        current_page = 1;
                        getCommentListData(current_page, 0);
                    }
                }
            }

            @Override
            public void onError(String reason, int errorCode) {
                loadingDialog.dismiss();
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(reason);
                }
            }
        });

    }


    /**
     * 上传回复图片，成功后发布回复
     */
    private void postImage(final String comment) {
        // Two-step send: the picture is uploaded first, then addReplyFromNet posts the reply with
        // the returned key. On success the loading dialog stays open across both requests.
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        loadingDialog.show();
        final HashMap<String, String> data = new HashMap<>();
        File file = new File(imagePath);
        // The picked file can disappear between picking and sending, so its existence is checked
        // before the upload.
        if (file.exists()) {
            YJZXHttpUtils.postFileData(this, "https://community.app.example/api/upload/comment/image", data, file, new NetCallback() {


                @Override
                public void onSuccess(String response) {
                    String code = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(code)) {
                        // The upload response's data carries the key that the reply request sends
                        // as its resource.
                        String key = JsonUtils.parseStringFromData(response, "key");
                        addReplyFromNet(comment, key);
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    }
                }

                @Override
                public void onError(String reason, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(reason);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast("图片已被删除，请重新选择图片上传");
        }
    }

    /**
     * 添加回复
     */
    private void addReplyFromNet(final String description, String key) {

        // The dialog is dismissed here because postImage may have left it showing.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        loadingDialog.show();
        final HashMap<String, String> data = new HashMap<>();
        // comment_id is always the comment itself. reply_id is added only when the target is a
        // reply.
        data.put("comment_id", listBean.id);

        data.put("content", description);
        if (type == 1) {
            data.put("reply_id", clickBean.id);

        }

        // A picture key adds resource_type "1" and resources as a JSON array string. For example,
        // key k1 becomes ["k1"].
        if (!TextUtils.isEmpty(key)) {
            data.put("resource_type", "1");
            JsonArray array = new JsonArray();
            array.add(key);
            data.put("resources", array.toString());
        }
        YJZXHttpUtils.postData(this, "https://community.app.example/api/reply/create", data, new NetCallback() {


            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {
                    ToastUtil.showToast("回复成功");

                    tvEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    // The new reply from data.reply goes to the top of the list with a local time
                    // label. It is also prepended to listBean.reply_list for the caller, and the
                    // total shown is raised by one.
                    CommunityCommentListBean bean = JsonUtils.stringToBeanWithData(response, "reply", CommunityCommentListBean.class);
                    bean.created_at_str = "刚刚";
                    commentList.add(0, bean);
                    listAdapter.setData(commentList);
                    commentRecycler.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    listBean.reply_list.add(0, bean);

                    total = total + 1;
                    tvNum.setText("全部评论 " + total);
                } else {
                    ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                }
            }

            @Override
            public void onError(String reason, int errorCode) {
                loadingDialog.dismiss();
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(reason);
                }
            }
        });

    }


    /**
     * When offline the like request is skipped without a message. The view has already changed.
     */
    private void assistData(String id, int type) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        final HashMap<String, String> data = new HashMap<>();
        data.put("comment_id", id);
        data.put("post_id", post_id);
        // Type 1 sends a like and 0 an unlike, keyed by comment_id here and by reply_id in
        // assistItemData.
        data.put("type", String.valueOf(type));
        YJZXHttpUtils.postData(this, "https://community.app.example/api/praise/comment", data, new NetCallback() {

            @Override
            public void onSuccess(String response) {
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {

                }
            }

            @Override
            public void onError(String reason, int errorCode) {
                ToastUtil.showToast(reason);
            }
        });

    }

    private void assistItemData(String id, int type) {

        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        final HashMap<String, String> data = new HashMap<>();
        data.put("reply_id", id);
        data.put("post_id", post_id);
        data.put("type", String.valueOf(type));
        YJZXHttpUtils.postData(this, "https://community.app.example/api/praise/reply", data, new NetCallback() {

            @Override
            public void onSuccess(String response) {
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {

                }
            }

            @Override
            public void onError(String reason, int errorCode) {
                ToastUtil.showToast(reason);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getInfoData() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        loadingDialog.show();
        final HashMap<String, String> data = new HashMap<>();
        data.put("comment_id", listBean.id);

        YJZXHttpUtils.getData(this, "https://community.app.example/api/comment/item", data, new NetCallback() {

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {
                    // The comment is parsed from the response's data. showView runs only for a
                    // non-null result.
                    infoBean = JsonUtils.stringToBean(response, "data", CommunityCommentListBean.class);
                    if (infoBean != null) {
                        showView();
                    }
                }
            }

            @Override
            public void onError(String reason, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(reason);
            }
        });
    }


    /**
     * 获取评论列表
     *
     * @param flag      0 刷新
     *                  1 加载更多
     */

    private void getCommentListData(final int page, final int flag) {
        // Being offline is handled like a failed request. A load-more page is stepped back, the
        // empty view shows if no rows exist, gestures are unblocked and the indicators close.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(flag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        //设置参数
        final HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", listBean.id);
        // Pages hold 10 replies. page and sort_type choose the slice and its order.
        params.put("limit", "10");
        params.put("page", String.valueOf(page));
        params.put("sort_type", String.valueOf(sortType));
        Log.d("debugggg", params.toString());

        YJZXHttpUtils.getData(this, "https://community.app.example/api/reply/list", params, new NetCallback() {


            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                String code = JsonUtils.getReturnResultCode(response);
                // Both 200 and 201 are accepted as results.
                if ("200".equals(code) || "201".equals(code)) {

                    //将数据转换为自己想要的bean对象
                    List<CommunityCommentListBean> list = JsonUtils.stringToNormalListWithData(response, "list", CommunityCommentListBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setEnableLoadMore(true);
                        //加载更多数据
                        if (flag == 1) {
                            commentList.addAll(list);
                            listAdapter.notifyDataSetChanged();
                        }
                        //刷新数据
                        else {
                            // Replace mode (flag 0 or 2) is the only place last_page and total are
                            // read, so appended pages keep the values from the first page.
                            last_page = JsonUtils.parseListPageAmount(response);
                            total = JsonUtils.parseIntFromData(response, "total");
                            commentList.clear();
                            commentList = list;
                            listAdapter.setData(commentList);
                            commentRecycler.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();

                            // The highlighted reply is searched for by id only within this page.
                            // The first match is scrolled to and marked, and the search repeats on
                            // every replace-mode load.
                            if (itemBean != null) {
                                for (int i = 0; i < commentList.size(); i++) {
                                    if (commentList.get(i).id.equals(itemBean.id)) {
                                        showHighPos = i;
                                        commentRecycler.scrollToPosition(showHighPos);
                                        listAdapter.setShowHighPos(showHighPos, true);
                                        listAdapter.notifyItemChanged(showHighPos);
                                        break;
                                    }
                                }
                            }
                            tvNum.setText("全部评论 " + total);
                        }

                        // Example: with last_page 2, once page 2 is appended a bean with isLast 1
                        // is added as an end marker and load-more is switched off. With a single
                        // page, this happens on the first load.
                        if (current_page == last_page) {
                            CommunityCommentListBean bean = new CommunityCommentListBean();
                            bean.isLast = 1;
                            commentList.add(bean);
                            listAdapter.notifyDataSetChanged();
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // An empty page during load-more steps the page back. During replace mode
                        // it clears the rows and shows the empty view.
                        if (flag == 1) {
                            current_page = current_page - 1;
                        } else {
                            commentList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else if (flag == 1) {
                    current_page = current_page - 1;
                }
            }

            @Override
            public void onError(String reason, int errorCode) {
                loadingDialog.dismiss();
                loadFail(flag);
                canLoadData = true;
                onLoad();
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(reason);
                }
            }
        });
    }

    /**
     * Undoes the page increment for load-more only. It then shows the empty view if no rows are
     * left.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }


    /**
     * Only switches to the empty text when there are no rows. Non-empty pages and new replies
     * switch the list back.
     */
    private void setEmptyAdapter() {
        if (commentList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新/加载更多完成
     */
    private void onLoad() {
        // Closes both indicators whichever gesture started the request, because the request flag
        // is not consulted.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_second_list;
    }


}
