/*
 * Shows one image full screen over a translucent dark backdrop, with pinch-to-zoom and
 * drag-to-pan, a top bar, a save-result banner and a reset button. The caller owns the zoom,
 * offset, saving flag and message as MutableState holders, and this composable both reads and
 * writes them. Gestures update the zoom and offset, which then drive the image's graphicsLayer.
 * The save button passes the scope, saving flag and message holder to saveImage, and this screen
 * shows a spinner and a banner from whatever values those holders then contain.
 */
package com.cylaria.ui.common.markdown

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.cylaria.R
import kotlinx.coroutines.CoroutineScope

/**
 * Takes state holders rather than plain values, so the caller's saveImage flow and this screen
 * read and write the same zoom, offset, saving and message state.
 */
@Composable
fun ImageSaveContent(
    context: Context,
    imageUrl: String,
    description: String,
    zoomScale: MutableState<Float>,
    offset: MutableState<Offset>,
    onClose: () -> Unit,
    coroutineScope: CoroutineScope,
    isSaving: MutableState<Boolean>,
    snackbarMessage: MutableState<Boolean?>
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.DarkGray.copy(alpha = 0.9f),
    ) {
        // Children are stacked, and later ones draw over earlier ones, so the bar, banner and
        // reset button sit on top of the image.
        Box(modifier = Modifier.fillMaxSize()) {
            // Coil loads the URL with a 100 ms crossfade and shows a centred spinner while loading
            // or a warning icon on failure.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(100)
                    .build(),
                contentDescription = description,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(
                        scaleX = zoomScale.value,
                        scaleY = zoomScale.value,
                        translationX = offset.value.x,
                        translationY = offset.value.y,
                    )
                    .pointerInput(Unit) {
                        // Zoom factors multiply the running scale, which is kept between 1 and 3.
                        // For example, a scale of 2.5 with a gesture factor of 1.5 gives 3.75,
                        // which is clamped to 3.
                        detectTransformGestures { _, pan, zoom, _ ->
                            zoomScale.value = (zoomScale.value * zoom).coerceIn(1f, 3f)

                            // Calculate the maximum allowed offset based on the current zoom scale
                            val maxOffsetX = (zoomScale.value - 1f) * size.width / 2f
                            // graphicsLayer scales about the view centre by default, so the scaled
                            // image overhangs each side by (scale − 1) × size / 2. At a scale of 2
                            // and a width of 1000 px, that is 500 px. At a scale of 1 the limit is
                            // 0, so panning is not possible until the user zooms in.
                            val maxOffsetY = (zoomScale.value - 1f) * size.height / 2f

                            // Update the offset with clamping to ensure it doesn't exceed the image bounds
                            offset.value = offset.value.copy(
                                x = (offset.value.x + pan.x).coerceIn(
                                    -maxOffsetX,
                                    maxOffsetX
                                ),
                                y = (offset.value.y + pan.y).coerceIn(
                                    -maxOffsetY,
                                    maxOffsetY
                                ),
                            )
                        }
                    },
                loading = {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                },
                error = {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center)
                    )
                },
            )

            // The top bar spans the full width, with a back button at the start, the title in the
            // centre and the save action at the end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.DarkGray.copy(alpha = 0.6f))
                    .padding(8.dp)
                    .align(Alignment.TopCenter)
            ) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.TopStart),
                    content = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null
                        )

                    }
                )

                // The title is cut to one line with an ellipsis, but a long title can still run
                // under the buttons on either side, because it is only aligned and not padded.
                Text(
                    text = description,
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )

                // The save call receives the saving flag and the message holder, and this screen
                // reads both of them back below.
                IconButton(
                    onClick = {
                        saveImage(
                            coroutineScope, isSaving, context, imageUrl, snackbarMessage
                        )
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    content = {
                        if (isSaving.value) {
                            // While isSaving is true, a spinner replaces the Save label.
                            CircularProgressIndicator()
                        } else {
                            // The Column fills the button's width so that the label stays centred
                            // inside it.
                            Column(
                                verticalArrangement = Arrangement.Center,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ){
                                Text(
                                    text = "Save",
                                )
                            }
                        }

                    }
                )
            }
            // Null means no save result is pending, so no banner is drawn. True shows the saved
            // string and false shows the failure string. Nothing in this composable resets the
            // value to null.
            snackbarMessage.value?.let { savedSuccessfully ->
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Color.DarkGray.copy(alpha = 0.6f))
                        .padding(vertical = 8.dp)
                ) {
                    Text(
                        text = if (savedSuccessfully) stringResource(R.string.image_saved) else stringResource(
                            R.string.save_failed
                        ),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

            }
            // The reset button appears only when the view differs from its default, which is a
            // scale of 1 and a zero offset.
            if (zoomScale.value != 1f || offset.value != Offset.Zero) {
                // Resetting both values puts the image back at its original size and centred.
                // Because the clamp limit at a scale of 1 is 0, this is also the only state in
                // which panning is blocked.
                IconButton(
                    onClick = {
                        zoomScale.value = 1f
                        offset.value = Offset.Zero
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(12.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = null,
                        )
                    }
                )
            }

        }
    }
}
