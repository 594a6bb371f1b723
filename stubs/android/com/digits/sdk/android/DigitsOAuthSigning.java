// Stand-in for Digits (com.digits.sdk.android.DigitsOAuthSigning), the shut-down Twitter phone sign-in service: the
// OAuth-echo values a server checks a Digits session with. The provider is the Digits account URL under the system
// property fare.server.url (or Digits' own), and the authorization names the session's token "<phone>-<user id>",
// by which the local server tells which phone signed in; nonce and signature are random, as no Digits server checks
// them.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class DigitsOAuthSigning {
    private final TwitterAuthConfig authConfig;
    private final TwitterAuthToken authToken;

    public DigitsOAuthSigning(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
        this.authConfig = authConfig;
        this.authToken = authToken;
    }

    public Map<String, String> getOAuthEchoHeadersForVerifyCredentials() {
        SecureRandom random = new SecureRandom();
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Service-Provider", System.getProperty("fare.server.url", "https://api.digits.com") + "/1.1/sdk/account.json");
        headers.put("X-Verify-Credentials-Authorization", "OAuth oauth_consumer_key=\"" + authConfig.getConsumerKey()
                + "\", oauth_nonce=\"" + new BigInteger(128, random).toString(16)
                + "\", oauth_signature=\"" + new BigInteger(160, random).toString(16)
                + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + System.currentTimeMillis() / 1000
                + "\", oauth_token=\"" + authToken.token + "\", oauth_version=\"1.0\"");
        return headers;
    }
}
