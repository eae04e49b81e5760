/*
 * Stores the joint detection result for one practice, keyed by its practice2 id, together with its
 * local practice id and source video. The client constructor supplies only the local id and the
 * detection result. The key and the video are then filled by setPractice2Id and setSourceVideoId.
 * The four-argument constructor sets everything at once. validate checks only the parts the client
 * constructor supplies.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Entity(database = "practice")
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class PracticeJointResult implements Validatable, WithId<Practice2Id>, Serializable {

    private static final long serialVersionUID = 1L;

    @Primary
    private Practice2Id practice2Id;

    @NotNull
    private LocalPractice2Id localPractice2Id;

    @NotNull
    private VideoId sourceVideoId;

    @NotNull
    private JointDetectionResult jointDetectionResult;

    /**
     * Rejects null arguments with NullPointerException. getId and getSourceVideoId return null
     * until the matching setters run.
     */
    @Client
    public PracticeJointResult(LocalPractice2Id localPractice2Id, JointDetectionResult jointDetectionResult) {
        Preconditions.checkNotNull(localPractice2Id);
        Preconditions.checkNotNull(jointDetectionResult);
        this.localPractice2Id = localPractice2Id;
        this.jointDetectionResult = jointDetectionResult;
    }

    /**
     * Assigns all four fields without null checks, so validate is the only check this path gets.
     */
    public PracticeJointResult(Practice2Id practice2Id, LocalPractice2Id localPractice2Id, VideoId sourceVideoId,
            JointDetectionResult jointDetectionResult) {
        this.practice2Id = practice2Id;
        this.localPractice2Id = localPractice2Id;
        this.sourceVideoId = sourceVideoId;
        this.jointDetectionResult = jointDetectionResult;
    }

    public JointDetectionResult getJointDetectionResult() {
        return jointDetectionResult;
    }

    public LocalPractice2Id getLocalPractice2Id() {
        return localPractice2Id;
    }

    @Override
    public Practice2Id getId() {
        return practice2Id;
    }

    public VideoId getSourceVideoId() {
        return sourceVideoId;
    }

    public void setPractice2Id(Practice2Id practice2Id) {
        this.practice2Id = practice2Id;
    }

    public void setSourceVideoId(VideoId sourceVideoId) {
        this.sourceVideoId = sourceVideoId;
    }

    @Override
    public void validate() {
        // The null check comes before the nested validate call, which dereferences
        // jointDetectionResult. practice2Id and sourceVideoId are not checked here.
        Validator.checkIdNotEmpty("localPractice2Id", localPractice2Id);
        Validator.checkNotNull("jointDetectionResult", jointDetectionResult);
        jointDetectionResult.validate();
    }
}
