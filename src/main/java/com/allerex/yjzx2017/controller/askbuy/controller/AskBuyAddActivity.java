/*
 * Screen for filling in an ask-buy request: the user picks a goods item, its version and
 * characteristic, a rating score and condition, a price, a box option, certificate and extra
 * requirements and a time limit. initData reads the launch flag, sets up the two horizontal option
 * lists and starts requests for price-step brackets, rating scores, time options and a bail check,
 * plus the earlier entry in flag 2 mode. Picker callbacks and onActivityResult write shared fields
 * such as goodsId, ratingId, companyId, score and selectBox. getPrice reads these fields to fetch
 * a minimum price, which checkValue then enforces. Losing focus or hiding the keyboard snaps the
 * typed price onto the step grid. The confirm button passes the same state to
 * AskBuyAddConfirmActivity, and initParams turns it into request parameters.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.bean.CommunityGroupBean;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyAddFjAdapter;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyAddZsAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyInfoBean;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMateRateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 求购Add
 */
public class AskBuyAddActivity extends BaseActivity {
    /**
     * Static reference to the live screen. It is set in initData and reset to null in onDestroy,
     * so it is null before the first initData and after destruction.
     */
    public static AskBuyAddActivity instance;
    /**
     * Request code for the goods search. onActivityResult only handles results that carry this
     * code.
     */
    private final int RESULT_LOAD_GOODS = 11;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Shown while no goods is chosen. onActivityResult and showInfoView hide it and show
     * llNameSelect, and both rows open the same search.
     */
    @BindView(R.id.ask_buy_add_ll_goods_name)
    LinearLayout llName;//商品
    @BindView(R.id.ask_buy_add_ll_goods_name_select)
    LinearLayout llNameSelect;//商品
    @BindView(R.id.ask_buy_add_tv_goods_name_select)
    TextView tvName;
    @BindView(R.id.ask_buy_add_goods_tv_bb)
    TextView tvBb;//版别
    @BindView(R.id.ask_buy_add_goods_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.ask_buy_add_goods_tv_tz)
    TextView tvTz;//特征
    @BindView(R.id.ask_buy_add_goods_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.ask_buy_add_goods_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.ask_buy_add_goods_tv_tz_line)
    TextView tvTzLine;
    @BindView(R.id.ask_buy_add_ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ask_buy_add_tv_company)
    TextView tvCompany;//公司评级
    @BindView(R.id.ask_buy_add_tv_company_line)
    TextView tvCompanyLine;
    @BindView(R.id.ask_buy_add_ll_score)
    LinearLayout llScore;//评级等级
    @BindView(R.id.ask_buy_add_tv_score)
    TextView tvScore;
    @BindView(R.id.ask_buy_add_et_price)
    EditText etPrice;//价格输入栏
    @BindView(R.id.ask_buy_add_ll_latest_price)
    LinearLayout llLatestPrice;
    @BindView(R.id.ask_buy_add_tv_latest_price)
    TextView tvLatestPrice;
    @BindView(R.id.ask_buy_add_tv_latest_price_line)
    TextView tvLatestPriceLine;
    /**
     * Minimum price string from getPrice. checkValue compares against it only while llLatestPrice
     * is visible.
     */
    private String late_price = "";

    @BindView(R.id.ask_buy_add_iv_box_none)
    ImageView ivBoxNone;
    @BindView(R.id.ask_buy_add_iv_box_all)
    ImageView ivBoxAll;
    @BindView(R.id.ask_buy_add_iv_box_book)
    ImageView ivBoxBook;
    @BindView(R.id.ask_buy_add_ll_box_none)
    LinearLayout llBoxNone;
    @BindView(R.id.ask_buy_add_ll_box_all)
    LinearLayout llBoxAll;
    @BindView(R.id.ask_buy_add_ll_box_book)
    LinearLayout llBoxBook;
    @BindView(R.id.ask_buy_add_ll_time)
    LinearLayout llTime;
    @BindView(R.id.ask_buy_add_tv_time)
    TextView tvTime;
    @BindView(R.id.ask_buy_add_ll_new)
    LinearLayout llNew;
    @BindView(R.id.ask_buy_add_tv_new_line)
    TextView tvNewLine;
    @BindView(R.id.ask_buy_add_ll_zs_recycler)
    RecyclerView zsRecyclerView;//证书要求
    @BindView(R.id.ask_buy_add_ll_fj_recycler)
    RecyclerView recyclerView;//附加要求
    @BindView(R.id.ask_buy_add_ll_fj_content)
    LinearLayout llFj;
    @BindView(R.id.ask_buy_add_tv_fj_content_line)
    TextView tvFjLine;

    @BindView(R.id.ask_buy_add_tv_confirm)
    TextView tvConfirm;


    /**
     * Id of the chosen goods. It is sent as the "id" extra, as coin_bank_id, and to the history
     * screen.
     */
    private String goodsId;
    private String goodsName;
    /**
     * Condition options for the current score. The score picker and onActivityResult replace it
     * with the group in pjList whose rating_info equals the score title.
     */
    private List<BigSellMateRateBean> mRateList = new ArrayList<>();
    /**
     * Condition groups of the chosen goods, one per score title. Each group carries the condition
     * list that becomes mRateList.
     */
    private List<BigSellAddGoodsBean.Condition> pjList = new ArrayList<>();
    //评级等级
    private List<BigSellMateRateBean> mScoreList = new ArrayList<>();
    //证书要求列表
    private List<BigSellAddGoodsBean.Condition> zsList = new ArrayList<>();
    //附加要求列表
    private List<BigSellAddGoodsBean.Condition> fjList = new ArrayList<>();
    /**
     * Earlier ask entry, loaded by getEditInfo in flag 2 mode and read by showInfoView.
     */
    private AskBuyInfoBean infoBean;
    //期限
    private List<CommunityGroupBean> timeList = new ArrayList<>();

