package com.valvolin.stub;

/*
 * A stand-in for the app's backend, which cannot be had. It answers the app's POST actions on
 * /admin/api/ from stubs/server/catalogue.json, keeps the users in memory while it runs, and serves
 * the images under /admin//app-resources/ from stubs/server/app-resources/ and the uploaded
 * profile pictures. It listens on 127.0.0.1 port 80; stubs/hosts maps the app's host names there.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {

    private static final String ROOT = "stubs/server/";
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "username", "email",
            "phone", "state", "city", "zip", "street", "street_2"};
    private static final Pattern RESOURCE = Pattern.compile("/admin/+app-resources/([\\w-][\\w.-]*)/([\\w-][\\w.-]*)");

    private static JSONObject catalogue;
    private static final Map<String, JSONObject> users = new LinkedHashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static int uploadCount;

    /**
     * Starts the server once per JVM (a system property marks it, since test sandboxes may load
     * this class more than once). Its threads are daemons, so it never keeps the JVM alive.
     */
    public static synchronized void start() {
        if (System.getProperty("valvolin.stub.started") != null) {
            return;
        }
        try {
            catalogue = new JSONObject(new String(Files.readAllBytes(new File(ROOT + "catalogue.json").toPath()), StandardCharsets.UTF_8));
            JSONArray seed = catalogue.getJSONArray("users");
            for (int i = 0; i < seed.length(); i++) {
                JSONObject user = seed.getJSONObject(i);
                users.put(user.getString("username"), user);
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/admin/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("valvolin.stub.started", "true");
        } catch (Exception e) {
            throw new RuntimeException("Stub server did not start", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m = RESOURCE.matcher(path);
            if (path.matches("/admin/api/?") && ex.getRequestMethod().equals("POST")) {
                JSONObject reply;
                synchronized (StubServer.class) {
                    reply = api(readForm(ex), header(ex, "username"), header(ex, "password"));
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (m.matches()) {
                byte[] body;
                synchronized (StubServer.class) {
                    body = m.group(1).equals("profile-images") ? uploads.get(m.group(2)) : null;
                }
                File file = new File(ROOT + "app-resources/" + m.group(1) + "/" + m.group(2));
                if (body == null && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
                if (body == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(m.group(2)), body);
                }
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject api(Map<String, String> form, String username, String password) throws Exception {
        String action = field(form, "action");
        JSONObject user = users.get(username);
        boolean signedIn = user != null && user.getString("password").equals(password);
        switch (action) {
            case "sync": {
                JSONObject insert = new JSONObject();
                JSONObject update = new JSONObject();
                for (String key : new String[]{"color_list", "ink_series_list", "gallary_list", "social_media_list"}) {
                    insert.put(key, catalogue.getJSONArray(key));
                    update.put(key, new JSONArray());
                }
                update.put("about_us_list", catalogue.getJSONArray("about_us_list"));
                return reply("RC100", "Catalogue synced.", new JSONObject().put("insert", insert).put("update", update));
            }
            case "login":
                if (!signedIn) {
                    return reply("RC101", "Invalid username or password.", new JSONObject());
                }
                return reply("RC100", "Login successful.", new JSONObject().put("username", username)
                        .put("email", user.getString("email")).put("password", password));
            case "register": {
                String name = field(form, "username");
                if (users.containsKey(name)) {
                    return reply("RC102", "Username already taken.", new JSONObject());
                }
                JSONObject created = new JSONObject();
                for (String key : PROFILE_FIELDS) {
                    created.put(key, field(form, key));
                }
                created.put("password", field(form, "password"));
                created.put("profile", "");
                saveImage(created, field(form, "image"));
                users.put(name, created);
                return reply("RC100", "Registration successful. Please sign in.", new JSONObject());
            }
            case "forgot_password":
                for (JSONObject u : users.values()) {
                    if (u.getString("email").equalsIgnoreCase(field(form, "email"))) {
                        return reply("RC100", "Password reset instructions have been sent to your email.", new JSONObject());
                    }
                }
                return reply("RC103", "Email not found.", new JSONObject());
            case "change_password":
                if (!signedIn) {
                    return reply("RC101", "Invalid username or password.", new JSONObject());
                }
                if (!user.getString("password").equals(field(form, "old_password"))) {
                    return reply("RC105", "Old password is incorrect.", new JSONObject());
                }
                user.put("password", field(form, "new_password"));
                return reply("RC100", "Password changed.", new JSONObject());
            case "get_profile": {
                if (!signedIn) {
                    return reply("RC101", "Invalid username or password.", new JSONObject());
                }
                JSONObject profile = new JSONObject();
                for (String key : PROFILE_FIELDS) {
                    profile.put(key, user.optString(key));
                }
                profile.put("profile", user.optString("profile"));
                return reply("RC100", "Profile loaded.", new JSONArray().put(profile));
            }
            case "update_profile": {
                if (!signedIn) {
                    return reply("RC101", "Invalid username or password.", new JSONObject());
                }
                String name = field(form, "username");
                if (!name.equals(username) && users.containsKey(name)) {
                    return reply("RC102", "Username already taken.", new JSONObject());
                }
                for (String key : PROFILE_FIELDS) {
                    user.put(key, field(form, key));
                }
                saveImage(user, field(form, "image"));
                users.remove(username);
                users.put(name, user);
                return reply("RC100", "Profile updated.", new JSONObject());
            }
            case "get_profile_image":
                if (!signedIn) {
                    return reply("RC101", "Invalid username or password.", new JSONObject());
                }
                return reply("RC100", "Profile image.", new JSONArray().put(new JSONObject().put("profile", user.optString("profile"))));
            case "videos":
                return reply("RC100", "Videos.", catalogue.getJSONArray("videos"));
            case "videos_search": {
                String query = field(form, "query").toLowerCase(Locale.ROOT);
                JSONArray all = catalogue.getJSONArray("videos");
                JSONArray found = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject video = all.getJSONObject(i);
                    if (video.getString("title").toLowerCase(Locale.ROOT).contains(query)
                            || video.getString("description").toLowerCase(Locale.ROOT).contains(query)) {
                        found.put(video);
                    }
                }
                return reply("RC100", found.length() + " video(s) found.", found);
            }
            default:
                return reply("RC104", "Unknown action: " + action, new JSONObject());
        }
    }

    /**
     * A non-empty Base64 picture is kept in memory under a new file name, which becomes the
     * user's profile picture.
     */
    private static void saveImage(JSONObject user, String base64) throws Exception {
        if (base64.isEmpty()) {
            return;
        }
        byte[] image = Base64.getMimeDecoder().decode(base64);
        boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        String name = "upload-" + (++uploadCount) + (png ? ".png" : ".jpg");
        uploads.put(name, image);
        user.put("profile", name);
    }

    private static JSONObject reply(String status, String message, Object data) throws Exception {
        return new JSONObject().put("status", status).put("message", message).put("data", data);
    }

    private static String field(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static String contentType(String file) {
        String name = file.toLowerCase(Locale.ROOT);
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        return name.endsWith(".jpg") ? "image/jpeg" : "image/png";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
