/*
 * Keeps one shared record of which players the current user follows, as an ordered id list plus a
 * separate map of follow times, and saves both together in the "playerManager2" preference group
 * after each change. Player objects are read from EntityCache, and the stored follow time is
 * copied onto each one as it is returned. Follow, replace, update and remove paths write the
 * cache, the preferences and then post an EventBus2 event. A name-to-id index finds local players
 * by name. When a name card carries a local player id that is being followed, that local id is
 * swapped for the card's id here and in rounds.
 */
package com.raldalin.i8birdies.manager;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.MyIntentExtra;

import app.event.EventBus2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.IdFactory;
import app.util2.StringUtils;

/**
 * Manages followed players and local players, and persists the followings and their follow timestamps.
 */
public class PlayerManager extends BaseManager {

    //region Preference Settings

    private final static SharedPreferencesManager.PrefKey followingIdsPref =
            SharedPreferencesManager.PrefKey.listOf("playerManager2", "followingIds",
                    PlayerId.class);
    /**
     * Hidden ids are stored as a whole list: saveHiddenIds replaces it and getHiddenIds reads it
     * back.
     */
    final static SharedPreferencesManager.PrefKey hideIdsPref =
            SharedPreferencesManager.PrefKey.listOf("playerManager2", "hideIds",
                    PlayerId.class);
    /**
     * Holds the follow time for each followed id; each write in this class stores it in the same
     * edit as followingIdsPref, so the two stay in step.
     */
    private final static SharedPreferencesManager.PrefKey followingTimesPref =
            SharedPreferencesManager.PrefKey.ofMap("playerManager2", "followingTimes",
                    PlayerId.class, Long.class);
    /**
     * Holds a single pending friend-invitation push message, or nothing once
     * clearNewFriendNotification removes it.
     */
    final static SharedPreferencesManager.PrefKey newNotificationPref =
            SharedPreferencesManager.PrefKey.of("playerManager2", "newNotification",
                    PushMessage.class);

    //endregion

    public static final PlayerManager instance = new PlayerManager();

    /**
     * Same object as instance, exposed under a second name.
     */
    public static final PlayerManager INSTANCE = instance;

    /**
     * Ordered list of followed ids. addFollowingPlayers appends only ids that are not yet present
     * and are not the current user's own id.
     */
    private List<PlayerId> followingIds;
    /**
     * Follow times kept apart from the Player objects: addFollowingPlayers copies a player's time
     * in here and then zeroes it on the object, and applyFollowTimestamp puts it back when a
     * player is read.
     */
    private Map<PlayerId, Long> followTimestamps;

    /**
     * Appended to by addPending and emptied by clearAll.
     */
    private List<PlayerId> pendingIds = Lists.newArrayList();
    /**
     * Maps an exact local player name to its id. Each name maps to one id, so a later put for the
     * same name replaces the earlier one.
     */
    private Map<String, LocalPlayerId> localPlayerIdsByName;

    /**
     * followingIds must be loaded before rebuildNameIndex runs, because the index takes only local
     * players whose id is already followed. When nothing is stored, both fields start empty.
     */
    private PlayerManager() {
        List<PlayerId> persistedIds = (List<PlayerId>) SharedPreferencesManager.INSTANCE.get(
                PlayerManager.followingIdsPref);
        followingIds = persistedIds != null ? persistedIds : Lists.<PlayerId>newArrayList();

        Map<PlayerId, Long> persistedTimes = (Map<PlayerId, Long>) SharedPreferencesManager.INSTANCE.get(
                PlayerManager.followingTimesPref);
        followTimestamps = (persistedTimes != null) ? persistedTimes : Maps.newHashMap();

        localPlayerIdsByName = Maps.newHashMap();
        rebuildNameIndex(EntityCache.INSTANCE.getEntitiesOfKind(EntityCache.EntityKind.LOCAL_PLAYER));
    }

    /**
     * Reads the players from the cache and then overwrites each one's follow time with the stored
     * value, when one is stored.
     */
    public List<Player> loadPlayers(Collection<PlayerId> playerIds) {
        List<Player> result = EntityCache.INSTANCE.getEntities(playerIds);
        applyFollowTimestamps(result);
        return result;
    }

