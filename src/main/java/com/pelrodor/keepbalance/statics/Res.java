/*
 * Shared static values: a play time and three distinct screen codes.
 */
package com.pelrodor.keepbalance.statics;

public class Res {
    /**
     * Not final, so any code may reassign it at runtime.
     */
    public static int timePlay = 100;
    public static int menuScreen = 1, levelScreen = 2, gameScreen = 3;


}
