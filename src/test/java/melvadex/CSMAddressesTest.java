/*
 * Checks CSMAddresses, whose values the test name ties to the hardware description:
 * CAS_OFFSET_value must be 0x8000, and the two ASIP argument addresses must differ.
 */
package melvadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class CSMAddressesTest {

    @Test
    void resolvesAddressesFromTheHardwareDescription() {
        assertEquals(0x8000, CSMAddresses.CAS_OFFSET_value);
        assertNotEquals(CSMAddresses.READING_ARGUMENT_FROM_ASIP,
            CSMAddresses.ASIP_TO_ARGUMENT_ADDRESS);
    }
}
