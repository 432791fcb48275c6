package soldador.com.jion.studentapp.bean;

/**
 * 消息扩展 参数 (an entry of GSMessageParamList.Parameters; no field of it is read by the app)
 */
public class GSMessageParam {
}
