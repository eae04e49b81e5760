/*
 * Turns a list of groups into plain one-text rows, reusing a recycled row when one is handed in
 * and otherwise inflating the platform's single-text layout.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.user.Group;
import com.raldalin.i8birdies.view.ListAdapterBase;

/** The player's groups, one row with the group's name each. */
class GroupListAdapter extends ListAdapterBase<Group> {

    GroupListAdapter(Activity context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The cast holds for android.R.layout.simple_list_item_1, whose root is one TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(items.get(position).getName());
        return row;
    }
}
