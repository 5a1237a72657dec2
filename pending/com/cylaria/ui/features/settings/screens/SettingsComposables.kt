/*
 * Holds ready-made composable content lambdas that settings screens pass into Material slot
 * parameters: button labels, success cards, tab contents, list item cards and lazy list section
 * headers. Each property is a val on a single object, so its lambda is created once and reused,
 * while the body runs only when a caller invokes it during composition. The receiver type decides
 * where a lambda fits: RowScope ones go into row-shaped slots such as button content, ColumnScope
 * ones into column-shaped slots such as card or tab content, and LazyItemScope ones into lazy list
 * items. Text comes from StringLookup.text or BrainHelpers.composeTextAt, each given a string
 * resource and currentComposer.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core2.TagMarketIcons
import app.support.ChatIcons
import app.support.DuplicateIcons
import app.support.EditIcons
import app.support.FileSupport
import app.support.FontSizes
import app.support.ImportIcons
import app.support.SaveIcons
import app.support.TagIcons
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import glyphs.CharacterIcons
import resources.StringLookup

// Content lambdas for buttons, tabs, cards and list headers.
internal object SettingsComposables {
    /**
     * Plain labels like this one pass only the resource id and currentComposer to
     * StringLookup.text and set no size or weight, so they take the text style of the slot they
     * are placed in.
     */
    val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.delete, currentComposer))
    }

    val saveImageButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.save_image, currentComposer))
    }

    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.cancel, currentComposer))
    }

    val copyButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.copy, currentComposer))
    }

    val closeLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.close, currentComposer))
    }

    /**
     * Renders the same string as closeLabel but is a separate lambda instance, so editing one
     * leaves the other unchanged.
     */
    val secondCloseLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.close, currentComposer))
    }

    val resetButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.reset, currentComposer))
    }

    /**
     * Success banner body: a row padded by 12dp holding an 18dp icon and a message, both tinted
     * with MaterialTheme.colorScheme.a, centred vertically so the icon lines up with the text.
     */
    val duplicateSuccessCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(DuplicateIcons.duplicatedIcon(), null, Modifier.size(18.dp), MaterialTheme.colorScheme.a)
            // The message is built by BrainHelpers.composeTextAt from the duplicate_successful
            // resource; the 6 passed here matches the other success cards and action rows, while
            // the tag buttons pass 4.
            val message = BrainHelpers.composeTextAt(
                Modifier, 6, currentComposer, R.string.duplicate_successful, currentComposer
            )
            // Size 14 through FontSizes.sp and weight N0 are repeated in importSuccessCardContent
            // and saveSuccessCardContent, so change all three together to keep the banners alike.
            Text(
                message,
                color = MaterialTheme.colorScheme.a,
                fontSize = FontSizes.sp(14),
                fontWeight = FontWeight.N0
            )
        }
    }

    /**
     * Icon and text are emitted straight into the caller's RowScope with no spacer, so any gap
     * between them comes from the caller's row arrangement.
     */
    val renameActionContent: @Composable RowScope.() -> Unit = {
        Icon(EditIcons.editIcon(), null, Modifier.size(16.dp))
        Text(
            BrainHelpers.composeTextAt(Modifier, 6, currentComposer, R.string.rename_action, currentComposer),
            fontSize = FontSizes.sp(14)
        )
    }

    /**
     * Same layout as duplicateSuccessCardContent, differing only in the imported icon and the
     * tavern_card_import_success message.
     */
    val importSuccessCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(ImportIcons.importedIcon(), null, Modifier.size(18.dp), MaterialTheme.colorScheme.a)
            val message = BrainHelpers.composeTextAt(
                Modifier, 6, currentComposer, R.string.tavern_card_import_success, currentComposer
            )
            Text(
                message,
                color = MaterialTheme.colorScheme.a,
                fontSize = FontSizes.sp(14),
                fontWeight = FontWeight.N0
            )
        }
    }

    /**
     * Mirrors renameActionContent, using the delete icon from FileSupport and the delete_action
     * string.
     */
    val deleteActionContent: @Composable RowScope.() -> Unit = {
        Icon(FileSupport.deleteIcon(), null, Modifier.size(16.dp))
        Text(
            BrainHelpers.composeTextAt(Modifier, 6, currentComposer, R.string.delete_action, currentComposer),
            fontSize = FontSizes.sp(14)
        )
    }

    /**
     * Tag toolbar buttons are drawn smaller than the action rows: a 16dp icon with 13 sp text, and
     * 4 passed to composeTextAt instead of 6.
     */
    val createNewTagButtonContent: @Composable RowScope.() -> Unit = {
        Icon(ChatIcons.createIcon(), null, Modifier.size(16.dp))
        Text(
            BrainHelpers.composeTextAt(Modifier, 4, currentComposer, R.string.create_new_tag, currentComposer),
            fontSize = FontSizes.sp(13)
        )
    }

    /**
     * Smallest button content in the object: a 14dp icon with 12 sp text.
     */
    val tagMarketButtonContent: @Composable RowScope.() -> Unit = {
        Icon(TagMarketIcons.marketIcon(), null, Modifier.size(14.dp))
        Text(
            BrainHelpers.composeTextAt(Modifier, 4, currentComposer, R.string.tag_market, currentComposer),
            fontSize = FontSizes.sp(12)
        )
    }

    /**
     * Tab content stacks the icon above its label in an inner Column, centred horizontally, with
     * 10dp vertical padding and 4dp between icon and text; the lambda's own ColumnScope receiver
     * is not used for this layout.
     */
    val characterCardsTabContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(CharacterIcons.characterIcon(), null, Modifier.size(20.dp))
            Text(StringLookup.text(R.string.character_cards, currentComposer), fontSize = FontSizes.sp(12))
        }
    }

    /**
     * Same stacked layout as characterCardsTabContent with the tag icon and tags string; keep the
     * two in step so the tabs match in size and spacing.
     */
    val tagsTabContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(TagIcons.tagIcon(), null, Modifier.size(20.dp))
            Text(StringLookup.text(R.string.tags, currentComposer), fontSize = FontSizes.sp(12))
        }
    }

    /**
     * Unlike cancelLabel, this reads the cancel_action resource and sets 13 sp explicitly,
     * matching createActionButtonLabel.
     */
    val cancelActionLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.cancel_action, currentComposer), fontSize = FontSizes.sp(13))
    }

    val saveButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.save, currentComposer))
    }

    /**
     * The card body is one ListItem whose headline, supporting and leading slots all come from
     * SettingsListItemParts; each numbered card picks the matching numbered set, so a card's
     * content is changed there rather than here.
     */
    val firstListItemCardContent: @Composable ColumnScope.() -> Unit = {
        ListItem(
            headlineContent = SettingsListItemParts.firstHeadline,
            supportingContent = SettingsListItemParts.firstSupporting,
            leadingContent = SettingsListItemParts.firstLeading
        )
    }

    val secondListItemCardContent: @Composable ColumnScope.() -> Unit = {
        ListItem(
            headlineContent = SettingsListItemParts.secondHeadline,
            supportingContent = SettingsListItemParts.secondSupporting,
            leadingContent = SettingsListItemParts.secondLeading
        )
    }

    val thirdListItemCardContent: @Composable ColumnScope.() -> Unit = {
        ListItem(
            headlineContent = SettingsListItemParts.thirdHeadline,
            supportingContent = SettingsListItemParts.thirdSupporting,
            leadingContent = SettingsListItemParts.thirdLeading
        )
    }

    /**
     * Header for a lazy list section; 8dp above and 4dp below keep it nearer the entries under it
     * than the section above. The explicit fontWeight N0 takes precedence over the weight in
     * typography.h.
     */
    val systemTagsHeader: @Composable LazyItemScope.() -> Unit = {
        val title = StringLookup.text(R.string.system_tags, currentComposer)
        Text(
            title,
            Modifier.padding(top = 8.dp, bottom = 4.dp),
            fontWeight = FontWeight.N0,
            style = MaterialTheme.typography.h
        )
    }

    /**
     * Same look as systemTagsHeader with the custom_tags string.
     */
    val customTagsHeader: @Composable LazyItemScope.() -> Unit = {
        val title = StringLookup.text(R.string.custom_tags, currentComposer)
        Text(
            title,
            Modifier.padding(top = 8.dp, bottom = 4.dp),
            fontWeight = FontWeight.N0,
            style = MaterialTheme.typography.h
        )
    }

    /**
     * Same text as cancelLabel, held as its own instance.
     */
    val secondCancelLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.cancel, currentComposer))
    }

    val createActionButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.create_action, currentComposer), fontSize = FontSizes.sp(13))
    }

    /**
     * Third success banner, built like the duplicate and import cards, with the saved icon and the
     * save_successful message.
     */
    val saveSuccessCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(SaveIcons.savedIcon(), null, Modifier.size(18.dp), MaterialTheme.colorScheme.a)
            val message = BrainHelpers.composeTextAt(
                Modifier, 6, currentComposer, R.string.save_successful, currentComposer
            )
            Text(
                message,
                color = MaterialTheme.colorScheme.a,
                fontSize = FontSizes.sp(14),
                fontWeight = FontWeight.N0
            )
        }
    }

    /**
     * Same text as closeLabel and secondCloseLabel.
     */
    val thirdCloseLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.close, currentComposer))
    }

    val thirdCancelLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.cancel, currentComposer))
    }

    /**
     * Default-styled label using the go_to_chat_management string.
     */
    val chatManagementButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.go_to_chat_management, currentComposer))
    }

    val maybeLaterLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.maybe_later, currentComposer))
    }

    /**
     * Same text as deleteButtonLabel, held as its own instance.
     */
    val secondDeleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(StringLookup.text(R.string.delete, currentComposer))
    }
}
