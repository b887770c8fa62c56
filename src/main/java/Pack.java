import java.util.Vector;

/**
 * 背包中等待提交的物品队列(Item).
 */
public class Pack {

    /** 待锻造. */
    public static final Vector toForge = new Vector();
    /** 待回收. */
    public static final Vector toRecycle = new Vector();
}
