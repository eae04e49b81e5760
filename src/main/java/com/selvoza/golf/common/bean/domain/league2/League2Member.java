/*
 * Represents one player's membership record: the player id and how the player joined are fixed,
 * while the handicap and a non-persisted Player can be attached later. League2MemberStatus embeds
 * this object, which is how it is linked to a league. On the server, getCiName builds a
 * lower-cased display name from the attached Player.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2Member implements Serializable {

    /**
     * Position 1 of the unique "league2Id and playerId" index. Position 0 is
     * League2MemberStatus.league2Id, so a player can appear only once per league.
     */
    @Index2
    @Index(order = 1, group = "league2Id and playerId", unique = true)
    @NotNull
    private final PlayerId playerId;

    @NotNull
    @Server
    private final Source source;

    private String handicap;

    /**
     * Not persisted; it is null until updateFieldsFromPlayer runs. getCiName returns null while it
     * is unset.
     */
    @NoPersistence
    private Player player;

    @Server
    public League2Member(PlayerId playerId, Source source) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(source);

        this.playerId = playerId;
        this.source = source;
    }

    /**
     * Takes first and last names from a NameCard, or only getName from a LocalPlayer. It returns
     * null if the first name is missing or blank, otherwise the trimmed, lower-cased parts. For
     * example, "  Ann " with "Lee" gives "ann lee", and "Ann" with a blank last name gives "ann".
     */
    @Server
    public String getCiName() {
        String firstName = null;
        String lastName = null;
        if (player instanceof NameCard) {
            firstName = ((NameCard) player).getFirstName();
            lastName = ((NameCard) player).getLastName();
        } else if (player instanceof LocalPlayer) {
            firstName = player.getName();
        }
        if (Strings.isNullOrEmpty(firstName) || Strings.isNullOrEmpty(firstName.trim())) {
            return null;
        }
        if (Strings.isNullOrEmpty(lastName) || Strings.isNullOrEmpty(lastName.trim())) {
            return firstName.trim().toLowerCase();
        }
        return firstName.trim().toLowerCase() + " " + lastName.trim().toLowerCase();
    }

    public String getHandicap() {
        return handicap;
    }

    public Player getPlayer() {
        return player;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public Source getSource() {
        return source;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * Stores the player for getPlayer and getCiName. The handicap is replaced with the player's
     * preferred handicap only when a handicap is already stored.
     */
    @Server
    public void updateFieldsFromPlayer(Player player) {
        if (this.handicap != null) {
            this.handicap = player.getPreferredHandicap();
        }

        this.player = player;
    }

    public static enum Source {

        TOURNAMENT,
        INVITATION,
        DEEP_LINKING,
        OWNER,

    }

}
