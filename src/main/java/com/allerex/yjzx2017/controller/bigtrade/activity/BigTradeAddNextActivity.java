/*
 * Second step of adding or editing a bulk sale. It shows the goods, rating and quantity passed on
 * by the previous screen, takes a unit price for each quantity tier in a list, and forwards
 * everything to BigTradeSellConfirmActivity. initData reads the intent extras, fills the price
 * adapter with the passed priceBeans and requests the price-step table; when the table arrives it
 * is stored in auction_step and handed to the adapter. The adapter reports which price field is
 * being edited, and when the keyboard hides, that field is checked against a floor of 200 and
 * rounded up to the step grid. Confirm moves on only if no tier has a zero price.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeAddNextPriceAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigTradeAddNextActivity extends BaseActivity {

    @BindView(R.id.title_tv_text)
    TextView tvTitle;
    @BindView(R.id.title_tv_left_text)
    TextView tvBack;
    @BindView(R.id.title_iv_left)
    ImageView ivBack;
    @BindView(R.id.big_trade_add_next_tv_goods_name)
    TextView tvName;
    @BindView(R.id.big_trade_add_next_tv_rating_company)
    TextView tvCompany;
    @BindView(R.id.big_trade_add_next_tv_rating_score)
    TextView tvScore;
    @BindView(R.id.big_trade_add_next_tv_num)
    TextView tvNum;
    @BindView(R.id.big_trade_add_next_tv_setting)
    TextView tvSetting;
    @BindView(R.id.big_trade_add_next_tv_late_price)
    TextView tvLatePrice;
    @BindView(R.id.big_trade_add_next_tv_line)
    TextView tvLatePriceLine;
    @BindView(R.id.big_trade_add_next_ll_late_price)
    LinearLayout llLatePrice;
    @BindView(R.id.big_trade_add_next_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.add_next_recycler)
    RecyclerView recyclerView;

    /**
     * Read from the intent and passed unchanged to the confirm screen.
     */
    private int companyId;
    /**
     * 0 gives the "add" title and any other value the "edit" title; it is also forwarded as the
     * "flag" extra.
     */
    private int flag;
    /**
     * 0 labels the sale as retail-allowed and any other value as batch; it is forwarded as the
     * "type" extra.
     */
    private int sellType;
    private String goodsId;
    private String unique;
    private BigTradeAddNextPriceAdapter priceAdapter;
    /**
     * Replaced in initData by the list from the intent. The adapter is given this same list, and
     * checkValue and postData read price and num from it.
     */
    private List<BigTradeAddPriceBean> priceBeans = new ArrayList<>();
    private String pic;
    /**
     * Set in initData and cleared in onDestroy, so it is non-null only between those two calls.
     */
    public static BigTradeAddNextActivity instance;
    /**
     * Empty until getStepList succeeds. Each entry has a min, a max and a step that define one
     * price range.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    /**
     * The price field most recently reported by the adapter's item callback; keyBoardHide
     * validates this field.
     */
    private EditText etPrice;
    /**
     * Index into auction_step of the range getStep last matched; keyBoardHide reads that range's
     * min.
     */
    private int stepIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_add_next;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // Going back finishes the screen without forwarding any of the entered prices.
        tvBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Opens the goods info page and passes the company and score texts joined into one string
        // as the description.
        tvLatePrice.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            intent.putExtra("id",goodsId);
            intent.putExtra("description", tvCompany.getText().toString() +tvScore.getText().toString());
            mContext.startActivity(intent);
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (checkValue()){
                postData();
            }
        }));
    }

    @Override
    protected void initData() {
        // Published for the lifetime of the screen; onDestroy resets it.
        instance = this;
        SoftKeyBoardListener.setListener(this,onSoftKeyBoardChangeListener);
        Intent intent = getIntent();
        tvName.setText(intent.getStringExtra("goodsName"));
        tvCompany.setText(intent.getStringExtra("company"));
        tvScore.setText(intent.getStringExtra("score"));
        tvNum.setText(intent.getStringExtra("number"));
        tvSetting.setText(intent.getStringExtra("setting"));
        flag = intent.getIntExtra("flag", 0);
        companyId = intent.getIntExtra("companyId", 0);
        sellType = intent.getIntExtra("sellType",0);
        goodsId = intent.getStringExtra("goodsId");
        unique = intent.getStringExtra("unique");
        String latePrice = intent.getStringExtra("latest_price");
        pic = intent.getStringExtra("pic");
        // This label overwrites the "setting" text set a few lines above.
        if (sellType == 0) {
            tvSetting.setText("可零售");
        } else {
            tvSetting.setText("批量出售");
        }

        // The extra must hold a serialized list of BigTradeAddPriceBean; the cast is not checked.
        priceBeans = (List<BigTradeAddPriceBean>) getIntent().getSerializableExtra("priceBeans");
        // The price row is hidden when the extra is missing, empty, "0" or the text "null".
        // isEmpty is checked first, so a null value never reaches equals. For example, "1500" is
        // shown as "￥1500".
        if (TextUtils.isEmpty(latePrice) || "0".equals(latePrice)||latePrice.equals("null")){
            llLatePrice.setVisibility(View.GONE);
            tvLatePriceLine.setVisibility(View.VISIBLE);
        }else{
            llLatePrice.setVisibility(View.VISIBLE);
            tvLatePriceLine.setVisibility(View.GONE);
            tvLatePrice.setText("￥" + latePrice);
        }

        priceAdapter = new BigTradeAddNextPriceAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        priceAdapter.setDataList(priceBeans);
        recyclerView.setAdapter(priceAdapter);
        priceAdapter.notifyDataSetChanged();
        // The callback only records which EditText is active, for keyBoardHide to read.
        priceAdapter.setOnItemClickListener((position, bean, etPrice) -> BigTradeAddNextActivity.this.etPrice = etPrice);

        if (flag == 0) {
            tvTitle.setText("添加批量出售");
        } else {
            tvTitle.setText("修改批量出售");
        }
        // Requested last because onSuccess uses priceAdapter, which must already exist.
        getStepList();
    }

    @Override
    protected void initTitle() {
        ivBack.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Stops at the first tier whose price is zero and shows a message naming that tier's quantity;
     * an empty list passes.
     */
    private boolean checkValue(){
        boolean flag = true;
        for (int i = 0;i < priceBeans.size();i++){
            if (priceBeans.get(i).price == 0) {
                flag = false;
                ToastUtil.showToast("请输入" + priceBeans.get(i).num + "件出售单价");
                break;
            }
        }
        return flag;
    }

    /**
     * Builds new beans instead of changing priceBeans, so the unit prices stay as entered if the
     * user comes back. Each forwarded price is the tier total: num 10 at unit price 300 is sent as
     * 3000.
     */
    private void postData() {
        Intent intent = new Intent(mContext, BigTradeSellConfirmActivity.class);
        intent.putExtra("goodsName", tvName.getText().toString());
        intent.putExtra("companyId", companyId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("company", tvCompany.getText().toString());
        intent.putExtra("score", tvScore.getText().toString());
        intent.putExtra("number", tvNum.getText().toString().trim());
        intent.putExtra("pic", pic);
        intent.putExtra("flag", flag);
        intent.putExtra("unique",unique);
        intent.putExtra("type",sellType);
        List<BigTradeAddPriceBean> beans = new ArrayList<>();
        for (int i = 0;i <priceBeans.size();i ++){
            BigTradeAddPriceBean priceBean = new BigTradeAddPriceBean();
            priceBean.num = priceBeans.get(i).num;
            priceBean.price = priceBeans.get(i).price * priceBeans.get(i).num;
            beans.add(priceBean);
        }
        intent.putExtra("priceBeans", (Serializable) beans);
        mContext.startActivity(intent);

    }

    //代码-不允许输入低于200的价格
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // An empty field counts as 0, so it gets the under-200 message and is cleared again.
            int price_cent = 0;
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                price_cent = Integer.parseInt(etPrice.getText().toString());
            }
            if (price_cent < 200) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
                etPrice.setText("");
            } else {
                // getStep also updates stepIndex, so it must run before stepIndex is read on the next line.
                int step = getStep(price_cent);
                // A step of 0 means the table has not loaded or no range lies above the price, so
                // the typed value is left unchanged.
                if (step == 0) {
                    return;
                }
                int start_price = auction_step.get(stepIndex).min;
                // Rounds up to the next grid point from the range's min. With min 200 and step 50,
                // a price of 230 gives d=30, count=ceil(0.6)=1 and a corrected price of 250; a
                // price of 250 gives count 1 and stays 250.
                double d = (double) price_cent - start_price;
                int count = (int) Math.ceil(d / step);
                int correct_price = start_price + count * step;
                if (price_cent != correct_price) {
                    ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                    etPrice.setText(String.valueOf(correct_price));
                    if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                        // Puts the cursor after the corrected digits so further typing appends to
                        // them.
                        etPrice.setSelection(etPrice.getText().toString().length());
                    }
                }
            }
        }
    };

    //根据规则获取最小价格梯度
    private int getStep(int now_price) {
        // Returns the step of the first range, in list order, whose max is above the price.
        // Returns 0 if the list is empty or no range matches, and stepIndex then keeps its earlier
        // value.
        int step = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                // max is exclusive: a price equal to a range's max falls into a later range.
                if (now_price < auction_step.get(i).max) {
                    step = auction_step.get(i).step;
                    stepIndex = i;
                    break;
                }
            }
        }
        return step;
    }

    /**
     * Sends no parameters. Only a "200" result code replaces auction_step; any other code, and any
     * error, leaves the previous table in place.
     */
    private void getStepList() {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://appapi.example/api2020/sell/manage/sell_step";
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                // The loading dialog is dismissed for every success response, whatever its result
                // code.
                loadingDialog.dismiss();
                String resultFlag = JsonUtils.getReturnResultCode(json);
                if ("200".equals(resultFlag)) {
                    auction_step = JsonUtils.stringToNormalListWithData(json,"info", StepBean.class);
                    priceAdapter.setAuction_step(auction_step);
                    priceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, int tag) {
            }
        });
    }
}
