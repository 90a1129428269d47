/*
 * Offers preset red packets as a selectable list and creates an order for the chosen one. initData
 * fills seven fixed presets, and a tap selects an item or clears the selection when the same
 * amount is tapped again, with the adapter told the selected amount so it can mark it. Next
 * requires a selection and calls postData, which posts type, count and amount to the same gateway
 * as the custom form. On code 200 it opens OrderPayActivity with the preset's amount and the
 * default greeting. The custom-entry row opens RedPacketSendActivity and closes this screen.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sobot.chat.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.redpacket.adapter.RedPacketSendModelAdapter;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketSendModelBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketSendPreActivity extends BaseActivity {

    /**
     * Static handle set in initData and cleared in onDestroy.
     */
    public static RedPacketSendPreActivity instance = null;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.allerex.yjzx2017.R.id.send_pre_do)
    LinearLayout llDo;
    @BindView(com.allerex.yjzx2017.R.id.send_pre_recycler)
    RecyclerView recyclerView;
    @BindView(com.allerex.yjzx2017.R.id.send_tv_next)
    MediumTextView tvNext;

    private List<RedPacketSendModelBean> dataList = new ArrayList<>();
    private RedPacketSendModelAdapter modelAdapter;

    /**
     * The selected preset, or null when none is; Next refuses to send while it is null.
     */
    private RedPacketSendModelBean clickBean = null;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_red_packet_send_pre;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        llDo.setOnClickListener(new ClickProxy(view -> {

            // The custom form replaces this screen: finish() takes it off the back stack.
            Intent intent = new Intent(mContext,RedPacketSendActivity.class);
            mContext.startActivity(intent);
            finish();

        }));

        tvNext.setOnClickListener(new ClickProxy(view -> {

            if (clickBean != null){
                postData();
            }else {
                ToastUtil.showToast("请选择要发送的红包金额");
            }

        }));

    }

    @Override
    protected void initData() {

        instance = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        modelAdapter = new RedPacketSendModelAdapter(mContext);

        dataList.add(new RedPacketSendModelBean(10, 20, false));
        dataList.add(new RedPacketSendModelBean(50, 100, false));
        dataList.add(new RedPacketSendModelBean(100, 200, false));
        dataList.add(new RedPacketSendModelBean(150, 300, false));
        dataList.add(new RedPacketSendModelBean(200, 500, false));
        dataList.add(new RedPacketSendModelBean(200, 1000, false));
        dataList.add(new RedPacketSendModelBean(200, 2000, false));

        // The adapter is given the list before it is attached, so the first layout already shows
        // every preset.
        modelAdapter.setDataList(dataList);

        recyclerView.setAdapter(modelAdapter);
        modelAdapter.notifyDataSetChanged();

        modelAdapter.setOnItemClick((position, viewData) -> {

            // Selection is matched by money, not by position. A tap on an item with the selected
            // amount clears the selection and setId(0) removes the mark; any other tap moves the
            // selection to that item.
            if (clickBean != null && clickBean.money == viewData.money) {
                clickBean = null;
                modelAdapter.setId(0);
            } else {
                clickBean = viewData;
                modelAdapter.setId(viewData.money);
            }

            // A full refresh redraws both the row losing the mark and the row gaining it.
            modelAdapter.notifyDataSetChanged();

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;

    }

    @Override
    protected void initTitle() {

    }

    /**
     * Reads clickBean, so it relies on the Next handler having checked that it is not null. When
     * the network is unavailable no request is made.
     */
    private void postData() {

        if (NetWork.isNetworkAvailable(mContext)) {

            loadingDialog.show();

            HashMap<String, String> map = new HashMap<>();
            // Presets are always sent as packet_type 1, the same value the custom form sends for
            // its lucky-draw packet, whose amount is the total the preset shows and the cashier
            // asks for.
            map.put("data[packet_type]", "1");
            // Count and amount are turned into decimal strings by concatenation.
            map.put("data[packet_numbers]", clickBean.num + "");
            map.put("data[packet_amount]", clickBean.money + "");
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/pay/gateway/red_envelope", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {

                    loadingDialog.dismiss();

                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                        // The preset's amount is passed unchanged as the sum to pay, since type 1
                        // treats it as the total.
                        intent.putExtra("money", clickBean.money);
                        intent.putExtra("orderType", 11);
                        // This screen has no remark field, so it passes the default greeting, the
                        // same one the custom form uses when its remark is blank.
                        intent.putExtra("remark", "恭喜发财，大吉大利！");
                        intent.putExtra("orderNumber", JsonUtils.parseStringFromData(result, "order_number"));
                        mContext.startActivity(intent);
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

}
