/*
 * Hosts two panels in one container and lets the user swap between them. Only the profit panel is
 * attached at first. Each panel's remove listener takes the view it receives out of the container
 * and then adds the other panel, so the two keep taking turns.
 */
package com.android.unicorn.unicornandroid.activity.calculate;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;

import unnamed.LossPanel;
import unnamed.ProfitPanel;
import unnamed.RemoveListener;

public class CalculateActivity extends BaseActivity {

    public ProfitPanel profitPanel;
    public LossPanel costPanel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculate_profit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 容器
        LinearLayout container = findViewById(R.id.ll_container);
        // 利润面板
        profitPanel = new ProfitPanel(container);
        // The listener reads the costPanel field when it fires, not when it is created. That is
        // why it can refer to the loss panel even though that panel is built a few lines below.
        profitPanel.setRemoveListener(new RemoveListener() {
            @Override
            public void onRemove(View v) {
                container.removeView(v);
                // 加回成本面板
                costPanel.addTo(container);
            }
        });
        profitPanel.addTo(container);

        // 损失面板
        costPanel = new LossPanel(container);
        costPanel.setRemoveListener(new RemoveListener() {
            @Override
            public void onRemove(View v) {
                container.removeView(v);
                // 加回利润面板
                profitPanel.addTo(container);
            }
        });
    }
}
