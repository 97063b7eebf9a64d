/*
 * Holds the root folder under external storage beneath which each app's private directory is
 * created.
 */
package android.app.filecrypt.zyt.services;

import android.os.Environment;

import java.io.File;

public class CommonConstant {
    /**
     * 各应用私有目录的根目录
     */
    public static final String ZYT_PRIVATE = Environment.getExternalStorageDirectory() + File.separator + "ZYT_PRIVATE";
}
