/*
 * Carries a progress dialog's settings with their defaults: cancelable, a spinner, the waiting
 * message below, and no dismiss listener. The fields are read only through their getters.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Options of the progress dialog that BaseActivity shows while a request runs.
 */
public class LoadingEvent {

    private boolean cancelable = true;
    private String message = "请稍候...";
    private int progressStyle = ProgressDialog.STYLE_SPINNER;
    private DialogInterface.OnDismissListener onDismissListener;

    public boolean isCancelable() {
        return cancelable;
    }

    public String getMessage() {
        return message;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
