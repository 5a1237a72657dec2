/*
 * Process wrapper that controls an existing process by pid through signals, waits through
 * Pty.Companion and offers no I/O streams.
 */
package com.cylaria.terminal;

import java.io.InputStream;
import java.io.OutputStream;

public final class SignalProcess extends Process {
    public final int pid;

    public SignalProcess(int pid) {
        this.pid = pid;
    }

    @Override
    public int exitValue() {
        // Signal 0 only probes. If the send succeeds, the process counts as running and
        // IllegalThreadStateException is rethrown past the generic catch; any other exception
        // counts as exited with value 0.
        try {
            android.os.Process.sendSignal(this.pid, 0);
            throw new IllegalThreadStateException("Process Has Not exited");
        } catch (IllegalThreadStateException e) {
            throw e;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int waitFor() {
        Pty.Companion companion = Pty.Companion;
        return Pty.Companion.waitFor(this.pid);
    }

    @Override
    public void destroy() {
        // Sends signal 1, then signal 9, each in its own try, so a failed first send doesn't skip
        // the second.
        try {
            android.os.Process.sendSignal(this.pid, 1);
        } catch (Exception ignored) {
            // ignored
        }

        try {
            android.os.Process.sendSignal(this.pid, 9);
        } catch (Exception ignored) {
            // ignored
        }
    }

    /**
     * All three stream getters return null, so callers must not read or write through this
     * Process.
     */
    @Override
    public InputStream getInputStream() {
        return null;
    }

    @Override
    public InputStream getErrorStream() {
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }
}
