package com.raldalin.i8birdies.game.event;

/**
 * The processor the Pointers game's events name: a press, the press hint and the doubled last
 * hole.
 */
public class PointersEventProcessor implements GameEventProcessor {
}
