/*
 * Generic envelope holding an integer Code, a Message, a ResultType and a payload of caller-chosen
 * type T. It only stores values, and toString renders all four fields for logging.
 */
package soldador.com.jion.studentapp.bean;

/**
 * sendcode
 */
public class SendCodeEntity<T> {

    private int Code;
    private String Message;
    /**
     * The type parameter fixes the payload type at compile time, so callers need no cast when
     * reading it back.
     */
    private T AppendData;
    private int ResultType;

    public void setAppendData(T AppendData) {
        this.AppendData = AppendData;
    }

    public T getAppendData() {
        return AppendData;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int ResultType) {
        this.ResultType = ResultType;
    }

    @Override
    public String toString() {
        // AppendData is printed through its own toString, and a null payload or message appears as
        // the text null.
        return "SendCodeEntity{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", AppendData=" + AppendData +
                ", ResultType=" + ResultType +
                '}';
    }
}
