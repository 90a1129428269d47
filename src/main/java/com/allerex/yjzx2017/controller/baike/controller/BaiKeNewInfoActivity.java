/*
 * Shows the detail screen for one encyclopedia entry. initData reads the entry ids from the
 * launching intent, builds four tab fragments in a ViewPager and fetches the entry. On success it
 * fills the header (image banner, name, focus state, score, rating bars, trade count) and passes
 * the same bean to every fragment. Tab clicks and swipes both go through the page listener, which
 * keeps currIndex and the tab highlight in step and loads the trade and comment pages the first
 * time they are shown. detailBean stays null until the fetch succeeds; the share, focus, comment
 * and score actions check it before acting.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeRefreshBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideImageLoader;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.ImageTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <b>@description</b> 百科详情
 */
public class BaiKeNewInfoActivity extends BaseActivity {

    @BindView(R.id.baiKe_coin_info_iv_back)
    ImageView ivBack;

    @BindView(R.id.baiKe_coin_info_iv_share)
    ImageView ivShare;

    @BindView(R.id.baiKe_coin_info_banner)
    Banner banner;

    @BindView(R.id.baiKe_coin_info_tv_name)
    TextView tvName;

    @BindView(R.id.baiKe_coin_info_tv_score_num)
    TextView tvScoreNum;

    @BindView(R.id.baiKe_coin_info_rating_bar_all)
    BaseRatingBar allRatingBar;

    /**
     * The five rating bars are filled from rating_acc in reverse order: entry 0 goes to bar 5 and
     * entry 4 goes to bar 1.
     */
    @BindView(R.id.baiKe_coin_info_progress_bar5)
    ProgressBar progressBar5;

    @BindView(R.id.baiKe_coin_info_progress_bar4)
    ProgressBar progressBar4;

    @BindView(R.id.baiKe_coin_info_progress_bar3)
    ProgressBar progressBar3;

    @BindView(R.id.baiKe_coin_info_progress_bar2)
    ProgressBar progressBar2;

    @BindView(R.id.baiKe_coin_info_progress_bar1)
    ProgressBar progressBar1;

    @BindView(R.id.baiKe_coin_info_tv_score_people_num)
    TextView tvScorePeopleNum;

    /**
     * Each tab has a plain label, a selected label and an underline card; onPageSelected shows
     * exactly one selected label and one underline.
     */
    @BindView(R.id.baike_info_ll_price)
    RelativeLayout llPrice;

    @BindView(R.id.baike_info_tv_price)
    TextView tvPrice;

    @BindView(R.id.baike_info_tv_price_select)
    TextView tvPriceSelect;

    @BindView(R.id.baike_info_tv_price_line)
    CardView tvPriceLine;

    @BindView(R.id.baike_info_ll_detail)
    RelativeLayout llDetail;

    @BindView(R.id.baike_info_tv_detail)
    TextView tvDetail;

    @BindView(R.id.baike_info_tv_detail_select)
    TextView tvDetailSelect;

    @BindView(R.id.baike_info_tv_detail_line)
    CardView tvDetailLine;

    @BindView(R.id.baike_info_ll_trade)
    RelativeLayout llTrade;

    @BindView(R.id.baike_info_tv_trade)
    TextView tvTrade;

    @BindView(R.id.baike_info_tv_trade_select)
    TextView tvTradeSelect;

    @BindView(R.id.baike_info_tv_trade_line)
    CardView tvTradeLine;

    /**
     * Badge beside the trade tab; it is hidden whenever the sell count is zero.
     */
    @BindView(R.id.baike_info_tv_trade_num)
    TextView tvTradeNum;

    @BindView(R.id.baike_info_ll_comment)
    RelativeLayout llComment;

    @BindView(R.id.baike_info_tv_comment)
    TextView tvComment;

    @BindView(R.id.baike_info_tv_comment_select)
    TextView tvCommentSelect;

    @BindView(R.id.baike_info_tv_comment_line)
    CardView tvCommentLine;

