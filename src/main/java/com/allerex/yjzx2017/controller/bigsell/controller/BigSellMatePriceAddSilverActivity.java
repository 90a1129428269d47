/*
 * Drives a form for listing a lot of silver coins for sale, either as a new item or as an edit of
 * an existing one. Pickers and numeric keypad sheets collect the rating, premium, weight unit and
 * weight, quantity, minimum price, box type and pictures, and each choice is stored in fields.
 * After any change that affects money, setMaxPrice recomputes the fixed price from the weight, the
 * live silver price, the premium and the count. onResume reloads the rating options, ounce options
 * and silver price. initData loads the stored item in edit mode and checks the deposit status. The
 * confirm button runs checkValue and then postData, which hands a summary to the confirmation
 * screen; initParams and initImage let outside code read the form through the static instance.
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
import android.view.WindowManager;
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
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsImageAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:添加或修改银币商品信息
 */
public class BigSellMatePriceAddSilverActivity extends BaseActivity {

    /**
     * Request code for the camera screen launched from both image adapter callbacks.
     * onActivityResult matches on it together with a non-null data intent and does not look at
     * resultCode.
     */
    private final int RESULT_LOAD_IMAGE = 13;

    @BindView(R.id.big_sell_silver_add_goods_ll_rate)
    LinearLayout llRate;                             //评级情况
    @BindView(R.id.big_sell_silver_add_goods_tv_goods_rate)
    TextView tvRate;
    @BindView(R.id.big_sell_silver_add_goods_ll_premium)
    LinearLayout llPremium;                          //溢价幅度
    @BindView(R.id.big_sell_silver_add_goods_tv_premium)
    TextView tvPremium;
    @BindView(R.id.big_sell_silver_add_goods_ll_weight_unit)
    LinearLayout llWeightUnit;                       //重量单位
    @BindView(R.id.big_sell_silver_add_goods_tv_weight_unit)
    TextView tvWeightUnit;
    @BindView(R.id.big_sell_silver_add_goods_ll_select_weight)
    LinearLayout llSelectWeight;                       //选择重量
    @BindView(R.id.big_sell_silver_add_goods_tv_select_weight)
    TextView tvSelectWeight;
    @BindView(R.id.big_sell_silver_add_goods_ll_min_price)
    LinearLayout llMinPrice;                         //最低售卖价格
    @BindView(R.id.big_sell_silver_add_goods_tv_min_price_hint)
    TextView tvMinPriceHint;
    @BindView(R.id.big_sell_silver_add_goods_tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.big_sell_silver_add_goods_ll_num)
    LinearLayout llNum;                            //数量
    @BindView(R.id.big_sell_silver_add_goods_tv_num)
    TextView tvNum;
    @BindView(R.id.big_sell_silver_add_goods_tv_price)
    TextView tvSellPrice;                          //固定出售价格
    @BindView(R.id.big_sell_silver_add_goods_tv_price_text)
    TextView tvSellPriceText;                          //固定出售价格
    @BindView(R.id.mate_price_ll_box_no)
    LinearLayout llBoxNo;                            //证盒描述:无
    @BindView(R.id.mate_price_iv_box_no)
    ImageView ivBoxNo;
    @BindView(R.id.mate_price_tv_box_no)
    TextView tvBoxNo;
    @BindView(R.id.mate_price_ll_box_have)
    LinearLayout llBoxHave;                          //有证书原盒
    @BindView(R.id.mate_price_iv_box_have)
    ImageView ivBoxHave;
    @BindView(R.id.mate_price_tv_box_have)
    TextView tvBoxHave;
    @BindView(R.id.mate_price_ll_box_have1)
    LinearLayout llBoxHave1;                         //有证书
    @BindView(R.id.mate_price_iv_box_have1)
    ImageView ivBoxHave1;
    @BindView(R.id.mate_price_tv_box_have1)
    TextView tvBoxHave1;
    @BindView(R.id.big_sell_silver_add_goods_tv_confirm)
    TextView tvConfirm;                              //确定
    /**
     * Filled by getEdu with the update time of the silver price; tvSilverPrice shows the price
     * itself.
     */
    @BindView(R.id.big_sell_add_tv_silver_time)
    TextView tvSilverTime;                              //银币实时信息
    @BindView(R.id.big_sell_add_tv_silver_price)
    TextView tvSilverPrice;                              //银币实时信息
    @BindView(R.id.big_sell_add_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.iv_back)
    ImageView ivBack;                       //返回
    @BindView(R.id.tv_title_text)
    TextView tvTitle;                       //标题
    /**
     * Right title button, given an icon and shown only in add mode; it opens the sheet built by
     * showSellDialog.
     */
    @BindView(R.id.iv_btn_right)
    ImageView ivAdd;

    /**
     * Silver price per gram, read from the silver_market block in getEdu. It stays 0 until that
     * response arrives, so every price computed before then is 0.
     */
    private double silver;
    /**
     * -1 means no rating has been picked yet. setMaxPrice computes a price only once this is 0 or
     * more, and initParams sends the value as rating_company.
     */
    private int companyId=-1;          //评级id
    private int score;                //分数
    /**
     * Holds the id of the chosen premium option and is used directly as a fraction in setMaxPrice
     * through (premium + 1). A value of 0 means no premium and also selects the plain price label
     * in setPriceText.
     */
    private double premium;           //溢价幅度
    /**
     * 0 means no unit has been picked, 1 means grams and 2 means ounces. The value equals the
     * picker index plus one.
     */
    private int weightUnit=0;          //重量单位
    /**
     * Always in grams. For unit 1 the user types it in showWeightDialog; for unit 2 it comes from
     * the gram field of the chosen ounce option. A value of 0 blocks both the premium picker and
     * checkValue.
     */
    private double weight;            //重量（克）
    /**
     * Label of the chosen ounce option. When the unit is not 1, initParams sends this label as
     * weight instead of the gram number.
     */
    private String weightName;
    private String typeId;            //商品分类id
    /**
     * Result of setMaxPrice. It caps the minimum price in showPriceDialog and checkValue, and it
     * is sent onward as price and maxPrice.
     */
    private int maxPrice;             //最高售卖价格
    /**
     * An empty string means no minimum. It is always set together with tvMinPrice, and checkValue
     * tests tvMinPrice before it parses this value.
     */
    private String minPrice = "";
    private String showType;          //出售分类
    /**
     * Rate of the chosen premium option. It is only forwarded to the confirmation screen.
     */
    private double rateFee = 0;
    /**
     * Stays -1 until one of the three box rows is tapped. The codes 0, 1 and 2 map to the three
     * labels written in postData.
     */
    private int box = -1;             //证盒类型

