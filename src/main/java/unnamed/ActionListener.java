/*
 * Receives an action name, an item id, a source and a payment method in one call.
 */
package unnamed;

public interface ActionListener {
    void onAction(String action, int itemId, String source, String payMethod);
}
