/*
 * Runs as a MIDlet that sets up a level-20, job-2 player, points the network at an in-memory byte
 * stream and builds three sample items, then calls each ItemUtils feature in turn. It prints chat
 * lines, return values, the message box text, one icon pixel and every message written to the
 * stream. startApp does all the work and ends with notifyDestroyed, so the other lifecycle methods
 * stay empty.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 示例:在 MicroEmulator 中依次调用 ItemUtils 的各项功能,并把结果打印到 System.out.
 */
public class ItemDemo extends MIDlet {

    /**
     * Collects every byte Network writes; printSent decodes it and then resets it, so each print
     * shows only the new messages.
     */
    private ByteArrayOutputStream wire;

    protected void startApp() {
        GameContext.player = new Player();
        GameContext.player.level = 20;
        GameContext.player.job = new Job(2);
        wire = new ByteArrayOutputStream();
        GameContext.network = new Network(wire);

        char[] a = new char[26];
        a[0] = 15; a[1] = 120; a[5] = 300; a[15] = 20;
        // [22] = 2 << 8 = 512; [23] = 3 << 8 | 2 = 770, which is enhance level 3 in the high byte
        // and bind state 2 in the low byte; durability is 50 of 100.
        a[22] = 2 << 8; a[23] = 3 << 8 | 2; a[24] = 50; a[25] = 100;
        Item general = item(1, 41, "\u795e\u79d8\u7684\u5251", a);
        char[] b = new char[26];
        b[0] = 30; b[1] = 100; b[7] = 15; b[23] = 3; b[24] = 8; b[25] = 100;
        Item setPiece = item(2, 62, "\u9ad8\u624b\u7684\u5251", b);
        Item potion = item(3, 2, "\u836f", new char[]{5, 200});

        ItemUtils.showItemInfo(0, general);
        printChat("showItemInfo");
        ItemUtils.compareItems(general, setPiece);
        printChat("compareItems");

        System.out.println("useItem potion: " + ItemUtils.useItem(potion));
        System.out.println("useItem too high: " + ItemUtils.useItem(setPiece)
                + " " + GameContext.messageBox.text);
        printSent();

        System.out.println("isBindOnEquip: " + ItemUtils.isBindOnEquip(general));
        System.out.println("pickColorCode: " + ItemUtils.pickColorCode(setPiece.name)
                + " rankOf: " + ItemUtils.rankOf(setPiece.name));
        System.out.println("formatGrouped: " + ItemUtils.formatGrouped(1234567));

        // A black 16x16 image covers exactly one icon cell, so pixel (0,0) shows what drawItemIcon
        // painted.
        Image img = Image.createImage(16, 16);
        Graphics g = img.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 16, 16);
        ItemUtils.drawItemIcon(g, 0, 0, general);
        int[] px = new int[1];
        img.getRGB(px, 0, 1, 0, 0, 1, 1);
        System.out.println("drawItemIcon pixel: " + Integer.toHexString(px[0]));

        // One item goes into each queue, so the flush has both a forge message and a recycle
        // message to print.
        Pack.toForge.addElement(general);
        Pack.toRecycle.addElement(potion);
        ItemUtils.flushPendingItems();
        printSent();
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    private static Item item(int id, int type, String name, char[] attrs) {
        Item item = new Item();
        item.id = id;
        item.type = (byte) type;
        item.name = name;
        // Price is derived from id: id 3 gives 300.
        item.price = 100 * id;
        item.attrs = attrs;
        return item;
    }

    private static void printChat(String job) {
        System.out.println(job + ":");
        for (int i = 0; i < ClientUI.chat.lines.size(); i++) {
            System.out.println("  " + ClientUI.chat.lines.elementAt(i));
        }
    }

    /** 读出连接上已发送的消息(命令与各整数). */
    private void printSent() {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(wire.toByteArray()));
        try {
            while (in.available() > 0) {
                StringBuffer sb = new StringBuffer("sent ").append(in.readShort()).append(':');
                // Same framing that Network.send writes: a short command, a short count, then that
                // many ints.
                for (int n = in.readShort(), i = 0; i < n; i++) {
                    sb.append(' ').append(in.readInt());
                }
                System.out.println(sb);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        wire.reset();
    }
}
