/*
 * Shows the user's groups as an expandable list with four sections: a no-group entry, other
 * groups, tournaments and leagues. It returns the tapped choice to the caller as the
 * EXTRA_GROUP_ID result. onInit splits GroupManager's groups by league id and tournament id, sorts
 * those two sections newest first, and builds the sections. Both click listeners feed a Consumer
 * that finishes with the chosen id: null from the no-group header, or the tapped group's id. The
 * incoming EXTRA_GROUP_ID marks the current choice with an accessory.
 */
package com.raldalin.i8birdies.feed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import titlebar.TitlebarItem;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.util.AppUtil;
import java.util.function.Consumer;
import com.annimon.stream.Stream;

import java.util.List;

@Deprecated
public class FeedShareToActivity extends BaseEventActivity {
	/**
	 * A single static instance, recognised by equals; Section does not override equals, so this is
	 * an identity check. Its group list is never filled, so it always has zero children.
	 */
	public static final Section noGroupSection = Section.of(AppUtil.getString(StringIds.NO_GROUP_TITLE));

	public static class Section {
		private String title;
		private List<Group> groups;
		/**
		 * Starts true to match onInit, which expands every section. The flag only picks the arrow
		 * icon and does not control the list itself.
		 */
		private boolean expanded = true;

		static Section of(String title) {
			return Section.of(title, Lists.newArrayList());
		}

		static Section of(String title, List<Group> groups) {
			Section section = new Section();
			section.title = title;
			section.groups = groups;
			return section;
		}

		public String getTitle() {
			return title;
		}

		void toggleExpanded() {
			expanded = !expanded;
		}
	}

	private class GroupsExpandableAdapter extends BaseExpandableListAdapter {
		@Override
		public Group getChild(int groupPosition, int childPosition) {
			return sections.get(groupPosition).groups.get(childPosition);
		}

		@Override
		public Section getGroup(int groupPosition) {
			return sections.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child and group ids are just their positions within the section or the list.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			GroupItemView view;
			// A new holder is created only when nothing is recycled; otherwise the holder behind
			// convertView is rebound.
			if (convertView == null) {
				view = new GroupItemView(FeedShareToActivity.this);
			} else {
				view = (GroupItemView) BaseViewHolder.getViewHolder(convertView);
			}

			view.bind(getChild(groupPosition, childPosition));
			return view.getView();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return sections.get(groupPosition).groups.size();
		}

		@Override
		public int getGroupCount() {
			return sections.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			SectionHeaderView view;
			if (convertView == null) {
				view = new SectionHeaderView(FeedShareToActivity.this);
			} else {
				view = (SectionHeaderView) BaseViewHolder.getViewHolder(convertView);
			}

			view.bind(getGroup(groupPosition), groupPosition);
			return view.getView();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	private class GroupItemView extends BaseViewHolder {
		GroupItemView(Context context) {
			super(context);
		}

		@Override
		protected View createView(Context context) {
			return LayoutInflater.from(context).inflate(LayoutIds.GROUP_ITEM, null);
		}

		private void bind(Group group) {
			int memberCount = AppUtil.countMembers(group.getMemberIds());
			// Exactly one member uses the singular string; any other count, including zero, is
			// formatted, e.g. 3 gives MEMBERS_COUNT with 3.
			String memberCountStr = memberCount == 1 ? AppUtil.getString(StringIds.ONE_MEMBER) : AppUtil.getFormattedString(
					StringIds.MEMBERS_COUNT, memberCount);
			// The accessory marks the row whose id equals the groupId passed in.
			getIViewHelper().setText(ViewIds.GROUP_NAME, group.getName()).setText(ViewIds.MEMBER_COUNT, memberCountStr)
					.setVisible(ViewIds.ACCESSORY, group.getId().equals(groupId));
		}
	}

	private class SectionHeaderView extends BaseViewHolder {
		SectionHeaderView(Context context) {
			super(context);
		}

		@Override
		protected View createView(Context context) {
			return LayoutInflater.from(context).inflate(LayoutIds.SECTION_HEADER, null);
		}

		private void bind(Section section, int position) {
			// The top divider is hidden for the first section. The accessory condition simplifies
			// to groupId == null and the section being noGroupSection, so it marks "no group" as
			// current. The arrow is hidden for empty sections, which always includes the no-group
			// section.
			getIViewHelper().setText(ViewIds.SECTION_TITLE, section.title).setVisible(ViewIds.TOP_DIVIDER, position != 0)
					.setVisible(ViewIds.ACCESSORY, !(groupId != null || !noGroupSection.equals(section)))
					.setVisible(ViewIds.EXPAND_ARROW, section.groups.size() > 0)
					.setImageRes(ViewIds.EXPAND_ARROW, section.expanded ? R.drawable.ARROW_EXPANDED : R.drawable.ARROW_COLLAPSED);
		}
	}

	private List<Section> sections;
	private GroupId groupId;

	private void finishWithResult(GroupId groupId) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_GROUP_ID", groupId);
		setResult(RESULT_OK, intent);
		finish();
	}

