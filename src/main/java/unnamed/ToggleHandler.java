package unnamed;

public interface ToggleHandler extends ComponentHandler {

    /**
     * Takes a boolean flag and returns a boolean result.
     */
    boolean applyFlag(boolean isFlag);

}
