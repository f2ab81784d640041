package com.renravo.core.factories;

/**
 * Keeps pattern and patternString in step: setting either one recomputes the other.
 */
public class VibrationData {
    private int id;
    private String name;
    private long[] pattern;
    private String patternString;
    private boolean preset;

    private VibrationData() {
    }

    public static VibrationData makeInstance(Integer id, String name, String patternStr, Integer preset) {
        // Preset is stored as an integer, where only 1 means true and null means false.
        return makeInstance(id, name, patternStr, preset != null && preset == 1);
    }

    public static VibrationData makeInstance(Integer id, String name, String patternStr, boolean preset) {
        VibrationData vibrationData = new VibrationData();
        // A null id throws NullPointerException on unboxing.
        vibrationData.id = id;
        vibrationData.name = name;
        // Goes through the setter so the array is parsed. A malformed string throws
        // NumberFormatException.
        vibrationData.setPatternString(patternStr);
        vibrationData.preset = preset;
        return vibrationData;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the internal array. Changing it does not update patternString.
     */
    public long[] getPattern() {
        return pattern;
    }

    public String getPatternString() {
        return patternString;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPattern(long[] pattern) {
        this.pattern = pattern;
        this.patternString = MediaFactory.vibrationPatternToString(pattern);
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setPatternString(String patternString) {
        this.patternString = patternString;
        pattern = MediaFactory.vibrationPatternFromString(this.patternString);
    }
}
