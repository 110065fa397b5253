/*
 * Backend stand-in: its state, named tables of rows (each row a map of column to value) with ids
 * handed out in order. What a real server would simply hold (doctors, departments, articles) is
 * loaded from the JSON files in stubs/data/backend.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private long nextId = 1000;

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized long newId() {
        return nextId++;
    }

    /** Adds a row, giving it an "id" when it has none, and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            row.put("id", String.valueOf(newId()));
        }
        table(table).add(row);
        return row;
    }

    /** The rows whose column equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String column, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(column)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> first(String table, String column, Object value) {
        List<Map<String, Object>> rows = where(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first row whose two columns equal the values (compared as text), or null. */
    public synchronized Map<String, Object> first(String table, String column, Object value, String column2, Object value2) {
        for (Map<String, Object> row : where(table, column, value)) {
            if (String.valueOf(row.get(column2)).equals(String.valueOf(value2))) {
                return row;
            }
        }
        return null;
    }

    /** Empties every table (tests call this between cases). */
    public synchronized void clear() {
        tables.clear();
    }

    /** Reads stubs/data/backend/NAME (a JSON array of objects) from the class path. */
    public static List<Map<String, Object>> loadData(String name) {
        InputStream in = Store.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file backend/" + name);
        }
        List<Map<String, Object>> rows = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        return rows;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return m;
    }
}
