package com.raldalin.i8birdies.digitalcaddy.gps;

import android.os.Bundle;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.util.StatisticsUtil;

import com.raldalin.i8birdies.util.CollectionUtil;

/**
 * Removes the deleted shot from the local cache, broadcasts EVENT_SHOT_DELETED, then closes
 * single-shot modes or repages the list.
 */
class DeleteShotCallback extends ApiCallback {

    DeleteShotCallback(ShotMap2Activity activity, LoadingHint loadingHint, Shot shot) {
        super(loadingHint);
        this.activity = activity;
        this.shot = shot;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        ShotManager.INSTANCE.removeShot(shot.getLocalId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_SHOT", shot);
        EventBus.registry.post("EVENT_SHOT_DELETED", bundle);
        StatisticsUtil.logShotDeleted();
        JkLog.i("ShotMapActivity", "delete shot success: mode=" + activity.mapMode.name());
        if (activity.mapMode == ShotMap2Activity.MapMode.CONFIRM_SHOT
                || activity.mapMode == ShotMap2Activity.MapMode.FEED_SHOT
                || activity.mapMode == ShotMap2Activity.MapMode.EDIT_SHOT) {
            activity.finish();
        } else if (activity.mapMode == ShotMap2Activity.MapMode.VIEW_SHOTS) {
            // Must be computed before the removal. Deleting the last page steps back one (index 4
            // of 5 shows 3); otherwise the same index now holds the following shot.
            boolean lastShotDeleted = activity.shotIndex == activity.shots.size() - 1;
            activity.shots.remove(shot);
            if (CollectionUtil.isEmpty(activity.shots)) {
                activity.finish();
            } else {
                activity.shotIndex = !lastShotDeleted ? activity.shotIndex : activity.shotIndex - 1;
                activity.shotIndex = Math.max(activity.shotIndex, 0);
                activity.bindShotPager();
                activity.showShot(activity.shots.get(activity.shotIndex));
            }
        }
    }

    final ShotMap2Activity activity;
    final Shot shot;
}
