/*
 * Setters and saveIfModified share one lazily loaded Setting and a modified flag, both guarded by
 * the instance lock. The first read pulls the Setting from UserManager; caddy() and
 * recommendations() fill in default nested parts on demand. Each setter compares with the current
 * value and raises the flag only on a real change. saveIfModified hands the copy to UserManager
 * and lowers the flag. The full-screen choice sits outside the Setting, in device preferences.
 */
package com.raldalin.i8birdies.manager;

import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.user.DigitalCaddySetting;
import com.selvoza.golf.common.bean.domain.user.Setting;

/**
 * A working copy of the user's Setting for the units, handedness and digital-caddy switches.
 * Setters change the copy only; saveIfModified hands it to UserManager, which stores it and
 * queues its upload.
 */
public class SettingManager {

    public static final SettingManager instance = new SettingManager();

    public static SettingManager getInstance() {
        return instance;
    }

    /**
     * Club distances are kept unscaled: 150 yards at scale 1 stays 150.
     */
    private static final double DEFAULT_SCALE = 1.0;

    /**
     * One yard is exactly 0.9144 m, so 150 yards give 150 × 0.9144 = 137.16 m.
     */
    private static final double METERS_PER_YARD = 0.9144;

    private static final SharedPreferencesManager.PrefKey fullScreenModePref =
            SharedPreferencesManager.PrefKey.ofBoolean("settingManager", "fullScreenMode");

    private Setting setting;
    private boolean modified;

    private SettingManager() {
    }

    /**
     * Fetches from UserManager on first use, or again after loadSetting(null). It is synchronized
     * so that concurrent callers fetch only once. UserManager's getter may itself save default
     * fixes, which queues uploads.
     */
    private synchronized Setting setting() {
        if (setting == null) {
            setting = UserManager.instance.getSetting();
        }
        return setting;
    }

    private DigitalCaddySetting caddy() {
        Setting s = setting();
        // A missing digital-caddy part is replaced with defaults in the copy without raising
        // modified. The default is therefore saved only with the next real change.
        if (s.getDigitalCaddySetting() == null) {
            s.setDigitalCaddySetting(DigitalCaddySetting.createByDefault());
        }
        return s.getDigitalCaddySetting();
    }

    private DigitalCaddySetting.StickRecommendations recommendations() {
        DigitalCaddySetting caddy = caddy();
        // Recommendations get the same in-place default, again without marking the copy modified.
        if (caddy.getStickRecommendations() == null) {
            caddy.setStickRecommendations(DigitalCaddySetting.StickRecommendations.createByDefault());
        }
        return caddy.getStickRecommendations();
    }

    /**
     * Takes the setting that came with the login; with null, the stored one is read again.
     */
    public synchronized void loadSetting(Setting setting) {
        this.setting = setting;
        // Lowering the flag drops any unsaved changes made to the previous copy.
        modified = false;
    }

    /**
     * True when there were changes, which are then saved.
     */
    public synchronized boolean saveIfModified() {
        if (!modified) {
            return false;
        }
        // UserManager stores the Setting and queues one upload task for each call.
        UserManager.instance.saveSetting(setting());
        // Lowering the flag after the save makes a second call return false until a setter changes
        // something.
        modified = false;
        return true;
    }

    public Setting.DistanceUnit getDistanceUnit() {
        return setting().getDistanceUnit();
    }

    public synchronized void setDistanceUnit(Setting.DistanceUnit distanceUnit) {
        // Returning on an equal value keeps the flag down, so reselecting the same unit triggers
        // no save or upload.
        if (distanceUnit == getDistanceUnit()) return;
        setting().setDistanceUnit(distanceUnit);
        modified = true;
    }

    public Setting.TemperatureUnit getTemperatureUnit() {
        return setting().getTemperatureUnit();
    }

    public synchronized void setTemperatureUnit(Setting.TemperatureUnit temperatureUnit) {
        if (temperatureUnit == getTemperatureUnit()) return;
        setting().setTemperatureUnit(temperatureUnit);
        modified = true;
    }

    public Setting.LeftRightHanded getLeftRightHanded() {
        return setting().getLeftRightHanded();
    }

    public synchronized void setLeftRightHanded(Setting.LeftRightHanded leftRightHanded) {
        if (leftRightHanded == getLeftRightHanded()) return;
        setting().setLeftRightHanded(leftRightHanded);
        modified = true;
    }

    public boolean isDistanceInMeters() {
        return getDistanceUnit() == Setting.DistanceUnit.METERS;
    }

    public boolean isCelsius() {
        return getTemperatureUnit() == Setting.TemperatureUnit.CELSIUS;
    }

    public double getMetersPerYard() {
        return METERS_PER_YARD;
    }

    public double getDefaultScale() {
        return DEFAULT_SCALE;
    }

    public boolean isIncorporateWindData2() {
        // Reads through recommendations(), so a Setting without that part answers with the values
        // from createByDefault.
        return recommendations().isIncorporateWindData();
    }

    public float getWindIncorporateYardsPerTenMPH2() {
        return recommendations().getWindIncorporateYardsPerTenMPH();
    }

    public boolean isIncorporateElevationData2() {
        return recommendations().isIncorporateElevationData();
    }

    public float getElevationIncorporateYardsPerTenFeet2() {
        return recommendations().getElevationIncorporateYardsPerTenFeet();
    }

    public boolean isGpsAutoZoom2() {
        return caddy().isGpsAutoZoom();
    }

    public synchronized void setGpsAutoZoom2(boolean gpsAutoZoom) {
        // The comparison reads through caddy(), which may first insert the default caddy part. The
        // flag rises only if the value differs from that default.
        if (gpsAutoZoom == isGpsAutoZoom2()) return;
        caddy().setGpsAutoZoom(gpsAutoZoom);
        modified = true;
    }

    public boolean isAutoZoomEnabled() {
        return isGpsAutoZoom2();
    }

    public boolean isShowShotsOff2() {
        return caddy().isShowShotsOff();
    }

    public synchronized void setShowShotsOff2(boolean showShotsOff) {
        if (showShotsOff == isShowShotsOff2()) return;
        caddy().setShowShotsOff(showShotsOff);
        modified = true;
    }

    public boolean isDisplayMediaThumbnailsOff2() {
        return caddy().isDisplayMediaThumbnailsOff();
    }

    public synchronized void setDisplayMediaThumbnailsOff2(boolean displayMediaThumbnailsOff) {
        if (displayMediaThumbnailsOff == isDisplayMediaThumbnailsOff2()) return;
        caddy().setDisplayMediaThumbnailsOff(displayMediaThumbnailsOff);
        modified = true;
    }

    public boolean isAutoChangeHoleOff2() {
        return caddy().isAutoChangeHoleOff();
    }

    public synchronized void setAutoChangeHoleOff2(boolean autoChangeHoleOff) {
        if (autoChangeHoleOff == isAutoChangeHoleOff2()) return;
        caddy().setAutoChangeHoleOff(autoChangeHoleOff);
        modified = true;
    }

    /**
     * The map's full-screen choice is kept on this device only.
     */
    public boolean isFullScreenMode() {
        // This value falls back to false when nothing is stored. Because it is outside the
        // Setting, saveIfModified never uploads it.
        return SharedPreferencesManager.INSTANCE.getBoolean(fullScreenModePref, false);
    }
}
