/*
 * Wires a line chart, a floating value panel and three tab views found under one root view. The
 * constructor binds tab clicks to selectTab and ends with setupChart, which styles the chart and
 * fills it with two random series through loadChartData. refresh later replaces those entries with
 * the char1 and char2 lists of CommonData.machineData. The tap listener, refresh and loadChartData
 * all address the series as data sets 0 and 1, so that order and their index-for-index alignment
 * must hold.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import java.util.ArrayList;
import java.util.List;

public class PowerChartPanel {

    public View rootView;
    public LineChart chart;
    /**
     * tabIds, tabNormalDrawables and tabSelectedDrawables are parallel arrays in which slot k of
     * each belongs to the same tab. selectTab indexes all three with k below tabIds.length, so the
     * arrays must stay the same length.
     */
    public static final int[] tabIds = new int[]{
            R.id.tv_day,
            R.id.tv_week,
            R.id.tv_month,
    };
    public static final int[] tabNormalDrawables = new int[]{
            R.drawable.tab_left_nor,
            R.drawable.tab_mid_nor,
            R.drawable.tab_right_nor,
    };
    public static final int[] tabSelectedDrawables = new int[]{
            R.drawable.tab_left_selected,
            R.drawable.tab_mid_selected,
            R.drawable.tab_right_selected,
    };

    /**
     * typeface is set first because setupChart, called last, passes it to the legend and axes.
     * floatPanel must also be found before any tap reaches the listener that setupChart installs.
     */
    public PowerChartPanel(View rootView) {
        typeface = Typeface.createFromAsset(rootView.getContext().getAssets(), "OpenSans-Light.ttf");
        this.rootView = rootView;
        chart = rootView.findViewById(R.id.chart_power);
        floatPanel = rootView.findViewById(R.id.layout_float_power);
        for (int index = 0; index < tabIds.length; ++index) {
            // Each click listener captures its own final copy of the loop index, so the first tab
            // calls selectTab(0), the second selectTab(1), and so on.
            final int tabIndex = index;
            rootView.findViewById(tabIds[index]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabIndex);
                }
            });
        }
        TextView textView = rootView.findViewById(R.id.tv_power_tag);
        int grayColor = ColorUtils.getColor(rootView.getContext(), R.color.color_gray);
        ValueTextHelper.setColoredText(textView, "算力", ColorUtils.getColor(rootView.getContext(), R.color.heave_black), " MH/s", grayColor);
        setupChart();
    }

    /**
     * Restyles every tab on each call, not just the old and new ones. selectTab(1) gives tv_week
     * tab_mid_selected with white text and the other two tabs their normal drawables with black
     * text; an index outside 0 to 2 leaves all three normal.
     */
    public final void selectTab(int selectedIndex) {
        for (int k = 0; k < tabIds.length; ++k) {
            TextView view = rootView.findViewById(tabIds[k]);
            if (selectedIndex == k) {
                view.setBackgroundResource(tabSelectedDrawables[k]);
                view.setTextColor(ColorUtils.getColor(rootView.getContext(), R.color.white));
            } else {
                view.setBackgroundResource(tabNormalDrawables[k]);
                view.setTextColor(ColorUtils.getColor(rootView.getContext(), R.color.black));
            }
        }
    }

    /**
     * floatPanel holds the tv_real_time and tv_local_time views filled on each tap. typeface is
     * loaded from the OpenSans-Light.ttf asset in the constructor.
     */
    public View floatPanel;
    public Typeface typeface;

    public final void setupChart() {

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight highlight) {

                // The tapped entry's index comes from whichever set was hit, and the same index is
                // then read from set 0 and set 1. The panel therefore shows both values for one x
                // position, which relies on the two sets lining up by index.
                int dataSetIndex = highlight.getDataSetIndex();
                ChartData lineData = chart.getData();

                if (lineData == null) return;

                int entryIndex = lineData.getDataSetByIndex(dataSetIndex).getEntryIndex(e);
                IDataSet realTimeSet = (IDataSet) lineData.getDataSets().get(0);
                IDataSet localSet = (IDataSet) lineData.getDataSets().get(1);

                BaseEntry realTimeEntry = realTimeSet.getEntryForIndex(entryIndex);
                BaseEntry localEntry = localSet.getEntryForIndex(entryIndex);
                floatPanel.setVisibility(View.VISIBLE);

                // Keep the floating panel inside the screen width
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) floatPanel.getLayoutParams();
                int offsetX = (int) highlight.getXPx();
                int panelWidth = DensityUtils.dpToPx(190);
                int screenWidth = DensityUtils.getScreenWidth();
                // Keeps the panel's right edge on screen. If panelWidth were 570 and screenWidth
                // 1080, a tap at x 700 gives 700 + 570 = 1270 > 1080, so leftMargin becomes 510; a
                // tap at x 300 keeps leftMargin at 300.
                rp.leftMargin = (offsetX + panelWidth) > screenWidth ? screenWidth - panelWidth : offsetX;
                rp.topMargin = (int) highlight.getYPx();
                floatPanel.setLayoutParams(rp);

                LogUtils.debug("", "");

                TextView textView;
                textView = floatPanel.findViewById(R.id.tv_real_time);
                textView.setText("实时算力：" + realTimeEntry.getY() + " MH/s");
                textView = floatPanel.findViewById(R.id.tv_local_time);
                textView.setText("本地算力：" + localEntry.getY() + " MH/s");
            }

            @Override
            public void onNothingSelected() {
            }
        });

        chart.getDescription().setEnabled(false);
        // Dragging and highlight-per-drag stay on, so the highlight, and with it the listener,
        // follows a finger moving across points. Scaling and pinch zoom are off.
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9F);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.animateX(1500);

        int grayColor = ColorUtils.getColor(chart.getContext(), R.color.color_gray);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTypeface(typeface);
        legend.setTextSize(11f);
        legend.setTextColor(grayColor);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXOffset(12f);
        legend.setXEntrySpace(20f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(grayColor);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setTextColor(grayColor);
        // The left axis is fixed at 0 to 200 rather than following the data; the first series from
        // loadChartData(30) stays between 10 and 25 on it.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setTextColor(Color.RED);
        // The right axis is hidden by setEnabled(false) below but still carries the second series,
        // so its fixed -200 to 900 range decides where that series is drawn. Values of 150 to 180
        // land roughly a third of the way up.
        rightAxis.setAxisMaximum(900f);
        rightAxis.setAxisMinimum(-200f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setEnabled(false);

        // Fills the chart before any refresh; 30 becomes range in loadChartData.
        loadChartData(30);
    }

    /**
     * Draws the miner's real-time (char1) and local (char2) hash series of CommonData.machineData
     * on sets 0 and 1, which setupChart made; without them the chart keeps what it shows.
     */
    public final void refresh() {
        GlobalMachineData m = CommonData.machineData;
        if (m == null || m.char1 == null || m.char2 == null) return;
        LineData data = (LineData) chart.getData();
        ((LineDataSet) data.getDataSetByIndex(0)).setEntries(toEntries(m.char1));
        ((LineDataSet) data.getDataSetByIndex(1)).setEntries(toEntries(m.char2));
        // LineData first recalculates its min and max from the new entries, and the chart then
        // rebuilds its axes from those bounds. Skipping either step leaves the plot scaled to the
        // old values.
        data.notifyDataChanged();
        chart.notifyDataSetChanged();
    }

    /**
     * One entry per point at x = its index, tagged with the index as loadChartData does.
     */
    public static ArrayList<Entry> toEntries(List<GlobalMachineData.ChartInfo> points) {
        // refresh checks the lists for null before calling, so points is not null from there; an
        // empty list gives an empty entry list.
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            Entry entry = new Entry(i, points.get(i).value);
            entry.setData("" + i);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Builds twenty random entries per series, the first in [10, 10 + range/2) and the second in
     * [150, 150 + range). With range 30 these are [10, 25) and [150, 180).
     */
    public final void loadChartData(float range) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        int count = 20;

        int i;
        for(i = 0; i < count; ++i) {
            float mult = 10.0F;
            float val = (float)(Math.random() * (double)(range / 2.0F)) + mult;
            Entry entry = new Entry(i, val);
            entry.setData("" + i);
            yVals1.add(entry);
        }

        ArrayList<Entry> yVals2 = new ArrayList<>();
        count = 20;

        for(i = 0; i < count; ++i) {
            float mult = 150.0F;
            float val = (float)(Math.random() * range) + mult;
            Entry entry = new Entry(i, val);
            entry.setData("" + i);
            yVals2.add(entry);
        }
        LineDataSet set1;
        LineDataSet set2;
        // The first call finds no data and creates both sets. Later calls keep the styled sets and
        // only swap their entries, also reading index 1, so the data must already hold two sets.
        if (chart.getData() != null && ((LineData)chart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet)((LineData)chart.getData()).getDataSetByIndex(0);
            set2 = (LineDataSet)((LineData)chart.getData()).getDataSetByIndex(1);
            set1.setEntries(yVals1);
            set2.setEntries(yVals2);
            ((LineData)chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            int greenColor = ColorUtils.getColor(chart.getContext(), R.color.color_green);
            int purpleColor = ColorUtils.getColor(chart.getContext(), R.color.purple_500);
            // The first series is labelled 实时算力 and plotted on the left axis, matching the
            // real-time line of the tap panel; the second, 本地算力, goes on the right axis.
            set1 = new LineDataSet(yVals1, "实时算力");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(purpleColor);
            set1.setCircleColor(purpleColor);
            set1.setLineWidth(2F);
            set1.setCircleRadius(3F);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(purpleColor);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            set1.setDrawCircles(true);

            set2 = new LineDataSet(yVals2, "本地算力");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(greenColor);
            set2.setCircleColor(greenColor);
            set2.setLineWidth(2F);
            set2.setCircleRadius(3F);
            set2.setFillAlpha(65);
            set2.setFillColor(greenColor);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(greenColor);
            set2.setDrawValues(false);
            set2.setDrawCircles(true);

            // The array order fixes the data set indices: set1 becomes index 0 and set2 index 1,
            // which the tap listener and refresh read by number.
            LineData data = new LineData(new ILineDataSet[]{set1, set2});
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9F);
            chart.setData(data);
        }
    }
}
