/*
 * Runs one of many small jobs on the thread that executes it: the integer kind picks the branch,
 * and owner and arg are cast to the types that branch expects, so pairing a kind with the wrong
 * objects throws ClassCastException. The task keeps no state of its own; every branch reads or
 * changes fields of the objects it is handed. The largest branch handles one incoming RTSP
 * message. It matches a response to its pending request by CSeq and moves the client's state,
 * session and redirect target forward, or it answers a server-sent request with a 405 reply. Other
 * branches run queued runnables and then schedule the next one, apply player updates, notify
 * listeners, and build or update an on-screen overlay.
 */
package app.dispatch

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.room.TransactionExecutor
import collect.ImmutableList
import collect.ImmutableListBuilder
import collect.RegularImmutableList
import collect.RegularImmutableMap
import com.dordevex.ai_sd.DiffusionGenerationParams
import com.dordevex.ai_sd.DiffusionManager
import com.cylaria.R
import com.cylaria.api.chat.brain.ToastUtils
import com.cylaria.core.tools.defaultTool.standard.ToastTool
import com.cylaria.core.tools.javascript.JsEngine
import com.cylaria.data.repository.RepositoryEntry
import com.cylaria.data.repository.RepositoryUpdates
import com.cylaria.features.agent.AgentAccessibilityService
import com.cylaria.features.agent.AgentTaskRunner
import com.cylaria.features.agent.AgentTextTask
import com.cylaria.services.LifecycleHelper
import com.cylaria.ui.features.chat.webview.DownloadHandler
import com.cylaria.util.AppLog
import common.Joiner
import common.ResponseData
import common.ResultCallback
import common.ResultData
import concurrent.ListenableFuture
import controllers.CallbackController
import document.TextInserter
import errors.CallbackError
import executor.SerialExecutor
import futures.Cancellation
import handlers.RtspMessageListener
import headers.HeadersBuilder
import input.InputWatcher
import kotlin.jvm.internal.c0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import listeners.StateListener
import logging.NoOpLogger
import messaging.RtspMessenger
import model.ValueHolder
import model.WorkGenerationalId
import overlay.StatusOverlay
import player.ComponentListener
import player.EventInvoker
import player.ExoPlayerImpl
import player.MediaSourceHolderSnapshot
import player.ParserException
import player.PlaybackInfoUpdate
import player.PlaylistTimeline
import player.Timeline
import rtsp.KeepAliveMonitor
import rtsp.RtspClient
import rtsp.RtspHeaders
import rtsp.RtspMessageUtil
import rtsp.RtspRequest
import rtsp.RtspSender
import rtsp.RtspSessionTiming
import rtsp.RtspTrackTiming
import rtsp.RtspUdpUnsupportedTransportException
import rtsp.SessionDescriptionParser
import source.MediaPeriodKey
import sync.EventLock
import timeout.WorkTimeoutScheduler
import trackers.ConstraintTracker
import util.Assertions
import util.StateProvider
import util.Util
import work.ExecutionListener
import work.Processor
import work.StartStopToken
import work.WorkerWrapper
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future

/**
 * Runnable that runs one of several small tasks, picked by [kind], on [owner] with [arg].
 */
