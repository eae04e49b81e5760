/*
 * Headings for the tournament list sections: four shared instances, each a MyTournamentEntry of
 * type SEPERATOR with no tournament entry and a label.
 */
package com.raldalin.i8birdies.activity.tournament.main;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;

public class TournamentSeperator extends MyTournamentEntry {
    public static final TournamentSeperator SEPARATOR_INVITED 
        = new TournamentSeperator(R.string.tournament_section_invited_to);
    public static final TournamentSeperator SEPARATOR_UPCOMING 
        = new TournamentSeperator(R.string.upcoming_tournaments);
    public static final TournamentSeperator SEPARATOR_LIVE 
        = new TournamentSeperator(R.string.live_tournaments);
    public static final TournamentSeperator SEPARATOR_PASSED 
        = new TournamentSeperator(R.string.passed_tournaments);
    
    private String label;
    
    private TournamentSeperator(int labelResId) {
        // Read once, when the class is initialised, from the string resource.
        this.label = AppUtil.getString(labelResId);
    }
    
    public String getLabel() {
        return label;
    }
}
