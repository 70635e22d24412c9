package unnamed;

import java.util.regex.Pattern;

/**
 * Input checks of the login, register and password screens.
 */
public final class ValidatorUtils {

    // Mainland mobile numbers: 11 digits starting with 13 to 19.
    public static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    public static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 8 to 20 characters with at least one letter and one digit.
    public static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{8,20}$");

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        return isPassword(text);
    }
}
