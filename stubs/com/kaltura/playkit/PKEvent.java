// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: an event the player sends.
package com.kaltura.playkit;

/**
 * An event sent by the player to the listeners added for its type.
 */
public interface PKEvent {

    Enum eventType();

    interface Listener<E extends PKEvent> {
        void onEvent(E event);
    }
}
