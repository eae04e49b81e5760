/*
 * Lists the group invitations the user has sent, one CommunityInvitationView per row, each bound
 * with the sent-pending status since this adapter keeps no local response state.
 */
package com.raldalin.i8birdies.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.community.view.CommunityInvitationView;
import com.raldalin.i8birdies.view.MyListView;

public class SentInvitationAdapter extends MyListView.GenericListAdapter<GroupInvitationEntry> {
    public SentInvitationAdapter(Activity context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        GroupInvitationEntry item = getItem(position);
        CommunityInvitationView.InvitationViewHolder holder;
        // A recycled row is reused only when its tag is the shared invitation holder. Otherwise a
        // new view is built and tagged with a fresh holder, so later binds can reuse it.
        if (convertView != null && convertView.getTag() instanceof CommunityInvitationView.InvitationViewHolder) {
            holder = (CommunityInvitationView.InvitationViewHolder) convertView.getTag();
        } else {
            holder = new CommunityInvitationView.InvitationViewHolder();
            CommunityInvitationView listItemLayout = new CommunityInvitationView(context);
            holder.view = listItemLayout;
            convertView = listItemLayout;
            convertView.setTag(holder);
        }
        
        holder.view.bindInvitation(item, CommunityManager.StatusType.SND_PENDING);
        return convertView;
    }
}
