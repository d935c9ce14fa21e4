package unnamed;

/**
 * Callback that App holds by default; it has no members.
 */
public interface AppCallback {
}
