/*
 * Binds a list of BaiKePointBean rows to RecyclerView items. Each item shows a title, an optional
 * description, an index value and a change text, and an expanded row also gets a tabbed
 * MPAndroidChart panel. Per-row UI state lives on the bean itself (isExpand, current tab 0–3,
 * isHigh, isLongPress), so it survives holder recycling and is shared between the bind pass and
 * every chart listener installed there. Tab 0 draws a line chart from market_stat, tabs 1–3 draw a
 * candlestick chart from one of three week-line lists, and every tab fills the combined MACD chart
 * below. Tab and row clicks go out through OnItemClickListener; the adapter itself never changes
 * isExpand or current.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.controller.baike.bean.BaiKePointBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.chart.BaiKeLineChartManager;
import com.allerex.yjzx2017.view.chart.CombineChartManager;
import com.allerex.yjzx2017.view.chart.KChartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the context, the inflater, the data list and one click listener; all per-row chart
 * state is read from and written to the bound bean.
 */
public class BaiKePointAdapter extends RecyclerView.Adapter<BaiKePointAdapter.ViewHolder> {
    /**
     * Used for resources, the font asset, screen metrics, dp conversion and starting the post
     * activity.
     */
    private Context          mContext;
    private LayoutInflater   mLayoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 until setData supplies a list.
     */
    private List<BaiKePointBean>       dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaiKePointAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference as is and notifies nothing, so the caller must trigger a
     * notify call afterwards. Passing null makes getItemCount throw on the next layout pass.
     */
    public void setData(List<BaiKePointBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Called from the four tab labels and the row header. It must be set before the user can
     * click, because the click lambdas call it without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params while leaving attachment to RecyclerView.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_kchart_point_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bean is captured as final because every listener created below reads and writes its
        // flags (isHigh, isLongPress) after this method has returned.
        final BaiKePointBean bean = dataList.get(position);
        // The typeface is loaded from the asset file on every bind. If the asset is missing,
        // Typeface.createFromAsset throws at this point.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        holder.tvPoint.setTypeface(typeface);
        holder.tvRate.setTypeface(typeface);
        holder.tvName.setText(bean.market_title);
        // TextUtils.isEmpty treats both null and "" as empty, so the description view collapses in
        // either case.
        if (!TextUtils.isEmpty(bean.market_describe)) {
            holder.tvSubName.setVisibility(View.VISIBLE);
            holder.tvSubName.setText(bean.market_describe);
        } else {
            holder.tvSubName.setVisibility(View.GONE);
        }
        // The sign flag picks one shared color for rate and point text: -1 gives the green color,
        // 0 the neutral text color, and any other value (1, 2, …) the increase color.
        if(bean.market_gains_values == -1){
            holder.tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.baiek_point_green_color));
            holder.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.baiek_point_green_color));
        }else if(bean.market_gains_values == 0){
            holder.tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }else{
            holder.tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
        }
        holder.tvRate.setText(bean.market_gains);
        // A market_index of zero swaps the value content for the empty placeholder. tvPoint is
        // still filled below, with "0".
        if(bean.market_index == 0){
            holder.llTabContent.setVisibility(View.GONE);
            holder.tvTabEmpty.setVisibility(View.VISIBLE);
        }else{
            holder.llTabContent.setVisibility(View.VISIBLE);
            holder.tvTabEmpty.setVisibility(View.GONE);
        }
        // Concatenating with "" turns the numeric index into its text form; for example, 3245
        // becomes "3245".
        holder.tvPoint.setText(bean.market_index + "");
        // All three chart managers are rebuilt on every bind around this holder's charts, before
        // the isExpand check, so collapsed rows build them too.
        final BaiKeLineChartManager lineChartManager = new BaiKeLineChartManager(holder.lineChart,mContext);
        final CombineChartManager combinedChartManager = new CombineChartManager(holder.combinedChart,mContext);
        final KChartManager kChartManager = new KChartManager(holder.stickChart,mContext);
        // The expanded path draws the chart panel. Nothing in this adapter sets isExpand, so which
        // rows expand depends entirely on the bean data the caller supplies.
        if (bean.isExpand) {
            // The date label, marker line and three MACD readouts are hidden up front, so a
            // readout left from the item this holder showed before does not survive into the new
            // row.
            holder.llTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_main_select));
            holder.tvHighText.setVisibility(View.GONE);
            holder.tvHighTextLine.setVisibility(View.GONE);
            holder.tvMacdValue.setVisibility(View.GONE);
            holder.tvDiffValue.setVisibility(View.GONE);
            holder.tvDeaValue.setVisibility(View.GONE);

            //防止item复用  数据显示错乱问题
            holder.lineChart.clear();
            holder.lineChart.invalidate();

            holder.stickChart.clear();
            holder.stickChart.invalidate();

            holder.combinedChart.clear();
            holder.combinedChart.invalidate();
            // The whole panel depends on market_stat being non-empty, even for tabs 1–3 that draw
            // from the week lists. An empty market_stat hides llShow whatever tab is selected.
            if(bean.market_stat.size() != 0){
                holder.llShow.setVisibility(View.VISIBLE);
                // Tab 0 shows the line chart and hides the candlestick chart; the combined MACD
                // chart stays in place below both.
                if (bean.current == 0) {
                    // Resetting isHigh makes the first selection after a rebind show the readout
                    // rather than toggle it off.
                    bean.isHigh = false;
                    // The selected label gets the select drawable and bold text, and the other
                    // three get the normal drawable. setTypeface(null) returns them to the default
                    // face.
                    holder.tvLabel1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_select));
                    holder.tvLabel2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel1.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tvLabel2.setTypeface(null);
                    holder.tvLabel3.setTypeface(null);
                    holder.tvLabel4.setTypeface(null);
                    holder.lineChart.setVisibility(View.VISIBLE);
                    holder.stickChart.setVisibility(View.GONE);

                    if(bean.market_stat.size() != 0){
                        // Clears any candlestick highlight carried over from a week tab, since
                        // that chart is now hidden.
                        holder.stickChart.highlightValue(null);
                        // Six parallel lists are filled in one pass, so index i in every list
                        // describes the same market_stat point. The click handlers later index
                        // them with the selected entry's x.
                        final List<String> xVals1 = new ArrayList<>();
                        final List<Float> yVals1 = new ArrayList<>();        //average price
                        final List<Float> yVals2 = new ArrayList<>();        //volume
                        final List<Float> yVals3 = new ArrayList<>();        //MACD
                        final List<Float> yVals4 = new ArrayList<>();        //DIFF
                        final List<Float> yVals5 = new ArrayList<>();        //DEA
                        final List<Integer> lineColors = new ArrayList<>();
                        for (int i = 0; i < bean.market_stat.size(); i++) {
                            // end_time becomes both the x-axis label and the text of the date
                            // label shown on selection.
                            xVals1.add(bean.market_stat.get(i).end_time);
                            yVals1.add(bean.market_stat.get(i).average_price);
                            yVals2.add(bean.market_stat.get(i).trade_volume);
                            yVals3.add(bean.market_stat.get(i).histogram);
                            // Per the column comments, macd_line feeds DIFF and signal_line feeds
                            // DEA, while histogram feeds the MACD bars.
                            yVals4.add(bean.market_stat.get(i).macd_line);
                            yVals5.add(bean.market_stat.get(i).signal_line);
                            // The color code is the negated sign of the histogram. For histogram
                            // values 0.3, 0 and -0.2 the list gets -1, 0 and 1, and it is handed
                            // to the combined chart manager with the bar values.
                            if(bean.market_stat.get(i).histogram > 0){
                                lineColors.add(-1);
                            }else if( bean.market_stat.get(i).histogram == 0){
                                lineColors.add(0);
                            }else{
                                lineColors.add(1);
                            }
                        }
                        // The line chart receives the time labels, the average prices, the volumes
                        // and a color resource id.
                        lineChartManager.showLineChart(xVals1, yVals1, yVals2, R.color.baike_point_line_color);
                        // The MACD chart receives the same labels, so both charts share one x
                        // index per point.
                        combinedChartManager.showCombinedChart(xVals1, yVals3,yVals4,yVals5, lineColors);
                        // A new listener replaces the previous one on each bind. It closes over
                        // this bind's lists, so readouts always come from the data of the row
                        // currently shown.
                        holder.lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, Highlight h) {
                                // Each selection flips isHigh. The first tap shows the readout and
                                // the next tap anywhere hides it, so tapping two points in a row
                                // hides rather than moves it.
                                if(bean.isHigh){
                                    bean.isHigh = false;
                                    holder.lineChart.highlightValue(null);
                                    holder.tvHighText.setVisibility(View.GONE);
                                    holder.tvHighTextLine.setVisibility(View.GONE);
                                    holder.tvMacdValue.setVisibility(View.GONE);
                                    holder.tvDiffValue.setVisibility(View.GONE);
                                    holder.tvDeaValue.setVisibility(View.GONE);
                                }else{
                                    bean.isHigh = true;
                                    // The cast requires tvHighText's parent in the layout to be a
                                    // FrameLayout; any other parent makes this throw
                                    // ClassCastException.
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                    // getXPx is the highlight's pixel x inside the chart,
                                    // truncated to int. It places both the date label and the
                                    // marker line.
                                    int width = (int) h.getXPx();
                                    int leftDis = ScreenUtils.dp2px(mContext,30);
                                    int rightDis = ScreenUtils.dp2px(mContext,61);
                                    int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                    // The label starts leftDis left of the touch but is pinned
                                    // inside the row. With leftDis 90, rightDis 183 and screenW
                                    // 1000 pixels, a touch at 50 gives margin 0, at 500 gives 410,
                                    // and at 920 (≥ 910) gives 817.
                                    if(width < leftDis){
                                        layoutParams.leftMargin = 0;
                                    }else if(width >= screenW - leftDis){
                                        layoutParams.leftMargin = screenW - rightDis;
                                    }else{
                                        layoutParams.leftMargin = width - leftDis;
                                    }
                                    // The entry x is truncated to an index into the lists above.
                                    // This relies on the chart's entries having x equal to their
                                    // list position; otherwise get(x) reads the wrong point or
                                    // throws.
                                    int x = (int) e.getX();
                                    holder.tvHighText.setText(xVals1.get(x));
                                    holder.tvHighText.setLayoutParams(layoutParams);
                                    holder.tvHighText.setVisibility(View.VISIBLE);

                                    // The marker line's parent must be a RelativeLayout. Its
                                    // margin is the raw pixel x with no clamping, so it sits
                                    // exactly under the touch.
                                    RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                    linParams.leftMargin = width;
                                    holder.tvHighTextLine.setLayoutParams(linParams);
                                    holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                    // Float concatenation prints Java's default float text, for
                                    // example "MACD：0.25", for the point at index x.
                                    holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                    holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                    holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                    holder.tvMacdValue.setVisibility(View.VISIBLE);
                                    holder.tvDiffValue.setVisibility(View.VISIBLE);
                                    holder.tvDeaValue.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                                // When the chart reports no selection, the flag and all readout
                                // views are reset together, so the next tap starts from the hidden
                                // state.
                                bean.isHigh = false;
                                holder.stickChart.highlightValue(null);
                                holder.tvHighText.setVisibility(View.GONE);
                                holder.tvHighTextLine.setVisibility(View.GONE);
                                holder.tvMacdValue.setVisibility(View.GONE);
                                holder.tvDiffValue.setVisibility(View.GONE);
                                holder.tvDeaValue.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        holder.lineChart.clear();
                        holder.lineChart.invalidate();
                        holder.combinedChart.clear();
                        holder.combinedChart.invalidate();
                    }
                } else if (bean.current == 1) {
                    bean.isHigh = false;
                    holder.lineChart.highlightValue(null);
                    holder.stickChart.highlightValue(null);
                    holder.tvLabel1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_select));
                    holder.tvLabel3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel1.setTypeface(null);
                    holder.tvLabel2.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tvLabel3.setTypeface(null);
                    holder.tvLabel4.setTypeface(null);
                    holder.lineChart.setVisibility(View.GONE);
                    holder.stickChart.setVisibility(View.VISIBLE);
                    // Only the week-line list of this tab is read here. It has no average-price
                    // series, because the candlestick entries are built from the bean list itself.
                    if(bean.five_week_line.size() != 0){
                        final List<String> xVals1 = new ArrayList<>();
                        final List<Float> yVals2 = new ArrayList<>();           //volume
                        final List<Float> yVals3 = new ArrayList<>();           //MACD
                        final List<Float> yVals4 = new ArrayList<>();           //DIFF
                        final List<Float> yVals5 = new ArrayList<>();           //DEA
                        final List<Integer> lineColors = new ArrayList<>();
                        for (int i = 0; i < bean.five_week_line.size(); i++) {
                            // Week entries use market_time as their label, where tab 0 used
                            // end_time.
                            xVals1.add(bean.five_week_line.get(i).market_time);
                            yVals2.add(bean.five_week_line.get(i).trade_volume);
                            yVals3.add(bean.five_week_line.get(i).histogram);
                            yVals4.add(bean.five_week_line.get(i).macd_line);
                            yVals5.add(bean.five_week_line.get(i).signal_line);
                            if(bean.five_week_line.get(i).histogram > 0){
                                // Same negated-sign color code as tab 0: a positive histogram
                                // gives -1, zero gives 0, and a negative value gives 1.
                                lineColors.add(-1);
                            }else if( bean.five_week_line.get(i).histogram == 0){
                                lineColors.add(0);
                            }else{
                                lineColors.add(1);
                            }
                        }
                        // This tab fills the MACD chart before the candlestick chart, while tabs 2
                        // and 3 do the reverse. Each call targets a different chart.
                        combinedChartManager.showCombinedChart(xVals1, yVals3,yVals4,yVals5, lineColors);
                        // showKChart gets the raw bean list for the candles plus the extracted
                        // volumes and shares xVals1 as labels.
                        kChartManager.showKChart(xVals1,bean.five_week_line,yVals2);
                        // The listener replaced here is the candlestick chart's. The line chart
                        // keeps whatever listener it last received, but it is hidden on this tab.
                        holder.stickChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, Highlight h) {
                                // Outside a long press the readout toggles as on the line chart.
                                // During a long press every selection shows it, so dragging moves
                                // the readout instead of blinking it off and on.
                                if(!bean.isLongPress){
                                    if(bean.isHigh){
                                        bean.isHigh = false;
                                        holder.stickChart.highlightValue(null);
                                        holder.tvHighText.setVisibility(View.GONE);
                                        holder.tvHighTextLine.setVisibility(View.GONE);
                                        holder.tvMacdValue.setVisibility(View.GONE);
                                        holder.tvDiffValue.setVisibility(View.GONE);
                                        holder.tvDeaValue.setVisibility(View.GONE);
                                    }else{
                                        bean.isHigh = true;
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                        int width = (int) h.getXPx();
                                        int leftDis = ScreenUtils.dp2px(mContext,30);
                                        int rightDis = ScreenUtils.dp2px(mContext,61);
                                        int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                        if(width < leftDis){
                                            layoutParams.leftMargin = 0;
                                        }else if(width >= screenW - leftDis){
                                            layoutParams.leftMargin = screenW - rightDis;
                                        }else{
                                            layoutParams.leftMargin = width - leftDis;
                                        }
                                        holder.tvHighText.setLayoutParams(layoutParams);
                                        int x = (int) e.getX();
                                        holder.tvHighText.setText(xVals1.get(x));
                                        holder.tvHighText.setVisibility(View.VISIBLE);

                                        RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                        linParams.leftMargin = width;
                                        holder.tvHighTextLine.setLayoutParams(linParams);
                                        holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                        holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                        holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                        holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                        holder.tvMacdValue.setVisibility(View.VISIBLE);
                                        holder.tvDiffValue.setVisibility(View.VISIBLE);
                                        holder.tvDeaValue.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // The long-press branch is reached through highlightValue(h,
                                    // true) in onChartLongPressed and in the frame's move
                                    // handling. Forcing isHigh true keeps the readout up while the
                                    // finger moves.
                                    bean.isHigh = true;
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                    int width = (int) h.getXPx();
                                    int leftDis = ScreenUtils.dp2px(mContext,30);
                                    int rightDis = ScreenUtils.dp2px(mContext,61);
                                    int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                    if(width < leftDis){
                                        layoutParams.leftMargin = 0;
                                    }else if(width >= screenW - leftDis){
                                        layoutParams.leftMargin = screenW - rightDis;
                                    }else{
                                        layoutParams.leftMargin = width - leftDis;
                                    }
                                    holder.tvHighText.setLayoutParams(layoutParams);
                                    // Same index rule as the tap path: the truncated entry x must
                                    // equal the entry's position in xVals1 and the value lists.
                                    int x = (int) e.getX();
                                    holder.tvHighText.setText(xVals1.get(x));
                                    holder.tvHighText.setVisibility(View.VISIBLE);

                                    RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                    linParams.leftMargin = width;
                                    holder.tvHighTextLine.setLayoutParams(linParams);
                                    holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                    holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                    holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                    holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                    holder.tvMacdValue.setVisibility(View.VISIBLE);
                                    holder.tvDiffValue.setVisibility(View.VISIBLE);
                                    holder.tvDeaValue.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                                // Clears the candlestick highlight and all readouts when the chart
                                // reports that nothing is selected.
                                bean.isHigh = false;
                                holder.stickChart.highlightValue(null);
                                holder.tvHighText.setVisibility(View.GONE);
                                holder.tvHighTextLine.setVisibility(View.GONE);
                                holder.tvMacdValue.setVisibility(View.GONE);
                                holder.tvDiffValue.setVisibility(View.GONE);
                                holder.tvDeaValue.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        // An empty week list, with market_stat still non-empty, leaves both charts
                        // cleared so the previous row's data is not drawn under these labels.
                        holder.stickChart.clear();
                        holder.stickChart.invalidate();
                        holder.combinedChart.clear();
                        holder.combinedChart.invalidate();
                    }
                } else if (bean.current == 2) {
                    bean.isHigh = false;
                    holder.lineChart.highlightValue(null);
                    holder.stickChart.highlightValue(null);
                    holder.tvLabel1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_select));
                    holder.tvLabel4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel1.setTypeface(null);
                    holder.tvLabel2.setTypeface(null);
                    holder.tvLabel3.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tvLabel4.setTypeface(null);
                    holder.lineChart.setVisibility(View.GONE);
                    holder.stickChart.setVisibility(View.VISIBLE);
                    if(bean.ten_week_line.size() != 0){
                        final List<String> xVals1 = new ArrayList<>();
                        final List<Float> yVals2 = new ArrayList<>();            //volume
                        final List<Float> yVals3 = new ArrayList<>();            //MACD
                        final List<Float> yVals4 = new ArrayList<>();            //DIFF
                        final List<Float> yVals5 = new ArrayList<>();            //DEA
                        final List<Integer> lineColors = new ArrayList<>();
                        for (int i = 0; i < bean.ten_week_line.size(); i++) {
                            xVals1.add(bean.ten_week_line.get(i).market_time);
                            yVals2.add(bean.ten_week_line.get(i).trade_volume);
                            yVals3.add(bean.ten_week_line.get(i).histogram);
                            yVals4.add(bean.ten_week_line.get(i).macd_line);
                            yVals5.add(bean.ten_week_line.get(i).signal_line);
                            if(bean.ten_week_line.get(i).histogram > 0){
                                lineColors.add(-1);
                            }else if( bean.ten_week_line.get(i).histogram == 0){
                                lineColors.add(0);
                            }else{
                                lineColors.add(1);
                            }
                        }
                        // Here the candlestick chart is filled before the MACD chart; both receive
                        // the same label list.
                        kChartManager.showKChart(xVals1,bean.ten_week_line,yVals2);
                        combinedChartManager.showCombinedChart(xVals1, yVals3,yVals4,yVals5, lineColors);
                        holder.stickChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, Highlight h) {
                                // As in tab 1, a long press bypasses the toggle so the readout
                                // follows the finger.
                                if(!bean.isLongPress){
                                    if(bean.isHigh){
                                        bean.isHigh = false;
                                        holder.stickChart.highlightValue(null);
                                        holder.tvHighText.setVisibility(View.GONE);
                                        holder.tvHighTextLine.setVisibility(View.GONE);
                                        holder.tvMacdValue.setVisibility(View.GONE);
                                        holder.tvDiffValue.setVisibility(View.GONE);
                                        holder.tvDeaValue.setVisibility(View.GONE);
                                    }else{
                                        bean.isHigh = true;
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                        int width = (int) h.getXPx();
                                        int leftDis = ScreenUtils.dp2px(mContext,30);
                                        int rightDis = ScreenUtils.dp2px(mContext,61);
                                        int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                        if(width < leftDis){
                                            layoutParams.leftMargin = 0;
                                        }else if(width >= screenW - leftDis){
                                            layoutParams.leftMargin = screenW - rightDis;
                                        }else{
                                            layoutParams.leftMargin = width - leftDis;
                                        }
                                        holder.tvHighText.setLayoutParams(layoutParams);
                                        // The entry x indexes this tab's ten_week_line-derived
                                        // lists.
                                        int x = (int) e.getX();
                                        holder.tvHighText.setText(xVals1.get(x));
                                        holder.tvHighText.setVisibility(View.VISIBLE);

                                        RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                        linParams.leftMargin = width;
                                        holder.tvHighTextLine.setLayoutParams(linParams);
                                        holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                        holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                        holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                        holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                        holder.tvMacdValue.setVisibility(View.VISIBLE);
                                        holder.tvDiffValue.setVisibility(View.VISIBLE);
                                        holder.tvDeaValue.setVisibility(View.VISIBLE);

                                    }
                                }else{
                                    bean.isHigh = true;
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                    int width = (int) h.getXPx();
                                    int leftDis = ScreenUtils.dp2px(mContext,30);
                                    int rightDis = ScreenUtils.dp2px(mContext,61);
                                    int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                    if(width < leftDis){
                                        layoutParams.leftMargin = 0;
                                    }else if(width >= screenW - leftDis){
                                        layoutParams.leftMargin = screenW - rightDis;
                                    }else{
                                        layoutParams.leftMargin = width - leftDis;
                                    }
                                    holder.tvHighText.setLayoutParams(layoutParams);
                                    int x = (int) e.getX();
                                    holder.tvHighText.setText(xVals1.get(x));
                                    holder.tvHighText.setVisibility(View.VISIBLE);

                                    RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                    linParams.leftMargin = width;
                                    holder.tvHighTextLine.setLayoutParams(linParams);
                                    holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                    holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                    holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                    holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                    holder.tvMacdValue.setVisibility(View.VISIBLE);
                                    holder.tvDiffValue.setVisibility(View.VISIBLE);
                                    holder.tvDeaValue.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                                bean.isHigh = false;
                                holder.stickChart.highlightValue(null);
                                holder.tvHighText.setVisibility(View.GONE);
                                holder.tvHighTextLine.setVisibility(View.GONE);
                                holder.tvMacdValue.setVisibility(View.GONE);
                                holder.tvDiffValue.setVisibility(View.GONE);
                                holder.tvDeaValue.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        // An empty ten_week_line clears both visible charts rather than leaving
                        // stale series.
                        holder.stickChart.clear();
                        holder.stickChart.invalidate();
                        holder.combinedChart.clear();
                        holder.combinedChart.invalidate();
                    }
                } else if (bean.current == 3) {
                    bean.isHigh = false;
                    holder.lineChart.highlightValue(null);
                    holder.stickChart.highlightValue(null);
                    holder.tvLabel1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_normal));
                    holder.tvLabel4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_point_select));
                    holder.tvLabel1.setTypeface(null);
                    holder.tvLabel2.setTypeface(null);
                    holder.tvLabel3.setTypeface(null);
                    holder.tvLabel4.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.lineChart.setVisibility(View.GONE);
                    holder.stickChart.setVisibility(View.VISIBLE);
                    if(bean.twenty_five_week_line.size() != 0){
                        final List<String> xVals1 = new ArrayList<>();
                        final List<Float> yVals2 = new ArrayList<>();            //volume
                        final List<Float> yVals3 = new ArrayList<>();            //MACD
                        final List<Float> yVals4 = new ArrayList<>();            //DIFF
                        final List<Float> yVals5 = new ArrayList<>();            //DEA
                        final List<Integer> lineColors = new ArrayList<>();
                        for (int i = 0; i < bean.twenty_five_week_line.size(); i++) {
                            xVals1.add(bean.twenty_five_week_line.get(i).market_time);
                            yVals2.add(bean.twenty_five_week_line.get(i).trade_volume);
                            yVals3.add(bean.twenty_five_week_line.get(i).histogram);
                            yVals4.add(bean.twenty_five_week_line.get(i).macd_line);
                            yVals5.add(bean.twenty_five_week_line.get(i).signal_line);
                            if(bean.twenty_five_week_line.get(i).histogram > 0){
                                lineColors.add(-1);
                            }else if( bean.twenty_five_week_line.get(i).histogram == 0){
                                lineColors.add(0);
                            }else{
                                lineColors.add(1);
                            }
                        }
                        // The candlestick chart is filled first, then the MACD chart, from the
                        // same labels.
                        kChartManager.showKChart(xVals1,bean.twenty_five_week_line,yVals2);
                        combinedChartManager.showCombinedChart(xVals1, yVals3,yVals4,yVals5, lineColors);
                        holder.stickChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, Highlight h) {
                                // As in the other week tabs, a long press bypasses the toggle so
                                // the readout follows the finger.
                                if(!bean.isLongPress){
                                    if(bean.isHigh){
                                        bean.isHigh = false;
                                        holder.stickChart.highlightValue(null);
                                        holder.tvHighText.setVisibility(View.GONE);
                                        holder.tvHighTextLine.setVisibility(View.GONE);
                                        holder.tvMacdValue.setVisibility(View.GONE);
                                        holder.tvDiffValue.setVisibility(View.GONE);
                                        holder.tvDeaValue.setVisibility(View.GONE);
                                    }else{
                                        bean.isHigh = true;
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                        int width = (int) h.getXPx();
                                        int leftDis = ScreenUtils.dp2px(mContext,30);
                                        int rightDis = ScreenUtils.dp2px(mContext,61);
                                        int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                        if(width < leftDis){
                                            layoutParams.leftMargin = 0;
                                        }else if(width >= screenW - leftDis){
                                            layoutParams.leftMargin = screenW - rightDis;
                                        }else{
                                            layoutParams.leftMargin = width - leftDis;
                                        }
                                        holder.tvHighText.setLayoutParams(layoutParams);
                                        // The entry x indexes this tab's
                                        // twenty_five_week_line-derived lists.
                                        int x = (int) e.getX();
                                        holder.tvHighText.setText(xVals1.get(x));
                                        holder.tvHighText.setVisibility(View.VISIBLE);

                                        RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                        linParams.leftMargin = width;
                                        holder.tvHighTextLine.setLayoutParams(linParams);
                                        holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                        holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                        holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                        holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                        holder.tvMacdValue.setVisibility(View.VISIBLE);
                                        holder.tvDiffValue.setVisibility(View.VISIBLE);
                                        holder.tvDeaValue.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    bean.isHigh = true;
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvHighText.getLayoutParams();
                                    int width = (int) h.getXPx();
                                    int leftDis = ScreenUtils.dp2px(mContext,30);
                                    int rightDis = ScreenUtils.dp2px(mContext,61);
                                    int screenW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,32);
                                    if(width < leftDis){
                                        layoutParams.leftMargin = 0;
                                    }else if(width >= screenW - leftDis){
                                        layoutParams.leftMargin = screenW - rightDis;
                                    }else{
                                        layoutParams.leftMargin = width - leftDis;
                                    }
                                    holder.tvHighText.setLayoutParams(layoutParams);
                                    int x = (int) e.getX();
                                    holder.tvHighText.setText(xVals1.get(x));
                                    holder.tvHighText.setVisibility(View.VISIBLE);

                                    RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) holder.tvHighTextLine.getLayoutParams();
                                    linParams.leftMargin = width;
                                    holder.tvHighTextLine.setLayoutParams(linParams);
                                    holder.tvHighTextLine.setVisibility(View.VISIBLE);

                                    holder.tvMacdValue.setText("MACD：" + yVals3.get(x));
                                    holder.tvDiffValue.setText("DIFF：" + yVals4.get(x));
                                    holder.tvDeaValue.setText("DEA：" + yVals5.get(x));

                                    holder.tvMacdValue.setVisibility(View.VISIBLE);
                                    holder.tvDiffValue.setVisibility(View.VISIBLE);
                                    holder.tvDeaValue.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                                bean.isHigh = false;
                                holder.stickChart.highlightValue(null);
                                holder.tvHighText.setVisibility(View.GONE);
                                holder.tvHighTextLine.setVisibility(View.GONE);
                                holder.tvMacdValue.setVisibility(View.GONE);
                                holder.tvDiffValue.setVisibility(View.GONE);
                                holder.tvDeaValue.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        // An empty twenty_five_week_line clears both charts so no earlier series
                        // remains visible.
                        holder.stickChart.clear();
                        holder.stickChart.invalidate();
                        holder.combinedChart.clear();
                        holder.combinedChart.invalidate();
                    }
                }
                
                // The candlestick gesture listener is installed for every tab, including tab 0
                // where that chart is hidden. It drives isLongPress, which the selection listeners
                // and the frame's touch handler both read.
                holder.stickChart.setOnChartGestureListener(new OnChartGestureListener() {
                    @Override
                    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                    }

                    @Override
                    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                        // Clearing the flag at gesture end sends the next plain tap back through
                        // the toggle path instead of the always-show path.
                        bean.isLongPress = false;
                    }

                    @Override
                    public void onChartLongPressed(MotionEvent me) {
                        // The flag is set before highlightValue(h, true), because that call makes
                        // the chart invoke onValueSelected at once, and the listener must already
                        // see the long press.
                        bean.isLongPress = true;
                        // Returns null when the touch point maps to no entry; in that case nothing
                        // is highlighted and scrolling stays as it was.
                        Highlight h = holder.stickChart.getHighlightByTouchPoint(me.getX(), me.getY());
                        if (h != null) {
                            // setDraw stores the raw touch coordinates on the highlight object
                            // before it is applied.
                            h.setDraw(me.getX(), me.getY());
                            holder.stickChart.highlightValue(h,true);
                            // Both charts call disableScroll, which in MPAndroidChart asks their
                            // parents not to intercept touches, so the surrounding list does not
                            // take over the long-press drag.
                            holder.stickChart.disableScroll();
                            holder.combinedChart.disableScroll();
                        }
                    }

                    @Override
                    public void onChartDoubleTapped(MotionEvent me) {
                    }

                    @Override
                    public void onChartSingleTapped(MotionEvent me) {
                    }

                    @Override
                    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                        // Fling, scale and translate hide a shown readout, because its label and
                        // marker margins are fixed pixel positions that no longer line up once the
                        // chart moves.
                        if(bean.isHigh) {
                            bean.isHigh = false;
                            holder.stickChart.highlightValue(null);
                            holder.tvHighText.setVisibility(View.GONE);
                            holder.tvHighTextLine.setVisibility(View.GONE);
                            holder.tvMacdValue.setVisibility(View.GONE);
                            holder.tvDiffValue.setVisibility(View.GONE);
                            holder.tvDeaValue.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                        if(bean.isHigh) {
                            bean.isHigh = false;
                            holder.stickChart.highlightValue(null);
                            holder.tvHighText.setVisibility(View.GONE);
                            holder.tvHighTextLine.setVisibility(View.GONE);
                            holder.tvMacdValue.setVisibility(View.GONE);
                            holder.tvDiffValue.setVisibility(View.GONE);
                            holder.tvDeaValue.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onChartTranslate(MotionEvent me, float dX, float dY) {
                        if(bean.isHigh) {
                            bean.isHigh = false;
                            holder.stickChart.highlightValue(null);
                            holder.tvHighText.setVisibility(View.GONE);
                            holder.tvHighTextLine.setVisibility(View.GONE);
                            holder.tvMacdValue.setVisibility(View.GONE);
                            holder.tvDiffValue.setVisibility(View.GONE);
                            holder.tvDeaValue.setVisibility(View.GONE);
                        }
                    }
                });
                
                // The line chart's gesture listener has no long-press highlighting of its own; it
                // only blocks interception and hides the readout on fling, scale or translate.
                holder.lineChart.setOnChartGestureListener(new OnChartGestureListener() {
                    @Override
                    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                    }

                    @Override
                    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                    }

                    @Override
                    public void onChartLongPressed(MotionEvent me) {
                        // requestDisallowInterceptTouchEvent on the touch frame stops the frame
                        // and its ancestors, including the list, from stealing the rest of the
                        // long-press gesture.
                        holder.frameLayout.requestDisallowInterceptTouchEvent(true);
                    }

                    @Override
                    public void onChartDoubleTapped(MotionEvent me) {

                    }

                    @Override
                    public void onChartSingleTapped(MotionEvent me) {

                    }

                    @Override
                    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                        // Fling hides the readout and clears the line chart's highlight, but only
                        // when one is showing.
                        if(bean.isHigh) {
                            bean.isHigh = false;
                            holder.lineChart.highlightValue(null);
                            holder.tvHighText.setVisibility(View.GONE);
                            holder.tvHighTextLine.setVisibility(View.GONE);
                            holder.tvMacdValue.setVisibility(View.GONE);
                            holder.tvDiffValue.setVisibility(View.GONE);
                            holder.tvDeaValue.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                        // Scale and translate on the line chart clear the line chart's
                        // highlight, as fling does. In every case the
                        // readout views are hidden and isHigh is reset.
                        if(bean.isHigh) {
                            bean.isHigh = false;
                            holder.lineChart.highlightValue(null);
                            holder.tvHighText.setVisibility(View.GONE);
                            holder.tvHighTextLine.setVisibility(View.GONE);
                            holder.tvMacdValue.setVisibility(View.GONE);
                            holder.tvDiffValue.setVisibility(View.GONE);
                            holder.tvDeaValue.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onChartTranslate(MotionEvent me, float dX, float dY) {
                        if(bean.isHigh) {
                            bean.isHigh = false;
                            holder.lineChart.highlightValue(null);
                            holder.tvHighText.setVisibility(View.GONE);
                            holder.tvHighTextLine.setVisibility(View.GONE);
                            holder.tvMacdValue.setVisibility(View.GONE);
                            holder.tvDiffValue.setVisibility(View.GONE);
                            holder.tvDeaValue.setVisibility(View.GONE);
                        }
                    }
                });

                // The four labels report tab indexes 0–3, the same values onBindViewHolder matches
                // against bean.current. position is the one captured at this bind.
                holder.tvLabel1.setOnClickListener(new ClickProxy(view -> onItemClickListener.onclickLabel(position, bean, 0)));
                holder.tvLabel2.setOnClickListener(new ClickProxy(view -> onItemClickListener.onclickLabel(position, bean, 1)));
                holder.tvLabel3.setOnClickListener(new ClickProxy(view -> onItemClickListener.onclickLabel(position, bean, 2)));
                holder.tvLabel4.setOnClickListener(new ClickProxy(view -> onItemClickListener.onclickLabel(position, bean, 3)));

                // The frame sits over the chart area and routes touches itself. Returning true for
                // every event keeps the whole gesture stream coming to this listener.
                holder.frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // During a long press, each move re-highlights the candlestick entry under
                        // the finger using the frame's coordinates directly. The callback flag
                        // makes the selection listener move the readout with the finger.
                        if (bean.isLongPress && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            // getHighlightByTouchPoint returns null when the finger is off any
                            // entry; that move event is then ignored.
                            Highlight m = holder.stickChart.getHighlightByTouchPoint(motionEvent.getX(), motionEvent.getY());

                            if (m != null) {
                                m.setDraw(motionEvent.getX(), motionEvent.getY());
                                holder.stickChart.highlightValue(m, true);
                                holder.stickChart.disableScroll();
                            }
                        } else {
                            // Every other event is fed to all three charts, hidden ones included,
                            // so a pan or pinch drives the price chart and the MACD chart
                            // together.
                            holder.stickChart.onTouchEvent(motionEvent);
                            holder.lineChart.onTouchEvent(motionEvent);
                            holder.combinedChart.onTouchEvent(motionEvent);
                        }
                        return true;
                    }
                });
            }else {
                // With market_stat empty, the tab strip and charts stay hidden even though the row
                // is expanded.
                holder.llShow.setVisibility(View.GONE);
            }
        } else {
            // Collapsed rows hide the panel and restore the plain header background. The charts
            // were not cleared, but they stay out of view.
            holder.llShow.setVisibility(View.GONE);
            holder.llTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_info_score_shape));
        }
        // The comment link is wired only when post_id is non-empty and not the text "0". Other
        // rows get a null listener so a recycled holder does not open the previous row's post.
        if(!TextUtils.isEmpty(bean.post_id) && !bean.post_id.equals("0")){
            holder.tvGoComment.setOnClickListener(new ClickProxy(view -> {
                // The post screen receives the post id as the "id" extra and the constant 1 as the
                // "flag" extra.
                Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                intent.putExtra("id",bean.post_id);
                intent.putExtra("flag",1);
                // Starting an activity from mContext without FLAG_ACTIVITY_NEW_TASK requires it to
                // be an Activity context.
                mContext.startActivity(intent);
            }));
        }else{
            // a recycled holder must not keep the previous item's listener
            holder.tvGoComment.setOnClickListener(null);
        }
        // The header click goes to onClickContent with this bind's position and bean; like the
        // label clicks, it needs the listener to be set.
        holder.llTab.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        // Reads whatever list setData last stored, so it reflects the caller's list even before
        // any notify call.
        return dataList.size();
    }

    /**
     * Callbacks for row interaction: onClickContent for the header, and onclickLabel for the four
     * chart tabs.
     */
    public interface OnItemClickListener {
        void onClickContent(int position, BaiKePointBean bean);

        /**
         * tab is 0 for the market_stat line chart, and 1, 2 or 3 for five_week_line, ten_week_line
         * and twenty_five_week_line.
         */
        void onclickLabel(int position, BaiKePointBean bean, int tab);
    }

    /**
     * Looks up every view once at creation. Each id must exist in
     * activity_baike_kchart_point_item, or the field is null and binding throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header row, whose background marks the expanded state and whose click calls
         * onClickContent.
         */
        LinearLayout llTab;
        TextView tvName;
        TextView tvSubName;
        TextView tvPoint;
        TextView tvRate;
        TextView tvGoComment;
        /**
         * Shown when market_index is non-zero; tvTabEmpty takes its place when it is zero.
         */
        LinearLayout llTabContent;
        TextView tvTabEmpty;

        /**
         * Container for the tab labels and charts, shown only for expanded rows with a non-empty
         * market_stat.
         */
        LinearLayout llShow;
        TextView tvLabel1;
        TextView tvLabel2;
        TextView tvLabel3;
        TextView tvLabel4;

        /**
         * Line chart for tab 0, fed with average price and volume.
         */
        LineChart lineChart;
        /**
         * Candlestick chart for tabs 1–3. It alone gets long-press highlighting and receives the
         * frame's move events.
         */
        CandleStickChart stickChart;
        /**
         * Touch surface that forwards events to all three charts or drives the long-press
         * highlight.
         */
        FrameLayout frameLayout;
        /**
         * MACD chart shown under both price charts and fed with histogram, macd_line and
         * signal_line values.
         */
        CombinedChart combinedChart;

        /**
         * Date label positioned by leftMargin inside a FrameLayout parent, clamped to the row
         * width.
         */
        TextView tvHighText;
        /**
         * Vertical marker positioned by leftMargin inside a RelativeLayout parent, at the raw
         * touch pixel.
         */
        TextView tvHighTextLine;

        /**
         * Readouts for the selected point's histogram, macd_line and signal_line values.
         */
        TextView tvMacdValue;
        TextView tvDiffValue;
        TextView tvDeaValue;

        public ViewHolder(View itemView) {
            super(itemView);
            llTab = itemView.findViewById(R.id.item_ll_tab);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvSubName = itemView.findViewById(R.id.item_tv_sub_name);

            tvPoint = itemView.findViewById(R.id.item_tv_point);
            tvRate = itemView.findViewById(R.id.item_tv_rate);

            tvGoComment = itemView.findViewById(R.id.item_tv_comment);
            llTabContent = itemView.findViewById(R.id.item_ll_tab_content);

            tvTabEmpty = itemView.findViewById(R.id.item_tv_tab_empty);

            llShow = itemView.findViewById(R.id.item_ll_show);
            tvLabel1 = itemView.findViewById(R.id.item_tv_label1);
            tvLabel2 = itemView.findViewById(R.id.item_tv_label2);
            tvLabel3 = itemView.findViewById(R.id.item_tv_label3);
            tvLabel4 = itemView.findViewById(R.id.item_tv_label4);
            lineChart = itemView.findViewById(R.id.lineChart);
            // The candlestick chart is looked up by the id kChart and the MACD chart by the id
            // barChart; the field names differ from these ids.
            stickChart = itemView.findViewById(R.id.kChart);
            // flMainTouch must be a FrameLayout in the item layout for this assignment to hold.
            frameLayout = itemView.findViewById(R.id.flMainTouch);
            combinedChart = itemView.findViewById(R.id.barChart);

            tvHighText = itemView.findViewById(R.id.item_tv_high_text);
            tvHighTextLine = itemView.findViewById(R.id.item_tv_high_text_line);

            tvMacdValue = itemView.findViewById(R.id.item_tv_macd_value);
            tvDiffValue = itemView.findViewById(R.id.item_tv_diff_value);
            tvDeaValue = itemView.findViewById(R.id.item_tv_dea_value);
        }
    }
}
