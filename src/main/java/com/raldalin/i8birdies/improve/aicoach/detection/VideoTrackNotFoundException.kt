package com.raldalin.i8birdies.improve.aicoach.detection

/**
 * Export failure whose message reports a missing video track.
 */
class VideoTrackNotFoundException : ExportException("video track not found")
