// Stand-in for Stripe Android (com.stripe.android.Stripe), a billing service that is not rebuilt. It refuses a
// missing or secret key, and turns a card into a token that carries the card's last digits and details to the
// local server (model.Token); it reaches no server and charges nothing. The token is handed over on the main
// looper, as Stripe's answer was.
package com.stripe.android;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

public final class Stripe {
    public Stripe(String publishableKey) throws AuthenticationException {
        if (publishableKey == null || publishableKey.isEmpty()) {
            throw new AuthenticationException("Invalid Publishable Key: you must use a valid publishable API key");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new AuthenticationException("Invalid Publishable Key: you are using a secret key instead of a publishable one");
        }
    }

    public void createToken(Card card, final TokenCallback callback) {
        final Token token = new Token(card);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }
}
