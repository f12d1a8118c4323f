/*
 * Loads a raw resource fully into memory in 4 KB chunks and decodes it as UTF-8. I/O errors become
 * unchecked RuntimeExceptions, so callers need no throws clause.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads shader source text from res/raw.
 */
public class NordaNex_ShaderSource
{
    public static String readShaderSource(final Context context, final int id) {
        try {
            final InputStream in = context.getResources().openRawResource(id);
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoding happens once after all bytes are read, so multi-byte characters split
            // across chunk boundaries stay intact.
            return out.toString("UTF-8");
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
