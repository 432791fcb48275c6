package com.soldador.newgrouplive.service.entity;

/** The likes and diamonds a speaker got on stage, and whether the teacher ended the speaking. */
public class LiveLikeEntity extends BaseEntity {
    private int like;
    private int diamond;
    private boolean forceDown;

    public int getLike() { return like; }
    public void setLike(int like) { this.like = like; }
    public int getDiamond() { return diamond; }
    public void setDiamond(int diamond) { this.diamond = diamond; }
    public boolean isForceDown() { return forceDown; }
    public void setForceDown(boolean forceDown) { this.forceDown = forceDown; }
}
