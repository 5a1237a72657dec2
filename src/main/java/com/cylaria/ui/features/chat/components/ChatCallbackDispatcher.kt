/*
 * Routes one chat-screen callback argument to a ChatViewModel action chosen by the fixed caseId
 * given at construction. Each call casts the untyped argument to the type its case expects. It
 * then either writes a state holder directly or launches a coroutine in the view model, chat state
 * holder or chat history scope, so launched work can still be running after invoke returns. Case
 * 15 returns the result of handleComputerEvent, and every other case returns Unit. Several case
 * numbers repeat the same action as another case.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.data.model.AttachmentInfo
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.ProviderType
import com.cylaria.services.core.ClearActiveChatLambda
import com.cylaria.services.core.updateLengthSetting
import com.cylaria.services.core.updateLevelSetting
import com.cylaria.services.core.updateThresholdSetting
import androidx.compose.ui.geometry.Offset
import com.cylaria.ui.features.chat.screens.ChatEventHandler
import com.cylaria.ui.features.chat.viewmodel.AttachMemoryFoldersAction
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.deleteBackMessage
import com.cylaria.ui.features.chat.viewmodel.ProcessAttachment
import com.cylaria.ui.features.chat.viewmodel.processUri
import com.cylaria.ui.features.chat.viewmodel.speakMessage
import kotlinx.coroutines.launch

/**
 * Chat screen callback that forwards its argument to the view model, selected by [caseId].
 */
