package unnamed;

import android.view.View;

/**
 * The share-portion panel of the machine detail popup, wrapping its included layout.
 */
public class PortionPanel {

    public final View rootView;

    public PortionPanel(View rootView) {
        this.rootView = rootView;
    }
}
