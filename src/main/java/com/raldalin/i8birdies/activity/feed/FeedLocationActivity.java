/*
 * Lets the user pick a location for a feed post from a radio group. The group lists nearby and
 * other, then the user's clubs and groups, then a support entry, with separator entries between
 * the sections. initialize reads the current choice from the intent, builds the ordered map of ids
 * to labels and fills the radio group. A pick, a view click or the matching title bar button all
 * end the screen through onBackPressed, which first sets the result to the group's selected id.
 */
package com.raldalin.i8birdies.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.feed.LocationsRadioGroup;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;
import java.util.Map;

/**
 * Select one location.
 */
public class FeedLocationActivity extends BaseActivity implements View.OnClickListener {

	// data definition
	public static final BaseId NEARBY_LOCATION_ID = new MyBaseId(AppUtil.getString(R.string.feed_location_nearby));
	/**
	 * These fixed ids take their localized label as the id string, and buildLocationMap shows
	 * getId() as their name.
	 */
	public static final BaseId OTHER_LOCATION_ID = new MyBaseId(AppUtil.getString(R.string.feed_location_other));
	public static final BaseId DEFAULT_LOCATION_ID = OTHER_LOCATION_ID;
	/**
	 * Separators are map entries of their own type, MySeparatorId, placed between the sections.
	 */
	private static final BaseId SEPARATOR_TOP_ID = new MySeparatorId(AppUtil.getString(2131166358));
	private static final BaseId SEPARATOR_CLUBS_ID = new MySeparatorId(AppUtil.getString(2131165622));
	private static final BaseId SEPARATOR_GROUPS_ID = new MySeparatorId(AppUtil.getString(2131166108));
	private static final BaseId SEPARATOR_BOTTOM_ID = new MySeparatorId(AppUtil.getString(2131166355));
	private Map<BaseId, String> locationNames;
	private BaseId selectedId;

	// view definition
	private LocationsRadioGroup locationsGroup;

	/**
	 * Started for a result; the chosen id comes back under the same BASE_ID key.
	 */
	public static void launch(Activity activity, BaseId selectedLocationId) {
		Intent intent = new Intent(activity, FeedLocationActivity.class);
		intent.putExtra("BASE_ID", selectedLocationId);
		activity.startActivityForResult(intent, 1102);
	}

	@Override
	public void onTitleBarItemClick(TitleBarButton button) {
		super.onTitleBarItemClick(button);

		if (2131165331 == button.id) {
			onBackPressed();
		}
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);

		setTitle(getString(R.string.feed_location_activity_title),
				new TitleBarButton[] { TitleBarButton.BACK });
		setContentView(R.layout.activity_feed_local);
		locationsGroup = (LocationsRadioGroup) findViewById(R.id.location_radio_group);
		selectedId = (BaseId) getIntent().getSerializableExtra("BASE_ID");

		// build the data
		locationNames = buildLocationMap();

		locationsGroup.populate(selectedId, locationNames, new LocationSelectListener(this));
	}

	/**
	 * A LinkedHashMap keeps insertion order, which becomes the display order. Nearby, the top
	 * separator and other come first. Clubs and groups follow, each behind its own separator, only
	 * when the list is not empty. Last come the bottom separator and the support entry. A later id
	 * equal to one already present replaces its label but keeps the first position.
	 */
	Map<BaseId, String> buildLocationMap() {
		Map<BaseId, String> locationNames = Maps.newLinkedHashMap();
		locationNames.put(NEARBY_LOCATION_ID, NEARBY_LOCATION_ID.getId());
		locationNames.put(SEPARATOR_TOP_ID, SEPARATOR_TOP_ID.getId());
		locationNames.put(OTHER_LOCATION_ID, OTHER_LOCATION_ID.getId());

		List<ClubBrief2> clubs = ClubManager.INSTANCE.getClubs();
		if (!CollectionUtil.isEmpty(clubs)) {
			locationNames.put(SEPARATOR_CLUBS_ID, SEPARATOR_CLUBS_ID.getId());
			for (ClubBrief2 club : clubs) {
				locationNames.put(club.getId(), club.getName());
			}
		}

		List<Group> groups = GroupManager.INSTANCE.getGroups();
		if (!CollectionUtil.isEmpty(groups)) {
			locationNames.put(SEPARATOR_GROUPS_ID, SEPARATOR_GROUPS_ID.getId());
			for (Group group : groups) {
				locationNames.put(group.getId(), group.getName());
			}
		}

		locationNames.put(SEPARATOR_BOTTOM_ID, SEPARATOR_BOTTOM_ID.getId());
		locationNames.put(UserId.SUPPORT_ID,
				getString(R.string.feed_local_separator_super));

		return locationNames;
	}

	/**
	 * The result is set before super finishes the activity, so each exit that passes through here
	 * returns the current selection.
	 */
	@Override
	public void onBackPressed() {
		returnSelectedLocation(locationsGroup.getSelectedClubId());
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	public void returnSelectedLocation(BaseId location) {
		Intent intent = new Intent();
		intent.putExtra("BASE_ID", locationsGroup.getSelectedClubId());
		setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Id type for the fixed entries, which are neither clubs nor groups.
	 */
	public static class MyBaseId extends BaseId {

		private static final long serialVersionUID = 1L;

		public MyBaseId(String id) {
			super(id);
		}

	}

	public static class MySeparatorId extends MyBaseId {

		private static final long serialVersionUID = 1L;

		public MySeparatorId(String id) {
			super(id);
		}

	}

	/** A picked location is handed back at once. */
	static class LocationSelectListener implements LocationsRadioGroup.LocationSelectListener {
		private final FeedLocationActivity activity;

		LocationSelectListener(FeedLocationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationSelected(BaseId id) {
			activity.onBackPressed();
		}
	}
}
