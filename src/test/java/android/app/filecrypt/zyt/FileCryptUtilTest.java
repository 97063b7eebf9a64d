/*
 * Tests the FileCryptUtil calls directly, without the task queue. setUp writes 100,000 seeded
 * random bytes, initialises the SDK and encrypts them to plain.enc, which most tests reuse as
 * known ciphertext. The tests cover file round trips, partial decryption at an offset, buffer and
 * stream variants that must match the file output, missing sources, use without init,
 * per-business-id output and deleteSrc.
 */
package android.app.filecrypt.zyt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.filecrypt.zyt.filesdk.CryptException;
import android.app.filecrypt.zyt.filesdk.FileCryptSDK;
import android.app.filecrypt.zyt.filesdk.FileCryptUtil;
import android.app.filecrypt.zyt.services.CryptWork;
import android.app.zyitong.BusinessIDConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCryptUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] plain = new byte[100_000];
    private String file;
    private String enc;

    @Before
    public void setUp() throws IOException {
        // A fixed seed gives the same plaintext in every run.
        new Random(1).nextBytes(plain);
        file = tmp.getRoot() + "/plain";
        enc = file + ".enc";
        Files.write(new File(file).toPath(), plain);
        FileCryptSDK.init(RuntimeEnvironment.getApplication());
        // A null listener is accepted here; only the boolean result is checked.
        assertTrue(FileCryptUtil.cryptFile(new CryptWork(file, enc, true), null));
    }

    @After
    public void tearDown() {
        FileCryptSDK.release();
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void cryptFileEncryptsAndDecryptsBack() throws IOException {
        // Shows that the encrypted file differs from the plaintext, not merely a copy of it.
        assertFalse(Arrays.equals(plain, read(enc)));
        Recorder recorder = new Recorder();
        assertTrue(FileCryptUtil.cryptFile(new CryptWork(enc, file + ".dec", false), recorder));
        assertArrayEquals(plain, read(file + ".dec"));
        // Progress advances in 65,536-byte steps: 65,536 first, then the remaining bytes up to
        // 100,000. The completed event names the source, plain.enc.
        assertEquals(List.of("start", "progress 65536/100000", "progress 100000/100000", "completed plain.enc"), recorder.events);
    }

    @Test
    public void decryptsFromAnOffset() {
        byte[] buffer = new byte[1000];
        Recorder recorder = new Recorder();
        // Reads 1,000 decrypted bytes starting at byte 12,345 of the plaintext, so the result must
        // equal plain[12345..13345).
        assertEquals(1000, FileCryptUtil.syncDecryptFileToBuffer(BusinessIDConfig.DEFAULT_BUSINESS_ID, enc, 12345, buffer, 1000, recorder));
        assertArrayEquals(Arrays.copyOfRange(plain, 12345, 13345), buffer);
        assertEquals(List.of("start", "progress 1000/1000", "completed plain.enc"), recorder.events);
    }

    @Test
    public void buffersMatchTheEncryptedFile() throws IOException {
        byte[] encrypted = new byte[plain.length];
        byte[] decrypted = new byte[plain.length];
        // Encrypting the whole buffer must give exactly the bytes that cryptFile wrote to
        // plain.enc.
        assertEquals(plain.length, FileCryptUtil.syncEncryptBufferToBuffer(file, plain, encrypted));
        assertArrayEquals(read(enc), encrypted);
        assertEquals(plain.length, FileCryptUtil.syncDecryptBufferToBuffer(enc, encrypted, decrypted));
        assertArrayEquals(plain, decrypted);
        byte[] head = new byte[500];
        // A 500-byte read must match the first 500 bytes of the full encryption.
        assertEquals(500, FileCryptUtil.syncEncryptFileToBuffer(file, head, 500));
        assertArrayEquals(Arrays.copyOf(encrypted, 500), head);
        // The same head buffer is reused here and decrypted back to the first 500 plaintext bytes.
        assertEquals(500, FileCryptUtil.syncDecryptFileToBuffer(enc, head, 500));
        assertArrayEquals(Arrays.copyOf(plain, 500), head);
    }

    @Test
    public void streamsRoundTrip() throws IOException {
        try (InputStream encrypting = FileCryptUtil.getEncryptInputStream(file);
             InputStream decrypting = FileCryptUtil.getDecryptInputStream(enc)) {
            // The encrypting stream over the plaintext yields the same bytes as the file written
            // in setUp.
            assertArrayEquals(read(enc), encrypting.readAllBytes());
            assertArrayEquals(plain, decrypting.readAllBytes());
        }
    }

    @Test
    public void missingSourceFails() {
        Recorder recorder = new Recorder();
        // A missing source gives a false result and a single error event, with no start event.
        assertFalse(FileCryptUtil.cryptFile(new CryptWork(file + ".none", enc, true), recorder));
        assertEquals(List.of("error " + CryptException.SRC_FILE_NOT_FOUND), recorder.events);
        // The buffer variant signals the same failure with a return value of -1.
        assertEquals(-1, FileCryptUtil.syncEncryptFileToBuffer(file + ".none", new byte[10], 10));
        // The stream variant signals it by throwing FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> FileCryptUtil.getDecryptInputStream(file + ".none"));
    }

    @Test
    public void cryptFileNeedsInit() {
        // Released in the middle of the test; tearDown then calls release a second time.
        FileCryptSDK.release();
        Recorder recorder = new Recorder();
        assertFalse(FileCryptUtil.cryptFile(new CryptWork(file, enc, true), recorder));
        // Without init, cryptFile reports RemoteServerOfflineError through the listener.
        assertEquals(List.of("error " + CryptException.RemoteServerOfflineError), recorder.events);
    }

    @Test
    public void businessIdsGiveDifferentBytes() throws IOException {
        // Same plaintext, but with business id 2 instead of the default 1.
        assertTrue(FileCryptUtil.cryptFile(new CryptWork(file, file + ".2", 0, true, 2, 0), null));
        assertFalse(Arrays.equals(read(enc), read(file + ".2")));
    }

    @Test
    public void deleteSrcKeepsAFileEncryptedInPlace() throws IOException {
        // Source and destination are the same path; with deleteSrc set, plain.enc is decrypted in
        // place and ends up holding the plaintext.
        assertTrue(FileCryptUtil.cryptFile(new CryptWork(enc, enc, false, true), null));
        assertArrayEquals(plain, read(enc));
        assertTrue(FileCryptUtil.cryptFile(new CryptWork(enc, file + ".moved", true, true), null));
        // Encrypting to another path with deleteSrc set removes the source file.
        assertFalse(new File(enc).exists());
    }
}
