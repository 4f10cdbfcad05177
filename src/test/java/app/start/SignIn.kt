package app.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.R
import org.robolectric.Shadows.shadowOf
import app.feature2.AppDependencies
import app.fenrania.FenraNiaApp
import app.player.global.GlobalPlayer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendStub

fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
    else listOfNotNull((this as? TextView)?.takeIf { it.isShown }?.text?.toString())

/** Clicks the shown view with [text], or the first of its parents that takes clicks. */
fun View.clickText(text: String) {
    fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var v = find(this)!!
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/** Clicks the link in the shown text [text] (the sign-in dialog's "Later"), as a tap on it does; a click on its row is not one on the link. */
fun View.clickLink(text: String) {
    fun find(v: View): TextView? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    val view = find(this)!!
    (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).single().onClick(view)
}

/** The view stands whole in the window, where a finger reaches all of it. */
fun View.wholeInWindow() = Rect().let { getGlobalVisibleRect(it) && it.height() == height && it.width() == width }

/** The drawable that this download button shows. */
fun View.downloadButtonIcon() = shadowOf(((this as ViewGroup).getChildAt(0) as ImageView).drawable).createdFromResId

/** A cold JVM (the first test of a run) can take longer than one idleUntil for the backend's answers. */
fun patiently(done: () -> Boolean) = (1..4).firstOrNull { runCatching { idleUntil(done) }.isSuccess } ?: error("timed out")

/** Draws this view once, as a display's frame does (a MotionLayout moves its transitions only when drawn). */
fun View.drawFrame() = draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

/** Waits for [done] as a display shows the screen: each step draws a frame. */
fun Activity.idleDrawing(done: () -> Boolean) = idleUntil { window.decorView.drawFrame(); done() }

/**
 * The layout stands at the state [id], its transition over, as a user sees it: a transition's first frames already name its
 * end as the current state, and the click handlers of a state (the mini player's tap) come only at its end.
 */
fun MotionLayout.restsAt(id: Int) = currentState == id && (id == endState && progress == 1f || id == startState && progress == 0f)

/**
 * As a new user does in the welcome dialog of the first start: e-mail, then the code that [backend] mails; done when the
 * feed shows with the bottom bar, as a user sees it. The bar moves away under the form and back after it, one frame after
 * another: a tap before it is back (a play, say) lands on a screen still moving.
 */
fun Activity.signInByEmail(backend: BackendStub, email: String = "reader@example.com") {
    val root = window.decorView
    val motion = findViewById<MotionLayout>(R.id.motion_root)
    fun edit() = root.findViewById<EditText>(R.id.editText)
    fun button() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.findViewById<View>(R.id.firstButton)
    idleUntil { button()?.isShown == true }
    button()!!.performClick()
    idleDrawing { edit()?.isShown == true && motion.restsAt(R.id.bottom_bar_hidden) }
    edit().setText(email)
    idleUntil { "Get code" in root.texts() }
    root.clickText("Get code")
    patiently { backend.lastCode(email) != null && "Continue" in root.texts() }
    edit().setText(backend.lastCode(email))
    patiently { "Best of autumn" in root.texts() }
    idleDrawing { motion.restsAt(R.id.player_hidden) }
}

/** This view and all views under it. */
fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

/** A finger's tap at the middle of [v]: the window hands it to the view that takes it (a row's overlay, a link's span...). */
fun tap(v: View) {
    val xy = IntArray(2).also(v::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val e = MotionEvent.obtain(time, time, action, xy[0] + v.width / 2f, xy[1] + v.height / 2f, 0)
        v.rootView.dispatchTouchEvent(e).also { e.recycle() }
    }
}

/** A finger's swipe from right to left across the middle of [v], as to a pager's next page. */
fun swipe(v: View) {
    val xy = IntArray(2).also(v::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    for (i in 0..11) {
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val e = MotionEvent.obtain(time, time + i * 16L, action, xy[0] + v.width * (0.8f - 0.06f * minOf(i, 10)), xy[1] + v.height / 2f, 0)
        v.rootView.dispatchTouchEvent(e).also { e.recycle() }
    }
}

/** The app's one player, as its DI container holds it. */
fun appPlayer(): GlobalPlayer =
    ((RuntimeEnvironment.getApplication() as FenraNiaApp).getDiContainer().apiHolders[AppDependencies::class.java]!!.get() as AppDependencies).getAnalytics()
