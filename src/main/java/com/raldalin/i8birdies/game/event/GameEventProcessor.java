package com.raldalin.i8birdies.game.event;

/**
 * Has no methods; it only marks classes that GameEvent.processorType may name.
 */
public interface GameEventProcessor {

}
