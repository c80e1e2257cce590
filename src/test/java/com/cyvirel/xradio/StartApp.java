/*
 * Launches whichever activity the package manager names in the app's launch intent, with native
 * graphics so drawing produces real pixels, and waits until recycler_view has an adapter and at
 * least one child. It then idles a little longer, prints the visible non-empty texts depth-first
 * and renders the decor view into a PNG.
 */
package com.cyvirel.xradio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.Waits;

/**
 * Starts the app as its launcher does, lets it load, prints the texts on the screen and writes
 * target/home.png. Run with: mvn -B test -Dtest=StartApp -DskipOnlineTests=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class name comes from the launch intent and is checked to be an Activity
        // subclass before it is built.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        Waits.until(() -> {
            RecyclerView list = root.findViewById(com.adinkraradio.adinkraradio.R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        // a second of real time for the thumbnails, which load on other threads
        for (int i = 0; i < 100; i++) {
            Waits.idle(5);
        }
        print(root);
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality value
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, normally the project root under Maven;
        // FileOutputStream fails if target/ does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, so hidden containers print
     * nothing; a TextView's text, buttons included, is printed before its children are visited in
     * order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
