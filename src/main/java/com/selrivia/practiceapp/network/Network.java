/*
 * Sends JSON POSTs to the configured server, downloads files to disk, and checks connectivity
 * through the system ConnectivityManager. A single instance is built by init from the application
 * context and handed out by getInstance, which returns null until init has run; each call to init
 * replaces the instance. The only shared state is the cancel flag: downloadFile clears it when it
 * starts and checks it after every read, so CancelDownload only affects a download that is already
 * running.
 */
package com.selrivia.practiceapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the server at AppConfig.SERVER_URL.
 */
public class Network {
    private static Network mNetwork = null;
    private final Context mContext;
    /**
     * Volatile, because CancelDownload is called from a different thread than the download loop
     * that reads it.
     */
    private volatile boolean mCancelDownload = false;

    private Network(Context context) {
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold on to a screen.
        mContext = context.getApplicationContext();
    }

    public static synchronized Network init(Context context) {
        mNetwork = new Network(context);
        return mNetwork;
    }

    public static Network getInstance() {
        return mNetwork;
    }

    public boolean isOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns true only for a connected Wi-Fi network; mobile data or no active network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Stops the download that is running; it then reports -10034. */
    public void CancelDownload() {
        mCancelDownload = true;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** POSTs the JSON body to the server path and returns the reply. */
    public NetworkResponse sendServerReq(String path, String body) throws IOException {
        // The path is appended directly to SERVER_URL, so "service-mobile.php" becomes SERVER_URL
        // + "service-mobile.php"; SERVER_URL must therefore end with a slash.
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.SERVER_URL + path).openConnection();
        // Allows 15 seconds to connect and 30 seconds between reads before an IOException reaches
        // the caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        NetworkResponse resp = new NetworkResponse();
        resp.netRespCode = conn.getResponseCode();
        // Statuses below 400 are read from the normal stream and 400 or above from the error
        // stream; if there is no error body, respStr is "" rather than null.
        try (InputStream in = resp.netRespCode < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            resp.respStr = in == null ? "" : read(in);
        }
        conn.disconnect();
        return resp;
    }

    /** Reports how much of a download has arrived. */
    public interface Progress {
        void on(int done, int total);
    }

    /**
     * Downloads the URL to the file: 100 when done, -10034 when CancelDownload stopped it (the part
     * that arrived is removed), -10008 when it failed.
     */
    public int downloadFile(String url, String destPath, Progress progress) {
        // The flag is cleared here, so a cancel requested before this call is forgotten.
        mCancelDownload = false;
        File dest = new File(destPath);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200, including redirects that were not followed, counts as
            // failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -10008;
            }
            // This is -1 when the server sends no length, and progress then receives -1 as the
            // total.
            int total = conn.getContentLength();
            // Creates the missing parent folders so that FileOutputStream can create the file.
            dest.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[4096];
                int done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    // The flag is checked after a chunk has been read but before it is written, so
                    // that chunk is discarded.
                    if (mCancelDownload) {
                        // Closes the stream before deleting the file; the second close from
                        // try-with-resources has no further effect.
                        out.close();
                        dest.delete();
                        return -10034;
                    }
                    out.write(buf, 0, n);
                    // done counts bytes written so far; for example, two full reads give
                    // progress.on(8192, total).
                    done += n;
                    progress.on(done, total);
                }
            }
            return 100;
        } catch (IOException e) {
            // A failure partway through removes the partial file, so a file left at destPath after
            // a return of 100 is the complete download.
            dest.delete();
            return -10008;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read reports the end of the stream, then decodes everything
        // at once as UTF-8, so multi-byte characters split across chunks stay intact.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
