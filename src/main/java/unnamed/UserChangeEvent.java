package unnamed;

/**
 * Posted on MainThreadBus when the logged-in user's balances change, so the coin count refreshes.
 */
public class UserChangeEvent {
}
