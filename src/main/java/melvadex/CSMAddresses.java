/*
 * Resolves named hardware memory entries to integer addresses once, when the class is first
 * initialized, and exposes them as static fields. A single mapper built from
 * Consts.systemHwInterfaceStr serves every lookup, and the fields read it in declaration order.
 * Most fields are final register or bank addresses; the six declared after VLSU_CACHE_EN_P0_SDSPA
 * are not final, so any code can reassign them.
 */
package melvadex;

import addrSpace.common.AddressMapper;
import addrSpace.common.AddressMapperBuilder;

import dsp.common.chip.Consts;

public class CSMAddresses {

    /**
     * Static initializers run in textual order, so this must stay above every field that uses it;
     * declared lower, it would still be null when they run, and class initialization would fail.
     */
    private static AddressMapper addressMapper =
        new AddressMapperBuilder().build(Consts.systemHwInterfaceStr);

    /**
     * These initializers are method calls, not constant expressions, so other classes read the
     * value at run time instead of inlining it when they compile.
     */
    public static final int NORMAL_ARGUMENTS_BANK =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_PRIVATE_NORMAL_ARGS").getAddress();

    public static final int FIFO_ARGUMENTS_BANK =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_PRIVATE_FIFO_ARGS").getAddress();

    public static final int AGU_ARGUMENTS_BANK =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_PRIVATE_AGU_ARGS").getAddress();

    /**
     * Names with a dot select a single field inside a register block, while names without one,
     * like the argument banks above, select a whole block.
     */
    public static final int CONTROL_CSM_EN =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.CSM_EN").getAddress();

    public static final int CONTROL_STK_TOP =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.STK_TOP").getAddress();

    public static final int CONTROL_PC =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.PC").getAddress();

    public static final int CONTROL_WINNER =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.WINNER").getAddress();

    public static final int CONTROL_RMA_EN =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RMA_EN").getAddress();

    public static final int CONTROL_RMA_MSTR =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RMA_MSTR0").getAddress();

    public static final int CONTROL_INTERRUPT =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.SW_INTERRUPT").getAddress();

    public static final int CONTROL_RMA2RGN =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RMA2RGN").getAddress();

    public static final int CONTROL_RMA2RGN0 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RMA2RGN0").getAddress();

    public static final int CONTROL_RMA2RGN1 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RMA2RGN1").getAddress();

    public static final int CONTROL_RMA2RGN2 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RMA2RGN2").getAddress();

    public static final int CONTROL_RGN2SHDW0 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RGN2SHDW0").getAddress();

    public static final int CONTROL_RGN2SHDW1 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RGN2SHDW1").getAddress();

    public static final int CONTROL_RGN2SHDW2 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.RGN2SHDW2").getAddress();

    public static final int CONTROL_SMPR_CMSK =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.SMPR_CMSK").getAddress();

    public static final int CONTROL_SMPR_CMSK2 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.SMPR_CMSK2").getAddress();

    public static final int CONTROL_SMPR_XMSK =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.SMPR_XMSK").getAddress();

    public static final int CONTROL_SMPR_GIVE =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.SMPR_GIVE").getAddress();

    public static final int CONTROL_FLN_NUMBER_REGISTER =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.FLN_NUM").getAddress();

    public static final int CONTROL_SOFT_RST =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.SOFT_RST").getAddress();

    /**
     * This is the address of the CAS_OFFSET register field, not the core-to-core distance held in
     * CAS_OFFSET_value.
     */
    public static final int CAS_OFFSET =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.CAS_OFFSET").getAddress();

    /**
     * The two software-event slots map to the breakpoint ID fields CFG_BRKPNT_ID0 and
     * CFG_BRKPNT_ID1.
     */
    public static final int SW_EVENT_0 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.CFG_BRKPNT_ID0").getAddress();

    public static final int SW_EVENT_1 =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_GENERAL.CFG_BRKPNT_ID1").getAddress();

    public static final int VPLSU0RD_L2_PATH_SEL =
        addressMapper.getMemEntry("S_MAIN_MISCELLANEOUS_SDSPMISCREGFILE.VPLSU0RD_L2_PATH_SEL")
                     .getAddress();

    public static final int VPLSU1RD_L2_PATH_SEL =
        addressMapper.getMemEntry("S_MAIN_MISCELLANEOUS_SDSPMISCREGFILE.VPLSU1RD_L2_PATH_SEL")
                     .getAddress();

    public static final int VPLSU1WR_L2_PATH_SEL =
        addressMapper.getMemEntry("S_MAIN_MISCELLANEOUS_SDSPMISCREGFILE.VPLSU1WR_L2_PATH_SEL")
                     .getAddress();

    public static final int VLSU_CACHE_EN_P0_SDSPA =
        addressMapper.getMemEntry("S_CORE0_SDSPA_REGFILE.VLSU_CACHE_EN").getAddress();

    /**
     * Computed as the CORE1 base minus the CORE0 base of the same memory. For example, bases of
     * 0x20000 and 0x28000 give 0x8000. If CORE1 were mapped below CORE0, the result would be
     * negative.
     */
    public static int CAS_OFFSET_value =
        addressMapper.getMemEntry("S_CORE1_SDSPAMEMS_AUXWIDE").getAddress()
            - addressMapper.getMemEntry("S_CORE0_SDSPAMEMS_AUXWIDE").getAddress();

    public static int CAS_OFFSET_Duplicate = 0x5000;

    /**
     * This holds the same address as the CORE0 term subtracted in CAS_OFFSET_value, so
     * CAS_PROCESS0 plus CAS_OFFSET_value equals CAS_PROCESS1 unless one of the fields is
     * reassigned.
     */
    public static int CAS_PROCESS0 =
        addressMapper.getMemEntry("S_CORE0_SDSPAMEMS_AUXWIDE").getAddress();

    public static int CAS_PROCESS1 =
        addressMapper.getMemEntry("S_CORE1_SDSPAMEMS_AUXWIDE").getAddress();

    //DSP access to Argument of ASIP
    public static int ASIP_TO_ARGUMENT_ADDRESS =
        addressMapper.getMemEntry("LSU", "S_MAIN_CONTROL_CTRL_SHARED_NORMAL_ARGS.ARG0")
                     .getAddress();

    //DSP access to Argument of ASIP
    public static int READING_ARGUMENT_FROM_ASIP =
        addressMapper.getMemEntry("S_MAIN_CONTROL_CTRL_SHARED_NORMAL_ARGS.ARG0").getAddress();

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private CSMAddresses() {
    }
}
