/*
 * Holds the instruction home page: the category it belongs to, a list of instructor user ids, and
 * five separate lists of feed messages for tips, lessons, mini-series, top items and swing
 * analysis. It has no constructor arguments, so every field starts as null, and the server fills
 * in each section through its own setter. Any section left unset reaches the client as null rather
 * than as an empty list. The getters return the stored lists directly, not copies, so changing a
 * returned list changes this object.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructionHomePageResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * The category whose page this is, matching the categoryId asked for in the request.
     */
    private ExploreCategory exploreCategory;
    /**
     * Holds user ids only, so the client must look up names or profiles for them separately.
     */
    private List<UserId> instructorIds;
    /**
     * These five message lists are independent, so one message may appear in more than one
     * section.
     */
    private List<Message> tipMessages;
    private List<Message> lessonMessages;
    private List<Message> miniSeriesMessages;
    private List<Message> topMessages;
    private List<Message> swingAnalysisMessages;

    public ExploreCategory getExploreCategory() {
        return exploreCategory;
    }

    public List<UserId> getInstructorIds() {
        return instructorIds;
    }

    public List<Message> getLessonMessages() {
        return lessonMessages;
    }

    public List<Message> getMiniSeriesMessages() {
        return miniSeriesMessages;
    }

    public List<Message> getSwingAnalysisMessages() {
        return swingAnalysisMessages;
    }

    public List<Message> getTipMessages() {
        return tipMessages;
    }

    public List<Message> getTopMessages() {
        return topMessages;
    }

    public void setExploreCategory(ExploreCategory exploreCategory) {
        this.exploreCategory = exploreCategory;
    }

    public void setInstructorIds(List<UserId> instructorIds) {
        this.instructorIds = instructorIds;
    }

    public void setLessonMessages(List<Message> lessonMessages) {
        this.lessonMessages = lessonMessages;
    }

    public void setMiniSeriesMessages(List<Message> miniSeriesMessages) {
        this.miniSeriesMessages = miniSeriesMessages;
    }

    public void setSwingAnalysisMessages(List<Message> swingAnalysisMessages) {
        this.swingAnalysisMessages = swingAnalysisMessages;
    }

    public void setTipMessages(List<Message> tipMessages) {
        this.tipMessages = tipMessages;
    }

    public void setTopMessages(List<Message> topMessages) {
        this.topMessages = topMessages;
    }

}
