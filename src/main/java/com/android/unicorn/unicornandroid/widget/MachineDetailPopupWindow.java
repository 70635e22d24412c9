/*
 * Full-screen popup with machine detail. initViews runs during the base constructor: it wires the
 * close icon, wraps two sub-layouts in panel objects, finds the four power text views, sets up the
 * pie chart and fills the texts with fixed value and unit pairs. setupChart configures the chart
 * and then calls setChartData, which fills three randomly sized, colored slices and redraws.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.highlight.Highlight;
import unnamed.ColorUtils;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import unnamed.PortionPanel;
import unnamed.PowerChartPanel;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.ValueTextHelper;

public class MachineDetailPopupWindow extends CommonPopupWindow {

    public PowerChartPanel powerPanel;
    public PortionPanel portionPanel;

    public TextView realPowerText;
    public TextView averagePowerText;
    public TextView localPowerText;
    public TextView diffPowerText;
    public PieChart pieChart;

    /**
     * Protected, so only this package or subclasses create it, and they choose the layout. That
     * layout must contain every id looked up in initViews.
     */
    protected MachineDetailPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initViews() {
        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });

        // Each panel gets the view found for its sub-layout id.
        portionPanel = new PortionPanel(findView(R.id.layout_machine_portion));
        powerPanel = new PowerChartPanel(findView(R.id.layout_machine_power));

        realPowerText = findView(R.id.tv_real_power);
        averagePowerText = findView(R.id.tv_average_power);
        localPowerText = findView(R.id.tv_local_power);
        diffPowerText = findView(R.id.tv_diff_power);

        pieChart = findView(R.id.chart_machine);

        // Values are drawn in heave_black, units in color_gray, and the negative difference in
        // color_red.
        int grayColor = ColorUtils.getColor(contentView.getContext(), R.color.color_gray);
        int contextColor = ColorUtils.getColor(contentView.getContext(), R.color.heave_black);

        setupChart();

        int redColor = ColorUtils.getColor(contentView.getContext(), R.color.color_red);
        // Each call passes a value string with its color, then a unit suffix with its color.
        ValueTextHelper.setColoredText(realPowerText, "240", contextColor, " MH/s", grayColor);
        ValueTextHelper.setColoredText(averagePowerText, "250", contextColor, " MH/s", grayColor);
        ValueTextHelper.setColoredText(localPowerText, "260", contextColor, " MH/s", grayColor);
        ValueTextHelper.setColoredText(diffPowerText, "-6.85", redColor, " %", grayColor);

    }

    public final void setupChart() {

        PieChart chart = pieChart;

        // configure pie chart
        chart.setUsePercentValues(true);
        // With percent values on, each slice is labeled as its share of the total rather than its
        // raw value.
        chart.getDescription().setEnabled(false);

        // Extra padding around the pie, in the order left, top, right, bottom.
        chart.setExtraOffsets(5, 10, 5, 5);

        // A coefficient this close to 1 keeps a flung pie spinning for a long time.
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // An 82 percent hole leaves only a thin ring. With a transparent circle radius of 0, no
        // translucent band is drawn around the hole.
        chart.setHoleRadius(82f);
        chart.setTransparentCircleRadius(0);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // add a selection listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The 1400 ms entry animation is set before the data and plays when the chart is drawn.
        chart.animateY(1400, Easing.PIE_INTRO);

        // count 1 yields slice values between 0.2 and 1.2.
        setChartData(1);
    }

    public final void setChartData(float count) {

        PieChart chart = pieChart;

        ArrayList<PieEntry> entries = new ArrayList<>();

        // three slices with random values
        for (int i = 0; i < 3; i++) {
            float mult = count;

            // Each value is random()*count + count/5, which lies in [count/5, 1.2*count). With
            // count 1 the smallest possible share is about 0.2 / 2.6, roughly 7.7 percent, so no
            // slice vanishes.
            entries.add(new PieEntry((float) (Math.random() * mult + mult / 5), ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        // slice colors
        ArrayList<Integer> colors = new ArrayList<>();

        // Colors match slices by index: green, yellow, red.
        colors.add(ColorUtils.getColor(contentView.getContext(), R.color.color_green));
        colors.add(ColorUtils.getColor(contentView.getContext(), R.color.color_yellow));
        colors.add(ColorUtils.getColor(contentView.getContext(), R.color.color_red));

        dataSet.setColors(colors);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        // PercentFormatter appends a percent sign to the share computed by setUsePercentValues.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        // Forces a redraw with the new data.
        chart.invalidate();
    }
}
