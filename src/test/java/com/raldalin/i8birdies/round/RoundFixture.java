package com.raldalin.i8birdies.round;



import app.crypto.AesCipher;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;


import java.util.List;

/**
 * Not a test: a signed-in user and an 18-hole round of theirs (par 4 on every hole), as scoring starts it.
 * The upload thread is stopped and its queue emptied first, so round changes are kept, not sent (nothing answers here).
 */
public final class RoundFixture {

    private RoundFixture() {
    }

    public static NameCard signIn() {
        UploadManager.instance.stopUploadThread();
        UploadManager.instance.clearAll();
        NameCard card = new NameCard(new UserId("host-1"));
        card.setFirstName("Ann");
        card.setLastName("Lee");
        card.setEmail("ann@example.com");
        UserManager.instance.login(card, "token-1", AesCipher.generate(), null, null, null, null, 0, 0);
        return card;
    }

    public static Round round(String id) {
        return round(id, 0);
    }

    /** startingHoleIndex 9: the round starts on hole 10 and ends on hole 9. */
    public static Round round(String id, int startingHoleIndex) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        List<PlayerId> players = Lists.newArrayList(UserManager.instance.getPlayerId());
        return new Round(new LocalRoundId(id), new ClubId("club-1"), new CourseId("course-1"), "Blue", 113.0, 72.0,
                72, Gender.MALE, startingHoleIndex >= 9 ? 10 : 1, startingHoleIndex, false, holes, players,
                Lists.newArrayList((String) null), System.currentTimeMillis());
    }

    /** The signed-in user's round, stored the way RoundManager keeps a round being scored. */
    public static Round saved(String id) {
        signIn();
        Round round = round(id);
        RoundManager.instance.saveRound(round);
        return round;
    }
}
