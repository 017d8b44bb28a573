package com.telvarix.app;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

class PopupKeyListener implements DialogInterface.OnKeyListener {

    final MainActivity.CustomChromeClient host;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수
    final WebView popupWebView;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수

        /** 생성자를 통해서 전달된 값만 저장한다. */
    PopupKeyListener(MainActivity.CustomChromeClient host, WebView popupWebView) {
        this.host = host;
        this.popupWebView = popupWebView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed only while the popup has history; otherwise false lets the dialog
        // handle it, which normally closes it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (this.popupWebView.canGoBack()) {
                this.popupWebView.goBack();
                return true;
            }
        }
        return false;

    }
}
