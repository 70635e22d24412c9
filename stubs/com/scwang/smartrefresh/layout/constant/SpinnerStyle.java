// Stand-in for SmartRefreshLayout's SpinnerStyle: TRANSLATE moves the header down with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    TRANSLATE
}
