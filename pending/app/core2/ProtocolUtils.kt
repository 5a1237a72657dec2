/*
 * Maps protocol identifier strings to am.c0 constants and recursively decides whether a callable
 * member counts as a hidden builtin override. It also builds the ThumbUp icon once and keeps it in
 * _thumbUp. Only the recursive check calls itself; the members share no other state.
 */
package app.core2

import java.io.IOException
import app.traversal.d_2
import tj.f_2

internal object ProtocolUtils {

    // Cached ThumbUp icon.
    var _thumbUp: e1.f_2? = null

    @Throws(IOException::class)
    fun parseProtocol(protocol: String): am.c0 {
        // Matching is exact and case-sensitive, so "HTTP/1.1" or " h2" throws IOException. Each of
        // the six strings maps to a single constant.
        return when {
            protocol.equals("http/1.0") -> am.c0.HTTP_1_0
            protocol.equals("http/1.1") -> am.c0.HTTP_1_1
            protocol.equals("h2_prior_knowledge") -> am.c0.H2_PRIOR_KNOWLEDGE
            protocol.equals("h2") -> am.c0.HTTP_2
            protocol.equals("spdy/3.1") -> am.c0.SPDY_3
            protocol.equals("quic") -> am.c0.QUIC
            else -> throw IOException("Unexpected protocol: $protocol")
        }
    }
    /**
     * Whether this member's name is listed and either its signature is listed and it has no
     * value parameters, or it is a builtin override of a member that is such a member itself.
     */
    fun isHiddenBuiltinOverride(callableMemberDescriptor: fj.c_2): Boolean {
        val name = callableMemberDescriptor.name
        // A name not in f_2.d rejects the member at once, before any other check or recursion.
        if (name !in f_2.d) {
            return false
        }

        // When both conditions hold, the result is true without looking at overridden members.
        if (d_2.c(callableMemberDescriptor) in f_2.c &&
            callableMemberDescriptor.r0().isEmpty()) {
            return true
        }

        // Only members that pass cj.i_2.A go on to the recursive check.
        if (!cj.i_2.A(callableMemberDescriptor)) {
            return false
        }

        val overriddenBuiltins = callableMemberDescriptor.s()
        // This empty check, or a failed name check, ends the recursion. Each element is cast to
        // fj.c_2, so an element of another type throws ClassCastException.
        if (overriddenBuiltins.isEmpty()) return false

        // For example, if a member A passes the name check but not the direct one, and A's list
        // holds B, which passes both, then A is true through B.
        return overriddenBuiltins.any { overridden ->
            isHiddenBuiltinOverride(overridden as fj.c_2)
        }
    }
    internal val ThumbUp: e1.f_2
        get() {
            val cached = _thumbUp
            if (cached != null) return cached
            val builder = e1.e_2("Filled.ThumbUp", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = y0.u0_2(y0.w_2.b)
            // The commands are appended in order and the path reaches builder only after the last
            // one, so reordering them changes the shape.
            val path = am.s_2(2)
            path.l(1f, 21f)
            path.i(4f)
            path.j(5f, 9f)
            b0.a_2.t(path, 1f, 9f, 12f)
            path.l(23f, 10f)
            path.f(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            path.i(-6.31f)
            path.k(0.95f, -4.57f)
            path.k(0.03f, -0.32f)
            path.f(0f, -0.41f, -0.17f, -0.79f, -0.44f, -1.06f)
            path.j(14.17f, 1f)
            path.j(7.59f, 7.59f)
            path.e(7.22f, 7.95f, 7f, 8.45f, 7f, 9f)
            path.u(10f)
            path.f(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            path.i(9f)
            path.f(0.83f, 0f, 1.54f, -0.5f, 1.84f, -1.22f)
            path.k(3.02f, -7.05f)
            path.f(0.09f, -0.23f, 0.14f, -0.47f, 0.14f, -0.73f)
            path.u(-2f)
            path.d()
            e1.e_2.a(builder, path.a, fill)
            return builder.b().also { _thumbUp = it }
        }
}
