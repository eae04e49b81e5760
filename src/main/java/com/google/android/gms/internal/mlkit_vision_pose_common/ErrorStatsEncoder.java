/*
 * Passes the five fields of an ErrorStats, each with its own descriptor, to a k5.d_2 context
 * through one shared instance. Descriptors for durationMs, handledErrors, partiallyHandledErrors,
 * unhandledErrors and httpResponseCode get tags 1 through 5 when the class loads and are kept in
 * static fields. The method a pairs each ErrorStats getter's value with the matching descriptor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link ErrorStats}.
 *
 */
final class ErrorStatsEncoder implements k5.c_2 {

  static final ErrorStatsEncoder INSTANCE = new ErrorStatsEncoder();
  /**
   * All five are assigned once in the static block below and read by a; class initialisation
   * finishes before a can be called on INSTANCE from other code.
   */
  private static final k5.b_2 DURATION_MS_DESCRIPTOR;
  private static final k5.b_2 HANDLED_ERRORS_DESCRIPTOR;
  private static final k5.b_2 PARTIALLY_HANDLED_ERRORS_DESCRIPTOR;
  private static final k5.b_2 UNHANDLED_ERRORS_DESCRIPTOR;
  private static final k5.b_2 HTTP_RESPONSE_CODE_DESCRIPTOR;

  static {
    k5.b_2.b_3 durationMsBuilder = k5.b_2.a("durationMs");
    ProtoFieldBuilder durationMsTag = new ProtoFieldBuilder();
    durationMsTag.setTag(1);
    DURATION_MS_DESCRIPTOR = durationMsBuilder.b(durationMsTag.build()).a();
    k5.b_2.b_3 handledErrorsBuilder = k5.b_2.a("handledErrors");
    ProtoFieldBuilder handledErrorsTag = new ProtoFieldBuilder();
    handledErrorsTag.setTag(2);
    HANDLED_ERRORS_DESCRIPTOR = handledErrorsBuilder.b(handledErrorsTag.build()).a();
    k5.b_2.b_3 partiallyHandledErrorsBuilder = k5.b_2.a("partiallyHandledErrors");
    ProtoFieldBuilder partiallyHandledErrorsTag = new ProtoFieldBuilder();
    partiallyHandledErrorsTag.setTag(3);
    PARTIALLY_HANDLED_ERRORS_DESCRIPTOR =
        partiallyHandledErrorsBuilder.b(partiallyHandledErrorsTag.build()).a();
    k5.b_2.b_3 unhandledErrorsBuilder = k5.b_2.a("unhandledErrors");
    ProtoFieldBuilder unhandledErrorsTag = new ProtoFieldBuilder();
    unhandledErrorsTag.setTag(4);
    UNHANDLED_ERRORS_DESCRIPTOR = unhandledErrorsBuilder.b(unhandledErrorsTag.build()).a();
    k5.b_2.b_3 httpResponseCodeBuilder = k5.b_2.a("httpResponseCode");
    ProtoFieldBuilder httpResponseCodeTag = new ProtoFieldBuilder();
    httpResponseCodeTag.setTag(5);
    HTTP_RESPONSE_CODE_DESCRIPTOR = httpResponseCodeBuilder.b(httpResponseCodeTag.build()).a();
  }

  private ErrorStatsEncoder() {
  }

  /**
   * Expects obj to be an ErrorStats and the context to be a k5.d_2; any other type fails with
   * ClassCastException before any field is passed on.
   */
  @Override
  public final void a(Object obj, Object objectEncoderContext) throws IOException {
    ErrorStats errorStats = (ErrorStats) obj;
    k5.d_2 objectEncoderContext2 = (k5.d_2) objectEncoderContext;
    // Hands each getter's value with its descriptor to the context's g method in tag order 1 to 5;
    // if one call throws IOException, the later fields are skipped.
    objectEncoderContext2.g(DURATION_MS_DESCRIPTOR, errorStats.getDurationMs());
    objectEncoderContext2.g(HANDLED_ERRORS_DESCRIPTOR, errorStats.getHandledErrors());
    objectEncoderContext2.g(
        PARTIALLY_HANDLED_ERRORS_DESCRIPTOR, errorStats.getPartiallyHandledErrors());
    objectEncoderContext2.g(UNHANDLED_ERRORS_DESCRIPTOR, errorStats.getUnhandledErrors());
    objectEncoderContext2.g(HTTP_RESPONSE_CODE_DESCRIPTOR, errorStats.getHttpResponseCode());
  }
}
