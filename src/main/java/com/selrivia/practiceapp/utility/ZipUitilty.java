/*
 * Extracts every entry of a zip file under a target folder, creating folders as needed, and
 * reports success as a boolean.
 */
package com.selrivia.practiceapp.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file.
 */
public class ZipUitilty {

    /** Unpacks the zip into the folder; false when it can't. */
    public boolean getZipExtract(String destDir, String zipPath) {
        File dest = new File(destDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, so extraction works even when the zip
                // lists no directory entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out);
                }
            }
            return true;
        } catch (IOException e) {
            // Any IOException ends extraction; files written before it stay on disk.
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // A ZipInputStream stops reading at the end of the current entry, so this copies exactly
        // one entry.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
