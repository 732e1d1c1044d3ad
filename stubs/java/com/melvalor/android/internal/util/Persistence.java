// Stand-in for a helper of the Melvalor SDK (no registry serves the SDK), written from its callers in the tree: JSON kept in files of the app's private storage.
package com.melvalor.android.internal.util;

import android.content.Context;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Persistence {
    private Persistence() {
    }

    private static File file(String name) {
        Context context = DependencyManager.getAppContext();
        return context == null ? null : new File(context.getFilesDir(), name);
    }

    public static boolean saveRawJSONToFile(String name, String json) {
        File f = file(name);
        if (f == null || json == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(json.getBytes(Constants.CHARSET_UTF_8));
            return true;
        } catch (IOException e) {
            Logger.log(1000, "Melvalor", e, "Could not save ", name);
            return false;
        }
    }

    public static boolean deleteFilename(String name) {
        File f = file(name);
        return f != null && f.delete();
    }

    private static String read(String name) {
        File f = file(name);
        if (f == null || !f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] bytes = new byte[(int) f.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, Constants.CHARSET_UTF_8);
        } catch (IOException e) {
            Logger.log(1000, "Melvalor", e, "Could not read ", name);
            return null;
        }
    }

    public static JSONObject loadJSONFromFile(String name) {
        return JSONUtil.jsonObjectFromString(read(name));
    }

    public static JSONArray loadJSONArrayFromFile(String name) {
        return JSONUtil.jsonArrayFromString(read(name));
    }
}
