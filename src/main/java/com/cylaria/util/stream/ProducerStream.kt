/*
 * Runs a producer block against a StreamEmitter, sending its values to the collector passed to
 * matchState, or into StreamBase's pending queue while buffering is started. When the block ends,
 * fails or is cancelled, the stream is marked cancelled. If buffering was active, the queued
 * values are flushed before any error propagates.
 */
package com.cylaria.util.stream

import com.cylaria.util.AppLog
import java.util.concurrent.CancellationException

class ProducerStream<T>(
    val block: suspend FlowCollector2<T>.() -> Unit
) : StreamBase<T>() {

  /**
   * Set by matchState; emit2 drops values while this is null.
   */
  var next: FlowCollector2<T>? = null

  val emitter = StreamEmitter(this)

  override suspend fun matchState(collector: FlowCollector2<T>) {
    next = collector
    try {
      block(emitter)
    } catch (e: Exception) {
      if (e !is CancellationException) {
        AppLog.errorWithThrowable(
          "StreamFramework",
          "[stream] builderStreamoutwrong",
          e
        )
      } else {
        AppLog.debug("StreamFramework", "[stream] builderStreambycancel")
      }
      throw e
    } finally {
      cancelled.set(true)
      if (started.get()) {
        AppLog.info(
          "StreamFramework",
          "[stream] streamoffwhenplaceatlockstate，unlockprocessdata"
        )
        try {
          flushPending()
        } catch (e: Exception) {
          AppLog.warn(
            "StreamFramework",
            "[stream] streamoffwhenunlockfailed: ${e.message}"
          )
        }
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun emit2(value: Any?) {
    next?.emit(value as T)
  }
}
