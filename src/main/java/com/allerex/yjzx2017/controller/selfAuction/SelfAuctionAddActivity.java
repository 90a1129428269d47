/*
 * Drives a form that lists a graded coin in a self-run auction, either as a new listing (flag 0)
 * or as an edit of an existing one (any other flag). Pickers, a scanned rating-code list, an image
 * grid and two custom keypads fill shared fields such as productId, companyId, score, specialId,
 * minPrice and sellPrice. Choosing the product, company, score, version, feature or plus option
 * calls getPrice, and its latePrice feeds the price checks. In edit mode getInfoData loads the
 * listing and showView copies it in. Confirm runs checkValue and then postData, and the public
 * initParams and initImage copy the collected values out.
 */
package com.allerex.yjzx2017.controller.selfAuction;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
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
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelfAuctionAddActivity extends BaseActivity {

    /**
     * Points at the current activity. It is set in initData and set back to null in onDestroy, so
     * any reader must handle null.
     */
    public static SelfAuctionAddActivity instance;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.self_auction_add_ll_goods_name)
    LinearLayout llName;
    @BindView(R.id.self_auction_add_ll_goods_name_select)
    LinearLayout llNameSelect;
    @BindView(R.id.self_auction_add_tv_goods_name)
    TextView tvName;
    @BindView(R.id.self_auction_add_ll_no)
    LinearLayout llCode;
    @BindView(R.id.self_auction_add_tv_code_line)
    TextView tvCodeLine;
    @BindView(R.id.self_auction_add_no_recycler)
    RecyclerView codeRecycler;
    @BindView(R.id.self_auction_add_tv_no_content_line)
    TextView tvRecyclerLine;
    @BindView(R.id.self_auction_add_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.self_auction_add_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.self_auction_add_ll_bb_content)
    LinearLayout llBbContent;
    @BindView(R.id.self_auction_add_tv_bb)
    TextView tvBb;
    @BindView(R.id.self_auction_add_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.self_auction_add_tv_tz_line)
    TextView tvTzLine;
    @BindView(R.id.self_auction_add_tv_tz)
    TextView tvTz;
    @BindView(R.id.self_auction_add_ll_company)
    LinearLayout llCompany;
    @BindView(R.id.self_auction_add_ll_company_content)
    LinearLayout llCompanyContent;
    @BindView(R.id.self_auction_add_ll_plus)
    LinearLayout llPlus;
    @BindView(R.id.self_auction_add_tv_plus_line)
    TextView tvPlusLine;
    @BindView(R.id.self_auction_add_tv_goods_company)
    TextView tvCompany;
    @BindView(R.id.self_auction_add_ll_score)
    LinearLayout llScore;
    @BindView(R.id.self_auction_add_tv_goods_score)
    TextView tvScore;
    @BindView(R.id.self_auction_add_ll_num)
    LinearLayout llNum;
    @BindView(R.id.self_auction_add_tv_num_text)
    TextView tvNumText;
    @BindView(R.id.self_auction_add_tv_num)
    TextView tvNum;
    @BindView(R.id.self_auction_add_image_recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.self_auction_add_ll_special)
    LinearLayout llSpecial;
    @BindView(R.id.self_auction_add_ll_session)
    LinearLayout llSession;
    @BindView(R.id.self_auction_add_tv_session)
    TextView tvSession;
    @BindView(R.id.self_auction_add_tv_desc_num)
    TextView tvDescNum;
    @BindView(R.id.self_auction_add_et_goods_desc)
    EditText etDesc;
    @BindView(R.id.self_auction_add_tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.self_auction_add_tv_sell_price)
    TextView tvPrice;
    @BindView(R.id.self_auction_add_ll_price)
    LinearLayout llPrice;
    @BindView(R.id.self_auction_add_tv_sell_hint)
    TextView tvSellHint;
    @BindView(R.id.self_auction_add_tv_price_line)
    TextView tvPriceLine;
    @BindView(R.id.add_goods_price_tv_plus_no)
    TextView tvPlusNo;
    @BindView(R.id.add_goods_price_tv_plus_yes)
    TextView tvPlusYes;
    @BindView(R.id.add_goods_price_tv_no_bottom)
    TextView tvNoBottom;
    @BindView(R.id.add_goods_price_tv_have_bottom)
    TextView tvHaveBottom;
    @BindView(R.id.self_auction_add_tv_confirm)
    TextView tvConfirm;

    /**
     * Adapter position of the image slot last tapped through onAddPic. onActivityResult refreshes
     * this position when a photo or crop for a fixed slot comes back.
     */
    private int clickImagePos;
    /**
     * Image entry that the pending camera or crop result belongs to. onAddPic stores the tapped
     * entry and onAddPic1 a fresh one; its type decides whether the result is appended (type 0) or
     * written into that slot.
     */
    private BigSellAddGoodsImageBean imageBean;
    /**
     * Media object built from the camera result path. It is kept in a field because the crop
     * result branch later marks this same object as cut and replaces its cut path.
     */
    private LocalMedia localMedia;
    private Dialog hintDialog;

    /**
     * 0 means add a new listing and any other value means edit one. It is read from the "flag"
     * extra in initData and forwarded to the confirmation screen.
     */
    private int mFlag = 0;

    /**
     * Registered in initData; both callbacks are empty, so keyboard show and hide events change
     * nothing on this screen.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {

        }
    };

    /**
     * Id of the chosen product. It starts empty, so the first product returned from the search
     * counts as a change and resets the dependent fields in onActivityResult.
     */
    private String productId = "";
    private String goodsId;
    private String goodsName;
    //商品分类
    private String typeId = "";
    /**
     * 1 when the product is a set. Units then read as sets instead of pieces, the image adapter is
     * told, and the camera flag for the fixed slots changes.
     */
    private int isGroup;
    /**
     * Id of the chosen rating company. 0 means none chosen, which blocks the score picker, the
     * price dialog and checkValue.
     */
    private int companyId;
    private String showType;
    private String score;
    /**
     * Number of units to sell, as digit text. It starts at one and is replaced only by the number
     * keypad or edit data; checkValue and getComparePrice parse it as an int.
     */
    private String sellNum = "1";
    private String versionId;
    private String tzId;
    private String specialId = "";
    private String specialName;
    /**
     * Custom price typed in the price keypad, already adjusted to the step rules. It stays empty
     * until that keypad is confirmed.
     */
    private String sellPrice = "";
    /**
     * Start price of the chosen session, in whole units. It is the floor for custom prices and the
     * price submitted when priceType is 0.
     */
    private int minPrice;
    /**
     * Latest deal price from getPrice, as digit text. Empty means the server gave no usable value.
     */
    private String latePrice = "";
    private int plusType;//是否是加强版 0不是 1是
    private int priceType;//"是否自定义最低售价(0:否，1:是)",
    /**
     * Digit buffer shared by both keypad dialogs. Each dialog clears it when it opens, and again
     * after a successful confirm.
     */
    private String numText = "";
    private BigSellProductInfoBean infoBean;//编辑状态下的数据
    /**
     * Weight factor and metal of the product, taken from the product bean or the edit data, and
     * read only by getComparePrice.
     */
    private double weight_formatting = 0.00;
    private String metal = "";
    //评级公司列表数据
    private List<BigSellMainRatingBean> mRateList = new ArrayList<>();
    //带分数
    private List<BigSellMainRatingItemBean> mScoreList = new ArrayList<>();
    //商品分类
    private List<BigSellMainTypeItemBean> itemsList = new ArrayList<>();
    //版别
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();
    //特征
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();
    //评级编号
    private List<String> codeList = new ArrayList<>();
    /**
     * Shows codeList. The adapter is given the list itself, so every change to codeList is
     * followed by a notify call.
     */
    private SelfAuctionCodeAdapter codeAdapter;

    private AccountEntrustBackTypeAdapter specialAdapter;
    /**
     * Sessions offered in the session sheet. In add mode they come from the chosen product's
     * category_special, in edit mode from getSpecialData.
     */
    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();

    /**
     * Request codes that onActivityResult uses to tell apart the product search, the code scanner
     * and the camera results.
     */
    private final int RESULT_LOAD_GOODS = 11;
    private final int RESULT_LOAD_CODE = 12;

    private SelfAuctionAddImageAdapter imageAdapter;
    private final int RESULT_LOAD_IMAGE = 13;
    //图片
    private List<BigSellAddGoodsImageBean> imageBeanList = new ArrayList<>();
    /**
     * Previously stored images removed in deleteItem, each copied with only its url and key. It is
     * public, so other classes can read it.
     */
    public List<BigSellAddGoodsImageBean> deleteList = new ArrayList<>();//删除的图片列表

    /**
     * Price tiers from getStepList, each with min, max and step. Until that request succeeds the
     * table is empty and no step correction happens.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    //判断步进价所处的条件，判断价格是否满足步进价的限制规则(max大于price，相差为step的整数倍)
    private int stepIndex = 0;

    private SelectPopWindow popWindow;

    /**
     * Creates the selection popup at half the screen height with the popup animation; popWindow is
     * only created here.
     */
    private void initPopupWindow() {
        int mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        popWindow = new SelectPopWindow(mContext);
        popWindow.setHeight(mScreenHeight / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(SelfAuctionAddActivity.this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        //选择商品
        llName.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            // Opens the product search. Picking a product comes back to onActivityResult under
            // RESULT_LOAD_GOODS.
            @Override
            public void onClick(View view) {
                etDesc.clearFocus();
                //选择币
                StringBuilder classifySb = new StringBuilder();
                // Joins the classify_id of each category with commas, so ids 3 and 7 give "3,7";
                // an empty category list sends an empty string. The search is started with flag 5
                // and these ids.
                for (int i = 0; i < itemsList.size(); i++) {
                    if (i != 0) {
                        classifySb.append(",");
                    }
                    classifySb.append(itemsList.get(i).classify_id);
                }
                Intent intent = new Intent(mContext, CoinSearchActivity.class);
                intent.putExtra("flag", 5);
                intent.putExtra("classify_ids", classifySb.toString());
                startActivityForResult(intent, RESULT_LOAD_GOODS);
            }
        }));
        llNameSelect.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same search as the row above, used once a product is shown. Unlike that row it
                // does not clear the description focus first.
                StringBuilder classifySb = new StringBuilder();
                for (int i = 0; i < itemsList.size(); i++) {
                    if (i != 0) {
                        classifySb.append(",");
                    }
                    classifySb.append(itemsList.get(i).classify_id);
                }
                Intent intent = new Intent(mContext, CoinSearchActivity.class);
                intent.putExtra("flag", 5);
                intent.putExtra("classify_ids", classifySb.toString());
                startActivityForResult(intent, RESULT_LOAD_GOODS);
            }
        }));
        llCode.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner opens only once the scan permission callback runs. Its code returns
                // under RESULT_LOAD_CODE, where codes already in the list are rejected.
                PermissionUtils.requestScanCodePer(SelfAuctionAddActivity.this, () -> {
                    Intent intent = new Intent(mContext, SelfAuctionScanCodeActivity.class);
                    startActivityForResult(intent, RESULT_LOAD_CODE);
                });
            }
        }));
        //评价公司
        llCompany.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDesc.clearFocus();
                SoftInputUtil.hideSoftInput(SelfAuctionAddActivity.this);
                // Picker over the titles in mRateList. Picking a company clears the score and
                // swaps mScoreList for that company's scores, because a score from the previous
                // company may not exist in the new list.
                final OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int item1, int option2, int options3, View v) {
                        String titleValue = mRateList.get(item1).title;
                        companyId = mRateList.get(item1).id;
                        tvCompany.setText(titleValue);
                        score = "";
                        tvScore.setText(score);
                        mScoreList = mRateList.get(item1).score;
                        // Only the company with this exact title shows the plus option and the
                        // code rows. For any other company the entered codes are dropped, so
                        // initParams sends an empty rating_number.
                        if ("NGC".equals(titleValue)) {
                            llPlus.setVisibility(View.VISIBLE);
                            tvPlusLine.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.VISIBLE);
                            tvCodeLine.setVisibility(View.VISIBLE);
                        } else {
                            llPlus.setVisibility(View.GONE);
                            tvPlusLine.setVisibility(View.GONE);
                            llCode.setVisibility(View.GONE);
                            tvCodeLine.setVisibility(View.GONE);

                            codeList.clear();
                            codeAdapter.notifyDataSetChanged();
                            tvRecyclerLine.setVisibility(View.GONE);
                            codeRecycler.setVisibility(View.GONE);
                        }
                        // score was just set to empty, so right after a company pick this
                        // condition is false; the price is refreshed on the next score pick
                        // instead.
                        if (!TextUtils.isEmpty(tvName.getText().toString())
                                && !TextUtils.isEmpty(tvCompany.getText().toString())
                                && !TextUtils.isEmpty(tvScore.getText().toString())) {
                            //获取最新成交价
                            getPrice();
                        }
                    }
                }).setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();
                List<String> datas = new ArrayList<>();
                for (int i = 0; i < mRateList.size(); i++) {
                    datas.add(mRateList.get(i).title);
                }
                pvCustomOptions.setPicker(datas);
                pvCustomOptions.show();
            }
        }));
        //评分
        llScore.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDesc.clearFocus();
                SoftInputUtil.hideSoftInput(SelfAuctionAddActivity.this);
                // With companyId 0 there is no score list to offer, so the else branch asks for a
                // company first.
                if (companyId != 0) {
                    String title = tvCompany.getText().toString();
                    // Start position of the wheel: index 2 for the two titles compared below,
                    // otherwise 0. If a score is already shown, the index of the entry with that
                    // title replaces it.
                    int selected = 0;
                    if (title.equals("NGC")||title.equals("PCGS")) {
                        selected = 2;
                    }
                    if (!TextUtils.isEmpty(tvScore.getText().toString())) {
                        for (int i = 0; i < mScoreList.size(); i++) {
                            if (mScoreList.get(i).title.equals(tvScore.getText().toString())) {
                                selected = i;
                                break;
                            }
                        }
                    }
                    final OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int item1, int option2, int options3, View v) {
                            String titleValue = mScoreList.get(item1).title;
                            // score holds the value sent to the server, while the label shows the
                            // title, and the two can differ. In edit mode a stored value of "0" is
                            // shown with a separate text label.
                            score = mScoreList.get(item1).value;
                            tvScore.setText(titleValue);
                            // Each selection that can change the price calls getPrice, but only
                            // once name, company and score are all shown.
                            if (!TextUtils.isEmpty(tvName.getText().toString())
                                    && !TextUtils.isEmpty(tvCompany.getText().toString())
                                    && !TextUtils.isEmpty(tvScore.getText().toString())) {
                                //获取最新成交价
                                getPrice();
                            }
                        }
                    }).setCancelText("取消")
                            .setSubmitText("完成")
                            .setContentTextSize(17)
                            .setTextColorCenter(getResources().getColor(R.color.colorText))
                            .setLineSpacingMultiplier(2f)
                            .setDividerColor(getResources().getColor(R.color.community_line_color))
                            .setSelectOptions(selected)
                            .setCancelColor(getResources().getColor(R.color.colorGray))
                            .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                            .build();
                    List<String> datas = new ArrayList<>();
                    for (int i = 0; i < mScoreList.size(); i++) {
                        datas.add(mScoreList.get(i).title);
                    }
                    pvCustomOptions.setPicker(datas);
                    pvCustomOptions.show();
                } else {
                    ToastUtil.showToast("请先选择评级公司");
                }
            }
        }));
        //起拍量
        llNum.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDesc.clearFocus();
                // FLAG_ALT_FOCUSABLE_IM on a focusable window stops it from interacting with the
                // soft keyboard, so the system keyboard does not open over the custom keypad. The
                // keypad clears it when it closes.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                showNumDialog();
            }
        }));
        //加强版
        tvPlusNo.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on a real change, so tapping the option already chosen neither
                // restyles the buttons nor requests the price again. plusType goes out as
                // rating_tag in getPrice and initParams.
                if (plusType != 0) {
                    plusType = 0;
                    tvPlusNo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                    tvPlusYes.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                    tvPlusNo.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                    tvPlusYes.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    if (!TextUtils.isEmpty(tvName.getText().toString())
                            && !TextUtils.isEmpty(tvCompany.getText().toString())
                            && !TextUtils.isEmpty(tvScore.getText().toString())) {
                        //获取最新成交价
                        getPrice();
                    }
                }
            }
        }));
        tvPlusYes.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the handler above for choosing the plus option, setting plusType to 1.
                if (plusType != 1) {
                    plusType = 1;
                    tvPlusNo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                    tvPlusYes.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                    tvPlusNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    tvPlusYes.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                    if (!TextUtils.isEmpty(tvName.getText().toString())
                            && !TextUtils.isEmpty(tvCompany.getText().toString())
                            && !TextUtils.isEmpty(tvScore.getText().toString())) {
                        //获取最新成交价
                        getPrice();
                    }
                }
            }
        }));
        //商品描述
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter turns gray for an empty description and always shows the character
                // count, so twelve characters show "12".
                if (TextUtils.isEmpty(editable.toString())) {
                    tvDescNum.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                } else {
                    tvDescNum.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                }
                tvDescNum.setText("" + editable.length());
            }
        });
        //起拍价
        tvNoBottom.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // priceType 0 shows the session start price and hides the custom price. The price
                // row then opens no dialog, and minPrice is what gets submitted.
                if (priceType != 0) {
                    priceType = 0;
                    tvNoBottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                    tvHaveBottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                    tvNoBottom.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                    tvHaveBottom.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    tvMinPrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.GONE);
                }
            }
        }));
        tvHaveBottom.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // priceType 1 shows the custom price instead. showPriceDialog sets that price, and
                // checkValue requires it to be at least minPrice.
                if (priceType != 1) {
                    priceType = 1;
                    tvNoBottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                    tvHaveBottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                    tvNoBottom.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    tvHaveBottom.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                    tvMinPrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                }
            }
        }));
        //确定
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postData only runs after checkValue returns true. So it can count on a product,
                // a session and both fixed images, and for priceType 1 on a sellPrice that parses
                // as an int.
                if (checkValue()) {
                    postData();
                }
            }
        }));

        //上拍场次
        llSession.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择专场
                showBottomSelectedSpecial();
            }
        }));

        //价格设置
        llPrice.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the custom price mode opens the keypad, and only once company and score are
                // chosen; the dialog's look-up link sends both as its description.
                if (priceType == 1) {
                    etDesc.clearFocus();
                    if (companyId == 0) {
                        ToastUtil.showToast("请先选择评级公司");
                        return;
                    }
                    if (TextUtils.isEmpty(tvScore.getText().toString())) {
                        ToastUtil.showToast("请先选择评级分数");
                        return;
                    }
                    showPriceDialog();
                }

            }
        }));
        //版别
        llBb.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDesc.clearFocus();
                SoftInputUtil.hideSoftInput(SelfAuctionAddActivity.this);
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int item1, int option2, int optionsl, View v) {
                        // versionId goes to getPrice and initParams only when it is not empty.
                        // checkValue requires it while this row is visible.
                        String valueName = versionList.get(item1).version_name;
                        versionId = versionList.get(item1).id;
                        tvBb.setText(valueName);
                        if (!TextUtils.isEmpty(tvName.getText().toString())
                                && !TextUtils.isEmpty(tvCompany.getText().toString())
                                && !TextUtils.isEmpty(tvScore.getText().toString())) {
                            //获取最新成交价
                            getPrice();
                        }
                    }
                }).setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();

                List<String> datas = new ArrayList<>();
                for (int i = 0; i < versionList.size(); i++) {
                    datas.add(versionList.get(i).version_name);
                }
                pvOptions.setPicker(datas);
                pvOptions.show();
            }
        }));
        //特征
        llTz.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDesc.clearFocus();
                SoftInputUtil.hideSoftInput(SelfAuctionAddActivity.this);
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int item1, int option2, int optionsl, View v) {
                        // Same flow as the version picker. tzId is required by checkValue while
                        // this row is visible.
                        String valueName = tzList.get(item1).characteristic_name;
                        tzId = tzList.get(item1).id;
                        tvTz.setText(valueName);
                        if (!TextUtils.isEmpty(tvName.getText().toString())
                                && !TextUtils.isEmpty(tvCompany.getText().toString())
                                && !TextUtils.isEmpty(tvScore.getText().toString())) {
                            //获取最新成交价
                            getPrice();
                        }
                    }
                }).setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2f)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();

                List<String> datas = new ArrayList<>();
                for (int i = 0; i < tzList.size(); i++) {
                    datas.add(tzList.get(i).characteristic_name);
                }
                pvOptions.setPicker(datas);
                pvOptions.show();
            }
        }));

    }

    @Override
    protected void initData() {
        // The static instance is set here, before any request below is started.
        instance = this;
        mFlag = getIntent().getIntExtra("flag", 0);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        // Add mode reads showType, the category list and the rating companies from the intent.
        // Edit mode reads only goodsId and gets everything else from getInfoData.
        if (mFlag == 0) {
            tvTitle.setText("添加商品信息");
            showType = getIntent().getStringExtra("showType");
            itemsList = (List<BigSellMainTypeItemBean>) getIntent().getSerializableExtra("items");
            mRateList = (List<BigSellMainRatingBean>) getIntent().getSerializableExtra("rating");
        } else {
            tvTitle.setText("修改商品信息");
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // Codes are shown three per row. The decoration is added only when none exists, so running
        // this setup again does not stack the spacing.
        codeRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3,
                (int) CommonUtils.dp2px(5), false);
        if (codeRecycler.getItemDecorationCount() == 0) {
            codeRecycler.addItemDecoration(itemDecoration);
        }
        codeAdapter = new SelfAuctionCodeAdapter(mContext);
        codeAdapter.setDataList(codeList);
        codeRecycler.setAdapter(codeAdapter);
        // Tapping a code removes it. When the last one goes, the list and its divider are hidden.
        codeAdapter.setOnItemClickListener((pos, value) -> {
            codeList.remove(pos);
            codeAdapter.notifyDataSetChanged();
            if (codeList.size() == 0) {
                tvRecyclerLine.setVisibility(View.GONE);
                codeRecycler.setVisibility(View.GONE);
            }
        });
        //图片
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration itemDecoration2 = new GridSpacingItemDecoration(3,
                (int) CommonUtils.dp2px(10), false);
        if (imageRecycler.getItemDecorationCount() == 0) {
            imageRecycler.addItemDecoration(itemDecoration2);
        }
        imageAdapter = new SelfAuctionAddImageAdapter(mContext);
        // In add mode the grid starts with two fixed slots, type 1 then type 2, which checkValue
        // reads as the back and front images at indexes 0 and 1. In edit mode showView fills and
        // attaches the adapter later.
        if (mFlag == 0) {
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
        imageAdapter.setOnItemClickListener(new SelfAuctionAddImageAdapter.OnItemClickListener() {
            @Override
            public void onAddPic(int pos, BigSellAddGoodsImageBean bean) {
                //加图片
                imageBean = bean;
                clickImagePos = pos;
                // Camera flag: for a set, the two fixed slots use 2 and extra images use 1.
                // Otherwise showType "1" or "34" uses 1 and any other value uses 2. The result
                // comes back under RESULT_LOAD_IMAGE.
                PermissionUtils.requestPhotoPer(SelfAuctionAddActivity.this, "拍照、访问相册、以及将拍摄图片存储到相册中", () -> {
                    Intent intent = new Intent(mContext, CameraNewActivity.class);
                    if (isGroup == 1) {
                        if (bean.type == 1 || bean.type == 2) {
                            intent.putExtra("flag", 2);
                        } else {
                            intent.putExtra("flag", 1);
                        }
                    } else {
                        if ("1".equals(showType) || "34".equals(showType)) {
                            intent.putExtra("flag", 1);
                        } else {
                            intent.putExtra("flag", 2);
                        }
                    }
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                });
            }

            @Override
            public void onAddPic1() {
                //加图片
                imageBean = new BigSellAddGoodsImageBean();
                PermissionUtils.requestPhotoPer(SelfAuctionAddActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，使用图片丰富商品信息", () -> {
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
            public void deleteItem(int pos, BigSellAddGoodsImageBean bean) {
                // Entries that carry a url, such as those loaded in edit mode, are recorded in
                // deleteList with their url and key before being removed or cleared.
                if (!TextUtils.isEmpty(bean.url)) {
                    BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
                    bean1.url = bean.url;
                    bean1.key = bean.key;
                    deleteList.add(bean1);
                }
                // Extra images (type 0) leave the list. Fixed slots stay and are only emptied, so
                // the back and front remain at indexes 0 and 1.
                if (bean.type == 0) {
                    imageBeanList.remove(pos);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    bean.localMedia = null;
                    bean.url = "";
                    bean.key = "";
                    imageAdapter.notifyItemChanged(pos);
                }
            }
        });

        etDesc.clearFocus();

        // Edit mode loads the listing and its valid sessions. Both modes check the bail status,
        // load the price tiers and build the popup.
        if (mFlag == 1) {
            getInfoData();
            getSpecialData();
        }

        getCheckInfo();
        getStepList();
        initPopupWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, for example when a picker activity
        // opens on top.
        CommonUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.instance = null;
    }

    /**
     * Copies infoBean into fields and views. getInfoData calls it only after a successful,
     * non-null parse. It replaces mRateList, showType, itemsList and the option lists with the
     * stored listing's data, then asks for the latest price.
     */
    private void showView() {
        llNameSelect.setVisibility(View.VISIBLE);
        llBbContent.setVisibility(View.VISIBLE);
        llCompanyContent.setVisibility(View.VISIBLE);
        llSpecial.setVisibility(View.VISIBLE);

        showType = infoBean.product_goods_attr;
        mRateList = infoBean.rating_list;
        //是否是成套的币
        isGroup = infoBean.coinbank_info.is_group;
        productId = infoBean.coinbank_info.id;
        if (!TextUtils.isEmpty(infoBean.coinbank_info.metal)) {
            metal = infoBean.coinbank_info.metal;
            weight_formatting = infoBean.coinbank_info.weight_formatting;
        }
        if (isGroup == 1) {
            tvNumText.setText("出售数量(单位：套)");
        } else {
            tvNumText.setText("出售数量(单位：枚)");
        }
        //刷新adapter的数据
        imageAdapter.setIsGroup(isGroup);

        //版别
        if (infoBean.coinbank_info.coinbank_level_group.version.size() != 0) {
            // The version row shows only when the product has versions. The label becomes the name
            // whose id matches the stored version id, or stays empty if none matches.
            llBb.setVisibility(View.VISIBLE);
            tvBbLine.setVisibility(View.VISIBLE);
            versionId = infoBean.product_goods_version_id;
            versionList = infoBean.coinbank_info.coinbank_level_group.version;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.version.size(); i++) {
                if (infoBean.product_goods_version_id.equals
                        (infoBean.coinbank_info.coinbank_level_group.version.get(i).id)) {
                    tvBb.setText(infoBean.coinbank_info.coinbank_level_group.version.get(i).version_name);
                    break;
                }
            }
        }
        //特征
        if (infoBean.coinbank_info.coinbank_level_group.characteristic.size() != 0) {
            // The feature row follows the same rule, matched against the stored feature id.
            llTz.setVisibility(View.VISIBLE);
            tvTzLine.setVisibility(View.VISIBLE);
            tzId = infoBean.product_goods_characteristic_id;
            tzList = infoBean.coinbank_info.coinbank_level_group.characteristic;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.characteristic.size(); i++) {
                if (infoBean.product_goods_characteristic_id.equals
                        (infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).id)) {
                    tvTz.setText(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).characteristic_name);
                    break;
                }
            }
        }
        //商品名称
        llName.setVisibility(View.GONE);
        // The search row is hidden in edit mode; only the stored name is shown, through the other
        // row.
        tvName.setText(infoBean.product_goods_source_name);
        //商品分类
        typeId = infoBean.product_goods_cate_id;
        itemsList = infoBean.product_goods_cate_list;
        //评级编号
        String number = infoBean.product_goods_rating_number;
        // Stored codes are joined with dots, the same format initParams builds, so "A1.B2" splits
        // back into two codes. A value without a dot is a single code.
        if (!TextUtils.isEmpty(number)) {
            if (number.contains(".")) {
                String[] num = number.split("\\.");
                Collections.addAll(codeList, num);
            } else {
                codeList.add(number);
            }
            llCode.setVisibility(View.VISIBLE);
            tvCodeLine.setVisibility(View.VISIBLE);
            tvRecyclerLine.setVisibility(View.VISIBLE);
            codeRecycler.setVisibility(View.VISIBLE);
            codeAdapter.notifyDataSetChanged();
        }

        //出售数量
        tvNum.setText(infoBean.product_goods_same_count);
        sellNum = infoBean.product_goods_same_count;
        //描述
        etDesc.setText(infoBean.product_goods_description);
        //公司
        companyId = infoBean.product_goods_rating_type;
        // Finds the stored company by id to show its title and load its scores. Without a match
        // the title stays empty and mScoreList keeps its previous list.
        for (int i = 0; i < mRateList.size(); i++) {
            if (mRateList.get(i).id == companyId) {
                tvCompany.setText(mRateList.get(i).title);
                mScoreList = mRateList.get(i).score;
            }
        }
        //加强版
        if ("NGC".equals(tvCompany.getText().toString())) {
            llPlus.setVisibility(View.VISIBLE);
            tvPlusLine.setVisibility(View.VISIBLE);
            plusType = infoBean.product_goods_rating_tag;
            if (plusType == 0) {
                tvPlusNo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                tvPlusYes.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                tvPlusNo.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvPlusYes.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            } else {
                tvPlusNo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                tvPlusYes.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                tvPlusNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvPlusYes.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            }
        }
        // A stored score of "0" gets a fixed text label, while score keeps the raw value for
        // requests.
        if ("0".equals(infoBean.product_goods_rating_score)) {
            tvScore.setText("无分");
        } else {
            tvScore.setText(infoBean.product_goods_rating_score);
        }
        score = infoBean.product_goods_rating_score;

        //图片
        for (int i1 = 0; i1 < infoBean.album.size(); i1++) {
            BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
            if (i1 == 0) {
                bean.type = 1;
            } else if (i1 == 1) {
                bean.type = 2;
            }
            bean.localMedia = null;
            bean.url = infoBean.album.get(i1).album_img;
            bean.key = infoBean.album.get(i1).album_id;
            imageBeanList.add(bean);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        //获取最新成交价
        getPrice();
    }

    /**
     * Returns the step of the first tier, in list order, whose max is above priceNow, and stores
     * that tier's index in stepIndex. When the table is empty, or priceNow is at or above every max, it
     * returns 0 and stepIndex keeps the index it held before.
     */
    private int getStep(int priceNow) {
        int step = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (priceNow < auction_step.get(i).max) {
                    step = auction_step.get(i).step;
                    stepIndex = i;
                    break;
                }
            }
        }
        return step;
    }

    //检查数据
    private boolean checkValue() {
        // Checks the form in display order and stops at the first problem with a toast. The
        // version and feature ids are required only while their rows are visible.
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            ToastUtil.showToast("请选择商品");
            return false;
        }
        //判断版别
        if (llBb.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(versionId)) {
                ToastUtil.showToast("请选择版别");
                return false;
            }
        }
        //判断特征
        if (llTz.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tzId)) {
                ToastUtil.showToast("请选择特征");
                return false;
            }
        }
        if (companyId == 0) {
            ToastUtil.showToast("请选择评级公司");
            return false;
        }
        if (TextUtils.isEmpty(tvScore.getText().toString())) {
            ToastUtil.showToast("请选择评级分数");
            return false;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast("请输入商品描述");
            return false;
        }
        // Indexes 0 and 1 are the fixed slots. Each needs either a newly chosen image or a url
        // from the edit data.
        if (imageBeanList.get(0).localMedia == null) {
            //背面
            if (TextUtils.isEmpty(imageBeanList.get(0).url)) {
                ToastUtil.showToast("请上传商品背面图片");
                return false;
            }
        }

        if (imageBeanList.get(1).localMedia == null) {
            //正面
            if (TextUtils.isEmpty(imageBeanList.get(1).url)) {
                ToastUtil.showToast("请上传商品正面图片");
                return false;
            }
        }

        if (TextUtils.isEmpty(specialId)) {
            ToastUtil.showToast("请选择上拍场次");
            return false;
        }
        // With the session price, a known late price times sellNum must reach minPrice. num is the
        // smallest count that would: minPrice 500 and latePrice 120 give 500/120 = 4, and since
        // 480 < 500 num becomes 5. With sellNum 3, 360 < 500 and the dialog shows 5. An empty late
        // price skips this check.
        if (priceType == 0) {
            if (!TextUtils.isEmpty(latePrice)) {
                int sellNum1 = Integer.parseInt(sellNum);
                int priceNow = Integer.parseInt(latePrice);
                int num = minPrice / priceNow;
                if (priceNow * num < minPrice) {
                    num = num + 1;
                }
                if (priceNow * sellNum1 < minPrice) {
                    showPriceErrorDialog(num);
                    return false;
                }
            }
        } else {
            // The custom price must exist and be at least minPrice. Step correction has already
            // happened in the keypad.
            if (TextUtils.isEmpty(sellPrice)) {
                ToastUtil.showToast("请输入出售价格");
                return false;
            }
            if (Integer.parseInt(sellPrice) < minPrice) {
                ToastUtil.showToast("您设置的有底价价格不能小于" + minPrice + "元！");
                return false;
            }
        }
        return true;
    }

    /**
     * Explains the shortfall found in checkValue, using minPrice, the needed count num and the
     * unit, which is sets or pieces according to isGroup.
     */
    private void showPriceErrorDialog(int num) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView content = dialog.findViewById(R.id.dialog_tv_content);
        TextView bt = dialog.findViewById(R.id.tv_confirm);
        bt.setText("我知道了");
        String numText = isGroup == 1 ? "套" : "枚";
        content.setText(TopicTextUtils.formatSelfAuctionPrice(mContext, minPrice, num, numText));
        bt.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        }));
        dialog.show();
    }

    /**
     * Bottom sheet keypad for the quantity. Only digits can be entered, and the result is written
     * to sellNum and the page label on confirm.
     */
    private void showNumDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(SelfAuctionAddActivity.this).inflate(R.layout.dialog_self_auction_add_num, null);
        ImageView close = contentView.findViewById(R.id.dialog_close);
        // This local tvNum is the keypad display. The page's field of the same name is reached as
        // SelfAuctionAddActivity.this.tvNum in confirm.
        TextView tvNum = contentView.findViewById(R.id.dialog_price);
        TextView tvNumHint = contentView.findViewById(R.id.dialog_tv_num_hint);
        TextView tv1 = contentView.findViewById(R.id.tv_num1);
        TextView tv2 = contentView.findViewById(R.id.tv_num2);
        TextView tv3 = contentView.findViewById(R.id.tv_num3);
        TextView tv4 = contentView.findViewById(R.id.tv_num4);
        TextView tv5 = contentView.findViewById(R.id.tv_num5);
        TextView tv6 = contentView.findViewById(R.id.tv_num6);
        TextView tv7 = contentView.findViewById(R.id.tv_num7);
        TextView tv8 = contentView.findViewById(R.id.tv_num8);
        TextView tv9 = contentView.findViewById(R.id.tv_num9);
        TextView tv0 = contentView.findViewById(R.id.tv_num0);
        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        FrameLayout del = contentView.findViewById(R.id.fl_del);

        // The unit label after the number follows isGroup: sets for a set, pieces otherwise.
        if (isGroup == 1) {
            tvNumHint.setText("套");
        } else {
            tvNumHint.setText("枚");
        }

        dialog.setContentView(contentView);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // measure(0, 0) uses unspecified specs, so the peek height equals the content's natural
        // height and the sheet opens showing the whole keypad.
        contentView.measure(0, 0);
        int peekHeight = contentView.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(peekHeight);

        close.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        }));
        // Each opening starts from an empty buffer. The zero key is ignored while the buffer is
        // empty, so entries never start with 0; pressing 0, 1, 0 yields "10".
        numText = "";
        tv0.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                tvNum.setText(numText);
            }
        });
        tv1.setOnClickListener(view -> {
            numText = numText + "1";
            tvNum.setText(numText);
        });
        tv2.setOnClickListener(view -> {
            numText = numText + "2";
            tvNum.setText(numText);
        });
        tv3.setOnClickListener(view -> {
            numText = numText + "3";
            tvNum.setText(numText);
        });
        tv4.setOnClickListener(view -> {
            numText = numText + "4";
            tvNum.setText(numText);
        });
        tv5.setOnClickListener(view -> {
            numText = numText + "5";
            tvNum.setText(numText);
        });
        tv6.setOnClickListener(view -> {
            numText = numText + "6";
            tvNum.setText(numText);
        });
        tv7.setOnClickListener(view -> {
            numText = numText + "7";
            tvNum.setText(numText);
        });
        tv8.setOnClickListener(view -> {
            numText = numText + "8";
            tvNum.setText(numText);
        });
        tv9.setOnClickListener(view -> {
            numText = numText + "9";
            tvNum.setText(numText);
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete drops the last digit and does nothing on an empty buffer.
                if (!TextUtils.isEmpty(numText)) {
                    numText = numText.substring(0, numText.length() - 1);
                    tvNum.setText(numText);
                }
            }
        });
        confirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check reads the display, so a confirm before any digit only shows a
                // toast and keeps the sheet open. The quantity is stored as text here, not parsed.
                if (TextUtils.isEmpty(tvNum.getText().toString())) {
                    ToastUtil.showToast("请输入数量");
                } else {
                    numText = "";
                    sellNum = tvNum.getText().toString();
                    SelfAuctionAddActivity.this.tvNum.setText(sellNum);
                    dialog.cancel();
                }
            }
        }));
        dialog.setOnDismissListener(d -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM));

        dialog.show();
    }

    /**
     * Shows the bail text from getCheckInfo. Confirm closes the dialog and opens the bail recharge
     * screen; close only dismisses it.
     */
    private void showBailHintDialog(String info) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_auc_error);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView imageView = dialog.findViewById(R.id.iv_close);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView content = dialog.findViewById(R.id.tv_content);
        content.setText(info);
        imageView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        }));
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
            }
        }));
        dialog.show();
    }

    /**
     * Bottom sheet keypad for the custom price. The header shows the latest deal price or a
     * no-deal text, and the look-up link is visible only when latePrice is set.
     */
    private void showPriceDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(SelfAuctionAddActivity.this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView close = contentView.findViewById(R.id.dialog_close);
        TextView tvLatePrice = contentView.findViewById(R.id.dialog_tv_late_price);
        TextView tvLatePricLook = contentView.findViewById(R.id.dialog_tv_late_price_look);
        TextView tvNum = contentView.findViewById(R.id.dialog_price);
        TextView tv1 = contentView.findViewById(R.id.tv_num1);
        TextView tv2 = contentView.findViewById(R.id.tv_num2);
        TextView tv3 = contentView.findViewById(R.id.tv_num3);
        TextView tv4 = contentView.findViewById(R.id.tv_num4);
        TextView tv5 = contentView.findViewById(R.id.tv_num5);
        TextView tv6 = contentView.findViewById(R.id.tv_num6);
        TextView tv7 = contentView.findViewById(R.id.tv_num7);
        TextView tv8 = contentView.findViewById(R.id.tv_num8);
        TextView tv9 = contentView.findViewById(R.id.tv_num9);
        TextView tv0 = contentView.findViewById(R.id.tv_num0);
        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        FrameLayout del = contentView.findViewById(R.id.fl_del);
        if (TextUtils.isEmpty(latePrice)) {
            tvLatePrice.setText("最新成交价（暂无有效成交）");
            tvLatePricLook.setVisibility(View.GONE);
        } else {
            tvLatePrice.setText("最新成交价（¥" + latePrice + "）");
            tvLatePricLook.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(contentView);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        int peekHeight = contentView.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(peekHeight);

        tvLatePricLook.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product detail with productId, and with the company title followed by
                // the score title as its description.
                Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
                intent.putExtra("id", productId);
                intent.putExtra("description", tvCompany.getText().toString() + tvScore.getText().toString());
                mContext.startActivity(intent);
            }
        }));
        close.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        }));
        // Same buffer rules as the quantity keypad: the buffer starts empty and a leading zero is
        // ignored.
        numText = "";
        tv0.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                tvNum.setText(numText);
            }
        });
        tv1.setOnClickListener(view -> {
            numText = numText + "1";
            tvNum.setText(numText);
        });
        tv2.setOnClickListener(view -> {
            numText = numText + "2";
            tvNum.setText(numText);
        });
        tv3.setOnClickListener(view -> {
            numText = numText + "3";
            tvNum.setText(numText);
        });
        tv4.setOnClickListener(view -> {
            numText = numText + "4";
            tvNum.setText(numText);
        });
        tv5.setOnClickListener(view -> {
            numText = numText + "5";
            tvNum.setText(numText);
        });
        tv6.setOnClickListener(view -> {
            numText = numText + "6";
            tvNum.setText(numText);
        });
        tv7.setOnClickListener(view -> {
            numText = numText + "7";
            tvNum.setText(numText);
        });
        tv8.setOnClickListener(view -> {
            numText = numText + "8";
            tvNum.setText(numText);
        });
        tv9.setOnClickListener(view -> {
            numText = numText + "9";
            tvNum.setText(numText);
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(numText)) {
                    numText = numText.substring(0, numText.length() - 1);
                    tvNum.setText(numText);
                }
            }
        });
        confirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入价格");
                } else {
                    // Parsing is wrapped because the buffer can hold more digits than an int: ten
                    // nines exceed 2147483647, so parseInt throws and the entry is cleared.
                    int sellPriceNum = 0;
                    if (!TextUtils.isEmpty(tvNum.getText().toString())) {
                        try {
                            sellPriceNum = Integer.parseInt(tvNum.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入价格");
                            tvNum.setText("");
                            numText = "";
                            return;
                        }
                    }
                    // A price below minPrice clears the display and keeps the sheet open for
                    // another try.
                    if (sellPriceNum < minPrice) {
                        ToastUtil.showToast("售价不得低于" + minPrice + "元！");
                        tvNum.setText("");
                    } else {
                        // getStep also stores the matched tier's index in stepIndex, and the next line
                        // reads that index, so these two calls must stay in this order.
                        int step = getStep(sellPriceNum);
                        if (step != 0) {
                            // The variable max holds the tier's min. The price is rounded up to
                            // the next value of min + k*step. With tiers 0–1000 step 10 and
                            // 1000–5000 step 50, a price of 1234 selects step 50 and min 1000;
                            // ceil(234/50) = 5, so 1250 replaces 1234. A step of 0, from an empty
                            // table or a price at or above every max, leaves the price as typed.
                            int max = auction_step.get(stepIndex).min;
                            int num1 = (int) (Math.ceil((sellPriceNum - max) / (double) step)) * step + max;
                            if (sellPriceNum != num1) {
                                ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                                tvNum.setText(num1 + "");
                            }
                        }
                        // sellPrice is read back from the display, so after a correction it holds
                        // the corrected value.
                        sellPrice = tvNum.getText().toString().trim();
                        tvPrice.setText("¥" + sellPrice);
                        numText = "";
                        dialog.cancel();
                    }
                }
            }
        }));

        dialog.show();
    }

    /**
     * Dismiss-only notice showing the given text.
     */
    private void showHintDialog(String content) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvHint = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvCancel = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvHint.setText(content);
        tvCancel.setText("我知道了");
        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        }));

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the product search. Only the presence of data and the bean is checked, not
        // the result code.
        if (requestCode == RESULT_LOAD_GOODS && data != null) {
            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
            if (bean != null) {
                llName.setVisibility(View.GONE);
                llNameSelect.setVisibility(View.VISIBLE);
                llBbContent.setVisibility(View.VISIBLE);
                llCompanyContent.setVisibility(View.VISIBLE);
                llSpecial.setVisibility(View.VISIBLE);

                // Picking the same product again changes nothing. A different product resets
                // everything tied to the old one: version, feature, session, prices, codes and the
                // price row, which stays hidden until a session is chosen.
                if (!productId.equals(bean.id)) {
                    productId = bean.id;
                    goodsName = bean.product_name;
                    typeId = bean.category_id;
                    metal = bean.metal;
                    weight_formatting = bean.weight_formatting;
                    tvName.setText(goodsName);
                    isGroup = bean.is_group;
                    versionId = "";
                    tvBb.setText("");
                    tzId = "";
                    tvTz.setText("");
                    specialList.clear();
                    specialId = "";
                    specialName = "";
                    minPrice = 0;
                    sellPrice = "";
                    latePrice = "";
                    tvMinPrice.setText("");
                    tvPrice.setText("");
                    tvSession.setText("");
                    tvRecyclerLine.setVisibility(View.GONE);
                    tvPriceLine.setVisibility(View.GONE);
                    llPrice.setVisibility(View.GONE);
                    codeList.clear();
                    codeAdapter.notifyDataSetChanged();

                    //版别
                    if (bean.coinbank_level_group.version.size() != 0) {
                        // versionList and tzList are replaced, or emptied when the product has
                        // none, so the pickers never offer the old product's options.
                        versionList = bean.coinbank_level_group.version;
                        llBb.setVisibility(View.VISIBLE);
                        tvBbLine.setVisibility(View.VISIBLE);
                    } else {
                        versionList = new ArrayList<>();
                        llBb.setVisibility(View.GONE);
                        tvBbLine.setVisibility(View.GONE);
                    }
                    //特征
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
                        tvNumText.setText("出售数量(单位：套)");
                    } else {
                        tvNumText.setText("出售数量(单位：枚)");
                    }

                    // In add mode the sessions for the session sheet come from the chosen
                    // product's category.
                    specialList = bean.category_special;
                    //刷新adapter的数据
                    imageAdapter.setIsGroup(isGroup);
                    imageAdapter.notifyDataSetChanged();
                }

            }
        } else if (requestCode == RESULT_LOAD_CODE && data != null) {
            //编号
            String cardCode = data.getStringExtra("code");
            // A code already in the list is rejected with a toast and nothing is added.
            for (int k = 0; k < codeList.size(); k++) {
                if (cardCode.equals(codeList.get(k))) {
                    ToastUtil.showToast("该评级编号已经录入");
                    return;
                }
            }
            codeList.add(cardCode);
            //刷新
            codeAdapter.notifyDataSetChanged();
            tvRecyclerLine.setVisibility(View.VISIBLE);
            codeRecycler.setVisibility(View.VISIBLE);
        } else if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            //选择图片
            String path = data.getStringExtra("path");
            // The camera returns a file path. It is used as both path and cut path of the new
            // media object.
            localMedia = new LocalMedia();
            localMedia.setPath(path);
            localMedia.setCutPath(path);

            // A type 0 target is an extra image, so a new entry is appended. Otherwise the tapped
            // slot is filled in place and only its position is refreshed. imageView is set to null
            // so postData does not draw an old view for this entry.
            if (imageBean.type == 0) {
                List<BigSellAddGoodsImageBean> imageList = new ArrayList<>();
                BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
                bean.operate = 1;
                bean.localMedia = localMedia;
                bean.imageView = null;
                imageList.add(bean);
                imageBeanList.addAll(imageList);
                imageAdapter.setData(imageBeanList);
                imageAdapter.notifyDataSetChanged();
            } else {
                imageBean.operate = 1;
                imageBean.localMedia = localMedia;
                imageBean.imageView = null;
                imageAdapter.notifyItemChanged(clickImagePos);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            // Crop results reuse localMedia from the camera step and mark it as cut with the
            // cropped file. Without an output uri, the uncropped media goes into the slot at
            // clickImagePos.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                localMedia.setCut(true);
                localMedia.setCutPath(resultUri.getPath());

                if (imageBean.type == 0) {
                    List<BigSellAddGoodsImageBean> imageList = new ArrayList<>();
                    BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
                    bean.operate = 1;
                    bean.localMedia = localMedia;
                    imageList.add(bean);
                    imageBeanList.addAll(imageList);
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
        // Every request code reaches the superclass after the handling above, except the
        // duplicate-code branch, which returns first.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the confirmation screen's extras from the checked form; it sends no request itself.
     */
    private void postData() {

        Intent intent = new Intent(mContext, SelfAuctionConfirmActivity.class);
        String coverUrl = "";

        // Cover image from slot 0: a cut, uncompressed image gives its cut path, a compressed one
        // its compressed path, and any other its original path. Without local media, the stored
        // url is used.
        if (imageBeanList.get(0).localMedia != null) {
            LocalMedia media1 = imageBeanList.get(0).localMedia;
            if (media1.isCut() && !media1.isCompressed()) {
                coverUrl = media1.getCutPath();
            } else if (media1.isCompressed()) {
                coverUrl = media1.getCompressPath();
            } else if (media1.isCut() && media1.isCompressed()) {
                coverUrl = media1.getCompressPath();
            } else if (!media1.isCompressed()) {
                coverUrl = media1.getPath();
            }
        } else {
            coverUrl = imageBeanList.get(0).url;
        }

        for (int i = 0; i < imageBeanList.size(); i++) {
            // Entries that hold an imageView are drawn into a 375dp square bitmap on white and
            // saved as a timestamp-named JPEG, and that file becomes their cut path. A failure is
            // printed and the entry keeps its old path.
            if (imageBeanList.get(i).imageView != null) {
                //把自定义view转化为bitmap并保存
                try {
                    ImageView imageView = imageBeanList.get(i).imageView;
                    //先加载
                    int width = ScreenUtils.dipConvertPx(mContext, 375);
                    int height = ScreenUtils.dipConvertPx(mContext, 375);
                    imageView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                    imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(),
                            imageView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    imageView.draw(canvas);

                    String fileName = System.currentTimeMillis() + ".jpg";
                    String imagePath = "";
                    imagePath = FileUtils.saveImageToGallery(mContext, bitmap, fileName);
                    imageBeanList.get(i).localMedia.setCutPath(imagePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The display name gets the version and feature in parentheses: name X, version A and
        // feature B give "X(A-B)". With only one of them chosen, only that one is added.
        String desc = tvName.getText().toString();
        if (!TextUtils.isEmpty(versionId) && !TextUtils.isEmpty(tzId)) {
            desc = desc + "(" + tvBb.getText().toString() + "-" + tvTz.getText().toString() + ")";
        } else if (!TextUtils.isEmpty(versionId)) {
            desc = desc + "(" + tvBb.getText().toString() + ")";
        } else if (!TextUtils.isEmpty(tzId)) {
            desc = desc + "(" + tvTz.getText().toString() + ")";
        }
        intent.putExtra("flag", mFlag);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("pic", coverUrl);
        intent.putExtra("name", desc);
        intent.putExtra("company", tvCompany.getText().toString());
        intent.putExtra("score", tvScore.getText().toString());
        intent.putExtra("desc", etDesc.getText().toString().trim());
        intent.putExtra("priceType", priceType);
        // The price extra is minPrice for the session price, or the parsed sellPrice for a custom
        // price; checkValue has already made sure the latter parses.
        if (priceType == 0) {
            intent.putExtra("price", minPrice);
        } else {
            intent.putExtra("price", Integer.parseInt(sellPrice));
        }
        // The quantity text carries its unit, so sellNum "3" for a set becomes 3 followed by the
        // set unit.
        String strNum = "";
        if (isGroup == 1) {
            strNum = sellNum + "套";
        } else {
            strNum = sellNum + "枚";
        }
        intent.putExtra("num", strNum);
        intent.putExtra("session", specialName);
        mContext.startActivity(intent);
    }

    /**
     * Fills the given map with the form's request fields. version_id and characteristic_id are
     * added only when chosen, and start_price follows priceType in the same way as the price extra
     * in postData.
     */
    public void initParams(HashMap<String, String> params) {
        params.put("title", tvName.getText().toString());
        params.put("pro_classify", typeId);
        params.put("number", sellNum);
        params.put("sell_classify", showType);
        params.put("rating_company", companyId + "");
        params.put("rating_score", score);
        params.put("description", etDesc.getText().toString().trim());
        if (!TextUtils.isEmpty(versionId)) {
            params.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            params.put("characteristic_id", tzId);
        }
        if (priceType == 0) {
            params.put("start_price", minPrice + "");
        } else {
            params.put("start_price", sellPrice);
        }
        params.put("rating_tag", String.valueOf(plusType));
        params.put("special_id", specialId);
        params.put("custom_price", String.valueOf(priceType));
        // Codes are joined with dots, so A1 and B2 give "A1.B2", the format showView splits. An
        // empty list gives an empty string.
        StringBuilder codeSb = new StringBuilder();
        for (int i = 0; i < codeList.size(); i++) {
            if (i != 0) {
                codeSb.append(".");
            }
            codeSb.append(codeList.get(i));
        }
        params.put("rating_number", codeSb.toString());
    }

    /**
     * Appends the current image entries, fixed slots first, to the caller's list. addAll adds the
     * same entry objects, so later changes to them show in both lists.
     */
    public void initImage(List<BigSellAddGoodsImageBean> imageList1) {
        imageList1.addAll(imageBeanList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_auction_add;
    }


    /**
     * Session sheet listing specialList. A new adapter is made each time the sheet opens, so it
     * shows the list as it is at that moment.
     */
    private void showBottomSelectedSpecial() {
        Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.lv_area);
        dialog.setContentView(contentView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        recyclerView.setAdapter(specialAdapter);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        int peekHeight = contentView.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(peekHeight);
        //点击
        specialAdapter.setOnItemClickListener((pos, bean) -> {
            // Picking a session sets specialId, its name and minPrice, and reveals the price row.
            // In session price mode the start price is shown at once.
            specialId = specialList.get(pos).special_id;
            specialName = specialList.get(pos).special_name;
            minPrice = specialList.get(pos).special_start_price;
            dialog.dismiss();
            tvSession.setText(specialName);
            tvPriceLine.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.VISIBLE);
            if (priceType == 0) {
                tvMinPrice.setText("¥" + minPrice);
                tvMinPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
            }

        });

        dialog.show();

    }

    //比较最低价格
    public int getComparePrice(int goldPrice, int silverPrice) {
        // Estimates a minimum value: sellNum times weight_formatting times the silver price for
        // the three silver metal labels, and the gold price otherwise; 2 * 0.5 * 10 gives 10. A
        // non-empty latePrice replaces the estimate, and the result is truncated to an int.
        double value;
        if (metal.equals("银") || metal.equals("彩银") || metal.equals("银、彩银")) {
            value = Integer.parseInt(sellNum) * weight_formatting * silverPrice;
        } else {
            value = Integer.parseInt(sellNum) * weight_formatting * goldPrice;
        }

        if (!TextUtils.isEmpty(latePrice)) {
            value = Integer.parseInt(latePrice);
        }
        return (int) value;
    }

    //检查保证金
    private void getCheckInfo() {
        // Checks the bail status while the loading dialog is shown. On a 200 reply with is_true 0,
        // the server's info text goes to showBailHintDialog. Error code 999 opens login for a
        // result.
        loadingDialog.show();
        String url = "https://appapi.example/api2020/user/check/bail";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getDataErrorMessage(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    int is_true = JsonUtils.parseIntFromData(data, "is_true");
                    if (is_true == 0) {
                        String info = JsonUtils.parseStringFromData(data, "info");
                        showBailHintDialog(info);
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                //未登录
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    JsonUtils.parseStringFromData(error, "check_type");
                }
            }
        });
    }

    /**
     * Edit mode only: loads the sessions valid for goodsId into specialList. Errors are ignored
     * and the list stays as it was.
     */
    private void getSpecialData() {
        String url = "https://appapi.example/api2020/sell/manage/valid/special";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goodsId);
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                String result = JsonUtils.getReturnResultCode(data);
                if ("200".equals(result)) {
                    specialList = JsonUtils.stringToNormalList(data, AccountEntrustTypeBean.class);
                }
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    //获取编辑状态下的数据
    private void getInfoData() {
        // Loads the stored listing for goodsId. showView runs only for a 200 reply that parses to
        // a bean, and errors are shown as a toast.
        loadingDialog.show();
        String url = "https://appapi.example/api2020/auction/manage/on_info";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goodsId);
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                String result = JsonUtils.getReturnResultCode(data);
                if ("200".equals(result)) {
                    infoBean = JsonUtils.stringToBeanByData(data, BigSellProductInfoBean.class);
                    if (infoBean != null) {
                        showView();
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Loads the price tiers into auction_step. Other replies and errors leave the table as it was,
     * and while it is empty getStep returns 0.
     */
    private void getStepList() {
        String url = "https://appapi.example/api2020/sell/manage/sell_step";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                String result = JsonUtils.getReturnResultCode(data);
                if ("200".equals(result)) {
                    auction_step = JsonUtils.stringToNormalListWithData(data, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    //商品名称、评级公司、分数发生变化，请求成交价接口
    private void getPrice() {
        // Requests the latest deal price for the current name, company, score and plus option,
        // plus the version and feature when chosen. Without a network it does nothing and
        // latePrice keeps its old value.
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://appapi.example/api2020/sell/manage/latest_price";
            HashMap<String, String> params = new HashMap<>();
            params.put("title", tvName.getText().toString().trim());
            params.put("rating_company", String.valueOf(companyId));
            params.put("rating_score", score);
            if (!TextUtils.isEmpty(versionId)) {
                params.put("version_id", versionId);
            }
            if (!TextUtils.isEmpty(tzId)) {
                params.put("characteristic_id", tzId);
            }
            params.put("rating_tag", String.valueOf(plusType));
            YJZXHttpUtils.getData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    String result = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(result)) {
                        String value = JsonUtils.parseStringFromData2(data, "info", "latest_price");
                        // Empty, "0" and "null" all count as no deal and are stored as an empty
                        // latePrice. That skips the late price check in checkValue and shows the
                        // no-deal text in the price dialog. A non-200 reply leaves latePrice
                        // unchanged.
                        if (!TextUtils.isEmpty(value) && !"0".equals(value) && !value.equals("null")) {
                            latePrice = value;
                        } else {
                            latePrice = "";
                        }
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }
}
