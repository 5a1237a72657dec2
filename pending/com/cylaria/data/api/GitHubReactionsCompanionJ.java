/*
 * Returns GitHubReactionSerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.api;

import serialization.KSerializer;

public final class GitHubReactionsCompanionJ {
    public final KSerializer serializer() {
        return GitHubReactionSerializer.INSTANCE;
    }
}
