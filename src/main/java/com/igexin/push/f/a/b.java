/*
 * Holds a tag, payload bytes, a stream and a length for a subclass of a_2, and exposes them
 * through single-letter getters. a(byte[]) sets the public flag i from a response, and
 * a(Exception) discards failures.
 */
package com.igexin.push.f.a;

import com.igexin.a.a.d.a_2;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class b extends a_2 {
    public boolean i;
    byte[] data;
    InputStream stream;
    long length;

    String tag;

    public b(String type) {
        this.tag = type;
    }


    public void a(Exception e) {

    }

    /**
     * A null array, or one shorter than seven bytes, leaves i false, because the length check runs
     * before any index is read.
     */
    public void a(byte[] data) throws UnsupportedEncodingException, JSONException {
        this.i = false;
        // accepted when bytes 5 and 6 of the response read "ok"
        this.i = (data != null) && (data.length >= 7) && (data[5] == 111) && (data[6] == 107);
    }


    public void b(byte[] data) {
        this.data = data;
    }

    public String c() {
        return this.tag;
    }

    public byte[] d() {
        return this.data;
    }

    public InputStream e() {
        return this.stream;
    }

    public long f() {
        return this.length;
    }
}
