/*
 * Local replacement server (stubs/): one HTTP request as the handlers see it. Reads the query,
 * form, JSON and multipart bodies the app's two HTTP stacks send, and writes JSON answers the way
 * their error handling reads them (ErrorLog "Messages", Cache-Control: no-store, no Location).
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Exchange {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** Returned by a handler that has already written its own answer (an image). */
    static final JsonNode SENT = MAPPER.getNodeFactory().textNode("sent");

    /** Dates go out as local time without an offset, the one form both client mappers read. */
    private static final String DATE_OUT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String[] DATE_IN = {"yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};

    /** Thrown by a handler to answer with an error status and body. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonNode body;

        Fail(int status, JsonNode body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    final HttpExchange http;
    final String method;
    final String path;
    final Map<String, List<String>> query;
    final byte[] body;
    User user;
    private JsonNode json;
    private Map<String, List<String>> form;

    Exchange(HttpExchange http) throws IOException {
        this.http = http;
        this.method = http.getRequestMethod();
        this.path = http.getRequestURI().getRawPath();
        this.query = decodePairs(http.getRequestURI().getRawQuery());
        this.body = readAll(http.getRequestBody());
    }

    // ----- reading the request -----

    String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    String requireQuery(String name) {
        String value = query(name);
        if (value == null || value.isEmpty()) {
            throw error(400, "The request is invalid: " + name + " is required.");
        }
        return value;
    }

    int intQuery(String name) {
        String value = requireQuery(name);
        try {
            return (int) Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw error(400, "The value '" + value + "' is not valid for " + name + ".");
        }
    }

    /** The JSON body; a missing body, or the 2-byte string "" that dummy bodies send, reads as {}. */
    JsonNode json() {
        if (json == null) {
            try {
                JsonNode parsed = body.length == 0 ? null : MAPPER.readTree(body);
                json = parsed == null || parsed.isTextual() || parsed.isNull() ? MAPPER.createObjectNode() : parsed;
            } catch (IOException e) {
                throw error(400, "The request body is not valid JSON.");
            }
        }
        return json;
    }

    String form(String name) {
        if (form == null) {
            form = decodePairs(new String(body, StandardCharsets.UTF_8));
        }
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The named part of a multipart/form-data body, or null. */
    byte[] part(String name) {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = section.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = section.substring(0, headersEnd);
            if (headers.contains("name=\"" + name + "\"")) {
                String content = section.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ----- answering -----

    void send(int status, JsonNode node) throws IOException {
        byte[] bytes = node == null ? new byte[0] : MAPPER.writeValueAsBytes(node);
        http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        http.getResponseHeaders().set("Cache-Control", "no-store");
        sendBytes(status, bytes);
    }

    void sendBytes(int status, byte[] bytes) throws IOException {
        http.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The ErrorLog body both stacks read: the first of "Messages" is shown to the user. */
    static Fail error(int status, String message) {
        return new Fail(status, obj("Messages", list(message)));
    }

    // ----- JSON building -----

    /** An object from key/value pairs; null values are left out, as the app's Gson does. */
    static ObjectNode obj(Object... pairs) {
        ObjectNode node = MAPPER.createObjectNode();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value != null) {
                node.set((String) pairs[i], node(value));
            }
        }
        return node;
    }

    static ArrayNode list(Object... values) {
        return array(java.util.Arrays.asList(values));
    }

    static ArrayNode array(Collection<?> values) {
        ArrayNode array = MAPPER.createArrayNode();
        for (Object value : values) {
            array.add(node(value));
        }
        return array;
    }

    static JsonNode node(Object value) {
        if (value == null) {
            return NullNode.getInstance();
        } else if (value instanceof JsonNode) {
            return (JsonNode) value;
        } else if (value instanceof Date) {
            return MAPPER.getNodeFactory().textNode(formatDate((Date) value));
        } else if (value instanceof Collection) {
            return array((Collection<?>) value);
        }
        return MAPPER.valueToTree(value);
    }

    // ----- values -----

    static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_OUT).format(date);
    }

    /**
     * Reads the date forms the clients send (a 7-digit fraction of a second with -0500, Jackson's, plain). A fraction
     * is read to the millisecond: its first three digits.
     */
    static Date parseDate(JsonNode node) {
        if (node == null || !node.isTextual()) {
            return null;
        }
        String text = node.asText().replaceFirst("(\\.\\d{3})\\d+", "$1");
        for (String pattern : DATE_IN) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    static String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    /** A number the clients may send as a number or, for Gson enums, as a string such as "2". */
    static Integer integer(JsonNode node, String field) {
        JsonNode value = node.get(field);
        if (value == null || value.isNull() || value.asText().isEmpty()) {
            return null;
        }
        return value.isNumber() ? Integer.valueOf(value.asInt()) : Integer.valueOf(value.asInt(0));
    }

    static Double number(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull() || !(value.isNumber() || value.isTextual()) ? null : value.asDouble();
    }

    static double round2(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, List<String>> decodePairs(String raw) {
        Map<String, List<String>> pairs = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            pairs.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return pairs;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
