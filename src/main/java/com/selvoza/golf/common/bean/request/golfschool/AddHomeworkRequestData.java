/*
 * Wraps a Homework to create, optionally with a local capture id and the practice results tied to
 * it. The coach and student ids required by WithCoachAndStudent are read from the homework rather
 * than stored, which is why the constructor refuses a null homework. validate checks the homework
 * first. Only when a capture id is present does it require the results list and check each entry.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId;
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddHomeworkRequestData extends ApiRequestData implements WithCoachAndStudent {
    public AddHomeworkRequestData(Homework homework) {
        Preconditions.checkNotNull(homework);
        this.homework = homework;
    }

    // WithCoachAndStudent methods.

    @Override
    public UserId getCoachId() {
        return homework.getCoachId();
    }

    @Override
    public UserId getStudentId() {
        return homework.getStudentId();
    }

    // Getters.

    public Homework getHomework() {
        return homework;
    }

    public LocalCaptureId getLocalCaptureId() {
        return localCaptureId;
    }

    public List<PracticeJointResult> getPracticeJointResults() {
        return practiceJointResults;
    }

    // Setters.

    public void setLocalCaptureId(LocalCaptureId localCaptureId) {
        this.localCaptureId = localCaptureId;
    }

    public void setPracticeJointResults(List<PracticeJointResult> practiceJointResults) {
        this.practiceJointResults = practiceJointResults;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkNotNull("homework", homework);
        homework.validate();

        // Without a capture id the results list is not checked at all, even if it has been set.
        if (localCaptureId != null) {
            Validator.checkFalse("practiceJointResults could not be null or empty", CollectionUtils.isEmpty(practiceJointResults));
            // Tracks the local practice ids seen so far; HashSet membership relies on the id
            // type's equals and hashCode.
            Set<Object> practice2LocalIds = Sets.newHashSet();
            for (PracticeJointResult practiceJointResult : practiceJointResults) {
                Validator.checkRequired("practiceJointResult", practiceJointResult);
                practiceJointResult.validate();

                // Checking before adding matters, since adding first would make every entry look
                // like its own duplicate. With ids A, B, A the first two pass and the third fails.
                Validator.checkFalse("duplicated localPractice2Ids", practice2LocalIds.contains(practiceJointResult.getLocalPractice2Id()));
                practice2LocalIds.add(practiceJointResult.getLocalPractice2Id());
            }
        }
    }

    // Private fields.

    private Homework homework;

    /**
     * This field and practiceJointResults carry a later Since marker than the class, and both
     * start null until their setters run.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_35)
    private LocalCaptureId localCaptureId;

    @Since(clientVersion = ClientVersion.VERSION_14_35)
    private List<PracticeJointResult> practiceJointResults;
}
