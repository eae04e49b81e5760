/*
 * Header for a group's detail screen, showing its name, its member count and an invite row that
 * opens the invite dialog. Instances are made only through create, which binds the group and hides
 * the invite row. The row's click handler is attached only when the current user created the
 * group. As a result, tapping it does something only if a caller later makes the row visible for
 * the group's creator.
 */
package com.raldalin.i8birdies.view.community;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.user.Group;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DialogUtil;

public class CommunityGroupDetailHeaderView extends LinearLayout implements View.OnClickListener {

  private TextView nameView, memberCountView, inviteView;
  
  private Group group;
  
  /**
   * Binds the group before hiding the invite row. The group must not be null, since setGroup reads
   * its name at once.
   */
  public static CommunityGroupDetailHeaderView create(Context ctx, Group group) {
    CommunityGroupDetailHeaderView headerView = new CommunityGroupDetailHeaderView(ctx);
    headerView.setGroup(group);
    headerView.setInviteViewVisibility(View.GONE);
    return headerView;
  }
  
  private CommunityGroupDetailHeaderView(Context ctx) {
    super(ctx);
    initViews(ctx);
  }
  
  private void initViews(Context ctx) {
    if (!isInEditMode()) {
      inflate(ctx, R.layout.community_group_detail_header_view, this);
      nameView = (TextView)findViewById(R.id.name_view);
      memberCountView = (TextView)findViewById(R.id.member_count_view);
      inviteView = (TextView)findViewById(R.id.invite_view);
    }
  }
  
  public void setGroup(Group group) {
    this.group = group;
    nameView.setText(group.getName());
    // A null member list counts as 0. Exactly 1 member uses the singular string, and 0 or more
    // than 1 use the plural string with the count.
    int memberCount = group.getMemberIds() == null ? 0 : group.getMemberIds().size();
    if (memberCount == 1) {
      memberCountView.setText(R.string.group_member_count_singular);
    } else {
      memberCountView.setText(getContext().getString(R.string.group_member_count_plural, memberCount));
    }
    // The handler goes on the invite text's parent, which is the same view that
    // setInviteViewVisibility shows and hides.
    if (UserManager.instance.isCurrentUser(group.getCreatorId())) {
      ((View)inviteView.getParent()).setOnClickListener(this);
    }
  }
  
  public void setInviteViewVisibility(int visibility) {
    View parent = (View)(inviteView.getParent());
    parent.setVisibility(visibility);
  }

  @Override
  public void onClick(View v) {
    // The context must be a BaseActivity. The dialog uses the group stored by setGroup.
    DialogUtil.showInviteDialog((BaseActivity)getContext(), group);
  }
  
}
