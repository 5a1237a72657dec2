/*
 * Renders a list of chat messages into a single Bitmap for sharing as an image, on the main
 * thread. It builds an off-screen ComposeView showing a themed card with a logo header and the
 * messages in either the cursor or the bubble style. The view is wrapped in a ScrollView and
 * attached to the caller's rootView so it can compose. It is then measured at the given pixel
 * width with unbounded height, laid out, and given a pause to render. The child is then drawn onto
 * a canvas sized to its full height. The temporary ScrollView is removed from rootView on every
 * exit path: success, capture failure, or cancellation during the wait.
 */
package com.cylaria.ui.features.chat.util

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

import androidx.compose.runtime.CompositionLocalProvider

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.ImageLoader
import coil.compose.LocalImageLoader
import coil.request.CachePolicy

import com.cylaria.R
import com.cylaria.data.model.ChatMessage
import com.cylaria.ui.features.chat.components.ChatStyle
import com.cylaria.ui.features.chat.components.style.bubble.MessageBubbleByRole
import com.cylaria.ui.features.chat.components.style.cursor.renderMessageByRole
import com.cylaria.util.AppLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 消息图片生成工具类
 *
 * 使用 View 测量 Compose 内容并生成图片
 * 在主线程执行（不使用 IO 调度器）
 */
object ChatMessageImageGenerator {

