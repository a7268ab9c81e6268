// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: the player's states.
package com.kaltura.playkit;

public enum PlayerState {
    IDLE, LOADING, READY, BUFFERING
}
