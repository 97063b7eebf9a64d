package android.app.filecrypt.zyt.services;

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
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setCryptType(int cryptType) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * 加密或者解密完成后,是否需要删除原始的srcPath对应的文件
     */
    private boolean isDeleteSrc;

    public static Parcelable.Creator<CryptWork> CREATOR;


    public CryptWork() {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }
    /**
     * Six-argument form; isDeleteSrc is not a parameter here, so use the seven-argument form when
     * the source file should be removed afterwards.
     */
    public CryptWork(String srcPath, String dstPath, int cryptType,boolean isEncrypt, int businessId, int priority) {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    /**
     * Same as the six-argument form plus isDeleteSrc, which decides whether the file at srcPath is
     * deleted once the work finishes.
     */
    public CryptWork(String srcPath, String dstPath, int cryptType,boolean isEncrypt, int businessId, int priority,boolean isDeleteSrc) {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }
    /**
     * Shortest form: only the two paths and the direction are given; cryptType, businessId and
     * priority are not parameters.
     */
    public CryptWork(String srcPath, String dstPath, boolean isEncrypt) {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    /**
     * Like the three-argument form, but also lets the caller ask for the source file to be deleted
     * after processing.
     */
    public CryptWork(String srcPath, String dstPath, boolean isEncrypt, boolean isDeleteSrc) {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }


    /**
     * Rebuilds a work from a Parcel; fields must be read in exactly the order writeToParcel writes
     * them, or every later field comes back shifted.
     */
    protected CryptWork(Parcel in) {
        throw new Error("Unresolved compilation problems: \n\tThe import android.app.zyitong cannot be resolved\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n\tBusinessIDConfig cannot be resolved to a variable\n");
    }

    public String getSrcPath() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setSrcPath(String srcPath) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public String getDstPath() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setDstPath(String dstPath) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public boolean isEncrypt() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setIsEncrypt(boolean isEncrypt) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public int getBusinessId() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setBusinessId(int businessId) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public int getPriority() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setPriority(int priority) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public boolean isDeleteSrc() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setIsDeleteSrc(boolean isDeleteSrc) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Parcelable hook; the returned flags matter only when the parcel carries file descriptors.
     */
    @Override
    public int describeContents() {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The write order here is a contract with CryptWork(Parcel); adding, removing or reordering a
     * field means changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new Error("Unresolved compilation problem: \n");
    }

}
