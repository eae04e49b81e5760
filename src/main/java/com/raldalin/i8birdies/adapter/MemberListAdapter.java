package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;

import java.util.List;

/**
 * The members of a group, one row each (avatar, name, handicap), the group's owner first.
 */
public class MemberListAdapter extends MyListView.GenericListAdapter<NameCard> {

    private NameCard owner;

    public MemberListAdapter(Activity context) {
        super(context);
    }

    /** The group's creator; its row goes first. */
    public void setOwner(NameCard owner) {
        this.owner = owner;
    }

    /** Shows the given members in place of the current ones. */
    public void replaceItems(List<NameCard> members) {
        List<NameCard> items = Lists.newArrayList();
        if (members != null) {
            for (NameCard member : members) {
                if (isOwner(member)) {
                    items.add(0, member);
                } else {
                    items.add(member);
                }
            }
        }
        setList(items);
    }

    public void addMember(NameCard member) {
        List<NameCard> items = getList() == null ? Lists.<NameCard>newArrayList() : getList();
        items.add(member);
        setList(items);
    }

    /** Drops the member's row, matched by player id. */
    public void removeMember(NameCard member) {
        List<NameCard> items = getList();
        if (items == null || member == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(member.getId())) {
                items.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    private boolean isOwner(NameCard member) {
        return owner != null && member != null && owner.getId().equals(member.getId());
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.findViewById(R.id.name) == null) {
            convertView = inflater.inflate(R.layout.list_item_user, parent, false);
        }
        NameCard member = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(member.getName());
        ((RemoteImageView) convertView.findViewById(R.id.avatar)).setImage(R.drawable.default_avatar,
                AppUtil.getPhotoUrl(member.getPhotoId()));
        TextView handicapView = (TextView) convertView.findViewById(R.id.handicap);
        if (Strings.isNullOrEmpty(member.getHandicap())) {
            handicapView.setText(R.string.no_handicap);
        } else {
            handicapView.setText(context.getString(R.string.player_handicap,
                    AppUtil.formatHandicap(member.getHandicap())));
        }
        convertView.findViewById(R.id.invite).setVisibility(View.GONE);
        return convertView;
    }
}
