package unnamed;

import android.view.View;

/**
 * Asked to take a calculator panel's view out so the other panel can take its place.
 */
public interface RemoveListener {

    void onRemove(View view);
}
