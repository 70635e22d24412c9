// Stand-in for Fragmentation's SupportFragment: child root loading, show/hide, lookup by tag,
// back handling and the lazy-init / enter-animation-end callbacks.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportFragment extends Fragment {

    public FragmentActivity _mActivity;
    // Per view: set in onActivityCreated, cleared in onDestroyView.
    private boolean viewReady, lazyDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        viewReady = true;
        checkLazy();
        // No enter animation runs here, so "animation end" is the next main-loop turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (viewReady) onEnterAnimationEnd(savedState);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        lazyDone = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) checkLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) checkLazy();
    }

    /** True when the view is ready, not hidden, user-visible, and so is every parent. */
    boolean isSupportVisible() {
        Fragment p = getParentFragment();
        return viewReady && !isHidden() && getUserVisibleHint() && (p == null
                || (p instanceof SupportFragment ? ((SupportFragment) p).isSupportVisible()
                : !p.isHidden() && p.getUserVisibleHint()));
    }

    // Fires onLazyInitView once per view when first visible, then lets waiting children check.
    void checkLazy() {
        if (!isSupportVisible()) return;
        if (!lazyDone) {
            lazyDone = true;
            onLazyInitView(savedState);
        }
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SupportFragment) ((SupportFragment) f).checkLazy();
        }
    }

    // Back goes to the last added, shown, user-visible SupportFragment, deepest child first.
    static boolean dispatchBack(FragmentManager fm) {
        SupportFragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                top = (SupportFragment) f;
            }
        }
        return top != null && (dispatchBack(top.getChildFragmentManager()) || top.onBackPressedSupport());
    }

    /** Adds all fragments (tag = class name) in one child transaction; all but showIndex hidden. */
    public void loadMultipleRootFragment(int containerId, int showIndex, SupportFragment... fragments) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            t.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showIndex) t.hide(fragments[i]);
        }
        t.commitAllowingStateLoss();
    }

    /** Shows one child and hides another; hide may be null or the same fragment. */
    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) t.hide(hide);
        t.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Return true to consume back. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void hideSoftInput() {
        View focus = _mActivity == null ? null : _mActivity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
