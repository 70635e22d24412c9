package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.android.unicorn.unicornandroid.R;

/**
 * The slide check before login: sliding the thumb to the end passes it; letting go earlier puts
 * it back to the start.
 */
public class VerifyCheckWindow extends CommonPopupWindow {

    /**
     * Set in initViews during the base constructor, so it has no initializer.
     */
    public SeekBar seekBar;
    public VerifyListener listener;

    public VerifyCheckWindow(Context context) {
        super(context, R.layout.layout_verify_check);
    }

    @Override
    public void initViews() {
        seekBar = findView(R.id.seekbar_verify);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (bar.getProgress() < bar.getMax()) {
                    bar.setProgress(0);
                } else if (listener != null) {
                    listener.onVerified();
                }
            }
        });
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAtCenter(anchor);
    }

    public interface VerifyListener {
        void onVerified();
    }
}
