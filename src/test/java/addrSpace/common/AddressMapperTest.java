/*
 * Tests AddressMapperBuilder and AddressMapper together. A small description is parsed once, then
 * names are resolved for the default CSM master and for LSU, and bad names, masters and lines must
 * throw IllegalArgumentException.
 */
package addrSpace.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AddressMapperTest {

    /**
     * The comment and blank line must be skipped. R's base is 0x100 for CSM and 0x8000 for LSU,
     * because 8000 is read as hex.
     */
    private final AddressMapper mapper = new AddressMapperBuilder().build("""
        # a comment

        R 0x100 LSU=8000
        R.A 0x4
        """);

    @Test
    void resolvesRegisterAsRegionBasePlusOffsetPerMaster() {
        assertEquals(0x100, mapper.getMemEntry("R").getAddress());
        assertEquals(0x104, mapper.getMemEntry("R.A").getAddress());
        // The same 0x4 offset is added to the LSU base: 0x8000 + 0x4 gives 0x8004.
        assertEquals(0x8004, mapper.getMemEntry("LSU", "R.A").getAddress());
    }

    @Test
    void rejectsUnknownNamesAndMastersAndMalformedLines() {
        Exception unknownName =
            assertThrows(IllegalArgumentException.class, () -> mapper.getMemEntry("R.B"));
        assertTrue(unknownName.getMessage().contains("R.B"));
        Exception unknownMaster =
            assertThrows(IllegalArgumentException.class, () -> mapper.getMemEntry("DMA", "R.A"));
        assertTrue(unknownMaster.getMessage().contains("DMA"));

        // Each line follows a valid R, so it alone fails, through a missing address, a bare
        // master, bad hex, an extra field or an undeclared region.
        for (String line : List.of("R", "R 0x10 LSU", "R 0xZZ", "R.A 4 5", "Q.A 0x4")) {
            assertThrows(IllegalArgumentException.class,
                () -> new AddressMapperBuilder().build("R 0x100\n" + line), line);
        }
    }
}
