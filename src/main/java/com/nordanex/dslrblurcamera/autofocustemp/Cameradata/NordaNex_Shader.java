/*
 * Builds an OpenGL ES 2.0 program from a vertex shader and a fragment shader whose sources
 * NordaNex_ShaderSource reads by resource id, and wraps the calls that feed it uniforms and
 * textures. Compile and link failures are printed as stack traces and construction carries on, so
 * a bad shader only appears in the log. Each setter looks up its uniform location by name on every
 * call. glUniform applies to the program in use, so useProgram must come first, and all calls need
 * a current GL context on the calling thread.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.content.Context;
import android.opengl.GLES20;

public class NordaNex_Shader
{
    /**
     * Handle from glCreateProgram; every uniform lookup and texture binding goes through it.
     */
    int programId;
    public NordaNex_Shader(final Context context, final int vertexSourceId, final int fragmentSourceId) {
        // One-element buffer reused for the status of both compiles and then the link; a value of
        // 0 means failure.
        final int[] status = new int[1];
        // Vertex shader
        final int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShader, NordaNex_ShaderSource.readShaderSource(context, vertexSourceId));
        GLES20.glCompileShader(vertexShader);
        GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(vertexShader));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Fragment shader
        final int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentShader, NordaNex_ShaderSource.readShaderSource(context, fragmentSourceId));
        GLES20.glCompileShader(fragmentShader);
        GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(fragmentShader));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, vertexShader);
        GLES20.glAttachShader(this.programId, fragmentShader);
        // Attribute locations take effect only when the program links, so binding "pos" to slot 0
        // must come before glLinkProgram; vertex positions are then fed to attribute 0.
        GLES20.glBindAttribLocation(this.programId, 0, "pos");
        GLES20.glLinkProgram(this.programId);
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            try {
                throw new Exception(GLES20.glGetProgramInfoLog(this.programId));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Gives -1 for a name the linked program lacks, and GL quietly ignores glUniform calls at
     * location -1.
     */
    public int getUniformLocation(final String name) {
        return GLES20.glGetUniformLocation(this.programId, name);
    }

    public void useProgram() {
        GLES20.glUseProgram(this.programId);
    }

    /**
     * glUniform1f takes a float, so the double is narrowed and loses precision past about seven
     * digits.
     */
    public void setFloatUniform(final String name, final double value) {
        GLES20.glUniform1f(this.getUniformLocation(name), (float)value);
    }

    public void setVec2Uniform(final String name, final double x, final double y) {
        GLES20.glUniform2f(this.getUniformLocation(name), (float)x, (float)y);
    }

    public void setVec3Uniform(final String name, final double x, final double y, final double z) {
        GLES20.glUniform3f(this.getUniformLocation(name), (float)x, (float)y, (float)z);
    }

    public void setVec4Uniform(final String name, final double x, final double y, final double z, final double w) {
        GLES20.glUniform4f(this.getUniformLocation(name), (float)x, (float)y, (float)z, (float)w);
    }

    /**
     * Uses texture unit 0 and the GL_TEXTURE_2D target.
     */
    public void setTexture(final String name, final int textureId) {
        this.setTextureStage(name, textureId, 0);
    }

    public void setTextureStage(final String name, final int textureId, final int stage) {
        this.bindTexture(name, textureId, stage, GLES20.GL_TEXTURE_2D);
    }

    /**
     * Binds textureId to unit GL_TEXTURE0 plus stage, sets clamp-to-edge wrapping and linear
     * minification, then points the sampler uniform at that unit; a stage above 8 throws an Error.
     */
    public void bindTexture(final String name, final int textureId, final int stage, final int target) {
        if (stage > 8) {
            throw new Error("Invalid texture stage");
        }
        // The stage selects the texture unit, so stage 2 means GL_TEXTURE2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + stage);
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // The sampler uniform gets the unit index, not the texture id: stage 2 sets the sampler to
        // 2.
        GLES20.glUniform1i(this.getUniformLocation(name), stage);
    }
}
