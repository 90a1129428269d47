/*
 * Lists one item for sale at a fixed price worked out from the live gold or silver price. initData
 * reads the item from the Intent and starts two requests: getInfoData loads the item record and
 * its premium options and then chains into getEdu for market prices and ounce weights, while
 * getPrice shows the latest deal price. The unit, weight, metal, quantity and premium controls
 * write shared fields, and most of them then call setMaxPrice, which recomputes maxPrice from
 * those fields. Confirm runs checkValue, a summary dialog and a payment-password prompt before
 * upToSell posts the listing and routes on the server's reply.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePricePremiumBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceTimeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceWeightBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BigSellUpToMateActivity extends BaseActivity {

    /**
     * Views bound from the layout by ButterKnife. They are used from initListener onward, so the
     * base class must bind them before it calls that method.
     */
    @BindView(R.id.up_to_sell_iv_pic)
    ImageView ivPic;
    @BindView(R.id.up_to_sell_tv_name)
    TextView tvName;
    @BindView(R.id.up_to_sell_tv_desc)
    TextView tvDesc;

    @BindView(R.id.big_sell_add_goods_ll_select_weight)
    LinearLayout llSelectWeight;
    @BindView(R.id.big_sell_add_goods_tv_weight_unit)
    TextView tvWeightUnit;
    @BindView(R.id.big_sell_add_goods_tv_select_weight)
    TextView tvSelectWeight;
    @BindView(R.id.big_sell_add_goods_ll_mate)
    LinearLayout llMate;
    @BindView(R.id.big_sell_add_goods_tv_mate)
    TextView tvMate;
    @BindView(R.id.big_sell_add_tv_gold_price)
    TextView tvGoldPrice;
    @BindView(R.id.big_sell_add_tv_gold_time)
    TextView tvGoldTime;
    @BindView(R.id.big_sell_add_tv_silver_price)
    TextView tvSilverPrice;
    @BindView(R.id.big_sell_add_tv_silver_time)
    TextView tvSilverTime;
    @BindView(R.id.big_sell_add_goods_et_num1)
    EditText etNum;
    @BindView(R.id.mate_price_add_rel_del)
    RelativeLayout relDel;
    @BindView(R.id.mate_price_add_rel_add)
    RelativeLayout relAdd;
    @BindView(R.id.up_to_mate_ll_premium)
    LinearLayout llPremium;
    @BindView(R.id.up_to_mate_tv_premium)
    TextView tvPremium;
    @BindView(R.id.up_to_mate_tv_price_text)
    TextView tvSellPriceText;
    @BindView(R.id.up_to_mate_tv_price)
    TextView tvSellPrice;
    @BindView(R.id.up_to_mate_ll_min_price)
    LinearLayout llMinPrice;
    @BindView(R.id.up_to_mate_tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.up_to_mate_tv_latest_price)
    TextView tvLatePrice;
    @BindView(R.id.big_sell_add_goods_ll_weight_unit)
    LinearLayout llWeightUnit;
    @BindView(R.id.up_to_mate_tv_min_price_hint)
    TextView tvMinPriceHint;
    @BindView(R.id.big_sell_add_goods_ll_souvenir)
    LinearLayout llSouvenir;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.up_to_sell_tv_confirm)
    TextView tvConfirm;

    /**
     * Metal label that setMaxPrice and the minimum-price dialog compare against the silver labels.
     * It comes from the picker, or from infoBean.coinbank_info.metal when the item arrives with a
     * preset weight.
     */
    private String metalName;
    private String typeId;
    /**
     * Copied from the item record in getInfoData. Nothing else in this class reads it.
     */
    private String ratingType = "0";
    private String ratingScore = "0";
    /**
     * Picker metal code: 0 until chosen, 1 for the first entry (金) and 2 for the second (银).
     * upToSell sends it as "metal".
     */
    private int metal;
    private String id;
    private String pic;
    private String name;
    private String desc;
    /**
     * Price per gram from getEdu. It stays 0 until that response arrives, so setMaxPrice yields a
     * zero base price before then.
     */
    private double gold;
    private double silver;
    private int companyId;
    private int score;
    /**
     * 0 means no unit has been picked, 1 is grams and 2 is ounces (picker index + 1). The weight
     * picker branches on it, and so does the weight value that upToSell sends.
     */
    private int weightUnit = 0;
    /**
     * Preset weight from the item record. A non-zero value makes checkValue and the premium picker
     * skip the unit, weight and metal checks, and makes upToSell omit those fields.
     */
    private double coinbankWeight = 0;
    /**
     * Weight in grams that the price is multiplied by. In ounce mode it holds the gram value of
     * the chosen ounce entry, not the ounce count.
     */
    private double weight;
    /**
     * Threshold price as typed digits. An empty string means no minimum, and it is sent as-is in
     * "threshold_price".
     */
    private String minPrice = "";
    /**
     * Keypad buffer shared by showWeightDialog and showEditPriceDialog. Each dialog resets or
     * seeds it when it opens, because both write to the same field.
     */
    private String numText;
    /**
     * Set from the chosen premium entry's id and used as (premium + 1) in the price formula. A
     * value of 0 also switches the price caption in setPriceText.
     */
    private double premium;
    private int admin_id;
    /**
     * eduDialog is reassigned by both showRechargeDialog and showAddHintDialog, so it always
     * refers to the most recently opened hint dialog.
     */
    private Dialog eduDialog, noticeDialog;
    /**
     * Whole-number total from setMaxPrice. It is shown as the sale price, caps the minimum price
     * and is sent as "price".
     */
    private int maxPrice;
    private String passWord;
    private String weightName;
    private String versionId;
    private String tzId;
    private String plusType;
    private BigSellProductInfoBean infoBean;
    /**
     * Options for the premium picker. getInfoData fills it first, and the metal picker later
     * replaces it with the gold or silver list from again_material_check_rating_condition.
     */
    private List<BigSellMatePricePremiumBean> premiumList = new ArrayList<>();
    private List<BigSellMatePriceWeightBean> weightBeanList = new ArrayList<>();


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_up_to_mate;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        // Each ClickProxy wraps a click handler. The plain listeners used on the quantity buttons
        // further down are not wrapped.
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivPic.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellInfoActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }));
        llWeightUnit.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            List<String> types = new ArrayList<>();
            types.add("克");
            types.add("盎司");
            // The picker reports a zero-based index, stored as index + 1. Picking the same unit
            // again is ignored; switching units clears the weight, because a gram value and an
            // ounce entry are not comparable. Clearing the weight also makes setMaxPrice blank the
            // price.
            OptionsPickerView pvOptionsShape = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                if (weightUnit != options1 + 1) {
                    tvWeightUnit.setText(types.get(options1));
                    weightUnit = options1 + 1;
                    weight = 0;
                    tvSelectWeight.setText("");
                    setMaxPrice();
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            pvOptionsShape.setPicker(types);
            pvOptionsShape.show();
        }));
        //选择重量
        llSelectWeight.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            // Grams (1) are entered on a free keypad. Ounces (2) are picked from weightBeanList,
            // which getEdu loads; until that response arrives the ounce list is empty.
            if (weightUnit == 0) {
                ToastUtil.showToast("请先选择重量单位");
            } else if (weightUnit == 1) {
                showWeightDialog();
            } else {
                OptionsPickerView pvOptionsShape = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                    // The label shows the ounce figure, weight takes the matching gram value for
                    // the price formula, and weightName keeps the ounce label that upToSell sends
                    // in ounce mode.
                    tvSelectWeight.setText(weightBeanList.get(options1).oz + "盎司");
                    weight = weightBeanList.get(options1).gram;
                    weightName = weightBeanList.get(options1).oz;
                    setMaxPrice();
                }).setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();
                List<String> types = new ArrayList<>();
                for (int i = 0; i < weightBeanList.size(); i++) {
                    types.add(weightBeanList.get(i).oz + "盎司");
                }
                pvOptionsShape.setPicker(types);
                pvOptionsShape.show();
            }
        }));
        llMate.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            List<String> types = new ArrayList<>();
            types.add("金");
            types.add("银");
            // Switching metal swaps premiumList to that metal's options and clears the chosen
            // premium. setMaxPrice then blanks the price until a new premium is picked, because it
            // requires a premium label.
            OptionsPickerView pvOptionsShape = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                tvMate.setText(types.get(options1));
                metal = options1 + 1;
                metalName = types.get(options1);
                // metal 1 (first entry) uses plus_or_minus; any other value uses
                // silver_plus_or_minus.
                if (metal == 1) {
                    premiumList = infoBean.again_material_check_rating_condition.plus_or_minus;
                } else {
                    premiumList = infoBean.again_material_check_rating_condition.silver_plus_or_minus;
                }
                premium = 0;
                tvPremium.setText("");
                setPriceText();
                setMaxPrice();
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            pvOptionsShape.setPicker(types);
            pvOptionsShape.show();
        }));

        //监听数量
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a value of 0 or less is rewritten to "1". Calling setText here
                // fires this watcher again; the second pass sees "1", leaves it alone and
                // recalculates, so the quantity that setMaxPrice parses is at least 1.
                if (TextUtils.isEmpty(s.toString())) {
                    etNum.setText("1");
                } else {
                    if (Integer.parseInt(s.toString()) <= 0) {
                        etNum.setText("1");
                    }
                }
                setMaxPrice();
            }
        });
        // Decrements only while the quantity is above 1. The setText it performs also triggers the
        // watcher, which recalculates the price as well.
        relDel.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int num = Integer.parseInt(etNum.getText().toString().trim());
                if (num > 1) {
                    etNum.setText(String.valueOf(num - 1));
                }
                setMaxPrice();
            }
        });
        // Adds one to the typed quantity. An empty field never reaches here in practice, because
        // the watcher refills it with "1".
        relAdd.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int num = Integer.parseInt(etNum.getText().toString().trim());
                etNum.setText(String.valueOf(num + 1));
            }
            setMaxPrice();
        });

        llPremium.setOnClickListener(new ClickProxy(view -> {
            // For items without a preset weight, the premium list is only offered once unit,
            // weight and metal are set. Items with a preset weight skip these checks because their
            // weight and metal come from the record.
            if (coinbankWeight == 0) {
                if (weightUnit == 0) {
                    ToastUtil.showToast("请先选择重量单位");
                    return;
                }
                if (weight == 0) {
                    ToastUtil.showToast("请先输入重量");
                    return;
                }
                if (metal == 0) {
                    ToastUtil.showToast("请先选择材质");
                    return;
                }
            }
            SoftInputUtil.hideSoftInput(this);
            // Taking an entry stores its id as premium and its admin_id as the config id for
            // upToSell, then refreshes the caption and the total. An extra confirmation text
            // appears only for admin_id 8 with a non-zero premium.
            OptionsPickerView pvOptionsShape = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                String p = premiumList.get(options1).title;
                premium = premiumList.get(options1).id;
                admin_id = premiumList.get(options1).admin_id;
                tvPremium.setText(p);
                setPriceText();
                setMaxPrice();
                if (admin_id == 8 && premium != 0) {
                    showAddHintDialog("请务必认真核实品相是否完美无瑕疵等同于NGC69分，若不符，将终止交易！");
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            // This local list of titles shadows the premium field inside this block only; the
            // field is still the one set in the callback above.
            List<String> premium = new ArrayList<>();
            for (int i = 0; i < premiumList.size(); i++) {
                premium.add(premiumList.get(i).title);
            }
            pvOptionsShape.setPicker(premium);
            pvOptionsShape.show();
        }));
        tvLatePrice.setOnClickListener(new ClickProxy(view -> {
            Util.clickRelationPrice(mContext, name, "mall", id);
        }));
        llMinPrice.setOnClickListener(new ClickProxy(view -> {
            showEditPriceDialog();
        }));

        // checkValue must pass before the summary dialog opens. Password entry and the upload come
        // later, from that dialog.
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (checkValue()) {
                showUpDialog();
            }
        }));

    }

    @Override
    protected void initData() {
        // Every extra is optional here: missing strings stay null and missing ints default to 0,
        // and both are sent on to getPrice unchanged.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        pic = intent.getStringExtra("pic");
        name = intent.getStringExtra("name");
        desc = intent.getStringExtra("desc");
        GlideUtils.loadImage(mContext, pic, ivPic);
        companyId = intent.getIntExtra("companyId", 0);
        score = intent.getIntExtra("score", 0);
        versionId = intent.getStringExtra("versionId");
        tzId = intent.getStringExtra("tzId");
        plusType = intent.getStringExtra("plusType");
        //1、获取编辑信息
        getInfoData();
        //2、获取价格
        getPrice();
        tvName.setText(name);
        tvDesc.setText(desc);
        tvTitle.setText("上架");
    }

    /**
     * A non-zero premium labels the figure as a fixed total sale price; zero labels it as a fixed
     * sale price.
     */
    private void setPriceText() {
        if (premium != 0) {
            tvSellPriceText.setText("固定出售总价");
        } else {
            tvSellPriceText.setText("固定出售价格");
        }
    }

    /**
     * Bottom-sheet keypad for a gram weight. It shares the price-entry layout, hides the
     * latest-price row and the hint, and shows the decimal point and the unit.
     */
    private void showWeightDialog() {
        Dialog mCameraDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView dialogClose = contentView.findViewById(R.id.dialog_close);
        LinearLayout dialogLl = contentView.findViewById(R.id.dialog_ll_late_price);
        TextView tvTitle = contentView.findViewById(R.id.tv_title_text);
        TextView dialogPrice = contentView.findViewById(R.id.dialog_price);
        TextView tvNum1 = contentView.findViewById(R.id.tv_num1);
        TextView tvNum2 = contentView.findViewById(R.id.tv_num2);
        TextView tvNum3 = contentView.findViewById(R.id.tv_num3);
        TextView tvNum4 = contentView.findViewById(R.id.tv_num4);
        TextView tvNum5 = contentView.findViewById(R.id.tv_num5);
        TextView tvNum6 = contentView.findViewById(R.id.tv_num6);
        TextView tvNum7 = contentView.findViewById(R.id.tv_num7);
        TextView tvNum8 = contentView.findViewById(R.id.tv_num8);
        TextView tvNum9 = contentView.findViewById(R.id.tv_num9);
        TextView tvNum0 = contentView.findViewById(R.id.tv_num0);
        TextView tvPoint = contentView.findViewById(R.id.tv_num_point);
        TextView tvNumHint = contentView.findViewById(R.id.dialog_tv_num_hint);
        TextView tvNumUnit = contentView.findViewById(R.id.dialog_tv_num_unit);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        FrameLayout flDel = contentView.findViewById(R.id.fl_del);
        tvTitle.setText("商品重量");
        dialogPrice.setHint("请输入重量");
        dialogLl.setVisibility(View.GONE);
        tvNumHint.setVisibility(View.GONE);
        tvPoint.setVisibility(View.VISIBLE);
        tvNumUnit.setVisibility(View.VISIBLE);

        mCameraDialog.setContentView(contentView);

        // The sheet is measured unconstrained and its peek height is set to the full content
        // height, so the keypad opens fully expanded rather than half collapsed.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(height);

        dialogClose.setOnClickListener(new ClickProxy(v -> mCameraDialog.cancel()));

        // The buffer starts empty on every open, so text left from a dialog that was closed with
        // the close button does not carry over.
        numText = "";
        tvNum0.setOnClickListener(view -> {
            // A 0 is ignored while the buffer is empty, which blocks leading zeros; "0.x" can
            // still be entered through the point key.
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                dialogPrice.setText(numText);
            }
        });
        tvNum1.setOnClickListener(view -> {
            numText = numText + "1";
            dialogPrice.setText(numText);
        });
        tvNum2.setOnClickListener(view -> {
            numText = numText + "2";
            dialogPrice.setText(numText);
        });
        tvNum3.setOnClickListener(view -> {
            numText = numText + "3";
            dialogPrice.setText(numText);
        });
        tvNum4.setOnClickListener(view -> {
            numText = numText + "4";
            dialogPrice.setText(numText);
        });
        tvNum5.setOnClickListener(view -> {
            numText = numText + "5";
            dialogPrice.setText(numText);
        });
        tvNum6.setOnClickListener(view -> {
            numText = numText + "6";
            dialogPrice.setText(numText);
        });
        tvNum7.setOnClickListener(view -> {
            numText = numText + "7";
            dialogPrice.setText(numText);
        });
        tvNum8.setOnClickListener(view -> {
            numText = numText + "8";
            dialogPrice.setText(numText);
        });
        tvNum9.setOnClickListener(view -> {
            numText = numText + "9";
            dialogPrice.setText(numText);
        });
        tvPoint.setOnClickListener(view -> {
            // Only one point is allowed. On an empty buffer it becomes "0.", so pressing point
            // then 5 gives "0.5", which confirm parses to weight 0.5 and shows as "0.5克".
            if (!numText.contains(".")) {
                numText = (TextUtils.isEmpty(numText) ? "0" : numText) + ".";
                dialogPrice.setText(numText);
            }
        });

        flDel.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)) {
                // Removes the last character; on an empty buffer nothing happens.
                numText = numText.substring(0, numText.length() - 1);
                dialogPrice.setText(numText);
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(dialogPrice.getText().toString().trim())) {
                ToastUtil.showToast("请输入重量");
            } else {
                // The text is parsed as a double in grams. Clearing the buffer on success lets the
                // next open start fresh, and the total is recalculated with the new weight.
                weight = Double.parseDouble(dialogPrice.getText().toString().trim());
                tvSelectWeight.setText(weight + "克");
                numText = "";
                mCameraDialog.cancel();
                setMaxPrice();
            }
        }));

        mCameraDialog.show();

    }


    /**
     * Keypad for the optional minimum price. It has no decimal key wired, so only whole yuan can
     * be typed, and the buffer starts from the current minPrice so the existing value can be
     * edited.
     */
    private void showEditPriceDialog() {
        Dialog mCameraDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView dialogClose = contentView.findViewById(R.id.dialog_close);
        LinearLayout dialogLl = contentView.findViewById(R.id.dialog_ll_late_price);
        TextView tvTitle = contentView.findViewById(R.id.tv_title_text);
        TextView dialogPrice = contentView.findViewById(R.id.dialog_price);
        TextView tvNum1 = contentView.findViewById(R.id.tv_num1);
        TextView tvNum2 = contentView.findViewById(R.id.tv_num2);
        TextView tvNum3 = contentView.findViewById(R.id.tv_num3);
        TextView tvNum4 = contentView.findViewById(R.id.tv_num4);
        TextView tvNum5 = contentView.findViewById(R.id.tv_num5);
        TextView tvNum6 = contentView.findViewById(R.id.tv_num6);
        TextView tvNum7 = contentView.findViewById(R.id.tv_num7);
        TextView tvNum8 = contentView.findViewById(R.id.tv_num8);
        TextView tvNum9 = contentView.findViewById(R.id.tv_num9);
        TextView tvNum0 = contentView.findViewById(R.id.tv_num0);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        FrameLayout flDel = contentView.findViewById(R.id.fl_del);
        tvTitle.setText("最低可售价格");
        dialogLl.setVisibility(View.GONE);

        mCameraDialog.setContentView(contentView);

        BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(height);

        dialogClose.setOnClickListener(new ClickProxy(v -> mCameraDialog.cancel()));

        // Seeding numText with minPrice means delete and the digit keys work on the saved value.
        // For example, "3000" followed by delete gives "300".
        numText = minPrice;
        dialogPrice.setText(minPrice);
        tvNum0.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                dialogPrice.setText(numText);
            }
        });
        tvNum1.setOnClickListener(view -> {
            numText = numText + "1";
            dialogPrice.setText(numText);
        });
        tvNum2.setOnClickListener(view -> {
            numText = numText + "2";
            dialogPrice.setText(numText);
        });
        tvNum3.setOnClickListener(view -> {
            numText = numText + "3";
            dialogPrice.setText(numText);
        });
        tvNum4.setOnClickListener(view -> {
            numText = numText + "4";
            dialogPrice.setText(numText);
        });
        tvNum5.setOnClickListener(view -> {
            numText = numText + "5";
            dialogPrice.setText(numText);
        });
        tvNum6.setOnClickListener(view -> {
            numText = numText + "6";
            dialogPrice.setText(numText);
        });
        tvNum7.setOnClickListener(view -> {
            numText = numText + "7";
            dialogPrice.setText(numText);
        });
        tvNum8.setOnClickListener(view -> {
            numText = numText + "8";
            dialogPrice.setText(numText);
        });
        tvNum9.setOnClickListener(view -> {
            numText = numText + "9";
            dialogPrice.setText(numText);
        });
        flDel.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText.substring(0, numText.length() - 1);
                dialogPrice.setText(numText);
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Confirming with nothing typed removes the minimum price entirely instead of showing
            // an error.
            if (TextUtils.isEmpty(dialogPrice.getText().toString().trim())) {
                minPrice = "";
                tvMinPrice.setText("");
                numText = "";
                mCameraDialog.cancel();
            } else {
                int price = 0;
                if (!TextUtils.isEmpty(dialogPrice.getText().toString())) {
                    price = Integer.parseInt(dialogPrice.getText().toString());
                }
                // Silver labels are only capped by maxPrice. Every other metal must also be at
                // least 200. For example, with gold and maxPrice 5000: 150 is refused for being
                // under 200, 6000 is refused for exceeding 5000, and 3000 is stored and shown as
                // "¥3000".
                if (metalName.equals("银") || metalName.equals("彩银") || metalName.equals("银、彩银")) {
                    if (price > maxPrice) {
                        ToastUtil.showToast("最低价格不得高于" + maxPrice + "元！");
                    } else {
                        minPrice = dialogPrice.getText().toString().trim();
                        tvMinPrice.setText("¥" + minPrice);
                        numText = "";
                        mCameraDialog.cancel();
                    }
                } else {
                    if (price < 200) {
                        ToastUtil.showToast("最低价格不得低于200元！");
                    } else {
                        if (price > maxPrice) {
                            ToastUtil.showToast("最低价格不得高于" + maxPrice + "元！");
                        } else {
                            minPrice = dialogPrice.getText().toString().trim();
                            tvMinPrice.setText("¥" + minPrice);
                            numText = "";
                            mCameraDialog.cancel();
                        }
                    }
                }
            }
        }));

        mCameraDialog.show();

    }


    /**
     * Works out the sale total only when weight, metal and a premium label are all present;
     * otherwise it zeroes maxPrice and blanks the price view. Formula: rate per gram × weight in
     * grams × (premium + 1) × quantity, using silver for the silver labels and gold otherwise. For
     * example, gold 400, weight 31.1, premium 0 and quantity 2 give 24880.0, which is truncated to
     * an int and passed to Util.setNewPrice1 to produce maxPrice.
     */
    private void setMaxPrice() {
        if (weight != 0 && !TextUtils.isEmpty(metalName) && !TextUtils.isEmpty(tvPremium.getText().toString())) {
            // The quantity watcher normally keeps this field at "1" or more, so the parse sees a
            // positive number.
            int num = Integer.parseInt(etNum.getText().toString().trim());
            double price;
            if (metalName.equals("银") || metalName.equals("彩银") || metalName.equals("银、彩银")) {
                price = (silver * weight * (premium + 1)) * num;
            } else {
                // 黄金
                price = (gold * weight * (premium + 1)) * num;
            }
            maxPrice = Util.setNewPrice1((int) price);
            tvSellPrice.setText("¥" + maxPrice);
        } else {
            maxPrice = 0;
            tvSellPrice.setText("");
        }
    }

    /**
     * 判空
     *
     * @return
     */
    private boolean checkValue() {
        // The unit, metal and weight checks apply only to items without a preset weight, and they
        // run in that order, so only the first missing value is reported.
        if (coinbankWeight == 0) {
            if (weightUnit == 0) {
                ToastUtil.showToast("请选择重量单位");
                return false;
            }
            if (metal == 0) {
                ToastUtil.showToast("请选择材质");
                return false;
            }
            if (weight == 0) {
                ToastUtil.showToast("请输入重量");
                return false;
            }
        }

        // A premium must always be chosen, because setMaxPrice only produces a price once the
        // premium label is set.
        if (TextUtils.isEmpty(tvPremium.getText().toString())) {
            ToastUtil.showToast("请选择溢价幅度");
            return false;
        }


        // The minimum price is re-checked here because maxPrice may have dropped after it was
        // entered, for example after the quantity or premium was lowered. The check reads the
        // view's text and then parses the minPrice field.
        if (!TextUtils.isEmpty(tvMinPrice.getText().toString().trim())) {
            if (Integer.parseInt(minPrice) > maxPrice) {
                ToastUtil.showToast("最低售卖价格不可大于当前出售价格");
                return false;
            }
        }

        return true;
    }


    /**
     * 保证金不足
     */
    private void showRechargeDialog() {
        // Bottom dialog that sends the user to the deposit top-up screen. upToSell opens it when
        // the server's check_type is "bidding_amount".
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("竞买额度不足，请充值保证金");
        tvConfirm.setText("去充值");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }


    /**
     * Final confirmation that shows maxPrice. Confirming closes this dialog and asks for the
     * payment password; only a successful password check stores it and calls upToSell, and a
     * failed check does nothing further.
     */
    private void showUpDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_up_to_sell);
        noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);


        TextView cancel = noticeDialog.findViewById(R.id.tv_cancel);
        TextView confirm = noticeDialog.findViewById(R.id.tv_confirm);
        TextView tvPrice = noticeDialog.findViewById(R.id.tv_price);
        tvPrice.setText(maxPrice + "元");

        confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    passWord = pass;
                    //上架
                    upToSell();
                }

                @Override
                public void fail() {

                }
            });
        }));


        cancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Single-button message dialog with the title hidden. It is used for the premium warning and
     * for server messages whose check_type is "normal".
     */
    private void showAddHintDialog(String content) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvTitle.setVisibility(View.GONE);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }


    /**
     * 获取配置
     */
    private void getEdu() {
        // Loads the ounce weight list and the gold and silver market prices. It runs only after
        // getInfoData succeeds, and does nothing when there is no network.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.example/api2020/material/manage/create_config", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        // The ounce list replaces weightBeanList entirely. Each market price
                        // updates its rate and its label only when that object is present, so a
                        // missing one leaves its rate unchanged.
                        weightBeanList = JsonUtils.stringToNormalListWithData(json, "weight_oz", BigSellMatePriceWeightBean.class);
                        BigSellMatePriceTimeBean goldBean = JsonUtils.stringToBeanWithData(json, "gold_market", BigSellMatePriceTimeBean.class);
                        BigSellMatePriceTimeBean silverBean = JsonUtils.stringToBeanWithData(json, "silver_market", BigSellMatePriceTimeBean.class);
                        if (goldBean != null) {
                            gold = goldBean.gold_price;
                            tvGoldPrice.setText("实时金价：" + gold + "元/克");
                            tvGoldTime.setText("更新于：" + goldBean.created_at);
                        }
                        if (silverBean != null) {
                            silver = silverBean.silver_price;
                            tvSilverPrice.setText("实时银价：" + silver + "元/克");
                            tvSilverTime.setText("更新于：" + silverBean.created_at);
                        }
                        // Recomputes the total, since gold and silver were zero until this
                        // response arrived.
                        setMaxPrice();
                    }
                }

                @Override
                public void onError(String exception, int code) {
                    ToastUtil.showToast(exception);
                }
            });

        }
    }



    /**
     * 获取信息
     */
    private void getInfoData() {
        // Shows the loading dialog that both this request and getPrice dismiss.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        YJZXHttpUtils.getData(this, "https://api.example/api2020/material/manage/info", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    infoBean = JsonUtils.stringToBeanByData(json, BigSellProductInfoBean.class);
                    if (infoBean != null) {

                        typeId = infoBean.product_goods_cate_id;
                        //判断当前商品是否是纪念币
                        coinbankWeight = infoBean.coinbank_info.weight_formatting;
                        weight = infoBean.coinbank_info.weight_formatting;
                        metalName = infoBean.coinbank_info.metal;
                        if (coinbankWeight == 0) {
                            llSouvenir.setVisibility(View.VISIBLE);
                        }

                        ratingType = String.valueOf(infoBean.product_goods_rating_type);
                        ratingScore = infoBean.product_goods_rating_score;
                        // The initial premium options come from material_check_rating_condition.
                        // The metal picker later replaces them with a per-metal list.
                        premiumList = infoBean.material_check_rating_condition;
                        // Market prices are requested only after the item record is parsed, so
                        // getEdu runs strictly after this response.
                        getEdu();
                    }
                }
            }

            @Override
            public void onError(String exception, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(exception);
            }
        });
    }


    /**
     * 上架
     */

    private void upToSell() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The password comes from the dialog in showUpDialog. typeId, premium, admin_id and
        // maxPrice come from getInfoData, the premium picker and setMaxPrice.
        params.put("pay_password_key", passWord);
        params.put("id", id);
        params.put("price",maxPrice+"");
        params.put("pro_classify", typeId);
        params.put("plus_or_minus", premium + "");
        params.put("config_id", admin_id + "");
        // Weight fields are sent only for items without a preset weight. In grams the numeric
        // weight is sent; in ounces the ounce label weightName is sent instead of the gram value.
        if (coinbankWeight == 0) {
            if (weightUnit == 1) {
                params.put("weight", weight + "");
            } else {
                params.put("weight", weightName);
            }
            params.put("weight_units", weightUnit + "");
            params.put("metal", metal + "");
        }
        params.put("is_follow_update","1");
        params.put("threshold_price", minPrice);
        YJZXHttpUtils.postDataErrorMessage(this, "https://api.example/api2020/material/manage/mall/on", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    // On success, a BigSellSendStatusBean with code 4 is posted on the default
                    // EventBus. The success screen then opens with flag 0 when "audit" is "0" and
                    // flag 1 for any other value, including a missing one, and this screen
                    // finishes.
                    EventBus.getDefault().post(new BigSellSendStatusBean(4));
                    String audit = JsonUtils.parseStringFromData(json, "audit");
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    if ("0".equals(audit)) {
                        intent.putExtra("flag", 0);
                    } else {
                        intent.putExtra("flag", 1);
                    }
                    mContext.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String exception, int code) {
                loadingDialog.dismiss();
                // Error routing: code 999 opens the login screen for a result, and result code
                // "453" shows the server message. Otherwise check_type picks the recharge dialog
                // ("bidding_amount"), the message dialog ("normal") or a plain toast of the
                // message.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    if ("453".equals(JsonUtils.getReturnResultCode(exception))) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(exception));
                    } else {
                        String checkType = JsonUtils.parseStringFromData(exception, "check_type");
                        String message = JsonUtils.getReturnResultMessage(exception);
                        if ("bidding_amount".equals(checkType)) {
                            showRechargeDialog();
                        } else if ("normal".equals(checkType)) {
                            showAddHintDialog(message);
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(exception));
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取成交价
     */
    private void getPrice() {
        // Asks for the latest deal price for the item's title, rating company and score. It skips
        // the request when there is no network, and in that case the loading dialog is left for
        // getInfoData to dismiss.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("title", name);
            params.put("rating_company", String.valueOf(companyId));
            params.put("rating_score", score + "");
            // version_id and characteristic_id are sent only when they are non-empty and not "0".
            if (!TextUtils.isEmpty(versionId) && !"0".equals(versionId)) {
                params.put("version_id", versionId);
            }
            if (!TextUtils.isEmpty(tzId) && !"0".equals(tzId)) {
                params.put("characteristic_id", tzId);
            }
            // String.valueOf turns a missing plusType into the text "null".
            params.put("rating_tag", String.valueOf(plusType));
            YJZXHttpUtils.getData(this, "https://api.example/api2020/sell/manage/latest_price", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        String latestPrice = JsonUtils.parseStringFromData2(json, "info", "latest_price");
                        // The latest-price link is shown only for a real value; an empty string,
                        // "0" and the text "null" all hide it.
                        if (!TextUtils.isEmpty(latestPrice) && !"0".equals(latestPrice) && !latestPrice.equals("null")) {
                            tvLatePrice.setVisibility(View.VISIBLE);
                            tvLatePrice.setText("最新成交价：¥" + latestPrice);
                        } else {
                            tvLatePrice.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String exception, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(exception);
                }
            });
        }
    }


}
