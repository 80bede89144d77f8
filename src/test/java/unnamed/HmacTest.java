package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/** SNMPv3 authentication rests on Hmac: the RFC 2202 HMAC-MD5 and HMAC-SHA-1 vectors. */
class HmacTest {
    private static String mac(String alg, byte[] key, byte[] data) throws Exception {
        Hmac hmac = new Hmac(alg);
        hmac.setKey(key);
        hmac.update(data, 0, data.length);
        return HexFormat.of().formatHex(hmac.doFinal());
    }

    private static byte[] fill(int n, int b) {
        byte[] a = new byte[n];
        Arrays.fill(a, (byte) b);
        return a;
    }

    @Test
    void rfc2202Vectors() throws Exception {
        assertEquals("9294727a3638bb1c13f48ef8158bfc9d", mac("MD5", fill(16, 0x0b), "Hi There".getBytes()));
        assertEquals("b617318655057264e28bc0b6fb378c8ef146be00", mac("SHA-1", fill(20, 0x0b), "Hi There".getBytes()));
    }

    @Test
    void keyOverBlockIsRefused() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new Hmac("MD5").setKey(new byte[65]));
    }
}
