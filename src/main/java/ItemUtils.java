/*
 * Formats Item records as colored chat text and checks whether an item may be used, against the
 * player and cooldown state in GameContext. Equipment data lives in the char array attrs: slot 0
 * holds the required level, 1–4 basic stats, 5–10 extra stats and 11–21 gem bonuses; the last
 * three slots hold packed enhance level and bind state, then current and maximum durability.
 * showItemInfo and compareItems read that layout, take name colors from pickColorCode, labels from
 * typeName and gem colors from attrGroupOf, and write lines to ClientUI.chat. useItem checks
 * level, job and cooldown before sending a use request through GameContext.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 物品相关的静态工具:名称颜色、品质档位、类型标签、详情与装备对比文本、使用校验.
 */
public final class ItemUtils {

    /** 宝石 11 种属性名. */
    public static final String gemNames[] = {
        "\u6700\u5927\u751f\u547d", "\u91cd\u51fb", "\u547d\u4e2d", "\u95ea\u907f", "\u653b\u51fb", "\u9632\u5fa1",
        "\u529b\u91cf", "\u6839\u9aa8", "\u6167\u5fc3", "\u4f53\u9b44", "\u8eab\u6cd5"
    };

    /** 食物加成的 5 种属性名. */
    public static final String attrNames[] = {"力量", "根骨", "慧心", "体魄", "身法"};

    /** 普通装备(type <= 60)的附加属性名. */
    public static final String combatStatNames[] = {
        "\u6700\u5927\u751f\u547d", "\u91cd\u51fb", "\u547d\u4e2d", "\u95ea\u907f", "\u653b\u51fb", "\u9632\u5fa1"
    };

    /** 套装(type > 60)的附加属性名. */
    public static final String suitStatNames[] = {
        "\u6700\u5927\u751f\u547d", "\u529b\u91cf", "\u6839\u9aa8", "\u6167\u5fc3", "\u4f53\u9b44", "\u8eab\u6cd5"
    };

    /** 基础属性名. */
    public static final String basicStatNames[] = {"攻击", "防御", "重击", "闪避"};

    /**
     * Indexed by the low byte of attrs[length-3]. Index 2 is the value isBindOnEquip tests for.
     */
    public static final String bindNames[] = {"不绑定", "拾取绑定", "装备绑定", "已绑定"};

    /** 宝石颜色名,由 attrGroupOf 的结果索引. */
    public static String colorNames[] = {"红", "黄", "蓝", "绿", "?"};

    /**
     * 把 int 按三位一组、以空格分隔格式化.
     */
    public static String formatGrouped(int i) {
        // Produces digits in groups of three separated by spaces, e.g. 1234567 gives "1 234 567",
        // -4500 gives "-4 500" and 123456 gives "123 456".
        StringBuffer stringbuffer = new StringBuffer();
        // A negative value has its sign written first and is then formatted as its magnitude, so
        // grouping only ever sees digits.
        if (i < 0) {
            stringbuffer.append("-");
            i = -i;
        }
        // j is the digit count of the now non-negative value. It sizes the buffer and locates
        // where each group of three starts.
        int j = Integer.toString(i).length();
        StringBuffer stringbuffer1 = new StringBuffer(j);
        stringbuffer1.append(i);
        String s = stringbuffer1.toString();
        // k is the length of the leading partial group; a space goes before every digit but the
        // first whose offset past that group is a multiple of 3.
        int k = j % 3;
        for (int l = 0; l < j; l++) {
            // The l > 0 test keeps a space off the front when k is 0. Example for 12345: j=5 and
            // k=2, so the only space goes before offset 2, giving "12 345".
            if (l > 0 && l >= k && (l - k) % 3 == 0) {
                stringbuffer.append(" ");
            }
            stringbuffer.append(s.substring(l, l + 1));
        }
        return stringbuffer.toString();
    }

    /**
     * 在 (x,y) 绘制物品图标.
     */
    public static void drawItemIcon(Graphics g, int x, int y, Item item) {
        // Masking keeps only the low byte of iconIndex, so the sprite index is always in 0–255.
        SpriteDrawer.drawSprite(g, item.iconIndex & 0xff, x, y, null);
    }

