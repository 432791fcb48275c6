package com.soldador.homework.entity.correct;

/**
 * A correction's outcome: status (1 right), a tip and the gold earned.
 */
public class CorrectHomeWorkBean {
    public int status;
    public String tipMsg;
    public String gold;
}
