// Stand-in for Google Play services Places (com.google.android.gms.location.places.AutocompletePredictionBuffer):
// the predictions of one autocomplete request.
package com.google.android.gms.location.places;

import java.util.Iterator;
import java.util.List;

public final class AutocompletePredictionBuffer implements Iterable<AutocompletePrediction> {
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    /** Empties the buffer; frozen predictions stay usable. */
    public void release() {
        predictions.clear();
    }
}
