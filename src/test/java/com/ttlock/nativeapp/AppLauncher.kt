/*
 * Asks the package manager for every launcher activity of this package and builds each one through
 * setup. It then draws the decor view into a PNG under target/screens and walks the view tree,
 * printing the visible texts, with hints standing in for empty fields.
 */
package com.ttlock.nativeapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on its host, Robolectric: opens every MAIN/LAUNCHER activity of the manifest,
 * draws its screen into target/screens/<Activity>.png and prints the texts that it shows.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val dir = File("target/screens").apply { mkdirs() }
        for (info in context.packageManager.queryIntentActivities(launcher, 0)) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.activityInfo.name) as Class<out Activity>
            // setup drives the activity to resumed, so the decor view is laid out and has a size;
            // the class-level qualifiers fix that size.
            val activity = Robolectric.buildActivity(type).setup().get()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(dir, "${type.simpleName}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== ${info.loadLabel(context.packageManager)}: ${type.name} -> $file")
            printTexts(root)
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped as a whole.
        if (!view.isShown) return
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            // An empty field with a hint prints the hint in brackets; a field with text prints its
            // text.
            println("  ${view.text.ifEmpty { "[${view.hint}]" }}")
        }
        // The walk is depth-first in child order, so the printed lines follow the screen's layout
        // order.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
