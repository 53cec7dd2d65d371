/*
 * Uploads a bitmap as a linearly filtered GL texture and keeps a four-vertex strip of the given
 * size around the origin, so callers place it with the matrix before drawSelf. The bitmap can be
 * recycled once the constructor returns. Construction, drawing and deleteTextture all need the GL
 * thread.
 */
package com.brirabex.engine.ukzl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured rectangle of a given size in GL units, centred on the current origin.
 */
public class TextureRect {
	int textureId;
	FloatBuffer vertices;
	FloatBuffer texCoords;

	public TextureRect(GL10 gl, Bitmap bitmap, float width, float height) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		float w = width / 2, h = height / 2;
		// The strip order is top-left, bottom-left, top-right, bottom-right. For example, a 3.2 by
		// 0.8 rect spans x -1.6..1.6 and y -0.4..0.4.
		vertices = buffer(new float[] { -w, h, 0, -w, -h, 0, w, h, 0, w, -h, 0 });
		// Texture v 0 is the bitmap's top row, so the top vertices take v 0 and the image is
		// upright.
		texCoords = buffer(new float[] { 0, 0, 0, 1, 1, 0, 1, 1 });
	}

	static FloatBuffer buffer(float[] values) {
		// Direct memory in native order, because GL reads these pointers outside the Java heap;
		// each float takes 4 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound to 0 so GL reads from the first value.
		buffer.put(values).position(0);
		return buffer;
	}

	public void drawSelf(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void deleteTextture(GL10 gl) {
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
