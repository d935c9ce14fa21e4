/*
 * A bottom-sheet dialog takes an amount for an order, checks it against the user's balance and
 * passes it to a CountListener with the order id. setBalance stores the balance and also writes
 * it, cut to an int, into a label; setOrderId and setListener complete the setup. onClick calls
 * submit, which accepts 0 or a whole number from 10 to 50 that is not above the balance. An
 * accepted amount is reported through onCount and the dialog is dismissed; other values show a
 * toast through the listener cast to BaseActivity and leave the dialog open.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.fc.R;

public class DepositDialog extends BottomSheetDialog implements View.OnClickListener
{
    /**
     * Kept as a float, so an amount of 30 against a balance of 29.5 is refused because 30 > 29.5.
     */
    private float balance;
    private String orderId;
    private EditText amountInput;
    private View contentView;
    private TextView balanceText;
    private CountListener listener;
    
    public DepositDialog(Context context)
    {
        super(context, R.style.BottomSheetDialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_deposit, null, false);
        amountInput = contentView.findViewById(R.id.et_coin);
        // Prefills 25, which lies inside the 10 to 50 range that submit accepts.
        amountInput.getEditableText().append("25");
        balanceText = contentView.findViewById(R.id.tv_current_coin);
        contentView.findViewById(R.id.tv_next).setOnClickListener(this);
    }
    
    private void submit()
    {
        String amountText = amountInput.getEditableText().toString();
        if (TextUtils.isEmpty(amountText))
        {
            ((BaseActivity) listener).showToast("请输入报价");
            return;
        }
        int amount = Integer.parseInt(amountText);
        // Zero skips both the range check and the balance check and is reported as is, so a
        // balance of 0 still lets 0 through.
        if (amount == 0)
        {
            listener.onCount(orderId, amount);
        }
        else if (amount < 10 || amount > 50)
        {
            ((BaseActivity) listener).showToast("请输入10到50之间的数字");
            return;
        }
        else if (amount > balance)
        {
            ((BaseActivity) listener).showToast("您的蓝币不足");
            return;
        }
        else
        {
            listener.onCount(orderId, amount);
        }
        // Reached only after onCount has run, because every refusal above returns first.
        dismiss();
    }
    
    public DepositDialog setBalance(float balance)
    {
        this.balance = balance;
        // The label shows the balance cast to int, so 12.9 displays as 12.
        balanceText.setText(DateTextUtils.format("（可用蓝币：%1$s音）", (int) balance));
        return this;
    }
    
    public DepositDialog setOrderId(String orderId)
    {
        this.orderId = orderId;
        return this;
    }
    
    public DepositDialog setListener(CountListener listener)
    {
        this.listener = listener;
        return this;
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        // Cleared after dismiss, so a reused dialog needs setListener again before its next
        // submit.
        listener = null;
    }
    
    @Override
    public void onClick(View v)
    {
        // The field takes digits only, so unparsable text is too large and is refused; any other
        // exception from submit is dropped and the dialog stays open.
        try
        {
            submit();
        } catch (NumberFormatException tooLarge)
        {
            ((BaseActivity) listener).showToast("请输入10到50之间的数字");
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
