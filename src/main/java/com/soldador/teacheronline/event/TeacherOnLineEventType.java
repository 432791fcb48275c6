package com.soldador.teacheronline.event;

/**
 * EventBean codes the teacher-online pages post.
 */
public class TeacherOnLineEventType {
    /** A preview task finished (the same code the other task pages post). */
    private static final int TASK_COMPLETE = 359;

    public static int getTASK_COMPLETE() {
        return TASK_COMPLETE;
    }
}
