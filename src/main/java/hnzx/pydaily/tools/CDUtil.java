package hnzx.pydaily.tools;

import hnzx.pydaily.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Cached data: serializable objects kept under a key in the app's cache folder.
 */
public class CDUtil {

    private static File file(String key) {
        return new File(App.getInstance().getCacheDir(), "cd_" + key);
    }

    public static void saveObject(Object object, String key) {
        try (FileOutputStream fos = new FileOutputStream(file(key));
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object saved under key, or null when there is none. */
    public static Object readObjectJust(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fis)) {
            Object object = in.readObject();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The list saved under key, or null when there is none. */
    public static List readObject(String key) {
        return (List) readObjectJust(key);
    }
}
