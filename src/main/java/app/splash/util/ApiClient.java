/*
 * Builds a URL from the "apps.server" property plus an endpoint and sends one GET or form POST
 * through HttpURLConnection on the calling thread. It reads the whole response as UTF-8 and makes
 * exactly one ResponseCallback call before returning.
 */
package app.splash.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One blocking HTTP request to the apps server; call it off the UI thread. The server's base URL
 * is the "apps.server" setting (a system property), by default the apps host.
 */
public class ApiClient {

    public interface ResponseCallback {
        void onSuccess(int code, String body);

        void onFailure(int code, String message);
    }

    /**
     * params go as the POST body when post is set, else as the query. A 2xx answer gives onSuccess
     * with the body; any other code, or an exception (code -1), gives onFailure.
     */
    public static void request(String params, String endpoint, boolean post, ResponseCallback callback) {
        // The property is read on every call, so tests can change it between requests. The base
        // must end in "/" and the endpoint must not start with one: base + "first_launch".
        String url = System.getProperty("apps.server", "http://apps.example/") + endpoint;
        // params are appended exactly as given, so callers must URL-encode them first. GET with
        // "a=1" on "apps" gives base + "apps?a=1"; empty params add no "?".
        if (!post && !params.isEmpty()) {
            url += "?" + params;
        }
        int code;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Hitting either 15 s timeout throws, which ends in onFailure(-1, ...).
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            code = connection.getResponseCode();
            // Codes of 400 and above must be read from the error stream, which may be null and
            // then leaves the body empty. A 3xx answer is read normally but still ends in
            // onFailure.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
            }
            body = bytes.toString("UTF-8");
            connection.disconnect();
        } catch (Exception e) {
            // The message is the exception's toString, its class name followed by its message.
            callback.onFailure(-1, String.valueOf(e));
            return;
        }
        // The callbacks run outside the try block, so an exception thrown inside onSuccess or
        // onFailure reaches the caller rather than turning into a second onFailure.
        if (code >= 200 && code < 300) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }
}
