package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the main screen's window up: the keyboard pans the content, the mode MsgFragment returns
 * to when it closes.
 */
public final class ActivityHelper {

    public static void setup(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
