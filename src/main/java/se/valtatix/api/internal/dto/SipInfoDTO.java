/*
 * Holds SIP registration details and stores the username and password only as hex strings of
 * AES-encrypted bytes. The cleartext setters encrypt with the class key and then hex-encode into
 * the plain fields. The cleartext getters reverse this, hex-decoding and then decrypting. The
 * plain accessors move the stored hex form as it is. Because the cleartext accessors are ignored
 * by Jackson, only the hex form is serialized.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import se.valtatix.api.internal.annotation.PersonalData;

public class SipInfoDTO implements Serializable {
    /**
     * CBC with PKCS5 padding always produces whole 16-byte blocks: a 5-byte cleartext becomes 16
     * bytes (32 hex characters), and a 16-byte cleartext becomes 32 bytes.
     */
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String ALGO = "AES";

    // must be exactly 16 bytes in UTF-8
    static final String KI = "REPLACE_WITH_KEY";

	private static final long serialVersionUID = 1L;

    @PersonalData
    private String username;

    @PersonalData
    private String password;

    private String userAgent;

    private String server;

    private Date expiry;

    private Integer registrationExpiry;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public Date getExpiry() {
        return expiry;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    public Integer getRegistrationExpiry() {
        return registrationExpiry;
    }

    public void setRegistrationExpiry(Integer registrationExpiry) {
        this.registrationExpiry = registrationExpiry;
    }

    @JsonIgnore
    public void setCleartextUsername(String cleartext) {
        // A null cleartext fails with NullPointerException inside encrypt. A key of the wrong
        // length surfaces as IllegalArgumentException, and neither of these is wrapped here.
        try {
            byte[] encryptedText = encrypt(KI, cleartext);
            setUsername(encode(encryptedText));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers of the setter need not
            // declare them.
            throw new RuntimeException("Failed to encrypt username", e);
        }
    }

    @JsonIgnore
    public void setCleartextPassword(String cleartext) {
        try {
            byte[] encryptedText = encrypt(KI, cleartext);
            setPassword(encode(encryptedText));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Failed to encrypt password", e);
        }
    }

    @JsonIgnore
    public String getCleartextUsername() {
        // A null stored username returns null without any decryption. Text that is not hex makes
        // decode throw NumberFormatException, which passes through unwrapped. Hex that is not
        // ciphertext for this key normally fails in doFinal and is rethrown as RuntimeException.
        if (username != null)
            try {
                byte[] encryptedText = decode(username);
                return decrypt(KI, encryptedText);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException("Failed to retrieve password", e);
            }
        return null;
    }

    @JsonIgnore
    public String getCleartextPassword() {
        // Same path as the username getter. A password stored through setPassword in cleartext,
        // rather than through setCleartextPassword, will not decrypt back to that text.
        if (password != null)
            try {
                byte[] encryptedText = decode(password);
                return decrypt(KI, encryptedText);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException("Failed to retrieve password", e);
            }
        return null;
    }


    /**
     * The initVector argument is the cleartext to encrypt, not an IV. The key string must be
     * exactly 16 UTF-8 bytes, which gives AES-128. The IV is a constant 16-byte array that decrypt
     * builds the same way, and the two must match for a round trip to succeed.
     */
    static byte[] encrypt(String key, String initVector) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(Charset.forName("utf-8"));
        if (keyBytes.length != 16)
            throw new IllegalArgumentException("Invalid key length (16 required)");
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, ALGO);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
        return cipher.doFinal(initVector.getBytes(Charset.forName("utf-8")));
    }

    static String decrypt(String key, byte[] encryptedData) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(Charset.forName("utf-8"));
        if (keyBytes.length != 16)
            throw new IllegalArgumentException("Invalid key length (16 required)");
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, ALGO);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
        // Decodes the decrypted bytes as UTF-8, mirroring encrypt, so non-ASCII cleartext comes
        // back unchanged.
        return new String(cipher.doFinal(encryptedData), Charset.forName("utf-8"));
    }


    static String encode(byte[] bytes) {
        StringBuilder strbuf = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into its unsigned value, so -1 becomes "ff".
            // Every byte yields exactly two lowercase digits, so the output is twice the byte
            // count.
            strbuf.append(String.format("%02x", b & 0xff));
        }
        return strbuf.toString();
    }

    static byte[] decode(String hex) {
        // Each pair of characters becomes one byte, so "0aff" gives {10, -1}. An odd trailing
        // character is ignored, and hex digits in either case are accepted.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
