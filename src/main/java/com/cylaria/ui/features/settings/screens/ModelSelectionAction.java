/*
 * Records a chosen model in three shared Compose states when run. invoke builds a File for
 * fileName inside LlamaProvider.Companion.getModelsDir(). It then writes that File to fileState,
 * model.getName() to nameState and true to selectedState, always in that order, and returns
 * Unit.INSTANCE.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.api.chat.llmprovider.LlamaProvider;
import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;
import llm.models.CategoryInfo;

import java.io.File;

public final class ModelSelectionAction implements NullaryFunction {
    public final String fileName;
    public final CategoryInfo model;
    public final MutableState fileState;
    public final MutableState nameState;
    public final MutableState selectedState;

    public ModelSelectionAction(String fileName, CategoryInfo model, MutableState fileState, MutableState nameState,
            MutableState selectedState) {
        this.fileName = fileName;
        this.model = model;
        this.fileState = fileState;
        this.nameState = nameState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        File file = new File(LlamaProvider.Companion.getModelsDir(), fileName);
        String name = model.getName();
        // The file and the name are written before selectedState becomes true, so both already
        // hold their new values by the time it changes.
        fileState.setValue(file);
        nameState.setValue(name);
        Boolean selected = true;
        selectedState.setValue(selected);
        return Unit.INSTANCE;
    }
}
