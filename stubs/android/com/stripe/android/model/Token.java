// Stand-in for Stripe Android (com.stripe.android.model.Token), a billing service that is not rebuilt: a card token,
// whose id is "tok_<last 4 digits>_<random hex>".
package com.stripe.android.model;

public final class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
