/*
 * Shows the mining pool detail for one coin, which arrives as the serializable "coin" intent
 * extra. onCreate builds a block list whose header view holds the coin info, links and hash rate
 * chart, then starts an HTTP GET and styles the chart. The response is parsed into poolData on the
 * callback thread, and updateViews is then posted to the UI thread to fill the header, replace the
 * block rows and feed the chart. poolData is the state these methods share: it stays null until a
 * successful response, and the header click handlers do nothing until then.
 */
package com.android.unicorn.unicornandroid.activity.pool;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.message.MessageDetailActivity;
import com.android.unicorn.unicornandroid.activity.pool.adapter.BlockAdapter;
import com.android.unicorn.unicornandroid.activity.pool.model.BlockModel;
import com.android.unicorn.unicornandroid.activity.pool.model.PooldataModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStarter;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;
import unnamed.ColorUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.components.XAxis;

public class PoolDetailActivity extends BaseActivity {
    public RecyclerView recyclerView;

    /**
     * Owns the list rows, and also carries headerView as the first item, so the header scrolls
     * away with the blocks.
     */
    public BlockAdapter blockAdapter;
    public View headerView;
    public LineChart chart;
    public Typeface typeface;

    /**
     * Written by the HTTP callback and read by updateViews, updateChart and the click handlers,
     * which each check it for null first.
     */
    public PooldataModel poolData;
    public CoinEntity coinEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pool_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the launching intent to carry extras with a CoinEntity under "coin"; with no
        // extras the chained call fails before any view is set up.
        coinEntity = (CoinEntity) getIntent().getExtras().getSerializable("coin");

        blockAdapter = new BlockAdapter();
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(blockAdapter);
        blockAdapter.bindToRecyclerView(recyclerView);
        // Inflated without a parent because the adapter hosts it as its header and gives it its
        // place in the list.
        headerView = LayoutInflater.from(PoolDetailActivity.this).inflate(R.layout.layout_pool_detail_header, null);

