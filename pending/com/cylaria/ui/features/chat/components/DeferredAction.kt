/*
 * Routes many small deferred UI and reflection steps through one no-argument function object,
 * picked by an integer case and three untyped slots. Each call to invoke casts the slots to the
 * types its case expects and runs that step. Cases 0 through 8 carry out UI side effects and
 * return Unit, while case 9 and above build and return a value. The two secondary constructors
 * fill the slots in the order their cases read them, so both sides must change together.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import classifiers.ClassDescriptor
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.voice.Voice
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.model.AgentCommand
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ModelOption
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.agents.SendCommandAction
import com.cylaria.ui.features.packages.screens.PluginSelectCoroutine
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loading.ClassDataLoader
import mapping.TypeMapping
import parsing.AbstractMessageParser
import parsing.MessageParser
import reflection.ClassImpl
import reflection.ContainerImpl
import reflection.LazyExtensionPropertyImpl
import reflection.LazyMutableExtensionPropertyImpl
import reflection.LazyMutablePropertyImpl
import reflection.LazyPropertyImpl
import reflection.PackageImpl
import reflection.ReflectionError
import reflection.ResolvedExtensionPropertyImpl
import reflection.ResolvedMutableExtensionPropertyImpl
import reflection.ResolvedMutablePropertyImpl
import reflection.ResolvedPropertyImpl
import substitution.TypeSubstitution
import substitution.TypeSubstitutor
import typeinfo.TypeConstructorInfo
import java.io.ByteArrayInputStream
import java.lang.reflect.Type

/**
 * Holds three untyped slots plus a selector, so one class can stand for many different callbacks;
 * a slot passed with the wrong type for its case fails with ClassCastException only when invoke
 * runs.
 */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val case: Int
) : () -> Any? {

    /**
     * The callback goes into first, the string into second and the context into third, which is
     * the layout case 3 reads.
     */
    constructor(str: String, context: Context, ex: (String) -> Unit) : this(ex, str, context, 3)

    /**
     * The mapping, info and substitution are stored in an order different from the parameters;
     * case 9 reads them back by slot into the TypeSubstitutor argument order.
     */
    constructor(substitution: TypeSubstitution, typeMapping: TypeMapping, info: TypeConstructorInfo) :
        this(typeMapping, info, substitution, 9)

    /**
     * The result is Unit for side-effect cases and the built object for the others; callers that
     * need the object must cast it.
     */
    override fun invoke(): Any? {
        when (case) {
            // Passes the card's id to the first callback, then runs the second with no arguments,
            // in that order.
            0 -> {
                (first as (Any?) -> Any?).invoke((second as CharacterCard).id)
                (third as () -> Any?).invoke()
                return Unit
            }
            // Starts the plugin-select work in the given scope without waiting, so the step
            // returns before that work finishes.
            1 -> {
                (first as CoroutineScope).launch(
                    block = PluginSelectCoroutine(second as McpViewModel2, third as GitHubIssue, null)
                )
                return Unit
            }
            2 -> {
                val issue = second as GitHubIssue
                // A null callback is allowed here and means no handler was supplied, so the
                // issue's URL is opened with a VIEW intent instead.
                val onOpen = first as ((GitHubIssue) -> Any?)?
                if (onOpen != null) {
                    onOpen.invoke(issue)
                } else {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(issue.url))
                    (third as Context).startActivity(intent)
                }
                return Unit
            }
            3 -> {
                val ua = second as String
                // A blank string, such as empty or only spaces, shows a toast and never reaches
                // the callback.
                if (ua.isBlank()) {
                    val context = third as Context
                    BrainHelpers.showToast(context, R.string.skill_repo_url_not_found_cannot_install, context, 0)
                } else {
                    (first as (String) -> Any?).invoke(ua)
                }
                return Unit
            }
            // Pair compares by value, so this removes one entry equal to the given pair, and does
            // nothing if none is present.
            4 -> {
                (first as MutableCollection<Pair<String, String>>)
                    .remove(Pair(second as String, third as String))
                return Unit
            }
            5 -> {
                val installedApp = first as InstalledApp
                // The normalized name is kept only if it is non-empty and made solely of letters,
                // digits and dots; "com.example" qualifies, while "my app" falls back to the app's
                // plain name.
                val normalizedName = installedApp.normalizedName.takeIf { name ->
                    name.isNotEmpty() && name.all { c -> Character.isLetterOrDigit(c) || c == '.' }
                }
                (second as MutableState<Any?>).value = normalizedName ?: installedApp.name
                (third as MutableState<Any?>).value = true
                return Unit
            }
            // Cases 6 and 7 match in shape: each stores the chosen item's id and sets the boolean
            // state to false.
            6 -> {
                (second as MutableState<Any?>).value = (first as Voice).id
                (third as MutableState<Any?>).value = false
                return Unit
            }
            7 -> {
                (second as MutableState<Any?>).value = (first as ModelOption).id
                (third as MutableState<Any?>).value = false
                return Unit
            }
            8 -> {
                val viewModel = first as AgentsViewModel
                val agentId = second as String
                val command = (third as AgentCommand).command
                // Running on the view model's scope ties the send to that view model's lifetime.
                viewModel.viewModelScope.launch(
                    block = SendCommandAction(viewModel, agentId, command, null)
                )
                return Unit
            }
            9 -> return TypeSubstitutor(third as TypeSubstitution, first as TypeMapping, second as TypeConstructorInfo)
            10 -> {
                val parser = first as MessageParser
                val stream = second as ByteArrayInputStream
                // The extension registry comes from the loader's configuration, so the parse knows
                // that loader's extensions.
                val registry = (third as ClassDataLoader).components.configuration.extensionRegistry
                return (parser as AbstractMessageParser).parseFrom(stream, registry)
            }
            11 -> {
                val classImpl = first as ClassImpl
                val klass = second as Class<*>
                val descriptor = third as ClassDescriptor
                val jClass: Class<*> = classImpl.jClass
                val genericSuperclass: Type
                // A direct superclass match uses its generic form; otherwise the class is looked
                // up among the interfaces.
                if (jClass.superclass == klass) {
                    genericSuperclass = jClass.genericSuperclass!!
                } else {
                    val interfaces = jClass.interfaces
                    val index = interfaces.indexOf(klass)
                    // A class that is neither the superclass nor a listed interface is an error,
                    // reported with the class and the descriptor.
                    if (index < 0) {
                        throw ReflectionError("No superclass of $classImpl in Java reflection for $descriptor")
                    }
                    // Java reflection lists interfaces and genericInterfaces in the same order, so
                    // the index found in one selects the matching generic type in the other.
                    genericSuperclass = jClass.genericInterfaces[index]!!
                }
                return genericSuperclass
            }
            12 -> {
                val signature = first as String
                val container = second as ContainerImpl
                val reference = third as kotlin.jvm.internal.s_2
                // A signature that matches the local-property pattern is resolved by the number in
                // its first group, and the other branches are skipped.
                val match = ContainerImpl.localPropertyPattern.matchEntire(signature)
                return if (match != null) {
                    container.getLocalProperty(match.groupValues[1].toInt(), signature)
                } else if (container is PackageImpl) {
                    val memberDescriptor = container.findDescriptor(reference.name, signature)
                    ResolvedPropertyImpl(container, signature, reference.boundReceiver, memberDescriptor)
                } else {
                    LazyPropertyImpl(container, reference.name, signature, reference.boundReceiver)
                }
            }
            // Like case 12, but it builds mutable property objects.
            13 -> {
                val signature = first as String
                val container = second as ContainerImpl
                val reference = third as androidx.compose.ui.platform.q_2
                val match = ContainerImpl.localPropertyPattern.matchEntire(signature)
                return if (match != null) {
                    container.getLocalProperty(match.groupValues[1].toInt(), signature)
                } else if (container is PackageImpl) {
                    val memberDescriptor = container.findDescriptor(reference.name, signature)
                    ResolvedMutablePropertyImpl(container, signature, reference.boundReceiver, memberDescriptor)
                } else {
                    LazyMutablePropertyImpl(container, reference.name, signature, reference.boundReceiver)
                }
            }
            // Extension properties skip the local-property check and choose only between eager
            // resolution for packages and lazy resolution elsewhere.
            14 -> {
                val container = first as ContainerImpl
                val reference = second as kotlin.jvm.internal.u_2
                val signature = third as String
                return if (container is PackageImpl) {
                    val memberDescriptor = container.findDescriptor(reference.name, signature)
                    ResolvedExtensionPropertyImpl(container, signature, reference.boundReceiver, memberDescriptor)
                } else {
                    LazyExtensionPropertyImpl(container, reference.name, signature, reference.boundReceiver)
                }
            }
            else -> {
                val container = first as ContainerImpl
                val reference = second as kotlin.jvm.internal.p_2
                val signature = third as String
                return if (container is PackageImpl) {
                    val memberDescriptor = container.findDescriptor(reference.name, signature)
                    ResolvedMutableExtensionPropertyImpl(container, signature, reference.boundReceiver, memberDescriptor)
                } else {
                    LazyMutableExtensionPropertyImpl(container, reference.name, signature, reference.boundReceiver)
                }
            }
        }
    }
}
