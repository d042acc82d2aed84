/*
 * Turns RSA keys, key pairs and serializable license and download objects into Base64 text and
 * back. Objects are Java-serialized, encrypted with RSA in 117-byte pieces, and the 128-byte
 * cipher blocks are concatenated before Base64 encoding; decryption walks the same data in
 * 128-byte pieces. Keys travel as Base64 of the decimal modulus and exponent joined by "A". A
 * download cert string has two lines: the encoded public key, then the download info encrypted to
 * be read with that key. Most failures are rethrown as LicenserFatalException.
 */
package com.zalrolin.licenser.common;

import com.zalrolin.licenser.common.data.DownloadCert;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.zalrolin.licenser.common.data.LicenseCert;
import com.zalrolin.licenser.common.data.LicenseCertServerID;
import com.zalrolin.licenser.common.exception.LicenserFatalException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

import net.iharder.Base64;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CriptoUtil {

	private static final Logger LOG = LoggerFactory.getLogger(CriptoUtil.class);
	private static final String ENCODING = "utf8";
	private static final String CRIPTO_TRANSFORMATION = "RSA";
	/**
	 * Decimal BigInteger text never contains "A", so splitting on it cleanly separates modulus
	 * from exponent.
	 */
	private static final String BREAK_STRING = "A";
	/**
	 * Known plaintext for checkKeyPair; it is short enough to fit in a single encryption block.
	 */
	private static final String CHECK_MSG = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.";

	private static final String WARN_CLOSING_OUTPUT = "Could'n close input stream";
	private static final String CANNOT_DECRYPT = "Cannot decrypt";
	private static final String CANNOT_GET_PK = "Cannot get private key from string";

	/**
	 * 117 is the 128-byte block of a 1024-bit key minus the 11 bytes PKCS#1 v1.5 padding needs;
	 * both sizes hold only for keys of KEY_SIZE bits.
	 */
	private final static int ENCRYPT_PKG_SIZE = 117;
	private final static int KEY_SIZE = 1024;
	private final static int DECRYPT_PKG_SIZE = 128;

	/**
	 * Created lazily by initKeyPairGenerator and shared by every later generateKeyPair call.
	 */
	private static KeyPairGenerator keyGen;

	private CriptoUtil() {
		// static utils class
	}

	/**
	 * Null-tolerant and only logs on failure, so a close in a finally block never replaces the
	 * exception already being thrown.
	 */
	protected static void close(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			LOG.warn(WARN_CLOSING_OUTPUT, e);
		}
	}

	protected static void close(OutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (IOException e) {
			LOG.warn(WARN_CLOSING_OUTPUT, e);
		}
	}

	/**
	 * Encrypt with the sign key; from version 1.5 on a private key is used
	 * in reverse mode (as public key)
	 * 
	 * @param buf
	 * @param signKey
	 * @param version
	 */
	private static byte[] encrypt(byte[] buf, Key signKey, String version) {
		byte[] res = null;
		try {
			Key key = signKey;
			
			// Version comparison is on strings, character by character: "1.5", "1.6" and "2.0"
			// take the swapped-key path, "1.4" or a null version keep the key as given.
			if (version != null && version.compareTo("1.5") >= 0 && RSAPrivateKey.class.isAssignableFrom(key.getClass())) {
				RSAPrivateKey pk = (RSAPrivateKey) signKey;
				// Wraps the modulus and private exponent in a public key object; decrypt undoes
				// this by building a private key from the public exponent.
				RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(pk.getModulus(), pk.getPrivateExponent());
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				PublicKey pubK = keyFactory.generatePublic(publicKeySpec);
				key = pubK;
			}
			res = encrypt14Mode(buf, key);
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot encrypt", e);
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("ENCRYPTED: {}", Base64.encodeBytes(res));
		}
		return res;
	}

	/**
	 * Encrypt in Licenser 1.4 mode
	 * 
	 * @param info
	 * @param signKey
	 */
	protected static byte[] encrypt14Mode(byte[] info, Key signKey) throws Exception {
		// Example: 300 input bytes give pieces 0-117, 117-234 and 234-300, each encrypted to 128
		// bytes, so 384 bytes come out; empty input returns an empty array without touching the
		// cipher.
		int pos = 0;
		byte[] buf = new byte[0];
		while (pos < info.length) {
			int next = pos + ENCRYPT_PKG_SIZE;
			if (next > info.length) {
				next = info.length;
			}
			byte[] b = ArrayUtils.subarray(info, pos, next);
			// A fresh Cipher is made and initialised for each piece, so no cipher state carries
			// between pieces.
			Cipher cipher = Cipher.getInstance(CRIPTO_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, signKey);
			buf = ArrayUtils.addAll(buf, cipher.doFinal(b));
			pos += ENCRYPT_PKG_SIZE;
		}
		return buf;
	}

	/**
	 * Encrypt object.
	 * 
	 * @see #encrypt(byte[], Key, String)
	 * @param obj
	 *            Object to encrypt
	 * @param signKey
	 *            Private key
	 * @param version
	 * @return encrypted string
	 */
	@SuppressWarnings("resource")
	protected static String encryptObj(Serializable obj, Key signKey, String version) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			return Base64.encodeBytes(encrypt(baos.toByteArray(), signKey, version));
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot encrypt object", e);
		} finally {
			close(baos);
		}
	}

	/**
	 * Decrypt using both 1.4 and current mode
	 * @param info
	 * @param verifyKey
	 */
	protected static byte[] decrypt(byte[] info, Key verifyKey) {
		byte[] res = null;
		try {
			// Only padding and key errors trigger the second attempt; any other exception from the
			// first one aborts the whole decryption.
			boolean isDecrypted = true;
			try {
				// trying old method
				res = decrypt14Mode(info, verifyKey);
				LOG.debug("Decripted with old Licenser 1.4 method");
			} catch (BadPaddingException | InvalidKeyException e) {
				isDecrypted = false;
			}

			// Data written through the swapped-key path in encrypt is expected to fail the first
			// attempt; the retry uses a private key made of the same modulus and public exponent.
			// A key that is not an RSAPublicKey is retried unchanged.
			if (!isDecrypted) {
				Key key = verifyKey;
				if (RSAPublicKey.class.isAssignableFrom(verifyKey.getClass())) {
					RSAPublicKey pubK = (RSAPublicKey) verifyKey;
					RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(pubK.getModulus(), pubK.getPublicExponent());
					KeyFactory keyFactory = KeyFactory.getInstance("RSA");
					PrivateKey pk = keyFactory.generatePrivate(privateKeySpec);
					key = pk;
				}
				res = decrypt14Mode(info, key);
			}

		} catch (Exception e) {
			throw new LicenserFatalException(CANNOT_DECRYPT, e);
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("DECRYPTED: {}", Base64.encodeBytes(res));
		}
		return res;
	}

	private static byte[] decrypt14Mode(byte[] info, Key verifyKey) throws Exception {
		int pos = 0;
		byte[] buf = new byte[0];
		while (pos < info.length) {
			int next = pos + DECRYPT_PKG_SIZE;
			if (next > info.length) {
				next = info.length;
			}
			byte[] b = ArrayUtils.subarray(info, pos, next);
			Cipher cipher = Cipher.getInstance(CRIPTO_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, verifyKey);
			buf = ArrayUtils.addAll(buf, cipher.doFinal(b));
			pos += DECRYPT_PKG_SIZE;
		}
		return buf;
	}

	/**
	 * Decrypt.
	 * @see #decrypt(byte[], Key)
	 * @param str
	 *            Encrypted string
	 * @param verifyKey
	 *            Public key
	 * @return object descrypted
	 */
	@SuppressWarnings("resource")
	protected static Object decryptObj(String str, Key verifyKey) {
		ByteArrayInputStream bais = null;
		try {
			// Base64 decoding, decryption and deserialization all run inside one try, so a bad
			// string, wrong key or unknown class ends as LicenserFatalException.
			byte[] b = decrypt(Base64.decode(str), verifyKey);
			bais = new ByteArrayInputStream(b);
			return new ObjectInputStream(bais).readObject();
		} catch (Exception e) {
			throw new LicenserFatalException(CANNOT_DECRYPT, e);
		} finally {
			close(bais);
		}
	}

	/**
	 * Synchronized so concurrent first calls create and initialise only one generator, sized to
	 * match the 117/128 block constants.
	 */
	private static synchronized void initKeyPairGenerator() {
		try {
			if (keyGen == null) {
				keyGen = KeyPairGenerator.getInstance(CRIPTO_TRANSFORMATION);
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				keyGen.initialize(KEY_SIZE, random);
			}
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot init key pair generator", e);
		}
	}

	/**
	 * Generate a key pair
	 */
	public static KeyPair generateKeyPair() {
		try {
			long start = System.currentTimeMillis();
			initKeyPairGenerator();
			KeyPair keys = keyGen.generateKeyPair();
			long end = System.currentTimeMillis();
			LOG.debug("Key pair generated in {} millis.", (end - start));

			// Logs both keys in the same text format that strToPublicKey and strToPrivateKey read.
			if (LOG.isTraceEnabled()) {
				LOG.trace("\n" + "------------  Public key  ------------" + "\n" + publicKeyToStr(keys.getPublic()) + "\n"
						+ "------------  Private key ------------" + "\n" + privateKeyToStr(keys.getPrivate()) + "\n"
						+ "-------------------------------------");
			}
			return keys;
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot generate key pair", e);
		}
	}

	/**
	 * Returns true only when encrypting with the private key and decrypting with the public key
	 * gives back the exact message; a mismatched pair usually surfaces as LicenserFatalException
	 * from decrypt rather than false.
	 */
	public static boolean checkKeyPair(Key privateKey, Key publicKey, String version) {
		boolean res = false;
		byte[] a = CHECK_MSG.getBytes();
		byte[] out = encrypt(a, privateKey, version);
		byte[] b = decrypt(out, publicKey);
		if (b != null && Arrays.equals(a, b)) {
			res = true;
		}
		return res;
	}

	/**
	 * Read key pair from string
	 * 
	 * @param str
	 */
	public static KeyPair strToKeyPair(String str) {
		ByteArrayInputStream bais = null;
		try {
			// Reads the Java-serialized form written by keyPairToStr, not the modulus-and-exponent
			// text used for single keys.
			byte[] b = Base64.decode(str);
			bais = new ByteArrayInputStream(b);
			return (KeyPair) new ObjectInputStream(bais).readObject();
		} catch (Exception e) {
			throw new LicenserFatalException(CANNOT_DECRYPT, e);
		} finally {
			close(bais);
		}
	}

	/**
	 * Generate string from a key pair
	 * 
	 * @param keypair
	 */
	@SuppressWarnings("resource")
	public static String keyPairToStr(KeyPair keypair) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(keypair);
			return Base64.encodeBytes(baos.toByteArray());
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot serialize object", e);
		} finally {
			close(baos);
		}
	}

	/**
	 * Generate public key
	 * 
	 * @param str
	 *            String encoded public key
	 */
	public static PublicKey strToPublicKey(String str) {
		RSAPublicKeySpec publicKeySpec = null;
		try {
			String s = new String(Base64.decode(str), ENCODING);
			// Example: decoded text "<modulus>A65537" splits into the modulus and 65537; text
			// without "A" fails on split[1] and is reported as an incorrect format, while parts
			// after the second are ignored.
			String[] split = s.split(BREAK_STRING);
			publicKeySpec = new RSAPublicKeySpec(new BigInteger(split[0]), new BigInteger(split[1]));
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot get public key from string: Incorrect format", e);
		}

		try {
			KeyFactory keyFactory = KeyFactory.getInstance(CRIPTO_TRANSFORMATION);
			return keyFactory.generatePublic(publicKeySpec);
		} catch (Exception e) {
			throw new LicenserFatalException(CANNOT_GET_PK, e);
		}
	}

	/**
	 * Generate string representation of public key
	 * 
	 * @param key
	 */
	public static String publicKeyToStr(PublicKey key) {
		try {
			StringBuilder sb = new StringBuilder();
			// A key that is not RSA fails this cast and is reported as a conversion failure.
			RSAPublicKey k = (RSAPublicKey) key;
			sb.append(k.getModulus().toString()).append(BREAK_STRING);
			sb.append(k.getPublicExponent().toString());
			return Base64.encodeBytes(sb.toString().getBytes(ENCODING));
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot convert public key to string", e);
		}
	}

	/**
	 * Generate private key
	 * 
	 * @param str
	 *            Encoded private key
	 */
	public static PrivateKey strToPrivateKey(String str) {
		RSAPrivateKeySpec privateKeySpec = null;
		try {
			String s = new String(Base64.decode(str), ENCODING);
			String[] split = s.split(BREAK_STRING);
			privateKeySpec = new RSAPrivateKeySpec(new BigInteger(split[0]), new BigInteger(split[1]));
		} catch (Exception e) {
			throw new LicenserFatalException(CANNOT_GET_PK + ": Incorrect format", e);
		}

		try {
			KeyFactory keyFactory = KeyFactory.getInstance(CRIPTO_TRANSFORMATION);
			return keyFactory.generatePrivate(privateKeySpec);
		} catch (Exception e) {
			throw new LicenserFatalException(CANNOT_GET_PK, e);
		}
	}

	/**
	 * Generate string representation of private key
	 * 
	 * @param key
	 */
	public static String privateKeyToStr(PrivateKey key) {
		try {
			StringBuilder sb = new StringBuilder();
			RSAPrivateKey k = (RSAPrivateKey) key;
			sb.append(k.getModulus().toString()).append(BREAK_STRING);
			// Only modulus and private exponent are written, so strToPrivateKey rebuilds a key
			// without CRT parameters.
			sb.append(k.getPrivateExponent().toString());
			return Base64.encodeBytes(sb.toString().getBytes(ENCODING));
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot convert private key to string", e);
		}
	}

	/**
	 * Generate encrypted string of download cert
	 * 
	 * @param downloadCert
	 * @param verifyKey
	 * @param version
	 */
	public static String downloadCertToStr(DownloadCert downloadCert, Key verifyKey, String version) {
		// Line one holds the cert's own key while the info is encrypted with the verifyKey
		// argument; strToDownloadCert decrypts with the line-one key, so the two must form a pair.
		StringBuilder sb = new StringBuilder();
		// key
		sb.append(publicKeyToStr(downloadCert.getKey())).append('\n');
		// info
		sb.append(encryptObj(downloadCert.getDownloadInfo(), verifyKey, version));
		return sb.toString();
	}

	/**
	 * Create a download cert using encrypted parts
	 * 
	 * @param publicKeyStr
	 * @param downloadInfoStr
	 */
	public static String downloadCertToStr(String publicKeyStr, String downloadInfoStr) {
		StringBuilder sb = new StringBuilder();
		// key
		sb.append(publicKeyStr).append('\n');
		// info
		sb.append(downloadInfoStr);
		// Parsing the joined text checks that the key decodes and the info decrypts with it; a bad
		// part throws from strToDownloadCert.
		if (strToDownloadCert(sb.toString()) == null) {
			throw new LicenserFatalException("Couldn't generate download cert string. Invalid public key or download info string.");
		}
		return sb.toString();
	}

	/**
	 * Parse encrypted string download certificate
	 * 
	 * @param str
	 */
	public static DownloadCert strToDownloadCert(String str) {
		// split drops trailing empty strings, so a final newline is harmless; text with fewer than
		// two lines throws ArrayIndexOutOfBoundsException without wrapping.
		String[] lines = str.split("\n");
		// key
		PublicKey key = strToPublicKey(lines[0]);
		// info
		DownloadInfo info = (DownloadInfo) decryptObj(lines[1], key);
		// create cert
		return new DownloadCert(key, info);
	}

	/**
	 * Encrypt license cert
	 * 
	 * @param cert
	 * @param signKey
	 * @param version
	 */
	public static String licenseCertToStr(LicenseCert cert, PrivateKey signKey, String version) {
		return encryptObj(cert, signKey, version);
	}

	/**
	 * Decrypt license cert
	 * 
	 * @param certStr
	 * @param verifyKey
	 */
	public static Serializable strToLicenseCert(String certStr, PublicKey verifyKey) {
		// Both branches store the same object; any other decrypted type yields null instead of an
		// exception.
		LicenseCert cert = null;
		Object info = decryptObj(certStr, verifyKey);
		if (info instanceof LicenseCertServerID) {
			cert = (LicenseCertServerID) info;
		} else if (info instanceof LicenseCert) {
			cert = (LicenseCert) info;
		}
		return cert;
	}

	/**
	 * Encrypt download info
	 * 
	 * @param encrytprDownload
	 * @param signKey
	 * @param version
	 */
	public static String downloadInfoToStr(DownloadInfo encrytprDownload, PrivateKey signKey, String version) {
		return encryptObj(encrytprDownload, signKey, version);
	}

	/**
	 * Decrypt download info
	 * 
	 * @param encrytprDownload
	 * @param verifyKey
	 */
	public static DownloadInfo strToDownloadInfo(String encrytprDownload, PublicKey verifyKey) {
		// A decrypted object of another type throws ClassCastException, which is not wrapped.
		return (DownloadInfo) decryptObj(encrytprDownload, verifyKey);
	}

	/**
	 * Return download cert resource stream
	 * 
	 * @param certResourcePath
	 */
	protected static InputStream getDownloadCertInputStream(String certResourcePath) {
		LOG.debug("Reading download cert from classpath resource: {}", certResourcePath);
		// A path without a leading "/" resolves relative to this class's package, one with "/"
		// from the classpath root.
		InputStream is = CriptoUtil.class.getResourceAsStream(certResourcePath);
		if (is == null) {
			throw new LicenserFatalException("cert resource doesn't exist");
		}
		return is;
	}

	/**
	 * Create a download cert object using classpath resource
	 * 
	 * @see #getDownloadCertInputStream(String)
	 * @param certResourcePath
	 */
	public static DownloadCert readDownloadCertFromResource(String certResourcePath) {
		return strToDownloadCert(readDownloadCertStrFromResource(certResourcePath));
	}

	/**
	 * Read a download cert string using classpath resource
	 * 
	 * @see #getDownloadCertInputStream(String)
	 * @param certResourcePath
	 */
	public static String readDownloadCertStrFromResource(String certResourcePath) {
		InputStream is = null;
		try {
			is = getDownloadCertInputStream(certResourcePath);
			// Reads the whole resource as UTF-8; "utf8" is an accepted alias for that charset.
			return IOUtils.toString(is, ENCODING);
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot read download cert from resource: " + certResourcePath, e);
		} finally {
			close(is);
		}
	}

	/**
	 * Write a download cert string to outputstream
	 * 
	 * @param os
	 * @param certStr
	 */
	public static void writeDownloadCert(OutputStream os, String certStr) {
		try {
			// Leaves the stream open; the caller owns it and must close it.
			IOUtils.write(certStr, os, ENCODING);
		} catch (IOException e) {
			throw new LicenserFatalException("Cannot not write download cert to stream", e);
		}
	}

	/**
	 * Read a download info string using classpath resource
	 * 
	 * @see #getDownloadCertInputStream(String)
	 * @param certResourcePath
	 */
	public static String readDownloadInfoStrFromResource(String certResourcePath) {
		InputStream is = null;
		try {
			is = getDownloadCertInputStream(certResourcePath);
			String certStr = IOUtils.toString(is, ENCODING);
			String[] lines = certStr.split("\n");
			// Returns the second line still encrypted, without decoding the key or checking that
			// the info decrypts.
			return lines[1];
		} catch (Exception e) {
			throw new LicenserFatalException("Cannot read download info from resource: " + certResourcePath, e);
		} finally {
			close(is);
		}
	}

}
