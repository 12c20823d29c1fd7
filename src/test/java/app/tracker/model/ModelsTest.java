package app.tracker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.track.model.TrackEntry;

public class ModelsTest {

    @Test
    public void recordTagAndTrackEntryKeepWhatTheyAreGiven() {
        Record record = new Record.RecordBuilder().setIndex(2).setLabel("level").setActive(true).setPath("/a").build();
        record.setValue("9");
        assertEquals("s1172s25level's237trues20/a's2369'}", record.toString());
        assertTrue(record.isActive());

        Tag tag = new Tag("t1");
        tag.setCategory("ads");
        tag.setVersion("3");
        assertEquals("s131t1's143ads's124null's43null's119null's553's203null'}", tag.toString());

        TrackEntry entry = new TrackEntry();
        entry.setKey("k");
        entry.setValue("v");
        entry.setLevel(4);
        assertEquals("k=v@4", entry.getKey() + "=" + entry.getValue() + "@" + entry.getLevel());
    }
}
