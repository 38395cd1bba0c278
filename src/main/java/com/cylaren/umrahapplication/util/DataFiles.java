/*
 * Holds asset path constants; MAIN resolves to "appData/main.txt".
 */
package com.cylaren.umrahapplication.util;

public class DataFiles {
  public static final String DIR = "appData/";

  // Main Files
  public static final String MAIN = DIR + "main.txt";
}
