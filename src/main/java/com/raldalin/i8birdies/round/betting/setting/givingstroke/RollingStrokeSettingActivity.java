/*
 * Screen for setting the strokes for the rolling-stroke rule. initContent loads the PlayerStroke
 * list into an adapter; each row shows two player names, the for/against direction and the
 * magnitude. Tapping a row opens a scroll picker over -99 to 99. On back, the edited values are
 * matched onto the game's player pairs, flattened to an Integer list in pair order and stored in
 * the giving-stroke setting. Outside create mode the game is then recalculated before the activity
 * closes.
 */
package com.raldalin.i8birdies.round.betting.setting.givingstroke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.StringIds;

import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.setting.BaseSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.raldalin.i8birdies.view.ScrollButton;

import app.util.ViewUtils;

import app.util2.CollectionUtils;

import betting.PlayerStroke;

import app.dialog2.MessageWithContentDialog;

import titlebar.TitlebarItem;

import java.util.List;

/**
 * RollingStrokes rule setting page
 * 
 */
public class RollingStrokeSettingActivity extends BaseSettingActivity {

	private RollingStrokeAdapter adapter;

	public static void start(BaseActivity activity, SettingContext context) {
		Intent intent = new Intent(activity, RollingStrokeSettingActivity.class);
		intent.putExtra("EXTRA_SETTING_CONTEXT", context);
		activity.startActivityWithAnimation(intent, 1);
	}