    //证书要求Adapter
    private AskBuyAddZsAdapter zsAdapter;
    //附加要求Adapter
    private AskBuyAddFjAdapter fjAdapter;
    /**
     * Launch mode read from the "flag" extra, defaulting to 0. A value of 3 prefills goods from a
     * "bean" extra, 2 loads an earlier entry by id, and the value is passed on to the confirm
     * screen.
     */
    private int mFlag;
    /**
     * Id of the entry to load in flag 2 mode, sent as ask_buy_id.
     */
    private String ask_id;

    /**
     * Stays -1 until a score is picked. checkValue uses this sentinel to require a score.
     */
    private int companyId = -1;
    /**
     * Score of the current pick, starting at -1. The score picker compares against it so that
     * picking the same score again keeps the chosen condition.
     */
    private int score = -1;
    /**
     * Id of the chosen condition. Picking a new score or new goods resets it to an empty string.
     */
    private String ratingId;
    //箱规
    private int selectBox = 1;
    /**
     * Chosen certificate id and title. They default to the first certificate option of the goods
     * and are cleared to empty strings when the goods has none.
     */
    private String zsId;
    private String zsName;
    /**
     * Chosen extra-requirement id and title. They default to the first option and are cleared to
     * empty strings when the goods has none.
     */
    private String fjId;
    private String fjName;
    /**
     * Id of the chosen time option. checkValue rejects the form while this is empty.
     */
    private String time;
    /**
     * Title of the chosen condition. It is sent both as the "remark" extra and as product_remarks.
     */
    private String remark;

    /**
     * Version and characteristic options of the goods. An empty versionId or tzId means nothing is
     * chosen, and then that parameter is left out of getPrice and initParams.
     */
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();
    private String versionId;
    private String tzId;

    //步长
    private List<StepBean> auction_step = new ArrayList<>();

