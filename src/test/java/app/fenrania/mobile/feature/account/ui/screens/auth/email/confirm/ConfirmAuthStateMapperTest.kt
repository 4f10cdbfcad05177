/*
 * Builds ConfirmAuthStateMapper with a MessageResolver that renders only duration clauses, as
 * whole seconds followed by "s", and checks the rows it maps from two domain states. The first
 * state waits for a code that is still empty. The second has a code, shows an error and allows a
 * resend. Finally, ConfirmAuthContract.Configuration is written to an Android Parcel and read
 * back.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import android.text.SpannableStringBuilder
import android.widget.EditText
import android.widget.TextView
import app.auth.AuthAction
import app.banner.ui.InputFieldAdapter
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.text.Clause
import app.text.ClickData
import app.text.MessageResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

/** The code screen's rows: the code field, then submit and resend buttons that follow the state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmAuthStateMapperTest {

    /**
     * renderText casts every clause to DurationClause, so any other clause passed to it throws. A
     * 45-second duration renders as "45s". renderInto and setHintClause do nothing.
     */
    private val resolver = object : MessageResolver {
        override fun renderText(clause: Clause): CharSequence =
            (clause as Clause.DurationClause).duration.inWholeSeconds.toString() + "s"
        override fun renderInto(textView: TextView, clause: Clause, listener: ((ClickData) -> Unit)?) = Unit
        override fun renderSpannable(clause: Clause) = SpannableStringBuilder(renderText(clause))
        override fun setHintClause(editText: EditText, clause: Clause) = Unit
    }

    /**
     * Base state with an empty code and resending blocked for 45 seconds; the second case derives
     * from it with copy.
     */
    private val state = ConfirmAuthContract.DomainState(
        code = "", showCodeError = false, email = "reader@example.org", canResendCode = false,
        canResendAfterSeconds = 45, authInProgress = false, authSuccess = false, resendCodeInProgress = false
    )

    @Test
    fun waitingForCodeThenSubmitting() {
        val mapper = ConfirmAuthStateMapper(resolver)

        // Four rows are expected: the code field sits at index 1, submit at 2 and resend at 3.
        val waiting = mapper(state).items
        assertEquals(4, waiting.size)
        val submit = waiting[2] as SingleButtonAdapter.SingleButtonModel
        val resend = waiting[3] as SingleButtonAdapter.SingleButtonModel
        assertFalse(submit.isEnabled)
        assertFalse(resend.isEnabled)
        // The resend title's argument goes through the resolver, so 45 seconds shows as "45s".
        assertEquals(listOf("45s"), (resend.title as Clause.TextLocalisedClause).args.map { it.toString() })

        // Four fields change at once: a full code, a submission in progress, the error shown and
        // resending allowed.
        val submitting = mapper(state.copy(code = "123456", authInProgress = true, showCodeError = true, canResendCode = true)).items
        val field = submitting[1] as InputFieldAdapter.Model
        assertEquals("123456", field.text)
        assertTrue(field.error != null)
        assertTrue((submitting[2] as SingleButtonAdapter.SingleButtonModel).isShowProgress)
        assertTrue((submitting[3] as SingleButtonAdapter.SingleButtonModel).isEnabled)

        // The configuration travels to the screen in a parcel: e-mail first, then the sign-in action.
        val configuration = ConfirmAuthContract.Configuration("reader@example.org", EmailAuthContract.Configuration(AuthAction.LINK_EMAIL))
        val parcel = android.os.Parcel.obtain()
        configuration.writeToParcel(parcel, 0)
        // Rewinds to the start; otherwise the read would begin after the written data.
        parcel.setDataPosition(0)
        // The object read back must equal the original, so both fields survive in their written
        // order.
        assertEquals(configuration, ConfirmAuthContract.Configuration.CREATOR.createFromParcel(parcel))
    }
}
