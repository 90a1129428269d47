/*
 * Shows the user's delivery addresses loaded from the server. From this list the user can delete a
 * non-default address after confirming, or open the receiver screen to add or edit one. When
 * launched with the "delivery" extra set to 1, tapping a row returns that address to the caller.
 * Each successful load builds a new adapter and binds its row callbacks to the list from that
 * response. A delete confirmed in the dialog removes the row only after the server answers "200",
 * and returning from the receiver screen with isAdd true reloads the whole list.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.adapter.AddressRecyclerViewAdapter;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddReceiverActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.SlideRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 地址管理
 */
public class AddressManagmentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerView_address)
    SlideRecyclerView recyclerViewAddress;
    @BindView(R.id.ll_empty_concern)
    LinearLayout llEmptyConcern;

    /**
     * Read from the "delivery" extra and -1 when it is absent. Only the value 1 makes a row tap
     * send the address back to the caller; any other value makes row taps do nothing.
     */
    private int status; // 为1时，点击条目返回所选地址
    /**
     * Can become null because getStringExtra returns null when the extra is missing, so the loader
     * passes "" to the adapter in that case.
     */
    private String selectId = "";   // 默认选中的地址id
    private AddressRecyclerViewAdapter adapter;
    /**
     * Shared by the add and edit launches, so onActivityResult cannot tell them apart and treats
     * both the same way.
     */
    private static final int REQUESTCODE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_managment;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(v -> finish());

        // The add launch carries no extras, which is what separates it from the edit launch with
        // flag 1.
        tvAdd.setOnClickListener(v -> startActivityForResult(new Intent(mContext, BigSellAddReceiverActivity.class), REQUESTCODE));

    }

    @Override
    protected void initData() {
        status = getIntent().getIntExtra("delivery", -1);
        selectId = getIntent().getStringExtra("selectId");
        // Both request callbacks dismiss this dialog. Reloads started from onActivityResult call
        // the loader without showing it first.
        loadingDialog.show();
        getAddressDataFromNet();

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("地址管理");
        tvAdd.setText("添加");
        tvAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 获取地址数据
     */
    private void getAddressDataFromNet() {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://appapi.shop.example/api2020/address/get_address";
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                String returnResultCode = JsonUtils.getReturnResultCode(json);
                // Any code other than "200" leaves the views untouched, with no toast and no empty
                // view, so the earlier list stays on screen.
                if ("200".equals(returnResultCode)) {

                    List<AddressListBean> list = JsonUtils.stringToNormalListWithData(json, "list", AddressListBean.class);

                    // Every non-empty response replaces the adapter and rebinds all row callbacks
                    // to the new list. An empty response shows the placeholder instead.
                    if (list.size() != 0) {
                        llEmptyConcern.setVisibility(View.GONE);
                        recyclerViewAddress.setVisibility(View.VISIBLE);
                        adapter = new AddressRecyclerViewAdapter(AddressManagmentActivity.this, list);
                        // A missing selection is passed as "" so the adapter never receives null.
                        adapter.setId(selectId == null ? "" : selectId);
                        recyclerViewAddress.setAdapter(adapter);
                        recyclerViewAddress.setItemAnimator(new DefaultItemAnimator());
                        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(AddressManagmentActivity.this, LinearLayoutManager.VERTICAL, false));
                        adapter.setOnAddressRecyclerView(new AddressRecyclerViewAdapter.OnAddressRecyclerView() {
                            @Override
                            public void onClick(int position) {
                                // In picking mode the tapped bean goes back under "addressList"
                                // with RESULT_OK and the screen closes. Outside picking mode a tap
                                // is ignored.
                                if (status == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("addressList", list.get(position));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onDeleteClick(int position) {
                                // A row whose is_default is 1 cannot be deleted and only gets a
                                // toast. Any other value opens the confirmation dialog with that
                                // row's address_id and position.
                                if (list.get(position).is_default == 1) {
                                    ToastUtil.showToast("不可删除默认地址");
                                } else {
                                    showNoticeDialog(list.get(position).address_id, position);
                                }
                            }

                            @Override
                            public void onEditClick(int position) {
                                Intent intent = new Intent(AddressManagmentActivity.this, BigSellAddReceiverActivity.class);

                                Bundle bundle = new Bundle();
                                AddressListBean bean = list.get(position);
                                // Flag 1 plus the serialized bean under "address" tells the
                                // receiver screen it was opened for an existing address. The add
                                // button sends neither.
                                bundle.putInt("flag", 1);
                                bundle.putSerializable("address", bean);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, REQUESTCODE);
                            }
                        });

                    } else {
                        // An empty result hides the list and shows the placeholder layout.
                        llEmptyConcern.setVisibility(View.VISIBLE);
                        recyclerViewAddress.setVisibility(View.GONE);
                    }


                }

            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
                // 获取数据失败后，显示空界面
                llEmptyConcern.setVisibility(View.VISIBLE);
                recyclerViewAddress.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Holds the most recently built dialog so its button lambdas can cancel it. Each call to
     * showNoticeDialog replaces it with a new instance.
     */
    private Dialog noticeDialog;

    /**
     * 显示提示对话框
     */
    private void showNoticeDialog(String id, int position) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);

        final Window window = noticeDialog.getWindow();
        // Stretches the dialog to full width while its height wraps the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        noticeDialog.setCanceledOnTouchOutside(true);

        Button btnCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认删除该地址吗？");

        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            // The dialog is cancelled before the request starts, so the loading dialog shown by
            // the delete request is not covered by it. The id and position are the ones captured
            // when the dialog opened.
            noticeDialog.cancel();
            getDeleteDataFromNet(id, position);
        }));

        btnCancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));

        noticeDialog.show();
    }

    /**
     * 删除操作
     */
    private void getDeleteDataFromNet(String ra_id, int position) {
        // Stays visible until either callback dismisses it.
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", ra_id);

        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/address/delete_address", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                String returnResultMessage = JsonUtils.getReturnResultMessage(json);
                // The server message is toasted whatever the result code, before success is
                // checked.
                ToastUtil.showToast(returnResultMessage);
                String returnResultCode = JsonUtils.getReturnResultCode(json);
                if ("200".equals(returnResultCode)) {
                    // The row is removed by the position captured when the dialog opened, and only
                    // after a "200" response. On any other code the list stays as it is.
                    adapter.removeItem(position);
                    // Removing the last row switches to the placeholder, the same view that an
                    // empty load shows.
                    if (adapter.getItemCount() == 0) {
                        llEmptyConcern.setVisibility(View.VISIBLE);
                        recyclerViewAddress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs the matching request code, non-null data and isAdd true. Backing out
        // without a result, or returning with isAdd false, leaves the current list shown.
        if (requestCode == REQUESTCODE && data != null && data.getBooleanExtra("isAdd", false)) {  // 从新增地址返回刷新界面
            getAddressDataFromNet();
        }
    }

}
