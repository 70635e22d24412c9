package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times the server sends as unix seconds or milliseconds.
 */
public final class TimeUtils {

    /**
     * Values below 10^12 are taken as seconds. An empty or non-numeric value gives "".
     */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long time) {
        return formatTime(String.valueOf(time));
    }

    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return "";
        long value;
        try {
            value = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (value < 1000000000000L) {
            value *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value));
    }

    /**
     * A running time in seconds, e.g. 93784 gives "1天2小时3分".
     */
    public static String formatUptime(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (days > 0) return days + "天" + hours + "小时" + minutes + "分";
        if (hours > 0) return hours + "小时" + minutes + "分";
        return minutes + "分";
    }
}