	/**
	 * Copy other stroke list and apply to the storked list
	 * 
	 * @param strokedList
	 * @param otherList
	 */
	private void copyStrokes(List<PlayerStroke> strokedList, List<PlayerStroke> otherList) {
		// Each entry of strokedList takes the strokes of every equal entry in otherList, so the
		// last match wins and entries with no match keep their value; the first list is the one
		// changed.
		for (PlayerStroke stroke : strokedList) {
			for (PlayerStroke another : otherList) {
				if (stroke.equals(another)) {
					stroke.strokes = another.strokes;
				}
			}
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setTitlebarWithButtons(getString(StringIds.title_rolling_over_settings), TitlebarItem.BACK);
		setContentView(R.layout.view_rolling_over_settings);

		AdapterLinearLayout listView = (AdapterLinearLayout) findViewById(R.id.rolling_strokes_list);
		adapter = new RollingStrokeAdapter(this);
		listView.setAdapter(adapter);

		List<PlayerStroke> list = BettingGameHelper.getPlayerStrokes(settingContext.bettingInfo);
		adapter.setList(list);
	}

	@Override
	public void onBackPressed() {

		/* Apply the strokes for rolling stroke rule */
		
		List<PlayerStroke> strokeList = BettingGameHelper.getPlayerPairs(settingContext.bettingInfo);
		// values edited by the user
		List<PlayerStroke> strokedList = adapter.getList();
		
		// copy the applied strokes
		copyStrokes(strokeList, strokedList);
		
		// only save the stroke value, not store the 'PlayerStroke'
		List<Integer> strokes = Lists.newArrayList();
		// The saved list follows the order of getPlayerPairs, not the order of the adapter rows.
		for(PlayerStroke stroke : strokeList) {
			strokes.add(stroke.strokes);
		}
		
		// Apply strokes
		settingContext.bettingInfo.bettingGame
				.getBettingGameSetting().getGivingStrokeSetting().setStrokes(strokes);
		// outside create mode the betting info is updated right away
		if (!settingContext.isCreateMode) {
			BettingGameHelper.recalculate(settingContext.bettingInfo);
		}
		// Called only after the strokes are saved, so the setting is already stored when the
		// activity finishes.
		super.onBackPressed();
	}

	private class RollingStrokeAdapter extends ListBaseAdapter<PlayerStroke> {

		// limit the stroke value
		private final int maxStroke = 99;
		private final int minStroke = -maxStroke;

		/**
		 * 199 labels, built when the adapter is created.
		 */
		private final String[] displayValues = buildDisplayValues();

		public RollingStrokeAdapter(Activity activity) {
			super(activity);
		}

		/**
		 * 根据minStroke和maxStroke之间的范围，构建数字滚轮控件中展示的列表。
		 * 
		 * @return
		 */
		private String[] buildDisplayValues() {
			List<String> valueList = Lists.newArrayList();
			// Builds labels from "-99 " to "99 " with a trailing space; index i of the array
			// stands for the value i - 99.
			for (int i = minStroke; i <= maxStroke; i++) {
				valueList.add(String.valueOf(i) + " ");
			}
			return valueList.toArray(new String[valueList.size()]);
		}

		private final View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final RollingRowHolder rowHolder = ViewUtils.findTaggedAncestor(v, RollingRowHolder.class);

				LayoutInflater inflater = context.getLayoutInflater();
				LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_stroke_picker,
						(ViewGroup) findViewById(R.id.stroke_picker_button));

				final ScrollButton scrollButton = (ScrollButton) view.findViewById(R.id.stroke_picker_button);
				scrollButton.setDisplayedValues(displayValues);
				// Converts the value to a picker index, e.g. -3 + 99 = 96, whose label is "-3 ".
				scrollButton.setValue(rowHolder.item.strokes + maxStroke);

				DialogUtil.showPicker(context, StringIds.title_rolling_over_settings, view,
						new MessageWithContentDialog.ViewClickListener() {

							@Override
							public void onViewClicked(View view) {
								int index = scrollButton.getIndex();
								// Converts back, e.g. index 96 - 99 = -3; only the adapter's item
								// changes, and nothing is saved until back is pressed.
								rowHolder.item.strokes = index - maxStroke;
								notifyDataSetChanged();
							}
						});
			}
		};

		private PlayerId findPlayerId(int origin) {
			// fromIndex and toIndex are used as positions in the round's player id list.
			return CollectionUtils.getOrDefault(settingContext.bettingInfo.round.getPlayerIds(), origin, null);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RollingRowHolder rowHolder;
			if (convertView == null || !(convertView.getTag() instanceof RollingRowHolder)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_rolling_over, parent, false);
				rowHolder = new RollingRowHolder(convertView);
				convertView.setTag(rowHolder);
			} else {
				rowHolder = (RollingRowHolder) convertView.getTag();
			}

			PlayerStroke item = getItem(position);

			rowHolder.playerOneName.setText(RoundUtil.getPlayerName(findPlayerId(item.fromIndex)));
			rowHolder.playerTwoName.setText(RoundUtil.getPlayerName(findPlayerId(item.toIndex)));
			// Zero counts as "for" and takes the plural unit; only the magnitude is shown as the
			// number.
			rowHolder.strokeDirection.setText(getString(item.strokes >= 0 ? StringIds.for_suffix : StringIds.against_suffix));
			rowHolder.strokeUnit.setText(getString(Math.abs(item.strokes) == 1 ? StringIds.pick_unit_stroke : StringIds.pick_unit_strokes));
			rowHolder.strokeValue.setText(String.valueOf(Math.abs(item.strokes)));
			rowHolder.item = item;
			// The whole row is the click target; the listener finds this holder through the row's
			// tag.
			convertView.setOnClickListener(clickListener);

			return convertView;
		}

		private class RollingRowHolder {
			private PlayerStroke item;
			private TextView playerOneName;
			private TextView playerTwoName;
			private TextView strokeDirection;
			private TextView strokeUnit;
			private TextView strokeValue;

			public RollingRowHolder(View view) {
				playerOneName = (TextView) ViewUtils.findChildView(view, R.id.rolling_over_player_1);
				playerTwoName = (TextView) ViewUtils.findChildView(view, R.id.rolling_over_player_2);
				strokeDirection = (TextView) ViewUtils.findChildView(view, R.id.rolling_stroke_hint);
				strokeUnit = (TextView) ViewUtils.findChildView(view, R.id.rolling_stroke_unit);
				strokeValue = (TextView) ViewUtils.findChildView(view, R.id.rolling_strokes_number);
				view.setBackgroundResource(R.drawable.list_item_alpha_bg);
			}
		}

	}
}
