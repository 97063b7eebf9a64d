/*
 * Static entry point that forwards every call to the MyCryptService singleton. init must run
 * before any work, because cryptFile reports RemoteServerOfflineError while the service returns no
 * private directory; after release, init has to be called again. Tasks go in as CryptWork lists,
 * optionally with a GroupListener for the whole batch, and per-task ProgressListeners are attached
 * or removed by the CryptWork they belong to.
 */
package android.app.filecrypt.zyt.filesdk;

import android.app.filecrypt.zyt.callback.GroupListener;
import android.app.filecrypt.zyt.callback.ProgressListener;
import android.app.filecrypt.zyt.services.CommonConstant;
import android.app.filecrypt.zyt.services.CryptWork;
import android.app.filecrypt.zyt.services.MyCryptService;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCryptSDK {

    /**
     * 初始化，私有目录为 ZYT_PRIVATE/包名
     */
    public static void init(Context context){
        // The private directory is ZYT_PRIVATE joined with the app's package name, so a package p
        // gives ZYT_PRIVATE/p.
        MyCryptService.getInstance().init(
                context,
                CommonConstant.ZYT_PRIVATE + File.separator + context.getPackageName());
    }

    /**
     * 释放所有资源，调用此方法后需要手动调用init重新初始化
     */
    public static void release(){
        MyCryptService.getInstance().release();
    }



    /**
     * 获取SDKVersion
     */
    public static String getSDKVersion() {
        return MyCryptService.getInstance().getSDKVersion();
    }

    /**
     * 芯片序列号
     */
    public static byte[] getChipSN(){
        return MyCryptService.getInstance().getChipSN();
    }

    /**
     * 交给服务组去处理加密，或者解密
     */
    public static void addTasks(ArrayList<CryptWork> cryptWorks) {
        MyCryptService.getInstance().addTasks(cryptWorks);
    }

    /**
     * 交给服务组去处理加密，或者解密并且回调
     */
    public static void addTasks(ArrayList<CryptWork> cryptWorks, GroupListener groupListener) {
        // The group listener is registered against this same list before the list is queued, so it
        // is already in place when any task in it is handed over.
        MyCryptService.getInstance().setGroupCallback(cryptWorks,groupListener);
        MyCryptService.getInstance().addTasks(cryptWorks);
    }

    /**
     * 从队列中移除一个任务
     */
    public static void removeTask(CryptWork cryptWork) {
        MyCryptService.getInstance().removeTask(cryptWork);
    }


    /**
     * 取消所有的处理
     */
    public static void cancelAll(){
        MyCryptService.getInstance().cancelAll();
    }

    /**
     * 可以设置单个回调
     */
    public static void setProgressCallback(CryptWork cryptWork, ProgressListener progressListener) {
        MyCryptService.getInstance().setProgressCallback(cryptWork,progressListener);
    }

    /**
     * 移除单个回调
     */
    public static void removeProgressCallback(CryptWork cryptWork){
        MyCryptService.getInstance().removeProgressCallback(cryptWork);
    }

    /**
     * 获取当前正在执行的加密或者解密任务队列
     */
    public static List<CryptWork> getWorkTasks() {
        return MyCryptService.getInstance().getWorkTasks();
    }
}
