/*
 * Shows the detail page of one consignment product and acts on it. The product id comes from the
 * launching intent. Whenever the doRefresh flag is set, onResume clears it and fetches the product
 * info. A successful fetch replaces infoBean and redraws the whole page through
 * showConsignmentView. The click handlers read that bean to share, follow, lock, counter-offer or
 * buy. Handlers that open another screen set doRefresh first, so coming back reloads the data. The
 * lock flow runs through a confirmation dialog, a password dialog and then lockData, whose error
 * branches pick a follow-up dialog.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Outline;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellInfoImageAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;

public class BigSellInfoActivity extends BaseActivity {

    /**
     * Set in initData and cleared in onDestroy, so it is null before the page initialises and
     * after it is destroyed.
     */
    public static BigSellInfoActivity instance;

    @BindView(R.id.iv_common_back)
    ImageView ivBack;
    @BindView(R.id.iv_common_right)
    ImageView ivShare;
    @BindView(R.id.tv_common_title)
    TextView tvTitle;
    @BindView(R.id.big_sell_info_tv_time)
    TextView tvTime;
    @BindView(R.id.big_sell_info_tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.big_sell_info_banner)
    Banner banner;
    @BindView(R.id.big_sell_info_tv_price)
    TextView tvPrice;
    @BindView(R.id.big_sell_info_tv_hint1)
    TextView tvHint1;
    @BindView(R.id.big_sell_info_tv_hint2)
    TextView tvHint2;
    @BindView(R.id.big_sell_info_tv_title)
    TextView tvGoodsTitle;
    @BindView(R.id.big_sell_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.big_sell_info_tv_product_no)
    TextView tvProductNo;
    @BindView(R.id.big_sell_info_iv_focus)
    ImageView ivFocus;
    @BindView(R.id.big_sell_info_tv_focus)
    TextView tvFocus;
    @BindView(R.id.big_sell_info_tv_relation_price)
    TextView tvRelationPrice;
    @BindView(R.id.big_sell_info_iv_price_follow)
    ImageView ivPriceFollow;
    @BindView(R.id.big_sell_info_ll_counter_offer)
    LinearLayout llCounterOffer;
    @BindView(R.id.big_sell_info_ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.big_sell_info_tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.big_sell_info_tv_real_price_text)
    TextView tvRealPriceText;
    @BindView(R.id.big_sell_info_ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.big_sell_info_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.big_sell_info_tv_price_gold)
    TextView tvPriceGold;
    @BindView(R.id.big_sell_info_tv_lock)
    TextView tvLock;
    @BindView(R.id.big_sell_info_manager)
    ImageView tvManager;
    @BindView(R.id.big_sell_info_tv_done)
    TextView tvDone;
    @BindView(R.id.big_sell_info_ll_value)
    LinearLayout llCounterOfferValue;
    @BindView(R.id.big_sell_info_tv_counter_offer_price)
    TextView tvCounterOfferPrice;
    @BindView(R.id.big_sell_info_tv_counter_offer_price_text)
    TextView tvCounterOfferPriceText;
    @BindView(R.id.big_sell_info_tv_counter_offer)
    TextView tvCounterOffer;
    @BindView(R.id.big_sell_info_tv_counter_offer_empty)
    TextView tvCounterOfferEmpty;
    @BindView(R.id.big_sell_info_tv_buy)
    TextView tvBuy;
    @BindView(R.id.big_sell_info_tv_buy_now)
    TextView tvBuyNow;


    /**
     * Product id from the "id" intent extra. It is sent as "id" in the detail query, "pid" in the
     * follow request and "pay_id" in the lock request, and passed on to the buy and counter-offer
     * screens.
     */
    private String pid;
    /**
     * Null until the first successful fetch, and replaced by each later one. The share, follow and
     * lock handlers check it for null before use.
     */
    private BigSellProductInfoBean infoBean;
    // 是否需要刷新数据
    private boolean doRefresh = false;
    /**
     * Commission computed in showConsignmentView, and 0 until the first render. The lock dialog
     * adds it to the start price, and the buy screens get it as the "serviceFee" extra.
     */
    private int fee;
    /**
     * Confirm button of the most recently opened warning dialog. TimeCount writes its countdown
     * label here.
     */
    private TextView tvKnow;
    /**
     * Countdown for the warning dialog. It is cancelled and replaced each time that dialog opens.
     */
    private TimeCount time;

    /**
     * 沉浸式
     */
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Every listener is wrapped in ClickProxy. The counter-offer, buy and manager actions also run
     * their body through Util.checkClickToken.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Before the first successful fetch infoBean is null, so tapping share does nothing.
        ivShare.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                // The share picture is the first album image, or an empty string when the album is
                // empty.
                String picData = "";
                if (infoBean.album.size() != 0) {
                    picData = infoBean.album.get(0).album_img;
                }
                ShareBean bean = new ShareBean();
                bean.id = infoBean.product_goods_id;
                bean.pic = picData;
                bean.price = infoBean.product_goods_start_price + "";
                bean.status = infoBean.product_goods_buy_status;
                // Reuses the description text that showConsignmentView rendered from this same
                // bean.
                bean.remark = tvDesc.getText().toString();

                StringBuilder stringBuilder = new StringBuilder();
                // A quality of 0 gets a fixed label. Otherwise the label is built from the rating
                // company name and the score.
                if (infoBean.product_goods_quality == 0) {
                    stringBuilder.append("裸币");
                } else {
                    if (infoBean.product_goods_rating_type != 0) {
                        String company;
                        // The rating type is 1-based: type 1 reads ratings[0], and type 0 is
                        // skipped by the check above. A type past the end of the array leaves the
                        // label empty.
                        int rating = infoBean.product_goods_rating_type - 1;
                        String[] ratings = mContext.getResources().getStringArray(R.array.rating_company);
                        if (rating < ratings.length && rating >= 0) {
                            company = ratings[rating];
                            stringBuilder.append(company);
                            stringBuilder.append(" ");
                            // A score of "0" becomes a fixed text plus a space. Any other score is
                            // appended as it is, with no trailing space.
                            if ("0".equals(infoBean.product_goods_rating_score)) {
                                stringBuilder.append("无分");
                                stringBuilder.append(" ");
                            } else {
                                stringBuilder.append(infoBean.product_goods_rating_score);
                            }
                        }
                    }
                }
                bean.quality = stringBuilder.toString();

                // Passes the product name and a detail page URL built from the goods id to the
                // shared share helper.
                Util.goWxShareMini(mContext, 1, bean, infoBean.product_goods_name,
                        "https://www.coinshop.example/Mobile/detail/pid/" + infoBean.product_goods_id + ".html",
                        getSupportFragmentManager(), Util.getPlatActionListener(), null);
            }
        }));
        tvRelationPrice.setOnClickListener(new ClickProxy(v -> {
            // Set before the null check, so the page reloads on the next resume even if no bean is
            // loaded yet.
            doRefresh = true;
            if (infoBean != null) {
                String content = infoBean.product_goods_name;
                Util.clickRelationPrice(mContext, content, "mall", infoBean.product_goods_id);
            }
        }));
        //添加或取消关注
        llFocus.setOnClickListener(new ClickProxy(v -> {
            // An attention_status of 1 means followed, so type 2 unfollows. Any other value sends
            // type 1 to follow.
            if (infoBean != null) {
                int type;
                // 取消关注
                if (infoBean.attention_status == 1) {
                    type = 2;
                } else {//添加关注
                    type = 1;
                }
                focusData(type);
            }
        }));
        // The lock confirmation needs infoBean because it shows the start price plus fee.
        tvLock.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                showLockHintDialog();
            }
        }));
        // The checks run in this order: the order restriction flag, then the special id -14
        // warning, then navigation. This body reads infoBean without a null check.
        llCounterOffer.setOnClickListener(new ClickProxy(v -> Util.checkClickToken(mContext, () -> {
            if (infoBean.is_restrict_create_order == 1) {
                showBuyHintDialog();
            } else {
                // When the warning is shown, its confirm button opens BigSellBuyActivity, not the
                // counter-offer screen.
                if (infoBean.product_goods_special_id == -14 && infoBean.buy_warn.warn_is_show == 1) {
                    showHintDialog();
                } else {
                    // Makes the page refetch when the user comes back from the counter-offer
                    // screen.
                    doRefresh = true;
                    Intent intentBuy = new Intent(mContext, BigSellCounterOfferActivity.class);
                    // This screen gets the id under the key "pid", while the buy screens use "id".
                    intentBuy.putExtra("pid", pid);
                    String picUrl = "";
                    if (infoBean.album.size() != 0) {
                        picUrl = infoBean.album.get(0).album_img;
                    }
                    intentBuy.putExtra("pic", picUrl);
                    intentBuy.putExtra("name", infoBean.product_goods_name);
                    intentBuy.putExtra("desc", tvDesc.getText().toString());
                    intentBuy.putExtra("price", infoBean.product_goods_start_price);
                    // The latest bid is passed along so the counter-offer screen can show it.
                    intentBuy.putExtra("currentPrice", infoBean.product_goods_current_price);
                    intentBuy.putExtra("fee_bean", infoBean.service_fee_config);
                    mContext.startActivity(intentBuy);
                }
            }
        })));
        // Gated the same way as the counter-offer action: restriction flag first, then the -14
        // warning.
        llBuy.setOnClickListener(new ClickProxy(v -> Util.checkClickToken(mContext, () -> {
            if (infoBean.is_restrict_create_order == 1) {
                showBuyHintDialog();
            } else {
                if (infoBean.product_goods_special_id == -14 && infoBean.buy_warn.warn_is_show == 1) {
                    showHintDialog();
                } else {
                    doRefresh = true;
                    Intent intentBuy = new Intent(mContext, BigSellBuyActivity.class);
                    intentBuy.putExtra("id", pid);
                    String picUrl = "";
                    if (infoBean.album.size() != 0) {
                        picUrl = infoBean.album.get(0).album_img;
                    }
                    intentBuy.putExtra("pic", picUrl);
                    intentBuy.putExtra("name", infoBean.product_goods_name);
                    // Passes the lock-bail flag and the special id so the buy screen can tell
                    // order types apart.
                    intentBuy.putExtra("type", infoBean.is_lock_bail_create_order);
                    intentBuy.putExtra("desc", tvDesc.getText().toString());
                    intentBuy.putExtra("specialId", infoBean.product_goods_special_id);
                    intentBuy.putExtra("price", infoBean.product_goods_start_price);
                    intentBuy.putExtra("fee_bean", infoBean.service_fee_config);
                    // This is the fee from the last render, the same value added to the price
                    // shown in tvRealPrice.
                    intentBuy.putExtra("serviceFee", fee);
                    mContext.startActivity(intentBuy);
                }
            }
        })));
        // Opens the management screen. The button is only made visible for the user's own goods
        // when the audit status is 1.
        tvManager.setOnClickListener(new ClickProxy(v -> Util.checkClickToken(mContext, () -> {
            Intent intentBuy = new Intent(mContext, SelfAuctionManageActivity.class);
            mContext.startActivity(intentBuy);
        })));
    }

    @Override
    protected void initData() {
        // Publishes this activity through the static field. onDestroy clears it.
        instance = this;
        pid = getIntent().getStringExtra("id");

        ivShare.setImageResource(R.mipmap.icon_community_share);
        ivShare.setVisibility(View.VISIBLE);
        // Makes the first onResume after setup load the product.
        doRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (doRefresh) {
            // The flag is cleared before the request. A failed fetch is therefore not retried on
            // later resumes until some handler sets the flag again.
            doRefresh = false;
            getConsignDetailFromNet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so a destroyed page is not reachable through it.
        instance = null;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("商品详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_info;
    }

    /**
     * Draws the page from infoBean in this order: album, price, title and hints, description,
     * follow state, premium tag, lock button, fee, and status-dependent buttons. It is only called
     * after a non-null parse.
     */
    private void showConsignmentView() {
        // With an empty album, the banner and the image list are left as they were.
        if (infoBean.album.size() != 0) {
            //显示图片轮播图
            int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 32);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            banner.setLayoutParams(layoutParams);
            banner.setOutlineProvider(new ViewOutlineProvider() {
                               @Override
                               public void getOutline(View view, Outline outline) {
                                   // Rounds the corners with a 16-pixel radius. setClipToOutline
                                   // below is what makes this rounding clip the banner's content.
                                   outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
                               }
                           }
            );
            banner.setClipToOutline(true);
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new HomeNewFragment.GlideImageLoaderHome());
            // Both lists are filled in the same loop, so a banner position indexes the matching
            // big image when clicked.
            ArrayList<String> lists = new ArrayList<>();
            ArrayList<String> listBigImages = new ArrayList<>();
            for (int i = 0; i < infoBean.album.size(); i++) {
                lists.add(infoBean.album.get(i).album_thumbnail);
                listBigImages.add(infoBean.album.get(i).album_big_img);
            }
            banner.setImages(lists);
            //设置显示格式
            banner.setBannerStyle(2);
            banner.setIndicatorGravity(7);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            // Auto-advances every 3000 ms.
            banner.setDelayTime(3000);
            banner
                    .setOnBannerListener(position -> {
                        //大图展示
                        ImageListShowActivity.actionStart(mContext, listBigImages, position);
                    });
            banner.start();

            // The vertical image list below the banner reuses the thumbnail URLs.
            BigSellInfoImageAdapter imageAdapter = new BigSellInfoImageAdapter(mContext);
            imageAdapter.setData(lists);
            imageRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        // Shows the start price. The sold branch further down may replace it with the current
        // price.
        tvPrice.setText(String.valueOf(infoBean.product_goods_start_price));
        // 0 已审核
        if (infoBean.product_goods_autonomously_status == 0) {
            // An autonomously status of 0 picks the first pair of hints and the type1 title icon.
            // Any other value picks the second pair and the other icon.
            tvHint1.setText("立即下单，平台将在24小时内发货");
            tvHint2.setText("该商品已通过平台查验");
            tvGoodsTitle.setText(TopicTextUtils.imgAndTxt(mContext, "img " + infoBean.product_goods_name, R.mipmap.icon_big_sell_info_type1));
        } else {
            tvHint1.setText("现在下单即刻通知卖家寄送至平台");
            tvHint2.setText("平台查验鉴别为真后即可为您发货");
            tvGoodsTitle.setText(TopicTextUtils.imgAndTxt(mContext, "img " + infoBean.product_goods_name, R.mipmap.icon_big_sell_info_type));
        }
        // 描述
        BigSellUpIngBean bean = new BigSellUpIngBean();
        bean.product_goods_rating_type = infoBean.product_goods_rating_type;
        bean.product_goods_description = infoBean.product_goods_description;
        bean.product_goods_rating_score = infoBean.product_goods_rating_score;
        bean.product_goods_box_description = infoBean.product_goods_box_description;
        tvDesc.setText(Util.getDescription(mContext, bean));
        // 编号
        tvProductNo.setText(infoBean.product_goods_number);
        // Only an attention_status of 0 shows the unfollowed state. Any other value shows
        // followed.
        if (infoBean.attention_status == 0) {
            ivFocus.setImageResource(R.mipmap.icon_focus_normal);
            tvFocus.setText("关注");
        } else {
            ivFocus.setImageResource(R.mipmap.icon_focus_on);
            tvFocus.setText("已关注");
        }
        // An empty premium title leaves the tag's visibility unchanged. The exact "无溢价" text gets
        // the blue style, and any other text gets the red one.
        if (!TextUtils.isEmpty(infoBean.plus_or_minus_title)) {
            tvPriceGold.setVisibility(View.VISIBLE);
            if ("无溢价".equals(infoBean.plus_or_minus_title)) {
                tvPriceGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold_blue));
                tvPriceGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_color));
            } else {
                tvPriceGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold));
                tvPriceGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_red_color));
            }
            tvPriceGold.setText(infoBean.plus_or_minus_title);
        }
        // The lock button and the price-follow icon are only set for special id -14. The lock
        // button shows only when is_lock_create_order is 1.
        if (infoBean.product_goods_special_id == -14) {
            if (infoBean.is_lock_create_order == 1) {
                tvLock.setVisibility(View.VISIBLE);
            } else {
                tvLock.setVisibility(View.GONE);
            }
            if (infoBean.material_coin.is_follow_update != 1) {
                ivPriceFollow.setImageResource(R.mipmap.icon_mate_info_type1);
            }
        }
        // 服务费信息
        fee = Util.setNewPrice((int) (infoBean.product_goods_start_price * infoBean.service_fee_config.service_fee_rate));
        if (fee < infoBean.service_fee_config.min_service_fee) {
            fee = infoBean.service_fee_config.min_service_fee;
        }
        // The shown total is the start price plus the fee, the same sum the lock dialog uses.
        tvRealPrice.setText("￥" + (infoBean.product_goods_start_price + fee));
        tvRealPriceText.setText("(含佣金：￥" + fee + ")");
        // A buy status of 0 is the unsold branch. Any other status hides both purchase buttons.
        if (infoBean.product_goods_buy_status == 0) {
            // 我的
            if (infoBean.is_me == 1) {
                // The user's own goods never show purchase buttons. tvDone shows the audit state
                // instead, and audit values without a case keep their previous text.
                llCounterOffer.setVisibility(View.GONE);
                llBuy.setVisibility(View.GONE);
                tvDone.setVisibility(View.VISIBLE);
                switch (infoBean.product_goods_audit_status) {
                    case 0:
                        tvDone.setText("审核中");
                        break;
                    case 1:
                        tvDone.setText("出售中");
                        if (infoBean.is_me == 1) {
                            tvManager.setVisibility(View.VISIBLE);
                        } else {
                            tvManager.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        tvDone.setText("审核未通过");
                        break;
                    case 5:
                    case 6:
                        tvDone.setText("已下架");
                        break;
                    default:
                        break;
                }
            } else {
                // 审核状态
                if (infoBean.product_goods_audit_status == 1) {
                    tvDone.setVisibility(View.GONE);
                    llBuy.setVisibility(View.VISIBLE);
                    // 是否议价 0不允许 1允许
                    if (infoBean.product_goods_bargain_type == 0) {
                        llCounterOffer.setVisibility(View.GONE);
                        tvBuy.setVisibility(View.GONE);
                        tvBuyNow.setVisibility(View.VISIBLE);
                    } else {
                        llCounterOffer.setVisibility(View.VISIBLE);
                        tvBuy.setVisibility(View.VISIBLE);
                        tvBuyNow.setVisibility(View.GONE);
                        // 暂无人出价
                        if (infoBean.product_goods_current_price == 0) {
                            llCounterOfferValue.setVisibility(View.GONE);
                            tvCounterOfferEmpty.setVisibility(View.VISIBLE);
                            tvCounterOfferPrice.setText("￥--");
                            tvCounterOfferPriceText.setText("暂无人还价");
                        } else {
                            llCounterOfferValue.setVisibility(View.VISIBLE);
                            tvCounterOfferEmpty.setVisibility(View.GONE);
                            tvCounterOfferPrice.setText("￥" + infoBean.product_goods_current_price);
                            tvCounterOfferPriceText.setText("最新出价");
                        }
                    }
                } else {
                    llCounterOffer.setVisibility(View.GONE);
                    tvDone.setVisibility(View.VISIBLE);
                    llBuy.setVisibility(View.GONE);
                    tvDone.setText("已下架");
                }
            }
            // Unsold goods show their shelf time.
            tvTimeText.setText("【上架时间】");
            tvTime.setText(infoBean.product_goods_shelf_time_str);
        } else {
            llCounterOffer.setVisibility(View.GONE);
            llBuy.setVisibility(View.GONE);
            tvDone.setVisibility(View.VISIBLE);

            // A buy status of 1 shows the deal time from the order and, when positive, the final
            // price. Any other non-zero status shows the no-stock text with the shelf time.
            if (infoBean.product_goods_buy_status == 1) {
                tvTimeText.setText("【成交时间】");
                tvTime.setText(infoBean.order.order_created_at_str);
                tvDone.setText("已成交");
                if (infoBean.product_goods_current_price > 0) {
                    tvPrice.setText(String.valueOf(infoBean.product_goods_current_price));
                }
            } else {
                tvDone.setText("暂无库存");
                tvTimeText.setText("【上架时间】");
                tvTime.setText(infoBean.product_goods_shelf_time_str);
            }
        }
    }

    /**
     * Shown when is_restrict_create_order is 1. It reuses the layout of the recharge and
     * server-message dialogs with a fixed text.
     */
    private void showBuyHintDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText("暂未开放 敬请期待");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Shows the amount to lock as start price plus fee. Confirming closes this dialog and opens
     * the password dialog, whose success calls lockData. Failure does nothing.
     */
    private void showLockHintDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_mate_price_lock);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvContent = dialog.findViewById(R.id.tv_content);

        tvContent.setText("确认使用" + (infoBean.product_goods_start_price + fee) + "额度锁定商品？锁单即成交，逾期未支付将按违约处理。需审核的大额转账请于9点30后联系客服处理");

        tvCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    lockData(pass);
                }

                @Override
                public void fail() {

                }
            });
        }));
        dialog.show();
    }

    /**
     * Warning shown before buying goods with special id -14. It stores its confirm button in
     * tvKnow so TimeCount can relabel it. Confirming opens the buy screen with the warning text as
     * an extra.
     */
    private void showHintDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_mate_price_buy_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        tvKnow = dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvContent = dialog.findViewById(R.id.tv_content);

        tvContent.setText(infoBean.buy_warn.warn_content);
        tvCancel.setOnClickListener(new ClickProxy(view -> {
            // time is already set when this runs, because show() and the timer start happen before
            // any tap.
            time.cancel();
            dialog.cancel();
        }));
        tvKnow.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            doRefresh = true;
            Intent intentBuy = new Intent(mContext, BigSellBuyActivity.class);
            intentBuy.putExtra("id", pid);
            String picUrl = "";
            if (infoBean.album.size() != 0) {
                picUrl = infoBean.album.get(0).album_img;
            }
            intentBuy.putExtra("pic", picUrl);
            intentBuy.putExtra("name", infoBean.product_goods_name);
            intentBuy.putExtra("type", infoBean.is_lock_bail_create_order);
            intentBuy.putExtra("desc", tvDesc.getText().toString());
            intentBuy.putExtra("specialId", infoBean.product_goods_special_id);
            intentBuy.putExtra("price", infoBean.product_goods_start_price);
            intentBuy.putExtra("fee_bean", infoBean.service_fee_config);
            intentBuy.putExtra("warn_content", infoBean.buy_warn.warn_content);
            intentBuy.putExtra("serviceFee", fee);
            mContext.startActivity(intentBuy);
        }));
        dialog.show();
        // Stops the previous countdown first, because tvKnow now points at this dialog's button
        // and an old timer would keep writing into it.
        if (time != null) {
            time.cancel();
        }
        // Runs for 3000 ms with 1000 ms ticks. onFinish is where the confirm button is set enabled
        // and clickable.
        time = new TimeCount(3000, 1000);
        time.start();
    }

    /**
     * 获取寄售商品详情数据
     */
    private void getConsignDetailFromNet() {
        // The loading dialog is dismissed in both callbacks. A success with a result code other
        // than "200" leaves the page as it was, without a message.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(pid));
        YJZXHttpUtils.getData(this, "https://api.coinshop.example/api2020/sell/goods/info", map, new NetCallback() {
            @Override
            public void onError(String message, int requestCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    // A null parse also clears infoBean, so the null-guarded handlers stop acting
                    // until a later fetch succeeds.
                    infoBean = JsonUtils.stringToBean(message, "data", BigSellProductInfoBean.class);
                    if (infoBean != null) {
                        showConsignmentView();
                    }
                }
            }
        });
    }

    /**
     * Posts the product id, the type (1 to follow, 2 to unfollow) and leixing "2". Error code 999
     * opens login for a result, and other errors show a toast.
     */
    private void focusData(int type) {
        loadingDialog.show();
        HashMap map = new HashMap<String, String>();
        map.put("pid", pid);
        map.put("type", type + "");
        map.put("leixing", "2");
        YJZXHttpUtils.postData(BigSellInfoActivity.this, "https://api.coinshop.example/api/attention/addattention", map,
                new NetCallback() {
                    @Override
                    public void onError(String message, int requestCode) {
                        loadingDialog.dismiss();
                        if (requestCode == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        loadingDialog.dismiss();
                        // The server message is always toasted. Local state only changes when the
                        // state code is "50001".
                        ToastUtil.showToast(JsonUtils.getReturnResultMessageM(message));
                        if ("50001".equals(JsonUtils.getReturnResultCodeState(message))) {
                            // After an unfollow this stores 2. The click handler treats anything
                            // other than 1 as not followed, so the next tap follows again.
                            infoBean.attention_status = type;
                            if (type == 1) {
                                ivFocus.setImageResource(R.mipmap.icon_focus_on);
                                tvFocus.setText("已关注");
                            } else {
                                ivFocus.setImageResource(R.mipmap.icon_focus_normal);
                                tvFocus.setText("关注");
                            }
                        }
                    }
                });
    }

    /**
     * Opened from lockData when check_type is "bidding_amount". Its button closes the dialog and
     * opens the bail recharge screen.
     */
    private void showRechargeDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText("竞买额度不足，请充值保证金");
        tvConfirm.setText("去充值");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            Intent intent = new Intent(mContext, BailRechargeActivity.class);
            mContext.startActivity(intent);
        }));
        dialog.show();
    }

    /**
     * Shows a server message with the title hidden. It is opened from lockData when check_type is
     * "normal".
     */
    private void showAddHintDialog(String content) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        TextView tvTitle = dialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvTitle.setVisibility(View.GONE);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 锁单
     *
     * @param pass 支付密码
     */
    final void lockData(String pass) {
        // Sends the password from the password dialog and the product id as pay_id.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password_key", pass);
        params.put("pay_id", pid);

        YJZXHttpUtils.postDataErrorMessage(this, "https://api.coinshop.example/api2020/material/order/lock", params, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                // A "200" result opens the success page with flag 16 and closes this page. Other
                // result codes only dismiss the loading dialog.
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 16);
                    mContext.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String message, int requestCode) {
                loadingDialog.dismiss();
                // Errors are resolved in order. Code 999 opens login. Result code "453" shows a
                // toast. Otherwise check_type from the data picks the recharge dialog, the message
                // dialog, or a toast.
                if (requestCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    if ("453".equals(JsonUtils.getReturnResultCode(message))) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    } else {
                        //解析数据
                        String checkType = JsonUtils.parseStringFromData(message, "check_type");
                        String msg = JsonUtils.getReturnResultMessage(message);
                        //1.竞拍额度不够充值
                        if ("bidding_amount".equals(checkType)) {
                            showRechargeDialog();
                        } else if ("normal".equals(checkType)) {
                            showAddHintDialog(msg);
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                        }
                    }
                }
            }
        });
    }

    /**
     * An inner class, so it can reach the activity's tvKnow and mContext.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         * to {@link #start()} until the countdown is done and {@link
         * #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         * {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // tvKnow is null until showHintDialog has run once.
            if (tvKnow != null) {
                // Integer division floors the seconds, so 2999 ms remaining shows 2s.
                tvKnow.setText("确认购买(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            if (tvKnow != null) {
                // Sets the button clickable and enabled and switches its background once the
                // countdown ends.
                tvKnow.setClickable(true);
                tvKnow.setEnabled(true);//设置可用
                tvKnow.setText("确认购买");
                tvKnow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_relation_item_bb));
            }
        }
    }

}
