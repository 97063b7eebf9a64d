/*
 * Exercises FileCryptSDK end to end in Robolectric: creation of the private directory, task and
 * group callbacks, priority order, removal, cancel, and tasks queued while released. Each test
 * writes zero-filled sources into a temporary folder and waits on Recorder latches with a timeout.
 * The tearDown release gives every test a fresh service with no worker, no queue and no listeners.
 */
package android.app.filecrypt.zyt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.filecrypt.zyt.filesdk.CryptException;
import android.app.filecrypt.zyt.filesdk.FileCryptSDK;
import android.app.filecrypt.zyt.services.CommonConstant;
import android.app.filecrypt.zyt.services.CryptWork;
import android.app.zyitong.SecurityChip;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCryptSDKTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FileCryptSDK.release();
    }

    /**
     * Builds an encrypting task with crypt type 0 and business id 1 over a zero-filled source of
     * the given size; its destination is the source path plus ".enc".
     */
    private CryptWork work(String name, int priority, int size) throws IOException {
        File src = new File(tmp.getRoot(), name);
        Files.write(src.toPath(), new byte[size]);
        return new CryptWork(src.getPath(), src + ".enc", 0, true, 1, priority);
    }

    private static boolean encrypted(CryptWork work) {
        return new File(work.getDstPath()).exists();
    }

    /**
     * Fails the test after 10 seconds instead of hanging when no end callback arrives.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void initCreatesThePrivateDirectory() {
        FileCryptSDK.init(app);
        // The private directory is the package name under CommonConstant.ZYT_PRIVATE.
        assertTrue(new File(CommonConstant.ZYT_PRIVATE, app.getPackageName()).isDirectory());
    }

    @Test
    public void batchReportsToTaskAndGroupListeners() throws Exception {
        CryptWork a = work("a", 0, 100);
        CryptWork b = work("b", 0, 100);
        Recorder recorder = new Recorder();
        Recorder group = new Recorder();
        FileCryptSDK.setProgressCallback(a, recorder);
        FileCryptSDK.setProgressCallback(b, recorder);
        // Listeners are registered before init, which shows that they are looked up only when a
        // task runs.
        FileCryptSDK.init(app);
        FileCryptSDK.addTasks(new ArrayList<>(List.of(a, b)), group);
        await(group);
        assertEquals(List.of("group start", "group complete"), group.events);
        // The strict order shows that the tasks ran one after the other; a 100-byte file is
        // reported in a single progress step.
        assertEquals(List.of("start", "progress 100/100", "completed a", "start", "progress 100/100", "completed b"), recorder.events);
        assertTrue(encrypted(a) && encrypted(b));
    }

    @Test
    public void higherPriorityRunsFirstAndQueuedTasksCanBeRemoved() throws Exception {
        CryptWork low = work("low", 0, 10);
        CryptWork high = work("high", 5, 10);
        CryptWork removed = work("removed", 5, 10);
        Recorder recorder = new Recorder();
        Recorder group = new Recorder();
        for (CryptWork work : List.of(low, high, removed)) {
            FileCryptSDK.setProgressCallback(work, recorder);
        }
        // No init has happened yet, so the tasks stay queued and their order and removal can be
        // checked before anything runs.
        FileCryptSDK.addTasks(new ArrayList<>(List.of(low, high, removed)), group);
        // high and removed share priority 5 and keep their insertion order ahead of low, which has
        // priority 0.
        assertEquals(List.of(high, removed, low), FileCryptSDK.getWorkTasks());
        FileCryptSDK.removeTask(removed);
        assertEquals(List.of(high, low), FileCryptSDK.getWorkTasks());
        // init now posts a run for each of the two tasks still queued.
        FileCryptSDK.init(app);
        await(group);
        assertEquals(List.of("completed high", "completed low"), recorder.events.stream().filter(e -> e.startsWith("completed")).toList());
        assertFalse(encrypted(removed));
    }

    @Test
    public void cancelAllStopsTheRunningTask() throws Exception {
        // 200,000 bytes is more than one 65,536-byte step, so the cancel made in the first
        // progress callback lands before the file is finished.
        CryptWork big = work("big", 0, 200_000);
        Recorder group = new Recorder();
        Recorder recorder = new Recorder() {
            @Override
            public void onProgress(String src, String dst, boolean isEncrypt, long currentSize, long totalSize, Object extData) {
                super.onProgress(src, dst, isEncrypt, currentSize, totalSize, extData);
                // Runs on the worker thread, in the middle of cryptFile, so it marks the running
                // task as cancelled.
                FileCryptSDK.cancelAll();
            }
        };
        FileCryptSDK.setProgressCallback(big, recorder);
        FileCryptSDK.init(app);
        FileCryptSDK.addTasks(new ArrayList<>(List.of(big)), group);
        await(group);
        // The cancel ends in an error with the USER_CANCEL code; there is no completed event.
        assertEquals(List.of("start", "progress 65536/200000", "error " + CryptException.USER_CANCEL), recorder.events);
        assertFalse(encrypted(big));
        // After the cancel, the private directory holds no leftover file.
        assertEquals(0, new File(CommonConstant.ZYT_PRIVATE, app.getPackageName()).list().length);
    }

    @Test
    public void releasedServiceRunsNothingUntilInit() throws Exception {
        CryptWork work = work("w", 0, 10);
        Recorder group = new Recorder();
        FileCryptSDK.init(app);
        FileCryptSDK.release();
        // After release there is no worker, so the task only waits in the queue.
        FileCryptSDK.addTasks(new ArrayList<>(List.of(work)), group);
        // The timed await must expire, because nothing runs during the 300 ms.
        assertFalse(group.done.await(300, TimeUnit.MILLISECONDS));
        assertFalse(encrypted(work));
        // The second init posts a run for the task that was waiting.
        FileCryptSDK.init(app);
        await(group);
        assertTrue(encrypted(work));
    }

    @Test
    public void chipSerialAndVersionAnswer() {
        assertArrayEquals(SecurityChip.getSerialNumber(), FileCryptSDK.getChipSN());
        assertFalse(FileCryptSDK.getSDKVersion().isEmpty());
    }
}
