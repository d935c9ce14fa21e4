package unnamed;

/**
 * Mutable key pairing two classes. A key stored in a map must not be changed by set afterward, or
 * its hash no longer matches.
 */
public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey() {

    }

    /**
     * Creates a new MultiClassKey with initial values that can be overwritten later
     * by calling the {@link #set(Class, Class)} method.
     */
    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    /**
     * Sets the classes represented by this object.
     *
     * @param first  The first class
     * @param second The second class
     */
    public void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        // Both classes must be set before equals or hashCode, since a null one throws
        // NullPointerException.
        if (!first.equals(that.first)) {
            return false;
        }
        return second.equals(that.second);

    }

    @Override
    public int hashCode() {
        // Order matters: (A, B) and (B, A) are different keys.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
