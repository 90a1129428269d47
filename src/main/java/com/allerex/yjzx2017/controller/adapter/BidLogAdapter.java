/*
 * Backs a ListView of bid log entries. getView reuses a recycled row when one is offered, keeping
 * its ViewHolder in the view tag, and fills in nickname, price with a yuan suffix, and time. The
 * row at index SecPosition gets the leading style and a status badge; every other row is grayed
 * with the out_status label. notifyAgencyStatus rewrites the first entry's bid status and redraws,
 * which switches that badge between the two leading labels.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.BidlogsData;

import java.util.ArrayList;
import java.util.List;

public class BidLogAdapter extends BaseAdapter {

    private List<BidlogsData> bidlogsList = new ArrayList<BidlogsData>();
    private final Context mContext;

    /**
     * Index of the highlighted row. Nothing in this class changes it, so only the first row ever
     * gets the leading style.
     */
    private int SecPosition = 0;  //标记当前选中的默认第一个

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list appear after the
     * next notifyDataSetChanged.
     */
    public BidLogAdapter(Context context, List<BidlogsData> bidlogsList) {
        this.mContext = context;
        this.bidlogsList = bidlogsList;

    }

    @Override
    public int getCount() {
        return bidlogsList.size();
    }

    @Override
    public Object getItem(int i) {
        return bidlogsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up views only when the ListView offers no recycled view. Otherwise
        // the holder comes back from the tag set here.
        if (view == null) {
            view = View.inflate(mContext, R.layout.pop_bid_log_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nickname = (TextView) view
                    .findViewById(R.id.nickname);
            viewHolder.price = (TextView) view
                    .findViewById(R.id.price);
            viewHolder.addtime = (TextView) view
                    .findViewById(R.id.addtime);
            viewHolder.mFirstType = (TextView) view
                    .findViewById(R.id.first_type);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BidlogsData bidlogsData = bidlogsList.get(i);
        viewHolder.nickname.setText(bidlogsData.getNickname());
        // A price of 1200 shows as "1200元". Appending "" turns addtime into text without any
        // formatting.
        viewHolder.price.setText(bidlogsData.getPrice() + "元");
        viewHolder.addtime.setText(bidlogsData.getAddtime() + "");
        viewHolder.mFirstType.setVisibility(View.VISIBLE);

        if (SecPosition == i) {
            viewHolder.nickname.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
            viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
            viewHolder.addtime.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
            // Status 0 shows the bid-lead label and 1 the agent-lead label. Any other value leaves
            // the badge text and color this view showed last.
            int status = bidlogsData.getBidstatus();
            switch (status) {
                case 0:
                    viewHolder.mFirstType.setText("出价领先");
                    viewHolder.mFirstType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorjx));
                    break;
                case 1:
                    viewHolder.mFirstType.setText("代理领先");
                    viewHolder.mFirstType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorComprehensiveBgNew));
                    break;
            }
        } else {
            // Every non-highlighted row is grayed and labelled out_status, whatever its own
            // bidstatus holds.
            viewHolder.nickname.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            viewHolder.addtime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            viewHolder.mFirstType.setText(R.string.out_status);
            viewHolder.mFirstType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTextGroupBg));
        }
        return view;
    }

    /**
     * Despite the parameter name, the value becomes the first entry's bid status, and getView maps
     * 0 or 1 to a badge label. An empty list returns early because get(0) would throw.
     */
    public void notifyAgencyStatus(int position){
        if(bidlogsList.size()==0){
            return;
        }
        bidlogsList.get(0).setBidstatus(position);
        notifyDataSetChanged();
    }


    class ViewHolder {
        private TextView nickname;
        private TextView price;
        private TextView addtime;
        private TextView mFirstType;
    }
}
