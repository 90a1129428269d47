/*
 * Shows one community post with its comments and handles every action on it. A post comes from the
 * launching intent, either as a whole object or as a bare id. getInfoData then fetches a fresh
 * copy into bean, and showInfoView draws it. getCommentListData pages the comments into
 * commentList, driven by current_page, last_page and sortType. Praise, favorite, follow, comment
 * and reply update bean and listBean in place before their requests return. Voting, deleting and
 * following refetch or end the screen. When the screen closes, goBack merges the two post objects
 * and returns the result to the caller. initData must run before any fetch, because every request
 * reads its post id from listBean.
 */
package com.allerex.yjzx2017.community.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommentListAdapter;
import com.allerex.yjzx2017.community.adapter.CommunityInfoArticleAdapter;
import com.allerex.yjzx2017.community.adapter.CommunityListImageAdapter;
import com.allerex.yjzx2017.community.adapter.CommunityListVoteAdapter;
import com.allerex.yjzx2017.community.bean.CommentBean;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityTopicListBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.community.bean.FileBean;
import com.allerex.yjzx2017.community.bean.WebInterfaceBean;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ShareCommunityBottomDialog;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.ImageTextView;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.allerex.yjzx2017.view.texthelp.SelectableTextHelper;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;
import org.salient.artplayer.MediaPlayerManager;

/**
 * Serves as the refresh and load-more listener for the comment list, and as a layout listener used
 * for a one-time auto-scroll. It also receives the delete, manage and complaint callbacks from the
 * share dialog it passes itself to.
 */
public class CommunityInfoActivity extends BaseActivity implements OnRefreshLoadMoreListener, ViewTreeObserver.OnGlobalLayoutListener, ShareCommunityBottomDialog.OnItemClickListener {

