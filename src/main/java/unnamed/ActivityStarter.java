/*
 * Opens the app's screens and outside pages, and reads and writes the clipboard. Every launch goes
 * through startIntent, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 * startActivity, startAddressDetail and startMinerInfo only forward to a start method.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.unicorn.unicornandroid.MainActivity;
import com.android.unicorn.unicornandroid.activity.WebViewActivity;
import com.android.unicorn.unicornandroid.activity.login.LoginActivity;
import com.android.unicorn.unicornandroid.activity.setting.FollowActivity;
import com.android.unicorn.unicornandroid.global.CommonData;

/**
 * Starts the app's screens, outside pages, and reads and writes the clipboard.
 */
public final class ActivityStarter {

    public static void start(Context context, Class<?> activityClass) {
        startIntent(context, new Intent(context, activityClass));
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        start(context, activityClass);
    }

    /**
     * Sends a logged-out user to the login screen instead.
     */
    public static void startChecked(Context context, Class<?> activityClass) {
        // The login state is read at call time; when logged out the requested class is dropped and
        // only LoginActivity opens.
        start(context, CommonData.isLoggedIn() ? activityClass : LoginActivity.class);
    }

    /**
     * Brings the main screen forward, closing the screens above it, to show the data of the miner
     * just made current.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing MainActivity and SINGLE_TOP reuses that
        // instance, which then gets this intent through onNewIntent instead of being recreated;
        // "showData" travels with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("showData", true);
        startIntent(context, intent);
    }

    public static void startAddressDetail(Context context) {
        // No address is passed; this opens the main screen exactly as start(context) does.
        start(context);
    }

    public static void startMinerInfo(Context context) {
        start(context);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The page opens inside the app; openBrowser instead hands the URL to whatever app handles
        // ACTION_VIEW.
        intent.putExtra("url", url);
        startIntent(context, intent);
    }

    public static void openBrowser(Context context, String url) {
        // Uri.parse does not check the text; if no app can view it, startActivity throws
        // ActivityNotFoundException.
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The follow screen with the address filled in.
     */
    public static void openAddAddress(Context context, String address) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("address", address);
        startIntent(context, intent);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the previous primary clip is replaced.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The clipboard's text, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item is read; a missing clip, an empty clip or a first item without text,
        // such as a URI-only clip, gives null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return null;
        return clip.getItemAt(0).getText().toString();
    }

    private static void startIntent(Context context, Intent intent) {
        // A non-Activity context, such as the application's, cannot start an activity without a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
