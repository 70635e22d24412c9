/*
 * Wraps a non-cancelable progress dialog that is built on first use. Each show sets the message
 * and shows the dialog, and dismiss hides it if it is showing. Both hand their work to
 * ThreadUtils.runOnUiThread, so the dialog and its views are only built and touched on the main
 * thread, in call order.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog with a message; show and dismiss may be called from any thread.
 */
public class LoadingDialog {

    public final Context context;
    public Dialog dialog;
    public TextView messageView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built once and reused, so later calls only change the text, and the
                // constructor's context owns the dialog for its whole life.
                if (dialog == null) {
                    LinearLayout layout = new LinearLayout(context);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    int padding = DensityUtils.dpToPx(20);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.addView(new ProgressBar(context));
                    messageView = new TextView(context);
                    messageView.setPadding(padding, 0, 0, 0);
                    layout.addView(messageView);
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.setContentView(layout);
                }
                messageView.setText(message);
                dialog.show();
            }
        });
    }

    public void showMessage(String message) {
        show(message);
    }

    public void dismiss() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dismiss before any show finds dialog null and does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
