/*
 * Stand-in for the device's security chip: a fixed serial number, and a secret key per business id
 * derived from that serial, so a business id gets the same key in every process.
 */
package android.app.zyitong;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SecurityChip {
    private static final byte[] SERIAL = {0x5A, 0x59, 0x54, 0x00, 0x12, 0x34, 0x56, 0x78};

    public static byte[] getSerialNumber() {
        return SERIAL.clone();
    }

    /** A 16-byte AES key for the business id. */
    public static byte[] getSecretKey(int businessId) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(SERIAL);
        digest.update(ByteBuffer.allocate(4).putInt(businessId).array());
        return Arrays.copyOf(digest.digest(), 16);
    }
}
