/*
 * Builds byte frames for a terminal link protocol. Each public method appends bytes to a
 * List<Byte>, then copies the list into a byte[]. The order is a fixed four-byte start marker, a
 * message type, a four-byte big-endian packet number, a four-byte device field, a flag byte and a
 * four-byte payload length. These are followed by a one-byte XOR of the header, the UTF-8 payload,
 * a two-byte CRC and a fixed eight-byte end marker. The private helpers pack numbers into bytes
 * and convert between Byte and byte arrays, and no method keeps state between calls.
 */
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

public class SendRequest {

    /**
     * Builds a frame with message type 1, packet number 2, bArr as the device field and b as the
     * flag, with zero length, zero CRC and no payload. The frame is 25 + bArr.length bytes: a
     * header of 14 + bArr.length, 1 XOR byte, 2 CRC bytes and the 8-byte end marker. With a 4-byte
     * bArr that gives 29 bytes.
     */
    public static byte[] request(byte b, byte[] bArr) {
        List<Byte> frame = new ArrayList<>();
        frame.add((byte)0x46);
        frame.add((byte)0x41);
        frame.add((byte)0x53);
        frame.add((byte)0x54);

        byte message_type = 0x01;
        frame.add(message_type);

        // intToByteArray(2) writes 00 00 00 02, and this method always sends that packet number.
        byte[] packet_number_array = intToByteArray(2);

        for (byte item : packet_number_array) {
            frame.add(item);
        }

        for (byte item : bArr) {
            frame.add(item);
        }

        frame.add(b);

        // encode(0) writes four zero bytes, since this frame carries no payload.
        byte[] payload_length_array = encode(0);

        for (byte item : payload_length_array) {
            frame.add(item);
        }

        // The header here holds 14 + bArr.length bytes, so the 18-byte loop below needs bArr of at
        // least 4 bytes or it throws ArrayIndexOutOfBoundsException; bytes past index 17 stay out
        // of the XOR.
        byte[] header = toPrimitives(frame.toArray(new Byte[frame.size()]));

        byte header_xor = 0x00;

        // XOR checksum over the 18 header bytes
        for (int i = 0; i < 18; i++) {
            header_xor = (byte) (header_xor ^ header[i]);
        }
        frame.add(header_xor);

        // toBytes((short) 0) gives two zero bytes, so the CRC field is 00 00 for a frame with no
        // payload.
        byte[] crc_array = toBytes((short)0);

        for (byte item : crc_array) {
            frame.add(item);
        }

        // Fixed end marker: four marker bytes followed by four 0xFF bytes, the same in every
        // builder here.
        frame.add((byte)0x46);
        frame.add((byte)0x4F);
        frame.add((byte)0x4F);
        frame.add((byte)0x44);
        frame.add((byte)0xFF);
        frame.add((byte)0xFF);
        frame.add((byte)0xFF);
        frame.add((byte)0xFF);

        byte[] request = new byte[frame.size()];
        for (int i = 0; i < frame.size(); i++) {
            request[i] = frame.get(i);
        }

        return request;
    }

    /**
     * Wraps xml as a type 0x7D frame with the given packet number and flag b. The frame is 29
     * bytes plus the UTF-8 length of xml: an 18-byte header, its XOR, the payload, two CRC bytes
     * and the end marker. getBytes("UTF-8") declares UnsupportedEncodingException even though Java
     * always supports UTF-8.
     */
    public static byte[] sendConfirm(String xml, int packetNumber, byte b) throws UnsupportedEncodingException {

        List<Byte> frame = new ArrayList<>();
        frame.add((byte)0x46);
        frame.add((byte)0x41);
        frame.add((byte)0x53);
        frame.add((byte)0x54);

        frame.add((byte)0x7D); // - 125

        // Big-endian, so packet number 2 becomes 00 00 00 02.
        byte[] packet_number = intToByteArray(packetNumber);

        for (byte item : packet_number) {
            frame.add(item);
        }

        // This constant fills the device field in big-endian form in all three payload builders.
        byte[] device_feature_variant = intToByteArray(22223333);

        for (byte item : device_feature_variant) {
            frame.add(item);
        }

        frame.add(b);

        ArrayList<Byte> payload_bytes = new ArrayList<>();
        // ArrayUtils.toObject boxes the encoded bytes so they can be appended to the Byte list.
        payload_bytes.addAll(Arrays.asList(ArrayUtils.toObject(xml.getBytes("UTF-8"))));
        int payload_size = payload_bytes.size();

        // The length counts encoded bytes, so a letter that takes two bytes in UTF-8 adds 2, not
        // 1.
        byte[] payload_length = intToByteArray(payload_size);

        for (byte item : payload_length) {
            frame.add(item);
        }

        byte[] header = toPrimitives(frame.toArray(new Byte[frame.size()]));

        byte header_xor = 0x00;

        // Unlike request, this XOR covers every header byte, 18 in all.
        for (int i = 0; i < header.length; i++) {
            header_xor = (byte) (header_xor ^ header[i]);
        }
        // The XOR byte is placed before the payload, so it guards the header only.
        frame.add(header_xor);

        frame.addAll(payload_bytes);

        byte[] payload = new byte[payload_bytes.size()];
        for (int i = 0; i < payload_bytes.size(); i++) {
            payload[i] = payload_bytes.get(i);
        }

        // encode returns the CRC as four big-endian bytes and the loop from index 2 keeps the last
        // two, so a CRC of 0x1234 goes out as 12 34; the CRC is computed over the payload alone.
        byte[] crc_bytes = encode(Crc16.CRC16(payload, payload_bytes.size()));
        for (int i = 2; i < crc_bytes.length; i++) {
            frame.add(crc_bytes[i]);
        }

        frame.add((byte)0x46);
        frame.add((byte)0x4F);
        frame.add((byte)0x4F);
        frame.add((byte)0x44);
        frame.add((byte)0xFF);
        frame.add((byte)0xFF);
        frame.add((byte)0xFF);
        frame.add((byte)0xFF);

        byte[] request = new byte[frame.size()];
        for (int i = 0; i < frame.size(); i++) {
            request[i] = frame.get(i);
        }

        return request;
    }

