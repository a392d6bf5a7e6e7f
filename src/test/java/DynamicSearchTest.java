/*
 * Drives the Dynamic Search form, where the MIDlet's timer picks up the typed text rather than a
 * command. Each check therefore polls until the form's second item lists the expected words. The
 * tests choose a listed word to see its meaning, empty the text, and check that leaving the form
 * cancels the timer.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.TimerTask;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

public class DynamicSearchTest {
    Dictionary midlet;
    Form form;

    @Before
    public void openDynamicSearch() throws Exception {
        midlet = Phone.menu();
        Phone.choose(1);
        form = (Form) Phone.await("SMD::Dynamic Search");
    }

    /** Types the text and waits for the timer's poll to list the given words. */
    void typeAndAwait(String typed, String... words) throws InterruptedException {
        midlet.tDynSearch.setString(typed);
        Phone.until(() -> asList(words).equals(listed()), "list " + asList(words));
    }

    /**
     * Returns an empty list unless the form has exactly two items with a ChoiceGroup second, so a
     * half-built form never matches. typeAndAwait with no words relies on this to wait until the
     * group is gone.
     */
    java.util.List<String> listed() {
        java.util.List<String> words = new java.util.ArrayList<String>();
        if (form.size() == 2 && form.get(1) instanceof ChoiceGroup) {
            ChoiceGroup group = (ChoiceGroup) form.get(1);
            for (int i = 0; i < group.size(); i++)
                words.add(group.getString(i));
        }
        return words;
    }

    @Test
    public void typingListsFiveWordsAndOkShowsTheChosenMeaning() throws Exception {
        typeAndAwait("ca", "cab", "cake", "can", "candle", "car");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(3, true);
        Phone.press(midlet.cOk);
        Form meaning = (Form) Phone.await("SMD::Word's Meaning");
        StringItem shown = (StringItem) meaning.get(0);
        assertEquals("CANDLE = ", shown.getLabel());
        assertEquals("n. a stick of wax with a wick that gives light", shown.getText().trim());
        Phone.press(midlet.cBack);
        Phone.await("SMD::Dynamic Search");
    }

    @Test
    public void nearTheLetterEndFewerAreListedAndEmptyingClearsSoOkHasNothingToShow() throws Exception {
        Phone.press(midlet.cOk);
        typeAndAwait("cat", "cat", "cup");
        typeAndAwait("");
        assertEquals(1, form.size());
        Phone.press(midlet.cOk);
        assertEquals(form, Phone.current());
    }

    @Test
    public void backToTheMenuCancelsTheTimer() throws Exception {
        Phone.press(midlet.cBack);
        Phone.await("Select");
        // Timer.schedule throws IllegalStateException once the timer is cancelled, which proves
        // Back cancelled it.
        assertThrows(IllegalStateException.class, () -> midlet.timer.schedule(new TimerTask() {
            public void run() { }
        }, 1));
    }
}