    /**
     * 生成消息图片（使用 View 测量）
     *
     * @param context Android Context
     * @param messages 消息列表
     * @param chatStyle 聊天样式（simple/bubble）
     * @param width 图片宽度（像素）
     * @param rootView 用于添加临时 ScrollView 的父容器（必须定义尺寸）
     * @param userMessageColor 用户消息颜色（Long ARGB）
     * @param aiMessageColor AI 消息颜色（Long ARGB）
     * @param userTextColor 用户消息文字颜色（Long ARGB）
     * @param aiTextColor AI 消息文字颜色（Long ARGB）
     * @param systemMessageColor 系统消息颜色（Long ARGB）
     * @param systemTextColor 系统消息文字颜色（Long ARGB）
     * @param thinkingBackgroundColor 思考过程背景颜色（Long ARGB）
     * @param thinkingTextColor 思考过程文字颜色（Long ARGB）
     * @return 生成的 Bitmap
     * @throws RuntimeException 如果图片生成失败
     */
    suspend fun generate(
        context: Context,
        width: Int,
        rootView: ViewGroup,         // 必须传入容器视图定义尺寸
        messages: List<ChatMessage>,
        chatStyle: ChatStyle,
        userMessageColor: Long,
        aiMessageColor: Long,
        userTextColor: Long,
        aiTextColor: Long,
        systemMessageColor: Long,
        systemTextColor: Long,
        thinkingBackgroundColor: Long,
        thinkingTextColor: Long
    ): Bitmap = withContext(Dispatchers.Main) {
        // Night mode is read from the uiMode bits of the configuration. The result drives both the
        // Material color scheme and the opaque base color painted under the content, so the two
        // always agree.
        val isDark = (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

        // The default Material light and dark schemes are used, so the card's chrome depends only
        // on night mode. The message colors come from the Long parameters.
        val appColorScheme = if (isDark) darkColorScheme() else lightColorScheme()

        // 3. 创建临时的 ComposeView
        val composeView = ComposeView(context)
        // setContent only records the UI. The composition itself runs once the view is attached to
        // a window through rootView, which is why the attach step below must come before the wait.
        composeView.setContent {
            // 单独的图片加载器，禁用硬件位图以便绘制到 Canvas
            val imageLoader = ImageLoader.Builder(context)
                .allowHardware(false)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build()
            // Every image load inside this content goes through the loader above, so loaded images
            // end up in software bitmaps that the later canvas draw can read.
            CompositionLocalProvider(LocalImageLoader provides imageLoader) {
                MaterialTheme(colorScheme = appColorScheme) {
                    // 将像素宽度换算为 dp
                    val widthDp = with(LocalDensity.current) { width.toDp() }
                    // The scheme is captured once here and reused for the background, border,
                    // header and divider colors below.
                    val colorScheme = MaterialTheme.colorScheme
                    Column(
                        modifier = Modifier
                            .width(widthDp)
                            .wrapContentHeight()
                            .background(colorScheme.background)
                            .padding(12.dp)
                    ) {
                        // 带边框的卡片容器
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .border(1.5.dp, colorScheme.outlineVariant, RoundedCornerShape(12.dp))
                                .background(colorScheme.surface)
                        ) {
                            // 标题栏 - Logo 和应用名称水平居中排列
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(colorScheme.surfaceVariant)
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The launcher foreground drawable is shown at 48 dp as the header
                                // logo, next to the app name.
                                Image(
                                    painter = painterResource(R.drawable.ic_launcher_foreground),
                                    contentDescription = "Cylaria Logo",
                                    modifier = Modifier.size(48.dp)
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Text(
                                    text = "Cylaria",
                                    color = colorScheme.onSurface,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }

                            // 分隔线
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(colorScheme.outlineVariant)
                            )

                            // 渲染消息列表
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .background(colorScheme.surface)
                                    .padding(12.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // 渲染每一条消息
                                for (message in messages.map { it.copy() }) {
                                    // The style picks the renderer. CURSOR passes the raw Long
                                    // ARGB values through and is the only path that uses the
                                    // thinking colors. BUBBLE wraps each Long in a Compose Color
                                    // and maps the system colors onto the summary parameters.
                                    when (chatStyle) {
                                        ChatStyle.CURSOR -> {
                                            // 简约风格 - 使用颜色分界线
                                            renderMessageByRole(
                                                message = message,
                                                userMessageColor = userMessageColor,
                                                aiMessageColor = aiMessageColor,
                                                userTextColor = userTextColor,
                                                aiTextColor = aiTextColor,
                                                systemMessageColor = systemMessageColor,
                                                systemTextColor = systemTextColor,
                                                thinkingBackgroundColor = thinkingBackgroundColor,
                                                thinkingTextColor = thinkingTextColor,
                                                showThinking = false, // 图片中不显示思考过程
                                            )
                                        }

                                        // interactive = false is passed so the bubble renders as
                                        // static content for the capture.
                                        ChatStyle.BUBBLE -> {
                                            // 气泡风格
                                            MessageBubbleByRole(
                                                message = message,
                                                userBubbleColor = Color(userMessageColor),
                                                aiBubbleColor = Color(aiMessageColor),
                                                userTextColor = Color(userTextColor),
                                                aiTextColor = Color(aiTextColor),
                                                summaryColor = Color(systemMessageColor),
                                                summaryTextColor = Color(systemTextColor),
                                                interactive = false // 图片中不显示思考过程
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 4. 创建一个可以滚动的包装容器
        // ScrollView 可以让内容自适应高度
        val scrollView = android.widget.ScrollView(context).apply {
            // 禁用滚动条
            isVerticalScrollBarEnabled = false
            // Scrollbars are turned off so no scrollbar track can show up in the captured content.
            isHorizontalScrollBarEnabled = false
        }
        
        // 将 ComposeView 添加到 ScrollView 中
        scrollView.addView(composeView, android.view.ViewGroup.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        // 设置正确的宽度，让高度自适应
        scrollView.layoutParams = android.view.ViewGroup.LayoutParams(
            width,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Attaching to rootView gives the ComposeView a window, and that is required before it
        // will compose anything. Because the view is now attached, every later exit must remove it
        // again.
        rootView.addView(scrollView)

        // 5. 测量 ScrollView
        // 使用 makeMeasureSpec(0, UNSPECIFIED) 让 View 自动计算高度
        val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY)
        // EXACTLY pins the width to the requested pixels. UNSPECIFIED with size 0 puts no cap on
        // the height, so the ScrollView and its child can report the full content height rather
        // than a height clipped to the screen. For example, a width of 1080 at density 2.625 gives
        // the content about 411 dp.
        val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
        // Measuring is done by hand because the view is captured directly, and nothing waits for a
        // normal layout pass.
        scrollView.measure(widthSpec, heightSpec)
        
        // 6. 按测量得到的尺寸进行布局
        scrollView.layout(0, 0, scrollView.measuredWidth, scrollView.measuredHeight)
        // The log records the measured size before the pause, which allows it to be compared with
        // the child's height read after the pause.
        AppLog.debug("MessageImageGenerator", "ScrollView done\uff0c: ${scrollView.measuredWidth}x${scrollView.measuredHeight}")

        // 7. 等待渲染完成
        try {
            // The delay suspends the coroutine without blocking the main thread. That leaves time
            // for queued main-thread work, such as composition and asynchronous image loads, to
            // run before the capture.
            delay(500)
        } catch (cancellation: CancellationException) {
            // If the coroutine is cancelled during the wait, the capture block's finally has not
            // been reached yet, so the view is removed here and the cancellation is rethrown
            // unchanged.
            rootView.removeView(scrollView)
            throw cancellation
        }

        // 8. 捕获内容（在 finally 块中清理视图）
        try {
            // The height is read from the laid-out child after the wait, not from the ScrollView.
            // It is the full height of the composed content. If it is zero, createBitmap throws,
            // and the catch below turns that into a RuntimeException.
            val contentHeight = scrollView.getChildAt(0).height
            AppLog.debug("MessageImageGenerator", "contentcompletehigh: $contentHeight")

            // The bitmap uses the ScrollView's laid-out width, which equals the requested width
            // because of the EXACTLY spec, so the image is exactly width pixels wide.
            val bitmap = Bitmap.createBitmap(
                scrollView.width,
                contentHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = android.graphics.Canvas(bitmap)
            // A new bitmap starts fully transparent. Filling it first with white, or a dark gray
            // in night mode, gives the image an opaque base wherever the content leaves pixels
            // uncovered.
            canvas.drawColor(if (isDark) android.graphics.Color.rgb(18, 18, 18) else android.graphics.Color.WHITE)
            // Drawing the child rather than the ScrollView avoids clipping to the ScrollView
            // bounds, so capture covers the content from its top.
            scrollView.getChildAt(0).draw(canvas)

            // 确保返回非 hardware bitmap
            val finalBitmap = if (bitmap.config == Bitmap.Config.HARDWARE) {
                AppLog.debug("MessageImageGenerator", "toitem Bitmap\uff0cconvertforitem Bitmap")
                // The copy is made into a software ARGB_8888 bitmap before the hardware one is
                // recycled, so callers always receive a bitmap whose pixels they can read.
                val softwareBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)!!
                bitmap.recycle()
                softwareBitmap
            } else {
                bitmap
            }

            // The logged size is that of the bitmap actually returned, which is the copy if the
            // conversion branch ran.
            AppLog.debug("MessageImageGenerator", "success\uff0cimage: ${finalBitmap.width}x${finalBitmap.height}")
            finalBitmap
        } catch (throwable: Throwable) {
            // Any Throwable raised while capturing is logged with its stack and rethrown as a
            // RuntimeException. The message is built from a string resource, with an empty string
            // used when the cause has no message, and the original throwable is kept as the cause.
            AppLog.errorWithThrowable("MessageImageGenerator", "failed", throwable)
            throw RuntimeException(
                context.getString(R.string.message_image_capture_failed, throwable.message ?: ""),
                throwable
            )
        } finally {
            // 9. 清理临时视图
            AppLog.debug("MessageImageGenerator", "from ScrollView")
            // This finally clause runs on both success and failure, so rootView is never left
            // holding the temporary ScrollView once the capture block has started.
            rootView.removeView(scrollView)
        }
    }
}