    /**
     * Fills cardCollection with at most expectedSize followed name cards whose subscription has
     * not expired, and returns how many such cards exist, not how many were added. Cards with a
     * photo are put at the front, so a later one comes first. Cards without a photo are appended
     * only while the list is shorter than expectedSize. Example with expectedSize 2 and active
     * A(photo), B, C, D(photo): [A], then [A,B], C is skipped, then [D,A,B], so D and A are added
     * and 4 is returned. Shuffling happens before the cut to expectedSize.
     */
    public int collectRecommendedCards(@NonNull List<NameCard> cardCollection, int expectedSize, boolean randomOrder) {

        // Loops over a copy, so changes that the synchronized methods make to followingIds during
        // the loop do not reach this iteration.
        List<PlayerId> followingIdsClone = Lists.newArrayList(followingIds);
        if (CollectionUtils.isEmpty(followingIdsClone)) {
            return 0;
        }

        int activeCount = 0;
        List<NameCard> chosenCards = new LinkedList<>();
        for (PlayerId id : followingIdsClone) {
            Player player = getPlayer(id);
            if (!(player instanceof NameCard)) {
                continue;
            }
            NameCard card = (NameCard) player;
            // A card whose expiry is exactly now still counts as active here.
            if (card.getSubscriptionExpireTimestamp() < Clock.now()) {
                continue;
            }
            activeCount++;
            if (card.getPhotoId() != null && card.getPhotoId().getId() != null) {
                chosenCards.add(0, card);
            } else if (chosenCards.size() < expectedSize) {
                chosenCards.add(card);
            }
        }

        if (randomOrder) {
            Collections.shuffle(chosenCards);
        }

        if (chosenCards.size() > expectedSize) {
            cardCollection.addAll(chosenCards.subList(0, expectedSize));
        } else {
            cardCollection.addAll(chosenCards);
        }

        return activeCount;
    }

    /**
     * Keeps the followed name cards whose expiry is later than now, in the name order that
     * getFollowingPlayers returns.
     */
    public List<NameCard> getSubscribedNameCards() {
        List<Player> players = getFollowingPlayers();
        List<NameCard> cardList = new LinkedList<>();
        for (Player player : players) {
            if (player instanceof NameCard) {
                NameCard card = (NameCard) player;
                if (card.getSubscriptionExpireTimestamp() > Clock.now()) {
                    cardList.add(card);
                }
            }
        }

        return cardList;
    }

    /** The followed players with an active subscription, as collectRecommendedCards picks them. */
    public int collectPremiumFriends(@NonNull List<NameCard> cardCollection, int expectedSize, boolean randomOrder) {
        return collectRecommendedCards(cardCollection, expectedSize, randomOrder);
    }

    /** The friends known from the last successful load. */
    public List<Player> getCachedFriends() {
        return getFollowingPlayers();
    }

    public List<NameCard> getFollowingNameCard() {
        return getFollowingNameCards();
    }

    public boolean isFriend(PlayerId playerId) {
        return isFollowing(playerId);
    }

    public void removeFriends(Collection<? extends PlayerId> playerIds) {
        removeFollowings(playerIds);
    }

    /** Only the user who created a local player may change it. */
    public boolean canEdit(LocalPlayer localPlayer) {
        return localPlayer != null && isOwnedByCurrentUser(localPlayer);
    }

    public LocalPlayer findLocalPlayer(LocalPlayerId localPlayerId) {
        return getLocalPlayer(localPlayerId);
    }

    public synchronized boolean hasFollowings() {
        return !CollectionUtils.isEmpty(followingIds);
    }

    /** The guest player is among my followed players. */
    public boolean isLocalFollowing(LocalPlayer localPlayer) {
        return localPlayer != null && isFollowing(localPlayer.getId());
    }

    /**
     * The current user's own id is never reported as followed, even when it is in the list.
     */
    public synchronized boolean isFollowing(PlayerId playerId) {
        return followingIds.contains(playerId)
                && !UserManager.instance.isMe2(playerId);
    }

    /**
     * A local id with no creator counts as owned. Otherwise its creator, cast to UserId, must
     * equal the current user's id.
     */
    public boolean isOwnedByCurrentUser(LocalPlayer localPlayer) {
        BaseLocalId localId = localPlayer.getId();
        if (localId.getCreatorId() == null) {
            return true;
        }
        return ((UserId) localId.getCreatorId()).equals(UserManager.instance.getUserId());
    }

    public void addPending(PlayerId playerId) {
        pendingIds.add(playerId);
    }

    public synchronized void removeFollowing(PlayerId playerId) {
        removeFollowings(Lists.newArrayList(playerId));
    }

