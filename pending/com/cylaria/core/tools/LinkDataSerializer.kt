/*
 * Converts VisitWebResultData.LinkData to and from two indexed fields: url at 0 and text at 1,
 * both declared with false. b reads them in any order until index -1 and throws l_2 for any other
 * index. It then passes a mask, with bit 1 for url and 2 for text, to the constructor.
 */
package com.cylaria.core.tools

import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

object LinkDataSerializer : vl.y_2<VisitWebResultData.LinkData> {

    private val descriptor: tl.f_2 =
        vl.r0_2("com.cylaria.core.tools.VisitWebResultData.LinkData", this, 2).apply {
            k("url", false)
            k("text", false)

        }

    override fun a(encoder: w_2, value: VisitWebResultData.LinkData) {
        encoder.a(descriptor).run {
            v(descriptor, 0, value.url)
            v(descriptor, 1, value.text)

            w(descriptor)
        }
    }

    override fun b(decoder: ul.b_2): VisitWebResultData.LinkData {
        val dec = decoder.t(descriptor)
        // Input holding only text leaves url null and the mask at 2.
        var seen = 0
        var url: String? = null
        var text: String? = null

        loop@ while (true) {
            when (val index = dec.s(descriptor)) {
                0 -> {
                    url = dec.C(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    text = dec.C(descriptor, 1)
                    seen = seen or 2
                }
                -1 -> break@loop
                else -> throw l_2(index)
            }
        }
        dec.v(descriptor)
        // The constructor checks the seen mask for required fields
        return VisitWebResultData.LinkData(seen, url, text)
    }

    /**
     * One entry per index, in index order, both the same vl.c1_2.
     */
    override fun c(): Array<rl.b_2<*>> {
        val stringSerializer = vl.c1_2
        return arrayOf(
            stringSerializer,
            stringSerializer,

            )
    }

    override fun d(): tl.f_2 = descriptor
}