    /**
     * Rating options loaded by getEdu. Each option carries its own premium list, score, company
     * and config id.
     */
    private List<BigSellMateRateBean> mRateList=new ArrayList<>();                     //评级
    /**
     * Replaced by the silver_plus_or_minus list of whichever rating is picked in llRate's picker.
     */
    private List<BigSellMatePricePremiumBean> premiumList=new ArrayList<>();             //溢价幅度
    /**
     * Ounce options loaded by getEdu. Each option pairs a display label with its weight in grams.
     */
    private List<BigSellMatePriceWeightBean> weightBeanList=new ArrayList<>();            //银币返回重量

    private String numUnit = "枚";
    /**
     * The default of 5 matches the minimum that both showNumDialog and checkValue enforce.
     */
    private int num = 5;
    /**
     * Digit buffer shared by the three keypad sheets. Each sheet clears or seeds it when it opens,
     * so the last sheet opened owns its contents.
     */
    private String numText;
    /**
     * Copied from the chosen rating option. It is sent as config_id and is compared in the premium
     * picker.
     */
    private int admin_id = 0;
    private String goodsId;
    private String productId;

    /**
     * Image slot that the pending camera result should fill. Both adapter callbacks set it before
     * the camera opens.
     */
    private BigSellAddGoodsImageBean imageBean;
    /**
     * Adapter position of imageBean, used to redraw only that row.
     */
    private int clickImagePos;
    /**
     * Most recently captured image. The crop branch of onActivityResult edits this same object.
     */
    private LocalMedia localMedia;
    private BigSellAddGoodsImageAdapter imageAdapter;
    /**
     * Entries 0 and 1 are the fixed back and front slots, with types 1 and 2. Any later entries
     * are extra pictures, and only those can be removed outright.
     */
    private List<BigSellAddGoodsImageBean> imageBeanList = new ArrayList<>();

    private List<BigSellMainTypeItemBean> itemsList = new ArrayList<>();

    /**
     * 0 means a new item is being added. Any other value shows the edit title, and only 1 loads
     * the stored item.
     */
    private int mFlag;

    /**
     * Set in initData and cleared in onDestroy, so the field is null whenever no instance of this
     * screen is alive.
     */
    public static BigSellMatePriceAddSilverActivity instance;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        this.ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        // Opens the sheet that lets the user sell through entrustment or only display the item,
        // instead of filling in this form.
        this.ivAdd.setOnClickListener(new ClickProxy(v -> {
            showSellDialog();
        }));

