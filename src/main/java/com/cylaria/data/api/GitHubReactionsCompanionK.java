/*
 * Returns GitHubReactionsSerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.api;

import kotlinx.serialization.KSerializer;

public final class GitHubReactionsCompanionK {
    public final KSerializer serializer() {
        return GitHubReactionsSerializer.INSTANCE;
    }
}
