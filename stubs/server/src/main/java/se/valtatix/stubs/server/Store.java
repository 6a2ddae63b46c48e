/*
 * Replacement of the backend REST API for tests and the start command: the in-memory state of the
 * stand-in server. It is read from the plain data file seed.json (one JSON object whose members are
 * the customer, the users and lists of entities in the JSON form of the app's DTOs), and every
 * create, change and delete goes to this state, so what later reads return is what was written.
 * Numbers given by their number alone get NumberDTO's type and forms as they are handed out.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class Store {
    /** The date form the app's Jackson mapper reads and writes. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** The fields of the app's NumberDTO: an object with a text number and no other fields is a number. */
    private static final Set<String> NUMBER_FIELDS = Set.of("number", "type", "e164", "countryCode", "nationalFormat",
            "prettyNationalNumber", "prefix", "operator", "unknown");
    /** The region of a number given without its country code: the seeded customer's. */
    private static final String REGION = "SE";

    final ObjectMapper json = new ObjectMapper();
    final ObjectNode root;
    /** Binary bodies (avatars, room images, attachments, sound files) by owner key. */
    final Map<String, byte[]> blobs = new HashMap<>();

    Store(ObjectNode root) {
        this.root = root;
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store((ObjectNode) new ObjectMapper().readTree(in));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    ObjectNode object(String name) {
        return (ObjectNode) root.get(name);
    }

    ArrayNode list(String name) {
        JsonNode n = root.get(name);
        return n instanceof ArrayNode ? (ArrayNode) n : root.putArray(name);
    }

    ObjectNode find(String name, String key) {
        return first(list(name), n -> key != null && key.equals(n.path("key").asText()));
    }

    static ObjectNode first(ArrayNode list, Predicate<ObjectNode> test) {
        for (JsonNode n : list) {
            if (test.test((ObjectNode) n)) {
                return (ObjectNode) n;
            }
        }
        return null;
    }

    static List<ObjectNode> filter(ArrayNode list, Predicate<ObjectNode> test) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode n : list) {
            if (test.test((ObjectNode) n)) {
                out.add((ObjectNode) n);
            }
        }
        return out;
    }

    static List<ObjectNode> filterList(List<ObjectNode> list, Predicate<ObjectNode> test) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : list) {
            if (test.test(n)) {
                out.add(n);
            }
        }
        return out;
    }

    static boolean removeIf(ArrayNode list, Predicate<ObjectNode> test) {
        boolean removed = false;
        for (Iterator<JsonNode> it = list.iterator(); it.hasNext(); ) {
            if (test.test((ObjectNode) it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    boolean remove(String name, String key) {
        return removeIf(list(name), n -> key.equals(n.path("key").asText()));
    }

    /** Gives node a new key "type-N", N one above the highest id of that type held anywhere, and adds it to list. */
    ObjectNode add(ArrayNode list, String type, ObjectNode node) {
        node.put("key", newKey(type));
        list.add(node);
        return node;
    }

    String newKey(String type) {
        int max = 0;
        String text = root.toString();
        String prefix = "\"" + type + "-";
        for (int i = text.indexOf(prefix); i >= 0; i = text.indexOf(prefix, i + 1)) {
            int j = i + prefix.length();
            int k = j;
            while (k < text.length() && Character.isDigit(text.charAt(k))) {
                k++;
            }
            if (k > j && text.charAt(k) == '"') {
                max = Math.max(max, Integer.parseInt(text.substring(j, k)));
            }
        }
        return type + "-" + (max + 1);
    }

    /**
     * Replaces the fields of target with those of source (a PUT/POST of a whole DTO), keeping the key.
     * A list whose entries all carry a key is written in part: each entry merges into the held entry
     * with its key (or is added), and the held entries it does not name stay. A nested object of the
     * same key (or of none) merges the same way, so a part of it sent alone keeps the rest.
     */
    static ObjectNode merge(ObjectNode target, JsonNode source) {
        String key = target.path("key").asText(null);
        source.fields().forEachRemaining(field -> {
            JsonNode held = target.get(field.getKey());
            JsonNode value = field.getValue();
            if (held instanceof ArrayNode && keyed(held) && value.size() > 0 && keyed(value)) {
                for (JsonNode entry : value) {
                    ObjectNode match = first((ArrayNode) held, n -> n.path("key").equals(entry.get("key")));
                    if (match == null) {
                        ((ArrayNode) held).add(entry);
                    } else {
                        merge(match, entry);
                    }
                }
            } else if (held instanceof ObjectNode && value.isObject() && Objects.equals(held.get("key"), value.get("key"))) {
                merge((ObjectNode) held, value);
            } else {
                target.set(field.getKey(), value);
            }
        });
        if (key != null) {
            target.put("key", key);
        }
        return target;
    }

    /** A list whose entries are all objects carrying a key. */
    private static boolean keyed(JsonNode list) {
        for (JsonNode n : list) {
            if (!n.isObject() || !n.hasNonNull("key")) {
                return false;
            }
        }
        return list.isArray();
    }

    /**
     * Gives every number (NumberDTO) in tree the type and forms it lacks, made from its number:
     * e164 with its E.164, national and pretty national forms, prefix and region for a number the
     * phone number library knows, function for feature codes, missing_context or not_a_number else.
     */
    static void fillNumbers(JsonNode tree) {
        Iterator<String> names = tree.fieldNames();
        boolean number = tree.path("number").isTextual() && !tree.path("number").asText().isEmpty();
        while (number && names.hasNext()) {
            number = NUMBER_FIELDS.contains(names.next());
        }
        if (!number) {
            tree.forEach(Store::fillNumbers);
            return;
        }
        ObjectNode n = (ObjectNode) tree;
        String text = n.path("number").asText();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String type;
        if (text.contains("#") || text.contains("*")) {
            type = "function";
        } else {
            try {
                PhoneNumber parsed = util.parse(text.startsWith("00") ? "+" + text.substring(2) : text, REGION);
                type = util.getNumberType(parsed) == PhoneNumberType.UNKNOWN ? "missing_context" : "e164";
                if (type.equals("e164")) {
                    String pretty = util.format(parsed, PhoneNumberFormat.NATIONAL);
                    fill(n, "e164", util.format(parsed, PhoneNumberFormat.E164));
                    fill(n, "nationalFormat", pretty.replaceAll("[-\\s()]", ""));
                    fill(n, "prettyNationalNumber", pretty);
                    fill(n, "prefix", "+" + parsed.getCountryCode());
                    fill(n, "countryCode", util.getRegionCodeForNumber(parsed));
                }
            } catch (NumberParseException e) {
                type = text.matches("[0-9]+") ? "missing_context" : "not_a_number";
            }
        }
        fill(n, "type", type);
        fill(n, "countryCode", REGION);
    }

    private static void fill(ObjectNode n, String field, String value) {
        if (!n.hasNonNull(field)) {
            n.put(field, value);
        }
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(millis));
    }

    /** Milliseconds of a date field in the app's form (or epoch millis); 0 when absent. */
    static long time(JsonNode date) {
        if (date == null || date.isNull() || date.isMissingNode()) {
            return 0;
        }
        if (date.isNumber()) {
            return date.asLong();
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date.asText()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
