/**
 * 客户端界面:持有物品详情与装备对比写入的聊天框.
 */
public class ClientUI {

    /**
     * Single shared instance; the demo and tests read its lines directly.
     */
    public static final ChatBox chat = new ChatBox();
}
