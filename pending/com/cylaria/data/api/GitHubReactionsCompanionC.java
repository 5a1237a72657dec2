/*
 * Returns CreateIssueRequestSerializer.INSTANCE from serializer(), reading that same static field
 * on every call.
 */
package com.cylaria.data.api;

import serialization.KSerializer;

public final class GitHubReactionsCompanionC {
    public final KSerializer serializer() {
        return CreateIssueRequestSerializer.INSTANCE;
    }
}
