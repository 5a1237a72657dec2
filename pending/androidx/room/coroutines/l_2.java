/*
 * Flow wrapper whose collect wraps the downstream collector in a kind-specific collector, built
 * from the stored owner and key, and then collects the upstream flow into it. Kind 0 pairs a room
 * z_2 owner with a qi.k_2 key. Kind 1 uses a CharacterCardManager, kind 2 a ConfigManager, and
 * every other value a PromptTagManager, each with a String key. Owner and key are held as Object
 * and cast only inside collect, so a kind that does not match the argument types fails with a
 * ClassCastException at collection, not at construction.
 */
package androidx.room.coroutines;

import com.cylaria.data.preferences.CharacterCardManager;
import com.cylaria.data.preferences.ConfigManager;
import com.cylaria.data.preferences.MappedPreferenceFlow;
import com.cylaria.data.preferences.ModelConfigCollector;
import com.cylaria.data.preferences.PrefMappedFlow;
import com.cylaria.data.preferences.PromptTagManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class l_2 implements Flow {
    public final int a;
    public final Flow b;
    public final Object c;
    public final Object d;

    /**
     * Argument order differs from field order: flow goes to b, owner to c, key to d and kind to a.
     */
    public l_2(Flow flow, Object owner, Object key, int kind) {
        this.a = kind;
        this.b = flow;
        this.c = owner;
        this.d = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.a) {
            case 0:
                k_2 flowCollector = new k_2(collector, (androidx.room.z_2) this.c, (qi.k_2) this.d);
                Object collect0 = this.b.collect(flowCollector, continuation);
                // When the upstream suspends, its COROUTINE_SUSPENDED marker is passed back
                // unchanged so the coroutine resumes later; otherwise collection has finished and
                // Unit is returned.
                return collect0 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect0 : Unit.INSTANCE;
            case 1:
                MappedPreferenceFlow flowCollector1 = new MappedPreferenceFlow(collector, (CharacterCardManager) this.c, (String) this.d);
                Object collect1 = this.b.collect(flowCollector1, continuation);
                return collect1 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect1 : Unit.INSTANCE;
            case 2:
                ModelConfigCollector flowCollector2 = new ModelConfigCollector(collector, (ConfigManager) this.c, (String) this.d);
                Object collect2 = this.b.collect(flowCollector2, continuation);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
            default:
                PrefMappedFlow flowCollector3 = new PrefMappedFlow(collector, (PromptTagManager) this.c, (String) this.d);
                Object collect3 = this.b.collect(flowCollector3, continuation);
                return collect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : Unit.INSTANCE;
        }
    }
}
