package com.kikatech.theme;

/**
 * Stand-in for the keyboard's theme entry: only the type that this plug-in reads.
 */
public class ThemeEntry {
    private final int type;

    public ThemeEntry(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
