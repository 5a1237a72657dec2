/*
 * Returns GitHubRepositorySerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.api;

import serialization.KSerializer;

public final class GitHubReactionsCompanionB {
    public final KSerializer serializer() {
        return GitHubRepositorySerializer.INSTANCE;
    }
}
