package com.cylaria.auth

import a2.n0_2
import a2.o0_2
import app.core2.a6_2
import android.content.Context
import android.webkit.WebView
import androidx.compose.animation.w0_2
import androidx.compose.foundation.text.d1_2
import androidx.compose.material3.ad
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.e9_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.v2
import androidx.compose.material3.x_2
import androidx.compose.material3.xa_2
import androidx.compose.material3.ya_2
import androidx.compose.runtime.f1_2
import app.support.n1_2
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.common.markdown.ViewProvider
import com.cylaria.ui.features.agents.genui.GenUiLambda3
import com.cylaria.ui.features.chat.components.ChatActionHandler
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceAction
import com.cylaria.ui.features.packages.screens.SettingsActionRunner
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.token.TokenSheetContent
import com.cylaria.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import x.e1_2
import x.h1_2
import y0.w_2

/**
 * Shared body of three composable lambdas, chosen by [lambdaId]:
 * 0 draws the auth card, 1 the settings FlowRow buttons, 2 the browser screen content.
 */
class AuthFormContent : qi.o_2<Any?, Any?, Any?, Any?> {
    /**
     * Picks which of the three bodies invoke runs and which constructor filled the fields. 0 is
     * the auth card, 1 the settings buttons, 2 the browser screen. The casts in each branch only
     * hold for fields set by the matching constructor. Any other pairing throws ClassCastException
     * at the first cast.
     */
    val lambdaId: Int
    val firstState: f1_2<*>
    /**
     * The capture and state fields change meaning per constructor. firstCapture is an AuthUiState
     * for 0, a CoroutineScope for 1 and an rh.b_2 for 2. Check the constructor before reusing a
     * field in another branch.
     */
    val firstCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?
    val secondState: f1_2<*>
    val thirdState: f1_2<*>
    val fourthState: f1_2<*>
    val fifthState: f1_2<*>
    val sixthState: f1_2<*>
    val fifthCapture: Any?
    val sixthCapture: Any?
    val seventhCapture: Any?
    val eighthCapture: Any?
    val secondCapture: Any?

