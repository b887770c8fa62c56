/*
 * Process-wide static state that other code reads and writes directly: player, message box,
 * network link and two cooldown pairs. network must be set before send or sendBatch is called.
 * With null args both drain a Pack queue; send packs every id into one message, and sendBatch
 * sends one message per id.
 */
import java.util.Vector;

/**
 * 游戏全局状态:玩家、消息框、网络连接与药品冷却.
 */
public class GameContext {

    public static Player player;
    public static final MessageBox messageBox = new MessageBox();
    public static Network network;
    /** 加血药冷却,两值相等时可用. */
    public static final int[] herbCooldown = new int[2];
    /** 内力药冷却,两值相等时可用. */
    public static final int[] manaHerbCooldown = new int[2];

    /** 发送一条消息;args 为 null 时发送 cmd 对应队列中全部物品的编号. */
    public static void send(int[] args, int cmd) {
        network.send(args != null ? args : takeQueue(cmd), cmd);
    }

    /** 每个值各发一条消息;args 为 null 时取 cmd 对应队列. */
    public static void sendBatch(int[] args, int cmd) {
        if (args == null) {
            args = takeQueue(cmd);
        }
        for (int i = 0; i < args.length; i++) {
            network.send(new int[]{args[i]}, cmd);
        }
    }

    /** 取出队列(47 锻造,94 回收)中物品的编号,并清空该队列. */
    private static int[] takeQueue(int cmd) {
        // Any cmd other than 47, not only 94, selects the recycle queue.
        Vector q = cmd == 47 ? Pack.toForge : Pack.toRecycle;
        int[] ids = new int[q.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Item) q.elementAt(i)).id;
        }
        q.removeAllElements();
        return ids;
    }
}
