package pl.ralririo.smokterminal.Utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import pl.ralririo.smokterminal.db.DatabaseTerminal;

/**
 * Builds framed byte packets. Every frame starts with the same four-byte marker and ends with the
 * same eight-byte trailer. Multi-byte header integers are big-endian.
 */
public class SendRequest {

    /**
     * Fixed layout: marker (4), type 0x01, the value 2 as 4 bytes, bArr, b, four zero bytes, XOR
     * byte, two zero bytes, then the trailer. With a 4-byte bArr the header is exactly 18 bytes.
     */
    public static byte[] request(byte b, byte[] bArr) {
        List<Byte> proof = new ArrayList<>();
        proof.add((byte)0x46);
        proof.add((byte)0x41);
        proof.add((byte)0x53);
        proof.add((byte)0x54);

        byte message_type = 0x01;
        proof.add(message_type);

        byte[] payload_length_array = intToByteArray(2);

        for (byte item : payload_length_array) {
            proof.add(item);
        }

        byte[] packet_number = intToByteArray(22);

        for (byte item : bArr) {
            proof.add(item);
        }

        proof.add(b);

        byte[] connection_timestamp_array = encode(0);

        for (byte item : connection_timestamp_array) {
            proof.add(item);
        }

        byte[] proofPrim = toPrimitives(proof.toArray(new Byte[proof.size()]));

        // The loop reads fixed indices 0 to 17. A bArr shorter than 4 bytes throws
        // ArrayIndexOutOfBoundsException, and header bytes past index 17 are left out of the XOR.
        byte CRC2 = 0x00;

        // XOR checksum over the 18 header bytes
        for (int i = 0; i < 18; i++) {
            CRC2 = (byte) (CRC2 ^ proofPrim[i]);
        }
        proof.add(CRC2);

        byte[] CRC = toBytes((short)0);

        for (byte item : CRC) {
            proof.add(item);
        }

        proof.add((byte)0x46);
        proof.add((byte)0x4F);
        proof.add((byte)0x4F);
        proof.add((byte)0x44);
        proof.add((byte)0xFF);
        proof.add((byte)0xFF);
        proof.add((byte)0xFF);
        proof.add((byte)0xFF);

        byte[] request = new byte[proof.size()];
        for (int i = 0; i < proof.size(); i++) {
            request[i] = proof.get(i);
        }

        return request;
    }

    /**
     * Layout: marker, type 0x7D, packetNumber, constant 22223333, b, payload length, XOR of those
     * 18 bytes, UTF-8 payload, low two CRC16 bytes, then the trailer.
     */
    public static byte[] sendConfirm(String apps, int packetNumber, byte b) throws UnsupportedEncodingException {

        List<Byte> proof = new ArrayList<>();
        proof.add((byte)0x46);
        proof.add((byte)0x41);
        proof.add((byte)0x53);
        proof.add((byte)0x54);

        proof.add((byte)0x7D); // - 125

        byte[] connection_timestamp2 = intToByteArray(packetNumber);

        for (byte item : connection_timestamp2) {
            proof.add(item);
        }

        byte[] device_feature_variant = intToByteArray(22223333);

        for (byte item : device_feature_variant) {
            proof.add(item);
        }

        proof.add(b);

        ArrayList<Byte> proofAppCount = new ArrayList<>();
        proofAppCount.addAll(Arrays.asList(ArrayUtils.toObject(apps.getBytes("UTF-8"))));
        // This counts encoded bytes, not chars, so multi-byte UTF-8 characters give the right
        // length.
        int licznik = proofAppCount.size();

        byte[] packetsize = intToByteArray(licznik);

        for (byte item : packetsize) {
            proof.add(item);
        }

        byte[] proofPrim = toPrimitives(proof.toArray(new Byte[proof.size()]));

        byte CRC2 = 0x00;

        // This runs before the payload is appended, so the XOR covers only the 18 header bytes.
        for (int i = 0; i < proofPrim.length; i++) {
            CRC2 = (byte) (CRC2 ^ proofPrim[i]);
        }
        proof.add(CRC2);

        proof.addAll(proofAppCount);

        byte[] payload = new byte[proofAppCount.size()];
        for (int i = 0; i < proofAppCount.size(); i++) {
            payload[i] = proofAppCount.get(i);
        }

        // encode is big-endian, so starting at index 2 sends the low 16 bits high byte first. For
        // example, 0x0000ABCD sends AB CD.
        byte[] tmpCRC = encode(Crc16.CRC16(payload, proofAppCount.size()));
        for (int i = 2; i < tmpCRC.length; i++) {
            proof.add(tmpCRC[i]);
        }

        proof.add((byte)0x46);
        proof.add((byte)0x4F);
        proof.add((byte)0x4F);
        proof.add((byte)0x44);
        proof.add((byte)0xFF);
        proof.add((byte)0xFF);
        proof.add((byte)0xFF);
        proof.add((byte)0xFF);

        byte[] request = new byte[proof.size()];
        for (int i = 0; i < proof.size(); i++) {
            request[i] = proof.get(i);
        }

        return request;
    }

