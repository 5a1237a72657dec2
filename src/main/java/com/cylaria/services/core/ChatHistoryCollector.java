/*
 * Flow collector whose branch number picks its reaction for a ChatCore. Branch 0 publishes a chat
 * list, 1 switches the current chat and loads its history, 2 reloads the current chat's history,
 * and any other number syncs whitelist messages for the current chat. Suspending ChatCore calls
 * hand their suspension marker straight back, so emit suspends with them.
 */
package com.cylaria.services.core;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.cylaria.util.AppLog;

public final class ChatHistoryCollector implements FlowCollector {
    public final ChatCore delegate;
    public final int branch;

    public ChatHistoryCollector(ChatCore delegate, int branch) {
        this.branch = branch;
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        switch (this.branch) {
            case 0: {
                List chats = (List) value;
                this.delegate.mutableChats.setValue(chats);
                return Unit.INSTANCE;
            }
            case 1: {
                String chatID = (String) value;
                Object result = Unit.INSTANCE;
                ChatCore core = this.delegate;
                if (chatID != null) {
                    MutableStateFlow currentChatId = core.mutableCurrentChatId;
                    // Loading happens only when the ID changes. With current "a", emitting "b"
                    // logs "a -> b", sets "b" and loads it; emitting "b" again does nothing. The
                    // ID is set before loading, so observers see the new chat before its history
                    // arrives.
                    if (!chatID.equals(currentChatId.getValue())) {
                        AppLog.info("ChatHistoryDelegate", "tochatID: " + currentChatId.getValue() + " -> " + chatID);
                        currentChatId.setValue(chatID);
                        Object loaded = ChatCore.loadHistory(core, chatID, continuation);
                        if (loaded == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                            return loaded;
                        }
                        return result;
                    }
                }

                // A null ID never clears the current chat; it only logs when no chat is selected
                // yet.
                if (chatID == null) {
                    if (core.mutableCurrentChatId.getValue() == null) {
                        AppLog.info("ChatHistoryDelegate", "nextinitialize，currentchat");
                    }
                }

                return result;
            }
            case 2: {
                ChatCore core = this.delegate;
                String currentId = core.mutableCurrentChatId.getValue();
                // With no current chat the reload is skipped and emit returns Unit; the sync
                // branch below does the same.
                if (currentId != null) {
                    Object loaded = ChatCore.loadHistory(core, currentId, continuation);
                    if (loaded == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return loaded;
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                ChatCore core = this.delegate;
                String currentId = core.mutableCurrentChatId.getValue();
                if (currentId != null) {
                    Object synced = core.syncWhitelistMessages(currentId, continuation);
                    if (synced == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return synced;
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
