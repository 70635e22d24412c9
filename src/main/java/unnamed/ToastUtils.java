/*
 * Shows short toasts through the application context held by ThreadUtils, moving to the main
 * thread first; ThreadUtils.init must already have run.
 */
package unnamed;

import android.widget.Toast;

/**
 * Short toasts that may be shown from any thread.
 */
public final class ToastUtils {

    public static void show(final CharSequence text) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ThreadUtils.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}
