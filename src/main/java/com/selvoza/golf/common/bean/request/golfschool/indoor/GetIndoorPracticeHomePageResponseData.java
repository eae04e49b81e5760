/*
 * Paged reply for the indoor practice home page. The constructor sets the cursor and the list of
 * logs. Setters then fill in the drill metadata and two float figures: proximity to target and
 * smash factor.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeDrillMeta;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class GetIndoorPracticeHomePageResponseData extends BasePageResponseData {
    private final List<IndoorPracticeLog> logs;
    /**
     * drillMetas, proximityToTarget and smashFactor are filled by setters after construction. If a
     * setter is never called, the value stays null or 0.0f, and a reader cannot tell that 0.0f
     * apart from a real zero.
     */
    private List<IndoorPracticeDrillMeta> drillMetas;
    private float proximityToTarget;
    private float smashFactor;

    public GetIndoorPracticeHomePageResponseData(String cursor, List<IndoorPracticeLog> logs) {
        super(cursor);
        this.logs = logs;
    }

    public List<IndoorPracticeDrillMeta> getDrillMetas() {
        return drillMetas;
    }

    public List<IndoorPracticeLog> getLogs() {
        return logs;
    }

    public float getProximityToTarget() {
        return proximityToTarget;
    }

    public float getSmashFactor() {
        return smashFactor;
    }

    public void setDrillMetas(List<IndoorPracticeDrillMeta> drillMetas) {
        this.drillMetas = drillMetas;
    }

    public void setProximityToTarget(float proximityToTarget) {
        this.proximityToTarget = proximityToTarget;
    }

    public void setSmashFactor(float smashFactor) {
        this.smashFactor = smashFactor;
    }
}
