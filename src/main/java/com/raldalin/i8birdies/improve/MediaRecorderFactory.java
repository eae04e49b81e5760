/*
 * Creates a MediaRecorder through its Context-taking constructor in one static call.
 */
package com.raldalin.i8birdies.improve;

import android.content.Context;
import android.media.MediaRecorder;

public final class MediaRecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
