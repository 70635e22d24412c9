/*
 * Static helpers that show the soft keyboard for a given view and hide it for an activity's
 * focused view, both through the system InputMethodManager; the other method names only forward to
 * these two.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    /**
     * Hides the keyboard of the view that has the focus, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding goes by the focused view's window token, so with no focused view nothing is
            // hidden.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context) {
        // A context that is not an Activity, such as the application context, is ignored without
        // any effect.
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }
}
