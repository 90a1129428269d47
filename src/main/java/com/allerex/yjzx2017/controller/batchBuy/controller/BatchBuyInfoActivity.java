/*
 * Shows the detail page for one batch-buy item. initData reads the item id from the launching
 * Intent and requests the item's info over the network. On a "200" result code, the parsed bean is
 * stored in infoBean, and showConsignmentView fills the banner, text fields, spec list and buy bar
 * from it. The service fee worked out there is kept in the fee field, so the buy button can pass
 * it to BatchBuyConfirmActivity together with the item's price, title and grade. Click handlers
 * are registered separately and read infoBean at click time, so the share and relation-price
 * handlers do nothing until the request has succeeded.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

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
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeCoinInfoGoodAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyInfoBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchBuyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.batch_buy_info_banner)
    Banner banner;
    @BindView(R.id.batch_buy_info_tv_price)
    MediumTextView tvSinglePrice;
    @BindView(R.id.batch_buy_info_tv_relation_price)
    TextView tvRelationPrice;
    @BindView(R.id.batch_buy_info_tv_title)
    MediumTextView tvGoodsTitle;
    @BindView(R.id.batch_buy_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.batch_buy_info_tv_quality)
    TextView tvQuality;
    @BindView(R.id.batch_buy_info_tv_product_no)
    TextView tvProductNo;
    @BindView(R.id.batch_buy_info_tv_time)
    TextView tvTime;
    @BindView(R.id.info_goods_info_recycler)
    RecyclerView infoRecycler;
    @BindView(R.id.bath_buy_info_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.bath_buy_info_tv_fee)
    TextView tvFee;
    @BindView(R.id.bath_buy_info_tv_buy)
    MediumTextView tvBuy;
    @BindView(R.id.batch_info_ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.batch_info_tv_done)
    MediumTextView tvDone;

    /**
     * Static reference to the open page. It is set in initData and cleared in onDestroy, so it is
     * non-null only between those two calls.
     */
    public static BatchBuyInfoActivity instance = null;

    /**
     * Item id from the Intent extra "id". It is sent as the request parameter and forwarded to the
     * confirm page.
     */
    private String pid;
    /**
     * Null until the info request succeeds and parses, which happens asynchronously after
     * initData.
     */
    private BatchBuyInfoBean infoBean;
    /**
     * Service fee computed in showConsignmentView; it keeps its default of 0 until that method has
     * run.
     */
    private int fee;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_buy_info;

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Builds the share payload from the loaded bean. The remark is read back from tvDesc,
        // which holds the description only after the view has been filled.
        ivShare.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                ShareBean shareBean = new ShareBean();
                shareBean.id = infoBean.id;
                shareBean.pic = infoBean.images;
                shareBean.price = infoBean.price + "";
                shareBean.status = infoBean.product_goods_buy_status;
                shareBean.remark = tvDesc.getText().toString();
                shareBean.quality = infoBean.rating_title + "";
                // The product link is formed by appending the item id and ".html" to a fixed path.
                Util.goWxShareMini(
                        mContext,
                        1,
                        shareBean,
                        infoBean.title,
                        "https://www.coinshop.example/Mobile/detail/pid/" + infoBean.id + ".html",
                        getSupportFragmentManager(),
                        Util.getPlatActionListener(),
                        null
                );
            }
        }));
        tvRelationPrice.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                Util.clickRelationPrice(mContext, infoBean.title, "batch_mall_coin", infoBean.id);
            }
        }));
        // Hands the item to the confirm screen through Intent extras. "id" comes from pid rather
        // than the bean, and "serviceFee" is the fee computed when the view was filled.
        tvBuy.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BatchBuyConfirmActivity.class);
            intent.putExtra("id", pid);
            intent.putExtra("pic", infoBean.images);
            intent.putExtra("name", infoBean.title);
            intent.putExtra("number", infoBean.sell_num);
            intent.putExtra("quality", infoBean.rating_type);
            intent.putExtra("score", infoBean.rating_title);
            intent.putExtra("desc", tvDesc.getText().toString());
            intent.putExtra("price", infoBean.price);
            intent.putExtra("serviceFee", fee);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        // Publishes this page through the static field before the request starts.
        instance = this;
        pid = getIntent().getStringExtra("id");
        ivShare.setImageResource(R.mipmap.icon_community_share);
        // The share icon is assigned here but left hidden.
        ivShare.setVisibility(View.GONE);
        // The request is asynchronous, so the views are filled later, in the success callback.
        getConsignDetailFromNet();
    }


    @Override
    protected void initTitle() {
        tvTitle.setText("商品详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer refers to a destroyed page.
        instance = null;
    }

    /**
     * Fills every view from infoBean, so it must run only after infoBean is non-null. The banner
     * is configured only when an image URL is present; otherwise it keeps its layout state.
     */
    private void showConsignmentView() {
        if (!TextUtils.isEmpty(infoBean.images)) {
            // Makes the banner square: the screen width minus the pixel value of 32dp. For
            // example, if dp2px returns 96, a 1080-pixel-wide screen gives a 984 by 984 banner.
            int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 32);
            final ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.width = width;
            lp.height = width;
            banner.setLayoutParams(lp);
            // Rounds the banner corners with a 16-pixel radius. The clip enabled below is what
            // makes the outline actually cut the images.
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
                }
            });
            banner.setClipToOutline(true);
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new HomeNewFragment.GlideImageLoaderHome());
            ArrayList<String> images = new ArrayList<>();
            // A second list holding the same single URL is handed to the full-screen viewer,
            // together with the clicked banner position.
            ArrayList<String> images1 = new ArrayList<>();
            images.add(infoBean.images);
            images1.add(infoBean.images);
            banner.setImages(images);
            banner.setBannerStyle(2);
            banner.setIndicatorGravity(7);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(position -> ImageListShowActivity.actionStart(mContext, images1, position));
            banner.start();
        }

        tvSinglePrice.setText("¥" + infoBean.price);

        tvGoodsTitle.setText(TopicTextUtils.imgAndTxt(mContext, "img " + infoBean.title, R.mipmap.icon_big_sell_type8));
        tvDesc.setText(infoBean.description);
        tvProductNo.setText(infoBean.goods_number);
        tvQuality.setText(infoBean.rating_title);
        tvTime.setText(infoBean.created_at);

        // The fee is price times service_fee_rate, truncated to int by the cast, then passed
        // through Util.setNewPrice. For example, a price of 199 and a rate of 0.05 give 9.95,
        // which becomes 9 before that call.
        fee = Util.setNewPrice((int) (infoBean.price * infoBean.service_fee_config.service_fee_rate));
        // A computed fee below min_service_fee is raised to that minimum; for example, 9 with a
        // minimum of 10 becomes 10.
        if (fee < infoBean.service_fee_config.min_service_fee) {
            fee = infoBean.service_fee_config.min_service_fee;
        }
        // The displayed total is the item price plus the fee, and the fee is also shown on its
        // own.
        tvPrice.setText("¥" + (infoBean.price + fee));
        tvFee.setText("(含佣金：¥" + fee + ")");

