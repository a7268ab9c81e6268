// Stand-in for the Kaltura player (com.kaltura.tvplayer), which no registry serves: the player for media given by the app.
package com.kaltura.tvplayer;

import android.content.Context;

public class KalturaBasicPlayer extends KalturaPlayer {

    private KalturaBasicPlayer(Context context, PlayerInitOptions initOptions) {
        super(context, initOptions);
    }

    public static KalturaBasicPlayer create(Context context, PlayerInitOptions options) {
        return new KalturaBasicPlayer(context, options == null ? new PlayerInitOptions() : options);
    }
}
