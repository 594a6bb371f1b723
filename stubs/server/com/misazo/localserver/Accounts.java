/*
 * Local replacement server (stubs/): sign-in, registration, passenger profile, credits,
 * referrals, promotions, payment cards, notifications, push subscription and the GCM pull queue,
 * support tickets, documents and the log upload.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.misazo.localserver.Exchange.error;
import static com.misazo.localserver.Exchange.obj;
import static com.misazo.localserver.Exchange.text;

class Accounts {
    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    /** A card token carries the last digits and may carry the card's details, Base64 JSON (the Stripe stand-in's Token). */
    private static final Pattern CARD_TOKEN = Pattern.compile("tok_(\\d{4})_[0-9a-fA-F]+(?:_([A-Za-z0-9_-]+))?");
    static final String[] CARD_FIELDS = {"ExpirationMonth", "ExpirationYear", "Name", "AddressLine1",
            "AddressLine2", "AddressCity", "AddressState", "AddressZip", "AddressCountry"};

    private final LocalServer server;
    private final State state;

    Accounts(LocalServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.open("POST", "/api/Login", this::login);
        server.open("POST", "/api/v1/PassengerRegistration/CreateDigitsAccount", this::createDigitsAccount);
        server.open("POST", "/api/v1/PassengerRegistration/Create", e -> createAccount(e, false, false));
        server.open("POST", "/api/v1/PassengerRegistration/CreateFacebook", e -> createAccount(e, false, true));
        server.open("POST", "/api/v1/DriverRegistration/Create", e -> createAccount(e, true, false));
        server.open("POST", "/api/v1/DriverRegistration/CreateFacebook", e -> createAccount(e, true, true));
        server.open("GET", "/api/v1/User/ValidateFareId", e -> obj("IsValid", state.byFareId(e.query("fareId")) != null));
        server.signedIn("POST", "/api/v1/User/UpdateProfile", this::updateProfile);

        server.signedIn("GET", "/api/v1/PassengerProfile/GetProfile", this::profile);
        server.signedIn("POST", "/api/v1/PassengerProfile/UploadImage", this::uploadImage);
        server.signedIn("POST", "/api/v1/DriverProfile/UploadImage", this::uploadImage);
        server.open("GET", "/images/*", this::image);
        server.signedIn("POST", "/api/v1/PassengerProfile/SetInviteCode", e -> invite(passenger(e), e.requireQuery("inviteCode")));
        server.signedIn("POST", "/api/v1/PassengerProfile/RedeemPromotionCode", this::redeem);
        server.signedIn("GET", "/api/v1/PassengerOverview/HasMobilityNeeds",
                e -> obj("HasMobilityNeeds", String.valueOf(passenger(e).mobilityNeeds)));
        server.signedIn("POST", "/api/v1/PassengerOverview/HasMobilityNeeds", e -> {
            passenger(e).mobilityNeeds = "true".equalsIgnoreCase(e.json().path("HasMobilityNeeds").asText());
            return null;
        });
        server.signedIn("GET", "/api/v1/PassengerOverview/AutoApplyCredits",
                e -> obj("AutoApplyCredits", passenger(e).autoApplyCredits, "AvaliableCredits", Exchange.round2(e.user.credits)));
        server.signedIn("POST", "/api/v1/PassengerOverview/AutoApplyCredits", e -> {
            passenger(e).autoApplyCredits = e.json().path("AutoApplyCredits").asBoolean();
            return null;
        });
        server.signedIn("GET", "/api/v1/PassengerOverview/ReferralSummary", e -> referrals(e.user));

        server.signedIn("GET", "/api/v1/PassengerCreditCard/List", e -> Exchange.array(passenger(e).cards));
        server.signedIn("POST", "/api/v1/PassengerCreditCard/CreateCard", this::createCard);
        server.signedIn("POST", "/api/v1/PassengerCreditCard/UpdateCard", this::updateCard);
        server.signedIn("POST", "/api/v1/PassengerCreditCard/DeleteCard", this::deleteCard);
        server.signedIn("POST", "/api/v1/PassengerCreditCard/SetDefaultCard", e -> {
            ObjectNode chosen = card(passenger(e), text(e.json(), "CreditCardId"));
            for (ObjectNode card : e.user.cards) {
                card.put("IsDefault", card == chosen);
            }
            return null;
        });

        server.signedIn("GET", "/api/v1/Engagement/Index", this::notifications);
        server.signedIn("POST", "/api/v1/Engagement/Delete", e -> {
            if (!e.user.notifications.removeIf(n -> n.path("Id").asText().equals(text(e.json(), "Id")))) {
                throw error(404, "The notification was not found.");
            }
            return null;
        });

        server.signedIn("POST", "/api/v1/PushNotification/Subscribe", e -> {
            state.pushKeys.put(pushKey(e), e.user.id);
            return null;
        });
        server.signedIn("POST", "/api/v1/PushNotification/Unsubscribe", e -> {
            state.pushKeys.remove(pushKey(e));
            return null;
        });
        server.open("GET", "/gcm/pull", e -> {
            List<ObjectNode> queued = state.pushQueues.remove(e.requireQuery("token"));
            return Exchange.array(queued == null ? new ArrayList<>() : queued);
        });

        server.signedIn("POST", "/api/v1/Support/ReportIssue", this::reportIssue);
        server.signedIn("POST", "/api/v1/Log/Record", e -> {
            state.logs.add(e.json());
            return null;
        });
        for (String document : new String[]{"PassengerHelp", "DriverHelp", "TermsAndConditions", "Contract", "PrivacyPolicy"}) {
            server.open("GET", "/Document/" + document, e -> document.endsWith("Help")
                    ? obj("HelpMenu", state.seed.path(document.equals("PassengerHelp") ? "passengerHelp" : "driverHelp"))
                    : state.seed.path("documents").path(document));
        }
        server.open("GET", "/api/v1/Region/GetOperatingStates", e -> state.seed.path("operatingStates"));
    }

    static User passenger(Exchange e) {
        if (e.user.driver) {
            throw error(403, "This call is for passenger accounts.");
        }
        return e.user;
    }

    static User driver(Exchange e) {
        if (!e.user.driver) {
            throw error(403, "This call is for driver accounts.");
        }
        return e.user;
    }

    // ----- sign-in -----

    private static Exchange.Fail loginError(String code, String description) {
        return new Exchange.Fail(400, obj("error", code, "error_description", description));
    }

    /**
     * The phone number Digits verified: the OAuth-echo authorization's oauth_token is
     * "phone-digitsUserId", and the provider is Digits' verify-credentials address.
     */
    private static String digitsPhone(String provider, String authorization) {
        Matcher token = OAUTH_TOKEN.matcher(authorization == null ? "" : authorization);
        // In Digits' OAuth echo the server requests the provider address with this authorization
        // to learn the verified number; here nothing is requested, and the phone is read from the
        // token text itself.
        if (provider == null || !provider.endsWith("/1.1/sdk/account.json") || !token.find() || token.group(1).lastIndexOf('-') < 0) {
            throw loginError("invalid_grant", "The phone verification could not be checked. Please verify your number again.");
        }
        String phone = token.group(1).substring(0, token.group(1).lastIndexOf('-'));
        if (!phone.matches("\\+?[0-9]{10,15}")) {
            throw loginError("InvalidPhoneNumber", "The phone number " + phone + " is not valid.");
        }
        return phone;
    }

    private JsonNode login(Exchange e) {
        String grant = e.form("grant_type");
        User user;
        if ("digits".equals(grant)) {
            String phone = digitsPhone(e.form("AuthServiceProvider"), e.form("VerifyCredentialsAuthorization"));
            boolean driverApp = "Driver".equalsIgnoreCase(e.form("app"));
            user = state.find(driverApp, "phone", phone);
            if (user == null && state.find(!driverApp, "phone", phone) != null) {
                throw loginError("not_registered_for_app", "The account for " + phone + " is not registered for this app.");
            } else if (user == null) {
                throw loginError("FareUserNotFound", "No account was found for " + phone + ".");
            }
        } else if ("password".equals(grant)) {
            String username = e.form("username");
            user = state.find(false, "username", username) != null ? state.find(false, "username", username) : state.find(true, "username", username);
            if (user == null) {
                throw loginError("username", "The user name " + username + " is not registered.");
            } else if (user.password == null || !user.password.equals(e.form("password"))) {
                throw loginError("invalid_grant", "The user name or password is incorrect.");
            }
        } else if ("facebook".equals(grant)) {
            String token = e.form("facebookUserToken");
            user = state.find(false, "facebook", token) != null ? state.find(false, "facebook", token) : state.find(true, "facebook", token);
            if (user == null) {
                throw loginError("FareUserNotFound", "No account is linked to this Facebook login.");
            }
        } else {
            throw loginError("unsupported_grant_type", "The grant type " + grant + " is not supported.");
        }
        return obj("access_token", state.newToken(user), "token_type", "bearer",
                "expires_in", state.seed.path("tokenLifetimeSeconds").asLong(), "userName", user.username);
    }

    // ----- registration -----

    private JsonNode createDigitsAccount(Exchange e) {
        JsonNode body = e.json();
        String phone;
        try {
            phone = digitsPhone(text(body, "AuthServiceProvider"), text(body, "VerifyCredentialsAuthorization"));
        } catch (Exchange.Fail fail) {
            throw error(400, fail.body.path("error_description").asText());
        }
        if (state.find(false, "phone", phone) != null) {
            throw error(400, "An account already exists for " + phone + ".");
        }
        User driver = state.find(true, "phone", phone);
        String first = text(body, "FirstName"), last = text(body, "LastName");
        User referrer = referrer(text(body, "InviteCode"), null);
        User user = state.newUser(false, first != null || driver == null ? first : driver.firstName,
                last != null || driver == null ? last : driver.lastName, phone, driver == null ? null : driver.email);
        if (referrer != null) {
            invite(user, text(body, "InviteCode"));
        }
        return null;
    }

    /** Email registration (RegistrationRequest / DriverCreateAccount); drivers get {"UserId"} back. */
    private JsonNode createAccount(Exchange e, boolean driver, boolean facebook) {
        JsonNode body = e.json();
        String email = text(body, "Email");
        String facebookToken = text(body, "FacebookUserToken");
        if (email == null || !email.contains("@")) {
            throw error(400, "A valid email address is required.");
        } else if (state.find(driver, "email", email) != null) {
            throw error(400, "The email " + email + " is already in use.");
        } else if (facebook ? facebookToken == null : text(body, "Password") == null || text(body, "Password").length() < 6) {
            throw error(400, facebook ? "The Facebook login is missing." : "The password must be at least 6 characters long.");
        }
        String code = text(body, "InviteCode");
        referrer(code, null);
        User user = state.newUser(driver, text(body, "FirstName"), text(body, "LastName"), text(body, "Phone"), email);
        user.username = email;
        user.password = text(body, "Password");
        user.facebookToken = facebookToken;
        user.zip = text(body, "Zip");
        user.state = text(body, "State");
        user.commercial = body.path("IsCommercial").asBoolean();
        if (code != null && !code.isEmpty()) {
            invite(user, code);
        }
        return driver ? obj("UserId", user.id) : null;
    }

    private JsonNode updateProfile(Exchange e) {
        JsonNode body = e.json();
        String email = text(body, "Email");
        User other = state.find(e.user.driver, "email", email);
        if (other != null && other != e.user) {
            throw error(400, "The email " + email + " is already in use.");
        }
        if (email != null) {
            e.user.email = email;
            e.user.username = email;
        }
        e.user.firstName = body.hasNonNull("FirstName") ? body.get("FirstName").asText() : e.user.firstName;
        e.user.lastName = body.hasNonNull("LastName") ? body.get("LastName").asText() : e.user.lastName;
        e.user.password = body.hasNonNull("Password") ? body.get("Password").asText() : e.user.password;
        e.user.phone = body.hasNonNull("Phone") ? body.get("Phone").asText() : e.user.phone;
        return null;
    }

    // ----- profile, credits, referrals -----

    private JsonNode profile(Exchange e) {
        User user = passenger(e);
        return obj("FirstName", user.firstName, "LastName", user.lastName, "FareId", user.fareId, "Email", user.email,
                "PhoneNumber", user.phone, "Rating", user.rating(), "ImagePath", user.imagePath);
    }

    /** Keeps the "data" part of a multipart upload and points the account's ImagePath at it. */
    private JsonNode uploadImage(Exchange e) {
        byte[] image = e.part("data");
        if (image == null || image.length == 0) {
            throw error(400, "No image was sent.");
        }
        String name = "user" + e.user.id + "-" + state.nextItemId() + ".jpg";
        state.images.put(name, image);
        e.user.imagePath = state.baseUrl + "/images/" + name;
        return null;
    }

    private JsonNode image(Exchange e) throws Exception {
        byte[] image = state.images.get(e.path.substring("/images/".length()));
        if (image == null) {
            throw error(404, "The image was not found.");
        }
        e.http.getResponseHeaders().set("Content-Type", "image/jpeg");
        e.sendBytes(200, image);
        return Exchange.SENT;
    }

    /** The account whose FareId is the invite code, checked for a user (null: only that it exists). */
    private User referrer(String code, User user) {
        // The app's own default Fare ID (R.string.defaultFareId) stands for "no referrer".
        if (code == null || code.isEmpty() || code.equalsIgnoreCase(state.seed.path("defaultFareId").asText())) {
            return null;
        }
        User referrer = state.byFareId(code);
        if (referrer == null) {
            throw error(400, "The invite code " + code + " is not valid.");
        } else if (referrer == user) {
            throw error(400, "You can't use your own invite code.");
        } else if (user != null && user.invitedBy != null) {
            throw error(400, "An invite code has already been applied to your account.");
        }
        return referrer;
    }

    /** Links the invitee to the referrer and credits the invitee; the referrer is paid after the invitee's first ride. */
    private JsonNode invite(User user, String code) {
        User referrer = referrer(code, user);
        if (referrer == null) {
            return null;
        }
        user.invitedBy = referrer.id;
        user.credits += state.seed.path("referralAmount").asDouble();
        if (!referrer.driver) {
            state.notify(referrer, "New referral", user.name() + " joined with your invite code.");
        }
        return null;
    }

    private JsonNode referrals(User user) {
        double amount = state.seed.path("referralAmount").asDouble();
        ArrayNode referrals = Exchange.MAPPER.createArrayNode();
        double remaining = 0;
        for (User invitee : state.users.values()) {
            if (invitee.invitedBy != null && invitee.invitedBy == user.id) {
                referrals.add(obj("FirstName", invitee.firstName, "LastName", invitee.lastName,
                        "Amount", invitee.referralPaid ? amount : 0.0, "ImagePath", invitee.imagePath));
                remaining += invitee.referralPaid ? 0 : amount;
            }
        }
        return obj("ReferralCount", referrals.size(), "RemainingReferralAmount", remaining, "Referrals", referrals);
    }

    private JsonNode redeem(Exchange e) {
        User user = passenger(e);
        String code = e.requireQuery("promotionCode").trim();
        for (JsonNode promo : state.seed.path("promoCodes")) {
            if (promo.path("Code").asText().equalsIgnoreCase(code)) {
                if (!user.redeemedCodes.add(promo.path("Code").asText())) {
                    throw error(400, "You have already redeemed the promotion code " + code + ".");
                }
                user.credits += promo.path("Amount").asDouble();
                return null;
            }
        }
        throw error(400, "The promotion code " + code + " is not valid.");
    }

    // ----- cards -----

    private JsonNode createCard(Exchange e) {
        User user = passenger(e);
        String token = text(e.json(), "Token");
        Matcher matcher = CARD_TOKEN.matcher(token == null ? "" : token);
        if (!matcher.matches()) {
            throw error(400, "Your card could not be added. Please check the card details.");
        }
        for (ObjectNode card : user.cards) {
            if (token.equals(card.path("Token").asText())) {
                throw error(400, "This card has already been added.");
            }
        }
        ObjectNode details;
        try {
            details = matcher.group(2) == null ? null : (ObjectNode) Exchange.MAPPER.readTree(Base64.getUrlDecoder().decode(matcher.group(2)));
        } catch (IOException | IllegalArgumentException bad) {
            throw error(400, "Your card could not be added. Please check the card details.");
        }
        ObjectNode card = state.addCard(user, matcher.group(1), details);
        card.put("Token", token);
        if (e.json().path("IsDefault").asBoolean()) {
            for (ObjectNode other : user.cards) {
                other.put("IsDefault", other == card);
            }
        }
        return null;
    }

    private ObjectNode card(User user, String cardId) {
        for (ObjectNode card : user.cards) {
            if (card.path("CreditCardId").asText().equals(cardId)) {
                return card;
            }
        }
        throw error(404, "The card was not found.");
    }

    private JsonNode updateCard(Exchange e) {
        ObjectNode card = card(passenger(e), text(e.json(), "CreditCardId"));
        for (String field : CARD_FIELDS) {
            if (e.json().hasNonNull(field)) {
                card.put(field, e.json().get(field).asText());
            }
        }
        return null;
    }

    private JsonNode deleteCard(Exchange e) {
        User user = passenger(e);
        ObjectNode card = card(user, text(e.json(), "CreditCardId"));
        user.cards.remove(card);
        if (card.path("IsDefault").asBoolean() && !user.cards.isEmpty()) {
            user.cards.get(0).put("IsDefault", true);
        }
        return null;
    }

    // ----- notifications, push, support -----

    /** Newest first; each is marked read once it has been listed. */
    private JsonNode notifications(Exchange e) {
        List<ObjectNode> values = new ArrayList<>();
        for (ObjectNode notification : e.user.notifications) {
            values.add(0, notification.deepCopy());
            notification.put("IsRead", true);
        }
        values.sort((a, b) -> b.path("Date").asText().compareTo(a.path("Date").asText()));
        return obj("TotalRecords", values.size(), "Values", values);
    }

    private static String pushKey(Exchange e) {
        String key = text(e.json(), "PushNotificationKey");
        if (key == null || key.isEmpty()) {
            throw error(400, "PushNotificationKey is required.");
        }
        return key;
    }

    private JsonNode reportIssue(Exchange e) {
        JsonNode body = e.json();
        Integer tripId = Exchange.integer(body, "TripId");
        String description = text(body, "Description");
        if (Exchange.integer(body, "IssueType") == null) {
            throw error(400, "Please choose what the issue is about.");
        } else if (tripId != null && !Trips.involves(state.trips.get(tripId), e.user)) {
            throw error(404, "The trip was not found.");
        }
        Date created = Exchange.parseDate(body.get("CreatedDate"));
        ObjectNode ticket = obj("TicketId", state.tickets.size() + 1, "UserId", e.user.id, "TripId", tripId,
                "IssueType", Exchange.integer(body, "IssueType"), "Description", description,
                "CreatedDate", created == null ? new Date() : created);
        state.tickets.add(ticket);
        return obj("TicketId", ticket.get("TicketId"));
    }

}
