package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 错题本 (DoWrongBook); each setter returns this builder, so calls chain.
 */
class JumpDoWrongBookBuilder(val options: DoWrongBook = DoWrongBook()) {
}

class DoWrongBook {
}
