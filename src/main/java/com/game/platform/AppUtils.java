/*
 * Static helpers the Lua side calls through the Cocos2d-x bridge: clipboard access, a device
 * summary, multi-touch switching, map-to-JSON conversion both ways, and saving a bitmap to a file.
 * The Activity comes from PlatformQuick.getGameActivity(), so PlatformQuick.initPlatform or
 * setCurrentActivity must have run first. Clipboard writes and multi-touch changes are posted to
 * the UI thread and return before they take effect; the other helpers run on the caller's thread.
 */
package com.game.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cocos2dx-Lua Bridge 模式中lua调用java工具函数
 */
public class AppUtils {

    /**
     * 获取剪贴板内容
     */
    public static String getClipText(){
        // A clipboard holding no text yields an empty string, never null.
        ClipboardManager cm = (ClipboardManager)PlatformQuick.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cm.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * 设置剪贴板内容
     */
    public static void setClipText(final String content){

        // Returns at once; a failure inside the UI-thread task is only printed and never reaches
        // Lua.
        PlatformQuick.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run(){
                try {
                    ClipboardManager cm = (ClipboardManager) PlatformQuick.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Brand 'abc', model 'X1' and release '10' give 'abc|X1|10'.
     */
    public static String getDeviceInfo() {
        // brand, model, release (版本)
        String info = Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
        Log.i("AppUtils", "info:" + info);
        return info;
    }

    /**
     * 设置多点触摸接口
     */
    public static void setMultipleTouch(final String isMultipleTouch) {
        PlatformQuick.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("AppUtils", "setMultipleTouch OK!");
                    // Only the exact string 'true' enables it; any other value, such as 'TRUE',
                    // disables it. A null argument, or an Activity that is not an AppActivity,
                    // throws inside the try and is only printed.
                    if (isMultipleTouch.equals("true")) {
                        // 允许多点触摸
                        ((AppActivity) PlatformQuick.getGameActivity()).getGLSurfaceView().setMultipleTouchEnabled(true);
                    } else {
                        // 禁止多点触摸
                        ((AppActivity) PlatformQuick.getGameActivity()).getGLSurfaceView().setMultipleTouchEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将HashMap序列化成字符串，成功后请用JSONStringToHashMap()成反序列还原
     */
    public static String HashMapToJSONString(HashMap<String, String> map) {
        // A null map yields '{}'. org.json's put removes the key when the value is null, so
        // entries with null values are absent from the output.
        JSONObject object = new JSONObject();
        if (map != null) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    object.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return object.toString();
    }

    /**
     * 将HashMap序列化的字符串还原成HashMap，
     */
    public static HashMap<String, String> JSONStringToHashMap(String jsonString) {
        JSONObject object = null;
        try {
            // Malformed or non-object input leaves object null, so an empty map is returned
            // instead of an exception.
            object = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        if (object == null) return map;
        String key = null;
        String value = null;
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()){
            key = iterator.next();
            try {
                // Non-string values are coerced to text, so {"n":5} maps n to "5".
                value = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put(key, value);
        }
        return map;
    }

    /** 保存bitmap到指定的路径, 格式必须是以 .png 或 .jpg结尾
     * @param bitmap
     * @param fullFilePath: 已 .png 或 .jpg 结尾
     * @return
     */
    public static boolean SaveBitmapTo(Bitmap bitmap, String fullFilePath) {
        Bitmap.CompressFormat cf;
        // The check is case-sensitive: 'a.png' saves as PNG and 'a.jpg' as JPEG, while 'a.PNG' or
        // 'a.jpeg' returns false without touching the disk.
        if (fullFilePath.endsWith(".png")) cf = Bitmap.CompressFormat.PNG;
        else if (fullFilePath.endsWith(".jpg")) cf = Bitmap.CompressFormat.JPEG;
        else return false;

        File f = new File(fullFilePath);
        try {
            if (!f.exists()) {
                f.getParentFile().mkdirs(); // 按路径创建文件夹
                f.createNewFile();
            } else {
                // A failed delete is only logged; the old file is kept and is truncated later when
                // the output stream opens.
                boolean fileDeleted = f.delete();
                if (fileDeleted) f.createNewFile();
                else Log.e("AppUtils", "error on delete action");
            }
            if(!f.canRead() || !f.canWrite()) { return false; }
            else Log.i("AppUtils", "permission OK!");
        } catch (IOException ex) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Quality 100 is the JPEG maximum; PNG is lossless and ignores it.
        bitmap.compress(cf, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
