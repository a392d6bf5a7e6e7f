/*
 * Checks the splash and the main menu. The splash must load its three images and offer Next on its
 * first soft key, and Next must list six entries. Two informational entries each open a form that
 * returns on Back. Exit ends the MIDlet, so the emulator's launcher becomes current again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

public class MenuTest {

    @Test
    public void splashNextShowsTheMenu() throws Exception {
        Dictionary midlet = Phone.start();
        FirstCanvas splash = (FirstCanvas) Phone.current();
        assertNotNull(splash.img);
        assertNotNull(splash.imgTitle);
        assertNotNull(splash.imgTitle2);
        // The first command the emulator's UI holds for the splash is the one its soft key sends,
        // and it must be the MIDlet's Next.
        CommandUI softKey = (CommandUI) Phone.display().getCurrentUI().getCommandsUI().get(0);
        assertSame(midlet.cNext, softKey.getCommand());
        Phone.press(midlet.cNext);
        List menu = (List) Phone.await("Select");
        String[] shown = new String[menu.size()];
        for (int i = 0; i < shown.length; i++)
            shown[i] = menu.getString(i);
        // Entry indexes used by Phone.choose in these tests follow this order, for example 2 for
        // Instruction and 5 for Exit.
        assertEquals(java.util.Arrays.asList("Quick Search", "Dynamic Search", "Instruction",
                "Add Word", "About", "Exit"), java.util.Arrays.asList(shown));
    }

    /** Opens a menu entry's form, checks its first item, and goes Back to the menu. */
    void opensAndGoesBack(int entry, String title, String firstText) throws Exception {
        Dictionary midlet = Phone.menu();
        Phone.choose(entry);
        Form form = (Form) Phone.await(title);
        // Only the first item's text is compared, and the cast fails if that item is not a
        // StringItem.
        assertEquals(firstText, ((StringItem) form.get(0)).getText());
        Phone.press(midlet.cBack);
        Phone.await("Select");
    }

    @Test
    public void instructionOpensAndGoesBack() throws Exception {
        opensAndGoesBack(2, "SMD::Instructions", "S.M.D Version: 2.0");
    }

    @Test
    public void aboutOpensAndGoesBack() throws Exception {
        opensAndGoesBack(4, "SMD::About Developer.", "Sample Developer.");
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Phone.menu();
        Phone.choose(5);
        // Destroying the MIDlet hands control back to the emulator's launcher, whose screen is
        // titled Launcher.
        Phone.await("Launcher");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof org.microemu.app.launcher.Launcher);
    }
}
