package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.c1_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.k1_2;
import kotlin.c0;
import callbacks.a_2;

/**
 * Three unrelated actions share this class. The types of payload and target depend on kind, and a
 * mismatch fails with ClassCastException.
 */
public final class ValueSetAction implements a_2 {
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
                ((f1_2) this.target).setValue(new kotlin.l_2(Integer.valueOf(this.number), (MessagePart) this.payload));
                return c0.a;
            case 1:
                ((k1_2) ((c1_2) this.payload)).n(this.number);
                ((f1_2) this.target).setValue(null);
                return c0.a;
            default:
                // Builds one descriptor per element, named "<serialName>.<elementName>".
                String serialName = (String) this.payload;
                vl.r0_2 descriptor = (vl.t_2) this.target;
                int i = this.number;
                // number sets the array length. With 3, the names use e[0], e[1] and e[2]. A
                // negative number throws NegativeArraySizeException, and e needs at least number
                // entries.
                tl.f_2[] elementDescriptors = new tl.f_2[i];
                for (int i2 = 0; i2 < i; i2++) {
                    elementDescriptors[i2] = ac.e6_2.c(serialName + "." + descriptor.e[i2], tl.j.f, new tl.f_2[0]);
                }
                return elementDescriptors;
        }
    }

}
