/*
 * Lists the opcodes that a MelvaDex instruction can carry. Asm2bin.convertAsm2Bin turns one of
 * them, with up to two operands, into the encoded word that the tests in this package check.
 */
package melvadex;

/**
 * The MelvaDex opcodes that Asm2bin encodes, one constant per case of its switch.
 */
public enum ClirHwOpcodeSet {
    WrDir2Dir, WrCndDir2Dir, WrAdvDir2Dir, WrCndAdvDir2Dir,
    WrDir2Arg, WrCndDir2Arg, WrAdvDir2Arg, WrCndAdvDir2Arg,
    WrArg2Arg, WrCndArg2Arg, WrAdvArg2Arg, WrCndAdvArg2Arg,
    /**
     * Asm2binTest checks that WrCndArg2Imm and WrCndAdvArg2Imm encode as WrArg2Imm and
     * WrAdvArg2Imm plus 0x04000000, given the same operands.
     */
    WrArg2Imm, WrAdvArg2Imm, WrCndArg2Imm, WrCndAdvArg2Imm,
    WrArg2Dir, WrCndArg2Dir, WrAdvArg2Dir, WrCndAdvArg2Dir,
    WrImm2Imm, WrImm2Arg, WrImm2Cfg, WrImm2Dir, WrCndImm2Dir,
    /**
     * WrPCL2Arg 7 and WrSTKL2Arg 7 encode as 0x98070000 plus CSMAddresses.CONTROL_PC and
     * CONTROL_STK_TOP respectively.
     */
    WrPCL2Arg, WrPCH2Arg, WrSTKL2Arg, WrSTKH2Arg,
    CallProcImm, CallProcCndImm, CallProcDir, CallProcCndDir, RetProc,
    RptImm, RptDir, RptEnd,
    JmpImmAbs, JmpCndImmAbs, JmpImmRel, JmpCndImmRel,
    JmpDirAbs, JmpDirRel, JmpCndDirAbs, JmpCndDirRel,
    PushImm, PushImm2Rma, PushImm2Emp, PushDir, PushDir2Rma, PushDir2Emp,
    /**
     * Nop encodes as -1, which has all 32 bits set.
     */
    Pop, PopL2Arg, PopH2Arg, Nop,
    IsEquImm, IsDifImm, IsGrtImm, IsGrEqImm, IsSmImm, IsSmEqImm,
    IsEquImmSgn, IsDifImmSgn, IsGrtImmSgn, IsGrEqImmSgn, IsSmImmSgn, IsSmEqImmSgn,
    IsEquDir, IsDifDir, IsGrtDir, IsGrEqDir, IsSmDir, IsSmEqDir,
    IsGrtDirSgn, IsGrEqDirSgn, IsSmDirSgn, IsSmEqDirSgn,
    AddImm, AddImmSgn, AddDir, AddDirSgn, SubImm, SubImmSgn, SubDir, SubDirSgn,
    AndImm, AndImmSgn, AndDir, OrImm, OrImmSgn, OrDir, XorImm, XorImmSgn, XorDir,
    SetImm, SetImmSgn, SetDir, ClrImm, ClrImmSgn, ClrDir, TruMnpImm, TruMnpDir,
    ShftR, ShftL, ShftRCyc, ShftLCyc, Inv, Neg, Inc, IncSgn, Dec, DecSgn,
    BrrImm, BrrDir
}
