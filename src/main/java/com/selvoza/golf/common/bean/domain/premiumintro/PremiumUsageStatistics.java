/*
 * Usage totals for premium features: played holes, practice minutes, analyzed swings, rounds,
 * tracked shots, and a handicap improvement. The value 1000 in the handicap field marks that it
 * has no value. merge adds another instance's totals into this one and treats that mark specially,
 * and getPracticeHours turns minutes into rounded hours.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_26)
public class PremiumUsageStatistics implements Serializable
{
    private int playedHoles;
    private int practiceMinutes;
    private int analyzedSwings;
    private int rounds;
    private int trackedShots;
    /**
     * Starts at 1000, the no-value mark that merge skips or replaces.
     */
    private float handicapImprovement = 1000f;

    public int getAnalyzedSwings()
    {
        return analyzedSwings;
    }

    public float getHandicapImprovement()
    {
        return handicapImprovement;
    }

    public int getPlayedHoles()
    {
        return playedHoles;
    }

    @Client
    public int getPracticeHours()
    {
        // Rounds to the nearest hour: 90 minutes gives 1.5, shown as 2, while 29 minutes gives 0;
        // zero or negative minutes give 0.
        if (practiceMinutes > 0)
        {
            return Math.round(practiceMinutes / 60f);
        }
        return 0;
    }

    public int getPracticeMinutes()
    {
        return practiceMinutes;
    }

    public int getRounds()
    {
        return rounds;
    }

    public int getTrackedShots()
    {
        return trackedShots;
    }

    /**
     * Adds each count of the argument into this one; a null argument throws on its first field
     * read.
     */
    @Server
    public void merge(PremiumUsageStatistics statistics)
    {
        rounds += statistics.rounds;
        playedHoles += statistics.playedHoles;
        trackedShots += statistics.trackedShots;
        float handicapImprovement = statistics.handicapImprovement;
        // An incoming 1000 is ignored, a 1000 here is replaced, and anything else is summed:
        // starting at 1000, merging -1.5 gives -1.5, and then merging 0.5 gives -1.0.
        if (handicapImprovement != 1000f)
        {
            if (this.handicapImprovement == 1000f)
            {
                this.handicapImprovement = handicapImprovement;
            }
            else
            {
                this.handicapImprovement += handicapImprovement;
            }
        }
        practiceMinutes += statistics.practiceMinutes;
        analyzedSwings += statistics.analyzedSwings;
    }

    public void setAnalyzedSwings(int analyzedSwings)
    {
        this.analyzedSwings = analyzedSwings;
    }

    public void setHandicapImprovement(float handicapImprovement)
    {
        this.handicapImprovement = handicapImprovement;
    }

    public void setPlayedHoles(int playedHoles)
    {
        this.playedHoles = playedHoles;
    }

    public void setPracticeMinutes(int practiceMinutes)
    {
        this.practiceMinutes = practiceMinutes;
    }

    public void setRounds(int rounds)
    {
        this.rounds = rounds;
    }

    public void setTrackedShots(int trackedShots)
    {
        this.trackedShots = trackedShots;
    }
}