class ChatCallbackDispatcher(
    val viewModel: ChatViewModel,
    val caseId: Int
) : (Any?) -> Any? {
    /**
     * Runs synchronously on the caller's thread. A p1 of the wrong type for the current caseId
     * throws ClassCastException at the cast, before that case changes any state.
     */
    override operator fun invoke(
        p1: Any?,
    ): Any? {
        // caseId never changes, so one instance always takes the same branch. Values outside
        // 0..28, negatives included, fall to the else branch.
        when (caseId) {
            0 -> {
                // Marks the given message as selected; case 6 does the same.
                viewModel.selectedMessage.value = p1 as ChatMessage2
            }

            1 -> {
                val index = p1 as Int
                // Deletes by position right away, without a coroutine; case 8 is the same action.
                viewModel.deleteMessageAt(index)
            }

            2 -> {
                val time = p1 as Long
                // Case 7 performs this same timestamp update.
                viewModel.updateTimestamp(time)
            }

            3 -> {
                val position = p1 as Int
                // deleteBackMessage is launched in viewModelScope, so it stops when that scope is
                // cancelled; case 12 repeats this.
                viewModel.viewModelScope.launch {
                    viewModel.deleteBackMessage(
                        position
                    )
                }
            }

            4 -> {
                val content = p1 as String
                viewModel.viewModelScope.launch {
                    // Case 13 repeats this; every speakMessage call in this dispatcher passes true
                    // as the second argument.
                    viewModel.speakMessage(
                        content, true
                    )
                }
            }

            5 -> {
                val content = p1 as String
                // Reads the busy flag once. When it is false, the filter is toggled in the chat
                // state holder's own scope, and speech starts in a separate viewModelScope
                // coroutine, so the two launches have no set order between them. Case 14 repeats
                // this.
                val settingsShown = viewModel.isBusySource.value
                if (!settingsShown) {
                    val chatStateHolder = viewModel.chatStateHolder
                    chatStateHolder.scope.launch {
                        chatStateHolder.toggleFilter()
                    }
                }
                viewModel.viewModelScope.launch {
                    viewModel.speakMessage(
                        content, true
                    )
                }
            }

            6 -> {
                viewModel.selectedMessage.value = p1 as ChatMessage2
            }

            7 -> {
                val timestamp = p1 as Long
                viewModel.updateTimestamp(timestamp)
            }

            8 -> {
                val index = p1 as Int
                viewModel.deleteMessageAt(index)
            }

            9 -> {
                // Nullable cast: a null id is passed on to openChat as is, while in case 10 a null
                // fails the cast.
                val guid = p1 as String?
                viewModel.chatHistoryDelegate.openChat(guid)
                // The history panel is closed after the chat is opened, here and in case 10.
                viewModel.chatHistoryDelegate.isHistoryVisible.value = false
            }

            10 -> {
                val guid = p1 as String
                viewModel.switchChat(guid)
                viewModel.chatHistoryDelegate.isHistoryVisible.value = false
            }

            11 -> {
                val guid = p1 as String
                val chatHistoryDelegate = viewModel.chatHistoryDelegate
                // The handler is built with viewModel and 4 and handed to ClearActiveChatLambda
                // together with the id and the delegate, and the clearing runs in the history
                // delegate's scope.
                val onCleared = ChatEventHandler(viewModel, 4)
                chatHistoryDelegate.scope.launch {
                    ClearActiveChatLambda(
                        guid, chatHistoryDelegate, onCleared
                    )
                }
            }

            12 -> {
                val index = p1 as Int
                viewModel.viewModelScope.launch {
                    viewModel.deleteBackMessage(
                        index
                    )
                }
            }

            13 -> {
                val text = p1 as String
                viewModel.viewModelScope.launch {
                    viewModel.speakMessage(
                        text, true
                    )
                }
            }

            14 -> {
                val content = p1 as String
                val settingsShown = viewModel.isBusySource.value
                if (!settingsShown) {
                    val chatStateHolder = viewModel.chatStateHolder
                    chatStateHolder.scope.launch {
                        chatStateHolder.toggleFilter()
                    }
                }
                viewModel.viewModelScope.launch {
                    viewModel.speakMessage(
                        content, true
                    )
                }
            }

            15 -> {
                return handleComputerEvent(viewModel, p1 as Offset?)
            }

            16 -> {
                val folders = p1 as List<*>
                viewModel.viewModelScope.launch {
                    // Launched in viewModelScope, so invoke returns before the folders are
                    // attached.
                    AttachMemoryFoldersAction(viewModel, folders as List<String>).invoke()
                }
            }

            17 -> {
                val history = p1
                viewModel.insertMessage(history as TextFieldValue)
            }

            18 -> {
                val filePath = p1 as String
                viewModel.viewModelScope.launch {
                    // ProcessAttachment is created and invoked inside the coroutine, so any
                    // suspension it does happens there and not in the caller.
                    ProcessAttachment(
                        viewModel, filePath
                    ).invoke()
                }
            }

            19 -> {
                val filePath = p1 as String
                val currentAttachments = viewModel.attachmentDelegate.attachmentsFlow.value
                // Removes every attachment whose filePath equals the argument and writes back the
                // filtered list. If none match, a list with the same contents is still assigned.
                viewModel.attachmentDelegate.attachmentsFlow.value =
                    currentAttachments.filter {
                        it.filePath != filePath
                    }
            }

            20 -> {
                val attachment = p1 as AttachmentInfo
                val currentMessage = viewModel.messageSource.value
                val attachmentIdTag = attachment.filePath
                val safeFileName = attachment.fileName
                val safeMimeType = attachment.mimeType
                val extractedContent = attachment.content
                val fileSize = attachment.fileSize

                // Builds a self-closing tag from the attachment's fields appended as they are,
                // with size written only when above zero and content only when not empty. For
                // example, filePath /a.txt, fileName a.txt, mimeType text/plain, size 0 and empty
                // content give <attachment id="/a.txt" filename="a.txt" type="text/plain" />.
                val attributesBuilder = StringBuilder("<attachment ")
                attributesBuilder.append("id=\"").append(attachmentIdTag).append("\" ")
                attributesBuilder.append("filename=\"").append(safeFileName).append("\" ")
                attributesBuilder.append("type=\"").append(safeMimeType).append("\" ")
                if (fileSize > 0) {
                    attributesBuilder.append("size=\"$fileSize\" ")
                }
                if (extractedContent.isNotEmpty()) {
                    attributesBuilder.append("content=\"").append(extractedContent).append("\" ")
                }
                attributesBuilder.append("/>")

                val tagString = attributesBuilder.toString()
                // The tag is appended to the current input text with a space before and after, so
                // the text "Hi" becomes "Hi <attachment ... /> ". The selection length used below
                // includes the trailing space.
                val cleanTag = "${currentMessage.text} $tagString "

                // Cursor goes to the end of the inserted tag
                val newSelection = TextRange(
                    cleanTag.length, cleanTag.length
                )
                viewModel.insertMessage(
                    TextFieldValue(
                        cleanTag,
                        newSelection
                    )
                )

                // After the insert, a localized notice naming the file is shown through errorState
                // as a warning.
                val message = viewModel.appContext.getString(
                    R.string.chat_inserted_attachment_ref, safeFileName
                )
                viewModel.errorState.setWarning(message)
            }

            21 -> {
                val uri = p1 as android.net.Uri
                viewModel.viewModelScope.launch {
                    viewModel.processUri(
                        uri
                    )
                }
            }

            22 -> {
                val boolean = p1 as Boolean
                viewModel.isVoiceEnabled.value = boolean
            }

            23 -> {
                val text = p1 as String
                viewModel.chatStateHolder.hint.value = text
            }

            24 -> {
                val index = p1 as Int
                val chatStateHolder = viewModel.chatStateHolder
                chatStateHolder.scope.launch {
                    // updateLevelSetting returns a value that is invoked with the launched
                    // coroutine's scope. Cases 25 and 26 do the same for the length and threshold
                    // floats.
                    chatStateHolder.updateLevelSetting(index).invoke(this)
                }
            }

            25 -> {
                val length = p1 as Float
                val chatStateHolder = viewModel.chatStateHolder
                chatStateHolder.scope.launch {
                    chatStateHolder.updateLengthSetting(length).invoke(this)
                }
            }

            26 -> {
                val threshold = p1 as Float
                val chatStateHolder = viewModel.chatStateHolder
                chatStateHolder.scope.launch {
                    chatStateHolder.updateThresholdSetting(threshold).invoke(this)
                }
            }

            27 -> {
                val title = p1 as String
                viewModel.chatStateHolder.title.value = title
            }

            28 -> {
                val query = p1 as String
                viewModel.chatStateHolder.query.value = query
            }

            else -> {
                // Every unmatched caseId expects a ProviderType and stores it in the chat state
                // holder.
                val provider = p1 as ProviderType
                viewModel.chatStateHolder.provider.value = provider
            }
        }
        // Unit is returned from every case except 15, which returned earlier.
        return Unit
    }
}
