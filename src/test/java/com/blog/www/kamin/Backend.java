/*
 * Drives the app's server straight over HTTP from test code, without going through the app. call
 * posts URL-encoded form pairs to api.php, with the route in the query string, and parses the
 * reply as one JSON object; the other helpers are built on it. register requests a verify code,
 * reads it back from the server's SMS outbox file and registers with it. newUser and loggedIn
 * build unique names and mobiles from the shared SEQ counter, storeLogin writes a user into the
 * app's preferences, and as repeats any call with that user's id and token. fail arms error
 * answers for a route before a screen calls it.
 */
package com.blog.www.kamin;

import android.content.Context;

import com.blog.www.kamin.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Talks to the backend stand-in directly, as another user of the same server would. */
public final class Backend {
    /**
     * Shared by newMobile and newUser, so names and mobiles draw from one sequence. It is seeded
     * from the clock modulo 100000 so separate runs start from different numbers, and it is atomic
     * so two callers never get the same value.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Backend() {
    }

    /** Calls api.php with route s and "name", "value" pairs (posted as a form). */
    public static JsonObject call(String s, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (body.length() > 0) body.append('&');
            // Params must come as name, value pairs; an odd count throws
            // ArrayIndexOutOfBoundsException. Only values are URL-encoded, so "content", "a b"
            // becomes content=a+b, and names must already be form-safe.
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The route is appended to the query without encoding, so it must hold only URL-safe
        // characters.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api.php?s=" + s).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw an IOException, and a body that is not a
        // JSON object makes parsing throw, so any failed call reaches the test as an exception.
        return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
    }

    /** The next n calls of route s answer the given HTTP status with an HTML error page (503: a failed request; 200: a non-JSON answer). */
    public static void fail(String s, int status, int n) throws Exception {
        get("http://127.0.0.1/stub/fail?s=" + URLEncoder.encode(s, "UTF-8") + "&status=" + status + "&n=" + n);
    }

    /**
     * Reads the whole body of a plain GET as UTF-8 text.
     */
    public static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // transferTo drains the stream to its end before the close below, so the full body is
        // buffered.
        in.transferTo(b);
        in.close();
        return b.toString("UTF-8");
    }

    /** The last verify code the server "sent" to this mobile. */
    public static String smsCode(String mobile) throws Exception {
        // The outbox directory comes from the system property stub.out, defaulting to
        // target/stub-server; a missing file makes readAllLines throw.
        File outbox = new File(System.getProperty("stub.out", "target/stub-server"), "sms-outbox.txt");
        List<String> lines = Files.readAllLines(outbox.toPath());
        // Scans from the last line back, so when a mobile received several codes the newest wins.
        // Lines that are not exactly "mobile code" are skipped, and null is returned if none
        // match.
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] p = lines.get(i).trim().split(" ");
            if (p.length == 2 && p[0].equals(mobile)) return p[1];
        }
        return null;
    }

    public static String newMobile() {
        // For example, a counter value of 4242 gives "13900004243"; the eight-digit padding keeps
        // the number at 11 digits while the counter stays below 100,000,000.
        return "139" + String.format("%08d", SEQ.incrementAndGet());
    }

    /** Registers a new user (name, mobile, password, optional invite code); answers the server's user. */
    public static JsonObject register(String name, String mobile, String password, String invite) throws Exception {
        // The code must be requested first, because smsCode reads it from the outbox that this
        // request writes.
        call("/Public/sendVerifyCode", "mobile", mobile, "flag", "1");
        JsonObject u = call("/Public/register", "username", name, "mobile", mobile, "code", smsCode(mobile),
                "password", password, "repeat_pwd", password, "invite_code", invite == null ? "" : invite);
        // Any code other than 1 throws with the whole answer, so a test fails during setup and not
        // later on a missing field.
        if (u.get("code").getAsInt() != 1) throw new IllegalStateException(u.toString());
        return u;
    }

    public static JsonObject newUser(String name) throws Exception {
        // The counter suffix keeps names unique, so "me" becomes something like "me4244"; every
        // user gets the same password.
        return register(name + SEQ.incrementAndGet(), newMobile(), "pw123456", null);
    }

    /** Stores a login as the password login leaves it. */
    public static void storeLogin(Context ctx, JsonObject u) {
        // Each field must be present in u; Gson's get returns null for an absent one, and the
        // chained call then throws NullPointerException. voip_account and voip_pwd are stored
        // under the shorter keys "voip" and "voipwd".
        PreferencesUtils.putInt(ctx, "id", u.get("id").getAsInt());
        PreferencesUtils.putString(ctx, "token", u.get("token").getAsString());
        PreferencesUtils.putString(ctx, "username", u.get("username").getAsString());
        PreferencesUtils.putString(ctx, "mobile", u.get("mobile").getAsString());
        PreferencesUtils.putString(ctx, "face_pic", u.get("face_pic").getAsString());
        PreferencesUtils.putString(ctx, "invite_code", u.get("invite_code").getAsString());
        PreferencesUtils.putString(ctx, "voip", u.get("voip_account").getAsString());
        PreferencesUtils.putString(ctx, "voipwd", u.get("voip_pwd").getAsString());
    }

    /** Registers a new user and stores his login; answers the user. */
    public static JsonObject loggedIn(Context ctx, String name) throws Exception {
        // The user is registered first, so storeLogin receives the server's id and token.
        JsonObject u = newUser(name);
        storeLogin(ctx, u);
        return u;
    }

    /** Route and auth pair of a stored user, for direct calls. */
    public static JsonObject as(JsonObject u, String s, String... params) throws Exception {
        // Four extra slots hold the user_id and token pairs ahead of the caller's pairs; for
        // example, as(u, "/User/myTopic") posts user_id, token and nothing else.
        String[] all = new String[params.length + 4];
        all[0] = "user_id";
        all[1] = u.get("id").getAsString();
        all[2] = "token";
        all[3] = u.get("token").getAsString();
        System.arraycopy(params, 0, all, 4, params.length);
        return call(s, all);
    }
}
