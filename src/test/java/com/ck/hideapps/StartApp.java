/*
 * Installs three launchable apps, starts MainActivity, prints every shown non-empty text below the
 * root around the title, and draws the whole window into a PNG. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.ck.hideapps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): opens MainActivity on a phone with a few apps, prints the texts on screen
 * and saves target/start.png. `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone.prepare(true);
		Phone.install("com.example.notes", "便签");
		Phone.install("com.example.camera", "相机");
		Phone.install("com.example.music", "音乐");
		MainActivity activity = Phone.start();
		// The view two levels above the title is taken as the screen's root, so a layout change
		// that moves the title changes what is printed.
		View screen = (View) activity.findViewById(R.id.main_title).getParent().getParent();
		print(screen);
		View decor = activity.getWindow().getDecorView();
		// Uses the decor view's size after layout, which Phone.start has already run.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/start.png");
	}

	private static void print(View view) {
		// isShown is false for a hidden view or one under a hidden ancestor, so hidden subtrees
		// are skipped whole.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
