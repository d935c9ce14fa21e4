package unnamed;

public interface IntPairListener {
    /**
     * Carries a position and a second int whose meaning the caller defines.
     */
    void onChanged(int position, int which);
}
