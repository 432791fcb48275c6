package com.callerex.gaosil.notify.dialog.entity;

/** A dialog of the notify module (what its click listeners are told about). */
public interface LiteDialogInterface {
}