    /**
     * Returns without saving or posting anything when the input is empty, or when none of the ids
     * were followed, because removeAll then reports no change.
     */
    public synchronized void removeFollowings(Collection<? extends PlayerId> playerIds) {
        if (CollectionUtils.isEmpty(playerIds)) {
            return;
        }
        if (!followingIds.removeAll(playerIds)) {
            return;
        }
        // Removing through keySet also drops the matching follow times from the map.
        followTimestamps.keySet().removeAll(playerIds);
        SharedPreferencesManager.INSTANCE.edit2("playerManager2")
                .put(followingIdsPref, followingIds)
                .put(followingTimesPref, followTimestamps)
                .apply();

        final Bundle data = new Bundle();
        // The event carries every requested id, including ones that were not followed.
        data.putSerializable("EVENT_BUNDLE_PLAYER_IDS",
                new MyIntentExtra.SetWrapper<>(playerIds));
        EventBus2.roundRegistry.postWithBundle("EVENT_FOLLOWING_USERS_REMOVED", data);

        // Removed players also leave RoundManager's recent players and this class's name index.
        RoundManager.INSTANCE.removeRecentPlayers(playerIds);
        removeNamesForIds(playerIds);
    }

    /**
     * Writes the cache only: the player is neither followed nor added to the name index.
     */
    public synchronized void saveLocalPlayer(LocalPlayer localPlayer) {
        EntityCache.INSTANCE.saveEntity(localPlayer);
    }

    public void setNewFriendNotification(PushMessage value) {
        SharedPreferencesManager.INSTANCE.put(newNotificationPref, value);

        EventBus2.roundRegistry.post("EVENT_NEW_FRIEND_INVITATION_UPDATE");
    }

    /**
     * Replaces all followings with the players inside the entries. A null or empty list clears
     * every following.
     */
    public void setFriends(List<FriendEntry> friends) {
        if (!CollectionUtils.isEmpty(friends)) {
            List<Player> players = Lists.newArrayList();
            for (FriendEntry friend : friends) {
                players.add(friend.getPlayer());
            }
            setFollowingPlayers(players);
        } else {
            setFollowingPlayers(Lists.<Player>newArrayList());
        }
    }

    /**
     * Replaces the whole following set. On a non-empty list the ids and times are rebuilt, the
     * players are cached, the result is saved and an event is posted. On an empty list the stored
     * keys are removed and no event is posted.
     */
    public synchronized void setFollowingPlayers(List<? extends Player> players) {
        followingIds.clear();
        followTimestamps.clear();
        if (!CollectionUtils.isEmpty(players)) {
            // Pending changes are not tracked here, since the result is saved and the event is
            // posted whatever it returns.
            addFollowingPlayers(followingIds, followTimestamps, players, false);
            FeedManager.instance.cachePlayers(players);
            EntityCache.INSTANCE.saveEntities(players);
            SharedPreferencesManager.INSTANCE.edit2("playerManager2")
                    .put(followingIdsPref, followingIds)
                    .put(followingTimesPref, followTimestamps)
                    .apply();
            // Only local players in this new list stay findable by name. Names indexed before are
            // dropped.
            rebuildNameIndex(players);

            final Bundle data = new Bundle();
            data.putSerializable("EVENT_BUNDLE_PLAYERS",
                    new MyIntentExtra.SetWrapper<>(players));

            EventBus2.roundRegistry.postWithBundle("EVENT_FOLLOWING_PLAYERS_UPDATED", data);
        } else {
            localPlayerIdsByName.clear();
            SharedPreferencesManager.INSTANCE.remove(
                    PlayerManager.followingIdsPref,
                    PlayerManager.followingTimesPref);
        }
    }

    /**
     * Name cards come first in the merged list, then local players, so their ids are added to
     * followingIds in that order.
     */
    public void setFollowingsFromCards(List<NameCard> cardList, List<LocalPlayer> localPlayers) {
        setFollowingPlayers(mergePlayers(cardList, localPlayers));
    }

    /**
     * Only caches/persists the updated name card information,
     * not going to update all the rounds involving that player
     */
    public synchronized void updateNameCard(NameCard namecard) {
        if (namecard == null) {
            return;
        }
        // A card that is not followed is ignored: nothing is cached and no event is posted.
        if (!followingIds.contains(namecard.getId())) {
            return;
        }
        FeedManager.instance.cachePlayer(namecard);
        EntityCache.INSTANCE.saveEntity(namecard);

        EventBus2.roundRegistry.post("EVENT_PLAYER_NAMECARD_UPDATED");
    }

    public synchronized void saveHiddenIds(Collection<PlayerId> ids) {
        SharedPreferencesManager.INSTANCE.edit2("playerManager2")
                .put(hideIdsPref, ids)
                .apply();
    }

