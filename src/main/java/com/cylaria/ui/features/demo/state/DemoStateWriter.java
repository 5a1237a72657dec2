/*
 * Writes a Boolean into one permission flag of the owner's current DemoScreenState, chosen by
 * kind, and returns Unit. Kinds 0 to 4 map to storage, overlay, battery optimization,
 * accessibility service and digital assistant; any other kind sets notification access.
 */
package com.cylaria.ui.features.demo.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DemoStateWriter implements Function1<Object, Object> {
    public final int kind;
    public final DemoStateHolder owner;

    public DemoStateWriter(DemoStateHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Boolean value = (Boolean) obj;
        // Unboxing throws NullPointerException on a null argument, so null is never stored; a
        // non-Boolean throws ClassCastException on the cast before that.
        value.booleanValue();
        // These kind numbers do not match DemoStateReader's: storage is 0 here but 3 there.
        switch (kind) {
            case 0:
                // The screen state is read on every call, so the write always goes to whatever
                // state object is current.
                this.owner.getScreenState().getValue().getHasStoragePermission().setValue(value);
                break;
            case 1:
                this.owner.getScreenState().getValue().getHasOverlayPermission().setValue(value);
                break;
            case 2:
                this.owner.getScreenState().getValue().getHasBatteryOptimizationExemption().setValue(value);
                break;
            case 3:
                this.owner.getScreenState().getValue().getHasAccessibilityServiceEnabled().setValue(value);
                break;
            case 4:
                this.owner.getScreenState().getValue().getHasDigitalAssistantPermission().setValue(value);
                break;
            default:
                this.owner.getScreenState().getValue().getHasNotificationAccess().setValue(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
