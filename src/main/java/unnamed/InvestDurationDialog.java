/*
 * A bottom-sheet dialog lets the user pick an investment period from a radio group. On the next
 * button it reports the project id, amount and chosen days through CountListener.onCountWithExtra,
 * then dismisses. The amount and project id come from the chained setters and pass through
 * unchanged. days starts at 7 and only onCheckedChanged changes it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.mivaro.beusoft.fc.R;

public class InvestDurationDialog extends BottomSheetDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private int amount;
    private String projectId;
    private CountListener listener;
    private View contentView;
    /**
     * Used as is if the group reports no change before the click.
     */
    private int days = 7;
    
    public InvestDurationDialog(Context context)
    {
        super(context, R.style.BottomSheetDialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invest_duration, null, false);
        contentView.findViewById(R.id.tv_next).setOnClickListener(this);
        RadioGroup rg = contentView.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
    }
    
    public InvestDurationDialog setAmount(int amount)
    {
        this.amount = amount;
        return this;
    }
    
    public InvestDurationDialog setProjectId(String projectId)
    {
        this.projectId = projectId;
        return this;
    }
    
    public InvestDurationDialog setListener(CountListener listener)
    {
        this.listener = listener;
        return this;
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        listener = null;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // rb_1 maps to 7 and rb_2 to 15. Any other id maps to 30, including another button or -1
        // when the check is cleared.
        switch (checkedId)
        {
            case R.id.rb_1:
                days = 7;
                break;
            case R.id.rb_2:
                days = 15;
                break;
            default:
                days = 30;
                break;
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // listener is null if setListener was never called or after dismiss; the dialog then
        // closes without reporting.
        if (listener != null)
        {
            listener.onCountWithExtra(projectId, amount, days);
        }
        dismiss();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }
}
