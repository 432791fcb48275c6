/*
 * Holds one item with a type, name, status, playback URL and category, plus a nested
 * TolLessonDetailPackageEntity under CompanionDto. It has plain getters and setters and no logic
 * of its own.
 */
package com.soldador.study.entity;

public class AICompanionEntity {

    private String Type;
    private String Name;
    /**
     * Status and Category are ints, so they read 0 when never set.
     */
    private int Status;
    private String PlaybackUrl;
    private int Category;
    private TolLessonDetailPackageEntity CompanionDto;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPlaybackUrl() {
        return PlaybackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        PlaybackUrl = playbackUrl;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public TolLessonDetailPackageEntity getCompanionDto() {
        return CompanionDto;
    }

    public void setCompanionDto(TolLessonDetailPackageEntity companionDto) {
        CompanionDto = companionDto;
    }

    /**
     * Category is left out of this string. Status is printed inside quotes even though it is an
     * int.
     */
    @Override
    public String toString() {
        return "AICompanionEntity{" +
                "Type='" + Type + '\'' +
                ", Name='" + Name + '\'' +
                ", Status='" + Status + '\'' +
                ", PlaybackUrl='" + PlaybackUrl + '\'' +
                ", CompanionDto=" + CompanionDto +
                '}';
    }
}
