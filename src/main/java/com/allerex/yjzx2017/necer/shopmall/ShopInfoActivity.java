/*
 * Shows the detail page for one shop item: initData reads the "pid" extra and getInfo requests the
 * item, parses the "data" object into infoBean on a "200" result code, and hands it to
 * showInfoView, which fills every view. A square ViewPager of ShopInfoImgFragment pages and a
 * horizontal thumbnail strip track each other: a thumbnail tap changes the page, and a page change
 * highlights and scrolls the strip. The cash and bean cards open ShopBuyActivity with that
 * payment's price and quantity limit, or open LoginActivity when no "user_token" is stored. The
 * click handlers read infoBean, so they rely on a loaded response.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.shopmall.adapter.ShopInfoImgAdapter;
import com.allerex.yjzx2017.necer.shopmall.bean.ShopMallInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopInfoActivity extends BaseActivity {
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.shop_info_tv_banner_num)
    MediumTextView tvBannerNum;
    @BindView(R.id.shop_info_tv_banner_num1)
    TextView tvBannerNum1;
    @BindView(R.id.info_tv_img_num)
    MediumTextView tvImgNum;
    @BindView(R.id.shop_info_img_recycler)
    RecyclerView imgRecycler;
    @BindView(R.id.shop_info_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.shop_info_tv_title)
    MediumTextView tvTitle;
    @BindView(R.id.shop_info_rel_zd)
    RelativeLayout relZd;
    @BindView(R.id.shop_info_tv_zd)
    TextView tvZd;
    @BindView(R.id.shop_info_tv_zd_line)
    TextView tvZdLine;
    @BindView(R.id.shop_info_tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.shop_info_tv_desc)
    MediumTextView tvDesc;
    @BindView(R.id.shop_info_tv_type)
    MediumTextView tvType;
    @BindView(R.id.shop_info_ll_limit)
    LinearLayout llLimit;
    @BindView(R.id.shop_info_tv_limit)
    MediumTextView tvLimit;
    @BindView(R.id.shop_info_tv_limit_line)
    TextView tvLimitLine;
    @BindView(R.id.shop_info_card_cash)
    CardView cashCard;
    @BindView(R.id.shop_info_tv_cash)
    MediumTextView tvCash;
    @BindView(R.id.shop_info_cash_flex)
    TextView tvCashFlex;
    @BindView(R.id.shop_info_card_yjd)
    CardView yjdCard;
    @BindView(R.id.shop_info_tv_yjd)
    MediumTextView tvYjd;
    @BindView(R.id.shop_info_card_end)
    CardView endCard;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.shop_info_img_cover)
    ImageView ivCover;
    @BindView(R.id.shop_info_banner_img)
    ViewPager mViewpager;

    /**
     * Set to the current activity in initData and cleared again in onDestroy.
     */
    public static ShopInfoActivity instance;
    /**
     * Item id sent as the "pid" request parameter; it is -1 when the launching intent carried no
     * extra.
     */
    private int pid;
    /**
     * Image URLs handed to ImageListShowActivity by clickImg; a fragment's page index is used as
     * the position in this list.
     */
    private ArrayList<String> imagesBigUrl = new ArrayList<>();
    private ArrayList<BaseFragment> bannerList = new ArrayList<>();
    /**
     * Stays null until a successful response parses; the card click handlers read it without a
     * null check.
     */
    private ShopMallInfoBean infoBean;
    private ShopInfoImgAdapter imgAdapter;
    /**
     * Page that was selected before the current change, starting at 0; onPageSelected compares
     * against it to choose the scroll direction of the strip.
     */
    private int clickPos;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Cash purchase: when no token is stored, only the login screen opens; otherwise the buy
        // screen gets id, first album thumbnail (or an empty string for an empty album), name,
        // limit, cash price and exchange text.
        cashCard.setOnClickListener(new ClickProxy(view -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
            } else {
                Intent intent = new Intent(mContext, ShopBuyActivity.class);
                intent.putExtra("id", infoBean.id);
                intent.putExtra("pic", infoBean.album.size() == 0 ? "" : infoBean.album.get(0).album_thumbnail);
                intent.putExtra("name", infoBean.name);
                int max_num = infoBean.max_num;
                // The quantity passed on is the smaller of max_num and number_ceiling, e.g.
                // max_num 10 with ceiling 5 gives 5, and max_num 3 with ceiling 5 gives 3.
                intent.putExtra("number", infoBean.max_num > infoBean.number_ceiling ? infoBean.number_ceiling : max_num);
                intent.putExtra("price", infoBean.price);
                intent.putExtra("exchange_info", infoBean.exchange_info);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        }));
        // Bean purchase: same extras as the cash card, except the "price" extra carries score and
        // "type" is 0 instead of 1.
        yjdCard.setOnClickListener(new ClickProxy(view -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
            } else {
                Intent intent = new Intent(mContext, ShopBuyActivity.class);
                intent.putExtra("id", infoBean.id);
                intent.putExtra("pic", infoBean.album.size() == 0 ? "" : infoBean.album.get(0).album_thumbnail);
                intent.putExtra("name", infoBean.name);
                int beans_max_num = infoBean.beans_max_num;
                // Same clamp, applied to beans_max_num against number_ceiling.
                intent.putExtra("number", infoBean.beans_max_num > infoBean.number_ceiling ? infoBean.number_ceiling : beans_max_num);
                intent.putExtra("price", infoBean.score);
                intent.putExtra("exchange_info", infoBean.exchange_info);
                intent.putExtra("type", 0);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    protected void initData() {
        instance=this;
        pid = getIntent().getIntExtra("pid", -1);
        loadingDialog.show();
        getInfo();
    }

    @Override
    protected void initTitle() {
        tvTopTitle.setText("商品详情");
    }

    /**
     * Called by ShopInfoImgFragment when its image is tapped, opening the full image list at that
     * page's index.
     */
    public void clickImg(int pos){
        ImageListShowActivity.actionStart(mContext,imagesBigUrl,pos);
    }
    /**
     * Fills the page from infoBean; when the album is empty the whole banner and strip setup is
     * skipped, so imgAdapter remains null and the pager gets no adapter.
     */
    private void showInfoView() {
        if (infoBean.album.size() != 0) {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            // The banner is made square with side equal to the screen width minus 32dp, e.g. a
            // 1080px screen at density 3 gives 1080 - 96 = 984px on each side.
            int width = screenWidth - ScreenUtils.dp2px(mContext, 32);
            //设置banner的宽高
            ViewGroup.LayoutParams layoutParams = mViewpager.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            mViewpager.setLayoutParams(layoutParams);
            ArrayList<String> imagesUrl = new ArrayList<>();
            for (int i = 0; i < infoBean.album.size(); i++) {
                imagesUrl.add(infoBean.album.get(i).album_thumbnail);
                imagesBigUrl.add(infoBean.album.get(i).album_thumbnail);
                // Each page fragment gets its URL and its index, which it later passes back
                // through clickImg.
                ShopInfoImgFragment infoImgFragment = ShopInfoImgFragment.getInstance(infoBean.album.get(i).album_thumbnail,i);
                bannerList.add(infoImgFragment);
            }
            //设置recycler
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            Util.setRecyclerViewSplash(imgRecycler);
            imgRecycler.setLayoutManager(layoutManager);
            imgAdapter = new ShopInfoImgAdapter(mContext);
            imgAdapter.setData(imagesUrl); // 为RecycleView添加数据
            imgRecycler.setAdapter(imgAdapter);
            imgAdapter.notifyDataSetChanged();
            // A thumbnail tap only moves the pager; the highlight and strip scrolling then follow
            // from pageChangeListener.onPageSelected.
            imgAdapter.setOnItemClickListener(pos -> mViewpager.setCurrentItem(pos));
            //设置顶部
            mViewpager.setOffscreenPageLimit(bannerList.size());   //设置viewpager的缓存个数
            mViewpager.addOnPageChangeListener(pageChangeListener);
            MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), bannerList);
            mViewpager.setAdapter(adapter);
            mViewpager.setCurrentItem(0);
            // The two counters read together as "1/N" for N album images.
            tvBannerNum.setText("1");
            tvBannerNum1.setText("/" + imagesUrl.size());
            tvImgNum.setText("官方图（" + imagesUrl.size() + "）");
        }
        tvSellNum.setText(String.valueOf(infoBean.sell_total_num));
        if (!TextUtils.isEmpty(infoBean.exchange_info)) {
            tvLimitLine.setVisibility(View.VISIBLE);
            llLimit.setVisibility(View.VISIBLE);
            tvLimit.setText(infoBean.exchange_info);
        }
        // A max_num of 0 shows only the end card and leaves both purchase cards hidden; otherwise
        // is_exchange 2 shows the bean card, 1 shows both cards, and any other value shows the
        // cash card.
        if (infoBean.max_num == 0) {
            endCard.setVisibility(View.VISIBLE);
        } else {
            if (infoBean.is_exchange == 2) {
                tvYjd.setText(infoBean.score + "易金豆");
                yjdCard.setVisibility(View.VISIBLE);
                relZd.setVisibility(View.VISIBLE);
            } else if (infoBean.is_exchange == 1) {
                tvYjd.setText(infoBean.score + "易金豆");
                tvCash.setText("¥" + infoBean.price);
                yjdCard.setVisibility(View.VISIBLE);
                cashCard.setVisibility(View.VISIBLE);
                tvCashFlex.setVisibility(View.VISIBLE);
            } else {
                cashCard.setVisibility(View.VISIBLE);
                tvCash.setText("¥" + infoBean.price);
                relZd.setVisibility(View.VISIBLE);
            }
        }
        // Both views get the same market-price text.
        tvZd.setText("市场价:¥" + infoBean.source_price);
        tvZdLine.setText("市场价:¥" + infoBean.source_price);
        // The headline price follows the same is_exchange split: score for 2 and 1, cash price for
        // every other value.
        if (infoBean.is_exchange == 2) {
            tvPrice.setText(infoBean.score + "易金豆");
            tvType.setText("仅支持易金豆购买");
        } else if (infoBean.is_exchange == 1) {
            tvPrice.setText(infoBean.score + "易金豆");
            tvType.setText("支持现金/易金豆支付");
        } else {
            tvPrice.setText("¥" + infoBean.price);
            tvType.setText("仅支持现金购买");
        }
        if (infoBean.is_new == 1) {
            // New items get the name prefixed with a placeholder word plus an icon resource, both
            // handed to TopicTextUtils.imgAndTxt.
            tvTitle.setText(TopicTextUtils.imgAndTxt(mContext, "img " + infoBean.name, R.mipmap.icon_shop_info_new));
        } else {
            tvTitle.setText(infoBean.name);
        }
        // Falls back to the item name when the description is null or empty.
        if (!TextUtils.isEmpty(infoBean.description)) {
            tvDesc.setText(infoBean.description);
        } else {
            tvDesc.setText(infoBean.name);
        }

        // Shows or hides the ivCover overlay depending on where the strip has stopped scrolling.
        imgRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//判断是否滚动到底部，并且是向右滚动
                    // The cover is hidden only once scrolling has stopped with the last thumbnail
                    // fully visible and the last movement toward the end; reaching the end by
                    // scrolling back keeps it shown.
                    if (manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1) && isSlidingToLast) {
                        ivCover.setVisibility(View.GONE);
                    } else {
                        ivCover.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCover.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx大于0表示内容向列表末尾滚动
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }


    /**
     * Keeps the page counter, the thumbnail highlight and the strip position in line with the
     * selected banner page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Bound views are nulled by the binding's unbind, so a late callback must not touch
            // them.
            if (tvBannerNum != null) {
                tvBannerNum.setText((position + 1) + "");
            }

            try {
                if (imgRecycler == null || isFinishing()) {
                    return;
                }
                // The old index is kept so that its row is redrawn without the highlight after the
                // adapter gets the new index.
                int finalClickPos = clickPos;
                imgAdapter.setIndex(position);
                imgAdapter.notifyItemChanged(position);
                imgAdapter.notifyItemChanged(finalClickPos);
                // With 8 images, moving from page 0 to page 4 scrolls the strip to 6 (4 > 2 and 8
                // - 4 >= 2); rightward moves to pages 0 to 2, or to within one of the end, leave
                // the strip where it is.
                if (position > clickPos && position > 2 && (imagesBigUrl.size()-position >= 2)) {
                    //向右滑动
                    imgRecycler.scrollToPosition(position + 2);
                    imgRecycler.smoothScrollToPosition(position + 2);
                } else if (position < clickPos) {
                    //向左滑动
                    if (position > 2) {
                        // Leftward moves keep two thumbnails of lead, e.g. page 7 to 5 scrolls to
                        // 3, while landing on page 2 or lower returns the strip to 0.
                        imgRecycler.scrollToPosition(position - 2);
                        imgRecycler.smoothScrollToPosition(position - 2);
                    } else {
                        imgRecycler.scrollToPosition(0);
                        imgRecycler.smoothScrollToPosition(0);
                    }
                }
                // Updated only after the comparison above, so the next change is measured from
                // this page.
                clickPos = position;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sends pid as a string parameter; the response and error callbacks both dismiss the loading
     * dialog first.
     */
    private void getInfo() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        YJZXHttpUtils.getData(this, "https://api.shopmall.example/api2020/beans/shop/detail", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Any result code other than "200", or data that fails to parse, leaves the page
                // unfilled without a message.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    infoBean = JsonUtils.stringToBean(result, "data", ShopMallInfoBean.class);
                    if (infoBean != null) {
                        showInfoView();
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                // Failures reach the user only as a toast with the error text.
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this activity, so a newer instance is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    /**
     * Entry point for other screens; the id becomes the "pid" extra read in initData.
     */
    public static void actionStart(Context context, int pid) {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

}