    /**
     * Same frame as sendConfirm, with the packet number fixed at 2147483645 (0x7FFFFFFD) and b =
     * 1. The payload comes from XML.pingXML2.
     */
    public static byte[] pingRequestTerminals(long terminal_id, Context context, double lat, double lon, boolean lb) {
        List<Byte> pingRequest = new ArrayList<>();

        pingRequest.add((byte)0x46);
        pingRequest.add((byte)0x41);
        pingRequest.add((byte)0x53);
        pingRequest.add((byte)0x54);

        byte message_type = (byte)0x7D;// !!! 7D
        pingRequest.add(message_type);

        byte[] connection_timestamp2 = intToByteArray(2147483645);

        for (byte item : connection_timestamp2) {
            pingRequest.add(item);
        }

        byte[] packet_number = intToByteArray(22223333);

        for (byte item : packet_number) {
            pingRequest.add(item);
        }

        byte b = 0x01;
        pingRequest.add(b);

        String ETTYXML = XML.pingXML2(terminal_id, Utils.getIMEI(context), Utils.getDeviceName(), 0, context, lat, lon, lb);

        ArrayList<Byte> ETTYXML_B = new ArrayList<>();
        // UTF-8, as sendConfirm sends its payload; the length field counts the bytes.
        for (byte item : ETTYXML.getBytes(StandardCharsets.UTF_8)) {
            ETTYXML_B.add(item);
        }
        int XML2 = ETTYXML_B.size();
        byte[] payload_length = intToByteArray(XML2);

        for (byte item : payload_length) {
            pingRequest.add(item);
        }

        byte[] pingRequestPrim = toPrimitives( pingRequest.toArray(new Byte[pingRequest.size()]));

        byte CRC2 = 0;

        for (int i = 0; i < pingRequestPrim.length; i++) {
            CRC2 = (byte) (CRC2 ^ pingRequestPrim[i]);
        }

        pingRequest.add(CRC2);

        pingRequest.addAll(ETTYXML_B);

        byte[] payload = new byte[XML2];
        for (int i = 0; i < XML2; i++) {
            payload[i] = ETTYXML_B.get(i);
        }

        byte[] tmpCRC = encode(Crc16.CRC16(payload, XML2));
        for (int i = 2; i < tmpCRC.length; i++) {
            pingRequest.add(tmpCRC[i]);
        }

        pingRequest.add((byte)0x46);
        pingRequest.add((byte)0x4F);
        pingRequest.add((byte)0x4F);
        pingRequest.add((byte)0x44);
        pingRequest.add((byte)0xFF);
        pingRequest.add((byte)0xFF);
        pingRequest.add((byte)0xFF);
        pingRequest.add((byte)0xFF);

        byte[] ping = new byte[pingRequest.size()];
        for (int i = 0; i < pingRequest.size(); i++) {
            ping[i] = pingRequest.get(i);
        }

        return ping;

    }

