// Stand-in for ExoPlayer 2 (not served by the registry): the helpers the app calls.
package com.google.android.exoplayer2.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class Util {
    public static boolean maybeRequestReadExternalStoragePermission(Activity activity, Uri... uris) {
        for (Uri uri : uris) {
            // Only the file scheme counts here; ExoPlayer also treats a URI with no scheme as a
            // local file.
            if ("file".equals(uri.getScheme()) && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return true;
            }
        }
        return false;
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    public static int inferContentType(String fileName) {
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".mpd")) return C.TYPE_DASH;
        if (fileName.endsWith(".m3u8")) return C.TYPE_HLS;
        if (fileName.endsWith(".ism") || fileName.endsWith(".isml") || fileName.endsWith(".ism/manifest") || fileName.endsWith(".isml/manifest")) return C.TYPE_SS;
        return C.TYPE_OTHER;
    }
}
