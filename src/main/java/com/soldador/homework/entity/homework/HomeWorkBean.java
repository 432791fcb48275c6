package com.soldador.homework.entity.homework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A lesson's homework: its questions, the keyboards its pages use and the gold it pays.
 */
public class HomeWorkBean implements Serializable {
    public String version;
    public int time;
    public int useCustomKeyboard;
    public int chineseMathKeyboard;
    public Integer supportNewQuestion;
    public int questionsCount;
    public Integer questionGold;
    public Integer objectiveAllRightGold;
    public ArrayList<HomeWorkQuestionBean> questions;
}
