/*
 * Collects six optional Long values through chained setters and turns them into a
 * GoalLayoutBinding via build, which passes the builder itself to that constructor. The static
 * getters let that constructor read each field; a field never set stays null. Each setter clears
 * the sign bit of its value, so stored values are never negative.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

/**
 * Builder for {@link GoalLayoutBinding}.
 *
 */
public final class InferenceStatsBuilder {
  private Long handledErrors;
  private Long partiallyHandledErrors;
  private Long durationMs;
  private Long unhandledErrors;
  private Long httpResponseCode;
  private Long predictedArea;

  static Long getHandledErrors(InferenceStatsBuilder inferenceStatsBuilder) {
    return inferenceStatsBuilder.handledErrors;
  }

  static Long getPartiallyHandledErrors(InferenceStatsBuilder inferenceStatsBuilder) {
    return inferenceStatsBuilder.partiallyHandledErrors;
  }

  static Long getDurationMs(InferenceStatsBuilder inferenceStatsBuilder) {
    return inferenceStatsBuilder.durationMs;
  }

  static Long getUnhandledErrors(InferenceStatsBuilder inferenceStatsBuilder) {
    return inferenceStatsBuilder.unhandledErrors;
  }

  static Long getHttpResponseCode(InferenceStatsBuilder inferenceStatsBuilder) {
    return inferenceStatsBuilder.httpResponseCode;
  }

  static Long getPredictedArea(InferenceStatsBuilder inferenceStatsBuilder) {
    return inferenceStatsBuilder.predictedArea;
  }

  public final InferenceStatsBuilder setHandledErrors(Long l) {
    // Masking with Long.MAX_VALUE clears the top bit: -1 becomes 9223372036854775807 and 5 stays
    // 5. A null argument throws NullPointerException from longValue.
    this.handledErrors = Long.valueOf(l.longValue() & Long.MAX_VALUE);
    return this;
  }

  public final InferenceStatsBuilder setPartiallyHandledErrors(Long l) {
    this.partiallyHandledErrors = Long.valueOf(l.longValue() & Long.MAX_VALUE);
    return this;
  }

  public final InferenceStatsBuilder setDurationMs(Long l) {
    this.durationMs = Long.valueOf(l.longValue() & Long.MAX_VALUE);
    return this;
  }

  public final InferenceStatsBuilder setUnhandledErrors(Long l) {
    this.unhandledErrors = Long.valueOf(l.longValue() & Long.MAX_VALUE);
    return this;
  }

  public final InferenceStatsBuilder setHttpResponseCode(Long l) {
    this.httpResponseCode = Long.valueOf(l.longValue() & Long.MAX_VALUE);
    return this;
  }

  public final InferenceStatsBuilder setPredictedArea(Long l) {
    this.predictedArea = Long.valueOf(l.longValue() & Long.MAX_VALUE);
    return this;
  }

  /**
   * Creates a new GoalLayoutBinding on every call, passing this builder and null; fields left
   * unset reach it as null.
   */
  public final GoalLayoutBinding build() {
    return new GoalLayoutBinding(this, null);
  }
}
