/*
 * Decrypts files from an encrypted cache folder into plain copies under the app cache, started
 * from JavaScript through startMigrate. The key string is split on "_" into site and user ids; for
 * "offline" the AES key is built from the whole key plus a suffix from the native library, and
 * otherwise it is built from the two ids. The source folder's name is itself derived by encrypting
 * with that key, and each file found in its subfolders is decrypted into the cache "pdf" or "temp"
 * folder, after which the original is deleted. mFileCoder and destPath are shared state set by
 * startMigrate, which moveFolder and moveFile depend on.
 */
package com.zenrarex.directbox;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zenrarex.directbox.dec.EKDLFPRXMQKRTM;

import java.io.File;

import javax.crypto.spec.SecretKeySpec;

public class NativeLocalFilesMigrator extends ReactContextBaseJavaModule {

    private static final String TAG = "NativeLocalFilesMigrator";
    private ReactApplicationContext mContext = null;
    private FileCoder mFileCoder;
    private String destPath;
    public NativeLocalFilesMigrator(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeLocalFilesMigrator";
    }

    @ReactMethod
    public void startMigrate(String key, String folderType, Promise promise) {
        Log.i("NativeLocalFiles", "NativeLocalFilesMigrator folderType " + folderType);
        // Any value other than "offline" takes the user-cache path, and a null folderType throws
        // here.
        if(folderType.equals("offline"))
            mFileCoder = new FileCoder(getOffLineSecureKey(key));
        else
            mFileCoder = new FileCoder(getSecureKey(key));

        destPath = mContext.getCacheDir().getPath() + "/" + (folderType.equals("offline") ? "pdf" : "temp");

        String sourcePath = folderType.equals("offline") ? getOfflineDir(key) : getUserCacheDir(key);
        File sFile = new File(sourcePath);
        File[] contents = sFile.listFiles();
        if (contents != null) {
            for (File file : contents) {
                moveFolder(file);
            }
        }
        // Resolves true in every case that reaches this line, because moveFile only logs failures
        // for individual files.
        promise.resolve(true);
    }

    /**
     * Recurses depth-first, and each file keeps only the name of its immediate parent folder, so a
     * file at a/b/x ends up at destPath/b/x.
     */
    private void moveFolder(File folder) {
        String folderName = folder.getName();
        Log.i("NativeLocalFiles", "moveFolder " + folderName);
        File[] subFiles = folder.listFiles();
        if (subFiles == null) return;
        for (File file : subFiles) {
            if (file.isDirectory()) {
                moveFolder(file);
            } else if (file.isFile()) {
                moveFile(file, folderName);
            }
        }
    }

    private void moveFile(File file, String folderName) {
        String fileName = file.getName();
        String dest = destPath + "/" + folderName;
        new File(dest).mkdirs();
        File outputFile = new File(dest + "/" + fileName);
        try {
            mFileCoder.decrypt(file, outputFile);
            // The source is deleted only after decrypt returns normally; on failure the partial
            // output is removed and the source is kept.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            outputFile.delete();
        }
        Log.i("NativeLocalFiles", "moveFile " + file.getName());
    }

    /**
     * Always returns two entries and fills missing parts with "": for example, "s1_u2_x" gives
     * ["s1","u2"] and "s1" gives ["s1",""].
     */
    private String[] keySplit(String key) {
        String[] res = key.split("_");
        return new String[]{res.length > 0 ? res[0] : "", res.length > 1 ? res[1] : ""};
    }

    //문서캐시 경로
    private String getUserCacheDir(String key) {
        String[] keys = keySplit(key);
        String siteId = keys[0];

        FileCoder fileCoder = new FileCoder(getSecureKey(key));
        String siteCode = "temp";
        try {
            // keySplit never yields null, so the site id is always encrypted here, and if
            // encryption throws, the folder name falls back to "cachetemp".
            siteCode = siteId != null ? fileCoder.encrypt(siteId) : "temp";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mContext.getCacheDir().getPath() + "/cache"+siteCode+File.separator;
    }

    private SecretKeySpec getSecureKey(String key) {
        String[] keys = keySplit(key);
        String siteId = keys[0];
        String userId = keys[1];

        // The joined ids are copied into a zeroed 32-byte buffer, so longer input is cut at 32
        // bytes and shorter input is zero-padded; for example, "ab"+"cd" fills 4 bytes and leaves
        // 28 zeros.
        byte[] keyBytes = new byte[32];
        byte[] keyStringBytes = (siteId + userId).getBytes();

        System.arraycopy(keyStringBytes, 0, keyBytes, 0, keyStringBytes.length <= keyBytes.length ? keyStringBytes.length : keyBytes.length);

        return new SecretKeySpec(keyBytes, "AES");
    }
    //오프라인 폴더 경로
    private String getOfflineDir(String key) {
        FileCoder fileCoder = new FileCoder(getOffLineSecureKey(key));
        String offlineCode = "temp";
        try {
            // Encrypts the whole key string, not only the site id, to name the offline folder.
            offlineCode = fileCoder.encrypt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContext.getCacheDir().getPath() + "/offline" + offlineCode + File.separator;
    }
    private SecretKeySpec getOffLineSecureKey(String key) {
        // Appends a suffix returned by the native library before the key is sized into the 32-byte
        // buffer below.
        key = key + EKDLFPRXMQKRTM.getKeySuffix();

        if(key.length() > 32) key = key.substring(0, 31);

        byte[] keyBytes = new byte[32];
        byte[] keyStringBytes = key.getBytes();

        System.arraycopy(keyStringBytes, 0, keyBytes, 0, key.length());

        return new SecretKeySpec(keyBytes, "AES");
    }

}
