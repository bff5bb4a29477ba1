/*
 * Sends /presentation lines from a PcClient and checks their effect on the service's
 * PresentationState and SlideState and on the activity's preview, notes and start-stop button. The
 * first message carries a full presentation, and later ones send only some keys. The tests show
 * that absent keys keep their old values, that slideCount cuts the slide map down, and that a null
 * slide resets the screen's texts. Each check first waits on the state, because lines arrive over
 * the socket and are handled after send returns.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.model.state.PresentationState;
import com.bribetix.bribetix.model.state.SlideState;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PC's /presentation lines fill the preview, the notes and the next-slide fields. */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {
    /**
     * A Base64 image used as slide 0's imageString; the assertions expect the preview bitmap made
     * from it to be 4 by 3 pixels.
     */
    static final String PNG_4X3 =
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAADElEQVR4XmNgIAoAAAAnAAEzgoQbAAAAAElFTkSuQmCC";
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Wraps the caller's text, inserted as raw JSON, as the data of a /presentation line.
     */
    private static String presentation(String data) {
        return "{\"path\":\"/presentation\",\"data\":" + data + "}";
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void presentationFillsPreviewNotesAndNextSlide() throws Exception {
        MainActivity activity = host.launch();
        MainService service = host.service.get();
        SlideState slideState = service.getSlideState();
        ImageView preview = activity.findViewById(R.id.preview);
        View previewText = activity.findViewById(R.id.preview_text);
        try (PcClient pc = new PcClient()) {
            AppHost.waitFor(() -> slideState.isClientConnected());
            pc.send(presentation("{\"application\":\"PowerPoint\",\"title\":\"Talk\",\"slideCount\":2,"
                    + "\"slide\":0,\"slides\":{\"0\":{\"title\":\"Intro\",\"number\":1,\"imageString\":\""
                    + PNG_4X3 + "\",\"notes\":\"Say hello\",\"ending\":false},"
                    + "\"1\":{\"title\":\"End\",\"number\":2,\"ending\":true}}}"));
            // Waiting on the slide number ensures the message has reached the state before the
            // views are read.
            AppHost.waitFor(() -> service.getPresentationState().getSlide() != null);

            assertEquals("Start", text(activity, R.id.start_stop_button));
            Bitmap image = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            assertEquals(4, image.getWidth());
            assertEquals(3, image.getHeight());
            assertEquals(View.INVISIBLE, previewText.getVisibility());
            assertEquals("Say hello", text(activity, R.id.notes_content));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.notes).getVisibility());
            // At slide 0 the next-slide fields hold the entry stored under key 0, which is Intro
            // with number 1.
            assertEquals("Intro", slideState.getNextSlideTitle());
            assertEquals(Integer.valueOf(1), slideState.getNextSlideNumber());
            assertEquals(Boolean.FALSE, slideState.getNextSlideEnding());

            pc.send(presentation("{\"application\":\"PowerPoint Interop\",\"slide\":1}"));
            AppHost.waitFor(() -> Integer.valueOf(1).equals(service.getPresentationState().getSlide()));
            // Only application and slide are sent here. Slide 1's entry from the first message,
            // which is marked ending, now sets the button to Stop and the preview text to Last
            // slide.
            assertEquals("Stop", text(activity, R.id.start_stop_button));
            assertEquals("Last slide", text(activity, R.id.preview_text));
            assertEquals(View.VISIBLE, previewText.getVisibility());
            assertEquals("End", slideState.getNextSlideTitle());
            assertEquals(Boolean.TRUE, slideState.getNextSlideEnding());

            pc.send(presentation("{\"application\":\"Other\",\"slide\":null}"));
            AppHost.waitFor(() -> service.getPresentationState().getSlide() == null);
            // An unknown application with a null slide resets the button, the preview text and the
            // notes placeholder, and clears the next-slide fields.
            assertEquals("Start/Stop", text(activity, R.id.start_stop_button));
            assertEquals("No preview", text(activity, R.id.preview_text));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.notes_text).getVisibility());
            assertNull(slideState.getNextSlideTitle());
            assertNull(slideState.getNextSlideEnding());
        }
    }

    @Test
    public void partialUpdatesKeepAbsentKeysAndSlideCountTrimsSlides() throws Exception {
        MainService service = host.startService();
        PresentationState state = service.getPresentationState();
        // The port has to be up before PcClient connects, because PcClient opens its socket in the
        // constructor.
        AppHost.waitFor(() -> service.getRemoteController().getPort() != null);
        try (PcClient pc = new PcClient()) {
            pc.send(presentation("{\"application\":\"PowerPoint\",\"slideCount\":3,\"slides\":{"
                    + "\"0\":{\"title\":\"A\",\"notes\":\"n\"},\"1\":{\"title\":\"B\"},\"2\":{\"title\":\"C\"}}}"));
            AppHost.waitFor(() -> state.getSlides().size() == 3);

            // only the keys sent change: the slide keeps its notes, the application stays
            pc.send(presentation("{\"slides\":{\"0\":{\"title\":\"A2\"}}}"));
            AppHost.waitFor(() -> "A2".equals(state.getSlides().get(0).getTitle()));
            assertEquals("n", state.getSlides().get(0).getNotes());
            assertEquals("PowerPoint", state.getApplication());

            // slideCount 1 trims the map to slide 0, which keeps the title from the partial
            // update.
            pc.send(presentation("{\"slideCount\":1}"));
            AppHost.waitFor(() -> state.getSlides().size() == 1);
            assertEquals("A2", state.getSlides().get(0).getTitle());

            // lines that are not a presentation change nothing
            pc.send("{\"path\":\"/other\",\"data\":{\"application\":\"X\"}}");
            pc.send("not json");
            pc.send(presentation("{\"slideCount\":null}"));
            // Lines are handled in order, so once slideCount null has emptied the map, the /other
            // line and the bad JSON before it have been processed too, and the application check
            // below covers them.
            AppHost.waitFor(() -> state.getSlides().size() == 0);
            assertEquals("PowerPoint", state.getApplication());
        }
    }
}
