package com.live.weather.alerts.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One GET request at a time: sendGetRequest opens it, readMultipleLinesRespone reads its body and
 * disconnect closes it. The tasks run one after another, so one kept connection is enough.
 */
public class HttpUtility {

    /**
     * Links the three calls. Each sendGetRequest replaces it, so the read and disconnect act on
     * the latest request.
     */
    private static HttpURLConnection httpConn;

    public static HttpURLConnection sendGetRequest(String requestURL) throws IOException {
        URL url = new URL(requestURL);
        // openConnection does not contact the server yet; the request goes out when the body is
        // first read.
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod("GET");
        return httpConn;
    }

    /**
     * Returns the body's lines. Throws IOException when no request is open or the answer is an
     * HTTP error.
     */
    public static String[] readMultipleLinesRespone() throws IOException {
        if (httpConn == null) {
            throw new IOException("No request is open");
        }
        List<String> response = new ArrayList<>();
        // getInputStream sends the request and throws IOException on an HTTP error status.
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        } finally {
            reader.close();
        }
        return response.toArray(new String[response.size()]);
    }

    public static void disconnect() {
        if (httpConn != null) {
            httpConn.disconnect();
            // Cleared so a read after disconnect fails with "No request is open".
            httpConn = null;
        }
    }
}
