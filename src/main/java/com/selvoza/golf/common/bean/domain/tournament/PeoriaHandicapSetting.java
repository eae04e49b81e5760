/*
 * Keeps one PeoriaHandicapRoundSetting per tournament round, indexed by 0-based round number. The
 * constructor fills the list with default round settings. updatePeoriaHoles forwards a hole change
 * to one round after checking the index against the tournament's round count. validate checks
 * every round against the tournament, then checks the list's size against that same count.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Since(11)
public class PeoriaHandicapSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    public static PeoriaHandicapSetting createDefault(int numberOfRounds) {
        return new PeoriaHandicapSetting(numberOfRounds);
    }

    private List<PeoriaHandicapRoundSetting> peoriaHandicapRoundSettings = Lists.newArrayList();

    public PeoriaHandicapSetting(int numberOfRounds) {
        for (int i = 0; i < numberOfRounds; i++) {
            peoriaHandicapRoundSettings.add(PeoriaHandicapRoundSetting.createDefault());
        }
    }

    public List<PeoriaHandicapRoundSetting> getPeoriaHandicapRoundSettings() {
        return peoriaHandicapRoundSettings;
    }

    /**
     * Bounds the index by the list's own size, whereas updatePeoriaHoles bounds it by the
     * tournament's configured number of rounds.
     */
    public PeoriaHandicapRoundSetting getRoundSetting(int roundIndex) {
        Preconditions.checkArgument(roundIndex >= 0 && roundIndex < this.peoriaHandicapRoundSettings.size());
        return peoriaHandicapRoundSettings.get(roundIndex);
    }

    /**
     * Replaces the list as given, so its length may differ from the tournament's round count until
     * validate is called.
     */
    public void setPeoriaHandicapRoundSettings(List<PeoriaHandicapRoundSetting> peoriaHandicapRoundSettings) {
        this.peoriaHandicapRoundSettings = peoriaHandicapRoundSettings;
    }

    public void updatePeoriaHoles(final Tournament tournament, int roundIndex, List<Integer> holes) {
        Preconditions.checkNotNull(tournament);
        Validator.checkInRange("roundIndex", 0, tournament.getTournamentSetting().getNumberOfRounds() - 1, roundIndex);
        peoriaHandicapRoundSettings.get(roundIndex).validateAndSetHoles(tournament, holes);
    }

    public void validate(final Tournament tournament) {
        Preconditions.checkNotNull(tournament);
        final TournamentSetting tournamentSetting = tournament.getTournamentSetting();
        // The predicate always returns true, so only exceptions thrown by each round's validate
        // can fail this step.
        Validator.checkAll("PeoriaHandicapSetting.peoriaHandicapRoundStatues", peoriaHandicapRoundSettings,
                new Predicate<PeoriaHandicapRoundSetting>() {
                    public boolean apply(PeoriaHandicapRoundSetting input) {
                        input.validate(tournament);
                        return true;
                    }
                });
        Validator
                .checkSize("PeoriaHandicapSetting.peoriaHandicapRoundStatues", peoriaHandicapRoundSettings,
                        tournamentSetting.getNumberOfRounds());
    }
}
