/*
 * Loads one named section of the script file and steps through it: the constructor keeps every
 * line after the matching heading until the next heading, Process advances the index, and getLine
 * returns the current line or an empty string once finished.
 */
import java.util.Vector;

/**
 * 房间里的剧情和教程脚本。/script.txt 中 [名字] 开始一段，其后每行一句，"说话人：内容"。
 * Process() 翻到下一句，翻过最后一句后 isEnd 为真。
 */
public class Script {
	public boolean isEnd;        //脚本是否已经结束
	private Vector lines;        //本段的所有句子
	private int index;           //当前句子

	/**
	 * 载入一段脚本，找不到这一段时脚本直接结束
	 */
	public Script(String name) {
		lines = new Vector();
		Vector all = FStatic.readLines("/script.txt");
		boolean inPart = false;
		for (int i = 0; i < all.size(); i++) {
			String line = (String) all.elementAt(i);
			// Each line must be non-empty; a second matching heading appends more lines.
			if (line.charAt(0) == '[')
				inPart = line.equals("[" + name + "]");
			else if (inPart)
				lines.addElement(line);
		}
		isEnd = lines.size() == 0;
	}

	/**
	 * 推进到下一句
	 */
	public void Process() {
		if (!isEnd) {
			index++;
			isEnd = index >= lines.size();
		}
	}

	/**
	 * 当前句子
	 */
	public String getLine() {
		return isEnd ? "" : (String) lines.elementAt(index);
	}
}
