/*
 * Attaches a TextWatcher that ignores the before and during callbacks and passes the final
 * Editable to callBack after each change. Each call to this function adds one more watcher.
 */
package soldador.com.jion.base

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 输入框内容变化后回调
 */
fun EditText.setTextChange(callBack: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            callBack(s)
        }
    })
}
