package com.raldalin.i8birdies.improve.aicoach.detection

/**
 * Export failure whose message reports an unsupported video format.
 */
class VideoFormatNotSupportException : ExportException("video format not support")
