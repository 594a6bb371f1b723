// Stand-in for Stripe Android (com.stripe.android.model.Token), a billing service that is not rebuilt: a card token,
// whose id is "tok_<last 4 digits>_<random hex>_<the card's details as URL-safe Base64 JSON>", so that the app's
// backend (the local server) has the card behind the token, as Stripe's backend hands it on.
package com.stripe.android.model;

import android.util.Base64;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class Token {
    private final String id;

    public Token(Card card) {
        this.id = "tok_" + card.getLast4() + "_" + new BigInteger(96, new SecureRandom()).toString(16) + "_"
                + Base64.encodeToString(new JSONObject(card.details).toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String getId() {
        return id;
    }
}
