/*
 * Configures an MPAndroidChart BarChart once in the constructor and then fills it through either
 * showBarChart overload. The constructor's setup gives a transparent background, horizontal-only
 * scaling, a hidden right axis and a left axis with no tick text. The single-series overload reads
 * mFlag, set beforehand through setFlag, to size bars by label count. The grouped overload builds
 * one data set per series and sets them side by side. Both overloads install a formatter over the
 * x labels, put each value at x equal to its list index, call setData, then set the visible x
 * range and invalidate.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

//柱形图管理
public class BarChartManager {
	private BarChart mBarChart;
	private YAxis leftAxis; //左侧Y轴
	private YAxis rightAxis; //右侧Y轴
	private XAxis xAxis; //X 轴
	/**
	 * Only the single-series showBarChart reads this; any value other than 1 gives a fixed bar
	 * width of 0.3.
	 */
	private  int mFlag;//为1时柱宽随X轴数据个数变化

	public void setFlag(int flag){
		this.mFlag=flag;
	}

	//构造函数，将BarChart传进来进行设置
	public BarChartManager(BarChart barChart, Context context) {
		this.mBarChart = barChart;
		leftAxis = mBarChart.getAxisLeft();
		rightAxis = mBarChart.getAxisRight();
		xAxis = mBarChart.getXAxis();
		initBarChart(context);
	}

	/**
	 * 初始化BarChart图表
	 */

	private void initBarChart(Context context) {
		/***图表设置***/
		//不绘制网格背景
		mBarChart.setDrawGridBackground(false);
		//背景透明
		mBarChart.setBackgroundColor(Color.TRANSPARENT);
		//不显示边界
		mBarChart.setDrawBorders(false);
		//是否可以拖动
		mBarChart.setDragEnabled(true);
		//禁止双击缩放
		mBarChart.setDoubleTapToZoomEnabled(false);

        //是否可以缩放
		mBarChart.setScaleYEnabled(false);
		mBarChart.setScaleXEnabled(true);

		//不显示描述
		mBarChart.setDescription(null);
		mBarChart.isFullyZoomedOut();
		//设置没有数据时的显示
		mBarChart.setNoDataText("暂无数据");
		//数值不绘制在柱子上方
		mBarChart.setDrawValueAboveBar(false);
		mBarChart.setHighlightFullBarEnabled(true);
		/**Y轴数据的设置***/
		//不显示右侧的Y轴
		YAxis left = mBarChart.getAxisLeft();
		YAxis rightYAxis = mBarChart.getAxisRight();
		rightYAxis.setEnabled(false);
		//是否显示网格线
		left.setDrawGridLines(false);
		left.setGridLineWidth(0.8f);
		//不绘制轴线
		left.setDrawAxisLine(false);
		//y轴数据的字体颜色
		left.setTextColor(Color.parseColor("#333333"));
        //网格线的颜色
		left.setGridColor(Color.parseColor("#ffffff"));
		left.setTextSize(10);
		//y轴显示数据的显示在内部
		left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置不显示Y轴的数据
		left.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return "";
			}
		});
		// Pins the value floor at zero so bars grow from the baseline rather than from the
		// smallest value.
		left.setAxisMinimum(0);
		/***X轴的设置**/
		xAxis = mBarChart.getXAxis();
		//是否显示垂直网格线
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(11);
		//X轴字体颜色
		xAxis.setTextColor(Color.parseColor("#ffffff"));
		//避免第一个和最后一个标签被裁剪
		xAxis.setAvoidFirstLastClipping(true);
		//X轴设置显示位置在底部
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawAxisLine(true);
		// The single-series showBarChart undoes this floor through resetAxisMinimum.
		xAxis.setAxisMinimum(0);
	}

	/**
	 * 设置 柱状图
	 */
	public void showBarChart(final List<String> xAxisValues, List<Float> yAxisValues, String label, List<Integer> colors) {
		//设置横坐标上的数据显示
		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setValueFormatter(new MyIAxisValueFormatter(xAxisValues,0));

		// Bar x positions are list indices 0..n-1, the same indices the label formatter receives,
		// so yAxisValues and xAxisValues are expected to line up.
		ArrayList<BarEntry> entries = new ArrayList<>();

		for (int i = 0; i < yAxisValues.size(); i++) {
			BarEntry entry = new BarEntry(i, yAxisValues.get(i));
			entries.add(entry);
		}
		// 每一个BarDataSet代表一类柱状图，展示 个柱状图那么就有多少个 BarDataSet
		BarDataSet barDataSet = new BarDataSet(entries, label);
		//设置柱状图的颜色
		barDataSet.setColor(colors.get(0));
		barDataSet.setValueTextColor(colors.get(0));
		barDataSet.setValueTextSize(10);
		List<IBarDataSet> dataSets = new ArrayList<>();
		dataSets.add(barDataSet);

		//BarData{ 柱状图数据 }
		BarData data = new BarData(dataSets);//最终所有的数据都是放到data里面
		// With mFlag 1 the width grows by 0.1 per label up to four labels, e.g. 3 labels give 0.3
		// of each x slot. Five or more labels, and also an empty list, fall to the default 0.5.
		if(mFlag==1){
			switch (xAxisValues.size()){
				case 1:
					data.setBarWidth(0.1f);
					break;
				case 2:
					data.setBarWidth(0.2f);
					break;
				case 3:
					data.setBarWidth(0.3f);
					break;
				case 4:
					data.setBarWidth(0.4f);
					break;
				default:
					//设置柱状图的宽度
					data.setBarWidth(0.5f);
			}
		}else{
			data.setBarWidth(0.3f);
		}


		xAxis.setCenterAxisLabels(false);
        xAxis.resetAxisMaximum();
        // Clears fixed bounds, including the zero minimum from initBarChart, so the x range is
        // recomputed from the new data on each call.
        xAxis.resetAxisMinimum();

		//没有描述
		if (TextUtils.isEmpty(label)) {
			//隐藏 legend
			mBarChart.getLegend().setEnabled(false);
		} else {
			mBarChart.getLegend().setEnabled(true);
		}
		//设置数据
		mBarChart.setData(data);
		// These limits act on the data already set, which is why they follow setData; at most six
		// x units show at once and the rest are reached by dragging.
		mBarChart.setVisibleXRangeMaximum(6); // 最多只显示的个数
        mBarChart.setVisibleXRangeMinimum(1);
		mBarChart.invalidate();
	}

	/**
	 * 显示多组柱状图
	 */
	public void showBarChart(final List<String> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colors, int stockType) {
		//设置横坐标上的数据显示
		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setValueFormatter(new MyIAxisValueFormatter(xAxisValues, 0));

		// 设置X Label的数量
		int maxLabelCount = 0;
		// stockType 1 caps the label count at 3 and every other value caps it at 4, never above
		// the number of x labels. With true the labels are spread evenly over the range and need
		// not fall on bar positions.
		if (stockType == 1) { // 最多3个
			maxLabelCount = Math.min(xAxisValues.size(), 3);
		} else if (stockType == 2) { // 最多4个
			maxLabelCount = Math.min(xAxisValues.size(), 4);
		} else { // 最多4个
			maxLabelCount = Math.min(xAxisValues.size(), 4);
		}
		mBarChart.getXAxis().setLabelCount(maxLabelCount, true);

		BarData data = new BarData();
		for (int i = 0; i < yAxisValues.size();i++) {
			ArrayList<BarEntry> barEntries = new ArrayList<>();
			for(int j = 0; j < yAxisValues.get(i).size(); j++){
				BarEntry entry = new BarEntry(j, yAxisValues.get(i).get(j));
				barEntries.add(entry);
			}
			// labels and colors are read at the series index, so each needs at least as many
			// entries as yAxisValues.
			BarDataSet barDataSet = new BarDataSet(barEntries, labels.get(i));
			//设置柱状图的颜色
			barDataSet.setColor(colors.get(i));
			barDataSet.setValueTextColor(colors.get(i));
			barDataSet.setValueTextSize(10);
			barDataSet.setDrawValues(false);
			data.addDataSet(barDataSet);
		}
		//设置数据
		mBarChart.setData(data);

		//隐藏 legend
		mBarChart.getLegend().setEnabled(false);
        xAxis.setCenterAxisLabels(false);
		data.setBarWidth(0.3f);
		//多组数据时并排分组显示
		if (yAxisValues.size() > 1)
		{
			// groupBars rewrites bar x values so the series sit side by side from x 0. A group is
			// groupSpace plus n times (barWidth + barSpace) wide, e.g. two series give 0.1 + 2×0.3
			// = 0.7, so it must follow setBarWidth. notifyDataSetChanged makes the chart pick up
			// the moved entries.
			data.groupBars(0f, 0.1f, 0f);
			mBarChart.notifyDataSetChanged();
		}

		// The visible window spans as many x units as there are labels, so the chart first shows
		// all of them without dragging.
		mBarChart.setVisibleXRangeMaximum(xAxisValues.size()); // 最多只显示的个数
		mBarChart.setVisibleXRangeMinimum(1);
		mBarChart.invalidate();
	}
}
