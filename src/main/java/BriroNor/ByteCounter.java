package BriroNor;

abstract class ByteCounter {
    /**
     * The count as an int, clamped to the int range.
     */
    protected int toInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}
