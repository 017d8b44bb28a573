package com.telvarix.app;

import android.app.Dialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class PopupChromeClient extends WebChromeClient {

    final MainActivity.CustomChromeClient host;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수
    final Dialog popupDialog;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수

        /** 생성자를 통해서 전달된 값만 저장한다. */
    PopupChromeClient(MainActivity.CustomChromeClient host, Dialog popupDialog) {
        this.host = host;
        this.popupDialog = popupDialog;
    }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            // The window WebView is destroyed first, then the dialog that holds it is dismissed.
            window.destroy();
            this.popupDialog.dismiss();
        }

        /** 페이지 진행 상태를 프로그래스바에 갱신 */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The progress bar is looked up in the dialog layout on every progress update.
            ProgressBar mProgress = (ProgressBar) this.popupDialog.findViewById(R.id.popup_progressBar);
            mProgress.setProgress(newProgress);
        }
    }
