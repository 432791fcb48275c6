/*
 * Describes one feedback entry that can nest copies of itself: SpecialFields and ChildTypeList
 * hold further GSFeedBack items and FiledObj holds one, so a single object can form a tree. Apart
 * from those nested links all values are strings, and every member is a plain accessor pair.
 */
package soldador.com.jion.studentapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GSFeedBack implements Serializable {

    /**
     * The fastjson annotations fix the JSON keys of these three fields to their capitalised names;
     * TypeName, Id and the nested fields carry none, so their keys follow the library's default
     * naming.
     */
    @JSONField(name = "Name")
    private String Name;
    @JSONField(name = "Type")
    private String Type;
    @JSONField(name = "Value")
    private String Value;
    private String TypeName;
    private String Id;

    /**
     * Null until set; the setter stores the passed list itself rather than a copy.
     */
    private List<GSFeedBack> SpecialFields;
    private String FiledName;
    private GSFeedBack FiledObj;
    private List<GSFeedBack> ChildTypeList;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public List<GSFeedBack> getSpecialFields() {
        return SpecialFields;
    }

    public void setSpecialFields(List<GSFeedBack> specialFields) {
        SpecialFields = specialFields;
    }

    public String getFiledName() {
        return FiledName;
    }

    public void setFiledName(String filedName) {
        FiledName = filedName;
    }

    public GSFeedBack getFiledObj() {
        return FiledObj;
    }

    public void setFiledObj(GSFeedBack filedObj) {
        FiledObj = filedObj;
    }

    public List<GSFeedBack> getChildTypeList() {
        return ChildTypeList;
    }

    public void setChildTypeList(List<GSFeedBack> childTypeList) {
        ChildTypeList = childTypeList;
    }
}
