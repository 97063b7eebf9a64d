/*
 * Runs AES-CTR encryption and decryption with keys taken from SecurityChip by business id.
 * cryptFile streams a whole CryptWork through a temp file in the service's private directory, then
 * moves it to the destination; the buffer and stream helpers work in memory or on read instead.
 * Every Cipher comes from newCipher, whose counter follows a byte offset so a file can be
 * decrypted from any position. cryptFile and fileToBuffer log failures and pass them to onError,
 * returning false or -1; bufferToBuffer only logs and returns -1.
 */
package android.app.filecrypt.zyt.filesdk;

import android.app.filecrypt.zyt.callback.ProgressListener;
import android.app.filecrypt.zyt.services.CryptWork;
import android.app.filecrypt.zyt.services.MyCryptService;
import android.app.zyitong.BusinessIDConfig;
import android.app.zyitong.SecurityChip;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileCryptUtil {
    public FileCryptUtil() {
    }

    /**
     * 加解密工具
     *
     * @param work           加密或者解密
     * @param progressListener 进度数据的回调
     */
    public static boolean cryptFile(CryptWork work, ProgressListener progressListener) {
        // Declared outside the try so the finally block can remove the temp file on every exit;
        // after a successful move nothing is left at that path and the delete does nothing.
        File temp = null;
        try {
            File privateDir = MyCryptService.getInstance().getPrivateDir();
            if (privateDir == null) {
                throw error(work, CryptException.RemoteServerOfflineError, "FileCryptSDK is not initialised");
            }
            File src = new File(work.getSrcPath());
            // isFile is false for a missing path and for a directory; both are reported before
            // onStart, so a listener can see onError with no onStart.
            if (!src.isFile()) {
                throw error(work, CryptException.SRC_FILE_NOT_FOUND, "no such file: " + src);
            }
            if (progressListener != null) {
                progressListener.onStart(work.getSrcPath(), work.getDstPath(), work.isEncrypt(), work);
            }
            Cipher cipher = newCipher(work.getBusinessId(), work.isEncrypt(), 0);
            try (InputStream in = new FileInputStream(src)) {
                // Output goes to a temp file first, so dstPath is only written by the move after
                // the whole source has been transformed.
                temp = File.createTempFile("crypt", ".tmp", privateDir);
                try (OutputStream out = new FileOutputStream(temp)) {
                    byte[] block = new byte[BLOCK_SIZE];
                    long current = 0, total = src.length();
                    for (int n; (n = in.read(block)) != -1; ) {
                        // Checked before each block is written. The CryptException thrown here is
                        // not an IOException, so it skips the catch below and reaches onError as
                        // USER_CANCEL.
                        if (MyCryptService.getInstance().isCancelled(work)) {
                            throw error(work, CryptException.USER_CANCEL, "cancelled: " + src);
                        }
                        out.write(cipher.update(block, 0, n));
                        // Counts input bytes; with CTR each input byte yields one output byte. A
                        // 150 KiB file read in full 64 KiB blocks reports 64, 128 and 150 KiB.
                        current += n;
                        if (progressListener != null) {
                            progressListener.onProgress(work.getSrcPath(), work.getDstPath(), work.isEncrypt(), current, total, work);
                        }
                    }
                }
            } catch (IOException e) {
                throw error(work, CryptException.MOVE_TO_TEMP_ERROR, e.toString());
            }
            if (!temp.isFile()) {
                throw error(work, CryptException.TEMP_FILE_NOT_FOUND, "temp file is gone: " + temp);
            }
            File dst = new File(work.getDstPath());
            try {
                // REPLACE_EXISTING overwrites an existing destination, which is also what lets a
                // job whose src equals its dst replace the source.
                Files.move(temp.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw error(work, CryptException.TEMP_TO_DST_IO_ERROR, e.toString());
            }
            // Comparing canonical files keeps an in-place job, such as src a/./f with dst a/f,
            // from deleting the result it just wrote.
            if (work.isDeleteSrc() && !src.getCanonicalFile().equals(dst.getCanonicalFile()) && !src.delete()) {
                throw error(work, CryptException.DeletingDataFlagException, "cannot delete " + src);
            }
            if (progressListener != null) {
                progressListener.onCompleted(work.getSrcPath(), work.getDstPath(), work.isEncrypt(), work);
            }
            return true;
        } catch (Exception e) {
            // Anything not already a CryptException, such as a GeneralSecurityException from
            // newCipher, is mapped through errorType before being reported.
            report(progressListener, e instanceof CryptException ? (CryptException) e : error(work, errorType(e), e.toString()));
            return false;
        } finally {
            if (temp != null) {
                temp.delete();
            }
        }
    }



    public static int syncDecryptFileToBuffer(int businessId,String srcPath, int offset, byte[] byteContent, int length, ProgressListener progressListener){
        return fileToBuffer(businessId, srcPath, offset, byteContent, length, false, progressListener);
    }
    // srcPath-----> buffer
    public static int syncEncryptFileToBuffer(String srcPath, byte[] byteContent, int length) {
        return fileToBuffer(BusinessIDConfig.DEFAULT_BUSINESS_ID, srcPath, 0, byteContent, length, true, null);
    }

    public static int syncDecryptFileToBuffer(String srcPath, byte[] byteContent, int length){
        return syncDecryptFileToBuffer(BusinessIDConfig.DEFAULT_BUSINESS_ID, srcPath, 0, byteContent, length, null);
    }

    public static int syncEncryptBufferToBuffer(String srcPath, byte[] srcBuffer,byte[] encryptBuffer){
        return bufferToBuffer(srcPath, srcBuffer, encryptBuffer, true);
    }

    public static int syncDecryptBufferToBuffer(String srcPath, byte[] srcBuffer,byte[] decryptBuffer){
        return bufferToBuffer(srcPath, srcBuffer, decryptBuffer, false);
    }




    public static InputStream getDecryptInputStream(String src) throws FileNotFoundException{
        return cryptInputStream(src, false);
    }

    public static InputStream getEncryptInputStream(String src) throws FileNotFoundException{
        return cryptInputStream(src, true);
    }

    private static final String TAG = "FileCryptUtil";

    /**
     * Read size of the cryptFile loop, which also sets how often progress and cancellation are
     * checked.
     */
    private static final int BLOCK_SIZE = 64 * 1024;

    /**
     * AES/CTR: 输出和输入一样长，第n个字节加密为第n个字节，所以可以从任意偏移开始解密
     */
    private static Cipher newCipher(int businessId, boolean isEncrypt, long offset) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // The 16-byte counter block has zero in its high 8 bytes and the block index offset/16 in
        // the low 8; the next line then discards offset%16 keystream bytes. For offset 100 the
        // counter starts at block 6 and 4 bytes are skipped, landing on byte 96+4.
        byte[] counter = ByteBuffer.allocate(16).putLong(8, offset / 16).array();
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(SecurityChip.getSecretKey(businessId), "AES"), new IvParameterSpec(counter));
        cipher.update(new byte[(int) (offset % 16)]);
        return cipher;
    }

    /**
     * Only the five JCE types get their own code; none of them subclasses another, so the order of
     * the checks does not matter.
     */
    private static int errorType(Exception e) {
        if (e instanceof NoSuchAlgorithmException) {
            return CryptException.NoSuchAlgorithmException;
        } else if (e instanceof NoSuchPaddingException) {
            return CryptException.NoSuchPaddingException;
        } else if (e instanceof IllegalBlockSizeException) {
            return CryptException.IllegalBlockSizeException;
        } else if (e instanceof BadPaddingException) {
            return CryptException.BadPaddingException;
        } else if (e instanceof InvalidKeyException) {
            return CryptException.InvalidKeyException;
        }
        return CryptException.UnknownError;
    }

    /**
     * extData is the CryptWork itself, so listeners get the job back through onError as through
     * the other callbacks.
     */
    private static CryptException error(CryptWork work, int type, String message) {
        return new CryptException(work.getSrcPath(), work.getDstPath(), work.isEncrypt(), type, message, work);
    }

    private static void report(ProgressListener progressListener, CryptException e) {
        Log.e(TAG, e.getSrcPath() + ": " + e.getType() + " " + e.getMessage());
        if (progressListener != null) {
            progressListener.onError(e.getSrcPath(), e.getDstPath(), e.isEncrypt(), e.getType(), e.getMessage(), e.getExtData());
        }
    }

    /**
     * Reads up to length bytes starting at offset and transforms them in place in byteContent,
     * with the counter set from the same offset so they line up with the file's keystream. count
     * is below length near end of file and 0 past it; progress is reported once as count of count.
     * Returns count, or -1 after onError.
     */
    private static int fileToBuffer(int businessId, String srcPath, long offset, byte[] byteContent, int length, boolean isEncrypt, ProgressListener progressListener) {
        try (InputStream in = new FileInputStream(srcPath)) {
            if (progressListener != null) {
                progressListener.onStart(srcPath, null, isEncrypt, null);
            }
            in.skip(offset);
            int count = in.readNBytes(byteContent, 0, length);
            newCipher(businessId, isEncrypt, offset).update(byteContent, 0, count, byteContent);
            if (progressListener != null) {
                progressListener.onProgress(srcPath, null, isEncrypt, count, count, null);
                progressListener.onCompleted(srcPath, null, isEncrypt, null);
            }
            return count;
        } catch (Exception e) {
            int type = e instanceof FileNotFoundException ? CryptException.SRC_FILE_NOT_FOUND : errorType(e);
            report(progressListener, new CryptException(srcPath, null, isEncrypt, type, e.toString(), null));
            return -1;
        }
    }

    /**
     * srcPath is used only in the log. The whole srcBuffer is processed from counter 0 into
     * dstBuffer, which must hold srcBuffer.length bytes; the return is the number of bytes
     * written, or -1 on any failure.
     */
    private static int bufferToBuffer(String srcPath, byte[] srcBuffer, byte[] dstBuffer, boolean isEncrypt) {
        try {
            return newCipher(BusinessIDConfig.DEFAULT_BUSINESS_ID, isEncrypt, 0).doFinal(srcBuffer, 0, srcBuffer.length, dstBuffer);
        } catch (Exception e) {
            Log.e(TAG, "cannot crypt the buffer of " + srcPath, e);
            return -1;
        }
    }

    /**
     * A missing file throws FileNotFoundException from the open; a cipher that cannot be built is
     * rethrown as IllegalStateException. The stream transforms from the start of the file.
     */
    private static InputStream cryptInputStream(String src, boolean isEncrypt) throws FileNotFoundException {
        InputStream in = new FileInputStream(src);
        try {
            return new CipherInputStream(in, newCipher(BusinessIDConfig.DEFAULT_BUSINESS_ID, isEncrypt, 0));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
