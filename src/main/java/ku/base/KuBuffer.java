package ku.base;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class KuBuffer {
    /**
     * Live bytes sit between _curPosition and _dataCount; bytes before _curPosition are already
     * consumed and get reclaimed by put.
     */
    private byte[] _buffer;
    private int _curPosition = 0;
    private int _dataCount = 0;

    public KuBuffer() {
        this(1024);
    }

    public KuBuffer(int size) {
        _buffer = new byte[size];
    }


    /**
     * Returns the buffer array, which is a direct reference to the internal data.
     */
    public byte[] buffer() {
        return _buffer;
    }

    /**
     * Returns the number of data elements in the buffer.
     */
    public int dataCount() {
        // Unread bytes only; with 10 bytes written and 4 removed, this returns 6.
        return _dataCount - _curPosition;
    }

    /**
     * Returns the size of the buffer.
     */
    public int size() {
        return _buffer.length;
    }

    /**
     * Resizes the buffer, preserving existing data.
     */
    public void size(int size) {
        // Shrinking below the written data cuts off bytes while the positions stay the same, so
        // callers must not shrink below _dataCount.
        if (size == _buffer.length) return;
        byte[] temp = _buffer;
        _buffer = new byte[size];
        int count = Math.min(temp.length, size);
        System.arraycopy(temp, 0, _buffer, 0, count);
    }


    /**
     * Adds a list of new data to the buffer.
     */
    public void put(byte[] newData, int length, int offset) {
        // When space runs out, unread bytes move to index 0 first, and the array grows only if
        // that is still too small.
        if (length + _dataCount > size()) {
            // Must be taken before _curPosition is reset, because dataCount() depends on it.
            _dataCount = dataCount();
            System.arraycopy(_buffer, _curPosition, _buffer, 0, _dataCount);
            _curPosition = 0;
            if (length + _dataCount > size()) {
                //buffer over
                size(length + _dataCount);
            }
        }
        System.arraycopy(newData, offset, _buffer, _dataCount, length);
        _dataCount += length;
    }

    /**
     * Adds a list of new data to the buffer.
     */
    public void put(byte[] newData) {
        put(newData, newData.length, 0);
    }


    /**
     * Returns a range of binary data from the buffer.
     */
    public byte[] getArray(int length, int offset) {
        byte[] ret = new byte[length];
        // Offset is relative to the first unread byte, not to the start of the array.
        System.arraycopy(_buffer, _curPosition + offset, ret, 0, length);
        return ret;
    }

    /**
     * Returns a range of binary data from the buffer.
     */
    public byte[] getArray(int length) {
        return getArray(length, 0);
    }

    /**
     * Returns all binary data from the buffer.
     */
    public byte[] getAll() {
        return getArray(dataCount());
    }


    /**
     * Returns the byte at the specified offset.
     */
    public byte get(int offset) {
        return _buffer[_curPosition + offset];
    }

    /**
     * Returns the first byte.
     */
    public byte get() {
        return get(0);
    }


    /**
     * Finds the positive offset of a matching byte starting from a given position.
     */
    public int find(byte value, int offset) {
        if (offset < 0) offset = 0;
        for (; offset < dataCount(); offset++) {
            if (get(offset) == value) return offset;
        }
        return -1;
    }

    /**
     * Finds the positive offset of a matching byte.
     */
    public int find(byte value) {
        return find(value, 0);
    }


    /**
     * Finds the offset where the given byte sequence starts, or -1.
     */
    public int find(byte[] values, int offset) {
        if (offset < 0) offset = 0;
        int valueLen = values.length;
        // Scans for the first byte, then checks the rest; with a match found, offset is the start
        // index relative to the unread data.
        for (int i = 0; offset + valueLen <= dataCount(); offset++) {
            offset = find(values[i = 0], offset);
            if (offset < 0 || offset + valueLen > dataCount()) {
                break;
            }
            do {
                // Once i reaches the last index, every byte has matched, so a one-byte pattern
                // returns on the first hit.
                if (i >= valueLen - 1) {
                    return offset;
                }
                i++;
            } while (get(offset + i) == values[i]);
        }
        return -1;
    }

    public int find(byte[] values) {
        return find(values, 0);
    }


    /**
     * Removes a certain number of elements from the buffer.
     */
    public void remove(int length) {
        // The amount is capped so the read position never passes the written end.
        length = Math.min(length, dataCount());
        _curPosition += length;
    }

    /**
     * Clears all data from the buffer.
     */
    public void clear() {
        // Only the read position moves; the array keeps its bytes and size until the next put
        // compacts it.
        _curPosition = _dataCount;
    }

}
