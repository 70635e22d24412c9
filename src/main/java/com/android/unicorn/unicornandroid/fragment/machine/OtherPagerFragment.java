package com.android.unicorn.unicornandroid.fragment.machine;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Every later page of MachinePagerFragmentAdapter; it shows nothing of its own.
 */
public class OtherPagerFragment extends SupportFragment {

    public static OtherPagerFragment newInstance() {
        return new OtherPagerFragment();
    }
}
