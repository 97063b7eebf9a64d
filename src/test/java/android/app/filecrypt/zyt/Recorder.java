/*
 * Test double that serves as both a task ProgressListener and a GroupListener. It turns each
 * callback into a short string that tests compare with an expected list, and releases its latch on
 * a task error, a task completion or a group completion.
 */
package android.app.filecrypt.zyt;

import android.app.filecrypt.zyt.callback.GroupListener;
import android.app.filecrypt.zyt.callback.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Records the callbacks it gets; done counts down at a task's or a group's end. */
public class Recorder implements ProgressListener, GroupListener {
    /**
     * Synchronized because callbacks arrive on the worker thread while the test thread reads the
     * list.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * A count of one means the first end event releases it; a single Recorder listening to several
     * tasks is released after the first of them ends.
     */
    public final CountDownLatch done = new CountDownLatch(1);

    public void onStart(String src, String dst, boolean isEncrypt, Object extData) {
        events.add("start");
    }

    public void onProgress(String src, String dst, boolean isEncrypt, long currentSize, long totalSize, Object extData) {
        events.add("progress " + currentSize + "/" + totalSize);
    }

    public void onError(String src, String dst, boolean isEncrypt, int errorType, String errMsg, Object extData) {
        events.add("error " + errorType);
        done.countDown();
    }

    public void onCompleted(String src, String dst, boolean isEncrypt, Object extData) {
        // Only the source's file name is kept, so the expected lists do not depend on the
        // temporary folder path.
        events.add("completed " + new File(src).getName());
        done.countDown();
    }

    public void onStart() {
        events.add("group start");
    }

    public void onComplete() {
        events.add("group complete");
        done.countDown();
    }
}
