import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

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
    static Displayable await(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Displayable now = current();
            if (now != null && (title == null ? now.getTitle() == null : title.equals(now.getTitle())))
                return now;
            Thread.sleep(50);
        }
        throw new AssertionError("no screen titled " + title + ", current is " + current());
    }

    static void press(Command command) {
        display().commandAction(command, current());
    }

    /** Selects a menu entry, as the IMPLICIT list's select key does. */
    static void choose(int index) {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        press(List.SELECT_COMMAND);
    }
}
