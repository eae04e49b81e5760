/*
 * Base for player kinds such as LocalPlayer. Subclasses supply the id, name, preferred handicap
 * and short display name, while this class keeps gender, photo and a follow timestamp. Equality
 * and hash come from getId, and merge2TournamentPlayer copies display data onto a TournamentPlayer
 * with the same id.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithFollow;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;

import java.io.Serializable;
import java.util.Comparator;

public abstract class Player implements Serializable, WithFollow {

    /**
     * Orders by name ignoring case; a null name on either side throws NullPointerException.
     */
    public static class LexicographicalComparator implements Comparator<Player> {
        @Override
        public int compare(Player one, Player other) {
            return one.getName().compareToIgnoreCase(other.getName());
        }
    }

    public static final LexicographicalComparator LEXICOGRAPHICAL_COMPARATOR = new LexicographicalComparator();

    private static final long serialVersionUID = 1L;

    /**
     * Joins the first name, a space, the uppercased first code point of the last name and a dot,
     * so ("jo", "dyke") gives "jo D.". Taking a full code point keeps a surrogate pair whole. A
     * null or empty name throws IllegalArgumentException.
     */
    public static String buildShortDisplayName(String firstName, String lastName) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(firstName));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(lastName));
        int lastNameFirstCharLength = lastName.offsetByCodePoints(0, 1);
        String lastNameFirstChar = lastName.substring(0, lastNameFirstCharLength);
        int length = 1 /*space*/ + firstName.length() + lastNameFirstChar.length() + 1 /*dot*/;
        StringBuilder builder = new StringBuilder(length);
        builder.append(firstName);
        builder.append(' ');
        builder.append(lastNameFirstChar.toUpperCase());
        builder.append('.');
        return builder.toString();
    }

    @Since(5)
    private Gender gender = Gender.UNKNOWN;

    private ImageId photoId;

    @NoPersistence
    private long followTimestamp;

    @Override
    public boolean equals(Object other) {
        if (other instanceof Player) {
            return getId().equals(((Player) other).getId());
        }
        return false;
    }

    public abstract PlayerId getId();

    @Override
    public long getFollowTimestamp() {
        return followTimestamp;
    }

    public Gender getGender() {
        // A null gender, which setGender allows, reads as UNKNOWN.
        return gender == null ? Gender.UNKNOWN : gender;
    }

    public abstract String getName();

    public abstract String getPreferredHandicap();

    /** The player's handicap; the kinds that keep one of their own answer it. */
    public String getHandicap() {
        return getPreferredHandicap();
    }

    public ImageId getPhotoId() {
        return photoId;
    }

    public abstract String getShortDisplayName();

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Throws IllegalArgumentException unless the tournament player's id equals getId(). It copies
     * getName into both name and display name, along with the short display name, the raw gender
     * field (possibly null, unlike getGender) and the photo. It then passes this player to
     * updateSubscriptionExpireTimestamp.
     */
    public void merge2TournamentPlayer(TournamentPlayer tournamentPlayer) {
        Preconditions.checkNotNull(tournamentPlayer);
        Preconditions.checkArgument(tournamentPlayer.getPlayerId().equals(getId()));
        tournamentPlayer.setName(getName());
        tournamentPlayer.setShortDisplayName(getShortDisplayName());
        tournamentPlayer.setDisplayName(getName());
        tournamentPlayer.setGender(gender);
        tournamentPlayer.setPhotoId(photoId);
        tournamentPlayer.updateSubscriptionExpireTimestamp(this);
    }

    public void setFollowTimestamp(long followTimestamp) {
        this.followTimestamp = followTimestamp;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setPhotoId(ImageId photoId) {
        this.photoId = photoId;
    }
}
