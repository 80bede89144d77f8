package unnamed;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encapsulates the user supplied and engine dependent USM security information.
 */
public class UsmSecurity implements SecurityInfo2,Serializable
{
    private int                 maxMessageSize;

    private EngineTimeSnapshot  engineInfo;
    private UsmSecurityInfo     securityInfo;

    private long	        messageCounter;

    private byte                authKey[];
    private byte                privKey[];

    private transient Cipher    cipher;
    private SecretKeySpec       keySpec;

    private String              cipherAlgorithm;
    private String              keyAlgorithm;
    private int                 keyLength;


    /** Encrypt or decrypt data using the localized privacy key.
     *  @param mode Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     *  @param data the data to process
     *  @param privacyParams the privacy parameters for the msg
     *  @return processed form of data
     *  @exception SnmpException2 if an encryption error occurs
     */
    private byte[] crypt(int mode, byte[] data, byte[] privacyParams) throws SnmpException2
    {
        try
        {
            // IV is the privacy parameters XOR'ed with the pre-IV (bytes 8..15 of the privacy key)
            byte[] iv = new byte[8];
            for (int i=0;i<8;i++) iv[i] = (byte) (privacyParams[i] ^ privKey[8+i]);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            if (cipher == null) cipher = Cipher.getInstance(cipherAlgorithm);
            cipher.init(mode,keySpec,ivSpec);

            return cipher.doFinal(data);
        }
        catch(Exception e)
        {
            throw new SnmpException2(SnmpErrors.getErrorString(130)+": "+e.getMessage());
        }
    }

    public UsmSecurity(UsmSecurityInfo securityInfo, EngineTimeSnapshot engineInfo) throws SnmpException2, IllegalArgumentException
    {
        if (securityInfo == null) throw new IllegalArgumentException("Missing USMSecurityInfo");
        if (engineInfo == null) throw new IllegalArgumentException("Missing EngineInfo");

        maxMessageSize=484;

        /* Calculate Keys based on engineid and cleartext password */
        // security level 0: no authentication, no privacy
        if (securityInfo.getSecurityLevel() != 0)
        {
            authKey = localizeKey(securityInfo.getAuthKey(), engineInfo.getEngineId(), securityInfo.getAuthScheme());

            // security level 3: authentication and privacy
            if (securityInfo.getSecurityLevel() == 3)
            {
                switch (securityInfo.getPrivacyScheme())
                {
                    case 8: // DES
                        cipherAlgorithm = "DES/CBC/NoPadding";
                        keyAlgorithm = "DES";
                        keyLength = 8;
                        break;
                    default:
                        throw new Error("Privacy scheme ("+securityInfo.getPrivacyScheme()+") unknown in USMSecurityToken.");
                }
                privKey = localizeKey(securityInfo.getPrivacyKey(), engineInfo.getEngineId(), securityInfo.getAuthScheme());

                try
                {
                    cipher = Cipher.getInstance(cipherAlgorithm);
				 
                    keySpec = new SecretKeySpec(privKey,0,keyLength,keyAlgorithm);
                }
                catch(Exception e)
                {
                    throw new SnmpException2(e.getMessage());
                }
            }
        }

        this.securityInfo = securityInfo;
        this.engineInfo = engineInfo;

        if (securityInfo.getSecurityLevel() == 3)
        {
            messageCounter = TimeTicks.getElapsedTicks();
        }
    }


    /** Localize a key given the password and the engine Id.
     *  @param password the password to localize
     *       @param engineKey the engine id to use in localization
     *  @param authScheme the authentication scheme (either MD5 or SHA)
     *  @exception SnmpException2 if the localization fails
     */
    public static byte[] localizeKey(byte[] password, byte[] engineKey, int authScheme) throws SnmpException2, IllegalArgumentException
    {
        MessageDigest md;
        if (password == null || password.length < 1) throw new IllegalArgumentException("Security level requires password(s)");
        if (engineKey == null || engineKey.length < 1) throw new IllegalArgumentException("Security level requires engine ID");

        try         /* Catches NoSuchMethodError if J2SDK doesn't have MessageDigest */
        {
            if (authScheme == 5)
            {
                md = MessageDigest.getInstance("MD5");
            }
            else if (authScheme == 4)
            {
                md = MessageDigest.getInstance("SHA");
            }
            else
            {
                throw new Error("Authentication scheme ("+authScheme+") unknown in USMSecurityToken.");
            }

            /* Key is repeated in the buffer */
            byte[] combined = new byte[password.length+engineKey.length+password.length];
            System.arraycopy(password, 0, combined, 0, password.length);
            System.arraycopy(engineKey, 0, combined, password.length, engineKey.length);
            System.arraycopy(password, 0, combined, password.length+engineKey.length, password.length);

            md.update(combined);
            return md.digest();
        }
        catch(NoSuchMethodError e)
        {
            throw new SnmpException2("MessageDigest not available");
        }
        catch(Exception e)
        {
            throw new SnmpException2("MessageDigest not available");
        }
    }


