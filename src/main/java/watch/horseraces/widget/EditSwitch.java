package watch.horseraces.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The bet slips' price switch. Off means the fixed price, which textOff holds and the builders send
 * with the bet; checked means the starting price (textOn). The switch's label shows whichever of
 * the two is selected, so getText() reads the same price as getTextOff() while it is off.
 */
public class EditSwitch extends Switch {

    public EditSwitch(Context context) {
        super(context);
        showSelectedPrice();
    }

    public EditSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelectedPrice();
    }

    public EditSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showSelectedPrice();
    }

    @Override
    public void setTextOff(CharSequence textOff) {
        super.setTextOff(textOff);
        showSelectedPrice();
    }

    @Override
    public void setTextOn(CharSequence textOn) {
        super.setTextOn(textOn);
        showSelectedPrice();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        showSelectedPrice();
    }

    /**
     * Also runs from the super constructors (through setChecked), before textOn and textOff are
     * read; the label is then empty until the constructor ends.
     */
    private void showSelectedPrice() {
        setText(isChecked() ? getTextOn() : getTextOff());
    }
}
