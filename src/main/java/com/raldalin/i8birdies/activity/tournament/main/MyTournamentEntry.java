/*
 * Pairs a tournament entry with the list section it belongs to, so one list holds both entries and
 * section headings. The public constructor sets both fields, fromNewCreatedTournament picks the
 * type from the days to start, and the package-private no-argument constructor makes a SEPERATOR
 * with no entry.
 */
package com.raldalin.i8birdies.activity.tournament.main;

import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;

import java.io.Serializable;

public class MyTournamentEntry implements Serializable{

    private static final long serialVersionUID = 1L;
    private TournamentEntry tournamentEntry;
    private TournamentEntryType type;
    
    public MyTournamentEntry(TournamentEntry tournamentEntry, TournamentEntryType type) {
        this.tournamentEntry = tournamentEntry;
        this.type = type;
    }
    
    private MyTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }
    public static MyTournamentEntry fromNewCreatedTournament(TournamentEntry tournamentEntry) {
        MyTournamentEntry myTournamentEntry = new MyTournamentEntry(tournamentEntry);
        // A count of 3 days gives UPCOMING, while 0 or a negative count gives LIVE.
        myTournamentEntry.type = tournamentEntry.getDaysToStart() > 0 ? TournamentEntryType.UPCOMING : TournamentEntryType.LIVE;
        return myTournamentEntry;
    }
    
    MyTournamentEntry() {
        this.type = TournamentEntryType.SEPERATOR;
    }
    
    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }
    
    public TournamentEntryType getType() {
        return type;
    }

    public enum TournamentEntryType {
        SEPERATOR,
        INVITED,
        LIVE,
        UPCOMING,
        PASSED,
    }
}
