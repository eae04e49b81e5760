/*
 * Shapes a page of the caller's students in one of two forms chosen by constructor: a paged list
 * of StudentEntry records with a tutorial video id, or a plain list of name cards. Both forms
 * carry a students count. StudentEntry pairs a name card with a remark, homework and a timestamp,
 * and LinkedCoachEntry groups such entries under another name card. The group and linked-coach
 * lists are attached through setters after construction and are null until then.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetMyStudentListResponseData extends BasePageResponseData {

    /**
     * One student row, also reused by GetStudentGroupDetailResponseData; nameCard is required by
     * the constructor, while remark and homeworks may be null.
     */
    public static class StudentEntry implements Serializable {
        private NameCard nameCard;
        private String remark;
        private List<Homework> homeworks;
        /**
         * Plain long with no range check, unlike the createTimestamp of the original-videos entry,
         * which must be positive.
         */
        private long timestamp;

        public StudentEntry(NameCard nameCard, String remark, List<Homework> homeworks, long timestamp) {
            Preconditions.checkNotNull(nameCard);
            this.nameCard = nameCard;
            this.remark = remark;
            this.homeworks = homeworks;
            this.timestamp = timestamp;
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

        public long getTimestamp() {
            return timestamp;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_15_20)
    public static class LinkedCoachEntry implements Serializable {
        private NameCard nameCard;
        private List<StudentEntry> studentEntries;

        public LinkedCoachEntry(NameCard nameCard, List<StudentEntry> studentEntries) {
            Preconditions.checkNotNull(nameCard);
            // An entry must hold at least one student: checkArgument throws
            // IllegalArgumentException when CollectionUtils.isEmpty reports the list empty.
            Preconditions.checkArgument(!CollectionUtils.isEmpty(studentEntries));
            this.nameCard = nameCard;
            this.studentEntries = studentEntries;
        }

        public NameCard getNameCard() {
            return nameCard;
        }

        public List<StudentEntry> getStudentEntries() {
            return studentEntries;
        }
    }


    private List<StudentEntry> studentEntries;

    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private List<LinkedCoachEntry> linkedCoachEntries;

    @Since(clientVersion = ClientVersion.VERSION_14_33)
    private List<StudentGroup> groups;
    private VideoId feedbackTutorialVideoId;


    @Since(clientVersion = ClientVersion.VERSION_14_33)
    private List<NameCard> studentNameCards;

    /**
     * Sent with both constructor forms, so the count is present even when studentEntries is null
     * in the name-card form.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_7)
    private int students;

    /**
     * Paged form: studentNameCards stays null here.
     */
    public GetMyStudentListResponseData(String pageToken, List<StudentEntry> studentEntries, VideoId feedbackTutorialVideoId, int students) {
        super(pageToken);
        this.studentEntries = studentEntries;
        this.feedbackTutorialVideoId = feedbackTutorialVideoId;
        this.students = students;
    }

    /**
     * Name-card form: the page token is left to BasePageResponseData's no-argument constructor,
     * and studentEntries and feedbackTutorialVideoId stay null.
     */
    public GetMyStudentListResponseData(List<NameCard> studentNameCards, int students) {
        this.studentNameCards = studentNameCards;
        this.students = students;
    }

    public VideoId getFeedbackTutorialVideoId() {
        return feedbackTutorialVideoId;
    }

    public List<StudentGroup> getGroups() {
        return groups;
    }

    public List<LinkedCoachEntry> getLinkedCoachEntries() {
        return linkedCoachEntries;
    }

    public List<StudentEntry> getStudentEntries() {
        return studentEntries;
    }

    public List<NameCard> getStudentNameCards() {
        return studentNameCards;
    }

    public int getStudents() {
        return students;
    }

    public void setGroups(List<StudentGroup> groups) {
        this.groups = groups;
    }

    public void setLinkedCoachEntries(List<LinkedCoachEntry> linkedCoachEntries) {
        this.linkedCoachEntries = linkedCoachEntries;
    }
}
