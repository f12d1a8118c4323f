package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Compiles a vertex and a fragment shader and links them into one program. A GL context must be
 * current on the calling thread.
 */
public class NordaNex_Shader
{
    int programId;
    public NordaNex_Shader(final Context context, final int n, final int n2) {
        final int[] array = new int[1];
        // Vertex shader
        final int glCreateShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(glCreateShader, NordaNex_SharderS.readShaderSource(context, n));
        GLES20.glCompileShader(glCreateShader);
        GLES20.glGetShaderiv(glCreateShader, GLES20.GL_COMPILE_STATUS, array, 0);
        // A compile or link failure is only logged, and construction carries on. The object can
        // therefore end up with an unusable program.
        if (array[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(glCreateShader));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Fragment shader
        final int glCreateShader2 = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(glCreateShader2, NordaNex_SharderS.readShaderSource(context, n2));
        GLES20.glCompileShader(glCreateShader2);
        GLES20.glGetShaderiv(glCreateShader2, GLES20.GL_COMPILE_STATUS, array, 0);
        if (array[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(glCreateShader2));
            }
            catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, glCreateShader);
        GLES20.glAttachShader(this.programId, glCreateShader2);
        // Attribute binding only takes effect at link time, so it must come before glLinkProgram.
        GLES20.glBindAttribLocation(this.programId, 0, "pos");
        GLES20.glLinkProgram(this.programId);
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, array, 0);
        if (array[0] == 0) {
            try {
                throw new Exception(GLES20.glGetProgramInfoLog(this.programId));
            }
            catch (Exception exception3) {
                exception3.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 for a name the program lacks. GL ignores uniform calls made at location -1.
     */
    public int getUniformLocation(final String s) {
        return GLES20.glGetUniformLocation(this.programId, s);
    }

    public void useProgram() {
        GLES20.glUseProgram(this.programId);
    }

    /**
     * Doubles are narrowed to float, because GLES20 uniforms take floats.
     */
    public void setFloatUniform(final String s, final double n) {
        GLES20.glUniform1f(this.getUniformLocation(s), (float)n);
    }

    public void setVec2Uniform(final String s, final double n, final double n2) {
        GLES20.glUniform2f(this.getUniformLocation(s), (float)n, (float)n2);
    }

    public void setVec3Uniform(final String s, final double n, final double n2, final double n3) {
        GLES20.glUniform3f(this.getUniformLocation(s), (float)n, (float)n2, (float)n3);
    }

    public void setVec4Uniform(final String s, final double n, final double n2, final double n3, final double n4) {
        GLES20.glUniform4f(this.getUniformLocation(s), (float)n, (float)n2, (float)n3, (float)n4);
    }

    public void setTexture(final String s, final int n) {
        this.setTextureStage(s, n, 0);
    }

    public void setTextureStage(final String s, final int n, final int n2) {
        this.bindTexture(s, n, n2, GLES20.GL_TEXTURE_2D);
    }

    public void bindTexture(final String s, final int n, final int n2, final int n3) {
        if (n2 > 8) {
            throw new Error("Invalid texture stage");
        }
        // The stage selects the texture unit, so stage 2 means GL_TEXTURE2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + n2);
        GLES20.glBindTexture(n3, n);
        // Clamp-to-edge wrapping and linear minification are applied to the GL_TEXTURE_2D target.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // The sampler receives the unit index, not the texture id.
        GLES20.glUniform1i(this.getUniformLocation(s), n2);
    }
}
