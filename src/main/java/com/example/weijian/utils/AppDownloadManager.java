/*
 * Starts an apk download and relays its progress. downloadApk deletes any earlier copy, queues the
 * request and registers a content observer on the app's downloads. Each change then makes report
 * query the queued id and pass the byte counts to the listener. Watching stops once the download
 * succeeds or fails, and the next downloadApk call registers the observer again.
 */
package com.example.weijian.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads the new apk with the system DownloadManager into the app's external Downloads folder
 * and reports the bytes so far and the total to the listener while the download changes.
 */
public class AppDownloadManager {
    private static final String APK_NAME = "weijian.apk";
    private final Context context;
    private final DownloadManager downloadManager;
    private OnUpdateListener updateListener;
    /**
     * Set by downloadApk before the observer is registered, so report only ever queries an id that
     * was really queued.
     */
    private long downloadId = -1;
    /**
     * Its Handler is on the main looper, so onChange, and through it the listener's update, run on
     * the UI thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            report();
        }
    };

    public AppDownloadManager(Context context) {
        // The application context is kept so that a registered observer does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void downloadApk(String url, String title, String desc) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // A leftover file from an earlier download is removed first, so the new download can be
        // saved under the same fixed name.
        File old = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (old.exists()) {
            old.delete();
        }
        request.setTitle(title)
                .setDescription(desc)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        downloadId = downloadManager.enqueue(request);
        // This watches every download of the app, including descendant URIs; report filters the
        // rows down to downloadId.
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        // Reports once at once, so the listener gets a first value before any change arrives.
        report();
    }

    /** Reads the download's progress; stops watching once it has succeeded or failed. */
    private void report() {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            // Both byte counts are cast to int. DownloadManager gives -1 as the total until the
            // size is known, so listeners can see a total of -1.
            int soFar = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int total = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (updateListener != null) {
                updateListener.update(soFar, total);
            }
            // Pending, running and paused downloads keep the observer; success or failure ends the
            // updates for this id.
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Called with the bytes so far and the total, on the main thread.
     */
    public interface OnUpdateListener {
        void update(int currentByte, int totalByte);
    }
}
