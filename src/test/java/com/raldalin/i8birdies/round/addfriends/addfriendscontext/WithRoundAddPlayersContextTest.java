package com.raldalin.i8birdies.round.addfriends.addfriendscontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.RoundUtil;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** Adding players to a round being scored: who starts selected, self skipped, no one added twice, replace rule. */
@RunWith(RobolectricTestRunner.class)
public class WithRoundAddPlayersContextTest {

    private static Boolean add(WithRoundAddPlayersContext context, Player... players) {
        final List<Boolean> errors = new ArrayList<>();
        context.processAddPlayers(Lists.newArrayList(players), error -> {
            errors.add(error);
            return kotlin.Unit.INSTANCE;
        }, false);
        return errors.get(0);
    }

    @Test
    public void guestJoinsTheRoundOnceAndTheUserIsNotAddedAgain() {
        Round round = RoundFixture.saved("r-add");
        Player me = UserManager.instance.getPlayer();
        WithRoundAddPlayersContext context = new WithRoundAddPlayersContext(round.getLocalId(), null, true);
        assertTrue(context.isPlayerSelected(me));
        assertTrue(context.isOldSelectedPlayer(me));

        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Bob");
        assertFalse(add(context, me, guest));
        Round stored = RoundManager.instance.getRound(round.getLocalId());
        assertEquals(2, stored.getPlayerCount());
        assertEquals(guest.getId(), stored.getPlayerIds().get(1));

        assertTrue(add(new WithRoundAddPlayersContext(round.getLocalId(), null, true), guest));
        assertEquals(2, RoundManager.instance.getRound(round.getLocalId()).getPlayerCount());
        assertFalse(add(context, me));
    }

    @Test
    public void thePlayerBeingReplacedCannotBeSelectedAgain() {
        Round round = RoundFixture.saved("r-replace");
        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Cleo");
        WithRoundAddPlayersContext context =
                new WithRoundAddPlayersContext(round.getLocalId(), null, true, true, guest.getId());
        context.selectPlayer(guest);
        assertFalse(context.isPlayerSelected(guest));
        LocalPlayer other = PlayerManager.instance.createLocalPlayerByName("Dan");
        context.selectPlayer(other);
        assertTrue(context.isPlayerSelected(other));
        assertEquals(Lists.newArrayList(other), context.getNewlySelectedPlayers());
    }

    @Test
    public void guestAddedToPassedInPlayersIsSelectedAndCountsAsNewlySelected() {
        // the user picks a guest on the add-players screen with no earlier selection: the guest shows as picked
        RoundFixture.signIn();
        PassedInPlayersContext context = new PassedInPlayersContext(new RoundUtil.Players(new ArrayList<Player>()));
        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Eve");
        final List<Boolean> errors = new ArrayList<>();
        context.processAddPlayers(Lists.<Player>newArrayList(guest), error -> {
            errors.add(error);
            return kotlin.Unit.INSTANCE;
        }, false);

        assertEquals(Lists.newArrayList(false), errors);
        assertTrue(context.isPlayerSelected(guest));
        assertTrue(context.getNewlySelectedPlayers().contains(guest));
        assertEquals(Lists.<Player>newArrayList(guest), context.getNewlySelectedPlayers(Lists.<Player>newArrayList(guest)));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
