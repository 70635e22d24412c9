/*
 * Sends HTTP requests on a cached thread pool and posts results through ThreadUtils.runOnUiThread.
 * execute wraps call in a background task and delivers either onResponse or onFailure; enqueue and
 * send only forward to it. call escapes the URL, applies the server override from resolve, sends
 * any form body and reads the whole reply as text.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the main thread and calls back on it. The system property unicorn.server
 * (e.g. "http://127.0.0.1:8123") sends every request to that server instead of the host in its
 * URL, keeping path and query.
 */
public class HttpClient {

    public static final String SERVER_PROPERTY = "unicorn.server";
    /**
     * One shared client for the whole app, created when the class loads.
     */
    private static final HttpClient instance = new HttpClient();

    /**
     * A cached pool starts threads as needed and reuses idle ones, so requests run at once rather
     * than waiting in a queue.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpClient getInstance() {
        return instance;
    }

    public void execute(final HttpRequest request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from call, such as a bad URL or a timeout, goes to onFailure;
                    // an HTTP error status still reaches onResponse, because call returns a
                    // response for every code.
                    final HttpResponse response = call(request);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }
            }
        });
    }

    public void enqueue(HttpRequest request, HttpCallback callback) {
        execute(request, callback);
    }

    public void send(HttpRequest request, HttpCallback callback) {
        execute(request, callback);
    }

    /**
     * Characters a URL can't carry as they are, such as Chinese text or a space in a query, are
     * percent-encoded first; escapes the caller already made are kept.
     */
    public HttpResponse call(HttpRequest request) throws IOException, URISyntaxException {
        // Uri.encode keeps the listed reserved characters and '%' and escapes everything else as
        // UTF-8; the regex then rewrites any '%' not followed by two hex digits as "%25", so "a
        // b%zz" becomes "a%20b%25zz" while an existing "%20" stays.
        String escaped = Uri.encode(resolve(request.url), ":/?#[]@!$&'()*+,;=%")
                .replaceAll("%(?![0-9A-Fa-f]{2})", "%25");
        // If the escaped text is still not a valid URI, URISyntaxException reaches the caller and
        // so onFailure.
        URL url = new URL(new URI(escaped).toASCIIString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(request.method.name());
            // Connecting and each read wait at most 15 seconds, so a stalled server ends in
            // SocketTimeoutException rather than a worker stuck forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (request.body != null) {
                connection.setDoOutput(true);
                // The body is sent as form data in UTF-8, and its stream is closed before the
                // status is read.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream form = connection.getOutputStream();
                form.write(request.body.getBytes("UTF-8"));
                form.close();
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above carry their body in the error stream, which can be null;
            // then the body is empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return new HttpResponse(code, out.toString("UTF-8"));
        } finally {
            // Runs whether the exchange succeeded or threw.
            connection.disconnect();
        }
    }

    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property leaves the URL as given.
        if (TextUtils.isEmpty(server)) return url;
        return url.replaceFirst("^https?://[^/]+", server);
    }
}
