/*
 * Renders groups in a list, each row showing the group name and a member count taken from the
 * group's member ids. getItemView reuses a row only when its tag is this adapter's view holder,
 * otherwise it inflates a new one. A set of selected group ids is also kept, and adding a new id
 * triggers a redraw.
 */
package com.raldalin.i8birdies.community.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.view.MyListView;

import java.util.Set;

public class GroupListAdapter extends MyListView.GenericListAdapter<Group> {
  private static class GroupViewHolder {
    TextView nameView;
    TextView countView;
  }

  private Resources resources;
  private Set<GroupId> selectedGroupIds = Sets.newHashSet();

  public GroupListAdapter(Activity activity) {
    super(activity);
    resources = activity.getResources();
  }

  private void setMemberCountText(TextView view, Group group) {
    // A group whose member id list is null counts as zero members and therefore gets the plural
    // resource formatted with 0.
    int count = 0;
    if (group.getMemberIds() != null) {
      count = group.getMemberIds().size();
    }

    // Exactly one member uses the singular resource with no format argument; any other count goes
    // to the plural resource, e.g. 3 member ids give num_members formatted with 3.
    String text =
        count == 1
            ? resources.getString(ResourceIds4.num_member)
            : resources.getString(ResourceIds4.num_members, count);
    view.setText(text);
  }

  @Override
  public View getItemView(int position, View convertView, ViewGroup parent) {
    GroupViewHolder holder;

    // A recycled view tagged with some other holder type is not reused, so the cast in the else
    // branch only runs on views this adapter inflated.
    if (convertView == null || !(convertView.getTag() instanceof GroupViewHolder)) {
      convertView =
          LayoutInflater.from(context)
              .inflate(ResourceIds3.group_selectable_item, parent, false);
      holder = new GroupViewHolder();
      holder.nameView = convertView.findViewById(ResourceIds2.name);
      holder.countView = convertView.findViewById(ResourceIds2.count);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    Group group = getItem(position);
    holder.nameView.setText(group.getName());

    setMemberCountText(holder.countView, group);

    return convertView;
  }

  public void addSelectedGroupId(GroupId groupId) {
    // An id already in the set is ignored, so a repeat call causes no redraw.
    if (!selectedGroupIds.contains(groupId)) {
      selectedGroupIds.add(groupId);
      notifyDataSetChanged();
    }
  }
}
