package addrSpace.common;

import java.util.Map;

/**
 * Resolves region and register names of a hardware description to addresses. A register lies at
 * its region's base plus its offset, for every master that the region lists.
 */
public class AddressMapper {

    /**
     * The master whose addresses getMemEntry(name) gives: the sequencer the instructions run on.
     */
    static final String CSM = "CSM";

    private final Map<String, Map<String, Integer>> regionBases;
    private final Map<String, Integer> registerOffsets;

    AddressMapper(Map<String, Map<String, Integer>> regionBases,
                  Map<String, Integer> registerOffsets) {
        this.regionBases = regionBases;
        this.registerOffsets = registerOffsets;
    }

    public MemEntry getMemEntry(String name) {
        return getMemEntry(CSM, name);
    }

    public MemEntry getMemEntry(String master, String name) {
        int dot = name.indexOf('.');
        Map<String, Integer> bases = regionBases.get(dot < 0 ? name : name.substring(0, dot));
        Integer offset = dot < 0 ? Integer.valueOf(0) : registerOffsets.get(name);
        if (bases == null || offset == null) {
            throw new IllegalArgumentException("Unknown memory entry " + name);
        }
        Integer base = bases.get(master);
        if (base == null) {
            throw new IllegalArgumentException("Master " + master + " has no address for " + name);
        }
        return new MemEntry(base + offset);
    }
}
