/*
 * Lets the user raise an existing buy request: the incoming AskBuyMainBean fills the read-only
 * product, quality and box rows, and the user enters a new price, a time limit, a bargain choice
 * and a remark. initData loads the bean and the time options and starts the async fetch of price
 * tiers, which fill auction_step. When the price field loses focus or the keyboard hides, the
 * price is checked against a 200 floor and rounded up to its tier's step. The confirm button runs
 * checkValue and opens AskBuyAddConfirmActivity. initParams later turns the same state into
 * request parameters, so it relies on bean and time being set first.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 求购主页-求购卡片-加价求购详情
 */
public class AskBuyCounterBuyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.ask_buy_more_buy)
    TextView tvName;
    @BindView(R.id.ask_buy_more_quality)
    TextView tvQuality;
    @BindView(R.id.ask_buy_more_certify)
    TextView tvBox;
    @BindView(R.id.ask_buy_counter_et_price)
    EditText etPrice;
    @BindView(R.id.ask_buy_counter_tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.ask_buy_counter_ll_time)
    LinearLayout llTime;
    @BindView(R.id.ask_buy_counter_tv_time)
    TextView tvTime;
    @BindView(R.id.ask_buy_counter_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ask_buy_counter_et_remark)
    EditText etRemark;
    @BindView(R.id.ask_buy_counter_et_remark_num)
    TextView tvRemarkNum;
    @BindView(R.id.ask_buy_add_ll_one)
    LinearLayout llOne;
    @BindView(R.id.ask_buy_add_iv_one)
    ImageView ivOne;
    @BindView(R.id.ask_buy_add_ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ask_buy_add_iv_two)
    ImageView ivTwo;
    @BindView(R.id.ask_buy_counter_buy_content)
    LinearLayoutCompat llContent;

    /**
     * Options for the time-limit picker, copied from the ask_buy_time string array in initData;
     * the picker index maps straight into this list.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Set only when the user confirms the picker, so it stays null until a choice is made, and
     * checkValue rejects an empty value.
     */
    private String time;
    /**
     * Set in initData and cleared in onDestroy, so the running activity can be reached statically
     * while it is alive.
     */
    public static AskBuyCounterBuyActivity instance=null;

    private AskBuyMainBean bean;
    /**
     * Switched between 0 and 1 by the llOne and llTwo rows and sent unchanged as is_bargain by
     * initParams.
     */
    private int is_bargain = 0;   //是否议价    0为否，1为是（传参）
    /**
     * Empty until getStepList succeeds; while it is empty, price rounding is skipped and only the
     * 200 floor applies.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    /**
     * Written by getStep as a side effect and read right after to get the matched tier's min.
     */
    private int stepIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_counter_buy;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        //求购期限
        llTime.setOnClickListener(new ClickProxy(v -> {
            // Hides the keyboard first; that also triggers keyBoardHide, which corrects the price
            // before the picker opens.
            SoftInputUtil.hideSoftInput(AskBuyCounterBuyActivity.this);
            // 条件选择器
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                // options1 is the selected index in timeList; time and the label change only on
                // confirm, not on scroll.
                time = timeList.get(options1);
                tvTime.setText(time);
            })
                    .setCancelText("取消").setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            // A single-column picker; setSelectOptions(0) only preselects the first row and does
            // not set time.
            pvOptions.setPicker(timeList);
            pvOptions.show();
        }));

        //跳转确认页
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // Nothing is passed on unless price, time and remark all pass checkValue.
            if (checkValue()) {
                Intent intent = new Intent(mContext, AskBuyAddConfirmActivity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("title", tvName.getText().toString());
                intent.putExtra("price", etPrice.getText().toString().trim());
                // Builds the same quality text as initData so the confirm page shows what this
                // page showed.
                StringBuilder builder = new StringBuilder();
                //品质
                if (bean.ask_condition == 2) {
                    builder.append("裸币");
                    builder.append(" ");
                } else {
                    if (bean.ask_grade_type != 0) {
                        // ask_grade_type is 1-based: a value of 1 picks companies[0], and 0 or
                        // out-of-range values add nothing.
                        int grade_type = bean.ask_grade_type - 1;
                        String[] companies = mContext.getResources().getStringArray(R.array.rating_company);
                        if (grade_type < companies.length && grade_type >= 0) {
                            builder.append(companies[grade_type]);
                            builder.append(" ");
                            if (bean.ask_grade_rank == 0) {
                                builder.append("无分");
                                builder.append(" ");
                            } else {
                                builder.append(bean.ask_grade_rank);
                                builder.append("分");
                            }
                        }
                    }
                }
                intent.putExtra("quality", builder.toString());
                intent.putExtra("certificate", bean.ask_the_box_type);      //盒证
                intent.putExtra("material", bean.ask_metal);
                intent.putExtra("year", bean.ask_create_year);
                // Takes the label text rather than the time field; both hold the same value after
                // a picker choice.
                intent.putExtra("time", tvTime.getText().toString());
                intent.putExtra("remark", etRemark.getText().toString().trim());
                mContext.startActivity(intent);
            }
        }));

        //备注
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length out of 100, e.g. a 12-character remark shows "12/100";
                // the counter does not trim or cap the text.
                if (!TextUtils.isEmpty(s.toString())) {
                    int tempCount = s.toString().length();
                        tvRemarkNum.setText(tempCount + "/100");
                } else {
                    tvRemarkNum.setText("0/100");
                }
            }
        });

        //价格edittext焦点监听
        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            // Runs only when focus leaves a non-empty field; prices under 200 are cleared instead
            // of rounded.
            if (!hasFocus && !TextUtils.isEmpty(etPrice.getText().toString())) {
                int cur_price = Integer.parseInt(etPrice.getText().toString());
                if (cur_price < 200) {
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                } else if (!auction_step.isEmpty()) {
                    // getStep must run before the next line, because it sets stepIndex to the index of
                    // the tier whose min is read.
                    int canDivided = getStep(cur_price);
                    int start = auction_step.get(stepIndex).min;
                    // Rounds up to the next multiple of the step above the tier's min, e.g. min
                    // 1000, step 100, price 1234: ceil(234/100)=3, so 3*100+1000=1300.
                    int newPrice = (int) Math.ceil(((double) cur_price - start) / canDivided) * canDivided + start;
                    // A step of 0 means no tier matched, so the field is left as typed.
                    if (canDivided != 0 && cur_price != newPrice) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(newPrice));
                    }
                }
            }
        });

        //切换是否议价
        llOne.setOnClickListener(new ClickProxy(v -> {
            // Each row only acts when it is not already selected, so repeated taps change nothing.
            if (is_bargain != 0) {
                is_bargain = 0;
                ivOne.setImageResource(R.mipmap.icon_ask_buy_type_check);
                ivTwo.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            }
        }));
        llTwo.setOnClickListener(new ClickProxy(v -> {
            if (is_bargain != 1) {
                is_bargain = 1;
                ivTwo.setImageResource(R.mipmap.icon_ask_buy_type_check);
                ivOne.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            }
        }));

        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch is not consumed and child views still get it after
                // the keyboard is hidden.
                if (isShowKey) {
                    SoftInputUtil.hideSoftInput(AskBuyCounterBuyActivity.this);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Set before anything else, matching the clear in onDestroy.
        instance=this;

        // The caller passes the request as a Serializable extra under "bean"; checkValue and
        // initParams read it later without a null check.
        bean = (AskBuyMainBean) getIntent().getSerializableExtra("bean");

        //设置键盘显示监听
        SoftKeyBoardListener.setListener(AskBuyCounterBuyActivity.this,onSoftKeyBoardChangeListener);

        // With no bean, the rows keep their layout defaults and the time list and tier fetch are
        // still set up.
        if (bean != null) {
            tvName.setText(bean.ask_product_name);

            StringBuilder builder = new StringBuilder();
            //品质
            if (bean.ask_condition == 2) {
                builder.append("裸币");
                builder.append(" ");
            } else {
                if (bean.ask_grade_type != 0) {
                    // Same 1-based mapping as the confirm handler: e.g. ask_grade_type 2 with rank
                    // 65 gives companies[1] followed by "65分".
                    int grade_type = bean.ask_grade_type - 1;
                    String[] companies = mContext.getResources().getStringArray(R.array.rating_company);
                    if (grade_type < companies.length && grade_type >= 0) {
                        builder.append(companies[grade_type]);
                        builder.append(" ");
                        // A rank of 0 shows "无分" instead of a number; condition 2 shows "裸币" and
                        // skips grading entirely.
                        if (bean.ask_grade_rank == 0) {
                            builder.append("无分");
                            builder.append(" ");
                        } else {
                            builder.append(bean.ask_grade_rank);
                            builder.append("分");
                        }
                    }
                }
            }
            tvQuality.setText(builder);
            // Box type 1 and 2 have their own labels, and any other value, including 0, shows
            // "有证书".
            if (bean.ask_the_box_type == 1) {
                tvBox.setText("无要求");
            } else if (bean.ask_the_box_type == 2) {
                tvBox.setText("证盒全");
            } else {
                tvBox.setText("有证书");
            }
            // The hint shows max_ask_price, which checkValue uses as an exclusive lower bound.
            tvPriceHint.setText("求购价格不能低于￥" + bean.max_ask_price);
        }

        // Loads the time options, then starts the tier request; the request finishes later, so
        // auction_step can still be empty when the user first types.
        String[] strings = mContext.getResources().getStringArray(R.array.ask_buy_time);
        Collections.addAll(timeList, strings);

        //获取阶梯列表
        getStepList();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("加价求购");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference after the base class teardown.
        instance=null;
    }

    /**
     * 判断数据是否合法
     */
    private boolean checkValue() {
        // Checks run in screen order, and the first failure shows its toast and stops.
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast("请输入求购价格");
            return false;
        }
        // The price must be strictly above max_ask_price: equal to it fails, one more passes.
        if (Integer.parseInt(etPrice.getText().toString().trim()) <= bean.max_ask_price) {
            ToastUtil.showToast("求购价格不能低于￥" + bean.max_ask_price);
            return false;
        }
        // time is set only through the picker, so a label that was never chosen counts as missing.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast("请选择求购期限");
            return false;
        }
        // An empty remark skips the keyword check.
        if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            if (!checkRemark()) {
                ToastUtil.showToast("'求购栏目'暂不支持ngc的加星、dpl、mint、指定证书编号等特定类别币的信息发布！");
                return false;
            }
        }
        return true;
    }

    //判断备注是否可用
    private boolean checkRemark(){
        // Upper-cases the remark and returns false if it contains any entry of the remark_reg
        // array as a plain substring; entries are not treated as patterns.
        String remark=etRemark.getText().toString().trim().toUpperCase();
        List<String> remarkList=new ArrayList<>();
        Collections.addAll(remarkList,mContext.getResources().getStringArray(R.array.remark_reg));
        for (int i=0 ; i<remarkList.size() ; i++){
            if(remark.contains(remarkList.get(i))){
                return false;
            }
        }
        return true;
    }

    public void initParams(HashMap<String, String> params) {
        // Expects bean loaded and time chosen, as checkValue ensures; version and characteristic
        // ids are added only when present.
        params.put("coin_bank_id", bean.coinbank_id);
        // Drops the final character of the chosen option, so an option "30X" would send "30".
        String time_limit = time.substring(0, time.length() - 1);
        params.put("ask_time_limit", time_limit);
        params.put("ask_price", etPrice.getText().toString().trim());
        params.put("ask_box_type", "" + bean.ask_the_box_type);
        params.put("is_bargain", "" + is_bargain);
        params.put("ask_grade_type", "" + bean.ask_grade_type);
        params.put("ask_grade_rank", "" + bean.ask_grade_rank);
        params.put("ask_condition", "" + bean.ask_condition);
        if (!TextUtils.isEmpty(bean.ask_product_version)) {
            params.put("version_id", bean.ask_product_version);
        }
        if (!TextUtils.isEmpty(bean.ask_product_characteristic)) {
            params.put("characteristic_id", bean.ask_product_characteristic);
        }
        params.put("product_remarks", "" + etRemark.getText().toString().trim());
    }

    /**
     * 根据价格取出属于哪一个阶梯
     */
    private int getStep(int now_price) {
        // With no tiers, 0 is returned and stepIndex is not touched.
        if (auction_step.size() == 0) {
            return 0;
        }
        for (int i = 0; i < auction_step.size(); i++) {
            if (now_price < auction_step.get(i).max) {
                // stepIndex records the matched tier so callers can read its min. Tiers are scanned in
                // list order, and the first one whose max is strictly greater than the price wins.
                stepIndex = i;
                return auction_step.get(i).step;
            }
        }
        // Reached when the price is not below any tier's max; stepIndex keeps its previous value.
        return 0;
    }

    /**
     * 获取价格阶梯列表
     */
    private void getStepList() {
        HashMap<String, String> map = new HashMap<>();
        // GET with no parameters; the result lands on auction_step only after the response
        // arrives.
        YJZXHttpUtils.getData(AskBuyCounterBuyActivity.this, "https://appapi.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String str) {
                // loadingDialog comes from BaseActivity and is dismissed here even when the code
                // is not "200".
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(str);
                if ("200".equals(code)) {
                    // Replaces the list with the "info" array only when the result code is "200";
                    // otherwise the tiers stay empty.
                    auction_step = JsonUtils.stringToNormalListWithData(str, "info", StepBean.class);
                }
            }

            // Errors are ignored, so the screen keeps working without tiers and only the 200 floor
            // applies.
            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    //设置软键盘监听
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener=new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            // Records keyboard state for the content touch handler.
            isShowKey=true;
        }

        @Override
        public void keyBoardHide(int height) {
            // Repeats the focus-loss check, because hiding the keyboard does not always move focus
            // away from the price field.
            isShowKey=false;
            if(!TextUtils.isEmpty(etPrice.getText().toString())){
                int cur_price=Integer.parseInt(etPrice.getText().toString());
                if(cur_price<200){
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                }else if(!auction_step.isEmpty()){
                    // Same tier lookup and round-up as the focus handler, e.g. 1234 becomes 1300
                    // in a tier with min 1000 and step 100.
                    int canDivided=getStep(cur_price);
                    int start=auction_step.get(stepIndex).min;
                    int newPrice= (int) Math.ceil(((double) cur_price-start)/canDivided)*canDivided+start;
                    if(canDivided!=0 && cur_price!=newPrice){
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(newPrice));
                        // Puts the cursor after the corrected digits so further typing appends.
                        if(!TextUtils.isEmpty(etPrice.getText().toString())){
                            etPrice.setSelection(etPrice.getText().toString().length());
                        }
                    }
                }
            }
        }
    };
    /**
     * True while the keyboard is shown, as reported by the keyboard listener callbacks.
     */
    private boolean isShowKey;
}
