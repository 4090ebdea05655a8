/*
 * Single callback reporting a boolean recording state; it is passed to the recorder's stopRecord.
 */
package unnamed;

public interface RecordStateListener {
    void isStartRecord(boolean isStartRecord);
}
