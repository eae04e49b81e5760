package com.raldalin.i8birdies.round;

/** Handed the result of a fetch once it is known (null when there is none). */
public interface ResultCallback<T> {

    void onResult(T result);
}