    /**
     * Same frame as sendConfirm, with the packet number fixed at 2147483645 (0x7FFFFFFD) and b =
     * 1. The payload comes from XML.pingXML with the given RM id.
     */
    public static byte[] pingRequestTerminals(long rmId, Context context, double lat, double lon, boolean pingOnly) {
        List<Byte> pingRequest = new ArrayList<>();

        pingRequest.add((byte)0x46);
        pingRequest.add((byte)0x41);
        pingRequest.add((byte)0x53);
        pingRequest.add((byte)0x54);

        byte message_type = (byte)0x7D;// !!! 7D
        pingRequest.add(message_type);

        byte[] packet_number = intToByteArray(2147483645);

        for (byte item : packet_number) {
            pingRequest.add(item);
        }

        byte[] device_feature_variant = intToByteArray(22223333);

        for (byte item : device_feature_variant) {
            pingRequest.add(item);
        }

        byte b = 0x01;
        pingRequest.add(b);

        // Only this payload varies between calls: every other header byte is fixed, so two pings
        // differ in their header XOR only through the length field.
        String xml = XML.pingXML(rmId, Utils.getIMEI(context), Utils.getDeviceName(), 0, context, lat, lon, pingOnly);

        ArrayList<Byte> payload_bytes = new ArrayList<>();
        // UTF-8, as sendConfirm sends its payload; the length field counts the bytes.
        for (byte item : xml.getBytes(StandardCharsets.UTF_8)) {
            payload_bytes.add(item);
        }
        int payload_size = payload_bytes.size();
        byte[] payload_length = intToByteArray(payload_size);

        for (byte item : payload_length) {
            pingRequest.add(item);
        }

        byte[] header = toPrimitives( pingRequest.toArray(new Byte[pingRequest.size()]));

        byte header_xor = 0;

        for (int i = 0; i < header.length; i++) {
            header_xor = (byte) (header_xor ^ header[i]);
        }

        pingRequest.add(header_xor);

        pingRequest.addAll(payload_bytes);

        byte[] payload = new byte[payload_size];
        for (int i = 0; i < payload_size; i++) {
            payload[i] = payload_bytes.get(i);
        }

        // Same two-byte CRC step as sendConfirm: the low 16 bits of the payload CRC, high byte
        // first.
        byte[] crc_bytes = encode(Crc16.CRC16(payload, payload_size));
        for (int i = 2; i < crc_bytes.length; i++) {
            pingRequest.add(crc_bytes[i]);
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
     * Builds the same frame as pingRequestTerminals, but XML.pingXML takes databaseTerminal
     * instead of an RM id.
     */
    public static byte[] pingRequest(Context context, double lat, double lon, boolean pingOnly, DatabaseTerminal databaseTerminal) {
        List<Byte> pingRequest = new ArrayList<>();

        pingRequest.add((byte)0x46);
        pingRequest.add((byte)0x41);
        pingRequest.add((byte)0x53);
        pingRequest.add((byte)0x54);

        byte message_type = (byte)0x7D;// !!! 7D
        pingRequest.add(message_type);

        byte[] packet_number = intToByteArray(2147483645);

        for (byte item : packet_number) {
            pingRequest.add(item);
        }

        byte[] device_feature_variant = intToByteArray(22223333);

        for (byte item : device_feature_variant) {
            pingRequest.add(item);
        }

        byte b = 0x01;
        pingRequest.add(b);

        String xml = XML.pingXML(Utils.getIMEI(context), Utils.getDeviceName(), 0, context, lat, lon, pingOnly, databaseTerminal);

        ArrayList<Byte> payload_bytes = new ArrayList<>();
        for (byte item : xml.getBytes(StandardCharsets.UTF_8)) {
            payload_bytes.add(item);
        }
        int payload_size = payload_bytes.size();
        byte[] payload_length = intToByteArray(payload_size);

        for (byte item : payload_length) {
            pingRequest.add(item);
        }

        byte[] header = toPrimitives( pingRequest.toArray(new Byte[pingRequest.size()]));

        byte header_xor = 0;

        for (int i = 0; i < header.length; i++) {
            header_xor = (byte) (header_xor ^ header[i]);
        }

        pingRequest.add(header_xor);

        pingRequest.addAll(payload_bytes);

        byte[] payload = new byte[payload_size];
        for (int i = 0; i < payload_size; i++) {
            payload[i] = payload_bytes.get(i);
        }

        byte[] crc_bytes = encode(Crc16.CRC16(payload, payload_size));
        for (int i = 2; i < crc_bytes.length; i++) {
            pingRequest.add(crc_bytes[i]);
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
     * Unboxes each element in order; the lists built here only hold values added from bytes, so no
     * entry is null.
     */
    private static byte[] toPrimitives(Byte[] oBytes) {
        byte[] bytes = new byte[oBytes.length];
        for (int i = 0; i < oBytes.length; i++) bytes[i] = oBytes[i];
        return bytes;
    }

    /**
     * Boxes a byte array element by element, the reverse of toPrimitives.
     */
    private static Byte[] toObjects(byte[] oBytes) {
        Byte[] bytes = new Byte[oBytes.length];
        int i = 0;
        for (byte element : oBytes) bytes[i++] = element;
        return bytes;
    }

    /**
     * Packs the current local time into eight bytes: the year, low byte first through toBytes,
     * then month, day, hour, minute, second and millisecond at one byte each. Calendar.MONTH is
     * zero-based, hence the + 1, so January is written as 1. The time is also printed to standard
     * output.
     */
    private static ArrayList<Byte> getDate() {
        ArrayList<Byte> date = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        byte[] YEAR = toBytes((short) c.get(Calendar.YEAR));
        for (byte item : YEAR) {
            date.add(item);
        }
        date.add((byte) (c.get(Calendar.MONTH) + 1));
        date.add((byte) (c.get(Calendar.DAY_OF_MONTH)));
        date.add((byte) (c.get(Calendar.HOUR_OF_DAY)));
        date.add((byte) (c.get(Calendar.MINUTE)));
        date.add((byte) (c.get(Calendar.SECOND)));
        date.add((byte) (c.get(Calendar.MILLISECOND)));

        return date;
    }

    /**
     * Reads the first four bytes as a big-endian int, the inverse of encode; the & 0xFF stops sign
     * extension, so byte 0x80 adds 0x80 rather than 0xFFFFFF80. Needs at least four bytes.
     */
    private static int decode(byte[] b2) {
        return (b2[0] & 0xFF) << 24 |
                (b2[1] & 0xFF) << 16 |
                (b2[2] & 0xFF) << 8 |
                (b2[3] & 0xFF);
    }

    /**
     * Big-endian like intToByteArray: the left shift drops the higher bytes and >>> 24 keeps the
     * next one, so 0x0A0B0C0D gives 0A 0B 0C 0D.
     */
    private static byte[] encode(int i) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (i >>> 24);
        bytes[1] = (byte) ((i << 8) >>> 24);
        bytes[2] = (byte) ((i << 16) >>> 24);
        bytes[3] = (byte) ((i << 24) >>> 24);
        return bytes;
    }

    /**
     * Most significant byte first; each cast to byte keeps the low eight bits of its shift.
     */
    private static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }

    /**
     * Big-endian over eight bytes; >> sign-extends, but each cast keeps only the low eight bits,
     * so the result matches what >>> would give.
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
     * Little-endian, low byte first: 0x1234 gives 34 12, the opposite order from encode.
     */
    private static byte[] toBytes(short s) {
        return new byte[]{(byte) (s & 0x00FF), (byte) ((s & 0xFF00) >> 8)};
    }
}
