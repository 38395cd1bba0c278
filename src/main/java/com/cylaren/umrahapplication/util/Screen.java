/*
 * Global screen size and scaling factors, zero until assigned, plus fixed width and height
 * divisors.
 */
package com.cylaren.umrahapplication.util;

public class Screen
{
    public static final int WIDTH_DIV = 8;
    public static final int HEIGHT_DIV = 12;
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    public static int WIDTH_FACTOR = 0;
    public static int HEIGHT_FACTOR = 0;
}
