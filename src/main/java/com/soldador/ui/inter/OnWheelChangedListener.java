package com.soldador.ui.inter;

import com.soldador.ui.widget.WheelView;

/**
 * Told when a wheel's selected entry changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
