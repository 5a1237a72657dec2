/*
 * Click action with three behaviours chosen by kind. Kinds 0 and 2 report a ModelConfigSummary's
 * id and the index to onSelect and then reset state: kind 0 calls onVisibleChange with false and
 * sets state to null, kind 2 sets state to false and extra to null. Kind 1 selects an open file by
 * position, either pointing selectedIndex at it when its path is already in openIds or delegating
 * to FileBrowserActions.openFileAt.
 */
package com.cylaria.ui.features.chat.components;

import java.util.List;
import java.util.Set;

import androidx.compose.runtime.MutableState;

import com.cylaria.data.model.ModelConfigSummary;
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions;
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class SelectionAction implements NullaryFunction {
   /**
    * Which constructor ran decides how selectedIds, selection and extra are cast in invoke.
    */
   public final int kind;
   public final MutableState state;
   public final Object selectedIds;
   public final Object selection;
   public final Object extra;
   public final int index;

   /**
    * Kind 1: state holds the List of OpenFileInfo, selectedIds the Set of open paths, selection
    * the selected index, and extra another state passed through to openFileAt.
    */
   public SelectionAction(int index, MutableState state, MutableState selectedIds, MutableState selection, MutableState extra) {
      this.kind = 1;
      this.index = index;
      this.state = state;
      this.selectedIds = selectedIds;
      this.selection = selection;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            BinaryFunction onSelect = (BinaryFunction)this.selectedIds;
            ModelConfigSummary model = (ModelConfigSummary)this.selection;
            UnaryFunction onVisibleChange = (UnaryFunction)this.extra;
            // onSelect runs before the hide and clear steps, so during that call state still holds
            // its previous value.
            onSelect.invoke(model.id, this.index);
            onVisibleChange.invoke(false);
            this.state.setValue(null);
            break;
         }
         case 1: {
            MutableState openIds = (MutableState)this.selectedIds;
            MutableState selectedIndex = (MutableState)this.selection;
            MutableState extraState = (MutableState)this.extra;
            int position = this.index;
            // Out-of-range positions do nothing: with three files, index -1 fails this check and
            // index 3 fails the next, so neither the selection nor the open set changes.
            if (position >= 0) {
               MutableState files = this.state;
               if (position < ((List)files.getValue()).size()) {
                  OpenFileInfo file = (OpenFileInfo)((List)files.getValue()).get(position);
                  // A file whose path is already open is only selected, so choosing the same path
                  // again does not call openFileAt.
                  if (((Set)openIds.getValue()).contains(file.getPath())) {
                     selectedIndex.setValue(position);
                  } else {
                     FileBrowserActions.openFileAt(position, files, openIds, extraState, selectedIndex);
                  }
               }
            }
            break;
         }
         default: {
            BinaryFunction onSelect = (BinaryFunction)this.selectedIds;
            ModelConfigSummary model = (ModelConfigSummary)this.selection;
            MutableState extraState = (MutableState)this.extra;
            onSelect.invoke(model.id, this.index);
            // Kind 2 writes false into state where kind 0 writes null, and clears extra only after
            // onSelect has returned.
            this.state.setValue(false);
            extraState.setValue(null);
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Kind 2 takes two MutableState values, state later set to false and extra later set to null.
    */
   public SelectionAction(BinaryFunction onSelect, ModelConfigSummary model, int index, MutableState state, MutableState extra) {
      this.kind = 2;
      this.selectedIds = onSelect;
      this.selection = model;
      this.index = index;
      this.state = state;
      this.extra = extra;
   }

   /**
    * Kind 0 stores a visibility callback in extra instead of a MutableState, and its state is
    * later set to null.
    */
   public SelectionAction(BinaryFunction onSelect, ModelConfigSummary model, int index, UnaryFunction onVisibleChange, MutableState state) {
      this.kind = 0;
      this.selectedIds = onSelect;
      this.selection = model;
      this.index = index;
      this.extra = onVisibleChange;
      this.state = state;
   }
}
