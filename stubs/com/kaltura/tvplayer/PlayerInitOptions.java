// Stand-in for the Kaltura player (com.kaltura.tvplayer), which no registry serves: options a player is created with.
package com.kaltura.tvplayer;

public class PlayerInitOptions {

    /**
     * Start playing as soon as the media is READY.
     */
    public Boolean autoplay = true;
}
