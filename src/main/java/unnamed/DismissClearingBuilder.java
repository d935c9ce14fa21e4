package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class DismissClearingBuilder extends kq.a implements DialogInterface.OnDismissListener
{
    
    kq dialog;
    
    public DismissClearingBuilder(Context context)
    {
        super(context);
    }
    
    @Override
    public kq c()
    {
        // Keeps the built dialog so onDismiss can reach it; each call to c() replaces the stored
        // one.
        dialog = super.c();
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // On dismiss, a() is called for the positive, negative and neutral buttons with empty text
        // and null, then the reference is released.
        this.dialog.a(DialogInterface.BUTTON_POSITIVE, "", null);
        this.dialog.a(DialogInterface.BUTTON_NEGATIVE, "", null);
        this.dialog.a(DialogInterface.BUTTON_NEUTRAL, "", null);
        this.dialog = null;
    }
}
