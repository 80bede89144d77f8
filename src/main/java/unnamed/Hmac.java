/*
 * Computes an HMAC over a chosen MessageDigest with a 64-byte block. setKey loads the inner pad,
 * update feeds the message, and doFinal hashes the inner result under the outer pad. Because
 * doFinal leaves the digest reset, setKey must be called again before each new message.
 */
package unnamed;

import java.security.MessageDigest;

public class Hmac
{
  private MessageDigest digest = null;
  private byte []innerPad = new byte[64];     // inner padding
  private byte []outerPad = new byte[64];     // outer padding


  public Hmac(String digestAlg) throws SnmpException2
  {
    try {
      digest = MessageDigest.getInstance(digestAlg);
    } catch (NoSuchMethodError e) {
      throw new SnmpException2("MessageDigest not available");
    } catch (Exception e) {
      throw new SnmpException2("MessageDigest not available");
    }
  }

  public void setKey(byte []key) throws IllegalArgumentException {

    // Keys up to 64 bytes are used as they are; bytes past a short key act as zeros, so those
    // positions hold the bare pad constants.
    if ((key == null) || (key.length > 64))
      throw new IllegalArgumentException("Key null or greater than 64 bytes");

    for (int i = 0; i < key.length; i++) {
      innerPad[i] = (byte)(key[i] ^ 0x36);
      outerPad[i] = (byte)(key[i] ^ 0x5c);
    }

    for (int i = key.length; i < 64; i++) {
      innerPad[i] = (byte)0x36;
      outerPad[i] = (byte)0x5c;
    }

    digest.reset();

    digest.update(innerPad);

  }

  public void update(byte []input, int off, int len) {
    digest.update(input, off, len);
  }

  public byte []doFinal() {
   byte []msg;

   msg = digest.digest();
   digest.reset();
   digest.update(outerPad);
   digest.update(msg);
   return digest.digest();
  }
}
