/*
 * Hosts the community screen: five child pages in a ViewPager (focus, new, hot, recommend, video),
 * a tab header kept in step with the selected page, and a top bar whose actions open other
 * screens. The field currIndex tracks the page; tab clicks, EventBus events, changeSelect and
 * onResume move the pager, and MyOnPageChangeListener then restyles the header and starts each
 * child's first load on its first visit. The class also runs a name-entry panel that posts a name
 * to the server and stores it locally. A static instance is set in initData and cleared in
 * onDestroyView, and EventBus registration in initListener is paired with unregistration in
 * onDestroy.
 */
package com.allerex.yjzx2017.community.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.community.bean.HomeToComBean;
import com.allerex.yjzx2017.controller.notice.controller.NoticeMainActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.load.LoadingDialog;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区
 */
public class CommunityNewFragment extends BaseFragment {

    /**
     * Points at the live fragment from initData until onDestroyView and is null otherwise, so any
     * caller must check it for null before use.
     */
    public static CommunityNewFragment instance;

    @BindView(R.id.home_top_iv_add)
    ImageView ivAdd;
    @BindView(R.id.community_viewpager)
    ViewPager mViewPager;
    //顶部状态栏
    @BindView(R.id.community_top_rel_search)
    RelativeLayout relSearch;
    @BindView(R.id.community_new_top_message)
    RelativeLayout relTopMessage;
    @BindView(R.id.community_new_top_message_red)
    TextView tvTopMessage;
    @BindView(R.id.community_new_top_avatar)
    CircleImageView ciAvatar;
    //导航栏
    @BindView(R.id.community_new_top_ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.community_new_top_ll_new)
    LinearLayout llNew;
    @BindView(R.id.community_new_top_ll_hot)
    LinearLayout llHot;
    @BindView(R.id.community_new_top_ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.community_new_top_ll_video)
    LinearLayout llVideo;
    @BindView(R.id.community_new_top_tv_focus)
    MediumTextView tvFocus;
    @BindView(R.id.community_new_top_tv_new)
    MediumTextView tvNew;
    @BindView(R.id.community_new_top_tv_hot)
    MediumTextView tvHot;
    @BindView(R.id.community_new_top_tv_recommend)
    MediumTextView tvRecommend;
    @BindView(R.id.community_new_top_tv_video)
    MediumTextView tvVideo;
    @BindView(R.id.community_new_top_tv_focus1)
    TextView tvFocus1;
    @BindView(R.id.community_new_top_tv_new1)
    TextView tvNew1;
    @BindView(R.id.community_new_top_tv_hot1)
    TextView tvHot1;
    @BindView(R.id.community_new_top_tv_recommend1)
    TextView tvRecommend1;
    @BindView(R.id.community_new_top_tv_video1)
    TextView tvVideo1;

    @BindView(R.id.community_new_top_iv_focus)
    ImageView ivFocus;
    @BindView(R.id.community_new_top_iv_new)
    ImageView ivNew;
    @BindView(R.id.community_new_top_iv_hot)
    ImageView ivHot;
    @BindView(R.id.community_new_top_iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.community_new_top_iv_video)
    ImageView ivVideo;

