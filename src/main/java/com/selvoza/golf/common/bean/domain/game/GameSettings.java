/*
 * Holds at most one setting per game type, each in its own field, and any of them may be null.
 * Settings come in through createByDefault, the one-setting constructor, addGameSetting, merge or
 * the setters. Two instanceof chains and one Game-constant chain map each setting to its field.
 * asList gathers the settings that are present in a fixed order, and fixDefaultValues,
 * fixNotNullFields and getGames all go through that list. A transformed flag is set only by
 * transformed() and read only by isTransformed.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

public class GameSettings implements Validatable, Serializable {

    private static final long serialVersionUID = 1L;

    private SkinsSetting skinsSetting;

    private NassauSetting nassauSetting;

    private PointersSetting pointersSetting;

    private RollingStrokeSetting rollingStrokeSetting;

    private VegasSetting vegasSetting;

    private DotsSetting dotsSetting;

    private OnerSetting onerSetting;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private ManualPointsSetting manualPointsSetting;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private TargetsSetting targetsSetting;

    @Since(clientVersion = ClientVersion.VERSION_6_4)
    private WolfSetting wolfSetting;

    @Since(clientVersion = ClientVersion.VERSION_11_9)
    private SixesSetting sixesSetting;

    /**
     * Can only change from false to true inside this class; neither merge nor addGameSetting
     * copies it.
     */
    @Since(12)
    private boolean transformed;

    /**
     * Leaves every setting null, so isAllNull is true and validate fails until at least one
     * setting is added.
     */
    public GameSettings() {
    }

    public static GameSettings createByDefault() {
        // Fills all eleven fields from each type's own createByDefault. The result passes
        // validate, and asList returns eleven entries as long as every factory returns a setting.
        GameSettings gameSettings = new GameSettings();
        gameSettings.setSkinsSetting(SkinsSetting.createByDefault());
        gameSettings.setRollingStrokeSetting(RollingStrokeSetting.createByDefault());
        gameSettings.setPointersSetting(PointersSetting.createByDefault());
        gameSettings.setVegasSetting(VegasSetting.createByDefault());
        gameSettings.setNassauSetting(NassauSetting.createByDefault());
        gameSettings.setDotsSetting(DotsSetting.createByDefault());
        gameSettings.setOnerSetting(OnerSetting.createByDefault());
        gameSettings.setManualPointsSetting(ManualPointsSetting.createByDefault());
        gameSettings.setTargetsSetting(TargetsSetting.createByDefault());
        gameSettings.setWolfSetting(WolfSetting.createByDefault());
        gameSettings.setSixesSetting(SixesSetting.createByDefault());
        return gameSettings;
    }

    public GameSettings(GameSetting gameSetting) {
        // Delegates to addGameSetting, so passing a null or an unknown setting type throws
        // IllegalStateException during construction.
        this.addGameSetting(gameSetting);
    }

    // ==============================================================================================
    // PUBLIC methods
    // ==============================================================================================
    public void addGameSetting(GameSetting gameSetting) {
        // Picks the field by runtime type and replaces whatever setting was there before; there is
        // one branch for each of the eleven fields.
        if (gameSetting instanceof NassauSetting) {
            this.setNassauSetting((NassauSetting) gameSetting);
        } else if (gameSetting instanceof SkinsSetting) {
            this.setSkinsSetting((SkinsSetting) gameSetting);
        } else if (gameSetting instanceof PointersSetting) {
            this.setPointersSetting((PointersSetting) gameSetting);
        } else if (gameSetting instanceof VegasSetting) {
            this.setVegasSetting((VegasSetting) gameSetting);
        } else if (gameSetting instanceof RollingStrokeSetting) {
            this.setRollingStrokeSetting((RollingStrokeSetting) gameSetting);
        } else if (gameSetting instanceof DotsSetting) {
            this.setDotsSetting((DotsSetting) gameSetting);
        } else if (gameSetting instanceof OnerSetting) {
            this.setOnerSetting((OnerSetting) gameSetting);
        } else if (gameSetting instanceof ManualPointsSetting) {
            this.setManualPointsSetting((ManualPointsSetting) gameSetting);
        } else if (gameSetting instanceof TargetsSetting) {
            this.setTargetsSetting((TargetsSetting) gameSetting);
        } else if (gameSetting instanceof WolfSetting) {
            this.setWolfSetting((WolfSetting) gameSetting);
        } else if (gameSetting instanceof SixesSetting) {
            this.setSixesSetting((SixesSetting) gameSetting);
        } else {
            // Reached for any other type, and also for null because instanceof is false for null;
            // it throws IllegalStateException.
            Preconditions.checkState(false);
        }
    }

    public List<GameSetting> asList() {
        // The order here (skins, nassau, vegas, rolling stroke, pointers, then the rest) differs
        // from addGameSetting's order, and getGames returns games in this order.
        List<GameSetting> ret = Lists.newArrayList();
        CollectionUtils.addIfNotNull(ret, this.skinsSetting);
        CollectionUtils.addIfNotNull(ret, this.nassauSetting);
        CollectionUtils.addIfNotNull(ret, this.vegasSetting);
        CollectionUtils.addIfNotNull(ret, this.rollingStrokeSetting);
        CollectionUtils.addIfNotNull(ret, this.pointersSetting);
        CollectionUtils.addIfNotNull(ret, this.dotsSetting);
        CollectionUtils.addIfNotNull(ret, this.onerSetting);
        CollectionUtils.addIfNotNull(ret, this.manualPointsSetting);
        CollectionUtils.addIfNotNull(ret, this.targetsSetting);
        CollectionUtils.addIfNotNull(ret, this.wolfSetting);
        CollectionUtils.addIfNotNull(ret, sixesSetting);
        return ret;
    }

    /**
     * Normalizes in place and touches only settings that are present: coin tracking is switched on
     * for all of them, automatic press is switched on for Nassau, and the Skins version is set to
     * 1. The if checks only skip setter calls that would change nothing.
     */
    public void fixDefaultValues() {
        for (GameSetting gameSetting : this.asList()) {
            if (!gameSetting.isEnableTrackingWithCoins()) {
                gameSetting.setEnableTrackingWithCoins(true);
            }
            if (gameSetting instanceof NassauSetting) {
                final NassauSetting nassauSetting = (NassauSetting) gameSetting;
                if (!nassauSetting.isEnableAutomaticPress()) {
                    nassauSetting.setEnableAutomaticPress(true);
                }
            }
            // Only the Skins setting gets its version pinned; every other setting keeps its
            // version.
            if (gameSetting instanceof SkinsSetting && gameSetting.getVersion() != 1) {
                gameSetting.setVersion(1);
            }
        }
    }

    public boolean fixNotNullFields() {
        boolean hasBeenEdited = false;
        for (GameSetting gameSetting : this.asList()) {
            // Uses |= instead of ||, so every setting still gets its fixNotNullFields call after
            // an earlier one reports an edit; a short-circuit operator would leave the later
            // settings unfixed.
            hasBeenEdited |= gameSetting.fixNotNullFields();
        }
        return hasBeenEdited;
    }

    // ==============================================================================================
    // GETTER & SETTER
    // ==============================================================================================
    public DotsSetting getDotsSetting() {
        return dotsSetting;
    }

    public GameSetting getGameSetting(Game game) {
        // Returns null both when the setting for this game is absent and when the game matches
        // none of the eleven branches; a null game also gives null.
        if (game == Game.NASSAU) {
            return this.nassauSetting;
        } else if (game == Game.POINTERS) {
            return this.pointersSetting;
        } else if (game == Game.ROLLING_STROKE) {
            return this.rollingStrokeSetting;
        } else if (game == Game.SKINS) {
            return this.skinsSetting;
        } else if (game == Game.VEGAS) {
            return this.vegasSetting;
        } else if (game == Game.DOTS) {
            return this.dotsSetting;
        } else if (game == Game.ONER) {
            return this.onerSetting;
        } else if (game == Game.MANUAL_POINTS) {
            return this.manualPointsSetting;
        } else if (game == Game.TARGETS) {
            return this.targetsSetting;
        } else if (game == Game.WOLF) {
            return this.wolfSetting;
        } else if (game == Game.SIXES) {
            return this.sixesSetting;
        }
        return null;
    }

    public List<Game> getGames() {
        List<GameSetting> gameSettings = asList();
        // Returns null rather than an empty list when no setting is present. Otherwise it returns
        // one Game per present setting, in asList order.
        if (!CollectionUtils.isEmpty(gameSettings)) {
            List<Game> games = Lists.newArrayListWithCapacity(gameSettings.size());
            for (GameSetting gameSetting : gameSettings) {
                games.add(gameSetting.getGame());
            }
            return games;
        }
        return null;
    }

    public ManualPointsSetting getManualPointsSetting() {
        return manualPointsSetting;
    }

    public NassauSetting getNassauSetting() {
        return nassauSetting;
    }

    public OnerSetting getOnerSetting() {
        return onerSetting;
    }

    public PointersSetting getPointersSetting() {
        return pointersSetting;
    }

    public RollingStrokeSetting getRollingStrokeSetting() {
        return rollingStrokeSetting;
    }

    public SixesSetting getSixesSetting() {
        return sixesSetting;
    }

    public SkinsSetting getSkinsSetting() {
        return skinsSetting;
    }

    public TargetsSetting getTargetsSetting() {
        return targetsSetting;
    }

    public VegasSetting getVegasSetting() {
        return vegasSetting;
    }

    public WolfSetting getWolfSetting() {
        return wolfSetting;
    }

    public boolean isAllNull() {
        // Checks the same eleven fields that validate checks. When a new game field is added,
        // update this method together with asList, merge, addGameSetting, createByDefault,
        // validate and both getGameSetting methods.
        return this.skinsSetting == null && this.rollingStrokeSetting == null && this.pointersSetting == null
                && this.vegasSetting == null && this.nassauSetting == null && this.dotsSetting == null
                && this.onerSetting == null && this.manualPointsSetting == null && this.targetsSetting == null
                && this.wolfSetting == null && this.sixesSetting == null;
    }

    public boolean isTransformed() {
        return transformed;
    }

    public void merge(GameSettings otherGameSettings) {
        // Copies only the non-null settings from the other container, by reference, so afterwards
        // both containers share those setting objects. A null in the other container never clears
        // a setting here.
        Preconditions.checkNotNull(otherGameSettings);
        if (otherGameSettings.pointersSetting != null) {
            this.pointersSetting = otherGameSettings.pointersSetting;
        }
        if (otherGameSettings.nassauSetting != null) {
            this.nassauSetting = otherGameSettings.nassauSetting;
        }
        if (otherGameSettings.skinsSetting != null) {
            this.skinsSetting = otherGameSettings.skinsSetting;
        }
        if (otherGameSettings.rollingStrokeSetting != null) {
            this.rollingStrokeSetting = otherGameSettings.rollingStrokeSetting;
        }
        if (otherGameSettings.vegasSetting != null) {
            this.vegasSetting = otherGameSettings.vegasSetting;
        }
        if (otherGameSettings.dotsSetting != null) {
            this.dotsSetting = otherGameSettings.dotsSetting;
        }
        if (otherGameSettings.onerSetting != null) {
            this.onerSetting = otherGameSettings.onerSetting;
        }
        if (otherGameSettings.manualPointsSetting != null) {
            this.manualPointsSetting = otherGameSettings.manualPointsSetting;
        }
        if (otherGameSettings.targetsSetting != null) {
            this.targetsSetting = otherGameSettings.targetsSetting;
        }
        if (otherGameSettings.wolfSetting != null) {
            this.wolfSetting = otherGameSettings.wolfSetting;
        }
        if (otherGameSettings.sixesSetting != null) {
            this.sixesSetting = otherGameSettings.sixesSetting;
        }
    }

    public void setDotsSetting(DotsSetting dotsSetting) {
        this.dotsSetting = dotsSetting;
    }

    public void setManualPointsSetting(ManualPointsSetting manualPointsSetting) {
        this.manualPointsSetting = manualPointsSetting;
    }

    public void setNassauSetting(NassauSetting nassauSetting) {
        this.nassauSetting = nassauSetting;
    }

    public void setOnerSetting(OnerSetting onerSetting) {
        this.onerSetting = onerSetting;
    }

    public void setPointersSetting(PointersSetting pointsSetting) {
        this.pointersSetting = pointsSetting;
    }

    public void setRollingStrokeSetting(RollingStrokeSetting strokeSetting) {
        this.rollingStrokeSetting = strokeSetting;
    }

    public void setSixesSetting(SixesSetting sixesSetting) {
        this.sixesSetting = sixesSetting;
    }

    public void setSkinsSetting(SkinsSetting skinsSetting) {
        this.skinsSetting = skinsSetting;
    }

    public void setTargetsSetting(TargetsSetting targetsSetting) {
        this.targetsSetting = targetsSetting;
    }

    public void setVegasSetting(VegasSetting vegasSetting) {
        this.vegasSetting = vegasSetting;
    }

    public void setWolfSetting(WolfSetting wolfSetting) {
        this.wolfSetting = wolfSetting;
    }

    public <T extends GameSetting> T getGameSetting(T gameSetting) {
        // The argument only picks a field by its runtime type; the values it holds are ignored. A
        // null argument matches no branch and returns null, and the result is null whenever the
        // chosen field is unset.
        if (gameSetting instanceof SkinsSetting) {
            return (T) this.skinsSetting;
        } else if (gameSetting instanceof VegasSetting) {
            return (T) this.vegasSetting;
        } else if (gameSetting instanceof RollingStrokeSetting) {
            return (T) this.rollingStrokeSetting;
        } else if (gameSetting instanceof NassauSetting) {
            return (T) this.nassauSetting;
        } else if (gameSetting instanceof PointersSetting) {
            return (T) this.pointersSetting;
        } else if (gameSetting instanceof DotsSetting) {
            return (T) this.dotsSetting;
        } else if (gameSetting instanceof OnerSetting) {
            return (T) this.onerSetting;
        } else if (gameSetting instanceof ManualPointsSetting) {
            return (T) this.manualPointsSetting;
        } else if (gameSetting instanceof TargetsSetting) {
            return (T) this.targetsSetting;
        } else if (gameSetting instanceof WolfSetting) {
            return (T) this.wolfSetting;
        } else if (gameSetting instanceof SixesSetting) {
            return (T) this.sixesSetting;
        }
        return null;
    }

    /**
     * There is no matching method to clear the flag, so once set it stays true for the life of the
     * object.
     */
    public void transformed() {
        transformed = true;
    }

    @Override
    public void validate() {
        // Requires at least one of the eleven settings to be non-null and reports "no game setting
        // specified" when all of them are null; isAllNull tests the same condition without
        // failing.
        Validator.checkAnyNotNull("no game setting specified", this.pointersSetting, this.nassauSetting,
            this.skinsSetting, this.rollingStrokeSetting, this.vegasSetting, this.dotsSetting, this.onerSetting,
            this.manualPointsSetting, this.targetsSetting, this.wolfSetting, this.sixesSetting);
    }
}
