/*
 * Inflates a price-history panel and keeps references to text views for the high, latest and low
 * price. Each price view has a matching time view. setData takes a CoinBankDetail.NGCPrice for
 * these fields.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

public class HistoryPriceView extends FrameLayout {

    private TextView tv_high_price;
    private TextView tv_high_time;
    private TextView tv_new_price;
    private TextView tv_new_time;
    private TextView tv_low_price;
    private TextView tv_low_time;


    public HistoryPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the parent attaches the layout as a child, so the findViewById
        // calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.view_history_price, this);
        tv_high_price = findViewById(R.id.tv_high_price);
        tv_high_time=findViewById(R.id.tv_high_time);

        tv_new_price = findViewById(R.id.tv_new_price);
        tv_new_time=findViewById(R.id.tv_new_time);

        tv_low_price = findViewById(R.id.tv_low_price);
        tv_low_time=findViewById(R.id.tv_low_time);
    }
    public void setData(CoinBankDetail.NGCPrice ngcPrice){

    }

}
