/*
 * Search popup that exposes its text field as searchEdit and closes from the close icon. The
 * one-argument constructor uses the search layout; any other layout passed in must contain both
 * looked-up ids.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.android.unicorn.unicornandroid.R;

public class MachineOptionWindow extends CommonPopupWindow {

    public EditText searchEdit;

    public MachineOptionWindow(Context context) {
        this(context, R.layout.layout_machine_search);
    }

    public MachineOptionWindow(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void initViews() {

        // Assigned during the base constructor, so this field must keep no explicit initializer.
        searchEdit = findView(R.id.edit_word);

        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });
    }
}
