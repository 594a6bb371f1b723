/*
 * Local replacement server (stubs/): drivers as passengers see them (positions, nearby cars,
 * preferred drivers, phone numbers) and the driver-side account calls of the dataservice library
 * (profile, live status, registration steps, vehicles, vehicle-type acceptance, GPS records).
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
import java.util.TreeSet;

import static com.misazo.localserver.Accounts.driver;
import static com.misazo.localserver.Accounts.passenger;
import static com.misazo.localserver.Exchange.error;
import static com.misazo.localserver.Exchange.integer;
import static com.misazo.localserver.Exchange.number;
import static com.misazo.localserver.Exchange.obj;
import static com.misazo.localserver.Exchange.text;

class Drivers {
    private final LocalServer server;
    private final State state;

    Drivers(LocalServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.signedIn("POST", "/api/v1/Location/GetDriversInArea", this::driversInArea);
        server.signedIn("POST", "/api/v1/Location/ClosestAvailableVehicles", this::closestVehicles);
        server.signedIn("GET", "/api/v1/Location/GetDriverLocation", e -> position(known(e.intQuery("DriverId")), e.user));
        server.signedIn("POST", "/api/v1/Location/Record", this::record);
        server.signedIn("POST", "/api/v1/Phone/GetDriverPhoneNumber", e -> obj("PhoneNumber", known(e.intQuery("userId")).phone));
        server.signedIn("POST", "/api/v1/Phone/GetPassengerPhoneNumber", e -> {
            User passenger = state.users.get(e.intQuery("userId"));
            if (passenger == null || passenger.driver) {
                throw error(404, "The passenger was not found.");
            }
            return obj("PhoneNumber", passenger.phone);
        });

        server.signedIn("GET", "/api/v1/PassengerPreferredDriver/GetPreferredDrivers", this::preferredDrivers);
        server.signedIn("GET", "/api/v1/PassengerPreferredDriver/GetDriverByFareId", e -> {
            User driver = state.find(true, "fareId", e.requireQuery("fareId"));
            return driver == null ? NullNode.getInstance() : driver.driverJson();
        });
        server.signedIn("POST", "/api/v1/PassengerPreferredDriver/PreferDriver", e -> {
            passenger(e).preferredDrivers.add(known(e.intQuery("driverId")).id);
            return null;
        });
        server.signedIn("POST", "/api/v1/PassengerPreferredDriver/RemovePreferredDriver", e -> {
            passenger(e).preferredDrivers.remove(e.intQuery("driverId"));
            return null;
        });

        server.signedIn("GET", "/api/v1/DriverProfile/GetProfile", e -> profile(driver(e)));
        server.signedIn("GET", "/api/v1/DriverProfile/GetBankAccountSummary",
                e -> driver(e).bankAccount == null ? NullNode.getInstance() : e.user.bankAccount);
        server.signedIn("GET", "/api/v1/DriverProfile/CanAcceptRequests",
                e -> obj("IsLive", driver(e).live, "CanAcceptRequests", readyToDrive(e.user) == null, "Reason", readyToDrive(e.user)));
        server.signedIn("POST", "/api/v1/DriverProfile/SetLiveStatus", this::setLive);

        server.signedIn("GET", "/api/v1/DriverRegistration/GetStatus", e -> status(driver(e)));
        server.signedIn("POST", "/api/v1/DriverRegistration/UploadDocument", e -> {
            requirePart(e);
            driver(e).documents.put(e.intQuery("documentTypeId"), 2);
            return null;
        });
        server.signedIn("POST", "/api/v1/DriverRegistration/AcceptTermsAndConditions", e -> {
            driver(e).termsAccepted = true;
            return null;
        });
        server.signedIn("POST", "/api/v1/DriverRegistration/AcceptBackgroundCheck", this::backgroundCheck);
        server.signedIn("POST", "/api/v1/DriverRegistration/ActivateBankAccount", this::bankAccount);

        server.signedIn("POST", "/api/v1/DriverVehicle/Create", this::createVehicle);
        server.signedIn("POST", "/api/v1/DriverVehicle/Delete", this::deleteVehicle);
        server.signedIn("GET", "/api/v1/DriverVehicle/Retrieve", e -> vehicle(driver(e), e.intQuery("vehicleId")));
        server.signedIn("GET", "/api/v1/DriverVehicle/RetrieveAll", e -> Exchange.array(driver(e).vehicles));
        server.signedIn("POST", "/api/v1/DriverVehicle/UploadDocument", this::vehicleDocument);
        server.signedIn("POST", "/api/v1/DriverVehicle/SetActiveVehicle", this::setActiveVehicle);
        server.signedIn("GET", "/api/v1/DriverVehicle/GetYears", this::years);
        server.signedIn("GET", "/api/v1/DriverVehicle/GetMakes", this::makes);
        server.signedIn("GET", "/api/v1/DriverVehicle/GetModels", this::models);
        server.signedIn("GET", "/api/v1/DriverConfiguration/VehicleTypeAcceptance", this::acceptance);
        server.signedIn("POST", "/api/v1/DriverConfiguration/VehicleTypeAcceptance", this::setAcceptance);
    }

    private User known(int driverId) {
        User driver = state.driver(driverId);
        if (driver == null) {
            throw error(404, "The driver was not found.");
        }
        return driver;
    }

    // ----- positions -----

    /** DriverLocation of both stacks; IsPreferred is from the asking passenger's list. */
    private ObjectNode position(User driver, User asking) {
        ObjectNode vehicle = driver.activeVehicle();
        return obj("DriverId", driver.id, "Latitude", driver.latitude, "Longitude", driver.longitude, "Bearing", driver.bearing,
                "Accuracy", driver.accuracy, "Speed", driver.speed, "Timestamp", driver.positionTime,
                "VehicleType", vehicle == null ? null : vehicle.get("Type"), "IsPreferred", asking.preferredDrivers.contains(driver.id),
                "IsRequestable", driver.live && !state.busy(driver) && readyToDrive(driver) == null);
    }

    /** Live drivers nearest a point first, kept by the filter. */
    private JsonNode nearby(User asking, double lat, double lng, java.util.function.Predicate<User> keep, int limit) {
        List<User> drivers = new ArrayList<>();
        for (User user : state.users.values()) {
            if (user.driver && user.live && keep.test(user)) {
                drivers.add(user);
            }
        }
        drivers.sort(Comparator.comparingDouble(d -> State.meters(lat, lng, d.latitude, d.longitude)));
        ArrayNode array = Exchange.MAPPER.createArrayNode();
        drivers.stream().limit(limit).forEach(d -> array.add(position(d, asking)));
        return array;
    }

    /** Live drivers inside the map's bounds that take the vehicle type (0: any). */
    private JsonNode driversInArea(Exchange e) {
        JsonNode box = e.json();
        int type = integer(box, "VehicleType") == null ? 0 : integer(box, "VehicleType");
        double upperLat = box.path("UpperLat").asDouble(), lowerLat = box.path("LowerLat").asDouble();
        double upperLon = box.path("UpperLon").asDouble(), lowerLon = box.path("LowerLon").asDouble();
        return nearby(e.user, box.path("Latitude").asDouble(), box.path("Longitude").asDouble(), d -> (type == 0 || d.acceptedTypes().contains(type))
                && d.latitude >= lowerLat && d.latitude <= upperLat && d.longitude >= lowerLon && d.longitude <= upperLon, Integer.MAX_VALUE);
    }

    private JsonNode closestVehicles(Exchange e) {
        int type = integer(e.json(), "VehicleType") == null ? 0 : integer(e.json(), "VehicleType");
        return nearby(e.user, e.json().path("Latitude").asDouble(), e.json().path("Longitude").asDouble(),
                d -> (type == 0 || d.acceptedTypes().contains(type)) && !state.busy(d), 10);
    }

    private JsonNode record(Exchange e) {
        User driver = driver(e);
        JsonNode body = e.json();
        if (number(body, "Latitude") == null || number(body, "Longitude") == null) {
            throw error(400, "Latitude and Longitude are required.");
        }
        driver.latitude = number(body, "Latitude");
        driver.longitude = number(body, "Longitude");
        driver.bearing = number(body, "Bearing");
        driver.speed = number(body, "Speed") == null ? 0 : number(body, "Speed");
        driver.accuracy = number(body, "Accuracy") == null ? driver.accuracy : number(body, "Accuracy");
        Date at = Exchange.parseDate(body.get("Timestamp"));
        driver.positionTime = at == null ? new Date() : at;
        return null;
    }

    private JsonNode preferredDrivers(Exchange e) {
        ArrayNode array = Exchange.MAPPER.createArrayNode();
        for (int driverId : passenger(e).preferredDrivers) {
            User driver = state.driver(driverId);
            ObjectNode info = driver.driverJson();
            info.setAll(obj("IsLive", driver.live, "Location", obj("Latitude", driver.latitude, "Longitude", driver.longitude),
                    "Zip", driver.zip, "IsCommercial", driver.commercial, "Vehicles", driver.vehicles));
            array.add(info);
        }
        return array;
    }

    // ----- driver account -----

    private ObjectNode profile(User driver) {
        return obj("UserId", driver.id, "FirstName", driver.firstName, "LastName", driver.lastName, "FareId", driver.fareId,
                "Email", driver.email, "PhoneNumber", driver.phone, "ImagePath", driver.imagePath, "Rating", driver.rating(),
                "IsLive", driver.live, "Zip", driver.zip, "State", driver.state, "IsCommercial", driver.commercial);
    }

    /** Registration is complete (DriverStatus 3) when every step is done and a vehicle is approved. */
    private boolean registered(User driver) {
        for (JsonNode type : state.seed.path("requiredDriverDocuments")) {
            if (driver.documents.getOrDefault(type.asInt(), 1) < 2) {
                return false;
            }
        }
        boolean approvedVehicle = driver.vehicles.stream().anyMatch(v -> v.path("IsApproved").asBoolean());
        return driver.termsAccepted && driver.backgroundCheckStatus >= 2 && driver.bankAccount != null && approvedVehicle;
    }

    /** Why the driver can't take requests, or null. */
    private String readyToDrive(User driver) {
        ObjectNode vehicle = driver.activeVehicle();
        if (!registered(driver)) {
            return "Finish your registration to start driving.";
        } else if (vehicle == null || !vehicle.path("IsApproved").asBoolean()) {
            return "Choose an approved vehicle to start driving.";
        }
        return null;
    }

    private JsonNode setLive(Exchange e) {
        User driver = driver(e);
        boolean live = Boolean.parseBoolean(e.requireQuery("isLive"));
        if (live && readyToDrive(driver) != null) {
            throw error(400, readyToDrive(driver));
        }
        driver.live = live;
        return null;
    }

    private JsonNode status(User driver) {
        ArrayNode documents = Exchange.MAPPER.createArrayNode();
        driver.documents.forEach((type, status) -> documents.add(obj("DocumentType", type, "Status", status)));
        ArrayNode vehicles = Exchange.MAPPER.createArrayNode();
        for (ObjectNode vehicle : driver.vehicles) {
            vehicles.add(obj("VehicleId", vehicle.get("VehicleId"), "VehicleInformation", true,
                    "IsApproved", vehicle.get("IsApproved"), "Documents", vehicle.get("Documents")));
        }
        return obj("Profile", profile(driver), "TermsAndConditions", driver.termsAccepted,
                "BankDepositInformation", driver.bankAccount != null, "BackgroundCheckStatus", driver.backgroundCheckStatus,
                "DriverStatus", registered(driver) ? 3 : 1, "Documents", documents, "Vehicles", vehicles,
                "Images", Exchange.list(obj("Type", 1, "Status", driver.imagePath == null ? 1 : 2)));
    }

    private static void requirePart(Exchange e) {
        byte[] data = e.part("data");
        if (data == null || data.length == 0) {
            throw error(400, "No document was sent.");
        }
    }

    private JsonNode backgroundCheck(Exchange e) {
        User driver = driver(e);
        for (String field : new String[]{"FirstName", "LastName", "DateOfBirth", "SocialSecurityNumber", "DriversLicenseNumber"}) {
            if (text(e.json(), field) == null || text(e.json(), field).trim().isEmpty()) {
                throw error(400, field + " is required.");
            }
        }
        driver.backgroundCheckStatus = 2;
        return null;
    }

    private JsonNode bankAccount(Exchange e) {
        User driver = driver(e);
        String account = text(e.json(), "AccountNumber");
        if (account == null || !account.matches("\\d{4,17}") || text(e.json(), "RoutingNumber") == null) {
            throw error(400, "Please enter a valid routing and account number.");
        }
        driver.bankAccount = obj("BankName", text(e.json(), "BankName"), "AccountHolderName", text(e.json(), "AccountHolderName"),
                "Last4", account.substring(account.length() - 4), "IsActive", true);
        return null;
    }

    // ----- vehicles -----

    private ObjectNode vehicle(User driver, int vehicleId) {
        ObjectNode vehicle = driver.vehicle(vehicleId);
        if (vehicle == null) {
            throw error(404, "The vehicle was not found.");
        }
        return vehicle;
    }

    /** CreateCar: the plate and the catalog model ("stock picture") the driver chose. */
    private JsonNode createVehicle(Exchange e) {
        JsonNode body = e.json();
        String plate = text(body, "LicensePlateNumber") != null ? text(body, "LicensePlateNumber") : text(body, "Plate");
        Integer model = integer(body, "StockPictureId") != null ? integer(body, "StockPictureId") : integer(body, "ModelId");
        if (plate == null || plate.trim().isEmpty()) {
            throw error(400, "The license plate number is required.");
        }
        ObjectNode vehicle = state.newVehicle(driver(e), model == null ? 0 : model, plate.trim().toUpperCase());
        if (vehicle == null) {
            throw error(400, "The car model was not found.");
        }
        return obj("VehicleId", vehicle.get("VehicleId"));
    }

    private JsonNode deleteVehicle(Exchange e) {
        User driver = driver(e);
        ObjectNode vehicle = vehicle(driver, e.intQuery("vehicleId"));
        if (vehicle.path("IsActive").asBoolean() && state.busy(driver)) {
            throw error(400, "The vehicle is in use on a trip.");
        }
        driver.vehicles.remove(vehicle);
        return null;
    }

    /** A vehicle is approved once each document the seed requires for vehicles has been sent. */
    private JsonNode vehicleDocument(Exchange e) {
        ObjectNode vehicle = vehicle(driver(e), e.intQuery("vehicleId"));
        int type = e.intQuery("documentTypeId");
        requirePart(e);
        ArrayNode documents = (ArrayNode) vehicle.get("Documents");
        for (int i = documents.size() - 1; i >= 0; i--) {
            if (documents.get(i).path("DocumentType").asInt() == type) {
                documents.remove(i);
            }
        }
        documents.add(obj("DocumentType", type, "Status", 2));
        boolean complete = true;
        for (JsonNode required : state.seed.path("requiredVehicleDocuments")) {
            complete &= documents.findValues("DocumentType").stream().anyMatch(t -> t.asInt() == required.asInt());
        }
        vehicle.put("IsApproved", complete);
        return null;
    }

    private JsonNode setActiveVehicle(Exchange e) {
        User driver = driver(e);
        ObjectNode chosen = vehicle(driver, e.intQuery("vehicleId"));
        if (state.busy(driver)) {
            throw error(400, "Finish your current trip first.");
        }
        driver.vehicles.forEach(v -> v.put("IsActive", v == chosen));
        return null;
    }

    private JsonNode years(Exchange e) {
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        for (JsonNode make : state.seed.path("carCatalog")) {
            make.path("Models").forEach(model -> model.path("Years").forEach(year -> years.add(year.asInt())));
        }
        return Exchange.array(years);
    }

    private static boolean madeIn(JsonNode model, int year) {
        for (JsonNode y : model.path("Years")) {
            if (y.asInt() == year) {
                return true;
            }
        }
        return false;
    }

    private JsonNode makes(Exchange e) {
        int year = e.intQuery("year");
        ArrayNode makes = Exchange.MAPPER.createArrayNode();
        for (JsonNode make : state.seed.path("carCatalog")) {
            for (JsonNode model : make.path("Models")) {
                if (madeIn(model, year)) {
                    makes.add(obj("MakeId", make.get("MakeId"), "Name", make.get("Name")));
                    break;
                }
            }
        }
        return makes;
    }

    private JsonNode models(Exchange e) {
        int year = e.intQuery("year"), makeId = e.intQuery("makeId");
        ArrayNode models = Exchange.MAPPER.createArrayNode();
        for (JsonNode make : state.seed.path("carCatalog")) {
            for (JsonNode model : make.path("Models")) {
                if (make.path("MakeId").asInt() == makeId && madeIn(model, year)) {
                    models.add(obj("ModelId", model.get("ModelId"), "MakeId", makeId, "Name", model.get("Name"), "Type", model.get("Type")));
                }
            }
        }
        return models;
    }

    private ObjectNode configured(Exchange e) {
        User driver = driver(e);
        ObjectNode vehicle = e.query("driverVehicleId") == null ? driver.activeVehicle() : vehicle(driver, e.intQuery("driverVehicleId"));
        if (vehicle == null) {
            throw error(404, "There is no active vehicle.");
        }
        return vehicle;
    }

    /** The request types a vehicle may take follow the seed's qualification table for its own type. */
    private JsonNode qualified(ObjectNode vehicle) {
        return state.seed.path("vehicleQualifications").path(vehicle.path("Type").asText());
    }

    private JsonNode acceptance(Exchange e) {
        ObjectNode vehicle = configured(e);
        ArrayNode answer = Exchange.MAPPER.createArrayNode();
        for (JsonNode type : qualified(vehicle)) {
            boolean accepted = false;
            for (JsonNode chosen : vehicle.path("AcceptedVehicleTypes")) {
                accepted |= chosen.asInt() == type.asInt();
            }
            answer.add(obj("QualifiedVehicleType", type.asInt(), "IsCurrentlyAccepted", accepted));
        }
        return answer;
    }

    private JsonNode setAcceptance(Exchange e) {
        ObjectNode vehicle = configured(e);
        List<Integer> chosen = new ArrayList<>();
        if (e.query.containsKey("acceptedVehicleTypeIds")) {
            e.query.get("acceptedVehicleTypeIds").forEach(id -> chosen.add(Integer.valueOf(id)));
        } else {
            e.json().forEach(id -> chosen.add(id.asInt()));
        }
        if (chosen.isEmpty()) {
            throw error(400, "Choose at least one vehicle type.");
        }
        for (int type : chosen) {
            boolean allowed = false;
            for (JsonNode qualified : qualified(vehicle)) {
                allowed |= qualified.asInt() == type;
            }
            if (!allowed) {
                throw error(400, "This vehicle can't take requests of vehicle type " + type + ".");
            }
        }
        vehicle.set("AcceptedVehicleTypes", Exchange.array(chosen));
        return null;
    }
}
