package com.allavia.Car.StunningFordMustangwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part: starts the app as a launcher does, and runs its main looper. */
final class AppHost {
    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    static Gallery184633 launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (Gallery184633) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, while background work goes on, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until every thumbnail of the grid shows its photo. */
    static RecyclerView awaitThumbnails(Gallery184633 gallery) throws InterruptedException {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        idleUntil(() -> {
            int loaded = 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    loaded++;
                }
            }
            return loaded == recycler.getAdapter().getItemCount();
        });
        return recycler;
    }

    /** The menu that a long press on the grid's thumbnail at that position builds. */
    static ContextMenuBuilder longPress(Gallery184633 gallery, int position) throws InterruptedException {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        awaitThumbnails(gallery).getChildAt(position).createContextMenu(menu);
        return menu;
    }
}
