/*
 * Local replacement server (stubs/): ride requests and the trip state machine. The passenger
 * requests, cancels, changes the destination and rates; the driver-side dataservice calls
 * (Accept, Decline, DriverEnRoute, DriverArrivedAtStart, Start, End, NoShow, Cancel,
 * SubmitDriverFinish, SetDestination) move the trip, and each move queues the push the other
 * side's app expects. Prices come from the seed's rates, distances and peak zones.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import static com.misazo.localserver.Accounts.driver;
import static com.misazo.localserver.Accounts.passenger;
import static com.misazo.localserver.Exchange.error;
import static com.misazo.localserver.Exchange.integer;
import static com.misazo.localserver.Exchange.number;
import static com.misazo.localserver.Exchange.obj;
import static com.misazo.localserver.Exchange.round2;
import static com.misazo.localserver.Exchange.text;

class Trips {
    private static final String TRIP = "/api/v1/Trip/";

    private final LocalServer server;
    private final State state;

    Trips(LocalServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        route("POST", "RequestOnDemand", e -> request(e, Trip.ON_DEMAND));
        route("POST", "RequestScheduled", e -> request(e, Trip.SCHEDULED));
        route("POST", "PushOnDemandToNetwork", this::pushToNetwork);
        route("POST", "Cancel", this::cancel);
        route("POST", "SavePassengerCancelReason", this::cancelReason);
        route("POST", "SetDestination", this::setDestination);
        route("POST", "SubmitPassengerFinish", this::passengerFinish);
        route("GET", "CurrentForPassenger", e -> current(passenger(e), Trip::currentForPassenger, t -> t.passengerId));
        route("GET", "ScheduledForPassenger", e -> {
            User passenger = passenger(e);
            return list(t -> t.passengerId == passenger.id && t.requestType == Trip.SCHEDULED && t.status <= Trip.ACCEPTED);
        });
        route("GET", "GetUnratedTrips", e -> list(e.user.driver
                ? t -> t.assignedDriverId() == e.user.id && t.status >= Trip.ENDED && t.status != Trip.CANCELLED && !t.driverFinished
                : t -> t.passengerId == e.user.id && t.status == Trip.ENDED));
        route("GET", "GetCostInformation", this::costInformation);
        route("POST", "Estimate", this::estimate);
        route("GET", "GetTripInfo/*", this::tripInfo);

        route("POST", "Accept", this::accept);
        route("POST", "Decline", this::decline);
        route("POST", "DriverEnRoute", this::enRoute);
        route("POST", "DriverArrivedAtStart", this::arrived);
        route("POST", "Start", this::start);
        route("POST", "End", this::end);
        route("POST", "NoShow", this::noShow);
        route("POST", "SubmitDriverFinish", this::driverFinish);
        route("GET", "CurrentForDriver", e -> current(driver(e), Trip::active, Trip::assignedDriverId));
        route("GET", "ScheduledForDriver", e -> {
            User driver = driver(e);
            return list(t -> t.assignedDriverId() == driver.id && t.requestType == Trip.SCHEDULED && t.status == Trip.ACCEPTED);
        });
        route("POST", "FindTripRequests", this::findRequests);

        server.signedIn("GET", "/api/v1/PassengerOverview/History", e -> history(passenger(e), false));
        server.signedIn("GET", "/api/v1/PassengerOverview/GetHistory", e -> history(passenger(e), true));
        server.signedIn("GET", "/api/v1/DriverOverview/GetHistory", e -> history(driver(e), true));
        server.signedIn("GET", "/api/v1/DriverOverview/RecentEarnings", this::earnings);
        server.signedIn("GET", "/api/v1/DriverOverview/ClientOverview", this::clientOverview);
        server.signedIn("GET", "/api/v1/AllTimeDriverStats/Index", this::allTimeStats);
    }

    /** Trip routes first expire requests whose time is up. */
    private void route(String method, String name, LocalServer.Handler handler) {
        server.signedIn(method, TRIP + name, e -> {
            sweep();
            return handler.handle(e);
        });
    }

    private void sweep() {
        Date now = new Date();
        for (Trip trip : state.trips.values()) {
            if (trip.status == Trip.REQUESTED && trip.expireTime != null && trip.expireTime.before(now)) {
                expire(trip);
            }
        }
    }

    // ----- JSON -----

    static ObjectNode location(JsonNode node) {
        if (node == null || number(node, "Latitude") == null || number(node, "Longitude") == null) {
            return null;
        }
        return obj("Address", text(node, "Address"), "Latitude", number(node, "Latitude"),
                "Longitude", number(node, "Longitude"), "Accuracy", number(node, "Accuracy"));
    }

    /** The trip with both key sets: REST TripDetailsResponse ("Vehicle") and dataservice TripInfo ("VehicleTripInfo"). */
    ObjectNode json(Trip trip) {
        User passenger = state.users.get(trip.passengerId);
        User driver = trip.driverId == null ? null : state.users.get(trip.driverId);
        ObjectNode vehicle = trip.vehicle == null ? null : obj("VehicleId", trip.vehicle.get("VehicleId"),
                "Make", trip.vehicle.get("Make"), "Model", trip.vehicle.get("Model"), "Plate", trip.vehicle.get("Plate"),
                "Type", trip.vehicle.get("Type"), "ImageUrl", trip.vehicle.get("ImageUrl"));
        ObjectNode vehicleTripInfo = vehicle == null ? null : vehicle.deepCopy().put("VehicleId", vehicle.get("VehicleId").asText());
        return obj("TripId", trip.id, "TripStatus", trip.status, "RequestType", trip.requestType,
                "RequestedVehicleType", trip.vehicleType, "StartTime", trip.startTime, "AutoTripStartTime", trip.autoTripStartTime,
                "ExpireTime", trip.expireTime, "EndTime", trip.endTime, "Driver", driver == null ? null : driver.driverJson(),
                "PickupLocation", trip.pickup, "DestinationLocation", trip.destination, "Vehicle", vehicle,
                "VehicleTripInfo", vehicleTripInfo, "IsExpired", trip.expired, "Transaction", trip.transaction,
                "DriverIsPreferred", driver != null && passenger.preferredDrivers.contains(driver.id),
                "RequestedDriverId", trip.preferredDriverId, "AdditionalRequestInformation", trip.information);
    }

    /** The trips that pass the filter, by start time. */
    private JsonNode list(Predicate<Trip> which) {
        List<Trip> found = new ArrayList<>();
        for (Trip trip : state.trips.values()) {
            if (which.test(trip)) {
                found.add(trip);
            }
        }
        found.sort(Comparator.comparing(t -> t.startTime));
        ArrayNode array = Exchange.MAPPER.createArrayNode();
        found.forEach(t -> array.add(json(t)));
        return array;
    }

    /** The newest trip of the user in the given states, or the JSON null that reads as "no trip". */
    private JsonNode current(User user, Predicate<Trip> which, ToIntFunction<Trip> owner) {
        Trip found = null;
        for (Trip trip : state.trips.values()) {
            if (owner.applyAsInt(trip) == user.id && which.test(trip)) {
                found = trip;
            }
        }
        return found == null ? NullNode.getInstance() : json(found);
    }

    // ----- look-ups and rules -----

    static boolean involves(Trip trip, User user) {
        return trip != null && (trip.passengerId == user.id || trip.assignedDriverId() == user.id);
    }

    private Trip trip(JsonNode tripId, User user) {
        Trip trip = tripId == null || tripId.isNull() ? null : state.trips.get(tripId.asInt());
        if (!involves(trip, user)) {
            throw error(404, "The trip was not found.");
        }
        return trip;
    }

    private Trip bodyTrip(Exchange e) {
        return trip(e.json().get("TripId"), e.user);
    }

    /** Why the driver can't take the request, or null when the request may be offered to them. */
    private String refusal(Trip trip, User driver) {
        ObjectNode vehicle = driver.activeVehicle();
        if (trip.preferredOnly && trip.preferredDriverId != driver.id) {
            return "This request was sent to another driver.";
        } else if (vehicle == null || !vehicle.path("IsApproved").asBoolean()) {
            return "You need an approved, active vehicle to take requests.";
        } else if (!driver.acceptedTypes().contains(trip.vehicleType)) {
            return "Your active vehicle doesn't take this kind of request.";
        } else if (trip.requestType == Trip.ON_DEMAND && !driver.live) {
            return "Go online to take requests.";
        } else if (trip.requestType == Trip.ON_DEMAND && state.busy(driver)) {
            return "Finish your current trip first.";
        }
        return null;
    }

    private List<User> candidates(Trip trip) {
        List<User> drivers = new ArrayList<>();
        for (User user : state.users.values()) {
            if (user.driver && !trip.declinedBy.contains(user.id) && refusal(trip, user) == null) {
                drivers.add(user);
            }
        }
        return drivers;
    }

    /** Offers the request to the drivers who can take it; an on-demand request no one can take expires. */
    private void offer(Trip trip, List<User> drivers) {
        String action = (trip.preferredOnly ? "Preferred" : "") + (trip.requestType == Trip.ON_DEMAND ? "OnDemandRequest"
                : trip.preferredOnly ? "ScheduleRequest" : "ScheduledRequest");
        for (User driver : drivers) {
            state.push(driver, action, json(trip));
        }
        if (trip.requestType == Trip.ON_DEMAND && candidates(trip).isEmpty()) {
            expire(trip);
        }
    }

    private void expire(Trip trip) {
        trip.status = Trip.CANCELLED;
        trip.expired = true;
        state.push(state.users.get(trip.passengerId), "TripExpired", json(trip));
    }

    /** A trip push to the passenger; one without its own Body says what happened, for the tray notification. */
    private void pushPassenger(Trip trip, String action, String... extra) {
        if (extra.length == 0) {
            User driver = trip.driverId == null ? null : state.users.get(trip.driverId);
            String who = driver == null ? "Your driver" : driver.firstName;
            String body = action.equals("TripAccepted") ? who + " accepted your ride."
                    : action.equals("DriverEnRoute") ? who + " is on the way."
                    : action.equals("DriverArrived") ? who + " has arrived at your pickup."
                    : action.equals("TripStarted") ? "Your ride has started."
                    : action.equals("TripCompleted") ? "You have arrived. Thanks for riding!"
                    : action.equals("TripCancelled") ? who + " cancelled your ride."
                    : "Your destination was changed.";
            extra = new String[]{"Body", body};
        }
        state.push(state.users.get(trip.passengerId), action, json(trip), extra);
    }

    private static long seconds(String hhmmss) {
        String[] parts = hhmmss.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    // ----- passenger calls -----

    private JsonNode request(Exchange e, int type) {
        User passenger = passenger(e);
        JsonNode body = e.json();
        ObjectNode pickup = location(body.get("RequestLocation"));
        int vehicleType = integer(body, "VehicleType") == null || integer(body, "VehicleType") == 0 ? 1 : integer(body, "VehicleType");
        Integer preferred = integer(body, "PreferredDriverId") != null ? integer(body, "PreferredDriverId")
                : integer(body, "DriverId") != null ? integer(body, "DriverId")
                : e.query("preferredDriverId") == null ? null : e.intQuery("preferredDriverId");
        Date when = Exchange.parseDate(body.get("ScheduledTime"));
        long lead = state.seed.path("scheduledMinimumLeadMinutes").asLong() * 60000;
        state.rate(vehicleType);
        if (pickup == null) {
            throw error(400, "Please set a pickup location.");
        } else if (preferred != null && state.driver(preferred) == null) {
            throw error(400, "The requested driver was not found.");
        } else if (passenger.defaultCard() == null) {
            throw error(400, "Please add a payment card before requesting a ride.");
        } else if (type == Trip.SCHEDULED && (when == null || when.getTime() < System.currentTimeMillis() + lead)) {
            throw error(400, "Scheduled rides must be booked at least " + lead / 60000 + " minutes ahead.");
        }
        for (Trip trip : state.trips.values()) {
            if (type == Trip.ON_DEMAND && trip.passengerId == passenger.id && trip.currentForPassenger()) {
                throw error(400, "You already have a ride in progress.");
            }
        }
        double multiplier = peakPricing(passenger, vehicleType, pickup, text(body, "PricingToken"));

        Trip trip = new Trip(state.nextTripId(), passenger.id, type, vehicleType);
        trip.pickup = pickup;
        trip.destination = location(body.get("DestinationLocation"));
        trip.startTime = when != null ? when : new Date();
        trip.expireTime = type == Trip.SCHEDULED ? when
                : new Date(System.currentTimeMillis() + state.seed.path("requestExpiryMinutes").asLong() * 60000);
        trip.preferredDriverId = preferred;
        trip.preferredOnly = preferred != null;
        trip.information = text(body, "AdditionalInformation");
        trip.multiplier = multiplier;
        state.trips.put(trip.id, trip);
        offer(trip, candidates(trip));
        return obj("TripId", trip.id);
    }

    /**
     * The multiplier at the pickup. Above 1 the request needs a pricing token this server handed
     * the passenger for that vehicle type: without one it answers 300 with PeakPricing and a fresh
     * token (and no Location header, so the client doesn't take it for a redirect).
     */
    private double peakPricing(User passenger, int vehicleType, ObjectNode pickup, String pricingToken) {
        double multiplier = state.multiplierAt(pickup.get("Latitude").asDouble(), pickup.get("Longitude").asDouble());
        if (multiplier == 1.0) {
            return multiplier;
        }
        ObjectNode quote = pricingToken == null ? null : state.pricingTokens.get(pricingToken);
        if (quote != null && quote.path("PassengerId").asInt() == passenger.id && quote.path("VehicleType").asInt() == vehicleType
                && quote.path("Expires").asLong() > System.currentTimeMillis()) {
            state.pricingTokens.remove(pricingToken);
            return quote.path("Multiplier").asDouble();
        }
        String token = UUID.randomUUID().toString();
        state.pricingTokens.put(token, obj("PassengerId", passenger.id, "VehicleType", vehicleType, "Multiplier", multiplier,
                "Expires", System.currentTimeMillis() + state.seed.path("pricingTokenMinutes").asLong() * 60000));
        throw new Exchange.Fail(300, obj("TripCost", state.costInfo(vehicleType, multiplier), "PricingToken", token));
    }

    private JsonNode pushToNetwork(Exchange e) {
        Trip trip = trip(Exchange.node(e.intQuery("tripId")), passenger(e));
        if (trip.status != Trip.REQUESTED || trip.requestType != Trip.ON_DEMAND) {
            throw error(400, "This request is no longer waiting for a driver.");
        }
        List<User> before = trip.preferredOnly ? candidates(trip) : new ArrayList<>();
        trip.preferredOnly = false;
        List<User> now = candidates(trip);
        now.removeAll(before);
        offer(trip, now);
        return null;
    }

    private JsonNode cancel(Exchange e) {
        Trip trip = bodyTrip(e);
        if (trip.passengerId == e.user.id) {
            if (trip.status == Trip.IN_PROGRESS) {
                throw error(400, "A ride in progress can't be cancelled.");
            } else if (trip.status >= Trip.ENDED) {
                throw error(400, "This ride has already ended.");
            }
            long window = seconds(state.rate(trip.vehicleType).path("TimeTillScheduledCancellationPeriod").asText("00:00:00")) * 1000;
            boolean late = trip.status == Trip.DRIVER_ARRIVED || (trip.requestType == Trip.SCHEDULED
                    && trip.status == Trip.ACCEPTED && trip.startTime.getTime() - System.currentTimeMillis() < window);
            trip.status = Trip.CANCELLED;
            if (late) {
                charge(trip, state.rate(trip.vehicleType).path("CancellationFee").asDouble());
            }
            if (trip.driverId != null) {
                state.push(state.users.get(trip.driverId), "TripCancelled", json(trip));
            }
        } else {
            if (trip.status < Trip.ACCEPTED || trip.status > Trip.DRIVER_ARRIVED) {
                throw error(400, "This trip can't be cancelled in its current state.");
            }
            trip.status = Trip.CANCELLED;
            pushPassenger(trip, "TripCancelled");
        }
        return null;
    }

    private JsonNode cancelReason(Exchange e) {
        Trip trip = trip(e.json().get("TripId"), passenger(e));
        if (trip.status != Trip.CANCELLED) {
            throw error(400, "Only a cancelled trip takes a cancellation reason.");
        }
        trip.cancelReason = integer(e.json(), "Reason");
        trip.cancelInformation = text(e.json(), "AdditionalInfo");
        return null;
    }

    /** Either side may change the destination before the ride ends; the other side is told. */
    private JsonNode setDestination(Exchange e) {
        Trip trip = bodyTrip(e);
        ObjectNode destination = location(e.json());
        if (destination == null) {
            throw error(400, "Please choose a destination.");
        } else if (trip.status > Trip.IN_PROGRESS) {
            throw error(400, "The destination can't be changed after the ride has ended.");
        }
        trip.destination = destination;
        if (trip.passengerId != e.user.id) {
            pushPassenger(trip, "TripDestinationChanged");
        } else if (trip.driverId != null) {
            state.push(state.users.get(trip.driverId), "TripDestinationChanged", json(trip));
        }
        return null;
    }

    private JsonNode passengerFinish(Exchange e) {
        Trip trip = trip(e.json().get("TripId"), passenger(e));
        if (trip.status == Trip.FINALIZED) {
            throw error(400, "You have already rated this ride.");
        } else if (trip.status != Trip.ENDED) {
            throw error(400, "Only a finished ride can be rated.");
        }
        double tip = Math.max(0, number(e.json(), "TipAmount") == null ? 0 : number(e.json(), "TipAmount"));
        trip.transaction.put("TipAmount", round2(tip));
        trip.transaction.put("AmountCharged", round2(trip.transaction.path("AmountCharged").asDouble() + tip));
        trip.transaction.put("Comment", text(e.json(), "Comment"));
        if (e.json().hasNonNull("ApproveDriver")) {
            boolean approve = e.json().get("ApproveDriver").asBoolean();
            state.users.get(trip.driverId).rate(approve ? 5 : 1);
            if (approve) {
                e.user.preferredDrivers.add(trip.driverId);
            }
        }
        trip.passengerFinished = true;
        trip.status = Trip.FINALIZED;
        return null;
    }

    /** Charges an amount to the passenger: credits first when AutoApplyCredits is on, the rest to the default card. */
    private void charge(Trip trip, double amount) {
        User passenger = state.users.get(trip.passengerId);
        double credits = passenger.autoApplyCredits ? Math.min(passenger.credits, amount) : 0;
        passenger.credits = round2(passenger.credits - credits);
        ObjectNode card = passenger.defaultCard();
        trip.transaction = obj("Cost", round2(amount), "CreditsApplied", round2(credits), "AmountCharged", round2(amount - credits),
                "TipAmount", 0.0, "CreditCardId", card == null ? null : card.get("CreditCardId"),
                "Last4", card == null ? null : card.get("Last4"));
    }

    private JsonNode costInformation(Exchange e) {
        Double lat = null, lon = null;
        String coordinates = e.header("X-Coordinates");
        if (e.query("lat") != null && e.query("lon") != null) {
            lat = Double.valueOf(e.query("lat"));
            lon = Double.valueOf(e.query("lon"));
        } else if (coordinates != null && coordinates.contains(",")) {
            lat = Double.valueOf(coordinates.split(",")[0]);
            lon = Double.valueOf(coordinates.split(",")[1]);
        }
        ArrayNode rates = Exchange.MAPPER.createArrayNode();
        for (JsonNode rate : state.seed.path("rates")) {
            rates.add(state.costInfo(rate.path("VehicleTypeId").asInt(), state.multiplierAt(lat, lon)));
        }
        return rates;
    }

    /** Estimates for one EstimatePost or a list of them: a band from the straight fare to 10 % more distance and 30 % more time. */
    private JsonNode estimate(Exchange e) {
        ArrayNode answers = Exchange.MAPPER.createArrayNode();
        for (JsonNode item : e.json().isArray() ? e.json() : Exchange.list(e.json())) {
            Double startLat = number(item, "StartLatitude"), startLng = number(item, "StartLongitude");
            Double endLat = number(item, "EndLatitude"), endLng = number(item, "EndLongitude");
            double miles = number(item, "DistanceInMiles") == null ? 0 : number(item, "DistanceInMiles");
            if (miles <= 0 && startLat != null && startLng != null && endLat != null && endLng != null) {
                miles = State.meters(startLat, startLng, endLat, endLng) / State.METERS_PER_MILE;
            }
            double minutes = number(item, "TimeInMinutes") == null ? 0 : number(item, "TimeInMinutes");
            if (minutes <= 0) {
                minutes = state.seconds(miles * State.METERS_PER_MILE) / 60.0;
            }
            int type = integer(item, "VehicleType") == null ? 0 : integer(item, "VehicleType");
            double multiplier = state.multiplierAt(startLat, startLng);
            answers.add(obj("Id", text(item, "Id"), "LowerCost", state.price(type, miles, minutes, multiplier),
                    "UpperCost", state.price(type, miles * 1.1, minutes * 1.3, multiplier),
                    "IsNonStandardPricing", multiplier != 1.0, "Multiplier", multiplier));
        }
        return answers;
    }

    private JsonNode tripInfo(Exchange e) {
        String id = e.path.substring(e.path.lastIndexOf('/') + 1);
        Trip trip = id.matches("\\d+") ? state.trips.get(Integer.parseInt(id)) : null;
        if (trip != null && e.user.driver && trip.status == Trip.REQUESTED && refusal(trip, e.user) == null) {
            return json(trip);
        }
        return json(trip(Exchange.node(trip == null ? null : trip.id), e.user));
    }

    /** Finished rides of a passenger or a driver, newest first. */
    private List<Trip> finished(User user) {
        List<Trip> done = new ArrayList<>();
        for (Trip trip : state.trips.values()) {
            if ((trip.status == Trip.ENDED || trip.status == Trip.FINALIZED)
                    && (user.driver ? trip.assignedDriverId() : trip.passengerId) == user.id) {
                done.add(0, trip);
            }
        }
        return done;
    }

    /**
     * Ride history: HistorySummaryItem for the passenger API; for the dataservice, DriverHistory
     * (the passenger's view, "Driver*" names) or PassengerHistory (the driver's view, "Passenger*" names).
     */
    private JsonNode history(User user, boolean dataservice) {
        ArrayNode items = Exchange.MAPPER.createArrayNode();
        for (Trip trip : finished(user)) {
            User other = state.users.get(user.driver ? trip.passengerId : trip.driverId);
            String role = user.driver ? "Passenger" : "Driver";
            double total = round2(trip.transaction.path("Cost").asDouble() + trip.transaction.path("TipAmount").asDouble());
            String destination = trip.destination == null ? null : text(trip.destination, "Address");
            ObjectNode item = obj(dataservice ? role + "Image" : "DriverImage", other.imagePath, "StartAddress", text(trip.pickup, "Address"),
                    "DestinationAddress", destination, "VehicleMake", trip.vehicle.get("Make"), "VehicleModel", trip.vehicle.get("Model"),
                    "DistanceMeters", (int) trip.distanceMeters, "TotalPassengerCost", total);
            if (dataservice) {
                item.setAll(obj("TripId", String.valueOf(trip.id), role + "FirstName", other.firstName, role + "LastName", other.lastName,
                        "RequestedVehicleType", trip.vehicleType, "VehicleType", trip.vehicle.get("Type"),
                        "StartTime", trip.startedAt, "EndTime", trip.endTime));
            } else {
                item.set("RequestCreated", Exchange.node(trip.created));
            }
            items.add(item);
        }
        return items;
    }

    /** The driver's part of a ride: the fare less the service's fare fee. */
    private double driverPart(Trip trip) {
        return round2(trip.transaction.path("Cost").asDouble() - state.rate(trip.vehicleType).path("FareFee").asDouble());
    }

    /** Earnings for each ride in the 7 days up to currentDate. */
    private JsonNode earnings(Exchange e) {
        User driver = driver(e);
        Date until = Exchange.parseDate(Exchange.node(e.requireQuery("currentDate")));
        if (until == null) {
            throw error(400, "The value of currentDate is not a date.");
        }
        ArrayNode items = Exchange.MAPPER.createArrayNode();
        for (Trip trip : finished(driver)) {
            if (!trip.endTime.after(until) && trip.endTime.getTime() > until.getTime() - 7 * 86400000L) {
                User passenger = state.users.get(trip.passengerId);
                boolean referred = passenger.invitedBy != null && passenger.invitedBy == driver.id;
                items.add(obj("UserId", passenger.id, "FareId", passenger.fareId, "VehicleType", String.valueOf(trip.vehicleType),
                        "BaseTmf", driverPart(trip), "TipFees", trip.transaction.path("TipAmount").asDouble(),
                        "ReferralRev", referred ? state.rate(trip.vehicleType).path("FareFee").asDouble() : 0.0,
                        "PassengerImagePath", passenger.imagePath, "Date", trip.endTime));
            }
        }
        return items;
    }

    private JsonNode clientOverview(Exchange e) {
        User driver = driver(e);
        java.util.Set<Integer> clients = new java.util.HashSet<>();
        finished(driver).forEach(t -> clients.add(t.passengerId));
        int referred = 0, preferring = 0;
        for (User user : state.users.values()) {
            referred += user.invitedBy != null && user.invitedBy == driver.id ? 1 : 0;
            preferring += user.preferredDrivers.contains(driver.id) ? 1 : 0;
        }
        return obj("ClientCount", clients.size(), "ReferredClientCount", referred, "PreferredByCount", preferring);
    }

    private JsonNode allTimeStats(Exchange e) {
        User driver = driver(e);
        double earnings = 0, tips = 0, meters = 0;
        List<Trip> done = finished(driver);
        for (Trip trip : done) {
            earnings += driverPart(trip);
            tips += trip.transaction.path("TipAmount").asDouble();
            meters += trip.distanceMeters;
        }
        return obj("TotalTrips", done.size(), "TotalEarnings", round2(earnings), "TotalTips", round2(tips),
                "TotalDistanceMeters", Math.round(meters), "Rating", driver.rating());
    }

    // ----- driver calls -----

    private Trip driverTrip(Exchange e) {
        Trip trip = trip(e.json().get("TripId"), driver(e));
        if (trip.assignedDriverId() != e.user.id) {
            throw error(404, "The trip was not found.");
        }
        return trip;
    }

    private Trip requested(Exchange e) {
        driver(e);
        JsonNode tripId = e.json().get("TripId");
        Trip trip = tripId == null ? null : state.trips.get(tripId.asInt());
        if (trip == null) {
            throw error(404, "The trip was not found.");
        } else if (trip.status != Trip.REQUESTED) {
            throw error(400, "This request is no longer available.");
        }
        return trip;
    }

    /** On-demand trips skip ACCEPTED and go straight to EN_ROUTE (the passenger app loops on 2); scheduled ones wait in ACCEPTED. */
    private JsonNode accept(Exchange e) {
        Trip trip = requested(e);
        String refusal = refusal(trip, e.user);
        if (refusal != null) {
            throw error(400, refusal);
        }
        trip.driverId = e.user.id;
        trip.vehicle = e.user.activeVehicle().deepCopy();
        trip.expireTime = null;
        trip.status = trip.requestType == Trip.ON_DEMAND ? Trip.EN_ROUTE : Trip.ACCEPTED;
        pushPassenger(trip, "TripAccepted");
        return null;
    }

    private JsonNode decline(Exchange e) {
        Trip trip = requested(e);
        trip.declinedBy.add(e.user.id);
        if (trip.requestType == Trip.ON_DEMAND && candidates(trip).isEmpty()) {
            expire(trip);
        }
        return null;
    }

    private JsonNode enRoute(Exchange e) {
        Trip trip = driverTrip(e);
        if (trip.status == Trip.ACCEPTED) {
            if (state.busy(e.user)) {
                throw error(400, "Finish your current trip first.");
            }
            trip.status = Trip.EN_ROUTE;
            pushPassenger(trip, "DriverEnRoute");
        } else if (trip.status != Trip.EN_ROUTE) {
            throw error(400, "The trip is past the en-route stage.");
        }
        return null;
    }

    /** Arrival starts the grace period; once it is over the ride starts by itself on the passenger's screen and no-show is allowed. */
    private JsonNode arrived(Exchange e) {
        Trip trip = driverTrip(e);
        if (trip.status == Trip.EN_ROUTE) {
            Date arrival = Exchange.parseDate(e.json().get("AutoTripStartTime"));
            long grace = seconds(state.rate(trip.vehicleType).path("TripStartGracePeriod").asText("00:00:00")) * 1000;
            trip.autoTripStartTime = new Date((arrival == null ? System.currentTimeMillis() : arrival.getTime()) + grace);
            trip.status = Trip.DRIVER_ARRIVED;
            moveDriver(e.user, trip.pickup);
            pushPassenger(trip, "DriverArrived");
        } else if (trip.status != Trip.DRIVER_ARRIVED) {
            throw error(400, "The driver can only arrive while en route.");
        }
        return obj("PassengerHasMobilityNeeds", state.users.get(trip.passengerId).mobilityNeeds,
                "EnableNoShowButtonTime", trip.autoTripStartTime);
    }

    private JsonNode start(Exchange e) {
        Trip trip = driverTrip(e);
        if (trip.status == Trip.EN_ROUTE || trip.status == Trip.DRIVER_ARRIVED) {
            Date at = Exchange.parseDate(e.json().get("Timestamp"));
            ObjectNode from = location(e.json().get("StartLocation"));
            trip.startedAt = at == null ? new Date() : at;
            trip.status = Trip.IN_PROGRESS;
            moveDriver(e.user, from == null ? trip.pickup : from);
            pushPassenger(trip, "TripStarted");
        } else if (trip.status != Trip.IN_PROGRESS) {
            throw error(400, "The trip can't start in its current state.");
        }
        return null;
    }

    /** Ends the ride: the fare from the driven (or straight-line) distance and the ride's minutes, charged to the passenger. */
    private JsonNode end(Exchange e) {
        Trip trip = driverTrip(e);
        if (trip.status == Trip.IN_PROGRESS) {
            JsonNode body = e.json();
            Date end = Exchange.parseDate(body.get("EndTime"));
            trip.endTime = end == null || end.before(trip.startedAt) ? new Date() : end;
            ObjectNode to = location(body.get("EndLocation"));
            if (to != null) {
                to.put("Address", text(body, "Address") != null ? text(body, "Address")
                        : trip.destination == null ? null : text(trip.destination, "Address"));
                trip.destination = to;
            }
            ObjectNode last = trip.destination == null ? trip.pickup : trip.destination;
            double driven = number(body, "DistanceMeters") == null ? 0 : number(body, "DistanceMeters");
            trip.distanceMeters = driven > 0 ? driven : State.meters(trip.pickup.get("Latitude").asDouble(),
                    trip.pickup.get("Longitude").asDouble(), last.get("Latitude").asDouble(), last.get("Longitude").asDouble());
            double minutes = (trip.endTime.getTime() - trip.startedAt.getTime()) / 60000.0;
            charge(trip, state.price(trip.vehicleType, trip.distanceMeters / State.METERS_PER_MILE, minutes, trip.multiplier));
            trip.status = Trip.ENDED;
            moveDriver(e.user, last);
            payReferral(state.users.get(trip.passengerId));
            pushPassenger(trip, "TripCompleted");
        } else if (trip.status != Trip.ENDED) {
            throw error(400, "Only a ride in progress can end.");
        }
        return obj("TripId", trip.id, "DistanceMeters", trip.distanceMeters, "EndTime", trip.endTime,
                "Cost", trip.transaction.get("Cost"));
    }

    /** After an invitee's first ride the referring passenger earns the referral amount. */
    private void payReferral(User passenger) {
        User referrer = passenger.invitedBy == null ? null : state.users.get(passenger.invitedBy);
        if (referrer != null && !passenger.referralPaid) {
            passenger.referralPaid = true;
            if (!referrer.driver) {
                double amount = state.seed.path("referralAmount").asDouble();
                referrer.credits += amount;
                state.notify(referrer, "Referral reward", String.format("You earned $%.2f: %s took a first ride.", amount, passenger.name()));
            }
        }
    }

    private JsonNode noShow(Exchange e) {
        Trip trip = driverTrip(e);
        if (trip.status != Trip.DRIVER_ARRIVED) {
            throw error(400, "A no-show can only be reported after arriving.");
        }
        double fee = state.rate(trip.vehicleType).path("CancellationFee").asDouble();
        trip.status = Trip.CANCELLED;
        trip.cancelInformation = "NoShow";
        charge(trip, fee);
        pushPassenger(trip, "TripNoShow", "Body",
                String.format("Your driver waited at the pickup but could not find you. A no-show fee of $%.2f was charged.", fee));
        return null;
    }

    private JsonNode driverFinish(Exchange e) {
        Trip trip = driverTrip(e);
        if (trip.status != Trip.ENDED && trip.status != Trip.FINALIZED) {
            throw error(400, "Only a finished ride can be closed.");
        } else if (trip.driverFinished) {
            throw error(400, "You have already closed this ride.");
        }
        double extra = Math.max(0, number(e.json(), "AdditionalAmount") == null ? 0 : number(e.json(), "AdditionalAmount"));
        trip.transaction.put("Cost", round2(trip.transaction.path("Cost").asDouble() + extra));
        trip.transaction.put("AmountCharged", round2(trip.transaction.path("AmountCharged").asDouble() + extra));
        if (e.json().hasNonNull("ApprovePassenger")) {
            state.users.get(trip.passengerId).rate(e.json().get("ApprovePassenger").asBoolean() ? 5 : 1);
        }
        trip.driverFinished = true;
        return null;
    }

    private JsonNode findRequests(Exchange e) {
        User driver = driver(e);
        ObjectNode here = location(e.json());
        List<Trip> open = new ArrayList<>();
        for (Trip trip : state.trips.values()) {
            if (trip.status == Trip.REQUESTED && !trip.declinedBy.contains(driver.id) && refusal(trip, driver) == null) {
                open.add(trip);
            }
        }
        if (here != null) {
            double lat = here.get("Latitude").asDouble(), lng = here.get("Longitude").asDouble();
            open.sort(Comparator.comparingDouble(t -> State.meters(lat, lng, t.pickup.get("Latitude").asDouble(), t.pickup.get("Longitude").asDouble())));
        }
        ArrayNode array = Exchange.MAPPER.createArrayNode();
        open.forEach(t -> array.add(json(t)));
        return array;
    }

    static void moveDriver(User driver, ObjectNode to) {
        driver.latitude = to.get("Latitude").asDouble();
        driver.longitude = to.get("Longitude").asDouble();
        driver.positionTime = new Date();
    }
}
