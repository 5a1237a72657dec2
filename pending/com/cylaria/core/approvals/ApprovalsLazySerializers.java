/*
 * Returns ApprovalStatus's serializer, built on the first call through its shared Lazy holder and
 * reused after that.
 */
package com.cylaria.core.approvals;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class ApprovalsLazySerializers {

    public ApprovalsLazySerializers() {
    }

    public final KSerializer serializer() {
        return (KSerializer) (((Lazy) ApprovalStatus.serializerLazy).getValue());
    }
}
