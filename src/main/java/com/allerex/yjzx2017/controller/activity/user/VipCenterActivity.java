/*
 * Member centre screen. It loads level cards, benefits and recommended coupons through two HTTP
 * requests, and keeps a ViewPager of level cards in step with a three-column benefits grid.
 * getCardData builds one VipCardFragment per level, finds the member's own level (currentIndex),
 * fills the grid from it and selects that page. MyOnPageChangeListener swaps the benefits and
 * headline whenever another page is chosen, and goCurrent, called from a card, jumps back.
 * getCouponData fills the two-column coupon grid and the bean balance; both callbacks rely on the
 * adapters initData creates first.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoBean;
import com.allerex.yjzx2017.bean.VIpCenterEquityBean;
import com.allerex.yjzx2017.bean.VipCardBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.adapter.VipCenterEquityAdapter;
import com.allerex.yjzx2017.controller.adapter.VipCenterWelfareAdapter;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipCenterActivity extends BaseActivity {

    /**
     * Pager index of the card whose level_id equals member_level_id. It stays 0 when none matches,
     * so the first card is then treated as current.
     */
    private int currentIndex = 0;
    @BindView(R.id.vp_show_industry_list)
    ViewPager mViewpager;
    @BindView(2131367281)
    ImageView ivBack;
    @BindView(R.id.vip_center_equity_recycler)
    RecyclerView equityRecycler;
    @BindView(R.id.welfare_recycler)
    RecyclerView welfareRecycler;

    @BindView(R.id.tv_name)
    MediumTextView tvName;
    @BindView(2131367293)
    TextView tvTitle;
    @BindView(2131367291)
    TextView tvRule;
    @BindView(R.id.vip_center_tv_can_use_bean)
    TextView tvUseBean;
    @BindView(R.id.vip_center_tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.vip_center_equity_number)
    TextView tvEquityNumber;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.ci_photo)
    CircleImageView ciPhoto;
    /**
     * One fragment per entry of dataList, in the same order, so pager positions index dataList
     * directly.
     */
    private ArrayList<BaseFragment> bannerList = new ArrayList<>();
    private List<VipCardBean> dataList = new ArrayList<>();

    private VipCenterEquityAdapter equityAdapter;
    private VipCenterWelfareAdapter welfareAdapter;
    /**
     * Benefits shown in the grid. It is first filled with addAll, and later replaced by the
     * selected level's own list.
     */
    private List<VIpCenterEquityBean> equityList = new ArrayList<>();

    @BindView(R.id.ll_look_info)
    LinearLayout llLookInfo;
    private UserInfoBean userInfo;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvRule.setOnClickListener(view -> {
            WebViewSearchActivity.actionStart(mContext, "https://appapi.example/api/growth", "规则");
        });
        tvLookMore.setOnClickListener(new ClickProxy(view -> {
            WebViewSearchActivity.actionStart(mContext, "https://appapi.example/api2020/activity/exchange_coupon", "兑换代金券");
        }));
        llLookInfo.setOnClickListener(new ClickProxy(view -> {
            // An empty stored token means no login, so the profile row leads to the login screen
            // instead.
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
            }else {
                UserInfoActivity.actionStart(mContext);
            }
        }));
    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        equityRecycler.setLayoutManager(gridLayoutManager);
        equityAdapter = new VipCenterEquityAdapter(mContext);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2);
        welfareRecycler.setLayoutManager(gridLayoutManager1);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(14f), false);
        // Adds the spacing only once, so running initData again does not stack margins.
        if (welfareRecycler.getItemDecorationCount() == 0) {
            welfareRecycler.addItemDecoration(gridSpacingItemDecoration);
        }
        welfareAdapter = new VipCenterWelfareAdapter(mContext);
        welfareAdapter.setOnItemClickListener(() -> {
            WebViewSearchActivity.actionStart(mContext, "https://appapi.example/api2020/activity/exchange_coupon", "兑换代金券");
        });

        // Only getCardData's callbacks dismiss the loading dialog. The coupon request runs
        // alongside without it.
        loadingDialog.show();
        getCardData();

        getCouponData();
    }


    @Override
    protected void initTitle() {
        tvTitle.setText("会员中心");
        tvRule.setText("规则");
        tvRule.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        tvRule.setVisibility(View.VISIBLE);
    }

    /**
     * Called from a card's go-current button. If the page actually changes, onPageSelected also
     * fires and sets the same text and list. dataList must be non-empty with currentIndex in
     * range.
     */
    public void goCurrent(){
        mViewpager.setCurrentItem(currentIndex);
        tvEquityNumber.setText("当前已解锁"+dataList.get(currentIndex).unlock_numbers+"项权益");
        equityList = dataList.get(currentIndex).level_equities;
        equityAdapter.setData(equityList);
        equityAdapter.notifyDataSetChanged();
    }

    private void showView(){
        GlideUtils.loadImage(mContext,userInfo.member_head_image,ciPhoto);
        tvName.setText(userInfo.member_nickname);
        // userInfo.vip must be non-null here. The logo shows only when member_vip is 1.
        if (userInfo.vip.member_vip==1){
            ivLogo.setVisibility(View.VISIBLE);
        }else {
            ivLogo.setVisibility(View.GONE);
        }

    }

    private void getCardData() {
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/personal/member_center", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Only result code "200" is processed. Other codes leave the cards and benefits
                // empty after the dialog closes.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    dataList = JsonUtils.stringToNormalListWithData(result, "info", VipCardBean.class);

                    userInfo = JsonUtils.stringToBeanWithData(result, "member_info", UserInfoBean.class);
                    int memberLevelId = JsonUtils.parseIntFromData(result, "member_level_id");
                    if (userInfo!=null){
                        showView();
                    }

                    // With an empty list, no pages, benefits or adapter are set up.
                    if (dataList.size() != 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Matching is by level id, not position. If several entries match, the
                            // last sets currentIndex while all of their benefits are added.
                            if (memberLevelId==dataList.get(i).level_id){
                                currentIndex=i;
                                equityList.addAll(dataList.get(i).level_equities);
                                tvEquityNumber.setText("当前已解锁"+dataList.get(i).unlock_numbers+"项权益");
                            }
                            // Each card gets the member's level id, so it can decide by itself
                            // whether to draw the current-level layout.
                            VipCardFragment vipCardFragment = VipCardFragment.getInstance(dataList.get(i),memberLevelId);

                            bannerList.add(vipCardFragment);

                        }

                        // Keeps every card alive, so pages are not destroyed and rebuilt while
                        // swiping.
                        mViewpager.setOffscreenPageLimit(bannerList.size());
                        mViewpager.setPageMargin(ScreenUtils.dipConvertPx(mContext, 15));//设置page间间距

                        mViewpager.addOnPageChangeListener(new MyOnPageChangeListener());

                        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), bannerList);
                        mViewpager.setAdapter(fragmentPagerAdapter);

                        // When currentIndex is 0 the page does not change, so onPageSelected may
                        // not fire. The grid then relies on the equityList filled above.
                        mViewpager.setCurrentItem(currentIndex);//设置当前位置

                        equityAdapter.setData(equityList);
                        equityRecycler.setAdapter(equityAdapter);
                        // The benefits adapter is attached only here, so the grid stays blank
                        // until card data arrives.
                        equityAdapter.notifyItemChanged(0, equityList.size());
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
            }
        });
    }

    private void getCouponData() {
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/personal/get_recommended_coupon", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<PaymentCouponsBean> couponList = JsonUtils.stringToNormalListWithData(result, "list", PaymentCouponsBean.class);
                    // member_bean is read from inside the info object. It is shown even when the
                    // coupon list is empty.
                    String bean = JsonUtils.parseStringFromData2(result, "info", "member_bean");

                    // The coupon adapter is attached only when coupons exist, so an empty list
                    // leaves the grid without an adapter.
                    if (couponList.size() != 0) {
                        welfareAdapter.setData(couponList);
                        welfareRecycler.setAdapter(welfareAdapter);
                        welfareAdapter.notifyDataSetChanged();
                    }
                    tvUseBean.setText("当前可用易金豆 " + bean);
                }

            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }



    /**
     * Registered in getCardData once the pages exist. Positions map one-to-one onto dataList.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The member's own page shows the unlocked count. Any other page shows that level's
            // name with its benefit count.
            if (currentIndex == position) {
                tvEquityNumber.setText("当前已解锁"+dataList.get(currentIndex).unlock_numbers+"项权益");
            } else {
                tvEquityNumber.setText(dataList.get(position).level_name + "会员享"+dataList.get(position).unlock_numbers+"项权益");
            }
            //权益
            equityList = dataList.get(position).level_equities;
            equityAdapter.setData(equityList);
            equityAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
