/*
 * Parcelable description of one crypt job: source and destination paths, direction, business id
 * for the key, a type, a priority and whether the source is deleted afterwards.
 * FileCryptUtil.cryptFile reads the paths, direction, business id and delete flag; the Parcel
 * constructor and writeToParcel must keep the same field order so a job survives being written to
 * and read from a Parcel.
 */
package android.app.filecrypt.zyt.services;

import android.app.zyitong.BusinessIDConfig;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:文件加解密工作任务的实体类
 */
public class CryptWork implements Parcelable {


    /**
     * 文件加解密的源路径
     */
    private String srcPath;

    /**
     * 文件加解密后的路径
     */
    private String dstPath;

    /**
     * 文件加解密的类型
     */
    private int cryptType;

    /**
     * 是否是加密
     */
    private boolean isEncrypt;

    /**
     * 业务Id
     */
    private int businessId;

    /**
     * 优先级
     */
    private int priority;


    public int getCryptType() {
        return cryptType;
    }

    public void setCryptType(int cryptType) {
        this.cryptType = cryptType;
    }

    /**
     * 加密或者解密完成后,是否需要删除原始的srcPath对应的文件
     */
    private boolean isDeleteSrc;

    /**
     * Used by Android to rebuild a CryptWork from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static Parcelable.Creator<CryptWork> CREATOR = new Parcelable.Creator<CryptWork>() {
        @Override
        public CryptWork createFromParcel(Parcel in) {
            return new CryptWork(in);
        }

        @Override
        public CryptWork[] newArray(int size) {
            return new CryptWork[size];
        }
    };


    /**
     * Builds an encrypt job whose paths stay null until set; cryptFile on it hits a
     * NullPointerException building the source File and reports UnknownError.
     */
    public CryptWork() {
        this(null, null, false);
    }
    public CryptWork(String srcPath, String dstPath, int cryptType,boolean isEncrypt, int businessId, int priority) {
        this(srcPath, dstPath, cryptType, isEncrypt, businessId, priority, false);
    }

    public CryptWork(String srcPath, String dstPath, int cryptType,boolean isEncrypt, int businessId, int priority,boolean isDeleteSrc) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.cryptType = cryptType;
        this.isEncrypt = isEncrypt;
        this.businessId = businessId;
        this.priority = priority;
        this.isDeleteSrc = isDeleteSrc;
    }
    public CryptWork(String srcPath, String dstPath, boolean isEncrypt) {
        this(srcPath, dstPath, isEncrypt, false);
    }

    /**
     * Fills in DEFAULT_CRYPT_TYPE, DEFAULT_BUSINESS_ID and priority 0. The three-argument form
     * adds isDeleteSrc false, so by default the source is kept.
     */
    public CryptWork(String srcPath, String dstPath, boolean isEncrypt, boolean isDeleteSrc) {
        this(srcPath, dstPath, BusinessIDConfig.DEFAULT_CRYPT_TYPE, isEncrypt, BusinessIDConfig.DEFAULT_BUSINESS_ID, 0, isDeleteSrc);
    }


    /**
     * Java evaluates arguments left to right, so the reads happen in the order writeToParcel
     * writes: two strings, cryptType, isEncrypt byte, businessId, priority, isDeleteSrc byte.
     */
    protected CryptWork(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readByte() != 0, in.readInt(), in.readInt(), in.readByte() != 0);
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getDstPath() {
        return dstPath;
    }

    public void setDstPath(String dstPath) {
        this.dstPath = dstPath;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isDeleteSrc() {
        return isDeleteSrc;
    }

    public void setIsDeleteSrc(boolean isDeleteSrc) {
        this.isDeleteSrc = isDeleteSrc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0, and are read back as not 0; any change to this
        // order must be made in the Parcel constructor too.
        dest.writeString(srcPath);
        dest.writeString(dstPath);
        dest.writeInt(cryptType);
        dest.writeByte((byte) (isEncrypt ? 1 : 0));
        dest.writeInt(businessId);
        dest.writeInt(priority);
        dest.writeByte((byte) (isDeleteSrc ? 1 : 0));
    }

}
