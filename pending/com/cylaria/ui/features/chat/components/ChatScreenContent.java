/*
 * Bundles the arguments for four composable bodies behind one two-argument invoke, with kind,
 * fixed by the chosen constructor, deciding both how the shared fields are cast back and which
 * body is drawn. Kind 0 draws a card whose content is ChatCardContent, kind 1 a button whose
 * action is a WorkspaceActionLauncher, kind 2 a button whose action is a MemoryFormAction built
 * from eleven state holders, and kind 3 a button enabled only while the toggle state reads false
 * and whose action is a MemoryFormAction wired to a SkillRepository. Each branch first tests the
 * changed bits and F(); when both hold it calls S() and draws nothing. The button branches reuse
 * the object returned by O() unless a rebuild condition holds.
 */
package com.cylaria.ui.features.chat.components;

import android.content.Context;

import androidx.compose.material3.dc_2;
import androidx.compose.runtime.f1_2;

import launcher.FileChooserLauncher;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.QuinaryFunction;
import callbacks.UnaryFunction;

import composition.ComposableLambdas;

import shapes.CornerShape;
import shapes.CornerShapes;

import com.cylaria.core.tools.ToolHandler;
import com.cylaria.data.skill.SkillRepository;
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel;
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo;
import com.cylaria.ui.features.chat.webview.workspace.PersistentMutableState;
import com.cylaria.ui.features.chat.webview.workspace.PersistentState;
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionLauncher;
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceConfigState;
import com.cylaria.ui.features.memory.screens.dialogs.MemoryFormAction;
import com.cylaria.ui.features.packages.screens.SkillScreenContent;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class ChatScreenContent implements BinaryFunction {
   /**
    * Selects the branch of invoke; the four constructors set 0, 3, 1 and 2, and the untyped fields
    * below hold different objects per kind, so each field's real type depends on kind.
    */
   public final int kind;
   public final Object context;
   public final f1_2 firstState;
   public final f1_2 secondState;
   public final f1_2 thirdState;
   public final Object scope;
   public final Object text;
   public final Object dependency;
   public final Object tools;
   public final Object viewModel;
   public final Object callbackAction;
   public final Object workspaceCallback;

   /**
    * Kind 0: keyedState is stored in scope, textState in text, the launcher in dependency and the
    * two callbacks in callbackAction and workspaceCallback, matching the casts in the kind 0
    * branch.
    */
   public ChatScreenContent(Context context, PersistedState firstState, ScopedMutableState secondState, PersistingState thirdState, PersistentKeyedState keyedState, f1_2 textState, FileChooserLauncher launcher, PersistedMutableState persistedState, f1_2 extraState, NullaryFunction onDismiss, QuinaryFunction onConfirm) {
      this.kind = 0;
      this.context = context;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.scope = keyedState;
      this.text = textState;
      this.dependency = launcher;
      this.tools = persistedState;
      this.viewModel = extraState;
      this.callbackAction = onDismiss;
      this.workspaceCallback = onConfirm;
   }

   /**
    * Kind 3: the coroutine scope is stored in viewModel, the host state in dependency, the
    * repository in callbackAction, the result callback in workspaceCallback and the last three
    * states in scope, text and tools; the default branch reads them back from those same slots.
    */
   public ChatScreenContent(CoroutineScope coroutineScope, dc_2 hostState, Context context, SkillRepository repository, UnaryFunction onResult, f1_2 firstState, f1_2 secondState, f1_2 thirdState, f1_2 fourthState, f1_2 fifthState, f1_2 sixthState) {
      this.kind = 3;
      this.viewModel = coroutineScope;
      this.dependency = hostState;
      this.context = context;
      this.callbackAction = repository;
      this.workspaceCallback = onResult;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.scope = fourthState;
      this.text = fifthState;
      this.tools = sixthState;
   }

   /**
    * Kind 1: the coroutine scope goes into scope, the title into text, the tool handler into
    * tools, the view model into viewModel, the file into dependency and the config state into
    * firstState.
    */
   public ChatScreenContent(CoroutineScope coroutineScope, String title, ToolHandler toolHandler, ChatViewModel chatViewModel, OpenFileInfo file, WorkspaceConfigState configState, PersistentState persistentState, PersistentMutableState persistentMutableState, f1_2 secondState, f1_2 thirdState, Context context) {
      this.kind = 1;
      this.scope = coroutineScope;
      this.text = title;
      this.tools = toolHandler;
      this.viewModel = chatViewModel;
      this.dependency = file;
      this.firstState = configState;
      this.callbackAction = persistentState;
      this.workspaceCallback = persistentMutableState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.context = context;
   }

   /**
    * Kind 2 stores eleven state holders, one per field, in the same order MemoryFormAction later
    * receives them.
    */
   public ChatScreenContent(f1_2 firstState, f1_2 secondState, f1_2 thirdState, f1_2 scopeState, f1_2 textState, f1_2 toolsState, f1_2 viewModelState, f1_2 contextState, f1_2 dependencyState, f1_2 callbackState, f1_2 workspaceState) {
      this.kind = 2;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.scope = scopeState;
      this.text = textState;
      this.tools = toolsState;
      this.viewModel = viewModelState;
      this.context = contextState;
      this.dependency = dependencyState;
      this.callbackAction = callbackState;
      this.workspaceCallback = workspaceState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            Context context = (Context)this.context;
            f1_2 keyedState = (f1_2)this.scope;
            f1_2 textState = (f1_2)this.text;
            FileChooserLauncher launcher = (FileChooserLauncher)this.dependency;
            f1_2 persistedState = (f1_2)this.tools;
            f1_2 extraState = (f1_2)this.viewModel;
            NullaryFunction onDismiss = (NullaryFunction)this.callbackAction;
            QuinaryFunction onConfirm = (QuinaryFunction)this.workspaceCallback;
            androidx.compose.runtime.m composer = (androidx.compose.runtime.m)composerArg;
            androidx.compose.runtime.q_2 skipper;
            // When the low two bits of changedArg equal 2 and F() returns true, only S() runs and
            // nothing is emitted; for example a changed value of 6 (binary 110) has low bits 2 and
            // can skip, while 7 has low bits 3 and always draws.
            if ((((Integer)changedArg).intValue() & 3) == 2 && (skipper = (androidx.compose.runtime.q_2)composer).F()) {
               skipper.S();
            } else {
               androidx.compose.ui.r_2 modifier = androidx.compose.foundation.layout.c_2.v(androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 0.95F), 3);
               CornerShape shape = CornerShapes.rounded(16);
               androidx.compose.runtime.a3 themeLocal = androidx.compose.material3.v2.a;
               // The card's color argument is derived from the p member of what l returns for
               // v2.a; the content slot is a ChatCardContent remembered under a fixed key that
               // receives all eleven kind 0 values, including the three f1_2 fields read directly.
               androidx.compose.material3.x_2.b(
                  modifier, shape, androidx.compose.material3.x_2.A(((androidx.compose.material3.t2_2)((androidx.compose.runtime.q_2)composer).l(themeLocal)).p, composer, 0), null, null, ComposableLambdas.rememberLambda(-1213105242, composer, new ChatCardContent(context, this.firstState, this.secondState, this.thirdState, keyedState, textState, launcher, persistedState, extraState, onDismiss, onConfirm)), composer, 196614, 24
               );
            }
            return Unit.INSTANCE;
         }
         case 1: {
            CoroutineScope coroutineScope = (CoroutineScope)this.scope;
            String title = (String)this.text;
            ToolHandler toolHandler = (ToolHandler)this.tools;
            ChatViewModel chatViewModel = (ChatViewModel)this.viewModel;
            OpenFileInfo file = (OpenFileInfo)this.dependency;
            PersistentState persistentState = (PersistentState)this.callbackAction;
            PersistentMutableState persistentMutableState = (PersistentMutableState)this.workspaceCallback;
            Context context = (Context)this.context;
            androidx.compose.runtime.m composer = (androidx.compose.runtime.m)composerArg;
            androidx.compose.runtime.q_2 skipper;
            if ((((Integer)changedArg).intValue() & 3) == 2 && (skipper = (androidx.compose.runtime.q_2)composer).F()) {
               skipper.S();
            } else {
               androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2)composer;
               // The checks are joined with | rather than ||, so every i and g call runs on each
               // pass whatever the earlier ones return.
               boolean inputsChanged = composerImpl.i(coroutineScope) | composerImpl.g(title) | composerImpl.i(toolHandler) | composerImpl.i(chatViewModel) | composerImpl.g(file);
               f1_2 configState = this.firstState;
               boolean changed = inputsChanged | composerImpl.g(configState) | composerImpl.g(persistentState) | composerImpl.g(persistentMutableState);
               Object action = composerImpl.O();
               // A new WorkspaceActionLauncher is built and passed to i0 only when a check reports
               // true or O() returned l_2.a; otherwise the object O() returned is reused as the
               // click action.
               if (changed || action == androidx.compose.runtime.l_2.a) {
                  WorkspaceActionLauncher actionLauncher = new WorkspaceActionLauncher(file, coroutineScope, toolHandler, chatViewModel, title, this.secondState, configState, this.thirdState, persistentState, persistentMutableState);
                  composerImpl.i0(actionLauncher);
                  action = actionLauncher;
               }

               androidx.compose.material3.x_2.u((NullaryFunction)action, null, false, null, null, null, null, ComposableLambdas.rememberLambda(-1351788270, composerImpl, new ChatButtonContent(context, 27)), composerImpl, 805306368, 510);
            }
            return Unit.INSTANCE;
         }
         case 2: {
            f1_2 scopeState = (f1_2)this.scope;
            f1_2 textState = (f1_2)this.text;
            f1_2 toolsState = (f1_2)this.tools;
            f1_2 viewModelState = (f1_2)this.viewModel;
            f1_2 contextState = (f1_2)this.context;
            f1_2 dependencyState = (f1_2)this.dependency;
            f1_2 callbackState = (f1_2)this.callbackAction;
            f1_2 workspaceState = (f1_2)this.workspaceCallback;
            androidx.compose.runtime.m composer = (androidx.compose.runtime.m)composerArg;
            androidx.compose.runtime.q_2 skipper;
            if ((((Integer)changedArg).intValue() & 3) == 2 && (skipper = (androidx.compose.runtime.q_2)composer).F()) {
               skipper.S();
            } else {
               androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2)composer;
               Object action = composerImpl.O();
               // Unlike the other button branches, there are no input checks here: the
               // MemoryFormAction is built only when O() returns l_2.a, so the eleven holders it
               // captured stay those of the first build.
               if (action == androidx.compose.runtime.l_2.a) {
                  action = new MemoryFormAction(this.firstState, this.secondState, this.thirdState, scopeState, textState, toolsState, viewModelState, contextState, dependencyState, callbackState, workspaceState);
                  composerImpl.i0(action);
               }

               androidx.compose.material3.x_2.u((NullaryFunction)action, null, false, null, null, null, null, SkillScreenContent.DialogTitleSlot, composerImpl, 805306374, 510);
            }
            return Unit.INSTANCE;
         }
         default: {
            CoroutineScope coroutineScope = (CoroutineScope)this.viewModel;
            dc_2 hostState = (dc_2)this.dependency;
            Context context = (Context)this.context;
            SkillRepository repository = (SkillRepository)this.callbackAction;
            UnaryFunction onResult = (UnaryFunction)this.workspaceCallback;
            f1_2 fourthState = (f1_2)this.scope;
            f1_2 fifthState = (f1_2)this.text;
            f1_2 sixthState = (f1_2)this.tools;
            androidx.compose.runtime.m composer = (androidx.compose.runtime.m)composerArg;
            androidx.compose.runtime.q_2 skipper;
            if ((((Integer)changedArg).intValue() & 3) == 2 && (skipper = (androidx.compose.runtime.q_2)composer).F()) {
               skipper.S();
            } else {
               f1_2 toggleState = this.firstState;
               // The button's enabled argument is the negation of the toggle value, so while
               // getToggleValue(firstState) returns true the button gets false.
               boolean enabled = !SkillScreenContent.getToggleValue(toggleState);
               androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2)composer;
               // Only the five non-state inputs are checked; the six f1_2 holders are handed to
               // MemoryFormAction without being compared.
               boolean changed = composerImpl.i(coroutineScope) | composerImpl.g(hostState) | composerImpl.i(context) | composerImpl.i(repository) | composerImpl.i(onResult);
               Object action = composerImpl.O();
               if (changed || action == androidx.compose.runtime.l_2.a) {
                  // firstState is passed eighth, after secondState and thirdState, so
                  // MemoryFormAction receives the states in a different order than this class
                  // stores them.
                  MemoryFormAction formAction = new MemoryFormAction(coroutineScope, hostState, context, repository, onResult, this.secondState, this.thirdState, toggleState, fourthState, fifthState, sixthState);
                  composerImpl.i0(formAction);
                  action = formAction;
               }

               // The enabled value computed above fills the third argument, where the other button
               // branches pass false.
               androidx.compose.material3.x_2.u((NullaryFunction)action, null, enabled, null, null, null, null, SkillScreenContent.ColumnSlot, composerImpl, 805306368, 506);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
