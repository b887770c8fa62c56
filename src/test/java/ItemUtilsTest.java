/*
 * Exercises ItemUtils against real game objects, which share static state through GameContext,
 * Pack and ClientUI. setUpDevice installs a J2SE MicroEmulator device once for the class so lcdui
 * images can be created. setUp resets the shared statics, so each test starts with a level-10,
 * job-2 player, no message, ready cooldowns, empty queues and an empty chat. Outgoing messages
 * land in an in-memory stream that sent() decodes and clears, letting each test assert exactly
 * what was sent between calls.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * ItemUtils 各项功能经由真实的 Item、ClientUI、GameContext、Network 与 Pack 的测试.
 */
public class ItemUtilsTest {

    /**
     * A tag prefix carrying ff0000 that red lines are expected to start with.
     */
    private static final String RED = "<\u989c\u8272ff0000>";

    private ByteArrayOutputStream wire;

    /** 与 Headless 一样在 MIDlet 之外装好 MicroEmulator 的设备. */
    @BeforeClass
    public static void setUpDevice() {
        J2SEDevice device = new J2SEDevice();
        DeviceFactory.setDevice(device);
        // The context supplies display, fonts and input; the display component stays null because
        // the tests draw only into off-screen images.
        device.init(new EmulatorContext() {
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();
            private final InputMethod input = new J2SEInputMethod();

            public DisplayComponent getDisplayComponent() { return null; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        });
    }

    @Before
    public void setUp() {
        GameContext.player = new Player();
        GameContext.player.level = 10;
        GameContext.player.job = new Job(2);
        wire = new ByteArrayOutputStream();
        GameContext.network = new Network(wire);
        // Null text lets a test assert that a call showed no message at all.
        GameContext.messageBox.showMessage(null, 0);
        // Copying [1] into [0] makes each pair equal, which is the state GameContext documents as
        // ready.
        GameContext.herbCooldown[0] = GameContext.herbCooldown[1];
        GameContext.manaHerbCooldown[0] = GameContext.manaHerbCooldown[1];
        Pack.toForge.removeAllElements();
        Pack.toRecycle.removeAllElements();
        // The static queues and chat outlive each test, so they must be emptied here.
        ClientUI.chat.lines.removeAllElements();
    }

    private static Item item(int id, int type, String name, char[] attrs) {
        Item item = new Item();
        item.id = id;
        item.type = (byte) type;
        item.name = name;
        // Price is 10 per id, so general() at id 7 costs 70, matching the line ending in "  70"
        // asserted for it.
        item.price = 10 * id;
        item.attrs = attrs;
        return item;
    }

    /** 普通装备(type 41):10 级,攻击 120,最大生命 300,攻击宝石 20,2 孔,强化 3 装备绑定,耐久 50/100. */
    private static Item general() {
        char[] a = new char[26];
        a[0] = 10; a[1] = 120; a[5] = 300; a[15] = 20;
        // [22] = 2 << 8 = 512 for two sockets; [23] = 3 << 8 | 2 = 770, enhance 3 with bind state
        // 2, which isBindOnEquip must accept.
        a[22] = 2 << 8; a[23] = 3 << 8 | 2; a[24] = 50; a[25] = 100;
        return item(7, 41, "\u795e\u79d8\u7684x", a);
    }

    /** 套装(type 62,职业 2):12 级,攻击 100,根骨 15,已绑定,耐久 8/100. */
    private static Item setPiece() {
        char[] a = new char[26];
        // [23] = 3 gives enhance 0 and bind state 3, so isBindOnEquip must reject it; level 12 is
        // above the player's 10.
        a[0] = 12; a[1] = 100; a[7] = 15; a[23] = 3; a[24] = 8; a[25] = 100;
        return item(8, 62, "y", a);
    }

    private static Item potion(int type) {
        // A two-slot attrs array; the 200 in [1] is the value expected as "  +200".
        return item(9, type, "p", new char[]{5, 200});
    }

    /**
     * The suffix match lets asserts ignore whatever tags or padding start a line.
     */
    private static boolean has(String end) {
        Vector v = ClientUI.chat.lines;
        for (int i = 0; i < v.size(); i++) {
            if (((String) v.elementAt(i)).endsWith(end)) return true;
        }
        return false;
    }

    /** 读回连接上的消息,每条写成 "cmd:int,int". */
    private String sent() throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(wire.toByteArray()));
        StringBuffer sb = new StringBuffer();
        while (in.available() > 0) {
            sb.append(' ').append(in.readShort()).append(':');
            for (int n = in.readShort(), i = 0; i < n; i++) {
                // Example: cmd 117 with ints 1 and 5 renders as "117:1,5"; messages are joined by
                // spaces and trimmed, so an empty stream gives "".
                sb.append(i > 0 ? "," : "").append(in.readInt());
            }
        }
        // Clearing here means the next call sees only messages sent after this one.
        wire.reset();
        return sb.toString().trim();
    }

    @Test
    public void formatGroupedSeparatesGroupsOfThree() {
        assertEquals("1 234 567", ItemUtils.formatGrouped(1234567));
        // These cases cover the sign, an exact six digits and zero, where no separator may appear.
        assertEquals("-4 500", ItemUtils.formatGrouped(-4500));
        assertEquals("123 456", ItemUtils.formatGrouped(123456));
        assertEquals("-123", ItemUtils.formatGrouped(-123));
        assertEquals("0", ItemUtils.formatGrouped(0));
    }

    @Test
    public void drawItemIconDrawsTheCellOfAnUnsignedIndex() {
        Image img = Image.createImage(32, 32);
        Graphics g = img.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 32, 32);
        Item item = general();
        // (byte) 200 is stored as -56; the test checks that it is read unsigned, as cell 200.
        item.iconIndex = (byte) 200;
        ItemUtils.drawItemIcon(g, 8, 8, item);
        int[] px = new int[32 * 32];
        img.getRGB(px, 0, 32, 0, 0, 32, 32);
        // (8,8) and (23,23) lie inside the 16x16 cell drawn at (8,8) and must be white; (7,7) and
        // (24,24) lie just outside and must stay black.
        assertEquals(0xffffff, px[8 * 32 + 8] & 0xffffff);
        assertEquals(0xffffff, px[23 * 32 + 23] & 0xffffff);
        assertEquals(0, px[7 * 32 + 7] & 0xffffff);
        assertEquals(0, px[24 * 32 + 24] & 0xffffff);
    }

    @Test
    public void isBindOnEquipNeedsEquipmentBoundOnEquip() {
        assertTrue(ItemUtils.isBindOnEquip(general()));
        assertFalse(ItemUtils.isBindOnEquip(setPiece()));
        Item notEquip = general();
        // Same bind state 2, but type 21 must not count as equipment.
        notEquip.type = 21;
        assertFalse(ItemUtils.isBindOnEquip(notEquip));
    }

    @Test
    public void pickColorCodeAndRankOfReadTheTierKeyword() {
        // The name prefix alone decides both results; a name with neither keyword falls back to
        // ffffff and rank 0.
        assertEquals("f7ec34", ItemUtils.pickColorCode("\u795e\u79d8\u7684x"));
        assertEquals(4, ItemUtils.rankOf("\u795e\u79d8\u7684x"));
        assertEquals("eb40f6", ItemUtils.pickColorCode("\u9ad8\u624b\u7684x"));
        assertEquals(2, ItemUtils.rankOf("\u9ad8\u624b\u7684x"));
        assertEquals("ffffff", ItemUtils.pickColorCode("x"));
        assertEquals(0, ItemUtils.rankOf("x"));
    }

    @Test
    public void compareItemsWritesEachStatSideBySide() {
        ItemUtils.compareItems(general(), setPiece());
        assertTrue(has("f7ec34>\u795e\u79d8\u7684x"));
        // Each row shows the left item's value, then the right one's: here level 10 from general()
        // against 12 from setPiece().
        assertTrue(has("  10 >> 12"));
        assertTrue(has(ItemUtils.basicStatNames[0] + " 120 >> 100"));
        assertTrue(has(ItemUtils.combatStatNames[0] + " 300 >> 0"));
        assertTrue(has(ItemUtils.suitStatNames[2] + " 0 >> 15"));
        assertTrue(has(ItemUtils.gemNames[4] + " 20 >> 0"));
        // Enhance levels come from [23]'s high byte: 770 >> 8 = 3 and 3 >> 8 = 0.
        assertTrue(has("  3 >> 0"));
        // Bind names are indexed by [23]'s low byte: 770 & 0xFF = 2 and 3 & 0xFF = 3.
        assertTrue(has(ItemUtils.bindNames[2] + " >> " + ItemUtils.bindNames[3]));
        assertTrue(has("  50/100 >> 8/100"));
    }

    @Test
    public void compareItemsRefusesAnItemThatIsNotEquipment() {
        ItemUtils.compareItems(potion(2), general());
        // Only one line may remain, so no comparison rows were written for the non-equipment item.
        assertEquals(1, ClientUI.chat.lines.size());
        assertTrue(((String) ClientUI.chat.lines.elementAt(0)).startsWith(RED));
    }

    @Test
    public void showItemInfoWritesBothEquipmentBlocks() {
        ItemUtils.showItemInfo(0, general());
        // Both blocks must be in the same chat, since the asserts look for lines from each item.
        ItemUtils.showItemInfo(1, setPiece());
        assertTrue(has("f7ec34>\u795e\u79d8\u7684x"));
        assertTrue(has("  70"));
        // Level 10 equals the player's level, so the line stays white; setPiece's 12 exceeds it
        // and is expected in red below.
        assertTrue(has("<\u989c\u8272ffffff>\u7b49\u7ea7  10<\u989c\u8272ffffff>"));
        assertTrue(has(ItemUtils.combatStatNames[0] + " 300"));
        assertTrue(has("  <\u589e\u654816><\u589e\u65480>"));
        // The gem in [15] maps to gemNames[4], since gem slots start at [11] and 15 - 11 = 4.
        assertTrue(has(ItemUtils.colorNames[1] + "\u5b9d\u77f3 " + ItemUtils.gemNames[4] + " +20"));
        assertTrue(has("  3"));
        assertTrue(has(ItemUtils.bindNames[2]));
        assertTrue(has(RED + "\u7b49\u7ea7  12<\u989c\u8272ffffff>"));
        assertTrue(has(ItemUtils.suitStatNames[2] + " 15"));
        assertTrue(has(RED + "\u8010\u4e45  8/100"));
    }

    @Test
    public void showItemInfoOfPotionFoodAndBeastSoul() {
        ItemUtils.showItemInfo(-1, potion(2));
        assertTrue(has("  +200"));
        ItemUtils.showItemInfo(-1, item(3, 4, "f", new char[]{1, 0, 7, 0, 0, 0, 30}));
        // The food's 7 in attrs[2] pairs with attrNames[1], and its 30 ends a line.
        assertEquals(6, ClientUI.chat.lines.size());
        assertTrue(has(ItemUtils.attrNames[1] + " 7"));
        assertTrue(has("  30"));
        // A type-24 item has null attrs; its values come from the separate soul fields.
        Item soul = item(4, 24, "s", null);
        soul.strength = 5;
        soul.exp = 40;
        soul.levelUpExp = 100;
        ItemUtils.showItemInfo(-1, soul);
        // The count drops from 6 to 4, so a showItemInfo(-1) call replaces the chat rather than
        // appending to it.
        assertEquals(4, ClientUI.chat.lines.size());
        assertTrue(has(">5"));
        assertTrue(has(">40"));
        assertTrue(has(">100"));
    }

    @Test
    public void useItemSendsPotionFoodAndMallItem() throws IOException {
        assertTrue(ItemUtils.useItem(potion(2)));
        assertTrue(ItemUtils.useItem(potion(3)));
        assertTrue(ItemUtils.useItem(item(3, 4, "f", new char[]{1})));
        Item piece = setPiece();
        // Lowering the level to 10 lets the level-10, job-2 player use setPiece.
        piece.attrs[0] = 10;
        assertTrue(ItemUtils.useItem(piece));
        assertTrue(ItemUtils.useItem(item(5, 21, "m", null)));
        // The two potions send 78 with id 9, the food sends 78 with id 3, and the type-21 item
        // sends 117 with 1 and id 5; setPiece returns true but adds no message.
        assertEquals("78:9 78:9 78:3 117:1,5", sent());
        assertNull(GameContext.messageBox.text);
    }

    @Test
    public void useItemRefusesLevelJobAndCooldownSendingNothing() throws IOException {
        assertFalse(ItemUtils.useItem(setPiece()));
        assertEquals("\u7b49\u7ea7\u4e0d\u591f\uff01", GameContext.messageBox.text);
        assertEquals(0xFF0000, GameContext.messageBox.color);
        Item otherSect = setPiece();
        otherSect.type = 75;
        // With level 1 the level check passes, so type 75 must be refused with a different
        // message.
        otherSect.attrs[0] = 1;
        assertFalse(ItemUtils.useItem(otherSect));
        assertEquals("\u804c\u4e1a\u4e0d\u76f8\u7b26\uff01", GameContext.messageBox.text);
        Item sectWeapon = item(6, 44, "w", new char[]{1});
        // Type 44 is refused as well, but its message is not asserted.
        assertFalse(ItemUtils.useItem(sectWeapon));
        // None of the three refusals may put anything on the network.
        assertEquals("", sent());
        for (int type = 2; type <= 3; type++) {
            // Type 3 still succeeds after type 2 was used, so the two cooldown pairs are
            // independent; an immediate second use of the same type must be refused.
            assertTrue(ItemUtils.useItem(potion(type)));
            assertEquals("78:9", sent());
            // Clearing the message proves that the refusal sets it afresh.
            GameContext.messageBox.showMessage(null, 0);
            assertFalse(ItemUtils.useItem(potion(type)));
            assertEquals("\u836f\u54c1\u51b7\u5374\u4e2d\uff01", GameContext.messageBox.text);
            assertEquals("", sent());
        }
    }

    @Test
    public void flushPendingItemsDrainsBothQueues() throws IOException {
        Pack.toForge.addElement(item(1, 41, "a", null));
        Pack.toForge.addElement(item(2, 41, "b", null));
        for (int id = 3; id <= 5; id++) {
            Pack.toRecycle.addElement(item(id, 41, "c", null));
        }
        ItemUtils.flushPendingItems();
        // The forge queue goes out as one 47 message holding both ids, and the recycle queue as
        // one 94 message per id.
        assertEquals("47:1,2 94:3 94:4 94:5", sent());
        // A second flush sends nothing, which shows both queues were emptied.
        ItemUtils.flushPendingItems();
        assertEquals("", sent());
    }
}
