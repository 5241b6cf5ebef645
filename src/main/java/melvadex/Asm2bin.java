/*
 * Turns MelvaDex instruction objects into 32-bit machine words, one word per object, and keeps no
 * state between calls. The main convertAsm2Bin switches on the element's opcode. Each case starts
 * from a format constant and adds selector bits for variants such as conditional, relative,
 * signed, call or paired forms. It then masks source0 and source1 to their field widths, shifts
 * them into place and sums the parts. The other overloads build a MelvaDex from an opcode and its
 * sources and pass it to the main method, and convertAsmList2BinList applies that method to every
 * list element in order.
 */
package melvadex;

import dsp.common.TestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes MelvaDex objects into 32-bit instruction words. The top six bits (31..26) carry
 * the format selected by the constants below. The lower bits hold operand fields that are masked
 * and shifted into place and then added together. Adding works like OR only where the fields do
 * not overlap, so each mask and shift pair must keep its field inside its own bit range.
 */
public class Asm2bin
{

    /**
     * Each format constant is a six-bit code shifted left by 26; CIM2DIR 0x84000000, for example,
     * is 0x21 << 26. Every format except this zero one has bit 31 set, so the returned Integer is
     * negative for those words.
     */
    static final Integer IMM2IMM = 0x00000000;
    static final Integer IMM2DIR = 0x80000000;
    static final Integer CIM2DIR = 0x84000000;
    static final Integer ARG2IMM = 0x88000000;
    static final Integer CARG2IM = 0x8C000000;
    static final Integer ARG2DIR = 0x90000000;
    static final Integer CARG2DIR = 0x94000000;
    static final Integer ARG2ARG = 0x98000000;
    static final Integer CARG2ARG = 0x9C000000;
    static final Integer IMM_PUSH = 0xA0000000;
    static final Integer DIR_PUSH = 0xA4000000;
    static final Integer POP_RET = 0xA8000000;
    static final Integer IMM_JMP = 0xB0000000;
    static final Integer DIR_JMP = 0xB4000000;
    static final Integer IMM_CMP = 0xB8000000;
    static final Integer DIR_CMP = 0xBC000000;
    static final Integer IMM_BRR = 0xC0000000;
    static final Integer DIR_BRR = 0xC4000000;
    static final Integer IMM_ALU = 0xC8000000;
    static final Integer DIR_ALU = 0xCC000000;
    /**
     * All six top bits are set here. The Nop case returns -1, which has all 32 bits set and so
     * carries the same top six bits.
     */
    static final Integer NO_OP = 0xfc000000;
    /**
     * Bit 10 lies just above the 10-bit source0 field (bits 0..9) and below fields that start at
     * bit 11 or 16. It can therefore be added without a carry into a neighbour.
     */
    static final Integer ADV = 0x00000400;

