/*
 * Models a coach's named group of students, with an optional conversation and a list of two photo
 * ids used to picture the group. The constructor requires a coach and a non-empty name, and
 * setIdForCreate assigns the id once and stamps the create time. On the server,
 * restoreServerFields copies server-owned fields from a stored copy with the same id. setPhotoIds
 * derives the two photos from the first two students' name cards. validate limits the name to 30
 * characters and forbids duplicate students or the coach among them. For a group without an id, it
 * also requires the server fields to be empty.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class StudentGroup implements WithId<StudentGroupId>, Validatable, Serializable {

    @Index
    @NotNull
    private UserId coachId;

    /**
     * The constructor does not set this list, so it may be null. setPhotoIds and validate both
     * accept a null list.
     */
    @Index
    private List<UserId> studentIds;

    @NotNull
    private String name;

    @Primary
    private StudentGroupId id;

    @Index
    private ConversationId conversationId;

    private List<ImageId> photoIds;

    private long createTimestamp;

    /**
     * Zero means live. isDeleted treats any positive value as deleted.
     */
    private long deleteTimestamp;

    public StudentGroup(UserId coachId, String name) {
        Preconditions.checkNotNull(coachId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

        this.coachId = coachId;
        this.name = name;
    }

    public UserId getCoachId() {
        return coachId;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    @Override
    public StudentGroupId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ImageId> getPhotoIds() {
        return photoIds;
    }

    public List<UserId> getStudentIds() {
        return studentIds;
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    @Server
    public void restoreServerFields(StudentGroup studentGroup) {
        // The stored copy must have a non-null id equal to this group's id.
        Preconditions.checkNotNull(studentGroup);
        Preconditions.checkNotNull(studentGroup.id);
        Preconditions.checkState(studentGroup.id.equals(id));

        // Overwrites coach, conversation, photos and both timestamps with the stored values. The
        // name and studentIds keep this object's values.
        coachId = studentGroup.coachId;
        conversationId = studentGroup.conversationId;
        photoIds = studentGroup.photoIds;
        createTimestamp = studentGroup.createTimestamp;
        deleteTimestamp = studentGroup.deleteTimestamp;
    }

    @Server
    public void setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    public void setIdForCreate(StudentGroupId id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkState(this.id == null);

        this.id = id;
        // The create time is stamped here rather than in the constructor, so a group that has no
        // id yet has createTimestamp 0.
        createTimestamp = Clock.now();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Note: every student needs a name card in the map before this method is called
     */
    @Server
    public void setPhotoIds(Map<UserId, NameCard> students) {
        Preconditions.checkNotNull(students);

        // Builds a fresh list of exactly two entries, one per slot, and replaces any earlier list.
        photoIds = Lists.newArrayListWithCapacity(2);
        int studentCount = CollectionUtils.size(studentIds);
        for (int i = 0; i < 2; ++i) {
            // Slots beyond the number of students get the men's carousel photo. Example: with one
            // female student who has no photo, the result is [CAROUSEL_WOMEN_PHOTO,
            // CAROUSEL_MEN_PHOTO]. With no students, both slots are CAROUSEL_MEN_PHOTO.
            if (i < studentCount) {
                NameCard student = students.get(studentIds.get(i));
                // Only the first two student ids are looked up. A missing name card for either one
                // fails here.
                Preconditions.checkNotNull(student);

                // A student's own photo is used first. Otherwise FEMALE gets the women's photo,
                // and any other gender, including null, gets the men's photo.
                if (student.getPhotoId() != null) {
                    photoIds.add(student.getPhotoId());
                } else if (student.getGender() == Gender.FEMALE) {
                    photoIds.add(ImageId.CAROUSEL_WOMEN_PHOTO);
                } else {
                    photoIds.add(ImageId.CAROUSEL_MEN_PHOTO);
                }

            } else {
                photoIds.add(ImageId.CAROUSEL_MEN_PHOTO);
            }
        }
    }

    public void setStudentIds(List<UserId> studentIds) {
        this.studentIds = studentIds;
    }

    @Override
    public void validate() {
        Validator.checkMaxLength("name", name, 30);
        Validator.checkIdNotEmpty("coachId", coachId);
        // The student checks run only for a non-empty list. A null or empty list passes.
        if (!CollectionUtils.isEmpty(studentIds)) {
            Validator.checkNoDuplicates("studentIds", studentIds);
            Validator.checkArgument("studentIds should not contain myself", !studentIds.contains(coachId));
        }

        // A group without an id is treated as new, so its conversation and photos must be unset
        // and its delete time must be zero.
        if (id == null) {
            Validator.checkNull("conversationId", conversationId);
            Validator.checkNull("photoIds", photoIds);

            Validator.checkArgument("invalid deleteTimestamp", deleteTimestamp == 0);
        }
    }
}
