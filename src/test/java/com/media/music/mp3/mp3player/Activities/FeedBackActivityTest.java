/*
 * Tests the feedback form against a local HTTP server routed for the feedback host. send() starts
 * the server, which records the request method and body and answers with the given status. It then
 * opens the form with a summary extra, fills the email field, taps send and waits for a toast. A
 * 200 answer must show the success toast, finish the form and post form-encoded fields, and a 500
 * answer must keep the form open. An empty suggestion must be refused with a prompt.
 */
package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.media.music.mp3.mp3player.R;

import host.server.HostServer;
import host.server.MainLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    HostServer server;
    String received;

    @After
    public void tearDown() {
        // Only tests that call send() start a server, so it is stopped after each test only if one
        // exists.
        if (server != null) server.stop();
    }

    /** Fills and sends the form; the feedback host's stand-in answers with the status. */
    private FeedBackActivity send(int status) throws Exception {
        server = HostServer.start().route("feedback.example", "/feedback.php", exchange -> {
            // Stores "METHOD body" for the assertions, for example "POST email=...&summary=...".
            received = exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Answers with the requested status and an empty plain-text body.
            HostServer.send(exchange, status, "text/plain", new byte[0]);
        });
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("summary", "More themes"))
                .setup().get();
        // The summary extra must prefill the suggestion field.
        assertEquals("More themes", form.suggestionEdit.getText().toString());
        form.emailEdit.setText("ann@mail.example");
        form.findViewById(R.id.feedbackSend).performClick();
        // Waits until some toast has been shown, success or failure, before returning the form.
        MainLooper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return form;
    }

    @Test
    public void feedbackIsPostedToTheHostAndTheFormCloses() throws Exception {
        FeedBackActivity form = send(200);
        assertEquals("Successfully Send Your Feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertTrue(received, received.startsWith("POST "));
        // The text after the 5-character "POST " prefix is split on "&" and compared as a set, so
        // field order does not matter; "@" must arrive encoded as %40 and the space as "+".
        assertEquals(new HashSet<>(Arrays.asList("email=ann%40mail.example", "summary=More+themes",
                "package_name=" + form.getPackageName())), new HashSet<>(Arrays.asList(received.substring(5).split("&"))));
    }

    @Test
    public void feedbackThatCannotBeDeliveredSaysSoAndTheFormStays() throws Exception {
        FeedBackActivity form = send(500);
        assertEquals("Feedback not sent, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void anEmptySuggestionIsNotSent() {
        // Without the summary extra the suggestion is empty, so the send tap must only show the
        // prompt toast.
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        form.findViewById(R.id.feedbackSend).performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
    }
}
