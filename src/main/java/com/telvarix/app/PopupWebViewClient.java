/*
 * Drives the popup dialog's header while its WebView loads. Each page start shows the progress bar
 * and a loading title. Each finish syncs cookies, hides the bar and shows the page title cut to 20
 * characters. Views are looked up by ID in popupDialog on every callback, so that dialog's layout
 * must contain popup_progressBar and txtTitle.
 */
package com.telvarix.app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

class PopupWebViewClient extends WebViewClient {

    final MainActivity.CustomChromeClient host;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수
    final Dialog popupDialog;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수

        /** 생성자를 통해서 전달된 값만 저장한다. */
    PopupWebViewClient(MainActivity.CustomChromeClient host, Dialog popupDialog) {
        this.host = host;
        this.popupDialog = popupDialog;
    }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the popup WebView load every link itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            ProgressBar mProgress = (ProgressBar) this.popupDialog.findViewById(R.id.popup_progressBar);
            mProgress.setVisibility(View.VISIBLE);

            TextView mTitle = (TextView) this.popupDialog.findViewById(R.id.txtTitle);
            mTitle.setText("로딩중...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Flushes cookies set by the popup page to persistent storage.
            CookieSyncManager.getInstance().sync();

            /** 프로그래스바 invisible */
            ProgressBar mProgress = (ProgressBar) this.popupDialog.findViewById(R.id.popup_progressBar);
            mProgress.setVisibility(View.GONE);

            /** Title을 설정 */
            TextView mTitle = (TextView) this.popupDialog.findViewById(R.id.txtTitle);
            // getTitle() may return null, which leaves the title empty.
            String subPageTitle = view.getTitle();
            // Titles longer than 20 characters keep the first 20 plus "...", so a 25-character
            // title becomes 23 characters, while a 20-character title stays whole.
            if (subPageTitle != null && subPageTitle.length() > 20)
                subPageTitle = subPageTitle.substring(0, 20) + "...";
            mTitle.setText(subPageTitle);
        }
    }
