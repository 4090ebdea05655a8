/*
 * Receives recorded audio bytes with begin and end values, or an error message, from the recorder.
 */
package unnamed;

public interface RecordListener {
        void recordOfByte(byte[] data, int begin, int end);

        void recordError(String content);
    }
