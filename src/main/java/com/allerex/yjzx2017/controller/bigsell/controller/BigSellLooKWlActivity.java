/*
 * Shows a shipment's tracking screen: the delivery address, a contact line and a list of tracking
 * entries, plus the parcel count and waybill when the data comes from the server. initData picks
 * one of two sources by the int extra "flag". When flag is 1, the address and the list come
 * straight from the intent's serializable extras and the top summary block is hidden. Otherwise
 * the extra "entrust_unique" is sent to the server by getInfo, and the reply fills every view. The
 * @BindView fields are filled by BigSellLooKWlActivity_ViewBinding.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellWlAdapter;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.List;

public class BigSellLooKWlActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_sf_no)
    TextView tvSfNo;
    @BindView(R.id.tv_sf_phone)
    TextView tvSfPhone;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    @BindView(R.id.tv_save_phone)
    TextView tvSavePhone;
    @BindView(R.id.info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.wl_ll_top)
    LinearLayout llTop;


    /**
     * Key sent as the only request parameter in getInfo. It is set only on the path where flag is
     * not 1.
     */
    private String entrust_unique;
    /**
     * Source selector read from the intent. A missing extra defaults to 0, which takes the network
     * path.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_look_wl;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // The back arrow finishes the activity through a listener wrapped in ClickProxy.
        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag",0);
        // The layout manager is set before either branch, so both adapters below render as a
        // vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        if(flag == 1){
            llTop.setVisibility(View.GONE);
            // Both extras are cast without a type check, so a caller passing flag 1 must put a
            // DeliveryInfoBean.SendAddress under "bean" and a List under "list".
            DeliveryInfoBean.SendAddress bean = (DeliveryInfoBean.SendAddress) getIntent().getSerializableExtra("bean");
            tvSaveAddress.setText(bean.address);
            tvSavePhone.setText(bean.contact + " " + bean.mobile);
            // A raw List is handed to BigSellWlAdapter as its rows. The count and waybill views
            // keep their layout text on this path.
            final List list = (List) getIntent().getSerializableExtra("list");
            BigSellWlAdapter mAdapter = new BigSellWlAdapter(mContext);
            mAdapter.setDataList(list);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{
            entrust_unique = getIntent().getStringExtra("entrust_unique");
            getInfo();
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("物流详情");
    }

    /**
     * Runs only when NetWork reports a connection. Otherwise no request is made, no dialog is
     * shown, and the views keep their layout defaults.
     */
    private void getInfo(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("entrust_unique", entrust_unique);

            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/mall/manage/send_info/v2", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    // The dialog is dismissed before the result code is checked, so it closes on
                    // every success callback. A code other than "200" leaves the views unchanged.
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        // The "info" object of the reply is mapped to AskBuyWaitPickBean. A null
                        // result skips all view updates.
                        AskBuyWaitPickBean bean = JsonUtils.stringToBeanWithData(s, "info", AskBuyWaitPickBean.class);
                        if(bean != null){
                            // For example, express_total 3 puts "3" followed by the fixed suffix
                            // text into tvNumber.
                            tvNumber.setText(bean.express_total + "件商品");
                            tvSaveAddress.setText(bean.express_delivery_address.address);
                            tvSavePhone.setText(bean.express_delivery_address.contact + " " + bean.express_delivery_address.mobile);
                            tvSfNo.setText("快递单号：" + bean.express_number);
                            tvSfPhone.setText("联系电话：" + "95338");
                            // A fresh adapter is built for each reply, with logistics_info as its
                            // rows, replacing any earlier one on the list.
                            BigSellWlAdapter mAdapter = new BigSellWlAdapter(mContext);
                            mAdapter.setDataList(bean.logistics_info);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String s, int i) {
                    // The failure path also closes the dialog and shows the callback's message as
                    // a toast.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(s);
                }
            });
        }
    }


}
