/*
 * A byte FIFO over a circular array that grows when a put would overflow, so incoming bytes are
 * never dropped. Read and write positions wrap at the array end, and mValidSize tells a full
 * buffer from an empty one when the two positions are equal. Nothing here is synchronized;
 * BleLinkManager touches it only while holding its lock.
 */
package com.quavador.dca.netconfig.link.ble;

import com.quavador.dca.log.Log;

import java.util.Arrays;

public class ReceiveRingBuffer {
    private static final String LOG_TAG = ReceiveRingBuffer.class.getSimpleName();
    private byte[] mCacheBuffer;

    private int mReadPosition = 0;
    private int mWritePosition = 0;
    /**
     * Number of unread bytes, from mReadPosition onward.
     */
    private int mValidSize = 0;

    public ReceiveRingBuffer(int initSize) {
        Log.i(LOG_TAG, "ReceiveRingBuffer size: " + initSize);
        mCacheBuffer = new byte[initSize];
    }

    public void clear() {
        Arrays.fill(mCacheBuffer, (byte) 0x00);
        mWritePosition = 0;
        mReadPosition = 0;
        mValidSize = 0;
    }

    /**
     * Copies at most size bytes, fewer if fewer are stored, and returns the count. With capacity
     * 8, read position 6 and size 4, it copies bytes 6 and 7, then 0 and 1, leaving the read
     * position at 2.
     */
    public int get(byte[] data, int size) {
        if(size > mValidSize) {
            size = mValidSize;
        }

        mValidSize -= size;
        if(mReadPosition + size <= mCacheBuffer.length) {
            System.arraycopy(mCacheBuffer, mReadPosition, data, 0, size);
            mReadPosition += size;
            if(mReadPosition == mCacheBuffer.length){
                mReadPosition = 0;
            }
        } else {
            final int firstCopyLength = mCacheBuffer.length - mReadPosition;
            System.arraycopy(mCacheBuffer, mReadPosition, data, 0, firstCopyLength);
            final int secondCopyLength = size - firstCopyLength;
            System.arraycopy(mCacheBuffer, 0, data, firstCopyLength, secondCopyLength);
            mReadPosition = secondCopyLength;
        }
        return size;
    }

    /**
     * Grows the array to exactly mValidSize + data.length when free space is short. With capacity
     * 8, 6 bytes stored and 4 incoming, the array becomes 10 bytes, the write lands at 6 through
     * 9, and the position wraps to 0.
     */
    public void put(byte[] data) {
        final int sizeFreeTally = mCacheBuffer.length - mValidSize;
        if(data.length > sizeFreeTally) {
            resizeCacheBuffer(mValidSize + data.length);
        }
        mValidSize += data.length;
        if(mWritePosition + data.length <= mCacheBuffer.length) {
            System.arraycopy(data, 0, mCacheBuffer, mWritePosition, data.length);
            mWritePosition += data.length;
            if(mWritePosition == mCacheBuffer.length){
                mWritePosition = 0;
            }
        } else {
            final int firstCopyLength = mCacheBuffer.length - mWritePosition;
            System.arraycopy(data, 0, mCacheBuffer, mWritePosition, firstCopyLength);
            System.arraycopy(data, firstCopyLength, mCacheBuffer, 0,data.length - firstCopyLength);
            mWritePosition = data.length - firstCopyLength;
        }
    }

    /**
     * Drains the unread bytes in order into the new array starting at index 0, so reading restarts
     * at 0 and writing continues right after them.
     */
    public void resizeCacheBuffer(int targetSize) {
        if(targetSize == mCacheBuffer.length) {
            return;
        }

        Log.i(LOG_TAG, "Resize cache buffer size from " + mCacheBuffer.length + " to " + targetSize);
        byte[] newCacheBuffer = new byte[targetSize];
        mValidSize = get(newCacheBuffer, mValidSize);

        mCacheBuffer = newCacheBuffer;
        mWritePosition = mValidSize;
        mReadPosition = 0;
    }

    public int size() {
        return mValidSize;
    }
}