    @BindView(R.id.baiKe_info_appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.baiKe_info_ll_focus)
    LinearLayout llFocus;

    @BindView(R.id.baiKe_info_iv_focus)
    ImageView ivFocus;

    @BindView(R.id.baiKe_info_tv_focus)
    TextView tvFocus;

    /**
     * Tapping this opens the comment bottom sheet, but only once detail data has loaded.
     */
    @BindView(R.id.baiKe_coin_info_tv_input)
    ImageTextView tvInput;

    @BindView(R.id.baike_info_viewpager)
    ViewPager viewPager;

    /**
     * Tab strip whose background changes with the app bar offset in initListener.
     */
    @BindView(R.id.ll_tab_lay)
    LinearLayout llTabLay;


    /**
     * List order fixes the page indexes: 0 price, 1 detail, 2 trade, 3 comment. The tab click
     * handlers and onPageSelected rely on this order.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private BaiKePriceInfoFragment priceFragment;
    private BaiKeDetailFragment detailFragment;
    private BaiKeTradeFragment tradeFragment;
    private BaiKeCommentFragment commentFragment;
    /**
     * Points at the running activity from initData until onDestroy, and is null outside that
     * window.
     */
    public static BaiKeNewInfoActivity instance;
    /**
     * Taken from the intent extra "id" and sent as coinbank_id; the trade and comment fragments
     * are also built with it.
     */
    private String coinId;
    /**
     * From the "pid" extra; getInfoData replaces an empty value with "0" before sending it.
     */
    private String productId;
    /**
     * Null until getInfoData parses a successful response. Later actions change its rating and
     * focus fields in place.
     */
    private CoinBankDetail detailBean;
    /**
     * Index of the visible page. The tab clicks set it before moving the pager, and onPageSelected
     * sets it on every page change.
     */
    public int currIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_coin;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Passed unchanged from the intent to the price fragment in showView.
     */
    private String description;

    /**
     * Handles refresh events on the main thread. Only status 1 acts here: it reloads the comment
     * list, and only if that list has loaded before. The status 2 event that focusData posts falls
     * through with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BaiKeRefreshBean event) {
        switch (event.status) {
            case 1:
                if (commentFragment.isLoad) {
                    commentFragment.refreshData();
                }
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroy, so events are received only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));

        // Shares only after details have loaded, using the back image as the picture and the
        // product name as the title and caption.
        ivShare.setOnClickListener(new ClickProxy(view -> {
            if (detailBean != null) {
                ShareBean shareBean = new ShareBean();
                shareBean.id = detailBean.id;
                shareBean.pic = detailBean.back_pattern;
                shareBean.title = detailBean.product_name;
                Util.goWxShareMini(mContext, 4, shareBean, "【示例百科】" + detailBean.product_name, "https://www.app.example/", getSupportFragmentManager(), Util.getPlatActionListener(), null);
            }
        }));

        // The offset i is zero when the bar is fully expanded and grows more negative as it
        // collapses. For example, at density 3 the 148dp threshold is 444px, so an offset of -450
        // gives the strip a solid colour and shows the price fragment's flex bar. Any offset
        // between 0 and -443 brings back the drawable and hides that bar. setBackground(null)
        // drops the drawable before the colour is applied.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> {
            if (Math.abs(i) >= ScreenUtils.dp2px(mContext, 148)) {
                llTabLay.setBackground(null);
                llTabLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorText));
                if (priceFragment != null) {
                    priceFragment.showBbFlex();
                }
            } else {
                llTabLay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baiek_new_con));
                if (priceFragment != null) {
                    priceFragment.hideBbFlex();
                }
            }
        });

        // The token check runs first; its success callback toggles focus, but only when details
        // exist.
        llFocus.setOnClickListener(new ClickProxy(view -> {
            Util.checkClickToken(mContext, new Util.CheckToken() {
                @Override
                public void success() {
                    if (detailBean != null) {
                        focusData();
                    }
                }
            });
        }));

        // Each tab sets currIndex and then moves the pager, and the page listener redraws the
        // highlight. A click on the tab already shown is ignored.
        llPrice.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        llDetail.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        llTrade.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2) {
                currIndex = 2;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        llComment.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 3) {
                currIndex = 3;
                viewPager.setCurrentItem(currIndex);
            }
        }));

        // Requires loaded details and a passing community-name check before the comment sheet
        // opens.
        tvInput.setOnClickListener(new ClickProxy(view -> {
            if (detailBean != null) {
                Util.checkCommunityName(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        showCommentDialog();
                    }
                });
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the activity.
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Version and adjustment ids passed on to the price fragment; initData turns missing or "0"
     * values into "".
     */
    private String currentBBId = "";//当前币种片种ID
    private String currentTzId = "";//当前调整ID

