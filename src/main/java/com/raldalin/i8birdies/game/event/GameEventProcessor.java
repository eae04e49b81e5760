/*
 * Declares a processor interface with no methods, plus an enum of game events that each name the
 * processor class that handles them; all three current events map to PointersEventProcessor.
 */
package com.raldalin.i8birdies.game.event;

public interface GameEventProcessor {

    enum GameEvent {
        POINTERS_PRESSED(PointersEventProcessor.class),
        POINTERS_PRESSED_HINT(PointersEventProcessor.class),
        POINTERS_DOUBLE_LAST_HOLE(PointersEventProcessor.class),
        ;
        
        public final Class<? extends GameEventProcessor> processorType;
        
        private GameEvent(Class<? extends GameEventProcessor> processorType) {
            this.processorType = processorType;
        }
    }
}
