package pl.ralririo.smokterminal.Utils;

/**
 * CRC-16/MODBUS: reflected polynomial 0xA001, initial value 0xFFFF, no final XOR. For example,
 * the ASCII bytes "123456789" give 0x4B37.
 */
public class Crc16 {

    /**
     * Covers the first length bytes of data. The result is in the low 16 bits of the int.
     */
    public static int CRC16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >>> 1) ^ 0xA001;
                } else {
                    crc = crc >>> 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
