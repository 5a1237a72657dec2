/*
 * Converts AutomationFunctionListResult.FunctionInfo to and from three indexed fields: name at 0,
 * description at 1 and targetNodeName at 2, each declared with false. a writes them in index order
 * against the one shared descriptor. b reads them in any order, sets bit 1, 2 or 4 in a mask for
 * each, and stops at index -1. c lists one entry per index, the same vl.c1_2 for all three.
 */
package com.cylaria.core.tools

import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

object FunctionInfoSerializer : vl.y_2<AutomationFunctionListResult.FunctionInfo> {

    private val descriptor: tl.f_2 =
        vl.r0_2(
            "com.cylaria.core.tools.AutomationFunctionListResult.FunctionInfo",
            this,
            3
        ).apply {
            k("name", false)
            k("description", false)
            k("targetNodeName", false)
        }

    override fun a(encoder: w_2, value: AutomationFunctionListResult.FunctionInfo) {
        encoder.a(descriptor).run {
            v(descriptor, 0, value.name)
            v(descriptor, 1, value.description)
            v(descriptor, 2, value.targetNodeName)
            w(descriptor)
        }
    }

    override fun b(decoder: ul.b_2): AutomationFunctionListResult.FunctionInfo {
        val dec = decoder.t(descriptor)
        // If targetNodeName is absent, the mask ends at 3 and targetNodeName stays null.
        var seen = 0
        var name: String? = null
        var description: String? = null
        var targetNodeName: String? = null

        loop@ while (true) {
            when (val index = dec.s(descriptor)) {
                0 -> {
                    name = dec.C(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    description = dec.C(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    targetNodeName = dec.C(descriptor, 2)
                    seen = seen or 4
                }
                -1 -> break@loop
                else -> throw l_2(index)
            }
        }
        // In the constructor call below, the mask is the third argument, between description and
        // targetNodeName.
        dec.v(descriptor)
        // The constructor checks the seen mask for required fields
        return AutomationFunctionListResult.FunctionInfo(
            name,
            description,
            seen,
            targetNodeName
        )
    }

    override fun c(): Array<rl.b_2<*>> = arrayOf(
        vl.c1_2, vl.c1_2, vl.c1_2
    )

    override fun d(): tl.f_2 = descriptor
}
