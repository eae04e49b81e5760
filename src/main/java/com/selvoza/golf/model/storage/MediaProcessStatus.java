/*
 * Tracks a stored media item through saving and transcoding, ending in either a transcode failure
 * or completion.
 */
package com.selvoza.golf.model.storage;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_7_1)
public enum MediaProcessStatus {
    SAVING,
    TRANSCODING,
    TRANSCODE_FAIL,
    COMPLETE
}
