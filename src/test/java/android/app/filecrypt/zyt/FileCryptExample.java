/*
 * Runnable demo that encrypts one file and then decrypts the result through FileCryptSDK. The file
 * comes from a system property. Each crypt call registers a per-task progress listener and a group
 * listener for a one-task group, then blocks on a latch that only the group's onComplete releases.
 * This makes the two calls strictly sequential, so the decryption always reads a finished .enc
 * file. The run ends by comparing the decrypted copy with the original byte for byte and releasing
 * the SDK.
 */
package android.app.filecrypt.zyt;

import android.app.filecrypt.zyt.callback.GroupListener;
import android.app.filecrypt.zyt.callback.ProgressListener;
import android.app.filecrypt.zyt.filesdk.FileCryptSDK;
import android.app.filecrypt.zyt.services.CryptWork;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: encrypts the file named by -Dexample.file to FILE.enc and decrypts that to
 * FILE.dec through FileCryptSDK, printing every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCryptExample {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("example.file");
        // init must come before the tasks are run; tasks added earlier would only wait in the
        // queue.
        FileCryptSDK.init(RuntimeEnvironment.getApplication());
        // HexFormat turns the chip serial bytes into hex digits for printing.
        System.out.println("SDK version " + FileCryptSDK.getSDKVersion() + ", chip SN " + HexFormat.of().formatHex(FileCryptSDK.getChipSN()));
        crypt(new CryptWork(file, file + ".enc", true));
        crypt(new CryptWork(file + ".enc", file + ".dec", false));
        // isFile is checked first because Files.mismatch throws when a file is missing; a mismatch
        // result of -1 means the two files are identical.
        boolean same = new File(file + ".dec").isFile() && Files.mismatch(Path.of(file), Path.of(file + ".dec")) == -1;
        System.out.println(file + ".dec equals " + file + ": " + same);
        // Stops the worker thread and clears the registered listeners.
        FileCryptSDK.release();
    }

    private static void crypt(CryptWork work) throws InterruptedException {
        // Counted down only by the group's onComplete, never by onError, so a failed task still
        // releases the wait through its group.
        CountDownLatch done = new CountDownLatch(1);
        // Registered before addTasks so that runNext already finds the listener when it picks up
        // the task.
        FileCryptSDK.setProgressCallback(work, new ProgressListener() {
            public void onStart(String src, String dst, boolean isEncrypt, Object extData) {
                System.out.println((isEncrypt ? "encrypt " : "decrypt ") + src + " -> " + dst + ": start");
            }

            public void onProgress(String src, String dst, boolean isEncrypt, long currentSize, long totalSize, Object extData) {
                System.out.println("  progress " + currentSize + "/" + totalSize);
            }

            public void onError(String src, String dst, boolean isEncrypt, int errorType, String errMsg, Object extData) {
                System.out.println("  error " + errorType + ": " + errMsg);
            }

            public void onCompleted(String src, String dst, boolean isEncrypt, Object extData) {
                System.out.println("  completed " + dst);
            }
        });
        FileCryptSDK.addTasks(new ArrayList<>(List.of(work)), new GroupListener() {
            public void onStart() {
                System.out.println("group start");
            }

            public void onComplete() {
                System.out.println("group complete");
                done.countDown();
            }
        });
        // Waits with no timeout, so a group that never completes keeps the demo blocked.
        done.await();
    }
}
