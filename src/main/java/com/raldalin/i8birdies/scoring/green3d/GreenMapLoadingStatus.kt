package com.raldalin.i8birdies.scoring.green3d

/** Where the loading of a green's map (2-D image or 3-D model) stands. */
enum class GreenMapLoadingStatus {
    NONE,
    LOADING,
    SUCCESS,
    ERROR
}
