package com.cylaria.ui.features.demo.screens;

import androidx.compose.runtime.z2_2;

import com.cylaria.core.tools.EnvVar;
import com.cylaria.ui.features.demo.state.DemoScreenState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.p_2;
import kotlin.collections.q_2;

/**
 * Returns one value chosen by kind. Kinds 0 to 7 read a single Boolean flag of the DemoScreenState
 * in stateHolder. Any other kind reads the holder as a Map of EnvVar and returns their names.
 */
public final class DemoStateReader implements qi.a_2 {
    public final int kind;
    public final z2_2 stateHolder;

    public DemoStateReader(z2_2 stateHolder, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean isLoading = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).isLoading.getValue();
                // getClass() throws if the flag holds null, so this reader never returns null for
                // kinds 0 to 7.
                isLoading.getClass();
                return isLoading;
            case 1:
                Boolean hasNotificationAccess = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).hasNotificationAccess.getValue();
                hasNotificationAccess.getClass();
                return hasNotificationAccess;
            case 2:
                Boolean isRefreshing = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).isRefreshing.getValue();
                isRefreshing.getClass();
                return isRefreshing;
            case 3:
                Boolean hasStoragePermission = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).hasStoragePermission.getValue();
                hasStoragePermission.getClass();
                return hasStoragePermission;
            case 4:
                Boolean hasOverlayPermission = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).hasOverlayPermission.getValue();
                hasOverlayPermission.getClass();
                return hasOverlayPermission;
            case 5:
                Boolean hasBatteryOptimizationExemption = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).hasBatteryOptimizationExemption.getValue();
                hasBatteryOptimizationExemption.getClass();
                return hasBatteryOptimizationExemption;
            case 6:
                Boolean hasAccessibilityServiceEnabled = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).hasAccessibilityServiceEnabled.getValue();
                hasAccessibilityServiceEnabled.getClass();
                return hasAccessibilityServiceEnabled;
            case 7:
                Boolean hasDigitalAssistantPermission = (Boolean) ((DemoScreenState) this.stateHolder.getValue()).hasDigitalAssistantPermission.getValue();
                hasDigitalAssistantPermission.getClass();
                return hasDigitalAssistantPermission;
            // Every kind outside 0 to 7 lands here. For those kinds, stateHolder must hold a Map
            // whose values are EnvVar, or the casts throw ClassCastException.
            default:
                ArrayList envVars = q_2.p((Iterable) ((Map) this.stateHolder.getValue()).values());
                ArrayList names = new ArrayList(q_2.o(envVars, 10));
                Iterator it = envVars.iterator();
                while (it.hasNext()) {
                    names.add(((EnvVar) it.next()).name);
                }
                return p_2.j0(p_2.s0((Iterable) p_2.w0(names)));
        }
    }
}
