/*
 * Plain holder for an access token, a refresh token and two expiry values, with an empty
 * constructor and one that copies each argument.
 */
package cn.fenrora.android.bluetoothprinter.api.beans;

public class OAuthData {
    public String access_token;
    public String refresh_token;
    public long expires_in;
    public long expires_at;

    public OAuthData() {
    }

    public OAuthData(String access_token, String refresh_token, long expires_in, long expires_at) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
        this.expires_at = expires_at;
    }
}