    @Override
    protected void initData() {
        instance = this;
        // Intent extra keys: "id", "pid", "description", "versionId" and "tzId".
        coinId = getIntent().getStringExtra("id");
        productId = getIntent().getStringExtra("pid");
        description = getIntent().getStringExtra("description");
        currentBBId = getIntent().getStringExtra("versionId");
        currentTzId = getIntent().getStringExtra("tzId");
        // "0".equals is checked before the null test, which is fine because equals(null) returns
        // false. Both "0" and a missing extra end up as "".
        if ("0".equals(currentBBId) || currentBBId == null) {
            currentBBId = "";
        }
        if ("0".equals(currentTzId) || currentTzId == null) {
            currentTzId = "";
        }
        // Each fragment is created only if its field is still unset.
        if (priceFragment == null) {
            priceFragment = BaiKePriceInfoFragment.getInstance();
        }
        if (detailFragment == null) {
            detailFragment = BaiKeDetailFragment.getInstance();
        }
        if (tradeFragment == null) {
            // The trade and comment pages both receive the entry id and the flag false; the price
            // and detail pages get their data later through setInfoData.
            tradeFragment = BaiKeTradeFragment.getInstance(false, coinId);
        }
        if (commentFragment == null) {
            commentFragment = BaiKeCommentFragment.getInstance(false, coinId);
        }
        // Pages are added in index order, matching the tab indexes 0 to 3.
        fragmentList.add(priceFragment);
        fragmentList.add(detailFragment);
        fragmentList.add(tradeFragment);
        fragmentList.add(commentFragment);
        BigSellUpManagerBigSellFragment.FragmentAdapter2 adapter2 = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(adapter2);
        // A limit of 4 is at least the three neighbours any page can have, so switching tabs never
        // tears down a page and its loaded data survives.
        viewPager.setOffscreenPageLimit(4);
        adapter2.notifyDataSetChanged();
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        // The loading dialog opens before the request; getInfoData dismisses it on success, on
        // error and when there is no network.
        loadingDialog.show();
        getInfoData();
    }

    /**
     * A new dialog is built on every showCommentDialog call.
     */
    private BottomSheetDialog commentDialog;
    /**
     * Whether the comment is also posted to the community. It is reset to true each time the sheet
     * opens, and addCommentFromNet adds is_post_community=1 only while it is true.
     */
    private boolean canChecl = true;

