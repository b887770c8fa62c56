/**
 * 物品数据:编号、类型、图标、名称、价格与属性段;兽魂(type 24)另有五项属性与经验.
 */
public class Item {

    /**
     * The id is the integer sent when the item is used, forged or recycled.
     */
    public int id;
    public byte type;
    /** 图标在物品图标表中的序号,按无符号读取. */
    public byte iconIndex;
    public String name;
    public int price;
    /**
     * 属性段.装备为 26 项:[0] 等级,[1..4] 基础属性,[5..10] 附加属性,[11..21] 宝石,
     * [22] 镶嵌孔数 << 8,[23] 强化等级 << 8 | 绑定状态,[24] 耐久,[25] 最大耐久.
     */
    public char[] attrs;

    /** 兽魂属性. */
    public int strength;
    public int bone;
    public int body;
    public int mind;
    public int shenfa;
    public int exp;
    public int levelUpExp;
}
