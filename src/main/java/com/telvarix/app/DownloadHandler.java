/*
 * Starts WebView downloads through the system DownloadManager into the public Downloads folder.
 * Before Android 6.0 it always downloads; on 6.0 and later it downloads only when
 * MainActivity.storagePermitted is set, and otherwise shows a short toast.
 */
package com.telvarix.app;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

class DownloadHandler implements DownloadListener {

    final MainActivity activity;

    DownloadHandler(MainActivity mainactivity) { activity = mainactivity; }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.storagePermitted) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            // With no MIME hint, the name comes from Content-Disposition or the URL path.
            String fileName = URLUtil.guessFileName(url, contentDisposition, null);
            Log.d(MainActivity.TAG, "file download : " + fileName + " (mimeType: " + mimeType + " / " + contentDisposition + ")");

            DownloadManager manager = (DownloadManager) activity.getSystemService(activity.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setVisibleInDownloadsUi(true);
            // Copies the WebView's cookies for this URL into the DownloadManager's own request, so
            // the request carries the same session as the page.
            request.addRequestHeader("cookie", activity.cookieManager.getCookie(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            manager.enqueue(request);
        }
        else Toast.makeText(activity.getApplicationContext(), "저장소 권한을 허용하지 않으셔서 다운로드할 수 없습니다.", Toast.LENGTH_SHORT).show();
    }

}
