package app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import app.details.FrameDelayShadow

/**
 * The start: runs the app's Application and launcher activity under Robolectric and plays the steps
 * of -Dstart.script (one a line: tap TEXT|#id|#id N|@tag (TEXT: a whole text, else a part of one, as a link), type #id TEXT, code #id EMAIL, scroll #id, back, wait MS, link URL), printing
 * the screen's texts and writing target/start/NN.png after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FrameDelayShadow::class])
class StartRunner : StartedAppTest() {
    @Test
    fun start() {
        val script = System.getProperty("start.script")
        assumeTrue("no -Dstart.script", script != null)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        var controller = Robolectric.buildActivity(type, launch).setup()
        val out = File("target/start").apply { mkdirs() }
        show(controller.get(), out, 0, "start")
        var started: Activity? = null // another of the app's screens, started for its result
        File(script!!).readLines().map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }
            .forEachIndexed { i, step ->
                val activity = controller.get()
                // A showing dialog (a bottom sheet, the sign-in dialog) takes the steps, as it would a finger's.
                val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
                val (verb, arg) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> find(root, arg)?.let { tap(root, it) } ?: tapPart(root, arg)
                    // type #id TEXT, or type #id N TEXT: the N-th such field.
                    "type" -> arg.split(" ", limit = 3).let { p -> if (p.size == 3 && p[1].toIntOrNull() != null) "${p[0]} ${p[1]}" to p[2] else p[0] to arg.substringAfter(" ") }
                        .let { (id, text) -> (find(root, id) as EditText).setText(text) }
                    // The code of the stand-in's last sign-in mail to an address, as a user reads it from the mail.
                    "code" -> arg.split(" ", limit = 2).let { (id, email) -> (find(root, id) as EditText).setText(backend.lastCode(email)) }
                    // A finger's swipe up the list: it moves on by one height of the list.
                    "scroll" -> (find(root, arg) as RecyclerView).let { it.scrollBy(0, it.height) }
                    // A showing dialog's window takes the back key, as on a phone; else the activity.
                    "back" -> @Suppress("DEPRECATION") (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: activity.onBackPressed())
                    "wait" -> repeat((arg.toLong() / 100).toInt()) { // real time too, for the calls to the backend
                        Thread.sleep(100)
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                        // A frame, as a display draws one: a MotionLayout moves its transition only when drawn.
                        activity.window.decorView.drawFrame()
                    }
                    "link" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
                    else -> error("unknown step: $step")
                }
                show(controller.get(), out, i + 1, step)
                // A link the app opened since: printed; one of its own links comes back to it, as the phone hands it on.
                shadowOf(activity).nextStartedActivity?.let { opened ->
                    println("  [opened] ${opened.action} ${opened.data}")
                    if (app.packageManager.resolveActivity(opened, 0)?.activityInfo?.name == type.name) {
                        // An activity that finished as it opened its own (a restart, a cleared task) gives way to a new one.
                        if (activity.isFinishing) controller = Robolectric.buildActivity(type, opened).setup() else controller.newIntent(opened)
                        show(controller.get(), out, i + 1, "$step (the app's own link)")
                    }
                    // Another of the app's screens (a sign-in stand-in's, started for its result) runs over it, as on a phone.
                    app.packageManager.resolveActivity(opened, 0)?.activityInfo?.name?.takeIf { it != type.name }
                        ?.let { println("  [runs] $it"); @Suppress("UNCHECKED_CAST") started = Robolectric.buildActivity(Class.forName(it) as Class<Activity>, opened).setup().get() }
                }
                // Once it has finished, its result goes back to the activity that started it.
                started?.takeIf { it.isFinishing }?.let { done ->
                    started = null
                    (activity as ComponentActivity).activityResultRegistry.dispatchResult(
                        shadowOf(activity).lastIntentSenderRequest.requestCode, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                }
            }
    }

    private var toasts = 0

    private fun show(activity: Activity, out: File, n: Int, step: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== $n: $step")
        texts(root).forEach { println("  $it") }
        // A dialog (a bottom sheet, the sign-in dialog) has a window of its own.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d -> texts(d.window!!.decorView).forEach { println("  [dialog] $it") } }
        // A message the app shows as a toast since the last step.
        if (ShadowToast.shownToastCount() > toasts) println("  [toast] ${ShadowToast.getTextOfLatestToast()}").also { toasts = ShadowToast.shownToastCount() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "%02d.png".format(n)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A finger's tap on the middle of [v]: the window finds the view that takes it, as on a phone. */
    private fun tap(root: View, v: View) {
        val xy = IntArray(2).also(v::getLocationInWindow)
        tapAt(root, xy[0] + v.width / 2f, xy[1] + v.height / 2f)
    }

    /** A finger's tap on a part of a longer text (a link among others), at that part's middle. */
    private fun tapPart(root: View, part: String) {
        val v = views(root).first { it.isShown && it is TextView && part in it.text.toString() } as TextView
        val at = v.text.indexOf(part) + part.length / 2
        val line = v.layout.getLineForOffset(at)
        val xy = IntArray(2).also(v::getLocationInWindow)
        val x = xy[0] + v.totalPaddingLeft + v.layout.getPrimaryHorizontal(at) - v.scrollX
        val y = xy[1] + v.totalPaddingTop + (v.layout.getLineTop(line) + v.layout.getLineBottom(line)) / 2f - v.scrollY
        tapAt(root, x, y)
    }

    private fun tapAt(root: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun texts(root: View) = views(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }
        .map { (it as TextView).text.toString() }.toList()

    /** #name: a view id (#name N: the N-th such view on the screen); @tag: a view tag (the bottom bar's tabs); else a shown view's text. */
    private fun find(root: View, key: String): View? = when {
        // The first (or N-th) with that id of which some part shows on the screen (a folded screen's views show none).
        key.startsWith("#") -> key.drop(1).split(" ").let { root.resources.getIdentifier(it[0], "id", root.context.packageName) to (it.getOrNull(1)?.toInt() ?: 1) }
            .let { (id, n) -> views(root).filter { it.id == id && it.isShown && it.getGlobalVisibleRect(Rect()) }.elementAtOrNull(n - 1) }
        key.startsWith("@") -> root.findViewWithTag(key.drop(1))
        else -> views(root).firstOrNull { it.isShown && it is TextView && it.text.toString() == key }
    }
}
