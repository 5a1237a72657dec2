/*
 * Implements a four-argument callback that makes the given chat current, refreshes the session
 * holder, then passes the three integers to setLimits for that chat. Kind 0 requires a non-null
 * chat id and throws on null, while any other kind ignores a null id.
 */
package com.cylaria.ui.features.chat.viewmodel

import kotlin.jvm.functions.Function4 as QuaternaryFunction

// 切换当前会话并把三个整数参数交给会话持有者。
class ChatRequestFunction(
    private val kind: Int,
    private val viewModel: ChatViewModel,
) : QuaternaryFunction<String?, Int, Int, Int, Unit> {
    override operator fun invoke(value: String?, value2: Int, value3: Int, value4: Int) {
        when (kind) {
            0 -> {
                val chatId = value!!
                viewModel.chatSessionHolder.chatId = chatId
                viewModel.chatSessionHolder.refresh()
                viewModel.chatSessionHolder.setLimits(chatId, value2, value3, value4)
            }
            else -> {
                if (value != null) {
                    viewModel.chatSessionHolder.chatId = value
                    viewModel.chatSessionHolder.refresh()
                    viewModel.chatSessionHolder.setLimits(value, value2, value3, value4)
                }
            }
        }
    }
}
