/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 */
package mobile.easypark.bean;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Generator {
	public static String getMD5Hash(String plainText) throws NoSuchAlgorithmException, UnsupportedEncodingException
	{              
        MessageDigest md = MessageDigest.getInstance("MD5");      
        md.update(plainText.getBytes("UTF-8"));
        byte[] digest = md.digest();
        return getHexFormat(digest);
		
	}

	private static String getHexFormat(byte[] digest) {
		StringBuffer hash = new StringBuffer();
		
		for (int i = 0; i < digest.length; i++) {
		    // Adding 0x100 forces three hex digits, and dropping the first leaves a zero-padded
		    // pair: byte 0x0A gives "10a" and then "0a".
		    hash.append(Integer.toString(( digest[i] & 0xff ) + 0x100, 16).substring(1));
		}
		return hash.toString();
	}

}
