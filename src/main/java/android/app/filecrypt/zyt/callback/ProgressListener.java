/*
 * Callbacks for one crypt job: onStart before reading, onProgress after each block with bytes done
 * and total, then onCompleted, or onError with a CryptException type code; onError can come
 * without onStart.
 */
package android.app.filecrypt.zyt.callback;

public interface ProgressListener {
    /**
     * 当任务开始调用的回调
     */
    void onStart(String src, String dst, boolean isEncrypt, Object extData);

    /**
     * 任务执行过程中不断回报获取的回调
     */
    void onProgress(String src, String dst, boolean isEncrypt, long currentSize, long totalSize, Object extData);

    /**
     * 任务执行过程失败发生错误的回调
     */
    void onError(String src, String dst, boolean isEncrypt, int errorType, String errMsg, Object extData);

    /**
     * 任务执行成功执行完毕的回调
     */
    void onCompleted(String src, String dst, boolean isEncrypt, Object extData);
}
