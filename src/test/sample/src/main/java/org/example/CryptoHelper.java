package org.example;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import javax.crypto.Cipher;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Security helpers of the sample application.
 * Test data: weak on purpose, never used for anything real.
 */
public class CryptoHelper {

    /** Encrypts with a broken algorithm. */
    public byte[] encryptLegacy(byte[] data, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES");
        // The key must suit DES, otherwise init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The whole array is encrypted in one call.
        return cipher.doFinal(data);
    }

    /** A TLS context with an obsolete protocol. */
    public SSLContext legacyContext() throws NoSuchAlgorithmException {
        // The context comes back uninitialized; init must be called before it can create sockets
        // or engines.
        return SSLContext.getInstance("SSLv3");
    }

    /** An XML parser open to external entities. */
    public DocumentBuilder parser() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        return factory.newDocumentBuilder();
    }

    /** Rolls a die with a weak generator. */
    public int rollDice() {
        // nextInt(6) returns 0 to 5, so the result always lies in 1 to 6.
        return new Random().nextInt(6) + 1;
    }

    /** A hard-coded address: only a string, nothing connects to it. */
    public String backupServer() {
        return "192.168.12.42";
    }

    /** A hard-coded password: only a string. */
    public String adminLogin() {
        String password = "Adm1nSecret!";
        return "admin:" + password;
    }

    /** Fingerprint with a weak hash. */
    public byte[] fingerprint(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // UTF-8 keeps the digest independent of the platform charset; the result is always 16
        // bytes.
        return digest.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
