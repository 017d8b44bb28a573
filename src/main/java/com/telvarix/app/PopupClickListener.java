package com.telvarix.app;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Closing is done in two steps, first recoloring the close button and then dismissing after a
 * short delay.
 */
class PopupClickListener implements View.OnClickListener {

    final MainActivity.CustomChromeClient host;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수
    final TextView closeButton;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수
    final WebView popupWebView;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수
    final Dialog popupDialog;//MainActivity.CustomChromeClient로 부터 전달된 값만 저장하기 위한 변수

        /** 생성자를 통해서 전달된 값만 저장한다. */
    PopupClickListener(MainActivity.CustomChromeClient host, TextView closeButton, WebView popupWebView, Dialog popupDialog) {
        this.host = host;
        this.closeButton = closeButton;
        this.popupWebView = popupWebView;
        this.popupDialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        closeButton.setTextColor(Color.parseColor("#31E636"));
        // The Handler binds to the looper of the calling thread, the UI thread for click events.
        Handler mHandler = new Handler();
        // The 150 ms delay lets the changed button color show before the popup is torn down.
        mHandler.postDelayed(new DismissPopupRunnable(this), 150);
    }
}
