package unnamed;

import android.view.ViewGroup;

import java.util.Locale;

/**
 * The calculator panel that shows the day's loss: power cost less income.
 */
public class LossPanel extends ProfitPanel {

    public LossPanel(ViewGroup container) {
        super(container, "亏损计算");
    }

    @Override
    public String result(double income, double cost) {
        return String.format(Locale.US, "日亏损：¥%.2f", cost - income);
    }
}
