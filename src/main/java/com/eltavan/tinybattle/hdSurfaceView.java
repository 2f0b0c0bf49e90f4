package com.eltavan.tinybattle;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.eltavan.network.Natives;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL surface. The native game draws on the GL thread: it is told the surface size once
 * the surface exists, draws every frame, and is told when drawing resumes.
 */
public class hdSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	public hdSurfaceView(Context context)
	{
		super(context);
		// Requests an OpenGL ES 2.0 context; this must come before setRenderer.
		setEGLContextClientVersion(2);
		setRenderer(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on the caller's thread, not on the GL thread.
		Natives.OnGameResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Called on the GL thread after creation and on every size change, so this may run more
		// than once.
		Natives.OnGameInitialize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		Natives.OnGameUpdate();
	}
}
