/*
 * Adapts an upstream Flow by choosing, on each collection, one of thirty wrapper collector classes
 * from an integer kind fixed at construction. The chosen wrapper receives only the downstream
 * collector, so no manager object is handed to it. Each call to collect starts a fresh upstream
 * collection with a new wrapper instance, and the instance's final fields are the only state kept
 * between calls.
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
public final class FilteredFlow implements Flow {
   /**
    * Selector read on every collect call; values 0 through 28 have their own case, and all other
    * ints, negatives included, use the default branch.
    */
   public final int kind;
   /**
    * Source flow; it is collected once per downstream collect call and nothing from it is cached
    * here.
    */
   public final Flow upstream;

   /**
    * Stores both arguments as given with no range check on kind, so a value outside 0 to 28 is
    * accepted and later selects the default wrapper.
    */
   public FilteredFlow(Flow flow, int kind) {
      this.kind = kind;
      this.upstream = flow;
   }

   /**
    * Delegates collection to upstream with the selected wrapper as its collector, so values reach
    * the caller's collector only through that wrapper; exceptions thrown by upstream or the
    * wrapper propagate to the caller because nothing here catches them.
    */
   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // Shared holder for the upstream result; each branch assigns and returns it, so no case
      // falls through to the next.
      Object result;
      // For kind 13 the switch picks PrefValueFlow; kind 29 and kind -1 both reach the default
      // BooleanFlagDefaultFalseFlow.
      switch(this.kind) {
         case 0:
            result = this.upstream.collect(new FloatPrefDefault8Mapper(collector), continuation);
            // Under the Kotlin suspend calling convention, COROUTINE_SUSPENDED means upstream has
            // paused; it is returned as is so the caller's continuation is resumed later, while a
            // direct completion is normalized to Unit.
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 1:
            result = this.upstream.collect(new ThemeModeFlowCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 2:
            result = this.upstream.collect(new BoolFieldFlowSource(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 3:
            result = this.upstream.collect(new BooleanValueCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 4:
            result = this.upstream.collect(new BooleanPreferenceCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 5:
            result = this.upstream.collect(new BooleanPreferenceFlow2(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 6:
            result = this.upstream.collect(new BooleanPrefDefaultFalseFlow(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 7:
            result = this.upstream.collect(new DefaultSystemStringMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 8:
            result = this.upstream.collect(new ThemePrefMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 9:
            result = this.upstream.collect(new DefaultLanguageMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 10:
            // Kinds 10, 11, 15 and 16 select the FilterCollector classes; like every other case
            // here, each is built from the downstream collector alone.
            result = this.upstream.collect(new FilterCollectorK(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 11:
            result = this.upstream.collect(new FilterCollectorL(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 12:
            result = this.upstream.collect(new BooleanDefaultFalseCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 13:
            result = this.upstream.collect(new PrefValueFlow(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 14:
            result = this.upstream.collect(new PreferenceFloatCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 15:
            result = this.upstream.collect(new FilterCollectorP(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 16:
            result = this.upstream.collect(new FilterCollectorQ(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 17:
            result = this.upstream.collect(new ProfileFlagsMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 18:
            result = this.upstream.collect(new ObjectPreferenceCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 19:
            result = this.upstream.collect(new BooleanPreferenceMapper3(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 20:
            result = this.upstream.collect(new BooleanSettingFlowCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 21:
            result = this.upstream.collect(new PrefBooleanFalseKeyFlow(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 22:
            // DelayMillisFlow at kind 22 is constructed the same way as its neighbours, taking
            // only the downstream collector.
            result = this.upstream.collect(new DelayMillisFlow(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 23:
            result = this.upstream.collect(new BoolPrefDefaultFalseMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 24:
            result = this.upstream.collect(new BooleanFlowCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 25:
            result = this.upstream.collect(new ObjectBoolFlowCollector(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 26:
            result = this.upstream.collect(new BooleanKeyFlow(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 27:
            result = this.upstream.collect(new ProfileNamesMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         case 28:
            result = this.upstream.collect(new DefaultFalseBoolMapper(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         // Catch-all branch: any kind not matched above, including 29 and every negative value,
         // collects through BooleanFlagDefaultFalseFlow.
         default:
            result = this.upstream.collect(new BooleanFlagDefaultFalseFlow(collector), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
      }
   }
}
