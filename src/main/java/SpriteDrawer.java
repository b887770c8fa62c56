/*
 * Draws one 16x16 cell from a sprite sheet, counting cells row by row from the top left. A null
 * sheet makes it load /item_icons.png once and cache it, and a failed load becomes a
 * RuntimeException.
 */
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 按序号从图表中绘制 16x16 的图块.
 */
public class SpriteDrawer {

    /** 图块边长. */
    private static final int CELL = 16;

    /** 物品图标表,首次使用时载入. */
    private static Image itemIcons;

    /** 在 (x,y) 绘制 sheet 中第 index 个图块;sheet 为 null 时用物品图标表. */
    public static void drawSprite(Graphics g, int index, int x, int y, Image sheet) {
        if (sheet == null) {
            if (itemIcons == null) {
                try {
                    itemIcons = Image.createImage(
                            SpriteDrawer.class.getResourceAsStream("/item_icons.png"));
                } catch (IOException e) {
                    throw new RuntimeException(e.toString());
                }
            }
            sheet = itemIcons;
        }
        int cols = sheet.getWidth() / CELL;
        // Example: a 64-pixel-wide sheet has 4 columns, so index 6 is column 2, row 1, and the
        // source region starts at (32,16).
        g.drawRegion(sheet, index % cols * CELL, index / cols * CELL, CELL, CELL,
                Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
