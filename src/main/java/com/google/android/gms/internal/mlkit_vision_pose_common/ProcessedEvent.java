/*
 * Holds ten values in final fields, copied from a ProcessedEventBuilder at construction, and
 * exposes each through a getter annotated with its ProtoField tag. The tags are 1, 3, 4, 5, 7, 8,
 * 9, 10, 11 and 12; no getter here carries tag 2 or 6. Getters are declared out of tag order, so
 * the annotation, not the declaration order, fixes each field's number.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class ProcessedEvent {
    private final ClientInfoModel clientInfo;
    private final ComponentInfo imageInfo;
    private final ModelInfo modelInfo;
    /**
     * detectorInfo sits at tag 5 and modelInfo at tag 4, the reverse of their getter order below.
     */
    private final IncludedPanelBinding2 detectorInfo;
    private final EventStatus status;
    private final EventOptions options;
    private final ResultStatus eventDetails;
    private final ErrorInfo errorInfo;
    private final Long timestampMs;
    private final Integer attemptCount;

    /**
     * Copies each reference once through ProcessedEventBuilder's static accessors, so later
     * reassignments of the builder's fields do not affect this object.
     */
    ProcessedEvent(ProcessedEventBuilder processedEventBuilder, ModelInfoHolder modelInfoHolder) {
        this.clientInfo = ProcessedEventBuilder.clientInfo(processedEventBuilder);
        this.imageInfo = ProcessedEventBuilder.imageInfo(processedEventBuilder);
        this.modelInfo = ProcessedEventBuilder.modelInfo(processedEventBuilder);
        this.detectorInfo = ProcessedEventBuilder.detectorInfo(processedEventBuilder);
        this.status = ProcessedEventBuilder.status(processedEventBuilder);
        this.options = ProcessedEventBuilder.options(processedEventBuilder);
        this.eventDetails = ProcessedEventBuilder.eventDetails(processedEventBuilder);
        this.errorInfo = ProcessedEventBuilder.errorInfo(processedEventBuilder);
        this.timestampMs = ProcessedEventBuilder.timestampMs(processedEventBuilder);
        this.attemptCount = ProcessedEventBuilder.attemptCount(processedEventBuilder);
    }

    @ProtoField(tag = 8)
    public final EventOptions getOptions() {
        return this.options;
    }

    @ProtoField(tag = 1)
    public final ClientInfoModel getClientInfo() {
        return this.clientInfo;
    }

    @ProtoField(tag = 3)
    public final ComponentInfo getImageInfo() {
        return this.imageInfo;
    }

    @ProtoField(tag = 5)
    public final IncludedPanelBinding2 getDetectorInfo() {
        return this.detectorInfo;
    }

    @ProtoField(tag = 4)
    public final ModelInfo getModelInfo() {
        return this.modelInfo;
    }

    @ProtoField(tag = 9)
    public final ResultStatus getEventDetails() {
        return this.eventDetails;
    }

    @ProtoField(tag = 7)
    public final EventStatus getStatus() {
        return this.status;
    }

    @ProtoField(tag = 10)
    public final ErrorInfo getErrorInfo() {
        return this.errorInfo;
    }

    /**
     * attemptCount (tag 12) is an Integer and timestampMs (tag 11) a Long, both boxed, so either
     * can hold null.
     */
    @ProtoField(tag = 12)
    public final Integer getAttemptCount() {
        return this.attemptCount;
    }

    @ProtoField(tag = 11)
    public final Long getTimestampMs() {
        return this.timestampMs;
    }
}
