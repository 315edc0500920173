/*
 * Serializable value object describing one attachment, with equality over all five fields; strings
 * start null and numbers 0 until set.
 */
package com.eldedex.data;

import java.io.Serializable;

public class AttrFileInfo implements Serializable {
    private static final long serialVersionUID = 8763932125766729652L;
    //附件ID
    private int FileIndex;
    //附件名称
    private String FileName;
    //附件类型
    private String FileType;
    //附件字节数
    private long FileSize;
    //附件链接(Url)
    private String FileUrl;

    /**
     * @return the IndexID
     */
    public int getFileIndex() {
        return FileIndex;
    }

    /**
     * @param FileIndex the IndexID to set
     */
    public void setFileIndex(int FileIndex) {
        this.FileIndex = FileIndex;
    }

    /**
     * @return 附件名称
     */
    public String getFileName() {
        return FileName;
    }

    /**
     * @param FileName set 附件名称
     */
    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    /**
     * @return the 附件类型
     */
    public String getFileType() {
        return FileType;
    }

    /**
     * @param FileType set 附件类型
     */
    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    /**
     * @return the 附件字节数
     */
    public long getFileSize() {
        return FileSize;
    }

    /**
     * @param FileSize set 附件字节数
     */
    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }

    /**
     * @return the 附件链接(Url)
     */
    public String getFileUrl() {
        return FileUrl;
    }

    /**
     * @param FileUrl set 附件链接(Url)
     */
    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() comparison means a subclass instance never equals an AttrFileInfo, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        AttrFileInfo that = (AttrFileInfo) o;

        if (FileIndex != that.FileIndex) return false;
        if (FileSize != that.FileSize) return false;
        // String fields compare null-safely: two nulls match, while a null and a non-null do not.
        if (FileName != null ? !FileName.equals(that.FileName) : that.FileName != null) return false;
        if (FileType != null ? !FileType.equals(that.FileType) : that.FileType != null) return false;
        return FileUrl != null ? FileUrl.equals(that.FileUrl) : that.FileUrl == null;

    }

    @Override
    public int hashCode() {
        // The hash combines the same five fields as equals with 31 as multiplier, so equal objects
        // hash alike; a null string contributes 0.
        int result = FileIndex;
        result = 31 * result + (FileName != null ? FileName.hashCode() : 0);
        result = 31 * result + (FileType != null ? FileType.hashCode() : 0);
        // Folds the 64-bit size into 32 bits by XOR of its high and low halves; size 2^32+1 gives
        // 2^32, which casts to 0.
        result = 31 * result + (int) (FileSize ^ (FileSize >>> 32));
        result = 31 * result + (FileUrl != null ? FileUrl.hashCode() : 0);
        return result;
    }
}
