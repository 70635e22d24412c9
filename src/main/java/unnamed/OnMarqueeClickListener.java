package unnamed;

import android.view.View;

/**
 * A click on a line of the marquee.
 */
public interface OnMarqueeClickListener extends View.OnClickListener {
}