    /**
     * Layout this screen inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_add;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Wires every control. Each picker is built anew on every tap from the current list, so list
     * fields replaced by network or goods results take effect on the next tap.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Both goods rows open the search screen with flag 2 and wait for a result under
        // RESULT_LOAD_GOODS.
        llName.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CoinSearchActivity.class);
            intent.putExtra("flag", 2);
            startActivityForResult(intent, RESULT_LOAD_GOODS);
        }));
        llNameSelect.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CoinSearchActivity.class);
            intent.putExtra("flag", 2);
            startActivityForResult(intent, RESULT_LOAD_GOODS);
        }));

        //品相要求
        llCompany.setOnClickListener(new ClickProxy(view -> {
            // Hides the soft keyboard before the condition picker opens.
            SoftInputUtil.hideSoftInput(AskBuyAddActivity.this);
            // options1 indexes mRateList. The labels passed to setPicker below come from the same
            // list, so each index matches its label.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String tx = mRateList.get(options1).title;
                ratingId = mRateList.get(options1).rating_condition_id;
                tvCompany.setText(tx);
                remark = mRateList.get(options1).title;
                // The minimum price is fetched only once goods, condition and score are all set.
                // Otherwise the latest-price row is hidden, and because checkValue checks that
                // row's visibility, no outdated minimum is enforced.
                if (!TextUtils.isEmpty(tvName.getText()
                        .toString()) && !TextUtils.isEmpty(tvCompany.getText()
                        .toString()) && !TextUtils.isEmpty(tvScore.getText()
                        .toString())) {
                    getPrice();
                } else {
                    llLatestPrice.setVisibility(View.GONE);
                    tvLatestPriceLine.setVisibility(View.VISIBLE);
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> pickerListPriceNature = new ArrayList<>();
            for (int i = 0; i < mRateList.size(); i++) {
                pickerListPriceNature.add(mRateList.get(i).title);
            }
            pvOptions.setPicker(pickerListPriceNature);
            pvOptions.show();
        }));

        //评级等级
        llScore.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(AskBuyAddActivity.this);
            // Scores depend on the goods' condition groups, so a goods must be chosen first.
            if (TextUtils.isEmpty(tvName.getText()
                    .toString())) {
                ToastUtil.showToast("请先选择要求购的商品");
                return;
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String tx = mScoreList.get(options1).title;
                // Picking the score that is already set does nothing, which keeps the chosen
                // condition.
                if (score != mScoreList.get(options1).score) {
                    companyId = mScoreList.get(options1).company;
                    score = mScoreList.get(options1).score;
                    tvScore.setText(tx);

                    //分数改变后改变品相要求
                    for (int i = 0;
                         i < pjList.size();
                         i++) {
                        if (tx.equals(pjList.get(i).rating_info)) {
                            mRateList = pjList.get(i).condition;
                        }
                    }
                    // The condition options differ per score, so the old choice is cleared. With
                    // tvCompany now empty, the check below hides the latest-price row until a new
                    // condition is picked.
                    tvCompany.setText("");
                    ratingId = "";

                    // Shows the condition row once a score exists.
                    tvCompanyLine.setVisibility(View.VISIBLE);
                    llCompany.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tvName.getText()
                            .toString()) && !TextUtils.isEmpty(tvCompany.getText()
                            .toString()) && !TextUtils.isEmpty(tvScore.getText()
                            .toString())) {
                        getPrice();
                    } else {
                        llLatestPrice.setVisibility(View.GONE);
                        tvLatestPriceLine.setVisibility(View.VISIBLE);
                    }
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> pickerListPriceNature = new ArrayList<>();
            for (int i = 0; i < mScoreList.size(); i++) {
                pickerListPriceNature.add(mScoreList.get(i).title);
            }
            pvOptions.setPicker(pickerListPriceNature);
            pvOptions.show();
        }));

        //包装
        llBoxNone.setOnClickListener(new ClickProxy(v -> {
            // Tapping the option that is already selected is a no-op.
            if (selectBox == 1) {
                return;
            }
            selectBox = 1;
            ivBoxNone.setImageResource(R.mipmap.icon_mate_price_check_check);
            ivBoxBook.setImageResource(R.mipmap.icon_mate_price_check_normal);
            ivBoxAll.setImageResource(R.mipmap.icon_mate_price_check_normal);
            // Option 1 hides the certificate row, which matches initParams leaving out
            // certificate_condition_id for option 1.
            tvNewLine.setVisibility(View.GONE);
            llNew.setVisibility(View.GONE);
        }));
        llBoxAll.setOnClickListener(new ClickProxy(v -> {
            if (selectBox == 2) {
                return;
            }
            selectBox = 2;
            ivBoxNone.setImageResource(R.mipmap.icon_mate_price_check_normal);
            ivBoxBook.setImageResource(R.mipmap.icon_mate_price_check_normal);
            ivBoxAll.setImageResource(R.mipmap.icon_mate_price_check_check);
            // Options 2 and 3 show the certificate row, but only when the goods has certificate
            // options.
            if (zsList.size() != 0) {
                tvNewLine.setVisibility(View.VISIBLE);
                llNew.setVisibility(View.VISIBLE);
            }
        }));
        llBoxBook.setOnClickListener(new ClickProxy(v -> {
            if (selectBox == 3) {
                return;
            }
            selectBox = 3;
            ivBoxNone.setImageResource(R.mipmap.icon_mate_price_check_normal);
            ivBoxAll.setImageResource(R.mipmap.icon_mate_price_check_normal);
            ivBoxBook.setImageResource(R.mipmap.icon_mate_price_check_check);
            if (zsList.size() != 0) {
                tvNewLine.setVisibility(View.VISIBLE);
                llNew.setVisibility(View.VISIBLE);
            }

        }));

        //时间
        llTime.setOnClickListener(new ClickProxy(v -> {
            // options1 indexes timeList. Its id goes to time and its title to tvTime.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                time = timeList.get(options1)
                        .id;
                tvTime.setText(timeList.get(options1).title);
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> noList = new ArrayList<>();
            for (int i = 0; i < timeList.size(); i++) {
                noList.add(timeList.get(i)
                        .title);
            }
            pvOptions.setPicker(noList);
            pvOptions.show();
        }));

        //确定
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Nothing is sent unless every check in checkValue passes.
            if (checkValue()) {
                //检验通过次参数传递信息
                Intent intent = new Intent(mContext, AskBuyAddConfirmActivity.class);
                intent.putExtra("flag", mFlag);
                String title = tvName.getText()
                        .toString();
                // Adds the version and characteristic to the title. For name "A", version "V" and
                // characteristic "C" the title is "A(V-C)". With only a version it is "A(V)", and
                // with neither it stays "A".
                if (!TextUtils.isEmpty(versionId) && !TextUtils.isEmpty(tzId)) {
                    title += "(" + tvBb.getText()
                            .toString() + "-" + tvTz.getText()
                            .toString() + ")";
                } else if (!TextUtils.isEmpty(versionId)) {
                    title += "(" + tvBb.getText()
                            .toString() + ")";
                } else if (!TextUtils.isEmpty(tzId)) {
                    title += "(" + tvTz.getText()
                            .toString() + ")";
                }
                intent.putExtra("title", title);
                intent.putExtra("id", goodsId);
                // companyId and the rest are sent as-is. The confirm screen receives display text
                // for score, condition and time, not their ids.
                intent.putExtra("company", companyId);
                intent.putExtra("price", etPrice.getText()
                        .toString()
                        .trim());
                intent.putExtra("remark", remark);
                intent.putExtra("score", tvScore.getText()
                        .toString());
                intent.putExtra("quality", tvCompany.getText()
                        .toString());
                // Box label: 1 maps to 无要求, 2 to 证盒全, 3 to 有证书. The certificate choice is appended
                // after a space unless option 1 is selected or it is empty or itself 无要求, for example "证盒全 X".
                StringBuilder boxStr = new StringBuilder();
                if (selectBox == 1) {
                    boxStr.append("无要求");
                } else if (selectBox == 2) {
                    boxStr.append("证盒全");
                } else if (selectBox == 3) {
                    boxStr.append("有证书");
                }
                if (selectBox != 1 && !TextUtils.isEmpty(zsName) && !zsName.equals("无要求")) {
                    boxStr.append(" ");
                    boxStr.append(zsName);
                }

                // The extra-requirement text is sent only when one is chosen.
                if (!TextUtils.isEmpty(fjName)) {
                    intent.putExtra("fjContent", fjName);
                }

                intent.putExtra("certificate", boxStr.toString());
                intent.putExtra("time", tvTime.getText()
                        .toString());

                // Opens the confirm screen without waiting for a result, so this screen stays
                // underneath with its state.
                mContext.startActivity(intent);

            }

        }));
        //历史价格
        llLatestPrice.setOnClickListener(new ClickProxy(v -> {
            //详情
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            // Opens the history detail for the goods, passing the current condition text as the
            // description.
            intent.putExtra("id", goodsId);
            intent.putExtra("description", tvCompany.getText()
                    .toString());
            mContext.startActivity(intent);
        }));

        //版别
        llBb.setOnClickListener(new ClickProxy(view -> {
            // Hides the soft keyboard before the version picker opens.
            SoftInputUtil.hideSoftInput(AskBuyAddActivity.this);
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String tx = versionList.get(options1).version_name;
                versionId = versionList.get(options1).id;
                tvBb.setText(tx);
                // Unlike the score and condition pickers, this only needs goods and condition to
                // be set before refreshing the minimum price. The score is not checked here.
                if (!TextUtils.isEmpty(tvName.getText()
                        .toString()) && !TextUtils.isEmpty(tvCompany.getText()
                        .toString())) {
                    getPrice();
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> pickerListPriceNature = new ArrayList<>();
            for (int i = 0; i < versionList.size(); i++) {
                pickerListPriceNature.add(versionList.get(i).version_name);
            }
            pvOptions.setPicker(pickerListPriceNature);
            pvOptions.show();
        }));

        //特征
        llTz.setOnClickListener(new ClickProxy(view -> {
            // Hides the soft keyboard before the characteristic picker opens.
            SoftInputUtil.hideSoftInput(AskBuyAddActivity.this);
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String tx = tzList.get(options1).characteristic_name;
                tzId = tzList.get(options1).id;
                tvTz.setText(tx);
                // Needs goods and condition to be set before refreshing the minimum price, the
                // same as the version picker.
                if (!TextUtils.isEmpty(tvName.getText()
                        .toString()) && !TextUtils.isEmpty(tvCompany.getText()
                        .toString())) {
                    getPrice();
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> pickerListPriceNature = new ArrayList<>();
            for (int i = 0; i < tzList.size(); i++) {
                pickerListPriceNature.add(tzList.get(i).characteristic_name);
            }
            pvOptions.setPicker(pickerListPriceNature);
            pvOptions.show();
        }));

        // When the price field loses focus, its value is checked against the 200 floor and snapped
        // to the step grid. keyBoardHide runs the same checks.
        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(etPrice.getText()
                        .toString())) {
                    // Integer.parseInt needs the field to hold an integer string.
                    int now_price = Integer.parseInt(etPrice.getText()
                            .toString());
                    // Values under 200 are rejected by clearing the field.
                    if (now_price < 200) {
                        ToastUtil.showToast("不得上传价值低于200元的商品！");
                        etPrice.setText("");
                    } else {
                        // Until getStepList has returned brackets, no snapping happens.
                        if (auction_step.size() == 0) {
                            return;
                        }
                        // getStep has to run before the next line. It sets stepIndex to the index of
                        // the bracket whose min is read there, so the step and min always come
                        // from the same bracket.
                        int step = getStep(now_price);
                        int min = auction_step.get(stepIndex).min;
                        double now_price_d = now_price;
                        // 向上取整到 min 起算的步长整数倍
                        int price_new = (int) Math.ceil((now_price_d - min) / step) * step + min;
                        // The division above is floating point, so a step of 0 throws nothing.
                        // This check then keeps the typed price.
                        if (step == 0 || now_price == price_new) {
                        } else {
                            ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                            // Writes back the corrected value and shows a notice about it.
                            etPrice.setText(String.valueOf(price_new));
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the launch flag and fills in any preset goods before building the adapters, so the
     * adapters start with that goods' options and default ids. The network loads start after that.
     */
    @Override
    protected void initData() {
        instance = this;
        mFlag = getIntent().getIntExtra("flag", 0);
        // Flag 3 prefills from the passed goods in the same way as onActivityResult, without the
        // score and condition handling.
        if (mFlag == 3) {
            BigSellAddGoodsBean addGoodsBean = (BigSellAddGoodsBean) getIntent().getSerializableExtra("bean");
            if (addGoodsBean != null) {
                goodsId = addGoodsBean.id;
                goodsName = addGoodsBean.product_name;
                tvName.setText(goodsName);


                //版别
                versionId = "";
                tvBb.setText("");
                //特征
                tzId = "";
                tvTz.setText("");

                //显示版别
                if (addGoodsBean.coinbank_level_group.version.size() != 0) {
                    versionList = addGoodsBean.coinbank_level_group.version;
                    llBb.setVisibility(View.VISIBLE);
                    tvBbLine.setVisibility(View.VISIBLE);
                } else {
                    versionList = new ArrayList<>();
                    llBb.setVisibility(View.GONE);
                    tvBbLine.setVisibility(View.GONE);
                }
                if (addGoodsBean.coinbank_level_group.characteristic.size() != 0) {
                    tzList = addGoodsBean.coinbank_level_group.characteristic;
                    llTz.setVisibility(View.VISIBLE);
                    tvTzLine.setVisibility(View.VISIBLE);
                } else {
                    tzList = new ArrayList<>();
                    llTz.setVisibility(View.GONE);
                    tvTzLine.setVisibility(View.GONE);
                }
                //品相要求
                pjList = addGoodsBean.rating_condition;
                //证书要求
                zsList = addGoodsBean.certificate_condition;
                // The first certificate option is selected by default.
                if (zsList.size() != 0) {
                    zsId = zsList.get(0).certificate_condition_id;
                    zsName = zsList.get(0).title;
                }
                //附加要求
                fjList = addGoodsBean.subjoin_condition;
                // The first extra option is selected by default, and the extra row is shown only
                // when options exist.
                if (fjList.size() != 0) {
                    fjId = fjList.get(0).subjoin_condition_id;
                    fjName = fjList.get(0).title;
                    llFj.setVisibility(View.VISIBLE);
                    tvFjLine.setVisibility(View.VISIBLE);
                } else {
                    llFj.setVisibility(View.GONE);
                    tvFjLine.setVisibility(View.GONE);
                }
            }
        }
        // Both option lists scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fjAdapter = new AskBuyAddFjAdapter(mContext);
        fjAdapter.setCurrentId(fjId);
        // Tapping the selected extra does nothing. Any other item becomes current, and the whole
        // list is redrawn so the highlight moves.
        fjAdapter.setOnItemClick(bean -> {
            if (!bean.subjoin_condition_id.equals(fjId)) {
                fjId = bean.subjoin_condition_id;
                fjName = bean.title;
                fjAdapter.setCurrentId(fjId);
                fjAdapter.notifyDataSetChanged();
            }
        });
        // The adapter gets the current fjList. onActivityResult passes in the new list when the
        // goods changes.
        fjAdapter.setDataList(fjList);
        recyclerView.setAdapter(fjAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        zsRecyclerView.setLayoutManager(linearLayoutManager1);
        zsAdapter = new AskBuyAddZsAdapter(mContext);
        zsAdapter.setCurrentId(zsId);
        // Same selection rule as the extras list, applied to the certificate id and title.
        zsAdapter.setOnItemClick(bean -> {
            if (!bean.certificate_condition_id.equals(zsId)) {
                zsId = bean.certificate_condition_id;
                zsName = bean.title;
                zsAdapter.setCurrentId(zsId);
                zsAdapter.notifyDataSetChanged();
            }
        });
        zsAdapter.setDataList(zsList);
        zsRecyclerView.setAdapter(zsAdapter);

        // Registers the listener whose keyBoardHide corrects the price.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // These requests are asynchronous and unordered. Until each one answers, its list stays
        // empty, so its picker shows nothing and price snapping is skipped.
        getStepList();
        getRatingList();
        getTimeList();
        // Flag 2 loads an earlier entry by the passed id and shows it through showInfoView.
        if (mFlag == 2) {
            ask_id = getIntent().getStringExtra("id");
            getEditInfo();
        }
        getCheckInfo();

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("求购商品");
    }



    /**
     * Clears the static reference so it no longer points at a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    //校验
    private boolean checkValue() {
        if (TextUtils.isEmpty(tvName.getText()
                .toString()
                .trim())) {
            ToastUtil.showToast("请选择商品");
            return false;
        }
        // A version is required only while its row is visible, which means the goods has versions.
        if (llBb.getVisibility() == View.VISIBLE && TextUtils.isEmpty(versionId)) {
            ToastUtil.showToast("请选择版别");
            return false;
        }
        // A characteristic is required only while its row is visible.
        if (llTz.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tzId)) {
            ToastUtil.showToast("请选择特征");
            return false;
        }
        // companyId stays at -1 until a score is picked.
        if (companyId == -1) {
            ToastUtil.showToast("请选择评级分数");
            return false;
        }
        if (TextUtils.isEmpty(tvCompany.getText()
                .toString())) {
            ToastUtil.showToast("请选择品相需求");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText()
                .toString()
                .trim())) {
            ToastUtil.showToast("请输入求购价格");
            return false;
        }
        // The minimum applies only when getPrice found a non-zero latest price and showed the row.
        if (llLatestPrice.getVisibility() == View.VISIBLE) {
            //价格设置有规定
            int price = Integer.parseInt(etPrice.getText()
                    .toString()
                    .trim());
            try {
                // With late_price "500" and a price of 450, the hint dialog opens and the check
                // fails. If late_price does not parse, the catch skips the minimum check.
                if (price < Integer.parseInt(late_price)) {
                    showAddHintDialog("求购价格不能低于\u00a5" + late_price);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast("请选择期限天数");
            return false;
        }
        return true;
    }

    /**
     * Bottom dialog with its title hidden, showing the given message. Confirm or an outside touch
     * closes it.
     */
    private void showAddHintDialog(String string) {
        Dialog dialog2 = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog2.setContentView(R.layout.dialog_big_sell_hint);
        dialog2.getWindow()
                .setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog2.setCanceledOnTouchOutside(true);
        TextView tvTitle = dialog2.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = dialog2.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog2.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvTitle.setVisibility(View.GONE);
        tvContent.setText(string);

        tvConfirm.setOnClickListener(new ClickProxy(v -> dialog2.cancel()));
        dialog2.show();
    }

    /**
     * Bottom dialog showing the given bail message. Close dismisses it, and confirm dismisses it
     * and opens BailRechargeActivity.
     */
    private void showBailHintDialog(String string) {
        Dialog dialog2 = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog2.setContentView(R.layout.dialog_auc_error);
        dialog2.getWindow()
                .setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog2.setCanceledOnTouchOutside(true);
        ImageView ivClose = dialog2.findViewById(R.id.iv_close);
        TextView tvConfirm = dialog2.findViewById(com.aliyun.snap.R.id.tv_confirm);
        TextView tvContent = dialog2.findViewById(R.id.tv_content);

        tvContent.setText(string);

        ivClose.setOnClickListener(new ClickProxy(v -> dialog2.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog2.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        dialog2.show();
    }

    /**
     * keyBoardShow does nothing. keyBoardHide repeats the focus-loss correction and also moves the
     * cursor to the end of the corrected text.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            if (!TextUtils.isEmpty(etPrice.getText()
                    .toString())) {
                // Integer.parseInt needs the field to hold an integer string.
                int now_price = Integer.parseInt(etPrice.getText()
                        .toString());
                if (now_price < 200) {
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                    // Returning here skips snapping for a cleared value.
                    return;
                }
                if (auction_step.size() == 0) {
                    return;
                }
                // getStep must run before the next line, because it sets stepIndex to the bracket
                // whose min is read.
                int step = getStep(now_price);
                int min = auction_step.get(stepIndex).min;
                double now_price_d = now_price;
                int price_new = (int) Math.ceil((now_price_d - min) / step) * step + min;
                if (step == 0 || now_price == price_new) {
                } else {
                    ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                    etPrice.setText(String.valueOf(price_new));
                    // Puts the cursor after the corrected digits.
                    if (!TextUtils.isEmpty(etPrice.getText()
                            .toString())) {
                        etPrice.setSelection(etPrice.getText()
                                .toString()
                                .length());
                    }
                }
            }
        }
    };
    /**
     * Only getStep writes this. It starts at 0 and keeps its last value when no bracket matches.
     */
    private int stepIndex = 0;

    /**
     * Returns the step of the first bracket in auction_step whose max is greater than x, and
     * records that bracket's index in stepIndex. With brackets [max 1000 step 50, max 5000 step 100], x
     * = 800 gives 50 with stepIndex 0, and x = 1000 gives 100 with stepIndex 1. With an empty list it
     * returns 0. If x reaches every max, it also returns 0 and stepIndex keeps its earlier value.
     */
    private int getStep(int x) {
        int step = 0;
        if (auction_step.size() == 0) {
            return 0;
        } else {
            for (
                    int i = 0; i < auction_step.size(); i++) {
                if (x < auction_step.get(i).max) {
                    step = auction_step.get(i).step;
                    this.stepIndex = i;
                    break;
                }
            }
        }
        return step;
    }

    /**
     * Loads the price-step brackets into auction_step when the result code is 200. Errors are
     * ignored, which leaves the list empty and turns snapping off.
     */
    private void getStepList() {
        String url = "https://app.example/api2020/sell/manage/sell_step";
        final HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                // Dismisses the shared loading dialog on success.
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(message);
                if ("200".equals(resultCode)) {
                    //步长
                    auction_step = JsonUtils.stringToNormalListWithData(message, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    /**
     * Handles the goods search result only when data and its "bean" extra are present. The result
     * code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_GOODS && data != null) {
            BigSellAddGoodsBean addGoodsBean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
            if (addGoodsBean != null) {
                // Swaps the empty goods row for the selected one.
                llName.setVisibility(View.GONE);
                llNameSelect.setVisibility(View.VISIBLE);

                goodsId = addGoodsBean.id;
                goodsName = addGoodsBean.product_name;
                tvName.setText(goodsName);
                //版别
                versionId = "";
                tvBb.setText("");
                //特征
                tzId = "";
                tvTz.setText("");
                //显示版别
                if (addGoodsBean.coinbank_level_group.version.size() != 0) {
                    versionList = addGoodsBean.coinbank_level_group.version;
                    llBb.setVisibility(View.VISIBLE);
                } else {
                    versionList = new ArrayList<>();
                    llBb.setVisibility(View.GONE);
                }
                if (addGoodsBean.coinbank_level_group.characteristic.size() != 0) {
                    tzList = addGoodsBean.coinbank_level_group.characteristic;
                    llTz.setVisibility(View.VISIBLE);
                } else {
                    tzList = new ArrayList<>();
                    llTz.setVisibility(View.GONE);
                }
                // The first divider shows when either list has options. The second shows only when
                // both have options, and it is left as it is when there are no characteristics.
                if (versionList.size() == 0 && tzList.size() == 0) {
                    tvBbLine.setVisibility(View.GONE);
                } else {
                    tvBbLine.setVisibility(View.VISIBLE);
                }
                if (tzList.size() != 0) {
                    if (versionList.size() != 0) {
                        tvTzLine.setVisibility(View.VISIBLE);
                    } else {
                        tvTzLine.setVisibility(View.GONE);
                    }
                }
                //品相要求
                pjList = addGoodsBean.rating_condition;
                // Keeps the current score title so the condition options can be re-bound to the
                // new goods' groups.
                String score = tvScore.getText()
                        .toString();
                if (!TextUtils.isEmpty(score)) {
                    for (int i = 0;
                         i < pjList.size();
                         i++) {
                        if (score.equals(pjList.get(i).rating_info)) {
                            mRateList = pjList.get(i).condition;
                        }
                    }
                }
                // Clears the condition, since its id belongs to the previous goods.
                ratingId = "";
                tvCompany.setText("");
                //证书要求
                zsList = addGoodsBean.certificate_condition;
                // Selects the first certificate option and refreshes the adapter with the new
                // list.
                if (zsList.size() != 0) {
                    llNew.setVisibility(View.VISIBLE);
                    tvNewLine.setVisibility(View.VISIBLE);
                    zsId = zsList.get(0).certificate_condition_id;
                    zsName = zsList.get(0).title;
                    zsAdapter.setCurrentId(zsId);
                    zsAdapter.setDataList(zsList);
                    zsAdapter.notifyDataSetChanged();
                    // The certificate row stays visible only for box options 2 and 3.
                    if (selectBox != 1) {
                        llNew.setVisibility(View.VISIBLE);
                        tvNewLine.setVisibility(View.VISIBLE);
                    } else {
                        llNew.setVisibility(View.GONE);
                        tvNewLine.setVisibility(View.GONE);
                    }
                } else {
                    // With no certificate options, the id and title become empty strings and the
                    // row is hidden.
                    zsId = "";
                    zsName = "";
                    llNew.setVisibility(View.GONE);
                    tvNewLine.setVisibility(View.GONE);
                }

                //附加要求
                fjList = addGoodsBean.subjoin_condition;
                // Selects the first extra option, shows its row and refreshes the adapter. With no
                // options, the fields are emptied and the row is hidden.
                if (fjList.size() != 0) {
                    fjId = fjList.get(0).subjoin_condition_id;
                    fjName = fjList.get(0).title;
                    llFj.setVisibility(View.VISIBLE);
                    tvFjLine.setVisibility(View.VISIBLE);
                    fjAdapter.setCurrentId(fjId);
                    fjAdapter.setDataList(fjList);
                    fjAdapter.notifyDataSetChanged();
                } else {
                    fjId = "";
                    fjName = "";
                    tvFjLine.setVisibility(View.GONE);
                    llFj.setVisibility(View.GONE);
                }

            }
        }
        // The parent activity still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the current form state into the caller's map. It expects the fields that checkValue
     * requires to be set.
     */
    public void initParams(final HashMap<String, String> addParams) {
        //商品ID、公司评级Id、截至日期、购买价格、包装选择条件Id、配货要求id、配货要求内容
        addParams.put("coin_bank_id", goodsId);
        addParams.put("rating_condition_id", ratingId);
        addParams.put("ask_time_limit", time);
        addParams.put("ask_price", etPrice.getText()
                .toString()
                .trim());
        // The box option is sent as its number, 1 to 3.
        addParams.put("ask_box_type", "" + selectBox);
        addParams.put("product_remarks", remark);
        // Version and characteristic are sent only when chosen.
        if (!TextUtils.isEmpty(versionId)) {
            addParams.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            addParams.put("characteristic_id", tzId);
        }
        // ask_condition is always "1", the same value getPrice sends.
        addParams.put("ask_condition", "1");
        addParams.put("ask_grade_type", "" + companyId);
        addParams.put("ask_grade_rank", "" + score);
        // The certificate id is sent only for box options 2 and 3.
        if (selectBox != 1) {
            addParams.put("certificate_condition_id", zsId);
        }

        addParams.put("subjoin_condition_id", fjId);
    }


    /**
     * Fills the form from infoBean in edit mode: goods name and id, version and characteristic
     * with their names, divider visibility and box option.
     */
    private void showInfoView() {
        //显示有信息
        //商品
        llName.setVisibility(View.GONE);
        llNameSelect.setVisibility(View.VISIBLE);
        tvName.setText(infoBean.ask_product_source_name);
        goodsId = infoBean.coinbank_id;

        //版别
        if (infoBean.coinbank_info.coinbank_level_group.version.size() != 0) {
            llBb.setVisibility(View.VISIBLE);
            versionId = infoBean.ask_product_version;
            versionList = infoBean.coinbank_info.coinbank_level_group.version;
            for (int i = 0;
                 i < infoBean.coinbank_info.coinbank_level_group.version.size();
                 i++) {
                if (infoBean.ask_product_version.equals(infoBean.coinbank_info.coinbank_level_group.version.get(i).id)) {
                    tvBb.setText(infoBean.coinbank_info.coinbank_level_group.version.get(i).version_name);
                    break;
                }
            }

        }
        //特征
        if (infoBean.coinbank_info.coinbank_level_group.characteristic.size() != 0) {
            llTz.setVisibility(View.VISIBLE);
            tzId = infoBean.ask_product_characteristic;
            tzList = infoBean.coinbank_info.coinbank_level_group.characteristic;
            for (int i = 0;
                 i < infoBean.coinbank_info.coinbank_level_group.characteristic.size();
                 i++) {
                if (infoBean.ask_product_characteristic.equals(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).id)) {
                    tvTz.setText(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).characteristic_name);
                    break;
                }
            }
        }
        // Uses the same divider rule as onActivityResult.
        if (versionList.size() == 0 && tzList.size() == 0) {
            tvBbLine.setVisibility(View.GONE);
        } else {
            tvBbLine.setVisibility(View.VISIBLE);
        }
        if (tzList.size() != 0) {
            if (versionList.size() != 0) {
                tvTzLine.setVisibility(View.VISIBLE);
            } else {
                tvTzLine.setVisibility(View.GONE);
            }
        }

        //箱规
        selectBox = infoBean.ask_the_box_type;
        switch (selectBox) {
            case 1:
                ivBoxNone.setImageResource(R.mipmap.icon_mate_price_check_check);
                ivBoxBook.setImageResource(R.mipmap.icon_mate_price_check_normal);
                ivBoxAll.setImageResource(R.mipmap.icon_mate_price_check_normal);
                break;
            case 2:
                ivBoxNone.setImageResource(R.mipmap.icon_mate_price_check_normal);
                ivBoxBook.setImageResource(R.mipmap.icon_mate_price_check_normal);
                ivBoxAll.setImageResource(R.mipmap.icon_mate_price_check_check);
                break;
            case 3:
                ivBoxNone.setImageResource(R.mipmap.icon_mate_price_check_normal);
                ivBoxBook.setImageResource(R.mipmap.icon_mate_price_check_check);
                ivBoxAll.setImageResource(R.mipmap.icon_mate_price_check_normal);
                break;
            default:
                break;
        }
        // The minimum price is fetched only if goods, condition and score text are all present.
        if (!TextUtils.isEmpty(tvName.getText()
                .toString()) && !TextUtils.isEmpty(tvCompany.getText()
                .toString()) && !TextUtils.isEmpty(tvScore.getText()
                .toString())) {
            getPrice();
        }

    }

    /**
     * Loads the score options from the rating_score key under info. On failure the list stays as
     * it was, so the score picker may be empty.
     */
    private void getRatingList() {
        String url = "https://app.example/api2020/ask_buy/get_ask_options";
        final HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                String resultCode = JsonUtils.getReturnResultCode(message);
                if ("200".equals(resultCode)) {
                    //评级等级
                    mScoreList = JsonUtils.stringToNormalListWithDataAndKey(message, "info", "rating_score", BigSellMateRateBean.class);
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    /**
     * Loads the time options from the ask_buy_time_delay key. Failures are ignored.
     */
    private void getTimeList() {
        String url = "https://app.example/api2020/mall/manage/time_delay";
        final HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                String resultCode = JsonUtils.getReturnResultCode(message);
                if ("200".equals(resultCode)) {
                    //期限
                    timeList = JsonUtils.stringToNormalListWithData(message, "ask_buy_time_delay", CommunityGroupBean.class);
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    /**
     * Shows the loading dialog and checks the bail status. When is_true is 0, a bail dialog with
     * the server's text is shown.
     */
    private void getCheckInfo() {
        loadingDialog.show();
        String url = "https://app.example/api2020/user/check/bail";
        final HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getDataErrorMessage(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(message);
                if ("200".equals(resultCode)) {
                    int is_true = JsonUtils.parseIntFromData(message, "is_true");
                    if (is_true == 0) {
                        String info = JsonUtils.parseStringFromData(message, "info");
                        showBailHintDialog(info);
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                loadingDialog.dismiss();
                // Error code 999 opens the login screen.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                if ("check_bail".equals(JsonUtils.parseStringFromData(message, "check_type"))) {
                }
            }
        });
    }

    /**
     * Does nothing when offline. Otherwise it loads the entry named by ask_id and passes it to
     * showInfoView when it parses.
     */
    private void getEditInfo() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("ask_buy_id", ask_id);
        String url = "https://app.example/api2020/ask_buy/reissue_info";
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(message);
                if ("200".equals(resultCode)) {
                    infoBean = JsonUtils.stringToBeanWithData(message, "info", AskBuyInfoBean.class);
                    if (infoBean != null) {
                        showInfoView();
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
     * Asks for the latest price using the goods name, score fields and any version or
     * characteristic. It does nothing when offline.
     */
    private void getPrice() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("product_name", tvName.getText()
                .toString()
                .trim());
        map.put("ask_condition", "1");
        map.put("ask_grade_type", "" + companyId);
        map.put("ask_grade_rank", "" + score);
        if (!TextUtils.isEmpty(versionId)) {
            map.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            map.put("characteristic_id", tzId);
        }
        String url = "https://app.example/api2020/ask_buy/getLatestPrice";
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(message);
                if ("200".equals(resultCode)) {
                    late_price = JsonUtils.parseStringFromData2(message, "info", "latest_price");
                    // An empty, "0" or "null" price hides the row, which turns off checkValue's
                    // minimum check. Any other value shows it as the minimum.
                    if (TextUtils.isEmpty(late_price) || "0".equals(late_price) || late_price.equals("null")) {
                        llLatestPrice.setVisibility(View.GONE);
                        tvLatestPriceLine.setVisibility(View.VISIBLE);
                    } else {
                        llLatestPrice.setVisibility(View.VISIBLE);
                        tvLatestPriceLine.setVisibility(View.GONE);
                        tvLatestPrice.setText("求购价格不能低于：\u00a5" + late_price);
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                // Shows the error message as a toast. late_price and the row visibility keep their
                // earlier values.
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }
}
