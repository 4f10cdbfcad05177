package app.serialization;

public abstract class ArrayBuilder<Array> {
    public abstract void setCapacity(int i);

    public abstract int size();

    public abstract Array toArray();

    // Bit 0 of the mask marks an omitted capacity, which then defaults to size() + 1.
    public static void ensureCapacity(ArrayBuilder  builder, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        if ((i2 & 1) != 0) {
            i = builder.size() + 1;
        }
        builder.setCapacity(i);
    }
}
