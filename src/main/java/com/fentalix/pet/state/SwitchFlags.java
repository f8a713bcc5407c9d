package com.fentalix.pet.state;

public final class SwitchFlags {
    public static boolean enabled;
}