    /**
     * Finds the encoding by opcode alone; the element's other content is read only through
     * getSource0 and getSource1. Every case returns from inside the switch, so no case falls
     * through to the next. Each field is masked before it is shifted, so an out-of-range or
     * negative source is cut to its low bits rather than spilling into the format bits. An opcode
     * with no case reaches the default branch.
     */
    public static Integer convertAsm2Bin(MelvaDex asmE)
    {
        // Holds the shifted field for bits 16 and up (or 11 and up, or 20 and up, in some cases),
        // filled per case before the sum.
        Integer instructionHigh;
        // Holds the bits-0-based field, usually source0 masked to 10, 12, 16, 20 or 22 bits.
        Integer instructionLow;
        // Starts at zero because the WrImm2* cases never assign it and add no format term.
        Integer opcode = 0;

        switch (asmE.getOpcode())
        {
            // Source1 goes to bits 16..25 and source0 to bits 0..9, with selector bit 11 between
            // them. For example, source1 0x12 and source0 0x34 give 0x90000000 + 0x800 + 0x120000
            // + 0x34 = 0x90120834.
            case WrDir2Dir:
                opcode = ARG2DIR + 0x0800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // The conditional form swaps ARG2DIR for CARG2DIR, which differs only in bit 26; the
            // fields stay the same.
            case WrCndDir2Dir:
                opcode = CARG2DIR + 0x0800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // 0x1800 sets bits 11 and 12; the advancing Arg cases further down use ADV, which is
            // bit 10.
            case WrAdvDir2Dir:
                opcode = ARG2DIR + 0x1800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            case WrCndAdvDir2Dir:
                opcode = CARG2DIR + 0x1800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // Same field layout as WrDir2Dir, but in the ARG2ARG format.
            case WrDir2Arg:
                opcode = ARG2ARG + 0x0800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            case WrCndDir2Arg:
                opcode = CARG2ARG + 0x0800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // Adds bit 12 on top of WrDir2Arg's bit 11, as WrAdvDir2Dir does for its format.
            case WrAdvDir2Arg:
                opcode = ARG2ARG + 0x1800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            case WrCndAdvDir2Arg:
                opcode = CARG2ARG + 0x1800;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // No selector bits, so this differs from WrDir2Arg only by bit 11 for equal sources.
            case WrArg2Arg:
                opcode = ARG2ARG;
                instructionHigh = (asmE.getSource1() & 0x3FF) << 16;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // Source1 keeps 15 bits and is shifted by 11 into bits 11..25, so it stops just below
            // the format field. Bit 10 stays clear for ADV. With source1 0x7FFF and source0 0x3FF:
            // 0x3FFF800 + 0x3FF + 0x88000000 = 0x8BFFFBFF.
            case WrArg2Imm:
                opcode = ARG2IMM;
                instructionHigh = (asmE.getSource1() & 0x7FFF) << 11;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // Only ADV (bit 10) is added. It sits in the gap between the two fields, so neither
            // field changes.
            case WrAdvArg2Imm:
                opcode = ARG2IMM + ADV;
                instructionHigh = (asmE.getSource1() & 0x7FFF) << 11;
                instructionLow = asmE.getSource0() & 0x3FF;
                return opcode + instructionLow + instructionHigh;

            // Because & binds tighter than |, source1 is masked to 15 bits, ORed with zero and
            // shifted into bits 16..30, leaving bit 31 clear. Source0 fills bits 0..15. Source1
            // 0x1234 and source0 0xABCD give 0x1234ABCD, while source1 0x8001 is cut to 0x0001.
            case WrImm2Imm:
                instructionHigh = ((asmE.getSource1() & 0x7FFF | IMM2IMM) & 0xFFFF) << 16;
                instructionLow = asmE.getSource0() & 0xFFFF;
                return instructionLow + instructionHigh;

            // The computation matches WrImm2Imm exactly, so both opcodes yield the same word for
            // equal sources.
            case WrImm2Arg:
                instructionHigh = ((asmE.getSource1() & 0x7FFF | IMM2IMM) & 0xFFFF) << 16;
                instructionLow = asmE.getSource0() & 0xFFFF;
                return instructionLow + instructionHigh;

            // Also identical to WrImm2Imm, so the word does not tell this opcode apart from the
            // other two.
            case WrImm2Cfg:
                instructionHigh =  ((asmE.getSource1() & 0x7FFF | IMM2IMM) & 0xFFFF) << 16;
                instructionLow = asmE.getSource0() & 0xFFFF;
                return instructionLow + instructionHigh;

                // Source0 keeps 16 bits (0..15) and source1 keeps 10 bits (16..25). The extra &
                // 0xFFFF cannot change an already 10-bit value.
                case WrImm2Dir:
                opcode = IMM2DIR;
                instructionLow = asmE.getSource0() & 0xFFFF;
                instructionHigh = ((asmE.getSource1() & 0x3FF)& 0xFFFF) << 16;
                return opcode + instructionLow + instructionHigh;

                // In IMM_JMP words, bit 24 marks a call, bit 25 a conditional, bit 23 a relative
                // target and bit 22 a repeat end. The 22-bit target fills bits 0..21, below all
                // four of those bits.
                case CallProcImm:
                    opcode = IMM_JMP + 0x01000000;
                    instructionLow = asmE.getSource0() & 0x003FFFFF;
                    return instructionLow + opcode;

                // Returns a fixed word and reads neither source.
                case RetProc:
                    return 0xa9e32000;

                // Same format as IMM_PUSH, with the 22-bit source0 masked like PushImm's, so this
                // gives the same word as PushImm.
                case RptImm:
                    opcode = IMM_PUSH;
                    instructionLow = asmE.getSource0() & 0x3FFFFF;
                    return opcode+instructionLow;

                // IMM_JMP plus bit 22, with a 22-bit source0 in bits 0..21.
                case RptEnd:
                    opcode = 0xb0400000;
                    instructionLow = asmE.getSource0() & 0x3FFFFF;
                    return opcode + instructionLow;

                // IMM_JMP with no selector bits set: absolute, unconditional.
                case JmpImmAbs:
                    opcode = IMM_JMP;
                    instructionLow = asmE.getSource0() & 0x003FFFFF;
                    return instructionLow + opcode;

                // The 12-bit immediate sits in bits 0..11, below the ALU selector nibble in bits
                // 12..15, and source1 goes to bits 16..25. Selector 0x4000 is the one OrImm uses,
                // so both give the same word for equal sources. The OR with (0 & 0x3ff) << 16 adds
                // zero and leaves opcode unchanged.
                case SetImm:
                    opcode = (IMM_ALU + 0x4000);
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x0fff;
                    opcode = opcode | (0 & 0x3ff) << 16;
                    return opcode + instructionLow + instructionHigh;

                // The direct form takes a 10-bit source0 instead of the 12-bit immediate; the rest
                // matches SetImm.
                case SetDir:
                    opcode = (DIR_ALU + 0x4000);
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x003ff;
                    opcode = opcode | (0 & 0x3ff) << 16;
                    return opcode + instructionLow + instructionHigh;

                // Selector 0x5000; layout as in SetImm.
                case ClrImm:
                    opcode = (IMM_ALU + 0x5000);
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x0fff;
                    opcode = opcode | (0 & 0x3ff) << 16;
                    return opcode + instructionLow + instructionHigh;

                // Selector 0x5000 in the direct ALU format with a 10-bit source0.
                case ClrDir:
                    opcode = (DIR_ALU + 0x5000);
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x003ff;
                    opcode = opcode | (0 & 0x3ff) << 16;
                    return opcode + instructionLow + instructionHigh;

                // 0xa1000000 is IMM_PUSH plus bit 24. A 4-bit source1 goes to bits 20..23 and a
                // 20-bit source0 to bits 0..19. Source1 3 and source0 0x12345 give 0xa1000000 +
                // 0x300000 + 0x12345 = 0xa1312345.
                case PushImm2Rma:
                    opcode = (0xa1000000);
                    instructionHigh = (asmE.getSource1() & 0xf) << 20;
                    instructionLow = asmE.getSource0() & 0xfffff;
                    return opcode + instructionLow + instructionHigh;

                // IMM_PUSH plus bit 25, with a full 22-bit source0 in bits 0..21.
                case PushImm2Emp:
                    opcode = (0xa2000000);
                    instructionLow = asmE.getSource0() & 0x003fffff;
                    return opcode + instructionLow;

                // -1 sets all 32 bits, so the word reads 0xFFFFFFFF.
                case Nop:
                    return -1;


                // 0xb2000000 is IMM_JMP plus the conditional bit 25, with an absolute 22-bit
                // target.
                case JmpCndImmAbs:
                    opcode = 0xb2000000;
                    instructionLow = asmE.getSource0() & 0x003FFFFF;
                    return instructionLow + opcode;

                // Compare selector zero in bits 12..15 picks equality; the OR with a shifted zero
                // changes nothing.
                case IsEquDir:
                    opcode = DIR_CMP;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x003ff;
                    opcode = opcode | (0 & 0x3ff) << 16;
                    return opcode + instructionLow + instructionHigh;

                // Compare selectors in bits 12..14 are 0 equal, 1 different, 2 greater, 3 smaller,
                // 4 greater-or-equal and 5 smaller-or-equal. Bit 15 adds the signed form.
                case IsDifDir:
                    opcode = DIR_CMP;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x003ff;
                    opcode = opcode | 0x1000;
                    return opcode + instructionLow + instructionHigh;

                // The immediate compare takes a 12-bit source0 (bits 0..11), while the direct
                // compares take 10 bits.
                case IsEquImm:
                    opcode = IMM_CMP;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x00fff;
                    opcode = opcode | (0 & 0x3ff) << 16;
                    return opcode + instructionLow + instructionHigh;

                    // Selector 0x2000 for greater, on the 12-bit immediate.
                    case IsGrtImm:
                        opcode = IMM_CMP;
                        instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                        instructionLow = asmE.getSource0() & 0x00fff;
                        opcode = opcode | 0x2000;
                        return opcode + instructionLow + instructionHigh;

                    // Selector 0x5000 for smaller-or-equal, on the 12-bit immediate.
                    case IsSmEqImm:
                        opcode = IMM_CMP;
                        instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                        instructionLow = asmE.getSource0() & 0x00fff;
                        opcode = opcode | 0x5000;
                        return opcode + instructionLow + instructionHigh;

                // CIM2DIR is WrImm2Dir's IMM2DIR with the conditional bit 26 added.
                case WrCndImm2Dir:
                    opcode = CIM2DIR;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0xffff;
                    return opcode + instructionLow + instructionHigh;

                // As in WrArg2Imm, the 15-bit source1 is shifted by 11 to bits 11..25.
                case WrCndArg2Imm:
                    opcode = CARG2IM;
                    instructionHigh = (asmE.getSource1() & 0x7fff) << 11;
                    instructionLow = asmE.getSource0() & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

                // ADV is added to the shifted source1. Bit 10 is below that field's lowest bit 11,
                // so the sum equals adding it to the opcode.
                case WrCndAdvArg2Imm:
                    opcode = CARG2IM;
                    instructionHigh = ((asmE.getSource1() & 0x7fff) << 11) + ADV;
                    instructionLow = asmE.getSource0() & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

          // Source1 goes to bits 16..25 and source0 to bits 0..9, with no selector bits.
          case WrArg2Dir:
                    opcode = ARG2DIR;
                    instructionHigh = (asmE.getSource1() & 0x3ff) <<16;
                    instructionLow = asmE.getSource0() & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

              // CARG2DIR adds bit 26 to the ARG2DIR layout.
              case WrCndArg2Dir:
                  opcode = CARG2DIR;
                  instructionHigh = (asmE.getSource1() & 0x3ff) <<16;
                  instructionLow = asmE.getSource0() & 0x3ff;
                  return opcode + instructionLow + instructionHigh;

              // Advancing here uses ADV (bit 10), not the 0x1800 of WrAdvDir2Dir.
              case WrAdvArg2Dir:
                  opcode = ARG2DIR + ADV;
                  instructionHigh = (asmE.getSource1() & 0x3ff) <<16;
                  instructionLow = asmE.getSource0() & 0x3ff;
                  return opcode + instructionLow + instructionHigh;

              case WrCndAdvArg2Dir:
                  opcode = CARG2DIR + ADV;
                  instructionHigh = (asmE.getSource1() & 0x3ff) <<16;
                  instructionLow = asmE.getSource0() & 0x3ff;
                  return opcode + instructionLow + instructionHigh;

                // The conditional Arg-to-Arg form; fields as in WrArg2Arg.
                case WrCndArg2Arg:
                    opcode = CARG2ARG;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

                // ARG2ARG with ADV in bit 10.
                case WrAdvArg2Arg:
                    opcode = ARG2ARG + ADV;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

                // Both the conditional format and ADV, on the same fields.
                case WrCndAdvArg2Arg:
                    opcode = CARG2ARG + ADV;
                    instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                    instructionLow = asmE.getSource0() & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

                // The caller's source0 goes to the high field (bits 16..25), and the low field
                // holds the fixed CSMAddresses.CONTROL_PC address. This is the reverse of
                // WrArg2Arg, where source0 is the low field.
                case WrPCL2Arg:
                    opcode = ARG2ARG;
                    instructionHigh    = (asmE.getSource0()& 0x3ff) << 16;
                    instructionLow     = CSMAddresses.CONTROL_PC  & 0x3ff;
                    return opcode + instructionLow + instructionHigh;

                      // Bit 15 (0x8000) is the only difference from WrPCL2Arg.
                      case WrPCH2Arg:
                          opcode             = ARG2ARG + 0x8000;
                          instructionHigh    = (asmE.getSource0()& 0x3ff) << 16;
                          instructionLow     = CSMAddresses.CONTROL_PC & 0x3ff;
                          return opcode + instructionLow + instructionHigh;

                      // As WrPCL2Arg, but the low field is CSMAddresses.CONTROL_STK_TOP.
                      case WrSTKL2Arg:
                          opcode             = ARG2ARG;
                          instructionHigh    = (asmE.getSource0()& 0x3ff) << 16;
                          instructionLow     = CSMAddresses.CONTROL_STK_TOP & 0x3ff;
                          return opcode + instructionLow + instructionHigh;

                      // As WrSTKL2Arg with bit 15 set, the same bit that separates WrPCH2Arg from
                      // WrPCL2Arg.
                      case WrSTKH2Arg:
                          opcode              = ARG2ARG + 0x8000;
                          instructionHigh     = (asmE.getSource0()& 0x3ff) << 16;
                          instructionLow      = CSMAddresses.CONTROL_STK_TOP & 0x3ff;
                          return opcode + instructionLow + instructionHigh;

              // The immediate keeps 22 bits (0..21); higher bits of source0 are dropped.
              case PushImm:
                        opcode = IMM_PUSH;
                        instructionLow = asmE.getSource0() & 0x3FFFFF;
                        return opcode + instructionLow;

              // Encodes source0 and the next address: source0 in bits 0..9 and source0 + 1 in bits
              // 16..25. Source0 5 gives 0xA4060005. Source0 0x3FF makes the second address 0x400 &
              // 0x3FF = 0, so it wraps to 0 and the word is 0xA40003FF.
              case PushDir:
                          opcode = DIR_PUSH;
                          instructionLow = asmE.getSource0() & 0x3ff;
                          instructionHigh = ((asmE.getSource0()+1) & 0x3ff) << 16;
                          return opcode + instructionLow+ instructionHigh;

                        // Bit 14 is set, and the 4-bit source1 is added at bits 10..13, just above
                        // source0. Source0 5 and source1 2 give a low part of 5 + 0x800 = 0x805,
                        // so the word is 0xA4004000 + 0x60000 + 0x805 = 0xA4064805.
                        case PushDir2Rma:
                             opcode = DIR_PUSH+0x4000;
                             instructionLow = ((asmE.getSource0() & 0x3ff)+ ((asmE.getSource1() & 0x0f)<<10));
                             instructionHigh = ((asmE.getSource0()+1) & 0x3ff) <<16;
                             return opcode + instructionLow+instructionHigh;

                           // Bit 15 is set, with the same address pair as PushDir and no source1.
                           case PushDir2Emp:
                               opcode = DIR_PUSH+0x8000;
                               instructionLow = (asmE.getSource0() & 0x003ff);
                               instructionHigh = ((asmE.getSource0()+1) & 0x003ff) <<16;
                               return opcode + instructionLow+instructionHigh;

                // The bare POP_RET word with no operand fields.
                case Pop:
                opcode = POP_RET;
                return opcode;

                // Bit 14 is set, and source0 goes to bits 16..25; the low field stays zero.
                case PopL2Arg:
                    opcode = POP_RET + 0x4000;
                    instructionHigh = (asmE.getSource0() & 0x3ff) << 16;
                    return opcode + instructionHigh;

                // 0xc000 sets bits 14 and 15, which differs from PopL2Arg by bit 15.
                case PopH2Arg:
                    opcode = POP_RET + 0xc000;
                    instructionHigh = (asmE.getSource0() & 0x3ff) << 16;
                    return opcode +  instructionHigh;

                // The computation matches PushDir, so RptDir and PushDir yield the same word for
                // the same source0.
                case RptDir:
                            opcode = DIR_PUSH;
                            instructionLow = asmE.getSource0() & 0x003ff;
                            instructionHigh = ((asmE.getSource0()+1) & 0x003ff) <<16;
                            return opcode + instructionLow+instructionHigh;

                // Bit 23 marks a relative target. A negative offset is cut to 22 bits: -4 gives
                // 0x3FFFFC, and the word is 0xB0BFFFFC.
                case JmpImmRel:
                            opcode = IMM_JMP + 0x00800000;
                            instructionLow = asmE.getSource0() & 0x003fffff;
                            return instructionLow + opcode;

                // 0x02800000 sets the conditional bit 25 and the relative bit 23.
                case JmpCndImmRel:
                            opcode = IMM_JMP + 0x02800000;
                            instructionLow = asmE.getSource0() & 0x003FFFFF;
                            return instructionLow + opcode;

                // Same address-pair layout as PushDir. Source0 0x20 gives 0xB4000000 + 0x210000 +
                // 0x20 = 0xB4210020.
                case JmpDirAbs:
                                opcode = DIR_JMP;
                                instructionHigh    = ((asmE.getSource0()+1) & 0x3ff) << 16;
                                instructionLow     = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                // In DIR_JMP words, bit 13 marks relative, bit 14 a call and bit 15 a conditional.
                case JmpDirRel:
                                opcode = DIR_JMP + 0x2000;
                                instructionHigh    = ((asmE.getSource0()+1) & 0x3ff) << 16;
                                instructionLow     = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                // Bit 15 only: a conditional, absolute direct jump.
                case JmpCndDirAbs:
                                 opcode = DIR_JMP + 0x8000;
                                 instructionHigh    = ((asmE.getSource0()+1) & 0x3ff) << 16;
                                 instructionLow     = asmE.getSource0() & 0x3ff;
                                 return opcode + instructionLow + instructionHigh;

                // 0xa000 sets bits 15 and 13, for a conditional relative jump.
                case JmpCndDirRel:
                                  opcode = DIR_JMP + 0xa000;
                                  instructionHigh    = ((asmE.getSource0()+1) & 0x3ff) << 16;
                                  instructionLow     = asmE.getSource0() & 0x3ff;
                                  return opcode + instructionLow + instructionHigh;

                // 0x03000000 sets the call bit 24 and the conditional bit 25.
                case CallProcCndImm:
                           opcode = IMM_JMP + 0x03000000;
                           instructionLow = asmE.getSource0() & 0x003FFFFF;
                           return instructionLow + opcode;

                // Bit 14 marks the call, with the usual pair of source0 and source0 + 1.
                case CallProcDir:
                                 opcode = DIR_JMP + 0x4000;
                                 instructionHigh    = ((asmE.getSource0()+1) & 0x003ff) << 16;
                                 instructionLow     = asmE.getSource0() & 0x3ff;
                                 return opcode + instructionLow + instructionHigh;

                // 0xc000 sets the call bit 14 and the conditional bit 15.
                case CallProcCndDir:
                                 opcode = DIR_JMP +0xc000;
                                 instructionHigh    =(( asmE.getSource0()+1) & 0x003ff) << 16;
                                 instructionLow     = asmE.getSource0() & 0x3ff;
                                 return opcode + instructionLow + instructionHigh;

                // Selector 0x1000 for different, on the 12-bit immediate.
                case IsDifImm:
                                  opcode = IMM_CMP+0x1000;
                                  instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                  instructionLow = asmE.getSource0() & 0x0fff;
                                  return opcode + instructionLow + instructionHigh;

                case IsGrEqImm:
                                 opcode = IMM_CMP+0x4000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x0fff;
                                 return opcode + instructionLow + instructionHigh;

                case IsSmImm:
                                opcode = IMM_CMP+0x3000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                // Bit 15 picks the signed compare. A negative immediate is cut to its low 12 bits,
                // so -1 becomes 0xFFF.
                case IsEquImmSgn:
                                opcode = IMM_CMP+0x8000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case IsDifImmSgn:
                                opcode = IMM_CMP+0x9000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                 case IsGrtImmSgn:
                                opcode = IMM_CMP+0xa000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                 case IsGrEqImmSgn:
                                opcode = IMM_CMP+0xc000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case IsSmImmSgn:
                                 opcode = IMM_CMP+0xb000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x0fff;
                                 return opcode + instructionLow + instructionHigh;

                case IsSmEqImmSgn:
                                opcode = IMM_CMP+0xd000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                // The direct compares use the same selector codes as the immediate ones, with a
                // 10-bit source0.
                case IsGrtDir:
                                opcode = DIR_CMP+0x2000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                case IsGrEqDir:
                                opcode = DIR_CMP+0x4000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                case IsSmDir:
                                opcode = DIR_CMP+0x3000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                case IsSmEqDir:
                                opcode = DIR_CMP+0x5000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                // Bit 15 added to the greater code 0x2000 gives the signed greater selector
                // 0xa000.
                case IsGrtDirSgn:
                                 opcode = DIR_CMP+0xa000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x3ff;
                                 return opcode + instructionLow + instructionHigh;

                case IsGrEqDirSgn:
                                opcode = DIR_CMP+0xc000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                case IsSmDirSgn:
                                opcode = DIR_CMP+0xb000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                case IsSmEqDirSgn:
                                opcode = DIR_CMP+0xd000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x3ff;
                                return opcode + instructionLow + instructionHigh;

                // ALU selectors in bits 12..14 are 1 add, 2 sub, 3 and, 4 or (also set), 5 clear,
                // 6 xor and 7 for TruMnp. Bit 15 adds the signed form.
                case AddImm:
                                opcode = IMM_ALU +0x1000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                // Source0 -2 is cut to 0xFFE. With source1 3 the word is 0xC8009000 + 0x30000 +
                // 0xFFE = 0xC8039FFE.
                case AddImmSgn:
                                opcode = IMM_ALU +0x9000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                // The direct add keeps 10 bits of source0 instead of the immediate's 12.
                case AddDir:
                                opcode = DIR_ALU +0x1000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                case AddDirSgn:
                                opcode = DIR_ALU +0x9000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                // Selector 0x2000 for subtract, on the 12-bit immediate.
                case SubImm:
                                opcode = IMM_ALU +0x2000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case SubImmSgn:
                                opcode = IMM_ALU +0xa000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case SubDir:
                                opcode = DIR_ALU +0x2000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                case SubDirSgn:
                                opcode = DIR_ALU +0xa000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                // Selector 0x3000 for and.
                case AndImm:
                                opcode = IMM_ALU +0x3000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case AndImmSgn:
                                opcode = IMM_ALU +0xb000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case AndDir:
                                opcode = DIR_ALU +0x3000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                // Selector 0x4000, the same value SetImm uses.
                case OrImm:
                                opcode = IMM_ALU +0x4000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case OrImmSgn:
                                opcode = IMM_ALU +0xc000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case OrDir:
                                opcode = DIR_ALU +0x4000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                // Selector 0x6000 for xor.
                case XorImm:
                                opcode = IMM_ALU +0x6000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                case XorImmSgn:
                                 opcode = IMM_ALU +0xe000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x0fff;
                                 return opcode + instructionLow + instructionHigh;

                case XorDir:
                                opcode = DIR_ALU +0x6000;
                                instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                instructionLow = asmE.getSource0() & 0x03ff;
                                return opcode + instructionLow + instructionHigh;

                // 0xc000 equals OrImmSgn's selector, so the two opcodes give the same word for
                // equal sources.
                case SetImmSgn:
                                 opcode = IMM_ALU +0xc000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x0fff;
                                return opcode + instructionLow + instructionHigh;

                // 0xd000 is the clear code 0x5000 with the signed bit 15.
                case ClrImmSgn:
                                 opcode = IMM_ALU +0xd000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x0fff;
                                 return opcode + instructionLow + instructionHigh;

                // Selector 0x7000; the immediate and source1 layout is as in the other immediate
                // ALU cases.
                case TruMnpImm:
                                 opcode = IMM_ALU +0x7000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x0fff;
                                 return opcode + instructionLow + instructionHigh;

                // Selector 0x7000 in the direct ALU format with a 10-bit source0.
                case TruMnpDir:
                                 opcode = DIR_ALU +0x7000;
                                 instructionHigh = (asmE.getSource1() & 0x3ff) << 16;
                                 instructionLow = asmE.getSource0() & 0x03ff;
                                 return opcode + instructionLow + instructionHigh;

                // The single-operand ALU forms put a sub-operation code 1..8 in bits 0..3, leave
                // selector bits 12..15 clear and place source0 in bits 16..25. ShftR with source0
                // 0x10 gives 0xC8000000 + 1 + 0x100000 = 0xC8100001.
                case ShftR:
                                 opcode = IMM_ALU + 0x00000000 + 0x00000001;
                                 instructionHigh = (asmE.getSource0() & 0x3ff) << 16;
                                 return opcode + instructionHigh;

                case ShftL:
                                   opcode = IMM_ALU + 0x00000000 + 0x00000002;
                                   instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                   return opcode + instructionHigh;

                // Code 3 in bits 0..3; layout as in ShftR.
                case ShftRCyc:
                                    opcode = IMM_ALU + 0x00000000 + 0x00000003;
                                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                    return opcode + instructionHigh;

                case ShftLCyc:
                                    opcode = IMM_ALU + 0x00000000 + 0x00000004;
                                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                    return opcode + instructionHigh;

                // Code 5 in bits 0..3; layout as in ShftR.
                case Inv:
                                   opcode = IMM_ALU + 0x00000000 + 0x00000005;
                                   instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                   return opcode + instructionHigh;

                case Neg:
                                    opcode = IMM_ALU + 0x00000000 + 0x00000006;
                                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                    return opcode + instructionHigh;

                // Code 7 in bits 0..3; IncSgn below adds bit 15 to this same code.
                case Inc:
                                    opcode = IMM_ALU + 0x00000000 + 0x00000007;
                                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                    return opcode + instructionHigh;

                case Dec:
                                    opcode = IMM_ALU + 0x00000000 + 0x00000008;
                                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                                    return opcode + instructionHigh;

                // Bit 15 (0x8000) on Dec's code 8 selects the signed form; bits 0..3 are
                // unchanged.
                case DecSgn:
                    opcode = IMM_ALU + 0x00008000 + 0x00000008;
                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                    return opcode + instructionHigh;

                case IncSgn:
                    opcode = IMM_ALU + 0x00008000 + 0x00000007;
                    instructionHigh = (asmE.getSource0() & 0x3FF) << 16;
                    return opcode + instructionHigh;


                // Source0 keeps 16 bits (0..15), and there is no source1 field.
                case BrrImm:
                                opcode = IMM_BRR;
                                instructionLow = asmE.getSource0() & 0xFFFF;
                                return opcode + instructionLow;

                // The direct form also keeps 16 bits of source0, not the 10 bits the other direct
                // formats use.
                case BrrDir:
                                opcode = DIR_BRR;
                                instructionLow = asmE.getSource0() & 0xFFFF;
                                return opcode + instructionLow;

            // The message names the opcode. If the assertion call returns, the method returns
            // null, and convertAsmList2BinList stores that null in its list.
            default:
                TestOptions.getInstance().assertion(false,
                    "Assembler does not support !" + asmE.getOpcode().toString() + "! Opcode\n");
                return null;
        }
    }

