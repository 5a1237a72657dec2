/*
 * Holds an integer tag and two captured values, and on invoke runs the branch that the tag picks,
 * casting first and second to the types that branch needs. Most branches pass a field of one value
 * to a callback held in the other, or update a Compose state value. Others build objects from the
 * captured values, and tag 0 renders a class and a map through MapEntryFormatter. The secondary
 * constructor only reorders its arguments into the primary one. A tag with no branch falls to the
 * else case, and a value of the wrong type fails with ClassCastException at its cast.
 */
package app.functions

import al.x0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.f1_2
import androidx.compose.ui.platform.j1_2
import com.cylaria.api.chat.brain.LoadedSkill
import com.cylaria.api.petdex.ManifestPet
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ImportResult
import com.cylaria.ui.features.chat.components.SwipeItem
import java.io.File
import java.io.IOException
import java.util.Collections

/**
 * Runs one of several small callbacks, selected by [tag], on the two captured values.
 */
class TaggedAction(
    val tag: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    // Same as the primary constructor with the captured values given in reverse order; [marker] is not used.
    constructor(second: Any?, marker: Boolean, first: Any?, tag: Int) : this(tag, first, second)

    /**
     * Each branch returns its own result. Branches that run only for side effects and don't end in
     * a call return Unit explicitly, so the caller always gets a value.
     */
    override fun invoke(): Any? =
        when (tag) {
            27 -> {
                val builder = second as ij.h_2
                val builtinTypeParameters = Collections.emptyList<Nothing>()
                val compute = TaggedLambda(9, this)
                al.c_2.x(
                    al.k0_2.c, builder.h(), builtinTypeParameters,
                    tk.k_2(zk.k_2.e, compute),
                    false,
                )
            }
            2 -> {
                val e = first as bl.j
                val module = second as bl.f_2
                // A lazy that holds null is treated as an empty list, so the result is an empty
                // list rather than a failure. Otherwise each element is mapped through E with the
                // module, keeping order.
                val values = ((e.e as Lazy<*>).value as List<al.c1_2>?) ?: emptyList()
                values.map { it.E(module) }
            }
            1 -> (first as bl.f_2).q(((second as al.b0_2).c.invoke()) as dl.g_2)
            13 -> {
                // A null plugin skips the callback entirely, and the branch still returns Unit.
                val plugin = first as PluginMetadata?
                if (plugin != null) {
                    (second as (PluginMetadata) -> Unit).invoke(plugin)
                }
                Unit
            }
            24 -> {
                val h = first as ej.o_2
                val kotlinConstructor = second as zk.k_2
                val name = h.g().a
                val resultType = ej.g_2.h
                val wrapped = h.g().a
                fj.w_2.f(name, resultType, t5.i_2(kotlinConstructor, wrapped)).x()
            }
            12 -> {
                val history = first as ChatHistory
                val currentSelectedFilter = second as f1_2<String?>
                val newValue = history.id
                // Choosing the entry that is already selected clears the selection. With a current
                // value "a" and an id "a" the state becomes null; with a current value "b" it
                // becomes "a".
                currentSelectedFilter.value = if (currentSelectedFilter.value == newValue) null else newValue
                Unit
            }
            19 -> (first as (com.cylaria.core.agentrun.AgentRun) -> Unit).invoke(second as com.cylaria.core.agentrun.AgentRun)
            18 -> (first as (com.cylaria.ui.features.startup.screens.StartupItem) -> Unit)
                .invoke(second as com.cylaria.ui.features.startup.screens.StartupItem)
            5 -> {
                val uri = Uri.parse((first as com.cylaria.ui.features.about.screens.OpenSourceLibrary).website)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The new-task flag lets startActivity work even when the given Context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (second as Context).startActivity(intent)
            }
            25 -> {
                val e = first as xj.i_2
                val type = second as fj.e_2
                val d = e.O0
                val c = d.a as wj.a_2
                // Fresh components instance holding the same values
                val components = wj.a_2(
                    c.a, c.b, c.c, c.d, c.e, c.f, c.h, c.i, c.j, c.k, c.l,
                    c.m_2, c.n, c.o, c.p, c.q, c.r, c.s, c.t, c.u, c.v, c.w,
                )
                val context = t8.e0(components, d.b as wj.e_2, d.c as Lazy<Nothing>)
                xj.i_2(context, e.r_3(), e.Z, type)
            }
            22 -> {
                val child = first as ej.g_2
                val builder = second as zk.k_2
                val descriptor = ij.k_2(
                    child.b.invoke(child.a) as fj.k_2, ej.g_2.g, fj.y_2.ABSTRACT,
                    fj.f_2.INTERFACE, bc.rc_2.h(child.a.e.e()), builder,
                )
                descriptor.q(ej.a_2(builder, descriptor), emptySet(), null)
                descriptor
            }
            16 -> (first as (Any?) -> Unit).invoke((second as com.cylaria.data.model.AssistantIconStyle).id)
            23 -> {
                val e = first as ej.j
                ej.o_2(e.l(), second as zk.k_2, TaggedLambda(5, e))
            }
            6 -> (first as (Any?) -> Unit).invoke((second as SwipeItem).action.id)
            7 -> {
                (second as f1_2<Any?>).value = (first as SwipeItem).action
                Unit
            }
            3 -> (first as (Any?) -> Unit).invoke((second as vg.d_2).a)
            10 -> {
                val clipboard = first as j1_2
                val text = (second as com.cylaria.ui.features.chat.components.part.TextPart).text
                val entry = v1.f_2(text)
                (clipboard as androidx.compose.ui.platform.h_2).b(entry)
            }
            4 -> {
                val e = first as androidx.compose.runtime.snapshots.w_2<String, Boolean>
                val icon = second as com.cylaria.terminal.ui.PackageCategory
                // A missing key counts as false, so the first toggle of a name stores true and
                // each later call flips it.
                val expanded = e.getOrDefault(icon.name, false)
                e[icon.name] = !expanded
                Unit
            }
            9 -> {
                val pet = first as ManifestPet
                val originalName = pet.originalName
                (second as (Any?, Any?, Any?) -> Unit)
                    .invoke(pet.id, pet.name, originalName)
            }
            8 -> (first as (Any?) -> Unit).invoke((second as LoadedSkill).id)
            0 ->
                buildString {
                    append("@")
                    // For a class named p.A and a map {x=1, y=IntArray(2, 3)} the result is
                    // @p.A(x=1, y=[2, 3]). An empty map gives @p.A().
                    append((first as Class<*>).canonicalName)
                    (second as Map<String, Any>).entries
                        .joinTo(
                            buffer = this,
                            separator = ", ",
                            prefix = "(",
                            postfix = ")",
                            transform = MapEntryFormatter,
                        )
                }
            17 -> {
                val pair = second as com.cylaria.data.model.KeyValuePair
                (first as (Any?, Any?) -> Unit).invoke(pair.key, pair.value)
            }
            21 -> (first as (Any?) -> Unit).invoke((second as com.cylaria.data.model.AgentSession).id)
            20 -> {
                val callback = first as (Any?, Any?) -> Unit
                // Only the agent's id and name reach the callback; its status is not passed.
                val record = (second as com.cylaria.ui.features.agents.AgentWithStatus).agent
                callback.invoke(record.id, record.name)
            }
            26 -> {
                val frame = first as hm.r_2
                val client = second as hm.n
                var exception: IOException? = null
                // Both codes start at 3 and stay there only if something other than an IOException
                // escapes. In that case the finally block still reports 3, 3 and a null exception.
                var connectionErrorCode = 3
                var streamErrorCode = 3
                try {
                    // The first read, made with true, must succeed or the branch fails at once
                    // with an IOException. Later reads use false and repeat until one returns
                    // false.
                    if (!frame.a(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (frame.a(false, this)) {
                    }
                    // These codes are reached only when reading ends without error, giving 1 and
                    // 9.
                    connectionErrorCode = 1
                    streamErrorCode = 9
                } catch (e: IOException) {
                    // Any IOException, including the missing-preface one above, reports 2 for both
                    // codes and passes the exception on.
                    connectionErrorCode = 2
                    streamErrorCode = 2
                    exception = e
                } finally {
                    // This runs on every exit path, so client.a always gets the final codes before
                    // bm.b_2.d receives the frame.
                    client.a(connectionErrorCode, streamErrorCode, exception)
                    bm.b_2.d(frame)
                }
                Unit
            }
            15 -> (first as (Any?) -> Unit).invoke((second as ImportResult).id)
            11 -> {
                val block = first as (String) -> Unit
                // The callback gets the absolute path string, not the File, so a relative file is
                // first resolved against the working directory.
                val absolutePath = (second as File).absolutePath
                block.invoke(absolutePath)
            }
            14 -> (first as (Any?) -> Unit).invoke((second as com.cylaria.data.model.AgentPersonality).id)
            28 -> {
                val substituted = jl.f_2<Any?>()
                for (descriptor in (second as ij.u_2).s() as Collection<fj.u_2>) {
                    // Each element from second's s() is passed through e_3 with first, and the
                    // results are added in iteration order.
                    substituted.add(descriptor.e_3(first as x0_2))
                }
                substituted
            }
            else -> {
                val e = first as ij.o0_2
                val original = second as ij.i_2
                val annotations = (original as b9.e_2).annotations
                val member = original as ij.u_2
                val kind = member.f()
                val source = (e.k1 as ij.n).g()
                val copy: ij.u_2 = ij.o0_2(e.j1, e.k1, original, e, annotations, kind, source)
                val container = e.k1 as yk.r_2
                // When container.b2() is null, no substitutor is built and the branch returns null
                // without using the copy it just made.
                val substitutor = if (container.b2() == null) null else x0_2.d(container.c2())
                if (substitutor == null) {
                    null
                } else {
                    val dispatchReceiver = member.P0?.e(substitutor)
                    val contextReceivers = member.U0().map { it.e(substitutor) }
                    val classDescriptor = e.k1 as ij.f_2
                    // e.Z must be non-null here, because the !! throws NullPointerException
                    // otherwise.
                    copy.g2(
                        null, dispatchReceiver, contextReceivers, classDescriptor.y(), e.r0(), e.Z!!,
                        fj.y_2.FINAL, classDescriptor.Y,
                    )
                    copy
                }
            }
        }
}