    /**
     * Builds and shows the comment bottom sheet. The sheet is opened from the input bar and from
     * goScore when the user has already rated.
     */
    final void showCommentDialog() {
        commentDialog = new BottomSheetDialog(BaiKeNewInfoActivity.this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(BaiKeNewInfoActivity.this).inflate(R.layout.baike_comment_add_dialog, null);
        EditText etComment = view.findViewById(R.id.dialog_comment_et);
        TextView tvConfirm = view.findViewById(R.id.dialog_comment_confirm);
        LinearLayout checkLay = view.findViewById(R.id.comment_add_ll_check);
        ImageView checkIv = view.findViewById(R.id.comment_add_iv_check);
        commentDialog.setContentView(view);
        etComment.requestFocus();
        // view.getParent() is the sheet container, which exists only after setContentView.
        // measure(0, 0) gives the content's natural height, and using it as the peek height shows
        // the whole form at once.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        canChecl = true;

        // Each tap flips the flag: true becomes false with the normal icon, and false becomes true
        // with the pressed icon.
        checkLay.setOnClickListener(new ClickProxy(v -> {
            if (canChecl) {
                canChecl = false;
                checkIv.setImageResource(R.mipmap.pay_iv_check_normal);
            } else {
                canChecl = true;
                checkIv.setImageResource(R.mipmap.pay_iv_check_press);
            }
        }));

        // Blank or whitespace-only text is rejected with a toast. Otherwise the sheet closes and
        // the untrimmed text is sent with an empty image argument.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
                commentDialog.dismiss();
                addCommentFromNet(etComment.getText().toString(),"");
            } else {
                ToastUtil.showToast("评论内容不能为空");
            }
        }));

        commentDialog.show();
    }

    /**
     * Fills the header and fragments from detailBean, which must be non-null; it is called only
     * after a successful fetch.
     */
    private void showView() {
        banner.setBannerStyle(1);
        banner.isAutoPlay(false);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);

        // Adds the back image and then the front image, skipping empty ones, so the banner shows
        // zero, one or two images. Tapping one opens the full viewer at that index.
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(detailBean.back_pattern)) {
            imgList.add(detailBean.back_pattern);
        }
        if (!TextUtils.isEmpty(detailBean.positive_pattern)) {
            imgList.add(detailBean.positive_pattern);
        }
        banner.setImages(imgList);
        banner.setOnBannerListener(i -> {
            ImageListShowActivity.actionStart(mContext, imgList, i);
        });
        banner.start();

        tvName.setText(detailBean.product_name);
        // A my_focus of 1 shows the followed state; any other value shows the follow state.
        if (detailBean.my_focus == 1) {
            ivFocus.setImageResource(R.mipmap.icon_baike_focus_select);
            tvFocus.setText(R.string.community_tv_focus_done);
        } else {
            ivFocus.setImageResource(R.mipmap.icon_baike_focus_normal);
            tvFocus.setText(R.string.community_tv_focus);
        }

        // The font asset is loaded again on every showView call.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        tvScoreNum.setTypeface(typeface);//设置字体

        // The raw score is shown as text, and the rating bar gets half of it: a score of 9 shows
        // 4.5 stars.
        tvScoreNum.setText(String.valueOf(detailBean.star_rating_score));
        allRatingBar.setRating(detailBean.star_rating_score / 2.0F);

        // Each entry is parsed as an int. If the list has fewer than five entries or a non-numeric
        // entry, the exception is caught and bars set before it keep their values. For example,
        // with three entries bars 5, 4 and 3 are set, then get(3) throws and bars 2 and 1 stay as
        // they were.
        if (detailBean.rating_acc.size() != 0) {
            try {
                progressBar5.setProgress(Integer.parseInt(detailBean.rating_acc.get(0)));
                progressBar4.setProgress(Integer.parseInt(detailBean.rating_acc.get(1)));
                progressBar3.setProgress(Integer.parseInt(detailBean.rating_acc.get(2)));
                progressBar2.setProgress(Integer.parseInt(detailBean.rating_acc.get(3)));
                progressBar1.setProgress(Integer.parseInt(detailBean.rating_acc.get(4)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvScorePeopleNum.setText(detailBean.star_rating_count + "人评分");
        // Same rule as refreshNum: a count of zero hides the badge.
        if (detailBean.current_sell_count != 0) {
            tvTradeNum.setVisibility(View.VISIBLE);
            tvTradeNum.setText(String.valueOf(detailBean.current_sell_count));
        } else {
            tvTradeNum.setVisibility(View.GONE);
        }
        // Every fragment receives the same bean; the price fragment also gets the description and
        // the two normalised ids.
        if (priceFragment != null) {
            priceFragment.setInfoData(detailBean, description, currentBBId, currentTzId);
        }
        if (detailFragment != null) {
            detailFragment.setInfoData(detailBean);
        }
        if (tradeFragment != null) {
            tradeFragment.setInfoData(detailBean);
        }
        if (commentFragment != null) {
            commentFragment.setInfoData(detailBean);
        }
    }

    /**
     * Updates the trade badge: any non-zero count is shown and zero hides it.
     */
    public void refreshNum(int num) {
        if (num != 0) {
            tvTradeNum.setVisibility(View.VISIBLE);
            tvTradeNum.setText(String.valueOf(num));
        } else {
            tvTradeNum.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 111 links the score screen launched in goScore to onActivityResult.
     */
    private final int RESULT_LOAD_SCORE = 111;

    /**
     * Runs only after the token check passes. If the user has not rated yet (my_rating_score 0),
     * it opens the score screen for a result; otherwise it opens the comment sheet.
     */
    public void goScore() {
        Util.checkClickToken(mContext, new Util.CheckToken() {
            @Override
            public void success() {
                if (detailBean != null) {
                    if (detailBean.my_rating_score == 0) {
                        Intent intent = new Intent(mContext, BaiKeInfoScoreActivity.class);
                        intent.putExtra("id", detailBean.id);
                        intent.putExtra("auction_id", detailBean.auction_id);
                        startActivityForResult(intent, RESULT_LOAD_SCORE);
                    } else {
                        showCommentDialog();
                    }
                }
            }
        });

    }

    /**
     * Only the score request is handled, and resultCode is not checked. Any returned "bean" extra
     * has its four rating fields copied into detailBean, the score widgets are repainted as in
     * showView, and the updated bean is pushed to the comment fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOAD_SCORE:
                if (data != null) {
                    CoinBankDetail newBean = (CoinBankDetail) data.getSerializableExtra("bean");
                    if (newBean != null) {
                        detailBean.my_rating_score = newBean.my_rating_score;
                        detailBean.star_rating_score = newBean.star_rating_score;
                        detailBean.rating_acc = newBean.rating_acc;
                        detailBean.star_rating_count = newBean.star_rating_count;

                        tvScoreNum.setText(String.valueOf(newBean.star_rating_score));
                        allRatingBar.setRating(newBean.star_rating_score / 2.0F);
                        if (newBean.rating_acc.size() != 0) {
                            try {
                                progressBar5.setProgress(Integer.parseInt(newBean.rating_acc.get(0)));
                                progressBar4.setProgress(Integer.parseInt(newBean.rating_acc.get(1)));
                                progressBar3.setProgress(Integer.parseInt(newBean.rating_acc.get(2)));
                                progressBar2.setProgress(Integer.parseInt(newBean.rating_acc.get(3)));
                                progressBar1.setProgress(Integer.parseInt(newBean.rating_acc.get(4)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tvScorePeopleNum.setText(newBean.star_rating_count + "人评分");
                        if (commentFragment != null) {
                            commentFragment.setInfoData(detailBean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends coinbank_id and product_id. Only a "200" result code is parsed; any other code just
     * closes the dialog and leaves the screen empty.
     */
    private void getInfoData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("coinbank_id", coinId);
            // The "0" is stored back into productId, so later requests also send "0".
            if (TextUtils.isEmpty(productId)) {
                productId = "0";
            }
            map.put("product_id", productId);
            YJZXHttpUtils.getData(BaiKeNewInfoActivity.this, "https://appapi.app.example/api2020/coinbank/get_info", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        detailBean = JsonUtils.stringToBeanByData(result, CoinBankDetail.class);
                        if (detailBean != null) {
                            showView();
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Reads id and auction_id from detailBean, so details must have loaded. The eval_img argument
     * is not added to the request.
     */
    private void addCommentFromNet(String content_str,String eval_img) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("coinbank_id", detailBean.id);
            map.put("product_id", detailBean.auction_id);
            map.put("eval_content", content_str);
            // When the box is unchecked the key is left out entirely rather than sent as "0".
            if (canChecl)
                map.put("is_post_community", "1");

            YJZXHttpUtils.postData(BaiKeNewInfoActivity.this, "https://appapi.app.example/api2020/coinbank/evaluationCoinBank", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server message is shown as a toast whatever the result code; the comment
                    // list reloads only on "200" and only if it has loaded before.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        if (commentFragment.isLoad) {
                            commentFragment.refreshData();
                        }
                    }

                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Error code 999 opens the login screen instead of showing a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }

                }
            });
        } else
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
    }

    /**
     * Sends the opposite of the current focus state: my_focus 0 sends "1", and any other value
     * sends "0". The local state and icon change only after a "200" reply, which also posts a
     * status 2 refresh event.
     */
    final void focusData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("coinbank_id", detailBean.id);
            if (detailBean.my_focus == 0) {
                map.put("focus_status", "1");
            } else {
                map.put("focus_status", "0");
            }
            YJZXHttpUtils.postData(BaiKeNewInfoActivity.this, "https://appapi.app.example/api2020/coinbank/createFocus", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        EventBus.getDefault().post(new BaiKeRefreshBean(2));
                        if (detailBean.my_focus == 0) {
                            detailBean.my_focus = 1;
                            ivFocus.setImageResource(R.mipmap.icon_baike_focus_select);
                            tvFocus.setText(R.string.community_tv_focus_done);
                        } else {
                            detailBean.my_focus = 0;
                            ivFocus.setImageResource(R.mipmap.icon_baike_focus_normal);
                            tvFocus.setText(R.string.community_tv_focus);
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Error code 999 starts login for a result using the shared login request
                    // code; any other error is shown as a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Only onPageSelected does any work; the scroll callbacks are empty.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if (currIndex == 0) {
                tvPrice.setVisibility(View.GONE);
                tvPriceSelect.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetailSelect.setVisibility(View.GONE);
                tvTrade.setVisibility(View.VISIBLE);
                tvTradeSelect.setVisibility(View.INVISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                tvCommentSelect.setVisibility(View.GONE);
                tvPriceLine.setVisibility(View.VISIBLE);
                tvDetailLine.setVisibility(View.GONE);
                tvTradeLine.setVisibility(View.GONE);
                tvCommentLine.setVisibility(View.GONE);
            } else if (currIndex == 1) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPriceSelect.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvDetailSelect.setVisibility(View.VISIBLE);
                tvTrade.setVisibility(View.VISIBLE);
                tvTradeSelect.setVisibility(View.INVISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                tvCommentSelect.setVisibility(View.GONE);
                tvPriceLine.setVisibility(View.GONE);
                tvDetailLine.setVisibility(View.VISIBLE);
                tvTradeLine.setVisibility(View.GONE);
                tvCommentLine.setVisibility(View.GONE);
            } else if (currIndex == 2) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPriceSelect.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetailSelect.setVisibility(View.GONE);
                tvTrade.setVisibility(View.GONE);
                tvTradeSelect.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                tvCommentSelect.setVisibility(View.GONE);
                tvPriceLine.setVisibility(View.GONE);
                tvDetailLine.setVisibility(View.GONE);
                tvTradeLine.setVisibility(View.VISIBLE);
                tvCommentLine.setVisibility(View.GONE);
                // The trade page loads on its first selection only; after that isLoad stops it
                // from reloading.
                if (!tradeFragment.isLoad) {
                    tradeFragment.refreshData();
                }
            } else if (currIndex == 3) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPriceSelect.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetailSelect.setVisibility(View.GONE);
                tvTrade.setVisibility(View.VISIBLE);
                tvTradeSelect.setVisibility(View.INVISIBLE);
                tvComment.setVisibility(View.GONE);
                tvCommentSelect.setVisibility(View.VISIBLE);
                tvPriceLine.setVisibility(View.GONE);
                tvDetailLine.setVisibility(View.GONE);
                tvTradeLine.setVisibility(View.GONE);
                tvCommentLine.setVisibility(View.VISIBLE);
                // The comment page also loads on first selection. Later reloads come from refresh
                // events and from posting a comment.
                if (!commentFragment.isLoad) {
                    commentFragment.refreshData();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
