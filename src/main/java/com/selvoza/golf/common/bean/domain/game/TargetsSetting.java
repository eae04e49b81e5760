/*
 * Holds a targets game setting: a per-player list of integer targets, a target type and a
 * contribution. createByDefault applies the base defaults and turns on coin tracking at 1 coin per
 * point. roundPlayersAdded keeps the targets list sized to the player count, and validate checks
 * the type, the contribution and each target against the round.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;

import app.util2.ListUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class TargetsSetting extends GameSetting {

    private int contribution;
    private TargetType targetType;
    /**
     * One entry per round player; roundPlayersAdded resizes it, and validate compares its size
     * with round.getPlayerCount().
     */
    private List<Integer> targets;

    private TargetsSetting() {
    }

    public static TargetsSetting createByDefault() {
        TargetsSetting targetsSetting = new TargetsSetting();
        targetsSetting.setDefaultSetting();
        return targetsSetting;
    }

    public int getContribution() {
        return contribution;
    }

    @Override
    public Game getGame() {
        return Game.TARGETS;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public List<Integer> getTargets() {
        return targets;
    }

    /**
     * When targets are still null or the count differs, the list is rebuilt to roundPlayerCount
     * entries with 0 as the default, e.g. 3 targets and 4 players.
     */
    @Override
    public void roundPlayersAdded(int roundPlayerCount) {
        super.roundPlayersAdded(roundPlayerCount);
        // Skipped when the size already matches, so existing targets stay as they are.
        if (targets == null || targets.size() != roundPlayerCount) {
            targets = ListUtils.copyWithDefault(targets, 0, roundPlayerCount);
        }
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    @Override
    public void setDefaultSetting() {
        super.setDefaultSetting();
        // targetType, targets and contribution are not set here, so a freshly created instance
        // still holds null, null and 0.
        setEnableTrackingWithCoins(true);
        setCoinsPerPoint(1);
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public void setTargets(List<Integer> targets) {
        this.targets = targets;
    }

    @Override
    public void validate(Round round, BettingGameSetting mainGameSetting) {
        super.validate(round, mainGameSetting);

        Validator.checkNotNull("targetType", targetType);

        Validator.checkGreaterThan("contribution", 0L, contribution);
        Validator.checkNotNull("targets", targets);
        // Runs after the not-null check on targets, because targets.size() would throw on null.
        Validator.assertIntEquals(round.getPlayerCount(), targets.size());

        for (Integer target : targets) {
            // Checked before intValue(), which would throw NullPointerException on a null element.
            // A target of 0 passes the >= 0 test and -1 does not.
            Validator.checkArgument("targets contains null", target != null);
            String msg = "invalid target: " + target;
            Validator.checkArgument(msg, target.intValue() >= 0);
        }
    }
}
