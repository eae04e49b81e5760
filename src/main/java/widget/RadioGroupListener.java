package widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Hears a segmented radio group whose buttons carry no ids of their own: it tells its listener the
 * POSITION of the checked button, and shows only that button's text in bold.
 */
public class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    /** checkedId is the position of the checked button among the group's children. */
    public interface OnCheckedChangeOverListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private final OnCheckedChangeOverListener listener;

    public RadioGroupListener(OnCheckedChangeOverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean checked = child.getId() == checkedId;
            if (child instanceof RadioButton) {
                ((RadioButton) child).getPaint().setFakeBoldText(checked);
                child.invalidate();
            }
            if (checked) {
                position = i;
            }
        }
        if (position >= 0) {
            listener.onCheckedChanged(group, position);
        }
    }
}
