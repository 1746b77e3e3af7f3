/*
 * Stand-in for the vehicle terminal: the device in the truck that the phone app reaches over the
 * vehicle's Wi-Fi on TCP port 6666 (see the project's PROTOCOL notes). It holds a route read from
 * a route file (stubs/terminal/route.xml by default), answers each ping (kind 0x01) with its
 * registration number, position and gps_assignment_method (kind 0x05), sends the route zipped
 * (kind 0x02) when the phone's RM or counts differ from its own and the phone holds no unsent
 * confirmations (so the route it stores carries them), and applies each confirmation
 * (kind 0x03: "realize" or "note", for an order or a bin) to its route. It answers the phone that
 * sent it with an empty <root> (kind 0x04, same packet number), and hands the applied record to each
 * other phone linked to it (kind 0x04, packet number 0), as a crew may carry several phones.
 *
 * Run with the JDK only:  java stubs/terminal/Terminal.java [key=value ...] [file.properties]
 * Settings: bind (127.0.0.1), port (6666), route (stubs/terminal/route.xml), reg_number (WA 12345),
 * dragon_no (1), lat (52.2300), lon (20.9760), gps_assignment_method (3), save (a file the route is
 * written to after each applied record; none by default).
 */

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Terminal {

    static final byte PING = 0x01, ROUTE = 0x02, CONFIRM = 0x03, ANSWER = 0x04, PING_ANSWER = 0x05;

    static final Properties settings = new Properties();
    static Document route;
    static int applied;
    /** The links of the phones now connected, each to be told what another phone applied. */
    static final List<Socket> phones = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        settings.setProperty("bind", "127.0.0.1");
        settings.setProperty("port", "6666");
        settings.setProperty("route", "stubs/terminal/route.xml");
        settings.setProperty("reg_number", "WA 12345");
        settings.setProperty("dragon_no", "1");
        settings.setProperty("lat", "52.2300");
        settings.setProperty("lon", "20.9760");
        settings.setProperty("gps_assignment_method", "3");
        for (String arg : args) {
            if (arg.contains("=")) {
                settings.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else {
                try (FileInputStream in = new FileInputStream(arg)) {
                    settings.load(in);
                }
            }
        }
        route = parse(Files.readAllBytes(Paths.get(settings.getProperty("route"))));
        ServerSocket server = new ServerSocket(Integer.parseInt(settings.getProperty("port")), 50,
                InetAddress.getByName(settings.getProperty("bind")));
        System.out.println("terminal " + settings.getProperty("reg_number") + " listening on "
                + settings.getProperty("bind") + ":" + server.getLocalPort() + " with RM " + rm().getAttribute("id"));
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    /** Reads frames until the phone closes the link or sends a broken frame. */
    static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            synchronized (Terminal.class) {
                phones.add(s);
            }
            while (true) {
                byte[] header = new byte[19];
                in.readFully(header);
                byte xor = 0;
                for (int i = 0; i < 18; i++) {
                    xor ^= header[i];
                }
                if (!new String(header, 0, 4, StandardCharsets.US_ASCII).equals("FAST") || xor != header[18]) {
                    System.out.println("broken frame header, closing the link");
                    return;
                }
                int packet = readInt(header, 5);
                byte[] payload = new byte[readInt(header, 14)];
                in.readFully(payload);
                byte[] tail = new byte[10];
                in.readFully(tail);
                if (((tail[0] & 0xFF) << 8 | (tail[1] & 0xFF)) != crc16(payload)
                        || !new String(tail, 2, 4, StandardCharsets.US_ASCII).equals("FOOD")) {
                    System.out.println("broken frame body, closing the link");
                    return;
                }
                Element halo = (Element) parse(payload).getElementsByTagName("halo").item(0);
                synchronized (Terminal.class) {
                    if (header[13] == PING) {
                        ping(out, packet, halo);
                    } else if (header[13] == CONFIRM) {
                        confirm(s, packet, halo);
                    }
                }
            }
        } catch (EOFException e) {
            // the phone closed the link
        } catch (Exception e) {
            System.out.println("link ended: " + e);
        } finally {
            synchronized (Terminal.class) {
                phones.remove(socket);
            }
        }
    }

    static void ping(OutputStream out, int packet, Element ping) throws IOException {
        String answer = "<?xml version=\"1.0\"?><root><halo>"
                + tag("dragon_no", settings.getProperty("dragon_no"))
                + tag("reg_number", settings.getProperty("reg_number"))
                + tag("current_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                + tag("rm_id", rm().getAttribute("id"))
                + tag("pgo_count", String.valueOf(count("ORDER")))
                + tag("bin_count", String.valueOf(count("BIN")))
                + tag("buffered_orders_count", String.valueOf(applied))
                + tag("gps_assignment_method", settings.getProperty("gps_assignment_method"))
                + tag("lon", settings.getProperty("lon"))
                + tag("lat", settings.getProperty("lat"))
                + "</halo></root>";
        out.write(frame(PING_ANSWER, packet, answer.getBytes(StandardCharsets.UTF_8)));
        boolean differs = !text(ping, "rm_id").equals(rm().getAttribute("id"))
                || Integer.parseInt(text(ping, "pgo_count")) != count("ORDER")
                || Integer.parseInt(text(ping, "bin_count")) != count("BIN");
        if ("0".equals(text(ping, "ping_only")) && "0".equals(text(ping, "buffered_orders_count")) && differs) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(zip)) {
                z.putNextEntry(new ZipEntry("route.xml"));
                z.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + element(route.getDocumentElement())).getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            out.write(frame(ROUTE, packet, zip.toByteArray()));
            System.out.println("route sent to " + text(ping.getOwnerDocument().getDocumentElement(), "imei"));
        }
        out.flush();
    }

    /**
     * Applies one confirmation to the route, answers the phone that sent it with an empty <root>
     * (it applied its own record when the user made it) and hands the record to the other phones.
     */
    static void confirm(Socket phone, int packet, Element halo) throws IOException {
        String kind = halo.getAttribute("order");
        Element order = find(rm(), "ORDER", "id", text(halo, "pgo_id"));
        boolean forBin = Long.parseLong(text(halo, "commision_id")) > 0 || Long.parseLong(text(halo, "bin_id")) > 0;
        Element bin = null;
        if (order != null && Long.parseLong(text(halo, "commision_id")) > 0) {
            bin = find(order, "BIN", "tcom_id", text(halo, "commision_id"));
        } else if (order != null && forBin) {
            bin = find(order, "BIN", "id_i", text(halo, "bin_id"));
        }
        boolean done = order != null && forBin == (bin != null) && (kind.equals("realize") || kind.equals("note"));
        if (done && kind.equals("realize")) {
            for (Element b : children(order, "BIN")) {
                if (bin == null && !b.getAttribute("status").equals("3")) {
                    b.setAttribute("status", "1");
                } else if (b == bin) {
                    b.setAttribute("status", "1");
                }
            }
            boolean all = true;
            for (Element b : children(order, "BIN")) {
                all &= b.getAttribute("status").equals("1") || b.getAttribute("status").equals("3");
            }
            if (all) {
                order.setAttribute("status", "1");
            }
        } else if (done) {
            Element note = route.createElement("note");
            note.setAttribute("id", String.valueOf(count("note") + 1));
            note.setAttribute("text", text(halo, "note"));
            if (!text(halo, "photo_file_name").isEmpty()) {
                note.setAttribute("photo_file_name", text(halo, "photo_file_name"));
            }
            Element holder = bin;
            if (bin == null) {
                holder = children(order, "notes").isEmpty() ? (Element) order.appendChild(route.createElement("notes"))
                        : children(order, "notes").get(0);
                order.setAttribute("has_note", "1");
            } else {
                bin.setAttribute("has_note", "1");
            }
            holder.appendChild(note);
        }
        String root = "<?xml version=\"1.0\"?><root>";
        if (done) {
            applied++;
            for (Socket other : phones) {
                if (other != phone) {
                    try {
                        other.getOutputStream().write(frame(ANSWER, 0, (root + element(halo) + "</root>").getBytes(StandardCharsets.UTF_8)));
                        other.getOutputStream().flush();
                    } catch (IOException e) {
                        System.out.println("could not hand the record to " + other.getRemoteSocketAddress() + ": " + e);
                    }
                }
            }
            System.out.println("applied " + kind + " packet " + packet + " order " + order.getAttribute("id")
                    + (bin != null ? " bin " + bin.getAttribute("tcom_id") : ""));
            if (settings.getProperty("save") != null) {
                Files.write(Paths.get(settings.getProperty("save")), serialize().getBytes(StandardCharsets.UTF_8));
            }
        } else {
            System.out.println("nothing to apply for packet " + packet);
        }
        phone.getOutputStream().write(frame(ANSWER, packet, (root + "</root>").getBytes(StandardCharsets.UTF_8)));
        phone.getOutputStream().flush();
    }

    static byte[] frame(byte kind, int packet, byte[] payload) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write('F');
        f.write('A');
        f.write('S');
        f.write('T');
        f.write(0x7D);
        writeInt(f, packet);
        writeInt(f, 22223333);
        f.write(kind);
        writeInt(f, payload.length);
        byte xor = 0;
        for (byte b : f.toByteArray()) {
            xor ^= b;
        }
        f.write(xor);
        f.write(payload, 0, payload.length);
        int crc = crc16(payload);
        f.write(crc >> 8);
        f.write(crc);
        f.write(new byte[]{'F', 'O', 'O', 'D', -1, -1, -1, -1}, 0, 8);
        return f.toByteArray();
    }

    /** CRC-16/MODBUS, as the phone computes it. */
    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }

    static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
    }

    static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    static Document parse(byte[] xml) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        strip(document.getDocumentElement());
        return document;
    }

    /** Drops white space and comments; serialize writes each element on its own line again (the saved route). */
    static void strip(Node node) {
        for (Node child = node.getFirstChild(); child != null; ) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.COMMENT_NODE
                    || child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                strip(child);
            }
            child = next;
        }
    }

    static String serialize() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + element(route.getDocumentElement(), "");
    }

    static String element(Element e) {
        return element(e, "").replace("\n", "").replaceAll(">\\s+<", "><");
    }

    /** One element a line, indented. */
    static String element(Element e, String indent) {
        StringBuilder s = new StringBuilder(indent).append('<').append(e.getTagName());
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            s.append(' ').append(a.getNodeName()).append("=\"").append(escape(a.getNodeValue())).append('"');
        }
        List<Element> children = children(e, null);
        if (children.isEmpty() && e.getTextContent().isEmpty()) {
            return s.append("/>\n").toString();
        }
        if (children.isEmpty()) {
            return s.append('>').append(escape(e.getTextContent())).append("</").append(e.getTagName()).append(">\n").toString();
        }
        s.append(">\n");
        for (Element child : children) {
            s.append(element(child, indent + "  "));
        }
        return s.append(indent).append("</").append(e.getTagName()).append(">\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    static String text(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
    }

    static Element rm() {
        return (Element) route.getElementsByTagName("RM").item(0);
    }

    static int count(String name) {
        return rm().getElementsByTagName(name).getLength();
    }

    static Element find(Element scope, String name, String attribute, String value) {
        NodeList list = scope.getElementsByTagName(name);
        for (int i = 0; i < list.getLength(); i++) {
            if (((Element) list.item(i)).getAttribute(attribute).equals(value)) {
                return (Element) list.item(i);
            }
        }
        return null;
    }
}
