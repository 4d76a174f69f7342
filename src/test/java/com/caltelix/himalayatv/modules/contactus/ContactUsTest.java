/*
 * Fills ContactUs's five fields, submits, and reads the Snackbar that answers. The screen is
 * opened only after the splash has run, so the stored config exists. The tests cover three cases:
 * a full form is sent and its message field is cleared, an address whose domain has several dotted
 * parts is accepted, and a blank subject is refused with the typed text kept.
 */
package com.caltelix.himalayatv.modules.contactus;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * The form screen's root view, in which type, click and snackbar look views up by id.
     */
    private View form;

    /** After the app's start (which stores the config with the help-desk numbers), as the Contact rows open it. */
    @Before
    public void start() {
        SplashScreenActivity splash = Screens.splash(new Intent(Intent.ACTION_MAIN));
        // The splash activity serves as the intent's context, just as a tapped row uses its own
        // activity.
        form = root(Robolectric.buildActivity(ContactUs.class, new Intent(splash, ContactUs.class)).setup().get());
    }

    private void fill(String subject) {
        // A default address lets most tests vary only the subject.
        fill(subject, "ram@mail.example");
    }

    private void fill(String subject, String email) {
        type(form, R.id.editText_name, "Ram");
        type(form, R.id.editText_subject, subject);
        type(form, R.id.editText_email, email);
        type(form, R.id.editText_phone, "9841000009");
        type(form, R.id.editText_message, "The news tab is empty.");
        click(form, R.id.submit_text);
    }

    @Test
    public void sendsTheFormAndShowsTheAnswer() {
        fill("News");
        assertEquals("Thank you, Ram. We have received your message.", snackbar(form));
        // The message field empties only on success, in contrast to the refusal test below.
        assertEquals("", ((EditText) form.findViewById(R.id.editText_message)).getText().toString());
    }

    @Test
    public void anAddressWithAServiceDomainIsSent() {
        // The part after the at sign has four dotted labels; the test expects it to be accepted
        // and sent.
        fill("News", "ram.k@mail.example.com.np");
        assertEquals("Thank you, Ram. We have received your message.", snackbar(form));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        // Only the subject is blank while the other four fields are filled, so that one field
        // alone causes the refusal.
        fill("");
        assertEquals("Please fill up the form.", snackbar(form));
        // The typed message survives the refusal, so the user can correct the form and send again.
        assertEquals("The news tab is empty.", ((EditText) form.findViewById(R.id.editText_message)).getText().toString());
    }
}
