/*
 * Holds one course time period as four strings: start time, end time, a name and a time-range
 * text, with getters, setters and a toString.
 */
package soldador.com.jion.studentapp.bean;

public class CoursePeriodEntity {
    // 开始时间
    private String StartTime;

    // 结束时间
    private String EndTime;

    // 课程时段名称 、类型不确定先string
    private String Name;

    // 课程时段时间范围 、类型不确定先string
    private String TimeQuantum;

    /**
     * StartTime and EndTime are stored as given, and nothing here checks that the start comes
     * before the end.
     */
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTimeQuantum() {
        return TimeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        TimeQuantum = timeQuantum;
    }

    /**
     * Prints all four fields in declaration order, each inside quotes, so a null field shows as
     * null within the quotes.
     */
    @Override
    public String toString() {
        return "CourseOutlineEntity{" +
                "StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Name='" + Name + '\'' +
                ", TimeQuantum='" + TimeQuantum + '\'' +
                '}';
    }
}
