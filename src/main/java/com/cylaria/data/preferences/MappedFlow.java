/*
 * Adapts an upstream Flow by wrapping the downstream collector in one of twenty collector classes,
 * picked by the integer kind, and collecting upstream into that wrapper. Every wrapper is built
 * with the same PreferencesManager, so the flow itself holds no mutable state and only hands the
 * manager on. A new wrapper is created on each collect call, so repeated collection never reuses
 * one.
 */
package com.cylaria.data.preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps the upstream flow; {@code kind} selects the collector that maps its values.
 */
public final class MappedFlow implements Flow {
   /**
    * Fixed selector: 0 through 18 have dedicated cases, and any other value, for example 19 or -2,
    * takes the default RawValueFlowCollector.
    */
   public final int kind;
   public final Flow upstream;
   /**
    * Passed unchanged into every wrapper constructor; MappedFlow never calls it directly.
    */
   public final PreferencesManager transform;

   /**
    * Accepts any kind without validation and checks neither flow nor manager for null here; a null
    * upstream would only throw once collect calls it.
    */
   public MappedFlow(Flow flow, PreferencesManager manager, int kind) {
      this.kind = kind;
      this.upstream = flow;
      this.transform = manager;
   }

   /**
    * Each branch forwards the caller's continuation untouched, so suspension and cancellation of
    * the upstream collect apply directly to this call.
    */
   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      switch(this.kind) {
         case 0:
            // Case 0 spells out with an if the same normalization the later branches write as a
            // conditional: COROUTINE_SUSPENDED passes through, any other return becomes Unit.
            Object result = this.upstream.collect(new ThemeModeFlow(collector, this.transform), continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }

            return result;
         case 1:
            result = this.upstream.collect(new DefaultStringFlowMapper(collector, this.transform), continuation);
            // From case 1 on the conditional expression is used; when upstream suspends, the
            // marker itself is what this method returns.
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 2:
            result = this.upstream.collect(new OwnerFieldBoolFlowCollector(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 3:
            result = this.upstream.collect(new ValuePreferenceFlow(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 4:
            result = this.upstream.collect(new BooleanSourceFlow(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 5:
            // MapCollectorF, J, K and O are picked by kinds 5, 9, 10 and 14; the switch gives the
            // numbers no meaning beyond that choice.
            result = this.upstream.collect(new MapCollectorF(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 6:
            result = this.upstream.collect(new DefaultFloatMapper(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 7:
            result = this.upstream.collect(new ProfileIdFlowCollector(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 8:
            result = this.upstream.collect(new PreferenceBooleanCollector(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 9:
            result = this.upstream.collect(new MapCollectorJ(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 10:
            result = this.upstream.collect(new MapCollectorK(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 11:
            result = this.upstream.collect(new DefaultStringFlow(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 12:
            result = this.upstream.collect(new PreferenceKeyMapper(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 13:
            result = this.upstream.collect(new SettingValueFlowCollector(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 14:
            result = this.upstream.collect(new MapCollectorO(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 15:
            result = this.upstream.collect(new FloatValueCollector(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 16:
            result = this.upstream.collect(new FloatPreferenceFlow(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 17:
            result = this.upstream.collect(new BooleanSettingDefaultTrueFlow(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 18:
            result = this.upstream.collect(new RawValueMapper(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         // Default branch covers every kind not listed, so the switch always builds a wrapper and
         // returns a value.
         default:
            result = this.upstream.collect(new RawValueFlowCollector(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
      }
   }
}
