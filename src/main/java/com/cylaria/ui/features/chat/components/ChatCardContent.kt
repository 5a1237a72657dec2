/*
 * Renders one of two card bodies, an Android app configuration form or the avatar and user name
 * settings, and which one is fixed by the constructor used. Both constructors store their
 * arguments into the same untyped shared fields, and invoke casts those fields back according to
 * mode, so a field's real type depends on which constructor ran. The form writes edits straight
 * into the caller's MutableState objects and hands the final values out only through the confirm
 * callback. The settings layout updates its MutableState objects, persists changes through the two
 * preference managers in coroutines launched on the given scope, and calls onSettingsChanged after
 * most saves.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.GlobalUserPreferencesManager
import com.cylaria.data.preferences.UserPreferencesManager
import com.cylaria.ui.features.settings.components.AvatarPicker
import com.cylaria.ui.features.settings.components.AvatarShapeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Card body with two layouts: mode 0 is the Android app configuration form,
 * mode 1 is the user avatar and user name settings.
 */
class ChatCardContent {
    /**
     * Set to 0 by the app-form constructor and to 1 by the settings constructor; invoke draws the
     * settings layout for any value other than 0.
     */
    private val mode: Int
    /**
     * Holds a Context in mode 0, used for getString and contentResolver, and a CoroutineScope in
     * mode 1, used to launch preference saves.
     */
    private val contextOrScope: Any
    /**
     * Each field named "xOrY" holds the mode-0 value x or the mode-1 value y; invoke casts it back
     * by mode, so storing any other type would throw ClassCastException on first composition.
     */
    private val appNameOrUserAvatar: MutableState<*>
    private val descriptionOrAvatarTarget: MutableState<*>
    private val packageNameOrGlobalAvatar: MutableState<*>
    private val versionOrGlobalUserName: MutableState<*>
    private val appNameErrorOrAvatarShape: MutableState<*>
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>
    /**
     * MutableState<Uri?> for the chosen icon in mode 0, or MutableState<Float> for the
     * square-avatar corner radius in mode 1.
     */
    private val iconUriOrCornerRadius: MutableState<*>
    /**
     * Typed Any because in mode 1 it holds a UserPreferencesManager, which is not a MutableState;
     * in mode 0 it holds the package-name error flag.
     */
    private val packageNameErrorOrPreferences: Any
    /**
     * Runs on the Cancel button in mode 0; in mode 1 it runs after the user avatar is cleared, the
     * shape is saved or the radius is saved.
     */
    private val onCancelOrSettingsChanged: () -> Unit
    /**
     * Either the five-argument confirm callback or a GlobalUserPreferencesManager; the lambda's
     * generic types are erased at runtime, so the cast in invoke cannot check them.
     */
    private val onConfirmOrGlobalPreferences: Any

    /**
     * Builds the app-form card; the caller keeps the MutableState objects, so it sees every edit
     * the form makes.
     */
    constructor(
        context: Context,
        appName: MutableState<String>,
        appDescription: MutableState<String>,
        packageName: MutableState<String>,
        versionName: MutableState<String>,
        appNameError: MutableState<Boolean>,
        imagePicker: ManagedActivityResultLauncher<String, Uri?>,
        iconUri: MutableState<Uri?>,
        packageNameError: MutableState<Boolean>,
        onCancel: () -> Unit,
        onConfirm: (String, String, Uri?, String, String) -> Unit
    ) {
        // Mode 0 tells invoke to cast the shared fields back to the form's types.
        mode = 0
        contextOrScope = context
        appNameOrUserAvatar = appName
        descriptionOrAvatarTarget = appDescription
        packageNameOrGlobalAvatar = packageName
        versionOrGlobalUserName = versionName
        appNameErrorOrAvatarShape = appNameError
        this.imagePicker = imagePicker
        iconUriOrCornerRadius = iconUri
        packageNameErrorOrPreferences = packageNameError
        onCancelOrSettingsChanged = onCancel
        onConfirmOrGlobalPreferences = onConfirm
    }

