package com.soldador.newgrouplive.service.entity;

import java.util.ArrayList;

/**
 * An in-class photo homework as the live page sends it (short keys: r room, p parent room, h homework, l log,
 * q question, a student, t teacher/tutor, c course, d diy lesson, pt camera type) and the pictures answered.
 */
public class HomeworkEntity extends BaseEntity {
    private String r;
    private String p;
    private String h;
    private String l;
    private String q;
    private String a;
    private String t;
    private String c;
    private String d;
    private String pt;
    private String leftNum;
    private String questionId;
    private String status;
    private ArrayList<String> questionAnswers;

    public String getR() { return r; }
    public void setR(String r) { this.r = r; }
    public String getP() { return p; }
    public void setP(String p) { this.p = p; }
    public String getH() { return h; }
    public void setH(String h) { this.h = h; }
    public String getL() { return l; }
    public void setL(String l) { this.l = l; }
    public String getQ() { return q; }
    public void setQ(String q) { this.q = q; }
    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
    public String getT() { return t; }
    public void setT(String t) { this.t = t; }
    public String getC() { return c; }
    public void setC(String c) { this.c = c; }
    public String getD() { return d; }
    public void setD(String d) { this.d = d; }
    public String getPt() { return pt; }
    public void setPt(String pt) { this.pt = pt; }
    public String getLeftNum() { return leftNum; }
    public void setLeftNum(String leftNum) { this.leftNum = leftNum; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public ArrayList<String> getQuestionAnswers() { return questionAnswers; }
    public void setQuestionAnswers(ArrayList<String> questionAnswers) { this.questionAnswers = questionAnswers; }
}
