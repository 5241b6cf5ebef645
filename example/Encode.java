import java.util.List;

import melvadex.Asm2bin;
import melvadex.ClirHwOpcodeSet;
import melvadex.MelvaDex;

/**
 * Encodes a few MelvaDex instructions and prints each word in hex. Run from the project's root
 * after building: java -cp target/classes example/Encode.java
 */
public class Encode {

    public static void main(String[] args) {
        List<MelvaDex> program = List.of(
            new MelvaDex(ClirHwOpcodeSet.WrImm2Dir, 0x20, 0xABCD),
            new MelvaDex(ClirHwOpcodeSet.AddImm, 5, 0x123),
            new MelvaDex(ClirHwOpcodeSet.WrPCL2Arg, 0x10),
            new MelvaDex(ClirHwOpcodeSet.JmpImmAbs, 0x40),
            new MelvaDex(ClirHwOpcodeSet.Nop));

        List<Integer> words = Asm2bin.convertAsmList2BinList(program);
        for (int i = 0; i < program.size(); i++) {
            System.out.printf("%-10s %08X%n", program.get(i).getOpcode(), words.get(i));
        }
    }
}
