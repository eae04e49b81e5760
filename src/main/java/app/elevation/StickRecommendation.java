package app.elevation;

import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.raldalin.i8birdies.manager.StickUtilsKt;

public class StickRecommendation {
    private Stick stick;
    private float distance;
    private float maxDistance;

    public StickRecommendation(Stick stick, boolean isGpsSeason, float distance) {
        this.stick = stick;
        this.distance = distance;
        // The recommended maximum depends on the stick and on isGpsSeason.
        this.maxDistance = StickUtilsKt.getRecommendDistance(stick, isGpsSeason);
    }

    public String describeStick() {
        return stick != null ? Stick.getStickName(stick.getType(), stick.getNumber(), stick.getLoftAngle()) : "";
    }

    public String getPercentLabel() {
        return getPercent() + "%";
    }

    /**
     * Returns round(distance * 100 / maxDistance).
     */
    public int getPercent() {
        // Distance 150 with a maximum of 200 gives 75. A maximum of 0 gives Integer.MAX_VALUE, or
        // 0 when the distance is also 0.
        return Math.round(distance * 100 / maxDistance);
    }

    public Stick getStick() {
        return stick;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    /** The label's title: the recommended stick's name. */
    public String getTitle() {
        return describeStick();
    }

    /** The label's subtitle: how much of the stick's maximum distance the shot takes. */
    public String getSubtitle() {
        return getPercentLabel();
    }

    /** Past the stick's maximum the percent says nothing, so the label takes a fixed subtitle instead. */
    public boolean hasFixedSubtitle() {
        return isOverMaxPercent();
    }

    /**
     * The check uses the rounded percent, so 100.4% is not over and 100.5% rounds to 101 and is.
     */
    public boolean isOverMaxPercent() {
        return getPercent() > 100;
    }
}
