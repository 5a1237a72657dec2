/*
 * Hands MediaPlayer error callbacks to VoicePlayer.handleError and passes its boolean back; under
 * Android's contract, false means the player then calls its completion listener.
 */
package com.cylaria.api.voice;

import android.media.MediaPlayer;

public final class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    @Override  // android.media.MediaPlayer$OnErrorListener
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return VoicePlayer.handleError(player, what, extra);
    }
}
