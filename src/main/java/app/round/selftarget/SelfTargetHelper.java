/*
 * Stateless static helpers behind the self-target and targets views. They map a target kind to its
 * display label and read a player's set target and achieved count from a scoring context,
 * returning 0 or null when data is missing. They also count the holes a target can be scored on,
 * turn achieved and target counts into a progress ratio, and send an updated self target to the
 * round manager as a mutator.
 */
package app.round.selftarget;

import com.raldalin.i8birdies.R;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.util.List;

import app.util2.CollectionUtils;

public class SelfTargetHelper {

    /**
     * Birdie, GIR and FH get dedicated string resources; every other kind falls back to the meta's
     * own name text.
     */
    public static String getTargetLabel(TargetMeta target){
        switch (target){
            case BIRDIE:
                return AppUtil.getString(R.string.HOLE_TYPE_BIRDIES);
            case GIR:
                return AppUtil.getString(R.string.GAME_TARGETS_BESTGAMENAME2_1);
            case FH:
                return AppUtil.getString(R.string.GAME_TARGETS_BESTGAMENAME3_1);
        }
        return target.nameText;
    }

    public static RoundResult.SelfTargetResult getSelfTargetResult(ScoringContext context, int playerIndex) {
        // A round without a computed result yields null, which getResultTargetValue turns into 0.
        if(context.roundResult == null) {
            return null;
        }

        // Clamps the index into the range 0 to playerCount - 1. With 4 players, -1 becomes 0 and 5
        // becomes 3.
        playerIndex = Math.min(context.round.getPlayerCount() - 1, Math.max(0, playerIndex));
        return context.roundResult.getSelfTargetResult(playerIndex);
    }

    public static int getSelfTargetValue(SelfTarget selfTarget, TargetMeta targetMeta) {
        if(selfTarget == null) {
            return 0;
        }

        return selfTarget.getValueByTargetType(targetMeta.targetType);
    }

    public static int getResultTargetValue(ScoringContext context, TargetMeta targetMeta, int playerIndex) {
        RoundResult.SelfTargetResult selfTargetResult = SelfTargetHelper.getSelfTargetResult(context, playerIndex);
        if(selfTargetResult == null) {
            return 0;
        }

        return selfTargetResult.getValueByTargetType(targetMeta.targetType);
    }

    public static SelfTarget getSelfTarget(ScoringContext context, int playerIndex) {
        if(playerIndex < 0) {
            return null;
        }

        // Only the first self target in the player's list is used, with null as the default.
        return CollectionUtils.getOrDefault(context.round.getSelfTargets(playerIndex), 0, null);
    }

    public static int countScoredHoles(ScoringContext context, TargetMeta targetMeta, Player player) {
        int holeCount = context.round.getHoleCount();

        // fairway targets only count holes that are not par 3
        if(targetMeta == TargetMeta.FH) {
            Gender gender = RoundUtil.getGender(context.round, player);
            List<HoleInfo> holeInfoList = context.round.getHoleInfos();
            int n = 0;
            for(int i = 0; i < holeCount; i++) {
                // Par is looked up for the player's gender. For example, 18 holes with four par 3s
                // give 14.
                if(RoundUtil.getPar(holeInfoList.get(i), gender) != 3) {
                    n++;
                }
            }

            return n;
        }

        return holeCount;
    }

    public static float achievementRatio(int achievedValue, int targetValue) {
        // Returns 0 when either count is zero, so a missing target never divides by zero. Results
        // above 1 are not capped; 5 achieved against 4 gives 1.25.
        if (targetValue == 0 || achievedValue == 0) return 0;
        return achievedValue * 1.0f/targetValue;
    }

    public static void updateSelfTarget(LocalRoundId localRoundId, SelfTarget target){
        // Wraps the single target in a self-targets mutator with a fresh request id and applies it
        // to the round with the given local id.
        UpdateRounds2RequestData.SelfTargetsMutator mutator = new UpdateRounds2RequestData.SelfTargetsMutator(CommonApiRequestUtil.getRequestId());
        mutator.setSelfTargets(Lists.newArrayList(target));
        RoundManager.INSTANCE.applyMutator(localRoundId, mutator);
    }
}
