/*
 * A single no-argument action whose kind, fixed at construction, decides what it does to one
 * MutableState. Most kinds write a constant (false, true or -1), and kinds 3 and 17 flip a
 * Boolean. Kinds 21 to 23 hand the state to FileBrowserActions.setFlag. Kinds 7 and 19 read the
 * state as a CallbackHolder and undo or redo one edit in its code editor. Any kind not listed,
 * negatives included, sets false. The type the state must hold therefore depends on kind, and
 * every path returns Unit.
 */
package com.cylaria.ui.features.chat.screens;

import android.text.Editable;
import android.text.Selection;

import androidx.compose.runtime.MutableState;

import app.editor.CallbackHolder;
import app.editor.CodeEditText;
import app.editor.EditRecord;
import app.editor.EditType;

import kotlin.NoWhenBranchMatchedException;

import callbacks.NullaryFunction;

import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions;

import kotlin.Unit;

public final class ScreenToggleAction implements NullaryFunction {
    /**
     * kind never changes after construction, so one instance always runs the same branch.
     */
    public final int kind;
    public final MutableState state;

    public ScreenToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                state.setValue(false);
                return Unit.INSTANCE;
            case 1:
                state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                state.setValue(false);
                return Unit.INSTANCE;
            case 3:
                // The value is unboxed as a Boolean, so a null or non-Boolean value throws here.
                // True becomes false and false becomes true.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            case 4:
                state.setValue(true);
                return Unit.INSTANCE;
            case 5:
                state.setValue(false);
                return Unit.INSTANCE;
            case 6:
                state.setValue(true);
                return Unit.INSTANCE;
            case 7: {
                // Reverts the most recent edit and moves it to the redo stack.
                CallbackHolder holder = (CallbackHolder) state.getValue();
                // If the state holds null, the edit list is empty, or an edit is already being
                // applied, nothing changes and Unit is returned.
                if (holder != null) {
                    CodeEditText editText = holder.getEditor().getCodeText();
                    if (!editText.getEditRecords().isEmpty() && !editText.isApplyingEdit()) {
                        // The applying flag is set before the text changes and cleared only after
                        // the record is on the redo list. A second undo or redo made in between
                        // finds the flag set and does nothing.
                        editText.setApplyingEdit(true);
                        // The newest record is taken from the end of the list. Both the edit list
                        // and the redo list work as stacks with their top at the end.
                        EditRecord record = editText.getEditRecords().remove(editText.getEditRecords().size() - 1);
                        EditType type = record.getType();
                        String text = record.getText();
                        int pos = record.getStart();
                        switch (type.ordinal()) {
                            // Ordinal 0 is undone by putting the text back at its start and
                            // placing the caret after it. A record with text "ab" at 3 reinserts
                            // "ab" at 3 and leaves the caret at 5.
                            case 0: {
                                Editable editable = editText.getText();
                                if (editable != null) {
                                    editable.insert(pos, text);
                                }
                                Selection.setSelection(editText.getText(), text.length() + pos);
                                break;
                            }
                            // Ordinal 1 is undone by removing the text from its start. With "abc"
                            // at 4 on a ten-character text, characters 4 to 6 are removed and the
                            // caret goes to 4. On a six-character text, 4 plus 3 exceeds 6, so
                            // nothing is removed and only the caret moves.
                            case 1: {
                                Editable editable = editText.getText();
                                if (editable != null && text.length() + pos <= editable.length()) {
                                    editable.delete(pos, text.length() + pos);
                                }
                                Selection.setSelection(editText.getText(), pos);
                                break;
                            }
                            default: {
                                throw new NoWhenBranchMatchedException();
                            }
                        }
                        // The same record object moves to the redo list, so a later redo sees the
                        // same type, text and start.
                        editText.getRedoRecords().add(record);
                        editText.setApplyingEdit(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 8:
                state.setValue(false);
                return Unit.INSTANCE;
            case 9:
                // Kinds 9, 10 and 15 write the integer -1 instead of a boolean, so their state
                // holds a number.
                state.setValue(-1);
                return Unit.INSTANCE;
            case 10:
                state.setValue(-1);
                return Unit.INSTANCE;
            case 11:
                state.setValue(false);
                return Unit.INSTANCE;
            case 12:
                state.setValue(false);
                return Unit.INSTANCE;
            case 13:
                state.setValue(false);
                return Unit.INSTANCE;
            case 14:
                state.setValue(false);
                return Unit.INSTANCE;
            case 15:
                state.setValue(-1);
                return Unit.INSTANCE;
            case 16:
                state.setValue(false);
                return Unit.INSTANCE;
            case 17:
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            case 18:
                state.setValue(true);
                return Unit.INSTANCE;
            case 19: {
                // Reapplies the most recently undone edit and moves it back to the undo stack.
                CallbackHolder holder = (CallbackHolder) state.getValue();
                // The guards are the same as for undo but are checked against the redo list.
                if (holder != null) {
                    CodeEditText editText = holder.getEditor().getCodeText();
                    if (!editText.getRedoRecords().isEmpty() && !editText.isApplyingEdit()) {
                        editText.setApplyingEdit(true);
                        EditRecord record = editText.getRedoRecords().remove(editText.getRedoRecords().size() - 1);
                        EditType type = record.getType();
                        String text = record.getText();
                        int pos = record.getStart();
                        switch (type.ordinal()) {
                            // Redo mirrors undo. Ordinal 0 deletes the text again with the same
                            // bound check, so "ab" at 3 removes positions 3 and 4 and leaves the
                            // caret at 3.
                            case 0: {
                                Editable editable = editText.getText();
                                if (editable != null && text.length() + pos <= editable.length()) {
                                    editable.delete(pos, text.length() + pos);
                                }
                                Selection.setSelection(editText.getText(), pos);
                                break;
                            }
                            // Ordinal 1 inserts the text again at its start and moves the caret to
                            // just after it.
                            case 1: {
                                Editable editable = editText.getText();
                                if (editable != null) {
                                    editable.insert(pos, text);
                                }
                                Selection.setSelection(editText.getText(), text.length() + pos);
                                break;
                            }
                            default: {
                                throw new NoWhenBranchMatchedException();
                            }
                        }
                        // Returning the record to the edit list lets a following undo revert it
                        // once more.
                        editText.getEditRecords().add(record);
                        editText.setApplyingEdit(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 20:
                state.setValue(false);
                return Unit.INSTANCE;
            case 21:
                // Kinds 21 to 23 set the flag through FileBrowserActions.setFlag instead of
                // state.setValue. Kinds 21 and 22 pass false, and 23 passes true.
                FileBrowserActions.setFlag(state, false);
                return Unit.INSTANCE;
            case 22:
                FileBrowserActions.setFlag(state, false);
                return Unit.INSTANCE;
            case 23:
                FileBrowserActions.setFlag(state, true);
                return Unit.INSTANCE;
            case 24:
                state.setValue(true);
                return Unit.INSTANCE;
            case 25:
                state.setValue(true);
                return Unit.INSTANCE;
            case 26:
                state.setValue(true);
                return Unit.INSTANCE;
            case 27:
                state.setValue(false);
                return Unit.INSTANCE;
            case 28:
                state.setValue(true);
                return Unit.INSTANCE;
            // Every kind not matched above ends here and writes false, so such a state must accept
            // a Boolean.
            default:
                state.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
