/*
 * Lets the user build a custom red packet. A picker chooses between the two kinds in typeList, two
 * fields take the count and an amount, and both text watchers keep a running total in tvPrice.
 * Confirm checks the inputs, caps the amount by kind and calls postData, which sends kind, count,
 * amount and remark to the red-envelope gateway. On result code 200 it opens OrderPayActivity with
 * the total, order type 11, the remark and the returned order number. The kind index in type is
 * read by the picker, the watchers, the checks and the request, and changing it clears both
 * fields.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketSendActivity extends BaseActivity {

    /**
     * Static handle that initData sets and onDestroy clears, so it is null whenever no instance
     * sits between those two calls.
     */
    public static RedPacketSendActivity instance = null;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.send_tv_type)
    TextView tvType;
    @BindView(R.id.send_et_number)
    EditText etNumber;
    @BindView(R.id.send_tv_money_text)
    TextView tvMoneyText;
    @BindView(R.id.send_et_money)
    EditText etMoney;
    @BindView(R.id.send_et_remark)
    EditText etRemark;
    @BindView(R.id.send_tv_price)
    TextView tvPrice;
    @BindView(R.id.send_tv_confirm)
    TextView tvConfirm;

    /**
     * Index of the chosen kind in typeList: 0 means the amount field is a total, 1 means it is per
     * packet. It starts at 0, the picker's preselected item, and is sent to the server plus one.
     */
    private int type;
    /**
     * The remark actually sent, filled by postData with the typed text or the default greeting,
     * and handed on to the payment screen.
     */
    private String remark;
    /**
     * Set when a request goes out, so repeated taps on confirm send only one. onError clears it,
     * and so does postData when the network is unavailable.
     */
    private boolean isPost = false;
    /**
     * Picker labels, filled once in initData; their positions are the values stored in type.
     */
    private List<String> typeList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_send;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        tvType.setOnClickListener(new ClickProxy(view -> {

            // The keyboard is closed first so it does not cover the picker.
            SoftInputUtil.hideSoftInput(this);

            // Only one list is set, so only options1, the chosen row, carries a value.
            OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {

                String s = typeList.get(options1);
                type = options1;
                tvType.setText(s);

                // Kind 0 takes a total and the other kind a per-packet amount; the label tells the
                // user which one they are typing.
                if (type == 0){
                    tvMoneyText.setText("总金额");
                }else {
                    tvMoneyText.setText("单个金额");
                }

                // The old numbers mean something else under the new kind, so both fields and the
                // total are reset; clearing the fields also fires the watchers, which show ￥0.
                etMoney.setText("");
                etNumber.setText("");
                tvPrice.setText("￥0");

            }).setCancelText("取消").setSubmitText("完成").setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//滚轮文字的颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//设置选择的项
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();

            // A new picker is built on every tap, and setSelectOptions(0) makes it open on the
            // first kind, not the current one.
            pickerView.setPicker(typeList);

            pickerView.show();

        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {

            // Both fields must hold non-blank text before anything is parsed; the count is only
            // checked for presence.
            if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                ToastUtil.showToast("请输入红包数量");
            } else if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                ToastUtil.showToast("请输入金额");
            } else {
                // Amounts are whole yuan. A total is capped at 10000 and a per-packet amount at
                // 100, so with kind 1 an entry of 150 is cleared with a toast and nothing is sent.
                int money = Integer.parseInt(etMoney.getText().toString().trim());

                if (type == 0){
                    if (money > 10000){
                        ToastUtil.showToast("红包金额最多为10000元,请重新输入");
                        etMoney.setText("");
                        return;
                    }
                }else {
                    if (money > 100){
                        ToastUtil.showToast("单个红包金额最多为100元,请重新输入");
                        etMoney.setText("");
                        return;
                    }
                }

                // Only a tap made while no request is pending sends one.
                if (!isPost) {
                    isPost = true;
                    postData();
                }

            }
        }));

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the total when the count changes. With kind 0 it is the typed amount
            // itself; with kind 1 it is count times amount, so 5 packets of 20 show ￥100. Either
            // field blank shows ￥0.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etNumber.getText().toString().trim()) && !TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    int i = Integer.parseInt(etNumber.getText().toString().trim());
                    int j = Integer.parseInt(etMoney.getText().toString().trim());
                    if (type == 0){
                        tvPrice.setText("￥" + etMoney.getText().toString().trim());
                    }else {
                        tvPrice.setText("￥" + i * j);
                    }

                } else {
                    tvPrice.setText("￥0");
                }
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Same calculation, run when the amount changes, so the total follows whichever field
            // was edited last.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etNumber.getText().toString().trim()) && !TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    int i = Integer.parseInt(etNumber.getText().toString().trim());
                    int j = Integer.parseInt(etMoney.getText().toString().trim());
                    if (type == 0){
                        tvPrice.setText("￥" + etMoney.getText().toString().trim());
                    }else {
                        tvPrice.setText("￥" + i * j);
                    }
                } else {
                    tvPrice.setText("￥0");
                }
            }
        });
    }

    @Override
    protected void initData() {

        instance = this;

        // Order matters: index 0 is the lucky-draw kind with a total and index 1 the ordinary kind
        // with a per-packet amount, matching every branch on type.
        typeList.add("拼手气红包");
        typeList.add("普通红包");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared so the static field does not keep a destroyed screen reachable.
        instance = null;
    }

    @Override
    protected void initTitle() {

        tvTitle.setText("发红包");

    }

    /**
     * Sends the order. The loading dialog shown here is dismissed in both callbacks. Without a
     * network it shows a toast and releases isPost at once, so confirm works again.
     */
    private void postData() {

        if (NetWork.isNetworkAvailable(mContext)) {

            loadingDialog.show();

            HashMap<String, String> map = new HashMap<>();
            if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                //恭喜发财 大吉大利
                remark = "恭喜发财，大吉大利！";
            } else {
                remark = etRemark.getText().toString().trim();
            }
            // The server kind is the picker index plus one, so lucky-draw goes as 1 and ordinary
            // as 2.
            map.put("data[packet_type]",String.valueOf(type + 1));
            map.put("data[packet_numbers]", etNumber.getText().toString().trim());
            // The amount goes as typed: a total for server kind 1, a per-packet amount for kind 2.
            map.put("data[packet_amount]", etMoney.getText().toString().trim());
            map.put("data[packet_remark]", remark);

            Log.d("debuggg",map.toString());

            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/pay/gateway/red_envelope", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {

                    loadingDialog.dismiss();

                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                        // The money extra is the full sum to pay, read again from the fields. It
                        // is the typed amount for kind 0, or count times amount otherwise, e.g. 5
                        // × 20 = 100, the same figure tvPrice shows.
                        intent.putExtra("money", Integer.parseInt(type == 0 ? etMoney.getText().toString().trim() : String.valueOf(Integer.parseInt(etNumber.getText().toString().trim()) * Integer.parseInt(etMoney.getText().toString().trim()))));
                        // Fixed order type 11, the same value the preset screen passes.
                        intent.putExtra("orderType", 11);
                        intent.putExtra("remark",remark);
                        intent.putExtra("orderNumber", JsonUtils.parseStringFromData(result, "order_number"));
                        mContext.startActivity(intent);
                    }

                }

                @Override
                public void onError(String message, int code) {

                    loadingDialog.dismiss();

                    ToastUtil.showToast(message);
                    // A failed request enables confirm again. After success isPost stays set.
                    isPost = false;

                }
            });

        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            isPost = false;
        }

    }

}
