/*
 * Keypad dialog for entering a manual points value from 1 to 100 for one player or side of a
 * betting game. The constructor hides the unused keys and titles the dialog with a side label when
 * sideIndex is 0 or more, or with the player's name otherwise. It then loads the stored value.
 * onKeyPressed builds the digits in input, setValueClamped bounds them and setValue redraws, and
 * Done saves through BettingGameHelper before dismissing.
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
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.keyboard.Key;
import com.raldalin.i8birdies.util.AppUtil;

public class BettingPointsDialog extends KeypadDialog
{

private String					input;
private BettingGameInfo			bettingGameInfo;
private TextView	 			valueView;
private int						value;
private TextView 				limitView;
/**
 * A sideIndex below zero means the dialog edits a single player rather than a side; it is passed
 * unchanged to saveManualPoints.
 */
private int						playerIndex, sideIndex, groupIndex;
private ScoringContext			scoringContext;

public BettingPointsDialog(Context context, ScoringContext scoringContext, BettingGameInfo bettingGameInfo, int groupIndex, int playerIndex, int sideIndex)
{
super(context);
this.groupIndex=groupIndex;
this.playerIndex=playerIndex;
this.scoringContext=scoringContext;
this.bettingGameInfo=bettingGameInfo;
this.sideIndex=sideIndex;

invisibleKeys(Key.KEY_NA,Key.KEY_ADD,Key.KEY_SUB);
TextView titleView=(TextView)ViewUtils.findDialogView(this, ViewIds.input_title);
titleView.setVisibility(View.VISIBLE);
PlayerId playerId=(PlayerId)scoringContext.round.getPlayerIds().get(playerIndex);
if(sideIndex>=0)
	titleView.setText(AppUtil.getFormattedString(StringRes.title_format, AppUtil.getString(sideIndex==0? StringRes.side_first: StringRes.side_second)));
else
	titleView.setText(AppUtil.getFormattedString(StringRes.title_format,RoundUtil.getPlayerName(playerId)));

((TextView)findViewById(ViewIds.title_limit)).setText(StringRes.points_title);
valueView=findView(ViewIds.input_value);
limitView=findView(ViewIds.input_limit);
// A stored value of zero or less shows the empty placeholder through setValue.
value=BettingGameHelper.getManualPoints(bettingGameInfo, groupIndex, playerIndex);
setValue(value);
}

private void setValue(int value)
{
this.value=value;
// Zero or less counts as no entry, so input becomes null and the next digit starts a fresh number.
if(value<=0)
{
	input=null;
	valueView.setText(StringRes.no_value);
	limitView.setText(AppUtil.getFormattedString(StringRes.max_value_format, String.valueOf(100)));
	valueView.setTextColor(context.getResources().getColor(R.color.text_hint));
}
else
{
	input=String.valueOf(value);
	valueView.setText(input);
	valueView.setTextColor(context.getResources().getColor(R.color.text_primary));
}
setDoneEnabled(value>=0);
}

/**
 * Bounds a typed number to 1..100 and shows which limit was crossed. For example, input "150"
 * becomes 100 with the max hint, and "0" becomes 1 with the min hint.
 */
private void setValueClamped(int value)
{
if(value>100)
{
	limitView.setText(AppUtil.getFormattedString(StringRes.max_value_format, String.valueOf(100)));
	value=100;
}
else if(value<1)
{
	limitView.setText(AppUtil.getFormattedString(StringRes.min_value_format, String.valueOf(1)));
	value=1;
}
setValue(value);
}


@Override
public void onKeyPressed(Key key)
{
// Cleared first, so a limit hint only stays if this key press sets it again.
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
		// Deleting the last remaining digit resets to zero, the empty state, instead of parsing an
		// empty string.
		if(input==null||input.length()<=1)
			setValue(0);
		else
		{
			input=input.substring(0, input.length()-1);
			setValue(Integer.parseInt(input));
		}
		break;
	case KEY_DONE:
		BettingGameHelper.saveManualPoints(scoringContext.round.getLocalId(), bettingGameInfo, groupIndex, playerIndex, sideIndex, value);
		this.dismiss();
		break;
	case KEY_ADD:
	case KEY_NA:
	case KEY_SUB:
	default:
	}
}


}
