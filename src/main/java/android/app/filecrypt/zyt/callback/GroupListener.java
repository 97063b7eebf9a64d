package android.app.filecrypt.zyt.callback;

/**
 * 和CryptWork一起使用，当addTasks的时候可以指定这一批任务的监听器GroupListener
 */
public interface GroupListener {
    /**
     * 当此次任务组开始执行
     */
    void onStart();

    /**
     * 当此次任务组所有的任务执行之后并最终处理完毕
     */
    void onComplete();
}
