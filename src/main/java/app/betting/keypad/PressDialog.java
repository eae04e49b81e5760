/*
 * Keypad dialog for setting a player's press rate in a points betting game. The constructor reads
 * the stored manual rate and the game's double-or-nothing points. It turns the add key into a
 * double-weight button labelled with those points and shows the rate. Digits are clamped to
 * 1..100, and the add key enters the double-or-nothing points through the same clamp. Done applies
 * a PointersPressedMutator to the round through RoundManager, counting only rates above 1 as a
 * press.
 */
package app.betting.keypad;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.StringRes;
import com.selvoza.framework.ViewIds;
import app.util.ViewUtils;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.result.PointersResult;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.keyboard.Key;
import com.raldalin.i8birdies.util.AppUtil;

public class PressDialog extends KeypadDialog
{
private String					input;
private TextView	 			valueView;
/**
 * Zero or less means no entry, and setPressRate shows Integer.MAX_VALUE as the double-or-nothing
 * label.
 */
private int						pressRate;
private TextView 				limitView;
private TextView				pressView;
private int						playerIndex;
private ScoringContext			scoringContext;
private BettingGameInfo			bettingGameInfo;
private final int				doubleOrNothingPoints;

/**
 * Static, so these strings are read once when the class is initialized.
 */
private static final String pressOneText=AppUtil.getString(StringRes.press_once_hint), pressManyText=AppUtil.getString(StringRes.press_many_hint);

public PressDialog(Context context, ScoringContext scoringContext, BettingGameInfo bettingGameInfo, int playerIndex)
{
super(context);
this.playerIndex=playerIndex;
this.scoringContext=scoringContext;
this.bettingGameInfo=bettingGameInfo;

invisibleKeys(Key.KEY_NA);
// Gone rather than invisible, so the sub key takes no space in its row.
goneKeys(Key.KEY_SUB);

TextView titleView=(TextView)ViewUtils.findDialogView(this, ViewIds.input_title);
titleView.setVisibility(View.VISIBLE);
titleView.setText(AppUtil.getFormattedString(StringRes.title_format,bettingGameInfo.getName()));

((TextView)findViewById(ViewIds.title_limit)).setText(StringRes.press_title);
valueView=findView(ViewIds.input_value);
limitView=findView(ViewIds.input_limit);
pressView=findView(ViewIds.input_hint);
BettingGameRecord game=bettingGameInfo.bettingGame.getBettingGameRecord();
// The game result has to be a PointersResult for this cast.
PointersResult result=(PointersResult)bettingGameInfo.gameResult;
doubleOrNothingPoints=result.getDoubleOrNothingPoints(bettingGameInfo.bettingGame.getBettingGameSetting(), playerIndex);

int pressRate=game.getPressRateForManual(playerIndex);
// A stored rate of 1 or less is shown as empty; for example, 1 becomes 0.
pressRate=pressRate>1?pressRate:0;

showDoubleOrNothingPoints();
setPressRate(pressRate);
}

private void showDoubleOrNothingPoints()
{
TextView addKey=findTextView(Key.KEY_ADD);
LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)addKey.getLayoutParams();
// Weight 2 makes the add key twice as wide as a normal key in its row.
params.weight=2;
addKey.setGravity(Gravity.CENTER); 
String points=String.valueOf(doubleOrNothingPoints)+" ";
String pointStr=context.getString(StringRes.double_or_nothing);
points=points+pointStr;
// The number part, e.g. "3 " for 3 points, gets 17dp bold text, and the label after it gets 14dp
// text in the secondary color.
int start=points.indexOf(pointStr), end=points.length();
SpannableString text= new SpannableString(points);

Object boldSpan = new AbsoluteSizeSpan(17, true);
text.setSpan(boldSpan, 0, start, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
boldSpan = new StyleSpan(Typeface.BOLD);
text.setSpan(boldSpan, 0, start, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
Object sizeSpan=new AbsoluteSizeSpan(14, true);
text.setSpan(sizeSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
Object colorSpan=new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_secondary));
text.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

addKey.setText(text);
addKey.setMaxLines(1);
}

private void setPressRate(int pressRate)
{
this.pressRate=pressRate;

if(pressRate<=0)
{
	input=null;
	valueView.setText(StringRes.no_value);
	limitView.setText(AppUtil.getFormattedString(StringRes.max_value_format, String.valueOf(100)));
	valueView.setTextColor(context.getResources().getColor(R.color.text_hint));
}
else 
{
	if(pressRate==Integer.MAX_VALUE)
	{
		valueView.setText(StringRes.double_or_nothing);
		input=null;
	}
	else
	{
		input=String.valueOf(pressRate);
		valueView.setText(input);
	}

	valueView.setTextColor(context.getResources().getColor(R.color.text_primary));
	// A rate of 1 gets its own hint, because Done records only rates above 1 as a press.
	if(pressRate==1)
		limitView.setText(StringRes.press_rate_one_hint);
}
// The press hint is hidden for an empty entry and for the double-or-nothing marker.
if(pressRate==Integer.MAX_VALUE||pressRate<=0)
	pressView.setVisibility(View.GONE);
else
{
	pressView.setVisibility(View.VISIBLE);
	pressView.setText(pressRate==1?pressOneText:pressManyText);
}
setDoneEnabled(pressRate>0);
}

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
setPressRate(value);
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
	return;
}
int playerIndex=this.playerIndex;
switch(key)
{
case KEY_DELETE:
	if(input==null||input.length()<=1)
		setPressRate(0);
	else
	{
		input=input.substring(0, input.length()-1);
		setPressRate(Integer.parseInt(input));
	}
	break;
case KEY_DONE:
	// A rate of 1 is saved as not pressed with rate 0, so typing 1 then Done records no press.
	boolean pressed=pressRate>1;
	UpdateRounds2RequestData.PointersPressedMutator m=new UpdateRounds2RequestData.PointersPressedMutator(AppUtil.getApiTimeB(), playerIndex, bettingGameInfo.bettingGame.getLocalId(), pressed, pressed?pressRate:0);
	RoundManager.INSTANCE.applyMutator(scoringContext.round.getLocalId(), m);
	dismiss();
	break;
case KEY_ADD:
	// Passes through the same 1..100 clamp, so double-or-nothing points above 100 enter as 100,
	// and 0 or less enter as 1. Input then holds that number, so later digits append to it.
	setValueClamped(doubleOrNothingPoints);
	break;
case KEY_NA:
case KEY_SUB:
default:
}
}

}
