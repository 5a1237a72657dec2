/*
 * Renders the sign-in, sign-up and password-reset form as one Compose column, using callbacks, an
 * auth UI state and six state holders captured by the constructor. The constructor stores
 * everything in untyped fields, and invoke casts each one back to its concrete type before
 * drawing. Two Boolean holders pick the mode: reset mode outranks sign-up, and the title, submit
 * label and submit callback all follow that same order. Text fields write straight into their
 * holders, and the submit lambda reads those holders when clicked. Every action button clears the
 * error first, and the submit, alternate and link buttons are disabled while the state reports
 * loading.
 */
package com.cylaria.auth

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Shared body of three composable lambdas, chosen by [lambdaId]:
 * 0 draws the auth card, 1 the settings FlowRow buttons, 2 the browser screen content.
 * Only the auth card is built here; the settings buttons and the browser screen belong to
 * screens whose parts (ChatActionHandler, SettingsActionRunner, TokenSheetContent) are not in.
 */
class AuthFormContent {
    /**
     * Picks the branch in invoke. Only 0 has a branch, so any other value draws nothing. The only
     * constructor shown sets it to 0.
     */
    val lambdaId: Int
    /**
     * Reset-mode flag. Its star projection means the cast to MutableState<Boolean> in invoke is
     * unchecked, so a holder of another type fails only when its value is used as a Boolean.
     */
    val firstState: MutableState<*>
    /**
     * The AuthUiState whose error, emailSent and isLoading drive the message cards and the
     * disabled or spinner states.
     */
    val firstCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?
    val secondState: MutableState<*>
    /**
     * Email text holder, read for the field and passed to every submit callback.
     */
    val thirdState: MutableState<*>
    /**
     * Password text holder. It keeps its value while reset mode hides the field.
     */
    val fourthState: MutableState<*>
    /**
     * Password-visibility flag. It toggles masking and the label of the show/hide button.
     */
    val fifthState: MutableState<*>
    /**
     * Link-copied holder. The button label treats only a value equal to true as copied.
     */
    val sixthState: MutableState<*>
    /**
     * Captures five to eight hold the reset, sign-in and sign-up callbacks and the Context, in
     * that order.
     */
    val fifthCapture: Any?
    val sixthCapture: Any?
    val seventhCapture: Any?
    val eighthCapture: Any?
    val secondCapture: Any?

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope?) {
        val id = this.lambdaId
        val modifier = Modifier
        // The when has no else, so an id other than 0 composes nothing inside the caller's scope.
        when (id) {
            0 -> {
                // These casts recover the constructor's parameter types by field position.
                // Reordering the constructor's assignments without changing these casts would hand
                // a callback the wrong arguments or throw at the cast.
                val authState = firstCapture as AuthUiState
                val onClearError = secondCapture as () -> Unit
                val onResetForm = thirdCapture as () -> Unit
                val onResetPassword = fifthCapture as (String) -> Unit
                val onSignIn = sixthCapture as (String, String) -> Unit
                val onSignUp = seventhCapture as (String, String) -> Unit
                val onAlternateSignIn = fourthCapture as () -> Unit
                val context = eighthCapture as Context
                // 24 is used both as the column padding and as the spacer height after the title
                // and before the footer.
                val outerSpacing = 24f
                val paddedModifier = modifier.padding(outerSpacing.dp)
                Column(paddedModifier, Arrangement.Top, Alignment.CenterHorizontally) {
                    // Reading .value during composition subscribes this body to the holder, so
                    // flipping the flag recomposes the form.
                    val resetModeState = firstState as MutableState<Boolean>
                    val isResetMode = resetModeState.value
                    val signUpState = secondState as MutableState<Boolean>
                    // Example: reset=true with signUp=true gives "Reset Password", because reset
                    // is checked first. Reset=false with signUp=false gives "Welcome Back".
                    val title = if (isResetMode) "Reset Password"
                    else if (signUpState.value) "Create Account" else "Welcome Back"
                    val titleSize = 18.sp
                    val textColor = Color.White
                    Text(title, color = textColor.copy(alpha = 0.7f), fontSize = titleSize)
                    Spacer(modifier.height(outerSpacing.dp))
                    // Each keystroke replaces the whole string in the holder. The field then shows
                    // the new value on recomposition.
                    val emailState = thirdState as MutableState<String>
                    val email = emailState.value
                    val emailModifier = modifier.fillMaxWidth(1.0f)
                    val cornerRadius = 12f
                    val emailShape = RoundedCornerShape(cornerRadius.dp)
                    val focusColor = MaterialTheme.colorScheme.tertiary
                    val emailPlaceholderColor = textColor.copy(alpha = 0.3f)
                    // Container is white at 5% alpha, the unfocused border white at 30%, and the
                    // focused border the theme's tertiary color.
                    val emailColors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        focusedContainerColor = textColor.copy(alpha = 0.05f),
                        unfocusedContainerColor = textColor.copy(alpha = 0.05f),
                        focusedBorderColor = focusColor,
                        unfocusedBorderColor = emailPlaceholderColor,
                    )
                    val emailOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    OutlinedTextField(
                        email, { emailState.value = it }, emailModifier,
                        label = { Text("Email") },
                        leadingIcon = { Icon(Icons.Filled.Email, contentDescription = null) },
                        keyboardOptions = emailOptions, singleLine = true, shape = emailShape, colors = emailColors,
                    )
                    val sectionSpacing = 16f
                    Spacer(modifier.height(sectionSpacing.dp))
                    // Re-reads the same reset flag as isResetMode. Both reads come from the same
                    // composition pass.
                    val isResetModeValue = resetModeState.value
                    // Cast outside the if because the submit lambda below uses this holder in the
                    // sign-in and sign-up branches, which run outside reset mode.
                    val passwordState = fourthState as MutableState<String>
                    // In reset mode the password field and its visibility toggle are not composed,
                    // but the stored password is left untouched.
                    if (!isResetModeValue) {
                        val password = passwordState.value
                        val passwordModifier = modifier.fillMaxWidth(1.0f)
                        val passwordShape = RoundedCornerShape(cornerRadius.dp)
                        val passwordVisibleState = fifthState as MutableState<Boolean>
                        // When the visibility flag is false, the field shows masked characters,
                        // while the holder still stores the plain text.
                        val transformation: VisualTransformation =
                            if (passwordVisibleState.value) VisualTransformation.None else PasswordVisualTransformation()
                        val passwordPlaceholderColor = textColor.copy(alpha = 0.3f)
                        val passwordColors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = textColor,
                            unfocusedTextColor = textColor,
                            focusedContainerColor = textColor.copy(alpha = 0.05f),
                            unfocusedContainerColor = textColor.copy(alpha = 0.05f),
                            focusedBorderColor = focusColor,
                            unfocusedBorderColor = passwordPlaceholderColor,
                        )
                        val passwordOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        OutlinedTextField(
                            password, { passwordState.value = it }, passwordModifier,
                            label = { Text("Password") },
                            leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                            visualTransformation = transformation, keyboardOptions = passwordOptions, singleLine = true,
                            shape = passwordShape, colors = passwordColors,
                        )
                        // The row's modifier comes from BrainHelpers.spacedFullWidth with a
                        // spacing argument of 8 and full-width fraction 1.0.
                        val toggleRowModifier = BrainHelpers.spacedFullWidth(modifier, 8f, modifier, 1.0f)
                        Row(toggleRowModifier, Arrangement.End, Alignment.Top) {
                            // Flipping the flag recomposes both the transformation above and this
                            // button's label.
                            TextButton(onClick = { passwordVisibleState.value = !passwordVisibleState.value }) {
                                Text(if (passwordVisibleState.value) "Hide password" else "Show password")
                            }
                        }
                    }
                    Spacer(modifier.height(sectionSpacing.dp))
                    // Error and success cards are independent. If both are non-null, both show,
                    // error first, each followed by a 16dp spacer.
                    val errorMessage = authState.error
                    val isLoading = authState.isLoading
                    if (errorMessage != null) {
                        val errorCardModifier = modifier.fillMaxWidth(1.0f)
                        val errorCardColors = CardDefaults.cardColors(containerColor = Color.Red.copy(alpha = 0.15f))
                        Card(errorCardModifier, RoundedCornerShape(8.dp), errorCardColors) {
                            MessageText(errorMessage, Color.Red)
                        }
                        Spacer(modifier.height(sectionSpacing.dp))
                    }
                    // emailSent is shown verbatim as the success text.
                    val successMessage = authState.emailSent
                    if (successMessage != null) {
                        val successCardModifier = modifier.fillMaxWidth(1.0f)
                        val successCardColors = CardDefaults.cardColors(containerColor = Color.Green.copy(alpha = 0.15f))
                        Card(successCardModifier, RoundedCornerShape(8.dp), successCardColors) {
                            MessageText(successMessage, Color.Green)
                        }
                        Spacer(modifier.height(sectionSpacing.dp))
                    }
                    val submitWidthModifier = modifier.fillMaxWidth(1.0f)
                    val buttonHeight = 56f
                    val submitModifier = submitWidthModifier.height(buttonHeight.dp)
                    val submitShape = RoundedCornerShape(cornerRadius.dp)
                    val submitColors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                    // Loading disables submit, so repeated taps cannot fire another request until
                    // isLoading clears.
                    val submitEnabled = !isLoading
                    // The submit action reads the state holders when clicked, so it sends the
                    // current email, password and mode.
                    val submitAction = {
                        onClearError()
                        if (resetModeState.value) {
                            // Reset sends only the email, and the password holder is ignored in
                            // this branch.
                            onResetPassword(emailState.value)
                        } else if (signUpState.value) {
                            onSignUp(emailState.value, passwordState.value)
                        } else {
                            onSignIn(emailState.value, passwordState.value)
                        }
                    }
                    // While loading, a 24dp white spinner replaces the label inside the same
                    // 56dp-high button.
                    Button(submitAction, submitModifier, submitEnabled, submitShape, submitColors) {
                        if (isLoading) {
                            CircularProgressIndicator(modifier.size(24.dp), color = textColor, strokeWidth = 2.dp)
                        } else {
                            Text(
                                if (resetModeState.value) "Send Reset Link"
                                else if (signUpState.value) "Create Account" else "Sign In",
                            )
                        }
                    }
                    Spacer(modifier.height(sectionSpacing.dp))
                    // The alternate sign-in button, the copy-link button and their spacer exist
                    // only outside reset mode.
                    if (!resetModeState.value) {
                        val alternateModifier = modifier.fillMaxWidth(1.0f).height(buttonHeight.dp)
                        val alternateShape = RoundedCornerShape(cornerRadius.dp)
                        val alternateColors = ButtonDefaults.outlinedButtonColors(contentColor = textColor)
                        val alternateEnabled = !isLoading
                        // Clears the error before handing off to onAlternateSignIn, so a stale
                        // message does not linger.
                        OutlinedButton(
                            { onClearError(); onAlternateSignIn() },
                            alternateModifier, alternateEnabled, alternateShape, alternateColors,
                        ) {
                            Text("Continue with Google")
                        }
                        // Same BrainHelpers.spacedFullWidth modifier as the toggle row, with a
                        // fixed 48dp height, shorter than the 56dp main buttons.
                        val linkModifier = BrainHelpers.spacedFullWidth(modifier, 8f, modifier, 1.0f).height(48.dp)
                        val linkShape = RoundedCornerShape(cornerRadius.dp)
                        val linkColors = ButtonDefaults.outlinedButtonColors(contentColor = textColor.copy(alpha = 0.7f))
                        val linkEnabled = !isLoading
                        // Cast to Any? so the label can compare against true. Null or any non-true
                        // value shows "Copy sign-in link".
                        val linkState = sixthState as MutableState<Any?>
                        // Each click builds a new ClipboardAuthAction from the Context, the link
                        // holder and 0, then invokes it immediately.
                        OutlinedButton(
                            { ClipboardAuthAction(context, linkState, 0).invoke() },
                            linkModifier, linkEnabled, linkShape, linkColors,
                        ) {
                            Text(if (linkState.value == true) "Sign-in link copied" else "Copy sign-in link")
                        }
                        Spacer(modifier.height(sectionSpacing.dp))
                    }
                    // The two dividers have weight 1 each, so they split the width left after the
                    // text equally on both sides.
                    Row(modifier.fillMaxWidth(1.0f), Arrangement.Start, Alignment.CenterVertically) {
                        HorizontalDivider(modifier.weight(1.0f, true), color = textColor.copy(alpha = 0.2f))
                        val dividerTextColor = textColor.copy(alpha = 0.5f)
                        val dividerTextSize = 12.sp
                        Text(" \u2014 or \u2014 ", modifier.padding(horizontal = 8.dp), dividerTextColor, fontSize = dividerTextSize)
                        HorizontalDivider(modifier.weight(1.0f, true), color = textColor.copy(alpha = 0.2f))
                    }
                    Spacer(modifier.height(outerSpacing.dp))
                    // The footer column uses BrainHelpers.spacedFullWidth with the 16 section
                    // spacing instead of 8.
                    val footerModifier = BrainHelpers.spacedFullWidth(modifier, sectionSpacing, modifier, 1.0f)
                    Column(footerModifier, Arrangement.Top, Alignment.CenterHorizontally) {
                        // The sign-up toggle is hidden in reset mode, where only the reset toggle
                        // remains.
                        if (!resetModeState.value) {
                            // Order matters: the error is cleared and the form reset before the
                            // mode flips, so the new mode starts with no stale message. Flipping
                            // signUp switches the title, submit label and submit callback
                            // together.
                            TextButton(onClick = {
                                onClearError()
                                onResetForm()
                                signUpState.value = !signUpState.value
                            }) {
                                Text(
                                    if (signUpState.value) "Already have an account? Sign In"
                                    else "Don't have an account? Sign Up",
                                )
                            }
                        }
                        // Shown in every mode. It flips reset mode and forces signUp to false.
                        // Example: signUp=true, then "Forgot Password?" gives reset=true,
                        // signUp=false. "Back to Sign In" then gives reset=false, signUp=false,
                        // the "Welcome Back" sign-in form.
                        TextButton(onClick = {
                            onClearError()
                            onResetForm()
                            resetModeState.value = !resetModeState.value
                            signUpState.value = false
                        }) {
                            Text(if (resetModeState.value) "Back to Sign In" else "Forgot Password?")
                        }
                    }
                }
            }
        }
    }

    /** The text of an error (red) or success (green) card. */
    @Composable
    private fun MessageText(text: String, color: Color) {
        // Drawn at 90% of the given color's alpha with 12dp padding inside the card.
        Text(text, Modifier.padding(12.dp), color.copy(alpha = 0.9f), fontSize = 14.sp)
    }

    /**
     * Stores each argument in a field and sets lambdaId to 0. The state holders are
     * star-projected, so their element types are checked only when invoke uses them.
     */
    constructor(
        authState: AuthUiState,
        onClearError: () -> Unit,
        onResetForm: () -> Unit,
        onResetPassword: (String) -> Unit,
        onSignIn: (String, String) -> Unit,
        onSignUp: (String, String) -> Unit,
        onAlternateSignIn: () -> Unit,
        context: Context,
        resetModeState: MutableState<*>,
        signUpState: MutableState<*>,
        emailState: MutableState<*>,
        passwordState: MutableState<*>,
        passwordVisibleState: MutableState<*>,
        linkState: MutableState<*>
    ) {
        lambdaId = 0
        firstCapture = authState
        secondCapture = onClearError
        thirdCapture = onResetForm
        fifthCapture = onResetPassword
        sixthCapture = onSignIn
        seventhCapture = onSignUp
        // onAlternateSignIn goes into fourthCapture even though it is assigned after the sign-up
        // callback. invoke reads it from that same field.
        fourthCapture = onAlternateSignIn
        eighthCapture = context
        firstState = resetModeState
        secondState = signUpState
        thirdState = emailState
        fourthState = passwordState
        fifthState = passwordVisibleState
        sixthState = linkState
    }
}
