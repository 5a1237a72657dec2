/*
 * Turns a one-argument callback into a no-argument action by binding, through kind, the constant
 * it will receive: strings, false, ExportFormat and ChatFormat values, the integers 0 and 1, or
 * screen singletons. invoke passes the same constant on every call and returns Unit.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import app.model.serial.ExportFormat;
import backup.ChatFormat;
import app.nav.screens.LocalModelDownloadScreen;
import app.nav.screens.MCPManage;
import app.nav.screens.MCPMarket;
import app.nav.screens.MCPPublish;
import app.nav.screens.ModelConfigScreen;
import routes.ModelPromptsSettings;
import app.nav.screens.MnnModelDownloadScreen;
import app.nav.screens.SettingsScreen;
import app.nav.screens.SkillMarket;
import app.nav.screens.TokenConfig;

import kotlin.Unit;

/**
 * Passes a fixed value, selected by kind, to the callback.
 */
public final class ConstantDispatcher implements NullaryFunction {
   public final int kind;
   public final UnaryFunction callback;

   /**
    * kind is not range-checked: any value outside 0 to 28, negatives included, falls to the
    * default branch and passes LocalModelDownloadScreen.INSTANCE.
    */
   public ConstantDispatcher(int kind, UnaryFunction callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // Several kinds share a constant: 0, 3, 4 and 5 pass the same string, 1 and 2 pass
      // Boolean.FALSE, 19, 22 and 24 pass ModelConfigScreen.INSTANCE, and 25 and 26 pass
      // MCPPublish.INSTANCE, so editing one case leaves the others unchanged.
      switch (this.kind) {
         case 0:
            this.callback.invoke("");
            break;
         case 1:
            this.callback.invoke(Boolean.FALSE);
            break;
         case 2:
            this.callback.invoke(Boolean.FALSE);
            break;
         case 3:
         case 4:
         case 5:
            this.callback.invoke("");
            break;
         case 6:
            // Kinds 6 to 9 map to JSON, MARKDOWN, HTML and TXT in that order; for example kind 8
            // passes ExportFormat.HTML.
            this.callback.invoke(ExportFormat.JSON);
            break;
         case 7:
            this.callback.invoke(ExportFormat.MARKDOWN);
            break;
         case 8:
            this.callback.invoke(ExportFormat.HTML);
            break;
         case 9:
            this.callback.invoke(ExportFormat.TXT);
            break;
         case 10:
            // Kinds 10 to 14 pass ChatFormat values; kind 13's MARKDOWN is the ChatFormat
            // constant, not the ExportFormat one used by kind 7.
            this.callback.invoke(ChatFormat.CYLARIA);
            break;
         case 11:
            this.callback.invoke(ChatFormat.CHATGPT);
            break;
         case 12:
            this.callback.invoke(ChatFormat.CHATBOX);
            break;
         case 13:
            this.callback.invoke(ChatFormat.MARKDOWN);
            break;
         case 14:
            this.callback.invoke(ChatFormat.GENERIC_JSON);
            break;
         case 15:
            // The int is autoboxed to Integer, so the callback receives 0 or 1 as an object.
            this.callback.invoke(0);
            break;
         case 16:
            this.callback.invoke(1);
            break;
         case 17:
            // Kinds 17 to 28 pass INSTANCE singletons, so the callback receives the identical
            // object on every call.
            this.callback.invoke(MCPMarket.INSTANCE);
            break;
         case 18:
            this.callback.invoke(SkillMarket.INSTANCE);
            break;
         case 19:
            this.callback.invoke(ModelConfigScreen.INSTANCE);
            break;
         case 20:
            this.callback.invoke(TokenConfig.INSTANCE);
            break;
         case 21:
            this.callback.invoke(SettingsScreen.INSTANCE);
            break;
         case 22:
            this.callback.invoke(ModelConfigScreen.INSTANCE);
            break;
         case 23:
            this.callback.invoke(ModelPromptsSettings.INSTANCE);
            break;
         case 24:
            this.callback.invoke(ModelConfigScreen.INSTANCE);
            break;
         case 25:
            this.callback.invoke(MCPPublish.INSTANCE);
            break;
         case 26:
            this.callback.invoke(MCPPublish.INSTANCE);
            break;
         case 27:
            this.callback.invoke(MCPManage.INSTANCE);
            break;
         case 28:
            this.callback.invoke(MnnModelDownloadScreen.INSTANCE);
            break;
         default:
            this.callback.invoke(LocalModelDownloadScreen.INSTANCE);
      }

      return Unit.INSTANCE;
   }
}
