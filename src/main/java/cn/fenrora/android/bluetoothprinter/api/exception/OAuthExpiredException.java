package cn.fenrora.android.bluetoothprinter.api.exception;

import java.io.IOException;

/**
 * OAuth过期
 */
public class OAuthExpiredException extends IOException {
}
