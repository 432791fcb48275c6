/*
 * Pairs an UploadCloudEntity with a HomeworkDetailEntity; either may be null, and toString prints
 * each through its own toString or as null.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/*
* 习题库提交结果返回来实体
* */
public class HomeworkEntity implements Serializable{

    /**
     * Both fields are plain references set only through their setters; no copy is made.
     */
    private UploadCloudEntity Upload;
    private HomeworkDetailEntity HomeworkDetail;

    public UploadCloudEntity getUpload() {
        return Upload;
    }

    public void setUpload(UploadCloudEntity value) {
        this.Upload = value;
    }

    public HomeworkDetailEntity getHomeworkDetail() {
        return HomeworkDetail;
    }

    public void setHomeworkDetail(HomeworkDetailEntity value) {
        this.HomeworkDetail = value;
    }

    @Override
    public String toString() {
        return "HomeworkEntity{" +
                "Upload=" + Upload +
                ", HomeworkDetail=" + HomeworkDetail +
                '}';
    }
}
