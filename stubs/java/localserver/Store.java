/*
 * Part of the local stand-in server (see LocalServer): its in-memory state, loaded from the JSON data file, with the
 * sessions, SMS codes and uploaded files that live only while it runs.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** The platform's records, one array per kind ("parents", "children", ...), as the data file holds them. */
    public final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The data's own pictures and pages: the folder "files" beside the data file. */
    private final Path filesDir;
    private int ids;

    private Store(JsonObject data, Path filesDir) {
        this.data = data;
        this.filesDir = filesDir;
    }

    public static Store load(String dataFile) throws IOException {
        return new Store(read(dataFile), Paths.get(dataFile).toAbsolutePath().getParent().resolve("files"));
    }

    private static JsonObject read(String dataFile) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Forgets all changes, sessions, codes and uploads: the state is the data file's again. */
    public synchronized void reload(String dataFile) throws IOException {
        JsonObject fresh = read(dataFile);
        data.entrySet().clear();
        for (Map.Entry<String, JsonElement> e : fresh.entrySet()) data.add(e.getKey(), e.getValue());
        sessions.clear();
        smsCodes.clear();
        files.clear();
    }

    /** The array of one kind of record, created empty when the data file has none. */
    public JsonArray list(String kind) {
        if (!data.has(kind)) data.add(kind, new JsonArray());
        return data.getAsJsonArray(kind);
    }

    /** The first record of a kind whose field equals the value, or null. */
    public JsonObject find(String kind, String field, String value) {
        for (JsonElement e : list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    public JsonObject require(String kind, String field, String value, String missing) throws LocalServer.ApiError {
        JsonObject o = find(kind, field, value);
        if (o == null) throw new LocalServer.ApiError(0, missing);
        return o;
    }

    /** A new id, unique within this run. */
    public String newId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + (++ids);
    }

    public String openSession(String userID) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, userID);
        return key;
    }

    public void closeSessions(String userID) {
        sessions.values().removeIf(userID::equals);
    }

    public JsonObject sessionUser(String key) {
        String userID = key == null ? null : sessions.get(key);
        return userID == null ? null : find("parents", "userID", userID);
    }

    /** Sends an SMS code: there is no SMS gateway, so it is written to the server's output, where a phone gets it. */
    public String sendCode(String phone, String purpose) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Checks a code sent earlier for this phone and purpose; a good code is used up. */
    public boolean checkCode(String phone, String purpose, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    public void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** An uploaded file, else one of the data's own files, else null. */
    public byte[] file(String key) {
        if (files.containsKey(key)) return files.get(key);
        Path path = filesDir.resolve(key).normalize();
        try {
            return path.startsWith(filesDir) && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
