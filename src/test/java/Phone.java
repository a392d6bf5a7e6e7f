import java.util.ArrayList;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless mode and presses its commands as the phone's soft
 * keys do. Each start first ends the MIDlet left by the test before through its own Exit, so every
 * test begins at the splash with an empty record store.
 */
class Phone {

    static Dictionary start() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() instanceof Dictionary) {
            Dictionary old = (Dictionary) MIDletBridge.getCurrentMIDlet();
            if (old.timer != null)
                old.timer.cancel();
            old.menuScreen();
            await("Select");
            choose(5);
        }
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Dictionary"});
        await(null);
        return (Dictionary) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and presses Next on the splash. */
    static Dictionary menu() throws Exception {
        Dictionary midlet = start();
        press(midlet.cNext);
        await("Select");
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Waits for the emulator to show a screen with the given title; the splash has none. */
    static Displayable await(final String title) throws InterruptedException {
        until(() -> current() != null && Objects.equals(title, current().getTitle()), "screen titled " + title);
        return current();
    }

    /** Polls for what the emulator's threads or the MIDlet's timer bring about, for up to 5 s. */
    static void until(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what + ", current is " + current());
    }

    static void press(Command command) {
        display().commandAction(command, current());
    }

    /** The form's items after the first, each as its label followed by its text. */
    static java.util.List<String> results(Form form) {
        java.util.List<String> shown = new ArrayList<String>();
        for (int i = 1; i < form.size(); i++) {
            Item item = form.get(i);
            shown.add(item.getLabel() + (item instanceof StringItem ? ((StringItem) item).getText() : ""));
        }
        return shown;
    }

    /** Selects a menu entry, as the IMPLICIT list's select key does. */
    static void choose(int index) {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        press(List.SELECT_COMMAND);
    }
}
