/*
 * MediaProjection callback that tears down screen capture when the projection stops. It stops and
 * clears the projection in MediaProjectionHolder, marks ScreenCaptureService as not running and
 * stops that service. It then releases and clears the virtual display and image reader in the
 * shared state object and unregisters itself. The service and resource steps sit in separately
 * caught blocks, so an error while stopping the service does not skip the release.
 */
package com.cylaria.core.tools.system;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;

import support.DefaultTrueBoolContinuation;

import com.cylaria.util.AppLog;

public final class ScreenCaptureCallback
extends MediaProjection.Callback {
    public final DefaultTrueBoolContinuation state;

    public ScreenCaptureCallback(DefaultTrueBoolContinuation state) {
        this.state = state;
    }

    @Override
    public final void onStop() {
        AppLog.INSTANCE.warn("MediaProjectionCapture", "MediaProjection stopped");
        DefaultTrueBoolContinuation defaultTrueBoolContinuation = this.state;
        try {
            Context context = defaultTrueBoolContinuation.context;
            try {
                MediaProjection mediaProjection = MediaProjectionHolder.projection;
                if (mediaProjection != null) {
                    // Errors from stop are ignored, so the holder is cleared and the service
                    // stopped regardless.
                    mediaProjection.stop();
                }
            }
            catch (Exception exception) {}
            MediaProjectionHolder.projection = null;
            ScreenCaptureService.running = false;
            context.stopService(new Intent(context, ScreenCaptureService.class));
        }
        catch (Exception exception) {}
        DefaultTrueBoolContinuation defaultTrueBoolContinuation2 = this.state;
        try {
            VirtualDisplay virtualDisplay = defaultTrueBoolContinuation2.virtualDisplay;
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            ImageReader imageReader = defaultTrueBoolContinuation2.imageReader;
            if (imageReader != null) {
                imageReader.close();
            }
        }
        catch (Exception exception) {
            AppLog.INSTANCE.errorWithThrowable("MediaProjectionCapture", "Error releasing resources", exception);
        }
        // These are nulled even if release failed, so nothing later reuses a released or
        // half-released display or reader.
        defaultTrueBoolContinuation2.virtualDisplay = null;
        defaultTrueBoolContinuation2.imageReader = null;
        ScreenCaptureCallback screenCaptureCallback = defaultTrueBoolContinuation2.callback;
        if (screenCaptureCallback != null) {
            try {
                // This unregisters through the state's projection, not the holder's, which was
                // already set to null above.
                defaultTrueBoolContinuation2.projection.unregisterCallback(screenCaptureCallback);
            }
            catch (Exception exception) {}
        }
        defaultTrueBoolContinuation2.callback = null;
    }
}
