/*
 * Bean of a lesson's class: its id and name, plus the teacher and the assistant, each as an id and
 * a name. The ids are boxed Long, so an id that was never set is null rather than zero.
 */
package com.soldador.newgrouplive.service.entity;

/** The class of a live lesson (live/init courseLessonDto.learningClassDto): its id, name, teacher and assistant. */
public class LiveInitCourseLessonLearningClassDtoEntity extends BaseEntity {
    private Long id;
    private String name;
    /**
     * Unboxing a null id into a long throws a NullPointerException, so callers need a null check
     * first.
     */
    private Long teacherId;
    private String teacherName;
    private Long assistantId;
    private String assistantName;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Long getTeacherId() { return teacherId; }
    public void setTeacherId(Long teacherId) { this.teacherId = teacherId; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public Long getAssistantId() { return assistantId; }
    public void setAssistantId(Long assistantId) { this.assistantId = assistantId; }
    public String getAssistantName() { return assistantName; }
    public void setAssistantName(String assistantName) { this.assistantName = assistantName; }
}