    /**
     * Same as pingRequestTerminals, except the XML comes from XML.pingXML with the given
     * DatabaseTerminal.
     */
    public static byte[] pingRequest(Context context, double lat, double lon, boolean lb, DatabaseTerminal databaseTerminal) {
        List<Byte> pingRequest = new ArrayList<>();

        pingRequest.add((byte)0x46);
        pingRequest.add((byte)0x41);
        pingRequest.add((byte)0x53);
        pingRequest.add((byte)0x54);

        byte message_type = (byte)0x7D;// !!! 7D
        pingRequest.add(message_type);

        byte[] connection_timestamp2 = intToByteArray(2147483645);

        for (byte item : connection_timestamp2) {
            pingRequest.add(item);
        }

        byte[] packet_number = intToByteArray(22223333);

        for (byte item : packet_number) {
            pingRequest.add(item);
        }

        byte b = 0x01;
        pingRequest.add(b);

        String ETTYXML = XML.pingXML(Utils.getIMEI(context), Utils.getDeviceName(), 0, context, lat, lon, lb, databaseTerminal);

        ArrayList<Byte> ETTYXML_B = new ArrayList<>();
        for (byte item : ETTYXML.getBytes(StandardCharsets.UTF_8)) {
            ETTYXML_B.add(item);
        }
        int XML2 = ETTYXML_B.size();
        byte[] payload_length = intToByteArray(XML2);

        for (byte item : payload_length) {
            pingRequest.add(item);
        }

        byte[] pingRequestPrim = toPrimitives( pingRequest.toArray(new Byte[pingRequest.size()]));

        byte CRC2 = 0;

        for (int i = 0; i < pingRequestPrim.length; i++) {
            CRC2 = (byte) (CRC2 ^ pingRequestPrim[i]);
        }

        pingRequest.add(CRC2);

        pingRequest.addAll(ETTYXML_B);

        byte[] payload = new byte[XML2];
        for (int i = 0; i < XML2; i++) {
            payload[i] = ETTYXML_B.get(i);
        }

        byte[] tmpCRC = encode(Crc16.CRC16(payload, XML2));
        for (int i = 2; i < tmpCRC.length; i++) {
            pingRequest.add(tmpCRC[i]);
        }

        pingRequest.add((byte)0x46);
        pingRequest.add((byte)0x4F);
        pingRequest.add((byte)0x4F);
        pingRequest.add((byte)0x44);
        pingRequest.add((byte)0xFF);
        pingRequest.add((byte)0xFF);
        pingRequest.add((byte)0xFF);
        pingRequest.add((byte)0xFF);

        byte[] ping = new byte[pingRequest.size()];
        for (int i = 0; i < pingRequest.size(); i++) {
            ping[i] = pingRequest.get(i);
        }

        return ping;

    }

    /**
     * Unboxing throws NullPointerException if any element is null.
     */
    private static byte[] toPrimitives(Byte[] oBytes) {
        byte[] bytes = new byte[oBytes.length];
        for (int i = 0; i < oBytes.length; i++) bytes[i] = oBytes[i];
        return bytes;
    }

    private static Byte[] toObjects(byte[] oBytes) {
        Byte[] bytes = new Byte[oBytes.length];
        int i = 0;
        for (byte element : oBytes) bytes[i++] = element;
        return bytes;
    }

    /**
     * Year as two little-endian bytes via toBytes, then one byte each for month, day, hour,
     * minute, second and millisecond.
     */
    private static ArrayList<Byte> getDate() {
        ArrayList<Byte> date = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        byte[] YEAR = toBytes((short) c.get(Calendar.YEAR));
        for (byte item : YEAR) {
            date.add(item);
        }
        // Calendar.MONTH is zero-based, so adding 1 sends January as 1.
        date.add((byte) (c.get(Calendar.MONTH) + 1));
        date.add((byte) (c.get(Calendar.DAY_OF_MONTH)));
        date.add((byte) (c.get(Calendar.HOUR_OF_DAY)));
        date.add((byte) (c.get(Calendar.MINUTE)));
        date.add((byte) (c.get(Calendar.SECOND)));
        date.add((byte) (c.get(Calendar.MILLISECOND)));

        return date;
    }

    /**
     * Inverse of encode. It needs at least four bytes and reads only the first four.
     */
    private static int decode(byte[] b2) {
        return (b2[0] & 0xFF) << 24 |
                (b2[1] & 0xFF) << 16 |
                (b2[2] & 0xFF) << 8 |
                (b2[3] & 0xFF);
    }

    /**
     * Big-endian, giving the same result as intToByteArray: 0x12345678 gives 12 34 56 78.
     */
    private static byte[] encode(int i) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (i >>> 24);
        bytes[1] = (byte) ((i << 8) >>> 24);
        bytes[2] = (byte) ((i << 16) >>> 24);
        bytes[3] = (byte) ((i << 24) >>> 24);
        return bytes;
    }

    private static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }

    /**
     * Big-endian. The arithmetic shift makes no difference, since each cast keeps only the low 8
     * bits.
     */
    private static byte[] longToByteArray(long value) {
        return new byte[] {
                (byte) (value >> 56),
                (byte) (value >> 48),
                (byte) (value >> 40),
                (byte) (value >> 32),
                (byte) (value >> 24),
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value
        };
    }

    /**
     * Little-endian, unlike the int helpers: 0x1234 gives 34 12.
     */
    private static byte[] toBytes(short s) {
        return new byte[]{(byte) (s & 0x00FF), (byte) ((s & 0xFF00) >> 8)};
    }
}
