/*
 * Pairs a tournament entry with a category tag. The package-private no-arg constructor builds a
 * SEPERATOR entry with no tournament, and fromNewCreatedTournament chooses UPCOMING or LIVE from
 * the days left before the start.
 */
package com.raldalin.i8birdies.tournament.main;

import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;

import java.io.Serializable;

public class MyTournamentEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum TournamentEntryType{
        SEPERATOR,
        INVITED,
        LIVE,
        UPCOMING,
        PASSED

    }

    /**
     * Leaves tournamentEntry null, so callers must check the type before reading the tournament.
     */
    MyTournamentEntry(){
        type = TournamentEntryType.SEPERATOR;

    }

    public MyTournamentEntry(TournamentEntry tournamentEntry, TournamentEntryType type) {
        this.tournamentEntry = tournamentEntry;
        this.type = type;
    }

    /**
     * Leaves type null until setType is called.
     */
    public MyTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }

    /**
     * With daysToStart 3 the result is UPCOMING; with 0 or a negative value it is LIVE. This
     * factory never yields INVITED or PASSED.
     */
    public static MyTournamentEntry fromNewCreatedTournament(TournamentEntry tournamentEntry){
        MyTournamentEntry myTournamentEntry = new MyTournamentEntry(tournamentEntry);
        if(tournamentEntry.getDaysToStart() > 0){
            myTournamentEntry.type = TournamentEntryType.UPCOMING;
        }else{
            myTournamentEntry.type = TournamentEntryType.LIVE;
        }
        return myTournamentEntry;
    }

    private TournamentEntry tournamentEntry;

    private TournamentEntryType type;

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public TournamentEntryType getType() {
        return type;
    }


    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }

    public void setType(TournamentEntryType type) {
        this.type = type;
    }
}
