/*
 * Shows the full detail of one historical trade record and lets the user share it, open related
 * price and certificate pages, and turn a product "relation" reminder on or off. actionStart opens
 * the screen only when a user token is stored, passing the record id as the "id" extra. initData
 * reads that id and calls getInfo. getInfo fetches the record, stores it in infoBean and calls
 * showView, which fills every view. showView picks the header icons and the one process panel from
 * trade_record_special_id, then adds optional cards from other_data. The click handlers and the
 * two relation requests all read infoBean, and addRelate/cancelRelate update its is_correlation
 * flag so the next tap opens the other dialog.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionNoAdapter;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HistoryDealInfoActivity extends BaseActivity {
    @BindView(R.id.returnIv)
    ImageView ivBack;
    @BindView(R.id.returnTextTitleTv)
    TextView tvTitle;
    @BindView(R.id.imgRightBtn)
    ImageView ivShare;


    @BindView(R.id.deal_info_banner_empty)
    ImageView ivBannerEmpty;
    @BindView(R.id.deal_info_tv_name)
    MediumTextView tvName;
    @BindView(R.id.deal_info_tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.deal_info_tv_number)
    TextView tvNumber;
    @BindView(R.id.deal_info_tv_time)
    TextView tvTime;
    @BindView(R.id.deal_info_wine_card)
    CardView wineCard;
    @BindView(R.id.wine_tv_year)
    TextView tvYear;
    @BindView(R.id.wine_tv_ds)
    TextView tvDs;
    @BindView(R.id.wine_tv_weight)
    TextView tvWeight;
    @BindView(R.id.deal_info_ask_buy_card)
    CardView askBuyCard;
    @BindView(R.id.ask_buy_tv_certify)
    TextView tvCertify;
    @BindView(R.id.ask_buy_tv_quality)
    TextView tvQuality;
    @BindView(R.id.ask_buy_tv_remark)
    TextView tvRemark;
    @BindView(R.id.deal_info_ll_auction_process)
    LinearLayout llAuctionProcess;
    @BindView(R.id.deal_info_ll_big_sell_process)
    LinearLayout llSellProcess;
    @BindView(R.id.deal_info_ll_ask_buy_process)
    LinearLayout llAskBuyProcess;
    @BindView(R.id.deal_info_ll_mate_price_process)
    LinearLayout llMatePriceProcess;
    @BindView(R.id.deal_info_ll_rg_process)
    LinearLayout llRgProcess;
    @BindView(R.id.deal_info_ll_big_trade_process1)
    LinearLayout llBigTradeProcess1;
    @BindView(R.id.deal_info_ll_big_trade_process2)
    LinearLayout llBigTradeProcess2;
    @BindView(R.id.deal_info_ll_batch_buy_process)
    LinearLayout llBatchBuyProcess;

    @BindView(R.id.deal_info_card_price_record)
    CardView cardRecord;
    @BindView(R.id.deal_info_record_recycler)
    RecyclerView recordRecycler;
    @BindView(R.id.deal_info_tv_price_record)
    TextView tvRecord;

    @BindView(R.id.deal_info_iv_deal_type)
    ImageView ivDealType;
    @BindView(R.id.deal_info_success_flag)
    ImageView ivFlag;
    @BindView(R.id.deal_info_price_hint)
    TextView tvPicHint;
    @BindView(R.id.deal_info_tv_price)
    TextView tvPrice;
    @BindView(R.id.deal_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.deal_info_tv_deal_number)
    TextView tvDealNum;

    @BindView(R.id.deal_info_tv_gl)
    ImageView tvGl;
    @BindView(R.id.deal_info_tv_relation_price)
    TextView tvRelationPrice;
    @BindView(R.id.deal_info_tv_auction_hint)
    TextView tvAuctionHint;
    @BindView(R.id.deal_info_tv_gold)
    TextView tvGold;
    @BindView(R.id.deal_info_tv_check)
    TextView tvCheck;

    @BindView(R.id.deal_info_banner)
    Banner banner;

    /**
     * Record id taken from the launching intent's "id" extra and sent as the only query parameter
     * in getInfo. It is null if the activity was started without that extra.
     */
    private String id;
    /**
     * Parsed trade record. It stays null until getInfo gets a "200" response, so every handler
     * that checks it does nothing before the data arrives.
     */
    private HistoryDealNormalBean infoBean;
    /**
     * Kept in a field so the close icon's lambda can dismiss it. Each call to showNoDialog
     * replaces it with a newly built dialog.
     */
    private Dialog noDialog;
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_deal_info;
    }

    @Override
    protected void initListener() {
        // Every listener is wrapped in ClickProxy. Back simply finishes the activity.
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Sharing works only after the record has loaded. The first album image, if there is one,
        // becomes the preview picture; otherwise pic stays empty.
        ivShare.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                String pic = "";
                if (infoBean.album.size() != 0) {
                    pic = infoBean.album.get(0).album_img;
                }

                ShareBean shareBean = new ShareBean();
                shareBean.id = infoBean.trade_record_id;
                shareBean.pic = pic;
                shareBean.price = infoBean.trade_record_current_price + "";
                shareBean.status = 1;
                shareBean.remark = infoBean.trade_record_describe;
                shareBean.quality = infoBean.trade_record_describe;
                // Maps the special id to a share subType: -1, -11 and -14 give 1, -9 gives 2, -10
                // gives 3, and anything else (including -12, -13 and plain records) gives 0. For
                // example, a record with special id -11 is shared with subType 1.
                if (infoBean.trade_record_special_id == -1 || infoBean.trade_record_special_id == -11 || infoBean.trade_record_special_id == -14) {
                    shareBean.subType = 1;
                } else if (infoBean.trade_record_special_id == -9) {
                    shareBean.subType = 2;
                } else if (infoBean.trade_record_special_id == -10) {
                    shareBean.subType = 3;
                } else {
                    shareBean.subType = 0;
                }
                // The shared link is built from the product id, not the trade record id.
                String shareUrl = "https://www.shop.example/Mobile/detail/pid/"+infoBean.trade_record_product_id+".html";
                Util.goWxShareMini(mContext, 6, shareBean, infoBean.trade_record_product_name,
                        shareUrl, getSupportFragmentManager(), Util.getPlatActionListener(), null);
            }
        }));
        // Hands the product name and record id to Util.clickRelationPrice, tagged with the
        // "history" source.
        tvRelationPrice.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                String productName = infoBean.trade_record_product_name;
                Util.clickRelationPrice(mContext, productName, "history", infoBean.trade_record_id);
            }
        }));
        // An is_correlation of 1 means a relation already exists, so the tap offers to cancel it.
        // Any other value offers to create one.
        tvGl.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                if (infoBean.is_correlation == 1) {
                    showCancelDialog();
                } else {
                    showGlDialog();
                }
            }
        }));
        tvAuctionHint.setOnClickListener(new ClickProxy(v -> {
            // Opens a fixed information page and does not depend on the loaded record.
            String url = "https://www.shop.example/Mobile/singlepage/type/12";
            WebViewSearchActivity.actionStart(mContext, url, "");
        }));
        // Opens the full price record list for this trade, passing the record id under the
        // "recordId" key.
        tvRecord.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                Intent intent = new Intent(mContext, HistoryDealPriceRecordActivity.class);
                intent.putExtra("recordId", infoBean.trade_record_id);
                mContext.startActivity(intent);
            }
        }));
        // Unlike the other handlers, this one reads infoBean without a null check. Rating types 0,
        // 2, 4 and 5 always go to the generic grade search, whatever number is stored.
        tvCheck.setOnClickListener(new ClickProxy(v -> {
            int type = infoBean.product_goods.product_goods_rating_type;
            if (type==0||type==2||type==4||type==5){
                Intent intent=new Intent(mContext,GradeSearchActivity.class);
                mContext.startActivity(intent);
                return;
            }
            // For the remaining rating types, an empty or null certificate number also falls back
            // to the generic grade search.
            String num = infoBean.product_goods.product_goods_rating_number;
            if (TextUtils.isEmpty(num)) {
                Intent intent = new Intent(mContext, GradeSearchActivity.class);
                mContext.startActivity(intent);
            } else {
                //含有点，分开查询，然后出现对话框
                if (num.contains(".")) {
                    // A dotted value holds several numbers; for example, "123.456" becomes ["123",
                    // "456"], and the user picks one in showNoDialog. The dot is escaped because
                    // split takes a regular expression.
                    String[] split = num.split("\\.");
                    List<String> numbers = new ArrayList<>();
                    Collections.addAll(numbers, split);
                    showNoDialog(numbers);
                } else {
                    // A single number opens directly: type 1 goes to NGCSearchResultActivity, type
                    // 8 to the COA certificate page, and any other remaining type to the external
                    // certificate lookup page. The same routing is repeated in showNoDialog's item
                    // click.
                    if (type == 1) {
                        NGCSearchResultActivity.actionStart(mContext, num);
                    } else if (type == 8) {
                        String url = "https://coa.shop.example/certificate/" + num + ".html";
                        WebViewActivity.actionStart(mContext,url,"COA查验");
                    } else {
                        String url = "https://www.pcgs.com.cn/Cert/" + num + "/";
                        WebViewSearchActivity.actionStart(mContext, url, "PCGS查验");
                    }
                }
            }
        }));
    }

    @Override
    protected void initData() {
        // The share icon appears at once, but its handler does nothing until getInfo has filled
        // infoBean.
        ivShare.setImageResource(R.mipmap.icon_community_share);
        ivShare.setVisibility(View.VISIBLE);
        // id must be set before getInfo runs, because getInfo puts it straight into the request
        // map.
        id = getIntent().getStringExtra("id");
        getInfo();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("详情");
    }

    private void showView() {
        // Makes the banner square, with both sides equal to the screen width.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenWidth(mContext);
        banner.setLayoutParams(params);

        //头部的样式
        String priceTips = "";
        // Exactly one branch of this chain runs, so exactly one process panel is made visible.
        // Special ids -1 and -11 share the sell flag, sell icons and sell process panel.
        if (infoBean.trade_record_special_id == -1 || infoBean.trade_record_special_id == -11) {
            ivFlag.setImageResource(R.mipmap.icon_deal_info_sell_flag);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_sell_type);
            llSellProcess.setVisibility(View.VISIBLE);
            priceTips = "描述信息：" + infoBean.trade_record_describe;
            //撮合
        } else if (infoBean.trade_record_special_id == -14) {
            ivFlag.setImageResource(R.mipmap.icon_deal_info_mate_price_success);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_mate_price_type);
            llMatePriceProcess.setVisibility(View.VISIBLE);
            priceTips = "描述信息：" + infoBean.trade_record_describe;
        } else if (infoBean.trade_record_special_id == -9) {
            ivFlag.setImageResource(R.mipmap.icon_deal_info_ask_buy_flag);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_ask_buy_type);
            llAskBuyProcess.setVisibility(View.VISIBLE);
            priceTips = "品相信息：" + infoBean.trade_record_describe;
        } else if (infoBean.trade_record_special_id == -12) {
            ivFlag.setImageResource(R.mipmap.icon_deal_info_rg_flag);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_rg_type);
            llRgProcess.setVisibility(View.VISIBLE);
            priceTips = "商品详情：" + infoBean.trade_record_describe;
        } else if (infoBean.trade_record_special_id == -10) {
            // Only the -10 branch shows the traded quantity. It then picks a process panel by
            // trading_type: 1 shows process1, and any other value shows process2.
            ivFlag.setImageResource(R.mipmap.icon_deal_info_big_trade_flag);
            tvDealNum.setText("成交数量：" + infoBean.trading_numbers);
            tvDealNum.setVisibility(View.VISIBLE);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_big_trade_type1);
            priceTips = "商品详情：" + infoBean.trade_record_describe;
            if (infoBean.trading_type == 1) {
                llBigTradeProcess1.setVisibility(View.VISIBLE);
            } else {
                llBigTradeProcess2.setVisibility(View.VISIBLE);
            }
            //批量购买
        } else if (infoBean.trade_record_special_id==-13) {
            // -13 reuses the sell flag and type icons but shows the batch-buy panel instead of the
            // sell panel.
            ivFlag.setImageResource(R.mipmap.icon_deal_info_sell_flag);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_sell_type);
            llBatchBuyProcess.setVisibility(View.VISIBLE);
            priceTips = "商品详情：" + infoBean.trade_record_describe;
        } else {
            // Any special id not matched above, including zero or positive ids, is treated as an
            // auction. Only this branch shows the auction hint and the certificate check button,
            // and the button is shown only when product_goods_quality is 1.
            ivFlag.setImageResource(R.mipmap.icon_deal_info_auction_flag);
            ivDealType.setImageResource(R.mipmap.icon_deal_info_auction_type);
            llAuctionProcess.setVisibility(View.VISIBLE);
            tvAuctionHint.setVisibility(View.VISIBLE);
            priceTips = "商品详情：" + infoBean.trade_record_describe;
            if (infoBean.product_goods.product_goods_quality == 1) {
                tvCheck.setVisibility(View.VISIBLE);
            } else {
                tvCheck.setVisibility(View.GONE);
            }
        }
        //gold
        if (TextUtils.isEmpty(infoBean.plus_or_minus_title)) {
            // An empty or null premium title hides the tag. The exact text "无溢价" gets the blue
            // style; any other text gets the red style.
            tvGold.setVisibility(View.GONE);
        } else {
            tvGold.setVisibility(View.VISIBLE);
            if ("无溢价".equals(infoBean.plus_or_minus_title)) {
                tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold_blue));
                tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_color));
            } else {
                tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold));
                tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_red_color));
            }
            tvGold.setText(infoBean.plus_or_minus_title);
        }

        //描述信息
        tvDesc.setText(Html.fromHtml(priceTips));
        // LinkMovementMethod makes links that came through Html.fromHtml in the description
        // respond to taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        //商品名称
        if (infoBean.seller_is_myself == 1) {
            // When the current user is the seller, the "img " prefix is passed together with the
            // my-sell icon to TopicTextUtils.imgAndTxt, so the icon is shown alongside the product
            // name.
            tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img " + infoBean.trade_record_product_name, R.mipmap.icon_history_info_my_sell));
        } else {
            tvName.setText(infoBean.trade_record_product_name);
        }
        //价格
        tvAllPrice.setText(mContext.getString(R.string.history_deal_price_total) + "¥" + infoBean.trade_record_total_price + "(" + infoBean.trade_record_service_fee_rate + ")");
        // When is_reference is 1, the price hint is shown, and the banner below also gets no tap
        // listener.
        if (infoBean.is_reference == 1) {
            tvPicHint.setVisibility(View.VISIBLE);
        } else {
            tvPicHint.setVisibility(View.GONE);
        }
        //关联提醒
        if (infoBean.is_correlation == 1) {
            tvGl.setImageResource(R.mipmap.icon_history_deal_info_relate2);
        } else {
            tvGl.setImageResource(R.mipmap.icon_history_deal_info_relate1);
        }

        //图片
        if (infoBean.album.size() == 0) {
            //没图
            ivBannerEmpty.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
        } else {
            //有图
            ivBannerEmpty.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new GlideImageLoaderHome());
            final ArrayList<String> pics = new ArrayList<>();
            ArrayList<String> bigPics = new ArrayList<>();
            // Thumbnails feed the banner, while big images are collected in the same order, so
            // index i of the tapped banner page picks the matching large image.
            for (int i = 0; i < infoBean.album.size(); i++) {
                pics.add(infoBean.album.get(i).album_thumbnail);
                bigPics.add(infoBean.album.get(i).album_big_img);
            }
            banner.setImages(pics);
            banner.setBannerStyle(2);
            banner.setIndicatorGravity(7);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            // Auto-play moves to the next page every 3000 ms.
            banner.setDelayTime(3000);
            if (infoBean.is_reference == 0) {
                // The tapped index is passed on so the gallery opens at the same picture.
                banner.setOnBannerListener(i -> ImageListShowActivity.actionStart(mContext, bigPics, i));
            }
            banner.start();
        }
        //价格
        tvPrice.setText(Util.addComma(infoBean.trade_record_current_price));
        tvNumber.setText("产品编号：" + infoBean.trade_record_product_number);
        tvTime.setText("成交时间：" + infoBean.trade_record_end_time_str);
        //价格历史
        if (infoBean.other_data != null) {
            if (infoBean.other_data.list != null) {
                cardRecord.setVisibility(View.VISIBLE);
                recordRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                HistoryDealPriceAdapter adapter = new HistoryDealPriceAdapter(mContext);
                adapter.setDataList(infoBean.other_data.list);
                recordRecycler.setAdapter(adapter);
                // The range notification is sent after the adapter is attached, covering every row
                // of the list.
                adapter.notifyItemRangeChanged(0, infoBean.other_data.list.size());
                // An is_show_bid of 0 hides the link to the full price record screen, even though
                // the summary list is still shown.
                if (infoBean.is_show_bid == 0) {
                    tvRecord.setVisibility(View.GONE);
                } else {
                    tvRecord.setVisibility(View.VISIBLE);
                }
            }

            if (infoBean.other_data.wine != null) {
                wineCard.setVisibility(View.VISIBLE);
                tvYear.setText(mContext.getString(R.string.deal_info_wine_year) + infoBean.other_data.wine.year);
                tvDs.setText(mContext.getString(R.string.deal_info_wine_ds) + infoBean.other_data.wine.strength);
                // An empty or null weight is shown as "--".
                if (!TextUtils.isEmpty(infoBean.other_data.wine.weight)) {
                    tvWeight.setText(mContext.getString(R.string.deal_info_wine_weight) + infoBean.other_data.wine.weight);
                } else {
                    tvWeight.setText(mContext.getString(R.string.deal_info_wine_weight) + "--");
                }
            }
            if (infoBean.other_data.ask_to_buy != null) {
                askBuyCard.setVisibility(View.VISIBLE);
                StringBuilder certifyStr = new StringBuilder();
                // box_type 1 and 2 have their own texts, and any other value shows the certificate
                // text. A non-empty condition is appended after a space; for example, box_type 2
                // with condition "X" gives "证盒要求：证盒全 X".
                if (infoBean.other_data.ask_to_buy.box_type == 1) {
                    certifyStr.append("证盒要求：无要求");
                } else if (infoBean.other_data.ask_to_buy.box_type == 2) {
                    certifyStr.append("证盒要求：证盒全");
                } else {
                    certifyStr.append("证盒要求：有证书");
                }
                if (!TextUtils.isEmpty(infoBean.other_data.ask_to_buy.ask_certificate_condition)) {
                    certifyStr.append(" ");
                    certifyStr.append(infoBean.other_data.ask_to_buy.ask_certificate_condition);
                }
                tvCertify.setText(certifyStr.toString());

                // A grade_rank of exactly "0" shows the bare-coin text. Otherwise grade and
                // grade_rank are joined directly; for example, grade "X" and rank "3" give
                // "评级分数：X3".
                if (infoBean.other_data.ask_to_buy.grade_rank.equals("0")) {
                    tvQuality.setText("评级分数：裸币");
                } else {
                    tvQuality.setText("评级分数：" + infoBean.other_data.ask_to_buy.grade + infoBean.other_data.ask_to_buy.grade_rank);
                }
                if (!TextUtils.isEmpty(infoBean.other_data.ask_to_buy.remark)) {
                    tvRemark.setText(infoBean.other_data.ask_to_buy.remark);
                } else {
                    tvRemark.setText("--");
                }
            }
        }
    }

    /**
     * Builds a bottom dialog, stretched to full width, from the dialog_update_password layout.
     * Confirm closes the dialog first and then calls cancelRelate; cancel only closes it.
     */
    private void showCancelDialog() {
        final Dialog scanningDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        scanningDialog.setContentView(R.layout.dialog_update_password);
        scanningDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanningDialog.setCanceledOnTouchOutside(true);
        ImageView dialogIvIcon = scanningDialog.findViewById(R.id.dialog_iv_icon);
        MediumTextView dialogTvTitle = scanningDialog.findViewById(R.id.dialog_tv_title);
        TextView dialogTvContent = scanningDialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = scanningDialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = scanningDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);

        dialogIvIcon.setImageResource(R.mipmap.icon_relation_not);
        dialogTvTitle.setText("取消关联提醒");
        dialogTvContent.setText("确定取消关联提醒吗？");
        tvCancel.setText("再想想");
        tvConfirm.setText("确定取消");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            scanningDialog.cancel();
            cancelRelate();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> scanningDialog.cancel()));
        scanningDialog.show();
    }

    /**
     * Same dialog setup as showCancelDialog, with the create-relation icon and texts. Confirm
     * closes the dialog and then calls addRelate.
     */
    private void showGlDialog() {
        final Dialog scanningDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        scanningDialog.setContentView(R.layout.dialog_update_password);
        scanningDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanningDialog.setCanceledOnTouchOutside(true);
        ImageView dialogIvIcon = scanningDialog.findViewById(R.id.dialog_iv_icon);
        MediumTextView dialogTvTitle = scanningDialog.findViewById(R.id.dialog_tv_title);
        TextView dialogTvContent = scanningDialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = scanningDialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = scanningDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);

        dialogIvIcon.setImageResource(R.mipmap.icon_relation);
        dialogTvTitle.setText("关联提醒提示");
        dialogTvContent.setText("您是否希望设置关联提醒？当您关联了此商品信息(包括版别、特征和评级分数)，下一次出现此商品的拍卖时，您将收到一次APP消息提醒服务。请注意，消息发送后，关联将自动解除。如果后续您还需要此服务，您可以随时重新关联。");
        tvCancel.setText("暂不关联");
        tvConfirm.setText("确定关联");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            scanningDialog.cancel();
            addRelate();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> scanningDialog.cancel()));
        scanningDialog.show();
    }

    /**
     * Lists the certificate numbers split from a dotted rating number. Tapping an item opens that
     * number's lookup page but leaves the dialog open; only the close icon or a touch outside
     * dismisses it.
     */
    private void showNoDialog(List<String> data) {
        noDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noDialog.setContentView(R.layout.dialog_auction_no);
        noDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = noDialog.findViewById(R.id.auction_no_iv_close);
        RecyclerView rl = noDialog.findViewById(R.id.auction_no_recycler);

        ivClose.setOnClickListener(new ClickProxy(v -> noDialog.dismiss()));
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        AuctionNoAdapter adapter = new AuctionNoAdapter(mContext);
        adapter.setData(data);
        rl.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(wd -> {
            // The rating type is read at tap time and routes exactly like the single-number path
            // in tvCheck's handler.
            int type = infoBean.product_goods.product_goods_rating_type;
            if (type == 1) {
                NGCSearchResultActivity.actionStart(mContext, wd);
            } else if (type == 8) {
                String url = "https://coa.shop.example/certificate/" + wd + ".html";
                WebViewActivity.actionStart(mContext,url,"COA查验");
            } else {
                String url = "https://www.pcgs.com.cn/Cert/" + wd + "/";
                WebViewSearchActivity.actionStart(mContext, url, "PCGS查验");
            }
        });
        noDialog.show();
    }

    /**
     * Does nothing at all, not even a toast, when the network is unavailable. The request
     * identifies the relation by product id.
     */
    private void cancelRelate() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("product_id", infoBean.trade_record_product_id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/correlation_relation/cancel", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server message is toasted whatever the result code is. Only a "200" code
                    // clears is_correlation and swaps the icon, so the next tap on tvGl offers
                    // creation.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        infoBean.is_correlation = 0;
                        tvGl.setImageResource(R.mipmap.icon_history_deal_info_relate1);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Code 999 sends the user to the login screen and closes this activity. Any
                    // other error only shows the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Mirror of cancelRelate: it posts to the create endpoint, and on a "200" code sets
     * is_correlation to 1 and shows the linked icon.
     */
    private void addRelate() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("product_id", infoBean.trade_record_product_id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/correlation_relation/create", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        infoBean.is_correlation = 1;
                        tvGl.setImageResource(R.mipmap.icon_history_deal_info_relate2);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // As in the other requests, code 999 sends the user to login and finishes the
                    // activity.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Fetches the record detail by id. When offline, or when the response code is not "200",
     * nothing is shown apart from the loading dialog being dismissed.
     */
    private void getInfo() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/history/detail", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        // Reads the "trade_record" object inside the response data. showView runs
                        // only if parsing returns a non-null bean.
                        infoBean = JsonUtils.stringToBeanWithData(result, "trade_record", HistoryDealNormalBean.class);
                        if (infoBean != null) {
                            showView();
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Code 999 sends the user to login and finishes the activity; other errors are
                    // toasted.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }
    }


    /**
     * Entry point for other screens. Without a stored "user_token", it opens login instead, and
     * the id is not passed on.
     */
    public static void actionStart(Context mContext, String id) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
            LoginActivity.actionStart(mContext);
        } else {
            Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }
    }

    /**
     * 图片加载类
     */
    public static class GlideImageLoaderHome extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .error(R.drawable.logo_loading)
                    .placeholder(R.drawable.logo_loading);
            Glide.with(context).load(path).thumbnail(0.1f).apply(options).into(imageView);
        }
    }
}
