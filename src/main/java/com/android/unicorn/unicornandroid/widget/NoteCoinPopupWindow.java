/*
 * Popup for entering a note. The confirm button reads the note field, and if it is empty it shows
 * a toast and stays open. Otherwise it passes the text to the OnNoteConfirmListener, if one is
 * set, and closes. Cancel simply closes the window.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.unicorn.unicornandroid.R;

/**
 * 填写备注弹窗
 */
public class NoteCoinPopupWindow extends CommonPopupWindow {

    public EditText noteEdit;
    public OnNoteConfirmListener listener;

    public NoteCoinPopupWindow(Context context) {
        super(context, R.layout.layout_dialog_note);
    }

    @Override
    public void initViews() {
        noteEdit = findView(R.id.edit_note);

        findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
        findView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = noteEdit.getText().toString();
                // TextUtils.isEmpty checks length only, so a note made of spaces passes and is
                // delivered.
                if(TextUtils.isEmpty(note)){
                    Toast.makeText(v.getContext(), "请先输入备注", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a listener the note is dropped, but the window still closes.
                if(listener != null)
                    listener.onNoteConfirmed(note);
                closeWindow();
            }
        });
    }

    public void setListener(OnNoteConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnNoteConfirmListener {
        void onNoteConfirmed(String note);
    }
}
