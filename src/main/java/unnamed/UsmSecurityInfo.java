/*
 * Holds a user name, authentication and privacy passwords, their schemes and a security level, and
 * turns the passwords into keys at construction. Both constructors reach configure, which copies
 * and validates each input and then derives keys. Level 0 derives none, any other level derives
 * the auth key, and level 3 also derives the privacy key. deriveKey hashes a megabyte of repeated
 * password with MD5 or SHA, chosen by authScheme. It memoizes results in a shared static cache
 * keyed through CacheKey by password bytes and scheme.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashMap;

public class UsmSecurityInfo implements SecurityInfo,java.io.Serializable {
    private static int version = 3;
    private byte[] userName;
    private byte[] authPassword;
    private byte[] privacyPassword;
    private int authScheme;
    private int privacyScheme;
    private byte securityLevel;
    private byte[] authKey;
    private byte[] privacyKey;

    /**
     * Shared by every instance and thread; deriveKey reads and writes it only inside blocks
     * synchronized on the map itself.
     */
    public static HashMap keyCache = new HashMap();

/**
 * Make copy of bytes
 */
    private byte[] copyBytes(byte[] source) {
        byte[] copy;
        int len = source.length;
        copy = new byte[len];
        for (int i=0; i < len; i++) {
            copy[i] = source[i];
        }
        return copy;
    }

/**
 *  Initialize security information.
 */

    private void configure(byte[] bUserName, byte[] bAuthenticationPassword,
        byte[] bPrivacyPassword, int iAuthenticationScheme,
        int iPrivacyScheme, byte cbSecurityLevel)
        throws SnmpException2,IllegalArgumentException {

        if (bUserName == null)
            throw new IllegalArgumentException("bUserName cannot be null");

        userName = copyBytes(bUserName);

        if (bAuthenticationPassword == null)
            throw new IllegalArgumentException("bAuthenticationPassword cannot be null");

        authPassword = copyBytes(bAuthenticationPassword);

        if (bPrivacyPassword == null)
            throw new IllegalArgumentException("bPrivacyPassword cannot be null");

        privacyPassword = copyBytes(bPrivacyPassword);

        if (!NoSecurityModel.isValidAuthScheme(iAuthenticationScheme))
            throw new IllegalArgumentException("iAuthenticationScheme (" + iAuthenticationScheme + ") unknown");
        authScheme = iAuthenticationScheme;

        if (!NoSecurityModel.isValidPrivacyScheme(iPrivacyScheme))
            throw new IllegalArgumentException("iPrivacyScheme (" + iPrivacyScheme + ") unknown");
        privacyScheme = iPrivacyScheme;

        if (!NoSecurityModel.isValidSecurityLevel(cbSecurityLevel))
            throw new IllegalArgumentException("cbSecurityLevel (" + cbSecurityLevel + ") unknown");
        securityLevel = cbSecurityLevel;

        if(securityLevel != 0) {
            authKey = deriveKey(authPassword);
            if(securityLevel == 3)
                {
                    privacyKey = deriveKey(privacyPassword);
                }
        }

    }

