/*
 * Shows a community user's profile page: a header filled from a user-info request, a collapsing
 * app bar whose title fades in as it collapses, and a ViewPager of post lists (published, saved,
 * assisted, plus drafts on the viewer's own profile). initData builds the list fragments, installs
 * the pager and calls getInfoData. Its success callback stores the CommonUserBean in bean, redraws
 * the header through showInfoView, gives the fragments the loaded user id and replays
 * onPageSelected so the current tab is styled and loaded. Follow, unfollow and block actions post
 * to the server, patch bean and the header in place, and broadcast EventBus events. Incoming
 * EventBus events trigger reloads or are forwarded to fragments that have already loaded.
 */
package com.allerex.yjzx2017.community.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.community.bean.CommunityInfoBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.community.bean.CommuntyBlackRefreshBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.status.StatusUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityUserInfoActivity extends BaseActivity {


    @BindView(R.id.community_user_info_tv_title)
    TextView tvTitle;
    @BindView(R.id.community_user_info_tv_top_line)
    TextView tvTopLine;
    @BindView(R.id.community_user_info_iv_back)
    ImageView ivBack;
    @BindView(R.id.community_user_info_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.community_user_info_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.user_iv_vip)
    ImageView ivVip;
    @BindView(R.id.community_user_info_tv_name)
    MediumTextView tvName;
    @BindView(R.id.community_user_info_tv_name_flex)
    TextView tvNameFlex;

    @BindView(R.id.community_user_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.community_user_info_ll_fans)
    LinearLayout llFans;
    @BindView(R.id.community_user_info_tv_fans)
    MediumTextView tvFans;
    @BindView(R.id.community_user_info_ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.community_user_info_tv_focus)
    MediumTextView tvFocus;
    @BindView(R.id.community_user_info_ll_auth_desc)
    LinearLayout llAuthDesc;
    @BindView(R.id.community_user_info_tv_auth_desc)
    TextView tvAuthDesc;
    @BindView(R.id.community_user_info_tv_post_num1)
    MediumTextView tvNum1;
    @BindView(R.id.community_user_info_tv_post_num2)
    MediumTextView tvNum2;
    @BindView(R.id.community_user_info_tv_post_num3)
    MediumTextView tvNum3;
    @BindView(R.id.community_user_info_tv_post_num4)
    MediumTextView tvNum4;
    @BindView(R.id.community_user_info_tv_assist_get)
    MediumTextView tvAssistGet;


    @BindView(R.id.community_user_info_ll_publish)
    LinearLayout llPublish;
    @BindView(R.id.community_user_info_tv_publish)
    MediumTextView tvPublish;
    @BindView(R.id.community_user_info_tv_publish_line)
    TextView tvPublishLine;

    @BindView(R.id.community_user_info_ll_save)
    LinearLayout llSave;
    @BindView(R.id.community_user_info_tv_save)
    MediumTextView tvSave;
    @BindView(R.id.community_user_info_tv_save_line)
    TextView tvSaveLine;

    @BindView(R.id.community_user_info_ll_assist)
    LinearLayout llAssist;
    @BindView(R.id.community_user_info_tv_assist)
    MediumTextView tvAssist;
    @BindView(R.id.community_user_info_tv_assist_line)
    TextView tvAssistLine;

    @BindView(R.id.community_user_info_ll_drafts)
    LinearLayout llDrafts;
    @BindView(R.id.community_user_info_tv_drafts)
    MediumTextView tvDrafts;
    @BindView(R.id.community_user_info_tv_drafts_line)
    TextView tvDraftsLine;


    @BindView(R.id.community_user_info_collapsing)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.community_user_info_viewpager)
    ViewPager viewPager;
    @BindView(R.id.community_user_info_iv_chat)
    ImageView ivChat;
    @BindView(R.id.community_user_info_iv_edit)
    ImageView ivEdit;
    @BindView(R.id.community_user_info_iv_operate)
    ImageView ivOperate;
    @BindView(R.id.community_user_info_tv_focus_on)
    TextView tvFocusOn;
    @BindView(R.id.community_user_info_tv_focus_done)
    TextView tvFocusDone;
    @BindView(R.id.community_user_info_tv_focus_ex)
    TextView tvFocusEx;

    /**
     * Built once in initData over the fragments list; showInfoView later appends the drafts
     * fragment to that same list and notifies this adapter, so the pager grows from three pages to
     * four.
     */
    private MyFragmentPagerAdapter adapter;
    private MyOnPageChangeListener onPageChangeListener;
    /**
     * List position is the page index used by currIndex and the tab clicks: 0 published, 1 saved,
     * 2 assisted, 3 drafts, and drafts is present only once an own-profile bean has been shown.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The published, saved and assisted lists share one fragment class and differ only by the
     * first getInstance argument, 0, 1 or 2.
     */
    private CommunityUserInfoPublishFragment publishFragment;
    private CommunityUserInfoPublishFragment saveFragment;
    private CommunityUserInfoPublishFragment assistFragment;
    private CommunityDraftsFragment draftsFragment;
    private Context mContext;
    /**
     * Null until the first successful getInfoData; replaced by each later successful reload, or by
     * the bean returned from the edit screen.
     */
    private CommonUserBean bean;
    /**
     * Read from the intent only when flag is 1; otherwise it stays empty, so the fragments are
     * created with an empty id until getInfoData calls setUserId.
     */
    private String userId="";
    private String userName="";
    /**
     * A value of 1 makes getInfoData request the profile named by userId or userName; any other
     * value, including the default 0 when the extra is missing, requests the signed-in account's
     * own profile.
     */
    private int flag;

    private Dialog operateDialog;
    private Dialog noticeDialog;

    /**
     * Set only after a follow or unfollow succeeds; goBack checks it to decide whether to hand the
     * new follow state back to the caller.
     */
    private boolean isChange=false;
    /**
     * Kept in step by the tab clicks and by onPageSelected, and replayed through onPageSelected
     * after every successful profile load.
     */
    private int currIndex = 0;//默认在第一页
    /**
     * Request code for the login screen opened when a request fails with code 999;
     * onActivityResult reloads the profile when that screen returns data.
     */
    private final int RESULT_LOGIN=11;
    /**
     * Request code shared by the edit screen and the avatar viewer, so both results go through the
     * same branch of onActivityResult.
     */
    private final int RESULT_EDIT=12;


    @Override
    protected void  initStatusBar(){
        StatusUtils.setTranslucentStatus(this);
    }

    /**
     * Reloads the profile when the event has isLogin 1 or refreshType 1 or 2; other events are
     * ignored. It runs on the main thread because the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event){
        if(event.getIsLogin()==1){
            refreshData();
        }else if(event.getRefreshType()==1||event.getRefreshType()==2){
            refreshData();
        }

    }

    /**
     * Passes the list event only to fragments whose isLoad is true; a fragment that has not loaded
     * yet gets current data from its own refreshData when its tab is first selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean event){
        if(publishFragment!=null&&publishFragment.isLoad){
            publishFragment.refreshVideoEvent(event);
        }
        if(saveFragment!=null&&saveFragment.isLoad){
            saveFragment.refreshVideoEvent(event);
        }
        if(assistFragment!=null&&assistFragment.isLoad){
            assistFragment.refreshVideoEvent(event);
        }

    }
    
    @Override
    public  int getLayoutId(){
        return R.layout.activity_community_user_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mContext is set here and in initData to this same activity; the click handlers, dialogs
        // and callbacks all use it.
        mContext=this;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * 初始化title
     */
    @Override
    protected void initTitle() {
    }

    /**
     * 初始化控件事件
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> goBack()));
        // Opens the private-message screen with the profile's id and name; nothing happens before
        // the profile has loaded.
        ivChat.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                Intent intent=new Intent(mContext, CommunityMessagePrivateInfoActivity.class);
                intent.putExtra("userId",bean.id);
                intent.putExtra("name",bean.name);
                mContext.startActivity(intent);
            }
        }));
        ivOperate.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                showOperateDialog(bean.is_blacklist);
            }
        }));
        // Opens the avatar viewer only when a head image URL exists. It is started with
        // RESULT_EDIT, so whatever that screen returns is handled like an edit result.
        ciPhoto.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null&&!TextUtils.isEmpty(bean.head_image)){
                Intent intent=new Intent(mContext,CommunityLookUserHeadActivity.class);
                intent.putExtra("imageUrl",bean.head_image);
                intent.putExtra("flag",0);
                startActivityForResult(intent,RESULT_EDIT);
            }
        }));
        // Passes the whole bean to the edit screen. That screen can return isChange true to
        // request a full reload, or return an updated bean.
        ivEdit.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                Intent intent=new Intent(mContext,CommunityUserInfoEditActivity.class);
                intent.putExtra("bean",bean);
                startActivityForResult(intent,RESULT_EDIT);
            }
        }));
        tvFocusOn.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                focusUserData(bean.id);
            }
        }));
        // tvFocusDone and tvFocusEx lead to the same unfollow confirmation; showInfoView decides
        // which of them is visible from bean.follow.
        tvFocusDone.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                showCancelFocusUserDialog(bean.id);
            }
        }));
        tvFocusEx.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                showCancelFocusUserDialog(bean.id);
            }
        }));
        // The followed-users list gets flag 1 for the viewer's own profile, or flag 2 together
        // with the profile's id for another user.
        llFocus.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                Intent intent=new Intent(mContext,CommunityMyFocusUserActivity.class);
                if(bean.is_me==1){
                    intent.putExtra("flag",1);
                }else {
                    intent.putExtra("flag",2);
                    intent.putExtra("userId",bean.id);
                }
                mContext.startActivity(intent);
            }
        }));

        // The fans list gets flag 0 for the viewer's own profile, or flag 1 together with the
        // profile's id for another user.
        llFans.setOnClickListener(new ClickProxy(view -> {
            if(bean!=null){
                Intent intent=new Intent(mContext,CommunityUserFansActivity.class);
                if(bean.is_me==1){
                    intent.putExtra("flag",0);
                }else {
                    intent.putExtra("flag",1);
                    intent.putExtra("userId",bean.id);
                }
                mContext.startActivity(intent);
            }

        }));
        // The guard skips re-selecting the tab already shown. Changing the page triggers
        // onPageSelected, which restyles the tabs and may load the list.
        llPublish.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        llSave.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1){
                currIndex=1;
                viewPager.setCurrentItem(1);
            }
        }));
        llAssist.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2){
                currIndex=2;
                viewPager.setCurrentItem(2);
            }
        }));
        llDrafts.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 3){
                currIndex=3;
                viewPager.setCurrentItem(3);
            }
        }));

        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed.
        // With a range of 300 and an offset of -150, alpha is 0.5, so the title and its divider
        // are half visible; when fully collapsed they are opaque.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            tvTitle.setAlpha(alpha);
            tvTopLine.setAlpha(alpha);

        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mContext=this;
        // Registration pairs with the unregister in onDestroy; the two @Subscribe handlers receive
        // events only between these calls.
        EventBus.getDefault().register(this);
        flag=getIntent().getIntExtra("flag",0);
        if(flag==1){
            userId=getIntent().getStringExtra("userId");
            userName=getIntent().getStringExtra("userName");
        }

        fragments=new ArrayList<>();
        // The null checks keep existing fragment instances if initData runs again instead of
        // creating duplicates.
        if(publishFragment==null){
            publishFragment=CommunityUserInfoPublishFragment.getInstance(0,userId);
        }
        if(saveFragment==null){
            saveFragment=CommunityUserInfoPublishFragment.getInstance(1,userId);
        }
        if(assistFragment==null){
            assistFragment=CommunityUserInfoPublishFragment.getInstance(2,userId);
        }
        // The drafts fragment is created here but added to the pager only in showInfoView, and
        // only for the viewer's own profile.
        if(draftsFragment==null){
            draftsFragment=new CommunityDraftsFragment();
        }
        fragments.add(publishFragment);
        fragments.add(saveFragment);
        fragments.add(assistFragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all four pages alive once they are created, so switching tabs does
        // not tear down a list that has already loaded.
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
        // The page listener is attached after this call, so this selection styles no tab; the
        // styling and the first list load happen when getInfoData's success replays
        // onPageSelected.
        viewPager.setCurrentItem(currIndex);
        onPageChangeListener=new MyOnPageChangeListener();
        viewPager.addOnPageChangeListener(onPageChangeListener);
        getInfoData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * When a follow state changed, the screen finishes with result code 11 and the current
     * bean.follow under "focus"; otherwise it finishes without setting a result.
     */
    private void goBack(){
        if(isChange){
            Intent intent=new Intent();
            intent.putExtra("focus",bean.follow);
            setResult(11, intent);
        }
        this.finish();
    }

    /**
     * Entry point for the EventBus handler and the login result; it simply reloads the header
     * data.
     */
    public void refreshData(){
        getInfoData();
    }
    /**
     * Reads bean.is_me first, so bean must already be loaded. Only the viewer's own saved list is
     * refreshed; the call does nothing on another user's profile.
     */
    public void refreshSaveData(){
        if(bean.is_me==1){
            if(saveFragment!=null){
                saveFragment.refreshData();
            }
        }

    }
    /**
     * Same rule as refreshSaveData: bean must be loaded, and only the viewer's own assisted list
     * is reloaded.
     */
    public void refreshAssistData(){
        if(bean.is_me==1){
            if(assistFragment!=null){
                assistFragment.refreshData();
            }
        }
    }

    /**
     * Called with bean.is_blacklist. The dialog fills the window, and a tap outside it or on
     * cancel closes it.
     */
    private void showOperateDialog(int type){
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_community_user_info);
        Window window = operateDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView tvCancel = operateDialog.findViewById(R.id.dialog_community_user_info_cancel);
        TextView tvLh = operateDialog.findViewById(R.id.dialog_community_user_info_lh);
        // A type of 0 labels the action "拉黑" (block); any other value labels it "取消拉黑" (unblock).
        if(type==0){
            tvLh.setText("拉黑");
        }else {
            tvLh.setText("取消拉黑");
        }
        tvLh.setOnClickListener(new ClickProxy(view -> {
            operateDialog.cancel();
            // Blocking first asks for confirmation through showNoticeDialog; unblocking calls
            // inBlackUser(1) at once.
            if(type==0){
                showNoticeDialog("拉黑后，双方互相无法评论、点赞、加关注，继续拉黑吗？");
            }else {
                inBlackUser(1);
            }

        }));

        tvCancel.setOnClickListener(new ClickProxy(view -> operateDialog.cancel()));

        operateDialog.show();
    }

    /**
     * Shows the given message with confirm and cancel buttons. Confirm closes the dialog and sends
     * the block request with inBlackUser(0); cancel only closes it.
     */
    private void showNoticeDialog(String content){
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText(content);

        btnConfirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            inBlackUser(0);

        }));
        btnCancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));


        noticeDialog.show();
    }

    /**
     * Needs a non-null bean and the fragments and adapter created in initData; getInfoData calls
     * it after each successful load.
     */
    private void showInfoView(){
        GlideUtils.loadImage(mContext, bean.head_image, ciPhoto);

        tvTitle.setText(bean.name);
        // VIP users get their VIP avatar icon loaded in place of tvNameFlex; for everyone else the
        // icon is hidden and tvNameFlex is shown.
        if (bean.vip.member_vip ==1) {
            ivVip.setVisibility(View.VISIBLE);
            tvNameFlex.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, bean.vip.member_vip_avatar, ivVip);
        } else {
            ivVip.setVisibility(View.GONE);
            tvNameFlex.setVisibility(View.VISIBLE);
        }
        if (bean.level_is_show == 1) {
            // When the level is shown, the name is drawn with the level icon by TopicTextUtils,
            // and LinkMovementMethod lets any clickable spans in that text respond to taps.
            TopicTextUtils.glideImageWithText(mContext, bean.name, bean.level.level_center_icon, tvName);
            tvName.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvName.setText(bean.name);
        }

        // The certification line appears only when is_auth is 1 and auth_name is non-empty; it is
        // hidden in every other case.
        if(bean.is_auth==1){
            if(!TextUtils.isEmpty(bean.auth_name)){
                llAuthDesc.setVisibility(View.VISIBLE);
                tvAuthDesc.setText("认证："+bean.auth_name);
            }else {
                llAuthDesc.setVisibility(View.GONE);
            }
        }else {
            llAuthDesc.setVisibility(View.GONE);
        }
        // An empty signature falls back to the string resource hint, so the "简介：" line is never
        // left blank.
        if(TextUtils.isEmpty(bean.sign_name)){
            tvDesc.setText("简介："+mContext.getString(R.string.community_user_sing_hint));
        }else {
            tvDesc.setText("简介："+bean.sign_name);
        }
        tvNum1.setText(String.valueOf(bean.post_num));
        tvNum2.setText(String.valueOf(bean.comment_total_num));
        tvNum3.setText(String.valueOf(bean.essence_num));
        tvNum4.setText(String.valueOf(bean.hot_num));


        // On the viewer's own profile, edit is shown, the block menu is hidden and the drafts tab
        // is enabled.
        if(bean.is_me==1){
            ivEdit.setVisibility(View.VISIBLE);
            ivOperate.setVisibility(View.GONE);
            llDrafts.setVisibility(View.VISIBLE);
            // the info is reloaded on refresh, so the drafts tab is added only once
            if(!fragments.contains(draftsFragment)){
                fragments.add(draftsFragment);
                adapter.notifyDataSetChanged();
            }
            // Caches the user's own avatar URL under the preference key "user_avator" each time
            // the own profile loads.
            PreferenceUtils.putString(mContext,"user_avator",bean.head_image);

        }else {
            llDrafts.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            ivOperate.setVisibility(View.VISIBLE);
            // follow 1 shows the follow button, 2 shows tvFocusDone and 3 shows tvFocusEx. Any
            // other value leaves the three buttons as they were, because there is no final else.
            if(bean.follow==1){
                tvFocusOn.setVisibility(View.VISIBLE);
                tvFocusDone.setVisibility(View.GONE);
                tvFocusEx.setVisibility(View.GONE);
            }else if(bean.follow==2){
                tvFocusOn.setVisibility(View.GONE);
                tvFocusDone.setVisibility(View.VISIBLE);
                tvFocusEx.setVisibility(View.GONE);
            }else if(bean.follow==3){
                tvFocusOn.setVisibility(View.GONE);
                tvFocusDone.setVisibility(View.GONE);
                tvFocusEx.setVisibility(View.VISIBLE);
            }
        }
        tvFocus.setText(String.valueOf(bean.follow_num));
        tvFans.setText(String.valueOf(bean.fans_num));
        tvAssistGet.setText(String.valueOf(bean.praise_num));
    }


    /**
     * Only the positive button runs unFocusUserData with the given id; the negative button just
     * closes the dialog.
     */
    private void showCancelFocusUserDialog(final String id){
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("确定不再关注此人？")
                .positiveText("确认")
                .onPositive((dialog1, which) -> unFocusUserData(id))
                .negativeText("取消")
                .show();

    }

    /**
     * Restyles the tab strip for the selected page and loads that page's list the first time it is
     * shown.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            // currIndex is updated first, so the tab-click guards compare against the page that is
            // actually shown, whether it was reached by swiping or by clicking.
            currIndex = index;
            if (currIndex == 0) {
                // The selected tab gets colorText and a visible underline. The others turn grey
                // and their underlines become INVISIBLE rather than GONE, so the tab strip keeps
                // its layout.
                tvPublish.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvPublishLine.setVisibility(View.VISIBLE);

                tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvSaveLine.setVisibility(View.INVISIBLE);
                tvAssist.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvAssistLine.setVisibility(View.INVISIBLE);
                tvDrafts.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvDraftsLine.setVisibility(View.INVISIBLE);
                // A list loads only if isLoad is false; selecting a page that has already loaded
                // does not fetch it again.
                if(!publishFragment.isLoad){
                    publishFragment.refreshData();
                }
            } else if(currIndex == 1){
                tvPublish.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvPublishLine.setVisibility(View.INVISIBLE);
                tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSaveLine.setVisibility(View.VISIBLE);
                tvAssist.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvAssistLine.setVisibility(View.INVISIBLE);
                tvDrafts.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvDraftsLine.setVisibility(View.INVISIBLE);
                if(!saveFragment.isLoad){
                    saveFragment.refreshData();
                }
            }else if(currIndex == 2){
                tvPublish.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvPublishLine.setVisibility(View.INVISIBLE);
                tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvSaveLine.setVisibility(View.INVISIBLE);
                tvAssist.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAssistLine.setVisibility(View.VISIBLE);
                tvDrafts.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvDraftsLine.setVisibility(View.INVISIBLE);
                if(!assistFragment.isLoad){
                    assistFragment.refreshData();
                }
            }else if(currIndex == 3){
                tvPublish.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvPublishLine.setVisibility(View.INVISIBLE);
                tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvSaveLine.setVisibility(View.INVISIBLE);
                tvAssist.setTextColor(ContextCompat.getColor(mContext, R.color.community_add_post_grey_color));
                tvAssistLine.setVisibility(View.INVISIBLE);
                tvDrafts.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvDraftsLine.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the login screen returns data; returning without data leaves the page
        // as it is.
        if(requestCode==RESULT_LOGIN&&data!=null){
            refreshData();
        }else if(requestCode==RESULT_EDIT&&data!=null){
            // An isChange of true causes a full reload. Otherwise the returned bean, if present,
            // replaces bean, but the header is not redrawn, so the views keep their old values
            // until the next load.
            boolean isBackChange=data.getBooleanExtra("isChange",false);
            if(isBackChange){
                getInfoData();
            }else {
                CommonUserBean myBean=(CommonUserBean)data.getSerializableExtra("bean");
                if(myBean!=null){
                    bean=myBean;
                }
            }


        }
    }
    /**
     * A type of 0 sends the add-to-blacklist request; any other value sends the remove request.
     * Both send only the profile's user_id.
     */
    private void inBlackUser(int type){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            String url="";
            if(type==0){
                url= "https://club.example/api/blacklist/add";
            }else {
                url= "https://club.example/api/blacklist/delete";
            }
            map.put("user_id",bean.id);
            YJZXHttpUtils.postData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    // The server's message is shown on every success callback, even when the
                    // result code is not "200".
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    if("200".equals(JsonUtils.getReturnResultCode(response))){
                        // A CommuntyBlackRefreshBean(1) is posted after both blocking and
                        // unblocking succeed.
                        EventBus.getDefault().post(new CommuntyBlackRefreshBean(1));
                        // The branch depends on bean's state before the call. For example, with
                        // is_blacklist 0, follow 2 and fans_num 10, a block leaves is_blacklist 1,
                        // follow 1, fans_num 9, shows the follow button and broadcasts a
                        // CommunityInfoBean with follow 1 and refreshType 2.
                        if(bean.is_blacklist==0){
                            EventBus.getDefault().post(new CommunityUserEventBean(1));
                            bean.is_blacklist=1;
                            bean.follow=1;
                            bean.fans_num--;
                            tvFocusOn.setVisibility(View.VISIBLE);
                            tvFocusDone.setVisibility(View.GONE);
                            tvFocusEx.setVisibility(View.GONE);
                            tvFans.setText(String.valueOf(bean.fans_num));
                            CommunityInfoBean infoBean=new CommunityInfoBean();
                            infoBean.follow = 1;
                            infoBean.userId=bean.id;
                            infoBean.refreshType = 2;
                            EventBus.getDefault().post(infoBean);
                        }else {
                            // Unblocking only clears the flag; the follow state and fan count are
                            // left as they are.
                            bean.is_blacklist=0;
                        }
                    }
                }

                @Override
                public void onError(String response, int httpCode) {
                    loadingDialog.dismiss();
                    // An error code of 999 opens the login screen with RESULT_LOGIN, so a
                    // successful login reloads the page; any other error shows the response text.
                    if (httpCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(response);
                    }
                }
            });
        } else {
            // With no network, no request is sent and only a toast is shown.
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Follows the user with the given id and, on a "200" result, updates the page locally instead
     * of reloading it.
     */
    private void focusUserData(String id){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",id);
            YJZXHttpUtils.postData(this, "https://club.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if("200".equals(JsonUtils.getReturnResultCode(response))){
                        // isChange makes goBack return the new follow state to the screen that
                        // opened this one.
                        isChange=true;
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                        // For example, 9 fans become 10 and follow becomes 2, the value
                        // showInfoView maps to tvFocusDone, so the header matches what a reload
                        // would show.
                        bean.follow=2;
                        bean.fans_num++;
                        tvFocusOn.setVisibility(View.GONE);
                        tvFocusDone.setVisibility(View.VISIBLE);
                        tvFocusEx.setVisibility(View.GONE);
                        tvFans.setText(String.valueOf(bean.fans_num));
                        CommunityInfoBean infoBean=new CommunityInfoBean();
                        infoBean.follow = 2;
                        infoBean.userId=bean.id;
                        infoBean.refreshType = 2;
                        // The CommunityInfoBean carries the profile id, its new follow value and
                        // refreshType 2 to other EventBus subscribers.
                        EventBus.getDefault().post(infoBean);
                    }
                }

                @Override
                public void onError(String response, int httpCode) {
                    loadingDialog.dismiss();
                    if (httpCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(response);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Mirrors focusUserData in the opposite direction: on a "200" result follow returns to 1, the
     * fan count drops by one and the follow button is shown again.
     */
    private void unFocusUserData(String id){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",id);
            YJZXHttpUtils.postData(this, "https://club.example/api/unfollow", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if("200".equals(JsonUtils.getReturnResultCode(response))){
                        isChange=true;
                        ToastUtil.showToast(mContext.getString(R.string.un_focus_success));
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                        bean.follow=1;
                        bean.fans_num--;
                        tvFocusOn.setVisibility(View.VISIBLE);
                        tvFocusDone.setVisibility(View.GONE);
                        tvFocusEx.setVisibility(View.GONE);
                        tvFans.setText(String.valueOf(bean.fans_num));
                        CommunityInfoBean infoBean=new CommunityInfoBean();
                        infoBean.follow = 1;
                        infoBean.userId=bean.id;
                        infoBean.refreshType = 2;
                        EventBus.getDefault().post(infoBean);
                    }
                }

                @Override
                public void onError(String response, int httpCode) {
                    loadingDialog.dismiss();
                    if (httpCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(response);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Loads the profile header. It is called once from initData and again on every refresh path:
     * EventBus events, the login result and the edit result.
     */
    private void getInfoData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            String url="";
            // Each parameter is added only when non-empty. If both are empty, the other-user
            // request is sent with no parameters.
            if(flag==1){
                if(!TextUtils.isEmpty(userId)){
                    map.put("user_id", userId);
                }
                if(!TextUtils.isEmpty(userName)){
                    map.put("user_name", userName);
                }
                url="https://club.example/api/user/opcenter";

            }else {
                // For the viewer's own profile the request carries no parameters.
                url="https://club.example/api/user";
            }
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        // The user is parsed from the "userinfo" object of the response. A null
                        // result leaves bean and the views unchanged.
                        CommonUserBean newBean = JsonUtils.stringToBeanWithData(response, "userinfo", CommonUserBean.class);
                        if(newBean!=null){
                            bean = newBean;
                            showInfoView();
                            // The fragments now get the real id, which matters when they were
                            // created with an empty userId because flag was not 1.
                            if(publishFragment!=null){
                                publishFragment.setUserId(bean.id);
                            }
                            if(saveFragment!=null){
                                saveFragment.setUserId(bean.id);
                            }
                            if(assistFragment!=null){
                                assistFragment.setUserId(bean.id);
                            }
                            // Replaying the selection styles the current tab and triggers its
                            // first load, which the initial setCurrentItem did not do because no
                            // listener was attached yet.
                            onPageChangeListener.onPageSelected(currIndex);

                        }
                    }
                }
                @Override
                public void onError(String response, int httpCode) {
                    loadingDialog.dismiss();
                    if (httpCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        ToastUtil.showToast(response);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

}
