/*
 * Hands back the shared CalculationResultDataSerializer.INSTANCE object, creating nothing per
 * call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ExpressionEvalResultCompanion {
    public final Serializer serializer() {
        return CalculationResultDataSerializer.INSTANCE;
    }
}
