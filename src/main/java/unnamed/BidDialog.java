/*
 * A bottom-sheet dialog asks for a bid amount on one item and passes the item id and amount to an
 * IntPairListener. Callers chain setItemId, setMaxPrice and setListener before show. onClick
 * refuses an empty field, an amount below 10 or one above maxPrice, showing a toast through the
 * listener cast to BaseActivity. Any other amount is reported and the dialog is dismissed. Dismiss
 * clears the listener, so a reused dialog needs setListener again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.fc.R;

public class BidDialog extends BottomSheetDialog implements View.OnClickListener
{
    /**
     * Returned unchanged as the first int of onChanged.
     */
    private int itemId;
    /**
     * Upper bound for the bid. It defaults to 0, so until setMaxPrice is called every amount of 10
     * or more fails the check in onClick.
     */
    private int maxPrice;
    private EditText amountInput;
    private View contentView;
    private IntPairListener listener;
    
    public BidDialog(Context context)
    {
        super(context, R.style.BottomSheetDialog);
        // The view is inflated here rather than in onCreate so the setters and the prefilled text
        // work before show(); onCreate only attaches it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bid, null, false);
        amountInput = contentView.findViewById(R.id.et_coin);
        // Prefills 10, the lowest amount onClick accepts.
        amountInput.getEditableText().append("10");
        contentView.findViewById(R.id.tv_next).setOnClickListener(this);
    }
    
    public BidDialog setItemId(int itemId)
    {
        this.itemId = itemId;
        return this;
    }
    
    public BidDialog setListener(IntPairListener listener)
    {
        this.listener = listener;
        return this;
    }
    
    
    public BidDialog setMaxPrice(int maxPrice)
    {
        this.maxPrice = maxPrice;
        return this;
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        listener = null;
    }
    
    @Override
    public void onClick(View v)
    {
        try
        {
            String amountText = amountInput.getEditableText().toString();
            if (TextUtils.isEmpty(amountText))
            {
                ((BaseActivity) listener).showToast("请输入收购价");
                return;
            }
            // The field takes digits only, so text that is not an int is too large for one; it
            // throws here and is refused below.
            int amount = Integer.parseInt(amountText);
            // Example: with maxPrice 50, an input of 9 stops here, 60 stops at the next check, and
            // 30 reaches onChanged(itemId, 30).
            if (amount < 10)
            {
                ((BaseActivity) listener).showToast("收购价最少为10音");
                return;
            }
            if (amount > maxPrice)
            {
                ((BaseActivity) listener).showToast("收购价不能大于标价");
                return;
            }
            // The callback runs before dismiss because dismiss sets listener to null.
            listener.onChanged(itemId, amount);
            dismiss();
        } catch (NumberFormatException tooLarge)
        {
            ((BaseActivity) listener).showToast("收购价不能大于标价");
        } catch (Exception ignored)
        {
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Touches outside the sheet do not close it.
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }
}