    /**
     * Compares the name and the first mobile, email and country code. Returns false only when no
     * stored local player has the incoming id. Otherwise it returns true, both when nothing
     * differs and after saving. Throws IllegalStateException when the stored player belongs to
     * another user.
     */
    public synchronized boolean updateLocalPlayer(LocalPlayer incoming) {
        String incomingName = incoming.getName();
        String incomingMobile = CollectionUtils.isEmpty(incoming.getMobiles()) ? null :
                incoming.getMobiles().get(0);
        String incomingEmail = CollectionUtils.isEmpty(incoming.getEmails()) ? null :
                incoming.getEmails().get(0);
        String incomingCountryCode = CollectionUtils.isEmpty(incoming.getCountryCodes()) ? null :
                incoming.getCountryCodes().get(0);

        LocalPlayer current = getLocalPlayer(incoming.getId());
        if (current == null) {
            return false;
        }

        String currentMobile = CollectionUtils.isEmpty(current.getMobiles()) ? null :
                current.getMobiles().get(0);
        String currentEmail = CollectionUtils.isEmpty(current.getEmails()) ? null :
                current.getEmails().get(0);
        String currentCountryCode = CollectionUtils.isEmpty(current.getCountryCodes()) ? null :
                current.getCountryCodes().get(0);
        Preconditions.checkState(isOwnedByCurrentUser(current));
        if (StringUtils.equalsNullSafe(current.getName(), incoming.getName())
                && StringUtils.equalsNullSafe(currentMobile, incomingMobile)
                && StringUtils.equalsNullSafe(currentCountryCode, incomingCountryCode)
                && StringUtils.equalsNullSafe(currentEmail, incomingEmail)) {
            // no change
            return true;
        }

        // When the index already maps the incoming name to a player, that player gets the new data
        // instead and the index is left as it is. This includes the stored player itself when only
        // the contact fields changed.
        LocalPlayer samePlayerFound = findLocalPlayerByName(incoming.getName());
        if (samePlayerFound != null) {
            current = samePlayerFound;
        } else {
            // Otherwise the index entry moves from the old name to the new one.
            localPlayerIdsByName.remove(current.getName());
            localPlayerIdsByName.put(incomingName, current.getId());
        }
        current.setName(incomingName);
        // Country ids are not copied, only country codes; the follow time is zeroed before the
        // save.
        current.setFollowTimestamp(0);
        current.setMobiles(incoming.getMobiles());
        current.setCountryCodes(incoming.getCountryCodes());
        current.setEmails(incoming.getEmails());
        EntityCache.INSTANCE.saveEntity(current);
        EventBus2.roundRegistry.post("EVENT_PLAYER_UPDATED");

        return true;
    }

//region public against local players

    public LocalPlayer getLocalPlayer(LocalPlayerId localPlayerId) {
        return (LocalPlayer) getPlayer(localPlayerId);
    }

    /**
     * Finds only names in the index, which holds followed local players and those made by
     * createOrUpdateLocalPlayer. Names must match exactly.
     */
    public synchronized LocalPlayer findLocalPlayerByName(String name) {
        LocalPlayerId localPlayerId = localPlayerIdsByName.get(name);
        if (localPlayerId != null) {
            return (LocalPlayer) EntityCache.INSTANCE.getEntity(localPlayerId);
        }
        return null;
    }

    public List<LocalPlayer> loadLocalPlayers(Collection<LocalPlayerId> localPlayerIds) {
        List<LocalPlayer> result = EntityCache.INSTANCE.getEntities(localPlayerIds);
        applyFollowTimestamps(result);
        return result;
    }

    /**
     * Uses only the contact's name and emails; no mobiles or countries.
     */
    public LocalPlayer createLocalPlayerFromContact(Contact contact) {
        return createOrUpdateLocalPlayer(contact.getName(), null,
                null, null, contact.getEmails());
    }

    public LocalPlayer createLocalPlayerByName(String name) {
        return createOrUpdateLocalPlayer(name, null,
                null, null, null);
    }

