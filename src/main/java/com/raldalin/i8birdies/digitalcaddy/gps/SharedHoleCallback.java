/*
 * Handles the shared-hole reply for HoleMapActivity. On error, and on success, it refreshes the
 * activity's secondary presenter. A missing shared hole triggers confirmExitScoring and removes
 * the local round. Otherwise the shots are stored under the current hole index and the map is
 * drawn.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.feed.GetSharedHoleResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.RoundManager;

import app.util2.CollectionUtils;

import java.util.List;

class SharedHoleCallback extends ActivityApiCallback {

    final HoleMapActivity activity;

    SharedHoleCallback(HoleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiRequest request, AbsException e) {
        super.onError(request, e);
        activity.refreshSecondaryPresenter();
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetSharedHoleResponseData apiResponseData = (GetSharedHoleResponseData) response.getApiResponseData();
        activity.sharedHole = apiResponseData.getSharedHole();
        activity.refreshSecondaryPresenter();
        // A null shared hole means there is nothing to display, so the activity runs its exit flow
        // and the local round is removed.
        if (activity.sharedHole == null) {
            activity.confirmExitScoring();
            RoundManager.INSTANCE.removeRound(activity.localRoundId);
        } else {
            List<Shot> shots = activity.sharedHole.getShots();
            // An empty or null shot list leaves shotsByHole untouched, so onBeforeRefresh finds no
            // shots and keeps the hole layout.
            if (!CollectionUtils.isNullOrEmpty(shots)) {
                activity.shotsByHole.put(activity.holeIndex, shots);
            }
            // Called after sharedHole is set, which showHole requires.
            activity.showHole();
        }
    }
}
