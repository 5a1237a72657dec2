/*
 * Starts the download of one MultimodalEntry when run as a no-argument callback. The constructor
 * captures the entry along with the Compose state maps, the busy and error MutableStates, a
 * coroutine scope and a completion callback. invoke first resolves the local File for the entry
 * through ModelDownloadScreenKt.getModelFile. It then passes that file, the entry's id, URL and
 * file name, and every captured state holder to ModelDownloadScreenKt.startDownload.
 */
package com.cylaria.ui.features.settings.screens;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.jvm.functions.Function1;
import java.io.File;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ExportFileAction implements NullaryFunction {
    public final MultimodalEntry config;
    public final Context context;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap fileState;
    public final CoroutineScope scope;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap progressState;
    public final Function1 onComplete;
    public final MutableState isBusy;
    public final MutableState errorState;

    public ExportFileAction(MultimodalEntry config, Context context, androidx.compose.runtime.snapshots.SnapshotStateMap fileState, CoroutineScope scope, androidx.compose.runtime.snapshots.SnapshotStateMap progressState, Function1 onComplete, MutableState isBusy, MutableState errorState) {
        this.config = config;
        this.context = context;
        this.fileState = fileState;
        this.scope = scope;
        this.progressState = progressState;
        this.onComplete = onComplete;
        this.isBusy = isBusy;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        MultimodalEntry entry = config;
        // The target path is worked out again on every invocation from the entry's destination
        // subdirectory and file name instead of being cached at construction.
        File targetFile = ModelDownloadScreenKt.getModelFile(context, entry.getDestSubdir(), entry.getFileName());
        ModelDownloadScreenKt.startDownload(fileState, context, scope, progressState, onComplete, isBusy, errorState, entry.getId(), entry.getDownloadUrl(), targetFile, entry.getFileName());
        return Unit.INSTANCE;
    }
}
