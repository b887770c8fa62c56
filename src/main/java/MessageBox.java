/**
 * 消息框:保存最近一次提示的文字与颜色.
 */
public class MessageBox {

    public String text;
    public int color;

    /**
     * Overwrites both fields, so only the latest message is kept.
     */
    public void showMessage(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
