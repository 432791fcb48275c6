/*
 * Mutable pair of an integer Id and a Name.
 */
package com.soldador.study.entity

class ThinkVoEntity {
    var Id = 0
    var Name = ""
}
