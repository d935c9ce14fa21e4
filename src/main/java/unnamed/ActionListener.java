package unnamed;

public interface ActionListener {
    /**
     * The adapters cast their context to this type and pass it to PayMethodDialog.
     */
    void onAction(String tag, int actionId, String actionType, String content);
}
