/*
 * Holds the answer to a student-detail lookup: either a bare error code or, on success, the
 * student's name card, remark, counts, counters and homework list. The constructor chosen fixes
 * which case applies: the success form sets SUCCESS, while the error form leaves every other field
 * at its default. Fields added in later client versions carry their own @Since marks and, apart
 * from assignedDrills, are filled through setters after construction.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetMyStudentDetailResponseData extends ApiResponseData {

    /**
     * Outcome of the lookup; NOT_MY_STUDENT and UNKNOWN can only be set through the
     * single-argument constructor, since there is no setter and the full constructor always writes
     * SUCCESS.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, NOT_MY_STUDENT;
    }


    private NameCard nameCard;
    private String remark;
    private int stickCount;

    /**
     * Marked with a later since-version (VERSION_15_0) than the class, yet set by the success
     * constructor like the older fields.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private int assignedDrills;

    private UserCounter userCounter;
    private List<Homework> homeworks;
    private ErrorCode errorCode;


    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private boolean moreStats;
    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private boolean moreSwingAndClubSticks;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private GetProfile2ResponseData.RoundStatisticsSummaryBrief roundStatisticsSummaryBrief;


    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private boolean fromCoachLink;


    /**
     * Error form: nameCard, remark, userCounter, homeworks and roundStatisticsSummaryBrief stay
     * null, stickCount and assignedDrills stay 0, and the boolean flags stay false unless their
     * setters are called.
     */
    public GetMyStudentDetailResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public GetMyStudentDetailResponseData(NameCard nameCard, String remark, int stickCount, int assignedDrills, UserCounter userCounter, List<Homework> homeworks) {
        this.nameCard = nameCard;
        this.remark = remark;
        this.stickCount = stickCount;
        this.assignedDrills = assignedDrills;
        this.userCounter = userCounter;
        this.homeworks = homeworks;
        // Assigned last so a success response always reports SUCCESS whatever values were passed,
        // including null lists.
        errorCode = ErrorCode.SUCCESS;
    }

    public int getAssignedDrills() {
        return assignedDrills;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<Homework> getHomeworks() {
        return homeworks;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public String getRemark() {
        return remark;
    }

    public GetProfile2ResponseData.RoundStatisticsSummaryBrief getRoundStatisticsSummaryBrief() {
        return roundStatisticsSummaryBrief;
    }

    public int getStickCount() {
        return stickCount;
    }

    public UserCounter getUserCounter() {
        return userCounter;
    }

    public boolean isFromCoachLink() {
        return fromCoachLink;
    }

    public boolean isMoreStats() {
        return moreStats;
    }

    public boolean isMoreSwingAndClubSticks() {
        return moreSwingAndClubSticks;
    }

    public void setFromCoachLink(boolean fromCoachLink) {
        this.fromCoachLink = fromCoachLink;
    }

    public void setMoreStats(boolean moreStats) {
        this.moreStats = moreStats;
    }

    public void setMoreSwingAndClubSticks(boolean moreSwingAndClubSticks) {
        this.moreSwingAndClubSticks = moreSwingAndClubSticks;
    }

    public void setRoundStatisticsSummaryBrief(GetProfile2ResponseData.RoundStatisticsSummaryBrief roundStatisticsSummaryBrief) {
        this.roundStatisticsSummaryBrief = roundStatisticsSummaryBrief;
    }
}
