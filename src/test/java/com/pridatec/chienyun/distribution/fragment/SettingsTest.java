/*
 * Tests the update offer and the settings screen. A newer version found at login raises a prompt
 * and an older one does not; accepting the prompt asks for storage and then downloads the package.
 * Settings show the courier's phone and the found update, and lead to the about page and to
 * logout. answer replies to a pending permission request through the activity-result path, and
 * settings logs in, waits for the update prompt and then switches to the settings tab.
 */
package com.pridatec.chienyun.distribution.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.pridatec.chienyun.distribution.AppTestBase;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.activity.HomeActivity;
import com.pridatec.chienyun.distribution.activity.LoginActivity;
import com.pridatec.chienyun.distribution.activity.WebActivity;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.mclibrary.dialog.DownloadProgressDialog;
import com.pridatec.mclibrary.dialog.PromptDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import server.DeliveryServer;

public class SettingsTest extends AppTestBase {
    private static File updates(String file) {
        return new File(Environment.getExternalStorageDirectory(), "chienyun/download/" + file);
    }

    /** Answers the screen's pending permission request as the courier would. */
    private static void answer(HomeActivity home, int result) {
        // Each call takes the next pending request for result, so requests are answered in the
        // order they were made.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission asked for gets the same result; Android turns these extras into a call
        // to onRequestPermissionsResult.
        Arrays.fill(results, result);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static Dialog prompt() throws Exception {
        until(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static HomeActivity settings() throws Exception {
        HomeActivity home = login(COURIER, "123456");
        // The default data offers version 2, so the prompt comes up at login and is waited for
        // before the tab is clicked.
        prompt();
        click(home.findViewById(R.id.tv_home_tab02));
        return home;
    }

    @Test
    public void aNewerVersionIsOfferedAndAnOlderOneIsNot() throws Exception {
        login(COURIER, "123456");
        assertTrue(texts(prompt().getWindow().getDecorView()).contains("监测到新版本，请升级应用"));
        assertEquals(2, Distribution.getInstance().getUpdateInfo().getData().getBanbenhao());

        Path data = Files.createTempFile("data", ".json");
        // This needs the data file to spell the field exactly as "banbenhao": 2; otherwise the
        // copy still offers version 2.
        Files.writeString(data, Files.readString(Path.of(dataFile())).replace("\"banbenhao\": 2", "\"banbenhao\": 1"));
        DeliveryServer older = DeliveryServer.start(0, data.toString());
        System.setProperty("api.server", "http://127.0.0.1:" + older.port());
        ShadowDialog.reset();
        // Cleared so that the null asserted at the end can only remain if the older version is not
        // stored.
        Distribution.getInstance().setUpdateInfo(null);
        Distribution.getInstance().setToken(null);
        HomeActivity home = login(COURIER, "123456");
        // Grab buttons show the login has finished. The 20 rounds of idling with 10 ms pauses give
        // the update answer, which arrives from a pool thread, time to be handled on the main
        // looper.
        until(() -> texts(home.findViewById(R.id.ptrl_order)).contains("抢单"));
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        older.stop();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof PromptDialog));
        assertNull(Distribution.getInstance().getUpdateInfo());
    }

    @Test
    public void thePromptAsksForStorageThenDownloadsAndDropsAnUnsignedPackage() throws Exception {
        HomeActivity home = login(COURIER, "123456");
        // The request pending after login is refused.
        answer(home, PackageManager.PERMISSION_DENIED);
        click(prompt().findViewById(android.R.id.button1));
        assertEquals(321, shadowOf(home).getLastRequestedPermission().requestCode);
        // Empty arrays are what Android delivers when a request is interrupted, and they are to be
        // treated as a cancellation; the request answered with a grant next lets the download
        // start.
        home.onRequestPermissionsResult(321, new String[0], new int[0]);
        answer(home, PackageManager.PERMISSION_GRANTED);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog);
        File apk = updates("distribution/distribution_v2.apk");
        // Reaching 100% while the file is gone and the dialog is closed shows the finished package
        // was deleted; its folder stays.
        until(() -> text(progress, android.R.id.message).equals("正在下载新版本 100%") && !apk.exists() && !progress.isShowing());
        assertTrue(apk.getParentFile().isDirectory());
    }

    @Test
    public void settingsShowThePhoneAndOfferTheFoundUpdate() throws Exception {
        HomeActivity home = settings();
        assertEquals(COURIER, ((TextView) home.findViewById(R.id.tv_fs_name)).getText().toString());
        assertEquals("检测到新版本", ((TextView) home.findViewById(R.id.tv_fs_version)).getText().toString());
        // Storage is granted ahead, so no permission request interrupts the download.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = updates("user/distribution_v2.apk");
        apk.getParentFile().mkdirs();
        // A file already at the target path; afterwards it must equal the served package byte for
        // byte, so this text must not remain.
        Files.writeString(apk.toPath(), "Placeholder up");
        click(home.findViewById(R.id.ll_fs_version));
        click(prompt().findViewById(android.R.id.button1));
        assertTrue(updates("").isDirectory());
        // peek waits without consuming the intent, which getNextStartedActivity then takes.
        until(() -> Intent.ACTION_VIEW.equals(shadowOf(app()).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/distribution_v2.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        click(settings().findViewById(R.id.tv_fs_about_us));
        WebActivity web = next();
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals("http://www.appvendor.example/index/abouts1", shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        click(web.findViewById(R.id.ib_head_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void logoutClosesEveryScreenAndOpensAnEmptyLogin() throws Exception {
        HomeActivity home = settings();
        click(home.findViewById(R.id.btn_fs_logout));
        // Logout must finish home, open a login with an empty phone field and set the token to an
        // empty string, so a fresh launch shows the login again.
        assertTrue(home.isFinishing());
        LoginActivity login = next();
        assertEquals("", ((TextView) login.findViewById(R.id.et_al_phone)).getText().toString());
        assertEquals("", Distribution.getInstance().getToken());
        assertTrue(launch() instanceof LoginActivity);
    }
}
