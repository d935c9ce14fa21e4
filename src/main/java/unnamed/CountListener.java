package unnamed;

public interface CountListener {
    void onCount(String nickName, int count);
    /**
     * Same as onCount, with a third value alongside the count.
     */
    void onCountWithExtra(String nickName, int count, int extra);
}
