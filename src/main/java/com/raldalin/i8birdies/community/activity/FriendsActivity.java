/*
 * A friends screen with a two-page pager: the friend list at position 0 and the add-friends page
 * at position 1, linked to tabs. The launcher passes the starting segment and the profile-view
 * source through the intent. onInit2 reads the segment, reuses or builds the two fragments, wires
 * the pager to the tabs, selects the starting page and clears the new-friend notification. Back
 * presses are held while the first page shows and the friend list is fullscreen.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds4;
import com.selvoza.framework.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.raldalin.i8birdies.activity.TitlebarActivity;
import com.raldalin.i8birdies.community.fragment.AddFriendsFragment;
import com.raldalin.i8birdies.community.fragment.FriendsFragment2;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.profile.QRCodeActivity;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.SegmentView2;

public class FriendsActivity extends TitlebarActivity {

    private FriendsFragment2 friendListFragment;
    private AddFriendsFragment requestsFragment;
    private ViewPager2 viewPager;

    public static void start(Activity activity) {
        startWithSegment(activity, SegmentView2.Segment.left);
    }

    /**
     * Copies the source extra from the calling activity's own intent, carrying the value forward
     * one screen. If the caller has no such extra, null is passed on.
     */
    public static void startWithSegment(Activity activity, SegmentView2.Segment segment) {
        Intent intent = new Intent(activity, FriendsActivity.class);
        String source = activity.getIntent().getStringExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE");
        intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", source);
        intent.putExtra("SEGMENT2", segment);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setToolbarItems(ViewIds.friends_toolbar);
        setExcludedViewIds(-1);
        setContentView(LayoutIds.activity_friends);


        // The segment is read back under the same key it was stored with. Right opens page 1;
        // anything else, including a missing value, opens page 0.
        final SegmentView2.Segment orgSegment = (SegmentView2.Segment) getSerializableExtra2("SEGMENT2");

        // reuse fragments restored by the pager adapter ("f" + position tags)
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag("f0");
        // instanceof is also false for null, so a new fragment is made whenever nothing was found
        // under that tag.
        friendListFragment = f instanceof FriendsFragment2 ? (FriendsFragment2) f : new FriendsFragment2();

        f = fm.findFragmentByTag("f1");
        requestsFragment = f instanceof AddFriendsFragment ? (AddFriendsFragment) f : new AddFriendsFragment();

        viewPager = findViewById(ViewIds.friends_pager);
        TabLayout tabLayout = findViewById(ViewIds.friends_tabs);
        // The adapter hands out the held fields rather than new instances. This keeps the fragment
        // that onBackPressed checks the same one shown in the pager.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return friendListFragment;
                } else {
                    return requestsFragment;
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Tab titles follow the same position order as createFragment. attach must run after
        // setAdapter, because the mediator needs the pager's adapter.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    if (position == 0){
                        tab.setText(ResourceIds4.friends_tab);
                    }
                    else{
                        tab.setText(ResourceIds4.add_friends_tab);
                    }}
        );
        mediator.attach();

        // Runs after attach, so selecting the page also selects the matching tab.
        viewPager.setCurrentItem(orgSegment == SegmentView2.Segment.right ? 1 : 0);


        PlayerManager.instance.clearNewFriendNotification();

        findViewById(ViewIds.back_button).setOnClickListener(v -> onBackPressed());
        findViewById(ViewIds.qr_code_button).setOnClickListener(v -> {
            StatisticsUtil.trackQrCodeClick("personal", "friends");
            QRCodeActivity.start(FriendsActivity.this, UserManager.instance.getNameCard());
        });
    }

    @Override
    public boolean isTitlebarShown() {
        return true;
    }

    protected boolean showsBackButton() {
        return true;
    }

    /**
     * Maps the current page back to a segment: page 1 is right, and every other page is left.
     */
    public SegmentView2.Segment getCurrentSegment() {
        return viewPager.getCurrentItem() == 1 ? SegmentView2.Segment.right : SegmentView2.Segment.left;
    }

    @Override
    public void onBackPressed() {
        // While page 0 is showing and the friend list reports fullscreen, the back press is
        // swallowed with no action. Otherwise the normal back handling runs.
        if (viewPager.getCurrentItem() == 0 && friendListFragment.isFullscreen()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Selects page 1; the mediator moves the tab selection along with it.
     */
    public void showRequestsTab() {
        viewPager.setCurrentItem(1);
    }
}
