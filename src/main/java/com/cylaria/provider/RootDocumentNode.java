/*
 * Singleton root node with no profile id; asking for one throws IllegalStateException.
 */
package com.cylaria.provider;

public final class RootDocumentNode extends DocumentNode {
    public static final RootDocumentNode INSTANCE = new RootDocumentNode();

    @Override
    public String getProfileId() {
        throw new IllegalStateException("Root has no profileId");
    }
}
