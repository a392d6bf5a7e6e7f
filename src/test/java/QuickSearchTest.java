/*
 * Exercises Quick Search, where Search looks up the text in the field. Afterwards the field holds
 * the next word to look up, so pressing Search again steps through the dictionary. Results are
 * read as the form's items after the first, each as label plus text.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class QuickSearchTest {
    Dictionary midlet;
    Form form;

    @Before
    public void openQuickSearch() throws Exception {
        midlet = Phone.menu();
        Phone.choose(0);
        form = (Form) Phone.await("SMD::Quick Search");
    }

    void search(String typed) {
        midlet.tSearch.setString(typed);
        Phone.press(midlet.cSearch);
    }

    @Test
    public void exactWordShowsItsMeaning() {
        // The trailing space and mixed case still yield the exact word CAN, so the test expects
        // input to be trimmed and upper-cased before the lookup.
        search("Can ");
        assertEquals(asList("CAN = v. to be able to; n. a small metal container"), Phone.results(form));
    }

    @Test
    public void missingWordSuggestsTheNextWordAndALongerOneSharingItsBeginning() {
        search("ca");
        // The header counts the suggestions listed beneath it, and the field is set to the first
        // suggestion, so a second press looks that word up.
        assertEquals(asList("CA not found. 2 Preferred Words:", "CAB = n. a taxi", "CAKE = n. a sweet baked food"),
                Phone.results(form));
        assertEquals("cab", midlet.tSearch.getString());
    }

    @Test
    public void missingWordWithNoLongerMatchSuggestsTheNextWordOnly() {
        search("cax");
        assertEquals(asList("CAX not found. 1 Preferred Word:",
                "CUP = n. a small bowl with a handle for drinking"), Phone.results(form));
        assertEquals("cup", midlet.tSearch.getString());
        // Pressing Search with cup now in the field finds it exactly, so only its meaning is
        // listed.
        Phone.press(midlet.cSearch);
        assertEquals(asList("CUP = n. a small bowl with a handle for drinking"), Phone.results(form));
    }

    @Test
    public void searchNextStepsOnToTheEndOfTheLetter() {
        search("car");
        // The second press looks up the word the first one placed in the field, giving CAT.
        Phone.press(midlet.cSearch);
        assertEquals(asList("CAT = n. a small furry pet animal"), Phone.results(form));
        assertEquals("cat", midlet.tSearch.getString());
        Phone.press(midlet.cSearch);
        assertEquals("cup", midlet.tSearch.getString());
        Phone.press(midlet.cSearch);
        // Past CUP, the last C word, only this message is shown and the field falls back to the
        // letter c. The next press therefore starts the letter again.
        assertEquals(asList("No more words beginning this letter"), Phone.results(form));
        assertEquals("c", midlet.tSearch.getString());
        Phone.press(midlet.cSearch);
        // Index 1 skips the first result line, since the lone letter c is not itself a word.
        assertEquals("CAB = n. a taxi", Phone.results(form).get(1));
    }

    @Test
    public void invalidBeginningAndBlankInput() {
        search("9lives");
        assertEquals(asList("Invalid beginning"), Phone.results(form));
        Phone.press(midlet.cSearch);
        search("   ");
        // Blank input leaves no result items at all after the first.
        assertEquals(asList(), Phone.results(form));
    }
}
