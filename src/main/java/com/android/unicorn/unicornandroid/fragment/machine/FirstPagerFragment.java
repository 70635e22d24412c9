package com.android.unicorn.unicornandroid.fragment.machine;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * First page of MachinePagerFragmentAdapter; it shows nothing of its own.
 */
public class FirstPagerFragment extends SupportFragment {

    public static FirstPagerFragment newInstance() {
        return new FirstPagerFragment();
    }
}