        //重量单位
        this.llWeightUnit.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddSilverActivity.this);
            List<String> list = new ArrayList<>();
            list.add("克");
            list.add("盎司");
            // Picker index 0 is grams and index 1 is ounces, so the new unit is the index plus
            // one.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, optionsView) -> {
                // Picking the unit that is already selected changes nothing. Switching units
                // clears the weight, because a typed gram value and an ounce option cannot stand
                // for each other; setMaxPrice then clears the price.
                if (weightUnit!=options1+1){
                    tvWeightUnit.setText(list.get(options1));
                    weightUnit = options1+1;
                    weight = 0;
                    tvSelectWeight.setText("");
                    setMaxPrice();
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            pvOptions.setPicker(list);
            pvOptions.show();
        }));

        //选择重量
        this.llSelectWeight.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddSilverActivity.this);
            // Unit 1 opens the free-entry gram keypad. Unit 2 lists the ounce options loaded by
            // getEdu, so that list must have arrived first.
            if (weightUnit==0){
                ToastUtil.showToast("请先选择重量单位");
            }else if (weightUnit==1){
                showWeightDialog();
            }else {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, optionsView) -> {
                    tvSelectWeight.setText(weightBeanList.get(options1).oz + "盎司");
                    // The gram value of the option becomes the weight used in pricing. For
                    // example, an option with the label "1" and 31.1 grams shows "1盎司" and stores
                    // 31.1.
                    weight = weightBeanList.get(options1).gram;
                    weightName = weightBeanList.get(options1).oz;
                    setMaxPrice();
                })
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < weightBeanList.size(); i++) {
                    list.add(weightBeanList.get(i).oz + "盎司");
                }
                pvOptions.setPicker(list);
                pvOptions.show();
            }
        }));

        //评级情况
        this.llRate.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigSellMatePriceAddSilverActivity.this);
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v1) -> {
                tvRate.setText(mRateList.get(options1).title);
                // Picking a rating copies its company, score and config id, and swaps in that
                // rating's premium options.
                companyId = mRateList.get(options1).company;
                score = mRateList.get(options1).score;
                admin_id = mRateList.get(options1).admin_id;
                premiumList = mRateList.get(options1).silver_plus_or_minus;
                // The old premium is reset because it indexed the previous rating's list. With
                // tvPremium empty, setMaxPrice below clears the price until a premium is picked
                // again.
                premium = 0;
                tvPremium.setText("");
                // The premium row is shown only when the new rating offers premium options.
                if (premiumList.size()!=0){
                    llPremium.setVisibility(View.VISIBLE);
                }else {
                    llPremium.setVisibility(View.GONE);
                    premium = 0;
                }
                setPriceText();
                setMaxPrice();
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mRateList.size(); i++) {
                list.add(mRateList.get(i).title);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));

        //最低价格
        this.llMinPrice.setOnClickListener(new ClickProxy(v -> {
            showPriceDialog();
        }));

        //数量
        this.llNum.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumDialog();
            }
        }));

        //溢价幅度
        this.llPremium.setOnClickListener(new ClickProxy(v -> {
            // The premium picker needs a unit and a weight first, because choosing a premium
            // immediately recomputes the price.
            if (weightUnit==0){
                ToastUtil.showToast("请先选择重量单位");
            }else if (weight==0){
                ToastUtil.showToast("请先输入重量");
            }else {
                SoftInputUtil.hideSoftInput(BigSellMatePriceAddSilverActivity.this);
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v1) -> {
                    String num = premiumList.get(options1).title;
                    // The option id is stored as the premium fraction, and the option rate is
                    // stored separately for the confirmation screen.
                    premium = premiumList.get(options1).id;
                    rateFee = premiumList.get(options1).rate;
                    tvPremium.setText(num);
                    setPriceText();
                    setMaxPrice();
                    // Shows an extra warning for any premium of at least 0.01 when the rating's
                    // config id is 8.
                    if (premium>=0.01&&admin_id==8){
                        showHintDialog1("请务必认真核实品相是否完美无瑕疵等同于NGC69分，若不符，将终止交易！");
                    }
                })
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < premiumList.size(); i++) {
                    list.add(premiumList.get(i).title);
                }
                pvOptions.setPicker(list);
                pvOptions.show();
            }
        }));

        this.llBoxNo.setOnClickListener(new ClickProxy(v -> {
            // The three box rows act as a radio group. Each tap checks its own icon and text and
            // unchecks the other two, and tapping the row that is already selected does nothing.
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

        this.llBoxHave.setOnClickListener(new ClickProxy(v -> {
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

        this.llBoxHave1.setOnClickListener(new ClickProxy(v -> {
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

        this.tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // postData runs only after every check in checkValue has passed; a failed check leaves
            // the form as it is.
            if (checkValue()) {
                postData();
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The config and silver price are fetched on every resume, so coming back to this screen
        // refreshes the price and recomputes maxPrice.
        getEdu();
    }

    @Override
    protected void initData() {
        instance = this;
        // A missing extra defaults to 0, which means add mode.
        mFlag = getIntent().getIntExtra("flag",0);
        if (mFlag==0){
            ivAdd.setImageResource(R.mipmap.icon_mate_price_add);
            ivAdd.setVisibility(View.VISIBLE);
            tvTitle.setText("添加商品信息");
            showType = getIntent().getStringExtra("showType");
            itemsList = (List<BigSellMainTypeItemBean>) getIntent().getSerializableExtra("items");
            // In add mode, a type list with exactly one entry selects that type automatically.
            // With more entries, typeId is not set here.
            if (itemsList.size()==1){
                typeId = itemsList.get(0).classify_id;
            }
        }else {
            tvTitle.setText("修改商品信息");
            goodsId = getIntent().getStringExtra("goodsId");
        }

        // Pictures are laid out in a four-column grid.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageAdapter = new BigSellAddGoodsImageAdapter(mContext);
        // Add mode starts with the two empty fixed slots. In edit mode the list stays empty until
        // showView fills it from the server album.
        if (mFlag==0){
            BigSellAddGoodsImageBean mBean = new BigSellAddGoodsImageBean();
            mBean.type = 1;
            imageBeanList.add(mBean);

            BigSellAddGoodsImageBean mBean1 = new BigSellAddGoodsImageBean();
            mBean1.type = 2;
            imageBeanList.add(mBean1);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        imageAdapter.setOnItemClickListener(new BigSellAddGoodsImageAdapter.OnItemClickListener() {
            @Override
            public void onAddPic(int pos, BigSellAddGoodsImageBean bean) {
                // The slot and its position are saved before the camera opens, because
                // onActivityResult receives only the image path.
                imageBean = bean;
                clickImagePos = pos;
                PermissionUtils.requestPhotoPer(BigSellMatePriceAddSilverActivity.this, "拍照、访问相册、以及将拍摄图片存储到相册中", () -> {
                    Intent intent = new Intent(mContext, CameraNewActivity.class);
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                });
            }

            @Override
            public void onAddPic1() {
                // A fresh bean stands for an extra picture. onActivityResult appends it as a new
                // entry when its type is 0.
                imageBean = new BigSellAddGoodsImageBean();
                PermissionUtils.requestPhotoPer(BigSellMatePriceAddSilverActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，使用图片丰富商品信息", () -> {
                    Intent intent = new Intent(mContext, CameraNewActivity.class);
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                });
            }

            @Override
            public void deleteItem(int pos, BigSellAddGoodsImageBean bean) {
                // Only pictures that already have a url are recorded in deleteList, as new beans
                // that copy the url and key.
                if (!TextUtils.isEmpty(bean.url)) {
                    BigSellAddGoodsImageBean imageBean = new BigSellAddGoodsImageBean();
                    imageBean.url = bean.url;
                    imageBean.key = bean.key;
                    deleteList.add(imageBean);
                }

                // Extra pictures of type 0 are removed and the whole grid is redrawn. Fixed slots
                // are only emptied in place, so indices 0 and 1 keep the positions that checkValue
                // relies on.
                if (bean.type==0){
                    imageBeanList.remove(pos);
                    imageAdapter.notifyDataSetChanged();
                }else {
                    bean.localMedia = null;
                    bean.url = "";
                    bean.key = "";
                    imageAdapter.notifyItemChanged(pos);
                }
            }
        });
        // Only edit mode loads the stored item. Both modes show the sale hint and check the
        // deposit status.
        if (mFlag==1){
            getInfoData();
        }
        showHintDialog();
        getCheckInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_mate_price_add_silver;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideSoftInput(this);
    }

    private void showSellDialog(){
        // Both choices start another screen and then finish this one, which discards whatever was
        // entered in the form.
        BottomSheetDialog sheetDialog = new BottomSheetDialog(BigSellMatePriceAddSilverActivity.this, R.style.BottomSheetStyle);
        View view1 = LayoutInflater.from(BigSellMatePriceAddSilverActivity.this).inflate(R.layout.dialog_mate_price_add, null);
        LinearLayout llEntrust = view1.findViewById(R.id.ll_entrust);         //委托出售
        LinearLayout llNotSell = view1.findViewById(R.id.ll_not_sell);         //只作展示,不出售
        ImageView ivClose = view1.findViewById(R.id.iv_close);

        sheetDialog.setContentView(view1);
        llEntrust.setOnClickListener(new ClickProxy(v -> {
            sheetDialog.dismiss();
            Intent intent = new Intent(mContext, OrderEntrustPreActivity.class);
            intent.putExtra("flag",1);
            mContext.startActivity(intent);
            finish();
        }));

        llNotSell.setOnClickListener(new ClickProxy(v -> {
            sheetDialog.dismiss();
            Intent intent = new Intent(mContext, SelfAuctionManageActivity.class);
            intent.putExtra("index",1);
            mContext.startActivity(intent);
            finish();
        }));

        ivClose.setOnClickListener(new ClickProxy(v -> sheetDialog.dismiss()));
        sheetDialog.show();
    }

    //计算最高售卖价格
    private void setMaxPrice(){
        // Computes the price as grams × silver price per gram × count, further multiplied by (1 +
        // premium) when a premium is set. The result is truncated to int and passed through
        // Util.setNewPrice1. Without a rating, a weight or premium text, the price is cleared to
        // 0.
        if (companyId>=0){
            if ((weight==0)||(TextUtils.isEmpty(tvPremium.getText().toString()))){
                maxPrice = 0;
                tvSellPrice.setText("");
            }else {
                if (premium!=0){
                    // Example: 31.1 g × 5 per gram × 1.1 × 5 coins = 855.25, which is truncated to
                    // 855 before rounding by Util.setNewPrice1.
                    maxPrice = Util.setNewPrice1((int)(weight*silver*(premium+1)*num));
                    tvSellPrice.setText("¥"+maxPrice);
                }else {
                    // Example without a premium: 31.1 g × 5 per gram × 5 coins = 777.5, which is
                    // truncated to 777.
                    maxPrice = Util.setNewPrice1((int)(weight*silver*num));
                    tvSellPrice.setText("¥"+maxPrice);
                }
            }
        }else {
            maxPrice = 0;
            tvSellPrice.setText("");
        }
    }

    /**
     * Single-button notice whose body text is supplied by the caller; the premium picker uses it
     * for its warning.
     */
    private void showHintDialog1(String text){
        Dialog alertDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        alertDialog.setContentView(R.layout.dialog_self_auction_hint);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(true);
        TextView tvDialogTitle = alertDialog.findViewById(R.id.dialog_tv_title);
        TextView tvDialogContent = alertDialog.findViewById(R.id.dialog_tv_content);
        TextView tvConfirmButton = alertDialog.findViewById(R.id.tv_confirm);
        tvDialogTitle.setText("提示");
        tvConfirmButton.setText("我知道了");
        tvDialogContent.setText(text);
        tvConfirmButton.setOnClickListener(new ClickProxy(v -> alertDialog.cancel()));
        alertDialog.show();
    }

    /**
     * Shown once from initData. It states that a multi-coin silver lot must keep one weight
     * specification and sells in lots of at least five.
     */
    private void showHintDialog(){
        Dialog alertDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        alertDialog.setContentView(R.layout.dialog_self_auction_hint);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(true);
        TextView tvDialogTitle = alertDialog.findViewById(R.id.dialog_tv_title);
        TextView tvDialogContent = alertDialog.findViewById(R.id.dialog_tv_content);
        TextView tvConfirmButton = alertDialog.findViewById(R.id.tv_confirm);
        tvDialogTitle.setText("出售提示");
        tvConfirmButton.setText("我知道了");
        tvDialogContent.setText("出售多枚项银币，重量规格需保持一致，5枚起售");
        tvConfirmButton.setOnClickListener(new ClickProxy(v -> alertDialog.cancel()));
        alertDialog.show();
    }

    private void showNumDialog(){
        // Quantity keypad sheet. The unit label numUnit is shown next to the entry.
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_num, null);
        ImageView ivClose = view1.findViewById(R.id.dialog_close);
        TextView tvNumText = view1.findViewById(R.id.dialog_price);
        TextView tvNumHint = view1.findViewById(R.id.dialog_tv_num_hint);
        TextView num1 = view1.findViewById(R.id.tv_num1);
        TextView num2 = view1.findViewById(R.id.tv_num2);
        TextView num3 = view1.findViewById(R.id.tv_num3);
        TextView num4 = view1.findViewById(R.id.tv_num4);
        TextView num5 = view1.findViewById(R.id.tv_num5);
        TextView num6 = view1.findViewById(R.id.tv_num6);
        TextView num7 = view1.findViewById(R.id.tv_num7);
        TextView num8 = view1.findViewById(R.id.tv_num8);
        TextView num9 = view1.findViewById(R.id.tv_num9);
        TextView num0 = view1.findViewById(R.id.tv_num0);
        TextView tvConfirmButton = view1.findViewById(R.id.tv_confirm);
        FrameLayout flDel = view1.findViewById(R.id.fl_del);

        tvNumHint.setText(numUnit);
        sheetDialog.setContentView(view1);
        // The peek height is set to the sheet's full measured height, so the sheet opens fully
        // instead of partly collapsed.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view1.getParent());
        view1.measure(0, 0);
        mDialogBehavior.setPeekHeight(view1.getMeasuredHeight());

        ivClose.setOnClickListener(new ClickProxy(v -> sheetDialog.cancel()));

        // The buffer starts empty, so the sheet does not show the previous count.
        numText = "";
        num0.setOnClickListener(view -> {
            // A zero is ignored while the buffer is empty, which prevents leading zeros. For
            // example, tapping 0, 1 and 2 yields "12".
            if (!TextUtils.isEmpty(numText)){
                numText = numText + "0";
                tvNumText.setText(numText);
            }
        });

        num1.setOnClickListener(view -> {
            numText = numText + "1";
            tvNumText.setText(numText);
        });

        num2.setOnClickListener(view -> {
            numText = numText + "2";
            tvNumText.setText(numText);
        });

        num3.setOnClickListener(view -> {
            numText = numText + "3";
            tvNumText.setText(numText);
        });

        num4.setOnClickListener(view -> {
            numText = numText + "4";
            tvNumText.setText(numText);
        });

        num5.setOnClickListener(view -> {
            numText = numText + "5";
            tvNumText.setText(numText);
        });

        num6.setOnClickListener(view -> {
            numText = numText + "6";
            tvNumText.setText(numText);
        });

        num7.setOnClickListener(view -> {
            numText = numText + "7";
            tvNumText.setText(numText);
        });

        num8.setOnClickListener(view -> {
            numText = numText + "8";
            tvNumText.setText(numText);
        });

        num9.setOnClickListener(view -> {
            numText = numText + "9";
            tvNumText.setText(numText);
        });

        flDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last digit, and does nothing when the buffer is already empty.
                if (!TextUtils.isEmpty(numText)){
                    numText = numText.substring(0, numText.length() - 1);
                    tvNumText.setText(numText);
                }
            }
        });

        tvConfirmButton.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry or a value below 5 shows a toast and keeps the sheet open.
                if (TextUtils.isEmpty(tvNumText.getText().toString())){
                    ToastUtil.showToast("请输入数量");
                }else if (Integer.parseInt(tvNumText.getText().toString())<5){
                    ToastUtil.showToast("数量不能小于5");
                }else {
                    numText = "";
                    // The count feeds into the price formula, so setMaxPrice runs after the count
                    // changes.
                    num = Integer.parseInt(tvNumText.getText().toString());
                    tvNum.setText(tvNumText.getText().toString()+numUnit);
                    setMaxPrice();
                    sheetDialog.cancel();
                }
            }
        }));

        sheetDialog.show();
    }

    private void showPriceDialog(){
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        // Minimum-price keypad. It reuses the price layout with the late-price row hidden.
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView ivClose = view1.findViewById(R.id.dialog_close);
        LinearLayout llLatePrice = view1.findViewById(R.id.dialog_ll_late_price);
        TextView tvDialogTitle = view1.findViewById(R.id.tv_title_text);
        TextView tvPrice = view1.findViewById(R.id.dialog_price);
        TextView num1 = view1.findViewById(R.id.tv_num1);
        TextView num2 = view1.findViewById(R.id.tv_num2);
        TextView num3 = view1.findViewById(R.id.tv_num3);
        TextView num4 = view1.findViewById(R.id.tv_num4);
        TextView num5 = view1.findViewById(R.id.tv_num5);
        TextView num6 = view1.findViewById(R.id.tv_num6);
        TextView num7 = view1.findViewById(R.id.tv_num7);
        TextView num8 = view1.findViewById(R.id.tv_num8);
        TextView num9 = view1.findViewById(R.id.tv_num9);
        TextView num0 = view1.findViewById(R.id.tv_num0);
        TextView tvConfirmButton = view1.findViewById(R.id.tv_confirm);
        FrameLayout flDel = view1.findViewById(R.id.fl_del);

        tvDialogTitle.setText("最低售卖价格");
        llLatePrice.setVisibility(View.GONE);
        sheetDialog.setContentView(view1);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view1.getParent());
        view1.measure(0, 0);
        mDialogBehavior.setPeekHeight(view1.getMeasuredHeight());

        ivClose.setOnClickListener(new ClickProxy(v -> sheetDialog.cancel()));

        // The buffer is seeded with the current minimum, so editing continues from the existing
        // value.
        numText = minPrice;
        tvPrice.setText(numText);
        num0.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)){
                numText = numText + "0";
                tvPrice.setText(numText);
            }
        });

        num1.setOnClickListener(view -> {
            numText = numText + "1";
            tvPrice.setText(numText);
        });

        num2.setOnClickListener(view -> {
            numText = numText + "2";
            tvPrice.setText(numText);
        });

        num3.setOnClickListener(view -> {
            numText = numText + "3";
            tvPrice.setText(numText);
        });

        num4.setOnClickListener(view -> {
            numText = numText + "4";
            tvPrice.setText(numText);
        });

        num5.setOnClickListener(view -> {
            numText = numText + "5";
            tvPrice.setText(numText);
        });

        num6.setOnClickListener(view -> {
            numText = numText + "6";
            tvPrice.setText(numText);
        });

        num7.setOnClickListener(view -> {
            numText = numText + "7";
            tvPrice.setText(numText);
        });

        num8.setOnClickListener(view -> {
            numText = numText + "8";
            tvPrice.setText(numText);
        });

        num9.setOnClickListener(view -> {
            numText = numText + "9";
            tvPrice.setText(numText);
        });

        flDel.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)){
                numText = numText.substring(0, numText.length() - 1);
                tvPrice.setText(numText);
            }
        });

        tvConfirmButton.setOnClickListener(new ClickProxy(view -> {
            // Confirming an empty entry removes the minimum price altogether.
            if (TextUtils.isEmpty(tvPrice.getText().toString().trim())){
                minPrice = "";
                tvMinPrice.setText("");
                numText = "";
                sheetDialog.cancel();
            }else {
                int price = 0;
                if (!TextUtils.isEmpty(tvPrice.getText().toString())){
                    price = Integer.parseInt(tvPrice.getText().toString());
                }
                // A minimum above the fixed price is rejected and the sheet stays open. For
                // example, with a maxPrice of 855, an entry of 900 shows a toast. While maxPrice
                // is 0, every positive entry is rejected.
                if (price>maxPrice){
                    ToastUtil.showToast("最低价格不得高于"+maxPrice+"元！");
                }else {
                    minPrice = tvPrice.getText().toString().trim();
                    tvMinPrice.setText("¥"+minPrice);
                    numText = "";
                    sheetDialog.cancel();
                }
            }
        }));
        sheetDialog.show();
    }

    //自定义克
    private void showWeightDialog(){
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        // Gram keypad for unit 1. It reuses the price layout, shows the decimal point key and the
        // unit label, and hides the late-price row.
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView ivClose = view1.findViewById(R.id.dialog_close);
        LinearLayout llLatePrice = view1.findViewById(R.id.dialog_ll_late_price);
        TextView tvDialogTitle = view1.findViewById(R.id.tv_title_text);
        TextView tvPrice = view1.findViewById(R.id.dialog_price);
        TextView num1 = view1.findViewById(R.id.tv_num1);
        TextView num2 = view1.findViewById(R.id.tv_num2);
        TextView num3 = view1.findViewById(R.id.tv_num3);
        TextView num4 = view1.findViewById(R.id.tv_num4);
        TextView num5 = view1.findViewById(R.id.tv_num5);
        TextView num6 = view1.findViewById(R.id.tv_num6);
        TextView num7 = view1.findViewById(R.id.tv_num7);
        TextView num8 = view1.findViewById(R.id.tv_num8);
        TextView num9 = view1.findViewById(R.id.tv_num9);
        TextView num0 = view1.findViewById(R.id.tv_num0);
        TextView tvNumPoint = view1.findViewById(R.id.tv_num_point);
        TextView tvNumHint = view1.findViewById(R.id.dialog_tv_num_hint);
        TextView tvNumHintUnit = view1.findViewById(R.id.dialog_tv_num_unit);
        TextView tvConfirmButton = view1.findViewById(R.id.tv_confirm);
        FrameLayout flDel = view1.findViewById(R.id.fl_del);

        tvDialogTitle.setText("商品重量");
        tvPrice.setHint("请输入重量");
        llLatePrice.setVisibility(View.GONE);
        tvNumHint.setVisibility(View.GONE);
        tvNumPoint.setVisibility(View.VISIBLE);
        tvNumHintUnit.setVisibility(View.VISIBLE);
        sheetDialog.setContentView(view1);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view1.getParent());
        view1.measure(0, 0);
        mDialogBehavior.setPeekHeight(view1.getMeasuredHeight());

        ivClose.setOnClickListener(new ClickProxy(v -> sheetDialog.cancel()));

        numText = "";
        num0.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)){
                numText = numText + "0";
                tvPrice.setText(numText);
            }
        });

        num1.setOnClickListener(view -> {
            numText = numText + "1";
            tvPrice.setText(numText);
        });

        num2.setOnClickListener(view -> {
            numText = numText + "2";
            tvPrice.setText(numText);
        });

        num3.setOnClickListener(view -> {
            numText = numText + "3";
            tvPrice.setText(numText);
        });

        num4.setOnClickListener(view -> {
            numText = numText + "4";
            tvPrice.setText(numText);
        });

        num5.setOnClickListener(view -> {
            numText = numText + "5";
            tvPrice.setText(numText);
        });

        num6.setOnClickListener(view -> {
            numText = numText + "6";
            tvPrice.setText(numText);
        });

        num7.setOnClickListener(view -> {
            numText = numText + "7";
            tvPrice.setText(numText);
        });

        num8.setOnClickListener(view -> {
            numText = numText + "8";
            tvPrice.setText(numText);
        });

        num9.setOnClickListener(view -> {
            numText = numText + "9";
            tvPrice.setText(numText);
        });

        tvNumPoint.setOnClickListener(view -> {
            // Allows at most one decimal point. Tapping the point key on an empty buffer produces
            // "0.".
            if (!numText.contains(".")) {
                numText = (TextUtils.isEmpty(numText) ? "0" : numText) + ".";
                tvPrice.setText(numText);
            }
        });

        flDel.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)){
                numText = numText.substring(0, numText.length() - 1);
                tvPrice.setText(numText);
            }
        });

        tvConfirmButton.setOnClickListener(new ClickProxy(view -> {
            if (TextUtils.isEmpty(tvPrice.getText().toString().trim())){
                ToastUtil.showToast("请输入价格");
            }else {
                // Example: "12.5" stores 12.5 g and shows "12.5克". A trailing point such as "12."
                // parses as 12.0.
                weight = Double.parseDouble(tvPrice.getText().toString().trim());
                tvSelectWeight.setText(weight+"克");
                numText = "";
                sheetDialog.cancel();
                // The price is recomputed after the sheet closes, because the weight has changed.
                setMaxPrice();
            }
        }));
        sheetDialog.show();
    }

    /**
     * Shows the server's deposit message. Its confirm button closes the dialog and opens the
     * deposit recharge screen, while the close icon only dismisses it.
     */
    private void showBailHintDialog(String text){
        Dialog alertDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        alertDialog.setContentView(R.layout.dialog_auc_error);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = alertDialog.findViewById(R.id.iv_close);
        TextView tvConfirmButton = alertDialog.findViewById(R.id.tv_confirm);
        TextView tvText = alertDialog.findViewById(R.id.tv_content);
        tvText.setText(text);

        ivClose.setOnClickListener(new ClickProxy(v -> alertDialog.cancel()));

        tvConfirmButton.setOnClickListener(new ClickProxy(v -> {
            alertDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));

        alertDialog.show();
    }

    private void setPriceText(){
        // The label reads as a total price when a premium is set and as a plain fixed price
        // otherwise.
        if (premium!=0){
            tvSellPriceText.setText("固定出售总价");
        }else {
            tvSellPriceText.setText("固定出售价格");
        }
    }

    /**
     * Writes the current form values into the caller's map as request parameters. The title, metal
     * and follow-update values are fixed. Numbers become strings by concatenation, so a premium of
     * 0.1 becomes "0.1".
     */
    public void initParams(HashMap<String, String> params) {
        params.put("title", "银币若干");
        params.put("sell_classify", showType);
        params.put("pro_classify",typeId);
        params.put("rating_company", companyId+"");
        params.put("rating_score", score+"");
        params.put("price", maxPrice+"");
        params.put("box_type", box+"");
        params.put("plus_or_minus", premium+"");
        params.put("number", num+"");
        params.put("config_id",admin_id+"");
        params.put("is_follow_update","1");
        params.put("threshold_price", minPrice);
        // Grams are sent as a number only for unit 1; otherwise the ounce label is sent.
        if (weightUnit==1){
            params.put("weight",weight+"");
        }else {
            params.put("weight",weightName);
        }
        // The unit code is sent next to the weight so the receiver can tell whether it is grams or
        // an ounce label.
        params.put("weight_units",weightUnit+"");
        params.put("metal","2");
    }

    public void initImage(List<BigSellAddGoodsImageBean> imageBeanList) {
        // Appends this screen's image beans to the caller's list; the bean objects themselves are
        // shared.
        imageBeanList.addAll(this.imageBeanList);
    }

    /**
     * Runs the checks in order. The first failure shows a toast and returns false; if every check
     * passes, the method returns true.
     */
    private boolean checkValue(){
        if (TextUtils.isEmpty(tvRate.getText().toString())){
            ToastUtil.showToast("请选择评级情况");
            return false;
        }
        // A premium is required unless the chosen rating's company is 0.
        if ((companyId != 0)&&(TextUtils.isEmpty(tvPremium.getText().toString()))){
            ToastUtil.showToast("请选择溢价幅度");
            return false;
        }
        if (weightUnit==0){
            ToastUtil.showToast("请选择重量单位");
            return false;
        }
        if (weight==0){
            ToastUtil.showToast("请输入重量");
            return false;
        }
        if (!TextUtils.isEmpty(tvMinPrice.getText().toString().trim())){
            // tvMinPrice and minPrice are set together in showPriceDialog, so the text check
            // guarantees that minPrice holds digits here.
            if (Integer.parseInt(minPrice)>maxPrice){
                ToastUtil.showToast("最低售卖价格不可大于当前出售价格");
                return false;
            }
        }
        if (box == -1) {
            ToastUtil.showToast("请选择证盒描述");
            return false;
        }
        if (num<5){
            ToastUtil.showToast("出售数量不能小于5");
            return false;
        }
        // Each fixed slot needs either a newly captured image or an existing server url; index 0
        // is the back picture and index 1 the front picture.
        if (imageBeanList.get(0).localMedia==null&&TextUtils.isEmpty(imageBeanList.get(0).url)){
            ToastUtil.showToast("请上传商品背面图片");
            return false;
        }
        if (imageBeanList.get(1).localMedia==null&&TextUtils.isEmpty(imageBeanList.get(1).url)){
            ToastUtil.showToast("请上传商品正面图片");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            // The returned path is used as both the original path and the cut path, so it is
            // usable even when no crop follows.
            String path = data.getStringExtra("path");
            localMedia = new LocalMedia();
            localMedia.setPath(path);
            localMedia.setCutPath(path);

            // A type-0 bean adds a new extra entry and redraws the grid. Any other type fills the
            // tapped slot and refreshes only that row.
            if (imageBean.type==0){
                List<BigSellAddGoodsImageBean> mBeanList = new ArrayList<>();
                BigSellAddGoodsImageBean mBean = new BigSellAddGoodsImageBean();
                mBean.operate = 1;
                mBean.localMedia = localMedia;
                mBean.imageView = null;
                mBeanList.add(mBean);
                imageBeanList.addAll(mBeanList);
                imageAdapter.setData(imageBeanList);
                imageAdapter.notifyDataSetChanged();
            }else {
                imageBean.operate = 1;
                imageBean.localMedia = localMedia;
                imageBean.imageView = null;
                imageAdapter.notifyItemChanged(clickImagePos);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            if (null != resultUri) {
                localMedia.setCut(true);
                localMedia.setCutPath(resultUri.getPath());

                if (imageBean.type==0){
                    List<BigSellAddGoodsImageBean> mBeanList = new ArrayList<>();
                    BigSellAddGoodsImageBean mBean = new BigSellAddGoodsImageBean();
                    mBean.operate = 1;
                    mBean.localMedia = localMedia;
                    mBeanList.add(mBean);
                    imageBeanList.addAll(mBeanList);
                    imageAdapter.setData(imageBeanList);
                    imageAdapter.notifyDataSetChanged();
                }else {
                    imageBean.operate = 1;
                    imageBean.localMedia = localMedia;
                    imageAdapter.notifyItemChanged(clickImagePos);
                }
            } else {
                // When the crop returns no output, the uncropped image is still placed in the
                // tapped slot.
                imageBean.operate = 1;
                imageBean.localMedia = localMedia;
                imageAdapter.notifyItemChanged(clickImagePos);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void postData() {
        Intent intent = new Intent(mContext, BigSellMatePriceAddConfirmActivity.class);

        String mPath = "";
        // The cover picture comes from slot 0. A local image uses its cut, original or compressed
        // path according to its flags; otherwise the server url is used.
        if (imageBeanList.get(0).localMedia!=null){
            LocalMedia media = imageBeanList.get(0).localMedia;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                mPath = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                // 未压缩,此时上传原图
                mPath = media.getPath();
            } else {
                // 压缩过,此时上传压缩图
                mPath = media.getCompressPath();
            }
        }else {
            mPath = imageBeanList.get(0).url;
        }

        for (int i=0;i<imageBeanList.size();i++){
            // Each bean with an attached ImageView is rendered into a 375dp square bitmap, saved
            // through FileUtils, and the saved path becomes that image's cut path. Any exception
            // is printed, and the loop moves on to the next bean.
            if (imageBeanList.get(i).imageView != null) {
                try {
                    ImageView v = imageBeanList.get(i).imageView;
                    // The view is measured and laid out explicitly so that getWidth and getHeight
                    // are non-zero before the bitmap is created.
                    v.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY));
                    v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

                    Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm);
                    // The canvas is filled with white first, so transparent areas of the view are
                    // drawn over white.
                    canvas.drawColor(Color.WHITE);
                    v.draw(canvas);

                    String fileName = System.currentTimeMillis() + ".jpg";
                    String path = FileUtils.saveImageToGallery(mContext, bm, fileName);

                    imageBeanList.get(i).localMedia.setCutPath(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        intent.putExtra("flag",mFlag);
        intent.putExtra("goodsId",goodsId);
        intent.putExtra("pic", mPath);
        intent.putExtra("name", "银币若干");
        intent.putExtra("rate", rateFee);
        intent.putExtra("premium", premium);
        intent.putExtra("rating", tvRate.getText().toString());
        intent.putExtra("weight", tvSelectWeight.getText().toString());
        String boxString = "";
        // Converts the box code to the label shown on the confirmation screen. checkValue has
        // already ruled out -1.
        switch (box) {
            case 0:
                boxString = "无";
                break;
            case 1:
                boxString = "有证书原盒";
                break;
            case 2:
                boxString = "有证书";
                break;
        }
        intent.putExtra("desc", boxString);
        intent.putExtra("box_type", box + "");
        intent.putExtra("maxPrice", maxPrice);
        intent.putExtra("metal", 2);
        // The count is sent with its unit, for example "5枚".
        intent.putExtra("number", num + numUnit);
        intent.putExtra("minPrice", minPrice);
        // This screen is not finished here, so the form stays on the back stack behind the
        // confirmation screen.
        mContext.startActivity(intent);
    }

    /**
     * Public list of removed server pictures, filled in deleteItem with each picture's url and
     * key.
     */
    public List<BigSellAddGoodsImageBean> deleteList = new ArrayList<>();

    private BigSellProductInfoBean infoBean;

    private void showView(){
        // Copies the stored item's category, count, type list, gram weight, product id and box
        // code into the form fields. setMaxPrice only produces a price once a rating and premium
        // text are also set.
        showType = infoBean.product_goods_attr;
        // The count arrives as a string and is parsed directly into num.
        num = Integer.parseInt(infoBean.product_goods_same_count);
        tvNum.setText(infoBean.product_goods_same_count+numUnit);
        typeId = infoBean.product_goods_cate_id;
        itemsList = infoBean.product_goods_cate_list;
        weight = infoBean.coinbank_info.weight_formatting;
        productId = infoBean.coinbank_info.id;
        box = infoBean.box_type;
        setMaxPrice();

        // The first two album pictures become the fixed back and front slots, and any further
        // pictures become extras. Each keeps its url and album id as key, so deleteItem can record
        // it.
        for (int i=0;i<infoBean.album.size();i++){
            BigSellAddGoodsImageBean mBean = new BigSellAddGoodsImageBean();
            if (i==0){
                mBean.type = 1;
            }else if (i==1){
                mBean.type = 2;
            }
            mBean.localMedia = null;
            mBean.url = infoBean.album.get(i).album_img;
            mBean.key = infoBean.album.get(i).album_id;
            imageBeanList.add(mBean);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void getEdu() {
        // Without a network connection the request is skipped and nothing is shown.
        if (NetWork.isNetworkAvailable(mContext)){
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/material/manage/create_config", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    String code = JsonUtils.getReturnResultCode(result);
                    // On code 200, both option lists are replaced. The price and time labels
                    // change only when silver_market is present, and the price is then recomputed.
                    if ("200".equals(code)) {
                        mRateList = JsonUtils.stringToNormalListWithData(result, "rating_options", BigSellMateRateBean.class);
                        weightBeanList = JsonUtils.stringToNormalListWithData(result, "weight_oz", BigSellMatePriceWeightBean.class);
                        BigSellMatePriceTimeBean bean = JsonUtils.stringToBeanWithData(result, "silver_market", BigSellMatePriceTimeBean.class);
                        if (bean != null) {
                            silver = bean.silver_price;
                            tvSilverPrice.setText("实时银价：" + silver + "元/克");
                            tvSilverTime.setText("更新于：" + bean.created_at);
                        }
                        setMaxPrice();
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    private void getCheckInfo() {
        // The loading dialog is dismissed in both callbacks.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getDataErrorMessage(this, "https://api.shop.example/api2020/user/check/bail", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    int is_true = JsonUtils.parseIntFromData(result, "is_true");
                        // An is_true value of 0 shows the server's info text in the deposit
                        // dialog.
                        if (is_true == 0) {
                            String check_info = JsonUtils.parseStringFromData(result, "info");
                            showBailHintDialog(check_info);
                        }
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                // Code 999 opens the login screen for a result; other errors show nothing.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    "check_bail".equals(JsonUtils.parseStringFromData(msg, "check_type"));
                }
            }
        });
    }

    private void getInfoData() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The stored item is requested by goodsId, which initData reads in edit mode.
        params.put("id","" + goodsId);
        YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/material/manage/info", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    infoBean = JsonUtils.stringToBeanByData(result, BigSellProductInfoBean.class);
                    // The form is filled only when the response parses into a product bean;
                    // otherwise it stays empty.
                    if (infoBean!=null){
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
    }
}
