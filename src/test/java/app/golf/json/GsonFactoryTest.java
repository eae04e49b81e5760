/*
 * Checks the Gson built by GsonFactory: enums travel as ordinals, and player ids are told apart by
 * a colon. It also checks that empty strings are left out, and that a Player keeps its concrete
 * class through a "_TYPE" field.
 */
package app.golf.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;

/** The JSON rules every API request and response goes through (the app's Gson set-up). */
public class GsonFactoryTest {

    /**
     * One Gson instance is shared by every test in the class.
     */
    private final Gson gson = new GsonFactory().getGson();

    @Test
    public void enumsTravelByOrdinalAndAnUnknownOrdinalFallsBackToUnknown() {
        // FEMALE is written as 2, and 1 reads back as MALE.
        assertEquals("2", gson.toJson(Gender.FEMALE, Gender.class));
        assertSame(Gender.MALE, gson.fromJson("1", Gender.class));
        // A value a newer server adds reads as UNKNOWN instead of failing the whole response.
        assertSame(Gender.UNKNOWN, gson.fromJson("7", Gender.class));
    }

    @Test
    public void playerIdsWithAColonAreLocalPlayersOthersAreUsers() {
        // "u42" has no colon and becomes a UserId, while "u42:7" becomes a LocalPlayerId.
        PlayerId user = gson.fromJson("\"u42\"", PlayerId.class);
        PlayerId local = gson.fromJson("\"u42:7\"", PlayerId.class);
        assertEquals(new UserId("u42"), user);
        assertTrue(local instanceof LocalPlayerId);
        // A lone colon reads as the shared LocalPlayerId.ME instance.
        assertSame(LocalPlayerId.ME, gson.fromJson("\":\"", PlayerId.class));
        // A local id is written back as the same colon string it was read from.
        assertEquals("\"u42:7\"", gson.toJson(local, PlayerId.class));
    }

    @Test
    public void emptyTextIsLeftOutOfTheJson() {
        Named named = new Named();
        // The field holds an empty string, so no "name" key is written.
        assertFalse(gson.toJsonTree(named).getAsJsonObject().has("name"));
        named.name = "Ann";
        assertEquals("{\"name\":\"Ann\"}", gson.toJson(named));
    }

    @Test
    public void aPlayerKeepsItsConcreteTypeThroughTheJson() {
        Player player = new LocalPlayer(new LocalPlayerId("u42:7"), "Ann");
        String json = gson.toJson(player, Player.class);
        // The type tag is the simple class name, which reading needs to build a LocalPlayer rather
        // than a plain Player.
        assertTrue(json, json.contains("\"_TYPE\":\"LocalPlayer\""));
        Player read = gson.fromJson(json, Player.class);
        assertTrue(read instanceof LocalPlayer);
        assertEquals("Ann", read.getName());
        assertEquals(player.getId(), read.getId());
    }

    /**
     * Its name defaults to an empty string, the case the omission check starts from.
     */
    static class Named {
        String name = "";
    }
}
