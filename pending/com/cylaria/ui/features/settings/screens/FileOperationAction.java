/*
 * Deferred action that, when invoked, passes its captured name, coroutine scope and file to one of
 * three static ConnectionTester helpers. It returns that helper's result unchanged. The kind
 * chosen at construction picks the helper, and nothing runs until invoke is called.
 */
package com.cylaria.ui.features.settings.screens;

import java.io.File;
import kotlinx.coroutines.CoroutineScope;
import callbacks.a_2;

public final class FileOperationAction implements a_2 {
    public final int kind;
    public final String name;
    public final CoroutineScope scope;
    public final File file;

    /**
     * Parameters arrive as name, scope, file, kind, which is not the field order, so callers must
     * pass kind last.
     */
    public FileOperationAction(String name, CoroutineScope scope, File file, int kind) {
        this.kind = kind;
        this.name = name;
        this.scope = scope;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls deleteTempImage and kind 1 calls deleteTempMedia; every other value,
        // including negatives, falls through to deleteTempFile.
        switch (kind) {
                case 0:
                {
                    final String str = name;
                    CoroutineScope scope = this.scope;
                    File file = this.file;
                    return ConnectionTester.deleteTempImage(str, scope, file);
                }
                case 1:
                {
                    final String str = name;
                    CoroutineScope scope = this.scope;
                    File file = this.file;
                    return ConnectionTester.deleteTempMedia(str, scope, file);
                }
                default:
                {
                    final String str = name;
                    CoroutineScope scope = this.scope;
                    File file = this.file;
                    return ConnectionTester.deleteTempFile(str, scope, file);
                }
        }
    }
}
