/*
 * Shows the detail screen for one ask-buy listing and the actions a user can take on it. initData
 * reads the listing id and a type flag from the intent and starts two independent requests.
 * getInfo loads the listing into infoBean and calls showInfoView, which fills the views and shows
 * or hides them. getStepList loads the price-step tiers into auction_step. Every click handler
 * except back and manager does nothing until infoBean has loaded; the sell and counter actions
 * first send users with no stored token to the login screen, and focusData toggles following the
 * listing.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyInfoBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mContext and loadingDialog are used here but not declared in this class, so they come from
 * BaseActivity.
 */
public class AskBuyInfoActivity extends BaseActivity {

    @BindView(R.id.ask_buy_info_manager)
    ImageView ivManager;
    @BindView(R.id.ask_buy_info_tv_relation_price)
    ImageView tvRelationPrice;

    /**
     * Listing id from the intent extra "id"; getInfo and focusData both send it as ask_buy_id, and
     * it is null when the extra is absent.
     */
    private String pid;
    @BindView(2131367281)
    ImageView ivBack;
    @BindView(2131367293)
    TextView tvTitle;
    @BindView(2131367282)
    ImageView ivShare;
    @BindView(R.id.ask_buy_info_tv_score)
    TextView tvScore;
    @BindView(R.id.ask_buy_info_tv_late_price)
    TextView tvLatePrice;
    @BindView(R.id.ask_buy_info_tv_fj)
    TextView tvFj;
    @BindView(R.id.ask_buy_info_tv_date)
    TextView tvDate;
    @BindView(R.id.ask_buy_info_tv_certify)
    TextView tvCertify;
    @BindView(R.id.ask_buy_info_tv_rate)
    TextView tvRate;
    @BindView(R.id.ask_buy_info_tv_focus)
    TextView tvFocus;
    @BindView(R.id.ask_buy_info_tv_self_look)
    TextView tvSelfLook;
    @BindView(R.id.ask_buy_info_tv_sell)
    TextView tvSell;
    @BindView(R.id.ask_buy_info_tv_price_bottom)
    TextView tvPriceBottom;

    @BindView(R.id.ask_buy_info_iv_focus)
    ImageView ivFocus;
    @BindView(R.id.ask_buy_info_tv_name)
    MediumTextView tvName;
    @BindView(R.id.ask_buy_info_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.ask_buy_info_iv_pic)
    ImageView ivPic;
    @BindView(R.id.ask_buy_info_tv_pic_hint)
    TextView tvPicHint;
    @BindView(R.id.ask_buy_info_ll_sell)
    LinearLayout llSell;
    @BindView(R.id.ask_buy_info_ll_counter)
    LinearLayout llCounter;
    @BindView(R.id.ask_buy_info_tv_counter)
    TextView tvCounterEmpty;
    @BindView(R.id.tv_new_counter_price)
    TextView tvCounterPrice;
    @BindView(R.id.tv_new_counter_price_text)
    TextView tvCounterPriceText;
    @BindView(R.id.ask_buy_info_ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.ask_buy_info_ll_self_look)
    LinearLayout llSelfLook;
    @BindView(R.id.ask_buy_info_ll_remark)
    LinearLayoutCompat llRemark;
    @BindView(R.id.ask_buy_info_tv_remark)
    TextView tvRemark;

    /**
     * Static reference to the open screen, set in initData and cleared in onDestroy, so it is
     * non-null only while this activity is alive.
     */
    public static AskBuyInfoActivity instance = null;

    /**
     * Intent extra "type", defaulting to 0; any nonzero value makes getInfo add type=1 to its
     * request.
     */
    private int type;
    /**
     * Null until getInfo succeeds with a parseable "info" object; handlers test it so taps before
     * loading are ignored.
     */
    private AskBuyInfoBean infoBean;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Wires every tap target; all handlers read infoBean at click time, so they see the latest
     * loaded or toggled state.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // Builds a share card from the loaded listing, using the same quality text that
        // showInfoView builds for tvScore.
        ivShare.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    ShareBean bean = new ShareBean();
                    bean.id = infoBean.id;
                    bean.pic = infoBean.coinbank.back_pattern;
                    bean.price = infoBean.ask_price + "";
                    // ask_type 1 maps to share status 0; every other ask_type, including 2 and any
                    // delisted value, maps to status 1.
                    if (infoBean.ask_type == 1) {//悬赏中
                        bean.status = 0;
                    } else {//悬赏成功
                        bean.status = 1;
                    }

