/*
 * Renders detail rows in which cate_id is the title and cate_name is the value of each
 * BaiKeChoiceItemBean. The type given to the constructor applies to the whole adapter and selects
 * the value size: 15 for 0 and 13 otherwise, both in the TextView and in the HTML wrapper built
 * for the WebView. A row titled with the announcement key shows its value as HTML in the WebView,
 * while other rows use the TextView. A bean whose own type is 1 also gets a star rating and a
 * grade label. Only the last row shows the divider line.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class BaiKeCoinInfoGoodAdapter extends RecyclerView.Adapter<BaiKeCoinInfoGoodAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<BaiKeChoiceItemBean> dataList = new ArrayList<>();

    /**
     * Mode for the whole adapter: 0 picks getNewContent and 15sp text, any other value picks
     * getNewContent1 and 13sp. It is distinct from each bean's own type field.
     */
    private int type;

    public BaiKeCoinInfoGoodAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BaiKeChoiceItemBean> list) {
        this.dataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_good_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // cate_id serves both as the row title and as the key that selects the HTML path below.
        viewHolder.tvTitle.setText(dataList.get(position).cate_id);
        if (!TextUtils.isEmpty(dataList.get(position).cate_name)) {
            // The key must match exactly, slash included. cate_id is dereferenced here, so it must
            // be non-null on rows that have a value.
            if (dataList.get(position).cate_id.equals("发行公告/详情")) {
                viewHolder.tvName.setVisibility(View.GONE);
                viewHolder.webView.setVisibility(View.VISIBLE);
                if (type == 0) {
                    // An empty base URL and an empty history URL are passed, and the markup is
                    // loaded as UTF-8 HTML.
                    viewHolder.webView.loadDataWithBaseURL("", getNewContent(dataList.get(position).cate_name), "text/html", "utf-8", "");
                } else {
                    viewHolder.webView.loadDataWithBaseURL("", getNewContent1(dataList.get(position).cate_name), "text/html", "utf-8", "");
                }
            } else {
                viewHolder.tvName.setVisibility(View.VISIBLE);
                viewHolder.webView.setVisibility(View.GONE);
                viewHolder.tvName.setText(dataList.get(position).cate_name);
            }
        } else {
            // An empty value shows "不详" in the TextView, and the WebView is hidden on this path.
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.webView.setVisibility(View.GONE);
            viewHolder.tvName.setText("不详");
        }
        // Lets link spans in tvName respond to taps. It is set on every bind, whichever branch ran
        // above.
        viewHolder.tvName.setMovementMethod(LinkMovementMethod.getInstance());

        if (type == 0){
            // With one argument, setTextSize uses sp units, so the TextView mirrors the 15px or
            // 13px chosen for the WebView markup.
            viewHolder.tvName.setTextSize(15);
        }else{
            viewHolder.tvName.setTextSize(13);
        }

        // With type 1, a non-empty cate_name must parse as a number, or parseFloat throws; an empty
        // one keeps "不详" without stars. The rating is half the value, so "7" gives 3.5, and the
        // values 1 to 10 are replaced by a grade label. Any other value keeps its raw text.
        if (dataList.get(position).type == 1 && !TextUtils.isEmpty(dataList.get(position).cate_name)) {
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(Float.parseFloat(dataList.get(position).cate_name) / 2);
            switch (dataList.get(position).cate_name) {
                case "1":
                    viewHolder.tvName.setText("常见");
                    break;
                case "2":
                    viewHolder.tvName.setText("较少");
                    break;
                case "3":
                    viewHolder.tvName.setText("稀少");
                    break;
                case "4":
                    viewHolder.tvName.setText("稀少+");
                    break;
                case "5":
                    viewHolder.tvName.setText("极少");
                    break;
                case "6":
                    viewHolder.tvName.setText("极少+");
                    break;
                case "7":
                    viewHolder.tvName.setText("罕见");
                    break;
                case "8":
                    viewHolder.tvName.setText("罕见+");
                    break;
                case "9":
                    viewHolder.tvName.setText("珍品");
                    break;
                case "10":
                    viewHolder.tvName.setText("珍品+");
                    break;
                default:
                    break;
            }
        } else {
            viewHolder.ratingBar.setVisibility(View.GONE);
        }



        // Opposite of the increase list: the divider is hidden on every row except the last. With
        // 4 rows, only position 3 shows it.
        if(position != dataList.size() - 1){
            viewHolder.tvLine.setVisibility(View.GONE);
        }else{
            viewHolder.tvLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the stored markup with Jsoup and serializes it back to text. It then wraps the result
     * in a page whose viewport fits the device width and disables zooming, inside a div that sets
     * 15px text in #333.
     */
    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);

        String html = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <title></title> </head>" +
                "<body><div style=\"font-size:15px;color:#333;\">" + doc.toString() + "</div></body></html>";

        return html;
    }

    /**
     * Builds the same page as getNewContent, except that the div sets 13px text. It is used when
     * the adapter type is not 0.
     */
    private String getNewContent1(String htmltext) {

        Document doc = Jsoup.parse(htmltext);

        String html = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <title></title> </head>" +
                "<body><div style=\"font-size:13px;color:#333;\">" + doc.toString() + "</div></body></html>";

        return html;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvLine;
        BaseRatingBar ratingBar;
        WebView webView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.baiKe_coin_good_item_title);
            tvName = itemView.findViewById(R.id.baiKe_coin_good_item_value);
            tvLine = itemView.findViewById(R.id.baiKe_coin_good_item_line);
            ratingBar = itemView.findViewById(R.id.baiKe_coin_good_item_rating);
            webView = itemView.findViewById(R.id.baiKe_coin_good_item_value_web);
        }
    }
}
