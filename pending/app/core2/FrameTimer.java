package app.core2;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

/**
 * Tracks the minimum and maximum time spent in a given section of the code.
 * Calls {@link FrameLog#flush()} every 50 samples and starts over every 500.
 */
public class FrameTimer implements Closeable {
    private static final int PRINT_TIMES_EVERY = 50;
    private static final int RESET_TIMES_EVERY = 500;
    public static final HashMap cache = new HashMap<>();
    public long startTime;
    public long lastTime;
    /**
     * These sentinels let the first sample replace both bounds.
     */
    public long minValue = Integer.MAX_VALUE;
    public long maxValue = Integer.MIN_VALUE;
    public int sampleCount;

    public FrameTimer(String tag) {
    }

    /**
     * Call this function to start timing your loop.
     */
    public void start2() {
        // Times are kept in microseconds, from elapsedRealtimeNanos divided by 1000.
        startTime = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /**
     * Records the time taken for an iteration.
     */
    public void record(long timeMicros) {
        long now = SystemClock.elapsedRealtimeNanos() / 1000L;
        // Start over after a pause of one second or more.
        if (lastTime != 0L && now - lastTime >= RESET_TIMES_EVERY * 2000L) {
            sampleCount = 0;
            startTime = 0L;
            minValue = Integer.MAX_VALUE;
            maxValue = Integer.MIN_VALUE;
        }
        lastTime = now;
        sampleCount++;
        minValue = Math.min(minValue, timeMicros);
        maxValue = Math.max(maxValue, timeMicros);
        // 500 is a multiple of 50, so sample 500 flushes before the reset below clears the
        // counters.
        if (sampleCount % PRINT_TIMES_EVERY == 0) {
            Locale locale = Locale.US;
            FrameLog.flush();
        }
        if (sampleCount % RESET_TIMES_EVERY == 0) {
            sampleCount = 0;
            // This reset also zeroes startTime, so close throws afterwards unless start2 is called
            // again.
            startTime = 0L;
            minValue = Integer.MAX_VALUE;
            maxValue = Integer.MIN_VALUE;
        }
    }

    /**
     * Records the time elapsed since [startTime].
     */
    public void recordSince(long startTime) {
        // The parameter hides the startTime field; the elapsed time is measured from the argument.
        record(SystemClock.elapsedRealtimeNanos() / 1000L - startTime);
    }

    // Can be used for a try-resource-close structure.
    @Override
    public void close() {
        // close throws if start2 was never called, or if startTime was zeroed by a reset. It does
        // not clear startTime, so a second close measures from the same start again.
        if (startTime == 0L) {
            throw new IllegalStateException("Did you forget to call start()?");
        }
        recordSince(startTime);
    }
}
