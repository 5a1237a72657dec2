/*
 * Click callback that acts only while isLiked holds false. It then calls viewModel.like with the
 * issue's number and a reaction string: "+1" for tag 0 and "heart" for any other tag. It never
 * writes isLiked itself.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.data.api.GitHubIssue;
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel;
import kotlin.Unit;

public final class LikeAction implements NullaryFunction {
    public final int tag;
    public final SkillMarketViewModel viewModel;
    public final GitHubIssue item;
    public final MutableState isLiked;

    public LikeAction(SkillMarketViewModel skillViewModel, GitHubIssue gitHubIssue, MutableState mutableState, int tag) {
        this.tag = tag;
        this.viewModel = skillViewModel;
        this.item = gitHubIssue;
        this.isLiked = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                // Once the state holds true, taps send nothing. The state must hold a non-null
                // Boolean, because unboxing null throws a NullPointerException.
                if (!((Boolean) this.isLiked.getValue()).booleanValue()) {
                    this.viewModel.like(this.item.getNumber(), "+1");
                    break;
                }
                break;
            default:
                if (!((Boolean) this.isLiked.getValue()).booleanValue()) {
                    this.viewModel.like(this.item.getNumber(), "heart");
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