    /**
     * 判定是否为绑定状态为"装备绑定"(2)的装备.
     */
    public static boolean isBindOnEquip(Item k) {
        int i;
        // Only equipment types 41–108 qualify. The third-from-last attrs slot packs enhance level
        // in its high byte and bind state in its low byte, as compareItems reads it. A zero slot
        // fails at once, before the low byte is checked.
        return k.type >= 41
             && k.type <= 108
             && k.attrs != null
             && (i = k.attrs.length) > 0
             && k.attrs[i - 3] != 0
             && (k.attrs[i - 3] & 0xff) == 2;
    }

    /**
     * 按物品名中的关键字挑选显示颜色.
     */
    public static String pickColorCode(String s) {
        // Keyword groups are tested in a fixed order and the first group found wins. A name
        // holding keywords from two groups therefore gets the earlier group's color.
        String color;
        if (s.indexOf("\u597d\u6c49\u7684") != -1) color = "40f651";  // 40f651 好汉的
        else if (s.indexOf("\u4e49\u58eb\u7684") == -1
                 && s.indexOf("\u7834\u788e\u7684") == -1
                 && s.indexOf("\u5d29\u574f\u7684") == -1
                 && s.indexOf("\u9648\u65e7\u7684") == -1
                 && s.indexOf("\u4e00\u7b49") == -1
                 && s.indexOf("\u4e00\u7ea7") == -1) {
            // Each nested test is the next keyword group. A miss falls one level inward, and only
            // a name that misses every group reaches ffffff.
            if (s.indexOf("\u4fa0\u5ba2\u7684") == -1 && s.indexOf("\u4e8c\u7b49") == -1 && s.indexOf("\u4e8c\u7ea7") == -1) {
                if (s.indexOf("\u9ad8\u624b\u7684") == -1 && s.indexOf("\u5b8c\u6574\u7684") == -1 && s.indexOf("\u7cbe\u81f4\u7684") == -1
                        && s.indexOf("\u5b8c\u7f8e\u7684") == -1 && s.indexOf("\u4e0d\u51e1\u7684") == -1 && s.indexOf("\u4e09\u7b49") == -1 && s.indexOf("\u4e09\u7ea7") == -1) {
                    if (s.indexOf("\u5b97\u5e08\u7684") == -1 && s.indexOf("\u56db\u7b49") == -1 && s.indexOf("\u56db\u7ea7") == -1) {
                        if (s.indexOf("\u795e\u79d8\u7684") == -1 && s.indexOf("\u4e94\u7b49") == -1 && s.indexOf("\u4e94\u7ea7") == -1
                                && s.indexOf("\u516d\u7ea7") == -1 && s.indexOf("\u4e03\u7ea7") == -1 && s.indexOf("\u516b\u7ea7") == -1) {
                            color = "ffffff";
                        } else {
                            color = "f7ec34";
                        }
                    } else {
                        color = "f69140";
                    }
                } else {
                    color = "eb40f6";
                }
            } else {
                color = "00a0e9";
            }
        } else {
            // 00ffff 义士/破碎/崩坏/陈旧 一等/一级
            color = "00ffff";
        }
        return color;
    }

    /**
     * 把物品名中的品质字样映射成 0/2/3/4 档.
     */
    public static byte rankOf(String s) {
        // The first matching group wins, so the five keywords for 2 are checked before those for 3
        // and 4. No match returns 0, and 1 is never returned. The same keywords also pick three of
        // pickColorCode's colors, alongside other keywords that only pickColorCode accepts.
        byte b = 0;
        if (s.indexOf("\u9ad8\u624b\u7684") != -1
            || s.indexOf("\u5b8c\u6574\u7684") != -1
            || s.indexOf("\u7cbe\u81f4\u7684") != -1
            || s.indexOf("\u5b8c\u7f8e\u7684") != -1
            || s.indexOf("\u4e0d\u51e1\u7684") != -1) {
            b = 2;
        } else if (s.indexOf("\u5b97\u5e08\u7684") != -1) {
            b = 3;
        } else if (s.indexOf("\u795e\u79d8\u7684") != -1) {
            b = 4;
        }
        return b;
    }

