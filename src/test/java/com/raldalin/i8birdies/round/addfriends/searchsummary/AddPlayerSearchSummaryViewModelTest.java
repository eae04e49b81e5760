/*
 * Checks that AddPlayerSearchSummaryViewModel's private replacePlayers appends the users from a
 * search reply after the players already in its LiveData, rather than replacing them. The list is
 * seeded through getPlayersLiveData().setValue, which LiveData only allows on the main thread, and
 * Robolectric's runner runs the test there. The private method is reached by reflection.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

/** The player search of the add-players screens. */
@RunWith(RobolectricTestRunner.class)
public class AddPlayerSearchSummaryViewModelTest {

    @Test
    public void serverUsersAreAddedAfterThePlayersAlreadyListed() throws Exception {
        AddPlayerSearchSummaryViewModel model = new AddPlayerSearchSummaryViewModel();
        NameCard listed = new NameCard(new UserId("u-listed"));
        NameCard found = new NameCard(new UserId("u-found"));
        model.getPlayersLiveData().setValue(Lists.<Player>newArrayList(listed));
        // The search reply's users (a matched keyword or a further page) go through replacePlayers.
        Method replacePlayers = AddPlayerSearchSummaryViewModel.class.getDeclaredMethod("replacePlayers", List.class);
        replacePlayers.setAccessible(true);
        replacePlayers.invoke(model, Lists.<Player>newArrayList(found));
        // The expected order is [u-listed, u-found]; List equality compares the entries in order
        // with NameCard's equals.
        assertEquals(Lists.<Player>newArrayList(listed, found), model.getPlayersLiveData().getValue());
    }
}
