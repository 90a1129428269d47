/*
 * Shows the detail screen for one bulk trade listing, picked by the "id" extra, with two tabs: the
 * seller's asking tiers (labelType 0) and the requester's purchase tiers (labelType 1). initData
 * registers for EventBus, applies the starting tab, then fires getInfo and getFee; getInfo fills
 * infoBean and showView draws it, while getFee replaces the default sell fee tiers. A buy-now or
 * sell-now tap calls getNumbers, and its result opens showBuyDialog or showSellDialog, depending
 * on the tab active when the response arrives. Picking a quantity tier in the dialog computes the
 * fee, and the confirm button passes price, count and fee to the next screen. The counter-offer
 * buttons open a negotiation screen keyed by a chat id built from both users and the listing.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeCoinInfoGoodAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeInfoNumAdapter;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeInfoPriceAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeFeeBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoNumBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoPriceBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BigTradeInfoActivity extends BaseActivity {

    /**
     * Header views that showView fills from infoBean: picture, product name, condition text and
     * latest price.
     */
    @BindView(R.id.info_iv_image)
    ImageView ivImage;
    @BindView(R.id.info_tv_name)
    MediumTextView tvName;
    @BindView(R.id.info_tv_quality)
    TextView tvQuality;
    @BindView(R.id.info_tv_new_price)
    TextView tvNewPrice;
    /**
     * Vertical list of coin attributes, rebuilt with a new adapter on every showView call.
     */
    @BindView(R.id.info_goods_info_recycler)
    RecyclerView infoRecycler;
    /**
     * tvBuyCounter and tvBuyNow form the buy-tab action pair; they are visible only while
     * labelType is 0 and swap with tvSellCounter and tvSellNow when the tab changes.
     */
    @BindView(R.id.info_tv_buy_counter)
    MediumTextView tvBuyCounter;
    @BindView(R.id.info_tv_buy_now)
    MediumTextView tvBuyNow;
    /**
     * Shows priceList through priceAdapter; hidden when the purchase tab has no tiers.
     */
    @BindView(R.id.info_buy_price_recycler)
    RecyclerView priceRecycler;
    /**
     * Tab headers: each click listener switches labelType, recolours its label and shows its
     * underline card.
     */
    @BindView(R.id.info_ll_sell_label)
    LinearLayoutCompat llSellLabel;
    @BindView(R.id.info_ll_buy_label)
    LinearLayoutCompat llBuyLabel;
    @BindView(R.id.info_tv_buy_label)
    TextView tvBuyLabel;
    @BindView(R.id.info_tv_buy_label_line)
    CardView tvBuyLabelLine;
    @BindView(R.id.info_tv_sell_label)
    TextView tvSellLabel;
    @BindView(R.id.info_tv_sell_label_line)
    CardView tvSellLabelLine;
    @BindView(R.id.info_ll_buy_content)
    LinearLayoutCompat llBuyContent;
    @BindView(R.id.info_tv_sell_now)
    MediumTextView tvSellNow;
    @BindView(R.id.info_tv_sell_counter)
    MediumTextView tvSellCounter;
    /**
     * Visible only when is_myself is 1, that is, when the current user owns the listing.
     */
    @BindView(R.id.big_trade_info_manager)
    ImageView ivManager;
    @BindView(R.id.info_iv_image_hint)
    ImageView ivImageHint;
    @BindView(R.id.info_ll_title)
    LinearLayoutCompat llTitle;
    /**
     * Empty states for the purchase tab: llBuyEmpty (with tvBuyEmptyAdd) appears for the owner,
     * llSellEmpty for everyone else.
     */
    @BindView(R.id.info_buy_empty)
    LinearLayout llBuyEmpty;
    @BindView(R.id.info_sell_empty)
    LinearLayout llSellEmpty;
    @BindView(R.id.info_buy_empty_add)
    TextView tvBuyEmptyAdd;
    @BindView(R.id.info_tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.info_ll_new_price)
    LinearLayout llNewPrice;

    /**
     * Shared title bar views; initTitle sets the text and shows the share icon.
     */
    @BindView(R.id.title_bar_back)
    ImageView ivBack;
    @BindView(R.id.title_bar_share)
    ImageView ivShare;
    @BindView(R.id.title_bar_name)
    TextView tvTitle;


    /**
     * Single list instance handed to priceAdapter; it is cleared and refilled in place on each tab
     * switch or reload, followed by notifyDataSetChanged so the adapter sees the new rows.
     */
    private List<BigTradeInfoPriceBean> priceList = new ArrayList<>();
    /**
     * Created once in initData and reused; its type (0 or 1) tells it which tier field to render.
     */
    private BigTradeInfoPriceAdapter priceAdapter;
    /**
     * Holds the most recently built buy or sell dialog so its own buttons can cancel it.
     */
    private Dialog dialog;
    /**
     * Stays null until the first successful getInfo; almost every listener checks it first, so
     * taps before loading do nothing.
     */
    private BigTradeInfoBean infoBean;
    /**
     * Listing id from the launching intent, sent as bulk_id by getInfo.
     */
    private String id;

    private int labelType = 0;//0是买，1是卖

    /**
     * The tier picked in whichever dialog is open; it is cleared only after a confirm click, and
     * both confirm buttons refuse to proceed while it is null.
     */
    private BigTradeInfoNumBean currentPriceBean;
    /**
     * Set by getFee; the buy dialog needs its bulk_mall_fee_config, while the sell dialog uses
     * only the parsed rate fields.
     */
    private BigTradeFeeBean feeBean;
    /**
     * rate1, rate2 and splitPrice are filled by getFee and start at the default tiers. Until that
     * response arrives, the sell dialog computes the fee from these defaults.
     */
    private float rate1 = 0.05f, rate2 = 0.038f;
    /**
     * A price equal to splitPrice still uses rate1; only prices strictly above it use rate2.
     */
    private int splitPrice = 2000;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));


        // Shares the tab currently shown: the sell listing on tab 0, the purchase request on tab
        // 1; without a listing id for that side only a toast appears.
        ivShare.setOnClickListener(new ClickProxy(view -> {
            try {
                if (infoBean != null) {
                    if (labelType == 0) {
                        if (!TextUtils.isEmpty(infoBean.sell_info.id)) {
                            ShareBean shareBean = new ShareBean();
                            shareBean.id = infoBean.sell_info.id;
                            shareBean.pic = infoBean.back_pattern;
                            shareBean.title = "批量出售中";
                            shareBean.quality = infoBean.bulk_condition;
                            // The first sell tier's price is shared; with an empty number_config
                            // this get throws, the catch below only prints it, and nothing is
                            // shared and no toast appears.
                            shareBean.price = String.valueOf(infoBean.sell_info.number_config.get(0).sell_price);
                            // The first argument differs between the tabs (7 here, 8 for the
                            // purchase side); the page path is built from the listing id.
                            Util.goWxShareMini(mContext, 7, shareBean, infoBean.bulk_product_name, "https://www.shop.example/Mobile/detail/pid/" + shareBean.id + ".html",
                                    getSupportFragmentManager(), Util.getPlatActionListener(), null);
                        } else {
                            ToastUtil.showToast("暂无分享内容");
                        }
                    } else {
                        if (!TextUtils.isEmpty(infoBean.ask_info.id)) {
                            ShareBean shareBean = new ShareBean();
                            shareBean.id = infoBean.ask_info.id;
                            shareBean.pic = infoBean.back_pattern;
                            shareBean.title = "批量求购中";
                            shareBean.quality = infoBean.bulk_condition;
                            // Uses the last purchase tier's price, unlike the sell side, which
                            // uses the first.
                            shareBean.price = String.valueOf(infoBean.ask_info.number_config.get(infoBean.ask_info.number_config.size() - 1).ask_price);
                            Util.goWxShareMini(mContext, 8, shareBean, infoBean.bulk_product_name, "https://www.shop.example/Mobile/detail/pid/" + shareBean.id + ".html",
                                    getSupportFragmentManager(), Util.getPlatActionListener(), null);
                        } else {
                            ToastUtil.showToast("暂无分享内容");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        // Opens the price history only when a latest price exists; a price of 0 is what showView
        // renders as the no-trade text.
        llNewPrice.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null && infoBean.latest_price != 0) {
                Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
                intent.putExtra("id", infoBean.bulk_coinbank_id);
                intent.putExtra("description", infoBean.bulk_condition);
                mContext.startActivity(intent);
            }
        }));

        // Management entry; the icon is shown only to the owner, and the click also requires a
        // nonzero latest price.
        ivManager.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null && infoBean.latest_price != 0) {
                Intent intent = new Intent(mContext, BigTradeManageActivity.class);
                mContext.startActivity(intent);
            }
        }));

        // Switch to the sell-listing tab; the labelType guard makes a repeat click on the active
        // tab do nothing.
        llBuyLabel.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null && labelType != 0) {
                labelType = 0;
                llTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.big_trade_info_color));
                tvBuyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvBuyLabelLine.setVisibility(View.VISIBLE);
                tvSellLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvSellLabelLine.setVisibility(View.INVISIBLE);
                priceAdapter.setType(0);
                priceList.clear();
                // This tab always shows the list and title, even when sell_info.number_config is
                // empty; only the purchase tab has empty-state views.
                priceList.addAll(infoBean.sell_info.number_config);
                tvTitleText.setText("委托方售卖价");
                llTitle.setVisibility(View.VISIBLE);
                priceRecycler.setVisibility(View.VISIBLE);
                llBuyEmpty.setVisibility(View.GONE);
                llSellEmpty.setVisibility(View.GONE);
                priceAdapter.notifyDataSetChanged();
                tvBuyCounter.setVisibility(View.VISIBLE);
                tvBuyNow.setVisibility(View.VISIBLE);
                tvSellCounter.setVisibility(View.GONE);
                tvSellNow.setVisibility(View.GONE);
            }
        }));

        // Switch to the purchase-request tab, including its empty-state handling.
        llSellLabel.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null && labelType != 1) {
                labelType = 1;
                tvBuyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBuyLabelLine.setVisibility(View.INVISIBLE);
                tvSellLabel.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));
                tvSellLabelLine.setVisibility(View.VISIBLE);
                priceAdapter.setType(1);
                priceList.clear();
                llTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.big_trade_info_color1));
                priceList.addAll(infoBean.ask_info.number_config);
                tvTitleText.setText("委托方征购价");
                // With no purchase tiers the list is hidden and priceAdapter is not notified; the
                // owner sees the add prompt, others see the plain empty view.
                if (priceList.size() == 0) {
                    llTitle.setVisibility(View.GONE);
                    priceRecycler.setVisibility(View.GONE);
                    if (infoBean.is_myself == 1) {
                        llBuyEmpty.setVisibility(View.VISIBLE);
                        llSellEmpty.setVisibility(View.GONE);
                    } else {
                        llBuyEmpty.setVisibility(View.GONE);
                        llSellEmpty.setVisibility(View.VISIBLE);
                    }

                } else {
                    llTitle.setVisibility(View.VISIBLE);
                    priceRecycler.setVisibility(View.VISIBLE);
                    priceAdapter.notifyDataSetChanged();
                }
                tvBuyCounter.setVisibility(View.GONE);
                tvBuyNow.setVisibility(View.GONE);
                tvSellCounter.setVisibility(View.VISIBLE);
                tvSellNow.setVisibility(View.VISIBLE);
            }
        }));

        // Buying is blocked for the owner; otherwise the live quantities for the sell listing are
        // fetched, and getNumbers then opens the buy dialog because labelType is 0.
        tvBuyNow.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                if (infoBean.is_myself == 1) {
                    ToastUtil.showCenterToast("自己的商品不能买入");
                } else {
                    getNumbers(infoBean.sell_info.id);
                }
            }
        }));

        tvSellNow.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                if (infoBean.is_myself == 1) {
                    ToastUtil.showToast("自己的商品不能卖出");
                } else {
                    // This button is visible only on tab 1, so priceList holds the purchase tiers
                    // here; with none there is nothing to sell into.
                    if (priceList.size() == 0) {
                        ToastUtil.showCenterToast("委托方暂未发布求购信息");
                    } else {
                        getNumbers(infoBean.ask_info.id);
                    }
                }
            }
        }));

        // For the owner this opens the counter-offer management screen on its second page (index
        // 1); other users start a counter-offer against the purchase request.
        tvSellCounter.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                if (infoBean.is_myself == 1) {
                    Intent intent = new Intent(mContext, BigTradeCounterOffManageActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("index", 1);
                    mContext.startActivity(intent);
                } else {
                    if (priceList.size() == 0) {
                        ToastUtil.showToast("委托方暂未发布求购信息");
                    } else {
                        // Builds the chat id from the current user, the listing owner, the listing
                        // id and the constant 2 for this side; a non-numeric bulk_user_id or id
                        // makes parseInt throw inside the click.
                        int userId = PreferenceUtils.getInt(mContext, "user_id");
                        int otherId = Integer.parseInt(infoBean.bulk_user_id);
                        int bulkId = Integer.parseInt(infoBean.ask_info.id);
                        List<Integer> list = new ArrayList<>();
                        list.add(userId);
                        list.add(otherId);
                        list.add(bulkId);
                        list.add(2);
                        // Sorting makes the id independent of which user is the buyer or seller:
                        // user 15, owner 8, listing 300 and type 2 give [2, 8, 15, 300], joined
                        // below as "2@8@15@300", which the other party also computes.
                        Collections.sort(list);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                stringBuilder.append(list.get(i));
                            } else {
                                stringBuilder.append("@");
                                stringBuilder.append(list.get(i));
                            }
                        }
                        Intent intent = new Intent(mContext, BigTradeCounterOffActivity.class);
                        intent.putExtra("id", infoBean.ask_info.id);
                        intent.putExtra("bargain_type", 2);//委托方征购价
                        intent.putExtra("user_type", 1);
                        intent.putExtra("user_id", infoBean.bulk_user_id);
                        intent.putExtra("chat_id", stringBuilder.toString());
                        // CLEAR_TOP brings an existing BigTradeCounterOffActivity instance forward
                        // instead of stacking another one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
            }
        }));

        // Mirror of the sell-side counter button: management page index 0 for the owner; otherwise
        // a chat id that uses the sell listing id and constant 1, so it never equals the
        // purchase-side id for the same pair.
        tvBuyCounter.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                if (infoBean.is_myself == 1) {
                    Intent intent = new Intent(mContext, BigTradeCounterOffManageActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("index", 0);
                    mContext.startActivity(intent);
                } else {
                    int userId = PreferenceUtils.getInt(mContext, "user_id");
                    int otherId = Integer.parseInt(infoBean.bulk_user_id);
                    int bulkId = Integer.parseInt(infoBean.sell_info.id);
                    List<Integer> list = new ArrayList<>();
                    list.add(userId);
                    list.add(otherId);
                    list.add(bulkId);
                    list.add(1);
                    Collections.sort(list);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            stringBuilder.append(list.get(i));
                        } else {
                            stringBuilder.append("@");
                            stringBuilder.append(list.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, BigTradeCounterOffActivity.class);
                    intent.putExtra("id", infoBean.sell_info.id);
                    intent.putExtra("bargain_type", 1);
                    intent.putExtra("user_type", 1);
                    intent.putExtra("user_id", infoBean.bulk_user_id);
                    intent.putExtra("chat_id", stringBuilder.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            }
        }));

        // Opens the purchase-request form pre-filled with this listing's product, rating, version
        // and characteristic; the button sits inside llBuyEmpty, which only the owner sees on an
        // empty purchase tab.
        tvBuyEmptyAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigTradeBuyActivity.class);
            intent.putExtra("companyId", infoBean.bulk_rating_company);
            intent.putExtra("goodsId", infoBean.bulk_coinbank_id);
            intent.putExtra("goodsName", infoBean.bulk_product_source_name);
            intent.putExtra("pic", infoBean.back_pattern);
            intent.putExtra("score", infoBean.bulk_rating_score);
            intent.putExtra("versionId", infoBean.bulk_version_id);
            intent.putExtra("versionName", infoBean.bulk_version_name);
            intent.putExtra("tzId", infoBean.bulk_characteristic_id);
            intent.putExtra("tzName", infoBean.bulk_characteristic_name);
            mContext.startActivity(intent);
        }));
    }

    /**
     * Delivered on the main thread; only refresh events of type 2 reload the listing, which
     * redraws through showView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean bean) {
        if (bean.type == 2) {
            getInfo();
        }
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy so events stop reaching a destroyed screen.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // The optional "type" extra chooses the starting tab; when it is absent the sell-listing
        // tab (0) is used.
        labelType = getIntent().getIntExtra("type", 0);
        priceRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter has no data yet; showView sets the data and attaches it once infoBean
        // arrives.
        priceAdapter = new BigTradeInfoPriceAdapter(mContext);

        // Pre-styles the purchase tab so the screen does not flash the default tab while getInfo
        // is pending; showView later applies adapter type 1.
        if (labelType == 1) {
            tvBuyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBuyLabelLine.setVisibility(View.GONE);
            tvSellLabel.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));
            tvSellLabelLine.setVisibility(View.VISIBLE);
            tvBuyCounter.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.GONE);
            tvSellCounter.setVisibility(View.VISIBLE);
            tvSellNow.setVisibility(View.VISIBLE);
            tvTitleText.setText("委托方征购价");
        }
        // Both requests start together and nothing orders them; a buy tier tapped before getFee
        // answers gets a retry toast.
        getInfo();
        getFee();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("详情");
        ivShare.setImageResource(R.mipmap.icon_community_share);
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_info;
    }

    /**
     * Renders infoBean into the header, the tier list for the current tab and the attribute list;
     * it runs after every successful getInfo, so each step replaces the previous content.
     */
    private void showView() {
        GlideUtils.loadImage(mContext, infoBean.back_pattern, ivImage);
        tvName.setText(infoBean.bulk_product_name);
        tvQuality.setText(infoBean.bulk_condition);
        if (infoBean.latest_price != 0) {
            tvNewPrice.setText("￥" + infoBean.latest_price);
        } else {
            tvNewPrice.setText("暂无有效成交");
        }
        if (infoBean.is_myself == 1) {
            ivManager.setVisibility(View.VISIBLE);
        } else {
            ivManager.setVisibility(View.GONE);
        }

        // Refills the shared list for the current tab; labelType may have changed since the
        // previous load through tab clicks.
        priceList.clear();
        if (labelType == 0) {
            priceList.addAll(infoBean.sell_info.number_config);
            llSellEmpty.setVisibility(View.GONE);
            llBuyEmpty.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
            priceRecycler.setVisibility(View.VISIBLE);
        } else {
            // Adapter type 1 is set only on this branch; tab 0 relies on the adapter's existing
            // type.
            priceAdapter.setType(1);
            priceList.addAll(infoBean.ask_info.number_config);
            if (priceList.size() == 0) {
                llTitle.setVisibility(View.GONE);
                if (infoBean.is_myself == 1) {
                    llBuyEmpty.setVisibility(View.VISIBLE);
                    llSellEmpty.setVisibility(View.GONE);
                } else {
                    llBuyEmpty.setVisibility(View.GONE);
                    llSellEmpty.setVisibility(View.VISIBLE);
                }
                priceRecycler.setVisibility(View.GONE);
            } else {
                llSellEmpty.setVisibility(View.GONE);
                llBuyEmpty.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                priceRecycler.setVisibility(View.VISIBLE);
                priceAdapter.notifyDataSetChanged();
            }
        }
        // Setting the adapter again is harmless on reloads because the same list and adapter
        // instances are reused.
        priceAdapter.setData(priceList);
        priceRecycler.setAdapter(priceAdapter);
        priceAdapter.notifyDataSetChanged();

        // A new attribute adapter with fifteen fixed rows, each a localized label paired with a
        // coinbank field.
        infoRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaiKeCoinInfoGoodAdapter goodAdapter = new BaiKeCoinInfoGoodAdapter(mContext, 1);
        List<BaiKeChoiceItemBean> mListTotal = new ArrayList<>();
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_year), infoBean.coinbank.createyear));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_matel), infoBean.coinbank.metal));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_publish), infoBean.coinbank.planneds));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_real), infoBean.coinbank.actuals));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_69), infoBean.coinbank.ngc_sixty_nine));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_70), infoBean.coinbank.ngc_seventy));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_weight), infoBean.coinbank.weight));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_quality), infoBean.coinbank.quality));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_diameter), infoBean.coinbank.diameter));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_purity), infoBean.coinbank.purity));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_positive_pattern_title), infoBean.coinbank.positive_pattern_title));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_facevalue), infoBean.coinbank.facevalue));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_back_pattern_title), infoBean.coinbank.back_pattern_title));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_mint), infoBean.coinbank.mint));
        mListTotal.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_content), infoBean.coinbank.content));
        goodAdapter.setData(mListTotal);
        infoRecycler.setAdapter(goodAdapter);
        goodAdapter.notifyDataSetChanged();

    }

    /**
     * Bottom sheet that lets a buyer choose a quantity tier and see the price, the buyer fee and
     * the total; a new Dialog is built on every call and replaces the dialog field.
     */
    private void showBuyDialog(List<BigTradeInfoNumBean> numList) {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_trade_info_buy);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivDialogImage = dialog.findViewById(R.id.dialog_info_iv_image);
        TextView tvDialogName = dialog.findViewById(R.id.dialog_info_tv_name);
        TextView tvDialogQuality = dialog.findViewById(R.id.dialog_info_tv_quality);
        RecyclerView numRecycler = dialog.findViewById(R.id.dialog_info_num_recycler);
        TextView tvDialogPrice = dialog.findViewById(R.id.dialog_info_tv_price);
        TextView tvDialogFee = dialog.findViewById(R.id.dialog_info_tv_fee);
        TextView tvDialogPay = dialog.findViewById(R.id.dialog_info_tv_pay);
        TextView tvDialogAllPrice = dialog.findViewById(R.id.dialog_info_tv_all_price);
        TextView tvDialogBuyNow = dialog.findViewById(R.id.dialog_info_tv_buy_now);
        TextView tvDialogBg = dialog.findViewById(R.id.dialog_info_tv_bg);

        GlideUtils.loadImage(mContext, infoBean.back_pattern, ivDialogImage);

        tvDialogName.setText(infoBean.bulk_product_name);
        tvDialogQuality.setText(infoBean.bulk_condition);

        // Four tiers per row, with 5dp spacing added only while the recycler has no decoration
        // yet.
        numRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(5), false);
        if (numRecycler.getItemDecorationCount() == 0) {
            numRecycler.addItemDecoration(decoration);
        }
        BigTradeInfoNumAdapter numAdapter = new BigTradeInfoNumAdapter(mContext);
        numAdapter.setType(0);
        numAdapter.setData(numList);
        numRecycler.setAdapter(numAdapter);
        numAdapter.notifyDataSetChanged();

        // A tier cannot be selected until the fee config is loaded; the tap shows a toast,
        // triggers getFee again and leaves the selection unchanged.
        numAdapter.setOnItemClickListener((position, bean) -> {
            if (feeBean == null || feeBean.bulk_mall_fee_config == null) {
                ToastUtil.showToast("手续费加载中，请稍后重试");
                getFee();
                return;
            }
            currentPriceBean = bean;
            numAdapter.setCurrent(bean.num);
            tvDialogPrice.setText("￥" + Util.addComma(String.valueOf(bean.price)));

            // The fee is the buy rate times the tier price, truncated to an int: rate 0.02 on
            // price 1500 gives 30, so the payment and total both show 1530.
            int fee = (int) (feeBean.bulk_mall_fee_config.buy_service_fee_rate * currentPriceBean.price);
            tvDialogFee.setText("￥" + Util.addComma(String.valueOf(fee)));
            int price = fee + bean.price;
            tvDialogPay.setText("￥" + Util.addComma(String.valueOf(price)));
            tvDialogAllPrice.setText("￥" + Util.addComma(String.valueOf(price)));

            numAdapter.notifyDataSetChanged();
        });

        // Confirm requires a selected tier, closes the sheet and opens the order screen with the
        // chosen count, price and fee.
        tvDialogBuyNow.setOnClickListener(new ClickProxy(view -> {
            if (currentPriceBean == null) {
                ToastUtil.showToast("请选择购买数量");
            } else {
                dialog.cancel();
                Intent intent = new Intent(mContext, BigTradeCounterInfoActivity.class);
                intent.putExtra("flag", 1);//从购买弹窗进入
                intent.putExtra("bulk_id", infoBean.sell_info.id);
                intent.putExtra("num", currentPriceBean.num);
                intent.putExtra("price", currentPriceBean.price);
                intent.putExtra("pic", infoBean.back_pattern);
                intent.putExtra("name", infoBean.bulk_product_name);
                intent.putExtra("desc", infoBean.bulk_condition);
                // The fee is recomputed with the same formula as the tier click, so it matches the
                // amount shown in the sheet.
                intent.putExtra("fee", (int) (feeBean.bulk_mall_fee_config.buy_service_fee_rate * currentPriceBean.price));
                mContext.startActivity(intent);
                // Clears the selection so the next dialog starts with no tier chosen.
                currentPriceBean = null;
            }
        }));

        // The full-screen background view acts as a dismiss area.
        tvDialogBg.setOnClickListener(new ClickProxy(view -> dialog.cancel()));

        dialog.show();
    }

    /**
     * Seller counterpart of showBuyDialog; the fee is subtracted from the price and comes from the
     * tiered rate1, rate2 and splitPrice, which work even if getFee never answered.
     */
    private void showSellDialog(List<BigTradeInfoNumBean> numList) {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_trade_info_sell);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivDialogImage = dialog.findViewById(R.id.dialog_info_iv_image);
        TextView tvDialogName = dialog.findViewById(R.id.dialog_info_tv_name);
        TextView tvDialogQuality = dialog.findViewById(R.id.dialog_info_tv_quality);
        RecyclerView numRecycler = dialog.findViewById(R.id.dialog_info_num_recycler);
        TextView tvDialogPrice = dialog.findViewById(R.id.dialog_info_tv_price);
        TextView tvDialogFee = dialog.findViewById(R.id.dialog_info_tv_fee);
        TextView tvDialogAllPrice = dialog.findViewById(R.id.dialog_info_tv_all_price);
        TextView tvDialogPay = dialog.findViewById(R.id.dialog_info_tv_pay);
        TextView tvDialogSellNow = dialog.findViewById(R.id.dialog_info_tv_sell_now);
        TextView tvDialogBg = dialog.findViewById(R.id.dialog_info_tv_bg);

        GlideUtils.loadImage(mContext, infoBean.back_pattern, ivDialogImage);

        tvDialogName.setText(infoBean.bulk_product_name);
        tvDialogQuality.setText(infoBean.bulk_condition);

        numRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(5), false);
        if (numRecycler.getItemDecorationCount() == 0) {
            numRecycler.addItemDecoration(decoration);
        }
        BigTradeInfoNumAdapter numAdapter = new BigTradeInfoNumAdapter(mContext);
        numAdapter.setType(1);
        numAdapter.setData(numList);
        numRecycler.setAdapter(numAdapter);
        numAdapter.notifyDataSetChanged();

        // Unlike the buy dialog, no fee check is needed here because the rate fields always hold
        // either the defaults or the server values.
        numAdapter.setOnItemClickListener((position, bean) -> {
            currentPriceBean = bean;
            numAdapter.setCurrent(bean.num);
            numAdapter.notifyDataSetChanged();

            tvDialogPrice.setText("￥" + Util.addComma(String.valueOf(bean.price)));
            int fee;
            // With the defaults, price 1000 is at most 2000, so fee = 1000 × 0.05 = 50 and the
            // seller receives 950; price 2500 uses 0.038, giving fee 95 and 2405 received.
            if (currentPriceBean.price <= splitPrice) {
                fee = (int) (bean.price * rate1);
            } else {
                fee = (int) (bean.price * rate2);
            }
            tvDialogFee.setText("￥" + Util.addComma(String.valueOf(fee)));
            // Both the payout and total fields show the price minus the fee.
            int price = bean.price - fee;
            tvDialogPay.setText("￥" + Util.addComma(String.valueOf(price)));
            tvDialogAllPrice.setText("￥" + Util.addComma(String.valueOf(price)));
        });

        tvDialogBg.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        // Confirm requires a selected tier and opens the sell order screen for the purchase
        // request.
        tvDialogSellNow.setOnClickListener(new ClickProxy(view -> {
            if (currentPriceBean == null) {
                ToastUtil.showToast("请选择出售数量");
            } else {
                dialog.cancel();
                Intent intent = new Intent(mContext, BigTradeSellInfoActivity.class);
                intent.putExtra("flag", 1);//从售出弹窗进入
                intent.putExtra("bulk_id", infoBean.ask_info.id);
                intent.putExtra("num", currentPriceBean.num);
                intent.putExtra("price", currentPriceBean.price);
                intent.putExtra("pic", infoBean.back_pattern);
                intent.putExtra("name", infoBean.bulk_product_name);
                intent.putExtra("desc", infoBean.bulk_condition);
                // Same tier rule as the item click, so the fee passed on matches the one
                // displayed.
                int fee;
                if (currentPriceBean.price <= splitPrice) {
                    fee = (int) (currentPriceBean.price * rate1);
                } else {
                    fee = (int) (currentPriceBean.price * rate2);
                }
                intent.putExtra("fee", fee);

                mContext.startActivity(intent);
                currentPriceBean = null;
            }
        }));

        dialog.show();
    }

    /**
     * Loads the listing by id; on code 200 with a parsable "info" object it stores infoBean and
     * redraws, and any other code is silently ignored.
     */
    private void getInfo() {//获取商品信息
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("bulk_id", id);
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/transaction/get_bulk_info", map, new NetCallback() {
            @Override
            public void onSuccess(String responseString) {
                loadingDialog.dismiss();

                String code = JsonUtils.getReturnResultCode(responseString);
                if ("200".equals(code)) {
                    // A failed parse leaves the previous infoBean in place and skips the redraw.
                    infoBean = JsonUtils.stringToBeanWithData(responseString, "info", BigTradeInfoBean.class);
                    if (infoBean != null) {
                        showView();
                    }
                }

            }

            @Override
            public void onError(String msg, int requestState) {
                loadingDialog.dismiss();
                // Request state 999 sends the user to the login screen; other errors only show the
                // message.
                if (requestState == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * Fetches the quantities currently available for a listing and opens the matching dialog; the
     * caller passes the sell or the purchase listing id according to the tab.
     */
    private void getNumbers(String bulkId) {//获取实时数量
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("bulk_id", bulkId);
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/transaction/get_real_time", map, new NetCallback() {
            @Override
            public void onSuccess(String responseString) {
                loadingDialog.dismiss();
                String status = JsonUtils.getReturnResultCode(responseString);
                if ("200".equals(status)) {
                    List<BigTradeInfoNumBean> list = JsonUtils.stringToNormalListWithData(responseString, "list", BigTradeInfoNumBean.class);
                    // An empty list shows a toast and opens no dialog; a non-200 code does
                    // nothing.
                    if (list.size() == 0) {
                        ToastUtil.showToast("暂无可操作数量");
                    } else {

                        // The tab is read when the response arrives, so the dialog type follows
                        // labelType at that moment.
                        if (labelType == 0) {
                            showBuyDialog(list);
                        } else {
                            showSellDialog(list);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, int requestState) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Loads the fee configuration with no parameters; the buy fee comes from feeBean, and the sell
     * tiers are parsed into rate1, rate2 and splitPrice.
     */
    private void getFee() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/transaction/get_fee_config", map, new NetCallback() {
            @Override
            public void onSuccess(String responseString) {
                loadingDialog.dismiss();
                String status = JsonUtils.getReturnResultCode(responseString);
                if ("200".equals(status)) {
                    feeBean = JsonUtils.stringToBean(responseString, "data", BigTradeFeeBean.class);
                    if (feeBean != null) {
                        JSONObject jsonObject = null;
                        try {
                            // key "0" holds the rate up to the split price, the other key is the split price itself
                            jsonObject = new JSONObject(feeBean.bulk_mall_fee_config.sell_service_fee_rate);
                            // For a config like {"0":"0.05","2000":"0.038"} this sets rate1 to
                            // 0.05, splitPrice to 2000 and rate2 to 0.038; if more than one
                            // nonzero key exists, the last one iterated wins.
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if ("0".equals(key)) {
                                    rate1 = Float.parseFloat(jsonObject.getString(key));
                                } else {
                                    splitPrice = Integer.parseInt(key);
                                    rate2 = Float.parseFloat(jsonObject.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            // A malformed config string or a non-numeric key stops parsing at that
                            // point; fields already set from earlier keys keep their new values.
                            e.printStackTrace();
                        }
                    } else {
                        // These defaults also apply when a 200 response has no parsable data. On a
                        // non-200 code or a network error, the rates and split price keep their
                        // initial defaults.
                        splitPrice = 2000;
                        rate1 = 0.05f;
                        rate2 = 0.038f;
                    }
                }
            }

            @Override
            public void onError(String msg, int requestState) {
                // A failed fee request leaves feeBean unchanged, so buy tier taps keep showing the
                // retry toast until a later getFee succeeds.
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }
}
