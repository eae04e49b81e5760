/*
 * Checks what another player's profile lets a viewer see, by its privacy settings, and how a
 * player's name is turned into display text. Each test builds a profile response through the
 * `profile` helper and passes it to the visibility getters of `FriendInvitationHelperKt`. The
 * tests cover a fully open profile, a friends-only profile (viewed as a stranger and as a friend)
 * and a profile with no settings at all. The name check passes a `NameCard` straight to
 * `FriendInvitationHelper.buildNameText`.
 */
package com.raldalin.i8birdies.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.Setting.PrivacySettingVisibility;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** What another player's profile shows a viewer who is not their friend, by their privacy settings. */
@RunWith(RobolectricTestRunner.class)
public class FriendInvitationHelperTest {

    /**
     * Builds a profile response for user "other". A null `profile` argument leaves the privacy
     * settings null as a whole, so `media` and `handicap` are then ignored.
     */
    private static GetProfile2ResponseData profile(PrivacySettingVisibility profile, PrivacySettingVisibility media,
            PrivacySettingVisibility handicap) {
        Setting.PrivacySettings2 privacy = null;
        if (profile != null) {
            privacy = new Setting.PrivacySettings2();
            privacy.setProfileVisibility(profile);
            privacy.setProfileUserMediaVisibility(media);
            privacy.setProfileHandicapVisibility(handicap);
        }
        // Only the name card and privacy settings matter to these checks; every other constructor
        // argument is null, zero or false.
        return new GetProfile2ResponseData(new NameCard(new UserId("other")), null, privacy, null, 0, 0, false, null);
    }

    @Test
    public void anOpenProfileShowsEverythingAndAFriendsOnlyOneHidesFromStrangers() {
        // Media and handicap are set to ME here, yet all three checks below expect true, so with
        // profile visibility EVERYONE those narrower settings do not hide anything.
        GetProfile2ResponseData open = profile(PrivacySettingVisibility.EVERYONE,
                PrivacySettingVisibility.ME, PrivacySettingVisibility.ME);
        assertTrue(FriendInvitationHelperKt.getCanViewProfile(open));
        assertTrue(FriendInvitationHelperKt.getCanViewMedia(open));
        assertTrue(FriendInvitationHelperKt.getCanViewProfileHandicap(open));

        GetProfile2ResponseData friendsOnly = profile(PrivacySettingVisibility.FRIENDS,
                PrivacySettingVisibility.FRIENDS, PrivacySettingVisibility.FRIENDS);
        assertFalse(FriendInvitationHelperKt.getCanViewProfile(friendsOnly));
        assertFalse(FriendInvitationHelperKt.getCanViewMedia(friendsOnly));
        assertFalse(FriendInvitationHelperKt.getCanViewProfileHandicap(friendsOnly));
        // The same friends-only settings with the third argument true are expected to allow
        // viewing, which is the friend's side of the friends-only case.
        assertTrue(FriendInvitationHelperKt.canViewProfile(friendsOnly.getNameCard(),
                friendsOnly.getPrivacySettings2(), true));

        // With no privacy settings at all, both profile and media count as hidden rather than
        // open.
        GetProfile2ResponseData noSettings = profile(null, null, null);
        assertFalse(FriendInvitationHelperKt.getCanViewProfile(noSettings));
        assertFalse(FriendInvitationHelperKt.getCanViewMedia(noSettings));
    }

    @Test
    public void aPlayersNameIsShownAndAMissingPlayerGivesNoText() {
        NameCard card = new NameCard(new UserId("other"));
        card.setFirstName("Ann");
        card.setLastName("Lee");
        assertEquals("Ann Lee", FriendInvitationHelper.buildNameText(card).toString());
        // A null card gives empty text instead of throwing.
        assertEquals("", FriendInvitationHelper.buildNameText(null).toString());
    }

    /**
     * JUnit runs this after every test, including a failing one.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
