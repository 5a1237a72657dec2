package com.cylaria.ui.features.settings.components;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;

import app.support.n1_2;

import com.cylaria.R;
import com.cylaria.api.chat.brain.BrainHelpers;
import com.cylaria.data.model.Tag;

import kotlin.c0;

/**
 * Shows text for one Tag. Cases 0 and 1 render the same name at size n1_2.c(10), and any other
 * classId renders the create or edit heading.
 */
public final class TagLabelLambda implements qi.n {
    // Selects which composable body this instance renders.
    public final int $r8$classId;
    public final Tag $this_TagRow;

    public TagLabelLambda(Tag tag, int i) {
        this.$r8$classId = i;
        this.$this_TagRow = tag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0 unit = c0.a;
        switch (this.$r8$classId) {
            case 0:
                m composer = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer2 = (q_2) composer;
                    if (composer2.F()) {
                        composer2.S();
                        return unit;
                    }
                }
                bf_2.b(this.$this_TagRow.name, null, 0L, n1_2.c(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return unit;
            case 1:
                m composer3 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer4 = (q_2) composer3;
                    if (composer4.F()) {
                        composer4.S();
                        return unit;
                    }
                }
                bf_2.b(this.$this_TagRow.name, null, 0L, n1_2.c(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131062);
                return unit;
            // Calling length() on the id means a null id throws NullPointerException. An empty id
            // selects create_tag, and any other id selects edit_tag.
            default:
                m composer5 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer6 = (q_2) composer5;
                    if (composer6.F()) {
                        composer6.S();
                        return unit;
                    }
                }
                // An empty id means the tag is being created rather than edited.
                boolean isNewTag = this.$this_TagRow.id.length() == 0;
                int i = isNewTag ? R.string.create_tag : R.string.edit_tag;
                // Keep each key with its own string: -1972668565 goes with create_tag and
                // -1972667255 with edit_tag.
                int key = isNewTag ? -1972668565 : -1972667255;
                q_2 composer2 = (q_2) composer5;
                // The heading sets font weight N0 and theme text style g, whereas the name cases
                // set only the size.
                bf_2.b(BrainHelpers.resolveStringResourceWithState(composer2, key, i, composer2, false), null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer5).l(eg_2.a)).g, composer5, 196608, 0, 65502);
                return unit;
        }
    }
}
