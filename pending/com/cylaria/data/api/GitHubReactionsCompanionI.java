/*
 * Returns GitHubStateSerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.api;

import serialization.KSerializer;

public final class GitHubReactionsCompanionI {
    public final KSerializer serializer() {
        return GitHubStateSerializer.INSTANCE;
    }
}
