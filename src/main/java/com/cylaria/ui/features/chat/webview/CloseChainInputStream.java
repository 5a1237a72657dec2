/*
 * Wraps an input stream so that closing it can also close an owning okhttp Response, depending on
 * mode. The Response constructor sets mode 0, where close shuts the inner stream and then the
 * response. The List constructor sets mode 1, where only the inner stream is closed.
 */
package com.cylaria.ui.features.chat.webview;

import okhttp3.Response;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Filter stream that, in mode 0, also closes the wrapped response after closing itself.
 */
public final class CloseChainInputStream extends FilterInputStream {
    public final Object wrapped;
    public final int mode;

    public static final int MODE_CLOSE_WRAPPED = 0;

    @Override
    public void close() throws IOException {
        switch (this.mode) {
            case MODE_CLOSE_WRAPPED:
                final Response wrapped = (Response) this.wrapped;
                try {
                    super.close();
                } finally {
                    wrapped.close();
                }
                break;
            default:
                super.close();
                break;
        }
    }

    public CloseChainInputStream(final InputStream inputStream, final List list) {
        super(inputStream);
        this.wrapped = list;
        this.mode = 1;
    }

    public CloseChainInputStream(final Response httpResponse, final InputStream inputStream) {
        super(inputStream);
        this.wrapped = httpResponse;
        this.mode = MODE_CLOSE_WRAPPED;
    }
}
