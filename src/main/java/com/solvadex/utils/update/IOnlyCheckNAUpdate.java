package com.solvadex.utils.update;

/**
 * A resource-update listener of a manual check: also told when there is nothing newer.
 */
public interface IOnlyCheckNAUpdate extends IResUpdateListener {
    void onNoUpdate();
}
