/*
 * Ships an entrusted batch order: it shows the order passed in the "bean" extra, fetches and
 * displays the seller's shipping address, and lets the user copy that address. It then sends the
 * entered tracking number for the order's entrust record. On a 200 response it posts refresh event
 * type 4, opens the shared success screen and finishes. Back, whether from the toolbar or the
 * system button, goes through a confirm dialog instead of closing straight away.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.batchBuy.adapter.BatchBuySendInfoAdapter;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyRefreshStatusBean;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuySendBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.wine.bean.WineDefaultAddressBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//批量专区 立即发货
public class BatchBuySendActivity extends BaseActivity {

    @BindView(R.id.batch_buy_send_tv_name)
    MediumTextView tvName;
    @BindView(R.id.batch_buy_send_tv_address)
    MediumTextView tvAddress;
    @BindView(R.id.batch_buy_send_iv_copy)
    ImageView ivCopy;
    @BindView(R.id.batch_buy_send_tv_confirm)
    MediumTextView tvConfirm;
    @BindView(R.id.batch_buy_send_et_no)
    EditText etNo;
    @BindView(R.id.batch_buy_send_tv_num)
    TextView tvNum;
    @BindView(R.id.batch_buy_send_recycler)
    RecyclerView recyclerView;



    private BatchBuySendInfoAdapter sendAdapter;
    private BatchBuySendBean sendBean;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @BindView(R.id.iv_top_left)
    ImageView ivBack;
    @BindView(R.id.iv_top_right)
    ImageView ivChat;
    @BindView(R.id.tv_top_title)
    TextView tvTitle;

    @Override
    protected void initListener() {
        // Goes through the same confirm dialog as the system back button in onBackPressed.
        ivBack.setOnClickListener(new ClickProxy(v -> Util.showGoBackDialog(this)));
        ivChat.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
        ivCopy.setOnClickListener(new ClickProxy(v->{
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the whole address text, including the "地址：" prefix added in getAddress.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", tvAddress.getText().toString()));
            ToastUtil.showToast("复制成功");
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v->{
            // A number made only of spaces counts as empty; the trimmed text is what postData
            // sends.
            if(!TextUtils.isEmpty(etNo.getText().toString().trim())){
                postData();
            }else{
                ToastUtil.showToast("请填写快递单号");
            }
        }));

    }

    @Override
    protected void initData() {
        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The caller must pass a BatchBuySendBean under "bean"; its product_goods and entrust
        // fields are read below without null checks.
        sendBean =(BatchBuySendBean) getIntent().getSerializableExtra("bean");

        sendAdapter =new BatchBuySendInfoAdapter(mContext);

        // The adapter gets a one-element list, so this order is shown as a single row.
        List<BatchBuySendBean> list =new ArrayList<>();
        list.add(sendBean);

        sendAdapter.setDataList(list);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();

        // The count comes from the passed bean, not from a server request.
        tvNum.setText("本单商品（"+sendBean.product_goods.product_goods_group_coin_count+"个）");
        getAddress();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("立即发货");
    }

    @Override
    public void onBackPressed() {
       Util.showGoBackDialog(this);
    }

    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> httpParams = new HashMap<>();
            // The order is named by its entrust record id, sent under the key "entrust_ids".
            httpParams.put("entrust_ids",sendBean.entrust.entrust_record_id);
            httpParams.put("express_number", etNo.getText().toString().trim());
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/batch_mall_coin/manage/shipments", httpParams, new NetCallback() {

                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server message is shown whatever the result code, so failures show their
                    // reason here.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if (("200").equals(JsonUtils.getReturnResultCode(result))) {
                        // Type 4 is the shipment event; BatchBuySellFragment's handler does not
                        // reload for it.
                        EventBus.getDefault().post(new BatchBuyRefreshStatusBean(4));
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        // Passes flag 13 to the success screen.
                        intent.putExtra("flag",13);
                        mContext.startActivity(intent);
                        // Finishes so that back from the success screen does not return to this
                        // form.
                        finish();
                    }
                }

                @Override
                public void onError(String err, int httpStatusCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(err);
                }
            });
        }
    }


    private void getAddress() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> httpParams = new HashMap<>();
            // Sends no parameters.
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/sell/manage/shipments/address", httpParams, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if (("200").equals(JsonUtils.getReturnResultCode(result))) {
                        WineDefaultAddressBean bean = JsonUtils.stringToBeanByData(result,WineDefaultAddressBean.class);
                        // A missing bean leaves the name and address views as they were; copying
                        // then copies whatever they already show.
                        if(bean!=null){
                            tvName.setText(bean.name+" "+bean.phone);
                            tvAddress.setText("地址："+bean.address);
                        }
                    }
                }

                @Override
                public void onError(String err, int httpStatusCode) {
                    // A failed address request shows its error, but the form stays usable.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(err);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_buy_send;
    }
}
