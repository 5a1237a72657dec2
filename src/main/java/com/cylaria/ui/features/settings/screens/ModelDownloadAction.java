/*
 * Holds everything needed to start one model file download. When invoked, it builds a Hugging Face
 * download URL and a target File under the models directory. It then hands both, together with the
 * shared state maps, the MutableStates and onComplete, to ModelDownloadScreenKt.startDownload. The
 * action does no transfer work itself, and each invoke repeats the same call with the same
 * arguments.
 */
package com.cylaria.ui.features.settings.screens;

import android.content.Context;

import com.cylaria.api.chat.llmprovider.LlamaProvider;

import java.io.File;

import callbacks.NullaryFunction;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import llm.models.CategoryInfo;
import util.FormatUtils;

public final class ModelDownloadAction implements NullaryFunction {
    public final androidx.compose.runtime.snapshots.SnapshotStateMap downloadState;

    public final Context appContext;

    public final CoroutineScope scope;

    public final androidx.compose.runtime.snapshots.SnapshotStateMap statusState;

    public final String fileName;

    public final String modelName;

    public final Function1 onComplete;

    public final androidx.compose.runtime.MutableState errorState;

    public final androidx.compose.runtime.MutableState progressState;

    public final CategoryInfo repoInfo;

    /**
     * Only stores its arguments and checks none of them, so a null repoInfo surfaces only when
     * invoke calls getRepoId.
     */
    public ModelDownloadAction(String fileName, CategoryInfo repoInfo, String modelName, androidx.compose.runtime.snapshots.SnapshotStateMap downloadState, Context appContext, CoroutineScope scope, androidx.compose.runtime.snapshots.SnapshotStateMap statusState, Function1 onComplete, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState progressState) {
        this.fileName = fileName;
        this.repoInfo = repoInfo;
        this.modelName = modelName;
        this.downloadState = downloadState;
        this.appContext = appContext;
        this.scope = scope;
        this.statusState = statusState;
        this.onComplete = onComplete;
        this.errorState = errorState;
        this.progressState = progressState;
    }

    @Override
    public Object invoke() {
        final String fileName = this.fileName;
        File file = new File(LlamaProvider.Companion.getModelsDir(), fileName);
        // The URL is assembled from the host prefix, the repo id, the resolve/main path segment,
        // the file name and the download query, in that order.
        String url = FormatUtils.formatUrl("https://huggingface.co/", this.repoInfo.getRepoId(), "/resolve/main/", fileName, "?download=true");
        // fileName is passed both inside file and as its own final argument, so startDownload
        // receives the target path and the bare name separately.
        ModelDownloadScreenKt.startDownload(this.downloadState, this.appContext, this.scope, this.statusState, this.onComplete, this.errorState, this.progressState, this.modelName, url, file, this.fileName);
        return Unit.INSTANCE;
    }
}