    /**
     * Cuts mobiles, country ids and country codes to the length of the shortest of the three, so
     * entry i of each list belongs together. For example, 2 mobiles, 2 country ids and 1 code all
     * become length 1. Emails are not cut. The cut lists are new copies.
     */
    public LocalPlayer createOrUpdateLocalPlayer(String name, List<String> mobiles,
                                                 List<CountryId> countryIds, List<String> countryCodes,
                                                 List<String> emails) {
        int minSize = Math.min(
                Math.min(ExtensionsKt.sizeOrZero(mobiles), ExtensionsKt.sizeOrZero(countryIds)),
                ExtensionsKt.sizeOrZero(countryCodes));

        mobiles = (mobiles != null) ? Lists.newArrayList(mobiles.subList(0, minSize)) : mobiles;
        countryIds = (countryIds != null) ? Lists.newArrayList(countryIds.subList(0, minSize)) : countryIds;
        countryCodes = (countryCodes != null) ? Lists.newArrayList(countryCodes.subList(0, minSize)) : countryCodes;

        // A player already indexed under this name is updated in place. It is saved only when a
        // list differs, and it is returned without being followed.
        LocalPlayer localPlayer = findLocalPlayerByName(name);
        if (localPlayer != null) {
            boolean changed = false;
            if (!CollectionUtils.sameElements(localPlayer.getMobiles(), mobiles)) {
                localPlayer.setMobiles(mobiles);
                changed = true;
            }
            if (!CollectionUtils.sameElements(localPlayer.getCountryIds(), countryIds)) {
                localPlayer.setCountryIds(countryIds);
                changed = true;
            }
            if (!CollectionUtils.sameElements(localPlayer.getCountryCodes(), countryCodes)) {
                localPlayer.setCountryCodes(countryCodes);
                changed = true;
            }
            if (!CollectionUtils.sameElements(localPlayer.getEmails(), emails)) {
                localPlayer.setEmails(emails);
                changed = true;
            }

            if (changed) {
                EntityCache.INSTANCE.saveEntity(localPlayer);
            }
            return localPlayer;
        }

        // A new player gets a new id, built with the current user's id, and is indexed and cached
        // but not followed.
        localPlayer = new LocalPlayer(
                IdFactory.newId(LocalPlayerId.class, UserManager.instance.getUserId()),
                name, mobiles, countryIds, countryCodes, emails);
        localPlayerIdsByName.put(name, localPlayer.getId());
        EntityCache.INSTANCE.saveEntity(localPlayer);
        return localPlayer;
    }

    /**
     * Returns false when no stored local player has this id. Throws IllegalStateException when it
     * belongs to another user. The event carries the id of the changed player.
     */
    public boolean updatePlayerPhoto(LocalPlayer localPlayer, ImageId imageId) {
        Player current = getLocalPlayer(localPlayer.getId());
        if (current == null) {
            return false;
        }
        Preconditions.checkState(isOwnedByCurrentUser((LocalPlayer) current));

        ((LocalPlayer) current).setPhotoId(imageId);
        EntityCache.INSTANCE.saveEntity((LocalPlayer) current);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_PLAYER_ID", current.getId());
        EventBus2.roundRegistry.postWithBundle("EVENT_PLAYER_UPDATED", bundle);
        return true;
    }

//endregion


    public synchronized void updateFollowingUsers(Collection<NameCard> namecards) {
        if (!CollectionUtils.isEmpty(namecards)) {
            FeedManager.instance.cachePlayers(namecards);
            EntityCache.INSTANCE.saveEntities(namecards);

            Map<LocalPlayerId, UserId> idMappings =
                    migrateLocalPlayers(followingIds, followTimestamps, namecards);
            if (!idMappings.isEmpty()) {
                List<NameCard> migratedCards = Lists.newArrayList();
                for (NameCard card : namecards) {
                    if (idMappings.containsKey(card.getLocalPlayerId())) {
                        migratedCards.add(card);
                    }
                }
                addFollowingPlayers(followingIds, followTimestamps, migratedCards, false);
                // local players matched then migrated; so save changes
                SharedPreferencesManager.INSTANCE.edit2("playerManager2")
                        .put(followingIdsPref, followingIds)
                        .put(followingTimesPref, followTimestamps)
                        .apply();
                EventBus2.roundRegistry.post("EVENT_FOLLOWING_USERS_UPDATED");
            }
        }
    }

    public synchronized void follow(Player player) {
        followPlayers(Lists.newArrayList(player));
    }

    public synchronized void followLocalPlayer(LocalPlayer localPlayer) {
        follow(localPlayer);
    }

