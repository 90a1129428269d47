/*
 * A form screen for publishing or editing a batch-sale coin listing. Choices made in pickers and
 * in the goods and category screens are kept twice: the readable text goes in the TextViews, and
 * the matching ids go in fields such as productId, typeId, versionId, tzId, qkId, companyId and
 * score. Most pickers, and the goods result, call getPrice once the name, company and score labels
 * all have text, and that request shows or hides the latest-price label. When the keyboard hides,
 * the typed price is rounded up to fit the step ranges that getStepList loaded. Confirm runs
 * checkValue and then passes the form values to BatchBuyAddConfirmActivity. initData reads the
 * mode from the intent "flag" extra, and flag 1 also fetches the existing listing.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyInfoBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsInputNameActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsSelectAllTypeActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mContext and loadingDialog are not declared here, so they come from BaseActivity, as do the hook
 * methods overridden below.
 */
public class BatchBuyAddActivity extends BaseActivity {
    /**
     * initData sets this to the current screen, so it refers to the most recently initialized
     * instance; nothing in this class reads it.
     */
    public static BatchBuyAddActivity instance;
    /**
     * The fields below are ButterKnife view bindings for ids in the layout that getLayoutId
     * returns.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.batch_buy_add_ll_goods_name)
    LinearLayout llName;
    @BindView(R.id.batch_buy_add_iv_goods_name_arrow)
    ImageView ivNameArrow;
    @BindView(R.id.batch_buy_add_tv_goods_name)
    TextView tvName;
    @BindView(R.id.batch_buy_add_ll_type)
    LinearLayout llType;
    @BindView(R.id.batch_buy_add_iv_goods_type_arrow)
    ImageView ivTypeArrow;
    @BindView(R.id.batch_buy_add_tv_goods_type)
    TextView tvType;
    /**
     * The version row; it is visible only when the chosen goods has at least one version, and
     * checkValue demands a version only while it is visible.
     */
    @BindView(R.id.batch_buy_add_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.batch_buy_add_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.batch_buy_add_tv_bb)
    TextView tvBb;
    /**
     * The characteristic row, shown and required under the same rule as the version row.
     */
    @BindView(R.id.batch_buy_add_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.batch_buy_add_tv_tz_line)
    TextView tvTzLine;
    @BindView(R.id.batch_buy_add_tv_tz)
    TextView tvTz;
    /**
     * The rating-status row; its picker sets qkId and shows or hides the company and score rows.
     */
    @BindView(R.id.batch_buy_add_ll_qk)
    LinearLayout llQk;
    @BindView(R.id.batch_buy_add_tv_qk)
    TextView tvQk;
    /**
     * Company and score rows are shown only for qkId 1, and they are cleared when the other status
     * is picked.
     */
    @BindView(R.id.batch_buy_add_ll_company)
    LinearLayout llCompany;
    @BindView(R.id.batch_buy_add_tv_company_line)
    TextView tvCompanyLine;
    @BindView(R.id.batch_buy_add_tv_goods_company)
    TextView tvCompany;
    @BindView(R.id.batch_buy_add_ll_score)
    LinearLayout llScore;
    @BindView(R.id.batch_buy_add_tv_score_line)
    TextView tvScoreLine;
    @BindView(R.id.batch_buy_add_tv_goods_score)
    TextView tvScore;
    /**
     * The count row is made visible in edit mode, both in initData and in showView.
     */
    @BindView(R.id.batch_buy_add_ll_num)
    LinearLayout llNum;
    @BindView(R.id.batch_buy_add_et_num)
    EditText etNum;
    /**
     * Hidden until getPrice gets a usable price; tapping it opens the product detail screen.
     */
    @BindView(R.id.batch_buy_add_tv_latest_price)
    TextView tvLatestPrice;
    @BindView(R.id.batch_buy_add_et_price)
    EditText etPrice;
    @BindView(R.id.batch_buy_add_et_desc)
    EditText etDesc;
    @BindView(R.id.batch_buy_add_tv_desc_num)
    TextView tvDescNum;
    @BindView(R.id.batch_buy_add_tv_num_hint)
    TextView tvNumHint;
    /**
     * These four labels show the unshipped, sell, unpaid and shipped counts of an existing
     * listing, filled only by showView.
     */
    @BindView(R.id.batch_buy_add_tv_num1)
    TextView tvNum1;
    @BindView(R.id.batch_buy_add_tv_num2)
    TextView tvNum2;
    @BindView(R.id.batch_buy_add_tv_num3)
    TextView tvNum3;
    @BindView(R.id.batch_buy_add_tv_num4)
    TextView tvNum4;
    @BindView(R.id.batch_buy_add_tv_confirm)
    TextView tvConfirm;
    /**
     * Request codes that tell onActivityResult whether a goods pick or a category pick came back.
     */
    private final int RESULT_LOAD_GOODS = 11;
    private final int RESULT_LOAD_TYPE = 12;
    /**
     * Mode from the intent "flag" extra: 0 and 2 publish, any other value edits, and only 1 loads
     * existing data; it is forwarded to the confirm screen.
     */
    private int mFlag;
    /**
     * -1 means no status picked yet, which checkValue rejects; the picker sets it to the chosen
     * index plus one.
     */
    private int qkId = -1;//1.评级币，2.裸币
    /**
     * 0 means no company chosen; the score picker refuses to open while it is 0.
     */
    private int companyId;
    /**
     * Holds the chosen score item's value, while tvScore shows its title; it is reset to empty
     * when the company or the status changes.
     */
    private String score;
    /**
     * productId, pic and typeId come from the selected goods bean or, in edit mode, from the
     * loaded listing.
     */
    private String productId;
    private String versionId;
    private String pic;
    private String typeId;
    /**
     * Empty or null means no characteristic chosen, so the optional request parameter is left out.
     */
    private String tzId;
    /**
     * Picks which goods search screen opens and whether the year-prefix rule in checkValue
     * applies.
     */
    private String showType;
    /**
     * Each rating company carries its own score list; it comes from the intent "rating" extra or
     * from the loaded listing.
     */
    private List<BigSellMainRatingBean> mRateList = new ArrayList<>();
    private List<String> qkList = new ArrayList<>();
    /**
     * The score options of the currently chosen company, swapped whenever a company is picked.
     */
    private List<BigSellMainRatingItemBean> mScoreList = new ArrayList<>();
    /**
     * Categories passed to the category chooser; their classify_id values are also joined for the
     * goods search.
     */
    private List<BigSellMainTypeItemBean> itemsList = new ArrayList<>();
    /**
     * Price step ranges from getStepList; until the response arrives it is empty, so getStep
     * returns 0 and no rounding happens.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    private String goodsId;
    private BatchBuyInfoBean infoBean;
    /**
     * Written by getStep and read right after it in keyBoardHide to find the matched range's
     * minimum.
     */
    private int stepIndex = 0;
    /**
     * Picker sources for version and characteristic, replaced each time a goods item is chosen.
     */
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        // Back only finishes; no result is set for the caller.
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        llName.setOnClickListener(new ClickProxy(view -> {
            Intent intent;
            // Joins the category ids with commas, so ids 3 and 7 give "3,7", and an empty list
            // gives an empty string.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < itemsList.size(); i++) {
                if (i == 0) {
                    sb.append(itemsList.get(i).classify_id);
                } else {
                    sb.append(",").append(itemsList.get(i).classify_id);
                }
            }
            // showType 1 or 34 opens the coin search with flag 1, and any other value opens the
            // name input screen prefilled with the current name; both answer to RESULT_LOAD_GOODS.
            if ("1".equals(showType) || "34".equals(showType)) {
                intent = new Intent(mContext, CoinSearchActivity.class);
                intent.putExtra("flag", 1);
            } else {
                intent = new Intent(mContext, BigSellAddGoodsInputNameActivity.class);
                intent.putExtra("searchKey", tvName.getText().toString());
            }
            intent.putExtra("classify_ids", sb.toString());
            startActivityForResult(intent, RESULT_LOAD_GOODS);
        }));
        llBb.setOnClickListener(new ClickProxy(view -> {
            {
                SoftInputUtil.hideSoftInput(this);
                // The picker is rebuilt on every tap, and options1 indexes versionList directly
                // because the labels below are built from it in the same order.
                OptionsPickerView versionType = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                    String text = versionList.get(options1).version_name;
                    versionId = versionList.get(options1).id;
                    tvBb.setText(text);
                    // Unlike the status, company and score pickers, there is no else branch here,
                    // so a latest price already shown stays visible.
                    if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                            !TextUtils.isEmpty(tvCompany.getText().toString()) &&
                            !TextUtils.isEmpty(tvScore.getText().toString())) {
                        getPrice();
                    }
                }).setCancelText("取消").setSubmitText("完成").setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText)).setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color)).setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color)).build();
                // Labels are built in versionList order so that a picked index maps back to the
                // same entry.
                List<String> options1Items = new ArrayList<>();
                for (int i = 0; i < versionList.size(); i++) {
                    options1Items.add(versionList.get(i).version_name);
                }
                versionType.setPicker(options1Items);
                versionType.show();
            }
        }));
        // Works like the version picker, but for characteristics and tzId.
        llTz.setOnClickListener(new ClickProxy(view -> {
            {
                SoftInputUtil.hideSoftInput(this);
                OptionsPickerView tzType = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                    String text = tzList.get(options1).characteristic_name;
                    tzId = tzList.get(options1).id;
                    tvTz.setText(text);
                    if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                            !TextUtils.isEmpty(tvCompany.getText().toString()) &&
                            !TextUtils.isEmpty(tvScore.getText().toString())) {
                        getPrice();
                    }
                }).setCancelText("取消").setSubmitText("完成").setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText)).setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color)).setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color)).build();
                List<String> options1Items = new ArrayList<>();
                for (int i = 0; i < tzList.size(); i++) {
                    options1Items.add(tzList.get(i).characteristic_name);
                }
                tzType.setPicker(options1Items);
                tzType.show();
            }
        }));
        // Hands the current category list to the chooser; the result comes back as typeId and a
        // name in onActivityResult.
        llType.setOnClickListener(new ClickProxy(view -> {
            {
                SoftInputUtil.hideSoftInput(this);
                Intent intent = new Intent(mContext, BigSellAddGoodsSelectAllTypeActivity.class);
                intent.putExtra("items", (Serializable) itemsList);
                startActivityForResult(intent, RESULT_LOAD_TYPE);
            }
        }));
        llQk.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            OptionsPickerView qkType = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String s = qkList.get(options1);
                // Index 0 gives qkId 1 and index 1 gives qkId 2, so the order of qkList set in
                // initData decides the meaning.
                qkId = options1 + 1;
                tvQk.setText(s);
                // The rated status shows the company and score rows; the other status hides them
                // and clears companyId, score and their labels, so old choices are not sent.
                if (qkId == 1) {
                    tvCompanyLine.setVisibility(View.VISIBLE);
                    llCompany.setVisibility(View.VISIBLE);
                    llScore.setVisibility(View.VISIBLE);
                    tvScoreLine.setVisibility(View.VISIBLE);
                } else {
                    tvCompanyLine.setVisibility(View.GONE);
                    llCompany.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    tvScoreLine.setVisibility(View.GONE);
                    companyId = 0;
                    tvCompany.setText("");
                    score = "";
                    tvScore.setText("");
                }
                // After the non-rated branch the company label is empty, so that case always hides
                // the latest price.
                if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                        !TextUtils.isEmpty(tvCompany.getText().toString()) &&
                        !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    tvLatestPrice.setVisibility(View.GONE);
                }
            }).setCancelText("取消").setSubmitText("完成").setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText)).setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)).setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color)).build();
            qkType.setPicker(qkList);
            qkType.show();
        }));
        llCompany.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            OptionsPickerView companyType = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String s = mRateList.get(options1).title;
                companyId = mRateList.get(options1).id;
                tvCompany.setText(s);
                // The score is cleared because each company has its own score list, and mScoreList
                // is switched to the new company's list.
                score = "";
                tvScore.setText("");
                mScoreList = mRateList.get(options1).score;
                // tvScore was just emptied, so this test is always false here and the latest price
                // is always hidden after a company pick.
                if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                        !TextUtils.isEmpty(tvCompany.getText().toString()) &&
                        !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    tvLatestPrice.setVisibility(View.GONE);
                }
            }).setCancelText("取消").setSubmitText("完成").setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText)).setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color)).setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color)).build();
            List<String> companys = new ArrayList<>();
            for (int i = 0; i < mRateList.size(); i++) {
                companys.add(mRateList.get(i).title);
            }
            companyType.setPicker(companys);
            companyType.show();
        }));
        llScore.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            if (companyId == 0) {
                ToastUtil.showToast("请先选择评级公司");
            } else {
                String name = tvCompany.getText().toString();
                // The picker opens at index 0, or at index 2 when the company label equals either
                // of the two names tested, unless a score is already shown.
                int option = 0;
                if (name.equals("NGC") || name.equals("PCGS")) {
                    option = 2;
                }
                if (!TextUtils.isEmpty(tvScore.getText().toString())) {
                    for (int i = 0; i < mScoreList.size(); i++) {
                        // Matching is done on the displayed title, not the stored value; if a
                        // current score is found at index 5, the picker opens there.
                        if (mScoreList.get(i).title.equals(tvScore.getText().toString())) {
                            option = i;
                            break;
                        }
                    }
                }
                OptionsPickerView scoreType = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                    String s = mScoreList.get(options1).title;
                    // The value goes to the request while the title is displayed; showView and
                    // getPrice send the same field.
                    score = mScoreList.get(options1).value;
                    tvScore.setText(s);
                    if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                            !TextUtils.isEmpty(tvCompany.getText().toString()) &&
                            !TextUtils.isEmpty(tvScore.getText().toString())) {
                        getPrice();
                    } else {
                        tvLatestPrice.setVisibility(View.GONE);
                    }
                }).setCancelText("取消").setSubmitText("完成").setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText)).setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color)).setSelectOptions(option)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color)).build();
                List<String> scores = new ArrayList<>();
                for (int i = 0; i < mScoreList.size(); i++) {
                    scores.add(mScoreList.get(i).title);
                }
                scoreType.setPicker(scores);
                scoreType.show();
            }
        }));
        tvLatestPrice.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            intent.putExtra("id", productId);
            // The description is the company label followed directly by the score label, with no
            // separator.
            intent.putExtra("description", tvCompany.getText().toString() + tvScore.getText().toString());
            mContext.startActivity(intent);
        }));
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100, for example "37/100"; no limit is enforced in
                // this listener.
                tvDescNum.setText(s.length() + "/100");
            }
        });
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (checkValue()) {
                Intent intent = new Intent(mContext, BatchBuyAddConfirmActivity.class);
                intent.putExtra("flag", mFlag);
                String s = tvName.getText().toString();
                // If the name is X, the version A and the characteristic B, the title becomes
                // "X(A-B)"; with only one of them set it becomes "X(A)" or "X(B)", and with
                // neither it stays "X".
                if (TextUtils.isEmpty(versionId) || TextUtils.isEmpty(tzId)) {
                    if (!TextUtils.isEmpty(versionId)) {
                        s = s + "(" + tvBb.getText().toString() + ")";
                    }
                    if (!TextUtils.isEmpty(tzId)) {
                        s = s + "(" + tvTz.getText().toString() + ")";
                    }
                } else {
                    s = s + "(" + tvBb.getText().toString() + "-" + tvTz.getText().toString() + ")";
                }
                intent.putExtra("title", s);
                intent.putExtra("pic", pic);
                intent.putExtra("qkId", qkId);
                // Only a rated listing sends the company-plus-score quality string.
                if (qkId == 1) {
                    intent.putExtra("quality", tvCompany.getText().toString() + tvScore.getText().toString());
                }
                intent.putExtra("remark", etDesc.getText().toString());
                // checkValue has already parsed the count and required it to be at least 2, while
                // the price was only checked for being non-empty.
                intent.putExtra("num", Integer.parseInt(etNum.getText().toString()));
                intent.putExtra("price", Integer.parseInt(etPrice.getText().toString()));
                intent.putExtra("goodsId", goodsId);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    protected void initData() {
        instance = this;
        // A missing extra means 0, the plain publish mode.
        mFlag = getIntent().getIntExtra("flag", 0);
        // Hiding the keyboard is what triggers the price check and rounding.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // Order matters: the first entry maps to qkId 1 and the second to qkId 2.
        qkList.add("评级币");
        qkList.add("裸币");
        if (mFlag == 0) {
            tvTitle.setText("发布商品信息");
            showType = getIntent().getStringExtra("showType");
            // Unchecked casts of the serialized extras that the caller supplied.
            itemsList = (List<BigSellMainTypeItemBean>) getIntent().getSerializableExtra("items");
            mRateList = (List<BigSellMainRatingBean>) getIntent().getSerializableExtra("rating");
        } else if (mFlag == 2) {
            tvTitle.setText("发布商品信息");
            // In mode 2 the caller has already chosen the goods, so its bean is applied the same
            // way onActivityResult applies a picked one.
            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) getIntent().getSerializableExtra("bean");
            showType = getIntent().getStringExtra("showType");
            mRateList = (List<BigSellMainRatingBean>) getIntent().getSerializableExtra("rating");
            if (bean != null) {
                // Hidden arrows and non-clickable rows mark the name and category as fixed in this
                // mode.
                ivNameArrow.setVisibility(View.GONE);
                ivTypeArrow.setVisibility(View.GONE);
                llName.setClickable(false);
                llType.setClickable(false);
                productId = bean.id;
                pic = bean.back_pattern;
                typeId = bean.category_id;
                tvType.setText(bean.category_name);
                tvName.setText(bean.product_name);
                versionId = "";
                tvBb.setText("");
                tzId = "";
                tvTz.setText("");
                // A goods item with no versions gets an empty list and a hidden row, so checkValue
                // does not ask for a version.
                if (bean.coinbank_level_group.version.size() != 0) {
                    versionList = bean.coinbank_level_group.version;
                    llBb.setVisibility(View.VISIBLE);
                    tvBbLine.setVisibility(View.VISIBLE);
                } else {
                    versionList = new ArrayList<>();
                    llBb.setVisibility(View.GONE);
                    tvBbLine.setVisibility(View.GONE);
                }
                if (bean.coinbank_level_group.characteristic.size() != 0) {
                    tzList = bean.coinbank_level_group.characteristic;
                    llTz.setVisibility(View.VISIBLE);
                    tvTzLine.setVisibility(View.VISIBLE);
                } else {
                    tzList = new ArrayList<>();
                    llTz.setVisibility(View.GONE);
                    tvTzLine.setVisibility(View.GONE);
                }
            }
        } else {
            // Every flag other than 0 and 2 lands here with the edit title and the count row
            // shown, though only flag 1 fetches data below.
            tvTitle.setText("修改商品信息");
            goodsId = getIntent().getStringExtra("goodsId");
            tvNumHint.setText("改后可售数量");
            llNum.setVisibility(View.VISIBLE);
        }
        if (mFlag == 1) {
            getInfoData();
        }
        // Step ranges are requested in every mode, independent of the listing fetch.
        getStepList();
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // An empty price field is skipped; anything else is parsed as a whole number.
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                int num = Integer.parseInt(etPrice.getText().toString());
                // A price under 200 is rejected and the field is cleared, with no rounding tried.
                if (num < 200) {
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                } else {
                    // round the price up to the next valid step above the range minimum
                    int step = getStep(num);
                    // A zero step means the ranges are not loaded or the price is at or above
                    // every max, so the typed price is kept.
                    if (step == 0) {
                        return;
                    }
                    // Worked example, assuming a range with min 200 and step 50: a typed 230 gives
                    // div 0.6, ceil 1, so result is 1 * 50 + 200 = 250. A typed 250 already lands
                    // on a step, so it is left alone. This relies on getStep having just set stepIndex
                    // to the matched range.
                    int min = auction_step.get(stepIndex).min;
                    double div = (double) (num - min) / step;
                    int ceil = (int) Math.ceil(div) * step;
                    int result = ceil + min;
                    // Only a price that was changed by rounding triggers the toast and a rewrite
                    // of the field.
                    if (num != result) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(result));
                        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                            // Moves the cursor to the end of the corrected text; the text was just
                            // set, so the emptiness check always passes.
                            etPrice.setSelection(etPrice.getText().toString().length());
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns the step of the first auction_step range whose max is above the price, and records
     * that range's index in stepIndex. This only works if the ranges are ordered by ascending max. It
     * returns 0 when the list is empty or no range matches, and stepIndex then keeps whatever index it
     * held before.
     */
    private int getStep(int now_price) {
        int step = 0;
        if (auction_step.size() == 0) {
            return step;
        }
        for (int i = 0; i < auction_step.size(); i++) {
            // The test is strict, so with maxima 1000 and 5000 a price of exactly 1000 falls into
            // the second range.
            if (now_price < auction_step.get(i).max) {
                step = auction_step.get(i).step;
                stepIndex = i;
                break;
            }
        }
        return step;
    }

    /**
     * Fills the caller's map from the current form; rating_type is "-1" when no status was picked,
     * rating_company is "0" for no company, and version and characteristic ids are added only when
     * set.
     */
    public void initParams(HashMap<String, String> params) {
        params.put("title", tvName.getText().toString());
        params.put("coinbank_id", productId);
        params.put("sell_classify", showType);
        params.put("pro_classify", typeId);
        params.put("rating_type", String.valueOf(qkId));
        params.put("rating_company", companyId + "");
        params.put("rating_score", score);
        params.put("description", etDesc.getText().toString().trim());
        if (!TextUtils.isEmpty(versionId)) {
            params.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            params.put("characteristic_id", tzId);
        }
        params.put("sell_num", etNum.getText().toString().trim());
        params.put("price", etPrice.getText().toString().trim());
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false, so
     * only one problem is reported at a time.
     */
    private boolean checkValue() {
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品名称");
            return false;
        }
        // For showType values other than 46, 48, 1 and 34 the first four characters must parse as
        // an integer; "2019 coin" passes, while a name shorter than four characters throws in
        // substring and is caught, giving the same toast.
        if (!"46".equals(showType) && !"48".equals(showType) && !"1".equals(showType) && !"34".equals(showType)) {
            try {
                int year = Integer.parseInt(tvName.getText().toString().substring(0, 4));
            } catch (Exception e) {
                ToastUtil.showToast("商品名称必须以年份开头");
                return false;
            }
        }
        if (TextUtils.isEmpty(typeId)) {
            ToastUtil.showToast("请选择分类");
            return false;
        }
        // Version and characteristic are required only while their rows are visible, which follows
        // whether the goods has any.
        if (llBb.getVisibility() == View.VISIBLE && TextUtils.isEmpty(versionId)) {
            ToastUtil.showToast("请选择版别");
            return false;
        }
        if (llTz.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tzId)) {
            ToastUtil.showToast("请选择特征");
            return false;
        }
        if (qkId == -1) {
            ToastUtil.showToast("请选择评级情况");
            return false;
        } else if (qkId == 1) {
            if (companyId == 0) {
                ToastUtil.showToast("请选择评级公司");
                return false;
            }
            if (TextUtils.isEmpty(tvScore.getText().toString())) {
                ToastUtil.showToast("请选择评级分数");
                return false;
            }
        }
        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            ToastUtil.showToast("请输入可售数量");
            return false;
        } else if (Integer.parseInt(etNum.getText().toString().trim()) < 2) {
            ToastUtil.showToast("可售数量需大于1");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast("请输入出售单价");
            return false;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品描述");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return that carries data is applied.
        if (requestCode == RESULT_LOAD_GOODS && data != null) {
            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
            if (bean != null) {
                productId = bean.id;
                pic = bean.back_pattern;
                typeId = bean.category_id;
                tvType.setText(bean.category_name);
                tvName.setText(bean.product_name);
                // Picking new goods clears the old version and characteristic, since their ids
                // belong to the previous goods.
                versionId = "";
                tvBb.setText("");
                tzId = "";
                tvTz.setText("");
                if (bean.coinbank_level_group.version.size() != 0) {
                    versionList = bean.coinbank_level_group.version;
                    llBb.setVisibility(View.VISIBLE);
                    tvBbLine.setVisibility(View.VISIBLE);
                } else {
                    versionList = new ArrayList<>();
                    llBb.setVisibility(View.GONE);
                    tvBbLine.setVisibility(View.GONE);
                }
                if (bean.coinbank_level_group.characteristic.size() != 0) {
                    tzList = bean.coinbank_level_group.characteristic;
                    llTz.setVisibility(View.VISIBLE);
                    tvTzLine.setVisibility(View.VISIBLE);
                } else {
                    tzList = new ArrayList<>();
                    llTz.setVisibility(View.GONE);
                    tvTzLine.setVisibility(View.GONE);
                }
                // The same lookup rule as the pickers, but here the price is hidden when the
                // inputs are incomplete.
                if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                        !TextUtils.isEmpty(tvCompany.getText().toString()) &&
                        !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    tvLatestPrice.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == RESULT_LOAD_TYPE && data != null) {
            // The category chooser returns both the id and the display name.
            typeId = data.getStringExtra("typeId");
            tvType.setText(data.getStringExtra("name"));
        }
        // super runs after local handling, so any base-class result logic sees the same data.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies a loaded listing into the fields and views; getInfoData calls it only when parsing
     * gave a non-null bean.
     */
    private void showView() {
        showType = infoBean.sell_classify_id;
        mRateList = infoBean.rating_list;
        productId = infoBean.coinbank_id;
        pic = infoBean.images;

        // The version row is shown only if the product has versions; the label comes from the
        // entry whose id equals the saved version_id.
        if (infoBean.coinbank_info.coinbank_level_group.version.size() != 0) {
            llBb.setVisibility(View.VISIBLE);
            tvBbLine.setVisibility(View.VISIBLE);
            versionId = infoBean.version_id;
            versionList = infoBean.coinbank_info.coinbank_level_group.version;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.version.size(); i++) {
                if (infoBean.version_id.equals(infoBean.coinbank_info.coinbank_level_group.version.get(i).id)) {
                    tvBb.setText(infoBean.coinbank_info.coinbank_level_group.version.get(i).version_name);
                    break;
                }
            }
        }
        // Same rule as versions, matched against characteristic_id.
        if (infoBean.coinbank_info.coinbank_level_group.characteristic.size() != 0) {
            llTz.setVisibility(View.VISIBLE);
            tvTzLine.setVisibility(View.VISIBLE);
            tzId = infoBean.characteristic_id;
            tzList = infoBean.coinbank_info.coinbank_level_group.characteristic;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.characteristic.size(); i++) {
                if (infoBean.characteristic_id.equals(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).id)) {
                    tvTz.setText(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).characteristic_name);
                    break;
                }
            }
        }
        tvName.setText(infoBean.source_title);
        typeId = infoBean.classify_id;
        itemsList = infoBean.cate_list;
        // There is no break here, so if several categories share the id the last match sets the
        // label.
        for (int i = 0; i < itemsList.size(); i++) {
            if (typeId.equals(itemsList.get(i).classify_id)) {
                tvType.setText(itemsList.get(i).classify_title);
            }
        }
        // The count field starts at the current sell number, and the four counters show the order
        // counts.
        etPrice.setText(String.valueOf(infoBean.price));
        etDesc.setText(infoBean.description);
        etNum.setText(infoBean.sell_num + "");
        llNum.setVisibility(View.VISIBLE);
        tvNum1.setText(String.valueOf(infoBean.unshipped_num));
        tvNum2.setText(String.valueOf(infoBean.sell_num));
        tvNum3.setText(String.valueOf(infoBean.unpaid_num));
        tvNum4.setText(String.valueOf(infoBean.shipped_num));
        // rating_type becomes qkId directly, so a saved 1 restores the company and score.
        qkId = infoBean.rating_type;
        if (qkId == 1) {
            tvQk.setText("评级币");
            llCompany.setVisibility(View.VISIBLE);
            llScore.setVisibility(View.VISIBLE);
            companyId = infoBean.rating_company;
            // Finds the saved company by id and loads its score list, so the score picker can
            // preselect and pick from it.
            for (int i = 0; i < mRateList.size(); i++) {
                if (mRateList.get(i).id == companyId) {
                    tvCompany.setText(mRateList.get(i).title);
                    mScoreList = mRateList.get(i).score;
                }
            }
            // A stored score of "0" gets a fixed label instead of the digit, while score keeps the
            // raw "0".
            if ("0".equals(infoBean.rating_score)) {
                tvScore.setText("无分");
            } else {
                tvScore.setText(infoBean.rating_score);
            }
            score = infoBean.rating_score;
        } else {
            tvQk.setText("裸币");
        }
    }

    /**
     * Shows the loading dialog and requests the listing by goodsId; a reply code other than "200"
     * only dismisses the dialog.
     */
    private void getInfoData() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goodsId + "");
        YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/batch_mall_coin/manage/info", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    infoBean = JsonUtils.stringToBeanByData(result, BatchBuyInfoBean.class);
                    if (infoBean != null) {
                        showView();
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Sends no parameters and shows no dialog, yet dismisses the shared dialog on success; an
     * error leaves auction_step empty and silent.
     */
    private void getStepList() {
        YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/sell/manage/sell_step", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    // The ranges are read from the "info" part of the reply and replace the whole
                    // list.
                    auction_step = JsonUtils.stringToNormalListWithData(result, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    /**
     * Without a network connection nothing is sent and the latest-price label keeps its current
     * state.
     */
    private void getPrice() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("title", tvName.getText().toString().trim());
            params.put("rating_company", String.valueOf(companyId));
            params.put("rating_score", score);
            // Version and characteristic narrow the lookup only when they are set, matching what
            // initParams sends.
            if (!TextUtils.isEmpty(versionId)) {
                params.put("version_id", versionId);
            }
            if (!TextUtils.isEmpty(tzId)) {
                params.put("characteristic_id", tzId);
            }
            YJZXHttpUtils.getData(this, "https://appapi.coinshop.example/api2020/sell/manage/latest_price", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        String price = JsonUtils.parseStringFromData2(result, "info", "latest_price");
                        // An empty price, "0" or the literal text "null" all hide the label
                        // instead of showing it.
                        if (!TextUtils.isEmpty(price) && !"0".equals(price) && !price.equals("null")) {
                            tvLatestPrice.setVisibility(View.VISIBLE);
                            tvLatestPrice.setText("最新成交价：¥" + price);
                        } else {
                            tvLatestPrice.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * BaseActivity uses this layout for the view bindings above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_buy_add;
    }
}