    /**
     * 根据 type 字段把物品类型映射成中文标签.
     */
    private static String typeName(Item k) {
        // Types with no branch get the empty string, for example 0, 5–15, 23, 25–40 and 109 and
        // above.
        String text = "";
        byte b = k.type;
        // The job-specific pairs are tested before the 41–56 range. Within that range only 41, 42
        // and 47–50 reach the general equipment label. Suit types come in runs of eight per job,
        // starting at 61.
        if (b == 1)                       text = "\u539f\u6599";
        else if (b == 2)                  text = "\u52a0\u8840\u836f";
        else if (b == 3)                  text = "\u5185\u529b\u836f";
        else if (b == 4)                  text = "\u98df\u7269";
        else if (b == 16)                 text = "\u914d\u65b9\u79d8\u7c4d";
        else if (b == 17)                 text = "\u7279\u6b8a\u7269\u54c1";
        else if (b == 18)                 text = "\u4efb\u52a1\u7269\u54c1";
        else if (b == 19)                 text = "\u4efb\u52a1\u7269\u54c1(\u53ef\u4ea4\u6613)";
        else if (b == 20)                 text = "\u5df2\u7ed1\u5b9a";
        else if (b == 21)                 text = "\u5546\u57ce\u9053\u5177";
        else if (b == 22)                 text = "\u8bf7\u5e16";
        else if (b == 24)                 text = "\u517d\u9b42";
        else if (b == 51 || b == 43)      text = "\u5357\u5c11\u6797\u4e13\u7528";
        else if (b == 52 || b == 44)      text = "\u8944\u9633\u536b\u4e13\u7528";
        else if (b == 53 || b == 45)      text = "\u6e05\u98ce\u5be8\u4e13\u7528";
        else if (b == 54 || b == 46)      text = "\u6155\u5bb9\u5e9c\u4e13\u7528";
        else if (b == 57 || b == 59)      text = "\u6c61\u8863\u5e2e\u4e13\u7528";
        else if (b == 58 || b == 60)      text = "\u516d\u6247\u95e8\u4e13\u7528";
        else if (b == 55 || b == 56)      text = "\u65b0\u624b\u4e13\u7528";
        else if (b >= 41 && b <= 56)      text = "\u901a\u7528\u88c5\u5907";
        else if (b >= 61 && b <= 68)      text = "\u5357\u5c11\u6797\u5957\u88c5";
        else if (b >= 69 && b <= 76)      text = "\u8944\u9633\u536b\u5957\u88c5";
        else if (b >= 77 && b <= 84)      text = "\u6e05\u98ce\u5be8\u5957\u88c5";
        else if (b >= 85 && b <= 92)      text = "\u6155\u5bb9\u5e9c\u5957\u88c5";
        else if (b >= 93 && b <= 100)     text = "\u6c61\u8863\u5e2e\u5957\u88c5";
        else if (b >= 101 && b <= 108)    text = "\u516d\u6247\u95e8\u5957\u88c5";
        return text;
    }

    /** 装备对比:把两件装备的属性对照写入聊天框. */
    public static void compareItems(Item a, Item other) {
        String color;
        int idx = 0;

        // The first argument is listed under the first header and the second argument under the
        // second. Each value row that follows reads "first >> second".
        color = pickColorCode(a.name);
        // The first line goes through showNotice and every later line through appendLine. Each
        // string starts with a markup prefix followed by a six-digit color code.
        ClientUI.chat.showNotice("<\u989c\u8272ff00ff>"
                + "\u5f53\u524d\u88c5\u5907");
        ClientUI.chat.appendLine("<\u989c\u8272" + color + ">"
                + a.name);
        ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                + typeName(a));

