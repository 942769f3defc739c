/*
 * Encrypts a password in a single static call: a new AES cipher is created for each call, keyed
 * with the UTF-8 bytes of the key constant, and applied to the UTF-8 bytes of the input. The key
 * must be 16, 24 or 32 bytes, otherwise init throws. Every checked crypto failure comes back as an
 * IllegalStateException, so callers need no try block.
 */
package lib.core.security.crypto;

import android.util.Base64;

import com.selbelia.isee.app.AppApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：登录、修改、找回密码时，明文密码先经此加密再发给登录服务。
 * AES/ECB/PKCS5Padding，密钥为 AppApplication.PASSWORD_KEY，结果为 Base64（不换行）。
 */
public class PasswordEncryptor {

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    AppApplication.PASSWORD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