    /**
     * Migration runs first. This removes a followed local id and gives its follow time to a card
     * that has none, before addFollowingPlayers copies the times into the map.
     */
    public synchronized void followPlayers(Collection<? extends Player> players) {

        migrateLocalPlayers(followingIds, followTimestamps, players);
        // Reports a change only if a follow time changed, or a name card or another user's local
        // player was newly added. Adding one of the user's own local players alone causes no save
        // or event.
        boolean followingDirty = addFollowingPlayers(followingIds, followTimestamps, players, true);

        // The players are cached whether or not anything changed.
        FeedManager.instance.cachePlayers(players);
        EntityCache.INSTANCE.saveEntities(players);

        if (followingDirty) {
            indexLocalPlayers(players);
            SharedPreferencesManager.INSTANCE.edit2("playerManager2")
                    .put(followingIdsPref, followingIds)
                    .put(followingTimesPref, followTimestamps)
                    .apply();

            // notify of added followings
            final Bundle data = new Bundle();
            if (!CollectionUtils.isEmpty(players)) {
                for (Player added : players) {
                    // Every player goes under the same key, so the bundle ends up holding only the
                    // last player of the collection.
                    data.putSerializable("EVENT_BUNDLE_PLAYER", added);
                }
            }
            EventBus2.roundRegistry.postWithBundle(
                    "EVENT_FOLLOWING_USERS_UPDATED",
                    data);
        }
    }

    /**
     * Zeroes the players' own follow times before caching. The stored map is unchanged, so
     * getPlayer still shows the stored time. It does not check whether the players are followed.
     */
    public synchronized void updatePlayers(Collection<? extends Player> players) {
        if (!CollectionUtils.isEmpty(players)) {
            clearFollowTimestamps(players);
            FeedManager.instance.cachePlayers(players);
            EntityCache.INSTANCE.saveEntities(players);
            EventBus2.roundRegistry.post("EVENT_PLAYER_NAMECARD_UPDATED");
        }
    }

    public synchronized void updatePlayer(Player player) {
        if (player != null) {
            updatePlayers(Lists.newArrayList(player));
        }
    }

    /**
     * Clears all in-memory state and the stored preferences
     */
    public synchronized void clearAll() {
        followingIds.clear();
        followTimestamps.clear();
        localPlayerIdsByName.clear();
        pendingIds.clear();
        // Clearing the whole group also wipes the hidden ids and the pending notification, because
        // those keys are in "playerManager2" too.
        SharedPreferencesManager.INSTANCE.clearPreferences("playerManager2");
    }

    public void clearNewFriendNotification() {
        SharedPreferencesManager.INSTANCE.remove(newNotificationPref);
    }

    public synchronized void followIfOwned(LocalPlayer localPlayer) {
        if (isOwnedByCurrentUser(localPlayer) && !isFollowing(localPlayer.getId())) {
            follow(localPlayer);
        }
    }

    public int getFollowingCount() {
        return followingIds.size();
    }

    /**
     * A read-only view of the live list, so it shows later follows and removals.
     */
    public List<PlayerId> getFollowingIds() {
        return Collections.unmodifiableList(followingIds);
    }

    /**
     * Reads the cache directly, so the returned cards get no stored follow time applied and keep
     * the cache's order.
     */
    public synchronized List<NameCard> getFollowingNameCards() {
        List<NameCard> cards = Lists.newArrayList();
        if (followingIds.isEmpty()) {
            return cards;
        }

        List<Player> players = EntityCache.INSTANCE.getEntities(followingIds);
        for (Player player : players) {
            if (player instanceof NameCard) {
                cards.add((NameCard) player);
            }
        }
        return cards;
    }

    /**
     * Works on a sorted copy, so removing local players does not change the followings.
     */
    public synchronized List<Player> getNonLocalPlayers() {
        List<Player> nonLocalPlayers = getFollowingPlayers();

        if (!CollectionUtils.isEmpty(nonLocalPlayers)) {
            for (Iterator<Player> iterator = nonLocalPlayers.iterator(); iterator.hasNext(); ) {
                Player player = iterator.next();
                if (player instanceof LocalPlayer) {
                    iterator.remove();
                }
            }
        }

        return nonLocalPlayers;
    }

    /** The followed players, ordered by Player.LEXICOGRAPHICAL_COMPARATOR. */
    public synchronized List<Player> getFollowingsSortByLexicographical() {
        List<Player> players = getFollowingPlayers();
        Collections.sort(players, Player.LEXICOGRAPHICAL_COMPARATOR);
        return players;
    }

    public synchronized List<Player> getFollowingPlayers() {
        List<Player> result = Lists.newArrayList();

        if (followingIds.isEmpty()) {
            return result;
        }

        ArrayList<PlayerId> players = Lists.newArrayList(followingIds);
        if (CollectionUtils.isEmpty(players)) {
            return result;
        }

        List<Player> loadedPlayers = loadPlayers(players);
        if (CollectionUtils.isEmpty(loadedPlayers)) {
            return result;
        }

        Collections.sort(loadedPlayers, Player.LEXICOGRAPHICAL_COMPARATOR);

        result.addAll(loadedPlayers);

        return result;
    }