class DispatchTask(
  @JvmField val kind: Int,
  @JvmField val owner: Any?,
  @JvmField val arg: Any?
) : Runnable {

  /** Writes [bytes] through [sender]; [list] is not used. */
  constructor(sender: RtspSender, bytes: ByteArray, list: List<*>?) : this(5, sender, bytes)

  /** Pushes the tracker's current state to the channel of every constraint listener. */
  @Suppress("UNCHECKED_CAST")
  private fun notifyConstraintListeners() {
    // Both casts are unchecked against the element type, so a list holding something other than
    // listeners fails only when the loop reaches that element.
    val listeners = owner as List<androidx.work.impl.constraints.controllers.b_2>
    val tracker = arg as ConstraintTracker
    for (listener in listeners) {
      // The tracker state is read again for each listener, so each listener is sent the state as
      // it is at its own turn in the loop.
      val state = tracker.currentState
      val controller = listener.a
      // Which of the two values is sent depends only on whether controller.c accepts the current
      // state.
      val constraintsState: androidx.work.impl.constraints.c_2 =
        if (controller.c(state)) androidx.work.impl.constraints.b_2(controller.a())
        else androidx.work.impl.constraints.a_2.a
      listener.b.channel.trySend(constraintsState)
    }
  }

  /** Applies a playback info update once all pending operations are acknowledged. */
  private fun handlePlaybackInfoUpdate() {
    val player = owner as ExoPlayerImpl
    val update = arg as PlaybackInfoUpdate
    // The counter reaches zero only when every pending operation has been acknowledged. For
    // example, 3 pending and an update carrying 2 acks leaves 1, so nothing is applied yet; a
    // later update carrying 1 ack brings it to 0 and is applied.
    player.pendingOperationAcks -= update.operationAcks
    val pendingAcks = player.pendingOperationAcks
    var positionDiscontinuity = true
    // The discontinuity and play-when-ready reasons are stored even while acks are still pending,
    // so the update that finally reaches zero still reports them.
    if (update.hasPositionDiscontinuity) {
      player.pendingDiscontinuityReason = update.discontinuityReason
      player.pendingDiscontinuity = true
    }
    if (update.hasPlayWhenReadyChangeReason) {
      player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
    }
    if (pendingAcks == 0) {
      val newTimeline = update.playbackInfo.timeline
      // Going from a non-empty timeline to an empty one resets the masking window to index -1 at
      // position 0.
      if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
        player.maskingWindowIndex = -1
        player.maskingWindowPositionMs = 0L
      }
      if (!newTimeline.isEmpty()) {
        val timelines = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
        // The playlist timeline must hold exactly one child timeline per media source holder
        // snapshot, and checkState throws otherwise. Each snapshot then takes the child at the
        // same index.
        Assertions.checkState(timelines.size == player.mediaSourceHolderSnapshots.size)
        for (i in 0 until timelines.size) {
          (player.mediaSourceHolderSnapshots[i] as MediaSourceHolderSnapshot).timeline = timelines[i] as Timeline
        }
      }
      // This starting value is what gets passed on when no position discontinuity is reported.
      var discontinuityWindowStartPositionUs = -9223372036854775807L
      if (player.pendingDiscontinuity) {
        // A pending discontinuity is dropped when the period is unchanged and the new
        // discontinuity start equals the current position, because the position did not actually
        // move.
        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
          update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
        ) {
          positionDiscontinuity = false
        }
        if (positionDiscontinuity) {
          // For a content period in a non-empty timeline, the period-relative start is turned into
          // window time. For example, a start of 5_000_000 µs in a period that begins 2_000_000 µs
          // into its window gives 7_000_000. Ad periods and empty timelines keep the raw start.
          if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
            val playbackInfo = update.playbackInfo
            val periodId = playbackInfo.periodId
            val startPositionUs = playbackInfo.discontinuityStartPositionUs
            val periodUid = periodId.periodUid
            val period = player.period
            // getPeriodByUid fills the player's shared period object, and positionInWindowUs is
            // read from it on the next line.
            newTimeline.getPeriodByUid(periodUid, period)
            discontinuityWindowStartPositionUs = startPositionUs + period.positionInWindowUs
          } else {
            discontinuityWindowStartPositionUs = update.playbackInfo.discontinuityStartPositionUs
          }
        }
      } else {
        positionDiscontinuity = false
      }
      // The flag is cleared before the update is applied, so the next batch of updates starts
      // without a stale discontinuity.
      player.pendingDiscontinuity = false
      player.updatePlaybackInfo(
        update.playbackInfo,
        1,
        player.pendingPlayWhenReadyChangeReason,
        positionDiscontinuity,
        player.pendingDiscontinuityReason,
        discontinuityWindowStartPositionUs,
        -1,
        false
      )
    }
  }

  private fun loadUrl() {
    (owner as WebView).loadUrl(arg as String)
  }

  private fun deliverError() {
    val controller = owner as CallbackController
    val error = arg as CallbackError
    controller.callback().onError(error)
  }

  private fun deliverResult() {
    val controller = owner as CallbackController
    val response = arg as ResponseData
    controller.callback().onResult(response)
  }

  private fun deliverReferencedError() {
    val controller = owner as CallbackController
    val ref = arg as c0
    controller.callback().onError(ref.a)
  }

  /**
   * Each branch trusts that kind was created together with the matching owner and arg; none of the
   * casts are checked beforehand.
   */
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (kind) {
      0 -> {
        val loader = owner as UriLoader
        val uri = arg as Uri
        // The flag is already false while load runs.
        loader.isLoadScheduled = false
        loader.load(uri)
      }
      1 -> TrustedWebActivityServiceConnectionPool.a(owner as TrustedWebActivityServiceConnectionPool, arg as Uri)
      2 -> androidx.compose.ui.contentcapture.a_2.a(
        owner as androidx.compose.ui.contentcapture.c_2,
        arg as LongSparseArray<*>
      )
      3 -> {
        val runner = owner as Runnable
        val barrier = arg as TransactionExecutor
        // scheduleNext sits in finally, so the next queued task is still scheduled when the
        // current one throws.
        try {
          runner.run()
        } finally {
          barrier.scheduleNext()
        }
      }
      4 -> {
        val listener = owner as RtspMessageListener
        val lines = arg as ImmutableList<String>
        val emptyHeaders = RegularImmutableMap.EMPTY
        val client = listener.client as RtspClient
        val messageSender = client.messageSender
        val pendingRequests = client.pendingRequests
        val statusLinePattern = RtspMessageUtil.STATUS_LINE_PATTERN
        // The first line decides the path: a status line means a response to one of the client's
        // requests, and anything else is parsed as a request sent by the server.
        if (statusLinePattern.matcher(lines[0]).matches()) {
          // A response to one of our requests.
          val matcher = statusLinePattern.matcher(lines[0])
          Assertions.checkArgument(matcher.matches())
          val status = matcher.group(1)!!.toInt()
          // Header lines run from after the first line up to the first empty line, and the body is
          // everything after that line joined with CRLF. For example, ["RTSP/1.0 200 OK", "CSeq:
          // 3", "", "v=0"] gives an empty-line index of 2, one header "CSeq: 3" and the body
          // "v=0". checkArgument requires an empty line somewhere after the first line.
          val emptyLineIndex = lines.indexOf("")
          Assertions.checkArgument(emptyLineIndex > 0)
          val headersBuilder = HeadersBuilder(11)
          headersBuilder.addAll(lines.subList(1, emptyLineIndex))
          val headers = RtspHeaders(headersBuilder)
          val body = Joiner(RtspMessageUtil.CRLF, 1).join(lines.subList(emptyLineIndex + 1, lines.size))
          // CSeq must be present and numeric. A failure here happens outside the try below, so it
          // propagates out of run instead of becoming a playback error.
          val cseq = headers.get("CSeq")!!.toInt()
          val sessionInfoListener = client.sessionInfoListener
          // A response whose CSeq matches no pending request is ignored entirely.
          val request = pendingRequests.get(cseq) as RtspRequest?
          if (request != null) {
            // The request is removed before it is handled, so a second response with the same CSeq
            // finds nothing and is ignored.
            pendingRequests.remove(cseq)
            val method = request.method
            // Every successful branch returns early. Reaching the dispatch after this try
            // therefore means a ParserException or IllegalArgumentException was caught, and that
            // exception is wrapped as the playback error.
            val error: Exception = try {
              if (status != 200) {
                if (status != 401) {
                  if (status != 461) {
                    // Any status other than 200, 401, 461, 301 and 302 becomes a playback error
                    // made of the method string and the status, such as a 404 response.
                    if (status != 301 && status != 302) {
                      RtspClient.dispatchRtspError(
                        client,
                        RtspPlaybackException("${RtspMessageUtil.toMethodString(method)} $status")
                      )
                      return
                    }
                    // On a redirect, the state is reset to 0 unless it is -1. User info is
                    // stripped from the Location URI and kept separately for authentication, and a
                    // method-2 request with the current session id is sent to the new URI.
                    if (client.rtspState != -1) {
                      client.rtspState = 0
                    }
                    val location = headers.get("Location")
                    if (location == null) {
                      sessionInfoListener.onSessionFailed("Redirection without new location.", null)
                      return
                    }
                    val uri = Uri.parse(location)
                    client.uri = RtspMessageUtil.removeUserInfo(uri)
                    client.authUserInfo = RtspMessageUtil.parseUserInfo(uri)
                    val redirectUri = client.uri
                    messageSender.sendRequest(messageSender.buildRequest(2, client.sessionId, emptyHeaders, redirectUri))
                    return
                  }
                  // The UDP-specific exception is chosen only when the failed request was method
                  // 10 and its own Transport header lacks "TCP". That header must exist, or the !!
                  // throws.
                  val message = "${RtspMessageUtil.toMethodString(method)} $status"
                  val transport = request.headers.get("Transport")!!
                  RtspClient.dispatchRtspError(
                    client,
                    if (method == 10 && !transport.contains("TCP")) RtspUdpUnsupportedTransportException(message)
                    else RtspPlaybackException(message)
                  )
                  return
                }
                // A 401 is retried only once, and only when user info is known. The flag set after
                // the retry makes a second 401 fall through to the playback error below.
                if (client.authUserInfo != null && !client.receivedAuthorizationRequest) {
                  val authenticateHeaders =
                    headers.namesAndValues.get(RtspHeaders.convertToStandardName("WWW-Authenticate"))
                  if (authenticateHeaders.isEmpty()) {
                    throw ParserException.createForMalformedMessage(
                      null,
                      "Missing WWW-Authenticate header in a 401 response."
                    )
                  }
                  // Stops at the first header that uses mechanism 2.
                  var i = 0
                  // Each parsed header overwrites authenticationInfo. The loop therefore ends
                  // holding the first header with mechanism 2, or the last header's info if none
                  // uses it.
                  while (i < authenticateHeaders.size) {
                    val authenticationInfo =
                      RtspMessageUtil.parseWwwAuthenticateHeader(authenticateHeaders[i] as String)
                    client.authenticationInfo = authenticationInfo
                    if (authenticationInfo.authenticationMechanism == 2) {
                      break
                    }
                    i++
                  }
                  messageSender.retryLastRequest()
                  client.receivedAuthorizationRequest = true
                  return
                }
                RtspClient.dispatchRtspError(
                  client,
                  RtspPlaybackException("${RtspMessageUtil.toMethodString(method)} $status")
                )
                return
              }
              // Methods 1, 3, 7, 8, 9, 11 and 12 need no action on a 200. Any other unknown method
              // throws IllegalStateException, which neither catch handles, so it leaves run.
              when (method) {
                1, 3, 7, 8, 9, 11, 12 -> return
                2 -> {
                  listener.onDescribeResponseReceived(
                    androidx.compose.foundation.text.input.internal.s_2(
                      headers,
                      SessionDescriptionParser.parse(body)
                    )
                  )
                  return
                }
                4 -> {
                  // When a keep-alive monitor already exists, this response is ignored. An empty
                  // Public list is treated as permitting everything, so the session fails only
                  // when the list is non-empty and lacks method 2.
                  val publicMethods = ImmutableList.copyOf(RtspMessageUtil.parsePublicHeader(headers.get("Public")))
                  if (client.keepAliveMonitor != null) {
                    return
                  }
                  if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                    sessionInfoListener.onSessionFailed("DESCRIBE not supported.", null)
                    return
                  }
                  val uri = client.uri
                  messageSender.sendRequest(messageSender.buildRequest(2, client.sessionId, emptyHeaders, uri))
                  return
                }
                5 -> {
                  listener.onPauseResponseReceived()
                  return
                }
                6 -> {
                  // A missing Range header gives the default session timing. A missing or
                  // unparsable RTP-Info header gives an empty list of track timings instead of an
                  // error.
                  val range = headers.get("Range")
                  val sessionTiming =
                    if (range == null) RtspSessionTiming.DEFAULT else RtspSessionTiming.parseTiming(range)
                  val trackTimings = try {
                    val rtpInfo = headers.get("RTP-Info")
                    if (rtpInfo == null) {
                      ImmutableList.EMPTY_ITERATOR
                      RegularImmutableList.EMPTY
                    } else {
                      RtspTrackTiming.parseTrackTiming(client.uri, rtpInfo)
                    }
                  } catch (e: ParserException) {
                    ImmutableList.EMPTY_ITERATOR
                    RegularImmutableList.EMPTY
                  }
                  val timings = ImmutableList.copyOf(trackTimings)
                  val state = client.rtspState
                  // The state must be 1 or 2 here and becomes 2. The keep-alive monitor is created
                  // only once and first posted 30000 ms later; isStarted stops it from being
                  // posted twice.
                  Assertions.checkState(state == 1 || state == 2)
                  client.rtspState = 2
                  if (client.keepAliveMonitor == null) {
                    val monitor = KeepAliveMonitor(client)
                    client.keepAliveMonitor = monitor
                    if (!monitor.isStarted) {
                      monitor.isStarted = true
                      monitor.handler.postDelayed(monitor, 30000L)
                    }
                  }
                  // Any pending seek is cleared. The session start time is then converted from ms
                  // to µs for the listener, so 1500 ms becomes 1_500_000 µs.
                  client.pendingSeekPositionUs = -9223372036854775807L
                  client.playbackEventListener.onPlaybackStarted(Util.msToUs(sessionTiming.startTimeMs), timings)
                  return
                }
                10 -> {
                  val session = headers.get("Session")
                  val transport = headers.get("Transport")
                  // Both headers are required. When either is missing, the ParserException is
                  // caught above and reported as a playback error. Otherwise the state becomes 1,
                  // the server's session id is stored, and setup moves on to the next track.
                  if (session == null || transport == null) {
                    throw ParserException.createForMalformedMessage(null, "Missing mandatory session or transport header")
                  }
                  val sessionHeader = RtspMessageUtil.parseSessionHeader(session)
                  Assertions.checkState(client.rtspState != -1)
                  client.rtspState = 1
                  client.sessionId = sessionHeader.sessionId
                  client.continueSetupRtspTrack()
                  return
                }
                else -> throw IllegalStateException()
              }
            } catch (e: ParserException) {
              e
            } catch (e: IllegalArgumentException) {
              e
            }
            RtspClient.dispatchRtspError(client, RtspPlaybackException(error))
          }
        } else {
          // A request from the server, answered with 405 Method Not Allowed.
          val matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher(lines[0])
          Assertions.checkArgument(matcher.matches())
          val methodString = matcher.group(1)!!
          RtspMessageUtil.parseMethodString(methodString)
          val uriString = matcher.group(2)!!
          Uri.parse(uriString)
          val emptyLineIndex = lines.indexOf("")
          Assertions.checkArgument(emptyLineIndex > 0)
          val headersBuilder = HeadersBuilder(11)
          headersBuilder.addAll(lines.subList(1, emptyLineIndex))
          val headers = RtspHeaders(headersBuilder)
          Joiner(RtspMessageUtil.CRLF, 1).join(lines.subList(emptyLineIndex + 1, lines.size))
          val cseq = headers.get("CSeq")!!.toInt()
          val owningClient = messageSender.value as RtspClient
          // The reply carries the client's user agent and session id, echoes the request's CSeq,
          // and has status 405 with an empty body.
          val responseHeadersBuilder = HeadersBuilder(owningClient.userAgent, owningClient.sessionId, cseq)
          val response = RtspMessenger(405, RtspHeaders(responseHeadersBuilder), "", 6)
          val responseHeaders = response.headers as RtspHeaders
          val responseStatus = response.number
          Assertions.checkArgument(responseHeaders.get("CSeq") != null)
          val builder = ImmutableListBuilder<String>()
          // The status is mapped to its reason phrase, and any status missing from the table
          // throws IllegalArgumentException. Here the status is always 405.
          val reason = when (responseStatus) {
            200 -> "OK"
            461 -> "Unsupported Transport"
            500 -> "Internal Server Error"
            505 -> "RTSP Version Not Supported"
            301 -> "Move Permanently"
            302 -> "Move Temporarily"
            400 -> "Bad Request"
            401 -> "Unauthorized"
            404 -> "Not Found"
            405 -> "Method Not Allowed"
            454 -> "Session Not Found"
            455 -> "Method Not Valid In This State"
            456 -> "Header Field Not Valid"
            457 -> "Invalid Range"
            else -> throw IllegalArgumentException()
          }
          Util.SDK_INT
          Locale.US
          // The reply is built as the status line, then one "name: value" line for each value (so
          // a header with two values gives two lines), then an empty line, then the body.
          builder.add("RTSP/1.0 $responseStatus $reason")
          val namesAndValues = responseHeaders.namesAndValues
          val iterator = namesAndValues.map.keys.iterator()
          while (iterator.hasNext()) {
            val name = iterator.next() as String
            val values = namesAndValues.get(name)
            for (i in 0 until values.size) {
              builder.add(String.format(Locale.US, "%s: %s", name, values[i]))
            }
          }
          builder.add("")
          builder.add(response.value as String)
          val message = builder.build()
          owningClient.messageChannel.send(message)
          // The outgoing sequence number is raised to at least the server's CSeq + 1. For example,
          // a counter at 4 and a server CSeq of 7 make the next request use 8.
          messageSender.number = maxOf(messageSender.number, cseq + 1)
        }
      }
      5 -> {
        val sender = owner as RtspSender
        val bytes = arg as ByteArray
        try {
          sender.outputStream.write(bytes)
        } catch (e: Exception) {
        }
      }
      6 -> DiffusionManager.a(owner as DiffusionManager, arg as DiffusionGenerationParams)
      7 -> {
        val tool = owner as ToastTool
        val message = arg as String
        Toast.makeText(tool.context.applicationContext, message, 0).show()
      }
      8 -> {
        val engine = owner as JsEngine
        // The latch is counted down on both success and failure, so a waiting thread is always
        // released. After a failure, engine.webView is left unassigned.
        val latch = arg as CountDownLatch
        try {
          val view = WebView(engine.context)
          view.settings.javaScriptEnabled = true
          view.settings.domStorageEnabled = true
          // The page is empty HTML with a localhost base URL. File and content access are off, and
          // the engine's interface is exposed to scripts as NativeInterface.
          view.settings.allowFileAccess = false
          view.settings.allowContentAccess = false
          view.settings.userAgentString = "Sample-JsEngine/1.0"
          view.addJavascriptInterface(engine.nativeInterface, "NativeInterface")
          view.loadDataWithBaseURL("https://localhost", "<html></html>", "text/html", "UTF-8", null)
          engine.webView = view
          latch.countDown()
        } catch (e: Exception) {
          AppLog.error("JsEngine", "Error initializing WebView: " + e.message, e)
          latch.countDown()
        }
      }
      9 -> RepositoryUpdates.apply(owner as List<*>, arg as RepositoryEntry)
      10 -> {
        val overlay = owner as StatusOverlay
        val text = arg as String
        val container = overlay.container as LinearLayout?
        val service = overlay.service as AgentAccessibilityService?
        if (container != null) {
          val view = overlay.textView as TextView?
          if (view != null) {
            view.text = text
          }
        } else {
          val context: Context = service!!
          val density = context.resources.displayMetrics.density
          val view = TextView(context)
          view.text = text
          view.setTextColor(-16777216)
          view.textSize = 14.0f
          // Sizes are dp values scaled by density. At density 2.0 the padding is 36 by 20 px, the
          // margin and corner radius are 48 px, and the maximum width is the screen width minus
          // 48.
          val horizontalPadding = (18 * density).toInt()
          val verticalPadding = (10 * density).toInt()
          view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
          val widthPixels = context.resources.displayMetrics.widthPixels
          val margin = (24 * density).toInt()
          view.setMaxWidth(widthPixels - margin)
          view.setMaxLines(3)
          view.ellipsize = TextUtils.TruncateAt.END
          val drawable = GradientDrawable()
          drawable.cornerRadius = margin.toFloat()
          drawable.setColor(Color.parseColor("#E62196F3"))
          view.background = drawable
          val layout = LinearLayout(context)
          layout.gravity = 17
          layout.addView(view)
          val params = WindowManager.LayoutParams(-2, -2, 2032, 280, -3)
          params.gravity = 49
          params.y = (80 * density).toInt()
          // The overlay is only remembered once the window manager accepted it.
          if (runCatching { (overlay.windowManager as WindowManager).addView(layout, params) }.isSuccess) {
            overlay.container = layout
            overlay.textView = view
          }
        }
      }
      11 -> {
        val runner = owner as AgentTaskRunner
        val text = arg as String
        try {
          val applicationContext = runner.context.applicationContext
          // runBlocking holds the thread running this task until the text task finishes.
          runBlocking(block = AgentTextTask(applicationContext, text, null) as (suspend CoroutineScope.() -> Any?))
        } catch (e: Exception) {
        }
      }
      12 -> {
        val helper = owner as LifecycleHelper
        val event = arg as androidx.lifecycle.n
        helper.registry.f(event)
      }
      13 -> {
        val handler = owner as DownloadHandler
        val error = arg as Exception
        val context = handler.context
        ToastUtils.showToast(context, R.string.download_failed, arrayOf<Any?>(error.localizedMessage), context, 1)
      }
      14 -> {
        val inserter = owner as TextInserter
        val text = arg as String?
        val length = text?.length ?: 0
        // Null or empty text does nothing. Otherwise the text is inserted at the cursor, and the
        // cursor then moves past it, so inserting "abc" advances it by 3.
        if (length > 0) {
          // Insertion is refused at the document start or at an attribute position, and that check
          // happens before anything changes.
          if (inserter.cursor.isAtDocumentStart() || inserter.cursor.isAtAttribute()) {
            throw IllegalStateException("Can't insert before the document or an attribute.")
          }
          inserter.cursor.insertText(0, length, text)
          inserter.cursor.advance(length)
        }
      }
      15 -> {
        val watcher = owner as InputWatcher
        val text = arg as Editable
        try {
          val logger = watcher.logger
          val message = text.toString()
          // The message goes to a logger that does nothing with it.
          logger as NoOpLogger
        } catch (e: Exception) {
        }
      }
      16 -> {
        val executor = owner as SerialExecutor
        val task = arg as Runnable
        try {
          task.run()
        } finally {
          executor.scheduleNext()
        }
      }
      17 -> {
        val processor = owner as Processor
        val id = arg as WorkGenerationalId
        // Every outer listener is told the work finished with false, and all of them are called
        // while processor.lock is held.
        synchronized(processor.lock) {
          for (listener in processor.outerListeners as ArrayList<ExecutionListener>) {
            listener.onExecuted(id, false)
          }
        }
      }
      18 -> {
        val wrapper = owner as WorkerWrapper
        val future: Future<*> = arg as ListenableFuture<*>
        // The given future is cancelled, with interruption allowed, only when the wrapper's result
        // already records a cancellation.
        if (wrapper.resultFuture.value is Cancellation) {
          future.cancel(true)
        }
      }
      19 -> {
        val scheduler = owner as WorkTimeoutScheduler
        val token = arg as StartStopToken
        scheduler.launcher.stopWork(token, 3)
      }
      20 -> (owner as ResultCallback).onError(arg)
      21 -> (owner as ResultCallback).onResult(arg as ResultData)
      22 -> notifyConstraintListeners()
      23 -> handlePlaybackInfoUpdate()
      24 -> {
        // The provider's state is read when the task runs, not when it was created.
        val provider = owner as StateProvider
        (arg as StateListener).onStateChanged(provider.currentState())
      }
      25 -> loadUrl()
      26 -> deliverError()
      27 -> deliverResult()
      28 -> deliverReferencedError()
      else -> {
        val holder = owner as ValueHolder
        // Taking and releasing the lock with an empty body makes this branch wait until no other
        // thread holds it, before the event is sent.
        synchronized(arg as EventLock) {}
        val listener = holder.value as ComponentListener
        Util.SDK_INT
        // The event time is built from the media period the tracker is currently reading.
        val analyticsCollector = listener.player.analyticsCollector
        analyticsCollector.sendEvent(
          analyticsCollector.generateEventTime(
            analyticsCollector.mediaPeriodQueueTracker.readingMediaPeriod as MediaPeriodKey
          ),
          1013,
          EventInvoker(21)
        )
      }
    }
  }
}
