/*
 * Frames each message on a DataOutputStream as a short command, a short count, then one int per
 * argument, and flushes after every message. sendUse is that frame with the single item id; an
 * IOException is printed rather than thrown.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 客户端一侧的游戏连接:每条消息依次写入命令(short)、整数个数(short)、各整数(int).
 */
public class Network {

    private final DataOutputStream out;

    public Network(OutputStream os) {
        out = new DataOutputStream(os);
    }

    /** 发送一条消息. */
    public void send(int[] args, int cmd) {
        try {
            out.writeShort(cmd);
            out.writeShort(args.length);
            for (int i = 0; i < args.length; i++) {
                out.writeInt(args[i]);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 使用物品:以 cmd 发送物品编号. */
    public void sendUse(Item item, int cmd) {
        send(new int[]{item.id}, cmd);
    }
}
