/*
 * Mutable bean for a nine-hole best score: the score, its value relative to par, total par,
 * gender, round and time. It has only the implicit no-argument constructor, so every field stays
 * zero or null until its setter runs. CourseHonorStatistics creates one instance for the front
 * nine and one for the back nine.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;

@Since(11)
public class BestScore9HolesInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int bestScore;

	/**
	 * Stored independently of bestScore and totalPar; nothing here derives it from them.
	 */
	private int bestScoreToPar;
	
	private int totalPar;

	private Gender gender;

	private RoundId roundId;

	private long timestamp;

	public int getBestScore() {
		return bestScore;
	}

	public int getBestScoreToPar() {
		return bestScoreToPar;
	}

	public Gender getGender() {
		return gender;
	}

	public RoundId getRoundId() {
		return roundId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getTotalPar() {
		return totalPar;
	}

	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public void setBestScoreToPar(int bestScoreToPar) {
		this.bestScoreToPar = bestScoreToPar;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setRoundId(RoundId roundId) {
		this.roundId = roundId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTotalPar(int totalPar) {
		this.totalPar = totalPar;
	}
}