    @BindView(R.id.community_new_ll_user_name)
    LinearLayout llUserName;
    @BindView(R.id.community_new_tv_user_name_line)
    TextView tvUserNameLine;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_user_name_num)
    TextView tvNum;
    /**
     * The id comes from another package's R class, so the layout must still contain a view with
     * that id or the binding fails.
     */
    @BindView(com.aliyun.snap.R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The list order defines the page indices: 0 focus, 1 new, 2 hot, 3 recommend, 4 video, the
     * same numbers used by the tab clicks, changeSelect and onPageSelected.
     */
    private ArrayList<BaseFragment> fragments;
    private CommunityFocusFragment focusFragment;
    private CommunityNewsFragment newsFragment;
    private CommunityHotFragment hotFragment;
    private CommunityRecommendFragment recommendFragment;
    private VideoMainFragment videoFragment;


    /**
     * Mirrors the pager's current page. initData also reads it to decide which child is built with
     * a true flag.
     */
    private int currIndex = 1;//默认选中最新

    /**
     * sortType is used directly as a page index, so senders must pass a value from 0 to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(HomeToComBean message) {
        int pos = message.sortType;
        changeSelect(pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_new;
    }

    @Override
    protected void initListener() {
        // This registration is undone only in onDestroy, so the subscriber stays active while the
        // view is gone and the fragment still exists.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.createLoginLoadingDialog(mContext);

        // Each top-bar action starts its activity only from inside the callback passed to
        // Util.checkClickToken.
        relTopMessage.setOnClickListener(new ClickProxy(v -> {
            Util.checkClickToken(mContext, () -> {
                Intent intent = new Intent(mContext, NoticeMainActivity.class);
                mContext.startActivity(intent);
            });
        }));

        relSearch.setOnClickListener(new ClickProxy(v -> {
            Util.checkClickToken(mContext, () -> {
                Intent intent = new Intent(mContext, CommunitySearchActivity.class);
                mContext.startActivity(intent);
            });
        }));

        ciAvatar.setOnClickListener(new ClickProxy(v -> {
            Util.checkClickToken(mContext, () -> {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                mContext.startActivity(intent);
            });
        }));

        ivAdd.setOnClickListener(new ClickProxy(v -> {
            Util.checkClickToken(mContext, () -> {
                // Posting is allowed only when the stored flag equals 1; any other value,
                // including a missing one, shows the stored toast text instead.
                if (PreferenceUtils.getInt(mContext, "can_add_post") == 1) {
                    Intent intent = new Intent(mContext, CommunityAddActivity.class);
                    mContext.startActivity(intent);
                    // The null check skips the transition animation when the fragment is no longer
                    // attached to an activity.
                    if (getLifecycleActivity() != null) {
                        getLifecycleActivity().overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
                    }
                } else {
                    ToastUtil.showToast(PreferenceUtils.getString(mContext, "can_add_post_toast"));
                }
            });
        }));

        // Tab clicks only move the pager, and nothing happens when the tab is already current. The
        // icons and labels change later, in onPageSelected.
        llFocus.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 0) {
                currIndex = 0;
                mViewPager.setCurrentItem(currIndex);
            }
        }));
        llNew.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1) {
                currIndex = 1;
                mViewPager.setCurrentItem(currIndex);
            }
        }));
        llHot.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 2) {
                currIndex = 2;
                mViewPager.setCurrentItem(currIndex);
            }
        }));
        llRecommend.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 3) {
                currIndex = 3;
                mViewPager.setCurrentItem(currIndex);
            }
        }));
        llVideo.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 4) {
                currIndex = 4;
                mViewPager.setCurrentItem(currIndex);
            }
        }));

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, and confirm is enabled only from 2 trimmed
                // characters. For example "  a " trims to "a", shows 1 and stays disabled, while "
                // ab" shows 2 and is enabled. An empty string is already covered by the length
                // check.
                String name = s.toString().trim();
                tvNum.setText("" + name.length());
                if (TextUtils.isEmpty(s.toString()) || name.length() < 2) {
                    tvConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_community_user_name_confirm_normal));
                    tvConfirm.setClickable(false);
                } else {
                    tvConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_confirm));
                    tvConfirm.setClickable(true);
                }
            }
        });

        // The name is trimmed again here, so leading and trailing spaces are never sent.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            String name = etName.getText().toString().trim();
            postUserName(name);
        }));
        // This must run after setOnClickListener, because registering a click listener makes a
        // view clickable. Without it, confirm would accept taps before any text was typed.
        tvConfirm.setClickable(etName.getText().toString().trim().length() >= 2);
    }

    /**
     * Reveals the name panel. Only a successful post in postUserName hides it again.
     */
    public void showUserDialog() {
        tvUserNameLine.setVisibility(View.VISIBLE);
        llUserName.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        instance = this;
        // The list and adapter are rebuilt on every call, but child fragments already held in the
        // fields are reused rather than created again.
        fragments = new ArrayList<>();

        if (focusFragment == null) {
            focusFragment = CommunityFocusFragment.getInstance();
        }

        if (newsFragment == null) {
            // Only the child matching currIndex when the list is built gets true. On the first
            // build currIndex is 1, so only the news page does. The focus and video pages take no
            // flag.
            if (currIndex == 1) {
                newsFragment = CommunityNewsFragment.getInstance(true);
            } else {
                newsFragment = CommunityNewsFragment.getInstance(false);
            }
        }

        if (hotFragment == null) {
            if (currIndex == 2) {
                hotFragment = CommunityHotFragment.getInstance(true);
            } else {
                hotFragment = CommunityHotFragment.getInstance(false);
            }
        }

        if (recommendFragment == null) {
            if (currIndex == 3) {
                recommendFragment = CommunityRecommendFragment.getInstance(true);
            } else {
                recommendFragment = CommunityRecommendFragment.getInstance(false);
            }
        }

        if (videoFragment == null) {
            videoFragment = VideoMainFragment.getInstance();
        }

        fragments.add(focusFragment);
        fragments.add(newsFragment);
        fragments.add(hotFragment);
        fragments.add(recommendFragment);
        fragments.add(videoFragment);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 5 is above the four pages that can be off screen, so no child is destroyed
        // while swiping. Their isLoad state therefore survives tab switches.
        mViewPager.setOffscreenPageLimit(5);
        adapter.notifyDataSetChanged();
        // The listener is added only after this call, so it is not what styles the header or
        // starts loading for the starting page.
        mViewPager.setCurrentItem(currIndex);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Shared entry for outside requests. It does nothing when pos is already current, and
     * otherwise lets onPageSelected restyle the header.
     */
    public void changeSelect(int pos) {
        if (currIndex != pos) {
            currIndex = pos;
            mViewPager.setCurrentItem(pos);
        }
    }

    /**
     * Each branch of onPageSelected sets one select icon and four normal ones. For the chosen tab
     * it shows the MediumTextView label and hides its plain twin, and for the others it does the
     * reverse. It then starts the chosen child's first refresh once. The scroll callbacks are left
     * empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updating here keeps currIndex correct when the user swipes instead of tapping a tab.
            currIndex = position;
            if (currIndex == 0) {
                ivFocus.setImageResource(R.mipmap.icon_community_top_focus_select);
                ivNew.setImageResource(R.mipmap.icon_community_top_new_normal);
                ivHot.setImageResource(R.mipmap.icon_community_top_hot_normal);
                ivRecommend.setImageResource(R.mipmap.icon_community_top_recommend_normal);
                ivVideo.setImageResource(R.mipmap.icon_community_top_video_normal);

                tvFocus.setVisibility(View.VISIBLE);
                tvFocus1.setVisibility(View.GONE);

                tvNew1.setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);

                tvHot1.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.GONE);

                tvRecommend1.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.GONE);

                tvVideo1.setVisibility(View.VISIBLE);
                tvVideo.setVisibility(View.GONE);
                // isLoad stays false until the child has loaded, so only the first visit triggers
                // firstRefresh. Later visits keep the existing content.
                if (!focusFragment.isLoad) {
                    focusFragment.firstRefresh();
                }
            } else if (currIndex == 1) {
                ivFocus.setImageResource(R.mipmap.icon_community_top_focus_normal);
                ivNew.setImageResource(R.mipmap.icon_community_top_new_select);
                ivHot.setImageResource(R.mipmap.icon_community_top_hot_normal);
                ivRecommend.setImageResource(R.mipmap.icon_community_top_recommend_normal);
                ivVideo.setImageResource(R.mipmap.icon_community_top_video_normal);

                tvFocus.setVisibility(View.GONE);
                tvFocus1.setVisibility(View.VISIBLE);

                tvNew1.setVisibility(View.GONE);
                tvNew.setVisibility(View.VISIBLE);

                tvHot1.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.GONE);

                tvRecommend1.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.GONE);

                tvVideo1.setVisibility(View.VISIBLE);
                tvVideo.setVisibility(View.GONE);
                if (!newsFragment.isLoad) {
                    newsFragment.firstRefresh();
                }
            } else if (currIndex == 2) {
                ivFocus.setImageResource(R.mipmap.icon_community_top_focus_normal);
                ivNew.setImageResource(R.mipmap.icon_community_top_new_normal);
                ivHot.setImageResource(R.mipmap.icon_community_top_hot_select);
                ivRecommend.setImageResource(R.mipmap.icon_community_top_recommend_normal);
                ivVideo.setImageResource(R.mipmap.icon_community_top_video_normal);

                tvFocus.setVisibility(View.GONE);
                tvFocus1.setVisibility(View.VISIBLE);

                tvNew1.setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);

                tvHot1.setVisibility(View.GONE);
                tvHot.setVisibility(View.VISIBLE);

                tvRecommend1.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.GONE);

                tvVideo1.setVisibility(View.VISIBLE);
                tvVideo.setVisibility(View.GONE);
                if (!hotFragment.isLoad) {
                    hotFragment.firstRefresh();
                }
            } else if (currIndex == 3) {
                ivFocus.setImageResource(R.mipmap.icon_community_top_focus_normal);
                ivNew.setImageResource(R.mipmap.icon_community_top_new_normal);
                ivHot.setImageResource(R.mipmap.icon_community_top_hot_normal);
                ivRecommend.setImageResource(R.mipmap.icon_community_top_recommend_select);
                ivVideo.setImageResource(R.mipmap.icon_community_top_video_normal);

                tvFocus.setVisibility(View.GONE);
                tvFocus1.setVisibility(View.VISIBLE);

                tvNew1.setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);

                tvHot1.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.GONE);

                tvRecommend1.setVisibility(View.GONE);
                tvRecommend.setVisibility(View.VISIBLE);

                tvVideo1.setVisibility(View.VISIBLE);
                tvVideo.setVisibility(View.GONE);
                if (!recommendFragment.isLoad) {
                    recommendFragment.firstRefresh();
                }
            } else if (currIndex == 4) {
                ivFocus.setImageResource(R.mipmap.icon_community_top_focus_normal);
                ivNew.setImageResource(R.mipmap.icon_community_top_new_normal);
                ivHot.setImageResource(R.mipmap.icon_community_top_hot_normal);
                ivRecommend.setImageResource(R.mipmap.icon_community_top_recommend_normal);
                ivVideo.setImageResource(R.mipmap.icon_community_top_video_select);

                tvFocus1.setVisibility(View.VISIBLE);
                tvFocus.setVisibility(View.GONE);

                tvNew1.setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);

                tvHot1.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.GONE);

                tvRecommend1.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.GONE);

                tvVideo1.setVisibility(View.GONE);
                tvVideo.setVisibility(View.VISIBLE);
                if (!videoFragment.isLoad) {
                    videoFragment.firstRefresh();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever the stored flag equals 1, each resume switches to the video page at index 4.
        if (PreferenceUtils.getInt(mContext, "isNewUpload") == 1) {
            if (currIndex != 4) {
                currIndex = 4;
                mViewPager.setCurrentItem(4);
            }
        }

        // Clearing the flag before showing the dialog means one share produces one dialog, not one
        // per resume.
        if (PreferenceUtils.getInt(mContext, "isShare") == 1) {
            //分享需要重置分享状态
            PreferenceUtils.putInt(mContext, "isShare", 0);
            Util.showGoScoreDialog(mContext, 1);
        }

        // The stored avatar URL is used only while a user token is stored. Otherwise the default
        // avatar is shown.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
            String avatorUrl = PreferenceUtils.getString(mContext, "user_avator");
            GlideUtils.loadImage(mContext, avatorUrl, ciAvatar);
        } else {
            ciAvatar.setImageResource(R.mipmap.icon_normal_avator);
        }
    }

    /**
     * A loading dialog covers the request and is dismissed on both success and error. Only a
     * result code of "200" hides the panel and saves name_edit as 1 and the new user_name. Any
     * other code closes the dialog silently and leaves the panel open for another try.
     */
    public void postUserName(String name) {
        Dialog dialog = LoadingDialog.createLoadingDialog(mContext);
        dialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("init_name", name);
        YJZXHttpUtils.postVideoData(mContext, "https://community.app.example/api/user/edit_name", map, new NetCallback() {
            @Override
            public void onSuccess(String t) {
                dialog.dismiss();
                String result = JsonUtils.getReturnResultCode(t);
                if ("200".equals(result)) {
                    tvUserNameLine.setVisibility(View.GONE);
                    llUserName.setVisibility(View.GONE);
                    PreferenceUtils.putInt(mContext, "name_edit", 1);
                    PreferenceUtils.putString(mContext, "user_name", name);
                }
            }

            @Override
            public void onError(String error, int what) {
                dialog.dismiss();
                // The panel stays visible after an error, so the user can edit the name and
                // resubmit.
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // instance is cleared before super runs, so no caller sees this fragment once its views
        // are being torn down.
        instance = null;
        super.onDestroyView();
    }

    /**
     * Shows the badge for any count above zero and hides it for zero or less. The null check
     * covers calls made when the views are not bound.
     */
    public void updateMessageData(int allCount) {
        if (tvTopMessage != null) {
            if (allCount > 0) {
                tvTopMessage.setVisibility(View.VISIBLE);
            } else {
                tvTopMessage.setVisibility(View.GONE);
            }
        }
    }
}
