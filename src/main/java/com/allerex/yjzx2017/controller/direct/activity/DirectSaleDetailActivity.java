/*
 * Shows one direct-sale item, lets the user buy a chosen quantity, and lets the item's owner
 * change its price. The id arrives as the "pid" extra and is kept in seid. getSaleDetailData posts
 * it, and processDirectDetailData parses the reply with Gson into directSaleDetailBeanData, then
 * fills the banner, texts, quantity stepper and buy button. Buying and repricing each confirm in a
 * dialog, post a request and branch on the reply's state code, ending in a login prompt, a toast
 * or a reload of the detail. Totals and the buy request need directSaleDetailBeanData, so they
 * depend on a successful detail load first.
 */
package com.allerex.yjzx2017.controller.direct.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.direct.bean.DirectSaleBuyBean;
import com.allerex.yjzx2017.controller.direct.bean.DirectSaleDetailBean;
import com.allerex.yjzx2017.controller.direct.bean.ModifyPriceBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.GlideImageLoader;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.NumAddSubView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DirectSaleDetailActivity extends BaseActivity {
    @BindView(R.id.bannerDirect)
    Banner bannerDirect;
    @BindView(R.id.tv_sale_current_price)
    TextView tvSaleCurrentPrice;
    @BindView(R.id.tv_modify_price)
    TextView tvModifyPrice;
    @BindView(R.id.numAddSubView_sale)
    NumAddSubView numAddSubViewSale;
    @BindView(R.id.tv_sale_total_price)
    TextView tvSaleTotalPrice;
    @BindView(R.id.ll_direct_sale)
    LinearLayout llDirectSale;
    @BindView(R.id.tv_direct_detail_buy)
    TextView tvDirectDetailBuy;
    @BindView(R.id.tv_direct_name)
    TextView tvDirectName;
    @BindView(R.id.tv_direct_description)
    TextView tvDirectDescription;
    @BindView(R.id.tv_direct_math)
    TextView tvDirectMath;
    @BindView(R.id.tv_sale_rule)
    TextView tvSaleRule;
    @BindView(R.id.ll_sale_rule)
    LinearLayout llSaleRule;
    @BindView(com.sobot.chat.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.sobot.chat.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.et_modify_price_num)
    EditText etModifyPriceNum;
    @BindView(R.id.ll_modify_price)
    LinearLayout llModifyPrice;
    /**
     * Item id taken from the "pid" extra, or -1 when the extra is absent; every request sends it,
     * as "seid" or as "id".
     */
    private int seid;
    /**
     * Chosen quantity, starting at 1 and updated by the stepper. It feeds the total price and the
     * buynum field. It keeps its value across detail reloads, so the stepper restarts from the
     * last choice.
     */
    private int inputValue = 1;
    @BindView(2131367784)
    TextView tvSetting;
    /**
     * Set only when a detail reply has state code 50001, and null until then. A failed reload
     * leaves the previous data in place.
     */
    private DirectSaleDetailBean.DataBean directSaleDetailBeanData;
    /**
     * Full-size image URLs in the same order as the banner images, so a banner index picks the
     * matching big image; null until initBanner runs.
     */
    private ArrayList<String> imagesUrlBig;

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The purchase request goes out only after the user confirms the warning that the purchase
        // cannot be cancelled.
        tvDirectDetailBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(DirectSaleDetailActivity.this)
                        .title("购买提示")
                        .content("本商品购买成功后，不可取消，您确定购买吗?")
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                getDirDetailBuyData();
                            }
                        })
                        .negativeText("取消")
                        .show();
            }
        });

        // Passes the tapped banner index together with imagesUrlBig, so the viewer opens at the
        // same picture.
        bannerDirect.setOnBannerListener(i -> ImageListShowActivity.actionStart(mContext, imagesUrlBig, i));

        tvModifyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This text only fills the confirmation message; getModifyPriceData reads the
                // field again when the user confirms.
                String sSalePrice = etModifyPriceNum.getText().toString().trim();
                new MaterialDialog.Builder(DirectSaleDetailActivity.this)
                        .title("商城提示")
                        .content("您确认要将价格修改为" + sSalePrice + "元吗?")
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                getModifyPriceData();
                            }
                        })
                        .negativeText("取消")
                        .show();

            }
        });
    }


    //----------------------修改价格

    /**
     * 修改价格的网络请求
     */
    private void getModifyPriceData() {
        String sSalePrice = etModifyPriceNum.getText().toString().trim();
        // An empty field sends nothing and refills the field with the current unit price (for
        // example, 25 becomes "25"). This branch needs directSaleDetailBeanData to be loaded.
        if (TextUtils.isEmpty(sSalePrice)){
            etModifyPriceNum.setText("" + directSaleDetailBeanData.getPrice());
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        // The price is sent as the trimmed text with no numeric check here, and the server's state
        // code decides the outcome.
        hashMap.put("price", sSalePrice);
        hashMap.put("id", seid + "");
        YJZXHttpUtils.postData(this, "https://api.directsale.example/api/updatesellprice", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                if (jsonStr != null) {
                    processModifyPriceData(jsonStr);
                }
            }

            @Override
            public void onError(String errorStr, int errorCode) {
                // A network failure closes the shared loading dialog and shows the error text, and
                // the price field keeps what was typed.
                loadingDialog.dismiss();
                ToastUtil.showToast(errorStr);
            }
        });
    }

    /**
     * 修改价格的数据解析
     */
    private void processModifyPriceData(String jsonStr) {
        Gson gson = new Gson();
        ModifyPriceBean modifyPriceBean = gson.fromJson(jsonStr, ModifyPriceBean.class);
        int state_code = modifyPriceBean.getState_code();
        // 50001 counts as success and reloads the detail, so the new price and total appear. Codes
        // 1001 to 1005 show the server message with a confirm button that opens LoginActivity. Any
        // other code only shows the message as a toast.
        switch (state_code){
            case 50001:
                ToastUtil.showToast("恭喜您成功修改价格");

                getSaleDetailData();
                break;

            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(this)
                        .title("购买提示")
                        .content(modifyPriceBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(DirectSaleDetailActivity.this);
                            }
                        })
                        .show();

                break;

            default:
                ToastUtil.showToast(modifyPriceBean.getMessage());
                break;
        }

    }

    //-----------------------------购买
    /**
     * 直售详情的购买的请求网络
     */
    private void getDirDetailBuyData() {
        // A tap before the detail has loaded does nothing, since the total price needs the unit
        // price.
        if (directSaleDetailBeanData != null){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("seid", seid + "");
            // goodsprice is the total, not the unit price: a unit price of 12 with inputValue 3
            // sends "36".
            hashMap.put("goodsprice", getSaleTotalPrice() + "");
            hashMap.put("buynum", inputValue + "");
            YJZXHttpUtils.postData(this, "https://api.directsale.example/api/createsellorder", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    if (jsonStr != null) {
                        processDirectBuyData(jsonStr);
                    }
                }

                @Override
                public void onError(String errorStr, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorStr);
                }
            });
        }

    }

    /**
     * 直售详情的购买的数据解析
     */
    private void processDirectBuyData(String jsonStr) {
        Gson gson = new Gson();
        DirectSaleBuyBean directSaleBuyBean = gson.fromJson(jsonStr, DirectSaleBuyBean.class);
        // Every reply ends in a dialog with the server message. Codes 1001 to 1005 open
        // LoginActivity on confirm. Any other code reloads the detail on confirm, which refreshes
        // stock, status and the button state.
        switch (directSaleBuyBean.getState_code()) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(this)
                        .title("购买提示")
                        .content(directSaleBuyBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(DirectSaleDetailActivity.this);
                            }
                        })
                        .show();

                break;

            default:
                new MaterialDialog.Builder(this)
                        .title("购买提示")
                        .content(directSaleBuyBean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                getSaleDetailData();

                            }
                        })
                        .show();

                break;
        }
    }

    /**
     * Starts the screen for one item; the id is sent as "pid", which initData reads back into
     * seid.
     */
    public static void actionStart(Context context, int pid) {
        Intent intent = new Intent(context, DirectSaleDetailActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);

    }

    @Override
    protected void initData() {
        // seid must be set before getSaleDetailData runs, because that request posts it.
        seid = getIntent().getIntExtra("pid", -1);

        getSaleDetailData();
    }

    /**
     * 请求直售详情的数据
     */
    private void getSaleDetailData() {
        // The loading dialog is closed either by processDirectDetailData, on both of its branches,
        // or by onError.
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("seid", seid + "");
        YJZXHttpUtils.postData(this, "https://api.directsale.example/api/getselldetail", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                if (jsonStr != null) {
                    processDirectDetailData(jsonStr);
                }
            }

            @Override
            public void onError(String errorStr, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorStr);
            }
        });
    }

    /**
     * 直售详情数据的解析
     */
    private void processDirectDetailData(String jsonStr) {
        Gson gson = new Gson();
        DirectSaleDetailBean directSaleDetailBean = gson.fromJson(jsonStr, DirectSaleDetailBean.class);
        // Only 50001 fills the screen. Any other code closes the loading dialog and shows the
        // server message, leaving earlier content as it was.
        if (directSaleDetailBean.getState_code() == 50001) {
            directSaleDetailBeanData = directSaleDetailBean.getData();

            initBanner();
            // The texts are filled before the stepper is set up, so the first total uses the
            // current inputValue, which after a reload may be above 1.
            initDirectSaleDetailData();

            //初始化数字加减
            numAddSubViewSale.setBuyMax(30)
                    .setCurrentNumber(inputValue)
                    .setInventory(directSaleDetailBeanData.getNumber_ceiling())
                    .setOnWarnListener(new NumAddSubView.OnWarnListener() {
                        // The stepper caps quantity at 30 per order and at number_ceiling units in
                        // stock; these callbacks only show a toast naming the limit that was hit.
                        @Override
                        public void onWarningForInventory(int inventory) {
                            ToastUtil.showToast("超过当前库存:" + inventory);
                        }

                        @Override
                        public void onWarningForBuyMax(int buyMax) {
                            ToastUtil.showToast("单笔订单最大购买量为:" + buyMax);

                        }

                        @Override
                        public void onWarningForBuyMin(int buyMin) {
                            ToastUtil.showToast("低于最小购买数:" + buyMin);
                        }
                    })
                    .setOnChangeValueListener(new NumAddSubView.OnChangeValueListener() {
                        @Override
                        public void onChangeValue(int value, int position) {
                            Log.e("TAG", "DirectSaleDetailActivity onChangeValue() value ==" + value);
                            // inputValue is updated before the total is recomputed, so
                            // getSaleTotalPrice uses the new count: a unit price of 15 and a value
                            // of 4 show "60元".
                            inputValue = value;
                            tvSaleTotalPrice.setText(getSaleTotalPrice() + "元");

                        }
                    });

            // Sold out takes precedence over closed: number_ceiling 0 shows the sold-out label
            // even when status_sp is 1, and the button is made unclickable.
            if (directSaleDetailBeanData.getNumber_ceiling() == 0) {
                tvDirectDetailBuy.setText("售罄");
                tvDirectDetailBuy.setBackgroundResource(R.drawable.auc_bg_checked_cancel);
                tvDirectDetailBuy.setClickable(false);

            } else {
                //等于0的时候该直售已经关闭
                if (directSaleDetailBeanData.getStatus_sp() == 0) {
                    tvDirectDetailBuy.setText("关闭");
                    tvDirectDetailBuy.setBackgroundResource(R.drawable.auc_bg_checked_cancel);
                    tvDirectDetailBuy.setClickable(false);

                } else {
                    // Any status_sp other than 0 counts as open and enables the buy button.
                    tvDirectDetailBuy.setText("购买");
                    tvDirectDetailBuy.setBackgroundResource(R.drawable.auc_bg_checked);
                    tvDirectDetailBuy.setClickable(true);
                }
                // The price-edit row shows only when is_mygoods is 1. This check sits in the
                // in-stock branch, so a sold-out reply leaves the row's visibility unchanged.
                if (directSaleDetailBeanData.getIs_mygoods() == 1) {
                    llModifyPrice.setVisibility(View.VISIBLE);
                } else {
                    llModifyPrice.setVisibility(View.GONE);

                }
            }
            loadingDialog.dismiss();
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(directSaleDetailBean.getMessage());
        }
    }

    /**
     * 初始化直售详情
     */
    private void initDirectSaleDetailData() {
        // Every text here reads directSaleDetailBeanData, so this must run only after a successful
        // detail reply.
        tvSaleCurrentPrice.setText(directSaleDetailBeanData.getPrice() + "元");
        tvSaleTotalPrice.setText(getSaleTotalPrice() + "元");
        tvDirectName.setText(directSaleDetailBeanData.getName());
        tvDirectDescription.setText("商品详情：" + directSaleDetailBeanData.getDescription());
        tvDirectMath.setText(directSaleDetailBeanData.getMath());
        tvSaleRule.setText(directSaleDetailBeanData.getSell_rule());

    }

    /**
     * 总价格 = 单价 × 购买数量
     */
    private int getSaleTotalPrice() {
        // Integer product of unit price and quantity. directSaleDetailBeanData must be non-null,
        // which is why the buy path checks it first.
        return directSaleDetailBeanData.getPrice() * inputValue;
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // Runs again on every successful reload, rebuilding both image lists from the album.
        if (directSaleDetailBeanData != null) {
            //设置banner样式
            bannerDirect.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置banner动画效果
            bannerDirect.setBannerAnimation(Transformer.DepthPage);
            //设置是否自动轮播
            bannerDirect.isAutoPlay(false);
            //设置指示器位置
            bannerDirect.setIndicatorGravity(BannerConfig.CENTER);
            //设置图片加载器
            bannerDirect.setImageLoader(new GlideImageLoader());

            List<DirectSaleDetailBean.DataBean.AlbumBean> album = directSaleDetailBeanData.getAlbum();
            List<String> images = new ArrayList<>();
            imagesUrlBig = new ArrayList<>();
            // An empty album gives two empty lists, so the banner starts with no pages.
            if (album.size() != 0) {
                for (int i = 0; i < album.size(); i++) {
                    // listimg feeds the banner and bigimg feeds the full-size viewer; adding them
                    // together keeps their indices matched.
                    images.add(album.get(i).getListimg());
                    imagesUrlBig.add(album.get(i).getBigimg());
                }
            }
            //设置图片集合
            bannerDirect.setImages(images);

            //banner设置方法全部调用完毕时最后调用
            bannerDirect.start();
        }

    }


    @Override
    protected void initTitle() {
        // Shows the back arrow, which initListener wires to finish(), and sets the screen title.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("直售详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_direct_sale_detail;
    }
}
