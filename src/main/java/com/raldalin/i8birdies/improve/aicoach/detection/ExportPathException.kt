package com.raldalin.i8birdies.improve.aicoach.detection

/**
 * Export failure whose message reports an export path error.
 */
class ExportPathException : ExportException("export path error")
