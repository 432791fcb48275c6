package com.callerex.gsl.gslsaascore.router;

import java.io.Serializable;

/**
 * What GslPlayerActivity plays (extra "PlayerParams"): recorded playbacks by id (playbackIds[i]
 * of room roomIds[i]), the token to ask for them and the title shown on the player.
 */
public class PlayerParams implements Serializable {
    public String[] roomIds;
    public String[] playbackIds;
    public String playerTitle;
    public String token;
}
