/*
 * Local replacement server (stubs/): the Google Maps web services the app calls (directions,
 * distance matrix, places autocomplete / details / text search), answered from the seed's place
 * list and straight-line distances at the seed's average speed, in Google's JSON shapes.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.misazo.localserver.Exchange.obj;

class Google {
    private final LocalServer server;
    private final State state;

    Google(LocalServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        // None of these routes checks the key parameter, while Google's web services answer
        // REQUEST_DENIED when the key is missing or invalid.
        server.open("GET", "/maps/api/directions/json", this::directions);
        server.open("GET", "/maps/api/distancematrix/json", this::distanceMatrix);
        server.open("GET", "/maps/api/place/autocomplete/json", this::autocomplete);
        server.open("GET", "/maps/api/place/details/json", this::details);
        server.open("GET", "/maps/api/place/textsearch/json", this::textSearch);
    }

    // ----- points and places -----

    /** "lat,lng", or the first place whose name and address hold every word of the text; null if neither. */
    private double[] point(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            if (parts.length == 2) {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            }
        } catch (NumberFormatException notCoordinates) {
            // a place name
        }
        List<JsonNode> found = search(text, null);
        return found.isEmpty() ? null : new double[]{found.get(0).path("lat").asDouble(), found.get(0).path("lng").asDouble()};
    }

    /** The address of the seed place within 150 m of a point, else the coordinates. */
    private String address(double[] point) {
        for (JsonNode place : state.seed.path("places")) {
            if (State.meters(point[0], point[1], place.path("lat").asDouble(), place.path("lng").asDouble()) < 150) {
                return place.path("formatted_address").asText();
            }
        }
        return point[0] + "," + point[1];
    }

    /** Places whose name and address hold every word of the text, nearest the "lat,lng" bias first. */
    private List<JsonNode> search(String text, String near) {
        List<JsonNode> found = new ArrayList<>();
        String[] words = text.toLowerCase().replace(",", " ").replace("+", " ").trim().split("\\s+");
        for (JsonNode place : state.seed.path("places")) {
            String haystack = (place.path("name").asText() + " " + place.path("formatted_address").asText()).toLowerCase();
            boolean all = true;
            for (String word : words) {
                all &= word.equals("and") || haystack.contains(word);
            }
            if (all) {
                found.add(place);
            }
        }
        double[] bias = near == null ? null : point(near);
        if (bias != null) {
            found.sort(Comparator.comparingDouble(p -> State.meters(bias[0], bias[1], p.path("lat").asDouble(), p.path("lng").asDouble())));
        }
        return found;
    }

    private static ObjectNode latLng(double lat, double lng) {
        return obj("lat", lat, "lng", lng);
    }

    private static ObjectNode result(JsonNode place) {
        return obj("id", place.get("place_id"), "place_id", place.get("place_id"), "name", place.get("name"),
                "formatted_address", place.get("formatted_address"), "types", place.get("types"),
                "geometry", obj("location", latLng(place.path("lat").asDouble(), place.path("lng").asDouble())));
    }

    private static ObjectNode status(String status) {
        return obj("status", status);
    }

    // ----- routes -----

    private static ObjectNode distance(double meters, boolean imperial) {
        String text = imperial
                ? (meters < 160 ? Math.round(meters * 3.28084) + " ft" : String.format("%.1f mi", meters / State.METERS_PER_MILE))
                : (meters < 1000 ? Math.round(meters) + " m" : String.format("%.1f km", meters / 1000));
        return obj("text", text, "value", Math.round(meters));
    }

    private static ObjectNode duration(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        String text = (minutes >= 60 ? minutes / 60 + (minutes >= 120 ? " hours " : " hour ") : "")
                + (minutes % 60 == 1 ? "1 min" : minutes % 60 + " mins");
        return obj("text", text, "value", seconds);
    }

    /** One route along the straight segment between the two points. */
    private JsonNode directions(Exchange e) {
        if (e.query("origin") == null || e.query("destination") == null) {
            return status("INVALID_REQUEST").set("routes", Exchange.list());
        }
        double[] from = point(e.query("origin")), to = point(e.query("destination"));
        if (from == null || to == null) {
            return status("NOT_FOUND").set("routes", Exchange.list());
        }
        // The distance is the great-circle length between the two points, not a road distance as
        // Google gives. The leg carries no steps, while Google's legs list them.
        double meters = State.meters(from[0], from[1], to[0], to[1]);
        ObjectNode bounds = obj("northeast", latLng(Math.max(from[0], to[0]), Math.max(from[1], to[1])),
                "southwest", latLng(Math.min(from[0], to[0]), Math.min(from[1], to[1])));
        ObjectNode leg = obj("distance", distance(meters, "imperial".equals(e.query("units"))), "duration", duration(state.seconds(meters)),
                "start_location", latLng(from[0], from[1]), "end_location", latLng(to[0], to[1]),
                "start_address", address(from), "end_address", address(to));
        ObjectNode route = obj("summary", address(from) + " to " + address(to), "bounds", bounds,
                "overview_polyline", obj("points", encode(from, to)), "legs", Exchange.list(leg));
        return status("OK").set("routes", Exchange.list(route));
    }

    private JsonNode distanceMatrix(Exchange e) {
        if (e.query("origins") == null || e.query("destinations") == null) {
            return status("INVALID_REQUEST").set("rows", Exchange.list());
        }
        boolean imperial = "imperial".equals(e.query("units"));
        ArrayNode rows = Exchange.MAPPER.createArrayNode(), origins = Exchange.MAPPER.createArrayNode();
        ArrayNode destinations = Exchange.MAPPER.createArrayNode();
        for (String destination : e.query("destinations").split("\\|")) {
            double[] to = point(destination);
            destinations.add(to == null ? destination : address(to));
        }
        for (String origin : e.query("origins").split("\\|")) {
            double[] from = point(origin);
            origins.add(from == null ? origin : address(from));
            ArrayNode elements = Exchange.MAPPER.createArrayNode();
            for (String destination : e.query("destinations").split("\\|")) {
                double[] to = point(destination);
                if (from == null || to == null) {
                    elements.add(status("NOT_FOUND"));
                } else {
                    double meters = State.meters(from[0], from[1], to[0], to[1]);
                    // Each element is timed from the straight-line distance at the seed's average
                    // speed, not from roads or traffic as in Google's matrix.
                    elements.add(status("OK").setAll(obj("distance", distance(meters, imperial), "duration", duration(state.seconds(meters)))));
                }
            }
            rows.add(obj("elements", elements));
        }
        return obj("status", "OK", "origin_addresses", origins, "destination_addresses", destinations, "rows", rows);
    }

    // ----- places -----

    private JsonNode autocomplete(Exchange e) {
        String input = e.query("input");
        if (input == null || input.trim().isEmpty()) {
            return status("INVALID_REQUEST").set("predictions", Exchange.list());
        }
        ArrayNode predictions = Exchange.MAPPER.createArrayNode();
        // Predictions come only from the seed's place list, matched by substring on every word of
        // the input. The location only orders them, while Google's service searches its own place
        // data.
        for (JsonNode place : search(input, e.query("location"))) {
            predictions.add(obj("description", place.path("name").asText() + ", " + place.path("formatted_address").asText(),
                    "place_id", place.get("place_id"), "types", place.get("types"), "structured_formatting",
                    obj("main_text", place.get("name"), "secondary_text", place.get("formatted_address"))));
        }
        return status(predictions.size() == 0 ? "ZERO_RESULTS" : "OK").set("predictions", predictions);
    }

    private JsonNode details(Exchange e) {
        String id = e.query("placeid") != null ? e.query("placeid") : e.query("place_id");
        if (id == null) {
            return status("INVALID_REQUEST");
        }
        for (JsonNode place : state.seed.path("places")) {
            if (place.path("place_id").asText().equals(id)) {
                return status("OK").set("result", result(place));
            }
        }
        return status("NOT_FOUND");
    }

    private JsonNode textSearch(Exchange e) {
        String query = e.query("query");
        if (query == null || query.trim().isEmpty()) {
            return status("INVALID_REQUEST").set("results", Exchange.list());
        }
        ArrayNode results = Exchange.MAPPER.createArrayNode();
        // Every match is returned in one answer with no next_page_token, while Google pages its
        // text-search results.
        search(query, e.query("location")).forEach(place -> results.add(result(place)));
        return status(results.size() == 0 ? "ZERO_RESULTS" : "OK").set("results", results);
    }

    /** Google's encoded polyline format for a list of points. */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long shifted = value < 0 ? ~(value << 1) : value << 1;
        while (shifted >= 0x20) {
            out.append((char) ((0x20 | (shifted & 0x1f)) + 63));
            shifted >>= 5;
        }
        out.append((char) (shifted + 63));
    }
}
