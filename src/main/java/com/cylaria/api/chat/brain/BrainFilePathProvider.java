/*
 * Supplies one of three File locations for a LedgerStore, chosen by $id. Id 0 gives watches.json
 * inside the store's watchDir value. Id 1 gives follow_up_data.json and any other id gives the
 * brain directory, both directly under the context files directory. Each call only builds a File
 * object; nothing is created on disk.
 */
package com.cylaria.api.chat.brain;

import java.io.File;

// ─── File paths ──────────────────────────────────────────────────────

public final class BrainFilePathProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int $id;
    public final LedgerStore owner;

    public BrainFilePathProvider(LedgerStore owner, int id) {
        this.$id = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch ($id) {
            case 0: {
                // watchDir.getValue() is read again on each call, so the path follows whatever
                // directory it returns at that moment.
                File dir = owner.watchDir.getValue();
                return new File(dir, "watches.json");
            }
            case 1: {
                File dir = owner.context.getFilesDir();
                // File to store the follow-up data
                return new File(dir, "follow_up_data.json");
            }
            default: {
                File dir = owner.context.getFilesDir();
                return new File(dir, "brain");
            }
        }
    }
}