    /**
     * Players followed strictly after timestamp come first, sorted by name, then the rest, also
     * sorted by name. Example with timestamp 100, Ann 150, Bob 50, Cid 200: the result is Ann,
     * Cid, Bob.
     */
    public synchronized List<Player> getPlayersFollowedSince(long timestamp) {
        List<Player> result = Lists.newArrayList();
        if (followingIds.isEmpty()) {
            return result;
        }

        ArrayList<PlayerId> players = Lists.newArrayList(followingIds);
        if (CollectionUtils.isEmpty(players)) {
            return result;
        }

        List<Player> followedSince = loadPlayers(players);
        if (CollectionUtils.isEmpty(followedSince)) {
            return result;
        }

        Iterator<Player> iterator = followedSince.iterator();
        for (; iterator.hasNext(); ) {
            Player player = iterator.next();
            if (player.getFollowTimestamp() > timestamp) {
                result.add(player);
            }
        }
        Collections.sort(result, Player.LEXICOGRAPHICAL_COMPARATOR);
        followedSince.removeAll(result);
        Collections.sort(followedSince, Player.LEXICOGRAPHICAL_COMPARATOR);

        result.addAll(followedSince);

        return result;
    }

    public synchronized Collection<PlayerId> getHiddenIds() {
        return (Collection<PlayerId>) SharedPreferencesManager.INSTANCE.get(hideIdsPref);
    }

//region internal methods

    private static List<Player> mergePlayers(Collection<NameCard> namecards,
                                             Collection<LocalPlayer> localPlayers) {
        List<Player> result = Lists.newArrayList();

        if (!CollectionUtils.isEmpty(namecards)) {
            result.addAll(namecards);
        }
        if (!CollectionUtils.isEmpty(localPlayers)) {
            result.addAll(localPlayers);
        }

        return result;
    }

    /**
     * @return true if any follow timestamp changed or, when tracking pending changes,
     * any name card or not-owned local player was newly added
     */
    private boolean addFollowingPlayers(List<PlayerId> followingIdList,
                                        Map<PlayerId, Long> followingTimes,
                                        Collection<? extends Player> players,
                                        boolean trackPendingChanges) {
        // Only whether this set is empty is used, as the change signal when tracking.
        Set<PlayerId> pendingList = Sets.newHashSet();

        boolean changed = false;
        for (Player player : players) {
            PlayerId playerId = player.getId();
            if (!followingIdList.contains(playerId)
                    && !UserManager.instance.isMe2(playerId)) {
                // the player Id is not added as a friend yet
                followingIdList.add(playerId);

                if (trackPendingChanges) {
                    // Any player that is not a NameCard is cast to LocalPlayer. Only new name
                    // cards and local players created by another user count as pending.
                    if (player instanceof NameCard
                            || !isOwnedByCurrentUser((LocalPlayer) player)) {
                        pendingList.add(playerId);
                    }
                }
            }

            // update follow timestamps regardless
            long followTimestamp = player.getFollowTimestamp();
            // A positive time goes into the map and is then zeroed on the object, so the object
            // cached afterwards does not carry it. Zero leaves the map entry as it is.
            if (followTimestamp > 0) {
                Long cachedTimestamp = followingTimes.get(playerId);
                if (cachedTimestamp == null || cachedTimestamp != followTimestamp) {
                    followingTimes.put(playerId, player.getFollowTimestamp());
                    changed = true;
                }
                player.setFollowTimestamp(0);
            }
        }

        if (trackPendingChanges) {
            changed = changed || !pendingList.isEmpty();
        }
        return changed;
    }

