package addrSpace.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an AddressMapper from a hardware description, one entry a line; blank lines and lines
 * starting with # are skipped. Numbers are hex, with or without 0x.
 * <ul>
 * <li>{@code REGION address [MASTER=address ...]}: a region's base as the CSM sees it, then as
 * each named master sees it.</li>
 * <li>{@code REGION.REGISTER offset}: a register at that offset from its region's base; the
 * region must be declared on an earlier line.</li>
 * </ul>
 */
public class AddressMapperBuilder {

    public AddressMapper build(String description) {
        Map<String, Map<String, Integer>> regionBases = new HashMap<>();
        Map<String, Integer> registerOffsets = new HashMap<>();

        for (String line : description.split("\n")) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].isEmpty() || fields[0].startsWith("#")) {
                continue;
            }
            if (fields.length < 2) {
                throw malformed(line);
            }
            int dot = fields[0].indexOf('.');
            if (dot < 0) {
                Map<String, Integer> bases = new HashMap<>();
                bases.put(AddressMapper.CSM, parseHex(fields[1], line));
                for (int i = 2; i < fields.length; i++) {
                    String[] master = fields[i].split("=", -1);
                    if (master.length != 2) {
                        throw malformed(line);
                    }
                    bases.put(master[0], parseHex(master[1], line));
                }
                regionBases.put(fields[0], bases);
            } else {
                if (fields.length != 2) {
                    throw malformed(line);
                }
                if (!regionBases.containsKey(fields[0].substring(0, dot))) {
                    throw new IllegalArgumentException(
                        "Register " + fields[0] + " belongs to no declared region");
                }
                registerOffsets.put(fields[0], parseHex(fields[1], line));
            }
        }
        return new AddressMapper(regionBases, registerOffsets);
    }

    private static int parseHex(String number, String line) {
        try {
            return Integer.parseInt(number.startsWith("0x") ? number.substring(2) : number, 16);
        } catch (NumberFormatException e) {
            throw malformed(line);
        }
    }

    private static IllegalArgumentException malformed(String line) {
        return new IllegalArgumentException("Malformed hardware description line: " + line.trim());
    }
}
