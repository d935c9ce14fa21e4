package unnamed;

/**
 * Receives a text with a count, and has a second form that also carries an extra integer.
 */
public interface CountListener {
    void onCount(String text, int count);
    void onCountWithExtra(String text, int count, int extra);
}
