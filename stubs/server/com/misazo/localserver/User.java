/*
 * Local replacement server (stubs/): a passenger or driver account held in memory, filled from
 * stubs/server/seed.json or created by a registration call.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class User {
    final int id;
    final boolean driver;
    String firstName = "";
    String lastName = "";
    String email;
    String phone;
    String fareId;
    String imagePath;
    String username;
    String password;
    String facebookToken;
    String zip;
    String state;
    boolean commercial;
    double ratingSum;
    int ratingCount;

    // passenger side
    boolean mobilityNeeds;
    double credits;
    boolean autoApplyCredits = true;
    Integer invitedBy;
    boolean referralPaid;
    final List<ObjectNode> cards = new ArrayList<>();
    final Set<Integer> preferredDrivers = new LinkedHashSet<>();
    final List<ObjectNode> notifications = new ArrayList<>();
    final Set<String> redeemedCodes = new LinkedHashSet<>();

    // driver side
    boolean live;
    double latitude;
    double longitude;
    Double bearing;
    double speed;
    double accuracy = 5;
    Date positionTime = new Date();
    final List<ObjectNode> vehicles = new ArrayList<>();
    final Map<Integer, Integer> documents = new LinkedHashMap<>();
    boolean termsAccepted;
    int backgroundCheckStatus = 1;
    ObjectNode bankAccount;

    User(int id, boolean driver) {
        this.id = id;
        this.driver = driver;
    }

    String name() {
        return (firstName + " " + lastName).trim();
    }

    double rating() {
        return ratingCount == 0 ? 5.0 : Exchange.round2(ratingSum / ratingCount);
    }

    void rate(double stars) {
        ratingSum += stars;
        ratingCount++;
    }

    ObjectNode defaultCard() {
        for (ObjectNode card : cards) {
            if (card.path("IsDefault").asBoolean()) {
                return card;
            }
        }
        return null;
    }

    ObjectNode vehicle(int vehicleId) {
        for (ObjectNode vehicle : vehicles) {
            if (vehicle.path("VehicleId").asInt() == vehicleId) {
                return vehicle;
            }
        }
        return null;
    }

    ObjectNode activeVehicle() {
        for (ObjectNode vehicle : vehicles) {
            if (vehicle.path("IsActive").asBoolean()) {
                return vehicle;
            }
        }
        return null;
    }

    /** The vehicle types the driver takes requests for with the active vehicle. */
    Set<Integer> acceptedTypes() {
        Set<Integer> types = new LinkedHashSet<>();
        ObjectNode vehicle = activeVehicle();
        if (vehicle != null) {
            for (JsonNode type : vehicle.path("AcceptedVehicleTypes")) {
                types.add(type.asInt());
            }
        }
        return types;
    }

    /** The Driver object of both stacks (ridefare entities.Driver, dataservice users.Driver). */
    ObjectNode driverJson() {
        return Exchange.obj("DriverId", id, "FirstName", firstName, "LastName", lastName, "FareId", fareId,
                "ImagePath", imagePath, "Rating", rating(), "PhoneNumber", phone, "IsActive", live);
    }
}