    /**
     * Builds the avatar settings card; parameter order differs from the field order, but each
     * argument lands in the field whose name ends with it.
     */
    constructor(
        imagePicker: ManagedActivityResultLauncher<String, Uri?>,
        scope: CoroutineScope,
        onSettingsChanged: () -> Unit,
        userPreferences: UserPreferencesManager,
        globalPreferences: GlobalUserPreferencesManager,
        userAvatar: MutableState<String?>,
        avatarTarget: MutableState<String>,
        globalUserAvatar: MutableState<String?>,
        globalUserName: MutableState<String?>,
        avatarShape: MutableState<String>,
        avatarCornerRadius: MutableState<Float>
    ) {
        // Mode 1 tells invoke to cast the shared fields back to the settings types.
        mode = 1
        this.imagePicker = imagePicker
        contextOrScope = scope
        onCancelOrSettingsChanged = onSettingsChanged
        packageNameErrorOrPreferences = userPreferences
        onConfirmOrGlobalPreferences = globalPreferences
        appNameOrUserAvatar = userAvatar
        descriptionOrAvatarTarget = avatarTarget
        packageNameOrGlobalAvatar = globalUserAvatar
        versionOrGlobalUserName = globalUserName
        appNameErrorOrAvatarShape = avatarShape
        iconUriOrCornerRadius = avatarCornerRadius
    }

