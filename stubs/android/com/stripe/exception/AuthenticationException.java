// Stand-in for Stripe Android (com.stripe.exception.AuthenticationException), a billing service that is not rebuilt:
// the publishable key is missing or is a secret key.
package com.stripe.exception;

public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
