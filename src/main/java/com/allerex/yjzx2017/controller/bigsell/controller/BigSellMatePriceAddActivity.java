/*
 * Runs the form for listing a gold or silver coin or medal whose sale price follows the live metal
 * price. initData chooses between a new listing (flag 0) and editing an existing one (flag 1),
 * which loads the saved goods through getInfoData and showView. Each picker, keypad dialog and
 * returned screen writes shared fields such as weight, metal, rating company, premium and count,
 * then calls setMaxPrice. setMaxPrice turns those fields, together with the gold and silver prices
 * that getEdu fetches, into maxPrice. The confirm button runs checkValue and then postData, which
 * hands a summary to the confirmation screen. initParams and initImage are public and copy the
 * request fields and image slots out through the static instance.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsImageAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePricePremiumBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceTimeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceWeightBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMateRateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
import com.allerex.yjzx2017.controller.camera.CameraNewActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderEntrustPreActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form screen for adding or editing a metal-priced listing. Its private fields hold the user's
 * choices between events, and most pickers end by recalculating the shown price from them.
 */
public class BigSellMatePriceAddActivity extends BaseActivity {
    /**
     * Set in initData and cleared in onDestroy, so it is null while no screen of this kind is
     * alive. It is the static route to the public initParams, initImage and deleteList.
     */
    public static BigSellMatePriceAddActivity instance = null;
    @BindView(R.id.big_sell_add_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.big_sell_add_goods_ll_select_weight)
    LinearLayout llSelectWeight;
    @BindView(R.id.big_sell_add_goods_tv_select_weight)
    TextView tvSelectWeight;
    @BindView(R.id.big_sell_add_goods_tv_weight_unit)
    TextView tvWeightUnit;
    @BindView(R.id.big_sell_add_goods_ll_type)
    LinearLayout llType;
    @BindView(R.id.big_sell_add_goods_tv_goods_type)
    TextView tvType;
    @BindView(R.id.big_sell_add_goods_tv_goods_name)
    TextView tvName;
    @BindView(R.id.big_sell_add_goods_tv_price)
    TextView tvSellPrice;
    @BindView(R.id.big_sell_add_goods_ll_mate)
    LinearLayout llMate;
    @BindView(R.id.big_sell_add_goods_tv_mate)
    TextView tvMate;
    @BindView(R.id.big_sell_add_goods_ll_weight_unit)
    LinearLayout llWeightUnit;
    @BindView(R.id.big_sell_add_goods_tv_bb)
    TextView tvBb;
    @BindView(R.id.big_sell_add_goods_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.big_sell_add_goods_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.big_sell_add_goods_tv_tz)
    TextView tvTz;
    @BindView(R.id.big_sell_add_goods_tv_tz_line)
    TextView tvTzLine;
    @BindView(R.id.big_sell_add_goods_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.big_sell_add_goods_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_sell_add_goods_tv_latest_price)
    TextView tvLatePrice;
    @BindView(R.id.big_sell_add_goods_ll_goods_name)
    LinearLayout llName;
    @BindView(R.id.big_sell_add_goods_ll_goods_name_select)
    LinearLayout llNameSelect;
    @BindView(R.id.big_sell_add_goods_ll_num)
    LinearLayout llNum;
    @BindView(R.id.big_sell_add_goods_tv_num)
    TextView tvNum;
    @BindView(R.id.big_sell_add_goods_ll_rate)
    LinearLayout llRate;
    @BindView(R.id.big_sell_add_goods_tv_goods_rate)
    TextView tvRate;
    @BindView(R.id.big_sell_add_goods_ll_min_price)
    LinearLayout llMinPrice;
    @BindView(R.id.big_sell_add_goods_tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.big_sell_add_goods_tv_min_price_hint)
    TextView tvMinPriceHint;
    @BindView(R.id.mate_price_ll_box_no)
    LinearLayout llBoxNo;
    @BindView(R.id.mate_price_iv_box_no)
    ImageView ivBoxNo;
    @BindView(R.id.mate_price_tv_box_no)
    TextView tvBoxNo;
    @BindView(R.id.mate_price_ll_box_have)
    LinearLayout llBoxHave;
    @BindView(R.id.mate_price_iv_box_have)
    ImageView ivBoxHave;
    @BindView(R.id.mate_price_tv_box_have)
    TextView tvBoxHave;
    @BindView(R.id.mate_price_ll_box_have1)
    LinearLayout llBoxHave1;
    @BindView(R.id.mate_price_iv_box_have1)
    ImageView ivBoxHave1;
    @BindView(R.id.mate_price_tv_box_have1)
    TextView tvBoxHave1;
    @BindView(R.id.big_sell_add_tv_gold_price)
    TextView tvGoldPrice;
    @BindView(R.id.big_sell_add_tv_gold_time)
    TextView tvGoldTime;
    @BindView(R.id.big_sell_add_tv_silver_price)
    TextView tvSilverPrice;
    @BindView(R.id.big_sell_add_tv_silver_time)
    TextView tvSilverTime;
    @BindView(R.id.big_sell_add_goods_tv_price_text)
    TextView tvSellPriceText;
    @BindView(R.id.big_sell_add_goods_tv_goods_name_text)
    TextView tvNameText;
    @BindView(R.id.big_sell_add_goods_ll_souvenir)
    LinearLayout llSouvenir;
    @BindView(R.id.big_sell_add_goods_ll_premium)
    LinearLayout llPremium;
    @BindView(R.id.big_sell_add_goods_tv_premium)
    TextView tvPremium;
    @BindView(R.id.big_sell_add_goods_tv_price_hint)
    TextView tvSellPriceHint;
    
    private BigSellAddGoodsImageAdapter imageAdapter;
    private BigSellAddGoodsImageBean imageBean;
    private LocalMedia localMedia;
    /**
     * Ounce label of the chosen weight option. initParams sends it as the weight when the unit is
     * ounces.
     */
    private String weightName;
    /**
     * Starts empty so that the TextUtils.isEmpty test in setMaxPrice treats the metal as not
     * chosen yet.
     */
    private String metalName = "";
    /**
     * Weight text from the picked unit or catalog product. postData shows it when the product
     * carries its own weight.
     */
    private String weightUnitName;
    /**
     * 0 means no unit chosen, 1 means grams and 2 means ounces, which is the picker index plus
     * one.
     */
    private int weightUnit;
    /**
     * 0 means no metal chosen, 1 means gold and 2 means silver. Both the metal picker and the
     * metal name of a picked product set it.
     */
    private int metal;
    /**
     * Weight from the picked catalog product. When it is non-zero, weight and metal come with the
     * product, so the unit, weight and metal checks and request fields are skipped.
     */
    private double coinbankWeight;
    private List<BigSellMateRateBean> mRateList = new ArrayList<>();
    private List<BigSellMatePricePremiumBean> premiumList = new ArrayList<>();
    /**
     * Set from the weight: 100 grams or more counts as big. It chooses which premium list the
     * rating picker uses and whether the five-piece minimum for silver applies.
     */
    private int bigStatus;//卖方产品规格状态 1大规格卖方 0小规格卖方
    /**
     * Weight in grams. The ounce picker stores the gram value of the option, and the gram keypad
     * stores the typed number.
     */
    private double weight;
    /**
     * Gold price per gram from getEdu. It stays 0 until that request succeeds.
     */
    private double gold;
    /**
     * Silver price per gram from getEdu. It stays 0 until that request succeeds.
     */
    private double silver;
    /**
     * Config id of the chosen rating option, sent as config_id. The value 8 triggers the extra
     * condition notice after a premium is picked.
     */
    private int admin_id;
    private int score;
    /**
     * -1 means no rating option is chosen. setMaxPrice yields a price only when this is 0 or more.
     */
    private int companyId = -1;
    private String versionId;
    private String tzId;
    /**
     * Mode from the intent. Flags 0 and 2 start with the two fixed image slots, and flag 1 loads
     * the saved goods and its album.
     */
    private int mFlag;
    private String goodsId;
    /**
     * Adapter position of the slot tapped for a new photo, used to refresh only that item after
     * the photo returns.
     */
    private int clickImagePos;
    private List<BigSellMatePriceWeightBean> weightBeanList = new ArrayList<>();
    private List<BigSellMatePriceWeightBean> weightBeanListSilver = new ArrayList<>();
    private List<BigSellAddGoodsImageBean> imageBeanList = new ArrayList<>();
    private List<BigSellMainTypeItemBean> itemsList = new ArrayList<>();
    /**
     * Server images the user removed, holding only url and key. The list is public so that it can
     * be read through instance.
     */
    public List<BigSellAddGoodsImageBean> deleteList = new ArrayList<>();
    private BigSellProductInfoBean infoBean;
    private String goodsName;
    private String productId;
    /**
     * Piece count, starting at 1. It multiplies the unit price in setMaxPrice.
     */
    private int num = 1;
    /**
     * Total price in whole units from setMaxPrice. It is 0 when inputs are missing, and it is the
     * upper bound for the minimum price.
     */
    private int maxPrice;
    /**
     * Certificate or box choice: -1 means unset and 0, 1 or 2 are the three rows. postData maps it
     * to a description.
     */
    private int box = -1;
    /**
     * Rate of the chosen premium option, passed on to the confirmation screen.
     */
    private double rateFee;
    private String typeId;
    private String showType;
    /**
     * Digit buffer shared by the three keypad dialogs. Each dialog resets or seeds it when it
     * opens, so only one dialog's input is live at a time.
     */
    private String numText;
    private String numUnit = "枚";
    /**
     * Optional minimum price as typed digits. An empty value means none, and it is sent as
     * threshold_price.
     */
    private String minPrice = "";
    /**
     * Id of the chosen premium option, used directly as a fraction in setMaxPrice, where 0.05
     * means the price times 1.05.
     */
    private double premium;
    /**
     * Request codes used to tell apart the results handled in onActivityResult.
     */
    private final int RESULT_LOAD_GOODS = 11;
    private final int RESULT_LOAD_TYPE = 12;
    private final int RESULT_LOAD_IMAGE = 13;
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();
    
