/*
 * Carries the index of a selected tab in its position field.
 */
package com.android.unicorn.unicornandroid.event;

import androidx.annotation.Keep;

@Keep
public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
