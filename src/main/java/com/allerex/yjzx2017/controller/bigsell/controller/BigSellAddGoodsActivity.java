/*
 * Collects the details of an item to list for sale and hands a summary to BigSellAddPayActivity.
 * The "flag" extra picks the mode: 0 starts empty with category items and rating companies from
 * the intent, and 2 also receives a chosen product and locks the name and category rows. Any other
 * value loads a stored item by goodsId through getInfoData and showView. Picker dialogs and result
 * activities fill the fields, and each pick that leaves name, company and score all non-empty
 * calls getPrice to show the latest deal price. initData starts getStepList, getTimeList and
 * getCheckInfo; the loaded step tiers drive price snapping in the focus and keyboard listeners.
 * The confirm button runs checkValue then postData, while the public initParams, initImage and the
 * static instance expose the form's state to other code.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.allerex.yjzx2017.community.bean.CommunityGroupBean;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsImageAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.camera.CameraNewActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BigSellAddGoodsActivity extends BaseActivity {

    /**
     * Grid of photo slots that BigSellAddGoodsImageAdapter draws from imageBeanList; initData
     * gives it four columns.
     */
    @BindView(R.id.big_sell_add_image_recycler)
    RecyclerView imageRecycler;

    @BindView(R.id.big_sell_add_goods_ll_goods_name)
    LinearLayout llName;//商品名称
    @BindView(R.id.big_sell_add_goods_ll_type)
    LinearLayout llType;//分类
    @BindView(R.id.big_sell_add_goods_ll_company)

    LinearLayout llCompany;//评级公司
    @BindView(R.id.big_sell_add_goods_ll_score)
    LinearLayout llScore;//评分
    @BindView(R.id.big_sell_add_goods_ll_plus)
    LinearLayout llPlus;//加星
    /**
     * Yes and no rows for the plus tag; their click handlers keep plusType and the two check icons
     * in step.
     */
    @BindView(R.id.add_goods_price_ll_plus_yes)
    LinearLayout llPlusYes;
    @BindView(R.id.add_goods_price_ll_plus_no)
    LinearLayout llPlusNo;
    @BindView(R.id.add_goods_price_ll_consignment)
    LinearLayout llConsignment;//寄售 议价
    @BindView(R.id.add_goods_price_ll_one)
    LinearLayout llOne;//一口价
    /**
     * Opens the sale-period picker built from timeList.
     */
    @BindView(R.id.big_sell_add_ll_time)
    LinearLayout llTime;

    @BindView(R.id.big_sell_add_goods_iv_add)
    ImageView ivNumAdd;//加数量
    @BindView(R.id.big_sell_add_goods_iv_delete)
    ImageView ivNumDelete;//减数量

    /**
     * Divider shown in place of llLatestPrice whenever no latest price is displayed; the handlers
     * toggle the two views together.
     */
    @BindView(R.id.big_sell_add_goods_tv_sell_price_line)
    TextView tvPriceLine;
    @BindView(R.id.big_sell_add_goods_tv_confirm)
    TextView tvConfirm;//确认 支付
    @BindView(R.id.big_sell_add_tv_time)
    TextView tvTime;
    @BindView(R.id.big_sell_add_goods_tv_num)
    TextView tvNum;//商品数量
    @BindView(R.id.add_goods_price_iv_plus_yes)
    ImageView ivPlusYes;
    @BindView(R.id.add_goods_price_iv_plus_no)
    ImageView ivPlusNo;
    @BindView(R.id.add_goods_price_iv_consignment)
    ImageView ivConsignment;//寄售 议价
    @BindView(R.id.add_goods_price_iv_one)
    ImageView ivOne;//一口价
    @BindView(R.id.big_sell_add_goods_tv_plus_q)
    TextView tvPlusQ;//是否
    @BindView(R.id.big_sell_add_goods_tv_plus_line)
    TextView tvPlusLine;
    /**
     * Quantity input that its TextWatcher and the plus and minus buttons keep between 1 and 100.
     */
    @BindView(R.id.big_sell_add_goods_et_num1)
    EditText etNum1;
    @BindView(R.id.big_sell_add_goods_tv_goods_name)
    TextView tvName;//商品名称
    @BindView(R.id.big_sell_add_goods_tv_goods_type)
    TextView tvType;//分类
    @BindView(R.id.big_sell_add_goods_tv_goods_company)
    TextView tvCompany;//评级公司
    @BindView(R.id.big_sell_add_goods_tv_goods_score)
    TextView tvScore;//评分
    @BindView(R.id.big_sell_add_goods_et_goods_no)
    EditText etNo;//商品编号
    @BindView(R.id.big_sell_add_goods_et_sell_price)
    EditText etPrice;//寄售/议价价格
    @BindView(R.id.big_sell_add_goods_et_goods_desc)
    EditText etDesc;//商品描述
    @BindView(R.id.big_sell_add_goods_tv_desc_num)
    TextView tvDescNum;//描述字数
    @BindView(R.id.big_sell_add_goods_iv_goods_name_arrow)
    ImageView ivNameArrow;
    @BindView(R.id.big_sell_add_goods_iv_goods_type_arrow)
    ImageView ivTypeArrow;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.big_sell_add_goods_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.big_sell_add_goods_tv_tz)
    TextView tvTz;
    @BindView(R.id.big_sell_add_goods_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.big_sell_add_goods_tv_bb)
    TextView tvBb;
    /**
     * Opens the bottom sheet with the pricing rules.
     */
    @BindView(R.id.big_sell_add_goods_tv_price_hint)
    TextView tvPriceHint;

    //最新成交价
    @BindView(R.id.big_sell_add_goods_tv_latest_price)
    TextView tvLatestPrice;
    @BindView(R.id.big_sell_add_goods_ll_latest_price)
    LinearLayout llLatestPrice;
    @BindView(R.id.big_sell_add_goods_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.big_sell_add_goods_tv_tz_line)
    TextView tvTzLine;


    /**
     * Slot that the next camera or crop result is written into. It is either the tapped bean from
     * onAddPic or a fresh bean from onAddPic1, which onActivityResult appends to the list when its
     * type is 0.
     */
    private BigSellAddGoodsImageBean imageBean;
    /**
     * Photo built from the last camera result; the crop branch of onActivityResult marks this same
     * object as cut, so a camera result must have set it first.
     */
    private LocalMedia localMedia;
    private Dialog hintDialog;

    /**
     * 1 when the chosen product is sold as a set, which changes only the quantity label in tvNum.
     */
    private int isGroup = 0;

    /**
     * Request codes that onActivityResult compares against; they must stay distinct from each
     * other and from UCrop.REQUEST_CROP.
     */
    private final int RESULT_LOAD_GOODS = 11;
    private final int RESULT_LOAD_TYPE = 12;
    private final int RESULT_LOAD_IMAGE = 13;

    /**
     * Product id from the chosen product or the loaded item; the latest-price row passes it to
     * BaiKeNewInfoActivity.
     */
    private String productId;
    /**
     * Category id sent as pro_classify; checkValue rejects an empty value.
     */
    private String typeId;
    private String goodsName;
    /**
     * Id of the chosen rating company; 0 means none, which blocks the score picker and fails
     * checkValue.
     */
    private int companyId;
    /**
     * Holds the score's value for requests, while tvScore shows its title; picking a new company
     * clears both.
     */
    private String score;//评级分数（与分数选择相关）
    private String tzId;//特征
    /**
     * Empty or null means no version chosen, and initParams and getPrice then leave version_id
     * out; tzId follows the same rule for characteristic_id.
     */
    private String versionId;//版别
    private int priceType = 1;//价格类型 0一口价，1寄售
    /**
     * initData also handles 2, a new item with a product already chosen; every value other than 0
     * and 2 loads a stored item, and postData forwards the value to the pay screen.
     */
    private int mFlag;//0增加商品，1编辑商品
    /**
     * Id of the item being edited, sent by getInfoData and forwarded by postData; it stays null
     * when adding.
     */
    private String goodsId;

    /**
     * 0 or 1, sent as rating_tag; reset to 0 whenever a company without the plus row is picked.
     */
    private int plusType = 0;//加不加星

    /**
     * Rating companies, each carrying its own score list; filled from the intent or by showView.
     */
    private List<BigSellMainRatingBean> mRateList = new ArrayList<>();
    /**
     * Scores of the chosen company; replaced each time a company is picked or restored.
     */
    private List<BigSellMainRatingItemBean> mScoreList = new ArrayList<>();
    private BigSellAddGoodsImageAdapter imageAdapter;
    /**
     * Photo slots in display order. In the add modes, indices 0 and 1 are the fixed back and front
     * slots that checkValue requires; extra photos are appended after them and can be removed.
     */
    private List<BigSellAddGoodsImageBean> imageBeanList = new ArrayList<>();

    private BigSellProductInfoBean infoBean;
    /**
     * Sale classification code. "1" and "34" send the name row to CoinSearchActivity and open the
     * camera with flag 1; those two plus "46" and "48" skip the year check in checkValue.
     */
    private String showType;
    /**
     * Categories for the current classification; their ids are joined for the name search, and the
     * list is passed to the category picker.
     */
    private List<BigSellMainTypeItemBean> itemsList = new ArrayList<>();
    /**
     * Adapter position of the tapped slot, so only that item is refreshed after a photo result.
     */
    private int clickImagePos;
    /**
     * Copies, with url and key only, of removed photos that already had a url, so other code can
     * tell which stored images were dropped.
     */
    public List<BigSellAddGoodsImageBean> deleteList = new ArrayList<>();
    /**
     * Price tiers with min, max and step, filled by getStepList; getStep scans them in list order.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    /**
     * Index of the tier getStep last matched; read right after getStep to get that tier's min.
     */
    private int stepIndex = 0;

    /**
     * Options for the version and feature pickers, taken from the chosen product; an empty list
     * hides the matching row.
     */
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();

    /**
     * Sale periods from getTimeList; time holds the chosen one's id, stays null until a period is
     * picked, and checkValue requires it.
     */
    private List<CommunityGroupBean> timeList = new ArrayList<>();
    private String time;


    /**
     * Live instance, set in initData and cleared in onDestroy, so other code can reach this form
     * while it exists.
     */
    public static BigSellAddGoodsActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_add_goods;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(BigSellAddGoodsActivity.this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        // Joins the category ids with commas, so ids 3, 7 and 9 become "3,7,9", and opens a
        // product search that returns a bean to onActivityResult.
        llName.setOnClickListener(new ClickProxy(view -> {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < itemsList.size(); i++) {
                if (i != 0) {
                    ids.append(",");
                }
                ids.append(itemsList.get(i).classify_id);
            }
            // Classification codes "1" and "34" use CoinSearchActivity; all others use a free-text
            // name screen seeded with the current name.
            if ("1".equals(showType) || "34".equals(showType)) {
                Intent intent = new Intent(mContext, CoinSearchActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("classify_ids", ids.toString());
                startActivityForResult(intent, RESULT_LOAD_GOODS);
            } else {
                Intent intent = new Intent(mContext, BigSellAddGoodsInputNameActivity.class);
                intent.putExtra("searchKey", tvName.getText().toString());
                intent.putExtra("classify_ids", ids.toString());
                startActivityForResult(intent, RESULT_LOAD_GOODS);
            }
            // Runs right after launching the search, on the values already on screen;
            // onActivityResult repeats this check once a product comes back.
            if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                getPrice();
            } else {
                llLatestPrice.setVisibility(View.GONE);
                tvPriceLine.setVisibility(View.VISIBLE);
            }
        }));

        // Picker over the loaded sale periods; before getTimeList succeeds the list is empty and
        // the wheel has no options.
        llTime.setOnClickListener(new ClickProxy(view -> {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                time = timeList.get(options1).id;
                tvTime.setText(timeList.get(options1).title);
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < timeList.size(); i++) {
                list.add(timeList.get(i).title);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));

        llType.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(BigSellAddGoodsActivity.this);
            Intent intent = new Intent(mContext, BigSellAddGoodsSelectAllTypeActivity.class);
            intent.putExtra("items", (Serializable) itemsList);
            startActivityForResult(intent, RESULT_LOAD_TYPE);
        }));
        llCompany.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(BigSellAddGoodsActivity.this);
            // Picking a company clears the score, since each company has its own score list.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String company = mRateList.get(options1).title;
                companyId = mRateList.get(options1).id;
                tvCompany.setText(company);
                score = "";
                tvScore.setText("");
                mScoreList = mRateList.get(options1).score;
                // The plus row appears only for this one company title. For every other company,
                // plusType returns to 0 and the icons show no, so an earlier plus choice is never
                // sent with a company that lacks the row.
                if ("NGC".equals(company)) {
                    llPlus.setVisibility(View.VISIBLE);
                    tvPlusLine.setVisibility(View.VISIBLE);
                } else {
                    llPlus.setVisibility(View.GONE);
                    tvPlusLine.setVisibility(View.GONE);
                    plusType = 0;
                    ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                    ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                }
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    llLatestPrice.setVisibility(View.GONE);
                    tvPriceLine.setVisibility(View.VISIBLE);
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0f)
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
        // Score picker for the chosen company; without a company it only shows a toast.
        llScore.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(BigSellAddGoodsActivity.this);
            int flag = 0;
            if (companyId == 0) {
                ToastUtil.showToast("请先选择评级公司");
                return;
            }
            String company = tvCompany.getText().toString();
            // For these two company titles the wheel opens on index 2 by default. A score already
            // shown overrides this with its own index, so a score at index 5 opens the wheel
            // there.
            if (company.equals("NGC") || company.equals("PCGS")) {
                flag = 2;
            }
            if (!TextUtils.isEmpty(tvScore.getText().toString())) {
                for (int i = 0; i < mScoreList.size(); i++) {
                    if (mScoreList.get(i).title.equals(tvScore.getText().toString())) {
                        flag = i;
                        break;
                    }
                }
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String score = mScoreList.get(options1).title;
                // The lambda's local score hides the field, so the field is reached through the
                // outer this; the title is shown and the value is kept for requests.
                BigSellAddGoodsActivity.this.score = mScoreList.get(options1).value;
                tvScore.setText(score);
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    llLatestPrice.setVisibility(View.GONE);
                    tvPriceLine.setVisibility(View.VISIBLE);
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(flag)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mScoreList.size(); i++) {
                list.add(mScoreList.get(i).title);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));
        // Only a real change from yes to no resets the icons and refreshes the latest price.
        llPlusNo.setOnClickListener(new ClickProxy(view -> {
            if (plusType != 0) {
                plusType = 0;
                ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    llLatestPrice.setVisibility(View.GONE);
                    tvPriceLine.setVisibility(View.VISIBLE);
                }
            }
        }));
        // Mirror of the no row: switching to plus sets plusType to 1 and refreshes the price.
        llPlusYes.setOnClickListener(new ClickProxy(view -> {
            if (plusType != 1) {
                plusType = 1;
                ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    llLatestPrice.setVisibility(View.GONE);
                    tvPriceLine.setVisibility(View.VISIBLE);
                }
            }
        }));
        tvPlusQ.setOnClickListener(new ClickProxy(view -> {
            showDownHintDialog();
        }));
        // The counter shows the current length over 100, so 37 characters show "37/100"; the
        // counter itself caps nothing.
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvDescNum.setText(s.length() + "/100");
            }
        });

        // Radio pair for bargain_type, 0 for fixed price and 1 for consignment; each handler acts
        // only on a change.
        llOne.setOnClickListener(new ClickProxy(view -> {
            if (priceType != 0) {
                priceType = 0;
                ivOne.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivConsignment.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            }
        }));
        llConsignment.setOnClickListener(new ClickProxy(view -> {
            if (priceType != 1) {
                priceType = 1;
                ivOne.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivConsignment.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
        }));
        // checkValue toasts the first missing field, so only a complete form reaches postData.
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (checkValue()) {
                postData();
            }
        }));
        // Opens the detail screen of the chosen product and describes it by company title and
        // score joined with no space, so company "X" and score "65" give "X65".
        llLatestPrice.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            intent.putExtra("id", productId);
            intent.putExtra("description", tvCompany.getText().toString() + tvScore.getText().toString());
            mContext.startActivity(intent);
        }));


        // Keeps the quantity in 1 to 100: empty text or a value of 0 or below becomes "1", and a
        // value above 100 becomes "100", so 150 turns into 100. The setText call fires this
        // watcher again, but the new text is in range, so it stops there.
        etNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    etNum1.setText("1");
                } else {
                    int numData = Integer.parseInt(editable.toString());
                    if (numData <= 0) {
                        etNum1.setText("1");
                    } else if (numData > 100) {
                        etNum1.setText("100");
                    }
                }
            }
        });
        // Steps down by one but never below 1; an empty field is left alone.
        ivNumDelete.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum1.getText().toString().trim())) {
                int numData = Integer.parseInt(etNum1.getText().toString().trim());
                if (numData > 1) {
                    etNum1.setText(String.valueOf(numData - 1));
                }
            }
        });
        // Steps up by one but never past 100; an empty field is left alone.
        ivNumAdd.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum1.getText().toString().trim())) {
                int numData = Integer.parseInt(etNum1.getText().toString().trim());
                if (numData < 100) {
                    etNum1.setText(String.valueOf(numData + 1));
                }
            }
        });
        // When the price field loses focus, a price under 200 is cleared with a toast, and any
        // other price is snapped to its tier below; keyBoardHide applies the same rule.
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                        int startPrice = Integer.parseInt(etPrice.getText().toString());
                        if (startPrice < 200) {
                            ToastUtil.showToast("不得上传价值低于200元的商品！");
                            etPrice.setText("");
                        } else {
                            int step = getStep(startPrice);
                            // A step of 0 means no tiers are loaded or the price is at or above
                            // every max, so the price is kept as typed.
                            if (step == 0) {
                                return;
                            }
                            int num = auction_step.get(stepIndex).min;
                            // Snaps the price up to the next allowed value of its tier: min + k ×
                            // step, with k rounded up. For example, a tier with min 200 and step
                            // 50 turns 230 into 200 + ceil(30 / 50) × 50 = 250, while 250 stays as
                            // it is. getStep must run first, because it sets stepIndex to the tier that
                            // min is read from.
                            int startPrice2 = (int) Math.ceil((double) (startPrice - num) / (double) step) * step + num;
                            if (startPrice != startPrice2) {
                                ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                                etPrice.setText(String.valueOf(startPrice2));
                            }
                        }
                    }
                }
            }
        });

        tvPriceHint.setOnClickListener(new ClickProxy(view -> {
            showPriceDialog();
        }));

        // Version picker. Unlike the company and score pickers, it only refreshes the price and
        // never hides the latest-price row.
        llBb.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(BigSellAddGoodsActivity.this);
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String version = versionList.get(options1).version_name;
                versionId = versionList.get(options1).id;
                tvBb.setText(version);
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < versionList.size(); i++) {
                list.add(versionList.get(i).version_name);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));
        // Feature picker with the same flow as the version picker: it stores the id, shows the
        // name, and refreshes the price when name, company and score are set.
        llTz.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(BigSellAddGoodsActivity.this);

            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String name = tzList.get(options1).characteristic_name;
                tzId = tzList.get(options1).id;
                tvTz.setText(name);
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < tzList.size(); i++) {
                list.add(tzList.get(i).characteristic_name);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));
    }

    @Override
    protected void initData() {
        // Publishes this instance first, so it is already set when any request callback runs.
        instance = BigSellAddGoodsActivity.this;
        // Defaults to 0 when the extra is absent.
        mFlag = getIntent().getIntExtra("flag", 0);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        if (mFlag == 0) {
            tvTitle.setText("添加商品信息");
            showType = getIntent().getStringExtra("showType");
            // Unchecked casts of the serialized lists passed by the opening screen.
            itemsList = (List<BigSellMainTypeItemBean>) getIntent().getSerializableExtra("items");
            mRateList = (List<BigSellMainRatingBean>) getIntent().getSerializableExtra("rating");
        } else if (mFlag == 2) {
            tvTitle.setText("添加商品信息");
            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) getIntent().getSerializableExtra("bean");
            showType = getIntent().getStringExtra("showType");
            mRateList = (List<BigSellMainRatingBean>) getIntent().getSerializableExtra("rating");
            // A preset product locks the name and category rows by hiding their arrows and turning
            // off their clicks.
            if (bean != null) {
                ivNameArrow.setVisibility(View.GONE);
                ivTypeArrow.setVisibility(View.GONE);
                llName.setClickable(false);
                llType.setClickable(false);
                productId = bean.id;
                goodsName = bean.product_name;
                typeId = bean.category_id;
                tvType.setText(bean.category_name);
                tvName.setText(goodsName);
                isGroup = bean.is_group;
                // Version and feature choices belong to a product, so they are cleared before the
                // new product's lists are loaded.
                versionId = "";
                tvBb.setText("");
                tzId = "";
                tvTz.setText("");
                // The version row is shown only when the product has versions, and checkValue
                // requires a version only while the row is visible; the feature row below follows
                // the same rule.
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
                // The label differs only by isGroup; initParams always sends "1" as the number.
                if (isGroup == 1) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("1套");
                } else {
                    tvNum.setText("1(枚/张)");
                    tvNum.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvTitle.setText("修改商品信息");
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // Four photo slots per row.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageAdapter = new BigSellAddGoodsImageAdapter(mContext);
        // Add modes start with the two fixed slots typed 1 and 2; edit mode gets its slots from
        // the loaded album in showView.
        if (mFlag == 0 || mFlag == 2) {
            BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
            bean1.type = 1;
            imageBeanList.add(bean1);
            BigSellAddGoodsImageBean bean2 = new BigSellAddGoodsImageBean();
            bean2.type = 2;
            imageBeanList.add(bean2);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        imageAdapter.setOnItemClickListener(new BigSellAddGoodsImageAdapter.OnItemClickListener() {
            @Override
            public void onAddPic(int position, BigSellAddGoodsImageBean bean) {
                imageBean = bean;
                clickImagePos = position;
                // The camera opens only once PermissionUtils runs the callback, with flag 1 for
                // classification "1" or "34" and 2 for the rest.
                PermissionUtils.requestPhotoPer(BigSellAddGoodsActivity.this, "拍照、访问相册、以及将拍摄图片存储到相册中", () -> {
                    Intent intent = new Intent(mContext, CameraNewActivity.class);
                    if ("1".equals(showType) || "34".equals(showType)) {
                        intent.putExtra("flag", 1);
                    } else {
                        intent.putExtra("flag", 2);
                    }
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                });
            }

            @Override
            public void onAddPic1() {
                imageBean = new BigSellAddGoodsImageBean();
                PermissionUtils.requestPhotoPer(BigSellAddGoodsActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，使用图片丰富商品信息", () -> {
                    Intent intent = new Intent(mContext, CameraNewActivity.class);
                    if ("1".equals(showType) || "34".equals(showType)) {
                        intent.putExtra("flag", 1);
                    } else {
                        intent.putExtra("flag", 2);
                    }
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                });
            }

            @Override
            public void deleteItem(int position, BigSellAddGoodsImageBean bean) {
                if (!TextUtils.isEmpty(bean.url)) {
                    BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
                    bean1.url = bean.url;
                    bean1.key = bean.key;
                    deleteList.add(bean1);
                }
                if (bean.type == 0) {
                    imageBeanList.remove(position);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    bean.localMedia = null;
                    bean.url = "";
                    bean.key = "";
                    imageAdapter.notifyItemChanged(position);
                }
            }
        });
        // Edit mode fetches the stored item; the three requests below run in every mode.
        if (mFlag == 1) {
            getInfoData();
        }
        // These requests run in parallel. getCheckInfo opens the loading dialog, and either its
        // own callbacks or getStepList's success close it.
        getCheckInfo();
        getStepList();
        getTimeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the closed screen is no longer reachable through it.
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        CommonUtils.hideSoftInput(this);
    }

    /**
     * Shows the given message. The confirm button closes the dialog and opens
     * BailRechargeActivity, while the close icon only dismisses it.
     */
    private void showBailHintDialog(String data) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_auc_error);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(data);
        ivClose.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
        }));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        dialog.show();
    }

    /**
     * Explains the plus choice; the dialog is kept in hintDialog so the confirm handler can close
     * it.
     */
    private void showDownHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("如果您要出售加星等特殊NGC评级标识的商品，请选择是！");
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            hintDialog.cancel();
        }));
        hintDialog.show();
    }

    /**
     * Bottom sheet with the pricing rules; only the close icon has a handler.
     */
    private void showPriceDialog() {
        BottomSheetDialog priceDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_sell_price_hint, null);
        ImageView ivClose = view.findViewById(R.id.dialog_close);
        priceDialog.setContentView(view);


        ivClose.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceDialog.cancel();
            }
        }));

        // measure(0, 0) passes unspecified specs, so the content reports its natural height; using
        // that height as the peek height opens the sheet with all of its content visible.
        BottomSheetBehavior priceDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        priceDialogBehavior.setPeekHeight(view.getMeasuredHeight());

        priceDialog.show();
    }

    /**
     * Returns the step of the first tier in list order whose max is above the price, and stores
     * that tier's index in stepIndex for the caller. It returns 0 while auction_step is empty, which it
     * is until getStepList succeeds, and also when the price reaches every tier's max.
     */
    private int getStep(int now_price) {
        int size = auction_step.size();
        if (size != 0) {
            int step = 0;
            for (int j = 0; j < auction_step.size(); j++) {
                // With tiers [min 200, max 1000, step 50] and [min 1000, max 5000, step 100], a
                // price of 1200 fails the first test and matches the second, so stepIndex becomes
                // 1 and 100 is returned.
                if (now_price < auction_step.get(j).max) {
                    stepIndex = j;
                    return auction_step.get(j).step;
                }
            }
            return step;
        } else {
            return 0;
        }
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Applies the same rule as the price field's focus listener when the keyboard closes,
            // so a price left in a field that still has focus is also checked.
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                int num = Integer.parseInt(etPrice.getText().toString());
                if (num < 200) {
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                } else {
                    int step = getStep(num);
                    if (step == 0) {
                        return;
                    }
                    // A tier with min 1000 and step 100 turns 1230 into 1000 + ceil(230 / 100) ×
                    // 100 = 1300, so the toast fires and the field is rewritten.
                    int num1 = auction_step.get(stepIndex).min;
                    int num2 = (int) Math.ceil((double) (num - num1) / (double) step) * step + num1;
                    if (num != num2) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(num2));
                        // Moves the cursor to the end of the rewritten price.
                        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                            etPrice.setSelection(etPrice.getText().toString().length());
                        }
                    }
                }
            }
        }
    };

    /**
     * Fills a caller's map with the form's request fields. version_id and characteristic_id are
     * added only when chosen, number is always "1", and time is still null if no period has been
     * picked.
     */
    public void initParams(HashMap<String, String> params) {
        params.put("title", tvName.getText().toString());
        params.put("sell_classify", showType);
        params.put("pro_classify", typeId);
        params.put("rating_company", companyId + "");
        params.put("rating_score", score);
        params.put("bargain_type", "" + priceType);
        params.put("description", etDesc.getText().toString().trim());
        params.put("rating_number", etNo.getText().toString().trim());
        if (!TextUtils.isEmpty(versionId)) {
            params.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            params.put("characteristic_id", tzId);
        }
        params.put("number", "1");
        params.put("time_delay", time);
        params.put("rating_tag", String.valueOf(plusType));
    }

    /**
     * Appends every slot bean to the caller's list, including fixed slots without a photo; the
     * bean objects themselves are shared.
     */
    public void initImage(List<BigSellAddGoodsImageBean> imageList) {
        imageList.addAll(imageBeanList);
    }

    /**
     * The checks run in this order and stop at the first failure, whose toast names the field to
     * fill.
     */
    private boolean checkValue() {
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品名称");
            return false;
        }
        // Except for classifications "46", "48", "1" and "34", the name must start with four
        // characters that parse as an integer, so "2019 ..." passes and "Coin ..." fails. A name
        // shorter than four characters makes substring throw, which is caught and gets the same
        // toast.
        if (!"46".equals(showType) && !"48".equals(showType) && !"1".equals(showType) && !"34".equals(showType)) {
            try {
                Integer.parseInt(tvName.getText().toString().substring(0, 4));
            } catch (Exception e) {
                ToastUtil.showToast("商品名称必须以年份开头");
                return false;
            }
        }
        if (TextUtils.isEmpty(typeId)) {
            ToastUtil.showToast("请选择分类");
            return false;
        }
        // Version and feature are required only while their rows are visible, that is, when the
        // chosen product offers them.
        if (llBb.getVisibility() == View.VISIBLE && TextUtils.isEmpty(versionId)) {
            ToastUtil.showToast("请选择版别");
            return false;
        }
        if (llTz.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tzId)) {
            ToastUtil.showToast("请选择特征");
            return false;
        }
        if (companyId == 0) {
            ToastUtil.showToast("请选择评级公司");
            return false;
        }
        if (TextUtils.isEmpty(tvScore.getText().toString())) {
            ToastUtil.showToast("请选择评级分数");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast("请输入出售价格");
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast("请选择出售期限");
            return false;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品描述");
            return false;
        }
        // Slot 0 holds the back and slot 1 the front; either a new local photo or a stored url
        // fills a slot.
        if (imageBeanList.get(0).localMedia == null && TextUtils.isEmpty(imageBeanList.get(0).url)) {
            ToastUtil.showToast("请上传商品背面图片");
            return false;
        }
        if (imageBeanList.get(1).localMedia == null && TextUtils.isEmpty(imageBeanList.get(1).url)) {
            ToastUtil.showToast("请上传商品正面图片");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_GOODS && data != null) {
            // A chosen product replaces the name, category and product id and reloads the version
            // and feature options, as flag mode 2 does, but it leaves the rows clickable.
            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
            if (bean != null) {
                productId = bean.id;
                goodsName = bean.product_name;
                typeId = bean.category_id;
                tvType.setText(bean.category_name);
                tvName.setText(goodsName);
                isGroup = bean.is_group;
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
                if (isGroup == 1) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("1套");
                } else {
                    tvNum.setText("1(枚/张)");
                    tvNum.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvCompany.getText().toString()) && !TextUtils.isEmpty(tvScore.getText().toString())) {
                    getPrice();
                } else {
                    llLatestPrice.setVisibility(View.GONE);
                    tvPriceLine.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            // Both the path and the cut path point at the camera file, so the photo can be used
            // even when no crop follows.
            String path = data.getStringExtra("path");
            localMedia = new LocalMedia();
            localMedia.setPath(path);
            localMedia.setCutPath(path);
            // Type 0 marks an extra photo, which is appended as a new bean; a fixed slot is
            // updated in place and only its row is refreshed.
            if (imageBean.type == 0) {
                List<BigSellAddGoodsImageBean> list = new ArrayList<>();
                BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
                bean.operate = 1;
                bean.localMedia = localMedia;
                // A null imageView makes postData skip rendering this slot to a new file.
                bean.imageView = null;
                list.add(bean);
                imageBeanList.addAll(list);
                imageAdapter.setData(imageBeanList);
                imageAdapter.notifyDataSetChanged();
            } else {
                imageBean.operate = 1;
                imageBean.localMedia = localMedia;
                imageBean.imageView = null;
                imageAdapter.notifyItemChanged(clickImagePos);
            }
        } else if (requestCode == RESULT_LOAD_TYPE && data != null) {
            // The category screen returns its id and display name.
            typeId = data.getStringExtra("typeId");
            tvType.setText(data.getStringExtra("name"));
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                localMedia.setCut(true);
                localMedia.setCutPath(resultUri.getPath());
                if (imageBean.type == 0) {
                    List<BigSellAddGoodsImageBean> list = new ArrayList<>();
                    BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
                    bean.operate = 1;
                    bean.localMedia = localMedia;
                    list.add(bean);
                    imageBeanList.addAll(list);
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads nothing: it builds an intent with a summary of the form, mostly display text, and
     * opens BigSellAddPayActivity.
     */
    private void postData() {
        Intent intent = new Intent(mContext, BigSellAddPayActivity.class);
        String pic;
        // Picks the cover path from slot 0. A photo that is cut and not compressed gives the cut
        // path, one neither cut nor compressed gives the original path, and any compressed photo
        // gives the compressed path. Without a local photo, the stored url is used.
        if (imageBeanList.get(0).localMedia != null) {
            LocalMedia bean = imageBeanList.get(0).localMedia;
            if (bean.isCut() && !bean.isCompressed()) {
                pic = bean.getCutPath();
            } else {
                if ((!bean.isCompressed()) && !(bean.isCut() && bean.isCompressed())) {
                    pic = bean.getPath();
                } else {
                    pic = bean.getCompressPath();
                }
            }
        } else {
            pic = imageBeanList.get(0).url;
        }
        // Each slot holding an imageView is drawn into a 375 dp square bitmap on white and saved
        // as a timestamped jpg through FileUtils; the saved path becomes that photo's cut path. A
        // failure is logged and the loop moves on to the next slot.
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (imageBeanList.get(i).imageView != null) {
                try {
                    ImageView viewForBitmap = imageBeanList.get(i).imageView;
                    viewForBitmap.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.dipConvertPx(mContext, 375), View.MeasureSpec.EXACTLY));
                    viewForBitmap.layout(0, 0, viewForBitmap.getMeasuredWidth(), viewForBitmap.getMeasuredHeight());
                    Bitmap bitmap1 = Bitmap.createBitmap(viewForBitmap.getWidth(), viewForBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(bitmap1);
                    canvas1.drawColor(Color.WHITE);
                    viewForBitmap.draw(canvas1);
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String path = FileUtils.saveImageToGallery(mContext, bitmap1, fileName);
                    imageBeanList.get(i).localMedia.setCutPath(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Appends the chosen version and feature to the name, so name "2019 X" with version "A"
        // and feature "B" gives "2019 X(A-B)". With only one of them, just that one is added, and
        // with neither the name is unchanged.
        String name = tvName.getText().toString();
        if (!TextUtils.isEmpty(versionId) && !TextUtils.isEmpty(tzId)) {
            name = name + "(" + tvBb.getText().toString() + "-" + tvTz.getText().toString() + ")";
        } else if (!TextUtils.isEmpty(versionId) && TextUtils.isEmpty(tzId)) {
            name = name + "(" + tvBb.getText().toString() + ")";
        } else if (TextUtils.isEmpty(versionId) && !TextUtils.isEmpty(tzId)) {
            name = name + "(" + tvTz.getText().toString() + ")";
        }
        // goodsId is null outside edit mode.
        intent.putExtra("flag", mFlag);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("pic", pic);
        intent.putExtra("name", name);
        intent.putExtra("company", tvCompany.getText().toString());
        intent.putExtra("score", tvScore.getText().toString());
        intent.putExtra("desc", etDesc.getText().toString().trim());
        // checkValue has already made sure the price field is not empty.
        intent.putExtra("price", Integer.parseInt(etPrice.getText().toString().trim()));
        mContext.startActivity(intent);
    }


    /**
     * Copies the loaded item into the form: classification, companies, product, version and
     * feature options with their chosen names, category, number, description, price type, company,
     * plus tag, score and photos.
     */
    private void showView() {
        showType = infoBean.product_goods_attr;
        mRateList = infoBean.rating_list;
        isGroup = infoBean.coinbank_info.is_group;
        productId = infoBean.coinbank_info.id;
        if (isGroup == 1) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("1套");
        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("1(枚/张)");
        }

        // The version row and its stored choice are restored only when the product has versions. A
        // matching id fills the label; otherwise the label stays blank while versionId keeps the
        // stored id.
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
        // Same restore for the feature row and tzId.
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
        tvName.setText(infoBean.product_goods_source_name);
        typeId = infoBean.product_goods_cate_id;
        itemsList = infoBean.product_goods_cate_list;
        // Finds the category title by id; the loop has no break, so when ids repeat the last match
        // sets the text.
        for (int i = 0; i < itemsList.size(); i++) {
            if (typeId.equals(itemsList.get(i).classify_id)) {
                tvType.setText(itemsList.get(i).classify_title);
            }
        }
        etNo.setText(infoBean.product_goods_rating_number);
        priceType = infoBean.product_goods_bargain_type;
        if (priceType == 0) {
            ivOne.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            ivConsignment.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
        } else {
            ivOne.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            ivConsignment.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
        }
        etNum1.setText(infoBean.product_goods_same_count);
        etDesc.setText(infoBean.product_goods_description);
        companyId = infoBean.product_goods_rating_type;
        // Looking up the stored company also loads its score list, so the score picker works
        // without picking the company again; when ids repeat, the last match wins.
        for (int i = 0; i < mRateList.size(); i++) {
            if (mRateList.get(i).id == companyId) {
                tvCompany.setText(mRateList.get(i).title);
                mScoreList = mRateList.get(i).score;
            }
        }
        // The plus choice is restored only for this company title; otherwise the plus row is left
        // untouched and plusType keeps its current value.
        if ("NGC".equals(tvCompany.getText().toString())) {
            llPlus.setVisibility(View.VISIBLE);
            tvPlusLine.setVisibility(View.VISIBLE);
            plusType = infoBean.product_goods_rating_tag;
            if (plusType == 0) {
                ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            } else {
                ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
        }

        // A stored score of "0" is shown as a fixed label, while the field keeps the raw "0" for
        // requests.
        if ("0".equals(infoBean.product_goods_rating_score)) {
            tvScore.setText("无分");
        } else {
            tvScore.setText(infoBean.product_goods_rating_score);
        }
        score = infoBean.product_goods_rating_score;
        // The first two album photos become the fixed slots typed 1 and 2, and later ones keep the
        // bean's default type; each carries its url and album id as key. The adapter is set again
        // after each addition.
        for (int i = 0; i < infoBean.album.size(); i++) {
            BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
            if (i == 0) {
                bean1.type = 1;
            } else if (i == 1) {
                bean1.type = 2;
            }
            bean1.localMedia = null;
            bean1.url = infoBean.album.get(i).album_img;
            bean1.key = infoBean.album.get(i).album_id;
            imageBeanList.add(bean1);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the sale periods; a failed call leaves timeList as it was, empty at start, so the
     * period picker has no options.
     */
    private void getTimeList() {
        String url = "https://appapi.coinshop.example/api2020/mall/manage/time_delay";
        YJZXHttpUtils.getData(BigSellAddGoodsActivity.this, url, new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // Only a result code of "200" counts as success, as in every request here.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    timeList = JsonUtils.stringToNormalListWithData(response, "sell_time_delay", CommunityGroupBean.class);
                }
            }

            @Override
            public void onError(String code, int num) {

            }
        });
    }

    /**
     * Asks whether the user may list items; when is_true is 0, the returned info text is shown in
     * the bail dialog.
     */
    private void getCheckInfo() {
        loadingDialog.show();
        String url = "https://appapi.coinshop.example/api2020/user/check/bail";
        YJZXHttpUtils.getDataErrorMessage(BigSellAddGoodsActivity.this, url, new HashMap<String, String>(), new NetCallback() {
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
            public void onError(String code, int num) {
                loadingDialog.dismiss();
                // Code 999 sends the user to LoginActivity for a result.
                if (num == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    BigSellAddGoodsActivity.this.startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String str = JsonUtils.parseStringFromData(code, "check_type");
                    if ("check_bail".equals(str)) {

                    }
                }
            }
        });

    }

    /**
     * Loads the stored item by goodsId and fills the form through showView; on an error, the
     * returned code text is shown as a toast.
     */
    private void getInfoData() {
        loadingDialog.show();
        String url = "https://appapi.coinshop.example/api2020/sell/manage/info";
        HashMap<String, String> param = new HashMap<>();
        param.put("id", "" + goodsId);
        YJZXHttpUtils.getData(BigSellAddGoodsActivity.this, url, param, new NetCallback() {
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
            public void onError(String code, int num) {
                loadingDialog.dismiss();
                ToastUtil.showToast(code);
            }
        });

    }

    /**
     * Loads the price tiers; until this succeeds, getStep returns 0 and prices are not snapped.
     */
    private void getStepList() {
        String url = "https://appapi.coinshop.example/api2020/sell/manage/sell_step";
        YJZXHttpUtils.getData(BigSellAddGoodsActivity.this, url, new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // Also closes the loading dialog opened by getCheckInfo if it is still showing.
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    auction_step = JsonUtils.stringToNormalListWithData(response, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String code, int num) {

            }
        });

    }

    /**
     * Asks for the latest deal price of the chosen product, company, score, version, feature and
     * plus tag; nothing is sent without a network connection.
     */
    private void getPrice() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("title", tvName.getText().toString().trim());//商品名称
            params.put("rating_company", String.valueOf(companyId));//评级
            params.put("rating_score", score);
            if (!TextUtils.isEmpty(versionId)) {
                params.put("version_id", versionId);//版别id
            }
            if (!TextUtils.isEmpty(tzId)) {
                params.put("characteristic_id", tzId);//特征id
            }
            params.put("rating_tag", String.valueOf(plusType));//是否加星  默认不加星
            String url = "https://appapi.coinshop.example/api2020/sell/manage/latest_price";
            YJZXHttpUtils.getData(BigSellAddGoodsActivity.this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        String latest_price = JsonUtils.parseStringFromData2(response, "info", "latest_price");
                        // An empty, "0" or "null" price hides the row and shows the divider
                        // instead; any other value is shown after the fixed label and a ¥ sign.
                        if (TextUtils.isEmpty(latest_price) || "0".equals(latest_price) || latest_price.equals("null")) {
                            llLatestPrice.setVisibility(View.GONE);
                            tvPriceLine.setVisibility(View.VISIBLE);
                        } else {
                            llLatestPrice.setVisibility(View.VISIBLE);
                            tvPriceLine.setVisibility(View.GONE);
                            tvLatestPrice.setText("最新成交价：¥" + latest_price);
                        }
                    }
                }

                @Override
                public void onError(String code, int num) {
                    loadingDialog.dismiss();
                    // Shows the returned code text as a toast.
                    ToastUtil.showToast(code);
                }
            });
        }
    }

}
