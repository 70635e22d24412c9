/*
 * Full-screen popup showing the bind layout. Its only wiring is the close icon, which dismisses
 * the window through the base class's closeWindow.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;

import com.android.unicorn.unicornandroid.R;

public class BindWxPopupWindow extends CommonPopupWindow {
    public BindWxPopupWindow(Context context) {
        super(context, R.layout.layout_window_bindwx);
    }

    @Override
    public void initViews() {
        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });
    }

}
