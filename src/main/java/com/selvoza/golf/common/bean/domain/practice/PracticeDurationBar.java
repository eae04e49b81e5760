/*
 * Accumulates practice minutes per type under one statDate label. Practice.fillBar adds a
 * practice's duration to the counter that matches its type. Counters start at zero and change only
 * through the increase methods, which add the value as given.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class PracticeDurationBar
{
    private String statDate;

    private int putting;

    private int shortGame;

    private int fullSwing;

    @Since(clientVersion = ClientVersion.VERSION_8_30)
    private int indoorDrill;

    public PracticeDurationBar(String statDate)
    {
        // The label must be non-null, but its format is not checked.
        Preconditions.checkNotNull(statDate);

        this.statDate = statDate;
    }

    public int getFullSwing()
    {
        return fullSwing;
    }

    public int getIndoorDrill()
    {
        return indoorDrill;
    }

    public int getPutting()
    {
        return putting;
    }

    public int getShortGame()
    {
        return shortGame;
    }

    public String getStatDate()
    {
        return statDate;
    }

    /**
     * Adds without any bound or sign check, so a negative value lowers the total.
     */
    public void increaseFullSwing(int value)
    {
        this.fullSwing += value;
    }

    public void increaseIndoorDrill(int value)
    {
        this.indoorDrill += value;
    }

    public void increasePutting(int value)
    {
        this.putting += value;
    }

    /**
     * Feeds the shortGame counter, read back through getShortGame.
     */
    public void increaseShotGame(int value)
    {
        this.shortGame += value;
    }
}
