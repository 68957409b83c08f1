package app.zip;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.Triple;
import org.junit.Test;
import tuple.Quadruple;

import static org.junit.Assert.assertEquals;

public class ZipSizeTrackerTest {
    private static ZipAppPacket app(boolean selected) {
        return new ZipAppPacket(new AppInfo("Game", selected),
                new ArrayList<>(Arrays.asList("Game.app", "save.dat", "notes.txt")),
                new ArrayList<>(Arrays.asList(999L, 10L, null)),
                new ArrayList<>(Arrays.asList(new Pair<>("bin", 100L), new Pair<>("lib/core.so", 20L))));
    }

    @Test
    public void sizesAppsAndExtraFiles() {
        ZipAppPacket selected = app(true);
        ZipExtraPacket extra = new ZipExtraPacket("Extras", new ArrayList<>(Arrays.asList(
                new Triple<>(" //docs//a.txt/ ", 5L, false), new Triple<>("b.txt", 7L, true))));
        assertEquals(Arrays.asList(new Triple<>("docs/a.txt", 5L, false), new Triple<>("b.txt", 7L, true)), extra.getEntries());
        assertEquals(12L, extra.getSize());

        ZipSizeTracker tracker = new ZipSizeTracker();
        tracker.addAppPacket(selected);
        assertEquals("Game", selected.getDisplayName());
        assertEquals(130L, selected.getSize());
        tracker.addExtraPacket(extra);
        assertEquals(Arrays.asList(
                new Quadruple<>("Game.app", 0L, true, true),
                new Quadruple<>("save.dat", 10L, false, false),
                new Quadruple<>("notes.txt", 0L, false, false),
                new Quadruple<>("Game.app/bin", 100L, false, true),
                new Quadruple<>("Game.app/lib/core.so", 20L, false, true),
                new Quadruple<>("docs", 0L, true, false),
                new Quadruple<>("docs/a.txt", 5L, false, false),
                new Quadruple<>("b.txt", 7L, false, true)), tracker.getEntries());
        assertEquals(127L, tracker.getAppSize());
        assertEquals(15L, tracker.getExtraSize());
        assertEquals(142L, tracker.getTotalSize());

        // An app left unselected counts all its files as extra
        ZipSizeTracker unselected = new ZipSizeTracker();
        unselected.addAppPacket(app(false));
        assertEquals(0L, unselected.getAppSize());
        assertEquals(130L, unselected.getExtraSize());
    }
}
