/*
 * Holds an untyped payload, a number and a target, and invoke casts them according to kind. Kind 0
 * stores a pair in a state, kind 1 sets an int state and clears another, and any other kind builds
 * an array of descriptors. Only that last path returns something other than Unit.INSTANCE.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import callbacks.NullaryFunction;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;

public final class ValueSetAction implements NullaryFunction {
    // Selects the branch run by invoke.
    public final int kind;
    public final int number;
    public final Object payload;
    public final Object target;

    public ValueSetAction(Object payload, int number, Object target, int kind) {
        this.kind = kind;
        this.number = number;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(new kotlin.Pair(Integer.valueOf(this.number), (MessagePart) this.payload));
                return Unit.INSTANCE;
            case 1:
                ((MutableIntState) this.payload).setIntValue(this.number);
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            default:
                // Builds one descriptor per element, named "<serialName>.<elementName>".
                String serialName = (String) this.payload;
                SerialDescriptor descriptor = (SerialDescriptor) this.target;
                // number is the element count: 0 gives an empty array, and a negative value throws
                // NegativeArraySizeException. Each built descriptor is an OBJECT with no type
                // parameters and an empty builder body.
                int i = this.number;
                SerialDescriptor[] elementDescriptors = new SerialDescriptor[i];
                for (int i2 = 0; i2 < i; i2++) {
                    elementDescriptors[i2] = SerialDescriptorsKt.buildSerialDescriptor(serialName + "." + descriptor.getElementName(i2), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }
                return elementDescriptors;
        }
    }

}
