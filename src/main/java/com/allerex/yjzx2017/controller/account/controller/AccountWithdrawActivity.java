/*
 * Shows the withdrawable balance, the bound bank card and a list of entrust records loaded from a
 * preview POST, and routes the user to withdraw or to change card. getData fills infoBean and
 * calls showView, which every later update also goes through; the click handlers read infoBean and
 * do nothing until it has loaded. The withdraw button first requires a bound card, then either
 * opens the confirmation screen directly or, when order_amount is positive, shows a dialog
 * offering that screen or the order manager. Card changes come back through onActivityResult,
 * which swaps infoBean.bank and redraws.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.adapter.AccountWithdrawListAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBankBean;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBean;
import com.allerex.yjzx2017.controller.bank.BankListActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountWithdrawActivity extends BaseActivity {
    @BindView(R.id.account_withdraw_tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.account_withdraw_tv_card_limit)
    TextView tvCardLimit;
    @BindView(R.id.account_withdraw_tv_card_bank)
    TextView tvCardBank;
    @BindView(R.id.account_withdraw_tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.account_withdraw_tv_card_name)
    TextView tvCardName;
    @BindView(R.id.account_withdraw_tv_change_card)
    TextView tvChangeCard;
    @BindView(R.id.account_withdraw_tv_money)
    TextView tvMoney;
    @BindView(R.id.account_withdraw_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_withdraw_ll_card_info)
    LinearLayout llCardInfo;
    @BindView(R.id.account_withdraw_tv_bind_card)
    TextView tvBindCard;
    @BindView(R.id.account_withdraw_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.navigation_bar_title)
    TextView tvTitle;
    @BindView(R.id.navigation_bar_iv_left)
    ImageView ivBack;
    private AccountWithdrawListAdapter listAdapter;
    private AccountWithdrawBean infoBean;
    /**
     * Request code shared by the bind and change card buttons and matched in onActivityResult.
     */
    private final int RESULT_ADD_BANK = 101;
    private Dialog dialog;
    /**
     * Holds this activity from initData until onDestroy.
     */
    public static AccountWithdrawActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_withdraw;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(   view -> finish()));
        tvWithdraw.setOnClickListener(new ClickProxy(   view -> {
            // Ignored until the preview has loaded.
            if (infoBean != null){
                // A member_bank_id of 0 is treated as no card; showView uses the same test to show
                // the bind prompt instead of the card details.
                if (infoBean.bank.member_bank_id == 0){
                    ToastUtil.showToast("请先绑定银行卡");
                }else {
                    // Example: an order_amount of 50 shows the hint dialog; 0 or less goes
                    // straight to the confirmation screen with the same extras the dialog would
                    // send.
                    if (infoBean.order_amount>0){
                        showDialog();
                    }else {
                        Intent intent = new Intent(mContext,AccountWithdrawConfirmActivity.class);
                        intent.putExtra("order_amount",infoBean.order_amount);
                        intent.putExtra("withdrawals_amount",infoBean.withdrawals_amount);
                        intent.putExtra("userName",infoBean.bank.member_bank_username);
                        intent.putExtra("cardNo",infoBean.bank.member_bank_number);
                        // The card id is sent as a string under the key backId.
                        intent.putExtra("backId",infoBean.bank.member_bank_id+"");
                        mContext.startActivity(intent);
                    }
                }
            }
        }));
        // Bind and change both open the bank list with flag 1 for a result; the infoBean check
        // keeps onActivityResult from writing to a null bean.
        tvBindCard.setOnClickListener(new ClickProxy(   view -> {
            if (infoBean != null){
                Intent intent = new Intent(mContext,BankListActivity.class);
                intent.putExtra("flag",1);
                startActivityForResult(intent,RESULT_ADD_BANK);
            }
        }));
        tvChangeCard.setOnClickListener(new ClickProxy(   view -> {
            if (infoBean != null){
                Intent intent = new Intent(mContext,BankListActivity.class);
                intent.putExtra("flag",1);
                startActivityForResult(intent,RESULT_ADD_BANK);
            }
        }));
    }

    @Override
    protected void initData() {
        instance = this;
        tvTitle.setText(R.string.post_withdraw);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AccountWithdrawListAdapter(mContext, 0);
        // Each entrust record opens its detail screen by entrust_record_id.
        listAdapter.setOnItemClickListener((position, bean) -> {
            Intent intent = new Intent(mContext, AccountEntrustOrderInfoActivity.class);
            intent.putExtra("id", bean.entrust_record_id);
            mContext.startActivity(intent);
        });
        getData();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    private void showDialog() {
        // A new dialog is built per call; each of its two actions dismisses it before navigating.
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_account_withdraw_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView payMoney = dialog.findViewById(R.id.account_withdraw_hint_pay_money);
        TextView withdrawMoney = dialog.findViewById(R.id.account_withdraw_hint_withdraw_money);
        TextView applyEntrust = dialog.findViewById(R.id.account_withdraw_hint_tv_apply_entrust);
        TextView payOrder = dialog.findViewById(R.id.account_withdraw_hint_tv_pay_order);

        // Both amounts are shown as plain numbers without formatting.
        payMoney.setText(String.valueOf(infoBean.order_amount));
        withdrawMoney.setText(String.valueOf(infoBean.withdrawals_amount));

        applyEntrust.setOnClickListener(new ClickProxy(   v -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext,AccountWithdrawConfirmActivity.class);
            intent.putExtra("order_amount",infoBean.order_amount);
            intent.putExtra("withdrawals_amount",infoBean.withdrawals_amount);
            intent.putExtra("userName",infoBean.bank.member_bank_username);
            intent.putExtra("cardNo",infoBean.bank.member_bank_number);
            intent.putExtra("backId",infoBean.bank.member_bank_id+"");
            mContext.startActivity(intent);
        }));
        payOrder.setOnClickListener(new ClickProxy(   v -> {
            dialog.dismiss();
            // Leads to the order manager instead of continuing the withdrawal.
            OrderManagerActivity.actionStart(mContext,0,0,0);
        }));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // infoBean is non-null here because the buttons that start this request check it; a
        // returned bean replaces only the bank part before redrawing.
        if (requestCode == RESULT_ADD_BANK){
            if (data != null){
                AccountWithdrawBankBean bankBean = (AccountWithdrawBankBean) data.getSerializableExtra("bean");
                if (bankBean != null){
                    infoBean.bank = bankBean;
                    showView();
                }
            }
        }else if (requestCode == Constant.REQUESTCODE_LOGIN && data != null){
            // A login screen started by getData's 999 error reloads the preview only when it
            // returns data.
            getData();
        }
    }

    private void showView(){
        // The balance is prefixed with a currency sign and not otherwise formatted.
        tvMoney.setText("￥"+infoBean.withdrawals_amount);
        if (infoBean.bank.member_bank_id == 0){
            tvBindCard.setVisibility(View.VISIBLE);
            llCardInfo.setVisibility(View.GONE);
        }else {
            tvBindCard.setVisibility(View.GONE);
            llCardInfo.setVisibility(View.VISIBLE);
            tvCardName.setText(infoBean.bank.member_bank_username);
            tvCardNo.setText(infoBean.bank.member_bank_number);
            // Bank name and branch name are joined with four spaces.
            tvCardBank.setText(infoBean.bank.member_bank_name+"    "+infoBean.bank.member_bank_children_name);
        }

        // entrust_list must be non-null; an empty list hides the recycler and shows the empty
        // text.
        if (infoBean.entrust_list.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // The adapter is attached here with the data rather than in initData, so the recycler
            // has none until a non-empty list arrives.
            listAdapter.setData(infoBean.entrust_list);
            recyclerView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }else {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> postParams = new HashMap<>();
            // Sends no parameters; the data object of the reply is parsed into
            // AccountWithdrawBean.
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/withdrawals/preview", postParams, new
                    NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            String resultCode = JsonUtils.getReturnResultCode(result);
                            // Any other result code is ignored silently, leaving the screen as it
                            // was.
                            if ("200".equals(resultCode)) {
                                infoBean = JsonUtils.stringToBean(result,"data",AccountWithdrawBean.class);
                                if (infoBean != null){
                                    showView();
                                }
                            }
                        }

                        @Override
                        public void onError(String errorInfo, int errorResultCode) {
                            loadingDialog.dismiss();
                            // Error code 999 starts LoginActivity for a result, and
                            // onActivityResult reloads when it returns; other errors only show a
                            // toast.
                            if (errorResultCode == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            }else {
                                ToastUtil.showToast(errorInfo);
                            }
                        }
                    });
        }else {
            // Without network only a toast is shown and infoBean keeps its previous value.
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
