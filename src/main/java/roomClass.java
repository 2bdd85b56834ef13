import javax.microedition.lcdui.Image;

/**
 * 选关地图上的一个房间格子
 */
public class roomClass {
	public byte roomNum;   //房间号
	public byte passNum;   //需要先通过的房间，0 为已开启
	/**
	 * Direction from this room to its passNum room on the map.
	 */
	public byte linkTyp;   //连线类型 0无 1上 2下 3左 4右
	public byte pass;      //通关记录 0未通过 1通过 2完美通过
	public Image img;      //通关后显示的房间图
}
