/*
 * Tests NativeLocalFilesMigrator end to end in Robolectric's cache dir. Each test fills a legacy
 * folder, named by encrypted hex, with AES files and calls startMigrate. It then checks where the
 * decrypted copies land, that the sources are gone, and what the promise received.
 */
package com.zenrarex.directbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class NativeLocalFilesMigratorTest {

    private static final SecretKeySpec CACHE_KEY = key("siteuser");
    private static final SecretKeySpec OFFLINE_KEY = key("site_userTestSuffix"); // HELLO_KEY_SUFFIX in the pom

    private File cache;
    private NativeLocalFilesMigrator migrator;

    @Before
    public void setUp() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        cache = context.getCacheDir();
        migrator = (NativeLocalFilesMigrator) AppTest.appPackage().createNativeModules(context).get(1);
    }

    /**
     * copyOf pads with zero bytes or cuts the text to 32 bytes, giving an AES-256 key. For
     * example, "siteuser" is 8 bytes plus 24 zeros.
     */
    private static SecretKeySpec key(String text) {
        return new SecretKeySpec(Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 32), "AES");
    }

    /**
     * Uses the same AES/ECB/PKCS5Padding transformation as FileCoder.
     */
    private static byte[] encrypt(SecretKeySpec key, byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plain);
    }

    /**
     * HexFormat.of() writes lowercase hex, the same form as FileCoder.encrypt. This rebuilds the
     * folder name the migrator is expected to look for.
     */
    private static String hex(SecretKeySpec key, String text) throws Exception {
        return HexFormat.of().formatHex(encrypt(key, text.getBytes(StandardCharsets.UTF_8)));
    }

    private static File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), bytes).toFile();
    }

    /**
     * Resolve appends every argument and reject appends "rejected". List.of(true) therefore means
     * exactly one resolve with true and no reject.
     */
    private List<Object> migrate(String folderType) {
        List<Object> resolved = new ArrayList<>();
        migrator.startMigrate("site_user", folderType,
                new PromiseImpl(args -> resolved.addAll(Arrays.asList(args)), args -> resolved.add("rejected")));
        return resolved;
    }

    private void assertMoved(String folderType, SecretKeySpec key, File legacy, String destRoot) throws Exception {
        byte[] first = "first document".getBytes(StandardCharsets.UTF_8);
        // 5000 bytes pad to 5008 bytes of ciphertext, or 313 blocks, while "first document" fits
        // in one 16-byte block.
        byte[] second = new byte[5000];
        Arrays.fill(second, (byte) 7);
        File a = write(new File(legacy, "folderA/one.pdf"), encrypt(key, first));
        File b = write(new File(legacy, "folderB/two.bin"), encrypt(key, second));

        assertEquals(List.of(true), migrate(folderType));
        // Paths relative to the legacy folder are kept under the destination root in the cache
        // dir.
        assertArrayEquals(first, Files.readAllBytes(new File(cache, destRoot + "/folderA/one.pdf").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(cache, destRoot + "/folderB/two.bin").toPath()));
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void documentCacheIsDecryptedIntoTemp() throws Exception {
        // The document cache folder is "cache" plus the hex of "site" under the key made from
        // "siteuser".
        File legacy = new File(cache, "cache" + hex(CACHE_KEY, "site"));
        // This one-byte file sits at the folder's top level and is not a whole AES block. No
        // assertion covers it.
        write(new File(legacy, "top.bin"), new byte[1]);
        assertMoved("document", CACHE_KEY, legacy, "temp");
    }

    @Test
    public void offlineFilesAreDecryptedIntoPdfAndNeverEncryptedOneStays() throws Exception {
        File legacy = new File(cache, "offline" + hex(OFFLINE_KEY, "site_user"));
        // This file was never encrypted, and the test expects the migrator to leave it in place.
        File plain = write(new File(legacy, "folderA/plain.txt"), "plain".getBytes(StandardCharsets.UTF_8));
        assertMoved("offline", OFFLINE_KEY, legacy, "pdf");
        assertTrue(plain.exists());
    }

    @Test
    public void noLegacyFolderResolvesTrueAndMakesNothing() {
        assertEquals(List.of(true), migrate("document"));
        // When there is no legacy folder, resolving true must not create the temp destination.
        assertFalse(new File(cache, "temp").exists());
    }
}
