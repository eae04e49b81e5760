/*
 * Base dialog that builds a five-row, three-column keypad from the Key enum in declaration order
 * and routes taps to subclasses. Each key view is tagged with its Key and registered in keyViews.
 * Subclasses use that map to hide keys with invisibleKeys or goneKeys and to find them with
 * findTextView. onClick forwards to onKeyPressed only when the view's enabled tag is absent or
 * true, which lets setDoneEnabled switch the Done key off.
 */
package app.betting.keypad;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.raldalin.i8birdies.round.keyboard.Key;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.OffsetImageSpan;

import java.util.List;
import java.util.Map;

public abstract class KeypadDialog extends Dialog
implements View.OnClickListener, KeyHandler
{
protected Context						context;
/**
 * Maps each key to its button and, for most keys, the divider after it, so hiding a key hides its
 * divider too.
 */
protected final Map<Key, List<View>>	keyViews	=Maps.newHashMap();
/**
 * Tag id on a key view that holds its enabled state as a Boolean.
 */
protected static final int				enabledTagKey	=ViewIds.tag_enabled;


public KeypadDialog(Context context)
{
super(context, R.style.KeypadDialogStyle);
this.context=context;
setCanceledOnTouchOutside(true);
setCancelable(true);

setContentView(R.layout.keyboard_keypad_dialog);

Window window=getWindow();
WindowManager.LayoutParams wlp = window.getAttributes();
wlp.width = LayoutParams.MATCH_PARENT;
window.setAttributes(wlp);

LinearLayout keypadContainer=(LinearLayout)findViewById(ViewIds.dialog_keypad_container);
// The loop reads 15 keys in order, so Key needs at least that many constants, and their order
// fixes the layout.
Key[] keyArray=Key.values();
int keyIndex=0;
for(int r=0;r<5;r++)
{
	LinearLayout rowLayout=new LinearLayout(context);
	rowLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,AppUtil.dpToPx(44f)));
	rowLayout.setOrientation(LinearLayout.HORIZONTAL);
	keypadContainer.addView(rowLayout);
	
	for(int col=0;col<3;col++)
	{
		Key key=keyArray[keyIndex++];
		
		View keyView=createKeyView(key);
		View divider=null;
		// Only the first two columns get a divider; the third key ends the row, so its divider is
		// null.
		if(col<=1)
			divider=createDivider(rowLayout.getOrientation());

		rowLayout.addView(keyView);
		if(divider!=null)
			rowLayout.addView(divider);
		
		registerViews(key, keyView);
		// Apart from KEY_NA and KEY_SUB, each divider is registered with its key, so hiding the
		// key also hides the divider.
		if(key!=Key.KEY_NA&&key!=Key.KEY_SUB)
			registerViews(key, divider);
	}
	// Horizontal dividers go only between rows, four in all.
	if(r<4)
		keypadContainer.addView(createDivider(keypadContainer.getOrientation()));
}
}

private void registerViews(Key key, View... views)	//used for setting up the initial view map. 
{
List<View> curList=keyViews.get(key);
if(curList==null)
	curList=Lists.newArrayList();
for(View view : views)
	curList.add(view);
// The put stores a newly created list; for an existing list it rewrites the same entry.
keyViews.put(key, curList);
}

protected View createDivider(int orientation)
{
View div=new View(context);
div.setLayoutParams(orientation==LinearLayout.VERTICAL? new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,2): new ViewGroup.LayoutParams(2,LayoutParams.MATCH_PARENT));
div.setBackgroundColor(AppUtil.resources.getColor(R.color.divider));
return div;
}

protected View createKeyView(Key key)
{
LinearLayout.LayoutParams pms=new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
TextView tv=new TextView(context);
tv.setTextColor(context.getResources().getColor(R.color.text_primary));
tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension21);
tv.setLineSpacing(0, .8f);
tv.setLayoutParams(pms);
if(key.text!=null)
	tv.setText(key.text);
else
{
	// Keys without text show their drawable through an image span over a single space.
	SpannableString spanStr=new SpannableString(" ");
	OffsetImageSpan span=new OffsetImageSpan(getContext(),key.drawableResId,100);
	spanStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	tv.setText(spanStr);
	}
tv.setGravity(Gravity.CENTER);
tv.setBackgroundResource(R.drawable.button_noraml_bg);
// onClick reads this Key tag back to know which key was tapped.
tv.setTag(key);
tv.setIncludeFontPadding(false);
tv.setOnClickListener(this);

switch(key)
{
case KEY_DONE:
	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension13);
	tv.setTextColor(context.getResources().getColor(R.color.done_text));
	tv.setBackgroundResource(R.drawable.keypad_done_button_bg);
	break;
}
return tv;
}

 
@SuppressWarnings("unchecked")
protected <V extends View> V findView(int viewId)
{
View v=this.findViewById(viewId);
if(v==null)
	return null;
else
	return (V)v;
}

protected TextView findTextView(Key key)
{
// Returns the first TextView in the key's list, which is the button itself, since dividers are
// plain Views.
List<View> viewList=keyViews.get(key);
if(!CollectionUtils.isEmpty(viewList))
	for(View v : viewList)
		if(v instanceof TextView)
			return (TextView)v;
return null;
}

protected void goneKeys(Key... keys)
{
for(Key key : keys)
{
	List<View> viewList=keyViews.get(key);
	if(!CollectionUtils.isEmpty(viewList))
		for(View v : viewList)
			v.setVisibility(View.GONE);
}
}

protected void invisibleKeys(Key... keys)
{
for(Key key : keys)
{
	List<View> viewList=keyViews.get(key);
	if(!CollectionUtils.isEmpty(viewList))
		for(View v : viewList)
			v.setVisibility(View.INVISIBLE);
}
}

protected void setDoneEnabled(boolean enabled)
{
TextView done=findTextView(Key.KEY_DONE);
if(enabled)
{
	done.setTextColor(context.getResources().getColor(R.color.done_text));
	done.setBackgroundResource( R.drawable.keypad_done_button_bg);
}
else
{
	done.setTextColor(context.getResources().getColor(R.color.text_accent));
	done.setBackgroundResource(R.drawable.button_noraml_bg);
}
// onClick reads this tag; false makes the Done key ignore taps while it stays visible.
done.setTag(enabledTagKey, enabled);
}

@Override
public void onClick(View v)
{
Key key=(Key)v.getTag();
if(key!=null)
{
	//keys without an enabled tag count as enabled
	if(v.getTag(enabledTagKey)==null||(Boolean)v.getTag(enabledTagKey))
	{
		onKeyPressed(key);
	}
}
}

}
