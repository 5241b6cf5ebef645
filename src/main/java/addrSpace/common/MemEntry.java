package addrSpace.common;

/**
 * One resolved memory entry: a region or register address as one master sees it.
 */
public class MemEntry {

    private final int address;

    MemEntry(int address) {
        this.address = address;
    }

    public int getAddress() {
        return address;
    }
}
