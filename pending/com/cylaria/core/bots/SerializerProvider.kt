/*
 * Maps an integer index to a kotlinx.serialization serializer, built only when the provider is
 * invoked. Callers receive Any and must cast it to the serializer type that matches the index they
 * passed. Several indices return serializers of the same shape, and each call builds a new
 * instance.
 */
package com.cylaria.core.bots

import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.tools.AutomationConfigInfoSerializer
import com.cylaria.core.tools.CharacterCardInfoSerializer
import com.cylaria.core.tools.ChatMessageInfoSerializer
import com.cylaria.core.tools.ChatSerializer
import com.cylaria.core.tools.ChatToolSerializer
import com.cylaria.core.tools.ComputerPageInfoNodeSerializer
import com.cylaria.core.tools.ComputerTabInfoSerializer
import com.cylaria.core.tools.FFmpegStreamInfoSerializer
import com.cylaria.core.tools.FileMatchSerializer
import com.cylaria.core.tools.FunctionInfoSerializer
import com.cylaria.core.tools.GrepLineMatchSerializer
import com.cylaria.core.tools.ParameterInfoSerializer
import com.cylaria.core.tools.ToolInfoSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer

/** Creates the serializer selected by [index]. */
@OptIn(InternalSerializationApi::class)
class SerializerProvider(@JvmField val index: Int) : () -> Any {
    /**
     * The suppression lets this code call internal library members such as
     * createSimpleEnumSerializer and ObjectSerializer, which are otherwise not visible here.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invoke(): Any {
        // Any index not listed below, including negative numbers, falls through to the else
        // branch.
        return when (index) {
            0 -> TriggerSpec.serializer()
            // The enum serializer takes the serial name and the constants in CreatedBy.values()
            // order.
            1 -> kotlinx.serialization.internal.createSimpleEnumSerializer(
                "com.cylaria.core.bots.CreatedBy", CreatedBy.values())
            2 -> AgentRunStatus.serializer()
            // The two arrays pair up by position. For example, NoneState at position 1 uses
            // NoneState.serializer(). A new TriggerSpec subclass must go into both arrays at the
            // same position.
            3 -> SealedClassSerializer(
                "com.cylaria.core.bots.TriggerSpec",
                TriggerSpec::class,
                arrayOf(EventTriggerSpec::class, NoneState::class, CronTriggerSpec::class, TriggerSpec.Webhook::class),
                arrayOf(
                    EventTriggerSpec.serializer(),
                    NoneState.serializer(),
                    CronTriggerSpec.serializer(),
                    TriggerSpec.Webhook.serializer(),
                ),
            )
            // NoneState is encoded as a serialized object named "None".
            4 -> kotlinx.serialization.internal.ObjectSerializer("None", NoneState)
            // Indices 5, 6, 7, 22 and 28 all yield a list-of-String serializer.
            5, 6, 7 -> ListSerializer(String.serializer())
            8 -> ListSerializer(AutomationConfigInfoSerializer)
            9 -> SetSerializer(String.serializer())
            10 -> ListSerializer(FunctionInfoSerializer)
            11 -> ListSerializer(ParameterInfoSerializer)
            12 -> SetSerializer(vl.q_2.a)
            13 -> ListSerializer(CharacterCardInfoSerializer)
            14 -> ListSerializer(ChatSerializer)
            15 -> ListSerializer(ChatMessageInfoSerializer)
            16 -> ListSerializer(ComputerTabInfoSerializer)
            17 -> ListSerializer(ComputerPageInfoNodeSerializer)
            // Indices 9, 18, 25 and 26 all yield a set-of-String serializer.
            18 -> SetSerializer(String.serializer())
            19 -> ListSerializer(ToolInfoSerializer)
            // Indices 20 and 21 share the same FFmpegStreamInfo list serializer.
            20, 21 -> ListSerializer(FFmpegStreamInfoSerializer)
            22 -> ListSerializer(String.serializer())
            23 -> ListSerializer(FileMatchSerializer)
            24 -> ListSerializer(GrepLineMatchSerializer)
            25, 26 -> SetSerializer(String.serializer())
            27 -> ListSerializer(ChatToolSerializer)
            28 -> ListSerializer(String.serializer())
            else -> ListSerializer(vl.d0.a)
        }
    }
}
