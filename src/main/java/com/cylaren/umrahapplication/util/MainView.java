/*
 * Mutable global bounds, size and center coordinates of a main view, all zero until assigned.
 */
package com.cylaren.umrahapplication.util;

public class MainView
{
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    public static int LEFT = 0;
    public static int RIGHT = 0;
    public static int TOP = 0;
    public static int BOTTOM = 0;
    public static int CENTER_X = 0;
    public static int CENTER_Y = 0;
}
