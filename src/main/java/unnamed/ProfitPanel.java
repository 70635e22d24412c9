/*
 * Inflates one calculator card and wires its coin picker, swap link and calculate button. On
 * calculate, the three typed fields and the chosen coin's coin-list entry become the income,
 * power-cost and result texts. The coin starts as CommonData.defaultCoin and changes only through
 * the popup. Subclasses change only the result line by overriding result, as the loss panel does.
 * The swap link does nothing until a RemoveListener is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;

import java.util.Locale;

/**
 * Calculator panel: from the typed hash rate (MH/s), power draw (W) and electricity price
 * (yuan/kWh) and the chosen coin's daily income per MH/s and price, the daily income, the power
 * cost and the daily profit.
 */
public class ProfitPanel {

    public final View rootView;
    public final TextView coinView;
    public final EditText hashEdit;
    public final EditText powerEdit;
    public final EditText priceEdit;
    public final TextView incomeView;
    public final TextView costView;
    public final TextView resultView;
    /**
     * Read when the panel is built, so a later change of the default coin does not reach an
     * existing panel.
     */
    public String coin = CommonData.defaultCoin;
    public RemoveListener removeListener;

    public ProfitPanel(ViewGroup container) {
        this(container, "收益计算");
    }

    public ProfitPanel(ViewGroup container, String title) {
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_calculate_panel, container, false);
        ((TextView) rootView.findViewById(R.id.tv_panel_title)).setText(title);
        coinView = rootView.findViewById(R.id.tv_coin);
        hashEdit = rootView.findViewById(R.id.edit_hash);
        powerEdit = rootView.findViewById(R.id.edit_power);
        priceEdit = rootView.findViewById(R.id.edit_price);
        incomeView = rootView.findViewById(R.id.tv_income);
        costView = rootView.findViewById(R.id.tv_cost);
        resultView = rootView.findViewById(R.id.tv_result);
        coinView.setText(coin);
        coinView.setOnClickListener(view -> {
            SelectCoinPopupWindow window = new SelectCoinPopupWindow(view.getContext());
            window.setListener(selected -> {
                coin = selected;
                coinView.setText(selected);
            });
            window.showBelow(view);
        });
        rootView.findViewById(R.id.tv_switch).setOnClickListener(view -> {
            // The panel does not remove itself; the listener decides what becomes of the root
            // view.
            if (removeListener != null) removeListener.onRemove(rootView);
        });
        rootView.findViewById(R.id.btn_calculate).setOnClickListener(view -> calculate());
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void addTo(ViewGroup container) {
        container.addView(rootView);
    }

    /**
     * A coin missing from the coin list, or a field that is no number, counts as 0.
     */
    public void calculate() {
        double dailyIncome = 0;
        double price = 0;
        // There is no break, so if the list held the same coin twice, the last match would win.
        for (CoinEntity entity : CommonData.getCoinList()) {
            if (coin.equals(entity.coin)) {
                dailyIncome = ValueTextHelper.parse(entity.dailyIncome);
                price = ValueTextHelper.parse(entity.coinPrice);
            }
        }
        // Hash rate in MH/s times coins per MH/s a day: 100 × 0.0000315 = 0.00315 coins, and times
        // ¥25380.50 that is ≈ ¥79.95.
        double coins = ValueTextHelper.parse(hashEdit.getText().toString()) * dailyIncome;
        double income = coins * price;
        // Watts times 24 hours over 1000 gives kWh a day, which is then multiplied by the price
        // per kWh: 1000 W at 0.5 gives 24 × 0.5 = ¥12.00.
        double cost = ValueTextHelper.parse(powerEdit.getText().toString()) * 24 / 1000
                * ValueTextHelper.parse(priceEdit.getText().toString());
        incomeView.setText(String.format(Locale.US, "日收益：%.6f %s ≈ ¥%.2f", coins, coin, income));
        costView.setText(String.format(Locale.US, "日电费：¥%.2f", cost));
        resultView.setText(result(income, cost));
    }

    /**
     * Default result line: income less cost, which is negative on a loss.
     */
    public String result(double income, double cost) {
        return String.format(Locale.US, "日利润：¥%.2f", income - cost);
    }
}