    /**
     * Builds a MelvaDex from the opcode alone, so only cases that read no sources (or accept
     * whatever the constructor sets) fit this overload.
     */
    public static Integer convertAsm2Bin(ClirHwOpcodeSet opcode)
    {
        return convertAsm2Bin(new MelvaDex(opcode));
    }

    /**
     * The single parameter goes to the MelvaDex constructor, which decides which source it
     * fills.
     */
    public static Integer convertAsm2Bin(ClirHwOpcodeSet opcode, Integer singleParameter)
    {
        return convertAsm2Bin(new MelvaDex(opcode, singleParameter));
    }

    /**
     * The arguments go to the constructor in the order source1, then source0, which is the reverse
     * of their bit order in most words.
     */
    public static Integer convertAsm2Bin(ClirHwOpcodeSet opcode, Integer source1, Integer source0)
    {
        return convertAsm2Bin(new MelvaDex(opcode, source1, source0));
    }

    /**
     * Returns a new list with one word per element, in the input's order; an empty input gives an
     * empty list.
     */
    public static List<Integer> convertAsmList2BinList(List<? extends MelvaDex> assemblerElementL)
    {
        List<Integer> binList = new ArrayList<Integer>();

        for (MelvaDex asmE : assemblerElementL)
            binList.add(convertAsm2Bin(asmE));

        return binList;
    }

}
