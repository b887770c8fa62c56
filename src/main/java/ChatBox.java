/*
 * Holds chat lines in order; showNotice replaces everything with one line, while appendLine adds
 * to the end.
 */
import java.util.Vector;

/**
 * 聊天框:按顺序保存文本行,颜色与字号标签原样保留.
 */
public class ChatBox {

    /** 框中各行(String). */
    public final Vector lines = new Vector();

    /** 开始新的提示:清空原有内容,只留这一行. */
    public void showNotice(String s) {
        lines.removeAllElements();
        lines.addElement(s);
    }

    /** 在末尾追加一行. */
    public void appendLine(String s) {
        lines.addElement(s);
    }
}
