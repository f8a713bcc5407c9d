/*
 * Creates a file along with any missing parent folders, and rethrows any failure unchecked through
 * a generic cast that erasure turns into no check.
 */
package com.fentalix.tool.download;

import java.io.File;

public class FileUtils {
    public static File createFile(String filePath) {
        try {
            File file = new File(filePath);
            // A path with no parent folder makes getParentFile return null, and the resulting
            // NullPointerException is rethrown.
            file.getParentFile().mkdirs();
            file.createNewFile();
            return file;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
