/*
 * Returns UpdateIssueRequestSerializer.INSTANCE from serializer(), reading that same static field
 * on every call.
 */
package com.cylaria.data.api;

import serialization.KSerializer;

public final class GitHubReactionsCompanionD {
    public final KSerializer serializer() {
        return UpdateIssueRequestSerializer.INSTANCE;
    }
}
