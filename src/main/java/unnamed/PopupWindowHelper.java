package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowHelper {

    public static void showAsDropDown(PopupWindow window, View anchor, int xOffset, int yOffset, int gravity) {
        window.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }
}
