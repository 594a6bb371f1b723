// Stand-in for Google Play services Places (com.google.android.gms.location.places.AutocompletePrediction), whose
// old Places API Google no longer serves: one prediction of the local server's place autocomplete. The primary
// text is the description up to its first comma, the secondary text the rest.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String description;
    private final String placeId;

    AutocompletePrediction(String description, String placeId) {
        this.description = description;
        this.placeId = placeId;
    }

    /** A copy that stays usable after its buffer is released. */
    public AutocompletePrediction freeze() {
        return new AutocompletePrediction(description, placeId);
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The style would mark the matched characters; the stand-in answers plain text. */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        int comma = description.indexOf(',');
        return comma < 0 ? description : description.substring(0, comma);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        int comma = description.indexOf(',');
        return comma < 0 ? "" : description.substring(comma + 1).trim();
    }
}
