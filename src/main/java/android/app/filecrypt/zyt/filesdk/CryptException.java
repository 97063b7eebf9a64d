/*
 * Checked exception that carries a failed job's paths, direction, an int type code and its
 * CryptWork as extData, so FileCryptUtil can throw it inside cryptFile and then hand the same
 * fields to ProgressListener.onError.
 */
package android.app.filecrypt.zyt.filesdk;

public class CryptException extends Exception {
    /**
     * 远端服务异常未开启不在线
     */
    public final static int RemoteServerOfflineError = 1;

    //local exception
    public final static int NoSuchAlgorithmException = 2;
    public final static int NoSuchPaddingException = 3;
    public final static int IllegalBlockSizeException = 4;
    public final static int BadPaddingException = 5;
    public final static int InvalidKeyException = 6;
    /**
     * Code used by errorType for anything other than the five JCE types above, such as an
     * IOException from resolving canonical paths.
     */
    public final static int UnknownError = 7;

    /**
     * 设置删除的文件名失败
     */
    public final static int DeletingDataFlagException = 8;

    /**
     * Codes from 100 up name the cryptFile step that failed; this one is also set by fileToBuffer
     * when the source cannot be opened.
     */
    public final static int SRC_FILE_NOT_FOUND = 100;

    public final static int MOVE_TO_TEMP_ERROR = 101;

    public final static int TEMP_FILE_NOT_FOUND = 102;

    public final static int TEMP_TO_DST_IO_ERROR = 103;

    public final static int Low_Memory = 104;
    public final static int NOT_SUPPORT_FILE_TYPE_ERROR = 105;
    public final static int USER_CANCEL = 106;

    /**
     * 这个任务的正在源路径
     */
    private String srcPath;

    /**
     * 目标路径
     */
    private String dstPath;


    /**
     * 是否是加密的任务
     */
    private boolean isEncrypt;

    /**
     * 任务出错错误的类型
     */
    private int type;

    /**
     * 任务出错的原因
     */
    private String message;

    /**
     * 扩展数据
     */
    private Object extData;

    /**
     * The message is kept in its own field, not passed to Exception, so getMessage is overridden
     * to return it.
     */
    public CryptException(String srcPath, String dstPath, boolean isEncrypt, int type, String message, Object extData) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.isEncrypt = isEncrypt;
        this.type = type;
        this.message = message;
        this.extData = extData;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getDstPath() {
        return dstPath;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public Object getExtData() {
        return extData;
    }
}