    @BindView(R.id.community_info_iv_back)
    ImageView ivBack;
    @BindView(R.id.community_info_iv_operate)
    ImageView ivOperate;
    @BindView(R.id.community_info_tv_title)
    TextView tvTitle;
    @BindView(R.id.community_info_iv_vip)
    ImageView ivVip;
    @BindView(R.id.community_info_iv_level)
    ImageView ivLevel;
    @BindView(R.id.community_info_tv_name)
    TextView tvName;
    @BindView(R.id.community_info_tv_time)
    TextView tvTime;
    @BindView(R.id.community_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.community_info_tv_focus_on)
    TextView tvFocusOn;
    @BindView(R.id.community_info_tv_num)
    TextView tvNum;
    @BindView(R.id.community_info_tv_article_title)
    MediumTextView tvArticleTitle;
    @BindView(R.id.community_info_tag)
    TagFlowLayout tag;//标签
    @BindView(R.id.community_info_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.community_info_tv_reply)
    TextView tvReply;
    @BindView(R.id.community_info_tv_assist)
    TextView tvAssist;
    @BindView(R.id.community_info_tv_save)
    TextView tvSave;
    @BindView(R.id.community_info_ll_assist)
    LinearLayout llAssist;
    @BindView(R.id.community_info_reply_num)
    TextView tvReplyNum;
    @BindView(R.id.community_info_comment)
    RecyclerView commentRecycler;
    @BindView(R.id.community_info_itv_input)
    ImageTextView itvInput;
    @BindView(R.id.community_info_iv_assist)
    ImageView ivAssist;
    @BindView(R.id.community_info_tv_vote_content)
    TextView tvVoteContent;
    @BindView(R.id.community_vote_content_recycler)
    RecyclerView voteRecycler;
    /**
     * Rebuilt on every showInfoView call for a vote post. The vote click listener reads it to
     * redraw options after a selection changes.
     */
    private CommunityListVoteAdapter voteAdapter;
    @BindView(R.id.community_info_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.community_info_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.community_info_tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.community_info_ll_user)
    LinearLayout llUser;
    @BindView(R.id.community_info_ll_reply)
    LinearLayout llReply;
    @BindView(R.id.community_info_ll_save)
    LinearLayout llSave;
    @BindView(R.id.community_info_iv_save)
    ImageView ivSave;
    @BindView(R.id.community_info_ll_content)
    LinearLayout llContent;
    @BindView(R.id.community_info_iv_baike_img)
    ImageView ivBaikeImg;
    @BindView(R.id.community_info_tv_baike_title)
    TextView tvBaikeTitle;
    @BindView(R.id.community_info_baike_content)
    LinearLayout llBaikeContent;
    @BindView(R.id.community_info_ll_baike_info)
    LinearLayout llBaikeInfo;
    @BindView(R.id.community_info_data_delete)
    TextView tvDataDelete;
    @BindView(R.id.community_info_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.community_info_ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.community_info_article_content_recycler)
    RecyclerView articleContentRecycler;
    @BindView(R.id.community_info_iv_sort_new)
    ImageView ivSortNew;
    @BindView(R.id.community_info_tv_sort_new)
    TextView tvSortNew;
    @BindView(R.id.community_info_tv_sort_normal)
    TextView tvSortNormal;
    @BindView(R.id.community_info_ll_sort_new)
    LinearLayout llSortNew;
    @BindView(R.id.community_vote_content_rel_vote)
    RelativeLayout relVoteContentVote;
    @BindView(R.id.community_vote_content_rel_share)
    RelativeLayout relVoteContentShare;
    @BindView(R.id.community_vote_content_tv_vote_hint)
    TextView tvVoteHint;
    @BindView(R.id.community_vote_content_tv_vote_end_hint)
    TextView relVoteContentVoteEnd;
    @BindView(R.id.community_info_nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.community_vote_content_tv_title)
    TextView tvVoteContentTitle;
    @BindView(R.id.community_vote_content_tv_join_num)
    TextView tvVoteContentJoinNum;
    @BindView(R.id.community_vote_content_tv_time)
    TextView tvVoteContentTime;
    @BindView(R.id.community_vote_content_tv_type)
    TextView tvVoteContentType;
    @BindView(R.id.community_info_ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_sort_line)
    TextView tvSortLine;
    @BindView(R.id.community_info_ll_post_content)
    LinearLayout llPostContent;
    @BindView(R.id.community_info_tv_post_content)
    TextView tvPostContent;
    @BindView(R.id.community_info_ll_post_img_type1)
    LinearLayout llPostImageType1;
    @BindView(R.id.community_info_iv_post_type1_img1)
    ImageView ivType1Image1;
    @BindView(R.id.community_info_iv_post_type1_img1_flex)
    ImageView ivType1Image1Flex;
    @BindView(R.id.community_info_image_flex)
    TextView tvImageFlex;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.rel_common_title)
    RelativeLayout relCommonTitle;
    @BindView(R.id.tv_web_show)
    TextView tvWebShow;

    /**
     * The comment input sheet. showCommentDialog builds a new one on every call, so it always
     * refers to the sheet opened most recently.
     */
    private BottomSheetDialog dialog;

    /**
     * Despite its name, it holds the bottom sheet that confirms cancelling a vote, built in
     * showCancelDialog.
     */
    private Dialog deleteDialog;

    Context mContext;

    /**
     * Stays false until the first comment-list response arrives, success or error. onRefresh and
     * onLoadMore do nothing before then, so a gesture cannot start a page request while the first
     * load is pending.
     */
    private boolean canLoadData = false;

    /**
     * The post as returned by the detail request. It is null until that response parses, and every
     * click handler that touches it checks for null first.
     */
    private CommunityListBean bean;

    private CommentListAdapter listAdapter;

    /**
     * The 1-based page of comments last requested. Load-more increments it before the request and
     * decrements it again when that page comes back empty or fails.
     */
    private int current_page = 1;

    /**
     * The total page count, taken from the response only on non-append loads. onLoadMore compares
     * current_page with it to decide whether another page exists.
     */
    private int last_page = 1;

    /**
     * The comments shown by listAdapter. A fresh first-page load replaces this reference, so the
     * adapter and listBean.comment_list must be pointed at the new list each time.
     */
    private List<CommunityCommentListBean> commentList = new ArrayList<>();

    /**
     * The comment the user last acted on. When it is null, the input sheet posts a top-level
     * comment; otherwise it posts a reply to this comment.
     */
    private CommunityCommentListBean clickCommentBean;

    /**
     * The adapter position of clickCommentBean. Reply and second-level results write the updated
     * comment back into commentList at this index.
     */
    private int clickCommentPos;

    /**
     * The three values map to the stored preference "community_comment_sort": 6 ↔ 0, 5 ↔ 1, 7 ↔ 2.
     * This value is sent as sort_type with every comment-list request.
     */
    private int sortType = 6;//评论排序方式

    /**
     * The compressed file path of the image attached to the current comment, or empty when none is
     * attached. Each new input sheet resets it.
     */
    String imagePath;

    /**
     * When 1, the intent carries only the post id under "id". Otherwise it carries a serialized
     * CommunityListBean under "bean".
     */
    private int flag;

    /**
     * The intent's copy of the post, or a stub holding only the id. It supplies the id for
     * requests and is what goBack returns, so counter changes are mirrored into it.
     */
    private CommunityListBean listBean;

    /**
     * Read from the intent. A value of 1 asks onGlobalLayout to scroll past the post body once the
     * content is taller than the screen; it is then reset to 0 so the scroll happens once.
     */
    private int type;

    /**
     * Used both as a request code for the login screen and as the result code this screen returns
     * in goBack and after deleting.
     */
    private final int RESULT_LOAD_LOGIN = 11;

    /**
     * Request code for the second-level comment screen. Its result updates or reloads the tapped
     * comment.
     */
    private final int RESULT_LOAD_COMMENT = 12;

    private String communityId;

    /**
     * A static handle set in initData and cleared in onDestroy, so other code can reach the live
     * detail screen while it exists.
     */
    public static CommunityInfoActivity instance;

    /**
     * This field and ivCommentDelete point into the most recently built input sheet. The image
     * picker callback updates them after the picker returns.
     */
    ImageView mCommentAddPicIv;
    @BindView(R.id.shimmer1)
    ShimmerLayout shimmer1;
    @BindView(R.id.shimmer2)
    ShimmerLayout shimmer2;
    @BindView(R.id.shimmer3)
    ShimmerLayout shimmer3;
    @BindView(R.id.sketch_layout_community_shimmer)
    LinearLayout llShimmer;
    @BindView(R.id.shimmer4)
    ShimmerLayout shimmer4;
    @BindView(R.id.shimmer5)
    ShimmerLayout shimmer5;
    @BindView(R.id.shimmer6)
    ShimmerLayout shimmer6;
    @BindView(R.id.shimmer7)
    ShimmerLayout shimmer7;
    ImageView ivCommentDelete;

    /**
     * Adds text selection handles to the short-post text view. It is built once in initData.
     */
    private SelectableTextHelper selectableTextHelper;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean bean) {
        if (bean.getRefreshType() == 1 ||
                bean.getRefreshType() == 2) {
            getInfoData();
        }
    }

    @Override
    public void onPause() {
        // Pauses any playing media before the base pause logic runs, so a video does not keep
        // playing behind another screen.
        MediaPlayerManager.instance().pause();
        super.onPause();
    }

    @Override
    protected void initData() {
        mContext = this;
        instance = this;
        // Restores the last chosen sort order. Preference 0, or no value stored, keeps the default
        // colors. Values 1 and 2 highlight the "new" option, with an up or down arrow matching
        // what llSortNew sets.
        if (PreferenceUtils.getInt(this, "community_comment_sort", 0) == 0) {
            sortType = 6;
        } else if (PreferenceUtils.getInt(mContext, "community_comment_sort", 0) == 1) {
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
        relCommonTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_sell_bg_color));
        Intent intent = getIntent();
        // flag selects which intent extra identifies the post. Only one of communityId and
        // listBean is read here.
        flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            communityId = intent.getStringExtra("id");
        } else {
            listBean = (CommunityListBean) getIntent().getSerializableExtra("bean");
        }
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        // Both gestures start disabled. Load-more is enabled only after a comment page with items
        // arrives, and refresh stays off.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        //刷新监听
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setFooterHeight(60);
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommentListAdapter(mContext);
        // When the intent lacks the expected extra, neither request is sent and the screen stays
        // unpopulated.
        if (flag == 0) {
            if (listBean != null) {
                getInfoData();
                getCommentListData(current_page, 0);
            }
        } else {
            if (!TextUtils.isEmpty(communityId)) {
                // Builds a stub post holding only the id, so getInfoData, getCommentListData and
                // the comment actions can all read listBean.id the same way in both launch modes.
                listBean = new CommunityListBean();
                listBean.id = communityId;
                getInfoData();
                getCommentListData(current_page, 0);
            }
        }

        listAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
            @Override
            public void clickUser(int position, CommunityCommentListBean bean) {
                // The position is saved so the comment's row can be redrawn if it changes later.
                clickCommentBean = bean;
                clickCommentPos = position;
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void onClickContent(int position, CommunityCommentListBean bean, int type) {
                clickCommentBean = bean;
                clickCommentPos = position;
                showCommentDialog("回复" + bean.user.name);
            }

            @Override
            public void onClickItemContent(int position, CommunityCommentListBean bean, CommunityCommentListBean itemBean, int type) {
                // The second-level screen returns the updated comment, or a delete flag, to
                // onActivityResult under RESULT_LOAD_COMMENT. There it replaces the row at
                // clickCommentPos.
                clickCommentBean = bean;
                clickCommentPos = position;
                Intent intent = new Intent(mContext, CommentSecondListActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("itemBean", itemBean);
                intent.putExtra("post_id", listBean.id);
                intent.putExtra("flag", type);
                startActivityForResult(intent, RESULT_LOAD_COMMENT);
            }

            @Override
            public void onClickAssist(int position, CommunityCommentListBean bean) {
                clickCommentBean = bean;
                clickCommentPos = position;
                // Toggles the like on the row before the server answers. For example, praise 0
                // with praise_num 3 becomes 1 and 4, the row redraws, and type 1 is sent; tapping
                // again reverses this and sends type 0.
                if (bean.praise == 0) {
                    clickCommentBean.praise = 1;
                    clickCommentBean.praise_num++;
                    listAdapter.notifyItemChanged(clickCommentPos);
                    assistItemData(bean.id, 1);
                } else {
                    clickCommentBean.praise = 0;
                    clickCommentBean.praise_num--;
                    listAdapter.notifyItemChanged(clickCommentPos);
                    assistItemData(bean.id, 0);
                }
            }
        });

        // The selection helper attaches to the same text view that showInfoView fills with
        // formatted short-post text.
        selectableTextHelper = new SelectableTextHelper.Builder(tvPostContent)
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                .build();
    }

    /**
     * Configures a newly created WebView and loads an article's HTML into it. The content is
     * wide-viewport and auto-sized, with zoom controls hidden and network images allowed.
     */
    private void setWebView(String conentString, WebView webView) {

        webView.getSettings().setJavaScriptEnabled(true);
        // 显示缩放工具栏 默认为false
        webView.getSettings().setBuiltInZoomControls(false);
        // 显示网页缩放工具栏
        webView.getSettings().setDisplayZoomControls(false);

        // 设置是否可以使用广角 即使两指放大显示布局全局
        webView.getSettings().setUseWideViewPort(true);

        // 设置是否缩放本文件 显示整个图片 默认为false
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置默认webview的编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are opened in a separate web screen, and true tells this
                // WebView not to navigate itself. Any other scheme returns false, so the WebView
                // handles it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    WebViewSearchActivity.actionStart(mContext, url, "卖家须知");
                } else {
                    return false;
                }
                return true;
            }
        });


        WebSettings webSettings = webView.getSettings();
        webView.getSettings();
        // Allows http resources inside the page even though the page has no https base.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Registers the bridge under "decoObject". The onClick handlers that getNewContent adds to
        // images call window.decoObject.clickImage, so this must be registered before the HTML
        // loads.
        webView.addJavascriptInterface(new WebInterfaceBean(mContext), "decoObject");

        //加载本地
        webView.loadDataWithBaseURL("", getNewContent(conentString), "text/html", "utf-8", "");
    }

    /**
     * Cleans the HTML with jsoup's relaxed allow-list, with style also kept on every element, then
     * rewrites each img tag. The onClick attribute is added after cleaning, so the allow-list does
     * not strip it.
     */
    private String getNewContent(String htmltext) {
        final Document doc = Jsoup.parse(Jsoup.clean(htmltext, Safelist.relaxed().addAttributes(":all", "style")));
        Elements elementImg = doc.getElementsByTag("img");
        for (Element element : elementImg) {

            String style = element.attributes().get("style");
            String src = element.attributes().get("src");
            // The width rule is appended to any existing style. An img with no style gets exactly
            // "max-width:100%;height:auto;", which keeps images inside the screen width.
            String style2 = style + "max-width:100%;height:auto;";
            element.attributes().put("style", style2);
            // 转义后放进 JS 单引号字符串，避免 src 中的引号破坏脚本
            String escapedSrc = src.replace("\\", "\\\\").replace("'", "\\'");
            element.attributes().put("onClick", "window.decoObject.clickImage('" + escapedSrc + "')");
        }

        // Wraps the cleaned document in a page with a device-width viewport and user scaling
        // turned off, so the HTML lays out at phone width.
        return "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <title></title> </head><body>" + doc.toString() + "</body></html>";
    }

    @Override
    protected void initTitle() {
        ivOperate.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initListener() {
        // Each handler is wrapped in ClickProxy. Most handlers check bean first, because the post
        // may not have loaded yet.
        ivBack.setOnClickListener(new ClickProxy(view -> {
            goBack();
        }));

        llUser.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }
        }));

        ivOperate.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                showOperateDialog();
            }
        }));

        tvFocusOn.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                focusData(bean.user.id);
            }
        }));

        itvInput.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                // Clearing the target before opening the sheet makes the confirm button post a
                // top-level comment instead of a reply to a comment tapped earlier.
                clickCommentBean = null;
                showCommentDialog("");
            }
        }));

        llReply.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                clickCommentBean = null;
                showCommentDialog("");
            }
        }));

        llAssist.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                // Toggles the like immediately in both post objects, so the detail view and the
                // object returned by goBack agree. For example, praise 0 with praise_num 9 becomes
                // 1 and 10, the selected icon is shown, and assistData sends type 1.
                if (bean.praise == 0) {
                    bean.praise = 1;
                    listBean.praise = 1;
                    bean.praise_num++;
                    listBean.praise_num++;
                    ivAssist.setImageResource(R.mipmap.icon_community_bottom_assist_select);
                    tvAssist.setText(Util.getAssistStr(bean.praise_num));
                    assistData(bean.id, 1);
                } else {
                    bean.praise = 0;
                    listBean.praise = 0;
                    bean.praise_num--;
                    listBean.praise_num--;
                    ivAssist.setImageResource(R.mipmap.icon_community_bottom_assist);
                    tvAssist.setText(Util.getAssistStr(bean.praise_num));
                    assistData(bean.id, 0);
                }
            }
        }));


        llSave.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                // Favorite works the same way as praise. The state and counter flip locally in
                // bean and listBean, the icon and text update, and saveData sends 1 to add or 0 to
                // remove.
                if (bean.favorite == 0) {
                    bean.favorite = 1;
                    listBean.favorite = 1;
                    bean.favorite_num++;
                    listBean.favorite_num++;
                    ivSave.setImageResource(R.mipmap.icon_community_bottom_save_select);
                    tvSave.setText(Util.getSaveStr(bean.favorite_num));
                    saveData(bean.id, 1);
                } else {
                    bean.favorite = 0;
                    listBean.favorite = 0;
                    bean.favorite_num--;
                    listBean.favorite_num--;
                    ivSave.setImageResource(R.mipmap.icon_community_bottom_save);
                    tvSave.setText(Util.getSaveStr(bean.favorite_num));
                    saveData(bean.id, 0);
                }
            }
        }));
        // onGlobalLayout now runs on every layout pass of the content. The message sent next
        // removes this listener after five seconds, so the auto-scroll check does not run forever.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        handler.sendEmptyMessageDelayed(101, 5000);

        tvSortNormal.setOnClickListener(new ClickProxy(view -> {
            // A tap is ignored when the default order is already active. Otherwise the choice is
            // saved, the colors swap, and page 1 reloads with flag 0, which replaces the list.
            if (sortType != 6) {
                sortType = 6;
                PreferenceUtils.putInt(mContext, "community_comment_sort", 0);
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort);
                current_page = 1;
                getCommentListData(1, 0);
            }
        }));
        llSortNew.setOnClickListener(new ClickProxy(view -> {
            // Tapping "new" cycles the order: from 6 or 7 it goes to 5 with an up arrow, and from
            // 5 it goes to 7 with a down arrow. Every tap saves the choice and reloads page 1.
            if (sortType != 5) {
                sortType = 5;
                PreferenceUtils.putInt(mContext, "community_comment_sort", 1);
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_up);
            } else {
                sortType = 7;
                PreferenceUtils.putInt(mContext, "community_comment_sort", 2);
                tvSortNew.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSortNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                ivSortNew.setImageResource(R.mipmap.icon_community_comment_sort_down);
            }
            current_page = 1;
            getCommentListData(1, 0);
        }));
    }

    // 5 秒后停止监听布局变化
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // Skips removal once the activity is finishing. onDestroy also clears all pending
                // messages.
                if (!isFinishing()) {
                    llContent.getViewTreeObserver().removeOnGlobalLayoutListener(CommunityInfoActivity.this);
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onGlobalLayout() {
        // Runs only while type is 1. Resetting type on the first tall layout makes the scroll
        // happen once. For example, with a screen height of 2000 and content height of 2400, the
        // view flings and scrolls to 2700, just past the post body.
        if (type == 1) {
            if (llContent.getHeight() > ScreenUtils.getScreenHeight(mContext)) {
                type = 0;
                nestedScrollView.fling(llContent.getHeight() + 300);
                nestedScrollView.smoothScrollTo(0, llContent.getHeight() + 300);
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Comment changes are mirrored into listBean.comment_list, not into bean, so they are copied
     * over before bean replaces listBean. If the fetch never succeeded, the intent's copy is
     * returned unchanged.
     */
    private void goBack() {
        if (bean != null) {
            bean.comment_list = listBean.comment_list;
            listBean = bean;
        }
        Intent intent = new Intent();
        intent.putExtra("bean", listBean);
        CommunityInfoActivity.this.setResult(RESULT_LOAD_LOGIN, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops the five-second message 101 from running after
        // destruction. Releasing the player and clearing instance drops references to this
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        MediaPlayerManager.instance().releasePlayerAndView(this);
        instance = null;
    }

    /**
     * Hides the post and shows the skeleton placeholders with four shimmer rows running. stopAnim
     * reverses this and is called when the post detail request returns.
     */
    private void startAnim() {
        llContentShow.setVisibility(View.GONE);
        llShimmer.setVisibility(View.VISIBLE);

        shimmer4.startShimmerAnimation();
        shimmer5.startShimmerAnimation();
        shimmer6.startShimmerAnimation();
        shimmer7.startShimmerAnimation();
    }

    private void stopAnim() {
        llContentShow.setVisibility(View.VISIBLE);
        llShimmer.setVisibility(View.GONE);

        shimmer4.stopShimmerAnimation();
        shimmer5.stopShimmerAnimation();
        shimmer6.stopShimmerAnimation();
        shimmer7.stopShimmerAnimation();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Does nothing until a comment response has arrived. For example, with current_page 2 and
        // last_page 3, page 3 is requested with flag 1 so it appends. At the last page a toast is
        // shown and the footer is closed.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page += 1;
                getCommentListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads page 1 with flag 2, which replaces the list like an initial load but marks the
        // request as a refresh.
        if (canLoadData) {
            current_page = 1;
            getCommentListData(1, 2);
        }
    }

    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.community_info_ll_show)
    LinearLayout llContentShow;

    private void showCommentDialog(String hintContent) {
        // Each call starts with no image and builds a new sheet, so nothing carries over from a
        // previous comment.
        imagePath = "";
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.community_comment_add_dialog, null);
        final EditText etContent = view.findViewById(R.id.dialog_comment_et);
        TextView tvConfirm = view.findViewById(R.id.dialog_comment_confirm);
        ImageView ivCancel = view.findViewById(R.id.dialog_comment_cancel);
        mCommentAddPicIv = view.findViewById(R.id.mCommentAddPicIv);
        ivCommentDelete = view.findViewById(R.id.dialog_comment_delete_pic);
        dialog.setContentView(view);
        if (TextUtils.isEmpty(hintContent)) {
            etContent.setHint("请输入评论内容...");
        } else {
            etContent.setHint(hintContent);
        }
        etContent.requestFocus();
        // The sheet's parent exists only after setContentView. Measuring the content and using its
        // height as the peek height opens the sheet at full size with the input visible.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        ivCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
        }));

        ivCommentDelete.setOnClickListener(new ClickProxy(v -> {
            imagePath = "";
            mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
            ivCommentDelete.setVisibility(View.GONE);
        }));

        mCommentAddPicIv.setOnClickListener(new ClickProxy(v -> {
            // The picker opens only after photo permission is granted. It allows a single image,
            // camera capture and gif, and compresses through the LuBan engine.
            PermissionUtils.requestPhotoPer(CommunityInfoActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，进行内容回复", new PermissionUtils.PermissionListener() {
                //打开相册

                public void permissionAllow() {
                    PictureSelector.create(CommunityInfoActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .isDisplayCamera(true)
                            .isPreviewImage(true)
                            .setCompressEngine(LuBanEngine.createLuBanEngine())
                            .isGif(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // An empty selection clears any attached image and restores
                                    // the placeholder icon. Otherwise the first item's compressed
                                    // path is kept and shown, and the delete button appears.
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

                                public void onCancel() {
                                }
                            });
                }
            });
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Whitespace-only text is rejected with a toast. With an image attached, postImage
            // uploads the image first and then posts the comment using the returned key. Without
            // one, clickCommentBean decides between a reply and a top-level comment.
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(imagePath)) {
                    postImage(etContent.getText().toString().trim());
                } else {
                    if (clickCommentBean != null) {
                        addReplyFromNet(etContent.getText().toString(), "");
                    } else {
                        addCommentFromNet(etContent.getText().toString(), "");
                    }
                }
            } else {
                ToastUtil.showToast("评论内容不能为空");
            }
        }));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The success callback is empty, so this only lets the check run each time the screen
        // resumes.
        Util.checkCommunityName(mContext, new Util.CheckToken() {
            @Override
            public void success() {

            }
        });
        // The flag is reset to 0 before the dialog is shown, so a share that sets it triggers the
        // score dialog on one resume only.
        if (PreferenceUtils.getInt(mContext, "isShare") == 1) {
            PreferenceUtils.putInt(mContext, "isShare", 0);
            Util.showGoScoreDialog(mContext, 1);
        }
    }

    private void showOperateDialog() {
        // Short posts and votes (types 1 and 4) are shared with their body text, and other types
        // with their title. The first resource supplies the preview: its src when its type is 1,
        // otherwise its cover URL with resourceType 2.
        boolean isMe = bean.user.is_me == 1;
        String shareStr = "";
        if (bean.post_type == 1 || bean.post_type == 4) {
            shareStr = bean.content;
        } else {
            shareStr = bean.title;
        }

        String pic = "";
        ShareBean shareBean = new ShareBean();
        if (bean.resources.size() != 0) {
            if (bean.resources.size() > 0) {
                if (bean.resources.get(0).type == 1) {
                    pic = bean.resources.get(0).src;
                    shareBean.resourceType = 1;
                } else {
                    pic = bean.resources.get(0).config.cover_url;
                    shareBean.resourceType = 2;
                }
            }
        }
        shareBean.id = bean.id;
        shareBean.pic = pic;
        shareBean.title = bean.user.name;
        shareBean.time = bean.created_at_str;
        shareBean.postId = bean.id;
        // Marks whether the viewer wrote the post. Passing this activity as the listener routes
        // the dialog's delete, manage and complaint actions to clickDelete, clickManager and
        // clickComplaint.
        shareBean.flag = isMe ? 1 : 0;
        shareBean.type = 1;
        shareBean.postType = bean.post_type;
        shareBean.resourceSize = bean.resources.size();
        shareBean.avatar = bean.user.head_image;
        shareBean.article = bean.description;
        // Vote posts use a separate share dialog built from the whole post. Other types use the
        // mini-program share with the post's page address.
        if (bean.post_type == 4) {
            Util.showVoteShareDialog(bean, mContext, getSupportFragmentManager(), Util.getPlatActionListener());
        } else {
            Util.goWxShareMini(mContext, 5, shareBean, shareStr, "https://community.app.example/post/item?id=" + bean.id, getSupportFragmentManager(), Util.getPlatActionListener(), this);
        }
    }

    private void showDeleteDialog(final String id) {
        // Asks for confirmation and calls deleteData only on the positive button. Cancelling
        // closes the dialog and does nothing else.
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("确认删除该内容吗？")
                .positiveText("确认")
                .onPositive((materialDialog, action) -> {
                    deleteData(id);
                })
                .negativeText("取消")
                .show();
    }

    private void showCancelDialog(String voteId) {
        // Reuses the draft-saving sheet layout with its single button relabeled. Tapping it
        // dismisses the sheet and sends unvoteData for this vote.
        deleteDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.save_draft_dialog, null);
        TextView tvLogin = view.findViewById(R.id.dialog_one_button);
        tvLogin.setText("取消投票");
        ImageView ivClose = view.findViewById(R.id.dialog_cancel);
        deleteDialog.setContentView(view);
        tvLogin.setOnClickListener(new ClickProxy(view1 -> {
            deleteDialog.dismiss();
            unvoteData(voteId);
        }));
        ivClose.setOnClickListener(new ClickProxy(view1 -> {
            deleteDialog.dismiss();
        }));
        deleteDialog.show();
    }

    private void deleteData(String id) {
        // On a 200 code it returns isDelete true under RESULT_LOAD_LOGIN and finishes, so the
        // caller can drop the post. Error code 999 opens login; other errors show their message.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/post/delete", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("删除成功");
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        CommunityInfoActivity.this.setResult(RESULT_LOAD_LOGIN, intent);
                        finish();
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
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
     * Binds the fetched post to the screen. The header and counters are drawn first. Then exactly
     * one of the short-post, article and vote sections is shown according to post_type, followed
     * by the linked entry, topic tags, time, views and the comment bar.
     */
    private void showInfoView() {
        GlideUtils.loadImage(mContext, bean.user.head_image, ciPhoto);
        tvName.setText(bean.user.name);
        if (bean.user.level_is_show == 1) {
            ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.user.level.level_center_icon, ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        if (bean.user.vip.member_vip == 1) {
            ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.user.vip.member_vip_avatar_gif, ivVip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        // Verified users get the verified name color and show auth_name. Other users show
        // sign_name. In both cases the line is hidden when its text is empty.
        if (bean.user.is_auth == 1) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            if (!TextUtils.isEmpty(bean.user.auth_name)) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(bean.user.auth_name);
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            if (!TextUtils.isEmpty(bean.user.sign_name)) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(bean.user.sign_name);
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        }
        // The follow button appears only when follow is 1. focusData sets it to 2 after a
        // successful follow, so the button stays hidden on redraws.
        if (bean.user.follow == 1) {
            tvFocusOn.setVisibility(View.VISIBLE);
            tvFocusOn.setText(R.string.community_tv_focus_on);
        } else {
            tvFocusOn.setVisibility(View.GONE);
        }
        tvAssist.setText(Util.getAssistStr(bean.praise_num));
        tvSave.setText(Util.getSaveStr(bean.favorite_num));
        tvReply.setText(Util.getCommentStr(bean.comment_num));

        if (bean.praise == 1) {
            ivAssist.setImageResource(R.mipmap.icon_community_bottom_assist_select);
        } else {
            ivAssist.setImageResource(R.mipmap.icon_community_bottom_assist);
        }
        if (bean.favorite == 1) {
            ivSave.setImageResource(R.mipmap.icon_community_bottom_save_select);
        } else {
            ivSave.setImageResource(R.mipmap.icon_community_bottom_save);
        }
        tvReplyNum.setText("全部评论  " + bean.comment_num);

        if (bean.post_type == 1) {//1 说说，2/3/5 文章样式，4 投票
            tvTitle.setText(R.string.post_title);

            llArticleContent.setVisibility(View.GONE);
            llVote.setVisibility(View.GONE);
            tvArticleTitle.setVisibility(View.GONE);
            llPostContent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.content)) {
                String contentString = bean.content;
                int resId = 0;
                // Hot takes precedence over essence. A flagged post gets a leading placeholder
                // word plus the flag icon resource passed to the formatter. With neither flag,
                // resId stays 0 and the text is passed unprefixed.
                if (bean.is_hot == 1) {
                    resId = R.mipmap.icon_community_info_hot_flag;
                    contentString = "img " + bean.content;
                } else if (bean.is_essence == 1) {
                    contentString = "img " + bean.content;
                    resId = R.mipmap.icon_community_info_essence_flag;

                }
                // The callback opens a user's profile by name with an empty id, for names the
                // formatter makes clickable.
                tvPostContent.setText(TopicTextUtils.formatInfoTopicText(mContext, resId, contentString, name -> {
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("userName", name);
                    intent.putExtra("userId", "");
                    mContext.startActivity(intent);
                }));
                tvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            initImage(bean.resources);
        } else if (bean.post_type == 2) {
            tvTitle.setText(R.string.article_title);
            llArticleContent.setVisibility(View.VISIBLE);
            tvArticleTitle.setVisibility(View.VISIBLE);
            llPostContent.setVisibility(View.GONE);
            llVote.setVisibility(View.GONE);
            String contentString = bean.title;
            int resId = 0;
            if (bean.is_hot == 1) {
                resId = R.mipmap.icon_community_info_hot_flag1;
                contentString = "img " + bean.title;
            } else if (bean.is_essence == 1) {
                contentString = "img " + bean.title;
                resId = R.mipmap.icon_community_info_essence_flag1;
            }
            tvArticleTitle.setText(TopicTextUtils.formatInfoTopicText(mContext, resId, contentString, null));
            tvArticleTitle.setMovementMethod(LinkMovementMethod.getInstance());
            articleContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            // Article content is a JSON list of blocks. When the list is empty, neither branch
            // runs and the web and block views keep their earlier visibility.
            List<CommentBean> commentList = JsonUtils.stringToNormalListNoData(bean.content, CommentBean.class);
            if (commentList.size() != 0) {
                // When the first block has type 5, that block's HTML alone is shown in a new
                // WebView and the block list is hidden.
                if (commentList.get(0).type == 5) {//网页
                    llWeb.setVisibility(View.VISIBLE);
                    articleContentRecycler.setVisibility(View.GONE);
                    String content = commentList.get(0).content;
                    WebView webView = new WebView(mContext);
                    setWebView(content, webView);
                    // A refetch calls showInfoView again. Removing the old WebView at index 0
                    // before adding the new one keeps the page from stacking duplicate article
                    // views.
                    if (llWeb.getChildAt(0) instanceof WebView) {
                        llWeb.removeViewAt(0);
                    }
                    llWeb.addView(webView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    llWeb.setVisibility(View.GONE);
                    articleContentRecycler.setVisibility(View.VISIBLE);
                    CommunityInfoArticleAdapter communityInfoArticleAdapter = new CommunityInfoArticleAdapter(mContext);
                    communityInfoArticleAdapter.setData(commentList);
                    // The adapter also receives every resource src in order, alongside the blocks.
                    ArrayList<String> fileBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.resources.size(); i++) {
                        fileBeanList.add(bean.resources.get(i).src);
                    }
                    communityInfoArticleAdapter.setFileBeans(fileBeanList);
                    articleContentRecycler.setAdapter(communityInfoArticleAdapter);
                    communityInfoArticleAdapter.notifyDataSetChanged();
                    communityInfoArticleAdapter.setOnItemClickListener(userName -> {
                        Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userId", "");
                        mContext.startActivity(intent);
                    });
                }
            }
        } else if (bean.post_type == 3 || bean.post_type == 5) {
            tvTitle.setText(R.string.article_title);
            llArticleContent.setVisibility(View.VISIBLE);
            tvArticleTitle.setVisibility(View.VISIBLE);
            llPostContent.setVisibility(View.GONE);
            llVote.setVisibility(View.GONE);

            String contentString = bean.title;
            int resId = 0;
            if (bean.is_hot == 1) {
                resId = R.mipmap.icon_community_info_hot_flag1;
                contentString = "img " + bean.title;
            } else if (bean.is_essence == 1) {
                contentString = "img " + bean.title;
                resId = R.mipmap.icon_community_info_essence_flag1;
            }
            tvArticleTitle.setText(TopicTextUtils.formatInfoTopicText(mContext, resId, contentString, null));
            tvArticleTitle.setMovementMethod(LinkMovementMethod.getInstance());
            articleContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            List<CommentBean> commentList = JsonUtils.stringToNormalListNoData(bean.content, CommentBean.class);
            if (commentList.size() != 0) {
                if (commentList.get(0).type == 5) {//网页
                    llWeb.setVisibility(View.VISIBLE);
                    articleContentRecycler.setVisibility(View.GONE);
                    String content = commentList.get(0).content;
                    WebView webView = new WebView(mContext);
                    setWebView(content, webView);
                    if (llWeb.getChildAt(0) instanceof WebView) {
                        llWeb.removeViewAt(0);
                    }
                    llWeb.addView(webView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    llWeb.setVisibility(View.GONE);
                    articleContentRecycler.setVisibility(View.VISIBLE);
                    CommunityInfoArticleAdapter communityInfoArticleAdapter = new CommunityInfoArticleAdapter(mContext);
                    communityInfoArticleAdapter.setData(commentList);
                    ArrayList<String> fileBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.resources.size(); i++) {
                        fileBeanList.add(bean.resources.get(i).src);
                    }
                    communityInfoArticleAdapter.setFileBeans(fileBeanList);
                    articleContentRecycler.setAdapter(communityInfoArticleAdapter);
                    communityInfoArticleAdapter.notifyDataSetChanged();
                    communityInfoArticleAdapter.setOnItemClickListener(userName -> {
                        Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userId", "");
                        mContext.startActivity(intent);
                    });
                }
            }
        } else if (bean.post_type == 4) {
            tvTitle.setText(R.string.vote_title);
            llArticleContent.setVisibility(View.GONE);
            tvArticleTitle.setVisibility(View.GONE);
            llPostContent.setVisibility(View.GONE);
            llVote.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.content)) {
                String contentString = bean.content;
                int resId = 0;
                if (bean.is_hot == 1) {
                    resId = R.mipmap.icon_community_info_hot_flag;
                    contentString = "img " + bean.content;
                } else if (bean.is_essence == 1) {
                    contentString = "img " + bean.content;
                    resId = R.mipmap.icon_community_info_essence_flag;
                }
                tvVoteContent.setText(TopicTextUtils.formatInfoTopicText(mContext, resId, contentString, name -> {
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("userName", name);
                    intent.putExtra("userId", "");
                    mContext.startActivity(intent);
                }));
                tvVoteContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tvVoteContent.setText("");
            }
            tvVoteContentTitle.setText(bean.vote.title);
            tvVoteContentJoinNum.setText(bean.vote.people_num + "人参与");
            tvVoteContentTime.setText(bean.vote.ended_at_str);
            // A vote_type of 1 means single choice. Any other value is shown as multiple choice,
            // and the click listener below treats 2 as multiple.
            if (bean.vote.vote_type == 1) {
                tvVoteContentType.setText(mContext.getString(R.string.single_choice));
            } else {
                tvVoteContentType.setText(mContext.getString(R.string.mulity_choice));
            }
            voteRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            voteAdapter = new CommunityListVoteAdapter(mContext, bean.vote, 1);
            // The vote shows one of three states. If ended, only the ended hint shows. If already
            // voted, the share button shows. If open and unvoted, the selection hint shows and the
            // submit button stays hidden until an option is picked. setFlag(1) is passed for the
            // ended and voted states, and 0 for the open one.
            if (bean.vote.end_status == 1) {
                relVoteContentVote.setVisibility(View.GONE);
                relVoteContentShare.setVisibility(View.GONE);
                relVoteContentVoteEnd.setVisibility(View.VISIBLE);
                voteAdapter.setFlag(1);
            } else {
                relVoteContentVoteEnd.setVisibility(View.GONE);
                if (bean.vote.is_vote == 1) {
                    relVoteContentVote.setVisibility(View.GONE);
                    relVoteContentShare.setVisibility(View.VISIBLE);
                    voteAdapter.setFlag(1);
                } else {
                    relVoteContentVote.setVisibility(View.GONE);
                    relVoteContentShare.setVisibility(View.GONE);
                    voteAdapter.setFlag(0);
                    tvVoteHint.setVisibility(View.VISIBLE);
                }
            }
            voteAdapter.setData(bean.vote.items);
            voteRecycler.setAdapter(voteAdapter);
            voteAdapter.notifyDataSetChanged();

            voteAdapter.setOnItemClickListener((item, position) -> {
                // Clicks count only while the vote is open. If the user already voted, any option
                // tap offers to cancel the vote. Otherwise multiple choice toggles the tapped
                // option, while single choice clears every option and selects the tapped one.
                if (bean.vote.end_status == 0) {
                    if (bean.vote.is_vote == 1) {
                        showCancelDialog(bean.vote.id);
                    } else {
                        if (bean.vote.vote_type == 2) {
                            if (item.is_vote == 0) {
                                item.is_vote = 1;
                            } else {
                                item.is_vote = 0;
                            }
                            tvVoteHint.setVisibility(View.GONE);
                            relVoteContentVote.setVisibility(View.VISIBLE);
                            voteAdapter.notifyItemChanged(position);
                        } else {
                            for (int i = 0; i < bean.vote.items.size(); i++) {
                                bean.vote.items.get(i).is_vote = 0;
                            }
                            item.is_vote = 1;
                            tvVoteHint.setVisibility(View.GONE);
                            relVoteContentVote.setVisibility(View.VISIBLE);
                            voteAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            relVoteContentVote.setOnClickListener(new ClickProxy(view -> {
                // Joins the selected option ids with commas and cuts the trailing comma. For
                // example, ids 3 and 7 give "3,7," and are sent as "3,7". No selection shows a
                // toast instead.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bean.vote.items.size(); i++) {
                    if (bean.vote.items.get(i).is_vote == 1) {
                        builder.append(bean.vote.items.get(i).id);
                        builder.append(",");
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    voteData(bean.vote.id, builder.substring(0, builder.lastIndexOf(",")));
                } else {
                    ToastUtil.showToast("请至少选择一个选项");
                }
            }));

            relVoteContentShare.setOnClickListener(new ClickProxy(view -> {
                // Builds the shared text from the author's name and the vote title. The share
                // always uses flag 0 and the same post page address as showOperateDialog.
                String title = "我参与了@" + bean.user.name + "发起的投票【" + bean.vote.title + "】";
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bean.vote.items.size(); i++) {
                    if (bean.vote.items.get(i).is_vote == 1) {
                        builder.append(bean.vote.items.get(i).title);
                        builder.append(",");
                    }
                }
                ShareBean shareBean = new ShareBean();
                shareBean.id = bean.id;
                shareBean.title = bean.user.name;
                shareBean.time = bean.created_at_str;
                shareBean.postId = bean.id;
                shareBean.postType = bean.post_type;
                shareBean.flag = 0;
                shareBean.avatar = bean.user.head_image;
                shareBean.article = bean.description;
                Util.goWxShareMini(mContext, 5, shareBean, title, "https://community.app.example/post/item?id=" + bean.id, getSupportFragmentManager(), Util.getPlatActionListener(), this);
            }));
        }

        // Shows the linked entry card only when a coinbank id is present. Tapping it opens that
        // entry by id.
        if (!TextUtils.isEmpty(bean.ext.coinbank.coinbank_id)) {
            llBaikeContent.setVisibility(View.VISIBLE);
            tvBaikeTitle.setText(bean.ext.coinbank.product_name);
            GlideUtils.loadImage(mContext, bean.ext.coinbank.back_pattern, ivBaikeImg);
            llBaikeInfo.setOnClickListener(new ClickProxy(view -> {
                Intent intent =  new Intent(mContext, BaiKeNewInfoActivity.class);
                intent.putExtra("id", bean.ext.coinbank.coinbank_id);
                mContext.startActivity(intent);
            }));
        } else {
            llBaikeContent.setVisibility(View.GONE);
        }


        if (bean.topic_list.size() != 0) {
            llTag.setVisibility(View.VISIBLE);
            // Each topic becomes a tag that opens that topic's screen by name.
            tag.setAdapter(new TagAdapter<CommunityTopicListBean>(bean.topic_list) {
                @Override
                public View getView(FlowLayout parent, int position, CommunityTopicListBean s) {
                    ViewGroup flTag = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_community_topic_item, null);
                    TextView tvContent = flTag.findViewById(R.id.community_topic_item_text);
                    tvContent.setText(s.name);
                    tvContent.setOnClickListener(new ClickProxy(view -> {
                        Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                        intent.putExtra("topicName", s.name);
                        mContext.startActivity(intent);
                    }));
                    return flTag;
                }
            });
        } else {
            llTag.setVisibility(View.GONE);
        }

        tvTime.setText(bean.created_at);
        tvNum.setText(bean.pv_str);
        // The bottom comment, praise and favorite bar is shown only when is_comment is 1.
        if (bean.is_comment == 1) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    private int getTextWidth() {
        // Gives the screen width minus the horizontal padding of tvWebShow, in pixels.
        return getResources().getDisplayMetrics().widthPixels - tvWebShow.getPaddingLeft() - tvWebShow.getPaddingRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any data returned to RESULT_LOAD_LOGIN, such as after login, refetches the post and
        // reloads page 1 of the comments.
        if (requestCode == RESULT_LOAD_LOGIN && data != null) {
            getInfoData();
            current_page = 1;
            getCommentListData(1, 0);
        } else if (requestCode == RESULT_LOAD_COMMENT && data != null) {
            // A deleted comment reloads page 1. Otherwise the returned comment replaces the tapped
            // row, takes its reply count from "total", and keeps only its first two replies,
            // matching the two replies per comment that the list request asks for.
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                current_page = 1;
                getCommentListData(1, 0);
            } else {
                clickCommentBean = (CommunityCommentListBean) data.getSerializableExtra("bean");
                clickCommentBean.reply_num = data.getIntExtra("total", 0);
                if (clickCommentBean.reply_list.size() > 2) {
                    List<CommunityCommentListBean> newList = new ArrayList<>();
                    newList.add(clickCommentBean.reply_list.get(0));
                    newList.add(clickCommentBean.reply_list.get(1));
                    clickCommentBean.reply_list = newList;
                }
                commentList.set(clickCommentPos, clickCommentBean);
                listAdapter.notifyItemChanged(clickCommentPos);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void focusData(String userId) {
        // On success it sets follow to 2 in both post objects, hides the button, and posts refresh
        // event 1. messageEventBus on this screen also receives that event and refetches the post.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        bean.user.follow = 2;
                        listBean.user.follow = 2;
                        tvFocusOn.setVisibility(View.GONE);
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void voteData(String voteId, String voteItemIds) {
        // Sends the comma-joined option ids. The server's message is shown either way, and a 200
        // code refetches the post so showInfoView rebuilds the vote in its voted state.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("vote_id", voteId);
            map.put("vote_item_ids", voteItemIds);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/vote", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        getInfoData();
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void unvoteData(String voteId) {
        // Cancels the user's vote. As with voteData, the message is always shown and success
        // refetches the post so the options become selectable again.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("vote_id", voteId);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/unvote", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        getInfoData();
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void postImage(final String comment) {
        // The loading dialog stays up through the upload. On success the add method that follows
        // dismisses it, while failure paths dismiss it here. If the picked file no longer exists,
        // nothing is sent.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            File file = new File(imagePath);
            if (file.exists()) {
                YJZXHttpUtils.postFileData(this, "https://community.app.example/api/upload/comment/image", map, file, new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                            // The server's key for the uploaded image is passed on as the
                            // comment's resource. clickCommentBean again decides between a reply
                            // and a top-level comment.
                            String key = JsonUtils.parseStringFromData(result, "key");
                            if (clickCommentBean != null) {
                                addReplyFromNet(comment, key);
                            } else {
                                addCommentFromNet(comment, key);
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        loadingDialog.dismiss();
                        if (errorCode == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(errorMsg);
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

    private void addCommentFromNet(final String content, String image) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", bean.id);
            map.put("content", content);
            // An image is sent as resource_type 1 with resources set to a one-element JSON array
            // string, for example ["key"]. Text-only comments omit both fields.
            if (!TextUtils.isEmpty(image)) {
                map.put("resource_type", "1");
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(image);
                map.put("resources", jsonArray.toString());
            }
            YJZXHttpUtils.postData(this, "https://community.app.example/api/comment/create", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("评论成功");
                        tvEmpty.setVisibility(View.GONE);
                        commentRecycler.setVisibility(View.VISIBLE);
                        llSort.setVisibility(View.VISIBLE);
                        tvSortLine.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setEnableLoadMore(true);
                        // The new comment is inserted at the top whatever the sort order. Both
                        // comment counters rise by one, the comment views become visible, and
                        // listBean gets the updated list for goBack.
                        CommunityCommentListBean commentBean = JsonUtils.stringToBeanWithData(result, "comment", CommunityCommentListBean.class);
                        bean.comment_num++;
                        listBean.comment_num++;
                        tvReply.setText(Util.getCommentStr(bean.comment_num));
                        tvReplyNum.setText("全部评论  " + bean.comment_num);
                        commentList.add(0, commentBean);
                        listAdapter.setData(commentList);
                        commentRecycler.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                        listBean.comment_list = commentList;
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void addReplyFromNet(final String content, String image) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // A reply goes to the comment stored in clickCommentBean. It must still be set when
            // the response arrives, because the success handler edits that same object.
            map.put("comment_id", clickCommentBean.id);
            map.put("content", content);
            if (!TextUtils.isEmpty(image)) {
                map.put("resource_type", "1");
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(image);
                map.put("resources", jsonArray.toString());
            }
            YJZXHttpUtils.postData(this, "https://community.app.example/api/reply/create", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("回复成功");
                        bean.comment_num++;
                        listBean.comment_num++;
                        tvReply.setText(Util.getCommentStr(bean.comment_num));
                        tvReplyNum.setText("全部评论  " + bean.comment_num);
                        CommunityCommentListBean commentBean = JsonUtils.stringToBeanWithData(result, "reply", CommunityCommentListBean.class);
                        commentBean.created_at_str = "刚刚";
                        // The new reply goes first and the row keeps only two replies. For
                        // example, replies [a, b] plus new r become [r, a, b] and are cut to [r,
                        // a], while reply_num goes from 5 to 6. The post's own comment count also
                        // rises.
                        clickCommentBean.reply_list.add(0, commentBean);
                        clickCommentBean.reply_num++;
                        if (clickCommentBean.reply_list.size() > 2) {
                            List<CommunityCommentListBean> newList = new ArrayList<>();
                            newList.add(clickCommentBean.reply_list.get(0));
                            newList.add(clickCommentBean.reply_list.get(1));
                            clickCommentBean.reply_list = newList;
                        }
                        commentList.set(clickCommentPos, clickCommentBean);
                        listAdapter.notifyItemChanged(clickCommentPos);
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void assistData(String postId, int type) {
        // Sends no request and shows no message when offline. It shows no loading dialog because
        // the icon and count already changed in llAssist's handler. Error 999 opens login.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", postId);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    boolean isSuccess = "200".equals(JsonUtils.getReturnResultCode(result));
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        }
    }

    private void saveData(String postId, int type) {
        // Mirrors assistData for favorites: type 1 adds, 0 removes, and the UI was already updated
        // by llSave's handler.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", postId);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    boolean isSuccess = "200".equals(JsonUtils.getReturnResultCode(result));
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        }
    }

    private void assistItemData(String commentId, int type) {
        // Sends the comment id together with the post id from listBean. The row was already
        // redrawn by onClickAssist.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("comment_id", commentId);
            map.put("post_id", listBean.id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/praise/comment", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    boolean isSuccess = "200".equals(JsonUtils.getReturnResultCode(result));
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOAD_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        }
    }

    private void complaintData(int type) {
        // type is the 1-based reason number chosen in clickComplaint. A 200 code shows a
        // confirmation, and errors only close the loading dialog.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", listBean.id);
            map.put("type", "" + type);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/complaints/post", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        ToastUtil.showToast("投诉成功，平台将会在24小时之内给出回复");
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @BindView(R.id.community_info_ll_article_content)
    LinearLayout llArticleContent;
    @BindView(R.id.community_info_vote_content)
    LinearLayout llVote;

    /**
     * Chooses a layout by resource count. One image gets a single view, with a gif loader when its
     * src ends in ".gif". Two or four images use a two-column grid, and three or five to eighteen
     * use a three-column grid. Any other count matches no case and leaves the views unchanged.
     */
    private void initImage(List<FileBean> fileBeans) {
        switch (fileBeans.size()) {
            case 0:
                llPostImageType1.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
                tvImageFlex.setVisibility(View.GONE);
                break;
            case 1:
                llPostImageType1.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.GONE);
                tvImageFlex.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(fileBeans.get(0).src) && fileBeans.get(0).src.endsWith(".gif")) {
                    GlideUtils.loadListOneImageGif(mContext, fileBeans.get(0).src, ivType1Image1);
                } else {
                    GlideUtils.loadListOneImage(mContext, fileBeans.get(0).src, ivType1Image1);
                }
                ivType1Image1.setOnClickListener(new ClickProxy(view -> {
                    PhotoViewActivity.actionStart(mContext, fileBeans.get(0).src);
                }));
                break;
            case 2:
            case 4: {
                llPostImageType1.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.VISIBLE);
                tvImageFlex.setVisibility(View.VISIBLE);
                imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
                GridSpacingItemDecoration gridSpacingItemDecoration1 = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(10), false);
                // Removing the previous spacing decoration before adding one keeps repeated calls
                // from stacking gaps. Only one decoration is ever attached here.
                if (imageRecycler.getItemDecorationCount() != 0) {
                    imageRecycler.removeItemDecorationAt(0);
                }
                imageRecycler.addItemDecoration(gridSpacingItemDecoration1);
                CommunityListImageAdapter imageAdapter = new CommunityListImageAdapter(mContext);
                imageAdapter.setData(fileBeans);
                imageRecycler.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                break;
            }
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18: {
                llPostImageType1.setVisibility(View.GONE);
                tvImageFlex.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.VISIBLE);
                imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                GridSpacingItemDecoration gridSpacingItemDecoration2 = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false);
                if (imageRecycler.getItemDecorationCount() != 0) {
                    imageRecycler.removeItemDecorationAt(0);
                }
                imageRecycler.addItemDecoration(gridSpacingItemDecoration2);
                CommunityListImageAdapter imageAdapter = new CommunityListImageAdapter(mContext);
                imageAdapter.setData(fileBeans);
                imageRecycler.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Fetches the post by listBean.id. The result is used only with a 200 code and while the
     * activity is not finishing. null data means the post is gone, so the bottom bar, menu and
     * comment area are hidden and the deleted notice is shown.
     */
    private void getInfoData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", listBean.id);
            YJZXHttpUtils.getData(this, "https://community.app.example/api/post/item", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        if (!isFinishing()) {
                            bean = JsonUtils.stringToBean(result, "data", CommunityListBean.class);
                            if (bean != null) {
                                showInfoView();
                                handler.sendEmptyMessageDelayed(1, 1000);
                            } else {
                                llBottom.setVisibility(View.GONE);
                                ivOperate.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                                tvDataDelete.setVisibility(View.VISIBLE);
                            }
                            // Ends the skeleton placeholders whether or not the post exists, so
                            // the screen leaves its loading look in both outcomes.
                            stopAnim();
                        }
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * listViewFlag 0 is a first load or resort, 1 appends the next page, and 2 is a pull refresh.
     * Flags 0 and 2 both replace the list; only 1 appends.
     */
    private void getCommentListData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", listBean.id);
            map.put("reply_num", "2");
            map.put("reply_type", "0");
            map.put("sort_type", String.valueOf(sortType));
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/comment/list", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // Any response unlocks gestures and closes the refresh and load-more
                    // indicators before the body is checked.
                    canLoadData = true;
                    onLoad();
                    // Both 200 and 201 are treated as a usable list response.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))
                            || "201".equals(JsonUtils.getReturnResultCode(result))) {
                        List<CommunityCommentListBean> list = JsonUtils
                                .stringToNormalListWithData(result, "list", CommunityCommentListBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            commentRecycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                commentList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // The page count is read only on replacing loads. An append keeps
                                // the value from page 1.
                                last_page = JsonUtils.parseListPageAmount(result);
                                llSort.setVisibility(View.VISIBLE);
                                tvSortLine.setVisibility(View.VISIBLE);
                                commentList.clear();
                                // Rebinding to the new list means the adapter, commentList and
                                // listBean.comment_list share one list object. Later inserts and
                                // row replacements then reach all three.
                                commentList = list;
                                listAdapter.setData(commentList);
                                commentRecycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                                listBean.comment_list = commentList;
                            }
                            // On the last page the "no more" notice shows and load-more turns off.
                            // For example, with one page, page 1 equals last_page 1 at once.
                            if (current_page == last_page) {
                                tvNoMore.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (listViewFlag == 1) {
                                // An empty appended page rolls current_page back, so the next
                                // load-more asks for the same page again.
                                current_page -= 1;
                            } else {
                                // An empty replacing load clears the list and shows the empty
                                // state.
                                commentList.clear();
                                if (!isFinishing()) {
                                    setEmptyAdapter();
                                }
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A non-success code on load-more also rolls back the page. Other flags
                        // leave the current list as it is.
                        current_page -= 1;
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            loadFail(listViewFlag);
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoes a load-more page increment. The empty state appears only if no comments are already
     * shown.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Only an empty list switches to the empty notice. Rows that are already shown stay
        // visible after a failed load.
        if (commentList.size() == 0) {
            if (!isFinishing()) {
                tvEmpty.setVisibility(View.VISIBLE);
                tvNoMore.setVisibility(View.GONE);
                llSort.setVisibility(View.GONE);
                tvSortLine.setVisibility(View.GONE);
                commentRecycler.setVisibility(View.GONE);
            }
        }
    }


    private void onLoad() {
        // Ends both indicators, since either gesture may have started the load.
        if (!isFinishing()) {
            swipeRefreshLayout.finishRefresh();
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void clickDelete() {
        // Called from the share dialog and passes the post id to the confirmation dialog.
        showDeleteDialog(bean.id);
    }

    @Override
    public void clickManager() {
        // Opens the management web page for this post, with the stored user token and the post id
        // as query parameters.
        String url = "https://community.app.example/manage/index?token=" + PreferenceUtils.getString(mContext, "user_token") + "&type=post&id=" + bean.id;
        WebViewActivity.actionStart(mContext, url, "");
    }

    @Override
    public void clickComplaint() {
        List<String> contentList = new ArrayList<>();
        contentList.add("涉黄信息");
        contentList.add("垃圾营销");
        contentList.add("人身攻击");
        contentList.add("政治敏感");
        contentList.add("内容抄袭");
        contentList.add("违法信息");
        contentList.add("有害信息");
        contentList.add("不实信息");
        // The picker's index is 0-based, while complaint types start at 1. For example, choosing
        // the third reason, index 2, sends type 3.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            complaintData(options1 + 1);
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(15)//设置滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.colorText))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.white))
                .setSelectOptions(0).build();
        pvOptions.setPicker(contentList);
        pvOptions.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_info;
    }
}
