/*
 * Empty PopupWindow subclass that adds nothing to the platform class.
 */
package com.android.unicorn.unicornandroid.widget;

import android.widget.PopupWindow;

public class SeekbarPopupWindow extends PopupWindow {
}