	private static boolean hasLeague(Group group) {
		return group.getLeagueId() != null;
	}

	private static int compareLeagueGroups(Group o1, Group o2) {
		// Arguments are compared in reverse order, so newer groups sort first: timestamps 100 and
		// 200 order the 200 group first.
		return ComparisonChain.start().compare(o2.getCreateTimestamp(), o1.getCreateTimestamp()).result();
	}

	private static boolean hasTournament(Group group) {
		return group.getTournamentId() != null;
	}

	private static int compareTournamentGroups(Group o1, Group o2) {
		return ComparisonChain.start().compare(o2.getCreateTimestamp(), o1.getCreateTimestamp()).result();
	}

	/**
	 * Returning true for the no-group header stops ExpandableListView from handling the click and
	 * finishes with a null id. Other headers flip their flag and return false, so the default
	 * expand or collapse runs and the arrow stays in step.
	 */
	private static boolean onGroupClick(GroupsExpandableAdapter adapter, Consumer<GroupId> consumer, ExpandableListView parent, View v, int groupPosition,
			long id) {
		if (noGroupSection.equals(adapter.getGroup(groupPosition))) {
			consumer.accept(null);
			return true;
		} else {
			adapter.getGroup(groupPosition).toggleExpanded();
			return false;
		}
	}

	private static boolean onChildClick(Consumer<GroupId> consumer, GroupsExpandableAdapter adapter, ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		consumer.accept(adapter.getChild(groupPosition, childPosition).getId());
		return true;
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setTitleBar(getString(StringIds.SHARE_TO_TITLE), TitlebarItem.BACK);
		this.setContentView(LayoutIds.FEED_SHARE_TO);

		// Null when the caller passed no group, which puts the accessory on the no-group header.
		groupId = (GroupId) getSerializableExtra("EXTRA_GROUP_ID");

		Consumer<GroupId> consumer = this::finishWithResult;

		List<Group> allGroups = GroupManager.INSTANCE.getGroups();
		List<Group> leagueGroups = Stream.of(allGroups).filter(FeedShareToActivity::hasLeague)
				.sorted(FeedShareToActivity::compareLeagueGroups).toList();
		List<Group> tournamentGroups = Stream.of(allGroups).filter(FeedShareToActivity::hasTournament)
				.sorted(FeedShareToActivity::compareTournamentGroups).toList();
		// A group with both a league id and a tournament id appears in both of those sections.
		// Every group with either id is removed from the remaining list.
		allGroups.removeAll(leagueGroups);
		allGroups.removeAll(tournamentGroups);
		List<Group> groups = allGroups; // we've moved the leagues and tournaments groups out

		sections = Lists.newArrayList();
		sections.add(noGroupSection);
		sections.add(Section.of(AppUtil.getFormattedString(StringIds.OTHER_GROUPS_SECTION, groups.size()), groups));
		sections.add(Section.of(AppUtil.getFormattedString(StringIds.TOURNAMENTS_SECTION, tournamentGroups.size()), tournamentGroups));
		sections.add(Section.of(AppUtil.getFormattedString(StringIds.LEAGUES_SECTION, leagueGroups.size()), leagueGroups));

		GroupsExpandableAdapter adapter = new GroupsExpandableAdapter();

		ExpandableListView expandableListView = (ExpandableListView) this.findViewById(ViewIds.GROUPS_LIST);
		expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> onGroupClick(adapter, consumer, parent, v, groupPosition, id));
		expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClick(consumer, adapter, parent, v, groupPosition,
				childPosition, id));
		expandableListView.setAdapter(adapter);

		// Every section starts expanded, which agrees with Section's default expanded flag.
		Stream.range(0, sections.size()).forEach(i -> expandableListView.expandGroup(i));
	}
}