    /** Encrypt data using this USMSecurityInfo.
     *  @param data the data to encrypt
     *  @param privacyParams the privacy parameters for the msg
     *  @return encrypted form of data
     *  @exception SnmpException2 if an encryption error occurs
     */
    public byte[] encrypt(byte[] data, byte[] privacyParams) throws SnmpException2
    {
        return crypt(Cipher.ENCRYPT_MODE, data, privacyParams);
    }


    /** Decrypt data using this USMSecurityInfo.
     *  @param encrypted the data to decrypt
     *  @param privacyParams the privacy parameters for the msg
     *  @return decrypted form of data
     *  @exception SnmpException2 if an encryption error occurs
     */
    public byte[] decrypt(byte[] encrypted, byte[] privacyParams) throws SnmpException2
    {
        return crypt(Cipher.DECRYPT_MODE, encrypted, privacyParams);
    }


    public byte[] computeMac(byte[] scopedPDU, int pduSize) throws SnmpException2
    {
        if (scopedPDU == null  || pduSize <= 0) throw new SnmpException2(SnmpErrors.getErrorString(129));

        try
        {
            Hmac mac;
            if (securityInfo.getAuthScheme() == 5)
            {
                mac = new Hmac("MD5");
            }
            else if (securityInfo.getAuthScheme() == 4)
            {
                mac = new Hmac("SHA");
            }
            else
            {
                throw new SnmpException2(SnmpErrors.getErrorString(129));
            }

            mac.setKey(authKey);
            mac.update(scopedPDU,0,pduSize);
            byte[] macText = mac.doFinal();

            // Trim the mac to match expected mac size.
            byte[] digest = new byte[12];
            System.arraycopy(macText,0,digest,0,12);

            return digest;
        }
        catch(Exception e)
        {
            throw new SnmpException2(SnmpErrors.getErrorString(129));
        }
    }


    public boolean verifyMac(byte[] scopedPDU, int pduSize, byte[] msgAuthParams) throws SnmpException2
    {
        if (scopedPDU == null  || pduSize == 0) throw new SnmpException2(SnmpErrors.getErrorString(129));
        if (msgAuthParams == null || msgAuthParams.length != 12) throw new SnmpException2(SnmpErrors.getErrorString(129));

        byte[] digest = computeMac(scopedPDU, pduSize);

        for (int i=0;i<12;i++) {
            if (digest[i] != msgAuthParams[i]) return false;
        }
        return true;
    }


    public boolean checkSecurity(int receivedEngineBoots, int receivedEngineTime)
    {
        return engineInfo.isTimeValid(receivedEngineBoots, receivedEngineTime);
    }


    /** Create the initialization vector.
     */
    public byte[] createPrivacyParams()
    {
        //"since this information is common to all SNMPv3 users and is
        // constant during the life of the SNMPauthPrivEngine, it is
        // suggested, though not mandated, that the snmpEngineBoots be
        // the low order portion of the 64-bit Initialization Vector"

        byte[] privacyParams = new byte[8];
        int engineBootsInt = ((Integer)getEngineInfo().getCurrentTime().first).intValue();
        for (int i=0;i<4;i++)
        {
            privacyParams[i] = (byte)(engineBootsInt & 0xff);
            engineBootsInt >>= 8;
        }

        //It is suggested that the local SNMPauthPrivEngine maintain for each usm user
        // a local 64-bit counter as a salt for the 64-bit Initialization Vector
        // The local SNMPauthPrivEngine must guarantee that the value of this
        // counter will not repeat during the life of the SNMPauthPrivEngine.
        // Each time this counter is used in creating an Initialization Vector,
        // the value is incremented by one.
        long fn = messageCounter++;
        for (int i=0;i<4;i++)
        {
            privacyParams[i+4] = (byte)(fn & 0xff);
            fn >>=8;
        }
        return privacyParams;
    }


    public UsmSecurityInfo getSecurityInfo()
    { return securityInfo; }

    public EngineTimeSnapshot getEngineInfo()
    { return engineInfo; }

    public void setMaxMessageSize(int size)
    { if (size > 484) maxMessageSize=size; } // min message size is 484

    public int getMaxMessageSize()
    { return maxMessageSize; }

    public String toConfigString(){
        try
        {
            return NetAddressUtil.toHexString(engineInfo.getEngineId())
              + ':' + engineInfo.getSecondsHigh()
	          + ':' + engineInfo.getSecondsLow() 
              + ':' + securityInfo.getVersion()
	          + ':' + new String(securityInfo.getUserName(),"ASCII") 
	          + ':' + securityInfo.getSecurityLevel() 
	          + ':' + securityInfo.getAuthScheme()
	          + ':' + securityInfo.getPrivacyScheme()
	          + ':' + authKey
              + ':' + privKey;
        }
        catch(UnsupportedEncodingException e)
        {
            return NetAddressUtil.toHexString(engineInfo.getEngineId())
              + ':' + engineInfo.getSecondsHigh()
	          + ':' + engineInfo.getSecondsLow() 
          + ':' + securityInfo.getVersion()
          + ':' + new String(securityInfo.getUserName()) 
          + ':' + securityInfo.getSecurityLevel() 
          + ':' + securityInfo.getAuthScheme()
          + ':' + securityInfo.getPrivacyScheme()
          + ':' + authKey
          + ':' + privKey;
        }
    }
}
