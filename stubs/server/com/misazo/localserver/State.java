/*
 * Local replacement server (stubs/): everything the server knows, in memory. Starts from
 * stubs/server/seed.json (accounts, vehicles, rates, places, help, promotions, notifications) and
 * changes only through the calls it serves. Also holds the push queues and the uploaded logs.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.misazo.localserver.Exchange.obj;

class State {
    private static final double EARTH_RADIUS_METERS = 6371000;
    static final double METERS_PER_MILE = 1609.344;

    final JsonNode seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Trip> trips = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** Push registration token to the user it was subscribed for. */
    final Map<String, Integer> pushKeys = new LinkedHashMap<>();
    /**
     * Push messages wait here in memory, under each registration token, until the app polls for
     * them, whereas GCM itself delivers each message to the device.
     */
    final Map<String, List<ObjectNode>> pushQueues = new HashMap<>();
    /** Pricing tokens handed out with a 300 PeakPricing answer, each with its passenger and multiplier. */
    final Map<String, ObjectNode> pricingTokens = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<JsonNode> logs = new ArrayList<>();
    final List<ObjectNode> tickets = new ArrayList<>();
    String baseUrl = "";
    private int nextUserId;
    private int nextTripId = 1;
    private int nextItemId = 1;

    State(JsonNode seed) {
        this.seed = seed;
        for (JsonNode p : seed.path("passengers")) {
            User user = account(p, false);
            user.mobilityNeeds = p.path("HasMobilityNeeds").asBoolean();
            user.credits = p.path("AvailableCredits").asDouble();
            user.autoApplyCredits = p.path("AutoApplyCredits").asBoolean(true);
            for (JsonNode card : p.path("Cards")) {
                addCard(user, card.path("Last4").asText(), (ObjectNode) card);
            }
            for (JsonNode driverId : p.path("PreferredDriverIds")) {
                user.preferredDrivers.add(driverId.asInt());
            }
        }
        for (JsonNode d : seed.path("drivers")) {
            User user = account(d, true);
            user.live = d.path("IsLive").asBoolean();
            user.latitude = d.path("Latitude").asDouble();
            user.longitude = d.path("Longitude").asDouble();
            user.bearing = d.path("Bearing").asDouble();
            user.termsAccepted = true;
            user.backgroundCheckStatus = 3;
            user.bankAccount = obj("BankName", d.path("BankName").asText(), "Last4", d.path("BankLast4").asText(), "IsActive", true);
            for (JsonNode type : seed.path("requiredDriverDocuments")) {
                user.documents.put(type.asInt(), 3);
            }
            for (JsonNode v : d.path("Vehicles")) {
                ObjectNode vehicle = newVehicle(user, v.path("ModelId").asInt(), v.path("Plate").asText());
                vehicle.put("VehicleId", v.path("VehicleId").asInt());
                vehicle.put("Year", v.path("Year").asInt());
                vehicle.put("IsApproved", true);
                vehicle.put("IsActive", v.path("IsActive").asBoolean());
                if (v.has("AcceptedVehicleTypes")) {
                    vehicle.set("AcceptedVehicleTypes", v.get("AcceptedVehicleTypes"));
                }
            }
        }
    }

    static State load() throws IOException {
        Path file = Paths.get("stubs/server/seed.json");
        if (Files.exists(file)) {
            return new State(Exchange.MAPPER.readTree(file.toFile()));
        }
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("stubs/server/seed.json not found; run from the project root");
            }
            return new State(Exchange.MAPPER.readTree(in));
        }
    }

    private User account(JsonNode seedUser, boolean driver) {
        User user = new User(seedUser.path("UserId").asInt(), driver);
        nextUserId = Math.max(nextUserId, user.id + 1);
        user.firstName = seedUser.path("FirstName").asText();
        user.lastName = seedUser.path("LastName").asText();
        user.email = Exchange.text(seedUser, "Email");
        user.phone = Exchange.text(seedUser, "PhoneNumber");
        user.fareId = seedUser.path("FareId").asText();
        user.username = Exchange.text(seedUser, "Username");
        user.password = Exchange.text(seedUser, "Password");
        user.zip = Exchange.text(seedUser, "Zip");
        user.state = Exchange.text(seedUser, "State");
        user.commercial = seedUser.path("IsCommercial").asBoolean();
        user.ratingSum = seedUser.path("Rating").asDouble(5) * seedUser.path("RatingCount").asInt(1);
        user.ratingCount = seedUser.path("RatingCount").asInt(1);
        users.put(user.id, user);
        if (!driver) {
            engage(user);
        }
        return user;
    }

    /** A new account from a registration call. Its FareId, the code others invite with, is made from its id. */
    User newUser(boolean driver, String firstName, String lastName, String phone, String email) {
        User user = new User(nextUserId++, driver);
        user.firstName = firstName == null ? "" : firstName;
        user.lastName = lastName == null ? "" : lastName;
        user.phone = phone;
        user.email = email;
        user.fareId = String.valueOf(500000 + user.id);
        users.put(user.id, user);
        if (!driver) {
            engage(user);
        }
        return user;
    }

    /** Gives a passenger the engagement notifications of the seed, dated relative to now. */
    private void engage(User user) {
        for (JsonNode n : seed.path("engagementNotifications")) {
            Date date = new Date(System.currentTimeMillis() - n.path("DaysAgo").asLong() * 86400000L);
            user.notifications.add(obj("Id", "n" + nextItemId(), "UserId", user.id, "Date", date,
                    "Title", n.path("Title").asText(), "Body", n.path("Body").asText(), "IsRead", false));
        }
    }

    int nextItemId() {
        return nextItemId++;
    }

    int nextTripId() {
        return nextTripId++;
    }

    ObjectNode addCard(User user, String last4, ObjectNode details) {
        ObjectNode card = obj("CreditCardId", "card_" + nextItemId(), "UserId", String.valueOf(user.id),
                "StripeCustomerId", "cus_" + user.id, "IsDefault", user.cards.isEmpty(), "Name", user.name(), "Last4", last4);
        for (String field : Accounts.CARD_FIELDS) {
            if (details != null && details.hasNonNull(field)) {
                card.put(field, details.get(field).asText());
            }
        }
        user.cards.add(card);
        return card;
    }

    /** A vehicle made from a car catalog model (its id is the "stock picture" the driver picked). */
    ObjectNode newVehicle(User driver, int modelId, String plate) {
        for (JsonNode make : seed.path("carCatalog")) {
            for (JsonNode model : make.path("Models")) {
                if (model.path("ModelId").asInt() == modelId) {
                    int type = model.path("Type").asInt();
                    ObjectNode vehicle = obj("VehicleId", nextItemId() + 3000, "Make", make.path("Name").asText(),
                            "Model", model.path("Name").asText(), "Plate", plate, "Type", type, "ModelId", modelId,
                            "IsApproved", false, "IsActive", driver.vehicles.isEmpty(), "Documents", Exchange.list(),
                            "AcceptedVehicleTypes", Exchange.list(type));
                    driver.vehicles.add(vehicle);
                    return vehicle;
                }
            }
        }
        return null;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    // ----- look-ups -----

    User find(boolean driver, String field, String value) {
        if (value == null) {
            return null;
        }
        for (User user : users.values()) {
            if (user.driver != driver) {
                continue;
            }
            String own = field.equals("phone") ? digits(user.phone) : field.equals("username") ? user.username
                    : field.equals("email") ? user.email : field.equals("facebook") ? user.facebookToken : user.fareId;
            String wanted = field.equals("phone") ? digits(value) : value;
            if (own != null && (field.equals("fareId") || field.equals("facebook") ? own.equals(wanted) : own.equalsIgnoreCase(wanted))) {
                return user;
            }
        }
        return null;
    }

    User byFareId(String fareId) {
        User user = find(false, "fareId", fareId);
        return user != null ? user : find(true, "fareId", fareId);
    }

    User driver(int driverId) {
        User user = users.get(driverId);
        return user != null && user.driver ? user : null;
    }

    private static String digits(String phone) {
        return phone == null ? null : phone.replaceAll("[^0-9]", "");
    }

    /** A driver is busy while one of their trips is between EN_ROUTE and IN_PROGRESS. */
    boolean busy(User driver) {
        for (Trip trip : trips.values()) {
            if (trip.assignedDriverId() == driver.id && trip.active()) {
                return true;
            }
        }
        return false;
    }

    // ----- pricing and distance -----

    ObjectNode rate(int vehicleType) {
        for (JsonNode rate : seed.path("rates")) {
            if (rate.path("VehicleTypeId").asInt() == vehicleType) {
                return (ObjectNode) rate;
            }
        }
        throw Exchange.error(400, "Vehicle type " + vehicleType + " is not offered.");
    }

    /** The peak-pricing multiplier at a point: that of the seed's peak zone it lies in, else 1. */
    double multiplierAt(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            return 1.0;
        }
        double multiplier = 1.0;
        for (JsonNode zone : seed.path("peakZones")) {
            if (meters(latitude, longitude, zone.path("Latitude").asDouble(), zone.path("Longitude").asDouble())
                    <= zone.path("RadiusMeters").asDouble()) {
                multiplier = Math.max(multiplier, zone.path("Multiplier").asDouble());
            }
        }
        return multiplier;
    }

    /** The rate of a vehicle type as TripCostInfo / RateDetails, with the multiplier at a point. */
    ObjectNode costInfo(int vehicleType, double multiplier) {
        ObjectNode info = rate(vehicleType).deepCopy();
        info.put("Multiplier", multiplier);
        info.put("IsNonStandardPricing", multiplier != 1.0);
        return info;
    }

    /** The fare: time and distance over the flag drop, at least the minimum, times the multiplier, plus the fare fee. */
    double price(int vehicleType, double miles, double minutes, double multiplier) {
        ObjectNode rate = rate(vehicleType);
        double base = rate.path("FlagDropFee").asDouble() + miles * rate.path("FeePerMile").asDouble()
                + minutes * rate.path("FeePerMinute").asDouble();
        base = Math.max(base, rate.path("MinimumTripCost").asDouble());
        return Exchange.round2(base * multiplier + rate.path("FareFee").asDouble());
    }

    /** Seconds to drive a distance at the seed's average speed. */
    long seconds(double meters) {
        // Travel time here comes from the distance at one fixed average speed (25 mph unless the
        // seed sets another), whereas Google's distance matrix times the actual road route.
        return Math.round(meters / METERS_PER_MILE / seed.path("averageSpeedMph").asDouble(25) * 3600);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ----- push -----

    /** Queues a message for every push key the user has subscribed; Data carries the trip JSON as text. */
    void push(User user, String action, JsonNode data, String... extra) {
        for (Map.Entry<String, Integer> key : pushKeys.entrySet()) {
            if (key.getValue() == user.id) {
                ObjectNode message = obj("Action", action, "Data", data == null ? null : data.toString());
                for (int i = 0; i < extra.length; i += 2) {
                    message.put(extra[i], extra[i + 1]);
                }
                pushQueues.computeIfAbsent(key.getKey(), k -> new ArrayList<>()).add(message);
            }
        }
    }

    /** Adds a notification to the passenger's list and pushes it as an EngagementNotification. */
    void notify(User user, String title, String body) {
        String id = "n" + nextItemId();
        Date date = new Date();
        user.notifications.add(obj("Id", id, "UserId", user.id, "Date", date,
                "Title", title, "Body", body, "IsRead", false));
        push(user, "EngagementNotification", null, "Id", id, "UserId", String.valueOf(user.id),
                "Date", Exchange.formatDate(date), "Title", title, "Body", body);
    }
}
