/*
 * Flow that wraps a source flow and, on collect, routes each emission through a wrapper collector
 * built from prefix and suffix. Mode 0 uses a LineMappingCollector, mode 1 a
 * LineFilteringCollector, and any other mode a FilteringFlowCollector. The downstream collector
 * receives only what the wrapper passes on.
 */
package com.cylaria.core.tools.system;

import com.cylaria.terminal.ui.FilteringFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow
implements Flow {
    public final int mode;
    public final Flow source;
    public final String prefix;
    public final String suffix;

    public TransformingFlow(Flow flow, String prefix, String suffix, int mode) {
        this.mode = mode;
        this.source = flow;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowCollector wrapped;
        Object result;
        switch (this.mode) {
            default: {
                wrapped = new FilteringFlowCollector(collector, this.prefix, this.suffix);
                result = this.source.collect(wrapped, continuation);
                // collect returns COROUTINE_SUSPENDED when the source suspends, and that marker
                // must pass up unchanged; any finished result is replaced by Unit.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                wrapped = new LineFilteringCollector(collector, this.prefix, this.suffix);
                result = this.source.collect(wrapped, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 0: 
        }
        // Mode 0 falls through its empty case to here.
        wrapped = new LineMappingCollector(collector, this.prefix, this.suffix);
        result = this.source.collect(wrapped, continuation);
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }
        return result;
    }
}