                    StringBuilder builder = new StringBuilder();
                    // ask_condition 2 yields only the fixed label; otherwise a rating line is
                    // added only when ask_grade_type is nonzero and in range.
                    if (infoBean.ask_condition == 2) {//裸币
                        builder.append("裸币");
                    } else {
                        if (infoBean.ask_grade_type != 0) {//获取评级
                            // ask_grade_type is 1-based into the rating_company array, e.g. 2
                            // picks info[1]; values past the array end, or negative, add nothing.
                            int position = infoBean.ask_grade_type - 1;
                            String[] info = mContext.getResources().getStringArray(R.array.rating_company);
                            if (position < info.length && position >= 0) {
                                builder.append(info[position]);
                                builder.append(" ");
                                // Rank 0 appends a fixed no-score label and a trailing space,
                                // while a nonzero rank such as 65 is appended as-is, giving e.g.
                                // info[1] + " 65".
                                if (infoBean.ask_grade_rank == 0) {
                                    builder.append("无分");
                                    builder.append(" ");
                                } else {
                                    builder.append(infoBean.ask_grade_rank);
                                }
                            }
                        }
                    }

                    // quality and remark get the same text, so an empty builder leaves both empty.
                    bean.quality = builder.toString();
                    bean.remark = builder.toString();
                    // Shares with the product name as title and a detail page address built from
                    // infoBean.id.
                    Util.goWxShareMini(mContext, 2,
                            bean, infoBean.ask_product_name,
                            "https://www.app.example/Mobile/detail/pid/" + infoBean.id + ".html",
                            getSupportFragmentManager(), Util.getPlatActionListener(), null);
                }


            }
        }));

        tvRelationPrice.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    // Passes the product name, the fixed source tag "ask_buy" and the listing id.
                    Util.clickRelationPrice(mContext, infoBean.ask_product_name, "ask_buy", infoBean.id);
                }
            }
        }));

        llFocus.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    // The requested attention_type is the opposite of the current is_attention, so
                    // each tap toggles it once focusData succeeds.
                    if (infoBean.is_attention == 1) {//已关注,取消关注
                        focusData(0);
                    } else {//未关注
                        focusData(1);
                    }
                }

            }
        }));

        // Opens the sell form only for a listing that is not the user's own (is_me 0) and still
        // active (ask_type 1); other states fall through silently.
        llSell.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    if (infoBean.is_me == 0) {
                        if (infoBean.ask_type == 1) {
                            Intent intent = new Intent(mContext, AskBuySellActivity.class);
                            intent.putExtra("id", infoBean.id);
                            intent.putExtra("name", infoBean.ask_product_name);
                            intent.putExtra("price", infoBean.ask_price);
                            // Quality, certify and extra-requirement text are read from views that
                            // showInfoView filled, which has always run once infoBean is non-null.
                            intent.putExtra("quality", tvScore.getText().toString());
                            intent.putExtra("certify", tvCertify.getText().toString());
                            intent.putExtra("fjContent", tvFj.getText().toString());
                            intent.putExtra("remark", infoBean.rating_description);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }));

        // Same action as llSell; for the owner, showInfoView turns this view into a status label,
        // and the is_me check stops a tap from opening the form.
        tvSell.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    if (infoBean.is_me == 0) {
                        if (infoBean.ask_type == 1) {
                            Intent intent = new Intent(mContext, AskBuySellActivity.class);
                            intent.putExtra("id", infoBean.id);
                            intent.putExtra("name", infoBean.ask_product_name);
                            intent.putExtra("price", infoBean.ask_price);
                            intent.putExtra("quality", tvScore.getText().toString());
                            intent.putExtra("certify", tvCertify.getText().toString());
                            intent.putExtra("fjContent", tvFj.getText().toString());
                            intent.putExtra("remark", infoBean.rating_description);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }));

        // Opens the counter-offer form; the branch depends on whether a latest counter price
        // already exists.
        llCounter.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    if (infoBean.new_ask_buy_price != 0) {
                        // Tiers come from getStepList. While that list is empty (not loaded yet,
                        // or its request failed), a tap here requests it again and does nothing else.
                        if (auction_step.size() == 0) {
                            getStepList();
                            return;
                        }
                        // The step is taken from the first tier whose max exceeds ask_price, so
                        // tiers must be in ascending max order. With tiers {max 100, step 5} and
                        // {max 1000, step 20} and ask_price 300, step is 20; a price at or above
                        // every max leaves step 0.
                        int step = 0;
                        for (int i = 0; i < auction_step.size(); i++) {
                            if (infoBean.ask_price < auction_step.get(i).max) {
                                step = auction_step.get(i).step;
                                break;
                            }
                        }
                        // A counter must leave room above the asking price plus one step. With
                        // ask_price 300, step 20 and latest counter 310, 320 >= 310, so the hint
                        // dialog shows instead of the form.
                        if ((infoBean.ask_price + step) >= infoBean.new_ask_buy_price) {
                            showEduDialog();
                            return;
                        }
                        if (infoBean.is_me == 0) {
                            if (infoBean.ask_type == 1) {
                                Intent intent = new Intent(mContext, AskBuyCounterPostActivity.class);
                                intent.putExtra("id", infoBean.id);
                                intent.putExtra("name", infoBean.ask_product_name);
                                intent.putExtra("pic", infoBean.list_images);
                                intent.putExtra("price", infoBean.ask_price);
                                intent.putExtra("counterPrice", infoBean.new_ask_buy_price);
                                // With an existing counter, both counterPrice and maxPrice carry
                                // the latest counter price.
                                intent.putExtra("maxPrice", infoBean.new_ask_buy_price);
                                intent.putExtra("quality", tvScore.getText().toString());
                                intent.putExtra("certify", tvCertify.getText().toString());
                                intent.putExtra("fjContent", tvFj.getText().toString());
                                intent.putExtra("remark", infoBean.rating_description);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        // With no counter yet (new_ask_buy_price 0), the upper limit comes from
                        // upper_limit_price instead, and counterPrice is passed as 0.
                        if (infoBean.is_me == 0) {
                            if (infoBean.ask_type == 1) {
                                Intent intent = new Intent(mContext, AskBuyCounterPostActivity.class);
                                intent.putExtra("id", infoBean.id);
                                intent.putExtra("pic", infoBean.list_images);
                                intent.putExtra("name", infoBean.ask_product_name);
                                intent.putExtra("price", infoBean.ask_price);
                                intent.putExtra("maxPrice", infoBean.upper_limit_price);
                                intent.putExtra("counterPrice", infoBean.new_ask_buy_price);
                                intent.putExtra("quality", tvScore.getText().toString());
                                intent.putExtra("certify", tvCertify.getText().toString());
                                intent.putExtra("fjContent", tvFj.getText().toString());
                                intent.putExtra("remark", infoBean.rating_description);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }));

        // The label shown when no one has countered yet runs exactly the same checks and branches
        // as llCounter.
        tvCounterEmpty.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    if (infoBean.new_ask_buy_price != 0) {
                        if (auction_step.size() == 0) {
                            getStepList();
                            return;
                        }
                        int step = 0;
                        for (int i = 0; i < auction_step.size(); i++) {
                            if (infoBean.ask_price < auction_step.get(i).max) {
                                step = auction_step.get(i).step;
                                break;
                            }
                        }
                        if ((infoBean.ask_price + step) >= infoBean.new_ask_buy_price) {
                            showEduDialog();
                            return;
                        }
                        if (infoBean.is_me == 0) {
                            if (infoBean.ask_type == 1) {
                                Intent intent = new Intent(mContext, AskBuyCounterPostActivity.class);
                                intent.putExtra("id", infoBean.id);
                                intent.putExtra("name", infoBean.ask_product_name);
                                intent.putExtra("pic", infoBean.list_images);
                                intent.putExtra("price", infoBean.ask_price);
                                intent.putExtra("counterPrice", infoBean.new_ask_buy_price);
                                intent.putExtra("maxPrice", infoBean.new_ask_buy_price);
                                intent.putExtra("quality", tvScore.getText().toString());
                                intent.putExtra("certify", tvCertify.getText().toString());
                                intent.putExtra("fjContent", tvFj.getText().toString());
                                intent.putExtra("remark", infoBean.rating_description);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        if (infoBean.is_me == 0) {
                            if (infoBean.ask_type == 1) {
                                Intent intent = new Intent(mContext, AskBuyCounterPostActivity.class);
                                intent.putExtra("id", infoBean.id);
                                intent.putExtra("pic", infoBean.list_images);
                                intent.putExtra("name", infoBean.ask_product_name);
                                intent.putExtra("price", infoBean.ask_price);
                                intent.putExtra("maxPrice", infoBean.upper_limit_price);
                                intent.putExtra("counterPrice", infoBean.new_ask_buy_price);
                                intent.putExtra("quality", tvScore.getText().toString());
                                intent.putExtra("certify", tvCertify.getText().toString());
                                intent.putExtra("fjContent", tvFj.getText().toString());
                                intent.putExtra("remark", infoBean.rating_description);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }));

        // No infoBean or login check here; showInfoView makes this icon visible only when is_me is
        // 1.
        ivManager.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AskBuySelfManagerActivity.class);
                mContext.startActivity(intent);
            }
        }));
    }

    /**
     * instance and pid must be set before getInfo runs, since the request uses pid. getInfo and
     * getStepList run concurrently, and either may finish first.
     */
    @Override
    protected void initData() {
        instance = this;
        pid = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);

        // The share icon is set and shown at once, but its handler does nothing until infoBean
        // loads.
        ivShare.setImageResource(R.mipmap.icon_community_share);

        ivShare.setVisibility(View.VISIBLE);
        getInfo();
        getStepList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_info;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("求购详情");
    }

    /**
     * Clearing instance after super.onDestroy stops the static field from holding a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Requires infoBean to be non-null; getInfo calls this only after checking that. Visibility is
     * only ever set to VISIBLE or GONE along the paths below, so views not touched keep their
     * layout defaults.
     */
    private void showInfoView() {

        tvName.setText(infoBean.ask_product_name);
        tvPrice.setText("¥ " + infoBean.ask_price);
        // A positive gain colours both the price and the rate with the price colour; zero or
        // negative use the normal text colour.
        if (infoBean.clac_coin_gains > 0) {
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_price_color));
            tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.home_price_color));
        } else {
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }
        tvPriceBottom.setText("¥" + infoBean.ask_price);

        if (infoBean.is_attention == 1) {//已关注
            ivFocus.setImageResource(R.mipmap.icon_focus_on);
            tvFocus.setText("已关注");
        } else {//未关注
            ivFocus.setImageResource(R.mipmap.icon_focus_normal);
            tvFocus.setText("关注");
        }

        GlideUtils.loadImage(mContext, infoBean.list_images, ivPic);
        // For a reference picture the hint is shown and no full-view click is attached; otherwise
        // tapping the picture opens it in PhotoViewActivity.
        if (infoBean.is_reference == 1) {
            tvPicHint.setVisibility(View.VISIBLE);
        } else {
            tvPicHint.setVisibility(View.GONE);
            ivPic.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.actionStart(mContext, infoBean.list_images);
                }
            }));
        }

        // The remark row appears only when rating_description is non-empty, and the sell and
        // counter forms receive the same raw value either way.
        if (!TextUtils.isEmpty(infoBean.rating_description)) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(infoBean.rating_description);
        } else {
            llRemark.setVisibility(View.GONE);
        }

        // Same quality rules as the share handler, e.g. ask_grade_type 0 on a non-bare listing
        // leaves tvScore empty.
        StringBuilder builder = new StringBuilder();
        if (infoBean.ask_condition == 2) {//裸币
            builder.append("裸币");
        } else {
            if (infoBean.ask_grade_type != 0) {//获取评级
                int position = infoBean.ask_grade_type - 1;
                String[] info = mContext.getResources().getStringArray(R.array.rating_company);
                if (position < info.length && position >= 0) {
                    builder.append(info[position]);
                    builder.append(" ");
                    if (infoBean.ask_grade_rank == 0) {
                        builder.append("无分");
                        builder.append(" ");
                    } else {
                        builder.append(infoBean.ask_grade_rank);
                    }
                }
            }
        }
        tvScore.setText(builder.toString());
        // A latest price of 0 is treated as unknown and shown as a dash placeholder.
        tvLatePrice.setText((infoBean.latest_price != 0) ? "¥" + infoBean.latest_price : "— —");
        if (infoBean.clac_coin_gains == 0) {
            tvRate.setText("— —");
        } else {
            // The gain is multiplied by 100 through BigDecimal built from its string form, which
            // avoids binary rounding noise; e.g. 0.123 becomes 12.3 and is shown as "+12.3%",
            // while a negative value keeps its own minus sign.
            BigDecimal rate = new BigDecimal(String.valueOf(infoBean.clac_coin_gains)).multiply(new BigDecimal(String.valueOf(100)));
            if (infoBean.clac_coin_gains > 0) {
                tvRate.setText("+" + rate.doubleValue() + "%");
            } else {
                tvRate.setText(rate.doubleValue() + "%");
            }
        }

        // An empty extra-requirement field shows a fixed no-requirement text, and that text is
        // what the sell and counter forms receive.
        if (TextUtils.isEmpty(infoBean.subjoin_description)) {
            tvFj.setText("无要求");
        } else {
            tvFj.setText(infoBean.subjoin_description);
        }

        tvCertify.setText(infoBean.box_type);
        tvDate.setText(infoBean.created_at);

        // Owner view: the manager icon and status row appear, and tvSell becomes a status label
        // whose text follows ask_type, with any value other than 1 or 2 shown as delisted.
        if (infoBean.is_me == 1) {//是自己的悬赏
            ivManager.setVisibility(View.VISIBLE);
            llSelfLook.setVisibility(View.VISIBLE);
            tvSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_info_done));
            if (infoBean.ask_type == 1) {//悬赏中
                tvSell.setText("求购中");
            } else if (infoBean.ask_type == 2) {//悬赏成功
                tvSell.setText("求购成功");
            } else {//已下架
                tvSell.setText("已下架");
            }

            // When the owner has bargaining on, the status row shows the latest counter price or a
            // no-counter message; with bargaining off, tvSelfLook keeps its layout visibility.
            if (infoBean.is_bargain == 1) {
                tvSelfLook.setVisibility(View.VISIBLE);
                if (infoBean.new_ask_buy_price != 0) {
                    tvSelfLook.setText("最新还价：¥" + infoBean.new_ask_buy_price);
                } else {
                    tvSelfLook.setText("暂无人还价");
                }
            }
        } else {
            // Other users' view: the manager icon is hidden, and the layout depends on whether
            // bargaining (is_bargain) is on.
            ivManager.setVisibility(View.GONE);
            // Bargaining off: only the status row is shown. An active listing (ask_type 1) leaves
            // tvSell's layout text and background unchanged, so it stays a sell button.
            if (infoBean.is_bargain == 0) {//未开启还价
                llSelfLook.setVisibility(View.VISIBLE);
                if (infoBean.ask_type == 2) {//悬赏成功
                    tvSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_info_done));
                    tvSell.setText("求购成功");
                } else if (infoBean.ask_type != 1) {//已下架
                    tvSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_info_done));
                    tvSell.setText("已下架");
                }

            } else {//开启还价
                // Bargaining on and active: the sell row appears, plus either the counter block
                // with the latest price or the empty-counter label, never both.
                if (infoBean.ask_type == 1) {//悬赏中
                    llSell.setVisibility(View.VISIBLE);
                    if (infoBean.new_ask_buy_price != 0) {
                        llCounter.setVisibility(View.VISIBLE);
                        tvCounterEmpty.setVisibility(View.GONE);
                        tvCounterPrice.setText("¥" + infoBean.new_ask_buy_price);
                        tvCounterPriceText.setText("最新还价");
                    } else {
                        tvCounterEmpty.setVisibility(View.VISIBLE);
                        llCounter.setVisibility(View.GONE);
                    }
                } else if (infoBean.ask_type == 2) {//悬赏成功
                    llSelfLook.setVisibility(View.VISIBLE);
                    tvSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_info_done));
                    tvSell.setText("求购成功");
                } else {//已下架
                    llSelfLook.setVisibility(View.VISIBLE);
                    tvSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_info_done));
                    tvSell.setText("已下架");
                }

            }
        }
    }

    /**
     * Bottom-style hint dialog shown when a counter would not exceed the asking price plus one
     * step; it is built anew on each call.
     */
    private void showEduDialog() {
        Dialog eduDialog = new Dialog(mContext,
                R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        // The dialog fills the width and fits its height.
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside or pressing confirm both cancel it; nothing else happens on close.
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("提示");

        tvContent.setText("此商品暂不支持还价，请等待当前还价价格失效后在尝试！");

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduDialog.cancel();
            }
        }));

        eduDialog.show();
    }

    /**
     * Price-step tiers, each with a max and a step; empty until getStepList succeeds, and replaced
     * wholesale on each success.
     */
    private List<StepBean> auction_step = new ArrayList<>();

    /**
     * Fetches the tiers with no parameters. Only a "200" result code replaces auction_step; any
     * other code leaves it unchanged, with no message.
     */
    private void getStepList() {

        HashMap<String, String> map = new HashMap<String, String>();
        YJZXHttpUtils.getData(this, "https://api.app.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    auction_step = JsonUtils.stringToNormalListWithData(response, "info", StepBean.class);
                }
            }

            // On failure auction_step keeps its current value and the error is shown. A later
            // counter tap that needs tiers requests them again.
            @Override
            public void onError(String errorMsg, int code) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Shows the loading dialog and dismisses it on both success and error, so it never stays up
     * after the request ends.
     */
    private void getInfo() {

        loadingDialog.show();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ask_buy_id", pid);
        // The extra parameter is sent only for a nonzero intent type, and then always with the
        // value "1".
        if (type != 0) {
            map.put("type", "1");
        }
        YJZXHttpUtils.getData(this, "https://api.app.example/api2020/ask_buy/getAskBuyInfo", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // A non-200 code, or an "info" that does not parse, leaves infoBean unchanged and
                // the views unfilled, with no message.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    infoBean = JsonUtils.stringToBeanWithData(response, "info", AskBuyInfoBean.class);
                    if (infoBean != null) {
                        showInfoView();
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * The parameter type (1 follow, 0 unfollow) shadows the field of the same name; only the
     * parameter is used here.
     */
    private void focusData(final int type) {

        loadingDialog.show();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ask_buy_id", pid);
        map.put("attention_type", type + "");

        YJZXHttpUtils.postData(this, "https://api.app.example/api2020/ask_buy/editAskAttention", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // is_attention is updated only after the server confirms, so the next tap on
                    // llFocus requests the opposite action.
                    infoBean.is_attention = type;
                    if (type == 1) {//关注成功
                        ToastUtil.showToast("关注成功");
                        ivFocus.setImageResource(R.mipmap.icon_focus_on);
                        tvFocus.setText("已关注");
                    } else {//取消成功
                        ToastUtil.showToast("取消关注成功");
                        ivFocus.setImageResource(R.mipmap.icon_focus_normal);
                        tvFocus.setText("关注");
                    }

                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                // Error code 999 opens the login screen without a toast; every other error only
                // shows its message.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }
}
