/*
 * Wraps a single TavernCharacterData value and bases equality, hashing and text output on it. data
 * is dereferenced in equals and hashCode, so a null value throws there.
 */
package com.cylaria.data.model;

public final class TavernCardWrapper {

    public final TavernCharacterData data;

    public TavernCardWrapper(TavernCharacterData data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TavernCardWrapper) {
                TavernCardWrapper card = (TavernCardWrapper) other;
                if (this.data.equals(card.data)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the data hash plus a fixed constant. Equal data therefore always gives equal
        // wrapper hashes.
        return this.data.hashCode() + 1377453283;
    }

    @Override
    public final String toString() {
        // The spec and spec_version text is fixed here, and only data changes from one wrapper to
        // another.
        return "TavernCharacterCard(spec=chara_card_v2, spec_version=2.0, data=" + this.data + ")";
    }
}
