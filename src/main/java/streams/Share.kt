package streams

import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.RegexDsl
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shares this stream: it starts in [scope] when the first collector arrives and runs once, however
 * many collect it; each collector gets every value from the first on, then the upstream's failure
 * if it failed. [onComplete] runs when the upstream has ended (or failed).
 */
fun <T> MarkdownRegexVisitor<T>.share(scope: CoroutineScope, onComplete: suspend () -> Unit = {}): RegexDsl<T> =
    SharedStream(this, scope, onComplete)

private class SharedStream<T>(
    private val upstream: MarkdownRegexVisitor<T>,
    private val scope: CoroutineScope,
    private val onComplete: suspend () -> Unit
) : RegexDsl<T> {
    private val values = ArrayList<T>()
    /** Number of values so far, and whether (and how) the upstream ended. */
    private val progress = MutableStateFlow(Progress(0, false, null))
    private val started = AtomicBoolean(false)

    private data class Progress(val count: Int, val done: Boolean, val error: Throwable?)

    private fun start() {
        if (!started.compareAndSet(false, true)) return
        scope.launch {
            var error: Throwable? = null
            try {
                upstream.matchInput { value ->
                    val count = synchronized(values) { values.add(value); values.size }
                    progress.value = Progress(count, false, null)
                }
            } catch (e: Throwable) {
                error = e
            } finally {
                progress.value = Progress(synchronized(values) { values.size }, true, error)
                onComplete()
            }
        }
    }

    override suspend fun matchState(collector: FlowCollector2<T>) {
        start()
        var next = 0
        while (true) {
            val state = progress.first { it.count > next || it.done }
            while (next < state.count) collector.emit(synchronized(values) { values[next++] })
            if (state.done && next >= state.count) {
                state.error?.let { throw it }
                return
            }
        }
    }

    override suspend fun renderBlock() {}

    override suspend fun renderInline() {}
}
