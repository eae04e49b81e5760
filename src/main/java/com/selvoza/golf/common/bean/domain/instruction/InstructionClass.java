/*
 * Models one class of an instruction: a titled video linked to its parent instruction, with a sort
 * value and delete and create timestamps. It is built with or without the parent id and given its
 * own id and creation state once by setIdForCreate. On edit, it takes back its stored timestamps
 * through restoreServerFields. validate trims the title in place and checks it and the video, and
 * Instruction.validate calls it for each attached class.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionClass implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null after either constructor until setIdForCreate assigns it once.
     */
    @Primary
    private InstructionClassId id;
    /**
     * Leaves instructionId, id and the timestamps unset; validate does not require instructionId,
     * so only setInstructionId fills it in.
     */
    public InstructionClass(String title, VideoInfo videoInfo) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
        Preconditions.checkNotNull(videoInfo);

        this.title = title;
        this.videoInfo = videoInfo;
    }

    @Index(group = "instructionId and deleteTimestamp")
    @Index2(group = "instructionId and title and deleteTimestamp")
    @NotNull
    private InstructionId instructionId;

    @Index2(group = "instructionId and title and deleteTimestamp", order = 1)
    @NotNull
    private String title;

    @NotNull
    private VideoInfo videoInfo;

    private int sort;

    /**
     * Zero means live; isDeleted tests for a positive value.
     */
    @Server
    @Index(group = "instructionId and deleteTimestamp", order = 1)
    @Index2(group = "instructionId and title and deleteTimestamp", order = 2)
    private long deleteTimestamp;

    /**
     * Set by setIdForCreate from Clock.now() and copied back by restoreServerFields.
     */
    private long createTimestamp;


    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public InstructionClassId getId() { return id; }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() { return title; }

    public VideoInfo getVideoInfo() { return videoInfo; }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    /**
     * Copies only the delete and create timestamps from the stored class and rejects a null
     * argument; id, title, video, parent and sort keep the incoming values.
     */
    public void restoreServerFields(InstructionClass oldInstruction) {
        Preconditions.checkNotNull(oldInstruction);

        this.deleteTimestamp = oldInstruction.deleteTimestamp;
        this.createTimestamp = oldInstruction.createTimestamp;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    /**
     * Fails with IllegalStateException when an id is already present; otherwise it resets deletion
     * to zero and stamps the creation time.
     */
    public void setIdForCreate(InstructionClassId id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkState(this.id == null);

        this.id = id;
        this.deleteTimestamp = 0;
        this.createTimestamp = Clock.now();
    }

    public void setInstructionId(InstructionId instructionId) {
        this.instructionId = instructionId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setVideoInfo(VideoInfo videoInfo) { this.videoInfo = videoInfo; }

    @Override
    public void validate() {
        // The trimmed title replaces the field, so '  Grip  ' becomes 'Grip', and the
        // 100-character limit applies after trimming.
        title = StringUtils.trimmed(title);
        Validator.checkNotEmptyUntrimmed("title", title);
        Validator.checkAtMost("title", title.length(), 100);

        Validator.checkRequired("videoInfo", videoInfo);
        videoInfo.validate();
    }

    /**
     * Same as the two-argument constructor, but it also requires and stores the parent instruction
     * id.
     */
    public InstructionClass(String title,
                            VideoInfo videoInfo,
                            InstructionId instructionId) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
        Preconditions.checkNotNull(videoInfo);
        Preconditions.checkNotNull(instructionId);

        this.title = title;
        this.videoInfo = videoInfo;
        this.instructionId = instructionId;
    }

}
