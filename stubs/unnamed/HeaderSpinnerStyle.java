// Stand-in for SmartRefreshLayout's SpinnerStyle: TRANSLATE moves the header down with the content.
package unnamed;

public enum HeaderSpinnerStyle {
    TRANSLATE
}
