package soldador.com.jion.studentapp.bean

data class PaymentStatusEntity(val Status: Int)