        color = pickColorCode(other.name);
        ClientUI.chat.appendLine("<\u989c\u8272ff00ff>"
                + "\u6bd4\u8f83\u88c5\u5907");
        ClientUI.chat.appendLine("<\u989c\u8272" + color + ">"
                + other.name);
        ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                + typeName(other));

        int ta;
        int tb;
        // Both items must be equipment (types 41–108). Otherwise only the two headers are shown,
        // followed by a notice.
        if (!(a.type >= 41 && a.type <= 108)
                || !(other.type >= 41 && other.type <= 108)) {
            ClientUI.chat.showNotice("<\u989c\u8272ff0000>"
                    + "\u4e0d\u662f\u88c5\u5907\u65e0\u6cd5\u6bd4\u8f83\uff01");
            return;
        }

        // If either side has no attrs, output stops after the headers, before the level row.
        if (a.attrs == null || a.attrs.length == 0
                || other.attrs == null || other.attrs.length == 0) {
            return;
        }

        // 等级
        ta = 0xFFFF & (int) a.attrs[0];
        // A char widens to an int in 0–65535, so values print as unsigned 16-bit numbers.
        tb = 0xFFFF & (int) other.attrs[0];
        ClientUI.chat.appendLine("<\u989c\u8272ffffff>\u7b49\u7ea7  "
                + ta + " >> " + tb);

        // 基础属性 攻/防/重/闪
        for (idx = 0; idx < 4; idx++) {
            // A row appears when either side is nonzero. Slot indices are offset by one because
            // slot 0 holds the level.
            if (a.attrs[idx + 1] != 0 || other.attrs[idx + 1] != 0) {
                ta = 0xFFFF & (int) a.attrs[idx + 1];
                tb = 0xFFFF & (int) other.attrs[idx + 1];
                ClientUI.chat.appendLine(basicStatNames[idx] + " " + ta + " >> " + tb);
            }
        }

        // 附加属性(普通装备与套装使用不同名称)
        if (a.type > 60 && other.type > 60
                || (a.type <= 60 && other.type <= 60)) {
            // When both items fall on the same side of type 60, their slots 5–10 mean the same
            // stats. Each row then pairs both values, and a.type alone picks the name list.
            for (idx = 0; idx < 6; idx++) {
                if (a.attrs[idx + 5] != 0 || other.attrs[idx + 5] != 0) {
                    ta = 0xFFFF & (int) a.attrs[idx + 5];
                    tb = 0xFFFF & (int) other.attrs[idx + 5];
                    if (a.type > 60) {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + suitStatNames[idx] + " " + ta + " >> " + tb);
                    } else {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + combatStatNames[idx] + " " + ta + " >> " + tb);
                    }
                }
            }
        } else {
            // In the mixed case, slots 5–10 mean different stats on each item, so each nonzero
            // value gets its own row with 0 on the other side. The row is named from that item's
            // own list. Example: slot 9 set on a normal item prints "X >> 0" under
            // combatStatNames[4], while slot 6 set on a suit prints "0 >> Y" under
            // suitStatNames[1].
            for (idx = 0; idx < 6; idx++) {
                if (a.attrs[idx + 5] != 0) {
                    ta = 0xFFFF & (int) a.attrs[idx + 5];
                    tb = 0;
                    if (a.type > 60) {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + suitStatNames[idx] + " " + ta + " >> " + tb);
                    } else {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + combatStatNames[idx] + " " + ta + " >> " + tb);
                    }
                }
                if (other.attrs[idx + 5] != 0) {
                    ta = 0;
                    tb = 0xFFFF & (int) other.attrs[idx + 5];
                    if (other.type > 60) {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + suitStatNames[idx] + " " + ta + " >> " + tb);
                    } else {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + combatStatNames[idx] + " " + ta + " >> " + tb);
                    }
                }
            }
        }

        // 宝石
        for (idx = 0; idx < 11; idx++) {
            // Gem slots 11–21 line up with gemNames for every equipment kind, so the two items'
            // values are paired directly.
            if (a.attrs[idx + 11] != 0 || other.attrs[idx + 11] != 0) {
                ta = 0xFFFF & (int) a.attrs[idx + 11];
                tb = 0xFFFF & (int) other.attrs[idx + 11];
                ClientUI.chat.appendLine("<\u989c\u827240f651>"
                        + "\u5b9d\u77f3 " + gemNames[idx] + " " + ta + " >> " + tb);
            }
        }

        // The two arrays may differ in length, so the trailing slots are located from each item's
        // own length.
        int sa = a.attrs.length;
        int sb = other.attrs.length;

        // 强化等级 + 绑定
        if (a.attrs[sa - 3] != 0 || other.attrs[sb - 3] != 0) {
            // The high byte is the enhance level and the low byte is the index into bindNames. For
            // example, 0x0302 reads as level 3 with bind index 2.
            ta = (int) a.attrs[sa - 3] >> 8;
            tb = (int) other.attrs[sb - 3] >> 8;
            ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                    + "\u5f3a\u5316\u7b49\u7ea7  " + ta + " >> " + tb);
            ta = (int) a.attrs[sa - 3] & 0xFF;
            tb = (int) other.attrs[sb - 3] & 0xFF;
            ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                    + bindNames[ta] + " >> " + bindNames[tb]);
        }

        // 耐久
        ta = 0xFFFF & (int) a.attrs[sa - 2];
        // Durability prints as current/max for each side. Unlike the stat rows, it is shown even
        // when every value is zero.
        String sa1 = Integer.toString(ta);
        ta = 0xFFFF & (int) a.attrs[sa - 1];
        String sa2 = Integer.toString(ta);
        tb = 0xFFFF & (int) other.attrs[sb - 2];
        ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                + "\u8010\u4e45  " + sa1 + "/" + sa2 + " >> "
                + Integer.toString(tb) + "/"
                + Integer.toString(0xFFFF & (int) other.attrs[sb - 1]));
    }

    /**
     * 把物品详情写入聊天框;flag 为 -1 时只以提示显示名称,0 为当前装备,1 为未装备.
     */
    public static void showItemInfo(int flag, Item k) {
        int enhanceLevel = 0;
        int aidx = 0;

        String color = pickColorCode(k.name);
        // flag picks the header. With -1 the name goes into the notice; with 0 or 1 a header line
        // comes before the name. Any other flag prints no name at all.
        if (flag == -1) {
            ClientUI.chat.showNotice("<\u989c\u8272" + color + ">"
                    + k.name);
        } else if (flag == 0) {
            ClientUI.chat.showNotice("<\u989c\u8272ff00ff>"
                    + "\u5f53\u524d\u88c5\u5907");
            ClientUI.chat.appendLine("<\u989c\u8272" + color + ">"
                    + k.name);
        } else if (flag == 1) {
            ClientUI.chat.appendLine("<\u989c\u8272ff00ff>"
                    + "\u672a\u88c5\u5907");
            ClientUI.chat.appendLine("<\u989c\u8272" + color + ">"
                    + k.name);
        }

        byte b = k.type;
        // Type 24 skips the type label, and below it also skips price. Its detail comes from the
        // item's named fields rather than from attrs.
        if (b != 24) {
            ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                    + typeName(k));
        }

        char[] acAll = k.attrs;

        // 价格显示
        if (b != 21 && b != 24) {
            // Types 21 and 24 show no price line.
            ClientUI.chat.appendLine("\u4ef7\u683c  "
                    + k.price);
        }

        // 类型相关详情
        if ((b >= 2 && b <= 4)
                || (b >= 41 && b <= 108)) {
            // A consumable or equipment piece with no attrs stops here, after the name, label and
            // price and before the level.
            if (acAll == null || acAll.length == 0) {
                return;
            }

            // 等级 - 太高标红色
            color = "ffffff";
            // The level turns red when it is above the player's level. That is the same comparison
            // useItem uses to refuse the item.
            aidx = 0xFFFF & (int) acAll[0];
            if (aidx > GameContext.player.level) {
                color = "ff0000";
            }
            ClientUI.chat.appendLine("<\u989c\u8272"
                    + color + ">"
                    + "\u7b49\u7ea7  "
                    + aidx + "<\u989c\u8272ffffff>");

            // Types 2 and 3 show a single effect value taken from slot 1.
            if (b == 2 || b == 3) {
                ClientUI.chat.appendLine("\u6548\u679c  +"
                        + (0xFFFF & (int) acAll[1]));
            } else if (b == 4) {
                // Food keeps its five attribute boosts in slots 1–5, matched to attrNames, and its
                // duration in slot 6. A zero boost is left out, but duration is always shown.
                for (int i = 0; i < 5; i++) {
                    if (acAll[i + 1] != 0) {
                        aidx = 0xFFFF & (int) acAll[i + 1];
                        ClientUI.chat.appendLine("<\u989c\u827255e947>"
                                + attrNames[i] + " " + aidx);
                    }
                }
                ClientUI.chat.appendLine("<\u989c\u8272fdf656>"
                        + "\u6301\u7eed\u65f6\u95f4  "
                        + (0xFFFF & (int) acAll[6]));
            } else {
                // Equipment reuses the compareItems layout: basic stats in slots 1–4 and extra
                // stats in 5–10. The name list is chosen by whether the type is above 60.
                for (int i = 0; i < 4; i++) {
                    if (acAll[i + 1] != 0) {
                        aidx = 0xFFFF & (int) acAll[i + 1];
                        ClientUI.chat.appendLine(basicStatNames[i] + " " + aidx);
                    }
                }
                for (int i = 0; i < 6; i++) {
                    if (acAll[i + 5] != 0) {
                        aidx = 0xFFFF & (int) acAll[i + 5];
                        if (b > 60) {
                            ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                    + suitStatNames[i] + " " + aidx);
                        } else {
                            ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                    + combatStatNames[i] + " " + aidx);
                        }
                    }
                }

                // 镶嵌孔
                if (acAll[22] != 0) {
                    // Socket count is the high byte of slot 22. A slot with only its low byte set
                    // passes the outer test but yields no socket line.
                    int sockets = (int) acAll[22] >> 8;
                    if (sockets > 0) {
                        String sizes = "<\u989c\u827245f7f3>\u9576/\u5b54  ";
                        int filled = 0;
                        int j;

                        // Each nonzero gem slot adds one tag whose number depends on the gem's
                        // group, using the same grouping as attrGroupOf. Tags with number 0 then
                        // pad up to the socket count. Example: with sockets=3 and gems in slots 0
                        // and 7, the output is tag 20, tag 14 and one tag 0. If filled is at least
                        // sockets, no padding is added.
                        for (j = 0; j < 11; j++) {
                            if (acAll[j + 11] == 0) {
                                continue;
                            }
                            if (j >= 6 && j <= 10) {
                                sizes += "<\u589e\u654814>";
                            } else if (j == 4 || j == 5) {
                                sizes += "<\u589e\u654816>";
                            } else if (j == 1 || j == 3) {
                                sizes += "<\u589e\u654818>";
                            } else if (j == 2 || j == 0) {
                                sizes += "<\u589e\u654820>";
                            }
                            filled++;
                        }
                        for (j = filled; j < sockets; j++) {
                            sizes += "<\u589e\u65480>";
                        }
                        if (sizes != "") {
                            ClientUI.chat.appendLine(sizes);
                        }
                    }
                }

                // 宝石
                for (int i = 0; i < 11; i++) {
                    // The prefix comes from colorNames through attrGroupOf, so a gem's color word
                    // follows its slot group.
                    if (acAll[i + 11] != 0) {
                        ClientUI.chat.appendLine("<\u989c\u827240f651>"
                                + colorNames[attrGroupOf(i)] + "\u5b9d\u77f3"
                                + " " + gemNames[i] + " +"
                                + (0xFFFF & (int) acAll[i + 11]));
                    }
                }

                // 强化 + 绑定 (同段 attrs[len-3])
                int sa = acAll.length;
                // This slot uses the same packing as in compareItems. The enhance line appears
                // only for a level above 0, but the bind line appears whenever the slot is
                // nonzero, including bind index 0.
                if (acAll[sa - 3] != 0) {
                    enhanceLevel = (int) acAll[sa - 3] >> 8;
                    aidx = (int) acAll[sa - 3] & 0xFF;
                    if (enhanceLevel > 0) {
                        ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                                + "\u5f3a\u5316\u7b49\u7ea7  " + enhanceLevel);
                    }
                    if (aidx >= 0) {
                        ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                                + bindNames[aidx]);
                    }
                }

                // 耐久
                if ((0xFFFF & (int) acAll[sa - 2]) > 10) {
                    // Current durability of 10 or less switches the line to red. For example,
                    // 10/100 is red and 11/100 is white.
                    ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                            + "\u8010\u4e45  " + (0xFFFF & (int) acAll[sa - 2])
                            + "/" + (0xFFFF & (int) acAll[sa - 1]));
                } else {
                    ClientUI.chat.appendLine("<\u989c\u8272ff0000>"
                            + "\u8010\u4e45  " + (0xFFFF & (int) acAll[sa - 2])
                            + "/" + (0xFFFF & (int) acAll[sa - 1]));
                }
            }
        } else if (b == 24) {   // 兽魂
            // Each stat line for type 24 appears only when its value is positive. The two
            // experience lines are always shown.
            if (k.strength > 0) {
                ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                        + "\u529b\u91cf  " + "<\u989c\u827200ff00>" + k.strength);
            }
            if (k.bone > 0) {
                ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                        + "\u6839\u9aa8  " + "<\u989c\u827200ff00>" + k.bone);
            }
            if (k.body > 0) {
                ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                        + "\u4f53\u9b44  " + "<\u989c\u827200ff00>" + k.body);
            }
            if (k.mind > 0) {
                ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                        + "\u6167\u5fc3  " + "<\u989c\u827200ff00>" + k.mind);
            }
            if (k.shenfa > 0) {
                ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                        + "\u8eab\u6cd5  " + "<\u989c\u827200ff00>" + k.shenfa);
            }
            ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                    + "\u5f53\u524d\u7ecf\u9a8c  " + "<\u989c\u8272ffff00>" + k.exp);
            ClientUI.chat.appendLine("<\u989c\u8272ffffff>"
                    + "\u5347\u7ea7\u7ecf\u9a8c  " + "<\u989c\u8272ffff00>" + k.levelUpExp);
        } else {
            // For any other type with attrs, the chars are joined directly into a String and shown
            // as text. An empty attrs adds nothing beyond the name, label and price.
            if (acAll == null || acAll.length == 0) {
                return;
            }
            ClientUI.chat.appendLine(new String(acAll));
        }
    }

    /**
     * 使用物品;等级、职业或冷却校验失败时提示并返回 false.
     */
    public static boolean useItem(Item item) {
        byte type = item.type;
        // 药品/食物(2-4)与装备(41-108)有等级和职业要求
        if ((type >= 2 && type <= 4) || (type >= 41 && type <= 108)) {
            if ((0xFFFF & (int) item.attrs[0]) > GameContext.player.level) {
                GameContext.messageBox.showMessage(
                        "\u7b49\u7ea7\u4e0d\u591f\uff01",
                        16711680);
                return false;
            }
            // Suit types run in eight per job, and job index (type-61)/8 must equal the job id
            // minus 2. Example: type 75 gives 14/8 = 1, so it needs job id 3. This branch is
            // tested first, so the ranges below cover types 41–60 only.
            if (type >= 61) {
                int jobIndex = (type - 61) / 8;
                if (GameContext.player.getJob().id - 2 != jobIndex) {
                    GameContext.messageBox.showMessage(
                            "\u804c\u4e1a\u4e0d\u76f8\u7b26\uff01",
                            16711680);
                    return false;
                }
            } else if (type >= 51 && type <= 54) {
                // Normal job-specific equipment maps type to job id by a fixed offset: 51–54 and
                // 43–46 give ids 2–5, and 57–58 and 59–60 give ids 6–7. Types 41, 42, 47–50, 55,
                // 56 and the consumables pass with no job check.
                if (GameContext.player.getJob().id != type - 49) {
                    GameContext.messageBox.showMessage(
                            "\u804c\u4e1a\u4e0d\u76f8\u7b26\uff01",
                            16711680);
                    return false;
                }
            } else if (type >= 43 && type <= 46) {
                if (GameContext.player.getJob().id != type - 41) {
                    GameContext.messageBox.showMessage(
                            "\u804c\u4e1a\u4e0d\u76f8\u7b26\uff01",
                            16711680);
                    return false;
                }
            } else if (type >= 57 && type <= 58) {
                if (GameContext.player.getJob().id != type - 51) {
                    GameContext.messageBox.showMessage(
                            "\u804c\u4e1a\u4e0d\u76f8\u7b26\uff01",
                            16711680);
                    return false;
                }
            } else if (type >= 59 && type <= 60) {
                if (GameContext.player.getJob().id != type - 53) {
                    GameContext.messageBox.showMessage(
                            "\u804c\u4e1a\u4e0d\u76f8\u7b26\uff01",
                            16711680);
                    return false;
                }
            }
        }

        // 加血药(2)/内力药(3) 需冷却结束才能使用
        switch (type) {
            case 2:
                if (type == 2) {
                    // A healing potion is usable only when herbCooldown[0] equals herbCooldown[1].
                    // Using one decrements [0], so further uses are refused until the two are
                    // equal again. The break leaves the switch and goes on to the send after it.
                    if (GameContext.herbCooldown[0] == GameContext.herbCooldown[1]) {
                        GameContext.herbCooldown[0]--;
                        break;
                    }
                    GameContext.messageBox.showMessage(
                            "\u836f\u54c1\u51b7\u5374\u4e2d\uff01",
                            16711680);
                    return false;
                }
                break;
            // Type 3 leaves the switch with no test here. The check after the switch applies the
            // same rule to manaHerbCooldown.
            case 3:
                break;
            // Food and types 15–17 send the use request with code 78 at once, with no cooldown
            // test. Types 15–17 are also outside the level and job checks.
            case 4:    // 食物
            case 15:
            case 16:
            case 17:
                GameContext.network.sendUse(item, 78);
                return true;
            // Shop items send the pair {1, id} with code 117 instead of the use request.
            case 21: {      // 商城道具
                GameContext.send(new int[]{
                    1, item.id
                }, 117);
                return true;
            }
            // Every other type returns true without sending anything here, and that includes
            // equipment that passed the checks.
            default:
                return true;
        }
        // Only types 2 and 3 reach this point, and a type 2 item has already passed its own
        // cooldown test.
        if (type == 3) {
            if (GameContext.manaHerbCooldown[0] != GameContext.manaHerbCooldown[1]) {
                GameContext.messageBox.showMessage(
                        "\u836f\u54c1\u51b7\u5374\u4e2d\uff01",
                        16711680);
                return false;
            }
            GameContext.manaHerbCooldown[0]--;
        }
        // Both potion types send the same use request as food, after their cooldown counter has
        // been decremented.
        GameContext.network.sendUse(item, 78);
        return true;
    }

    /**
     * 待处理物品批处理刷出.
     */
    public static void flushPendingItems() {
        // Each queue is checked on its own, so one call can send both requests, and empty queues
        // send nothing. Both requests pass null as payload, the recycle one through sendBatch.
        if (Pack.toForge.size() > 0) {
            GameContext.send(null, 47);
        }
        if (Pack.toRecycle.size() > 0) {
            GameContext.sendBatch(null, 94);
        }
    }

    /**
     * 宝石槽位索引(对应 gemNames)→ colorNames 下标.
     */
    private static byte attrGroupOf(int attrIdx) {
        if (attrIdx >= 6 && attrIdx <= 10) return 0;   // 力量/根骨/慧心/体魄/身法 → 红
        if (attrIdx == 4 || attrIdx == 5) return 1;   // 攻击/防御 → 黄
        if (attrIdx == 1 || attrIdx == 3) return 2;   // 重击/闪避 → 蓝
        if (attrIdx == 2 || attrIdx == 0) return 3;  // 命中/最大生命 → 绿
        // Indices outside 0–10 map to 4, the last colorNames entry.
        return 4;
    }
}
