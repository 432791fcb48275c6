/*
 * Holds one mutable text field, LearningKitTips, which starts out empty.
 */
package soldador.com.jion.studentapp.service.transclass

class RefundResponse {
    var LearningKitTips: String = ""
}
