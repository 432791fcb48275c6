package com.soldador.web.view;

/**
 * The crop shapes the photo picker offers; only the shape names are used here.
 */
public class CropImageView {
    public enum CropMode {
        RATIO_1_1,
        RATIO_CARD
    }
}
