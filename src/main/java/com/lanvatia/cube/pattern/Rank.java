package com.lanvatia.cube.pattern;

/**
 * The score scale: 100 points or 4 grades.
 */
public enum Rank {
    rank100(100), rank4(4);

    private final int value;

    Rank(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
