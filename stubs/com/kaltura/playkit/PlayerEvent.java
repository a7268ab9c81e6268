// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: the player's events.
package com.kaltura.playkit;

/**
 * A player event. Listeners are added either for a Type (PLAY, PAUSE, ENDED ...) or for one of the
 * event classes below (StateChanged, Error, Seeking).
 */
public class PlayerEvent implements PKEvent {

    public enum Type {
        STATE_CHANGED, PLAY, PLAYING, PAUSE, ENDED, ERROR, SEEKING, SEEKED, DURATION_CHANGE, STOPPED
    }

    public final Type type;

    public PlayerEvent(Type type) {
        this.type = type;
    }

    @Override
    public Enum eventType() {
        return type;
    }

    @Override
    public String toString() {
        return type.name();
    }

    public static class StateChanged extends PlayerEvent {
        public final PlayerState newState;
        public final PlayerState oldState;

        public StateChanged(PlayerState newState, PlayerState oldState) {
            super(Type.STATE_CHANGED);
            this.newState = newState;
            this.oldState = oldState;
        }

        @Override
        public String toString() {
            return "STATE_CHANGED " + oldState + " -> " + newState;
        }
    }

    public static class Error extends PlayerEvent {
        public final PKError error;

        public Error(PKError error) {
            super(Type.ERROR);
            this.error = error;
        }
    }

    public static class Seeking extends PlayerEvent {
        public final long targetPosition;

        public Seeking(long targetPosition) {
            super(Type.SEEKING);
            this.targetPosition = targetPosition;
        }
    }
}
