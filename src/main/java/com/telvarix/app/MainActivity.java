/*
 * Hosts the community site in a WebView and connects it to Android features. onCreate configures
 * the WebView and its clients. onResume rereads storage permission and push preferences, picks the
 * page to load, and syncs topic subscriptions. CustomChromeClient covers progress, popup windows
 * shown as dialogs, fullscreen video and the file chooser. Fullscreen state lives in customView
 * and customViewCallback. Chooser callbacks wait in filePathCallback or filePathCallbacks until
 * onActivityResult answers them. storagePermitted gates both download paths. Every page the app
 * loads itself gets m=1, and a push token (obid) once one is known.
 */
package com.telvarix.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.Set;

public class MainActivity extends Activity {
    static final String TAG = MainActivity.class.getName();
    /**
     * Null until a token is fetched. It is read by the home action and the topic subscription in
     * onResume.
     */
    public static String fcmToken;

    /**
     * Where the camera writes its picture. openImageChooser sets it, and onActivityResult uses it
     * when the result carries no data.
     */
    private Uri cameraImageUri = null;

    /**
     * Single-Uri chooser callback, answered under request code 2001.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Uri-array chooser callback, set by onShowFileChooser and answered under request code 2002.
     */
    public ValueCallback<Uri[]> filePathCallbacks;

    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    private CustomChromeClient chromeClient;

    WebView webView;
    CookieManager cookieManager = CookieManager.getInstance();
    ProgressBar progressBar;
    private LinearLayout mainLayout;
    private View customView;

    /**
     * Read by DownloadHandler and startDownload; before Android 6.0 it is never consulted.
     */
    public boolean storagePermitted = false;

