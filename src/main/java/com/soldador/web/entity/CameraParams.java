package com.soldador.web.entity;

import com.soldador.web.view.CropImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a caller asks of the photo picker (single or several pictures, crop or not) and what it
 * answers: the picked path, or the list of paths when several may be picked.
 */
public class CameraParams implements Serializable {
    private boolean single_mode = true;
    private boolean croper_image = false;
    private CropImageView.CropMode cropMode = CropImageView.CropMode.RATIO_1_1;
    private int max_image = 1;
    private String curImagePath;
    private ArrayList<String> image_list = new ArrayList<>();

    public boolean getSingle_mode() {
        return single_mode;
    }

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public boolean getCroper_image() {
        return croper_image;
    }

    public void setCroper_image(boolean croper_image) {
        this.croper_image = croper_image;
    }

    public CropImageView.CropMode getCropMode() {
        return cropMode;
    }

    public void setCropMode(CropImageView.CropMode cropMode) {
        this.cropMode = cropMode;
    }

    public int getMax_image() {
        return max_image;
    }

    public void setMax_image(int max_image) {
        this.max_image = max_image;
    }

    public String getCurImagePath() {
        return curImagePath;
    }

    public void setCurImagePath(String curImagePath) {
        this.curImagePath = curImagePath;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
