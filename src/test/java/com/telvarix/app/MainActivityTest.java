/*
 * Robolectric tests that drive MainActivity through its real entry points and check the WebView
 * shell it builds: start-up settings and the token URL, which incoming links stay on the site,
 * page and popup window events, fullscreen video, file input, downloads, menus, back handling and
 * cache cleanup. Shared helpers build the launcher intent, issue a push token ahead of time, read
 * the stored topics and fetch the last queued download. Tests that compare exact URLs call token()
 * first, so the page loaded at start already carries the token. All checks read state through
 * Robolectric shadows.
 */
package com.telvarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Start URL with the app parameters; tests append the push token after the trailing fcm::
     * marker.
     */
    static final String SITE = "https://community.example/?m=1&is_app=1&obid=fcm::";
    /**
     * A single back key-down event, shared by the popup and activity key tests.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the queued main-looper tasks, so posted callbacks and async results finish before
     * assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Issues the push token as a first start does, so that the next start is a later one. */
    static String token() {
        // getInstanceId starts issuing the token; idle lets that finish, so getToken below returns
        // a value.
        FirebaseInstanceId.getInstance().getInstanceId();
        idle();
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * The intent the home-screen launcher uses, so start() follows the normal entry path.
     */
    static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    static MainActivity start(Intent intent) {
        // setup drives create, start, resume and visibility, so work done in onResume has run by
        // the time the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf(activity.webView);
    }

    static Set<String> topics() {
        // Reads the topic set from the firebase_messaging preferences file, or an empty set when
        // the key is absent.
        return app().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).getStringSet("topics", new HashSet<>());
    }

    static MainActivity startPermitted() {
        // Grants all three permissions the notice asks for before start, so the download paths run
        // with storage permitted.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return start(launcher());
    }

    @Test
    public void launcherStartSetsUpWebViewAndLoadsTheTokenPage() {
        MainActivity activity = start(launcher());
        String token = FirebaseInstanceId.getInstance().getToken();

        assertNotNull(activity.getActionBar());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(settings.supportMultipleWindows() && settings.getDomStorageEnabled());
        assertTrue(web(activity).getJavascriptInterface("app") instanceof WebInterface);
        assertTrue(web(activity).getDownloadListener() instanceof DownloadHandler);
        assertEquals("app=1", CookieManager.getInstance().getCookie("https://community.example"));
        // On a first start only the suffix is fixed: app parameters followed by the token just
        // issued.
        assertTrue(web(activity).getLastLoadedUrl().endsWith("?m=1&is_app=1&obid=fcm::" + token));
        assertEquals(token, MainActivity.fcmToken);
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel("push"));
        // Expects a topic named after the part of the token before its first colon.
        assertTrue(topics().contains(token.substring(0, token.indexOf(':'))));

        // A second start reuses the existing token, and the URL is then exactly SITE plus the
        // token.
        assertEquals(SITE + token, web(start(launcher())).getLastLoadedUrl());
    }

    @Test
    public void permissionNoticeAsksForStorageAndCameraAndTheAnswerSetsTheFlag() {
        MainActivity activity = start(launcher());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("권한 알림", shadowOf(notice).getTitle().toString());
        // Pressing the negative button is expected to send the permission request.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click dispatch run before the recorded request is read.
        idle();

        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Compared as sets, so the order of the requested permissions does not matter.
        assertEquals(Set.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Set.of(asked));

        // Grant results use 0 for granted and -1 for denied; with all three granted the flag is
        // set.
        activity.onRequestPermissionsResult(1, asked, new int[] {0, 0, 0});
        assertTrue(activity.storagePermitted);
        assertEquals("저장소 권한이 승인되었습니다.", ShadowToast.getTextOfLatestToast());
        // A denial in the first slot, the storage write permission, clears the flag again.
        activity.onRequestPermissionsResult(1, asked, new int[] {-1, 0, 0});
        assertFalse(activity.storagePermitted);
        assertEquals("저장소 권한이 거부되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushLinkLoadsSiteUrlWithAppParamsAndOtherUrlTheSiteRoot() {
        // The token is issued before any intent is built, so every expected URL can include it.
        String token = token();
        Intent push = new Intent(app(), MainActivity.class).putExtra("url", "https://community.example/board?id=3");
        // A push URL on the site keeps its query, and the app parameters follow an ampersand.
        assertEquals("https://community.example/board?id=3&m=1&is_app=1&obid=fcm::" + token, web(start(push)).getLastLoadedUrl());

        push.putExtra("url", "https://elsewhere.example/board?id=3");
        // A push URL on another host is dropped, and the site root loads instead.
        assertEquals(SITE + token, web(start(push)).getLastLoadedUrl());
    }

    @Test
    public void viewLinkGetsAppParamsAfterQuestionMarkOrAmpersand() {
        String token = token();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/board/7"));
        // With no query present, the app parameters are joined with a question mark.
        assertEquals("https://community.example/board/7?m=1&is_app=1&obid=fcm::" + token, web(start(view)).getLastLoadedUrl());

        view.setData(Uri.parse("http://community.example/board?id=7"));
        // The http scheme is also accepted; the parameters follow the existing id query after an
        // ampersand.
        assertEquals("http://community.example/board?id=7&m=1&is_app=1&obid=fcm::" + token, web(start(view)).getLastLoadedUrl());

        view.setData(Uri.parse("https://community.example.elsewhere.example/board"));
        // A host that only begins with the site name does not count as the site, so the root
        // loads.
        assertEquals(SITE + token, web(start(view)).getLastLoadedUrl());
    }

    @Test
    public void siteLinksStayImageLinksAreSwallowedOtherLinksLeave() {
        MainActivity activity = start(launcher());
        WebViewClient client = web(activity).getWebViewClient();

        // false lets the WebView itself load site pages.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://community.example/board/1"));
        // Site image links return true but start nothing, so they are swallowed.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://community.example/files/a.png"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Links to other hosts leave the app through an ACTION_VIEW intent carrying the same URL.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://elsewhere.example/a.png"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/a.png", outside.getDataString());

        // checkActivities makes starting an unresolvable intent throw; the call must still return
        // true, so the activity has to handle that failure itself.
        shadowOf(app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "nowhere://board/1"));
    }

    @Test
    public void pageEventsDriveProgressAndErrors() {
        MainActivity activity = start(launcher());
        WebViewClient client = web(activity).getWebViewClient();

        // The progress bar follows the chrome client's progress value.
        web(activity).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        client.onPageStarted(activity.webView, "https://community.example/board", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, "https://community.example/board");
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // An unknown error reloads the URL that failed.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_UNKNOWN, "x", "https://community.example/retry");
        assertEquals("https://community.example/retry", web(activity).getLastLoadedUrl());
        // A host lookup failure shows a toast and does not reload, so the last loaded URL stays
        // the retry one.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "x", "https://community.example/lost");
        assertEquals("네트워크 연결이 끊겼습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://community.example/retry", web(activity).getLastLoadedUrl());
    }

    /**
     * Simulates window.open: the message carries the transport for the new WebView, and
     * onCreateWindow must return true and show a dialog.
     */
    static Dialog openWindow(MainActivity activity, WebView.WebViewTransport transport) {
        // The message needs a target handler so the client can send it back after filling in the
        // transport.
        Message opened = Message.obtain(new Handler(Looper.getMainLooper()));
        opened.obj = transport;
        assertTrue(web(activity).getWebChromeClient().onCreateWindow(activity.webView, false, true, opened));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void windowOpenShowsPopupWithTitleProgressBackAndClose() {
        MainActivity activity = start(launcher());
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Dialog popup = openWindow(activity, transport);
        WebView popupView = popup.findViewById(R.id.popup_wv);
        TextView title = popup.findViewById(R.id.txtTitle);
        assertTrue(popup.isShowing());
        // The transport must receive the popup's WebView, which binds the page's new window to it.
        assertEquals(popupView, transport.getWebView());
        shadowOf(popupView).getWebViewClient().onPageFinished(popupView, "about:blank");
        // When about:blank finishes loading, the title stays empty.
        assertEquals("", title.getText().toString());

        popupView.loadUrl("https://community.example/popup/window");
        shadowOf(popupView).getWebViewClient().onPageStarted(popupView, popupView.getUrl(), null);
        // While a page loads, the title shows the loading text.
        assertEquals("로딩중...", title.getText().toString());
        shadowOf(popupView).getWebChromeClient().onProgressChanged(popupView, 70);
        assertEquals(70, ((ProgressBar) popup.findViewById(R.id.popup_progressBar)).getProgress());
        shadowOf(popupView).getWebViewClient().onPageFinished(popupView, popupView.getUrl());
        // Long page titles are cut to their first 20 characters, followed by an ellipsis.
        assertEquals(popupView.getTitle().substring(0, 20) + "...", title.getText().toString());

        shadowOf(popupView).setCanGoBack(true);
        // Back inside the popup goes back in the popup's own history, not the activity's.
        assertTrue(popup.dispatchKeyEvent(BACK));
        assertEquals(1, shadowOf(popupView).getGoBackInvocations());

        TextView close = popup.findViewById(R.id.txtClose);
        close.performClick();
        // The close text turns green when clicked, and the popup is only gone once the clock has
        // advanced by up to 150 ms.
        assertEquals(Color.parseColor("#31E636"), close.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(popup.isShowing());

        popup = openWindow(activity, activity.webView.new WebViewTransport());
        popupView = popup.findViewById(R.id.popup_wv);
        // A window.close from the page closes the popup straight away.
        shadowOf(popupView).getWebChromeClient().onCloseWindow(popupView);
        assertFalse(popup.isShowing());
    }

    @Test
    public void fullscreenVideoShowsInLandscapeAndBackRestores() {
        MainActivity activity = start(launcher());
        WebChromeClient chrome = web(activity).getWebChromeClient();
        View video = new View(activity);
        // Records which custom-view callbacks were told to hide.
        boolean[] hidden = {false, false};
        assertNotNull(chrome.getVideoLoadingProgressView());

        // The video is shown fullscreen in landscape, and the main WebView is hidden.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout container = activity.findViewById(R.id.fullscreen_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(container, video.getParent());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // A second custom view while one is already showing is rejected at once through its own
        // callback, so the container keeps a single child.
        chrome.onShowCustomView(new View(activity), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertEquals(1, container.getChildCount());

        // Back first leaves fullscreen, hides the video and restores the orientation.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(hidden[0]);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /** The WebView provider's parseResult, which Robolectric lacks: the picked uri, or null. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Replaces the static method only in tests that list this shadow in their Config.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data.getData() != null ? new Uri[] {data.getData()} : null;
        }
    }

    /** Opens the file input; returns the chooser intent and keeps what the page receives. */
    static Intent chooseFile(MainActivity activity, Uri[][] received) {
        // The callback stores whatever the page would receive in received[0].
        web(activity).getWebChromeClient().onShowFileChooser(activity.webView, uris -> received[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // peek checks the request code without consuming the entry, which the next line then
        // takes.
        assertEquals(2002, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void fileInputOffersGalleryAndCameraAndHandsTheResultToThePage() {
        MainActivity activity = start(launcher());
        Uri[][] received = new Uri[1][];
        Intent chooser = chooseFile(activity, received);
        // The chooser wraps a gallery pick as its main intent and offers the camera as an initial
        // intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri cameraUri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a uri from the app's file provider; the first 39 characters are the
        // scheme and provider authority.
        assertEquals("content://com.telvarix.app.fileprovider", cameraUri.toString().substring(0, 39));

        Uri picked = Uri.parse("content://media/external/images/media/5");
        // A picked uri returned by the gallery reaches the page as the only element.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0][0]);

        // RESULT_OK with no data means a camera shot, so the page gets the camera output uri.
        shadowOf(activity).receiveResult(chooseFile(activity, received), Activity.RESULT_OK, null);
        assertEquals(cameraUri, received[0][0]);

        // A cancel hands the page null, which ends its file input.
        shadowOf(activity).receiveResult(chooseFile(activity, received), Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    static DownloadManager.Request lastDownload() {
        ShadowDownloadManager downloads = shadowOf(app().getSystemService(DownloadManager.class));
        // Returns null when nothing is queued, otherwise the most recent request.
        return downloads.getRequestCount() == 0 ? null : downloads.getRequest(downloads.getRequestCount() - 1);
    }

    @Test
    public void downloadLinkIsQueuedWithGuessedNameAndSiteCookie() {
        MainActivity activity = startPermitted();
        // The content disposition supplies the file name report.pdf.
        web(activity).getDownloadListener().onDownloadStart("https://community.example/file?id=9", "ua",
                "attachment; filename=\"report.pdf\"", "application/pdf", 100);

        assertEquals(Uri.parse("https://community.example/file?id=9"), shadowOf(lastDownload()).getUri());
        assertTrue(shadowOf(lastDownload()).getDestination().toString().endsWith("Download/report.pdf"));
        // The site cookie set at start travels with the download request.
        assertTrue(shadowOf(lastDownload()).getRequestHeaders().contains(Pair.create("cookie", "app=1")));
    }

    @Test
    public void downloadsWithoutPermissionOnlyToast() {
        MainActivity activity = start(launcher());
        web(activity).getDownloadListener().onDownloadStart("https://community.example/a.zip", "ua", null, "application/zip", 1);
        // Both the download listener and the long-press path check the permission: two toasts are
        // shown and nothing is queued.
        activity.startDownload(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://community.example/a.png"));
        assertNull(lastDownload());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("저장소 권한을 허용하지 않으셔서 다운로드할 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnImageOffersSaveWhichDownloadsIt() {
        MainActivity activity = startPermitted();
        // An image hit-test result is what makes the long-press menu appear.
        web(activity).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://community.example/img/cat.jpg"));
        activity.openContextMenu(activity.webView);

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("이미지 저장", shadowOf(menu).getAdapter().getItem(0).toString());
        // Item 0 saves the image; idle runs the click before the download queue is checked.
        shadowOf(menu).clickOnItem(0);
        idle();
        assertEquals(Uri.parse("https://community.example/img/cat.jpg"), shadowOf(lastDownload()).getUri());
        // The saved file is named after the image's file name, cat.jpg.
        assertTrue(shadowOf(lastDownload()).getDestination().toString().endsWith("Download/cat.jpg"));
    }

    @Test
    public void longPressElsewhereOffersNoMenu() {
        MainActivity activity = startPermitted();
        web(activity).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://community.example/board"));
        activity.openContextMenu(activity.webView);
        // A long press on a link shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensSettingsSharesCleanLinkAndGoesHome() {
        String token = token();
        MainActivity activity = start(launcher());

        shadowOf(activity).clickMenuItem(R.id.action_setting);
        // The settings item starts the Setting activity.
        assertEquals(Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Loads a URL that carries the app parameters; share must strip them and keep only id=3.
        activity.webView.loadUrl("https://community.example/board?id=3&m=1&is_app=1&obid=fcm::" + token);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("공유", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the page title, a space, then the cleaned URL.
        assertEquals(activity.webView.getTitle() + " https://community.example/board?id=3", send.getStringExtra(Intent.EXTRA_TEXT));
        activity.webView.loadUrl(SITE + token);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // When only app parameters were present, the question mark goes too, leaving the site
        // root.
        assertEquals(activity.webView.getTitle() + " https://community.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        MainActivity loading = Robolectric.buildActivity(MainActivity.class, launcher()).create().get();
        // An activity that has only been created returns false for share.
        assertFalse(loading.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Home reloads the root with m and obid but without is_app.
        assertEquals("https://community.example/?m=1&obid=fcm::" + token, web(activity).getLastLoadedUrl());
    }

    @Test
    public void backKeyGoesBackInHistoryElseTheDefault() {
        MainActivity activity = start(launcher());
        web(activity).setCanGoBack(false);
        // With no history, back falls through to the default and goBack is never called.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(0, web(activity).getGoBackInvocations());

        web(activity).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, web(activity).getGoBackInvocations());
    }

    @Test
    public void leavingClearsWebViewCacheAndCacheFiles() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        ShadowWebView webView = web(controller.get());
        // A nested directory checks that the cleanup also reaches into subfolders.
        File nested = new File(controller.get().getCacheDir(), "web");
        File cached = new File(nested, "page.html");
        assertTrue(nested.mkdirs() && cached.createNewFile());

        // Leaving through pause, stop and destroy must clear the WebView cache and delete cache
        // files, nested ones included.
        controller.pause().stop().destroy();
        assertTrue(webView.wasClearCacheCalled());
        assertFalse(cached.exists());
    }
}