    /**
     * These five flags are reloaded from default preferences on every onResume, default to true,
     * and each one decides whether the matching topic is subscribed.
     */
    public boolean pushNoticeEnabled;
    public boolean pushReplyEnabled;
    public boolean pushMentionEnabled;
    public boolean pushMessageEnabled;
    public boolean pushLikeEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runtime permission checks exist only from Android 6.0 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Explain to the user why we need to write the permission.
            requestStoragePermissions();
        }

        // Makes the action bar home item selectable; onOptionsItemSelected turns it into a reload
        // of the site root.
        getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_main);

        progressBar = (ProgressBar) this.findViewById(R.id.progress_horizontal);

        // CookieSyncManager must exist before the getInstance calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        cookieManager.setAcceptCookie(true);
        // Marks requests to the site with app=1 from the first load.
        cookieManager.setCookie("https://community.example","app=1");

        mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_container);

        // Setup WebView
        webView = (WebView) this.findViewById(R.id.webpage_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with multiple-window support, this routes window.open through onCreateWindow
        // instead of the main view.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        chromeClient = new CustomChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageWebViewClient());

        // Setup JavaScript Interface
        webView.addJavascriptInterface(new WebInterface(this), "app");

        // Setup Download Listener
        webView.setDownloadListener(new DownloadHandler(this) );

        // Lets a long press on the WebView reach onCreateContextMenu.
        registerForContextMenu(webView);

    }

    /**
     * One instance is kept in chromeClient so hideCustomView can call its onHideCustomView
     * directly.
     */
    class CustomChromeClient extends WebChromeClient {
        private View progressView;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            Log.d(TAG, "Loading Progress:" + newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() { // Support a progress view to show while loading the video
            // Inflated on first use, then the same view is returned each time.
            if (progressView == null) {
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                progressView = inflater.inflate(R.layout.video_progress, null);
            }
            return progressView;
        }

        /**
         * Opens each new window in a full-size dialog with its own WebView. The new WebView is
         * handed back through WebViewTransport, and sendToTarget lets WebView load the requested
         * page into it. Returning true tells WebView the window now exists.
         */
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Log.d(TAG, "Popup url: " + webView.getUrl());

            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup);

            final WebView popWebView = (WebView) dialog.findViewById(R.id.popup_wv);
            popWebView.getSettings().setJavaScriptEnabled(true);

            final TextView txtClose = (TextView) dialog.findViewById(R.id.txtClose);

            txtClose.setOnClickListener(new PopupClickListener(this, txtClose, popWebView, dialog));


            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.height = WindowManager.LayoutParams.FILL_PARENT;
            dialog.getWindow().setAttributes(params);

            dialog.setOnKeyListener(new PopupKeyListener(this, popWebView));
            popWebView.setWebChromeClient(new PopupChromeClient(this, dialog));
            popWebView.setWebViewClient(new PopupWebViewClient(this, dialog));
            dialog.show();

            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(popWebView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored, because the two-argument version always forces
            // landscape.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is shown at a time; a second one is dismissed at once through
            // its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            fullscreenContainer.setVisibility(View.VISIBLE);
            fullscreenContainer.addView(view);

            // Kept so onHideCustomView can report the view as hidden.
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Does nothing when no custom view is showing, so extra calls are harmless.
            if (customView == null)
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            fullscreenContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            // Reports the hide first, then clears customView, so isCustomViewShowing is false
            // afterwards.
            customViewCallback.onCustomViewHidden();

            customView = null;
        }

        @Override
        //   For Android 5.0+
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d("MainActivity", "5.0+");
            // Callback 초기화 (중요!)
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
            // Held until onActivityResult answers it under request code 2002.
            filePathCallbacks = filePathCallback;
            fileChooserParams.isCaptureEnabled();
            openImageChooser();
            // Claims the request; the chosen files come back later through onActivityResult.
            return true;
        }
    }

    class PageWebViewClient extends WebViewClient {
        private String retriedUrl;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Site pages load in this WebView, except links ending in .jpg, .jpeg, .png or .gif,
            // which are swallowed. The suffix test is case-sensitive and counts any query, so
            // a.png?x=1 still loads.
            if (isSiteUrl(url)) {
                if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif")) return true;
                else return false;
            }
            else {
                Log.d(TAG, "Open by external browser :" + url);
                Uri extUrl = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(extUrl);
                // startActivity throws if no app handles the URL's scheme; the page then stays.
                try {
                    // The view's own context starts the intent, so any app that handles the
                    // scheme, such as a browser, can open it.
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d(TAG, "No app for :" + url);
                }
                // True either way, so a non-site URL never loads inside the app.
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap icon) {
            super.onPageStarted(webView, url, icon);
            // The bar appears only for site pages but is hidden after every page finishes.
            if ((url.startsWith("https://community.example")) || (url.startsWith("http://community.example"))) {
                progressBar.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "Load Started:" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Saves the cookies after each completed page.
            CookieSyncManager.getInstance().sync();
            progressBar.setVisibility(View.GONE);
            Log.d(TAG, "Load Finished:" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("mWebViewClient", "Load Failed:" + description + "/ Code:" + errorCode);
            // An unknown error retries the same URL once, so a URL that keeps failing does not loop.
            if (errorCode == WebViewClient.ERROR_UNKNOWN && !failingUrl.equals(retriedUrl)) view.loadUrl(retriedUrl = failingUrl);
            else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) Toast.makeText(getApplicationContext(), "네트워크 연결이 끊겼습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        // Reads what was long-pressed; for images, getExtra holds the image URL.
        final WebView.HitTestResult result = webView.getHitTestResult();
        final SaveImageMenuListener listener = new SaveImageMenuListener(this);

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            contextMenu.setHeaderTitle(result.getExtra());
            // Item id 1 is the id SaveImageMenuListener acts on.
            contextMenu.add(0, 1, 0, "이미지 저장").setOnMenuItemClickListener(listener);
        }
    }

    /**
     * Saves a long-pressed image into Downloads. It uses the same permission rule as
     * DownloadHandler but sends no cookie header.
     */
    void startDownload(WebView.HitTestResult result) {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && storagePermitted) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {

            // The name is whatever follows the last slash, query included: .../a/pic.jpg?x=1 gives
            // pic.jpg?x=1.
            String fileName = result.getExtra().substring(result.getExtra().lastIndexOf('/') + 1);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result.getExtra()));

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Lets the saved image be indexed by the media scanner.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            manager.enqueue(request);
        }
        else Toast.makeText(getApplicationContext(), "저장소 권한을 허용하지 않으셔서 다운로드할 수 없습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    // Back first leaves fullscreen video, then steps back in history. Only with
                    // neither does it fall through to the default, which leaves the activity.
                    if (isCustomViewShowing()) {
                        hideCustomView();
                        return true;
                    } else if(webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_setting) {
            // On return, onResume rereads the push preferences and updates the topics.
            startActivity(new Intent(this, Setting.class));
            return true;
        }

        // Nothing is shared before the first page has loaded.
        if (id == R.id.action_share && webView.getUrl() != null) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Strips app-only markers before sharing, a leading m=1 last so that "?" stays before
            // what follows it; obid is then dropped so the share link carries no push token.
            Uri sharepage = Uri.parse(webView.getUrl().replaceAll("[&]m=1","").replaceAll("[&]is_app=1","").replaceAll("[?]m=1&?","?"));
            // Names come back without duplicates, and getQueryParameter returns only the first
            // value, so tag=a&tag=b is shared as tag=a.
            Set<String> paramNames = sharepage.getQueryParameterNames();
            Uri.Builder builder = sharepage.buildUpon().clearQuery();

            for (String paramName : paramNames) {
                if(!paramName.equals("obid")) {
                    builder.appendQueryParameter(paramName, sharepage.getQueryParameter(paramName));
                }
            }

            // The shared text is the page title, a space, then the cleaned URL.
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, webView.getTitle() + " " + builder.build().toString());
            startActivity(Intent.createChooser(sendIntent, "공유"));
        }

        if (id == android.R.id.home) {
            // Reloads the site root carrying the token, once fetched, so the server can link this
            // device; is_app is left out here.
            webView.loadUrl("https://community.example/?m=1" + (fcmToken != null ? "&obid=fcm::" + fcmToken : ""));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check if writable storage is permitted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Needs both storage permissions; the camera is not checked here.
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                storagePermitted = true;
            }
            else storagePermitted = false;
        }

        //Check notification settings
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        pushNoticeEnabled = sharedPreferences.getBoolean("push_notice", true);
        pushReplyEnabled = sharedPreferences.getBoolean("push_reply", true);
        pushMentionEnabled = sharedPreferences.getBoolean("push_mention", true);
        pushMessageEnabled = sharedPreferences.getBoolean("push_message", true);
        pushLikeEnabled = sharedPreferences.getBoolean("push_like", true);

        // Check link if called from Firebase Notification
        Intent intent = getIntent();
        Bundle intentBundle = intent.getExtras();
        String bundleurl = null;

        // The "url" extra is put there by MyFirebaseMessagingService when a notification is
        // tapped.
        if (intentBundle != null && intentBundle.getString("url") != null) {
            bundleurl = intentBundle.getString("url");
            Log.d(TAG, "bundleurl: " + intentBundle.getString("url"));
        }

        // Load page
        if (FirebaseInstanceId.getInstance().getToken() == null) {
            // The token is not ready yet; FcmTokenCallback stores it and loads the page, since
            // nothing loads here.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FcmTokenCallback(this));
        }
        else {
            // Priority is notification URL, then the intent's data URL, then the site root. The
            // root loads only while the WebView has loaded nothing, so a plain resume keeps the
            // current page.
            fcmToken = FirebaseInstanceId.getInstance().getToken();
            if (bundleurl != null) {
                // This assumes the URL already has a query: board?id=5 becomes
                // board?id=5&m=1&is_app=1&obid=fcm::T. A non-site URL is ignored.
                if (isSiteUrl(bundleurl)) webView.loadUrl(bundleurl + "&m=1&is_app=1&obid=fcm::" + fcmToken);
                else if (webView.getUrl() == null) webView.loadUrl("https://community.example/?m=1&is_app=1&obid=fcm::" + fcmToken);
                // Overwrites the extra so the same notification URL does not load again on the
                // next resume.
                getIntent().putExtra("url", "");
            }
            // Load the URL the activity was opened with
            else if (bundleurl == null && (intent.getData() != null)) {
                if (isSiteUrl(intent.getData().toString())) {
                    // Picks ? or & depending on whether the URL already has a query.
                    if (!intent.getData().toString().contains("?")) webView.loadUrl(intent.getData().toString() + "?m=1&is_app=1&obid=fcm::" + fcmToken);
                    else webView.loadUrl(intent.getData().toString() + "&m=1&is_app=1&obid=fcm::" + fcmToken);
                }
                else if (webView.getUrl() == null) webView.loadUrl("https://community.example/?m=1&is_app=1&obid=fcm::" + fcmToken);
                // Cleared so later resumes do not reload the link.
                intent.setData(null);
            }
            else if (webView.getUrl() == null) webView.loadUrl("https://community.example/?m=1&is_app=1&obid=fcm::" + fcmToken);
        }

        // Receive Firebase Push Notification with Topic
        if (pushNoticeEnabled) FirebaseMessaging.getInstance().subscribeToTopic("notice");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("notice");
        if (pushReplyEnabled) FirebaseMessaging.getInstance().subscribeToTopic("reply");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("reply");
        if (pushMentionEnabled) FirebaseMessaging.getInstance().subscribeToTopic("mention");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("mention");
        if (pushMessageEnabled) FirebaseMessaging.getInstance().subscribeToTopic("message");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("message");
        if (pushLikeEnabled) FirebaseMessaging.getInstance().subscribeToTopic("like");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("like");

        if (fcmToken != null) {
            // Subscribes to a topic named by the part of the token before its first colon: a token
            // abc:xyz gives topic abc.
            FirebaseMessaging.getInstance().subscribeToTopic(fcmToken.substring(0, fcmToken.indexOf(":")));
            Log.d(TAG, "Channel: " + fcmToken.substring(0, fcmToken.indexOf(":")));
        }

        // Started here and stopped in onPause, so cookies sync only while the activity is in the
        // foreground.
        CookieSyncManager.getInstance().startSync();

    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the WebView cache, deletes files under the app cache directory, then destroys the
        // WebView.
        webView.clearCache(true);
        clearCacheDir(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * A null argument means start at the app cache directory. It recurses into subdirectories and
     * deletes only files, so the directories themselves remain. Any exception ends the loop
     * silently.
     */
    private void clearCacheDir(File dir) {
        if (dir == null) dir = getCacheDir();
        if (dir == null) return;

        File[] fileList = dir.listFiles();
        try {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) clearCacheDir(fileList[i]);
                else fileList[i].delete();
            }
        }
        catch(Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 2001 answers the single-Uri callback, and 2002 answers the array callback.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {

                // check if parameter valid
                if (filePathCallback == null) return;

                Uri uri = null;

                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();
                }

                // Inform Android of Callback file
                filePathCallback.onReceiveValue(uri);
                filePathCallback = null;
            }
        }

        else if (requestCode == 2002) {

            if (resultCode == RESULT_OK) {

                // check if parameter valid
                if (filePathCallbacks == null) return;

                // When the camera was chosen, the result may carry no data, because the picture
                // was written to cameraImageUri. That URI is put in its place.
                if (intent == null) intent = new Intent();

                if (intent.getData() == null) intent.setData(cameraImageUri); // Image

                // parseResult turns the intent's data into the Uri array WebView expects.
                filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallbacks = null;


            }
            else {
                // On cancel or failure, both pending callbacks get null and are cleared, so the
                // page's file input is released.
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                    filePathCallbacks = null;
                }

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }

        }
        // Every request code also passes to the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private static boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && "community.example".equalsIgnoreCase(uri.getHost());
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }
    /**
     * True between onShowCustomView and onHideCustomView.
     */
    public boolean isCustomViewShowing() { return (customView != null); }

    // <<================  [ANDROID 6.0 PERMISSION GRANT REQUEST]  ===================>>
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermissions() {
        // Unlike onResume, this also requires the camera permission before setting
        // storagePermitted.
        if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            && (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                ) {
            storagePermitted = true;
        }
        else {
            // In this case nothing is asked and downloads stay blocked until a later check finds
            // the permissions granted.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                storagePermitted = false;

            else {
                // Explains the request in a dialog that cannot be cancelled; its one button is
                // handled by PermissionDialogListener.
                AlertDialog.Builder permissionBuilder = new AlertDialog.Builder(this);
                permissionBuilder.setTitle("권한 알림")
                        .setMessage("첨부파일 및 이미지 다운로드, 업로드 동작을 위해 저장소 권한을 요청합니다.\n\n선택적 권한으로 허용하지 않으셔도 앱 이용은 가능합니다.")
                        .setNegativeButton("확인", new PermissionDialogListener(this)).setCancelable(false).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // Only the first entry of the result is checked, which decides storagePermitted
                // for request code 1.
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED){
                    storagePermitted = true;
                    Toast.makeText(getApplicationContext(), "저장소 권한이 승인되었습니다.", Toast.LENGTH_SHORT).show();
                }
                else {
                    storagePermitted = false;
                    Toast.makeText(getApplicationContext(), "저장소 권한이 거부되었습니다.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Offers a chooser with the gallery picker and the camera. The camera writes to sample.png in
     * the app files directory. The result comes back under request code 2002.
     */
    private void openImageChooser() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File mediaFile = new File(getFilesDir(), "sample.png");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 on, other apps must receive a content URI from FileProvider rather
            // than a file URI. The authority is the package name plus .fileprovider.
            cameraImageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mediaFile);
        } else {
            cameraImageUri = Uri.fromFile(mediaFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        // get file attachment intent
        Intent intentPickImage = new Intent(Intent.ACTION_PICK);
        intentPickImage.setType(MediaStore.Images.Media.CONTENT_TYPE);
        intentPickImage.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        String title = "사진 가져올 방법을 선택하세요.";

        // choose get camera image and gallery image
        Intent chooserIntent = Intent.createChooser(intentPickImage, title);
        // Adds the camera as an extra choice beside the gallery picker.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { takePictureIntent });

        startActivityForResult(chooserIntent, 2002);
    }

}
