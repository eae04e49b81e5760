package com.raldalin.i8birdies.view.statistics;

/**
 * The screen that loads the rounds the statistics charts are built from.
 */
public interface RoundStatisticsView {
}
