/*
 * Keypad dialog for the number of strokes given between two players, where the sign of the value
 * says which player gives. Tapping one of two player rows selects that player and restyles both
 * rows. Digits build input, capped at maxValue, and Integer.MAX_VALUE marks an empty entry that
 * disables Done. On Done the callback receives the value, positive when the first row is selected
 * and negative otherwise, and the dialog closes. ResultPanel shows either both player names with a
 * highlighted hint or the limit message.
 */
package app.betting.keypad;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.StringRes;
import com.selvoza.framework.ViewIds;
import app.util.ViewUtils;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.GivingStrokeEditor;
import com.raldalin.i8birdies.round.keyboard.Key;
import com.raldalin.i8birdies.util.AppUtil;

public class GivingStrokeDialog extends KeypadDialog
{

private final int				maxValue;
private GivingStrokeEditor.StrokeEntry				strokeSetting;
private String					input;
/**
 * True when row 0 is selected; it decides the sign passed to the callback.
 */
private boolean					firstPlayerSelected;
private int						value;
private TextView 				valueView;
private ResultPanel				resultPanel;
private ValueCallback			callback;

public GivingStrokeDialog(Context context, int maxValue, GivingStrokeEditor.StrokeEntry strokeSetting, int value, ValueCallback callback)
{
super(context);
findViewById(ViewIds.input_big_font).setVisibility(View.VISIBLE);
findViewById(ViewIds.title_limit).setVisibility(View.GONE);

this.maxValue=maxValue;
invisibleKeys(Key.KEY_ADD,Key.KEY_SUB,Key.KEY_NA);

this.callback=callback;
this.strokeSetting=strokeSetting;
valueView=findView(ViewIds.input_value);
// Must be created before the row click below, because that click calls
// resultPanel.showPlayerNames.
resultPanel=new ResultPanel();

final PlayerRow row0=new PlayerRow(ViewIds.player_row_0),  row1=new PlayerRow(ViewIds.player_row_1);
View.OnClickListener playerSelectListener=new View.OnClickListener()
{
@Override
public void onClick(View v)
{
firstPlayerSelected=(v.getId()==ViewIds.player_row_0);
PlayerRow selected=firstPlayerSelected?row0:row1, unselected=firstPlayerSelected?row1:row0;
selected.container.setBackgroundResource(R.color.divider);
selected.nameView.setTextColor(context.getResources().getColor(R.color.text_primary));
selected.indicator.setVisibility(View.VISIBLE);
unselected.container.setBackgroundResource(R.drawable.button_noraml_bg);
unselected.nameView.setTextColor(context.getResources().getColor(R.color.text_secondary));
unselected.indicator.setVisibility(View.INVISIBLE);
resultPanel.showPlayerNames();
}
};
row0.container.setOnClickListener(playerSelectListener);
row1.container.setOnClickListener(playerSelectListener);

(value<0?row1:row0).container.callOnClick();
setValue(Math.abs(value));
}


private String playerName(Player player)
{
return player.getShortDisplayName();
}

private void setValue(int value)
{
this.value=value;
// Integer.MAX_VALUE stands for no entry here, so zero stays a valid stroke count.
if(value==Integer.MAX_VALUE)
{
	resultPanel.showPlayerNames();
	
	input=null;
	valueView.setText(StringRes.no_value);
	valueView.setTextColor(context.getResources().getColor(R.color.text_hint));
}
else
{
	input=String.valueOf(value);
	valueView.setText(input);
	valueView.setTextColor(context.getResources().getColor(R.color.text_primary));
}
setDoneEnabled(value!=Integer.MAX_VALUE);
}


@Override
public void onKeyPressed(Key key)
{
// The names are restored on each press; the limit branch below replaces them when the cap is hit.
resultPanel.showPlayerNames();
if(key.isNumber)
{
	if(Strings.isNullOrEmpty(input))
		input=key.text;
	else
		input=input+key.text;
	int val=Integer.parseInt(input);
	// With maxValue 9, typing 1 then 2 gives "12", which is cut to 9 with the limit shown, and
	// input becomes "9".
	if(val>maxValue)
	{
		val=maxValue;
		resultPanel.showLimit();
	}
	setValue(val);
}
else
	switch(key)
	{
	case KEY_DELETE:
		if(input==null||input.length()<=1)
			setValue(Integer.MAX_VALUE);
		else
		{
			input=input.substring(0, input.length()-1);
			setValue(Integer.parseInt(input));
		}
		break;
	case KEY_DONE:
		// For example, 3 strokes with the second row selected reports -3.
		callback.onValueChanged(firstPlayerSelected?value:-value);
		dismiss();
		break;
	case KEY_ADD:
	case KEY_NA:
	case KEY_SUB:
	}
}


/**
 * Looks up a row's container and its name and indicator children once, so the click listener can
 * restyle the pair.
 */
private class PlayerRow
{
private final View 				container;
private final TextView			nameView;
private final View				indicator;

PlayerRow(int viewId)
{
container=findViewById(viewId);
nameView=(TextView)ViewUtils.findChildView(container, ViewIds.player_name);
indicator=ViewUtils.findChildView(container, ViewIds.right_indicator);
}

}

public interface ValueCallback
{
public void onValueChanged(int value);
}

/**
 * Owns the numbers_default panel and hides input_limit, so limit text in this dialog goes to the
 * panel's third view instead.
 */
private class ResultPanel
{

private final TextView firstPlayerView, secondPlayerView, limitView;

ResultPanel()
{
View panel=findViewById(ViewIds.numbers_default);
panel.setVisibility(View.VISIBLE);
findViewById(ViewIds.input_limit).setVisibility(View.GONE);
firstPlayerView=(TextView)ViewUtils.findChildView(panel, ViewIds.numbers_title1);
secondPlayerView=(TextView)ViewUtils.findChildView(panel, ViewIds.numbers_title2);
limitView=(TextView)ViewUtils.findChildView(panel, ViewIds.numbers_other);
}

private void showLimit()
{
resultPanel.limitView.setText(AppUtil.getFormattedString(StringRes.max_value_format, String.valueOf(maxValue)));
resultPanel.firstPlayerView.setText("");
resultPanel.secondPlayerView.setText("");
}

private void showPlayerNames()
{
resultPanel.firstPlayerView.setText(playerName(strokeSetting.basePlayer));
resultPanel.secondPlayerView.setText(playerName(strokeSetting.opponent));

// The hint and highlight strings are chosen together by the selected row. The highlight is colored
// where it first occurs in the hint, so it has to be a substring of the hint for indexOf to find
// it.
String limitStr=AppUtil.getString(firstPlayerSelected?StringRes.stroke_hint_first:StringRes.stroke_hint_second);
String firstPlayer=AppUtil.getString(firstPlayerSelected?StringRes.stroke_highlight_first:StringRes.stroke_highlight_second);

SpannableString spanStr=new SpannableString(limitStr);
int start=limitStr.indexOf(firstPlayer);
int end=start+firstPlayer.length();

Object colorSpan=new ForegroundColorSpan(GivingStrokeDialog.this.getContext().getResources().getColor(R.color.text_accent));
spanStr.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
GivingStrokeDialog.this.resultPanel.limitView.setText(spanStr);
}
}


}
