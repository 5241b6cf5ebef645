package melvadex;

/**
 * One MelvaDex instruction: an opcode and up to two operands. An operand not given is 0.
 */
public class MelvaDex {

    private final ClirHwOpcodeSet opcode;
    private final Integer source1;
    private final Integer source0;

    public MelvaDex(ClirHwOpcodeSet opcode) {
        this(opcode, 0, 0);
    }

    /**
     * The single parameter fills source0, the operand that every one-operand case of Asm2bin
     * reads.
     */
    public MelvaDex(ClirHwOpcodeSet opcode, Integer singleParameter) {
        this(opcode, 0, singleParameter);
    }

    public MelvaDex(ClirHwOpcodeSet opcode, Integer source1, Integer source0) {
        this.opcode = opcode;
        this.source1 = source1;
        this.source0 = source0;
    }

    public ClirHwOpcodeSet getOpcode() {
        return opcode;
    }

    public Integer getSource1() {
        return source1;
    }

    public Integer getSource0() {
        return source0;
    }
}
