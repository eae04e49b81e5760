package com.raldalin.i8birdies.activity;

/**
 * What a request shows while it runs: a loading hint shown at the start and hidden at the end.
 * Every LoadingHint is one.
 */
public interface ActivityHelper {

    void show();

    void hide();
}
