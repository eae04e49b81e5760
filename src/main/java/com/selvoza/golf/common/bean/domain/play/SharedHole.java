/*
 * Packages one player's result on one hole for sharing. It carries a round brief, the tee name and
 * gender, the hole's par and strokes, the player's net betting money on that hole, and the round's
 * total strokes and score. The server-side factory builds it from a Round and returns a brief-only
 * instance when the player or the hole is not in the round. Name cards and shots are attached
 * afterwards through setters, and clearForFeed removes them again.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.UserAgent;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class SharedHole implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<NameCard> nameCards;

    private List<Shot> shots;

    private RoundBrief roundBrief;

    private String teeName;

    private Gender teeGender;

    private int holePar;

    /** number of strokes */
    private int holeStrokes;

    /** whether any betting game result covers this hole */
    private boolean hasHoleWinLoses;

    /**
     * Net money across the covering games, which may be negative. Together with hasHoleWinLoses it
     * separates breaking even (0 with true) from having no game (0 with false).
     */
    private int holeWinLoses;

    /** my total strokes of the current round */
    private int roundStrokes;

    /** my total score of the current round */
    private int roundScore;

    /**
     * Overload with no round media, shots or user agent.
     */
    public static SharedHole of(UserId myUserId, Round round, Tournament tournament, League2 league2, int holeIndex)
    {
        return of(myUserId, round, tournament, league2, holeIndex, null, null, null);
    }

    @Server
    public static SharedHole of(UserId myUserId, Round round, Tournament tournament, League2 league2, int holeIndex, List<RoundMedia> roundMedias, List<Shot> shots, UserAgent userAgent)
    {
        Preconditions.checkNotNull(myUserId);
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(holeIndex >= 0);

        // The brief is built before the membership checks, so even the fallback instance carries
        // it. The shots argument goes only to the brief builder, and this object's shots field
        // stays null until setShots. A negative index means the user is not a player.
        final int myPlayerIndex = round.getPlayerIndex(myUserId);
        RoundBrief roundBrief = RoundBriefBuilder.toBrief(myPlayerIndex, round, tournament, league2, roundMedias, shots, userAgent, null, null, null, null);
        final boolean roundContainsMe = myPlayerIndex >= 0;
        final boolean roundContainsTheHole = round.containsHoleIndex(holeIndex);
        if (!roundContainsMe || !roundContainsTheHole)
        {
            // Fallback: every other field keeps its default of zero, false or null.
            return new SharedHole(roundBrief);
        }

        final boolean isScramble = round.getType() == Round.RoundType.SCRAMBLE;
        // Scramble rounds read all per-player data from index 0 instead of the caller's own index.
        final int playerIndex = isScramble ? 0 : myPlayerIndex;

        final RoundResult roundResult = RoundResult.ofUpdated(round, tournament, holeIndex);

        boolean hasHoleWinLoses = false;
        int holeWinLoses = 0;
        final List<BettingGame> games = round.getBettingGames();
        // Betting is skipped in scramble rounds and when the round has no games, leaving 0 and
        // false.
        if (isScramble || CollectionUtils.isEmpty(games))
        {
            // no need to calculate winning or losing
        }
        else
        {
            for (BettingGame bettingGame : games)
            {
                BettingGameSetting setting = bettingGame.getBettingGameSetting();
                // A game counts only if the player takes part and the hole lies within its
                // inclusive start..end range. Example: two games paying +5 and -2 on this hole
                // give 3. A game with no GameResult is skipped without setting the flag.
                if (!setting.getPlayerIndexes().contains(playerIndex))
                    continue;
                if (holeIndex < setting.getStartingHoleIndex() || holeIndex > setting.getEndingHoleIndex())
                    continue;
                GameResult gameResult = roundResult.getGameResult(bettingGame.getLocalId());
                if (gameResult != null)
                {
                    int money = gameResult.getMoney(playerIndex, holeIndex);
                    holeWinLoses += money;
                    hasHoleWinLoses = true;
                }
            }
        }

        int roundStrokes = roundResult.getTotalStroke(playerIndex);
        int roundScore = roundResult.getTotalScore(playerIndex);

        int holeStrokes = round.getStroke(holeIndex, playerIndex);
        String teeName = round.getTeeNames().get(playerIndex);
        Gender teeGender = round.getTeeGenders().get(playerIndex);
        HoleInfo holeInfo = round.getHoleInfos().get(holeIndex);
        // Par is read for the player's tee gender through PlayUtil.getPar.
        int par = PlayUtil.getPar(holeInfo, teeGender);

        return new SharedHole(roundBrief, teeName, teeGender, par, holeStrokes, hasHoleWinLoses, holeWinLoses, roundStrokes, roundScore);
    }

    public SharedHole(RoundBrief roundBrief, String teeName, Gender teeGender, int holePar, int holeStrokes,
            boolean hasHoleWinLoses, int holeWinLoses, int roundStrokes, int roundScore)
    {
        this.roundBrief = roundBrief;
        this.teeName = teeName;
        this.teeGender = teeGender;
        this.holePar = holePar;
        this.holeStrokes = holeStrokes;

        this.hasHoleWinLoses = hasHoleWinLoses;
        this.holeWinLoses = holeWinLoses;

        this.roundStrokes = roundStrokes;
        this.roundScore = roundScore;
    }

    public SharedHole(RoundBrief roundBrief)
    {
        this.roundBrief = roundBrief;
    }

    /**
     * Removes only the attached lists; the brief and all hole and round figures stay.
     */
    public void clearForFeed()
    {
        this.shots = null;
        this.nameCards = null;
    }

    public int getHolePar()
    {
        return holePar;
    }

    public int getHoleStrokes()
    {
        return holeStrokes;
    }

    public int getHoleWinLoses()
    {
        return holeWinLoses;
    }

    public List<NameCard> getNameCards()
    {
        return nameCards;
    }

    public RoundBrief getRoundBrief()
    {
        return roundBrief;
    }

    public int getRoundScore()
    {
        return roundScore;
    }

    public int getRoundStrokes()
    {
        return roundStrokes;
    }

    public List<Shot> getShots()
    {
        return shots;
    }

    public Gender getTeeGender()
    {
        return teeGender;
    }

    public String getTeeName()
    {
        return teeName;
    }

    public boolean isHasHoleWinLoses()
    {
        return hasHoleWinLoses;
    }

    public void setNameCards(List<NameCard> nameCards)
    {
        this.nameCards = nameCards;
    }

    public void setShots(List<Shot> shots)
    {
        this.shots = shots;
    }
}
