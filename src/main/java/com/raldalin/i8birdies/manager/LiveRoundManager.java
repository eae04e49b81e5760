/*
 * Keeps live round info keyed by local round id in memory and persists it as a list in the
 * "LiveRoundManager" preference group. The constructor rebuilds the map from that list, and each
 * put rewrites the whole list from the map's values; get and put synchronize on the instance.
 */
package com.raldalin.i8birdies.manager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.ScoringContext.LiveRoundInfo;

import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;

public class LiveRoundManager {
    public static final LiveRoundManager INSTANCE = new LiveRoundManager();
    private final SharedPreferencesManager.PrefKey liveRoundsKey;
    private final Map<LocalRoundId, LiveRoundInfo> liveRounds;

    private LiveRoundManager() {
        liveRoundsKey = SharedPreferencesManager.PrefKey.listOf("LiveRoundManager", "liverounds", ScoringContext.LiveRoundInfo.class);
        liveRounds = Maps.newHashMap();

        SharedPreferencesManager prefs = SharedPreferencesManager.INSTANCE;
        List<LiveRoundInfo> infos = (List<LiveRoundInfo>) prefs.get(liveRoundsKey);
        if (!CollectionUtils.isEmpty(infos)) {
            for (LiveRoundInfo info : infos) {
                // If the stored list holds two entries with the same id, the later one wins.
                liveRounds.put(info.localRoundId, info);
            }
        }
    }

    public void clear() {
        SharedPreferencesManager.INSTANCE.clearPreferences("LiveRoundManager");
    }

    public synchronized LiveRoundInfo getLiveRound(LocalRoundId id) {
        Preconditions.checkNotNull(id);
        // A null id throws NullPointerException; an unknown id returns null.
        return this.liveRounds.get(id);
    }

    public synchronized void putLiveRound(LiveRoundInfo liveRound) {
        // Null is ignored; a round whose id already exists replaces the old entry.
        if (liveRound != null) {
            liveRounds.put(liveRound.localRoundId, liveRound);
            SharedPreferencesManager.INSTANCE.put(liveRoundsKey, Lists.newArrayList(liveRounds.values()));
        }
    }

}