    /**
     * The casts to generic types such as MutableState<String> are unchecked because type arguments
     * are erased, which is what the first suppression silences.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // The mode fixed at construction picks the layout; it never changes, so one instance
        // always draws the same layout.
        when (mode) {
            0 -> {
                // These casts mirror the assignments in the first constructor one for one.
                val context = contextOrScope as Context
                val appName = appNameOrUserAvatar as MutableState<String>
                val appDescription = descriptionOrAvatarTarget as MutableState<String>
                val packageName = packageNameOrGlobalAvatar as MutableState<String>
                val versionName = versionOrGlobalUserName as MutableState<String>
                val appNameError = appNameErrorOrAvatarShape as MutableState<Boolean>
                val iconUri = iconUriOrCornerRadius as MutableState<Uri?>
                val packageNameError = packageNameErrorOrPreferences as MutableState<Boolean>
                val onConfirm = onConfirmOrGlobalPreferences as (String, String, Uri?, String, String) -> Unit
                val onCancel = onCancelOrSettingsChanged

                Column(modifier = Modifier.padding(20.dp)) {
                    Text(
                        text = context.getString(R.string.configure_android_app),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The error flag is recomputed on every keystroke: typing "  " sets it true
                    // and shows the required-name text, and typing "A" clears it.
                    OutlinedTextField(
                        value = appName.value,
                        onValueChange = {
                            appName.value = it
                            appNameError.value = it.isBlank()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(context.getString(R.string.app_name_label)) },
                        placeholder = { Text("My App") },
                        supportingText = {
                            if (appNameError.value) {
                                // Shown only while the flag is true; before the first edit the
                                // flag keeps whatever value the caller supplied.
                                Text(context.getString(R.string.app_name_required))
                            }
                        },
                        isError = appNameError.value,
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    OutlinedTextField(
                        value = appDescription.value,
                        onValueChange = { appDescription.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(context.getString(R.string.app_description_label)) },
                        placeholder = { Text("Description") },
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // A fixed 100dp height gives the 80dp icon box room and keeps the two labels
                    // centred beside it.
                    Row(
                        modifier = Modifier.fillMaxWidth().height(100.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = context.getString(R.string.app_icon),
                            modifier = Modifier.padding(end = 8.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Tapping anywhere in the box starts the picker; the box shows the icon
                        // only once iconUri.value holds a Uri.
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                                .clickable { imagePicker.launch("image/*") },
                            contentAlignment = Alignment.Center
                        ) {
                            // Three display states: no Uri shows an Add icon, a Uri that decodes
                            // shows the image, and a Uri that fails to decode shows a warning
                            // icon.
                            if (iconUri.value != null) {
                                // Keyed on the Uri, so the image is read and decoded again only
                                // when a different Uri is set, not on every recomposition.
                                val iconBitmap = remember(iconUri.value) {
                                    try {
                                        // The non-null assertion relies on the null check just
                                        // above within the same composition.
                                        val stream = context.contentResolver.openInputStream(iconUri.value!!)
                                        // BitmapFactory returns null when the bytes are not a
                                        // decodable image, which leads to the warning branch.
                                        val bitmap = BitmapFactory.decodeStream(stream)
                                        stream?.close()
                                        bitmap?.asImageBitmap()
                                    } catch (e: Exception) {
                                        // Any exception while opening or decoding, for example a
                                        // revoked content permission, also yields null and the
                                        // warning icon.
                                        null
                                    }
                                }
                                if (iconBitmap != null) {
                                    Image(
                                        bitmap = iconBitmap,
                                        contentDescription = context.getString(R.string.app_icon),
                                        modifier = Modifier.size(70.dp).clip(RoundedCornerShape(4.dp)),
                                        contentScale = ContentScale.Crop
                                    )
                                } else {
                                    // Red tint in the error colour marks a chosen image that could
                                    // not be shown.
                                    Icon(
                                        imageVector = Icons.Default.Warning,
                                        contentDescription = context.getString(R.string.load_folder_failed),
                                        tint = MaterialTheme.colorScheme.error
                                    )
                                }
                            } else {
                                Icon(
                                    imageVector = Icons.Default.Add,
                                    contentDescription = context.getString(R.string.app_icon),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                        Text(
                            text = context.getString(R.string.click_select_icon),
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // As with the app name, only blankness sets the error flag here; "my app"
                    // clears it just as "com.example.myapp" does.
                    OutlinedTextField(
                        value = packageName.value,
                        onValueChange = {
                            packageName.value = it
                            packageNameError.value = it.isBlank()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(context.getString(R.string.package_name_label)) },
                        placeholder = { Text("com.example.myapp") },
                        supportingText = {
                            if (packageNameError.value) {
                                Text(context.getString(R.string.package_name_invalid))
                            }
                        },
                        isError = packageNameError.value,
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    OutlinedTextField(
                        value = versionName.value,
                        onValueChange = { versionName.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(context.getString(R.string.version_name_label)) },
                        placeholder = { Text("1.0") },
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Cancel does not reset any field; the caller's state keeps whatever was
                        // typed.
                        TextButton(onClick = onCancel) {
                            Text(context.getString(R.string.cancel))
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Passes the current values in the order name, description, icon Uri,
                        // package name, version name; the icon may be null because it is not part
                        // of the enabled check.
                        Button(
                            onClick = {
                                onConfirm(
                                    appName.value,
                                    appDescription.value,
                                    iconUri.value,
                                    packageName.value,
                                    versionName.value
                                )
                            },
                            enabled = appName.value.isNotEmpty() && !appNameError.value &&
                                appDescription.value.isNotEmpty() && packageName.value.isNotEmpty() &&
                                !packageNameError.value && versionName.value.isNotEmpty()
                        ) {
                            Text(context.getString(R.string.confirm))
                        }
                    }
                }
            }
            else -> {
                // These casts mirror the assignments in the second constructor.
                val scope = contextOrScope as CoroutineScope
                val userPreferences = packageNameErrorOrPreferences as UserPreferencesManager
                val globalPreferences = onConfirmOrGlobalPreferences as GlobalUserPreferencesManager
                val userAvatar = appNameOrUserAvatar as MutableState<String?>
                val avatarTarget = descriptionOrAvatarTarget as MutableState<String>
                val globalUserAvatar = packageNameOrGlobalAvatar as MutableState<String?>
                val globalUserName = versionOrGlobalUserName as MutableState<String?>
                val avatarShape = appNameErrorOrAvatarShape as MutableState<String>
                val avatarCornerRadius = iconUriOrCornerRadius as MutableState<Float>
                val onSettingsChanged = onCancelOrSettingsChanged

                // Three sections, avatars, global user name and avatar shape, separated by
                // dividers.
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Arguments are the label, the current avatar value and two lambdas, the
                        // first starting image picking and the second clearing this avatar.
                        AvatarPicker(
                            stringResource(R.string.user_avatar_label),
                            userAvatar.value,
                            {
                                // Records which avatar this picker launch is for; it is written
                                // before launch so it is already set whenever a result comes back.
                                avatarTarget.value = "user"
                                imagePicker.launch("image/*")
                            },
                            {
                                // Saves null first, then clears the state and notifies, all inside
                                // the coroutine, so the state changes only after saveUserAvatarUri
                                // returns.
                                scope.launch {
                                    userPreferences.saveUserAvatarUri(null)
                                    userAvatar.value = null
                                    onSettingsChanged()
                                }
                            }
                        )
                        // Same pattern as the user avatar, but marks the target "global" and
                        // writes through the global preferences manager.
                        AvatarPicker(
                            stringResource(R.string.global_user_avatar_label),
                            globalUserAvatar.value,
                            {
                                avatarTarget.value = "global"
                                imagePicker.launch("image/*")
                            },
                            {
                                // Clearing the global avatar saves null and clears the state but
                                // does not call onSettingsChanged.
                                scope.launch {
                                    globalPreferences.saveGlobalUserAvatarUri(null)
                                    globalUserAvatar.value = null
                                }
                            }
                        )
                    }
                    Text(
                        text = stringResource(R.string.theme_avatar_description),
                        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    Text(
                        text = stringResource(R.string.global_user_name_title),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // A null name shows as an empty field; typing updates only the in-memory
                    // state.
                    OutlinedTextField(
                        value = globalUserName.value ?: "",
                        onValueChange = { globalUserName.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.global_user_name_title)) },
                        placeholder = { Text(stringResource(R.string.global_user_name_desc)) },
                        trailingIcon = {
                            IconButton(onClick = {
                                scope.launch {
                                    // The name is persisted only when the check icon is tapped, so
                                    // text typed but not confirmed is not saved; an untouched null
                                    // name is saved as null.
                                    globalPreferences.saveGlobalUserName(globalUserName.value)
                                }
                            }) {
                                Icon(imageVector = Icons.Default.Check, contentDescription = null)
                            }
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(8.dp)
                    )
                    Text(
                        text = stringResource(R.string.global_user_name_desc),
                        modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    Text(
                        text = stringResource(R.string.avatar_shape_title),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Equal weights give the two shape options the same width in the row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Selection is derived from the stored string, so any value other than
                        // "circle" or "square" leaves neither option selected.
                        AvatarShapeOption(
                            stringResource(R.string.avatar_shape_circle),
                            avatarShape.value == "circle",
                            Modifier.weight(1f),
                            {
                                // The state is set before the save coroutine starts, so the
                                // selection and the radius slider respond at once while the write
                                // runs.
                                avatarShape.value = "circle"
                                scope.launch {
                                    userPreferences.saveAvatarShape("circle")
                                    onSettingsChanged()
                                }
                            }
                        )
                        AvatarShapeOption(
                            stringResource(R.string.avatar_shape_square),
                            avatarShape.value == "square",
                            Modifier.weight(1f),
                            {
                                avatarShape.value = "square"
                                scope.launch {
                                    userPreferences.saveAvatarShape("square")
                                    onSettingsChanged()
                                }
                            }
                        )
                    }
                    // Corner radius only applies to square avatars
                    AnimatedVisibility(visible = avatarShape.value == "square") {
                        // Without a valueRange the Slider stays on its default 0 to 1 range, so
                        // the radius saved here is always within 0f..1f.
                        Slider(
                            value = avatarCornerRadius.value,
                            onValueChange = { radius ->
                                avatarCornerRadius.value = radius
                                scope.launch {
                                    // Each change event while dragging launches its own save and
                                    // notification, so one drag can issue many writes.
                                    userPreferences.saveAvatarCornerRadius(radius)
                                    onSettingsChanged()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
