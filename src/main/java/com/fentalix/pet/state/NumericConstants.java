package com.fentalix.pet.state;

public final class NumericConstants {
    public static int countA = 0;
    public static int countB = 0;
    public static int countC = 0;
}
