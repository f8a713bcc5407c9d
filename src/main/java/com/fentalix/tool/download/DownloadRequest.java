/*
 * Describes one download: identity keys, comma-joined URL and file-name strings, a progress value
 * and a running flag. Equality and the hash code depend only on keyValues.
 */
package com.fentalix.tool.download;

import java.util.List;
import java.util.Objects;

public final class DownloadRequest {
    private static int nextTaskId = 1;
    private static int lastTaskId;
    public Object tag;
    public Object keyValues;
    public String urls;
    public String fileNames;
    public int progress = 0;
    public boolean running;

    // 用逗号连接各部分；有一部分为 null 时结果为 null
    private static String joinWithComma(String... parts) {
        String joined = null;
        for (String part : parts) {
            if (part == null) {
                return null;
            }
            // Example: the parts "a" and "b" build "a,b," and the substring below drops the
            // trailing comma, giving "a,b".
            joined = (joined == null ? "" : joined) + part + ',';
        }
        // When there are no parts at all, joined is still null here, so this line throws
        // NullPointerException.
        return joined.substring(0, joined.length() - 1);
    }


    private void setKeyValues(List keyValuesList) {
        // Stored as an Object[], not a List, so equals below takes the Objects.equals branch for
        // it.
        this.keyValues = keyValuesList.toArray(new Object[keyValuesList.size()]);
    }

    private void setUrls(List urlList) {
        // Every list element must be a String, or toArray throws ArrayStoreException; a null
        // element makes urls null.
        this.urls = joinWithComma((String[]) urlList.toArray(new String[urlList.size()]));
    }

    private void setUrls(String... urls) {
        this.urls = joinWithComma(urls);
    }

    private void setFileNames(List fileNameList) {
        this.fileNames = joinWithComma((String[]) fileNameList.toArray(new String[fileNameList.size()]));
    }

    private void setFileNames(String... fileNames) {
        this.fileNames = joinWithComma(fileNames);
    }

    public final boolean hasMultipleUrls() {
        // True once the joined string contains a comma, which happens with two or more parts or
        // with one part that itself contains a comma.
        return this.urls == null ? false : this.urls.contains(",");
    }

    /**
     * Lists are compared element by element using the first list's equals, so a null element there
     * throws. Any other keyValues, arrays included, go through Objects.equals, which compares
     * arrays by reference.
     */
    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if ((o instanceof DownloadRequest)) {
            DownloadRequest other = (DownloadRequest) o;
            if (((this.keyValues instanceof List)) && ((other.keyValues instanceof List))) {
                List list = (List) this.keyValues;
                List otherList = (List) other.keyValues;
                if (list.size() == otherList.size()) {
                    for (int length = list.size(), i = 0; i < length; ++i) {
                        if (!list.get(i).equals(otherList.get(i))) {
                            return false;
                        }
                    }
                    equal = true;
                }
            } else {
                equal = Objects.equals(this.keyValues, other.keyValues);
            }
        }
        return equal;
    }

    /**
     * Objects.hashCode returns 0 for a null keyValues, and for Lists it agrees with the
     * element-by-element equals above.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(this.keyValues);
    }

}
