package com.raldalin.i8birdies.adapter;

import android.app.Activity;

import com.selvoza.golf.common.bean.domain.user.Group;
import com.raldalin.i8birdies.community.adapter.GroupListAdapter;

import java.util.List;

/** The user's private groups, each with its name and member count. */
public class PrivateGroupAdapter extends GroupListAdapter {

    public PrivateGroupAdapter(Activity activity) {
        super(activity);
    }

    /** Shows these groups instead of the current ones. */
    public void replaceItems(List<Group> groups) {
        setList(groups);
    }
}
