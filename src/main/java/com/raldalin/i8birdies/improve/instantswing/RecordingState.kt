package com.raldalin.i8birdies.improve.instantswing

/** Stages of the instant-swing recorder: idle, recording, writing the clip out, stopping that, stopped. */
enum class RecordingState {
    IDLE,
    RECORDING,
    MUXERING,
    MUX_STOPING,
    STOP
}
