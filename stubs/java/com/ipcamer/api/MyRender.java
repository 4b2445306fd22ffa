// Stand-in for the IP-camera SDK's MyRender (part of a device's native SDK that can't be had here): the stand-in cameras' frames are shown in image views, so it draws nothing.
package com.ipcamer.api;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRender implements GLSurfaceView.Renderer {

    public MyRender(GLSurfaceView view) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
