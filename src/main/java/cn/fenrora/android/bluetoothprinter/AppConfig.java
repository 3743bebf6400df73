/*
 * Holds two mutable static settings read at call time; ApiClient puts apiBaseUrl in front of each
 * request path.
 */
package cn.fenrora.android.bluetoothprinter;

/**
 * App-wide settings. The API base URL ends with a slash; the start command and the tests point it at
 * their own server.
 */
public class AppConfig {
    public static boolean debugEnabled = false;
    public static String apiBaseUrl = "http://localhost:8360/";
}
