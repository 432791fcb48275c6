package com.lanvatia.cube.param;

/** Extra launch settings passed along with a launch. */
public class LaunchExtension {
}
