/*
 * Lists the tournaments linked to the groups the user follows, ordered by liveness. onInit2
 * collects tournament ids from followed groups, indexes each group by its tournament id string and
 * sends one liveness request. The success callback pairs each returned liveness entry with its
 * group, sorts the pairs with LivenessComparator and hands them to the adapter. Later
 * following-group events either refresh the group objects in those pairs or drop pairs whose group
 * is no longer followed; until the first success entries is null and both handlers return early.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import app.util2.GeoMath;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLivenessType;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentsLivenessRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentsLivenessResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentsLivenessResponseData.TournamentLivenessEntry;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.community.adapter.TournamentGroupAdapter;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

public class TournamentGroupsActivity extends BaseActivity {

  /**
   * Built by the liveness callback and replaced by the removal event; null until a response
   * arrives, which onActivityEvent2 checks before using it.
   */
  List<TournamentGroupEntry> entries;
  /**
   * Keyed by TournamentId.getId() so liveness results, which carry only a tournament id, can be
   * matched back to a group; filled in onInit2 before the request is sent.
   */
  private Map<String, Group> groupsByTournamentId;

  /**
   * Pairs a followed group with its tournament's liveness; group is not final because the change
   * event swaps in a fresher Group object.
   */
  public static class TournamentGroupEntry {
    public Group group;
    public GetTournamentsLivenessResponseData.TournamentLivenessEntry livenessEntry;

    public TournamentGroupEntry(
        Group group, GetTournamentsLivenessResponseData.TournamentLivenessEntry livenessEntry) {
      this.group = group;
      this.livenessEntry = livenessEntry;
    }
  }

  // Upcoming and live tournaments come first by start time; finished ones follow, latest end first.
  public static final class LivenessComparator implements Comparator<TournamentGroupEntry> {

    @Override
    public int compare(TournamentGroupEntry item1, TournamentGroupEntry item2) {
      TournamentLivenessEntry thisEntry = item1.livenessEntry;
      TournamentLivenessEntry thatEntry = item2.livenessEntry;

      if (thisEntry.getLivenessType() == TournamentLivenessType.UPCOMING
          || thisEntry.getLivenessType() == TournamentLivenessType.LIVE) {
        if (thatEntry.getLivenessType() == TournamentLivenessType.FINISHED) {
          // An upcoming or live entry sorts before a finished one.
          return -1;
        }
        return GeoMath.compareLongs(
            thisEntry.getDuration().getStart(), thatEntry.getDuration().getStart());
      }
      // Here item1 is finished; against another finished entry the arguments are swapped (that
      // before this), so end times order the opposite way from the start-time comparison above.
      if (thatEntry.getLivenessType() == TournamentLivenessType.FINISHED) {
        return GeoMath.compareLongs(
            thatEntry.getDuration().getEnd(), thisEntry.getDuration().getEnd());
      }
      // A finished item1 against an upcoming or live item2 returns 1, mirroring the -1 case above.
      return 1;
    }
  }

  private MyListView listView;
  private TournamentGroupAdapter adapter;

  private void loadTournamentLiveness(List<TournamentId> tournamentIds) {
    // The adapter is passed to the retrying callback too, so it must already exist; onInit2
    // creates it before calling this method.
    ApiManager.sendRequest(
        new GetTournamentsLivenessRequestData(tournamentIds),
        new RetryableApiCallback(getSecondaryPresenter(), adapter) {
          @Override
          protected void onSuccess(ApiRequest request, ApiResponse response) {
            List<GetTournamentsLivenessResponseData.TournamentLivenessEntry> results =
                ((GetTournamentsLivenessResponseData) response.getApiResponseData()).getResults();
            // A fresh list replaces any earlier one, so a repeated success does not duplicate
            // rows.
            entries = Lists.newArrayList();
            for (TournamentLivenessEntry livenessEntry : results) {
              Group group = groupsByTournamentId.get(livenessEntry.getTournamentId().getId());
              // Liveness results whose tournament id has no followed group in the map are dropped.
              if (group != null) {
                entries.add(new TournamentGroupEntry(group, livenessEntry));
              }
            }
            Collections.sort(entries, new LivenessComparator());

            adapter.setList(entries);
          }
        });
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, TournamentGroupsActivity.class));
  }

  @Override
  protected void onInit2(android.os.Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);

    setTitlebarWithButtons(getString(ResourceIds4.tournaments), TitlebarItem.DEFAULT_BUTTONS);
    setExcludedViewIds(ResourceIds2.tournament_list);
    setContentView(ResourceIds3.tournament_groups_list_activity);
    findViewById(ResourceIds2.tournament_groups_root).setBackgroundResource(R.color.page_background);

    listView = findViewById(ResourceIds2.tournament_list);
    adapter = new TournamentGroupAdapter(this);
    listView.setAdapter(adapter);

    List<Group> followingGroups = FollowingGroupManager.INSTANCE.getFollowingGroups();
    List<TournamentId> tournamentIds = new ArrayList<>();
    groupsByTournamentId = new HashMap<>();
    for (Group group : followingGroups) {
      // Groups without a tournament id are skipped; if two followed groups share a tournament id,
      // the id is requested twice but the map keeps only the later group, so both results pair
      // with it.
      if (group.getTournamentId() != null) {
        tournamentIds.add(group.getTournamentId());
        groupsByTournamentId.put(group.getTournamentId().getId(), group);
      }
    }
    // Sent after the map is filled, because the success callback reads groupsByTournamentId.
    loadTournamentLiveness(tournamentIds);

    // These two event names are the ones onActivityEvent2 handles.
    registerActivityEvent("EVENT_FOLLOWING_GROUPS_CHANGED");
    registerActivityEvent("EVENT_FOLLOWING_GROUPS_REMOVED");
  }

  @Override
  protected void onActivityEvent2(String type, Bundle data) {
    super.onActivityEvent2(type, data);

    if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(type)) {
      if (entries == null || adapter == null) {
        return;
      }

      // Groups are updated in place by id, keeping the sorted order and liveness; a group the
      // manager no longer returns keeps its old object.
      for (TournamentGroupEntry entry : entries) {
        GroupId groupId = entry.group.getId();
        Group group = FollowingGroupManager.INSTANCE.getGroup(groupId);
        if (group != null) {
          entry.group = group;
        }
      }
      adapter.setList(entries);
    } else if ("EVENT_FOLLOWING_GROUPS_REMOVED".equals(type)) {
      if (entries == null || adapter == null) {
        return;
      }

      // Builds a filtered copy instead of removing during iteration, keeping still-followed
      // entries in their sorted order.
      List<TournamentGroupEntry> list = Lists.newArrayList();
      for (TournamentGroupEntry entry : entries) {
        GroupId groupId = entry.group.getId();
        if (FollowingGroupManager.INSTANCE.isFollowing(groupId)) {
          list.add(entry);
        }
      }

      // The field is replaced so later change events iterate only the remaining entries.
      entries = list;
      adapter.setList(list);
    }
  }
}
