package com.cylaria.util.stream;

import callbacks.BinaryFunction;

import com.cylaria.ui.common.markdown.BatchRenderLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public interface MarkdownRegexVisitor {
    default Object matchInput(BinaryFunction predicate, Continuation cont) {
        Object state = this.matchState(new FunctionCollector(predicate), cont);
        // The suspension marker is passed through when matchState suspends; any other result is
        // replaced by Unit.
        return state == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? state : Unit.INSTANCE;
    }

    Object matchState(FunctionCollector collector, Continuation cont);

    Object renderBlock(BatchRenderLogger logger);

    Object renderInline(BatchRenderLogger logger);
}
