package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu shown at its anchor view; its OnMenuItemClickListener is PopupMenu's.
 */
public class AnchorPopupMenu extends PopupMenu {

    public AnchorPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
