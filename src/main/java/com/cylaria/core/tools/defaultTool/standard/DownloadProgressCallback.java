/*
 * Two-argument callback that turns download progress into throttled ToolProgress updates under the
 * name of the tool in model. Mode 0 takes downloaded and total byte counts, derives a fraction and
 * a status line, and reports them itself. Any other mode passes a float and a string, with the
 * same lastUpdateTime, to DownloadStateUpdater.throttledProgress.
 */
package com.cylaria.core.tools.defaultTool.standard;

import kotlin.ranges.RangesKt;

import callbacks.BinaryFunction;

import com.cylaria.core.tools.ToolProgress;
import com.cylaria.data.model.AITool;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;

public final class DownloadProgressCallback implements BinaryFunction {
    public final int mode;
    public final AtomicLong lastUpdateTime;
    public final AITool model;

    public DownloadProgressCallback(AtomicLong lastUpdateTime, AITool model, int mode) {
        this.mode = mode;
        this.lastUpdateTime = lastUpdateTime;
        this.model = model;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                return DownloadStateUpdater.throttledProgress(this.lastUpdateTime, this.model, (Float)object, (String)object2);
            }
        }
        long downloaded = (Long)object;
        long total = (Long)object2;
        long now = System.currentTimeMillis();
        // compareAndSet lets only one concurrent caller claim a given window; a caller whose read
        // of last has gone stale skips this update.
        long last = this.lastUpdateTime.get();
        // Report at most once every 200 ms
        if (now - last >= 200L && this.lastUpdateTime.compareAndSet(last, now)) {
            String text;
            // An unknown total (zero or less) reports -1 as progress; for example, 512 of 1024
            // gives 0.5.
            float progress = total > 0L ? RangesKt.coerceIn((float)downloaded / (float)total, 0.0f, 1.0f) : -1.0f;
            if (total > 0L) {
                double ratio = (double)downloaded / (double)total;
                // The percent is capped at 99, so the text never reads 100% mid-download; 1023 of
                // 1024 gives 99, and 2048 of 1024 also gives 99.
                int percent = RangesKt.coerceIn((int)(100.0 * ratio), 0, 99);
                String downloadedSize = FileSystemTools.formatSize(downloaded);
                String totalSize = FileSystemTools.formatSize(total);
                text = new StringBuilder().append("Downloading... ").append(percent).append('%').append(" (").append(downloadedSize).append('/').append(totalSize).append(")").toString();
            } else {
                text = "Downloading... " + FileSystemTools.formatSize(downloaded);
            }
            ToolProgress.INSTANCE.update(this.model.getName(), progress, text);
        }
        return Unit.INSTANCE;
    }
}
