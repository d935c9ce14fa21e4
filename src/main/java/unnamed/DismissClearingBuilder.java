package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DismissClearingBuilder extends AlertDialog.Builder implements DialogInterface.OnDismissListener
{
    
    AlertDialog dialog;
    
    public DismissClearingBuilder(Context context)
    {
        super(context);
    }
    
    @Override
    public AlertDialog create()
    {
        // Keeps the built dialog so onDismiss can reach it; each call to create() replaces the stored
        // one.
        dialog = super.create();
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // On dismiss, setButton is called for the positive, negative and neutral buttons with empty text
        // and null, then the reference is released.
        this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, "", (DialogInterface.OnClickListener) null);
        this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "", (DialogInterface.OnClickListener) null);
        this.dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", (DialogInterface.OnClickListener) null);
        this.dialog = null;
    }
}