    @Override
    protected void initTitle() {
    }

    @Override
    protected void initStatusBar() {
        // Switches the status bar to the light style for this screen.
        SystemUtil.setLightStatusBar(BigSellMatePriceAddActivity.this);
    }

    @Override
    protected void initListener() {
        // Every click handler is wrapped in ClickProxy, including the back arrow, which just
        // closes the form.
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        ivAdd.setOnClickListener(new ClickProxy(v -> showSellDialog()));

        // Joins the classify_id of every type item with commas, such as "3,7", so that the goods
        // picker can limit its search to those types.
        llName.setOnClickListener(new ClickProxy(v -> {
            StringBuilder classifyIds = new StringBuilder();
            for (int i = 0; i < itemsList.size(); i++) {
                if (i != 0) {
                    classifyIds.append(",");
                }
                classifyIds.append(itemsList.get(i).classify_id);
            }
            Intent intent;
            // showType "1" or "34" opens the goods list with flag 6. Any other type opens the
            // name-input screen prefilled with the current name and flag 2.
            if ("1".equals(showType) || "34".equals(showType)) {
                intent = new Intent(mContext, BigSellMatePriceAddSelectGoodActivity.class);
                intent.putExtra("flag", 6);
            } else {
                intent = new Intent(mContext, BigSellAddGoodsInputNameActivity.class);
                intent.putExtra("searchKey", tvName.getText().toString());
                intent.putExtra("flag", 2);
            }
            // Both screens return through RESULT_LOAD_GOODS, where the chosen product fills the
            // form.
            intent.putExtra("classify_ids", classifyIds.toString());
            startActivityForResult(intent, RESULT_LOAD_GOODS);
        }));

        // The three box rows act as one radio group: each row sets box, checks its own icon and
        // colour, and greys the other two. Tapping the row that is already chosen does nothing.
        llBoxNo.setOnClickListener(new ClickProxy(v -> {
            if (box != 0) {
                box = 0;
                ivBoxNo.setImageResource(R.mipmap.icon_mate_price_add_check);
                ivBoxHave.setImageResource(R.mipmap.icon_mate_price_add_normal);
                ivBoxHave1.setImageResource(R.mipmap.icon_mate_price_add_normal);
                tvBoxNo.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvBoxHave.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvBoxHave1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            }
        }));

        llBoxHave.setOnClickListener(new ClickProxy(v -> {
            if (box != 1) {
                box = 1;
                ivBoxNo.setImageResource(R.mipmap.icon_mate_price_add_normal);
                ivBoxHave.setImageResource(R.mipmap.icon_mate_price_add_check);
                ivBoxHave1.setImageResource(R.mipmap.icon_mate_price_add_normal);
                tvBoxNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvBoxHave.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvBoxHave1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            }
        }));

        llBoxHave1.setOnClickListener(new ClickProxy(v -> {
            if (box != 2) {
                box = 2;
                ivBoxNo.setImageResource(R.mipmap.icon_mate_price_add_normal);
                ivBoxHave.setImageResource(R.mipmap.icon_mate_price_add_normal);
                ivBoxHave1.setImageResource(R.mipmap.icon_mate_price_add_check);
                tvBoxNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvBoxHave.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvBoxHave1.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            }
        }));

        // Same as the llName handler. This row is the one shown after a product has been picked,
        // so the user can choose again.
        llNameSelect.setOnClickListener(new ClickProxy(view -> {
            StringBuilder classifyIds = new StringBuilder();
            for (int i = 0; i < itemsList.size(); i++) {
                if (i != 0) {
                    classifyIds.append(",");
                }
                classifyIds.append(itemsList.get(i).classify_id);
            }
            Intent intent;
            if ("1".equals(showType) || "34".equals(showType)) {
                intent = new Intent(mContext, BigSellMatePriceAddSelectGoodActivity.class);
                intent.putExtra("flag", 6);
            } else {
                intent = new Intent(mContext, BigSellAddGoodsInputNameActivity.class);
                intent.putExtra("searchKey", tvName.getText().toString());
                intent.putExtra("flag", 2);
            }
            intent.putExtra("classify_ids", classifyIds.toString());
            startActivityForResult(intent, RESULT_LOAD_GOODS);
        }));

        // Passes the current type list to the type screen. Its result sets typeId and the type
        // label.
        llType.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            Intent intent = new Intent(mContext, BigSellAddGoodsSelectAllTypeActivity.class);
            intent.putExtra("items", (Serializable) itemsList);
            startActivityForResult(intent, RESULT_LOAD_TYPE);
        }));

        // Unit picker with grams at index 0 and ounces at index 1.
        llWeightUnit.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            List<String> list = new ArrayList<>();
            list.add("克");
            list.add("盎司");
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                if (weightUnit != options1 + 1) {
                    tvWeightUnit.setText(list.get(options1));
                    weightUnit = options1 + 1;
                    weightUnitName = list.get(options1);
                    weight = 0;
                    tvSelectWeight.setText("");
                    setMaxPrice();
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//设置滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                    .setSelectOptions(0) //设置选择的默认值
                    .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            pvOptions.setPicker(list);//一级选择器
            pvOptions.show();
        }));

        llSelectWeight.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            // No unit means a toast, grams open the decimal keypad, and ounces open a picker over
            // the ounce table of the chosen metal.
            if (weightUnit == 0) {
                ToastUtil.showToast("请先选择重量单位");
            } else if (weightUnit == 1) {
                showWeightDialog();
            } else {
                OptionsPickerView build = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                    //返回的分别是三个级别的选中位置
                    if (metal == 1) {
                        tvSelectWeight.setText(weightBeanList.get(options1).oz + "盎司");
                        weight = weightBeanList.get(options1).gram;
                        weightName = weightBeanList.get(options1).oz;
                    } else {
                        tvSelectWeight.setText(weightBeanListSilver.get(options1).oz + "盎司");
                        weight = weightBeanListSilver.get(options1).gram;
                        weightName = weightBeanListSilver.get(options1).oz;
                    }
                    // Each option's gram value sets bigStatus: 31.1 gives 0 (small) and 311 gives
                    // 1 (big).
                    if (weight < 100) {
                        bigStatus = 0;
                    } else {
                        bigStatus = 1;
                    }
                    setMaxPrice();
                }).setCancelText("取消")//取消按钮文字
                        .setSubmitText("完成")//确认按钮文字
                        .setContentTextSize(17)//设置滚轮文字大小
                        .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                        .setLineSpacingMultiplier(2.0f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                        .setSelectOptions(0) //设置选择的默认值
                        .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                        .build();
                List<String> list = new ArrayList<>();
                if (metal == 1) {
                    for (int i = 0; i < weightBeanList.size(); i++) {
                        list.add(weightBeanList.get(i).oz + "盎司");
                    }
                } else {
                    for (int i = 0; i < weightBeanListSilver.size(); i++) {
                        list.add(weightBeanListSilver.get(i).oz + "盎司");
                    }
                }
                build.setPicker(list);//一级选择器
                build.show();
            }
        }));

        // Manual metal choice for products without a catalog weight. Index 0 becomes metal 1
        // (gold) and index 1 becomes metal 2 (silver), and the price hint text follows the metal.
        llMate.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            List<String> list = new ArrayList<>();
            list.add("金");
            list.add("银");
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                tvMate.setText(list.get(options1));
                metal = options1 + 1;
                metalName = list.get(options1);
                if (metal == 1) {
                    tvSellPriceHint.setText("此价格随国际金价实时变动，无法自行设置。");
                } else {
                    tvSellPriceHint.setText("此价格随国际银价实时变动，无法自行设置。");
                }
                // metalName now holds the picked label, which is the value setMaxPrice tests for
                // silver.
                setMaxPrice();
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//设置滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                    .setSelectOptions(0) //设置选择的默认值
                    .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            pvOptions.setPicker(list);//一级选择器
            pvOptions.show();
        }));

        llRate.setOnClickListener(new ClickProxy(v -> {
            // Needs a metal first, because the premium list chosen below depends on it.
            if (metal == 0) {
                ToastUtil.showToast("请先选择材质");
            } else {
                SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                    //返回的分别是三个级别的选中位置
                    tvRate.setText(mRateList.get(options1).title);
                    // Copies the option's config id, company and score, which are later sent in
                    // initParams and getPrice.
                    admin_id = mRateList.get(options1).admin_id;
                    companyId = mRateList.get(options1).company;
                    score = mRateList.get(options1).score;
                    // Picks one of four premium lists by metal and bigStatus. bigStatus is read at
                    // this moment, so the list reflects the weight chosen before the rating.
                    if (metal == 1) {
                        if (bigStatus == 0) {
                            premiumList = mRateList.get(options1).plus_or_minus;
                        } else {
                            premiumList = mRateList.get(options1).big_plus_or_minus;
                        }
                    } else {
                        if (bigStatus == 0) {
                            premiumList = mRateList.get(options1).silver_plus_or_minus;
                        } else {
                            premiumList = mRateList.get(options1).big_silver_plus_or_minus;
                        }
                    }
                    // Any earlier premium is dropped, so setMaxPrice clears the price until a
                    // premium from the new list is chosen. The premium row is hidden when the
                    // option has no premium list.
                    premium = 0;
                    tvPremium.setText("");
                    if (premiumList.size() != 0) {
                        llPremium.setVisibility(View.VISIBLE);
                    } else {
                        llPremium.setVisibility(View.GONE);
                        premium = 0;
                    }
                    setPriceText();
                    setMaxPrice();
                    // The rating changed, so the latest traded price is fetched again for the new
                    // company and score.
                    getPrice();
                }).setCancelText("取消")//取消按钮文字
                        .setSubmitText("完成")//确认按钮文字
                        .setContentTextSize(17)//设置滚轮文字大小
                        .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                        .setLineSpacingMultiplier(2.0f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                        .setSelectOptions(0) //设置选择的默认值
                        .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                        .build();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mRateList.size(); i++) {
                    list.add(mRateList.get(i).title);
                }
                pvOptions.setPicker(list);//一级选择器
                pvOptions.show();
            }
        }));

        llMinPrice.setOnClickListener(new ClickProxy(v -> showPriceDialog()));

        llNum.setOnClickListener(new ClickProxy(v -> showNumDialog()));

        // The premium picker needs a product, and, unless the product carries its own weight, also
        // a unit, weight and metal. Without these setMaxPrice could not produce a price.
        llPremium.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                ToastUtil.showToast("请先选择商品");
                return;
            }
            if (coinbankWeight == 0) {
                if (weightUnit == 0) {
                    ToastUtil.showToast("请先选择重量单位");
                    return;
                } else if (weight == 0) {
                    ToastUtil.showToast("请先输入重量");
                    return;
                } else if (metal == 0) {
                    ToastUtil.showToast("请先选择材质");
                    return;
                }
            }
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String title = premiumList.get(options1).title;
                // The option id is the fraction used in setMaxPrice, and the rate goes to the
                // confirmation screen.
                premium = premiumList.get(options1).id;
                rateFee = premiumList.get(options1).rate;
                tvPremium.setText(title);
                setPriceText();
                setMaxPrice();
                // A positive premium under config 8 brings up the condition notice, which the user
                // only has to dismiss.
                if (premium >= 0.01 && admin_id == 8) {
                    showHintDialog1("请务必认真核实品相是否完美无瑕疵等同于NGC69分，若不符，将终止交易！");
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//设置滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                    .setSelectOptions(0) //设置选择的默认值
                    .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < premiumList.size(); i++) {
                list.add(premiumList.get(i).title);
            }
            pvOptions.setPicker(list);//一级选择器
            pvOptions.show();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // postData only runs after every check in checkValue passes, so the confirmation
            // screen never receives a half-filled form.
            if (checkValue()) {
                postData();
            }
        }));

        // Row picker over versionList, which is filled from the picked product. It stores the
        // option id in versionId.
        llBb.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String version_name = versionList.get(options1).version_name;
                versionId = versionList.get(options1).id;
                tvBb.setText(version_name);
                // Refreshes the latest price when a name is present and companyId is not 0. A
                // value of -1 (no rating yet) still fetches.
                if (!TextUtils.isEmpty(tvName.getText().toString()) && companyId != 0) {
                    getPrice();
                } else {
                    tvLatePrice.setVisibility(View.GONE);
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//设置滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                    .setSelectOptions(0) //设置选择的默认值
                    .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();

            List<String> list = new ArrayList<>();
            for (int i = 0; i < versionList.size(); i++) {
                list.add(versionList.get(i).version_name);
            }
            pvOptions.setPicker(list);//一级选择器
            pvOptions.show();
        }));

        // Row picker over tzList, storing the option id in tzId. It refreshes the latest price
        // under the same rule as the llBb row.
        llTz.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddActivity.this);
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String characteristic_name = tzList.get(options1).characteristic_name;
                tzId = tzList.get(options1).id;
                tvTz.setText(characteristic_name);
                if (!TextUtils.isEmpty(tvName.getText().toString()) && companyId != 0) {
                    getPrice();
                } else {
                    tvLatePrice.setVisibility(View.GONE);
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//设置滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中文型颜色
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)) //设置分割线颜色
                    .setSelectOptions(0) //设置选择的默认值
                    .setCancelColor(getResources().getColor(R.color.colorGray))// 取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();

            List<String> list = new ArrayList<>();
            for (int i = 0; i < tzList.size(); i++) {
                list.add(tzList.get(i).characteristic_name);
            }
            pvOptions.setPicker(list);//一级选择器
            pvOptions.show();
        }));

        // Opens the product detail screen by productId, with the current rating text as its
        // description.
        tvLatePrice.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            intent.putExtra("id", productId);
            intent.putExtra("description", tvRate.getText().toString());
            mContext.startActivity(intent);
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the rating options, weight tables and live metal prices again each time the
        // screen comes back, then recalculates the price.
        getEdu();
    }

    @Override
    protected void initData() {
        instance = this;
        // Missing flag defaults to 0, the new-listing mode.
        mFlag = getIntent().getIntExtra("flag", 0);
        if (mFlag == 0) {
            ivAdd.setImageResource(R.mipmap.icon_mate_price_add);
            ivAdd.setVisibility(View.VISIBLE);
            tvTitle.setText("添加商品信息");
            showType = getIntent().getStringExtra("showType");
            // The type list must be in the intent in this mode. With exactly one type, that type
            // is chosen at once.
            itemsList = (List<BigSellMainTypeItemBean>) getIntent().getSerializableExtra("items");
            if (itemsList.size() == 1) {
                typeId = itemsList.get(0).classify_id;
                tvType.setText(itemsList.get(0).classify_title);
            }
            // The label and hint of the name row depend on showType ("1", "34" or another value).
            if ("1".equals(showType)) {
                tvNameText.setText("金银币名称");
                tvName.setHint("请输入名称关键字");
            } else if ("34".equals(showType)) {
                tvNameText.setText("熊猫币名称");
                tvName.setHint("请输入名称关键字");
            } else {
                tvNameText.setText("币章名称");
                tvName.setHint("请输入币章名称");
            }
        } else {
            tvTitle.setText("修改商品信息");
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // Image grid with four columns.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageAdapter = new BigSellAddGoodsImageAdapter(mContext);
        // Two fixed slots come first: type 1 at index 0 and type 2 at index 1. checkValue and
        // postData read these indices, and checkValue asks for the back image at index 0 and the
        // front image at index 1. In edit mode the slots come from the album in showView.
        if (mFlag == 0 || mFlag == 2) {
            BigSellAddGoodsImageBean bigSellAddGoodsImageBean = new BigSellAddGoodsImageBean();
            bigSellAddGoodsImageBean.type = 1;
            imageBeanList.add(bigSellAddGoodsImageBean);

            BigSellAddGoodsImageBean bigSellAddGoodsImageBean1 = new BigSellAddGoodsImageBean();
            bigSellAddGoodsImageBean1.type = 2;
            imageBeanList.add(bigSellAddGoodsImageBean1);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }

        imageAdapter.setOnItemClickListener(new BigSellAddGoodsImageAdapter.OnItemClickListener() {
            // Replaces the photo in an existing slot. The bean and position are kept so that
            // onActivityResult updates that item in place.
            @Override
            public void onAddPic(int pos, BigSellAddGoodsImageBean imageBean) {
                BigSellMatePriceAddActivity.this.imageBean = imageBean;
                clickImagePos = pos;
                PermissionUtils.requestPhotoPer(BigSellMatePriceAddActivity.this
                        , "拍照、访问相册、以及将拍摄图片存储到相册中", () -> {
                            Intent intent = new Intent(mContext, CameraNewActivity.class);
                            intent.putExtra("flag", 1);
                            startActivityForResult(intent, RESULT_LOAD_IMAGE);
                        });
            }

            @Override
            public void onAddPic1() {
                imageBean = new BigSellAddGoodsImageBean();
                PermissionUtils.requestPhotoPer(BigSellMatePriceAddActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中" +
                        "，使用图片丰富商品信息", () -> {
                    Intent intent = new Intent(mContext, CameraNewActivity.class);
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                });
            }

            @Override
            public void deleteItem(int pos, BigSellAddGoodsImageBean imageBean) {
                if (!TextUtils.isEmpty(imageBean.url)) {
                    BigSellAddGoodsImageBean bigSellAddGoodsImageBean = new BigSellAddGoodsImageBean();
                    bigSellAddGoodsImageBean.url = imageBean.url;
                    bigSellAddGoodsImageBean.key = imageBean.key;
                    deleteList.add(bigSellAddGoodsImageBean);
                }
                if (imageBean.type == 0) {
                    imageBeanList.remove(pos);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    imageBean.localMedia = null;
                    imageBean.url = "";
                    imageBean.key = "";
                    imageAdapter.notifyItemChanged(pos);
                }
            }
        });

        if (mFlag == 1) {
            // Edit mode loads the saved goods. showView then fills the form and the image slots.
            getInfoData();
        }
        getEdu();

        // Checks the user's deposit. A negative answer offers the recharge screen, and error code
        // 999 opens login.
        getCheckInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_mate_price_add;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so that nothing reaches a destroyed screen through it.
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        CommonUtils.hideSoftInput(this);
    }

    /**
     * Bottom sheet offering two other ways to sell. Both routes open another screen and finish
     * this one, and the close icon only dismisses the sheet.
     */
    private void showSellDialog() {
        final Dialog dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mate_price_add, null);
        LinearLayout llEntrust = view.findViewById(R.id.ll_entrust);
        LinearLayout llSelf = view.findViewById(R.id.ll_not_sell);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        dialog.setContentView(view);

        llEntrust.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, OrderEntrustPreActivity.class);
            // flag 1 is passed to the entrust screen, and index 1 to the self-auction screen
            // below.
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
            finish();
        }));

        llSelf.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, SelfAuctionManageActivity.class);
            intent.putExtra("index", 1);
            mContext.startActivity(intent);
            finish();
        }));

        ivClose.setOnClickListener(new ClickProxy(v -> dialog.dismiss()));

        dialog.show();
    }

    /**
     * Recomputes maxPrice and its label. It needs a rating (companyId >= 0), a non-zero weight, a
     * metal name and a chosen premium text, and otherwise clears both. Example: 31.1 g of gold at
     * 500 per gram with premium 0.05 and num 2 gives 31.1*500 = 15550, then *1.05 = 16327.5, then
     * *2 = 32655. That is cast to int and passed through Util.setNewPrice1 before display.
     */
    private void setMaxPrice() {
        if (companyId >= 0) {
            if (weight != 0 && !TextUtils.isEmpty(metalName) && !TextUtils.isEmpty(tvPremium.getText().toString())) {
                double allPrice;
                // Only these three silver names use the silver price. Any other non-empty metal
                // name is priced as gold.
                if (metalName.equals("银") || metalName.equals("彩银") || metalName.equals("银、彩银")) {
                    allPrice = weight * silver;
                    allPrice = allPrice * (1 + premium);
                    allPrice = allPrice * num;
                } else {
                    allPrice = weight * gold;
                    allPrice = allPrice * (1 + premium);
                    allPrice = allPrice * num;
                }
                maxPrice = Util.setNewPrice1((int) allPrice);
                tvSellPrice.setText("¥" + maxPrice);
            } else {
                maxPrice = 0;
                tvSellPrice.setText("");
            }
        } else {
            maxPrice = 0;
            tvSellPrice.setText("");
        }
    }

    /**
     * Digit keypad for the piece count. Its peek height is set to the measured sheet height so the
     * whole keypad shows when it opens.
     */
    private void showNumDialog() {
        final Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_num, null);
        ImageView ivClose = bottomView.findViewById(R.id.dialog_close);
        TextView tvPrice = bottomView.findViewById(R.id.dialog_price);
        TextView tvHint = bottomView.findViewById(R.id.dialog_tv_num_hint);
        TextView num1 = bottomView.findViewById(R.id.tv_num1);
        TextView num2 = bottomView.findViewById(R.id.tv_num2);
        TextView num3 = bottomView.findViewById(R.id.tv_num3);
        TextView num4 = bottomView.findViewById(R.id.tv_num4);
        TextView num5 = bottomView.findViewById(R.id.tv_num5);
        TextView num6 = bottomView.findViewById(R.id.tv_num6);
        TextView num7 = bottomView.findViewById(R.id.tv_num7);
        TextView num8 = bottomView.findViewById(R.id.tv_num8);
        TextView num9 = bottomView.findViewById(R.id.tv_num9);
        TextView num0 = bottomView.findViewById(R.id.tv_num0);
        TextView tvConfirm = bottomView.findViewById(R.id.tv_confirm);
        FrameLayout flDel = bottomView.findViewById(R.id.fl_del);
        // The hint shows the unit of the count, pieces or sets, which the picked product decides.
        tvHint.setText(numUnit);
        dialog.setContentView(bottomView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomView.getParent());
        bottomView.measure(0, 0);
        behavior.setPeekHeight(bottomView.getMeasuredHeight());

        ivClose.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        // Starts from an empty buffer rather than from the current count.
        numText = "";

        num0.setOnClickListener(v -> {
            // A zero is ignored while the buffer is empty, so the count cannot start with 0.
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                tvPrice.setText(numText);
            }
        });
        num1.setOnClickListener(v -> {
            numText = numText + "1";
            tvPrice.setText(numText);
        });
        num2.setOnClickListener(v -> {
            numText = numText + "2";
            tvPrice.setText(numText);
        });
        num3.setOnClickListener(v -> {
            numText = numText + "3";
            tvPrice.setText(numText);
        });
        num4.setOnClickListener(v -> {
            numText = numText + "4";
            tvPrice.setText(numText);
        });
        num5.setOnClickListener(v -> {
            numText = numText + "5";
            tvPrice.setText(numText);
        });
        num6.setOnClickListener(v -> {
            numText = numText + "6";
            tvPrice.setText(numText);
        });
        num7.setOnClickListener(v -> {
            numText = numText + "7";
            tvPrice.setText(numText);
        });
        num8.setOnClickListener(v -> {
            numText = numText + "8";
            tvPrice.setText(numText);
        });
        num9.setOnClickListener(v -> {
            numText = numText + "9";
            tvPrice.setText(numText);
        });

        flDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the last digit and does nothing when the buffer is empty.
                if (!TextUtils.isEmpty(numText)) {
                    numText = numText.substring(0, numText.length() - 1);
                    tvPrice.setText(numText);
                }
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvPrice.getText().toString())) {
                    ToastUtil.showToast("请输入数量");
                } else {
                    int num = Integer.parseInt(tvPrice.getText().toString());
                    // Small silver (bigStatus 0, metal 2) must have at least 5 pieces: 3 is
                    // refused with a toast and 5 is accepted. Other items take any typed count.
                    if (bigStatus == 0 && metal == 2) {
                        if (num < 5) {
                            ToastUtil.showToast("数量不能小于5");
                        } else {
                            numText = "";
                            BigSellMatePriceAddActivity.this.num = Integer.parseInt(tvPrice.getText().toString());
                            tvNum.setText(tvPrice.getText().toString() + numUnit);
                            // The count multiplies the total, so the price is recomputed before
                            // the sheet closes.
                            setMaxPrice();
                            dialog.cancel();
                        }
                    } else {
                        numText = "";
                        BigSellMatePriceAddActivity.this.num = Integer.parseInt(tvPrice.getText().toString());
                        tvNum.setText(tvPrice.getText().toString() + numUnit);
                        setMaxPrice();
                        dialog.cancel();
                    }
                }
            }
        }));
        dialog.show();
    }

    /**
     * Keypad for the optional minimum price. It reuses the price layout with its latest-price row
     * hidden.
     */
    private void showPriceDialog() {
        final Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView ivClose = bottomView.findViewById(R.id.dialog_close);
        LinearLayout llLate = bottomView.findViewById(R.id.dialog_ll_late_price);
        TextView tvTitle = bottomView.findViewById(R.id.tv_title_text);
        TextView tvPrice = bottomView.findViewById(R.id.dialog_price);
        TextView num1 = bottomView.findViewById(R.id.tv_num1);
        TextView num2 = bottomView.findViewById(R.id.tv_num2);
        TextView num3 = bottomView.findViewById(R.id.tv_num3);
        TextView num4 = bottomView.findViewById(R.id.tv_num4);
        TextView num5 = bottomView.findViewById(R.id.tv_num5);
        TextView num6 = bottomView.findViewById(R.id.tv_num6);
        TextView num7 = bottomView.findViewById(R.id.tv_num7);
        TextView num8 = bottomView.findViewById(R.id.tv_num8);
        TextView num9 = bottomView.findViewById(R.id.tv_num9);
        TextView num0 = bottomView.findViewById(R.id.tv_num0);
        TextView tvConfirm = bottomView.findViewById(R.id.tv_confirm);
        FrameLayout flDel = bottomView.findViewById(R.id.fl_del);
        tvTitle.setText("最低售卖价格");
        llLate.setVisibility(View.GONE);
        dialog.setContentView(bottomView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomView.getParent());
        bottomView.measure(0, 0);
        behavior.setPeekHeight(bottomView.getMeasuredHeight());

        ivClose.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        // Seeds the buffer with the saved minimum so the user edits the current value.
        numText = minPrice;
        tvPrice.setText(numText);
        num0.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                tvPrice.setText(numText);
            }
        });
        num1.setOnClickListener(v -> {
            numText = numText + "1";
            tvPrice.setText(numText);
        });
        num2.setOnClickListener(v -> {
            numText = numText + "2";
            tvPrice.setText(numText);
        });
        num3.setOnClickListener(v -> {
            numText = numText + "3";
            tvPrice.setText(numText);
        });
        num4.setOnClickListener(v -> {
            numText = numText + "4";
            tvPrice.setText(numText);
        });
        num5.setOnClickListener(v -> {
            numText = numText + "5";
            tvPrice.setText(numText);
        });
        num6.setOnClickListener(v -> {
            numText = numText + "6";
            tvPrice.setText(numText);
        });
        num7.setOnClickListener(v -> {
            numText = numText + "7";
            tvPrice.setText(numText);
        });
        num8.setOnClickListener(v -> {
            numText = numText + "8";
            tvPrice.setText(numText);
        });
        num9.setOnClickListener(v -> {
            numText = numText + "9";
            tvPrice.setText(numText);
        });
        flDel.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText.substring(0, numText.length() - 1);
                tvPrice.setText(numText);
            }
        });
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Confirming an empty field removes the minimum price instead of reporting an error.
            if (TextUtils.isEmpty(tvPrice.getText().toString().trim())) {
                minPrice = "";
                tvMinPrice.setText("");
                numText = "";
                dialog.cancel();
            } else {
                int num = 0;
                if (!TextUtils.isEmpty(tvPrice.getText().toString())) {
                    num = Integer.parseInt(tvPrice.getText().toString());
                }
                // Gold needs a minimum of at least 200 and at most maxPrice. Silver only has the
                // upper bound. With maxPrice 0, because the price is not computed yet, any
                // non-zero minimum is refused.
                if (metal == 1) {
                    if (num < 200) {
                        ToastUtil.showToast("最低价格不得低于200元！");
                    } else if (num > maxPrice) {
                        ToastUtil.showToast("最低价格不得高于" + maxPrice + "元！");
                    } else {
                        minPrice = tvPrice.getText().toString().trim();
                        tvMinPrice.setText("¥" + minPrice);
                        numText = "";
                        dialog.cancel();
                    }
                } else {
                    if (num > maxPrice) {
                        ToastUtil.showToast("最低价格不得高于" + maxPrice + "元！");
                    } else {
                        minPrice = tvPrice.getText().toString().trim();
                        tvMinPrice.setText("¥" + minPrice);
                        numText = "";
                        dialog.cancel();
                    }
                }
            }
        }));
        dialog.show();
    }

    /**
     * Decimal keypad for the weight in grams. It reuses the price layout and shows a point key and
     * a unit label.
     */
    private void showWeightDialog() {
        final Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView ivClose = bottomView.findViewById(R.id.dialog_close);
        LinearLayout llLate = bottomView.findViewById(R.id.dialog_ll_late_price);
        TextView tvTitle = bottomView.findViewById(R.id.tv_title_text);
        TextView tvPrice = bottomView.findViewById(R.id.dialog_price);
        TextView num1 = bottomView.findViewById(R.id.tv_num1);
        TextView num2 = bottomView.findViewById(R.id.tv_num2);
        TextView num3 = bottomView.findViewById(R.id.tv_num3);
        TextView num4 = bottomView.findViewById(R.id.tv_num4);
        TextView num5 = bottomView.findViewById(R.id.tv_num5);
        TextView num6 = bottomView.findViewById(R.id.tv_num6);
        TextView num7 = bottomView.findViewById(R.id.tv_num7);
        TextView num8 = bottomView.findViewById(R.id.tv_num8);
        TextView num9 = bottomView.findViewById(R.id.tv_num9);
        TextView num0 = bottomView.findViewById(R.id.tv_num0);
        TextView numPoint = bottomView.findViewById(R.id.tv_num_point);
        TextView tvHint = bottomView.findViewById(R.id.dialog_tv_num_hint);
        TextView tvUnit = bottomView.findViewById(R.id.dialog_tv_num_unit);
        TextView tvConfirm = bottomView.findViewById(R.id.tv_confirm);
        FrameLayout flDel = bottomView.findViewById(R.id.fl_del);

        tvTitle.setText("商品重量");
        tvPrice.setHint("请输入重量");
        llLate.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        numPoint.setVisibility(View.VISIBLE);
        tvUnit.setVisibility(View.VISIBLE);

        dialog.setContentView(bottomView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomView.getParent());
        bottomView.measure(0, 0);
        behavior.setPeekHeight(bottomView.getMeasuredHeight());

        ivClose.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        // Each opening starts with an empty weight.
        numText = "";

        num0.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                tvPrice.setText(numText);
            }
        });
        num1.setOnClickListener(v -> {
            numText = numText + "1";
            tvPrice.setText(numText);
        });
        num2.setOnClickListener(v -> {
            numText = numText + "2";
            tvPrice.setText(numText);
        });
        num3.setOnClickListener(v -> {
            numText = numText + "3";
            tvPrice.setText(numText);
        });
        num4.setOnClickListener(v -> {
            numText = numText + "4";
            tvPrice.setText(numText);
        });
        num5.setOnClickListener(v -> {
            numText = numText + "5";
            tvPrice.setText(numText);
        });
        num6.setOnClickListener(v -> {
            numText = numText + "6";
            tvPrice.setText(numText);
        });
        num7.setOnClickListener(v -> {
            numText = numText + "7";
            tvPrice.setText(numText);
        });
        num8.setOnClickListener(v -> {
            numText = numText + "8";
            tvPrice.setText(numText);
        });
        num9.setOnClickListener(v -> {
            numText = numText + "9";
            tvPrice.setText(numText);
        });

        numPoint.setOnClickListener(v -> {
            // Only one decimal point is allowed. On an empty buffer the point key gives "0.".
            if (!numText.contains(".")) {
                numText = (TextUtils.isEmpty(numText) ? "0" : numText) + ".";
                tvPrice.setText(numText);
            }
        });

        flDel.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText.substring(0, numText.length() - 1);
                tvPrice.setText(numText);
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // "12." parses as 12.0 and is shown as "12.0" plus the gram sign.
            if (TextUtils.isEmpty(tvPrice.getText().toString().trim())) {
                ToastUtil.showToast("请输入重量");
            } else {
                weight = Double.parseDouble(tvPrice.getText().toString().trim());
                tvSelectWeight.setText(weight + "克");
                numText = "";
                dialog.cancel();
                // setMaxPrice does not read bigStatus, so setting bigStatus after it does not
                // change the price. The 100 gram threshold is the same as in the ounce picker.
                setMaxPrice();
                if (weight < 100) {
                    bigStatus = 0;
                } else {
                    bigStatus = 1;
                }
            }
        }));
        dialog.show();
    }

    /**
     * Deposit notice with the server's message. Its confirm button opens the recharge screen, and
     * its close icon only dismisses it.
     */
    private void showBailHintDialog(String content) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_auc_error);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(content);

        ivClose.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        dialog.show();
    }

    /**
     * Copies the form into a request map. Numbers become text, so companyId -1 is sent as "-1" and
     * premium 0.05 as "0.05". version_id and characteristic_id are added only when chosen, and
     * is_follow_update is always "1".
     */
    public void initParams(HashMap<String, String> hashMap) {
        hashMap.put("title", tvName.getText().toString());
        hashMap.put("sell_classify", showType);
        hashMap.put("pro_classify", typeId);
        hashMap.put("rating_company", companyId + "");
        hashMap.put("rating_score", score + "");
        hashMap.put("price", maxPrice + "");
        hashMap.put("box_type", box + "");
        hashMap.put("plus_or_minus", premium + "");
        hashMap.put("config_id", admin_id + "");
        if (!TextUtils.isEmpty(versionId)) {
            hashMap.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            hashMap.put("characteristic_id", tzId);
        }
        hashMap.put("number", num + "");
        hashMap.put("is_follow_update", "1");
        // An empty minPrice is sent as an empty threshold_price.
        hashMap.put("threshold_price", minPrice);
        // Unit, weight and metal are sent only for goods without a catalog weight. In grams the
        // number is sent, and in ounces the option's ounce label.
        if (coinbankWeight == 0) {
            if (weightUnit == 1) {
                hashMap.put("weight", weight + "");
            } else {
                hashMap.put("weight", weightName);
            }
            hashMap.put("weight_units", weightUnit + "");
            hashMap.put("metal", metal + "");
        }
    }

    /**
     * Appends every slot to the caller's list, including the fixed slots at indices 0 and 1 and
     * any added extras.
     */
    public void initImage(List<BigSellAddGoodsImageBean> list) {
        list.addAll(imageBeanList);
    }

    /**
     * Returns false at the first failing rule and shows its message, so the user fixes one problem
     * at a time.
     */
    private boolean checkValue() {
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品名称");
            return false;
        }
        // Apart from showType 46, 48, 1 and 34, the first four characters of the name must parse
        // as an integer. "2019 panda" passes, while a name that starts with letters fails. A name
        // shorter than four characters also fails, because substring throws inside the try.
        if (!"46".equals(showType) && !"48".equals(showType) && !"1".equals(showType) && !"34".equals(showType)) {
            try {
                Integer.parseInt(tvName.getText().toString().substring(0, 4));
            } catch (Exception e) {
                ToastUtil.showToast("商品名称必须以年份开头");
                return false;
            }
        }

        // Version and characteristic are required only when their rows are visible, which happens
        // only when the picked product has options for them.
        if (llBb.getVisibility() == View.VISIBLE && TextUtils.isEmpty(versionId)) {
            ToastUtil.showToast("请选择版别");
            return false;
        }
        if (llTz.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tzId)) {
            ToastUtil.showToast("请选择特征");
            return false;
        }
        if (TextUtils.isEmpty(tvRate.getText().toString())) {
            ToastUtil.showToast("请选择品相情况");
            return false;
        }
        // The premium is required once a rating has been picked. With no rating (companyId -1) the
        // rating check above has already failed.
        if (companyId != -1 && TextUtils.isEmpty(tvPremium.getText().toString())) {
            ToastUtil.showToast("请选择溢价幅度");
            return false;
        }
        if (coinbankWeight == 0) {
            if (weightUnit == 0) {
                ToastUtil.showToast("请选择重量单位");
                return false;
            } else if (metal == 0) {
                ToastUtil.showToast("请选择材质");
                return false;
            } else if (weight == 0) {
                ToastUtil.showToast("请输入重量");
                return false;
            }
        }
        if (!TextUtils.isEmpty(tvMinPrice.getText().toString().trim())) {
            // A set minimum may not exceed the current total: 300 against maxPrice 250 is refused.
            if (Integer.parseInt(minPrice) > maxPrice) {
                ToastUtil.showToast("最低售卖价格不可大于当前出售价格");
                return false;
            }
        }
        // The five-piece silver rule is checked here as well, because the count may have been set
        // before the weight or metal changed.
        if (bigStatus == 0 && metal == 2 && num < 5) {
            showHintDialog();
            return false;
        } else if (box == -1) {
            ToastUtil.showToast("请选择证盒描述");
            return false;
        } else if (imageBeanList.get(0).localMedia == null && TextUtils.isEmpty(imageBeanList.get(0).url)) {
            ToastUtil.showToast("请上传商品背面图片");
            return false;
        } else if (imageBeanList.get(1).localMedia == null && TextUtils.isEmpty(imageBeanList.get(1).url)) {
            ToastUtil.showToast("请上传商品正面图片");
            return false;
        } else {
            return true;
        }
    }

    private void setPriceText() {
        // The price label changes when a premium is in effect.
        if (premium != 0) {
            tvSellPriceText.setText("当前出售总价");
        } else {
            tvSellPriceText.setText("当前出售价格");
        }
    }

    /**
     * Fixed notice about the five-piece minimum for small silver. Its only button closes it.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvTitle.setText("提示");
        tvConfirm.setText("我知道了");
        tvContent.setText("小规格银币，最低5枚起售");
        tvConfirm.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Notice with the caller's text and a single dismiss button.
     */
    private void showHintDialog1(String content) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvTitle.setText("提示");
        tvConfirm.setText("我知道了");
        tvContent.setText(content);
        tvConfirm.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked product refills the form: its metal name sets metal (the three silver names
        // give 2, any other name gives 1, and an empty name gives 0). Its weight sets both weight
        // and coinbankWeight.
        if (requestCode == RESULT_LOAD_GOODS && data != null) {
            BigSellAddGoodsBean bigSellAddGoodsBean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
            if (bigSellAddGoodsBean != null) {
                llName.setVisibility(View.GONE);
                llNameSelect.setVisibility(View.VISIBLE);
                productId = bigSellAddGoodsBean.id;
                goodsName = bigSellAddGoodsBean.product_name;
                typeId = bigSellAddGoodsBean.category_id;
                tvType.setText(bigSellAddGoodsBean.category_name);
                metalName = bigSellAddGoodsBean.metal;
                bigStatus = bigSellAddGoodsBean.material_big_status;
                if (!TextUtils.isEmpty(metalName)) {
                    if (metalName.equals("银") || metalName.equals("彩银") || metalName.equals("银、彩银")) {
                        metal = 2;
                        tvSellPriceHint.setText("此价格随国际银价实时变动，无法自行设置。");
                    } else {
                        metal = 1;
                        tvSellPriceHint.setText("此价格随国际金价实时变动，无法自行设置。");
                    }
                    tvMate.setText(metalName);
                } else {
                    metal = 0;
                    tvMate.setText("");
                }
                tvName.setText(goodsName);
                weight = bigSellAddGoodsBean.weight_formatting;
                coinbankWeight = bigSellAddGoodsBean.weight_formatting;
                weightUnitName = bigSellAddGoodsBean.weight;
                // A product without a weight shows the souvenir row and counts pieces. Otherwise
                // is_group 1 counts sets and anything else counts pieces.
                if (weight == 0) {
                    llSouvenir.setVisibility(View.VISIBLE);
                    numUnit = "枚";
                } else {
                    llSouvenir.setVisibility(View.GONE);
                    if (bigSellAddGoodsBean.is_group == 1) {
                        numUnit = "套";
                    } else {
                        numUnit = "枚";
                    }
                }
                tvNum.setText(num + numUnit);
                // Version and characteristic picks belong to the previous product, so they are
                // cleared. Their rows are shown only when the new product has options.
                versionId = "";
                tvBb.setText("");
                tzId = "";
                tvTz.setText("");
                if (bigSellAddGoodsBean.coinbank_level_group.version.size() != 0) {
                    versionList = bigSellAddGoodsBean.coinbank_level_group.version;
                    llBb.setVisibility(View.VISIBLE);
                    tvBbLine.setVisibility(View.VISIBLE);
                } else {
                    versionList = new ArrayList<>();
                    llBb.setVisibility(View.GONE);
                    tvBbLine.setVisibility(View.GONE);
                }
                if (bigSellAddGoodsBean.coinbank_level_group.characteristic.size() != 0) {
                    tzList = bigSellAddGoodsBean.coinbank_level_group.characteristic;
                    llTz.setVisibility(View.VISIBLE);
                    tvTzLine.setVisibility(View.VISIBLE);
                } else {
                    tzList = new ArrayList<>();
                    llTz.setVisibility(View.GONE);
                    tvTzLine.setVisibility(View.GONE);
                }
                // Rating and premium are reset because the premium list depends on metal and size.
                // A new rating must be picked before setMaxPrice gives a price again.
                companyId = -1;
                tvRate.setText("");
                premium = 0;
                tvPremium.setText("");
                premiumList.clear();
                setPriceText();
                // companyId was just set to -1, so this fetches whenever the name is not empty.
                if (!TextUtils.isEmpty(tvName.getText().toString()) && companyId != 0) {
                    getPrice();
                } else {
                    tvLatePrice.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            // A new photo becomes a LocalMedia whose path and cut path are both the returned file.
            // It is kept in the localMedia field because the crop result below reuses it.
            String path = data.getStringExtra("path");
            localMedia = new LocalMedia();
            localMedia.setPath(path);
            localMedia.setCutPath(path);
            // The bean stored by onAddPic or onAddPic1 decides the target. Type 0 appends a new
            // slot, and any other type fills the tapped slot and refreshes only that position.
            if (imageBean.type == 0) {
                List<BigSellAddGoodsImageBean> goodsImageBeans = new ArrayList<>();
                BigSellAddGoodsImageBean bigSellAddGoodsImageBean = new BigSellAddGoodsImageBean();
                bigSellAddGoodsImageBean.operate = 1;
                bigSellAddGoodsImageBean.localMedia = localMedia;
                bigSellAddGoodsImageBean.imageView = null;
                goodsImageBeans.add(bigSellAddGoodsImageBean);
                imageBeanList.addAll(goodsImageBeans);
                imageAdapter.setData(imageBeanList);
                imageAdapter.notifyDataSetChanged();
            } else {
                imageBean.operate = 1;
                imageBean.localMedia = localMedia;
                imageBean.imageView = null;
                imageAdapter.notifyItemChanged(clickImagePos);
            }
        } else if (requestCode == RESULT_LOAD_TYPE && data != null) {
            typeId = data.getStringExtra("typeId");
            tvType.setText(data.getStringExtra("name"));
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                localMedia.setCut(true);
                localMedia.setCutPath(resultUri.getPath());
                if (imageBean.type == 0) {
                    List<BigSellAddGoodsImageBean> goodsImageBeans = new ArrayList<>();
                    BigSellAddGoodsImageBean bigSellAddGoodsImageBean = new BigSellAddGoodsImageBean();
                    bigSellAddGoodsImageBean.operate = 1;
                    bigSellAddGoodsImageBean.localMedia = localMedia;
                    goodsImageBeans.add(bigSellAddGoodsImageBean);
                    imageBeanList.addAll(goodsImageBeans);
                    imageAdapter.setData(imageBeanList);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    imageBean.operate = 1;
                    imageBean.localMedia = localMedia;
                    imageAdapter.notifyItemChanged(clickImagePos);
                }
            } else {
                imageBean.operate = 1;
                imageBean.localMedia = localMedia;
                imageAdapter.notifyItemChanged(clickImagePos);
            }
        }
        // The superclass is told last, after this screen has applied every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //整理商品信息并跳转确认页面
    private void postData() {
        Intent intent = new Intent(mContext, BigSellMatePriceAddConfirmActivity.class);
        String picPath;
        // The file for the first slot depends on the LocalMedia flags. A cropped, uncompressed
        // photo uses the cut path, an uncompressed, uncropped photo uses the original path, and
        // anything compressed uses the compress path. A slot without local media uses its server
        // url.
        if (imageBeanList.get(0).localMedia != null) {
            LocalMedia localMedia = imageBeanList.get(0).localMedia;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                //裁剪过
                picPath = localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && !(localMedia.isCut() && localMedia.isCompressed())) {
                //原图
                picPath = localMedia.getPath();
            } else {
                //压缩过
                picPath = localMedia.getCompressPath();
            }
        } else {
            picPath = imageBeanList.get(0).url;
        }
        // A slot holding an ImageView is drawn at 375 by 375 dp onto a white ARGB bitmap and saved
        // under a timestamp name. The saved path becomes that slot's cut path. A failure in this
        // step is printed and skipped, so the remaining slots are still handled.
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (imageBeanList.get(i).imageView != null) {
                try {
                    ImageView imageView = imageBeanList.get(i).imageView;
                    imageView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY));

                    imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    imageView.draw(canvas);

                    String filename = System.currentTimeMillis() + ".jpg";
                    String path = FileUtils.saveImageToGallery(mContext, bitmap, filename);
                    imageBeanList.get(i).localMedia.setCutPath(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        String goodsName = tvName.getText().toString();
        // Appends the chosen version and characteristic labels to the name: "(a-b)" when both are
        // chosen, or "(a)" when only one is.
        if (!TextUtils.isEmpty(versionId) && !TextUtils.isEmpty(tzId)) {
            goodsName += "(" + tvBb.getText().toString() + "-" + tvTz.getText().toString() + ")";
        } else if (!TextUtils.isEmpty(versionId)) {
            goodsName += "(" + tvBb.getText().toString() + ")";
        } else if (!TextUtils.isEmpty(tzId)) {
            goodsName += "(" + tvTz.getText().toString() + ")";
        }
        intent.putExtra("flag", mFlag);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("pic", picPath);
        intent.putExtra("name", goodsName);
        intent.putExtra("rate", rateFee);
        intent.putExtra("premium", premium);
        intent.putExtra("rating", tvRate.getText().toString());
        // Goods with a catalog weight show the product's weight text. Otherwise the text picked or
        // typed on this screen is shown.
        if (coinbankWeight != 0) {
            intent.putExtra("weight", weightUnitName);
        } else {
            intent.putExtra("weight", tvSelectWeight.getText().toString());
        }
        String desc = "";
        // Maps box 0, 1 and 2 to their descriptions. box is never -1 here because checkValue
        // refuses that value.
        if (box == 0) {
            desc = "无";
        } else if (box == 1) {
            desc = "有证书原盒";
        } else if (box == 2) {
            desc = "有证书";
        }
        intent.putExtra("desc", desc);
        intent.putExtra("maxPrice", maxPrice);
        intent.putExtra("metal", metal);
        intent.putExtra("number", num + numUnit);
        intent.putExtra("minPrice", minPrice);
        mContext.startActivity(intent);
    }

    /**
     * Fills the form from infoBean in edit mode. The saved count is parsed as an integer, and
     * is_group chooses sets or pieces.
     */
    private void showView() {
        llName.setVisibility(View.GONE);
        llNameSelect.setVisibility(View.VISIBLE);
        showType = infoBean.product_goods_attr;
        num = Integer.parseInt(infoBean.product_goods_same_count);
        if (infoBean.coinbank_info.is_group == 1) {
            numUnit = "套";
        } else {
            numUnit = "枚";
        }
        tvNum.setText(infoBean.product_goods_same_count + numUnit);

        // The version row is shown only when the product has versions. Its label is the option
        // whose id matches the saved id, and it stays empty when no option matches.
        if (infoBean.coinbank_info.coinbank_level_group.version.size() != 0) {
            llBb.setVisibility(View.VISIBLE);
            tvBbLine.setVisibility(View.VISIBLE);
            versionId = infoBean.product_goods_version_id;
            versionList = infoBean.coinbank_info.coinbank_level_group.version;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.version.size(); i++) {
                if (infoBean.product_goods_version_id.equals(infoBean.coinbank_info.coinbank_level_group.version.get(i).id)) {
                    tvBb.setText(infoBean.coinbank_info.coinbank_level_group.version.get(i).version_name);
                    break;
                }
            }
        }
        if (infoBean.coinbank_info.coinbank_level_group.characteristic.size() != 0) {
            llTz.setVisibility(View.VISIBLE);
            tvTzLine.setVisibility(View.VISIBLE);
            tzId = infoBean.product_goods_characteristic_id;
            tzList = infoBean.coinbank_info.coinbank_level_group.characteristic;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.characteristic.size(); i++) {
                if (infoBean.product_goods_characteristic_id.equals(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).id)) {
                    tvTz.setText(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).characteristic_name);
                    break;
                }
            }
        }
        productId = infoBean.coinbank_info.id;
        tvName.setText(infoBean.product_goods_source_name);
        typeId = infoBean.product_goods_cate_id;
        itemsList = infoBean.product_goods_cate_list;
        // Labels the saved type by matching its id in the returned type list.
        for (int i = 0; i < itemsList.size(); i++) {
            if (typeId.equals(itemsList.get(i).classify_id)) {
                tvType.setText(itemsList.get(i).classify_title);
            }
        }
        // A non-zero catalog weight restores weight and metal from the product, using the same
        // name rule as a freshly picked product. A zero weight shows the souvenir row instead.
        coinbankWeight = infoBean.coinbank_info.weight_formatting;
        if (infoBean.coinbank_info.weight_formatting != 0) {
            metalName = infoBean.coinbank_info.metal;
            weight = infoBean.coinbank_info.weight_formatting;
            weightUnitName = infoBean.coinbank_info.weight;
            if (!TextUtils.isEmpty(metalName)) {
                if (metalName.equals("银") || metalName.equals("彩银") || metalName.equals("银、彩银")) {
                    metal = 2;
                    tvSellPriceHint.setText("此价格随国际银价实时变动，无法自行设置。");
                } else {
                    metal = 1;
                    tvSellPriceHint.setText("此价格随国际金价实时变动，无法自行设置。");
                }
                tvMate.setText(metalName);
            } else {
                metal = 0;
                tvMate.setText("");
            }
        } else {
            llSouvenir.setVisibility(View.VISIBLE);
        }
        // Recomputes the price from the restored fields. companyId is still -1 at this point, so
        // the price stays empty until a rating is picked.
        setMaxPrice();
        // Album images become slots in order: the first is type 1, the second type 2, and each
        // keeps its url and key so that deleteItem can report it.
        for (int i = 0; i < infoBean.album.size(); i++) {
            BigSellAddGoodsImageBean bigSellAddGoodsImageBean = new BigSellAddGoodsImageBean();
            if (i == 0) {
                bigSellAddGoodsImageBean.type = 1;
            } else if (i == 1) {
                bigSellAddGoodsImageBean.type = 2;
            }
            bigSellAddGoodsImageBean.localMedia = null;
            bigSellAddGoodsImageBean.url = infoBean.album.get(i).album_img;
            bigSellAddGoodsImageBean.key = infoBean.album.get(i).album_id;
            imageBeanList.add(bigSellAddGoodsImageBean);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only with a network connection. A success with code 200 replaces the rating options and
     * both ounce tables. It also sets the gold and silver prices and their update times, then
     * recalculates the price with them.
     */
    private void getEdu() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> hashMap = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/material/manage/create_config", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        mRateList = JsonUtils.stringToNormalListWithData(response, "rating_options", BigSellMateRateBean.class);
                        weightBeanList = JsonUtils.stringToNormalListWithData(response, "weight_oz", BigSellMatePriceWeightBean.class);
                        weightBeanListSilver = JsonUtils.stringToNormalListWithData(response, "weight_oz", BigSellMatePriceWeightBean.class);
                        BigSellMatePriceTimeBean marketBean = JsonUtils.stringToBeanWithData(response, "gold_market", BigSellMatePriceTimeBean.class);
                        BigSellMatePriceTimeBean marketBeanSilver = JsonUtils.stringToBeanWithData(response, "silver_market", BigSellMatePriceTimeBean.class);
                        // A missing market entry leaves the previous price in place, which is 0 on
                        // the first load.
                        if (marketBean != null) {
                            gold = marketBean.gold_price;
                            tvGoldPrice.setText("实时金价：" + gold + "元/克");
                            tvGoldTime.setText("更新于：" + marketBean.created_at);
                        }
                        if (marketBeanSilver != null) {
                            silver = marketBeanSilver.silver_price;
                            tvSilverPrice.setText("实时银价：" + silver + "元/克");
                            tvSilverTime.setText("更新于：" + marketBeanSilver.created_at);
                        }
                        setMaxPrice();
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * Blocks the screen with the loading dialog while the deposit check runs. is_true 0 shows the
     * server's message with a way to recharge.
     */
    private void getCheckInfo() {
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        YJZXHttpUtils.getDataErrorMessage(this, "https://appapi.coinshop.example/api2020/user/check/bail", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    int is_true = JsonUtils.parseIntFromData(response, "is_true");
                    if (is_true == 0) {
                        String info = JsonUtils.parseStringFromData(response, "info");
                        showBailHintDialog(info);
                    }
                }

            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                // Error code 999 opens the login screen for a result.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String check_type = JsonUtils.parseStringFromData(errorMsg, "check_type");
                    if ("check_bail".equals(check_type)) {

                    }
                }
            }
        });
    }

    /**
     * Loads the saved goods by goodsId. A parsed bean fills the form through showView, while an
     * error is shown as a toast.
     */
    private void getInfoData() {
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", goodsId + "");
        YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/material/manage/info", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    infoBean = JsonUtils.stringToBeanByData(response, BigSellProductInfoBean.class);
                    if (infoBean != null) {
                        showView();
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
     * Asks for the latest traded price of the current name, rating company and score, plus version
     * and characteristic when they are chosen. Nothing is sent without a network connection.
     */
    private void getPrice() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("title", tvName.getText().toString().trim());
            hashMap.put("rating_company", companyId + "");
            hashMap.put("rating_score", score + "");
            if (!TextUtils.isEmpty(versionId)) {
                hashMap.put("version_id", versionId);
            }
            if (!TextUtils.isEmpty(tzId)) {
                hashMap.put("characteristic_id", tzId);
            }
            YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/sell/manage/latest_price", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        String latest_price = JsonUtils.parseStringFromData2(response, "info", "latest_price");
                        // The price is shown only when it is not empty, "0" or the text "null".
                        // Any other answer hides the row.
                        if (!TextUtils.isEmpty(latest_price) && !"0".equals(latest_price) && !latest_price.equals("null")) {
                            tvLatePrice.setVisibility(View.VISIBLE);
                            tvLatePrice.setText("最新成交价：¥" + latest_price);
                        } else {
                            tvLatePrice.setVisibility(View.GONE);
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
    }
}
