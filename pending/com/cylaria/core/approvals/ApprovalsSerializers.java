/*
 * Hands out the shared ApprovalRequestSerializer instance, the same object on every call.
 */
package com.cylaria.core.approvals;

import kotlinx.serialization.KSerializer;

public final class ApprovalsSerializers {

    public ApprovalsSerializers() {
    }

    public final KSerializer serializer() {
        return ApprovalRequestSerializer.INSTANCE;
    }
}
