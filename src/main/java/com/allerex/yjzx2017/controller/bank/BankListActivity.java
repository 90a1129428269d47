/*
 * Shows the user's bank cards from a server request in a pull-to-refresh list, and lets the user
 * add a card, set a default card, or open a card for deletion. initData wires the refresh layout
 * and the adapter callbacks, shows the loading dialog and starts the first fetch. Every successful
 * fetch replaces dataList and rebinds the adapter. A confirmed set-default request, a pull-down,
 * or an EventBus event with status 1 all run the same fetch again. When started with flag 1,
 * tapping a row returns that card to the caller and closes the screen.
 */
package com.allerex.yjzx2017.controller.bank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoRefreshBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBankBean;
import com.allerex.yjzx2017.controller.bank.adapter.BankListAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh/load-more listener so that the refresh layout calls back into onRefresh;
 * load-more is turned off in initData.
 */
public class BankListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.bank_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.bank_empty)
    TextView tvEmpty;
    @BindView(R.id.bank_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bank_tv_number)
    TextView tvNumber;
    @BindView(R.id.bank_card_add)
    CardView cardAdd;

    /**
     * Replaced as a whole on each successful fetch, never appended to, and the adapter is handed
     * the new reference each time.
     */
    private List<AccountWithdrawBankBean> dataList = new ArrayList<>();
    private BankListAdapter listAdapter;
    /**
     * Read once from the "flag" extra and defaults to 0; only the value 1 changes row-tap
     * behaviour, turning the screen into a card picker.
     */
    private int flag;
    /**
     * Kept as a field so the button lambdas can cancel it; a new dialog is built on each
     * showDefaultDialog call.
     */
    private Dialog defaultDialog;

    /**
     * Runs on the main thread so it can touch views; any UserInfoRefreshBean with status 1 reloads
     * the list, and other statuses are ignored. It only receives events between register in
     * initData and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(UserInfoRefreshBean event) {
        if (event.status == 1) {
            getBankListDataFromNet();
        }
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(view -> finish());
        // Opens BankCheckActivity with no "flag" extra, unlike the delete path, which passes flag
        // 1.
        cardAdd.setOnClickListener(new ClickProxy((View view) -> {
            Intent intent = new Intent(mContext, BankCheckActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        // Must be paired with the unregister in onDestroy, or the subscription outlives the
        // activity.
        EventBus.getDefault().register(this);

        // actionStart puts no extra, so a screen opened that way has flag 0 and ignores row taps.
        flag = getIntent().getIntExtra("flag", 0);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used, because one request returns every card.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BankListAdapter(mContext);
        listAdapter.setOnBankRecyclerView(new BankListAdapter.OnBankRecyclerView() {
            @Override
            public void onDeleteClick(AccountWithdrawBankBean bean, int position) {
                // Despite its name, this callback does not delete anything here; it opens
                // BankCheckActivity with flag 1 and the card's member_bank_id.
                Intent intent = new Intent(BankListActivity.this, BankCheckActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("bankId", bean.member_bank_id);
                mContext.startActivity(intent);
            }

            @Override
            public void onDefaultBank(AccountWithdrawBankBean bean, int position) {
                showDefaultDialog(bean.member_bank_id);
            }

            @Override
            public void clickItem(AccountWithdrawBankBean bean, int position) {
                // With flag 1, the tapped card goes back under result code 11 and the screen
                // finishes; with any other flag, the tap does nothing.
                if (flag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(11, intent);
                    finish();
                }
            }
        });

        // Both callbacks of getBankListDataFromNet dismiss this dialog.
        loadingDialog.show();
        getBankListDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a bottom dialog asking the user to confirm making this card the default. Confirm
     * closes the dialog before it sends the request. Cancel or a touch outside only closes it.
     */
    private void showDefaultDialog(int bankId) {
        defaultDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        defaultDialog.setContentView(R.layout.dialog_notice);
        defaultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultDialog.setCanceledOnTouchOutside(true);
        Button btnCancle = defaultDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = defaultDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = defaultDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认将该银行卡设为默认吗？");
        btnConfirm.setOnClickListener(new ClickProxy((View view) -> {
            defaultDialog.cancel();
            setDefaultBank(bankId);
        }));
        btnCancle.setOnClickListener(new ClickProxy((View view) -> defaultDialog.cancel()));
        defaultDialog.show();
    }

    /**
     * Sends the id as a string, so bankId 7 becomes "7". The server message is toasted whatever
     * the result code is, and the list is reloaded only on "200".
     */
    private void setDefaultBank(int bankId) {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bankId + "");
        YJZXHttpUtils.postData(this, "https://appapi.bankapp.example/api2020/user/bank/default", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // 重新请求列表
                    getBankListDataFromNet();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Fetches the full card list with no parameters. On "200", the count text becomes "(共N张)": 3
     * cards give "(共3张)" with the list shown, and 0 cards give "(共0张)" with the empty text shown.
     * A success with any other code leaves the old list and views as they were and shows no toast.
     */
    private void getBankListDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.bankapp.example/api2020/user/bank", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Called in both callbacks so the refresh header stops, whether the fetch came
                // from a pull-down, initData or an event.
                refreshLayout.finishRefresh();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    dataList = JsonUtils.stringToNormalList(result, "data", AccountWithdrawBankBean.class);
                    tvNumber.setText("(共" + dataList.size() + "张)");
                    if (dataList.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The list must be set before the adapter is attached, because
                        // getItemCount reads it directly.
                        listAdapter.setDataBeanList(dataList);
                        recyclerView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("银行卡管理");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    /**
     * Starts the screen without a "flag" extra, so it opens in its non-picker mode.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getBankListDataFromNet();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

}
