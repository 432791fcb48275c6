/*
 * Describes an image folder by cover image, name, path and image list. Equality and hashing use
 * only the path, compared without regard to case, so two objects for the same folder count as one
 * in sets and maps.
 */
package com.soldador.web.entity;

import java.util.List;

/**
 *
 * 图片分类实体类
 */
public class FolderInfo {

    public ImageInfo cover;//封面
    public String name;//分类名称
    public String path;//分类路径
    public List<ImageInfo> imageInfos;//改分类下的相册集合


    /**
     * 重写equals方法 因为是根据路径来区分文件夹的 所以说只要路径一样 就说明是同一个文件夹
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Because of the getClass check, a subclass instance is never equal to a plain FolderInfo.
        if (getClass() != o.getClass()) {
            return false;
        }
        FolderInfo folderInfo;
        try {
            folderInfo = (FolderInfo) o;
            // A null path on either side makes equals false, even when both paths are null.
            if (folderInfo.path == null) {
                return false;
            }
            if (this.path == null) {
                return false;
            }
            //判断路径是否相等 文件夹的路径必定不相同 所以只要路径相同 就是同一个文件夹
            return this.path.equalsIgnoreCase(folderInfo.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }




    @Override
    public int hashCode() {
        // Each character is case-folded the same way equalsIgnoreCase compares it, so "/DCIM" and
        // "/dcim" hash alike. A null path hashes to 1.
        int result = 1;
        if (this.path != null) {
            for (int i = 0; i < this.path.length(); i++) {
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(this.path.charAt(i)));
            }
        }
        return result;
    }
}
