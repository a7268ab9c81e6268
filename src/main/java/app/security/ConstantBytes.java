/*
 * Holds a fixed 104-byte table in payload, which the static initializer builds once when the class
 * loads, alongside two long fields.
 */
package app.security;

public class ConstantBytes
{
    // MPEG audio frame bytes carrying a LAME encoder tag
    static {
        // Only some indices from 0 to 68 are set; every other entry keeps Java's default of zero,
        // so bytes 69 to 103 are all zero.
        byte[] array = new byte[104];
        array[0] = -1;
        array[1] = -5;
        array[2] = 16;
        array[3] = -60;
        array[5] = 3;
        array[6] = -127;
        array[7] = -12;
        array[8] = 1;
        array[9] = 38;
        array[10] = 96;
        array[12] = 64;
        array[13] = 32;
        array[14] = 89;
        array[15] = -128;
        array[16] = 35;
        array[17] = 72;
        array[19] = 9;
        array[20] = 116;
        array[22] = 1;
        array[23] = 18;
        array[24] = 3;
        array[25] = -1;
        array[26] = -1;
        array[27] = -1;
        array[28] = -1;
        array[29] = -2;
        array[30] = -97;
        array[31] = 99;
        array[32] = -65;
        array[33] = -47;
        array[34] = 122;
        array[35] = 63;
        array[36] = 93;
        array[37] = 1;
        array[38] = -1;
        array[39] = -1;
        array[40] = -1;
        array[41] = -1;
        array[42] = -2;
        array[43] = -115;
        array[44] = -83;
        array[45] = 108;
        array[46] = 49;
        array[47] = 66;
        array[48] = -61;
        array[49] = 2;
        array[50] = -57;
        array[51] = 12;
        array[52] = 9;
        array[53] = -122;
        array[54] = -125;
        array[55] = -88;
        array[56] = 122;
        array[57] = 58;
        array[58] = 104;
        array[59] = 76;
        array[60] = 65;
        array[61] = 77;
        array[62] = 69;
        array[63] = 51;
        array[64] = 46;
        array[65] = 57;
        array[66] = 56;
        array[67] = 46;
        array[68] = 50;
        // payload is assigned only here, so it holds this array from class initialization onward
        // unless other code replaces the public static field.
        payload = array;
    }
    
    /**
     * Neither long is assigned in this class, so each keeps its default until other code sets it.
     */
    public static long primaryLong;
    public static long secondaryLong;
    public static byte[] payload;
}