/**
  * Convert password to auth or privacy key. <p>
  * keyed by password , authscheme
  */

    public byte[] deriveKey(byte[] password)
        throws SnmpException2,IllegalArgumentException {

        byte[] block;
        byte[] digest;
        MessageDigest md = null;
        // An empty password is refused as well as null, since the modulo in the fill loop below
        // would divide by zero.
        if (password == null || password.length < 1)
            throw new IllegalArgumentException("Security level requires password(s)");

        byte[] cachedKey;
        synchronized (keyCache) {
            cachedKey= (byte[])keyCache.get(newCacheKey(password, authScheme));
        }
        // A cached array is returned as the same instance to every caller with equal password
        // bytes and scheme, so callers must not modify the returned key.
        if (cachedKey != null) { 
			return(cachedKey);
		}
        try {
            // Only schemes 5 and 4 select a digest. Any other value throws an Error, which neither
            // catch clause below intercepts, because it is not an Exception and not a
            // NoSuchMethodError.
            if (authScheme == 5) {
                md = MessageDigest.getInstance("MD5");
            }
            else if (authScheme == 4) {
                md = MessageDigest.getInstance("SHA");
            }
            else
                throw new Error("Authentication scheme (" +
                    authScheme + ") unknown in USMSecurityInfo.");

            block = new byte[64];

            // Feeds 1024*1024 bytes in 64-byte blocks, 16384 updates, cycling through the
            // password. For a 3-byte password, the block at offset 64 starts with password[1]
            // because 64 % 3 is 1.
            for (int offset=0; offset < (1024*1024); offset+=block.length) {
                // fill buffer
                for (int i=0; i< block.length; i++) {
                    block[i] = password[ (offset + i) % password.length];
                }

                md.update(block);
            }
            digest = md.digest();
            // Lookup and store are separate synchronized blocks, so two threads may derive the
            // same key at once; the later put replaces an equal digest.
            synchronized (keyCache) {
                keyCache.put(newCacheKey(password, authScheme), digest);
            }
            return digest;
        } catch (NoSuchMethodError e) {
            throw new SnmpException2("MessageDigest not available");
        } catch (Exception e) {
            throw new SnmpException2("MessageDigest not available");
        }
    }

    public byte[] getAuthKey() {
        return authKey;
    }




    public byte[] getPrivacyKey() {
        return privacyKey;
    }



    public UsmSecurityInfo(byte[] bUserName, byte[] bAuthenticationPassword,
        byte[] bPrivacyPassword, int iAuthenticationScheme,
        int iPrivacyScheme, byte cbSecurityLevel)
        throws SnmpException2,IllegalArgumentException {

        configure (bUserName, bAuthenticationPassword,
            bPrivacyPassword, iAuthenticationScheme,
            iPrivacyScheme, cbSecurityLevel);
    }



    public UsmSecurityInfo(String szUserName, String szAuthenticationPassword,
        String szPrivacyPassword, int iAuthenticationScheme,
        int iPrivacyScheme, byte cbSecurityLevel)
        throws SnmpException2,IllegalArgumentException {

        if (szUserName == null)
            throw new IllegalArgumentException("szUserName cannot be null");
        if (szAuthenticationPassword == null)
            throw new IllegalArgumentException("szAuthenticationPassword cannot be null");
        if (szPrivacyPassword == null)
            throw new IllegalArgumentException("szPrivacyPassword cannot be null");

        // Characters outside ASCII encode as '?'. If the ASCII charset name is rejected, the
        // platform default encoding is used instead.
        try {
            configure(szUserName.getBytes("ASCII"),
            szAuthenticationPassword.getBytes("ASCII"),
            szPrivacyPassword.getBytes("ASCII"),
            iAuthenticationScheme,
            iPrivacyScheme, cbSecurityLevel);
        } catch (UnsupportedEncodingException e) {
            configure(szUserName.getBytes(),
            szAuthenticationPassword.getBytes(),
            szPrivacyPassword.getBytes(),
            iAuthenticationScheme,
            iPrivacyScheme, cbSecurityLevel);
        }
    }

    public int getVersion() {
        return version;
    }

    public byte getSecurityLevel() {
        return securityLevel;
    }

    public byte[] getUserName() {
        return userName;
    }

    public byte[] getAuthPassword() {
        return authPassword;
    }

    public int getAuthScheme() {
        return authScheme;
    }

    /**
     * Only level 3 is reported as supported; the securityLevel field does not affect this answer.
     */
    public boolean supportsSecurityLevel(int level) {
        if (level ==  3)
            return true;
        return false;
       }
  

  public int getPrivacyScheme() {
    return privacyScheme;
  }


  public static CacheKey newCacheKey(byte[] bytes,int scheme) {
    return new CacheKey(bytes,scheme);
  }
}

/**
 * Map key pairing a password's bytes with an auth scheme; equality compares content and scheme,
 * not array identity.
 */
class CacheKey {
  public byte[] key=null;
  public int    scheme=-1;
  public int    hash = -1;
  CacheKey(byte[] b,int sl) {
    key=b;
    scheme=sl;
    // The hash is computed once from the bytes decoded with the default charset, plus "#" and the
    // scheme. The array must not change after construction, or lookups will miss.
    hash=(new String(key)+"#"+scheme).hashCode();

  }

  public boolean equals(Object other) {
    if (other == null) 
      return false;

    if (other == this)
      return true;

    if (!(other instanceof CacheKey))
      return false;

    CacheKey om = (CacheKey)other;
    if(! keysEqual(om.key,key))
      return false;

    if (om.scheme != scheme)
      return false;

    return true;
  }

  public int hashCode() {
    return hash;
  }


  /**
   * Compares lengths first, then bytes; neither array may be null.
   */
  public static boolean keysEqual(byte[] b1, byte[] b2) {

    int len1 = b1.length;
    int len2 = b2.length;

    if (len2 != len1)
      return false;

    for (int i=0; i < len1; i++) {
      if (b1[i] != b2[i]) {
        return false;
      }
    }
    return true;
  }
}
