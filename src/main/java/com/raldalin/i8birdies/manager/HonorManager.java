/*
 * Caches the honors response for the current user and for other users, and mirrors both in shared
 * preferences under the group "HonorInfos". The current user's entry lives in a single field that
 * the constructor reloads from preferences. Other users sit in a map limited to 10 entries, which
 * starts empty on each launch and is written out whole after every change. getHonors and setHonors
 * choose between the two stores by asking UserManager whether the id is the current user.
 */
package com.raldalin.i8birdies.manager;

import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.honor.GetHonorsResponseData;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class HonorManager extends BaseManager {
    public static final HonorManager INSTANCE;
    private static final SharedPreferencesManager.PrefKey MY_HONORS_KEY;
    private static final SharedPreferencesManager.PrefKey OTHERS_HONORS_KEY;

    private Map<UserId,HonorsResponseInfo> othersHonorsInfos;
    private HonorsResponseInfo myHonorsInfo;

    static {
        MY_HONORS_KEY = SharedPreferencesManager.PrefKey.of("HonorInfos", "myHonorsResponseInfo", HonorsResponseInfo.class);
        OTHERS_HONORS_KEY = SharedPreferencesManager.PrefKey.ofMap("HonorInfos", "othersHonorsResponseInfos", UserId.class, HonorsResponseInfo.class);
        INSTANCE = new HonorManager();
    }

    private HonorManager() {
        // Holds ten users: adding an eleventh new user evicts whichever of the ten was inserted
        // first.
        othersHonorsInfos = new LruCache<UserId, HonorsResponseInfo>(10);

        SharedPreferencesManager prefs = SharedPreferencesManager.INSTANCE;
        myHonorsInfo = (HonorsResponseInfo) prefs.get(MY_HONORS_KEY);
    }

    public void clear() {
        SharedPreferencesManager mng = SharedPreferencesManager.INSTANCE;
        // One call removes both persisted keys because they share this group; the in-memory copies
        // are reset next.
        mng.clearPreferences("HonorInfos");
        othersHonorsInfos.clear();
        myHonorsInfo = null;
    }

    public GetHonorsResponseData getHonors(UserId userId) {
        UserManager userManager = UserManager.INSTANCE;
        if (userManager.isMe2(userId)) {
            if (myHonorsInfo != null) {
                return myHonorsInfo.responseData;
            }
        }
        else {
            HonorsResponseInfo info = othersHonorsInfos.get(userId);
            if (info != null) {
                return info.responseData;
            }
        }

        // Null means nothing is cached for that user, either because it was never set or because
        // it was evicted or cleared.
        return null;
    }

    public void setHonors(UserId userId, GetHonorsResponseData responseData) {
        UserManager userManager = UserManager.INSTANCE;

        SharedPreferencesManager mng = SharedPreferencesManager.INSTANCE;
        if (userManager.isMe2(userId)) {
            myHonorsInfo = new HonorsResponseInfo(responseData);
            mng.put(MY_HONORS_KEY, myHonorsInfo);
        }
        else {
            othersHonorsInfos.put(userId,new HonorsResponseInfo(responseData));
            mng.put(OTHERS_HONORS_KEY, othersHonorsInfos);
        }
    }

    private class HonorsResponseInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public final GetHonorsResponseData responseData;

        public HonorsResponseInfo(GetHonorsResponseData responseData) {
            this.responseData = responseData;
        }
    }

    // Keeps at most coreSize entries, dropping the oldest insertion first.
    private static class LruCache<K,V> extends LinkedHashMap<K,V> {
        private static final long serialVersionUID = -3700466745992492679L;

        private int coreSize;

        LruCache(int coreSize) {
            // Capacity coreSize + 1 leaves room for the extra entry an insert briefly holds before
            // removeEldestEntry trims it. False selects insertion order, so reading an entry does
            // not refresh it, and re-putting an existing key keeps its old place.
            super(coreSize + 1, 1.1f, false);
            this.coreSize = coreSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
            return size()>coreSize;
        }
    }
}
