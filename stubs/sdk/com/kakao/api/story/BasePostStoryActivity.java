// Stand-in for the Kakao SDK's story post screen: a plain screen built in code with a "Post" button
// on top that calls postStory(), a text field, a permission check box and the picture.
package com.kakao.api.story;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.api.Kakao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BasePostStoryActivity extends Activity {
	/** The picture Kakao.startPostStoryActivity hands to the screen it starts. */
	public static Bitmap handoffBitmap;

	protected Kakao kakao;
	protected EditText etContent;
	protected CheckBox cbPermission;
	protected String mediaPath;
	protected Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmap = handoffBitmap;
		mediaPath = new File(getCacheDir(), "story.jpg").getAbsolutePath();
		if (bitmap != null) {
			try {
				FileOutputStream out = new FileOutputStream(mediaPath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				Log.e("Kakao", "story picture not written: " + e);
			}
		}

		ImageView picture = new ImageView(this);
		picture.setImageBitmap(bitmap);
		etContent = new EditText(this);
		cbPermission = new CheckBox(this);
		cbPermission.setText("Public");
		Button post = new Button(this);
		post.setText("Post");
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postStory();
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(post);
		layout.addView(etContent);
		layout.addView(cbPermission);
		layout.addView(picture);
		setContentView(layout);
	}

	public abstract void postStory();
}
