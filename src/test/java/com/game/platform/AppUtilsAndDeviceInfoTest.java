/*
 * Checks the small helpers in AppUtils and the JSON of device facts from DeviceInfo, each against
 * a game started through Launcher so that DeviceInfo already holds an activity. Build, memory and
 * storage values are set through Robolectric shadows inside each test before the facts are read.
 * Work the helpers queue on the main looper only shows after Launcher.idle runs it. The JVM-wide
 * default locale is put back after every test.
 */
package com.game.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsAndDeviceInfoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read when each test instance is built, before any test changes the default, so restoreLocale
     * has the first value to put back.
     */
    private final Locale locale = Locale.getDefault();
    private AppActivity game;

    @Before
    public void launch() {
        game = Launcher.launch();
    }

    @After
    public void restoreLocale() {
        // Locale.setDefault is global to the JVM; without this the zh_CN set below would carry
        // into later tests in the same run.
        Locale.setDefault(locale);
    }

    @Test
    public void clipboardGivesBackTheTextSet() {
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", AppUtils.getClipText());
        AppUtils.setClipText("room 42");
        // Runs anything setClipText queued on the main looper before the text is read back.
        Launcher.idle();
        assertEquals("room 42", AppUtils.getClipText());
    }

    @Test
    public void deviceStringIsBrandModelRelease() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Acme|X1|15", AppUtils.getDeviceInfo());
    }

    @Test
    public void multiTouchIsOnForTrueOnly() {
        // The Cocos2dxGLSurfaceView here starts with multi-touch on, so the false after "on" shows
        // that any value other than exactly "true" turns it off.
        AppUtils.setMultipleTouch("on");
        Launcher.idle();
        assertFalse(game.getGLSurfaceView().isMultipleTouchEnabled());
        AppUtils.setMultipleTouch("true");
        Launcher.idle();
        assertTrue(game.getGLSurfaceView().isMultipleTouchEnabled());
    }

    @Test
    public void mapGoesToJsonAndBack() {
        HashMap<String, String> map = new HashMap<String, String>();
        // A quoted value and non-ASCII text check that escaping survives the round trip; "10" must
        // come back as a string.
        map.put("name", "Ann \"A\"");
        map.put("server", "服务器 1");
        map.put("level", "10");
        assertEquals(map, AppUtils.JSONStringToHashMap(AppUtils.HashMapToJSONString(map)));
        // A null map gives "{}" and text that is not JSON gives an empty map; neither throws.
        assertEquals("{}", AppUtils.HashMapToJSONString(null));
        assertTrue(AppUtils.JSONStringToHashMap("not json").isEmpty());
    }

    @Test
    public void bitmapIsSavedAsPngOrJpgOnly() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The shots/a folders do not exist yet, so saving must create the parent directories.
        File png = new File(folder.getRoot(), "shots/a/shot.png");
        assertTrue(AppUtils.SaveBitmapTo(bitmap, png.getPath()));
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(png.toPath()), 4));
        // An existing .jpg holding text is overwritten, and the file must then start with the JPEG
        // marker FF D8.
        File jpg = folder.newFile("old.jpg");
        Files.write(jpg.toPath(), "old text".getBytes());
        assertTrue(AppUtils.SaveBitmapTo(bitmap, jpg.getPath()));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(Files.readAllBytes(jpg.toPath()), 2));
        File bmp = new File(folder.getRoot(), "shot.bmp");
        // Any extension other than png or jpg gives false and leaves no file behind.
        assertFalse(AppUtils.SaveBitmapTo(bitmap, bmp.getPath()));
        assertFalse(bmp.exists());
    }

    @Test
    public void deviceFactsCarryLocaleMemoryStorageAndApp() throws Exception {
        Locale.setDefault(Locale.CHINA);
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setManufacturer("Acme Inc");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1500000000L;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Checked while unmounted and before any StatFs figures exist; the SD card total then
        // reads as the string "null".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("null", new JSONObject(DeviceInfo.getDeviceInfo()).getString("totalSDCard"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With Robolectric's 4096-byte blocks, 1000000 blocks is 3906 MB and the 250000 available
        // blocks are 976 MB; used is (1000000 - 250000) blocks, 2929 MB, worked from blocks rather
        // than 3906 - 976 = 2930. The 500000 free blocks play no part.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 250000);

        JSONObject facts = new JSONObject(DeviceInfo.getDeviceInfo());
        assertEquals(18, facts.length());
        assertEquals("zh_CN|CNY|zh|CN", facts.getString("locale") + "|" + facts.getString("currency") + "|"
                + facts.getString("language") + "|" + facts.getString("country"));
        assertTrue(facts.getString("totalRam").matches("[1-9][0-9]*MB"));
        // 1500000000 bytes reads 1.50 only when divided by 1000³; dividing by 1024³ would give
        // 1.40.
        assertEquals("1.50 GB", facts.getString("availRam"));
        assertEquals("3906MB|976MB|2929MB", facts.getString("totalSDCard") + "|" + facts.getString("availSDCard")
                + "|" + facts.getString("usedSDCard"));
        assertEquals("Acme|X1|15|Acme Inc", facts.getString("brand") + "|" + facts.getString("model") + "|"
                + facts.getString("version") + "|" + facts.getString("factory"));
        assertEquals("MOBILE|0.0.0.0", facts.getString("networkState") + "|" + facts.getString("ip"));
        assertEquals("Game|1|1.0", facts.getString("appName") + "|" + facts.getString("versionCode") + "|"
                + facts.getString("versionName"));
    }
}
