/*
 * Holds the data for the GolfIQ home page: the user's GolfIQ value, a quiz, a list of practice
 * drill entries and a list of knowledge videos, each list paired with a next-page string. Every
 * field is set through its own setter after construction and none is checked. Any field not set
 * reads as null, or as 0 for golfIq.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

/**
 * Response data for getting GolfIQ home page data.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfIqHomePageResponseData extends ApiResponseData {
    /**
     * The list setters store the caller's list reference, not a copy.
     */
    private List<PracticeDrillEntry> drillEntries;
    private int golfIq;
    private List<GolfKnowledgeVideo> knowledgeVideos;
    private String nextPageForDrill;
    private String nextPageForKnowledge;
    private GolfQuiz quiz;

    public List<PracticeDrillEntry> getDrillEntries() {
        return drillEntries;
    }

    public int getGolfIq() {
        return golfIq;
    }

    public List<GolfKnowledgeVideo> getKnowledgeVideos() {
        return knowledgeVideos;
    }

    public String getNextPageForDrill() {
        return nextPageForDrill;
    }

    public String getNextPageForKnowledge() {
        return nextPageForKnowledge;
    }

    public GolfQuiz getQuiz() {
        return quiz;
    }

    /**
     * Stores the given reference as is; a null or empty list is accepted.
     */
    public void setDrillEntries(List<PracticeDrillEntry> drillEntries) {
        this.drillEntries = drillEntries;
    }

    public void setGolfIq(int golfIq) {
        this.golfIq = golfIq;
    }

    public void setKnowledgeVideos(List<GolfKnowledgeVideo> knowledgeVideos) {
        this.knowledgeVideos = knowledgeVideos;
    }

    /**
     * Stored without any check, so null is allowed.
     */
    public void setNextPageForDrill(String nextPageForDrill) {
        this.nextPageForDrill = nextPageForDrill;
    }

    public void setNextPageForKnowledge(String nextPageForKnowledge) {
        this.nextPageForKnowledge = nextPageForKnowledge;
    }

    public void setQuiz(GolfQuiz quiz) {
        this.quiz = quiz;
    }
}
