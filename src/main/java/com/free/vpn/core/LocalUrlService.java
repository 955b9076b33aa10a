/*
 * Turns Base64 bytes back into UTF-8 text. Malformed Base64 makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.free.vpn.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class LocalUrlService {

    /**
     * Decodes the server list's transport encoding: Base64 of the UTF-8 JSON text.
     */
    public static String myDecode(byte[] data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
