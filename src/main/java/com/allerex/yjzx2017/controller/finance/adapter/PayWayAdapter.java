/*
 * Shows the payment methods as RecyclerView rows and lays out each row by `bean.type`: 0 is the
 * account balance row, -2 is the bank card row, and any other value is a plain option. The host
 * passes in the list, the amount to pay, the balance, the selected type and a listener through
 * setters. `onBindViewHolder` reads those fields only when a row is bound, and the setters do not
 * notify the RecyclerView, so the host must ask for a rebind to see a change. Row taps go to
 * `clickItem`, and the recharge link in the balance row goes to `goRecharge`.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.PayWayBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.ViewHolder> {

    /**
     * Starts empty so `getItemCount` returns 0 before `setDataList` is called.
     */
    private List<PayWayBean> dataList=new ArrayList<>();

    /**
     * Both amounts are plain ints in the same unit, compared only in the balance row; the balance
     * is shown as "￥" plus the number, so 50 becomes "￥50".
     */
    private int payMoney,balanceMoney;
    /**
     * The row whose `bean.type` equals this value gets the pressed check image. Since -1 matches
     * none of the shown branches' usual types, nothing starts checked.
     */
    private int currentType=-1;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Read when a row is tapped, not when it is bound, so it must be set before the user can tap a
     * row.
     */
    private OnItemClickListener onItemClickListener;

    public PayWayAdapter(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 功能：点击某个位置
         * 参数：position 被点击的位置
         */
        void clickItem(int position,PayWayBean bean);
        /**
         * Fired only from the recharge link in the balance row, which is visible only when the
         * balance is below the amount to pay.
         */
        void goRecharge();
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setBalanceMoney(int balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    /**
     * Selection is by type, not by position, so every row sharing that type shows the pressed
     * check.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setDataList(List<PayWayBean> dList) {
        // Keeps the caller's list itself, so later changes to that list show up on the next bind.
        dataList=dList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches the row view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.pay_pop_recycler_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int iPosition) {
        final PayWayBean bean=dataList.get(iPosition);
        holder.tvWxTitle.setText(bean.title);
        // Each branch below sets every view whose visibility any branch changes. Holders are
        // recycled between rows of different types, so a view left unset would keep the state from
        // its previous row.
        if(bean.type==0){
            //账户余额
            if(iPosition==dataList.size()-1){
                holder.tvLine.setVisibility(View.GONE);
            }else{
                holder.tvLine.setVisibility(View.VISIBLE);
            }
            holder.tvBankLine.setVisibility(View.GONE);
            holder.tvLookBank.setVisibility(View.GONE);
            holder.tvWxHint.setText("￥"+balanceMoney);

            // A balance equal to the amount counts as enough. When it is short, the row shows the
            // hint, the recharge link and the arrow, and this branch clears the row click.
            if(balanceMoney<payMoney){
                // A recycled holder may still carry the click listener of a selectable row, so it
                // has to be removed explicitly here.
                holder.itemView.setOnClickListener(null);
                holder.ivCheck.setVisibility(View.GONE);
                holder.tvMoneyHint.setVisibility(View.VISIBLE);
                holder.tvMoneyGo.setVisibility(View.VISIBLE);
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.mipmap.icon_pay_accout_arrow);
            }else{
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.tvMoneyHint.setVisibility(View.GONE);
                holder.tvMoneyGo.setVisibility(View.GONE);
                holder.ivArrow.setVisibility(View.GONE);
                // With pay 100 and balance 100 this branch runs, so the row is selectable and its
                // check is shown.
                holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(iPosition,bean)));
            }
            // Set in both cases, but the link is only visible when the balance is short.
            holder.tvMoneyGo.setOnClickListener(new ClickProxy(v -> onItemClickListener.goRecharge()));
        }else if(bean.type==-2){
            //银行卡
            holder.tvLine.setVisibility(View.GONE);
            holder.tvBankLine.setVisibility(View.VISIBLE);
            holder.tvLookBank.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.mipmap.icon_pay_bank_arrow);

            holder.ivCheck.setVisibility(View.GONE);
            holder.tvMoneyHint.setVisibility(View.GONE);
            holder.tvMoneyGo.setVisibility(View.GONE);
            holder.tvWxHint.setText(TopicTextUtils.formatIdentify(bean.description));
            holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(iPosition,bean)));
        }else{
            holder.tvBankLine.setVisibility(View.GONE);
            holder.tvLookBank.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvMoneyGo.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvWxHint.setText(TopicTextUtils.formatIdentify(bean.description));
            holder.tvMoneyHint.setVisibility(View.GONE);
            if(iPosition==dataList.size()-1){
                holder.tvLine.setVisibility(View.GONE);
            }else{
                holder.tvLine.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(iPosition,bean)));
        }
        // The icon is loaded for every row type.
        GlideUtils.loadImage(mContext,bean.image,holder.ivWxPic);
        // The check image is updated even when the check is hidden, so it is already right if the
        // row is later shown with a check.
        if(currentType==bean.type){
            holder.ivCheck.setImageResource(R.mipmap.icon_pay_check_press);
        }else{
            holder.ivCheck.setImageResource(R.mipmap.icon_pay_check_normal);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivWxPic;//图片
        ImageView ivArrow;//箭头
        TextView tvWxTitle;//标题
        TextView tvWxHint;//描述
        ImageView ivCheck;//被选中
        TextView tvMoneyHint;//余额不足提示
        TextView tvMoneyGo;//余额不足去充值
        TextView tvBankLine;//银行名称和编号
        /**
         * Hidden on the last row in the balance and plain branches, and always hidden in the bank
         * branch.
         */
        TextView tvLine;
        MediumTextView tvLookBank;//查看银行卡

        public ViewHolder(View itemView) {
            super(itemView);
            ivWxPic=itemView.findViewById(R.id.pay_iv_image);
            ivArrow=itemView.findViewById(R.id.pay_iv_arrow);
            tvWxTitle=itemView.findViewById(R.id.pay_tv_name);
            tvWxHint=itemView.findViewById(R.id.pay_tv_description);
            ivCheck=itemView.findViewById(R.id.pay_iv_check);
            tvMoneyHint=itemView.findViewById(R.id.tv_money_hint);
            tvMoneyGo=itemView.findViewById(R.id.tv_go_recharge);
            tvBankLine=itemView.findViewById(R.id.pay_tv_bank_line);
            tvLine=itemView.findViewById(R.id.pay_tv_line);
            tvLookBank=itemView.findViewById(R.id.tv_look_bank);
        }
    }
}