    /**
     * For each name card whose local player id is in the following list, removes that id, records
     * local id to card id, and gives the card the local id's follow time when the card has none.
     * Rounds and giving strokes then switch to the new ids, the old names leave the index, and
     * each local record gets its registered user id. The card id itself is added by the caller.
     */
    private Map<LocalPlayerId, UserId> migrateLocalPlayers(List<PlayerId> followingIdList,
                                                           Map<PlayerId, Long> followingTimes,
                                                           Collection<? extends Player> players) {
        Map<LocalPlayerId, UserId> idMappings = Maps.newHashMap();
        for (Player player : players) {
            if (player instanceof NameCard) {
                NameCard namecard = (NameCard) player;
                LocalPlayerId localPlayerId = namecard.getLocalPlayerId();
                if (localPlayerId != null) {
                    // List.remove drops only the first copy of the id.
                    boolean removed = followingIdList.remove(localPlayerId);
                    if (removed) {
                        // was actually used as a local player so need to update existing rounds
                        idMappings.put(localPlayerId, namecard.getId());

                        // always use following from the server if available
                        if (namecard.getFollowTimestamp() == 0) {
                            Long followTimestamp = followingTimes.remove(localPlayerId);
                            if (followTimestamp != null) {
                                namecard.setFollowTimestamp(followTimestamp);
                            }
                        }
                    }
                }
            }
        }

        if (!idMappings.isEmpty()) {
            RoundManager.INSTANCE.replaceLocalPlayerIds(idMappings);
            GivingStrokeManager.instance.replaceLocalPlayerIds(idMappings);
            removeNamesForIds(idMappings.keySet());

            for (Map.Entry<LocalPlayerId, UserId> mapping : idMappings.entrySet()) {
                LocalPlayer local = getLocalPlayer(mapping.getKey());
                if (local == null) {
                    continue;
                }
                // The local record is saved only when its registered user id actually changes.
                if (!mapping.getValue().equals(local.getRegisteredUserId())) {
                    local.setRegisteredUserId(mapping.getValue());
                    EntityCache.INSTANCE.saveEntity(local);
                }
            }
        }

        return idMappings;
    }

    /**
     * Collects the names first and removes them afterwards, because removing entries from the map
     * while looping over it would throw.
     */
    private synchronized void removeNamesForIds(Collection<? extends PlayerId> playerIds) {
        Set<String> ids = Sets.newHashSet();
        for (Map.Entry<String, LocalPlayerId> entry : localPlayerIdsByName.entrySet()) {
            if (playerIds.contains(entry.getValue())) {
                ids.add(entry.getKey());
            }
        }
        localPlayerIdsByName.keySet().removeAll(ids);
    }

    /**
     * Overwrites the player's follow time only when one is stored; otherwise the object keeps its
     * own value.
     */
    private synchronized void applyFollowTimestamp(Player player) {
        if (player == null) {
            return;
        }
        Long timestamp = followTimestamps.get(player.getId());
        if (timestamp != null) {
            player.setFollowTimestamp(timestamp);
        }
    }

    private void applyFollowTimestamps(Collection<? extends Player> players) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }

        for (Player player : players) {
            applyFollowTimestamp(player);
        }
    }

    /**
     * Clears the index even for empty input, then indexes only local players that are currently
     * followed.
     */
    private synchronized void rebuildNameIndex(Collection<? extends Player> players) {
        localPlayerIdsByName.clear();

        if (CollectionUtils.isEmpty(players)) {
            return;
        }

        for (Player player : players) {
            if (player instanceof LocalPlayer) {
                if (followingIds.contains(player.getId())) {
                    localPlayerIdsByName.put(player.getName(), ((LocalPlayer) player).getId());
                }
            }
        }
    }

    /**
     * Adds to the index without clearing it and without checking whether the player is followed.
     */
    private synchronized void indexLocalPlayers(Collection<? extends Player> players) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }

        for (Player player : players) {
            if (player instanceof LocalPlayer) {
                localPlayerIdsByName.put(player.getName(), ((LocalPlayer) player).getId());
            }
        }
    }

    private void clearFollowTimestamps(Collection<? extends Player> players) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }

        for (Player player : players) {
            player.setFollowTimestamp(0);
        }
    }

    /**
     * Casts to the concrete id type for the cache lookup. An id of any other PlayerId type throws
     * ClassCastException.
     */
    private static BaseId toBaseId(PlayerId playerId) {
        return playerId instanceof LocalPlayerId ?
                (LocalPlayerId) playerId : (UserId) playerId;
    }

//endregion


//region common - for clients

    /**
     * Returns the cached {@link Player player} for the given ID with its follow timestamp applied,
     * or null if the ID is null.
     */
    public Player getPlayer(PlayerId playerId) {
        if (playerId == null) {
            return null;
        }
        Player cached = (Player) EntityCache.INSTANCE.getEntity(toBaseId(playerId));
        applyFollowTimestamp(cached);
        return cached;
    }

    public String getDisplayName(Player player) {
        if (player == null) {
            // A null player shows the fixed text "Player".
            return "Player";
        }
        return player.getShortDisplayName();
    }

//endregion
}
