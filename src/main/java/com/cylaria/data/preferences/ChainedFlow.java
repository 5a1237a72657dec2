/*
 * Adapts an upstream Flow by routing each collection through one of two wrapper collectors, each
 * given the downstream collector and the stored FunctionalConfigManager.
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
public final class ChainedFlow implements Flow {
   public final int kind;
   public final Flow upstream;
   public final FunctionalConfigManager transform;

   public ChainedFlow(Flow flow, FunctionalConfigManager manager, int kind) {
      this.kind = kind;
      this.upstream = flow;
      this.transform = manager;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // Only kind 0 picks CategoryMapFlowMapper; every other value, such as 1 or -3, falls to
      // ChainCollectorB.
      switch(this.kind) {
         case 0:
            Object result = this.upstream.collect(new CategoryMapFlowMapper(collector, this.transform), continuation);
            // A suspended upstream collect passes the COROUTINE_SUSPENDED marker back unchanged;
            // any other completion result becomes Unit.
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
         default:
            result = this.upstream.collect(new ChainCollectorB(collector, this.transform), continuation);
            return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
      }
   }
}
