/*
 * Exercises the add-players contexts against a round that RoundFixture stores in RoundManager. The
 * cases covered are: the signed-in user starts selected, adding them again is skipped, a guest
 * joins only once, a player being replaced cannot be picked, a passed-in list gains a picked
 * guest, and a deleted round reports an error. The last test drives the whole add screen, from the
 * summary's start call through a list click and confirm, up to the queued RoundMutatorUploadTask.
 * Its block-mutator listener is then fired by hand to stand for the server's answer. Because
 * RoundFixture stops the upload thread, tasks stay in UploadManager where the test can read them.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.UploadTask;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem;
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** Adding players to a round being scored: who starts selected, self skipped, no one added twice, replace rule, the add screen. */
@RunWith(RobolectricTestRunner.class)
public class WithRoundAddPlayersContextTest {

    /**
     * Runs processAddPlayers with false as the last argument and returns the first flag its
     * callback received, where true means an error. The flag is read right after the call, so the
     * callback must already have run; otherwise get(0) throws IndexOutOfBoundsException.
     */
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
        // The user is already in the round, so only Bob is added: the round goes from 1 player to
        // 2 with no error.
        assertFalse(add(context, me, guest));
        Round stored = RoundManager.instance.getRound(round.getLocalId());
        assertEquals(2, stored.getPlayerCount());
        // The guest lands at index 1, after the user who started the round.
        assertEquals(guest.getId(), stored.getPlayerIds().get(1));

        // A fresh context built from the stored round already counts Bob, so adding him again
        // reports an error and the count stays at 2.
        assertTrue(add(new WithRoundAddPlayersContext(round.getLocalId(), null, true), guest));
        assertEquals(2, RoundManager.instance.getRound(round.getLocalId()).getPlayerCount());
        // Adding only the user through the first context is still not an error, even after Bob has
        // joined.
        assertFalse(add(context, me));
    }

    @Test
    public void thePlayerBeingReplacedCannotBeSelectedAgain() {
        Round round = RoundFixture.saved("r-replace");
        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Cleo");
        // The last argument is the id of the guest being replaced.
        WithRoundAddPlayersContext context =
                new WithRoundAddPlayersContext(round.getLocalId(), null, true, true, guest.getId());
        context.selectPlayer(guest);
        // selectPlayer does not take the guest being replaced, so that guest neither shows as
        // selected nor appears in the newly selected list checked below.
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
        // Starts from an empty player list, so Eve is the only player who can count as newly
        // selected.
        PassedInPlayersContext context = new PassedInPlayersContext(new RoundUtil.Players(new ArrayList<Player>()));
        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Eve");
        final List<Boolean> errors = new ArrayList<>();
        context.processAddPlayers(Lists.<Player>newArrayList(guest), error -> {
            errors.add(error);
            return kotlin.Unit.INSTANCE;
        }, false);

        // Exactly one callback, with no error.
        assertEquals(Lists.newArrayList(false), errors);
        assertTrue(context.isPlayerSelected(guest));
        assertTrue(context.getNewlySelectedPlayers().contains(guest));
        assertEquals(Lists.<Player>newArrayList(guest), context.getNewlySelectedPlayers(Lists.<Player>newArrayList(guest)));
    }

    @Test
    public void addingAGuestToARoundThatIsGoneReportsAnErrorInsteadOfCrashing() {
        Round round = RoundFixture.saved("r-gone");
        WithRoundAddPlayersContext context = new WithRoundAddPlayersContext(round.getLocalId(), null, true);
        // the round goes from the device (the server dropped it) while its players are being picked
        RoundManager.instance.deleteRound(round.getLocalId());
        assertNull(RoundManager.instance.getRound(round.getLocalId()));

        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Gil");
        assertTrue(add(context, guest));
    }

    @Test
    public void aGuestAddedFromTheSummaryClosesTheAddPlayersScreenOnceTheServerTakesThem() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-add-summary");
        // a guest of the user's earlier rounds is listed among the user's players
        LocalPlayer guest = PlayerManager.instance.createLocalPlayerByName("Fay");
        PlayerManager.instance.followLocalPlayer(guest);
        // the summary's "Add player" row opens the screen this way (SummaryGroupView)
        BindingsAToPlTest.HostActivity summary = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // Robolectric records this intent on the summary activity instead of launching it; the
        // next line builds the screen from that intent, as the system would.
        AddPlayerNewActivity.startWithStatistics(summary, round.getLocalId(), "summary");
        AddPlayerNewActivity screen = Robolectric.buildActivity(AddPlayerNewActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        // Idles the main looper for one second of clock time, so work posted with delays of up to
        // a second runs before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = screen.getBindingOf().getList().listView;
        // Stays -1 unless a row's AddPlayerItem holds a player with Fay's id. Rows of other item
        // types, or rows without a player, are skipped, and the loop keeps the last match.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof AddPlayerItem && ((AddPlayerItem) item).getPlayer() != null
                    && guest.getId().equals(((AddPlayerItem) item).getPlayer().getId())) {
                position = i;
            }
        }
        assertTrue("the guest is listed", position >= 0);
        // Clicking the row selects Fay, the confirm button starts the add, and the idle lets the
        // work they posted finish.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        screen.getBindingOf().getFooter().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The add is uploaded; the screen waits for the server's answer, then closes.
        RoundMutatorUploadTask sent = null;
        // Keeps the last queued task that carries a block-mutator listener, the task whose answer
        // the screen waits for.
        for (UploadTask task : UploadManager.instance.getTasksByClass(RoundMutatorUploadTask.class, false)) {
            if (((RoundMutatorUploadTask) task).getOnBlockMutatorListener() != null) {
                sent = (RoundMutatorUploadTask) task;
            }
        }
        assertNotNull(sent);
        // While the queued add has no answer, the screen stays open.
        assertFalse(screen.isFinishing());
        UpdateRounds2RequestData.RoundMutator addPlayers =
                sent.getUpdateRounds2RequestData().getLastMutatorEntry().getLastRoundMutator();
        // Plays the server's answer using the request's last round mutator, with null for the
        // other two arguments; the screen must finish after this.
        sent.getOnBlockMutatorListener().onBlockMutatorResult(addPlayers, null, null);
        assertTrue(screen.isFinishing());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
