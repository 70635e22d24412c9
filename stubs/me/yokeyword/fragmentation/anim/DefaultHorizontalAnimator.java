// Stand-in for Fragmentation's DefaultHorizontalAnimator. The library's slide anims are not
// bundled, so all ids are 0 (no animation); nothing reads them.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
