/*
 * Adapts a zero-argument function reference into a NullaryFunction whose invoke runs one of
 * seventeen fixed actions, or a fallback, chosen by actionIndex against the stored receiver. Each
 * branch casts the receiver to the type it expects, so a receiver of the wrong type ends in a
 * ClassCastException. The branches cover content capture setup, view focus clearing, terminal job
 * launches, chat and auth view-model state changes, and a PKCE sign-in launch in a Custom Tab.
 * Index 15 is the largest branch: a three-pass focus invalidation over the properties, event and
 * target node sets of a FocusInvalidationTracker. Any index above 16 builds an argument array for
 * a ReflectedCallable call that uses default values.
 */
package androidx.compose.foundation.text.selection

import actions.ActionTarget
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.collection.d_2
import androidx.compose.ui.q_2
import app.reflect.impl.ReflectTypes
import app.reflect.impl.ReflectedCallable
import app.reflect.impl.ReorderableHelpers
import app.support.Preconditions
import callbacks.NullaryFunction
import com.cylaria.auth.AuthViewModel
import com.cylaria.terminal.InterruptSender
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.TerminalSessionJob
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import contentcapture.ContentCaptureApi29
import contentcapture.ContentCaptureApi30
import contentcapture.ContentCaptureSessionWrapper
import focus.FocusEventNode
import focus.FocusEvents
import focus.FocusInvalidationTracker
import focus.FocusPropertiesNode
import focus.FocusStatus
import focus.FocusTarget
import modifiernode.DelegatingNode
import modifiernode.NodeTraversal
import reflection.JavaTypes
import reflection.ParameterKind
import reflectiontypes.JavaBackedType
import java.lang.reflect.Type
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The constructor arguments are passed on to the superclass in the order arity, flags, owner,
 * receiver, name, signature. actionIndex is kept here and read on every invoke to pick the branch,
 * so it fixes the behaviour for the object's lifetime.
 */
