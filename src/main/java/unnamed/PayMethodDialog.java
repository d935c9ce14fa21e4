/*
 * A bottom-sheet dialog offers two payment sources for one item, each labeled with a balance from
 * App's token user. A pay button compares price with that balance. If the balance is short it
 * shows a toast and stays open; otherwise it calls ActionListener.onAction with the remark, item
 * id, source and the method tag STUDY or LX. The charge and cancel views only dismiss. Setters are
 * chained before show, and dismiss clears the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.fc.R;

public class PayMethodDialog extends BottomSheetDialog implements View.OnClickListener
{
    private View contentView;
    private ActionListener listener;
    private int price;
    private int itemId;
    private String source;
    /**
     * Starts empty so onAction gets a non-null remark unless setRemark passes null.
     */
    private String remark = "";
    private TextView payMethod1View, payMethod2View;
    private TextView titleView;
    /**
     * Read once in the constructor; the price labels and both balance checks use this reference.
     */
    private TokenUserView tokenUser;
    
    public PayMethodDialog(Context context)
    {
        super(context, R.style.BottomSheetDialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay, null, false);
        
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        
        payMethod1View = contentView.findViewById(R.id.tv_pay_method_1);
        payMethod1View.setOnClickListener(this);
        payMethod2View = contentView.findViewById(R.id.tv_pay_method_2);
        payMethod2View.setOnClickListener(this);
        
        titleView = contentView.findViewById(R.id.tv_title);
        
        contentView.findViewById(R.id.tv_charge).setOnClickListener(this);
        
        // The owner activity is recorded only when the context is an Activity.
        if (context instanceof Activity)
        {
            setOwnerActivity((Activity) context);
        }
        tokenUser = App.getInstance().getTokenUser();
        // With no token user the dialog is dismissed and the last login is cleared, and the price
        // labels are never filled.
        if (tokenUser == null)
        {
            dismiss();
            App.clearLastLoginUser();
        }
        else
        {
            refreshPrices();
        }
    }
    
    public PayMethodDialog refreshPrices()
    {
        // Balances are cast to int for display, so a study balance of 9.8 shows as 9 while onClick
        // compares the full value.
        payMethod1View.setText("学习卡支付（余额 " + (int) tokenUser.getLxStudy() + "音）");
        payMethod2View.setText("篮币支付（余额 " + (int) tokenUser.getLxMoney() + "音）");
        return this;
    }
    
    public PayMethodDialog setItemId(int itemId)
    {
        this.itemId = itemId;
        return this;
    }
    
    public PayMethodDialog setRemark(String remark)
    {
        this.remark = remark;
        return this;
    }
    
    public PayMethodDialog setListener(ActionListener listener)
    {
        this.listener = listener;
        return this;
    }
    
    public PayMethodDialog setPrice(int price)
    {
        this.price = price;
        return this;
    }
    
    public PayMethodDialog setTitle(String title)
    {
        // The title is parsed as HTML, so any markup in it is rendered.
        titleView.setText(Html.fromHtml(title));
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
        // Charge and cancel fall straight through to dismiss with no callback; a pay button
        // returns early only when its balance is short.
        if (!(v.getId() == R.id.tv_charge || v.getId() == R.id.iv_cancel))
        {
            if (v.getId() == R.id.tv_pay_method_1)
            {
                // Example: price 10 with a study balance of 9.5 shows the toast and keeps the
                // dialog open; with 10.0 onAction is called with STUDY.
                if (price > tokenUser.getLxStudy())
                {
                    ToastUtils.show(v.getContext(), "余额不足,请先去充值");
                    return;
                }
                if (listener != null) listener.onAction(remark, itemId, source, "STUDY");
            }
            else if (v.getId() == R.id.tv_pay_method_2)
            {
                if (price > tokenUser.getLxMoney())
                {
                    ToastUtils.show(v.getContext(), "余额不足,请先去充值");
                    return;
                }
                if (listener != null) listener.onAction(remark, itemId, source, "LX");
            }
        }
        dismiss();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Unlike the other sheets here, touching outside closes this one.
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }
    
    @Override
    public void show()
    {
        super.show();
    }
}
