/*
 * Callback that writes its captured GitHubIssue into its MutableState. Both tag branches do the
 * same thing.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.data.api.GitHubIssue;
import kotlin.Unit;

public final class SetStateAction implements NullaryFunction {
    public final int tag;
    public final GitHubIssue value;
    public final MutableState state;

    public SetStateAction(GitHubIssue gitHubIssue, MutableState mutableState, int tag) {
        this.tag = tag;
        this.value = gitHubIssue;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                // The value was fixed at construction, so every call writes that same issue, null
                // included if it was built with null.
                this.state.setValue(this.value);
                break;
            default:
                this.state.setValue(this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
