package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The API replacement's state: named tables of JSON objects, seeded from every *.json file of the
 * seed folder (each file is an object whose keys are table names and whose values are arrays).
 * Part of the API server stand-in (see ApiServer).
 */
public class State {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final JsonObject settings = new JsonObject();

    State(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + seedDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            JsonObject seed = new JsonParser().parse(ApiServer.readFile(file)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    List<JsonObject> rows = table(entry.getKey());
                    for (JsonElement row : entry.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } else {
                    settings.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** A seed value that is not a table, e.g. the current app version. */
    public JsonElement setting(String name) {
        return settings.get(name);
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public JsonObject find(String table, String key, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row, key, value)) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String table, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, key, value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean matches(JsonObject row, String key, Object value) {
        JsonElement field = row.get(key);
        if (field == null || field.isJsonNull() || !field.isJsonPrimitive()) {
            return value == null;
        }
        if (value instanceof Number) {
            return field.getAsJsonPrimitive().isNumber()
                    ? field.getAsDouble() == ((Number) value).doubleValue()
                    : field.getAsString().equals(String.valueOf(value));
        }
        return field.getAsString().equals(String.valueOf(value));
    }

    /** Adds a row with the next free "id" and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject existing : table(table)) {
            if (existing.has("id")) {
                max = Math.max(max, existing.get("id").getAsInt());
            }
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** Adds a row to the group of this key, making the group on first use. */
    public static void addToGroup(Map<String, JsonArray> groups, String key, JsonElement row) {
        if (!groups.containsKey(key)) {
            groups.put(key, new JsonArray());
        }
        groups.get(key).add(row);
    }

    /** The groups in the map's order, each an object {keyName: key, listName: its rows}. */
    public static JsonArray groups(Map<String, JsonArray> groups, String keyName, String listName) {
        JsonArray array = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(keyName, group.getKey());
            row.add(listName, group.getValue());
            array.add(row);
        }
        return array;
    }

    /** A deep copy of a row, so an answer can be shaped without touching the state. */
    public static JsonObject copy(JsonObject row) {
        return new JsonParser().parse(row.toString()).getAsJsonObject();
    }
}
