/*
 * Lists the states a transcoder job can report, from submission through to completion,
 * cancellation or error.
 */
package com.selvoza.golf.common.util;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum TranscoderJobStatus {
    Submitted,
    Progressing,
    Complete,
    Canceled,
    Error
}
