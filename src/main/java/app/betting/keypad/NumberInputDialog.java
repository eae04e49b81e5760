/*
 * Keypad dialog for picking a number, bounded by showDialog to 5..100, which builds, configures
 * and shows it. Digits build input, setValueClamped bounds it and turns Done off below minValue,
 * and setValue redraws. Done dismisses and passes the value to the listener.
 */
package app.betting.keypad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.StringRes;
import com.selvoza.framework.ViewIds;
import app.util.ViewUtils;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.round.keyboard.Key;
import com.raldalin.i8birdies.util.AppUtil;

public class NumberInputDialog extends KeypadDialog
{

private String input;
private TextView valueView;
private TextView limitView;
private int value, maxValue, minValue;
/**
 * When positive, the empty state shows a group count message instead of the plain placeholder;
 * showDialog leaves it at -1.
 */
private int groupCount=-1;
private boolean allowZero=false;

private ValueListener listener;
public interface ValueListener
{
public void onValueSelected(int value);
}

public NumberInputDialog(Context ctx)
{
super(ctx);
}

private void setValue(int value)
{
this.value=value;
if(value<=0)
{
	input=null;
	if(groupCount<=0)
		valueView.setText(StringRes.no_value);
	else 
		valueView.setText(AppUtil.getFormattedString(StringRes.group_count_format,groupCount));
	limitView.setText(AppUtil.getFormattedString(StringRes.max_value_format, String.valueOf(maxValue)));
	valueView.setTextColor(context.getResources().getColor(R.color.text_hint));
}
else
{
	input=String.valueOf(value);
	valueView.setText(input);
	valueView.setTextColor(context.getResources().getColor(R.color.text_primary));
}
// allowZero would keep Done on for an empty value; with it false, zero turns Done off.
setDoneEnabled(allowZero||value>0);
}

public static void showDialog(Context context, int defaultValue, ValueListener listener)
{
NumberInputDialog dialog=new NumberInputDialog(context);
dialog.listener=listener;
dialog.invisibleKeys(Key.KEY_NA,Key.KEY_ADD,Key.KEY_SUB);
TextView titleView=(TextView)ViewUtils.findDialogView(dialog, ViewIds.input_title);
titleView.setVisibility(View.VISIBLE);
titleView.setText(StringRes.number_input_dialog_title_txt);

dialog.findViewById(ViewIds.title_limit).setVisibility(View.GONE);
// The views are assigned before setValue, which writes to them.
dialog.valueView=(TextView)ViewUtils.findDialogView(dialog, ViewIds.input_value);
dialog.limitView=(TextView)ViewUtils.findDialogView(dialog, ViewIds.input_limit);
dialog.value=defaultValue;
dialog.maxValue=100;
dialog.minValue=5;
dialog.setValue(defaultValue);
dialog.show();
}

private void setValueClamped(int value)
{
// Uses >=, so typing exactly the maximum also shows the max hint, e.g. "100".
if(value>=maxValue)
{
	limitView.setText(AppUtil.getFormattedString(StringRes.max_value_format, String.valueOf(maxValue)));
	value=maxValue;
}
else if(value<1)
{
	limitView.setText(AppUtil.getFormattedString(StringRes.min_value_format, String.valueOf(1)));
	value=1;
}
setValue(value);
// Runs after setValue and overrides the Done state it set. For example, typing 3 shows 3 with the
// min 5 hint and Done off, while 12 turns Done on.
if(minValue>0&&value<minValue)
{
	limitView.setText(AppUtil.getFormattedString(StringRes.min_value_format, String.valueOf(minValue)));
	setDoneEnabled(false);
}
}


@Override
public void onKeyPressed(Key key)
{
limitView.setText("");
if(key.isNumber)
{
	if(Strings.isNullOrEmpty(input))
		input=key.text;
	else
		input=input+key.text;
	setValueClamped(Integer.parseInt(input));
}
else
	switch(key)
	{
	case KEY_DELETE:
		if(input==null||input.length()<=1)
			setValue(0);
		else
		{
			input=input.substring(0, input.length()-1);
			// Deleting re-clamps here, so removing a digit from "12" gives 1 and turns Done off
			// again because it is under minValue.
			setValueClamped(Integer.parseInt(input));
		}
		break;
	case KEY_DONE:
		// The dialog is dismissed before the listener runs.
		this.dismiss();
		listener.onValueSelected(value);
		break;
	case KEY_ADD:
	case KEY_NA:
	case KEY_SUB:
	}
}


}
