package android.app.filecrypt.zyt.filesdk;

import android.app.filecrypt.zyt.callback.ProgressListener;
import android.app.filecrypt.zyt.services.CryptWork;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileCryptUtil {
    public FileCryptUtil() {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    /**
     * 加解密工具
     *
     * @param work           加密或者解密
     * @param progressListener 进度数据的回调
     */
    public static boolean cryptFile(CryptWork work, ProgressListener progressListener) {
        throw new Error("Unresolved compilation problem: \n");
    }



    /**
     * This overload takes businessId, offset and a progress listener explicitly; the
     * three-argument form of the same name takes none of them.
     */
    public static int syncDecryptFileToBuffer(int businessId,String srcPath, int offset, byte[] byteContent, int length, ProgressListener progressListener){
        throw new Error("Unresolved compilation problem: \n");
    }
    // srcPath-----> buffer
    public static int syncEncryptFileToBuffer(String srcPath, byte[] byteContent, int length) {
        throw new Error("Unresolved compilation problems: \n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    /**
     * Shorter form: no businessId, offset or listener is passed by the caller.
     */
    public static int syncDecryptFileToBuffer(String srcPath, byte[] byteContent, int length){
        throw new Error("Unresolved compilation problems: \n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    public static int syncEncryptBufferToBuffer(String srcPath, byte[] srcBuffer,byte[] encryptBuffer){
        throw new Error("Unresolved compilation problems: \n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    public static int syncDecryptBufferToBuffer(String srcPath, byte[] srcBuffer,byte[] encryptBuffer){
        throw new Error("Unresolved compilation problems: \n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }




    /**
     * Declares FileNotFoundException, so callers must handle a src path that does not exist.
     */
    public static InputStream getDecryptInputStream(String src) throws FileNotFoundException{
        throw new Error("Unresolved compilation problems: \n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    /**
     * Declares FileNotFoundException, so callers must handle a src path that does not exist.
     */
    public static InputStream getEncryptInputStream(String src) throws FileNotFoundException{
        throw new Error("Unresolved compilation problems: \n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }
}
