/*
 * Queues file encrypt and decrypt tasks by priority and runs them one at a time on a single
 * background thread, which init creates, passing each task to FileCryptUtil.cryptFile. The queue,
 * the running and cancelled tasks and the listener maps are shared between callers and that
 * thread, and are guarded by the instance lock; the crypt call and the listener callbacks run
 * outside it. Tasks added before init wait in the queue. Init posts one runNext per waiting task,
 * and each later addTasks posts one more. Every task ends in finish, whether it ran, was removed
 * or was cancelled, and the last task of a group to end fires the group's onComplete.
 */
package android.app.filecrypt.zyt.services;

import android.app.filecrypt.zyt.callback.GroupListener;
import android.app.filecrypt.zyt.callback.ProgressListener;
import android.app.filecrypt.zyt.filesdk.FileCryptUtil;
import android.app.zyitong.SecurityChip;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description:加解密任务的服务，每个进程一个实例；任务按优先级在一个后台线程上逐个执行
 */
public class MyCryptService {

    private static final String SDK_VERSION = "1.0";

    /**
     * Created eagerly, so every caller in the process shares this one queue and worker.
     */
    private static final MyCryptService instance = new MyCryptService();

    /**
     * 一组任务共用的监听器，以及这组还没结束的任务数
     */
    private static class Group {
        GroupListener listener;
        /**
         * Decremented once per task in finish; reaching zero triggers onComplete.
         */
        int left;
        /**
         * Makes onStart fire only once, when the first task of the group begins to run.
         */
        boolean started;
    }

    /**
     * Volatile so that getPrivateDir, which is not synchronized, sees the value set by init or
     * cleared by release.
     */
    private volatile File privateDir;

    private ExecutorService worker;

    /**
     * 等待执行的任务，按执行顺序排列
     */
    private final List<CryptWork> queue = new ArrayList<>();

    private CryptWork running;

    /**
     * The task that was running when cancelAll was called, read through isCancelled; runNext
     * resets it to null so that an earlier cancel does not hit the next task.
     */
    private volatile CryptWork cancelled;

    private final Map<CryptWork, ProgressListener> progressCallbacks = new HashMap<>();

    private final Map<CryptWork, Group> groups = new HashMap<>();

    public static MyCryptService getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String privateDir) {
        this.privateDir = new File(privateDir);
        this.privateDir.mkdirs();
        // Only the first init after construction or release creates the worker; a repeated init
        // only replaces privateDir.
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
            // addTasks posted no runNext while there was no worker, so one is posted here for each
            // task already waiting.
            for (int i = 0; i < queue.size(); i++) {
                worker.execute(this::runNext);
            }
        }
    }

    public void release() {
        // Runs before taking the lock because cancelAll takes it itself and then posts the finish
        // calls for the removed tasks.
        cancelAll();
        synchronized (this) {
            if (worker != null) {
                worker.shutdownNow();
            }
            worker = null;
            privateDir = null;
            // Clearing the maps keeps listeners registered before release from firing for tasks
            // run after the next init.
            progressCallbacks.clear();
            groups.clear();
        }
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public byte[] getChipSN() {
        return SecurityChip.getSerialNumber();
    }

    /**
     * 私有目录，未初始化或已释放时为null
     */
    public File getPrivateDir() {
        return privateDir;
    }

    /**
     * 任务是否已被cancelAll取消
     */
    public boolean isCancelled(CryptWork work) {
        return work == cancelled;
    }

    /**
     * 优先级高的先执行，优先级相同的按加入顺序执行
     */
    public synchronized void addTasks(List<CryptWork> cryptWorks) {
        for (CryptWork work : cryptWorks) {
            int i = queue.size();
            // Walks back from the tail past lower-priority tasks and stops at an equal one, which
            // keeps equal priorities in FIFO order. Example: adding low(0), high(5) and removed(5)
            // gives [low], then [high, low], then [high, removed, low].
            while (i > 0 && queue.get(i - 1).getPriority() < work.getPriority()) {
                i--;
            }
            queue.add(i, work);
            if (worker != null) {
                // One run per added task; a run that finds the queue emptied by removeTask or
                // cancelAll returns without doing anything.
                worker.execute(this::runNext);
            }
        }
    }

    public synchronized void setGroupCallback(List<CryptWork> cryptWorks, GroupListener groupListener) {
        Group group = new Group();
        group.listener = groupListener;
        // All listed tasks share one Group object; a later call for the same task replaces its
        // entry in the map.
        group.left = cryptWorks.size();
        for (CryptWork work : cryptWorks) {
            groups.put(work, group);
        }
    }

    public synchronized void setProgressCallback(CryptWork cryptWork, ProgressListener progressListener) {
        progressCallbacks.put(cryptWork, progressListener);
    }

    public synchronized void removeProgressCallback(CryptWork cryptWork) {
        progressCallbacks.remove(cryptWork);
    }

    public void removeTask(CryptWork cryptWork) {
        synchronized (this) {
            // Only a task that is still waiting can be removed; for the running task or an unknown
            // one this does nothing, and no callback fires.
            if (!queue.remove(cryptWork)) {
                return;
            }
        }
        // The task never reaches runNext, so its group count is lowered here instead.
        post(() -> finish(cryptWork));
    }

    public void cancelAll() {
        List<CryptWork> removed;
        synchronized (this) {
            // The waiting tasks are copied under the lock so that their finish calls can run after
            // it is released.
            removed = new ArrayList<>(queue);
            queue.clear();
            // A running task is not stopped here; it is only marked, and the crypt code can see
            // the mark through isCancelled.
            cancelled = running;
        }
        for (CryptWork work : removed) {
            post(() -> finish(work));
        }
    }

    /**
     * 正在执行的任务在前，然后是按执行顺序排列的等待任务
     */
    public synchronized List<CryptWork> getWorkTasks() {
        List<CryptWork> tasks = new ArrayList<>();
        if (running != null) {
            tasks.add(running);
        }
        tasks.addAll(queue);
        return tasks;
    }

    private void runNext() {
        CryptWork work;
        ProgressListener listener;
        Group group;
        synchronized (this) {
            if (queue.isEmpty()) {
                return;
            }
            // Taking the head and setting running in one locked step means getWorkTasks never
            // shows the task both waiting and running.
            work = running = queue.remove(0);
            cancelled = null;
            listener = progressCallbacks.get(work);
            group = groups.get(work);
        }
        // started is touched only on the worker thread, since runNext is only ever posted to the
        // worker.
        if (group != null && !group.started) {
            group.started = true;
            group.listener.onStart();
        }
        // The boolean result is not used; success or failure reaches the caller through the
        // progress listener.
        FileCryptUtil.cryptFile(work, listener);
        synchronized (this) {
            running = null;
        }
        finish(work);
    }

    /**
     * 任务结束（完成、失败、移除或取消）后，组内没有剩余任务时回调onComplete
     */
    private void finish(CryptWork work) {
        Group group;
        synchronized (this) {
            // Removing the entry makes a second finish for the same task a no-op for its group.
            group = groups.remove(work);
        }
        if (group != null && --group.left == 0) {
            group.listener.onComplete();
        }
    }

    /**
     * 在工作线程上执行回调，未初始化时没有工作线程，直接执行
     */
    private synchronized void post(Runnable job) {
        if (worker != null) {
            worker.execute(job);
        } else {
            job.run();
        }
    }
}
