/*
 * Deferred factory over a FileSystemTools host: the mode picks what to build from the host's
 * context, namely API preferences for 0, the terminal manager for 1, an ExpandAnimationEffect for
 * 2, and a DocumentToolHandler for any other value.
 */
package com.cylaria.core.tools.defaultTool.standard;

import callbacks.NullaryFunction;

import com.cylaria.data.preferences.ApiPreferences;
import com.cylaria.terminal.TerminalManager;

public final class StandardToolFactory implements NullaryFunction {
    public final int mode;
    public final FileSystemTools host;

    public StandardToolFactory(FileSystemTools fileSystemTools, int mode) {
        this.mode = mode;
        this.host = fileSystemTools;
    }

    @Override
    public final Object invoke() {
        // The factory keeps no result, so each invoke loads or constructs again.
        switch (this.mode) {
            case 0: {
                return ApiPreferences.instance.load(this.host.context);
            }
            case 1: {
                return TerminalManager.instance.load(this.host.context);
            }
            case 2: {
                return new ExpandAnimationEffect(this.host.context);
            }
        }
        FileSystemTools fileSystemTools = this.host;
        // Takes prefsFlow's value at the moment of the call.
        return new DocumentToolHandler(fileSystemTools.context, fileSystemTools.prefsFlow.getValue());
    }
}