    constructor(
        firstState: f1_2<*>,
        pageState: rh.b_2,
        items: List<*>,
        webView: WebView,
        secondState: f1_2<*>,
        thirdState: f1_2<*>,
        fourthState: f1_2<*>,
        fifthState: f1_2<*>,
        sixthState: f1_2<*>,
        sheetInputState: f1_2<*>,
        sheetStatusState: f1_2<*>,
        scope: CoroutineScope,
        preferences: ConfigManager,
        onDismiss: qi.a_2<*>
    ) {
        // The browser variant. secondCapture holds onDismiss here, and fifth to eighth hold the
        // sheet states, scope and preferences.
        lambdaId = 2
        this.firstState = firstState
        firstCapture = pageState
        thirdCapture = items
        fourthCapture = webView
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        fifthCapture = sheetInputState
        sixthCapture = sheetStatusState
        seventhCapture = scope
        eighthCapture = preferences
        secondCapture = onDismiss
    }

    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val id = this.lambdaId
        val modifier = androidx.compose.ui.o_2.a
        val emptySlot = androidx.compose.runtime.l_2.a
        when (id) {
            0 -> {
                val authState = firstCapture as AuthUiState
                val onClearError = secondCapture as qi.a_2<*>
                val onResetForm = thirdCapture as qi.a_2<*>
                val onResetPassword = fifthCapture as qi.k_2<*, *>
                val onSignIn = sixthCapture as qi.n<*, *, *>
                val onSignUp = seventhCapture as qi.n<*, *, *>
                val onAlternateSignIn = fourthCapture as qi.a_2<*>
                val context = eighthCapture as Context
                val composer = composerValue as androidx.compose.runtime.m
                val changed = changedValue as Int
                // When the masked flags equal 16 and composerImpl.F() is true, S() is called. The
                // lambda then returns Unit without emitting anything. Any other flag value runs
                // the full body.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val outerSpacing = 24f
                // outerSpacing is used both as the card padding and as the gap after the title,
                // divider and footer.
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, outerSpacing)
                val verticalArrangement = x.j.c
                val horizontalAlignment = androidx.compose.ui.b_2.n
                val columnPolicy = x.t_2.a(verticalArrangement, horizontalAlignment, composer, 48)
                val q = composer as androidx.compose.runtime.q_2
                val columnKey = q.P
                val columnLocals = q.n()
                val columnModifier = androidx.compose.ui.a_2.c(q, paddedModifier)
                val nodeFactory = o1.j.b
                // Every layout node here follows the same sequence. c0, then m(nodeFactory) or
                // l0() depending on q.O, then policy, locals, key hash and modifier through the
                // o1.j setters. The key hash is written only on insert or when the slot differs
                // from the captured key.
                q.c0()
                if (q.O) {
                    q.m(nodeFactory)
                } else {
                    q.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(q, columnPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(q, columnLocals, setLocals)
                val setKeyHash = o1.j.j
                if (q.O || q.O() != columnKey) {
                    androidx.browser.trusted.a_2.u(columnKey, q, columnKey, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(q, columnModifier, setModifier)
                val resetModeState = firstState
                // Read through AuthSingletons.readBoolean here. Later checks of the same flag cast
                // resetModeState.value directly.
                val isResetMode = AuthSingletons.readBoolean(resetModeState)
                val signUpState = secondState
                // Reset mode wins over sign-up. With both flags true the title is "Reset
                // Password". With reset false and sign-up true it is "Create Account", otherwise
                // "Welcome Back".
                val title = if (isResetMode) "Reset Password"
                else if (signUpState.value as Boolean) "Create Account" else "Welcome Back"
                val titleSize = n1_2.c(18)
                val textColor = w_2.f
                bf_2.b(title, null, w_2.c(textColor, 0.7f), titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, q, 3456, 0, 131058)
                x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, outerSpacing))
                val emailState = thirdState
                val email = emailState.value as String?
                val emailModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val cornerRadius = 12f
                val emailShape = z.e_2.a(cornerRadius)
                val focusColor = AppColors.accent
                val emailPlaceholderColor = w_2.c(textColor, 0.3f)
                val emailColors = e9_2.c(textColor, textColor, 0L, 0L, w_2.c(textColor, 0.05f), w_2.c(textColor, 0.05f), 0L, 0L, 0L, 0L, null,
                    focusColor, emailPlaceholderColor,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    q, 3072, 2147477452, 4095)
                val emailOptions = d1_2(null, 6, 0, null, 123)
                // Built once, when the slot still holds emptySlot, and reused after that. It keeps
                // the emailState instance it saw on that first pass.
                var emailChange = q.O()
                if (emailChange === emptySlot) {
                    emailChange = TextStateUpdater(emailState, 0)
                    q.i0(emailChange)
                }
                o9_2.b(email, emailChange as qi.k_2<*, *>, emailModifier, false, false, null, AuthSingletons.emailLabel, null,
                    AuthSingletons.emailIcon, null, null, false, null, emailOptions, null, false, 0, 0, null, emailShape, emailColors,
                    q, 102236592, 196608, 2064056)
                // The 16f gap used between fields, message cards and button groups.
                val sectionSpacing = 16f
                x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
                val isResetModeValue = resetModeState.value as Boolean
                val passwordState = fourthState
                // The password field, its visibility toggle and their row appear only outside
                // reset mode. Reset mode keeps just the email field.
                if (!isResetModeValue) {
                    // Each branch opens its own q.Y key and closes with q.r(false), even when it
                    // emits nothing. Both paths then leave the same nesting for the code that
                    // follows.
                    q.Y(-1925981673)
                    val password = passwordState.value as String?
                    val passwordModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val passwordShape = z.e_2.a(cornerRadius)
                    val passwordVisibleState = fifthState
                    // A true visibility flag uses n0_2.a. False builds a new a2.v_2() on every
                    // pass.
                    val transformation: o0_2 = if (passwordVisibleState.value as Boolean) n0_2.a else a2.v_2()
                    val passwordPlaceholderColor = w_2.c(textColor, 0.3f)
                    val passwordColors = e9_2.c(textColor, textColor, 0L, 0L, w_2.c(textColor, 0.05f), w_2.c(textColor, 0.05f), 0L, 0L, 0L, 0L,
                        null, focusColor, passwordPlaceholderColor,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        q, 3072, 2147477452, 4095)
                    val passwordOptions = d1_2(null, 7, 0, null, 123)
                    // Built once like the email updater and reused after. It is bound to the
                    // passwordState from the first pass.
                    var passwordChange = q.O()
                    if (passwordChange === emptySlot) {
                        passwordChange = TextStateUpdater(passwordState, 1)
                        q.i0(passwordChange)
                    }
                    o9_2.b(password, passwordChange as qi.k_2<*, *>, passwordModifier, false, false, null, AuthSingletons.passwordLabel,
                        null, AuthSingletons.passwordIcon, null, null, false, transformation, passwordOptions, null, false, 0, 0, null,
                        passwordShape, passwordColors, q, 102236592, 196608, 2047672)
                    val toggleRowModifier = BrainHelpers.spacedFullWidth(modifier, 8f, q, modifier, 1.0f)
                    val toggleRowPolicy = e1_2.b(x.j.b, androidx.compose.ui.b_2.j, q, 6)
                    val toggleRowKey = q.P
                    val toggleRowLocals = q.n()
                    val toggleRowNodeModifier = androidx.compose.ui.a_2.c(q, toggleRowModifier)
                    q.c0()
                    if (q.O) {
                        q.m(nodeFactory)
                    } else {
                        q.l0()
                    }
                    androidx.compose.runtime.d_2.P(q, toggleRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(q, toggleRowLocals, setLocals)
                    if (q.O || q.O() != toggleRowKey) {
                        androidx.browser.trusted.a_2.u(toggleRowKey, q, toggleRowKey, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(q, toggleRowNodeModifier, setModifier)
                    var toggleVisibility = q.O()
                    // Built only on the first pass. Later passes reuse it with the
                    // passwordVisibleState it was created with.
                    if (toggleVisibility === emptySlot) {
                        toggleVisibility = StateToggle(passwordVisibleState, 0)
                        q.i0(toggleVisibility)
                    }
                    x_2.u(toggleVisibility as qi.a_2<*>, null, false, null, null, null, null,
                        q0.c_2.c(1471983472, q, StateContent(passwordVisibleState, 0)), q, 805306374, 510)
                    // q.r(true) closes the toggle row node opened at 205. q.r(false) then closes
                    // the group opened by q.Y above.
                    q.r(true)
                    q.r(false)
                } else {
                    q.Y(-1924352778)
                    q.r(false)
                }
                x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
                val errorMessage = authState.errorMessage
                val isLoading = authState.isLoading
                // The error and success cards are independent, and both can show at once. The
                // error card comes first, and each adds a 16f gap after itself.
                if (errorMessage == null) {
                    q.Y(-1924220471)
                    q.r(false)
                } else {
                    q.Y(-1924220470)
                    val errorCardModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val errorCardColors = x_2.A(w_2.c(w_2.g, 0.15f), q, 6)
                    x_2.b(errorCardModifier, z.e_2.a(8f), errorCardColors, null, null,
                        q0.c_2.c(365787932, q, MessageContent(errorMessage, 0)), q, 196614, 24)
                    x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
                    q.r(false)
                }
                val successMessage = authState.successMessage
                if (successMessage == null) {
                    q.Y(-1923509951)
                    q.r(false)
                } else {
                    q.Y(-1923509950)
                    val successCardModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val successCardColors = x_2.A(w_2.c(w_2.h, 0.15f), q, 6)
                    x_2.b(successCardModifier, z.e_2.a(8f), successCardColors, null, null,
                        q0.c_2.c(-1219512635, q, MessageContent(successMessage, 1)), q, 196614, 24)
                    x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
                    q.r(false)
                }
                val submitWidthModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                // The submit and alternate buttons share this 56f height. The link button uses 48f
                // and the settings buttons 36f.
                val buttonHeight = 56f
                val submitModifier = androidx.compose.foundation.layout.c_2.g(submitWidthModifier, buttonHeight)
                val submitShape = z.e_2.a(cornerRadius)
                val submitColors = androidx.compose.material3.a1_2.a(AppColors.primary, 0L, 0L, 0L, q, 14)
                // The submit, alternate and link buttons are all disabled while
                // authState.isLoading is true. The two footer text buttons stay enabled.
                val submitEnabled = !isLoading
                // Boolean `or` evaluates every q.g call on every pass, even after one returns
                // true. With `||` the later calls would be skipped. A true result, or an empty
                // slot on the first pass, rebuilds SubmitAction.
                val submitChanged = q.g(onClearError) or q.g(onResetForm) or q.g(onResetPassword) or q.g(onSignIn) or q.g(onSignUp)
                var submitAction = q.O()
                if (submitChanged || submitAction === emptySlot) {
                    // SubmitAction receives the state holders themselves, not their current
                    // values. Only a changed callback triggers a rebuild, so new email or mode
                    // values don't need one.
                    submitAction = SubmitAction(onClearError, onResetForm, onResetPassword, onSignIn, onSignUp, resetModeState,
                        emailState, signUpState, passwordState)
                    q.i0(submitAction)
                }
                x_2.a(submitAction as qi.a_2<*>, submitModifier, submitEnabled, submitShape, submitColors, null, null, null, null,
                    q0.c_2.c(1440970236, q, SubmitButtonContent(authState, resetModeState, signUpState, 0)), q,
                    805306416, 480)
                x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
                // The alternate sign-in and link buttons are left out in reset mode. In that mode
                // only submit and the footer remain.
                if (!(resetModeState.value as Boolean)) {
                    q.Y(-1921218213)
                    val alternateModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), buttonHeight)
                    val alternateShape = z.e_2.a(cornerRadius)
                    val alternateColors = androidx.compose.material3.a1_2.i(textColor, q)
                    val alternateEnabled = !isLoading
                    val alternateChanged = q.g(onClearError) or q.g(onAlternateSignIn)
                    var alternateAction = q.O()
                    if (alternateChanged || alternateAction === emptySlot) {
                        alternateAction = PairedAction(onClearError, onAlternateSignIn, 0)
                        q.i0(alternateAction)
                    }
                    x_2.q(alternateAction as qi.a_2<*>, alternateModifier, alternateEnabled, alternateShape, alternateColors, null, null,
                        null, AuthSingletons.alternateButtonContent, q, 805306416, 480)
                    val linkModifier = androidx.compose.foundation.layout.c_2.g(
                        BrainHelpers.spacedFullWidth(modifier, 8f, q, modifier, 1.0f), 48f)
                    val linkShape = z.e_2.a(cornerRadius)
                    val linkColors = androidx.compose.material3.a1_2.i(w_2.c(textColor, 0.7f), q)
                    val linkEnabled = !isLoading
                    val contextChanged = q.i(context)
                    var linkAction = q.O()
                    val linkState = sixthState
                    // Rebuilt only when context changes or on the first pass. linkState is not
                    // compared.
                    if (contextChanged || linkAction === emptySlot) {
                        linkAction = ContextAction(context, linkState, 0)
                        q.i0(linkAction)
                    }
                    x_2.q(linkAction as qi.a_2<*>, linkModifier, linkEnabled, linkShape, linkColors, null, null, null,
                        q0.c_2.c(-1042921519, q, StateContent(linkState, 1)), q, 805306416, 480)
                    x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
                    q.r(false)
                } else {
                    q.Y(-1919131882)
                    q.r(false)
                }
                val dividerRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val centerVertically = androidx.compose.ui.b_2.k
                val dividerRowPolicy = e1_2.b(x.j.a, centerVertically, q, 48)
                val dividerRowKey = q.P
                val dividerRowLocals = q.n()
                val dividerRowNodeModifier = androidx.compose.ui.a_2.c(q, dividerRowModifier)
                q.c0()
                if (q.O) {
                    q.m(nodeFactory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(q, dividerRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(q, dividerRowLocals, setLocals)
                if (q.O || q.O() != dividerRowKey) {
                    androidx.browser.trusted.a_2.u(dividerRowKey, q, dividerRowKey, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(q, dividerRowNodeModifier, setModifier)
                val rowScope = h1_2.a
                // Both dividers take weight 1.0f with fill true, so they split the space left
                // beside the text. Passing the same weight to both keeps " — or — " centred.
                x_2.k(rowScope.a(modifier, 1.0f, true), 0.0f, w_2.c(textColor, 0.2f), q, 384, 2)
                val dividerTextColor = w_2.c(textColor, 0.5f)
                val dividerTextSize = n1_2.c(12)
                bf_2.b(" \u2014 or \u2014 ", androidx.compose.foundation.layout.a_2.p(modifier, 8f, 0.0f, 2), dividerTextColor,
                    dividerTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q, 3510, 0, 131056)
                x_2.k(rowScope.a(modifier, 1.0f, true), 0.0f, w_2.c(textColor, 0.2f), q, 384, 2)
                // Closes the divider row opened at 316.
                q.r(true)
                x.b_2.b(q, androidx.compose.foundation.layout.c_2.g(modifier, outerSpacing))
                val footerModifier = BrainHelpers.spacedFullWidth(modifier, sectionSpacing, q, modifier, 1.0f)
                val footerPolicy = x.t_2.a(verticalArrangement, horizontalAlignment, q, 48)
                val footerKey = q.P
                val footerLocals = q.n()
                val footerNodeModifier = androidx.compose.ui.a_2.c(q, footerModifier)
                q.c0()
                if (q.O) {
                    q.m(nodeFactory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(q, footerPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(q, footerLocals, setLocals)
                if (q.O || q.O() != footerKey) {
                    androidx.browser.trusted.a_2.u(footerKey, q, footerKey, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(q, footerNodeModifier, setModifier)
                // The sign-up/sign-in switch is hidden in reset mode. The reset toggle below is
                // emitted in both modes, so reset mode can still be left.
                if (!(resetModeState.value as Boolean)) {
                    q.Y(-1223182407)
                    val switchChanged = q.g(onClearError) or q.g(onResetForm)
                    var switchAction = q.O()
                    if (switchChanged || switchAction === emptySlot) {
                        switchAction = ModeSwitchAction(onClearError, onResetForm, signUpState, 0)
                        q.i0(switchAction)
                    }
                    x_2.u(switchAction as qi.a_2<*>, null, false, null, null, null, null,
                        q0.c_2.c(-232168994, q, StateContent(signUpState, 2)), q, 805306368, 510)
                    q.r(false)
                } else {
                    q.Y(-1222641364)
                    q.r(false)
                }
                val resetChanged = q.g(onClearError) or q.g(onResetForm)
                var resetAction = q.O()
                if (resetChanged || resetAction === emptySlot) {
                    resetAction = ResetModeAction(onClearError, onResetForm, resetModeState, signUpState, 0)
                    q.i0(resetAction)
                }
                x_2.u(resetAction as qi.a_2<*>, null, false, null, null, null, null,
                    q0.c_2.c(-1978942951, q, StateContent(resetModeState, 3)), q, 805306368, 510)
                // The first call closes the footer column opened at 342, the second the outer
                // column opened at 125.
                q.r(true)
                q.r(true)
                return Unit
            }
            1 -> {
                val scope = firstCapture as CoroutineScope
                val preferences = secondCapture as ConfigManager
                val items = thirdCapture as List<*>
                val context = eighthCapture as Context
                val apiPreferences = fourthCapture as ApiPreferences
                val progressState = fifthCapture as f1_2<*>
                val buttonLabelState = sixthCapture as f1_2<*>
                val statusState = seventhCapture as f1_2<*>
                val composer = composerValue as androidx.compose.runtime.m
                val changed = changedValue as Int
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val selectionState = firstState
                // A null or any other string counts as not "default". In that case the workspace
                // and chat buttons show, while "default" hides them. The runner button below
                // appears in every case.
                val isDefault = (selectionState.value as String?) == "default"
                val q = composer as androidx.compose.runtime.q_2
                if (!isDefault) {
                    q.Y(-297757947)
                    val horizontalPadding = 12f
                    val workspacePadding = androidx.compose.foundation.layout.a_2.b(horizontalPadding, 0.0f, 2)
                    val smallButtonHeight = 36f
                    val workspaceModifier = androidx.compose.foundation.layout.c_2.g(modifier, smallButtonHeight)
                    var workspaceAction = q.O()
                    // No inputs are compared, so this WorkspaceAction is built once and then
                    // reused. It keeps the secondState, thirdState and fourthState it first saw.
                    if (workspaceAction === emptySlot) {
                        workspaceAction = WorkspaceAction(secondState, thirdState, fourthState, 11)
                        q.i0(workspaceAction)
                    }
                    x_2.u(workspaceAction as qi.a_2<*>, workspaceModifier, false, null, null, workspacePadding, null,
                        SettingsStrings.primaryButtonContent, q, 817889334, 380)
                    val chatPadding = androidx.compose.foundation.layout.a_2.b(horizontalPadding, 0.0f, 2)
                    val chatColors = androidx.compose.material3.a1_2.j(0L,
                        (q.l(v2.a) as androidx.compose.material3.t2_2).w, q, 13)
                    val chatModifier = androidx.compose.foundation.layout.c_2.g(modifier, smallButtonHeight)
                    // Only scope, preferences, items and context trigger a rebuild. The state
                    // holders passed to ChatActionHandler are not compared.
                    val chatChanged = q.i(scope) or q.i(preferences) or q.i(items) or q.i(context)
                    var chatAction = q.O()
                    if (chatChanged || chatAction === emptySlot) {
                        chatAction = ChatActionHandler(scope, preferences, items, context, selectionState, fifthState, sixthState)
                        q.i0(chatAction)
                    }
                    x_2.u(chatAction as qi.a_2<*>, chatModifier, false, null, chatColors, chatPadding, null,
                        SettingsStrings.secondaryButtonContent, q, 817889328, 364)
                    q.r(false)
                } else {
                    q.Y(-295388121)
                    q.r(false)
                }
                // Rebuilds when scope, apiPreferences, preferences or context change. The four
                // state holders are not checked.
                val runnerChanged = q.i(scope) or q.i(apiPreferences) or q.i(preferences) or q.i(context)
                var runnerAction = q.O()
                if (runnerChanged || runnerAction === emptySlot) {
                    val runner = SettingsActionRunner(scope, secondState, progressState, buttonLabelState, apiPreferences,
                        preferences, context, statusState)
                    q.i0(runner)
                    runnerAction = runner
                }
                // The label comes from buttonLabelState, the same holder passed to
                // SettingsActionRunner.
                x_2.u(runnerAction as qi.a_2<*>, androidx.compose.foundation.layout.c_2.g(modifier, 36f), false, null, null,
                    androidx.compose.foundation.layout.a_2.b(12f, 0.0f, 2), null,
                    q0.c_2.c(-16279874, q, StateContent(buttonLabelState, 24)), q, 817889328, 380)
                return Unit
            }
            else -> {
                val pageState = firstCapture as rh.b_2
                val items = thirdCapture as List<*>
                val webView = fourthCapture as WebView
                val sheetInputState = fifthCapture as f1_2<*>
                val sheetStatusState = sixthCapture as f1_2<*>
                val scope = seventhCapture as CoroutineScope
                val preferences = eighthCapture as ConfigManager
                val onDismiss = secondCapture as qi.a_2<*>
                val padding = receiver as x.z0_2
                val composer = composerValue as androidx.compose.runtime.m
                val changed = changedValue as Int
                // This body also takes a receiver, so it builds its flags differently. When
                // (changed and 6) is 0, q.g(padding) merges in 4 if true or 2 if false. The 0x13
                // mask is tested only after that.
                if (((if ((changed and 6) == 0) changed or (if ((composer as androidx.compose.runtime.q_2).g(padding)) 4 else 2)
                    else changed) and 0x13) == 18) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                // The incoming padding is applied once on the outer box. Inner children use
                // fillMaxSize without it.
                val paddedModifier = androidx.compose.foundation.layout.a_2.m(fillMaxSize, padding)
                val topStart = androidx.compose.ui.b_2.a
                val outerBoxPolicy = x.o_2.e(topStart, false)
                val q = composer as androidx.compose.runtime.q_2
                val outerBoxKey = q.P
                val outerBoxLocals = q.n()
                val outerBoxModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                val nodeFactory = o1.j.b
                q.c0()
                if (q.O) {
                    q.m(nodeFactory)
                } else {
                    q.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, outerBoxPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composer, outerBoxLocals, setLocals)
                val setKeyHash = o1.j.j
                if (q.O || q.O() != outerBoxKey) {
                    androidx.browser.trusted.a_2.u(outerBoxKey, q, outerBoxKey, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, outerBoxModifier, setModifier)
                val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                val columnKey = q.P
                val columnLocals = q.n()
                val columnModifier = androidx.compose.ui.a_2.c(composer, fillMaxSize)
                q.c0()
                if (q.O) {
                    q.m(nodeFactory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                if (q.O || q.O() != columnKey) {
                    androidx.browser.trusted.a_2.u(columnKey, q, columnKey, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
                val toolbarModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f, 8f)
                val shapesLocal = ya_2.a
                val toolbarShape = (q.l(shapesLocal) as xa_2).c
                val colorSchemeLocal = v2.a
                ad.a(toolbarModifier, toolbarShape, w_2.c((q.l(colorSchemeLocal) as androidx.compose.material3.t2_2).r, 0.5f), 0L,
                    0.5f, 0.0f, null,
                    q0.c_2.c(1568214154, composer, ToolbarContent(firstState, pageState, items, webView, secondState, thirdState,
                        fourthState, fifthState, 6)),
                    composer, 12607494, 104)
                val webBoxPolicy = x.o_2.e(topStart, false)
                val webBoxKey = q.P
                val webBoxLocals = q.n()
                val webBoxModifier = androidx.compose.ui.a_2.c(composer, fillMaxSize)
                q.c0()
                if (q.O) {
                    q.m(nodeFactory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, webBoxPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, webBoxLocals, setLocals)
                if (q.O || q.O() != webBoxKey) {
                    androidx.browser.trusted.a_2.u(webBoxKey, q, webBoxKey, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, webBoxModifier, setModifier)
                val webViewChanged = q.i(webView)
                var viewFactory = q.O()
                // ViewProvider is rebuilt only when the WebView instance changes. Passing the same
                // WebView keeps the cached factory.
                if (webViewChanged || viewFactory === emptySlot) {
                    viewFactory = ViewProvider(webView, 8)
                    q.i0(viewFactory)
                }
                androidx.compose.ui.viewinterop.j.a(viewFactory as qi.k_2<*, *>, fillMaxSize, null, composer, 48, 4)
                // Only this branch reads thirdState as a loading flag. The indicator is emitted
                // after the web view in the same container.
                val isLoading = thirdState.value as Boolean
                val boxScope = androidx.compose.foundation.layout.b_2.a
                if (isLoading) {
                    q.Y(-1363446740)
                    ba_2.d(androidx.compose.foundation.layout.c_2.e(boxScope.a(modifier, androidx.compose.ui.b_2.b), 1.0f),
                        (q.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a, w_2.k, composer, 384, 8)
                    q.r(false)
                } else {
                    q.Y(-1363076755)
                    q.r(false)
                }
                // Closes the web view container and then the column. The sheet below is therefore
                // a child of the outer box, not of the column.
                q.r(true)
                q.r(true)
                val sheetVisibleState = sixthState
                // sixthState drives the sheet. The same holder goes to TokenSheetContent, so the
                // sheet content receives the flag that hides it.
                val sheetVisible = sheetVisibleState.value as Boolean
                val enterFade = w0_2.d(null, 3)
                // Enter and exit each cache their own GenUiLambda3(15), built once on the first
                // pass.
                var enterOffset = q.O()
                if (enterOffset === emptySlot) {
                    enterOffset = GenUiLambda3(15)
                    q.i0(enterOffset)
                }
                val enterTransition = enterFade.a(w0_2.k(enterOffset as qi.k_2<*, *>))
                val exitFade = w0_2.e(null, 3)
                var exitOffset = q.O()
                if (exitOffset === emptySlot) {
                    exitOffset = GenUiLambda3(15)
                    q.i0(exitOffset)
                }
                val exitTransition = exitFade.a(w0_2.m(exitOffset as qi.k_2<*, *>))
                a6_2.d(sheetVisible, boxScope.a(modifier, androidx.compose.ui.b_2.h), enterTransition, exitTransition, null,
                    q0.c_2.c(1877489489, composer,
                        TokenSheetContent(pageState, sheetInputState, sheetStatusState, scope, preferences, sheetVisibleState,
                            onDismiss, 0)),
                    composer, 200064, 16)
                // Closes the outer box opened at 474.
                q.r(true)
                return Unit
            }
        }
    }

    constructor(
        authState: AuthUiState,
        onClearError: qi.a_2<*>,
        onResetForm: qi.a_2<*>,
        onResetPassword: qi.k_2<*, *>,
        onSignIn: qi.n<*, *, *>,
        onSignUp: qi.n<*, *, *>,
        onAlternateSignIn: qi.a_2<*>,
        context: Context,
        resetModeState: f1_2<*>,
        signUpState: f1_2<*>,
        emailState: f1_2<*>,
        passwordState: f1_2<*>,
        passwordVisibleState: f1_2<*>,
        linkState: f1_2<*>
    ) {
        // The auth variant. fourthCapture is the alternate sign-in callback, and sixthState is the
        // state behind the link button.
        lambdaId = 0
        firstCapture = authState
        secondCapture = onClearError
        thirdCapture = onResetForm
        fifthCapture = onResetPassword
        sixthCapture = onSignIn
        seventhCapture = onSignUp
        fourthCapture = onAlternateSignIn
        eighthCapture = context
        firstState = resetModeState
        secondState = signUpState
        thirdState = emailState
        fourthState = passwordState
        fifthState = passwordVisibleState
        sixthState = linkState
    }

    constructor(
        scope: CoroutineScope,
        preferences: ConfigManager,
        items: List<*>,
        context: Context,
        apiPreferences: ApiPreferences,
        selectionState: f1_2<*>,
        secondState: f1_2<*>,
        thirdState: f1_2<*>,
        fourthState: f1_2<*>,
        fifthState: f1_2<*>,
        sixthState: f1_2<*>,
        progressState: f1_2<*>,
        buttonLabelState: f1_2<*>,
        statusState: f1_2<*>
    ) {
        // The settings variant. firstState is the selection compared with "default", and fifth to
        // seventh captures hold progress, label and status.
        lambdaId = 1
        firstCapture = scope
        secondCapture = preferences
        thirdCapture = items
        eighthCapture = context
        fourthCapture = apiPreferences
        firstState = selectionState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        fifthCapture = progressState
        sixthCapture = buttonLabelState
        seventhCapture = statusState
    }
}
