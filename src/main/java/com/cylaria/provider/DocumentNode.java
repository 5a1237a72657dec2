package com.cylaria.provider;

public abstract class DocumentNode {

    /**
     * May throw for the root node; RootDocumentNode always does.
     */
    public abstract String getProfileId();
}
