// Replacement for Fast Android Networking's DownloadProgressListener (the library is not served).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
