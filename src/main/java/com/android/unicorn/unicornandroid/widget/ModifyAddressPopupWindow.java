/*
 * Popup for changing an address, with a send-code button and a 90-second cooldown. initViews binds
 * the code button and the close icon. When the clipboard holds text, it also attaches a paste menu
 * to the address field. Tapping the code button while idle starts the countdown and then notifies
 * the OnSendCodeListener. countdownTask reposts itself every second on ThreadUtils until the count
 * runs out, then resets the button. The sending and countdown fields are shared by the click
 * handler, the task and setCountdownActive.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.android.unicorn.unicornandroid.R;

import unnamed.ActivityStarter;
import unnamed.ThreadUtils;

/**
 * 修改地址弹窗
 */
public class ModifyAddressPopupWindow extends CommonPopupWindow {

    public TextView codeButton;

    public boolean sending = false;
    public int countdown = 90;
    public OnSendCodeListener listener;

    public ModifyAddressPopupWindow(Context context) {
        this(context, R.layout.layout_modify_address);
    }

    public ModifyAddressPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initViews() {
        codeButton = findView(R.id.txt_code);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the listener is notified, so a listener that calls
                // setCountdownActive(false) on failure cancels a tick that is already posted.
                if (!sending) {
                    setCountdownActive(true);
                    listener.onSendCode();
                }
            }
        });

        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });

        String clipText = ActivityStarter.getClipboardText(contentView.getContext());
        // This returns only after both buttons are wired, so an empty clipboard skips just the
        // paste menu.
        if(TextUtils.isEmpty(clipText)) return;

        EditText editAddress = findView(R.id.edit_address);
        editAddress.setOnFocusChangeListener(new ClipMenuFocusListener(editAddress, clipText));
    }

    public Runnable countdownTask =  new Runnable() {
        @Override
        public void run() {
            // Shows the current value and then decrements it. Starting from 90, the first tick
            // shows 90 and leaves 89. The tick that shows 1 leaves 0, which at once restores the
            // idle label and the sending flag.
            codeButton.setText(countdown-- + "秒后重试");
            if(countdown > 0){
                ThreadUtils.postDelayed(countdownTask, 1000L);
            } else {
                countdown = 90;
                sending = false;
                codeButton.setText("发送验证码");
            }
        }
    };

    public void setListener(OnSendCodeListener listener) {
        this.listener = listener;
    }

    public void setCountdownActive(boolean active){
        sending = active;
        // Both paths reset the count to 90, so every new start counts from the full value. The
        // first tick is posted one second out, so the label keeps its text for that first second.
        countdown = 90;

        if(active){
            ThreadUtils.postDelayed(countdownTask, 1000L);
        } else {
            ThreadUtils.removeCallbacks(countdownTask);
            codeButton.setText("发送验证码");
        }
    }

    public interface OnSendCodeListener {
        void onSendCode();
    }

    /////////////////剪切板菜单///////////////////////
    public class ClipMenuFocusListener implements View.OnFocusChangeListener{

        public final EditText editText;
        public final String clipText;

        public ClipMenuFocusListener(EditText editText, String clipText) {
            this.editText = editText;
            this.clipText = clipText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The menu opens each time the field gains focus. It offers the clipboard text
            // captured when initViews ran, not the clipboard at focus time.
            if(hasFocus){
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                menu.getMenuInflater().inflate(R.menu.clip_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PasteMenuItemListener(this));
                menu.show();
            }
        }
    }

    public class PasteMenuItemListener implements PopupMenu.OnMenuItemClickListener{

        public final ClipMenuFocusListener focusListener;

        public PasteMenuItemListener(ClipMenuFocusListener focusListener) {
            this.focusListener = focusListener;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every item in the menu pastes, since the item is not inspected. The whole field is
            // replaced, and returning false reports the click as not consumed.
            focusListener.editText.setText(focusListener.clipText);
            return false;
        }
    }
}
