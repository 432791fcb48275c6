/*
 * Serves both kinds of row with one class, told apart only by itemType, which getItemType exposes
 * through MultiItemEntity so the adapter library can choose the row layout. A folder row nests its
 * files in materials, a list of this same class, so one object can carry a tree as deep as the
 * data. Fields not set keep Java's defaults (null, 0).
 */
package com.soldador.studycenter.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldador.download.PostCard;

import java.util.List;

/**
 * A row of the study materials list (learningMaterial): a file (item type 0: name, type, size, its download
 * card) or a lesson's folder (item type 1: lesson number and name, the files in it).
 */
public class ResMultipleEntity implements MultiItemEntity {
    private String id;
    private String courseId;
    private String name;
    private String fileName;
    private String format;
    private String shortUrl;
    /** 1 picture, 2 audio, 3 video, 4 PDF. */
    private int fileType;
    private String materialSize;
    private int num;
    /**
     * Stored separately from materials. Nothing here keeps it equal to the size of materials.
     */
    private int materialCount;
    /**
     * getMaterials returns this list itself, not a copy. It stays null on a row where it is never
     * set.
     */
    private List<ResMultipleEntity> materials;
    /**
     * 0 means a file row and 1 a folder row, as the class comment gives. A row whose itemType is
     * never set reads 0 and so counts as a file.
     */
    private int itemType;
    /**
     * transient keeps the download card out of Java serialization. It starts null and only
     * setPostCard fills it.
     */
    private transient PostCard postCard;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getShortUrl() { return shortUrl; }
    public void setShortUrl(String shortUrl) { this.shortUrl = shortUrl; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public String getMaterialSize() { return materialSize; }
    public void setMaterialSize(String materialSize) { this.materialSize = materialSize; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getMaterialCount() { return materialCount; }
    public void setMaterialCount(int materialCount) { this.materialCount = materialCount; }
    public List<ResMultipleEntity> getMaterials() { return materials; }
    public void setMaterials(List<ResMultipleEntity> materials) { this.materials = materials; }
    @Override
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public PostCard getPostCard() { return postCard; }
    public void setPostCard(PostCard postCard) { this.postCard = postCard; }
}
