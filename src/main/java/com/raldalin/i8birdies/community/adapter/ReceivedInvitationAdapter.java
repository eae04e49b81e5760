/*
 * Lists the group invitations the user has received, one CommunityInvitationView per row, each
 * shown as accepted, declined or pending. Responses are kept locally in two sets that
 * recordResponse fills. getItemView checks those sets every time a row binds, so a recorded
 * response appears on the next bind without the entry leaving the list.
 */
package com.raldalin.i8birdies.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.community.view.CommunityInvitationView;
import com.raldalin.i8birdies.view.MyListView;

import java.util.HashSet;
import java.util.Set;

public class ReceivedInvitationAdapter extends MyListView.GenericListAdapter<GroupInvitationEntry> {
    /**
     * Entries the user declined while this adapter lives. Membership relies on
     * GroupInvitationEntry's equals and hashCode, as with any HashSet.
     */
    Set<GroupInvitationEntry> declined = new HashSet<GroupInvitationEntry> ();
    Set<GroupInvitationEntry> accepted = new HashSet<GroupInvitationEntry> ();
    
    public ReceivedInvitationAdapter(Activity context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        GroupInvitationEntry item = getItem(position);
        CommunityInvitationView.InvitationViewHolder holder;
        // A recycled row is reused only when its tag is the invitation holder. Any other tag gets
        // a fresh view whose holder is stored as its tag.
        if (convertView != null && convertView.getTag() instanceof CommunityInvitationView.InvitationViewHolder) {
            holder = (CommunityInvitationView.InvitationViewHolder) convertView.getTag();
        } else {
            holder = new CommunityInvitationView.InvitationViewHolder();
            CommunityInvitationView listItemLayout = new CommunityInvitationView(context);
            holder.view = listItemLayout;
            convertView = listItemLayout;
            convertView.setTag(holder);
        }
        
        // Accepted is checked first, so an entry recorded in both sets shows as accepted. An entry
        // in neither set shows as pending.
        if (accepted.contains(item)) {
            holder.view.bindInvitation(item, CommunityManager.StatusType.RCV_ACCEPT);
        } else if (declined.contains(item)) {
            holder.view.bindInvitation(item, CommunityManager.StatusType.RCV_DECLINE);
        } else {
            holder.view.bindInvitation(item, CommunityManager.StatusType.RCV_PENDING);
        }

        return convertView;
    }
    
    // true records a decline, false an accept
    public void recordResponse(GroupInvitationEntry entry, boolean permanent) {
        if (permanent) {
            declined.add(entry);
        } else {
            accepted.add(entry);
        }
    }
}
