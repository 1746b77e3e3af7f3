/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex digits, or an empty string
 * if the MD5 algorithm is unavailable.
 */
package pl.ralririo.smokterminal.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset; a null s throws NullPointerException,
            // which is not caught.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte to 0–255, so byte -1 gives "ff" rather
                // than "ffffffff"; byte 10 gives "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
