/*
 * Declares an empty class with no fields or methods.
 */
package com.soldador.study.entity;

public class HomeworkAnswerEntity {
}
