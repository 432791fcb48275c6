package com.easefun.polyvsdk.player.proseminar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that is a ProseminarPlayErrorView error kind (1: the page's data failed to load). */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorInfo {
}
