package com.callerex.gsl.manager.room.beans;

/** Answer of room/logout. */
public class GslLogoutBean {
}