//		设置详情内容
        infoRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaiKeCoinInfoGoodAdapter adapter = new BaiKeCoinInfoGoodAdapter(mContext, 1);

        // Fifteen label/value rows taken from infoBean.coinbank, shown in this fixed order; the
        // labels come from string resources.
        List<BaiKeChoiceItemBean> data = new ArrayList<>();
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_year), infoBean.coinbank.createyear));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_matel), infoBean.coinbank.metal));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_publish), infoBean.coinbank.planneds));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_real), infoBean.coinbank.actuals));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_69), infoBean.coinbank.ngc_sixty_nine));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_70), infoBean.coinbank.ngc_seventy));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_weight), infoBean.coinbank.weight));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_quality), infoBean.coinbank.quality));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_diameter), infoBean.coinbank.diameter));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_purity), infoBean.coinbank.purity));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_positive_pattern_title), infoBean.coinbank.positive_pattern_title));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_facevalue), infoBean.coinbank.facevalue));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_back_pattern_title), infoBean.coinbank.back_pattern_title));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_mint), infoBean.coinbank.mint));
        data.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_content), infoBean.coinbank.content));
        adapter.setData(data);
        infoRecycler.setAdapter(adapter);
        // Refreshes the list after the adapter receives its data.
        adapter.notifyDataSetChanged();

        // When is_me is 1, the buy bar is replaced by a status label: status 2 shows one text, and
        // any other status shows the other.
        if (infoBean.is_me == 1) {
            llBuy.setVisibility(View.GONE);
            tvDone.setVisibility(View.VISIBLE);
            if (infoBean.status == 2) {
                tvDone.setText("已下架");
            } else {
                tvDone.setText("出售中");
            }
        } else {
            tvDone.setVisibility(View.GONE);
            llBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed in both the success and the
     * error callback.
     */
    private void getConsignDetailFromNet() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(pid));
        YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/batch_mall_coin/goods/info", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Any result code other than "200" leaves the page unchanged and shows no message.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // Parses the "info" object of the response; a null result skips filling the
                    // views.
                    infoBean = JsonUtils.stringToBeanWithData(result, "info", BatchBuyInfoBean.class);
                    if (infoBean != null) {
                        showConsignmentView();
                    }
                }
            }

            @Override
            public void onError(String message, int status) {
                loadingDialog.dismiss();
                // Network failures only show the returned message; infoBean keeps its previous
                // value.
                ToastUtil.showToast(message);
            }
        });
    }
}
