/*
 * Shows one row per quantity tier, where the user types a whole-number unit price and sees the
 * running total, price times quantity. The field's watcher parses the text and writes it straight
 * into the bound bean, so the list passed to setDataList ends up holding the entered prices. When
 * the field loses focus, a price under 200 is cleared, and any other price is rounded up onto the
 * grid of the tier from auction_step that it falls in. When the field gains focus, the event goes
 * to the OnFocusListener. The setters only store values and never refresh the list, so call them
 * before the list binds.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BigTradeAddNextPriceAdapter extends RecyclerView.Adapter<BigTradeAddNextPriceAdapter.ViewHolder> {
    private Context mContext;
    private List<BigTradeAddPriceBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnFocusListener onItemClickListener;
    /**
     * Each tier has a min, a max and a step. getStep takes the first tier in list order whose max
     * is above the price, so tier order decides which tier wins.
     */
    private List<StepBean> auction_step = new ArrayList<>();//阶梯价格
    /**
     * This is state shared between getStep, which writes it, and the focus listener, which reads
     * it. It changes only when a tier matches. If no tier matches, the listener returns before
     * reading it.
     */
    private int stepIndex = 0 ;//阶梯值
    /**
     * A value of 0 shows sale labels; any other value shows purchase labels.
     */
    private int type;//0出售数量 1 求购数量

    public BigTradeAddNextPriceAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnFocusListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAuction_step(List<StepBean> auction_step) {
        this.auction_step = auction_step;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is stored by reference, and each row's watcher changes its beans in place.
     */
    public void setDataList(List<BigTradeAddPriceBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_add_next_price_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BigTradeAddPriceBean bean = dataList.get(position);
        // The old watcher must come off before the setText calls below. Otherwise, filling a
        // recycled holder would fire the previous row's watcher and write this row's text into
        // that row's bean.
        if (holder.priceWatcher != null) {
            holder.etPrice.removeTextChangedListener(holder.priceWatcher);
        }
        if (type == 0) {
            holder.tvText.setText(bean.num + "件出售单价");
        } else {
            holder.tvText.setText(bean.num + "件求购单价");
        }
        if (position == 0) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }
        // A price of 0 means "not entered": the field is left empty and the total shows "--".
        if (bean.price != 0) {
            holder.etPrice.setText(String.valueOf(bean.price));
            if (type == 0) {
                // The total is an int product; for example, price 250 with num 10 shows 2500.
                holder.tvAll.setText(bean.num + "件出售总价:￥" + bean.price * bean.num);
            } else {
                holder.tvAll.setText(bean.num + "件求购总价:￥" + bean.price * bean.num);
            }
        } else {
            holder.etPrice.setText("");
            if (type == 0) {
                holder.tvAll.setText(bean.num + "件出售总价:￥--");
            } else {
                holder.tvAll.setText(bean.num + "件求购总价:￥--");
            }
        }
        // A new watcher is made for each bind, holding this bean and holder. It is attached only
        // after the text is filled, so the initial fill does not trigger it.
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field sets price back to 0, which the total line shows as "--".
                if (!TextUtils.isEmpty(editable.toString())) {
                    bean.price = Integer.parseInt(editable.toString());
                    if (type == 0) {
                        holder.tvAll.setText(bean.num + "件出售总价:￥" + bean.price * bean.num);
                    } else {
                        holder.tvAll.setText(bean.num + "件求购总价:￥" + bean.price * bean.num);
                    }
                } else {
                    bean.price = 0;
                    if (type == 0) {
                        holder.tvAll.setText(bean.num + "件出售总价:￥--");
                    } else {
                        holder.tvAll.setText(bean.num + "件求购总价:￥--");
                    }
                }
            }
        };
        holder.etPrice.addTextChangedListener(holder.priceWatcher);

        // This replaces any focus listener from an earlier bind. It uses the position as it was at
        // bind time.
        holder.etPrice.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                //判断上传价格是否低于200元
                int temp_price = 0;
                if (!TextUtils.isEmpty(holder.etPrice.getText().toString())){
                    temp_price = Integer.parseInt(holder.etPrice.getText().toString());
                }
                if (temp_price<200){
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    // Clearing the text fires the watcher, so bean.price becomes 0 as well.
                    holder.etPrice.setText("");
                }else {
                    // getStep must run before the tier lookup below, because it sets stepIndex to the
                    // matching tier index.
                    int step = getStep(temp_price);
                    // A step of 0 means no tier matched, either because the list is empty or the
                    // price is at or above every max. The typed price is then kept as it is.
                    if (step == 0) {
                        return;
                    }
                    //规定阶段的最小值
                    int min = auction_step.get(stepIndex).min;
                    // The price is rounded up to the next point of min plus a multiple of step.
                    // For example, with min 200 and step 50, a price of 260 gives ceil(60/50) = 2,
                    // so the price becomes 300. A price of 300 gives exactly 2 and is not changed.
                    int step_int = (int) Math.ceil((temp_price - min) * 1.0 / step);
                    int last_price = min + step_int * step;
                    if (temp_price != last_price){
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        // Setting the corrected text fires the watcher, which stores last_price in
                        // the bean and updates the total.
                        holder.etPrice.setText(String.valueOf(last_price));
                    }
                }
            } else {
                onItemClickListener.onFocusChange(position, bean, holder.etPrice);

            }
        });
    }

    /**
     * 计算价格阶梯
     *
     * @param now_price 当前价格
     * @return 所在阶梯的步长，未匹配时为0
     */
    private int getStep(int now_price) {
        // The test is strictly less than max, so a price equal to a tier's max falls into the next
        // tier.
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (now_price < auction_step.get(i).max) {
                    stepIndex = i;
                    return auction_step.get(i).step;
                }
            }
        }
        return 0;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        EditText etPrice;
        TextView tvText, tvLine, tvAll;
        /**
         * The watcher is kept here so the next bind of this holder can detach it.
         */
        TextWatcher priceWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.item_tv_text);
            tvLine = itemView.findViewById(R.id.item_tv_line);
            etPrice = itemView.findViewById(R.id.item_et_price);
            tvAll = itemView.findViewById(R.id.item_tv_all_price);
        }
    }

    /**
     * 输入框焦点回调
     */
    public interface OnFocusListener {
        /**
         * Called only when a price field gains focus. It passes the bind-time position, the bound
         * bean and the field itself.
         */
        void onFocusChange(int position, BigTradeAddPriceBean bean, EditText editText);
    }
}
