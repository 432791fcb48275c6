package com.solvadex.base.bean;

import java.io.Serializable;

/** A body whose fields the caller does not read. */
public class BaseData implements Serializable {
}