        chart = headerView.findViewById(R.id.chart_hash);
        blockAdapter.setHeaderView(headerView);
        // Opens the pool's website; clicks made before the detail has loaded are ignored.
        headerView.findViewById(R.id.layout_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poolData != null) {
                    ActivityStarter.openUrl(view.getContext(),poolData.website);
                }
            }
        });
        headerView.findViewById(R.id.layout_explore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poolData != null) {
                    ActivityStarter.openUrl(view.getContext(),poolData.browser);
                }
            }
        });

        // Opens the help message screen; the helper flag and helpId are passed together in one
        // bundle.
        headerView.findViewById(R.id.layout_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poolData != null) {
                    Intent intent = new Intent(PoolDetailActivity.this, MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",poolData.helpId);
                    bundle.putBoolean("helper",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Hands the pool's mining address to the add-address flow.
        headerView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (poolData != null) {
                    ActivityStarter.openAddAddress(view.getContext(), poolData.address);
                }
            }
        });
        // The request is asynchronous, so initChart normally runs before any data exists;
        // updateChart later relies on that styling and only changes the left axis range and the
        // dataset.
        loadCoinDetail();
        initChart();
    }

    /**
     * Sets the chart's look once: touch and drag are on, scaling and pinch zoom are off, and the
     * legend sits centered below the chart. Axis labels use the gray color, and the right axis is
     * disabled. The left axis bounds set here are provisional and get replaced from the data.
     */
    public final void initChart(){
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                h.getDataSetIndex();
                chart.getData();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // dragging and scaling
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(false);

        // set an alternative background color
        chart.setBackgroundColor(Color.TRANSPARENT);

        // Lines are drawn in from left to right over 1500 ms.
        chart.animateX(1500);

        // get the legend
        int mTextColor = ColorUtils.getColor(chart.getContext(),R.color.color_gray);
        Legend l = chart.getLegend();

        // draw legend entries as circles
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTypeface(typeface);
        l.setTextSize(11f);
        l.setTextColor(mTextColor);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXOffset(12f);
        l.setXEntrySpace(20);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(mTextColor);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // With granularity 1 the x axis never places labels closer than one unit apart.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are the entries' time stamps, so each label is that value cast to long and
        // passed to TimeUtils.formatTime; any fraction is dropped.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return TimeUtils.formatTime((long) value);
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setTextColor(mTextColor);
        // Placeholder range 0 to 200; updateChart resets both bounds once data arrives.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setTextColor(Color.RED);
        rightAxis.setAxisMaximum(900f);
        rightAxis.setAxisMinimum(-200f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);

        rightAxis.setGranularityEnabled(false);
        // The dataset is bound to the left axis, so the hidden right axis and its range never
        // affect the drawn line.
        rightAxis.setEnabled(false);
    }

    /**
     * Shows the loading dialog, then sends a GET whose query parameter is the coin code from
     * coinEntity. Both failure and response dismiss the dialog, so it never stays open after the
     * call ends.
     */
    public final void loadCoinDetail() {
        getLoadingDialog().show("正在加载...");
        String url = "https://server.mining.example/server/v1/getCoinDetail/?coin=" + coinEntity.coin;
        HttpRequest httpRequest = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().send(httpRequest, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(HttpResponse response) {
                getLoadingDialog().dismiss();
                // A null or unsuccessful response leaves poolData as it was, so the header keeps
                // its empty layout and the clicks stay inactive.
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                // Parsing runs on the callback thread; only view work is moved to the UI thread.
                poolData =  JsonUtils.parsePoolData(response.body());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViews();
                    }
                });
            }
        });
    }

    /**
     * Copies poolData into the header views, rebuilds the block rows and refreshes the chart. It
     * must run on the UI thread with poolData already set.
     */
    public void updateViews(){
        // The response can arrive after the user has left the screen; touching views or starting
        // Glide then is skipped.
        if(isFinishing() || isDestroyed()){
            return;
        }
        ImageView iv_coin = headerView.findViewById(R.id.iv_coin);
        Glide.with(PoolDetailActivity.this).load(poolData.coinImageUrl).into(iv_coin);
        ((TextView) headerView.findViewById(R.id.tv_coinname)).setText(poolData.coinName);
        ((TextView) headerView.findViewById(R.id.tv_address)).setText("挖矿地址："+poolData.address);

        ((TextView) headerView.findViewById(R.id.tv_coin_hash)).setText(poolData.poolHash+" "+poolData.poolHashUnit);
        ((TextView) headerView.findViewById(R.id.tv_machine_num)).setText(poolData.poolWorks +"");
        ((TextView) headerView.findViewById(R.id.tv_pool_height)).setText(poolData.height+"");
        ((TextView) headerView.findViewById(R.id.tv_pool_hard)).setText(poolData.diff+"");

        TextView tv_coin_info = headerView.findViewById(R.id.tv_coin_info);
        // Paragraph tags are stripped from the text; a null coinInfo leaves the view's layout text
        // in place.
        if(poolData.coinInfo != null) {
            tv_coin_info.setText(poolData.coinInfo.replaceAll("<p>", "").replaceAll("</p>", ""));
        }

        ((TextView) headerView.findViewById(R.id.tv_pool_pay_rate)).setText(poolData.poolFee+"");
        ((TextView) headerView.findViewById(R.id.tv_pool_payoutset)).setText(poolData.payOutset+poolData.coin);
        // Each BlockData is wrapped in a BlockModel, and the adapter's rows are replaced
        // wholesale; a null block list keeps the previous rows.
        if(poolData.block != null){
            List<BlockModel> blockModels = new ArrayList<>();
            for (PooldataModel.BlockData data: poolData.block) {
                blockModels.add(new BlockModel(data));
            }
            blockAdapter.replaceData(blockModels);
        }
        updateChart();
    }

    /**
     * Turns poolData.charData into entries with time as x and value as y, tracking the extremes as
     * it goes. It then sets the left axis range and either updates the existing dataset or creates
     * the single styled one.
     */
    public final void updateChart() {
        int count = poolData.charData.size();

        List<Entry> values = new ArrayList<>();
        // Both extremes start at 0, so the axis always includes zero: values 5, 12, 8 give min 0
        // and max 12, and the axis spans 0 to 162.
        float min = 0;
        float max = 0;
        for (int i = 0; i < count; i++) {
            PooldataModel.CharData data = poolData.charData.get(i);
            float val = data.value;
            Entry e = new Entry(data.time, val);
            // Each entry carries its index in charData as a string.
            e.setData(""+i);
            values.add(e);

            if(min > val){
                min = val;
            }
            if(max < val){
                max = val;
            }
        }
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        // Leaves 150 units of headroom above the highest value.
        leftAxis.setAxisMaximum(max+150);
        leftAxis.setAxisMinimum(min);

        // On later updates the first dataset is reused and both the data and the chart are told to
        // recompute. Without that, the stale bounds would be kept.
        if (chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set1.setEntries(values);
            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            @ColorInt int mLineColor = ColorUtils.getColor(chart.getContext(), R.color.color_line_chart);
            ColorUtils.getColor(chart.getContext(), R.color.color_line_chart_a0);
            // create a dataset and give it a type
            LineDataSet lineDataSet = new LineDataSet(values, "矿池算力");
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); // 数据集基于左轴还是右轴
            lineDataSet.setColor(mLineColor);
            lineDataSet.setCircleColor(mLineColor);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setCircleRadius(3f);
            // Fill opacity is 65 of 255, so the area under the line is faint.
            lineDataSet.setFillAlpha(65);
            lineDataSet.setFillColor(mLineColor);
            lineDataSet.setHighLightColor(mLineColor);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setDrawFilled(true);

            // Holds exactly one dataset, which is why the update branch can always read index 0.
            ChartData<ILineDataSet> data = new LineData(lineDataSet);
            // set data
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            chart.setData(data);
        }
    }

}
