/*
 * Stand-in for the device framework's table of business ids; the real one ships with the device's
 * system image and no registry serves it.
 */
package android.app.zyitong;

public class BusinessIDConfig {
    public static final int DEFAULT_BUSINESS_ID = 1;
    public static final int DEFAULT_CRYPT_TYPE = 0;
}
