// Stand-in for Fragmentation's FragmentAnimator: a plain holder of the four transition anim ids.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    public int enter, exit, popEnter, popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
