/*
 * Handles the image context menu. For item id 1 it saves the image now under the WebView's hit
 * test.
 */
package com.telvarix.app;

import android.view.MenuItem;

class SaveImageMenuListener implements MenuItem.OnMenuItemClickListener {

    final MainActivity activity;

    SaveImageMenuListener(MainActivity mainactivity) { activity = mainactivity; }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {
            activity.startDownload(activity.webView.getHitTestResult());
        }
        // Every item is reported as handled.
        return true;
    }
}
