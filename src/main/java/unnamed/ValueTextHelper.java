package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.global.CommonData;

import java.util.Locale;

/**
 * Texts made of a value and its unit in two colours, and coin amounts shown as money.
 */
public final class ValueTextHelper {

    public static void setColoredText(TextView view, String value, int valueColor, String unit, int unitColor) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, value, valueColor);
        append(text, unit, unitColor);
        view.setText(text);
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        if (part == null) return;
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows amount times the coin's price, e.g. "¥12.34"; an amount or price that is no number
     * counts as 0.
     */
    public static void showMoneyValue(TextView view, String coin, String amount) {
        double money = parse(amount) * parse(CommonData.getCoinPrice(coin));
        view.setText(String.format(Locale.US, "¥%.2f", money));
    }

    public static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }
}
