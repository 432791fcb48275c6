/*
 * Holds a lecture listing as two LectureEntity lists, one for lectures about to end and one for
 * ended lectures, plus two boolean flags. Each accessor only reads or writes its field, without
 * checks or copying.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LectureListEntity {
     /**
      * The annotation fixes this field's fastjson key to "IsHasEscort" rather than leaving the key
      * to be inferred from the accessor names.
      */
     @JSONField(name = "IsHasEscort")
     private boolean IsHasEscort;
     private List<LectureEntity> WillEndList;
     private List<LectureEntity> EndList;

     private boolean IsCerificate;

     public boolean isHasEscort() {
          return IsHasEscort;
     }

     public void setIsHasEscort(boolean IsHasEscort) {
          this.IsHasEscort = IsHasEscort;
     }

     public List<LectureEntity> getEndList() {
          return EndList;
     }

     public void setEndList(List<LectureEntity> EndList) {
          this.EndList = EndList;
     }

     public List<LectureEntity> getWillEndList() {
          return WillEndList;
     }

     public void setWillEndList(List<LectureEntity> WillEndList) {
          this.WillEndList = WillEndList;
     }

     public boolean isCerificate() {
          return IsCerificate;
     }

     public void setIsCerificate(boolean IsCerificate) {
          this.IsCerificate = IsCerificate;
     }
}
