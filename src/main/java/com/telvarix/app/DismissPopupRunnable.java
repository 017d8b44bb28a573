package com.telvarix.app;

class DismissPopupRunnable implements Runnable {

    final PopupClickListener owner;//PopupClickListener로 부터 전달된 값만 저장하기 위한 변수

        /** 생성자를 통해서 전달된 값만 저장한다. */
    DismissPopupRunnable(PopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The popup WebView is destroyed before its dialog is dismissed.
        owner.popupWebView.destroy();
        owner.popupDialog.dismiss();
    }
}
