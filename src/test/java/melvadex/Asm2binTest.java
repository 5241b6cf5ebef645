/*
 * Pins down Asm2bin's encoding as exact words. Single instructions go through convertAsm2Bin and
 * its shorter overloads, and whole programs through convertAsmList2BinList. It also checks that
 * operands stay out of neighbouring bit fields.
 */
package melvadex;

import static melvadex.ClirHwOpcodeSet.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class Asm2binTest {

    /**
     * Compares hex strings so a failure shows both words readably; Integer.toHexString prints a
     * negative value as its unsigned 32-bit pattern.
     */
    private static void assertWord(int expected, Integer actual) {
        assertEquals(Integer.toHexString(expected), Integer.toHexString(actual));
    }

    @Test
    void encodesTheWorkedExamples() {
        assertWord(0x88000802, Asm2bin.convertAsm2Bin(WrArg2Imm, 1, 2));
        assertWord(0x00123456, Asm2bin.convertAsm2Bin(WrImm2Imm, 0x12, 0x3456));
        assertWord(0x8020ABCD, Asm2bin.convertAsm2Bin(WrImm2Dir, 0x20, 0xABCD));
        assertWord(0xA1312345, Asm2bin.convertAsm2Bin(PushImm2Rma, 3, 0x12345));
        assertWord(0xC8051123, Asm2bin.convertAsm2Bin(AddImm, 5, 0x123));
        assertWord(-1, Asm2bin.convertAsm2Bin(Nop));
    }

    @Test
    void overloadsPlaceOperandsInSource1ThenSource0() {
        // The bare WrArg2Arg word is 0x98000000, so operands 1, 2 show up at bits 16 and 0 in
        // 0x98010002.
        assertWord(0x98000000, Asm2bin.convertAsm2Bin(WrArg2Arg));
        assertWord(0xC8050007, Asm2bin.convertAsm2Bin(Inc, 5));
        assertWord(0xB0001234, Asm2bin.convertAsm2Bin(JmpImmAbs, 0x1234));
        assertWord(0x98010002, Asm2bin.convertAsm2Bin(WrArg2Arg, 1, 2));
    }

    @Test
    void encodesAListInInputOrder() {
        List<MelvaDex> program = List.of(new MelvaDex(Nop), new MelvaDex(WrArg2Arg, 1, 2),
            new MelvaDex(JmpImmAbs, 0x1234));
        // Words come back in input order, and an empty program gives an empty list.
        assertEquals(List.of(-1, 0x98010002, 0xB0001234), Asm2bin.convertAsmList2BinList(program));
        assertEquals(List.of(), Asm2bin.convertAsmList2BinList(List.of()));
    }

    @Test
    void pcAndStackReadsCarryTheirControlAddresses() {
        // The expected word is built from the CSMAddresses constant, so it follows whatever
        // address that constant holds.
        assertWord(0x98070000 + CSMAddresses.CONTROL_PC, Asm2bin.convertAsm2Bin(WrPCL2Arg, 7));
        assertWord(0x98070000 + CSMAddresses.CONTROL_STK_TOP,
            Asm2bin.convertAsm2Bin(WrSTKL2Arg, 7));
    }

    @Test
    void fieldsStayInsideTheirBitRanges() {
        // Bit 26 marks the conditional form. Adding it matches only if the plain word has that bit
        // clear, so operand 0x1234 must not reach it.
        int conditional = 0x04000000;
        assertWord(Asm2bin.convertAsm2Bin(WrArg2Imm, 0x1234, 5) + conditional,
            Asm2bin.convertAsm2Bin(WrCndArg2Imm, 0x1234, 5));
        assertWord(Asm2bin.convertAsm2Bin(WrAdvArg2Imm, 1, 5) + conditional,
            Asm2bin.convertAsm2Bin(WrCndAdvArg2Imm, 1, 5));
        assertWord(0xC8005000, Asm2bin.convertAsm2Bin(ClrImm, 0, 0x1000));
        // Operand bit 24 is dropped entirely, leaving the bare RptImm word, while RptEnd keeps
        // 0x400000.
        assertWord(0xA0000000, Asm2bin.convertAsm2Bin(RptImm, 0x1000000));
        assertWord(0xB0400000, Asm2bin.convertAsm2Bin(RptEnd, 0x400000));
    }
}
