/*
 * AES cipher bound to one key. encrypt turns a string into a fixed hex name, and decrypt streams
 * an encrypted file into a plain one. Each call builds a fresh Cipher from the same key.
 */
package com.zenrarex.directbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FileCoder {

    /**
     * ECB takes no IV. PKCS5 padding adds 1 to 16 bytes, so 14 bytes of text become 16 bytes, or
     * 32 hex chars.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private final SecretKeySpec mKey;

    public FileCoder(SecretKeySpec key) {
        mKey = key;
    }

    // Lowercase hex of the ciphertext: the same key and text always give the same folder name.
    public String encrypt(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public void decrypt(File in, File out) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                // update can return null while it holds back the last block, so only non-null
                // output is written.
                byte[] part = cipher.update(buffer, 0, read);
                if (part != null) {
                    output.write(part);
                }
            }
            // doFinal checks and strips the padding. A wrong key or a truncated file usually
            // throws here, after earlier output has already been written to out.
            output.write(cipher.doFinal());
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, mKey);
        return cipher;
    }
}
