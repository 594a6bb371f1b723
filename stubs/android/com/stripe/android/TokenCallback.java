// Stand-in for Stripe Android (com.stripe.android.TokenCallback), a billing service that is not rebuilt: told the
// token Stripe.createToken made.
package com.stripe.android;

import com.stripe.android.model.Token;

public abstract class TokenCallback {
    public abstract void onError(Exception error);

    public abstract void onSuccess(Token token);
}
