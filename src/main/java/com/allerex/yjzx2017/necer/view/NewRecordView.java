/*
 * Builds one record card from a CoinRecord. It inflates the card layout, loads the record's image
 * into the picture view, and fills the title, description, end time and price text. The
 * description and the time get fixed Chinese labels in front, meaning "description:" and "auction
 * end time:". The data is set once in the constructor and not updated afterwards.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.CoinRecord;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

public class NewRecordView extends FrameLayout {
    public NewRecordView(Context context, CoinRecord coinRecord) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_new_record, this);

        ImageView iv_image= findViewById(R.id.iv_image);

        TextView tv_title = findViewById(com.sobot.chat.R.id.tv_title);
        TextView tv_description = findViewById(R.id.tv_description);
        TextView tv_endTime = findViewById(R.id.tv_endTime);
        TextView tv_price = findViewById(R.id.tv_price);

        ImageLoadUtils.Companion.display(context,iv_image,coinRecord.img);
        tv_title.setText(coinRecord.goodsName);
        tv_description.setText("描述：" + coinRecord.desc);
        tv_endTime.setText("结拍时间：" + coinRecord.add_time);
        tv_price.setText(coinRecord.price);


    }
}
