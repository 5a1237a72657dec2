package com.cylaria.util.streamnative;

import com.cylaria.ui.common.markdown.BatchRenderLogger;
import com.cylaria.util.stream.FunctionCollector;
import com.cylaria.util.stream.MarkdownRegexVisitor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScopeKt;

import callbacks.NullaryFunction;

/**
 * Runs matching through a ChannelRelay inside a coroutine scope and forwards both render calls to
 * downstream unchanged.
 */
public final class NativeStreamProcessor implements MarkdownRegexVisitor {
    public final MarkdownRegexVisitor downstream;
    public final NullaryFunction config;
    public final Long limit;
    public final String text;

    public NativeStreamProcessor(
            MarkdownRegexVisitor downstream,
            NullaryFunction config,
            Long limit,
            String text
    ) {
        this.downstream = downstream;
        this.config = config;
        this.limit = limit;
        this.text = text;
    }

    @Override
    public Object matchState(
            FunctionCollector collector,
            Continuation<? super Unit> continuation
    ) {
        // coroutineScope returns only after the relay and any children it launches finish.
        Object result = CoroutineScopeKt.coroutineScope(
                new ChannelRelay(
                        collector,
                        config,
                        limit,
                        downstream,
                        text,
                        null,
                        null
                ),
                continuation
        );

        // The suspension marker must pass up as is so the caller suspends; any finished value
        // collapses to Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? result
                : Unit.INSTANCE;
    }

    @Override
    public Object renderBlock(
            BatchRenderLogger batchRenderLogger
    ) {
        // Only matchState goes through the relay; rendering is delegated directly.
        Object result = downstream.renderBlock(batchRenderLogger);

        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? result
                : Unit.INSTANCE;
    }

    @Override
    public Object renderInline(
            BatchRenderLogger batchRenderLogger
    ) {
        Object result = downstream.renderInline(batchRenderLogger);

        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? result
                : Unit.INSTANCE;
    }
}
