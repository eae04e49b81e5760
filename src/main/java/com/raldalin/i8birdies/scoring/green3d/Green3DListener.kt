package com.raldalin.i8birdies.scoring.green3d

import com.selvoza.golf.common.bean.domain.course.CourseId

import java.io.File

/**
 *  Listener for green 3d hole model events
 *
 */
interface Green3DListener {
    /**
     *  Called when a hole model is requested
     *
     *  @param courseId course id
     *  @param holeNumber hole number
     */
    fun onHoleModelRequested(courseId: CourseId, holeNumber: Int) {}

    /**
     *  Called when a hole model is released
     *
     *  @param courseId course id
     *  @param holeNumber hole number
     */
    fun onHoleModelReleased(courseId: CourseId, holeNumber: Int) {}

    /**
     * Called when the 3d model file is ready
     *
     * @param courseId course id
     * @param holeNumber hole number
     * @param data     green 3d info
     * @param modelFile the hole 3d model file
     */
    fun onHoleModelLoaded(courseId: CourseId, holeNumber: Int, data: Green3DHoleInfo, modelFile: File) {}
}
