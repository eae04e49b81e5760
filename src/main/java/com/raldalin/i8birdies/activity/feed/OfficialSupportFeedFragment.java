/*
 * Shows the official support account's feed as a BaseFeedFragment with its own title, layout and
 * OFFICIAL_SUPPORT feed type. The account's user id arrives in the fragment arguments under
 * "BASE_ID".
 */
package com.raldalin.i8birdies.activity.feed;

import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class OfficialSupportFeedFragment extends BaseFeedFragment {
    /**
     * The id is stored in the arguments so it survives the fragment being recreated through
     * setArguments.
     */
    static OfficialSupportFeedFragment newInstance(UserId userId) {
        OfficialSupportFeedFragment fragment = new OfficialSupportFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("BASE_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);

        setTitle(getString(R.string.official_support), TitleBarButton.BACK);
        setLayoutResource(R.layout.fragment_official_support);
        setFeedType(FeedType.OFFICIAL_SUPPORT);
    }
}
