/*
 * Lets the user pick a delivery address and returns it to the calling screen. The id passed in as
 * "selectId" marks the current choice in the adapter. Tapping a row sends that row back as "bean"
 * with result code 11 and closes the screen. The confirm button and each row's edit action open
 * BigSellAddReceiverActivity: flag 0 adds a new address, flag 1 edits the given bean. Both use
 * request code RESULT_LOAD_ADD. When that screen returns any data, getData reloads the list from
 * the server.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellSelectReceiverAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectReceiverBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大宗-选择收货地址
 */
public class BigSellSelectReceiverActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.big_sell_select_receiver_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_sell_select_receiver_recycler)
    RecyclerView recyclerView;


    private BigSellSelectReceiverAdapter receiverAdapter;

    private List<BigSellSelectReceiverBean> dataList = new ArrayList<>();
    /**
     * Defaults to "0" in initData when the extra is missing or empty.
     */
    private String selectId;//之前选择的id
    /**
     * Shared by the add and edit launches, so onActivityResult cannot tell them apart and reloads
     * after either one.
     */
    private final int RESULT_LOAD_ADD = 111;//添加/编辑地址的请求码

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_select_receiver;
    }


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BigSellAddReceiverActivity.class);
            intent.putExtra("flag", 0);
            startActivityForResult(intent, RESULT_LOAD_ADD);
        }));
    }

    @Override
    protected void initData() {
        selectId = getIntent().getStringExtra("selectId");
        if (TextUtils.isEmpty(selectId)) {
            selectId = "0";
        }

        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        receiverAdapter = new BigSellSelectReceiverAdapter(mContext);
        //测试
        BigSellSelectReceiverBean bean = new BigSellSelectReceiverBean();
        bean.userName = "测试用户";
        bean.phone = "13800000000";
        bean.address = "测试地址";
        bean.id = "1";
        dataList.add(bean);
        receiverAdapter.setDataList(dataList);
        // The current id is given before the adapter is attached, so the first draw already shows
        // the selection.
        receiverAdapter.setCurrentId(selectId);
        recyclerView.setAdapter(receiverAdapter);
        receiverAdapter.notifyDataSetChanged();

        receiverAdapter.setOnItemClickListener(new BigSellSelectReceiverAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigSellSelectReceiverBean item) {
                Intent intent = new Intent();
                intent.putExtra("bean", item);
                // Callers must check for result code 11. Any other way of leaving, such as the
                // back button, returns no "bean".
                setResult(11, intent);
                finish();
            }

            @Override
            public void editItem(int position, BigSellSelectReceiverBean item) {
                Intent intent = new Intent(mContext, BigSellAddReceiverActivity.class);
                intent.putExtra("bean", item);
                // flag 1 tells BigSellAddReceiverActivity to edit the passed bean; the confirm
                // button sends flag 0 with no bean.
                intent.putExtra("flag", 1);
                startActivityForResult(intent, RESULT_LOAD_ADD);
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("选择地址");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return that carries an Intent triggers a reload. A
        // return without data keeps the current list.
        if (requestCode == RESULT_LOAD_ADD && data != null) {
            getData();
        }

    }

    /**
     * 获取数据
     */
    private void getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            // The request sends status "1" as its only parameter.
            map.put("status", "1");
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/deduction/list", map, new NetCallback() {

                @Override
                public void onSuccess(String returnData) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(returnData))) {
                        List<BigSellSelectReceiverBean> list = JsonUtils.stringToNormalList(returnData, "list", BigSellSelectReceiverBean.class);
                        // An empty reply keeps the rows already shown; only a list with at least
                        // one entry replaces them.
                        if (list.size() != 0) {
                            dataList.clear();
                            dataList = list;
                            receiverAdapter.setDataList(dataList);
                            recyclerView.setAdapter(receiverAdapter);
                            receiverAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String errShow, int errCode) {
                    loadingDialog.dismiss();
                    // Error code 999 opens LoginActivity and shows no toast; every other code
                    // shows errShow.
                    if (errCode == 999) {//跳转登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errShow);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
        }
    }

}
