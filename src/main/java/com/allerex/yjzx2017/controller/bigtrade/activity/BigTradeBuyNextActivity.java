/*
 * Shows the second step of adding or editing a bulk buy request: it fills the goods details from
 * the launching Intent, lists per-quantity prices through BigTradeAddNextPriceAdapter and forwards
 * them to BigTradeBuyConfirmActivity. initData reads the extras, wires the adapter and finally
 * calls getStepList, whose price bands go both to the adapter and to auction_step. The adapter's
 * focus callback stores the EditText being edited in etPrice, and when the soft keyboard hides,
 * that field is checked against the 200 floor and rounded up to its band's step. The confirm
 * button runs checkValue and calls postData only if every tier has a non-zero price.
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

public class BigTradeBuyNextActivity extends BaseActivity {

    @BindView(R.id.title_tv_left_text)
    TextView tvBack;                                //返回
    @BindView(R.id.add_next_recycler)
    RecyclerView recyclerView;                      //RV
    @BindView(R.id.big_trade_add_next_tv_goods_name)
    TextView tvName;                                //商品名
    @BindView(R.id.big_trade_add_next_tv_rating_company)
    TextView tvCompany;                             //评级公司
    @BindView(R.id.big_trade_add_next_tv_rating_score)
    TextView tvScore;                               //评级分数
    @BindView(R.id.big_trade_add_next_tv_num)
    TextView tvNum;                                 //购买数量
    @BindView(R.id.big_trade_buy_next_tv_late_price)
    TextView tvLatePrice;                           //最新成交价
    @BindView(R.id.big_trade_add_next_tv_line)
    TextView tvLatePriceLine;                       //最新成交价
    @BindView(R.id.big_trade_add_next_ll_late_price)
    LinearLayout llLatePrice;                       //最新成交价
    @BindView(R.id.big_trade_add_next_tv_setting)
    TextView tvSetting;                             //求购方式
    @BindView(R.id.big_trade_add_next_tv_confirm)
    TextView tvConfirm;                             //确定
    @BindView(R.id.title_iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv_center)
    TextView tvTitle;

    private BigTradeAddNextPriceAdapter priceAdapter;
    private List<BigTradeAddPriceBean> priceBeans = new ArrayList<>();
    /**
     * Public static handle to the open screen: set in initData and reset to null in onDestroy, so
     * it is null whenever no instance is alive.
     */
    public static BigTradeBuyNextActivity instance;
    private String goodsId;//商品ID
    private String pic;
    private int flag;// 标记是修改还是添加0：添加求购，1：修改求购
    private String unique;//求购ID
    /**
     * Price bands from the sell_step request; empty until that request succeeds, and while empty
     * getStep returns 0 so no price correction happens.
     */
    private List<StepBean> auction_step = new ArrayList<>();//加价幅度

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_buy_next;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Tapping the latest price opens BaiKeNewInfoActivity for this goods, passing the rating
        // company and score joined with no separator as "description".
        tvLatePrice.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            intent.putExtra("id", goodsId);
            intent.putExtra("description", tvCompany.getText().toString() + tvScore.getText().toString());
            mContext.startActivity(intent);
        }));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (checkValue()) {
                postData();
            }
        }));

    }

    @Override
    protected void initData() {
        instance = this;
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        Intent intent = getIntent();
        tvName.setText(intent.getStringExtra("goodsName"));
        tvCompany.setText(intent.getStringExtra("company"));
        tvScore.setText(intent.getStringExtra("score"));
        tvNum.setText(intent.getStringExtra("number"));
        tvSetting.setText(intent.getStringExtra("setting"));
        // Defaults to 0 (add mode) when the extra is absent, which also selects the "add" title
        // below.
        flag = intent.getIntExtra("flag",0);
        unique = intent.getStringExtra("unique");
        goodsId = intent.getStringExtra("goodsId");
        String latest_price = intent.getStringExtra("latest_price");
        pic = intent.getStringExtra("pic");
        // The sellType extra decides the mode label: 0 shows single-purchase text and any other
        // value shows batch text, replacing the "setting" text set just above.
        tabType = intent.getIntExtra("sellType",0);
        if (tabType==0){
            tvSetting.setText("可单独求购");
        }else {
            tvSetting.setText("批量求购");
        }

        // Replaces the initial empty list with the list from the previous screen; this same list
        // instance is given to the adapter and later read by checkValue and postData.
        priceBeans = (List<BigTradeAddPriceBean>) getIntent().getSerializableExtra("priceBeans");

        // The latest price row shows only for a non-empty value that is neither "0" nor the
        // literal "null"; for example "1500" is shown as "￥1500", otherwise the divider line is
        // shown instead.
        if (!TextUtils.isEmpty(latest_price) && !"0".equals(latest_price) && !latest_price.equals("null")) {
            llLatePrice.setVisibility(View.VISIBLE);
            tvLatePriceLine.setVisibility(View.GONE);
            tvLatePrice.setText("￥" + latest_price);
        } else {
            llLatePrice.setVisibility(View.GONE);
            tvLatePriceLine.setVisibility(View.VISIBLE);
        }
        priceAdapter = new BigTradeAddNextPriceAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        priceAdapter.setDataList(priceBeans);
        priceAdapter.setType(1);
        recyclerView.setAdapter(priceAdapter);
        priceAdapter.notifyDataSetChanged();

        // Whichever price field last gained focus is kept in etPrice; the keyboard-hide handler
        // reads and rewrites that field.
        priceAdapter.setOnItemClickListener(new BigTradeAddNextPriceAdapter.OnFocusListener() {
            @Override
            public void onFocusChange(int position, BigTradeAddPriceBean bean, EditText etPrice) {
                BigTradeBuyNextActivity.this.etPrice = etPrice;
            }
        });

        if (flag == 0) {
            tvTitle.setText("添加批量求购");
        } else {
            tvTitle.setText("修改批量求购");
        }

        // Bands load asynchronously, so a price checked before this request returns gets no step
        // rounding.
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


    //检查求购单价
    private boolean checkValue() {
        // Stops at the first tier whose price is 0 and names its quantity in the toast; an empty
        // list passes.
        for (int i = 0; i < priceBeans.size(); i++) {
            if (priceBeans.get(i).price == 0) {
                ToastUtil.showToast("请输入" + priceBeans.get(i).num + "件求购单价");
                return false;
            }
        }
        return true;
    }

    //带上数据跳转确认页
    private void postData() {
        Intent intent = new Intent(mContext, BigTradeBuyConfirmActivity.class);
        intent.putExtra("goodsName", tvName.getText().toString());
        intent.putExtra("company", tvCompany.getText().toString());
        intent.putExtra("score", tvScore.getText().toString());
        intent.putExtra("number", tvNum.getText().toString().trim());
        intent.putExtra("flag", flag);
        intent.putExtra("pic", pic);
        intent.putExtra("unique", unique);
        intent.putExtra("sellType",tabType);

        // New beans are built so the shown list keeps unit prices while the confirm screen gets
        // totals.
        List<BigTradeAddPriceBean> list = new ArrayList<>();
        for (int i = 0; i < priceBeans.size(); i++) {
            BigTradeAddPriceBean bean = new BigTradeAddPriceBean();
            bean.num = priceBeans.get(i).num;
            // Sends the total for the tier, not the unit price: a unit price of 300 for num 5 is
            // passed on as 1500.
            bean.price = priceBeans.get(i).price * priceBeans.get(i).num;
            list.add(bean);
        }
        intent.putExtra("priceBeans", (Serializable) list);

        mContext.startActivity(intent);
    }

    private EditText etPrice;
    //键盘收起时校验并修正价格
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // An empty field counts as 0, so it falls under the 200 floor and is cleared.
            int price = 0;
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                price = Integer.parseInt(etPrice.getText().toString());
            }
            if (price < 200) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
                etPrice.setText("");
            } else {
                // getStep also sets stepIndex to the matched band, so it must run before stepIndex is read
                // below.
                int step = getStep(price);
                // A step of 0 means no band matched or none loaded; the typed price is then left
                // as is, and this return also keeps the division below from dividing by zero.
                if (step == 0) {
                    return;
                }
                int min = auction_step.get(stepIndex).min;
                // Rounds up to the band's grid from its min: with min 200, step 50 and price 333,
                // (333-200)/50 = 2.66, ceil gives 3, so newPrice = 200 + 150 = 350; a price
                // already on the grid is unchanged.
                int newPrice = min + ((int) Math.ceil(((double) (price - min)) / step)) * step;


                if (price != newPrice) {
                    ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                    etPrice.setText(String.valueOf(newPrice));

                    // Moves the cursor to the end of the rewritten value so typing continues after
                    // it.
                    if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                        etPrice.setSelection(etPrice.getText().toString().length());
                    }
                }
            }
        }
    };


    /**
     * Index of the band last matched by getStep; it is only meaningful right after getStep returns
     * a non-zero step.
     */
    private int stepIndex = 0;

    /**
     * Scans bands in list order and takes the first whose max is above the price, recording its
     * index in stepIndex; e.g. with maxima 1000 and 5000, a price of 1000 matches the second band,
     * and a price at or above every max returns 0.
     */
    private int getStep(int now_price) {
        int result = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (now_price < auction_step.get(i).max) {
                    stepIndex = i;
                    result = auction_step.get(i).step;
                    break;
                }
            }
        }
        return result;
    }

    private int tabType;                            //是否可单独求购  0可  其他批量

    private void getStepList() {
        String url = "https://appapi.shop.example/api2020/sell/manage/sell_step";
        // Sends no parameters; on result code 200 the "info" array becomes the band list for both
        // this screen and the adapter, while an error is ignored and the previous bands stay.
        YJZXHttpUtils.getData(BigTradeBuyNextActivity.this, url, new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String success) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(success))) {
                    auction_step = JsonUtils.stringToNormalListWithData(success, "info", StepBean.class);
                    priceAdapter.setAuction_step(auction_step);
                    priceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

}