class w0_2(

    arity: Int,

    receiver: Any?,

    owner: Class<*>,

    name: String,

    signature: String,

    flags: Int,

    val actionIndex: Int

) : kotlin.jvm.internal.j(arity, flags, owner, receiver, name, signature), NullaryFunction<Any?> {

    /**
     * Builds a reference to TerminalEnvironment.onInterrupt with arity 0 and flags 0, bound to the
     * given environment. It fixes actionIndex at 7, so invoke launches an InterruptSender on the
     * IO dispatcher.
     */
    constructor(environment: TerminalEnvironment) : this(
        0,
        environment,
        TerminalEnvironment::class.java,
        "onInterrupt",
        "onInterrupt()V",
        0,
        7
    )

    /**
     * Returns Unit for pure side-effect branches. Branches 2 and 4 return a value, and the
     * fallback returns an argument array. Branch 2 and branch 4 use a bare return, which leaves
     * invoke directly instead of yielding a value from the when.
     */
    override fun invoke(): Any? {
        // The value of actionIndex selects exactly one branch. Values 0 to 16 have their own
        // branches, and every other value, including negative ones, falls to the reflective else
        // branch.
        return when (actionIndex) {
            0 -> {
                // Calls b and then i on the receiver in that order; the order is kept as written.
                val cr = receiver as x0_2
                cr.b()
                cr.i()
                Unit
            }

            1 -> {
                val cr = receiver as x0_2
                cr.k()
                Unit
            }

            2 -> {
                val r = receiver as View
                // The SDK level is read once and tested twice. On level 30 and up both blocks run;
                // on 29 only the session lookup runs; below 29 the branch returns null.
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 30) {
                    // The view gets importance value 1 before the session lookup, so on newer
                    // platforms the flag is set before any wrapper is built around the view.
                    ContentCaptureApi30.setImportantForContentCapture(r, 1)
                }

                if (sdkInt >= 29) {
                    // A null session, even on a supported level, falls through to the null result
                    // instead of building a wrapper.
                    val session = ContentCaptureApi29.getContentCaptureSession(r)
                    if (session != null) {
                        return ContentCaptureSessionWrapper(session, r)
                    }
                }
                null
            }

            3 -> {
                val composeView = receiver as androidx.compose.ui.platform.x_2
                // Focus is cleared only when the view itself is focused or holds a focused
                // descendant. An unfocused view is left untouched.
                if (composeView.isFocused || composeView.hasFocus()) {
                    composeView.clearFocus()
                }
                Unit
            }

            4 -> {
                val composeView = receiver as androidx.compose.ui.platform.x_2
                // Returns the result of y directly to the caller of invoke, unlike the other view
                // branch, which yields Unit.
                return composeView.y()
            }

            5 -> {
                val r = receiver as androidx.room.z_2
                // Cancels the coroutine scope or job in field a first, then runs i, then closes
                // e.f. Work under a is cancelled before f is closed.
                r.a.cancel()
                r.i()
                r.e.f.close()
                Unit
            }

            6 -> {
                val environment = receiver as TerminalEnvironment
                // Starts a TerminalSessionJob in the manager's scope with no dispatcher given, so
                // it runs on that scope's own context. The null argument is the coroutine
                // continuation slot of the generated block.
                environment.manager.scope.launch(block = TerminalSessionJob(environment, null))
                Unit
            }

            7 -> {
                val manager = (receiver as TerminalEnvironment).manager
                // Unlike the session job, the interrupt sender is forced onto Dispatchers.IO, so
                // any blocking send stays off the caller's thread. This is the branch the
                // secondary constructor selects.
                manager.scope.launch(Dispatchers.IO, block = InterruptSender(manager, null))
                Unit
            }

            8 -> {
                val vm = receiver as ChatViewModel
                // Writing false to the state holder hides the dialog; observers of isDialogVisible
                // see the change on their next read.
                vm.isDialogVisible.value = false
                Unit
            }

            9 -> {
                val vm = receiver as ChatViewModel
                // Clears the current selection by storing null; readers of selectedItem must
                // handle the empty case.
                vm.selectedItem.value = null
                Unit
            }

            10 -> {
                val vm = receiver as AuthViewModel
                // copy replaces only isLoggedIn, so every other field of the current uiState, such
                // as a loading flag, is carried over unchanged.
                vm.uiState.value = vm.uiState.value.copy(isLoggedIn = false)
                Unit
            }

            11 -> {
                val viewModel = receiver as AuthViewModel
                // Same copy pattern as the logout branch, here clearing only isLoading and keeping
                // the rest of the state.
                viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = false)
                Unit
            }

            12 -> {
                val viewModel = receiver as AuthViewModel
                // The repository supplies both the session preferences used to hold the verifier
                // and the base URL of the authorize endpoint.
                val repo = viewModel.repository
                // PKCE: random verifier, SHA-256 challenge, both base64url without padding.
                val verifierBytes = ByteArray(32)
                // 32 random bytes encode to 43 base64url characters without padding, which lies
                // within the 43 to 128 character length PKCE allows for a verifier.
                SecureRandom().nextBytes(verifierBytes)
                val verifier = Base64.getUrlEncoder().withoutPadding().encodeToString(verifierBytes)
                // The challenge is the SHA-256 digest of the verifier's UTF-8 text, not of the raw
                // random bytes. The 32-byte digest likewise encodes to 43 characters.
                val challengeBytes = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.UTF_8))
                val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(challengeBytes)
                // commit writes synchronously, so the verifier is on disk before the browser
                // opens. The code exchange after the redirect can read it back under the key
                // pkce_code_verifier. A new login overwrites any earlier verifier.
                repo.sessionStore.prefs.edit().putString("pkce_code_verifier", verifier).commit()
                // The redirect is percent-encoded so its colon and slashes survive as one query
                // value instead of being read as parts of the authorize URL.
                val redirectUri = URLEncoder.encode("exampleapp://auth-callback", "UTF-8")
                // S256 tells the server the challenge is a SHA-256 hash. Only the challenge leaves
                // the device here; the verifier stays in preferences until the exchange.
                val oauthUrl =
                    "${repo.supabaseUrl}/auth/v1/authorize" +
                            "?provider=google" +
                            "&redirect_to=$redirectUri" +
                            "&code_challenge=$challenge" +
                            "&code_challenge_method=S256"
                val intent = CustomTabsIntent.Builder().build()
                intent.intent.data = Uri.parse(oauthUrl)
                // The activity is started from an application context rather than an Activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                viewModel.appContext().startActivity(intent.intent)
                Unit
            }

            13 -> {
                val vm = receiver as ActionTarget
                // Branches 13 and 14 behave the same, each calling perform once on the
                // ActionTarget receiver.
                vm.perform()
                Unit
            }

            14 -> {
                val s = receiver as ActionTarget
                s.perform()
                Unit
            }

            15 -> {
                // Runs three passes. Attached focus-properties nodes first add the focus targets
                // in themselves, their delegates and their nearest children to focusTargetNodes.
                // Each event node then either gets a state computed on the spot or has its targets
                // marked in notifiedTargetNodes. Finally every attached target refreshes its state
                // and dispatches an event when the state changed or it was marked. Each set has b
                // called after its pass, and the three g checks at the end must all succeed.
                val invalidationTracker = receiver as FocusInvalidationTracker
                val focusEventModifierNodes = invalidationTracker.focusEventNodes
                val notifiedTargetNodes = invalidationTracker.notifiedTargetNodes
                val focusTargetNodes = invalidationTracker.focusTargetNodes
                val focusPropertiesModifierNodes = invalidationTracker.focusPropertiesNodes

                // Each metadata word covers eight slots; a byte below 0x80 marks an occupied slot.
                val map = focusPropertiesModifierNodes.b
                val iArr = focusPropertiesModifierNodes.a
                // size is the index of the last metadata word scanned. With three words, size is
                // 1, so words 0 and 1 are visited and the loop stops when i equals size.
                val size = iArr.size - 2
                if (size >= 0) {
                    var i = 0
                    while (true) {
                        var j = iArr[i]
                        // When this test matches the constant, the whole word is skipped without
                        // looking at its eight bytes.
                        if (((j.inv() shl 7) and j and -9187201950435737472L) != -9187201950435737472L) {
                            // For every word before the last scanned one, i minus size is
                            // negative, its inverse is non-negative, and the shift gives 0, so i2
                            // is 8. On the last word, i equals size, the inverse of 0 is -1, the
                            // shift gives 1, and i2 is 7.
                            val i2 = 8 - ((i - size).inv() ushr 31)
                            var i3 = 0
                            while (i3 < i2) {
                                // Only the low byte of j is tested; shifting j right by 8 after
                                // each slot brings the next slot's byte down.
                                if ((j and 0xffL) < 128L) {
                                    // The slot index is the word index times eight plus the byte
                                    // position, so word 2, byte 5 reads entry 21 of the map.
                                    val modifierNode = map[(i shl 3) + i3] as FocusPropertiesNode as q_2
                                    val self = modifierNode.a
                                    // Nodes whose R0 is false are skipped. Their targets are not
                                    // collected in this pass, and their entry is still removed
                                    // when b runs on the properties set.
                                    if (self.R0) {
                                        // Collects the focus targets of the node itself and its delegates.
                                        var node: q_2? = self
                                        var stack: d_2<q_2>? = null
                                        while (node != null) {
                                            // A FocusTarget is collected and not searched further;
                                            // only non-target nodes with bit 1024 set in c are
                                            // opened up through their delegates.
                                            if (node is FocusTarget) {
                                                focusTargetNodes.a(node as FocusTarget)
                                            } else if ((node.c and 1024) != 0 && node is DelegatingNode) {
                                                // Walks the delegate chain through X, counting only
                                                // delegates whose c has bit 1024 set.
                                                var delegate = (node as DelegatingNode).delegate
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.c and 1024) != 0) {
                                                        count++
                                                        if (count == 1) {
                                                            // With a single matching delegate, the walk moves
                                                            // straight to it and no stack is allocated.
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = d_2(arrayOfNulls<q_2>(16))
                                                            }
                                                            if (node != null) {
                                                                // On the second match, the delegate already chosen
                                                                // as node is moved onto the stack and node is
                                                                // cleared, so it is not lost. Every later match goes
                                                                // onto the stack too.
                                                                stack.b(node)
                                                                node = null
                                                            }
                                                            stack.b(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.X
                                                }
                                                // Exactly one match means node already holds the
                                                // next node to visit, so the pop is skipped. Zero or
                                                // several matches fall through to the pop.
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            // Takes the next pending node from the stack. The walk
                                            // ends when the stack is null or yields null.
                                            node = NodeTraversal.popOrNull(stack)
                                        }

                                        // Collects the nearest focus targets among the children.
                                        val parent = modifierNode.a
                                        // Visiting children requires the node to be attached. An
                                        // unattached node ends the whole invalidation with an
                                        // exception instead of being skipped.
                                        if (!parent.R0) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = d_2(arrayOfNulls<q_2>(16))
                                        val child = parent.X
                                        // With no node after parent in its chain, the parent's
                                        // children are queued through addChildren. Otherwise the
                                        // search starts from that next node.
                                        if (child == null) {
                                            NodeTraversal.addChildren(branches, parent)
                                        } else {
                                            branches.b(child)
                                        }
                                        // Each round takes the last queued entry, so entries added
                                        // later are handled first.
                                        while (branches.m()) {
                                            val next = branches.o(branches.c - 1) as q_2
                                            // When bit 1024 of d is clear, nothing in this node is
                                            // visited, and only its children are queued for later
                                            // rounds.
                                            if ((next.d and 1024) == 0) {
                                                NodeTraversal.addChildren(branches, next)
                                                continue
                                            }
                                            var branch: q_2? = next
                                            while (branch != null) {
                                                // The chain is followed through X only up to the
                                                // first node with bit 1024 in c. That node and its
                                                // delegates are handled, and then the break stops
                                                // this chain without queuing anything below it, so
                                                // only the nearest matching nodes are collected.
                                                if ((branch.c and 1024) != 0) {
                                                    var nested: d_2<q_2>? = null
                                                    while (branch != null) {
                                                        if (branch is FocusTarget) {
                                                            focusTargetNodes.a(branch as FocusTarget)
                                                        } else if ((branch.c and 1024) != 0 && branch is DelegatingNode) {
                                                            var delegate = (branch as DelegatingNode).delegate
                                                            var count = 0
                                                            while (delegate != null) {
                                                                if ((delegate.c and 1024) != 0) {
                                                                    count++
                                                                    if (count == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (nested == null) {
                                                                            nested = d_2(arrayOfNulls<q_2>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            nested.b(branch)
                                                                            branch = null
                                                                        }
                                                                        nested.b(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.X
                                                            }
                                                            if (count == 1) continue
                                                        }
                                                        branch = NodeTraversal.popOrNull(nested)
                                                    }
                                                    break
                                                } else {
                                                    // Nodes without the bit are passed over along the
                                                    // same chain.
                                                    branch = branch.X
                                                }
                                            }
                                        }
                                    }
                                }
                                // Advances to the next slot's byte within the same metadata word.
                                j = j shr 8
                                i3++
                            }
                            // A word with fewer than eight slots is the last one scanned, so the
                            // outer loop ends here as well.
                            if (i2 != 8) {
                                break
                            }
                        }
                        if (i == size) {
                            break
                        } else {
                            i++
                        }
                    }
                }

                // b is called on the properties set once all of its slots have been walked. The
                // final g check on this set runs only after the other two passes.
                focusPropertiesModifierNodes.b()
                val objArr = focusEventModifierNodes.b
                val iArr2 = focusEventModifierNodes.a
                val size2 = iArr2.size - 2
                if (size2 >= 0) {
                    var i5 = 0
                    while (true) {
                        var j2 = iArr2[i5]

                        if (((j2.inv() shl 7) and j2 and -9187201950435737472L) != -9187201950435737472L) {
                            val i22 = 8 - ((i5 - size2).inv() ushr 31)
                            var i32 = 0
                            while (i32 < i22) {
                                if ((j2 and 0xffL) < 128L) {
                                    val obj = objArr[(i5 shl 3) + i32] as FocusEventNode
                                    val eventModifierNode = obj as q_2
                                    val self = eventModifierNode.a
                                    val attached = self.R0
                                    val inactive = FocusStatus.Inactive
                                    // An unattached event node is told Inactive at once and its
                                    // subtree is not searched.
                                    if (!attached) {
                                        obj.onFocusEvent(inactive)
                                    } else {
                                        // These locals track the last target seen and whether more
                                        // than one was found. noTargetInvalidated stays true only
                                        // if none of the node's targets is already in
                                        // focusTargetNodes.
                                        var lastTarget: FocusTarget? = null
                                        var stack: d_2<q_2>? = null
                                        var hasSeveralTargets = false
                                        var noTargetInvalidated = true
                                        var nextParent: q_2? = self
                                        while (nextParent != null) {
                                            if (nextParent is FocusTarget) {
                                                val target = nextParent as FocusTarget
                                                if (lastTarget != null) {
                                                    hasSeveralTargets = true
                                                }
                                                // A target already collected by the properties pass
                                                // is marked in notifiedTargetNodes. The event node
                                                // then relies on that target's own dispatch in the
                                                // third pass instead of getting a direct event here.
                                                if (focusTargetNodes.c(target)) {
                                                    notifiedTargetNodes.a(target)
                                                    noTargetInvalidated = false
                                                }
                                                lastTarget = target
                                            } else if ((nextParent.c and 1024) != 0 && nextParent is DelegatingNode) {
                                                var delegate = (nextParent as DelegatingNode).delegate
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.c and 1024) != 0) {
                                                        count++
                                                        if (count == 1) {
                                                            nextParent = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = d_2(arrayOfNulls<q_2>(16))
                                                            }
                                                            if (nextParent != null) {
                                                                stack.b(nextParent)
                                                                nextParent = null
                                                            }
                                                            stack.b(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.X
                                                }
                                                // Same single-delegate shortcut as in the properties
                                                // pass: one match continues without touching the
                                                // stack.
                                                if (count == 1) continue
                                            }
                                            nextParent = NodeTraversal.popOrNull(stack)
                                        }

                                        // The same attachment rule applies here, so an unattached
                                        // event node never reaches this point; it was answered
                                        // with Inactive above.
                                        val parent = eventModifierNode.a
                                        if (!parent.R0) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = d_2(arrayOfNulls<q_2>(16))
                                        val child = parent.X
                                        if (child == null) {
                                            NodeTraversal.addChildren(branches, parent)
                                        } else {
                                            branches.b(child)
                                        }
                                        while (branches.m()) {
                                            val next = branches.o(branches.c - 1) as q_2
                                            // Unlike the properties pass, this uses an if-else
                                            // instead of continue, but the effect is the same: the
                                            // subtree is queued when bit 1024 of d is clear.
                                            if ((next.d and 1024) == 0) {
                                                NodeTraversal.addChildren(branches, next)
                                            } else {
                                                var node2: q_2? = next
                                                while (node2 != null) {
                                                    if ((node2.c and 1024) != 0) {

                                                        var nested: d_2<q_2>? = null

                                                        while (node2 != null) {
                                                            if (node2 is FocusTarget) {
                                                                val target = node2 as FocusTarget
                                                                if (lastTarget != null) {
                                                                    hasSeveralTargets = true
                                                                }
                                                                if (focusTargetNodes.c(target)) {
                                                                    notifiedTargetNodes.a(target)
                                                                    noTargetInvalidated = false
                                                                }
                                                                lastTarget = target
                                                            } else if ((node2.c and 1024) != 0 && node2 is DelegatingNode) {
                                                                var delegate = (node2 as DelegatingNode).delegate
                                                                var count = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.c and 1024) != 0) {
                                                                        count++
                                                                        if (count == 1) {
                                                                            node2 = delegate
                                                                        } else {
                                                                            if (nested == null) {
                                                                                nested = d_2(arrayOfNulls<q_2>(16))
                                                                            }
                                                                            if (node2 != null) {
                                                                                nested.b(node2)
                                                                                node2 = null
                                                                            }
                                                                            nested.b(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.X
                                                                }
                                                                if (count == 1) continue
                                                            }
                                                            node2 = NodeTraversal.popOrNull(nested)
                                                        }
                                                        // Only the first matching node along each chain is
                                                        // searched. Targets deeper in that subtree are not
                                                        // counted toward hasSeveralTargets.
                                                        break
                                                    } else {
                                                        node2 = node2.X
                                                    }
                                                }
                                            }
                                        }

                                        // A direct event goes out only when no target was marked.
                                        // Several targets give the combined state of obj, one
                                        // target gives that target's current state, and no target
                                        // gives Inactive.
                                        if (noTargetInvalidated) {
                                            obj.onFocusEvent(
                                                if (hasSeveralTargets) {
                                                    FocusEvents.combinedFocusState(obj)
                                                } else if (lastTarget != null) {
                                                    lastTarget.currentFocusState()
                                                } else {
                                                    inactive
                                                }
                                            )
                                        }
                                    }
                                }
                                j2 = j2 shr 8
                                i32++
                            }
                            if (i22 != 8) {
                                break
                            }
                        }
                        if (i5 == size2) {
                            break
                        } else {
                            i5++
                        }
                    }
                }

                // b is called on the event set after all its slots are handled, before the target
                // pass starts.
                focusEventModifierNodes.b()
                val modification = focusTargetNodes.b
                val ajArr = focusTargetNodes.a
                val length = ajArr.size - 2
                if (length >= 0) {
                    var i6 = 0
                    while (true) {
                        var j3 = ajArr[i6]
                        if (((j3.inv() shl 7) and j3 and -9187201950435737472L) != -9187201950435737472L) {
                            val i4 = 8 - ((i6 - length).inv() ushr 31)
                            for (i7 in 0 until i4) {
                                if ((j3 and 0xffL) < 128L) {
                                    // The target pass reads focusTargetNodes, which was filled
                                    // during the properties pass.
                                    val target = modification[(i6 shl 3) + i7] as FocusTarget
                                    // Unattached targets are neither refreshed nor dispatched.
                                    if (target.R0) {
                                        // The state is captured before updateFocusState so that a
                                        // real change can be detected. A target whose state is
                                        // unchanged still dispatches if the event pass marked it.
                                        val previousState = target.currentFocusState()
                                        target.updateFocusState()
                                        if (previousState != target.currentFocusState() || notifiedTargetNodes.c(target)) {
                                            FocusEvents.dispatchFocusEvent(target)
                                        }
                                    }
                                }
                                j3 = j3 shr 8
                            }
                            if (i4 != 8) {
                                break
                            }
                        }
                        if (i6 == length) {
                            break
                        }
                        i6++
                    }
                }

                // b is called on focusTargetNodes and on notifiedTargetNodes, and then
                // onInvalidated is invoked.
                focusTargetNodes.b()
                notifiedTargetNodes.b()
                invalidationTracker.onInvalidated.invoke()
                // Runs after onInvalidated, so the three g checks see any entries the callback may
                // have added. A failed check raises an IllegalStateException with the set's name.
                if (!focusPropertiesModifierNodes.g()) {
                    Preconditions.throwIllegalState("Unprocessed FocusProperties nodes")
                }
                if (!focusEventModifierNodes.g()) {
                    Preconditions.throwIllegalState("Unprocessed FocusEvent nodes")
                }
                if (!focusTargetNodes.g()) {
                    Preconditions.throwIllegalState("Unprocessed FocusTarget nodes")
                }

                Unit
            }

            16 -> {
                val owner = receiver as androidx.compose.ui.focus.b_2
                val focusTargetNode = owner.f
                // owner.c is invoked only when the focus target held in owner.f is Inactive. Any
                // other state leaves the branch with no effect.
                if (focusTargetNode.currentFocusState() == FocusStatus.Inactive) {
                    owner.c.invoke()
                }
                Unit
            }

            else -> {
                // Every unlisted index comes here, so the receiver must be a ReflectedCallable.
                // The result is an argument array for a call that uses defaults, not the call's
                // result.
                val callable = receiver as ReflectedCallable
                val parameters = callable.parameters
                // A suspend callable needs one extra slot at the end of the ordinary arguments, so
                // size3 is the parameter count plus one in that case.
                val size3 = parameters.size + (if (callable.isSuspend) 1 else 0)
                // Only value and context parameters count toward the masks; other parameter kinds,
                // such as receivers, take slots but no mask bits.
                val valueParameterCount = parameters.count {
                    it.kind() == ParameterKind.VALUE || it.kind() == ParameterKind.CONTEXT
                }
                // One trailing int mask per 32 value parameters.
                val maskCount = (valueParameterCount + 31) / 32
                // Array layout: size3 argument slots, then maskCount int masks, then one final
                // slot left null. Three plain value parameters on a non-suspend callable give 3 +
                // 1 + 1 = 5 entries, with the mask at index 3.
                val a3 = arrayOfNulls<Any>(size3 + maskCount + 1)

                for (param in parameters) {
                    // Inline-class optional parameters are skipped here and keep null, like
                    // required non-vararg parameters.
                    if (param.isOptional() && !ReflectTypes.isInlineClassType(param.type())) {
                        val index = param.index()
                        val provider = param.type()
                        // A JavaBackedType uses its own type provider when that provider exists
                        // and returns a non-null Type. In every other case the Java type is
                        // computed from the parameter type.
                        val javaType: Type = if (provider is JavaBackedType) {
                            provider.javaTypeProvider?.invoke() as Type? ?: JavaTypes.computeJavaType(provider, false)
                        } else {
                            JavaTypes.computeJavaType(provider, false)
                        }
                        // The optional slot gets the default primitive value for its Java type,
                        // which fills the slot so the call can be made.
                        a3[index] = ReflectTypes.defaultPrimitiveValue(javaType)
                    } else if (param.isVararg()) {
                        // A vararg parameter gets an empty array of its type instead of null.
                        a3[param.index()] = ReorderableHelpers.emptyArrayFor(param.type())
                    }
                }

                // Every mask starts at 0, so this array leaves all mask bits clear.
                for (i8 in 0 until maskCount) {
                    a3[size3 + i8] = 0
                }

                // Returned to the caller of invoke, which then fills in the supplied arguments and
                // sets any needed mask bits.
                a3
            }
        }
    }
}
