package app.dispatch;

import android.net.Uri;

import app.codec.TaggedHolder;

/**
 * Receives a chosen Uri with its holder and flag, plus a separate reset signal.
 */
public interface UriChooser {
    boolean onUriChosen(Uri uri, TaggedHolder holder, boolean flag);

    void onReset();
}
