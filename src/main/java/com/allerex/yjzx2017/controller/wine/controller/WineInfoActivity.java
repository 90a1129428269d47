/*
 * Shows one catalogue item's details: it fetches the item by the id passed in the launching Intent
 * and fills the banner, image list, price, fee and sale-status views from the result. The fetch
 * runs from onResume, but only while doRefresh is set. initData sets the flag for the first load,
 * and the relation-price and buy handlers set it again so the page reloads when the user comes
 * back. A successful response is parsed into infoBean, and showConsignmentView then reads that
 * bean. The share, relation-price and buy handlers use the same bean and do nothing while it is
 * still null.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.content.Intent;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellInfoImageAdapter;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.wine.bean.WineInfoBean;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Views are bound by the matching WineInfoActivity_ViewBinding, which must run before
 * initListener, initData or initTitle touch any field below.
 */
public class WineInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_right_icon1)
    ImageView ivShare;
    @BindView(R.id.big_sell_info_banner)
    Banner banner;
    @BindView(R.id.big_sell_info_tv_price)
    TextView tvPrice;
    @BindView(R.id.big_sell_info_tv_relation_price)
    TextView tvRelationPrice;
    @BindView(R.id.big_sell_info_tv_title)
    TextView tvGoodsTitle;
    @BindView(R.id.big_sell_info_tv_hint1)
    TextView tvHint1;
    @BindView(R.id.big_sell_info_tv_hint2)
    TextView tvHint2;
    @BindView(R.id.big_sell_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.big_sell_info_tv_product_no)
    TextView tvProductNo;
    @BindView(R.id.big_sell_info_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.big_sell_info_tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.big_sell_info_tv_real_price_text)
    TextView tvRealPriceText;
    @BindView(R.id.big_sell_info_tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.big_sell_info_ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.big_sell_info_tv_done)
    TextView tvDone;
    @BindView(R.id.big_sell_info_manager)
    ImageView tvManager;
    @BindView(R.id.big_sell_info_tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.big_sell_info_tv_time)
    TextView tvTime;
    @BindView(R.id.big_sell_info_tv_year)
    TextView tvYear;
    @BindView(R.id.big_sell_info_tv_ds)
    TextView tvDs;
    @BindView(R.id.big_sell_info_tv_weight)
    TextView tvWeight;
    @BindView(R.id.big_sell_info_ll_weight)
    LinearLayout llWeight;

    /**
     * Item id read from the Intent extra "id"; it is sent as the request parameter and forwarded
     * to the buy screen.
     */
    private String pid;
    /**
     * Static handle to the live page, set in initData and cleared in onDestroy.
     */
    public static WineInfoActivity instance;
    /**
     * Null until the first response with code "200" parses; it is replaced on every reload.
     */
    private WineInfoBean infoBean;
    /**
     * Commission last computed by showConsignmentView; it is added to the price for the displayed
     * total.
     */
    private int fee;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
        // Shares the item with its first image as the picture when the bean holds any images, and
        // does nothing before the first load.
        ivShare.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                String pic = "";
                if (infoBean.images.size() != 0) {
                    pic = infoBean.images.get(0).big_img;
                }
                ShareBean bean = new ShareBean();
                bean.id = infoBean.id;
                bean.pic = pic;
                bean.price = infoBean.price + "";
                bean.status = infoBean.product_goods_buy_status;
                // The remark is read from the description view's text, so it matches what is on
                // screen once the item has been shown.
                bean.remark = tvDesc.getText().toString();
                bean.quality = infoBean.description;
                Util.goWxShareMini(
                        mContext,
                        10,
                        bean,
                        infoBean.title,
                        "https://www.wineshop.example/Mobile/detail/pid/" + infoBean.id + ".html",
                        getSupportFragmentManager(),
                        Util.getPlatActionListener(),
                        null
                );
            }
        }));
        // Arming doRefresh before leaving means onResume reloads the item when the user returns.
        tvRelationPrice.setOnClickListener(new ClickProxy(v -> {
            doRefresh = true;
            if (infoBean != null) {
                String title = infoBean.title;
                Util.clickRelationPrice(mContext, title, "batch_mall", infoBean.id);
            }
        }));

        // Hands id, first image, title, stock count, price and fee config to the buy screen;
        // doRefresh makes the return trip reload the stock and status.
        tvBuyNow.setOnClickListener(new ClickProxy(v -> {
            if (infoBean == null) {
                return;
            }
            doRefresh = true;
            Intent intent = new Intent(mContext, WineBuyActivity.class);
            intent.putExtra("id", pid);
            String pic = "";
            if (infoBean.images.size() != 0) {
                pic = infoBean.images.get(0).big_img;
            }
            intent.putExtra("pic", pic);
            intent.putExtra("name", infoBean.title);
            intent.putExtra("number", infoBean.sell_num);
            intent.putExtra("price", infoBean.price);
            intent.putExtra("fee_bean", infoBean.service_fee_config);
            mContext.startActivity(intent);
        }));
        // Unlike the other two navigation handlers, this one leaves doRefresh unset, so returning
        // from the manage list does not reload.
        tvManager.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, WineManageListActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        // Published before the first load so other screens can reach this page while it exists.
        instance = this;
        pid = getIntent().getStringExtra("id");
        ivShare.setImageResource(R.mipmap.icon_community_share);
        ivShare.setVisibility(View.VISIBLE);
        // Arms the first fetch, which onResume performs right after initialisation.
        doRefresh = true;
    }

    /**
     * The initializer runs at construction, before initData, so the true set there is not
     * overwritten.
     */
    private boolean doRefresh = false;

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before fetching, so each arming causes exactly one request.
        if (doRefresh) {
            doRefresh = false;
            getConsignDetailFromNet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_info;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("商品详情");
    }

    /**
     * Expects infoBean to be set, with non-null images and service_fee_config. It renders every
     * section and also recomputes fee.
     */
    private void showConsignmentView() {
        // banner
        if (infoBean.images.size() != 0) {
            // Square banner as wide as the screen minus 32 dp; on a 1080 px screen at 3x density
            // that is 1080 - 96 = 984 px each side.
            int imageWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 32);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            banner.setLayoutParams(layoutParams);
            // Clips the banner to a rectangle with 16 px rounded corners the size of the view.
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
                }
            });
            banner.setClipToOutline(true);
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new HomeNewFragment.GlideImageLoaderHome());
            // Both lists hold the big images; the second is captured by the click listener and
            // opens the full-screen viewer at the tapped position.
            ArrayList<String> imageList = new ArrayList<>();
            ArrayList<String> bigImageList = new ArrayList<>();
            for (int i = 0; i < infoBean.images.size(); i++) {
                imageList.add(infoBean.images.get(i).big_img);
                bigImageList.add(infoBean.images.get(i).big_img);
            }
            banner.setImages(imageList);
            banner.setBannerStyle(2);
            banner.setIndicatorGravity(7);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(position -> {
                ImageListShowActivity.actionStart(mContext, bigImageList, position);
            });
            banner.start();
            // recycler image
            BigSellInfoImageAdapter adapter = new BigSellInfoImageAdapter(mContext);
            // The same images are also listed vertically below the banner, so with no images both
            // the banner and this list stay untouched.
            adapter.setData(imageList);
            imageRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            imageRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // price
        tvPrice.setText(String.valueOf(infoBean.price));
        // title
        tvGoodsTitle.setText(infoBean.title);
        // hint1
        tvHint1.setText("立即下单，平台将在24小时内发货");
        // hint2
        tvHint2.setText("该商品已通过平台查验");
        // desc
        tvDesc.setText(infoBean.description);
        // product no
        tvProductNo.setText(infoBean.goods_number);
        // service fee (at least the minimum fee) and real price
        fee = (int) Math.floor(infoBean.price * infoBean.service_fee_config.service_fee_rate);
        // The fee is the price times the rate, floored, and raised to the minimum when below it.
        // With price 999 and rate 0.05, floor(49.95) = 49; a minimum of 80 lifts it to 80, so the
        // total is 1079.
        if (fee < infoBean.service_fee_config.min_service_fee) {
            fee = infoBean.service_fee_config.min_service_fee;
        }
        tvRealPrice.setText("￥" + (infoBean.price + fee));
        tvRealPriceText.setText("(含佣金：￥" + fee + ")");
        // sale status
        if (infoBean.sell_num == 0) {
            // Zero stock overrides the status: the buy bar is hidden and the sold-out label is
            // shown whatever status holds.
            llBuy.setVisibility(View.GONE);
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setText("已售罄");
        } else {
            // Only status 1 and 2 are handled; any other value leaves the buy bar, label and
            // manage icon as the layout or the previous load left them.
            switch (infoBean.status) {
                case 1:
                    tvDone.setText("出售中");
                    // When is_me is 1 the buyer controls give way to the status label and the
                    // manage icon, so this viewer cannot buy the item.
                    if (infoBean.is_me == 1) {
                        llBuy.setVisibility(View.GONE);
                        tvDone.setVisibility(View.VISIBLE);
                        tvManager.setVisibility(View.VISIBLE);
                    } else {
                        llBuy.setVisibility(View.VISIBLE);
                        tvDone.setVisibility(View.GONE);
                        tvManager.setVisibility(View.GONE);
                    }
                    break;
                // Status 2 hides the buy bar and shows the off-shelf label; the manage icon keeps
                // its earlier visibility.
                case 2:
                    llBuy.setVisibility(View.GONE);
                    tvDone.setVisibility(View.VISIBLE);
                    tvDone.setText("已下架");
                    break;
            }
        }
        // time
        tvTimeText.setText("【上架时间】");
        tvTime.setText(infoBean.created_at);
        // year
        tvYear.setText(infoBean.year);
        // weight
        if (!TextUtils.isEmpty(infoBean.weight)) {
            // TextUtils.isEmpty treats null and "" alike, so the weight row appears only for
            // non-empty weight text.
            llWeight.setVisibility(View.VISIBLE);
            tvWeight.setText(infoBean.weight);
        } else {
            llWeight.setVisibility(View.GONE);
        }
        // ds
        tvDs.setText(infoBean.strength);
    }

    /**
     * Shows the loading dialog and requests the item by pid; both callbacks dismiss the dialog so
     * it cannot stay up.
     */
    private void getConsignDetailFromNet() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(pid));
        String url = "https://appapi.wineshop.example/api2020/batch_mall/goods/info";
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                // Only result code "200" is parsed; any other code just closes the dialog, leaving
                // the previous view and bean in place and showing no message.
                String code = JsonUtils.getReturnResultCode(message);
                if ("200".equals(code)) {
                    infoBean = JsonUtils.stringToBean(message, "data", WineInfoBean.class);
                    // A response whose data does not parse leaves infoBean null, so the click
                    // handlers stay inactive.
                    if (infoBean != null) {
                        showConsignmentView();
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                // Transport or server errors show the error text as a toast and keep whatever was
                // displayed before.
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
}
