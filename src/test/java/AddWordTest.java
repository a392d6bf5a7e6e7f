/*
 * Adds a word through the Add Word form and checks the success alert, which must also clear both
 * fields. It then goes back to the menu and looks the word up in Quick Search, where it is listed
 * upper-cased with its meaning.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class AddWordTest {

    @Test
    public void addedWordIsFoundByQuickSearch() throws Exception {
        Dictionary midlet = Phone.menu();
        Phone.choose(3);
        Phone.await("SMD::Add Word");
        midlet.tSearch.setString("Zebu");
        midlet.tValue.setString("n. a humped ox");
        Phone.press(midlet.cAdd);
        Alert alert = (Alert) Phone.await("Successfull");
        assertEquals("Word Added", alert.getString());
        assertEquals("", midlet.tSearch.getString());
        assertEquals("", midlet.tValue.getString());
        Phone.press(Alert.DISMISS_COMMAND);
        Phone.await("SMD::Add Word");
        Phone.press(midlet.cBack);
        Phone.await("Select");

        Phone.choose(0);
        Form form = (Form) Phone.await("SMD::Quick Search");
        midlet.tSearch.setString("ZEBU");
        Phone.press(midlet.cSearch);
        assertEquals(asList("ZEBU = n. a humped ox"), Phone.results(form));
    }
}
