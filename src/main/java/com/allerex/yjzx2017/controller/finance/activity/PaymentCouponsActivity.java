/*
 * Lets the user pick one item from a usable list and view a second, non-usable list, then hands
 * the pick back to the launching screen. initData reads a preselected id and both lists from the
 * launching Intent, finds the preselected item, and fills one shared adapter with the usable list.
 * The two tab listeners swap the adapter's data and type. Item clicks toggle the selection only
 * while tab 0 is showing, and the confirm button returns result code 11. The fields type,
 * currentId and clickBean are shared by all these handlers.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.adapter.PaymentCouponsAdapter;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentCouponsActivity extends BaseActivity {

    @BindView(R.id.iv_back_light)
    ImageView ivBack;
    @BindView(R.id.tv_title_light)
    TextView tvTitle;
    @BindView(R.id.payment_coupons_ll_use)
    LinearLayout llUse;
    @BindView(R.id.payment_coupons_iv_use)
    ImageView ivUse;
    @BindView(R.id.payment_coupons_ll_not_use)
    LinearLayout llNotUse;
    @BindView(R.id.payment_coupons_iv_not_use)
    ImageView ivNotUse;
    @BindView(R.id.payment_coupons_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.payment_coupons_confirm)
    TextView tvConfirm;
    @BindView(R.id.payment_coupons_tv_use)
    TextView tvUse;
    @BindView(R.id.payment_coupons_tv_not_use)
    TextView tvNotUse;
    @BindView(R.id.payment_coupons_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.payment_coupons_nested)
    NestedScrollView nestedScrollView;

    private List<PaymentCouponsBean> useList = new ArrayList<>();
    private List<PaymentCouponsBean> notUseList = new ArrayList<>();
    /**
     * Active tab: 0 shows useList and allows selection, 1 shows notUseList. It starts at 0 to
     * match adapter.setType(0) in initData.
     */
    private int type;

    private PaymentCouponsAdapter adapter;
    /**
     * Id of the selected item, empty or null when none is selected. It is passed to the adapter so
     * the adapter can mark the selected row.
     */
    private String currentId;
    /**
     * Item whose id equals currentId, or null. The item listener keeps it in step with currentId,
     * and confirm reads it.
     */
    private PaymentCouponsBean clickBean;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        llUse.setOnClickListener(new ClickProxy(v -> {
            // Tapping the tab that is already active does nothing, so the list is not rebuilt.
            if (type != 0){
                type = 0;
                adapter.setType(type);
                tvUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvNotUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                ivUse.setVisibility(View.VISIBLE);
                ivNotUse.setVisibility(View.GONE);
                // With an empty list the empty view replaces the scroll area and confirm is
                // hidden, so nothing can be confirmed from an empty tab.
                if (useList.size() != 0){
                    nestedScrollView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    adapter.setData(useList);
                    // The adapter is attached here as well as in initData, because initData skips
                    // attaching it when useList starts empty.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    llEmpty.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.GONE);
                }
            }
        }));
        llNotUse.setOnClickListener(new ClickProxy(v -> {
            if (type != 1){
                type = 1;
                adapter.setType(type);
                tvUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvNotUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                ivUse.setVisibility(View.GONE);
                ivNotUse.setVisibility(View.VISIBLE);
                // Confirm is hidden on tab 1 whatever the list holds, so a selection can only be
                // confirmed from tab 0.
                tvConfirm.setVisibility(View.GONE);
                if (notUseList.size() != 0){
                    nestedScrollView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    adapter.setData(notUseList);
                    // If useList was empty at start, this may be the first time the adapter is
                    // attached to the RecyclerView.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    llEmpty.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                }
            }
        }));

        // Both branches finish with result code 11. With no selection the result carries id "",
        // money 0 and type 0, so the caller still gets a result.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (clickBean != null){
                Intent intent = new Intent();
                intent.putExtra("id",clickBean.id);
                intent.putExtra("money",clickBean.money);
                intent.putExtra("type",clickBean.type);
                setResult(11,intent);
                finish();
            }else {
                Intent intent = new Intent();
                intent.putExtra("id","");
                intent.putExtra("money",0);
                intent.putExtra("type",0);
                setResult(11,intent);
                finish();
            }
        }));
    }

    @Override
    protected void initData() {
        // These extras replace the empty lists the fields were created with. Both lists must be
        // present before their size() calls below.
        currentId = getIntent().getStringExtra("id");
        useList = (List<PaymentCouponsBean>) getIntent().getSerializableExtra("useList");
        notUseList = (List<PaymentCouponsBean>) getIntent().getSerializableExtra("notUseList");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PaymentCouponsAdapter(mContext);
        // Only useList is searched for the preselected id. The loop does not break, so if two
        // items share the id, the last one becomes clickBean.
        if (!TextUtils.isEmpty(currentId)){
            adapter.setCurrentId(currentId);
            for (PaymentCouponsBean item : useList){
                if (currentId.equals(item.id)){
                    clickBean = item;
                }
            }
        }
        adapter.setType(0);
        // When useList is empty the adapter is not attached yet, and the empty view is shown
        // instead.
        if (useList.size() != 0){
            adapter.setData(useList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            llEmpty.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
        }
        // Clicking the selected item clears the selection; clicking any other item selects it. For
        // example, with currentId "5", clicking id "5" sets currentId to "" and clickBean to null,
        // and then clicking id "7" selects 7. The full refresh redraws both the old and the new
        // row. Clicks on tab 1 are ignored.
        adapter.setOnItemClickListener((position, bean) -> {
            if (type == 0){
                // TextUtils.equals also copes with a null currentId, which happens when the Intent
                // carried no id.
                if (TextUtils.equals(currentId, bean.id)){
                    currentId = "";
                    clickBean = null;
                }else {
                    currentId = bean.id;
                    clickBean = bean;
                }
                adapter.setCurrentId(currentId);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("选择优惠券");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_coupons;
    }
}
